package com.sun.scm.admin.GUI.data.scm;

import com.sun.scm.util.ERROR_CODES;
import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;

import java.util.Vector;

/**
 * Class representing RG data.<br>
 *
 */

public class SCMRG {

    // Name of the RG
    private String name = "";

    // RG description
    private String description;

    /**
     * Only the exact, case-sensitive value "FAILOVER" counts as failover. Any other value, null
     * included, is treated as scalable by isFORG, isSSRG and getRGModeString.
     */
    private String rgMode = "FAILOVER";

    // Flag for implicit network dependencies
    private boolean implNetDeps;

    // Maximum number of primary nodes
    private int maxPrim;

    // Desired number of primary nodes
    private int desiredPrim;

    // PingPong interval
    private int pingpongInterval;
    /**
     * Baseline for the ping-pong interval, set only in the constructor. scrgadmCreateRG emits the
     * interval only when it differs from this, so setting 3600 explicitly adds no argument.
     */
    private int pingpongDefault;

    // Flag for auto FB
    private boolean autoFB;

    // A vector of active or configured nodes in the RG
    private Vector nodeList;

    // Vector of RSs that belong to the template definition of the RG
    private Vector RSs;

    // Vector of RGs upon which this RG depends
    private Vector RGDeps;

    // Indicates whether the FORG use Global/Cluster Resources
    private boolean globalRSsUsed;

    // String prefix for the path
    private String pathPrefix;

    /**
     * Null constructor. Sets default values for the instance variables.
     */
    public SCMRG() {
        description = "";

        // These defaults fit the failover limits that setMaxPrim and setDesiredPrim enforce (at
        // most 1).
        maxPrim = 1;
        desiredPrim = 1;
        pingpongDefault = 3600;
        pingpongInterval = pingpongDefault;
        implNetDeps = true;
        autoFB = false;
        // The list fields stay null until first needed, so their getters can return null rather
        // than an empty Vector.
        nodeList = null;
        RSs = null;
        RGDeps = null;
        globalRSsUsed = true;
        pathPrefix = "";     // default to ""
    }

    /**
     * Constructor that accepts name of RG as arg.
     * @param name      Name of the RG described by the instance.
     */
    public SCMRG(String name) {
        // Runs the defaulting constructor first, so only the name differs from a fresh instance.
        this();
        this.name = name;
    }

    /*
     * RG class methods
     */
    /**
     * Adds a node to this RG's nodeList if not present.
     * @param node      Public node name.
     */
    public void addPrimary(String node) {
        // Created lazily on the first add. Membership uses equals, so adding the same name twice
        // leaves one entry.
        if (nodeList == null) {
            nodeList = new Vector();
        }
        // Add if it's not already there
        if (!nodeList.contains(node)) {
            nodeList.addElement(node);
        }
    }

    /**
     * Adds an RS to this RG's RSs list if not present.
     * @param rsName    RS name.
     */
    public void addRS(String rsName) {
        if (RSs == null)
            RSs = new Vector();

        // Add if it's not already there
        if (!RSs.contains(rsName)) {
            RSs.addElement(rsName);
        }
    }

    /**
     *  Get automatic failback flag
     * @return autoFB
     */
    public boolean getAutoFB() {
        return autoFB;
    }

    /**
     * Get the Resource Group description
     */
    public String getDescription() {
        // Trimmed on read, not on set, so the command sees the trimmed text.
        return description.trim();
    }

    /**
     * Get the desired number of primaries
     */
    public int getDesiredPrim() {
        return desiredPrim;
    }

    /**
     * Get globalRSsUsed flag
     */
    public boolean getGRUs() {
        return globalRSsUsed;
    }

    /**
     * Get implicit network dependencies flag
     */
    public boolean getImplNetDeps() {
        return implNetDeps;
    }

    /**
     * Get the maximum number of primaries
     */
    public int getMaxPrim() {
        return maxPrim;
    }

    public String getMode() {
        return rgMode;
    }

    /**
     * Get the RG name
     */
    public String getName() {
        return name.trim();
    }

    /**
     * Get the active list of nodes for the RG
     */
    public Vector getNodeList() {
        // Returns the stored Vector itself. Changes made through it change this RG's node list and
        // its -h argument.
        return nodeList;
    }

    /**
     * Get the pathPrefix string.
     */
    public String getPathPrefix() {
        return pathPrefix.trim();
    }

    /**
     * pingpong interval getter
     * @return value of RG's pingpong interval in seconds
     */
    public int getPingPongInterval() {
        return pingpongInterval;
    }

    /**
     * Get the list of RG names.
     * @return RGs
     */
    public Vector getRGDeps() {
        return RGDeps;
    }

