/*
 * Reads cluster data from an agent module and sends commands to it, all through SMRawDataRequest.
 * Each public call first stores the host, port, module name and request handle in shared fields
 * via setConsoleParam. The URL builders, the retry loops and the clean methods read those fields
 * later, so they act on whichever connection was set last. Reads build one URL per column under a
 * node, fetch them all in one getURLValue call, and split each returned list string into a Vector.
 * Commands write an op code to a group's create node, retry that write if needed, then poll the
 * group's status node until it holds a value, and clear it.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

import com.sun.scm.admin.GUI.data.symon.util.SCLIBErrorCodes;
import com.sun.scm.admin.GUI.data.symon.util.SCLIBException;
import com.sun.scm.util.ERROR_CODES;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRawDataResponseAdapter;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Extends the response adapter so the instance can be passed as the callback for asynchronous
 * sets. getURLResponse is overridden empty, and setURLResponse only logs.
 */
public class SCDataConnMgr extends SMRawDataResponseAdapter
                            implements SCDataConnMgrIfc {

    /**
     * Shared instance, created on the first getDataConnMgr call.
     */
    private static SCDataConnMgr dataMgr = null;
    /**
     * Handle from the last setConsoleParam call. Private helpers that take no handle use this one,
     * so some public entry point must have run before they do.
     */
    private SMRawDataRequest req = null;
    private String hostName;
    private int agentPort;
    private String moduleName;
    /**
     * Maps SCRequest.getKey() to the SCRequest itself. setAsyncCmd fills it, and setURLResponse
     * looks responses up in it.
     */
    private Hashtable reqTable = new Hashtable(10);

    protected SCDataConnMgr() {
    }

    /**
     * Writes an empty op code to both the create node and the status node of the group. Host, port
     * and module come from the last setConsoleParam. An SMAPIException from either write is logged
     * and swallowed.
     */
    private void cleanCommumnication (String rgNode) {
        Vector dataVect;
        dataVect = getDataVect("");
        try {
            Vector createNodeUrlVect = getCreateNodeUrlVect(rgNode);
            Vector statusNodeUrlVect = getStatusNodeUrlVect(rgNode);
            req.setURLValue(createNodeUrlVect, dataVect);
            req.setURLValue(statusNodeUrlVect, dataVect);
        }
        catch(SMAPIException e) {
            debugUtil.print_msg("cleanCommumnication:SMAPIException:" +
                e.getMessage());
        }
    }

    public void cleanFORGCommunication() {
        cleanCommumnication(SCDataConnOptions.foRGNode);
    }

    public void cleanSSRGCommunication() {
        cleanCommumnication(SCDataConnOptions.ssRGNode);
    }

    /**
     * Base URL holding only host, port and module, with the other parts empty. The five-argument
     * createURL overload adds the node and column to it.
     */
    private String createBaseUrl () throws SMAPIException {
        return SMRawDataRequest.createURL(
                hostName,  agentPort, moduleName, "", null, "", true, "", "");
    }

    /**
     * Retries a synchronous set up to SETTryCount times. A false result or a
     * GENERIC_DATAREQUEST_ERROR sleeps SETSleepTime and tries again, while any other reason code
     * is rethrown at once. Example with a count of 3: false, generic error, true returns true on
     * the third try, and three falses return false.
     */
    private boolean doSetSyncLoop (Vector urlVect, Vector dataVect)
    throws SMAPIException {
        boolean result = false;
        for(int i=0; i < SCDataConnOptions.SETTryCount; i++) {
            debugUtil.print_msg("doSetSyncLoop(): trying to setURLValue for the " +
                i + " time.");
            try {
                result = req.setURLValue(urlVect, dataVect);
            }
            catch(SMAPIException e) {
                debugUtil.print_msg("doSetSyncLoop():SMAPIException:   "+e.getMessage());
                // In the generic-error branch, continue skips the result check below, so result
                // keeps the value from the previous attempt.
                if(e.getReasonCode() == e.GENERIC_DATAREQUEST_ERROR ) {
                    try {
                        // An interrupt only ends this one sleep, and the loop still uses all its
                        // attempts.
                        Thread.sleep(SCDataConnOptions.SETSleepTime);
                    } catch (InterruptedException ie) {
                        debugUtil.print_msg("InterruptedException: "+ie.getMessage());
                    }
                    continue;
                }
                else {
                    debugUtil.print_msg("doSetSyncLoop():SMAPIException -- unknown reason: "+e.getMessage());
                    throw e;
                }
            }
            if(result) {
                return result;
            } else {
                try {
                    Thread.sleep(SCDataConnOptions.SETSleepTime);
                } catch (InterruptedException ie) {
                    debugUtil.print_msg("InterruptedException: "+ie.getMessage());
                }
            }
        }
        debugUtil.print_msg("Set call attempts were not successfull.");
        return result;
    }

    /**
     * Single column clNodeName of node clNode, with no condition.
     */
    public Vector getClusterNodeNames(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        return getColumn(hostName, port, moduleName, req,
                    SCDataConnOptions.clNode, SCDataConnOptions.clNodeName, null);
    }

    /**
     * Reads one column, optionally filtered by propCond. Only the first element of the first
     * response entry is used: an StString holding a list string that decomposeList splits into the
     * returned Vector. A null or empty response throws SCLIBException NO_DATA, and a null handle
     * throws SMAPIException.
     */
    private Vector getColumn (String hostName, int port, String moduleName,
            SMRawDataRequest req, String nodeName, String propName, String propCond)
            throws  SCLIBException, SMAPIException {

        if(req == null) {
            debugUtil.print_msg("SCDataConnMgr.getColumn(): request handle is null.");
            throw new SMAPIException("SCDataConnMgr.getColumn(): Request handle is null.");
        }
        // Must come before the URL is built, because createBaseUrl reads the host, port and module
        // fields set here.
        setConsoleParam(hostName, port, moduleName, req);
        Vector urlVect = getColumnUrlVect(nodeName, propName, propCond);
        Vector result = req.getURLValue(urlVect);
        if(result != null && ( result.size() != 0 ) ) {
            Vector vect = (Vector)result.elementAt(0);
            StString stStr = (StString)vect.elementAt(0);
            String tclList = stStr.toString();
            Vector data = new Vector();
            UcListUtil.decomposeList(tclList, data);
            if(data != null) {
                return data;
            } else {
                throw new SCLIBException(SCLIBErrorCodes.NO_DATA,
                        "SCDataConnMgr.getColumn(): no data retrieved from tcl list.");
            }
        } else {
            throw new SCLIBException(SCLIBErrorCodes.NO_DATA,
                    "SCDataConnMgr.getColumn(): getURL() returned no data.");
        }
    }

    /**
     * Returns a one-URL Vector. condVal is passed as the last createURL argument, and callers pass
     * null when there is no condition.
     */
    private Vector getColumnUrlVect(String nodeName, String colName, String condVal)
        throws SMAPIException {
        String url = SMRawDataRequest.createURL(createBaseUrl(),
            nodeName, colName, null, condVal);
        Vector urlVect = new Vector();
        urlVect.addElement(url);
        return urlVect;
    }

    /**
     * Builds one URL per column name and sends all of them in one getURLValue call. Each response
     * entry is decomposed into its own Vector, kept in response order. For getFORGs, two column
     * names give a result of two lists. A null entry throws NULL_COLUMN with its index, and an
     * empty response throws NO_DATA.
     */
    private Vector getColumns(String hostName, int port, String moduleName,
            SMRawDataRequest req, String nodeName, Vector colNames)
    throws  SCLIBException, SMAPIException {
        if(req == null) {
            debugUtil.print_msg("SCDataConnMgr.getColumns(): request handle is null.");
            throw new SMAPIException("SCDataConnMgr.getColumns(): Request handle is null.");
        }
        setConsoleParam(hostName, port, moduleName, req);
        Vector urlVect = getColumnsUrlVect(nodeName, colNames);
        Vector result = req.getURLValue(urlVect);
        if(result != null && ( result.size() != 0 ) ) {
            int resultSize = result.size();
            Vector data = new Vector(resultSize);
            for(int i=0; i < resultSize; i++) {
                Vector vect = (Vector)result.elementAt(i);
                if(vect != null) {
                    StString stStr = (StString)vect.elementAt(0);
                    String tclList = stStr.toString();
                    Vector colData = new Vector();
                    UcListUtil.decomposeList(tclList, colData);
                    if(colData != null) {
                        data.addElement(colData);
                    } else {
                            throw new SCLIBException(SCLIBErrorCodes.NO_DATA,
                            "SCDataConnMgr.getColumns(): no data retrieved from tcl list.");
                    }
                } else {
                    throw new SCLIBException(SCLIBErrorCodes.NULL_COLUMN,
                        "SCDataConnMgr.getColumns(): getURL() returned null for column "+i+".");
                }
            }
            return data;
        } else {
            throw new SCLIBException(SCLIBErrorCodes.NO_DATA,
                "SCDataConnMgr.getColumns(): getURL() returned no data.");
        }
    }

    /**
     * Returns null, not an empty Vector, for a null node or a null or empty list of column names.
     */
    private Vector getColumnsUrlVect(String nodeName, Vector colNames)
        throws SMAPIException {
        if((nodeName == null) || (colNames == null) || (colNames.size() == 0)) {
            return null;
        }
        // The base URL is built once and reused for every column.
        String baseUrl = createBaseUrl();
        int colNamesSize = colNames.size();
        Vector urlVect = new Vector(colNamesSize);
        for(int i=0; i < colNamesSize; i++) {
            String url = SMRawDataRequest.createURL(baseUrl,
                nodeName, (String)colNames.elementAt(i), null, null);
            urlVect.addElement(url);
        }
        return urlVect;
    }

    /**
     * URL of the group's createNodeName column, with "" and "0" as the last two createURL
     * arguments. It has the same shape as the status node URL.
     */
    private Vector getCreateNodeUrlVect(String rgNode) throws SMAPIException {
        String url = SMRawDataRequest.createURL(
            createBaseUrl(), rgNode, SCDataConnOptions.createNodeName, "", "0");
        Vector urlVect = new Vector();
        urlVect.addElement(url);
        return urlVect;
    }

    private String getCreateNodeValue (String rgNode) throws SMAPIException {
        return getScalarNodeValue(getCreateNodeUrlVect(rgNode));
    }

    public static SCDataConnMgr getDataConnMgr() {
        if(dataMgr == null) {
            dataMgr = new SCDataConnMgr();
        }
        return dataMgr;
    }

    /**
     * Wraps the op code as an StString in a one-element Vector, which is itself placed in a
     * one-element outer Vector. This matches the one-URL vectors it is sent with. The clean and
     * reset paths pass an empty string here.
     */
    private  Vector getDataVect (String opCode) {
        Vector urlValPair = new Vector(1);
        Vector val = new Vector(1);
        val.addElement(new StString(opCode));
        urlValPair.addElement(val);
        return urlValPair;
    }

    /**
     * Status columns from get_rg_stats, read from foRGStatNode in one request.
     */
    public Vector getFORGStatus(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = SCDataConnOptions.get_rg_stats();
        return getColumns(hostName, port, moduleName, req,
                SCDataConnOptions.foRGStatNode, columns);
    }

    /**
     * Reads the name and prims columns of foRGPropNode. The result holds two lists, in that order.
     */
    public Vector getFORGs(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = new Vector(2);
        columns.addElement(SCDataConnOptions.rgName);
        columns.addElement(SCDataConnOptions.rgPrims);
        return getColumns(hostName, port, moduleName, req,
                SCDataConnOptions.foRGPropNode, columns);
    }

    /**
     * Reads three columns of rtRsNode: resource name, its group name and rtRsRList.
     */
    public Vector getRSforALLRGs(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = new Vector(3);
        columns.addElement(SCDataConnOptions.rtRsName);
        columns.addElement(SCDataConnOptions.rtRsRgName);
        columns.addElement(SCDataConnOptions.rtRsRList);

        return getColumns(hostName, port, moduleName, req,
                    SCDataConnOptions.rtRsNode, columns);
    }

    /**
     * Reads the group name and resource list columns of foRGPropNode.
     */
    public Vector getRSforFORG(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
            Vector columns = new Vector(2);
            columns.addElement(SCDataConnOptions.rgName);
            columns.addElement(SCDataConnOptions.rgRsList);

            return getColumns(hostName, port, moduleName, req, 
                        SCDataConnOptions.foRGPropNode, columns);
    }

    /**
     * Same two columns as getRSforFORG, read from ssRGPropNode.
     */
    public Vector getRSforSSRG(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = new Vector(2);
        columns.addElement(SCDataConnOptions.rgName);
        columns.addElement(SCDataConnOptions.rgRsList);

        return getColumns(hostName, port, moduleName, req, 
                    SCDataConnOptions.ssRGPropNode, columns);
    }

    /**
     * All columns from get_rt_param_props, read from rtParamNode in one getURLValue call.
     */
    public Vector getRTParams(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = SCDataConnOptions.get_rt_param_props();
        return getColumns(hostName, port, moduleName, req, 
                SCDataConnOptions.rtParamNode, columns);
    }

    /**
     * Reads the same columns as getRTParams, but with one getColumn request each. The first column
     * that fails throws, and the columns already read are discarded.
     */
    private Vector getRTParamsByColumn(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = SCDataConnOptions.get_rt_param_props();
        Vector data = new Vector();
        Vector colData = null;
        int columnSize = columns.size();
        String colName;
        for(int i=0; i < columnSize; i++) {
            colName = (String)columns.elementAt(i);
            colData = getColumn(hostName, port, moduleName, req,
                        SCDataConnOptions.rtParamNode, colName, null);
            data.addElement(colData);
        }
        return data;
    }

    /**
     * Columns from get_rts, read from rtPropNode.
     */
    public Vector getRTs(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = SCDataConnOptions.get_rts();
        return getColumns(hostName, port, moduleName, req, 
                SCDataConnOptions.rtPropNode, columns);
    }

    /**
     * Same columns as getFORGStatus, read from ssRGStatNode.
     */
    public Vector getSSRGStatus(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = SCDataConnOptions.get_rg_stats();
        return getColumns(hostName, port, moduleName, req,
                SCDataConnOptions.ssRGStatNode, columns);
    }

    /**
     * Reads the name and prims columns of ssRGPropNode.
     */
    public Vector getSSRGs(String hostName, int port, String moduleName,
            SMRawDataRequest req)
    throws SCLIBException, SMAPIException {
        Vector columns = new Vector(2);
        columns.addElement(SCDataConnOptions.rgName);
        columns.addElement(SCDataConnOptions.rgPrims);
        return getColumns(hostName, port, moduleName, req, 
                SCDataConnOptions.ssRGPropNode, columns);
    }

    /**
     * Makes up to GETTryCount gets, with no sleep between them. It returns the first value of the
     * first entry as soon as any data comes back, even when that value is empty. It returns null
     * for a null or empty URL list, or when every attempt returned no data. An SMAPIException ends
     * the loop and propagates.
     */
    private String getScalarNodeValue (Vector urlVect) throws SMAPIException {
        if ((urlVect == null) || (urlVect.size() == 0) ) {
            debugUtil.print_msg("getScalarNodeValue(): argument is null "
                    + " or contains no els.");
            return null;
        }
        for(int i=0; i < SCDataConnOptions.GETTryCount; i++) {
            debugUtil.print_msg("getScalarNodeValue():before making sync getURL().");
            Vector result = req.getURLValue(urlVect);
            debugUtil.print_msg("getScalarNodeValue(): getURL() is done.");
            if(result != null && ( result.size() != 0 ) ) {
                Vector firstColumnRslt = (Vector)result.elementAt(0);
                String value = new String(firstColumnRslt.elementAt(0).toString());
                if(value.length() > 0)
                    debugUtil.print_msg("getScalarNodeValue(): value is "+value+".");
                else
                    debugUtil.print_msg("getScalarNodeValue(): value is empty.");
                return value;
            } else {
                debugUtil.print_msg("getScalarNodeValue():getURL() returned no data.");
            }
        }
        return null;
    }

    private Vector getStatusNodeUrlVect(String rgNode) throws SMAPIException {
        String url = SMRawDataRequest.createURL(
                        createBaseUrl(), 
                        rgNode, 
                        SCDataConnOptions.statusNodeName, 
                        "", 
                        "0");
        Vector urlVect = new Vector();
        urlVect.addElement(url);
        return urlVect;
    }

    private String getStatusNodeValue (String rgNode) throws SMAPIException {
        return getScalarNodeValue(getStatusNodeUrlVect(rgNode));
    }

    /**
     * Left empty.
     */
    public synchronized void getURLResponse(
                    SMRequestStatus reqStat, 
                    Vector data, 
                    Object reqId) {
    }

    /**
     * Polls the status node up to GETTryCount times, sleeping GETSleepTime after each empty value.
     * A non-empty value clears the node, then returns ERROR_CODES.OK if it equals cmdSUCCESS, or
     * else throws SCLIBException ERROR with the value as its message. Example with a count of 3:
     * "", "", "" sleeps twice, then clears the node and returns TIMEOUT. No data at all throws
     * NO_DATA at once.
     */
    private int processSetActionsResult (String rgNode, String opCode) 
    throws SCLIBException, SMAPIException {
        Vector dataVect = getDataVect("");
        boolean result = false;
        Vector statusNodeUrlVect = getStatusNodeUrlVect(rgNode);
        for(int i=0; i < SCDataConnOptions.GETTryCount; i++) {
            debugUtil.print_msg("processSetActionsResult(): before making sync getURL().");
            try {
                Vector resVal = req.getURLValue(statusNodeUrlVect);
                debugUtil.print_msg("processSetActionsResult(): getURL() is done.");
                if(resVal != null && ( resVal.size() != 0)) {
                    Vector firstColumnRslt = (Vector)resVal.elementAt(0);
                    String value = new String(firstColumnRslt.elementAt(0).toString());
                    if(value.length() > 0) {
                        debugUtil.print_msg("processSetActionsResult(): "+rgNode+" value is "+value+".");
                        // The node is cleared before the value is compared, so both success and
                        // failure leave the status node empty for the next command.
                        result = req.setURLValue(statusNodeUrlVect, dataVect);
                        if(value.compareTo(SCDataConnOptions.cmdSUCCESS) == 0) {
                            return ERROR_CODES.OK;
                        }
                        throw new SCLIBException(SCLIBErrorCodes.ERROR, value);
                    }
                    else {
                        if(i < (SCDataConnOptions.GETTryCount-1)) {
                            Thread.sleep(SCDataConnOptions.GETSleepTime);
                        } else {
                            result = req.setURLValue(statusNodeUrlVect, dataVect);
                            return ERROR_CODES.TIMEOUT;
                        }
                    }
                } else {
                    throw new SCLIBException(SCLIBErrorCodes.NO_DATA,
                        "SCDataConnMgr.processSetActionsResult():getURL() returned no data.");
                }
            } catch (InterruptedException ie) {
                // An interrupt cuts one wait short but still uses up that attempt.
                debugUtil.print_msg("InterruptedException: "+ie.getMessage());
            }
        }
        // Reached only when GETTryCount is zero or less, since the last pass of the loop always
        // returns or throws. result is then still false, which gives TIMEOUT.
        if(result) return ERROR_CODES.OK;
        else return ERROR_CODES.TIMEOUT;
    }

    /**
     * Sends the op code to the create node asynchronously, passing this as the callback and scr as
     * the request id. scr goes into reqTable before the send, so setURLResponse can find it. A
     * null handle returns without action. Reason code 2 and GENERIC_DATAREQUEST_ERROR are logged.
     * Any other SMAPIException is rethrown to the outer catch, which also only logs it.
     */
    public synchronized void setAsyncCmd(String hostName, int port, String moduleName, 
            SMRawDataRequest req, String node, String opCode) {
        if(req != null) {
            setConsoleParam(hostName, port, moduleName, req);
        } else {
            debugUtil.print_msg("setAsyncCmd(): request handle is null.");
            return; 
        }
        try {
            Vector urlVect = getCreateNodeUrlVect(node);
            Vector dataVect = getDataVect(opCode);
            SCRequest scr = new SCRequest(node, opCode);
            Integer reqId = scr.getKey();
            reqTable.put(reqId, scr);
            try {
                req.setURLValue(urlVect, dataVect, this, scr);
                debugUtil.print_msg("setAsyncCmd(): setURL() is done.");
            } catch (SMAPIException e) {
                if(e.getReasonCode() == 2 ) { 
                    debugUtil.print_msg("SMAPIException:   "+e.getMessage());
                    return;
                } else {
                    debugUtil.print_msg("SMAPIException:   "+e.getMessage());
                    if(e.getReasonCode() != e.GENERIC_DATAREQUEST_ERROR ) { 
                        throw e;
                    }           
                }           
            }           
        } catch (SMAPIException e) {
            debugUtil.print_msg("SMAPIException:   "+e.getMessage());
        }           
    }           

    /**
     * Sends a command synchronously. It writes the op code once, falls back to doSetSyncLoop if
     * that returns false, then waits for the outcome in processSetActionsResult. An SCLIBException
     * from that wait passes straight to the caller.
     */
    private int setCmd(String hostName, int port, String moduleName, 
            SMRawDataRequest req, String rgNode, String opCode) 
    throws SCMException, SCLIBException, SMAPIException {
        if(req == null) {
            throw new SMAPIException(Translator.localize("SCDataConnMgr.setCmd(): Request handle is null."));
        } 
        setConsoleParam(hostName, port, moduleName, req);
        // Diagnostic logging only. Its SMAPIException is swallowed, so it cannot stop the command.
        showCreateAndStatusValues(rgNode);
        Vector urlVect = null;
        Vector dataVect = null;
        try {
            urlVect = getCreateNodeUrlVect(rgNode);
            dataVect = getDataVect(opCode);
            debugUtil.print_msg("setCmd(): before making sync setURL call for cmd:"+opCode+".");
            boolean result = req.setURLValue(urlVect, dataVect);
            debugUtil.print_msg("setCmd(): setURL() is done, result is "+result+".");
               showCreateAndStatusValues(rgNode);
               if(!result) {
                   result = doSetSyncLoop(urlVect, dataVect);
            }
            // A generic SMAPIException raised inside processSetActionsResult also lands in the
            // catch below, which writes the command again.
            if(result) {
                return processSetActionsResult(rgNode, opCode);
            } else {
                throw new SCMException("SCDataConnMgr.setCmd(): no communication.");
            }
        } catch (SMAPIException e) {
            debugUtil.print_msg("setCmd():SMAPIException in setURLValue(...): "+e.getMessage());
            showCreateAndStatusValues(rgNode);
            // Only GENERIC_DATAREQUEST_ERROR leads to a retry. Every other reason code reaches the
            // caller unchanged.
            if(e.getReasonCode() != e.GENERIC_DATAREQUEST_ERROR ) { 
                debugUtil.print_msg("setCmd():SMAPIException in setURLValue(...): "+
                    "reason is not GENERIC_DATAREQUEST_ERROR -- rethrow...");
                throw e;
            } else {
                // These are still null when createURL failed before they were assigned, and then
                // there is nothing to retry.
                if((urlVect != null) && (dataVect != null)) {
                    debugUtil.print_msg("setCmd(): apparently create node value was not empty -- keep trying...");
                    boolean result = doSetSyncLoop(urlVect, dataVect);
                    if(result) {
                        return processSetActionsResult(rgNode, opCode);
                    } else {
                        throw new SCMException("SCDataConnMgr.setCmd(): no communication.");
                    }
                }
                else {
                    debugUtil.print_msg("setCmd(): urls or data are null ?!");
                        throw new SCMException("SCDataConnMgr.setCmd(): urls or data are null.");
                }
            }
        }
    }

    /**
     * Overwrites the fields shared by every later call. A null host or module name makes new
     * String throw NullPointerException.
     */
    private void setConsoleParam (String hostName, int port, String moduleName, 
            SMRawDataRequest req) {
        agentPort = port;
        this.hostName = new String(hostName);
        this.moduleName = new String(moduleName);
        this.req = req;
    }

    /**
     * Callback for setAsyncCmd. With return code 0 it checks that reqId is an SCRequest listed in
     * reqTable, then logs every returned value. Any other code logs the error code, the message
     * and the exception message.
     */
    public synchronized void setURLResponse(SMRequestStatus reqStat, Vector data, Object reqId) {
        int returnCode = reqStat.getReturnCode();
        if (returnCode == 0) {
            SCRequest r = null;
            if(reqId instanceof SCRequest) {
                r = (SCRequest)reqId;
            } else {
                debugUtil.print_msg("setURLResponse(): invalid request id specified.");
                return; 
            }
            // Hashtable.contains searches values, not keys. The values are the SCRequest objects
            // themselves, so this matches on the request object.
            if(reqTable.contains(r)) {
                debugUtil.print_msg("setURLResponse(): got response for request "+r+".");  
                for(int i=0; i < data.size(); i++) {
                    debugUtil.print_msg("setURLResponse(): data size is "+data.size()+".");
                    Vector v = (Vector)data.elementAt(i);
                    debugUtil.print_msg("setURLResponse(): number of elements in "+i+
                        "th vector is "+v.size()+".");
                    for(int j=0; j < v.size(); j++) {
                        debugUtil.print_msg("setURLResponse(): value in el ("+
                            i+","+j+") is "+v.elementAt(j)+".");
                    }
                }
            } else {
                debugUtil.print_msg("setURLResponse(): request "+r+
                    "is not listed in the request table.");
            }
        } else {
            debugUtil.print_msg("setURLResponse(): setURLValue() failed: \n" +
                            " Error code = " + returnCode +
                            "; Message text = " + reqStat.getMessageText() +
                            "\nException = " + reqStat.getException().getMessage());
        }
    }

       /**
        * Reads and logs the create and status values of the group without changing them. Each read
        * goes through getScalarNodeValue, so a value can be null after failed gets.
        */
       private void showCreateAndStatusValues(String rgNode) {
        try {
            String cv = getCreateNodeValue(rgNode);
            debugUtil.print_msg("setCmd(): create node value for "+ rgNode +" is "+
                cv+".");
            String sv = getStatusNodeValue(rgNode);
            debugUtil.print_msg("setCmd(): status node value for "+ rgNode +" is "+
                sv+".");
        }
        catch(SMAPIException e) {
            debugUtil.print_msg("cleanCommumnication:SMAPIException:" +
                    e.getMessage());
        }
       }

    /**
     * Runs setCmd on foRGNode, then logs the node values once more before returning the status.
     */
    public int updateFORG(String hostName, int port, String moduleName, 
            SMRawDataRequest req, String opCode) 
    throws SCMException, SCLIBException, SMAPIException {
        int status = setCmd(hostName, port, moduleName, req,
                SCDataConnOptions.foRGNode, opCode);
        debugUtil.print_msg("updateFORG: after setCmd() is done --");
        showCreateAndStatusValues(SCDataConnOptions.foRGNode);
        return status;
    }
    
    /**
     * Same as updateFORG, for ssRGNode, but without the logging afterwards.
     */
    public int updateSSRG(String hostName, int port, String moduleName,
            SMRawDataRequest req, String opCode)
    throws SCMException, SCLIBException, SMAPIException {
        int status = setCmd(hostName, port, moduleName, req,
                SCDataConnOptions.ssRGNode, opCode);
        return status;
    }
}
