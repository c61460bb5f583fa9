/*
 * Contract for a cluster data manager. Reads take a host, port, module name and request handle and
 * return Vectors of column lists for resource groups, resources, resource types and cluster nodes.
 * The update methods send an op code to a group type and return a status code. The clean methods
 * reset that group type's command nodes.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

import com.sun.scm.admin.GUI.data.symon.util.SCLIBException;
import com.sun.scm.util.SCMException;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;

import java.util.Vector;

public interface SCDataConnMgrIfc { 
    /**
     * Takes no connection arguments. The implementation uses the host, module and handle from the
     * last call that took them.
     */
    void cleanFORGCommunication();
    void cleanSSRGCommunication();
    Vector getClusterNodeNames(String hostName, int port, String moduleName, 
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getFORGStatus(String hostName, int port, String moduleName,
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getFORGs(String hostName, int port, String moduleName, 
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getRSforALLRGs(String hostName, int port, String moduleName,
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getRSforFORG(String hostName, int port, String moduleName, 
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getRSforSSRG(String hostName, int port, String moduleName, 
        SMRawDataRequest sc)
        throws SCLIBException, SMAPIException;
    Vector getRTParams(String hostName, int port, String moduleName, 
                SMRawDataRequest sc)
                throws SCLIBException, SMAPIException;
    Vector getRTs(String hostName, int port, String moduleName, 
                    SMRawDataRequest sc)
                    throws SCLIBException, SMAPIException;
    Vector getSSRGStatus(String hostName, int port, String moduleName, 
                SMRawDataRequest sc)
                throws SCLIBException, SMAPIException;
    Vector getSSRGs(String hostName, int port, String moduleName, 
                SMRawDataRequest sc)
                throws SCLIBException, SMAPIException;
    /**
     * In the shown implementation this returns ERROR_CODES.OK or TIMEOUT. A reported failure
     * arrives as an SCLIBException carrying the status text.
     */
    int updateFORG(String hostName, int port, String moduleName, 
                SMRawDataRequest sc, String opCode) 
		    throws com.sun.scm.util.SCMException, SCLIBException, SMAPIException;
    int updateSSRG(String hostName, int port, String moduleName, 
                SMRawDataRequest sc, String opCode) 
		    throws com.sun.scm.util.SCMException, SCLIBException, SMAPIException;
}
