/*
 * Pairs a node name with an action and tags the pair with an id taken from a class-wide counter;
 * other code sets and reads its two handle slots. Equality and hashCode use only the id, so two
 * requests with the same node and action are still unequal. After reset(), later requests reuse
 * earlier ids and compare equal to them.
 */
package com.sun.scm.admin.GUI.data.symon.communication;

/**
 * Encapsulates a request by a data consumer.
 *
 * id - unique identifier for each request, in ascending order.
 */
public class SCRequest {
    static int nextId = 0;

    private String nodeName;
    private String action;
    private int id;

    private Object GETHandle, SETHandle;


    public SCRequest(String nodeName, String action) {
        this.nodeName = nodeName;
        this.action = action;
        this.id = nextId;
        nextId++;
        GETHandle = null;
        SETHandle = null;
    }


    public boolean equals(Object arg0) {
        SCRequest temp;

        if ( arg0 == null)
            return false;

        if (! (arg0 instanceof SCRequest))
            return false;
            
        temp = (SCRequest) arg0;

        if (temp.getId()==id)
            return true;
        else
            return false;
    }


    public String getAction() {
        return action;
    }


    public Object getGETHandle() {
        return GETHandle;
    }


    public int getId() {
        return id;
    }


    /**
     * Boxes the id, so the key hashes and compares the same way the request itself does.
     */
    public Integer getKey() {
        Integer key = new Integer(id);
        return key;
    }


    public String getNodeName() {
        return nodeName;
    }


    public Object getSETHandle() {
        return SETHandle;
    }


    public int hashCode() {
        return id;
    }


    /**
     * Reset the SCRequest ID assignment counter.
     */
    public static void reset () {
        nextId = 0;
    }


    public void setGETHandle(Object o) {
        GETHandle = o;
    }


    public void setSETHandle(Object o) {
        SETHandle = o;
    }


    /**
     * Joins the node name and the action with a semicolon.
     */
    public String toString() {
        return (nodeName+";"+ action);
    }
}
