package com.sun.scm.admin.GUI.data.scm;

import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Class representing an RS.<br>
 *
 */

public class SCMRS {

    //  Name of the RS.
    private String name = "";

    //  Resource class reference of the RT.
    private SCMRT RT = null;

    //  Name of RG to which this RS belongs.
    private String RGName = "";

    //  RS weak dependencies
    private Vector RSDepsWeak = null;

    //  RS strong dependencies
    private Vector RSDepsStrong = null;

    //  Per-Def Props
    private Vector PDProperties = null;

    //  Extension props
    private Vector extProperties = null;

    //  RS description
    private String description = "";

    //  Default constructor (constructs RS with no RG association)
    public SCMRS() {
    }

    //  Constructor taking RG Name string
    public SCMRS(String inputName) {
        // The argument is the RG name. The RS name stays "" until setName.
        RGName = inputName;
    }

    //
    //  Helper method which assembles string for *basic* LHSARS commands
    //  Use the optional parms to customize for LH or SA create
    //
    private String assembleBasicLHSARS(String RT_abbrev) {
        // Handle optional j switch (for RS name -- RS name not required for LHSARS)
        String RSName = getName();
        // -j is emitted only when a name is set.
        String j_switch = "";
        if ((RSName != null) && (RSName.length() > 0)) {
            j_switch = new StringBuffer(" -j ").append(RSName).toString();
        }

        // LH/SA commands carry per-definition props as -y only. Extension props reach them only
        // through the -l hostname list, which is quoted as one shell word.
        String command = new StringBuffer(" -a -").append(RT_abbrev).append(j_switch)
                .append(" -g ").append(getRGName())
                .append(assembleDescription())
                .append(" -l ").append(miscUtil.shellQuote(vectUtil.stringVectorToCommaString(getLHNames())))
                .append(assembleProps("-y", getPDProperties())).toString();
        return command;
    }

    //
    //  Helper method to assemble -y RS_Description property
    //
    private String assembleDescription() {
        // Null counts as empty. Returns "" or a complete " -y" pair, so callers can append the
        // result unconditionally.
        String RS_Description = getDescription();
        if (RS_Description == null) {
            RS_Description = "";
        }
        if (RS_Description.length() > 0) {
            RS_Description = new StringBuffer(" -y ").append(RGMCONST.R_DESCRIPTION).append("=")
                    .append(miscUtil.shellQuote(RS_Description)).toString();
        }
        return RS_Description;
    }


    //
    //  Helper method that assembles "flag name=value" pairs for all
    //  properties whose values are not defaults.
    //
    private String assembleProps(String flag, Vector props) {
        // Returns "" for a null vector or when every property is at its default.
        String result = "";
        if (props != null) {
            Enumeration enumerator = props.elements();
            while (enumerator.hasMoreElements()) {
                SCMProperty thisProp = (SCMProperty) enumerator.nextElement();
                // Properties left at their default are omitted, so the command overrides only
                // changed values.
                if (!thisProp.valueIsDefault) {
                    String propName = thisProp.getName();
                    String propVal = thisProp.getValueAsString();
                    if (thisProp.getPropertyType() == SCMProperty.TYPE_STRING) {
                        // free text, which the shell must take as one word
                        propVal = miscUtil.shellQuote(propVal);
                    }

                    result += new StringBuffer(" ").append(flag).append(" ").append(propName)
                            .append("=").append(propVal).toString();
                }
            }
        }
        return result;
    }

    /**
     * Lookup the node list (auxillary nodes must be a part of this vector).
     */
    public Vector getAuxNodeList() {
        Vector nodeList = null;
        // Null when the extension properties lack AUXNODELIST, for example before setRT.
        SCMProperty auxProp = SCMProperty.SCMPropertybyNameFromVector(extProperties, RGMCONST.AUXNODELIST);
        if (auxProp != null) {
            nodeList = auxProp.getStringArrayValue();
        }
        return nodeList;
    }

    /**
     *  Get description (a -y Per Def Property).
     *  @return Resource description
     */
    public String getDescription() {
        return description;
    }

