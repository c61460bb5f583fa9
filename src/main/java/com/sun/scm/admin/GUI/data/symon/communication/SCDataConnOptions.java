/*
 * Holds shared settings for the data connections: retry counts and sleep times for SET and GET
 * commands, slash-separated paths that name cluster, resource group and resource type nodes, and
 * index constants that fix the position of each RT and RT parameter column. The three helper
 * methods build vectors of paths in a fixed order. SCDataConnXlator reads raw column vectors by
 * the same index constants, so each index and its place in the matching helper's vector must stay
 * in step. All fields are public static and not final, so any code can change them at run time.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

import java.util.Vector;

public class SCDataConnOptions {
    // options for data connections
    public static int createNewRGMaxRetries = 3;
    public static int createNewRSMaxRetries = 3;
    public static String  createNodeName = "createNode";
    public static String  statusNodeName = "statusNode";
    public static String  cmdSUCCESS = "SUCCESS";
    // retry count and sleep time for SET and GET commands
    public static int SETTryCount = 10;
    public static int SETSleepTime = 500;
    public static int GETTryCount = 20; 
    public static int GETSleepTime = 1000; 

    // node paths
    public static String clNode = "nodeBranch";
    /**
     * These entry paths start at a folder or table inside a branch, not at a top-level branch such
     * as clNode.
     */
    public static String clNodeName =
        "statusFolder/nodeTable/nodeTableEntry/nodeName";
    public static String clNodeState =
        "statusFolder/nodeTable/nodeTableEntry/status";

    public static String foRGNode =
        "rgBranch/propertyFolder/FailoverRGBranch";
    public static String ssRGNode =
        "rgBranch/propertyFolder/ScalableRGBranch";

    public static String foRGPropNode =
        "rgBranch/propertyFolder/FailoverRGBranch/rgPropertyFolder";
    public static String ssRGPropNode =
        "rgBranch/propertyFolder/ScalableRGBranch/rgPropertyFolder";
    public static String rgName =
        "rgTable/rgTableEntry/rgName";
    public static String rgRsList =
        "rgTable/rgTableEntry/rsList";
    public static String rgPrims =
        "rgTable/rgTableEntry/rgPrimaries";
    public static String rgMaxPrims =
        "rgTable/rgTableEntry/rgMaxPrim";
    public static String rgDesPrims =
        "rgTable/rgTableEntry/rgDesPrim";

    public static String foRGStatNode =
        "rgBranch/statusFolder/FailoverRGBranch";
    public static String ssRGStatNode =
        "rgBranch/statusFolder/ScalableRGBranch";

    public static String rgStatRgName =
        "rgStatusTable/rgStatusTableEntry/rgName";
    public static String rgStatPrimName =
        "rgStatusTable/rgStatusTableEntry/rgPrim";
    public static String rgStatPrimStat =
        "rgStatusTable/rgStatusTableEntry/rgPrimStatus";
    public static String rgStatRgStat =
        "rgStatusTable/rgStatusTableEntry/rgState";

    //RT-specific
    public static String rt = "rtBranch";
    public static String rtPropNode = "rtBranch/definitionFolder/genPropFolder";
    public static String rtParamNode = "rtBranch/definitionFolder/paramFolder";
    public static String rtRsNode = "rtBranch/rsFolder";
    public static String rtName = "rtTable/rtTableEntry/rtName";
    public static String rtNodes = "rtTable/rtTableEntry/rtNodes";
    public static String rtDesc = "rtTable/rtTableEntry/rtDesc";
    public static String rtFailover = "rtTable/rtTableEntry/rtFailover";

    /**
     * Column positions for the four RT properties, with rtPropNum as their count. get_rts inserts
     * each path at its index and rawRTsToRTVector reads positions 0 to 3 in the same order, so the
     * values must stay a gapless run from 0.
     */
    public static int rtName_index= 0;
    public static int rtNodes_index= 1;
    public static int rtDesc_index= 2;
    public static int rtFailover_index= 3;
    public static int rtPropNum= 4;

    public static String rtRsName = "rsTable/resourceTableEntry/rtName";
    public static String rtRsRgName = "rsTable/resourceTableEntry/rgName";
    public static String rtRsRList =
                                "rsTable/resourceTableEntry/rsName";

    public static String rtParamName = "/rtParamTable/rtParamTableEntry/rtName";
    public static String rtParamPropName =
                "rtParamTable/rtParamTableEntry/rtPropName";
    public static String rtParamPropExt = 
                "rtParamTable/rtParamTableEntry/rtPropExt";
    public static String rtParamPropTunable = 
                "rtParamTable/rtParamTableEntry/rtPropTunable";
    public static String rtParamPropType = 
                "rtParamTable/rtParamTableEntry/rtPropType";
    public static String rtParamPropDefault = 
                "rtParamTable/rtParamTableEntry/rtPropDefault";
    public static String rtParamPropMin = 
                "rtParamTable/rtParamTableEntry/rtPropMin";
    public static String rtParamPropMax = 
                "rtParamTable/rtParamTableEntry/rtPropMax";
    public static String rtParamPropArrayMin = 
                "rtParamTable/rtParamTableEntry/rtPropArrayMin";
    public static String rtParamPropArrayMax = 
                "rtParamTable/rtParamTableEntry/rtPropArrayMax";
    public static String rtParamPropDesc = 
                "rtParamTable/rtParamTableEntry/rtPropDesc";

    /**
     * Column positions 0 through 10 for the eleven RT parameter properties, with rtParamPropNum as
     * their count. get_rt_param_props inserts by these values and applyRawPropstoRTs reads columns
     * by them, so they must stay a gapless run starting at 0.
     */
    public static int rtParamName_index= 0;
    public static int rtParamPropName_index= 1;
    public static int rtParamPropExt_index = 2;
    public static int rtParamPropTunable_index = 3;
    public static int rtParamPropType_index = 4;
    public static int rtParamPropDefault_index = 5;
    public static int rtParamPropMin_index = 6;
    public static int rtParamPropMax_index = 7;
    public static int rtParamPropArrayMin_index = 8;
    public static int rtParamPropArrayMax_index = 9;
    public static int rtParamPropDesc_index = 10;
    public static int rtParamPropNum = 11;

    // convenience method to return the vector of RG status parameters
    public static Vector get_rg_stats() {
        // The result order is RG name, primary, RG state, primary status, which differs from the
        // order the fields are declared in. The constructor argument sets only the initial
        // capacity, not the size.
        Vector v = new Vector(4);
        v.addElement(rgStatRgName);
        v.addElement(rgStatPrimName);
        v.addElement(rgStatRgStat);
        v.addElement(rgStatPrimStat);
        return v;
    }

    // convenience method to return a vector of RT parameter properties
    public static Vector get_rt_param_props() {
	// The capacity argument only reserves room, so the vector starts empty. Each insertElementAt
	// works because the indices arrive as 0, 1, 2 and so on, each equal to the current size.
	// Inserting past the current size throws ArrayIndexOutOfBoundsException, so reordering these
	// calls or leaving a gap in the indices breaks the method.
	Vector v = new Vector(rtParamPropNum);

	v.insertElementAt(rtParamName ,rtParamName_index);
	v.insertElementAt(rtParamPropName, rtParamPropName_index);
	v.insertElementAt(rtParamPropExt, rtParamPropExt_index);
	v.insertElementAt(rtParamPropTunable, rtParamPropTunable_index);
	v.insertElementAt(rtParamPropType, rtParamPropType_index);
	v.insertElementAt(rtParamPropDefault, rtParamPropDefault_index);
	v.insertElementAt(rtParamPropMin, rtParamPropMin_index);
	v.insertElementAt(rtParamPropMax, rtParamPropMax_index);
	v.insertElementAt(rtParamPropArrayMin, rtParamPropArrayMin_index);
	v.insertElementAt(rtParamPropArrayMax, rtParamPropArrayMax_index);
	v.insertElementAt(rtParamPropDesc, rtParamPropDesc_index);

	return v;
    }

    // convenience method to return a vector of RT properties
    public static Vector get_rts() {
	// Uses the same pattern: the vector starts empty, and the indices must arrive in ascending
	// order 0 to 3. The result is name, nodes, description, failover.
	Vector v = new Vector(rtPropNum);

	v.insertElementAt(rtName, rtName_index);
	v.insertElementAt(rtNodes, rtNodes_index);
	v.insertElementAt(rtDesc, rtDesc_index);
	v.insertElementAt(rtFailover, rtFailover_index);

	return v;
    }
};