    /**
     * getter for RG mode
     *
     * @return String representing mode
     */
    public String getRGModeString() {
        // any mode other than FAILOVER is reported as scalable
        String modeStr = "Scalable Service";
        // The constant is compared first, so a null mode reads as scalable instead of throwing.
        if ("FAILOVER".equals(rgMode)) {
            modeStr = "Failover";
        }
        return modeStr;
    }

    /**
     * Get the list of RSs for this RG.
     */
    public Vector getRSs() {
        return RSs;
    }

    public boolean isFORG() {
        return ("FAILOVER".equals(rgMode));
    }

    public boolean isSSRG() {
        return !isFORG();
    }

    /**
     * Remove all primaries from nodeList.
     */
    public void removeAllPrimaries() {
        if (nodeList != null) {
            // Empties the list but keeps it non-null.
            nodeList.removeAllElements();
        }
    }

    /**
     * Remove a node from this RG's nodeList if present.
     * @param node      Public node name. Null returns, doing nothing.
     */
    public void removePrimary(String node) {
        if ((node != null) && (nodeList != null)) {
            // Drops only the first equal entry. addPrimary keeps entries unique, but setNodeList
            // can bring in duplicates.
            nodeList.removeElement(node);
        }
    }

    /**
     * Create an scrgadm -a -g command based on this RGs attributes.
     * FORG-specific rules apply.
     * @param command scrgadm command for RG create
     */
    private String scrgadmCreateFORG(String command) {
        return command;
    }

    /**
     * Create an scrgadm -a -g command based on this RGs attributes.
     */
    public String scrgadmCreateRG() {
        // The following are required args
        String command = new StringBuffer(" -a -g ").append(getName()).toString();
        // Description and path prefix are free text and are shell-quoted. The name and node list
        // are appended as they are.
        String descr = getDescription();
        if ((descr != null) && (descr.length() > 0)) {
            command = new StringBuffer(command).append(" -y RG_description=")
                    .append(miscUtil.shellQuote(getDescription())).toString();
        }
        // The node list is always emitted as -h, joined with commas.
        command = new StringBuffer(command).append(" -h ")
                .append(vectUtil.stringVectorToCommaString(getNodeList())).toString();

        // Assemble the command according to the RG Mode
        if (isFORG()) {
            command = scrgadmCreateFORG(command);
        } else {   // For Scalable Mode rgs
            command = scrgadmCreateSSRG(command);
        }

        // The following are optional args
        // autoFB
        if (getAutoFB()) {
            command = new StringBuffer(command).append(" -y ").append(RGMCONST.FAILBACK).append("=TRUE")
                    .toString();
        }

        // dependencies
        if (getRGDeps() != null)
            command = new StringBuffer(command).append(" -y ")
                    .append(RGMCONST.RG_DEPENDENCIES).append("=")
                    .append(vectUtil.stringVectorToCommaString(getRGDeps())).toString();

        // globalRSUsed
        if (!getGRUs())
            command = new StringBuffer(command).append(" -y ")
                    .append(RGMCONST.GLOBAL_RESOURCES_USED).append("=").toString();

        // pathPrefix
        String pp = getPathPrefix();
        if ((pp != null) && (pp.length() > 0))
            command = new StringBuffer(command).append(" -y ").append(RGMCONST.PATHPREFIX)
                    .append("=").append(
                    miscUtil.shellQuote(getPathPrefix()))
                    .toString();

        // ping pong interval
        if (getPingPongInterval() != (pingpongDefault)) {
            // Emitted only when it differs from the 3600 default.
            command = new StringBuffer(command).append(" -y ").append(RGMCONST.PINGPONG_INTERVAL)
                    .append("=").append(getPingPongInterval())
                    .toString();
        }

        // Prefix added last. Example: failover defaults, name "rg1", nodes a and b give
        // "/usr/cluster/bin/scrgadm -a -g rg1 -h " plus the node list and no -y args. That holds
        // because autoFB is false, deps are null, GRUs is true, the prefix is empty and the
        // interval is 3600.
        return new StringBuffer("/usr/cluster/bin/scrgadm").append(command).toString();
    }

    /**
     * Create an scrgadm -a -g command based on this RGs attributes.
     * @param command the scrgadm command generated so far
     */
    private String scrgadmCreateSSRG(String command) {
        // Max primaries
        int maxPrimaries = getMaxPrim();
        int desired = getDesiredPrim();

        // Mode has to be set first if we're setting max = 1
        if (maxPrimaries == 1) {
            // With max 1, only the mode is sent and MAXIMUM_PRIMARIES is left off. With any other
            // max, only MAXIMUM_PRIMARIES is sent. Example: max 3, desired 2 gives " -y
            // <MAXIMUM_PRIMARIES>=3 -y <DESIRED_PRIMARIES>=2".
            command = new StringBuffer(command).append(" -y ").append(RGMCONST.RG_MODE).append("=")
                    .append("SCALABLE").toString();
        }

        if (maxPrimaries != 1) {
            command = new StringBuffer(command).append(" -y ").append(RGMCONST.MAXIMUM_PRIMARIES)
                    .append("=").append(maxPrimaries).toString();
        }

        // Desired primaries
        if (desired != 1)
            command = new StringBuffer(command).append(" -y ")
                    .append(RGMCONST.DESIRED_PRIMARIES).append("=")
                    .append(desired).toString();

        return command;
    }