    public Vector getExtProperties() {
        return extProperties;
    }

    /**
     * Lookup the logical hostname list.
     */
    public Vector getLHNames() {
        Vector lhNameList = null;
        SCMProperty lhProp = SCMProperty.SCMPropertybyNameFromVector(extProperties, RGMCONST.HOSTNAMELIST);
        if (lhProp != null) {
            lhNameList = lhProp.getStringArrayValue();
        }
        return lhNameList;
    }

    public String getName() {
        return name;
    }

    /**
     *  Get vector of per-definition properties of this RS.
     */
    public Vector getPDProperties() {
        return PDProperties;
    }

    /**
     *  Simple getter methods
     *  @return Resource Group name
     */
    public String getRGName() {
        return RGName;
    }

    /**
     * Gets strong dependencies vector
     * @return strong dependencies Vector
     */
    public Vector getRSDepsStrong() {
        return RSDepsStrong;
    }

    /**
     * Gets weak dependencies vector
     * @return weak dependencies Vector
     */
    public Vector getRSDepsWeak() {
        return RSDepsWeak;
    }

    public SCMRT getRT() {
        return RT;
    }

    /**
     * Gets name of RT
     * @return name
     */
    public String getRTName() {
        // Placeholder when no RT is assigned. It matches neither the LH nor the SA type name.
        String RTName = "<RT not assigned>";
        if (RT != null) {
            RTName = RT.getName();
        }
        return RTName;
    }

    /**
     * Is this a logical host name RS?
     */
    public boolean isLHRS() {
        boolean isLHRS = false;
        String theRT = getRTName();
        // Case-insensitive match on the RT name.
        if ((theRT != null) && theRT.equalsIgnoreCase("SUNW.LogicalHostname")) {
            isLHRS = true;
        }

        return isLHRS;
    }

    /**
     * Is this a Shared Address RS?
     */
    public boolean isSARS() {
        boolean isSARS = false;
        String theRT = getRTName();
        if ((theRT != null) && theRT.equalsIgnoreCase("SUNW.SharedAddress")) {
            isSARS = true;
        }
        return isSARS;
    }

    /**
     *  Obsolete; returns an empty Vector.
     */
    public Vector loadDefaultPDProperties() {
        // A new Vector on each call, not stored on this RS.
        Vector pdProps = new Vector();
        return pdProps;
    }


    /**
     * Creates an scrgadm command based on this RS's attributes.
     */
    private String scrgadmCreateDSRS() {
        // The following are required args always
        String command = new StringBuffer(" -a -j ").append(getName())
                .append(" -t ").append(getRTName())
                .append(" -g ").append(getRGName())
                .append(assembleDescription())
                .append(assembleProps("-y", getPDProperties()))
                .append(assembleProps("-x", getExtProperties())).toString();
        // Dependencies follow the props. Each is emitted only when its vector is non-null, even if
        // that vector is empty.
        if (getRSDepsStrong() != null)
            command += new StringBuffer(" -y ").append(RGMCONST.RESOURCE_DEPENDENCIES).append("=")
                    .append(vectUtil.stringVectorToCommaString(getRSDepsStrong())).toString();
        if (getRSDepsWeak() != null)
            command += new StringBuffer(" -y ").append(RGMCONST.RESOURCE_DEPENDENCIES_WEAK).append("=")
                    .append(vectUtil.stringVectorToCommaString(getRSDepsWeak())).toString();
        return new StringBuffer("/usr/cluster/bin/scrgadm").append(command).toString();
    }

    /**
     * Creates an scrgadm command based on this LOGICAL_HOST RS's attributes.
     * Use creation method tailored for LHSARS commands.
     */
    private String scrgadmCreateLHRS() {
        String command = assembleBasicLHSARS("L");   //  "L" for LH RS
        return new StringBuffer("/usr/cluster/bin/scrgadm").append(command).toString();
    }

