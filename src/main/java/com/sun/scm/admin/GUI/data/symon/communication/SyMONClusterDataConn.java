package com.sun.scm.admin.GUI.data.symon.communication;

import com.sun.scm.admin.GUI.data.scm.ClusterDataConnIfc;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.scm.SCMRT;
import com.sun.scm.admin.GUI.data.symon.util.SCLIBException;
import com.sun.scm.util.ERROR_CODES;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.debugUtil;
import com.sun.scm.util.vectUtil;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Cluster data connection that talks to the cluster through the SCDataConnMgr
 * using a Client API handle, and keeps the results in the shared SCMCache.
 */
public class SyMONClusterDataConn implements ClusterDataConnIfc {

	private int agentPort;

	private String agentHost;

	private String moduleName;

	private com.sun.symon.base.client.SMRawDataRequest clientAPIHandle;

	/**
	 * Both retry counters are reset at the start of each create call, so they count attempts
	 * within one call only.
	 */
	private int createNewRGRetryCounter = 0;

	private int createNewRSRetryCounter = 0;

	// a local cached copy of the cluster
	private SCMCache cache;

	private SCDataConnMgr dataConnMgr;

	/**
	 * Primary constructor
	 * @param agentPort the port number the agent is down at 
	 * @param agentHost the name of the local cluster host
	 * @param moduleName the name of the module we're expecting
	 * @param clientAPIHandle the Client API handle to initiate communications
	 */
	public SyMONClusterDataConn(int agentPort, String agentHost, String moduleName, com.sun.symon.base.client.SMRawDataRequest clientAPIHandle) {

		setAgentPort(agentPort);
		setAgentHost(agentHost);
		setModuleName(moduleName);
		setClientAPIHandle(clientAPIHandle);

		// The manager and cache come from static accessors rather than being created here.
		dataConnMgr = SCDataConnMgr.getDataConnMgr();
		cache = SCMCache.getCache();
	}

	/**
	 * create a new resource group
	 * @param rg an SCMRG object
	 * @exception SCMException when the cluster is unable to complete this operation
	 */
	public String createNewRG(SCMRG rg) throws SCMException {

		if (rg == null) {
			throw new SCMException("SyMONClusterDataConn.createNewRG() resource group undefined.");
		}

		int status;
		boolean cannedFirstTime = false;
		boolean done = false;

		// result starts as the command text. On success it is returned unchanged unless an earlier
		// attempt timed out, in which case the timeout message is returned.
		String cmd = rg.scrgadmCreateRG();
		String result = cmd;

		createNewRGRetryCounter = 0;

		// The counter is tested before it is incremented, so at most createNewRGMaxRetries
		// attempts run. Any status other than OK sends the same command again.
		while (createNewRGRetryCounter++ < SCDataConnOptions.createNewRGMaxRetries && (!done)) {
			try {
				status = dataConnMgr.updateFORG(agentHost, agentPort, moduleName, clientAPIHandle, cmd);
				// 0 means success, -3 a timeout; anything else is retried
				switch (status) {
					case ERROR_CODES.OK :
						done = true;
						// The cache is updated only after the cluster reports success.
						cache.addRG(rg);
						break;
					case ERROR_CODES.TIMEOUT :
						result = "Timeout trying to create new resource group.";
				}
			}

			catch (SCMException e) {
				result = e.getMessage();
				debugUtil.print_msg("SyMONClusterDataConn.createNewRG(): SCMException: " + result);
				// The first SCMException calls cleanFORGCommunication and retries. A second one
				// within the same call is rethrown.
				if (!cannedFirstTime) {
					dataConnMgr.cleanFORGCommunication();
					cannedFirstTime = true;
				} else {
					throw e;
				}
			}

			catch (SCLIBException e) {
				result = e.getMessage();
				debugUtil.print_msg("SyMONClusterDataConn.createNewRG(): SCLIBException: " + result);
				throw new SCMException(result);
			}

			catch (com.sun.symon.base.client.SMAPIException e) {
				result = e.getMessage();
				debugUtil.print_msg("SyMONClusterDataConn.createNewRG(): SCLIBException: " + result);
				throw new SCMException(result);
			}
		}

		// Once the attempts run out, the thrown message is the last timeout or exception message,
		// or the command text if every attempt returned some other status.
		if (!done) {
			throw new SCMException(result);
		}

		// else fall straight through
		return result;
	}

