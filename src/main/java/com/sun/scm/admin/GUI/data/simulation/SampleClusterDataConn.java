/*
 * Simulates a cluster data connection by building fixed sample node names, resource types,
 * resource groups and resources in memory and storing them in an SCMCache, so the admin GUI can
 * run without a live cluster. loadCache fills the cache in a fixed order: nodes, then resource
 * types, then resource groups. Building the groups also creates their resources, which look up
 * their types through getRTbyName on the cache, so the types must be loaded first. Query methods
 * only read the cache, and createNewRG/createNewRS add objects to it and return the command text
 * the object generates.
 */
package com.sun.scm.admin.GUI.data.simulation;

import com.sun.scm.admin.GUI.data.scm.ClusterDataConnIfc;
import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.scm.SCMRT;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;

import java.util.Enumeration;
import java.util.Vector;

public class SampleClusterDataConn implements ClusterDataConnIfc {
	/**
	 * The cache returned by SCMCache.getCache() in the constructor; every query, load and create
	 * method in this class reads or writes it.
	 */
	private SCMCache cache;

	public SampleClusterDataConn() {
		cache = SCMCache.getCache();
	}

	/**
	 * Appends the five scalable-service properties to the given list and returns the same list, so
	 * the caller's vector is changed in place. Each is passed false for the extension flag, so
	 * they join the type's non-extension properties.
	 */
	private Vector appendNetscapeScalableProps(Vector pdprops) {

		pdprops.addElement(SCMProperty.makeBooleanProp(
				RGMCONST.SCALABLE,
				Translator.localize("Whether this resource is a scalable resource"),
				SCMProperty.TUNE_AT_CREATION,
				Translator.localize("FALSE"), false));

		Vector<String> def_netifs = vectUtil.commaStringToStringVector(null);

		pdprops.addElement(SCMProperty.makeStringArrayProp(
				RGMCONST.NETWORK_RESOURCES_USED,
				Translator.localize("Network Resources used by this resource"), SCMProperty.TUNE_AT_CREATION, def_netifs,
				"1", "255", RGMCONST.UNSET,
				RGMCONST.UNSET, false));

		// The comma-separated string supplies two default port entries, one for each port/protocol
		// pair.
		Vector<String> defaultPortsVec = vectUtil.commaStringToStringVector("80/tcp,8080/udp");

		pdprops.addElement(SCMProperty.makeStringArrayProp(
				RGMCONST.PORT_LIST,
				Translator.localize("The HTTP port number(s) associated with this Resource"), SCMProperty.TUNE_AT_CREATION,
				defaultPortsVec, RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, RGMCONST.UNSET, false));

		pdprops.addElement(SCMProperty.makeStringProp(
				RGMCONST.LOAD_BALANCING_POLICY,
				Translator.localize("Load balancing policy for this resource"), SCMProperty.TUNE_AT_CREATION, RGMCONST.LB_WEIGHTED,
				RGMCONST.UNSET, RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, false));

		// Default weights come as one entry per node in weight@node form; unlike the other
		// scalable properties, this one is TUNE_ANYTIME and can be changed after creation.
		Vector<String> load_bal_wgts_def = vectUtil.commaStringToStringVector("30@samplenode-1.example,70@samplenode-2.example");

		pdprops.addElement(SCMProperty.makeStringArrayProp(
				RGMCONST.LOAD_BALANCING_WEIGHTS,
				Translator.localize("Load balancing weights by node for this resource"),
				SCMProperty.TUNE_ANYTIME, load_bal_wgts_def, RGMCONST.UNSET,
				RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, false));

		return pdprops;
	}

	/**
	 * The cache is updated before the command text is built, so the new group shows up in
	 * getAllRGs and getRGbyName whatever the caller does with the returned command.
	 */
	public String createNewRG(SCMRG rg) {
		// add new rg to our cache
		cache.addRG(rg);
		// return the generated create command
		return rg.scrgadmCreateRG();
	}

	/**
	 * As with createNewRG, the resource is cached first, so getAllRSs and getRSsForRG include it
	 * as soon as this returns.
	 */
	public String createNewRS(SCMRS rs) {
		// add new rs to our cache
		cache.addRS(rs);

		// return the generated create command
		return rs.scrgadmCreateRS();
	}