    /**
     * Creates an scrgadm command based on this RS's attributes.
     */
    public String scrgadmCreateRS() {
        String command;
        // LH is tested before SA. Every other type becomes a data-service RS with -t, extension
        // props and dependencies.
        if (isLHRS()) {
            command = this.scrgadmCreateLHRS();
        } else if (isSARS()) {
            command = this.scrgadmCreateSARS();
        } else {
            command = this.scrgadmCreateDSRS();
        }
        return command;
    }

    /**
     * Creates an scrgadm command based on this SHARED_ADDRESS RS's attributes.
     * Use creation method tailored for LHSARS commands.
     */
    private String scrgadmCreateSARS() {
        // Handle optional nodelist
        Vector auxNodeVector = this.getAuxNodeList();
        // -X is emitted only when the joined list is non-empty, and goes after the basic command.
        String auxNodeList = vectUtil.stringVectorToCommaString(auxNodeVector);
        String X_switch = "";
        if ((auxNodeList != null) && (auxNodeList.length() > 0)) {
            X_switch = new StringBuffer(" -X ").append(auxNodeList).toString();
        }
        String command = assembleBasicLHSARS("S");   //  "S" for shared address RS
        command += X_switch;
        return new StringBuffer("/usr/cluster/bin/scrgadm").append(command).toString();
    }

    /**
     * Set the value of the AUXNODELIST property. Can safely pass null.
     */
    public void setAuxNodeList(Vector newList) {
        // Does nothing when the property is absent, so call this after setRT.
        SCMProperty auxProp = SCMProperty.SCMPropertybyNameFromVector(extProperties, RGMCONST.AUXNODELIST);
        if (auxProp != null) {
            auxProp.setStringArrayValue(newList);
        }
    }

    /**
     *  Set description (a -y Per Def Property).
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *  Set the LH/SA name list.
     */
    public void setLHNames(Vector newList) {
        // Does nothing when HOSTNAMELIST is absent, so call this after setRT.
        SCMProperty lhProp = SCMProperty.SCMPropertybyNameFromVector(extProperties, RGMCONST.HOSTNAMELIST);
        if (lhProp != null) {
            lhProp.setStringArrayValue(newList);
        }
    }

    public void setName(String newValue) {
        name = newValue;
    }

    /**
     *  Simple setter method for RG name
     *  @param newName      Name of resource group to which this RS belongs
     */
    public void setRGName(String newName) {
        RGName = newName;
    }

    /**
     * Sets strong dependencies vector
     * @param dependencies Vector of strong dependencies
     */
    public void setRSDepsStrong(Vector dependencies) {
        RSDepsStrong = dependencies;
    }

    /**
     * Sets weak dependencies vector
     * @param dependencies Vector of weak dependencies
     */
    public void setRSDepsWeak(Vector dependencies) {
        RSDepsWeak = dependencies;
    }

    /**
     *  Sets the RT instance data member
     */
    public void setRT(SCMRT newRT) {
        // newRT must be non-null. Both property vectors are replaced from the RT, so values
        // already set on this RS are discarded, including hostname and aux node lists.
        RT = newRT;
        //
        //  Now just clone per def props and ext props from the RT
        //
        SCMProperty prop = new SCMProperty();
        // The element class for deepCloneVector is taken from a throwaway instance.
        Class propClass = prop.getClass();
        PDProperties = vectUtil.deepCloneVector(newRT.getPDProperties(), propClass);

        extProperties = vectUtil.deepCloneVector(newRT.getExtProperties(), propClass);
    }

    /**
     * Returns a meaningful String representing this object.  MAINLY FOR DEBUGGING.
     * @return String
     */
    public String toString() {
        String repString = "Name: " + getName() + " | RTName: " + getRTName()
                + " | RGName: " + getRGName() + " | Description: " + getDescription()
                + "  ****  PDProperties: " + ((getPDProperties() != null) ? getPDProperties().toString() : "<none>")
                + "  ****  ExtProperties: " + ((getExtProperties() != null) ? getExtProperties().toString() : "<none>");
        return repString;
    }
}