	/**
	 * create a new resource in the cluster
	 * @param res an instance of an SCMRS class
	 * @exception SCMException when the cluster is unable to complete the operation
	 */
	public String createNewRS(SCMRS res) throws SCMException {

		if (res == null) {
			throw new SCMException("SyMONClusterDataConn.createNewRS() resource undefined.");
		}

		int status;
		boolean cannedFirstTime = false;
		boolean done = false;

		String cmd = res.scrgadmCreateRS();
		String result = cmd;

		createNewRSRetryCounter = 0;

		// This follows the same retry rules as createNewRG with its own limit, and it also sends
		// the command through updateFORG.
		while (createNewRSRetryCounter++ < SCDataConnOptions.createNewRSMaxRetries && (!done)) {
			try {
				status = dataConnMgr.updateFORG(agentHost, agentPort, moduleName, clientAPIHandle, cmd);
				// 0 means success, -3 a timeout; anything else is retried
				switch (status) {
					case ERROR_CODES.OK :
						done = true;
						// The resource enters the cache only after the cluster reports success.
						cache.addRS(res);
						break;
					case ERROR_CODES.TIMEOUT :
						result = "Timeout trying to create new resource.";
				}
			}

			catch (SCMException e) {
				result = e.getMessage();
				if (!cannedFirstTime) {
					dataConnMgr.cleanFORGCommunication();
					cannedFirstTime = true;
				} else {
					throw e;
				}
			}

			catch (SCLIBException e) {
				result = e.getMessage();
				throw new SCMException(result);
			}

			catch (com.sun.symon.base.client.SMAPIException e) {
				result = e.getMessage();
				throw new SCMException(result);
			}
		}

		if (!done) {
			throw new SCMException(result);
		}

		// else fall straight through
		return result;
	}

	/**
	 * return all the resource groups defined for the cluster
	 * @return Vector of SCMRGs
	 */
	public Vector getAllRGs() {
		return cache.getRGs();
	}

	/**
	 * return all the resources defined for the cluster
	 * @return the vector of SCMRS(s) in the cluster
	 */
	public Vector getAllRSs() {
		return cache.getRSs();
	}

	/**
	 * return all the resource types defined for the cluster
	 * @return the vector of SCMRT(s) in the cluster
	 */
	public Vector getAllRTs() {
		return cache.getRTs();
	}

	/**
	 * return the current list of the nodes in the cluster
	 * @return Vector of String(s) that are the node names in the cluster
	 */
	public Vector getClusterNodeNames() {
		return cache.getNodes();
	}

	/**
	 * return the instance of an SCMRG bearing the name passed into the method
	 * @param rgName the name of the RG we're looking to choose
	 * @return null if not found, or the instance if found
	 */
	public SCMRG getRGbyName(String rgName) {
		// This reads only the cache, not the cluster.
		return SCMDataUtils.SCMRGbyNameFromVector(cache.getRGs(), rgName);
	}

	/**
	 * return all the resources for the given RG
	 * @param rg the resource group the caller is interested in
	 * @return Vector of SCMRS(s) that belong to the indicated group (may be empty)
	 */
	public Vector getRSsForRG(SCMRG rg) {

		// A null rg, or no cached resources, gives an empty vector. Each cached resource must have
		// a non-null RG name.
		Vector retvect = new Vector();

		if (rg != null) {
			Vector rss = cache.getRSs();

			if (rss != null) {
				String rname = rg.getName();
				Enumeration rse = rss.elements();
				while (rse.hasMoreElements()) {
					SCMRS rs = (SCMRS) rse.nextElement();
					if (rs.getRGName().equals(rname)) {
						retvect.addElement(rs);
					}
				}
			}
		}

		return retvect;
	}