    /**
     * Set automatic failback flag
     * @param newAutoFB boolean for auto FB
     */
    public void setAutoFB(boolean newAutoFB) {
        autoFB = newAutoFB;
    }

    /**
     * Set the description for the RG.
     * @param newDesc description of the RG
     */
    public void setDescription(String newDesc) {
        description = newDesc;
    }

    /**
     * Set desired primaries; returns 0 on success, 4 if out of range
     * @param newDesiredPrim number of desired primaries
     */
    public int setDesiredPrim(int newDesiredPrim) {
        // Need to make sure this is in range
        if (newDesiredPrim < 0 || (newDesiredPrim > 1 && isFORG()))
            return ERROR_CODES.WRONG_ARG_VAL;
        else {
            // Zero is accepted. Failover groups allow only 0 or 1, checked against the mode at
            // call time.
            desiredPrim = newDesiredPrim;
            return ERROR_CODES.OK;
        }
    }

    /**
     * Set globalRSsUsed flag
     */
    public void setGRUs(boolean newGRUs) {
        globalRSsUsed = newGRUs;
    }

    /**
     * Set implicit network dependencies flag
     */
    public void setImplNetDeps(boolean newImplNetDeps) {
        implNetDeps = newImplNetDeps;
    }

    /**
     * Set maximum number of primaries; returns 0 on success, 4 if out of range
     */
    public int setMaxPrim(int newMax) {
        // Need to make sure this is in range
        if (newMax < 1 || (newMax > 1 && isFORG()))
            return ERROR_CODES.WRONG_ARG_VAL;
        else {
            // Minimum 1. Failover groups allow exactly 1, checked against the mode at call time.
            maxPrim = newMax;
            return ERROR_CODES.OK;
        }
    }

    /**
     * Set the mode for this RG (should be used only for template development)
     * @param newMode
     */
    public void setMode(String newMode) {
        // Primaries are not rechecked here. Set the mode before the primaries: switching to
        // FAILOVER afterwards keeps an earlier value above 1.
        rgMode = newMode;
    }

    /**
     * Set the name of the RG
     * @param newName   name of the RG
     */
    public void setName(String newName) {
        name = newName;
    }

    /**
     * Set the current list of RG primaries
     * @param newVect   Vector of primary node name Strings
     */
    public void setNodeList(Vector newVect) {
        // Stores the caller's Vector, so later edits to it show through. Null is allowed, and
        // addPrimary recreates the list.
        nodeList = newVect;
    }

    /**
     * Set the pathPrefix string.
     * @param newStr String
     */
    public void setPathPrefix(String newStr) {
        pathPrefix = newStr;
    }

    /**
     * Set the pingpong interval of the RG.
     * @param newInterval int (in secs)
     */
    public void setPingPongInterval(int newInterval) {
        // No range check. Any value other than 3600 ends up in the command.
        pingpongInterval = newInterval;
    }

    /**
     * Sets the RG dependencies of the RG.
     *
     * @param newVect Vector of RG name Strings
     */
    public void setRGDeps(Vector newVect) {
        // Any non-null Vector, even an empty one, causes the RG_DEPENDENCIES argument to be
        // emitted.
        RGDeps = newVect;
    }

    /**
     * Set the RS list.
     * @param newVect Vector of RS name Strings
     */
    public void setRSs(Vector newVect) {
        RSs = newVect;
    }

    /**
     * Returns a meaningful String representing this object.  MAINLY FOR DEBUGGING.
     * @return String
     */
    public String toString() {
        String repString = "Name: " + getName();
        repString += " | Type: " + getRGModeString();
        repString += " | Description: " + getDescription();
        repString += " | Mode: " + getMode();
        repString += " | MaxPrim: " + getMaxPrim();
        repString += " | DesiredPrim: " + getDesiredPrim();
        repString += " | Impl Net Deps: " + getImplNetDeps();
        repString += " | FB flag: " + getAutoFB();
        repString += " | NodeList: " + getNodeList();
        repString += " | RSs: " + ((getRSs() != null) ? getRSs().toString() : "<none>");
        repString += " | RGDeps: " + ((getRGDeps() != null) ? getRGDeps().toString() : "<none>");
        repString += " | GRUs: " + (getGRUs() ? "true" : "false");
        return repString;
    }
}