	/**
	 * These getters read the cache as it stands and trigger no loading; call loadCache first to
	 * have the sample data present.
	 */
	public Vector getAllRGs() {
		return cache.getRGs();
	}

	public Vector getAllRSs() {
		return cache.getRSs();
	}

	public Vector getAllRTs() {
		return cache.getRTs();
	}

	public Vector getClusterNodeNames() {
		// returns the cached node names; loadCache() refreshes them
		return cache.getNodes();
	}

	/**
	 * Builds the two extension properties of the logical-hostname type with setters, not the
	 * SCMProperty factories; both are string arrays tunable at creation with a max of 1024. A new
	 * Vector is built on each call, so callers can extend it without touching another type's list.
	 */
	private Vector getLogicalHostExtProps() {
		Vector tmp = new Vector();
		SCMProperty p = new SCMProperty();

		p.setName(RGMCONST.NETIFLIST);
		p.setDescription(Translator.localize("List of NAFO interfaces on each node"));
		p.setExtensionProperty(true);
		p.setTunable(SCMProperty.TUNE_AT_CREATION);
		p.setPropertyType(SCMProperty.TYPE_STRINGARRAY);
		p.setMax(1024);
		tmp.addElement(p);

		p = new SCMProperty();
		p.setName(RGMCONST.HOSTNAMELIST);
		p.setDescription(Translator.localize("List of hostnames this resource manages"));
		p.setExtensionProperty(true);
		p.setTunable(SCMProperty.TUNE_AT_CREATION);
		p.setPropertyType(SCMProperty.TYPE_STRINGARRAY);
		p.setMax(1024);
		tmp.addElement(p);

		return tmp;
	}

