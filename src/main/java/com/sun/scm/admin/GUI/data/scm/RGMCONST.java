/*
 * Public string constants used as names and values in resource group and resource data, grouped as
 * resource group property names, resource property names with some of their values, dotted type
 * names, data type names and tune flag values. Nothing is computed; every member is a String
 * literal. The fields are static but not final, so they are not compile-time constants: a switch
 * cannot use them as case labels, and an assignment anywhere changes the value seen by every user
 * of the class.
 */
package com.sun.scm.admin.GUI.data.scm;

/**
 * Has no methods, so only the static fields are used.
 */
public class RGMCONST {

    ///////////////////////////////////////////////////////////////
    //
    // public constants
    public static String UNSET="N/A";
    /**
     * Spelled in upper case, so a case-sensitive comparison will not match "true" or "false".
     */
    public static String TRUE="TRUE";
    public static String FALSE="FALSE";

    // resource group property names
    public static String R_DESCRIPTION="R_Description";
    /**
     * Property names mix spellings such as "R_Description", "rg_mode" and "Maximum_primaries", so
     * lookups must use these exact strings.
     */
    public static String FAILBACK="Failback";
    public static String RG_DEPENDENCIES="RG_dependencies";
    public static String GLOBAL_RESOURCES_USED="Global_resources_used";
    public static String PATHPREFIX="PathPrefix";
    public static String PINGPONG_INTERVAL="Pingpong_interval";
    public static String RG_MODE="rg_mode";
    public static String MAXIMUM_PRIMARIES="Maximum_primaries";
    public static String DESIRED_PRIMARIES="Desired_primaries";

    // rs property names
    public static String  BOOT_TIMEOUT="BOOT_TIMEOUT";
    public static String  FINI_TIMEOUT="FINI_TIMEOUT";
    public static String  FAILOVER_MODE="FAILOVER_MODE";
    /**
     * Listed together with FAILOVER_MODE.
     */
    public static String FO_HARD="HARD";
    public static String FO_SOFT="SOFT";
    public static String FO_NONE="NONE";

    /**
     * Timeout and retry names are all upper case, unlike the mixed-case names that follow.
     */
    public static String INIT_TIMEOUT="INIT_TIMEOUT";
    public static String MONITOR_START_TIMEOUT="MONITOR_START_TIMEOUT";
    public static String MONITOR_RETRY_COUNT="MONITOR_RETRY_COUNT";
    public static String MONITOR_RETRY_INTERVAL="MONITOR_RETRY_INTERVAL";
    public static String MONITOR_CHECK_TIMEOUT="MONITOR_CHECK_TIMEOUT";
    public static String MONITOR_STOP_TIMEOUT="MONITOR_STOP_TIMEOUT"; 
    public static String PROBE_TIMEOUT="PROBE_TIMEOUT";
    public static String RETRY_COUNT="RETRY_COUNT";
    public static String RETRY_INTERVAL="RETRY_INTERVAL";
    public static String START_TIMEOUT="START_TIMEOUT";
    public static String STOP_TIMEOUT="STOP_TIMEOUT";
    public static String THOROUGH_PROBE_INTERVAL="THOROUGH_PROBE_INTERVAL";
    public static String UPDATE_TIMEOUT="UPDATE_TIMEOUT";
    public static String VALIDATE_TIMEOUT="VALIDATE_TIMEOUT";
    /**
     * From here on the names are mixed case again.
     */
    public static String RESOURCE_DEPENDENCIES="Resource_dependencies";
    public static String RESOURCE_DEPENDENCIES_WEAK="Resource_dependencies_weak";
    public static String AUXNODELIST="AuxNodeList";
    public static String CONFDIRLIST="ConfDirList";
    public static String HOSTNAMELIST="HostnameList";
    public static String LOAD_BALANCING_POLICY="Load_Balancing_Policy";
    /**
     * Listed together with LOAD_BALANCING_POLICY.
     */
    public static String LB_WEIGHTED="LB_WEIGHTED";
    public static String LB_STICKY="LB_STICKY";
    public static String LB_STICKY_WILD="LB_STICKY_WILD";
    public static String LOAD_BALANCING_WEIGHTS="Load_balancing_weights";
    public static String NETWORK_RESOURCES_USED="Network_resources_used";
    public static String NETIFLIST="NetIfList";
    public static String PARAMTABLE_VERSION="Paramtable_version";
    public static String PORT_LIST="Port_List";
    public static String SCALABLE="Scalable";
    public static String PMF_ARG_N="PMF_ARG_N";
    public static String PMF_ARG_T="PMF_ARG_T";
    public static String PROBETIMEOUT="ProbeTimeout";
    public static String LISTENER_NAME="LISTENER_NAME";
    public static String ORACLE_HOME="ORACLE_HOME";
    public static String USER_ENV="USER_ENV";

    /**
     * These values contain a dot and are not shaped like the property names above.
     */
    public static String SUNW_LOGICALHOSTNAME="SUNW.LogicalHostname";
    public static String SUNW_SHAREDADDRESS="SUNW.SharedAddress";
    public static String SUNW_ORACLE_LISTENER="SUNW.oracle_listener";
    public static String SUNW_NSHTTP="SUNW.nshttp";

    // sexp data types
    public static String STRING="string";
    public static String INT="int"; 
    public static String INTEGER="integer";
    public static String BOOLEAN="boolean";
    public static String ENUM="enum";
    public static String STRINGARRAY="stringarray";
    /**
     * Contains a space, unlike STRINGARRAY.
     */
    public static String STRING_ARRAY="string array";
    public static String UINTARRAY="uintarray";
    public static String UINT="uint";
    public static String UNSIGNED_INTEGER_ARRAY="unsigned integer array";
    public static String UNSIGNED_INTEGER="unsigned integer";
    /**
     * Separate from UNSET, whose value is "N/A".
     */
    public static String UNKNOWN="unknown";

    // Tune Flag Values
    public static String TUNE_NONE="none";
    public static String TUNE_NEVER="never";
    public static String TUNE_AT_CREATION="at creation";
    public static String TUNE_ANYTIME="anytime";
    public static String TUNE_WHEN_DISABLED="when disabled";
}
