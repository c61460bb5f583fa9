/*
 * Keeps one shared, lazily created set of lists of resource groups, resources, resource types and
 * nodes. A null list means it has not been loaded yet, which the needs methods report. The getters
 * return a new empty Vector in that case, but that Vector is not stored, so elements added to it
 * are lost. Setters replace the stored list by reference, and passing null marks it as not loaded
 * again.
 */
package com.sun.scm.admin.GUI.data.scm;

import java.util.Vector;

public class SCMCache {
    private static SCMCache cache;
    private Vector RGs;
    private Vector RSs;
    private Vector RTs;
    private Vector nodes;

    /**
     * Creating the list on the first add also makes needsRGs return false.
     */
    public void addRG(SCMRG rg) {
        if (RGs == null) {
            RGs = new Vector();
        }
        RGs.addElement(rg);
    }

    public void addRS(SCMRS rs) {
        if (RSs == null) {
            RSs = new Vector();
        }
        RSs.addElement(rs);
    }

    public void addRT(SCMRT rt) {
        if (RTs == null) {
            RTs = new Vector();
        }
        RTs.addElement(rt);
    }

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static SCMCache getCache() {
	if (cache == null) {
	    cache = new SCMCache();
	}

	return cache;
    }

    public Vector getNodes() {
        if (nodes != null) {
            return nodes;
	} else {
            return new Vector();
	}
    }

    public Vector getRGs() {
        if (RGs != null) {
            return RGs;
	} else {
            return new Vector();
	}
    }

    /**
     * Searches the stored resources. When none are loaded, the search runs on an empty Vector and
     * returns an empty result.
     */
    public Vector getRSbyRTName(String rtname) {
        return SCMDataUtils.getRSbyRTName(getRSs(), rtname);
    }

    public Vector getRSs() {
        if (RSs != null) {
            return RSs;
	} else {
            return new Vector();
	}
    }

    public Vector getRTs() {
	if (RTs != null) {
	    return RTs;
	} else {
            return new Vector();
	}
    }

    public boolean needsNodes() {
	return nodes == null;
    }

    public boolean needsRGs() {
	return RGs == null;
    }

    public boolean needsRSs() {
	return RSs == null;
    }

    public boolean needsRTs() {
	return RTs == null;
    }

    public void setNodes(Vector n) {
        nodes = n;
    }

    public void setRGs(Vector r) {
        RGs = r;
    }

    public void setRSs(Vector r) {
        RSs = r;
    }

    public void setRTs(Vector r) {
        RTs = r;
    }
}