	/**
	 * return the list of all RSs that display the name provided as their RTName
	 * @param rtName the name of the RT being searched for
	 * @return the Vector of SCMRS(s) found
	 */
	public Vector getRSsForRTName(String rtName) {
		return cache.getRSbyRTName(rtName);
	}

	/**
	 * return the resource type based on the name passed in
	 * @param rtName the name of the RT we're trying to locate in the list of resource types
	 * @return null if not found or !null when found
	 */
	public SCMRT getRTbyName(String rtName) {
		return SCMDataUtils.SCMRTbyNameFromVector(cache.getRTs(), rtName);
	}

	/**
	 * fetch the raw RT parameters from the cluster
	 * @return a Vector of raw data to be xlated for RTs
	 * @throws com.sun.scm.admin.GUI.data.symon.util.SCLIBException on a library error
	 * @throws com.sun.symon.base.client.SMAPIException on an error in the client API
	 */
	private Vector getRawProps() throws SCLIBException, com.sun.symon.base.client.SMAPIException {

		return dataConnMgr.getRTParams(agentHost, agentPort, moduleName, clientAPIHandle);
	}

	/**
	 * fetch the raw RTs from the cluster
	 * @return a Vector of raw data to be xlated for RTs
	 * @throws com.sun.scm.admin.GUI.data.symon.util.SCLIBException on a library error
	 * @throws com.sun.symon.base.client.SMAPIException on an error in the client API
	 */
	private Vector getRawRTs() throws SCLIBException, com.sun.symon.base.client.SMAPIException {

		return dataConnMgr.getRTs(agentHost, agentPort, moduleName, clientAPIHandle);
	}

	/**
	 * load up the cache with latest info from the cluster where it is needed
	 * this is the NORMAL upload call
	 * @exception SCMException when the cluster is unable to complete this operation
	 */
	public void loadCache() throws SCMException {
		loadCache(false);
	}

	/**
	 * load up the cache with latest info from the cluster
	 * @param forceAll flag indicating whether we should restart caching from scratch
	 * @exception SCMException when the cluster is unable to complete this operation
	 */
	public void loadCache(boolean forceAll) throws SCMException {
		// Order matters. loadRSs resolves RT and RG names through this object, which reads the
		// cache, so RTs and RGs must be stored before resources are loaded.
		if (forceAll) {
			cache.setNodes(loadClusterNodeNames());
			cache.setRTs(loadRTs());
			cache.setRGs(loadRGs());
			cache.setRSs(loadRSs());
		} else {
			// Only the parts the cache reports as needed are refetched, in the same order as the
			// full reload.
			if (cache.needsNodes()) {
				cache.setNodes(loadClusterNodeNames());
			}
			if (cache.needsRTs()) {
				cache.setRTs(loadRTs());
			}
			if (cache.needsRGs()) {
				cache.setRGs(loadRGs());
			}
			if (cache.needsRSs()) {
				cache.setRSs(loadRSs());
			}
		}
	}

