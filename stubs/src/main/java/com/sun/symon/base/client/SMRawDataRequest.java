// Stand-in for the Sun Management Center client API's raw data request handle (the
// console's connection to the agents): it keeps the value set at each agent URL and
// answers reads from them.
package com.sun.symon.base.client;

import com.sun.symon.base.server.types.StString;

import java.util.Hashtable;
import java.util.Vector;

public class SMRawDataRequest {

    private Hashtable values = new Hashtable();

    /**
     * Returns the URL of an agent's module, or of a node in it when nodePath
     * is not empty.
     */
    public static String createURL(String agentHost, int agentPort, String moduleName,
            String moduleInstance, String nodePath, String propertyName,
            boolean absolute, String instance, String index) throws SMAPIException {
        if (agentHost == null || moduleName == null) {
            throw new SMAPIException("createURL: no agent host or module name");
        }
        String url = "snmp://" + agentHost + ":" + agentPort + "/mod/" + moduleName;
        if (moduleInstance != null && moduleInstance.length() > 0) {
            url += "+" + moduleInstance;
        }
        if (nodePath != null && nodePath.length() > 0) {
            url = createURL(url, nodePath, propertyName, instance, index);
        }
        return url;
    }

    /**
     * Returns the URL of the property under nodePath in the module baseURL names.
     */
    public static String createURL(String baseURL, String nodePath, String propertyName,
            String instance, String index) throws SMAPIException {
        if (baseURL == null || nodePath == null || propertyName == null) {
            throw new SMAPIException("createURL: no base URL, node or property");
        }
        String url = baseURL + "/" + trimSlashes(nodePath) + "/" + trimSlashes(propertyName);
        if (instance != null && instance.length() > 0) {
            url += "#" + instance;
        }
        if (index != null && index.length() > 0) {
            url += "." + index;
        }
        return url;
    }

    private static String trimSlashes(String path) {
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Answers, for each URL, a Vector holding the value kept there.
     */
    public Vector getURLValue(Vector urls) throws SMAPIException {
        Vector result = new Vector(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            Object value = values.get(urls.elementAt(i));
            if (value == null) {
                throw new SMAPIException("getURLValue: no value at " + urls.elementAt(i));
            }
            Vector column = new Vector(1);
            column.addElement(new StString((String) value));
            result.addElement(column);
        }
        return result;
    }

    /**
     * Sets the value at each URL to the first element of the matching
     * Vector of data.
     */
    public boolean setURLValue(Vector urls, Vector data) throws SMAPIException {
        if (data == null || data.size() != urls.size()) {
            throw new SMAPIException("setURLValue: one value is needed for each URL");
        }
        for (int i = 0; i < urls.size(); i++) {
            values.put(urls.elementAt(i), ((Vector) data.elementAt(i)).elementAt(0).toString());
        }
        return true;
    }

    /**
     * Sets the values as setURLValue(urls, data) does, then reports to listener.
     */
    public void setURLValue(Vector urls, Vector data, SMRawDataResponseAdapter listener,
            Object requestId) throws SMAPIException {
        SMRequestStatus status = new SMRequestStatus(0, "", null);
        try {
            setURLValue(urls, data);
        } catch (SMAPIException e) {
            status = new SMRequestStatus(e.getReasonCode(), e.getMessage(), e);
        }
        listener.setURLResponse(status, data, requestId);
    }
}
