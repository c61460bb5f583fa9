package com.sun.scm.admin.GUI.data.scm;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class representing resource types.<br>
 *
 */

public class SCMRT {

    // Resource Type name.
    private String RTName = "";

    // Description of this RT.
    private String description = "";

    // True indicates that this RT supports failover only.
    private boolean isFailoverOnly = false;

    // Resource Type version.
    private String version = "";

    // A list of nodes to which this resource type is installed.
    private Vector installedNodes = null;

    // Per-definition properties
    private Vector PDProperties = null;

    // Extension properties
    private Vector extProperties = null;

    /**
     * Derived from the PD properties by setScalableCapable, never set directly.
     */
    private boolean isScalableCapableFlag = false;

    /**
     *  Constructor taking RT Name as arg.
     */
    public SCMRT(String name) {
        RTName = name;
    }

    /**
     * Adds an external property.
     * @param prop      SCMProperty to be added
     */
    public void addExtProp(SCMProperty prop) {
        Vector extProps = this.getExtProperties();
        if (extProps == null) {
            // Stored through the setter before the add, so the element lands in the stored vector.
            extProps = new Vector(24);
            this.setExtProperties(extProps);
        }
        extProps.addElement(prop);
    }

    /**
     * Adds a Per-Definition Property.  Currently this method does not ensure uniqueness.
     * @param prop      SCMProperty to be added
     */
    public void addPDProp(SCMProperty prop) {
        Vector pdProps = this.getPDProperties();
        if (pdProps == null) {
            // setPDProperties computes the scalable flag on this still-empty vector, so the flag
            // stays false. Later adds don't update it either, so call setScalableCapable() after
            // adding.
            pdProps = new Vector(24);
            this.setPDProperties(pdProps);
        }
        pdProps.addElement(prop);
    }

    /**
     *  Get description.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Getter for extProperties instance variable.
     */
    public Vector getExtProperties() {
        return extProperties;
    }

    /**
     *  Get the Installed Node list (*could* be null).
     */
    public Vector getInstalledNodes() {
        return installedNodes;
    }

    /**
     *  Simple getter methods
     */
    public String getName() {
        return RTName;
    }

    /**
     *  Get Per-Definition property definitions.
     */
    public Vector getPDProperties() {
        return PDProperties;
    }

    /**
     *  Get version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Checks if this is a failover only resource type.
     */
    public boolean isFailoverOnly() {
        return isFailoverOnly;
    }

    /**
     * Checks if this is a scalable capable resource type.
     */
    public boolean isScalableCapable() {
        return isScalableCapableFlag;
    }

    /**
     *  Set description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Setter for extProperties instance variable.
     * @param vect      A Vector of SCMProperty objects
     */
    public void setExtProperties(Vector vect) {
        extProperties = vect;
    }

    /**
     * Sets whether this is a failover only rt.
     */
    public void setFailoverOnly(boolean newFlag) {
        // Independent of the scalable flag; neither setter checks the other.
        isFailoverOnly = newFlag;
    }

    /**
     *  Set Installed Node list (*could* be null).
     */
    public void setInstalledNodes(Vector nodeList) {
        this.installedNodes = nodeList;
    }

    /**
     *  Setter for PDProperties
     */
    public void setPDProperties(Vector vect) {
        PDProperties = vect;
        // Replacing the list always recomputes the scalable flag.
        this.setScalableCapable(vect);
    }

    /**
     * Util method to set scalable capable flag based on PD Props.
     */
    public void setScalableCapable() {
        setScalableCapable(this.getPDProperties());
    }

    /**
     * Sets the scalable capable flag based on a vector of properties.
     * @param props     A vector of SCMProperty objects
     */
    public void setScalableCapable(Vector props) {
        // Make this TRUE if SCALABLE is found in the props
        boolean isScalableCapable = false;
        if (props != null) {
            Enumeration enumProps = props.elements();
            while (enumProps.hasMoreElements()) {
                SCMProperty prop = (SCMProperty) enumProps.nextElement();
                // Case-insensitive name match. The first match ends the scan.
                if (prop.getName().equalsIgnoreCase(RGMCONST.SCALABLE)) {
                    isScalableCapable = true;
                    break;
                }
            }
        }
        // Assigned even for a null vector, which gives false.
        isScalableCapableFlag = isScalableCapable;
    }

    /**
     * Set version.
     */
    public void setVersion(String version) {
        this.version = version;
    }


    /**
     * Returns a meaningful String representing this object.  MAINLY FOR DEBUGGING.
     * @return String
     */
    public String toString() {
        String repString = "Name: " + getName();
        repString += " | Description: " + getDescription();
        repString += " | Installed Nodes: " + ((getInstalledNodes() != null) ? getInstalledNodes().toString() : "<none>");
        repString += " **** PDProperties: " + ((getPDProperties() != null) ? getPDProperties().toString() : "<none>");
        repString += " **** ExtProperties: " + ((getExtProperties() != null) ? getExtProperties().toString() : "<none>");
        return repString;
    }

}