	/**
	 * Returns a vector containing names of all available nodes in cluster.
	 *
	 * @exception SCMException when something goes wrong in the cluster
	 * @return the cluster node names
	 */
	public Vector loadClusterNodeNames() throws SCMException {

		Vector retval = null;

		try {
			retval = dataConnMgr.getClusterNodeNames(agentHost, agentPort, moduleName, clientAPIHandle);
		}

		catch (SCLIBException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		catch (com.sun.symon.base.client.SMAPIException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		return retval;
	}

	/**
	 * return all the RGs available in the cluster
	 * @exception SCMException when the cluster is unable to complete this operation
	 */
	private Vector loadRGs() throws SCMException {

		// Failover groups come first in the combined vector, then scalable ones.
		return vectUtil.combineVectors(loadXXRGs("FAILOVER"), loadXXRGs("SCALABLE"));
	}

	/**
	 * return all resources in the cluster
	 * @return a Vector of all the resources in the cluster
	 */
	private Vector loadRSs() throws SCMException {

		Vector retval = null;

		try {
			// Passing this lets the translator resolve RT and RG names against the cache.
			retval = SCDataConnXlator.rawRSsToRSVector(dataConnMgr.getRSforALLRGs(agentHost, agentPort, moduleName, clientAPIHandle), this);
		}

		catch (SCMException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		catch (SCLIBException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		catch (com.sun.symon.base.client.SMAPIException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		return retval;
	}

	/**
	 * return all the RTs available in the cluster
	 * @exception SCMException when the cluster is unable to complete this operation
	 * @return a Vector of all the available RTs
	 */
	private Vector loadRTs() throws SCMException {

		Vector retval = null;
		Vector rawrtvect = null;
		Vector rawprop = null;

		// The RTs are translated before their properties are fetched. If either fetch fails an
		// SCMException is thrown before setRTs runs, so the cache keeps its previous RTs.
		try {
			rawrtvect = getRawRTs();
			retval = SCDataConnXlator.rawRTsToRTVector(rawrtvect);
			rawprop = getRawProps();
		}

		catch (SCLIBException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		catch (com.sun.symon.base.client.SMAPIException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		// Properties are attached to each RT before the scalable test runs on it.
		SCDataConnXlator.applyRawPropstoRTs(retval, rawprop);
		SCDataConnXlator.testRTsForScalable(retval);
		return retval;
	}

	/**
	 * return all the RGs available in the cluster
	 * @param rgType is the flag for the type of resource to go looking for
	 * @exception SCMException when the cluster is unable to complete this operation
	 * @return a Vector of all the RGs that can be found for the given type
	 */
	private Vector loadXXRGs(String rgType) throws SCMException {

		Vector retval = null;
		Vector rawrgvect = null;

		try {
			// Any rgType other than "FAILOVER" fetches the scalable groups.
			if (rgType.equals("FAILOVER")) {
				rawrgvect = dataConnMgr.getFORGs(agentHost, agentPort, moduleName, clientAPIHandle);
				retval = SCDataConnXlator.rawRGsToRGVector(rawrgvect, "FAILOVER");
			} else {
				rawrgvect = dataConnMgr.getSSRGs(agentHost, agentPort, moduleName, clientAPIHandle);
				retval = SCDataConnXlator.rawRGsToRGVector(rawrgvect, "SCALABLE");
			}
		}

		catch (SCLIBException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		catch (com.sun.symon.base.client.SMAPIException e) {
			String result = e.getMessage();
			throw new SCMException(result);
		}

		return retval;
	}

	/**
	 * return the number of nodes in the cluster
	 */
	public int numClusterNodes() {

		Vector nodes = cache.getNodes();
		// Nodes that have not been loaded count as zero.
		if (nodes == null)
			return 0;
		else
			return nodes.size();
	}

	/**
	 * a setter for the agent host data member
	 * @param agentHost the value for the corr data member
	 */
	public void setAgentHost(String agentHost) {
		this.agentHost = agentHost;
	}

	/**
	 * a setter for the agent port data member
	 * @param agentPort the value for the corr data member
	 */
	public void setAgentPort(int agentPort) {
		this.agentPort = agentPort;
	}

	/**
	 * a setter for the Client API handle data member
	 * @param clientAPIHandle is a pre-existing handle for use in talking to the cluster
	 */
	public void setClientAPIHandle(com.sun.symon.base.client.SMRawDataRequest clientAPIHandle) {
		this.clientAPIHandle = clientAPIHandle;
	}

	/**
	 * a setter for the module name data member
	 * @param moduleName the value for the corr data member
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
}