	/**
	 * Builds the non-extension properties of the logical-hostname type; getSharedAddressExtProps'
	 * type reuses this list too. Each makeIntProp call takes default, minimum, maximum in that
	 * order, with UNSET meaning no bound, e.g. START_TIMEOUT defaults to 350 with a minimum of 0
	 * and no maximum. All descriptions are empty except the failover-mode one.
	 */
	private Vector getLogicalHostPDProps() {

		Vector pds = new Vector();

		// start
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "350",
				"0", RGMCONST.UNSET, false));

		// stop
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.STOP_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"65", "5", RGMCONST.UNSET, false));

		// validate
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.VALIDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"65", "5", RGMCONST.UNSET, false));

		// update
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.UPDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// init
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.INIT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// fini
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.FINI_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// boot
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.BOOT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// mon start timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "60",
				"5", RGMCONST.UNSET, false));

		// mon retry count
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_RETRY_COUNT, "",
				SCMProperty.TUNE_AT_CREATION, "4",
				RGMCONST.UNSET, RGMCONST.UNSET, false));

		// mon retry interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_RETRY_INTERVAL, "",
				SCMProperty.TUNE_AT_CREATION, "2",
				RGMCONST.UNSET, RGMCONST.UNSET, false));

		// probe timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.PROBE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"2", RGMCONST.UNSET, RGMCONST.UNSET, false));

		// mon stop timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_STOP_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "60",
				"5", RGMCONST.UNSET, false));

		// Thorough probe Interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.THOROUGH_PROBE_INTERVAL, "",
				SCMProperty.TUNE_AT_CREATION, "60",
				"5", "3600", false));

		// retry count
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_COUNT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", "3600", false));

		// retry interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_INTERVAL, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", "3600", false));

		// failover mode
		Vector fomodes = new Vector();
		// The order added here is the order of the enum choices; FO_HARD is also the default
		// passed to makeEnumProp.
		fomodes.addElement(RGMCONST.FO_HARD);
		fomodes.addElement(RGMCONST.FO_SOFT);
		fomodes.addElement(RGMCONST.FO_NONE);

		pds.addElement(SCMProperty.makeEnumProp(RGMCONST.FAILOVER_MODE, Translator.localize("FAILOVER_MODE description"),
				SCMProperty.TUNE_AT_CREATION, RGMCONST.FO_HARD, fomodes, false));

		return pds;
	}

	/**
	 * Builds the extension properties of the Netscape HTTP type; every entry passes true for the
	 * extension flag. PMF_ARG_N has an UNSET default with a 0 to 256 range, while PMF_ARG_T
	 * defaults to 2 in the same range.
	 */
	private Vector getNetscapeExtProps() {

		Vector ext_props = new Vector();

		// The default passed here is null rather than a vector, so the property starts with no
		// default directory list.
		ext_props.addElement(SCMProperty.makeStringArrayProp(RGMCONST.CONFDIRLIST,
				Translator.localize("The Configuration Directory Path(s)"), SCMProperty.TUNE_AT_CREATION, null, // default
				RGMCONST.UNSET, RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		// pmf_arg_n
		ext_props.addElement(SCMProperty.makeIntProp(RGMCONST.PMF_ARG_N,
				Translator.localize("Number of PMF restarts allowed for the fault monitor"),
				SCMProperty.TUNE_AT_CREATION, RGMCONST.UNSET, "0", "256", // MAX
				true // IS_EXTENSION
				));

		// pmf_arg_t
		ext_props.addElement(SCMProperty.makeIntProp(RGMCONST.PMF_ARG_T,
				Translator.localize("Time window (minutes) for fault monitor restarts"),
				SCMProperty.TUNE_AT_CREATION, "2", "0", "256", // MAX
				true // IS_EXTENSION
				));

		// probe_timeout
		ext_props.addElement(SCMProperty.makeIntProp(RGMCONST.PROBETIMEOUT,
				Translator.localize("Time out value for the probe (seconds)"), SCMProperty.TUNE_AT_CREATION, "30",
				RGMCONST.UNSET, RGMCONST.UNSET, // MAX
				true // IS_EXTENSION
				));

		// ///////////////////////////////
		// Demo nonsense properties follow.
		// ///////////////////////////////

		// stringarray
		Vector<String> arrvalues = vectUtil
				.commaStringToStringVector("array value #1,array value #2");

		// MY_STRINGARRAY is TUNE_ANYTIME while the real properties above are fixed at creation,
		// which gives the GUI both tunability cases to show.
		ext_props.addElement(SCMProperty.makeStringArrayProp("MY_STRINGARRAY",
				Translator.localize("Sample stringarray property"), SCMProperty.TUNE_ANYTIME, arrvalues,
				RGMCONST.UNSET, RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		// string
		ext_props.addElement(SCMProperty.makeStringProp("Basic StringP", Translator
				.localize("Sample String Property"), SCMProperty.TUNE_AT_CREATION, Translator
				.localize("default value"), "1", "15", RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		return ext_props;
	}

	/**
	 * Non-extension properties for the Netscape type: most timeouts default to 300 with a minimum
	 * of 5. Unlike the logical-host list, it adds MONITOR_CHECK_TIMEOUT, lacks
	 * MONITOR_RETRY_COUNT, MONITOR_RETRY_INTERVAL and PROBE_TIMEOUT, and bounds RETRY_COUNT to
	 * 0..10 with a default of 2. loadNSRT appends the scalable properties after this.
	 */
	private Vector getNetscapePDProps() {

		Vector pds = new Vector();

		// start
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "300", "0",
				RGMCONST.UNSET, false));

		// stop
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.STOP_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// validate
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.VALIDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// update
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.UPDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// init
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.INIT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// fini
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.FINI_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// boot
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.BOOT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", RGMCONST.UNSET, false));

		// mon start timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "300", "5", RGMCONST.UNSET,
				false));

		// mon stop timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_STOP_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "300", "5", RGMCONST.UNSET,
				false));

		// monitor check timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_CHECK_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "300", "5", RGMCONST.UNSET,
				false));

		// Thorough probe Interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.THOROUGH_PROBE_INTERVAL, "",
				SCMProperty.TUNE_AT_CREATION, "60", "5", "3600", false));

		// retry count
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_COUNT, "", SCMProperty.TUNE_AT_CREATION,
				"2", "0", "10", false));

		// retry interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_INTERVAL, "", SCMProperty.TUNE_AT_CREATION,
				"300", "5", "3600", false));

		// failover mode
		Vector fomodes = new Vector();
		// Same three failover choices and FO_HARD default as the logical-host list.
		fomodes.addElement(RGMCONST.FO_HARD);
		fomodes.addElement(RGMCONST.FO_SOFT);
		fomodes.addElement(RGMCONST.FO_NONE);

		pds.addElement(SCMProperty.makeEnumProp(RGMCONST.FAILOVER_MODE, Translator.localize("FAILOVER_MODE description"),
				SCMProperty.TUNE_AT_CREATION, RGMCONST.FO_HARD, fomodes, false));

		return pds;
	}

	/**
	 * Extension properties of the Oracle listener type: three string properties tunable at
	 * creation or anytime, followed by demo boolean and string-array properties.
	 */
	private Vector getOracle_listenerExtProps() {

		Vector ext_props = new Vector();

		// oracle_home
		ext_props.addElement(SCMProperty.makeStringProp(RGMCONST.ORACLE_HOME, Translator
				.localize("Oracle Home Directory"), SCMProperty.TUNE_AT_CREATION,
				"non-existant default #1", "1", "255", RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		// listener_name
		ext_props.addElement(SCMProperty.makeStringProp(RGMCONST.LISTENER_NAME,
				Translator.localize("Oracle listener name"), SCMProperty.TUNE_AT_CREATION,
				"non-existant default #2", "1", "255", RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		// oracle_user_env
		ext_props.addElement(SCMProperty.makeStringProp(RGMCONST.USER_ENV,
				Translator.localize("File containing environment variables to be set before performing database startup/shutdown"),
				SCMProperty.TUNE_ANYTIME, "", // default is ""
				"1", "255", RGMCONST.UNSET, RGMCONST.UNSET, true));

		// /////////////////////////////////////////////
		// Rest is demo goop.
		// /////////////////////////////////////////

		// boolean
		ext_props.addElement(SCMProperty.makeBooleanProp("MY_BOOLEAN", Translator
				.localize("Sample boolean property"), SCMProperty.TUNE_ANYTIME,
				Translator.localize("TRUE"),
				true
		));

		// stringarray
		Vector<String> arrvalues = vectUtil
				.commaStringToStringVector("array value #1a,array value #2a");

		// Same property name as the Netscape demo array but with different default values, so the
		// two types can be told apart in the GUI.
		ext_props.addElement(SCMProperty.makeStringArrayProp("MY_STRINGARRAY",
				Translator.localize("Sample stringarray property"), SCMProperty.TUNE_ANYTIME, arrvalues,
				RGMCONST.UNSET, RGMCONST.UNSET, RGMCONST.UNSET,
				RGMCONST.UNSET, true));

		return ext_props;
	}

	/**
	 * Non-extension properties for the Oracle listener type: start timeout 300 with minimum 0,
	 * other timeouts 60 with minimum 5, then failover mode, and finally NETWORK_RESOURCES_USED,
	 * which the logical-host list does not have.
	 */
	private Vector getOracle_listenerPDProps() {

		Vector pds = new Vector();

		// start
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "300", "0",
				RGMCONST.UNSET, false));

		// stop
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.STOP_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// validate
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.VALIDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// update
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.UPDATE_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// init
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.INIT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// fini
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.FINI_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// boot
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.BOOT_TIMEOUT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", RGMCONST.UNSET, false));

		// mon start timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_START_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "60", "5", RGMCONST.UNSET,
				false));

		// mon stop timeout
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.MONITOR_STOP_TIMEOUT, "",
				SCMProperty.TUNE_AT_CREATION, "60", "5", RGMCONST.UNSET,
				false));

		// Thorough probe Interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.THOROUGH_PROBE_INTERVAL, "",
				SCMProperty.TUNE_AT_CREATION, "60", "5", "3600", false));

		// retry count
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_COUNT, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", "3600", false));

		// retry interval
		pds.addElement(SCMProperty.makeIntProp(RGMCONST.RETRY_INTERVAL, "", SCMProperty.TUNE_AT_CREATION,
				"60", "5", "3600", false));

		// failover mode
		Vector fomodes = new Vector();
		fomodes.addElement(RGMCONST.FO_HARD);
		fomodes.addElement(RGMCONST.FO_SOFT);
		fomodes.addElement(RGMCONST.FO_NONE);


		pds.addElement(SCMProperty.makeEnumProp(RGMCONST.FAILOVER_MODE, Translator.localize("FAILOVER_MODE description"),
				SCMProperty.TUNE_AT_CREATION, RGMCONST.FO_HARD, fomodes, false));

		// No default network resources are given here; the list's content comes from vectUtil's
		// handling of the null input.
		Vector<String> def_netifs = vectUtil.commaStringToStringVector(null);

		pds.addElement(SCMProperty.makeStringArrayProp(RGMCONST.NETWORK_RESOURCES_USED,
				Translator.localize("Network Resources used by this resource"),
				SCMProperty.TUNE_AT_CREATION, def_netifs, "1", "255",
				RGMCONST.UNSET, RGMCONST.UNSET, false));

		return pds;
	}

	/**
	 * Searches the cached groups by name through SCMDataUtils; a group created with createNewRG is
	 * found here too.
	 */
	public SCMRG getRGbyName(String name) {
		return SCMDataUtils.SCMRGbyNameFromVector(cache.getRGs(), name);
	}

	/**
	 * Filters the cached resources by group name rather than reading the group's own resource
	 * list, so resources added with createNewRS are included. For the sample group SampleFORG1,
	 * loaded data gives MyLHRS1, MySARS1 and MyOracleListener.
	 */
	public Vector getRSsForRG(SCMRG rg) {

		Vector rs_vec = new Vector();

		// if the rg is null, return empty vector.
		if (null == rg)
			return rs_vec;

		// A null group or a null cached list both yield an empty vector, never null.
		Vector<SCMRS> rss = cache.getRSs();

		if (null == rss) {
			return rs_vec;
		}

		String rgname = rg.getName();
		Enumeration enumeration = rss.elements();

		while (enumeration.hasMoreElements()) {
			SCMRS rs = (SCMRS) enumeration.nextElement();
			// Matching is by name equality, which works because each sample resource is
			// constructed with its group's name.
			if (rs.getRGName().equals(rgname)) {
				rs_vec.addElement(rs);
			}
		}

		return rs_vec;
	}

	/**
	 * Lookup by type name is done entirely by the cache.
	 */
	public Vector getRSsForRTName(String rt_name) {
		Vector rsVec = cache.getRSbyRTName(rt_name);
		return rsVec;
	}

	/**
	 * Used by the sample resource builders during loading, so it only finds types already placed
	 * in the cache.
	 */
	public SCMRT getRTbyName(String name) {
		return SCMDataUtils.SCMRTbyNameFromVector(cache.getRTs(), name);
	}

	/**
	 * Takes the two logical-host extension properties and adds AUXNODELIST, giving the
	 * shared-address type three extension properties. This relies on getLogicalHostExtProps
	 * returning a fresh vector each call, so the logical-host type's list is not extended too.
	 */
	private Vector getSharedAddressExtProps() {
	    Vector<SCMProperty> tmp = getLogicalHostExtProps();

	    SCMProperty p = new SCMProperty();

	    p.setName(RGMCONST.AUXNODELIST);
	    p.setDescription(Translator.localize("List of auxiliary nodes."));
	    p.setExtensionProperty(true);
	    p.setTunable(SCMProperty.TUNE_AT_CREATION);
	    p.setPropertyType(SCMProperty.TYPE_STRINGARRAY);
	    p.setMax(1024);
	    tmp.addElement(p);

	    return tmp;
	 }

	/**
	 * Reports every proposed name as free, whatever groups are cached.
	 */
	public boolean isRGNameInUse(String proposedname) {
		return false;
	}

	/**
	 * Incremental load: only parts the cache says it still needs are built.
	 */
	public void loadCache() throws SCMException {
		loadCache(false);
	}

	/**
	 * With reload true, all three parts are rebuilt unconditionally; otherwise each is built only
	 * when the cache's needs check asks for it.
	 */
	public void loadCache(boolean reload) throws SCMException {

		if (reload) {
			cache.setNodes(loadClusterNodeNames());
			cache.setRTs(loadRTs());
			// Groups must come after types: building SampleFORG1's resources calls getRTbyName,
			// which searches cache.getRTs(), so the types set on the line above are what those
			// resources get.
			cache.setRGs(loadRGs());
		} else {
			// only load what the cache reports as missing
			if (cache.needsNodes())
				cache.setNodes(loadClusterNodeNames());

			// In the incremental path the same order holds, so when types and groups are both
			// missing the types are cached first.
			if (cache.needsRTs())
				cache.setRTs(loadRTs());

			if (cache.needsRGs())
				cache.setRGs(loadRGs());
		}
	}

	/**
	 * Returns a new vector of four fixed sample node names on each call; SampleFORG1's node list
	 * uses the same four names, so numClusterNodes gives 4 after loading.
	 */
	public Vector loadClusterNodeNames() {
		Vector node_names = new Vector();
		node_names.addElement("samplenode-1.example");
		node_names.addElement("samplenode-2.example");
		node_names.addElement("samplenode-3.example");
		node_names.addElement("samplenode-4.example");
		return node_names;
	}

	/**
	 * Logical-hostname type: failover only, version 1.0, with the logical-host property lists.
	 */
	private SCMRT loadLHRT() {

		SCMRT rt = new SCMRT(RGMCONST.SUNW_LOGICALHOSTNAME);

		Vector pds = getLogicalHostPDProps();

		Vector exts = getLogicalHostExtProps();

		rt.setDescription(Translator.localize("Logical hostname description"));
		rt.setFailoverOnly(true);
		rt.setVersion("1.0");
		rt.setPDProperties(pds);
		rt.setExtProperties(exts);

		return rt;
	}

	/**
	 * Netscape HTTP type: the only one of the four sample types with failover-only set to false,
	 * matching the scalable properties added to its list.
	 */
	private SCMRT loadNSRT() {

		SCMRT rt = new SCMRT(RGMCONST.SUNW_NSHTTP);

		rt.setDescription(Translator.localize("Netscape Web Server on Sun Cluster"));
		rt.setFailoverOnly(false);
		rt.setVersion("1");

		// Scalable properties are appended after the base list, so they come last in the type's
		// non-extension properties.
		Vector pds = getNetscapePDProps();
		Vector ext = getNetscapeExtProps();

		// add scalable props
		pds = appendNetscapeScalableProps(pds);

		rt.setPDProperties(pds);
		rt.setExtProperties(ext);

		return rt;
	}

	/**
	 * Oracle listener type: failover only, version 1, with its own property lists.
	 */
	private SCMRT loadOLRT() {

		SCMRT rt = new SCMRT(RGMCONST.SUNW_ORACLE_LISTENER);

		rt.setDescription(Translator.localize("Oracle Listener Description"));
		rt.setFailoverOnly(true);
		rt.setVersion("1");

		Vector pds = getOracle_listenerPDProps();
		Vector exts = getOracle_listenerExtProps();

		rt.setPDProperties(pds);
		rt.setExtProperties(exts);

		return rt;
	}

	/**
	 * Failover sample group: one desired and one maximum primary over the four sample nodes, no
	 * group dependencies. It is the only sample group given resources.
	 */
	private SCMRG loadRG1() {

		SCMRG rg = new SCMRG("SampleFORG1");
		rg.setDescription("*FORG** My Cute Little Failover RG #1");
		rg.setMode("FAILOVER");
		rg.setMaxPrim(1);
		rg.setDesiredPrim(1);
		rg.setAutoFB(false);
		Vector nodes = new Vector();
		nodes.addElement("samplenode-1.example");
		nodes.addElement("samplenode-2.example");
		nodes.addElement("samplenode-3.example");
		nodes.addElement("samplenode-4.example");
		rg.setNodeList(nodes);
		rg.setRGDeps(null);
		
		rg.setGRUs(true);

		// This step needs the resource types already cached, since each resource gets its type
		// through getRTbyName.
		rg.setRSs(loadRG1RSs(rg));

		return rg;
	}


	/**
	 * Each resource builder creates the resource under the group's name and attaches the type
	 * found in the cache by name.
	 */
	private SCMRS loadRG1RS1(SCMRG rg) {

		SCMRS rs = new SCMRS(rg.getName());

		SCMRT rt = getRTbyName(RGMCONST.SUNW_LOGICALHOSTNAME);
		rs.setRT(rt);
		rs.setName("MyLHRS1");
		rs.setDescription("Sample LHRS #1");
		return rs;
	}

	/**
	 * Uses the shared-address type, which loadRTs builds right after the logical-hostname type.
	 */
	private SCMRS loadRG1RS1b(SCMRG rg) {

		SCMRS rs = new SCMRS(rg.getName());

		SCMRT rt = getRTbyName(RGMCONST.SUNW_SHAREDADDRESS);
		rs.setRT(rt);
		rs.setName("MySARS1");
		rs.setDescription("Sample SARS #1");
		return rs;
	}


	/**
	 * Uses the Oracle listener type, so MyOracleListener carries that type's extension and
	 * non-extension properties.
	 */
	private SCMRS loadRG1RS2(SCMRG rg) {

		SCMRS rs = new SCMRS(rg.getName());

		SCMRT rt = getRTbyName(RGMCONST.SUNW_ORACLE_LISTENER);
		rs.setRT(rt);
		rs.setName("MyOracleListener");
		rs.setDescription("My First Oracle Listener.");
		return rs;
	}

	/**
	 * Besides returning the list for the group, each resource goes into the cache; loadCache never
	 * sets resources directly, so this is how getAllRSs and getRSsForRG see the sample resources.
	 */
	private Vector loadRG1RSs(SCMRG rg) {

		Vector rss = new Vector();

		// we cheat and put the rses in the cache too
		SCMRS rs1 = loadRG1RS1(rg);
		rss.addElement(rs1);
		cache.addRS(rs1);

		SCMRS rsb = loadRG1RS1b(rg);
		rss.addElement(rsb);
		cache.addRS(rsb);

		SCMRS rs2 = loadRG1RS2(rg);
		rss.addElement(rs2);
		cache.addRS(rs2);

		return rss;
	}

	/**
	 * Scalable sample group: three desired and three maximum primaries over the first three nodes,
	 * with no resources attached.
	 */
	private SCMRG loadRG2() {

		SCMRG rg = new SCMRG("SampleSSRG1");
		rg.setDescription("*SSRG** My Cute Little Scalable Service RG #1");
		rg.setMode("SCALABLE");
		rg.setMaxPrim(3);
		rg.setDesiredPrim(3);
		rg.setAutoFB(false);
		Vector nodes = new Vector();
		nodes.addElement("samplenode-1.example");
		nodes.addElement("samplenode-2.example");
		nodes.addElement("samplenode-3.example");
		rg.setNodeList(nodes);
		rg.setRGDeps(null);
		
		rg.setGRUs(true);

		return rg;
	}

	/**
	 * SampleFORG1 is built first, and building it adds its resources to the cache as a side
	 * effect.
	 */
	private Vector loadRGs() {
		Vector rgvec = new Vector();
		rgvec.addElement(loadRG1());
		rgvec.addElement(loadRG2());
		return rgvec;
	}

	/**
	 * The order here, logical hostname, shared address, Oracle listener, Netscape, is the order
	 * getAllRTs returns after loading.
	 */
	private Vector loadRTs() {
		Vector rts = new Vector();

		rts.addElement(loadLHRT());
		rts.addElement(loadSART());
		rts.addElement(loadOLRT());
		rts.addElement(loadNSRT());

		return rts;

	}

	/**
	 * Shared-address type: reuses the logical-host non-extension properties, but its extension
	 * properties add AUXNODELIST. Each getter call builds a new vector, so this type and the
	 * logical-hostname type hold separate lists.
	 */
	private SCMRT loadSART() {

	    SCMRT rt = new SCMRT(RGMCONST.SUNW_SHAREDADDRESS);

	    Vector pds = getLogicalHostPDProps();

	    Vector exts = getSharedAddressExtProps();

	    rt.setDescription(Translator.localize("shared address description"));
	    rt.setFailoverOnly(true);
	    rt.setVersion("1.0");
	    rt.setPDProperties(pds);
	    rt.setExtProperties(exts);

	    return rt;
	  }


	/**
	 * Returns 0 when the cache has no node list yet, e.g. before loadCache, rather than failing;
	 * otherwise returns the cached list's size.
	 */
	public int numClusterNodes() {
		Vector nodes = cache.getNodes();
		if (null == nodes)
			return 0;
		return nodes.size();
	}

}
