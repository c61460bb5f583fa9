// Stand-in for the Sun Management Center client API's raw data request handle and, behind
// it, the agent's Sun Cluster module: it answers table reads from a cluster description
// file, keeps the values set at each node, and takes the commands set at a createNode:
// each is appended to a log and answered at the statusNode beside it with SUCCESS, or with
// an error text when it creates a group or resource whose name is taken. It runs nothing.
package com.sun.symon.base.client;

import com.sun.symon.base.server.types.StString;
import com.sun.symon.base.utility.UcListUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMRawDataRequest {

    private static final String CREATE = "createNode";
    private static final String STATUS = "statusNode";

    // values by node path within the module
    private Hashtable values = new Hashtable();
    private Set groups = new HashSet();
    private Set resources = new HashSet();
    private File commandLog;

    /**
     * Reads the cluster description: a line "table <entry path> <column>..." starts a
     * table, each following line is one of its rows as a Tcl list, "#" starts a comment.
     */
    public SMRawDataRequest(InputStream clusterDescription, File commandLog) throws IOException {
        this.commandLog = commandLog;
        BufferedReader in = new BufferedReader(new InputStreamReader(clusterDescription, "UTF-8"));
        Hashtable columns = new Hashtable();
        Vector names = null;
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            Vector row = new Vector();
            UcListUtil.decomposeList(line.trim().startsWith("#") ? "" : line, row);
            if (row.size() > 0 && row.elementAt(0).equals("table")) {
                names = new Vector();
                for (int i = 2; i < row.size(); i++) {
                    names.addElement(row.elementAt(1) + "/" + row.elementAt(i));
                    columns.put(names.lastElement(), new Vector());
                }
            } else if (row.size() > 0) {
                if (names == null || row.size() != names.size()) {
                    throw new IOException("row without its table or columns: " + line);
                }
                for (int i = 0; i < row.size(); i++) {
                    ((Vector) columns.get(names.elementAt(i))).addElement(row.elementAt(i));
                }
            }
        }
        in.close();
        for (Enumeration e = columns.keys(); e.hasMoreElements();) {
            String path = (String) e.nextElement();
            Vector column = (Vector) columns.get(path);
            StringBuffer list = new StringBuffer();
            for (int i = 0; i < column.size(); i++) {
                String element = (String) column.elementAt(i);
                list.append(i > 0 ? " " : "").append(element.length() == 0
                    || element.matches(".*[\\s{}\"\\\\].*") ? "{" + element + "}" : element);
                if (path.endsWith("/rgName") || path.endsWith("/rsName")) {
                    StringTokenizer taken = new StringTokenizer(element, ",");
                    while (taken.hasMoreTokens()) {
                        (path.endsWith("/rgName") ? groups : resources).add(taken.nextToken());
                    }
                }
            }
            values.put(path, list.toString());
        }
    }

    /**
     * Returns the URL of an agent's module, or of a node in it when nodePath
     * is not empty.
     */
    public static String createURL(String agentHost, int agentPort, String moduleName,
            String moduleInstance, String nodePath, String propertyName,
            boolean absolute, String instance, String index) throws SMAPIException {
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

    /** The node path within the module that url names. */
    private static String path(Object url) {
        String u = url.toString();
        int i = u.indexOf('/', u.indexOf("/mod/") + 5);
        return (i < 0) ? "" : u.substring(i + 1);
    }

    /**
     * Answers, for each URL, a Vector holding the value kept there; a
     * createNode or statusNode that holds nothing answers "".
     */
    public Vector getURLValue(Vector urls) throws SMAPIException {
        Vector result = new Vector(urls.size());
        for (int i = 0; i < urls.size(); i++) {
            String path = path(urls.elementAt(i));
            Object value = values.get(path);
            if (value == null && (path.indexOf(CREATE) >= 0 || path.indexOf(STATUS) >= 0)) {
                value = "";
            }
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
     * Vector of data; a command set at a createNode is taken at once.
     */
    public boolean setURLValue(Vector urls, Vector data) throws SMAPIException {
        if (data == null || data.size() != urls.size()) {
            throw new SMAPIException("setURLValue: one value is needed for each URL");
        }
        for (int i = 0; i < urls.size(); i++) {
            String path = path(urls.elementAt(i));
            String value = ((Vector) data.elementAt(i)).elementAt(0).toString();
            int create = path.indexOf(CREATE);
            if (create >= 0 && value.length() > 0) {
                values.put(path.substring(0, create) + STATUS
                    + path.substring(create + CREATE.length()), take(value));
                value = "";
            }
            values.put(path, value);
        }
        return true;
    }

    /** Records the command and returns the status the module answers for it. */
    private String take(String command) throws SMAPIException {
        try {
            FileWriter log = new FileWriter(commandLog, true);
            log.write(command + "\n");
            log.close();
        } catch (IOException e) {
            throw new SMAPIException("cannot record the command: " + e.getMessage());
        }
        Vector words = new Vector();
        UcListUtil.decomposeList(command, words);
        if (!words.contains("-a")) {
            return "SUCCESS";
        }
        String name = option(words, "-j");
        if (name != null) {
            return resources.add(name) ? "SUCCESS" : "Resource " + name + " already exists.";
        }
        name = option(words, "-g");
        return (name == null || groups.add(name))
            ? "SUCCESS" : "Resource group " + name + " already exists.";
    }

    private static String option(Vector words, String flag) {
        int i = words.indexOf(flag);
        return (i < 0 || i + 1 >= words.size()) ? null : (String) words.elementAt(i + 1);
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
