/*
 * Static helpers that search or filter Vectors of resource groups, resources and resource types by
 * name. Each casts every element, so a Vector holding the wrong class throws ClassCastException.
 */
package com.sun.scm.admin.GUI.data.scm;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

public class SCMDataUtils {
    public static SCMProperty SCMPropertybyNameFromVector(Vector vecIn, String name) {
	return SCMProperty.SCMPropertybyNameFromVector(vecIn, name);
    }
    /**
     * Returns null for a null input and an empty Vector for an empty input. Names keep the input
     * order.
     */
    public static Vector SCMRGVectorToNameVector(Vector vecIn) {
	Vector result=null;
	if (vecIn != null) {
	    result = new Vector();
	    SCMRG rg;
	    Enumeration e=vecIn.elements();
	    while (e.hasMoreElements()) {
		rg=(SCMRG) e.nextElement();
		result.addElement(rg.getName());
	    }
	}
	return result;
    }
    /**
     * Returns the first match or null. Each group's name must be non-null, since equals is called
     * on it.
     */
    public static SCMRG SCMRGbyNameFromVector(Vector vecIn, String name) {
	SCMRG RG=null, result=null;
	if (vecIn != null) {
	    Enumeration e=vecIn.elements();
	    while (e.hasMoreElements()) {
		RG=(SCMRG) e.nextElement();
		if (RG.getName().equals(name)) {
		    result=RG;
		    break;
		}
	    }
	}
	return result;
    }
    public static Vector SCMRSVectorToNameVector(Vector vecIn) {
	Vector result=null;
	if (vecIn != null) {
	    result = new Vector();
	    SCMRS RS;
	    Enumeration e=vecIn.elements();
	    while (e.hasMoreElements()) {
		RS=(SCMRS) e.nextElement();
		result.addElement(RS.getName());
	    }
	}
	return result;
    }
    /**
     * Uses the same first-match rule as the group lookup.
     */
    public static SCMRT SCMRTbyNameFromVector(Vector vecIn, String name) {
	SCMRT RT=null, result=null;
	if (vecIn != null) {
	    Enumeration e=vecIn.elements();
	    while (e.hasMoreElements()) {
		RT=(SCMRT) e.nextElement();
		if (RT.getName().equals(name)) {
		    result=RT;
		    break;
		}
	    }
	}
	return result;
    }
    /**
     * Always returns a new Vector, empty when the input is null. Each resource's type name must be
     * non-null here.
     */
    public static Vector getRSbyRTName(Vector vecIn, String rtname) {
	SCMRS RS;
	Vector result=new Vector();
	if (vecIn != null) {
	    Enumeration e=vecIn.elements();
	    while (e.hasMoreElements()) {
		RS=(SCMRS) e.nextElement();
		if (RS.getRTName().equals(rtname)) {
		    result.addElement(RS);
		}
	    }
	}
	return result;
    }
    /**
     * vecIn must not be null. Objects.equals lets a null type name match a null rtname. For
     * example, types A, B, A with "A" give [B], and the input is left unchanged.
     */
    public static Vector removeRSbyRTName(Vector vecIn, String rtname) {
	SCMRS RS;
	Vector result=new Vector();
	Enumeration e=vecIn.elements();
	while (e.hasMoreElements()) {
	    RS=(SCMRS) e.nextElement();
	    if (!Objects.equals(RS.getRTName(), rtname)) {
		result.addElement(RS);
	    }
	}
	return result;
    }
}
