/*
 * Converts raw column data into SCMRT, SCMProperty, SCMRG and SCMRS objects. Each raw input is a
 * Vector of column Vectors that share a row index, so row i of every column describes one table
 * entry. Columns are read by position, through SCDataConnOptions index constants or fixed
 * positions. applyRawPropstoRTs needs RTs already built, for example by rawRTsToRTVector.
 * rawRSsToRSVector needs the connection to resolve RT and RG names, and it adds each resource name
 * to its RG as a side effect.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

import com.sun.scm.admin.GUI.data.scm.ClusterDataConnIfc;
import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.scm.SCMRT;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.debugUtil;
import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;

import java.util.Enumeration;
import java.util.Vector;

public class SCDataConnXlator {

    /**
     * Attaches one SCMProperty per row to the RT named in that row. v must hold the eleven
     * parallel columns at the rtParam*_index positions, each at least as long as the name column,
     * or elementAt throws ArrayIndexOutOfBoundsException. Rows naming an RT that is not in RTs are
     * skipped.
     */
    public static void applyRawPropstoRTs(Vector RTs, Vector v) {
        Vector names = (Vector)v.elementAt(SCDataConnOptions.rtParamName_index);
        Vector propNames = (Vector)v.elementAt(SCDataConnOptions.rtParamPropName_index);
        Vector exts = (Vector)v.elementAt(SCDataConnOptions.rtParamPropExt_index);
        Vector tunables = (Vector)v.elementAt(SCDataConnOptions.rtParamPropTunable_index);
        Vector types = (Vector)v.elementAt(SCDataConnOptions.rtParamPropType_index);
        Vector defaults = (Vector)v.elementAt(SCDataConnOptions.rtParamPropDefault_index);
        Vector mins = (Vector)v.elementAt(SCDataConnOptions.rtParamPropMin_index);
        Vector maxes = (Vector)v.elementAt(SCDataConnOptions.rtParamPropMax_index);
        Vector arrayMins = (Vector)v.elementAt(SCDataConnOptions.rtParamPropArrayMin_index);
        Vector arrayMaxes = (Vector)v.elementAt(SCDataConnOptions.rtParamPropArrayMax_index);
        Vector descs = (Vector)v.elementAt(SCDataConnOptions.rtParamPropDesc_index);

        int count = names.size();
        for (int i = 0; i < count; i++) {
            String RTname = (String)names.elementAt(i);
            SCMRT rt = SCMDataUtils.SCMRTbyNameFromVector(RTs, RTname);

            if (rt == null) continue;

            SCMProperty scprop = assembleProp((String)propNames.elementAt(i),
                (String)exts.elementAt(i), (String)tunables.elementAt(i), (String)types.elementAt(i),
                (String)defaults.elementAt(i), (String)mins.elementAt(i), (String)maxes.elementAt(i),
                (String)arrayMins.elementAt(i), (String)arrayMaxes.elementAt(i),
                (String)descs.elementAt(i));

            if (scprop.isExtensionProperty ()) {
                rt.addExtProp(scprop);
            } else {
                rt.addPDProp(scprop);
            }
        }
    }

    /**
     * Builds one property from the string fields of a parameter row. A field equal to
     * RGMCONST.UNSET leaves that attribute unset. Any isExt value other than "no" marks the
     * property as an extension property.
     */
    public static SCMProperty assembleProp(String propName, String isExt, String tun,
        String type, String defualt, String min, String max, String arrayMin,
        String arrayMax, String desc) {

        SCMProperty scprop = new SCMProperty();        
        String enums = "";

        // A type such as "enum - a,b" carries its allowed values after the seven-character prefix,
        // so enums becomes "a,b" and type becomes "enum".
        if (type.startsWith("enum - ")) {
            enums = type.substring(7);
            type = "enum";
        }

        //force enum type for failover mode
        if (propName.equalsIgnoreCase(RGMCONST.FAILOVER_MODE)) {
            // The name match ignores case and overrides whatever type and enum list the row
            // supplied.
            type = "enum";
            enums = RGMCONST.FO_HARD + "," + RGMCONST.FO_SOFT + "," +RGMCONST.FO_NONE;
        }

        scprop.setName(propName);
        scprop.setExtensionProperty(!isExt.equals("no"));
        scprop.setTunable( SCMProperty.tunableFromString(tun));

        if (!min.equals(RGMCONST.UNSET))
            scprop.setMin(miscUtil.strToPosInt(min));
        if (!max.equals(RGMCONST.UNSET)) 
            scprop.setMax(miscUtil.strToPosInt(max));
        if (!arrayMin.equals(RGMCONST.UNSET))
            scprop.setArrayMin(miscUtil.strToPosInt(arrayMin));
        if (!arrayMax.equals(RGMCONST.UNSET))
            scprop.setArrayMax(miscUtil.strToPosInt(arrayMax));

        int prop_e = SCMProperty.propTypeFromString(type);
        scprop.setPropertyType(prop_e);
        if (prop_e == SCMProperty.TYPE_ENUM) // enum: its values, whether or not it has a default
            scprop.setEnumSet(vectUtil.commaStringToStringVector(enums));
        // The default is stored through the setter that matches the parsed type. For TYPE_UNKNOWN
        // and unlisted types nothing is stored, yet setValueIsDefault(true) still runs because it
        // sits outside the switch.
        if (!defualt.equals(RGMCONST.UNSET)) {
            switch(prop_e) {
                case SCMProperty.TYPE_STRINGARRAY: // string array
                    scprop.setDefaultStringArrayValue(vectUtil.commaStringToStringVector(defualt));
                    break;
                case SCMProperty.TYPE_BOOLEAN: // boolean
                    scprop.setDefaultBooleanValue(miscUtil.stringToBoolean(defualt));
                    break;
                case SCMProperty.TYPE_ENUM: // enum
                    scprop.setDefaultEnumValue(defualt);
                    break;
                case SCMProperty.TYPE_INT: // int
                    scprop.setDefaultIntValue(miscUtil.strToPosInt(defualt));
                    break;
                case SCMProperty.TYPE_STRING: // string
                    scprop.setDefaultStringValue(defualt);
                    break;
                case SCMProperty.TYPE_UINT: // unsigned int
                    scprop.setDefaultUintValue(miscUtil.strToPosInt(defualt));
                    break;
                case SCMProperty.TYPE_UNKNOWN: // unknown
                    debugUtil.print_msg ("SCDataConnXlator.assembleProp() -- SCMProperty.TYPE_UNKNOWN - value not set");
                    break;
                default:
                    break;
            }
            scprop.setValueIsDefault(true);
        }

        scprop.setDescription(desc);

        return scprop;
    }

    /**
     * Pairs names at column 0 with comma-separated node lists at column 1, giving every RG the
     * same mode. A null v, or one without exactly two columns, yields an empty vector.
     */
    public static Vector rawRGsToRGVector(Vector v, String type) {
        Vector scrgs = new Vector();

        if (v == null || v.size() != 2) return scrgs;

        Vector names = (Vector)v.elementAt(0);
        Vector plists = (Vector)v.elementAt(1);

        int count = names.size();
        for (int i = 0; i < count; i++) {
            String name = (String)names.elementAt(i);
            String plist = (String)plists.elementAt(i);

            SCMRG rg = new SCMRG(name);
            rg.setNodeList(vectUtil.commaStringToStringVector(plist));
            rg.setMode(type);
            scrgs.addElement(rg);
        }

        return scrgs;
    }

    /**
     * Reads three parallel columns: RT name, RG name and a comma-separated resource list. For
     * example, the row (rtA, rg1, "r1,r2") yields r1 and r2, both with RG rg1 and RT rtA, and both
     * names are added to rg1.
     */
    public static Vector rawRSsToRSVector(Vector v, ClusterDataConnIfc cldcif) throws SCMException {
        Vector scrss = new Vector();

        if (v == null || v.size() != 3) return scrss;

        SCMRT scrt = null;

        Vector rtNames = (Vector)v.elementAt(0);
        Vector rgNames = (Vector)v.elementAt(1);
        Vector rsLists = (Vector)v.elementAt(2);

        int rgCount = rgNames.size();
        String lastName = "";
        for (int i = 0; i < rgCount; i++) {
            String rgName = (String)rgNames.elementAt(i);
            String rsList = (String)rsLists.elementAt(i);
            String rtName = (String)rtNames.elementAt(i);

            // The RT is looked up again only when the name differs from the previous row's, so
            // rows grouped by RT cost one lookup per group. An unresolved RT aborts the whole call
            // and discards the rows already built.
            if (!rtName.equals(lastName)) {
                scrt = cldcif.getRTbyName(rtName);
                if (scrt == null) {
                    debugUtil.print_msg ("SCDataConnXlator.rawRSsToRSVector() null rt FATAL!!");
                    throw new SCMException("SCDataConnXlator: null RT: " + rtName);
                }
                lastName = rtName;
            }

            Vector rlist = vectUtil.commaStringToStringVector(rsList);
            SCMRG rg = cldcif.getRGbyName(rgName);
            // A row whose RG cannot be resolved is dropped without error, although its RT was
            // still checked above.
            if (rg != null) {
                Enumeration e0 = rlist.elements();
                while(e0.hasMoreElements()) {
                    String rName = (String)e0.nextElement();
                    SCMRS rs = new SCMRS();
                    rs.setName(rName);
                    rs.setRGName(rgName);
                    rs.setRT(scrt);
                    rg.addRS(rName);
                    scrss.addElement(rs);
                }
            }
        }
        return scrss;
    }

    /**
     * Reads four columns in the order get_rts gives: name, node list, description, failover flag.
     * Any other column count yields an empty vector.
     */
    public static Vector rawRTsToRTVector(Vector v) {
        Vector scrts = new Vector();

        if (v == null || v.size() != 4) return scrts;

        Vector names = (Vector)v.elementAt(0);
        Vector nodes = (Vector)v.elementAt(1);
        Vector descs = (Vector)v.elementAt(2);
        Vector failovers = (Vector)v.elementAt(3);

        int count = names.size();
        for (int i = 0; i < count; i++) {
            String name = (String)names.elementAt(i);
            String plist = (String)nodes.elementAt(i);
            String desc = (String)descs.elementAt(i);
            String failover = (String)failovers.elementAt(i);

            SCMRT rt = new SCMRT(name);
            rt.setDescription(desc);
            // Only the exact string "yes" sets failover-only; any other value, including "YES",
            // clears it.
            rt.setFailoverOnly(failover.equals("yes") ? true: false);
            rt.setInstalledNodes(vectUtil.commaStringToStringVector(plist));
            scrts.addElement(rt);
        }
        return scrts;
    } 

    /**
     * Updates each RT in place. Every element must be an SCMRT, or the cast throws
     * ClassCastException.
     */
    public static void testRTsForScalable(Vector rts) {
        Enumeration e0 = rts.elements();
        while (e0.hasMoreElements()) {
            SCMRT rt = (SCMRT)e0.nextElement();
            rt.setScalableCapable();
        }
    }
}
