package com.sun.scm.admin.GUI.data.scm;

import com.sun.scm.util.SCMException;

import java.util.Vector;

/**
 * This interface encapsulates all communication with the Cluster framework. It is
 * used by the various components that compose the UI to interact with the cluster.
 * The data returned by these method calls is not necessarily guaranteed to be
 * fresh...the application can choose to load data from the cluster at runtime
 * using these methods, or at startup using the <code>loadCache</code> method
 * to populate a local cache that the UI (only) uses instead of issuing calls that
 * go across the wire to the cluster.
 * 
 */
public interface ClusterDataConnIfc {
    /**
     * This method submits a request to the Cluster framework to create the
     * specified resource group.  It returns as a <code>String</code> an
     * informational message reported by the cluster if the call succeeded,
     * and throws an SCMException if the call failed.
     *
     * <p />
     *
     * This method does not actually result in the creation of the resource
     * group; it merely submits the request to the Cluster framework.
     *
     * @param theRG	an <code>SCMRG</code> which specifies the name and 
     * 			optional properties of the resource group to be 
     * 			created.
     * @return		a <code>String</code> containing an informational
     *			message about the operation.
     * @exception	SCMException if the call failed.
     */
    public abstract String createNewRG(SCMRG theRG) throws SCMException;
    
    /**
     * This method submits a request to the Cluster framework to create the
     * specified resource.  It returns as a <code>String</code> an
     * informational message reported by the cluster if the call succeeded,
     * and throws an SCMException if the call failed.
     *
     * @param theRS	an <code>SCMRS</code> which specifies the name and 
     * 			any properties of the resource to be created.
     * @return		a <code>String</code> containing an informational
     *			message about the operation.
     * @exception	SCMException if the call failed.
     */
    public abstract String createNewRS(SCMRS theRS) throws SCMException;

    /**
     * returns all resource groups configured on the cluster
     *
     * @return a <code>Vector</code> of <code>SCMRG</code>s
     */
    public abstract Vector getAllRGs();
    
    /**
     * returns all resources configured on the cluster
     *
     * @return a <code>Vector</code> of <code>SCMRS</code>s
     */
    public abstract Vector getAllRSs();
    
    /**
     * returns all resource types configured on the cluster
     *
     * @return a <code>Vector</code> of <code>SCMRT</code>s
     */
    public abstract Vector getAllRTs();

    /**
     * Unlike createNewRG, createNewRS and loadCache, none of the getters here declares
     * SCMException, so an implementation that cannot reach the cluster has no checked exception to
     * report it through. Each Vector holds untyped elements that callers must cast.
     */
    public abstract Vector getClusterNodeNames();
    
    /**
     * returns the <code>SCMRG</code> specified by the passed name
     *
     * @param name	<code>String</code> containing the name of a
     *                  resource group.
     * @return a <code>SCMRG</code> for the RG with the passed name
     */
    public abstract SCMRG getRGbyName(String name);

    /**
     * These two select resources by an SCMRG object or by a resource type name, while getRGbyName
     * and getRTbyName look up a single object by a name String.
     */
    public abstract Vector getRSsForRG(SCMRG theRG);
    public abstract Vector getRSsForRTName(String rtName);

    /**
     * returns the <code>SCMRT</code> specified by the passed name
     *
     * @param name given by <code>String</code>
     * @return a <code>SCMRT</code> for the RT with the passed name
     */
    public abstract SCMRT getRTbyName(String name);
    
    /**
     * This method loads the local cache with information that fully
     * describes resource groups, resource types, and resources currently
     * configured on the Cluster framework.
     *
     * <p />
     *
     * If the recursive flag is <code>true</code>, then not only
     * will various level of configuration information on all such
     * resource groups, resource types, and resources  be loaded from the 
     * Cluster into the UI's cache, but all the resource types and all the 
     * resources belonging to each group will be loaded as well.
     *
     * <p />
     *
     * This method throws an <code>SCMException</code> in the event
     * that information cannot be fetched from the Cluster for any reason.
     *
     * @param	recursive	if recursive read is <code>true</code>.
     * @exception	SCMException if the operation fails.
     */
    public abstract void loadCache(boolean recursive) throws SCMException;
    
    /**
     * This overload takes no recursive flag, so how deep it loads is up to the implementation.
     * Callers that need every group's resources loaded as well should call loadCache(true).
     */
    public abstract void loadCache() throws SCMException;

    /**
     * returns the current number of nodes in the cluster
     *
     * @return an <code>int</code>
     */
    public abstract int numClusterNodes();        
}
