/*
 * Adds a selected resource group and resource to the wizard. Both stay null until set.
 */
package com.sun.scm.admin.GUI.wizard;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;

public abstract class SCMRGMWizard extends SCMWizard {

    // Constructor

    public SCMRGMWizard(String title) {
	super(title);
    }

    // data members

    protected SCMRG rg;
    protected SCMRS rs;


    // get methods

    public SCMRG getRG( ) {
	return rg;
    }

    public SCMRS getRS( ) {
	return rs;
    }



    // set methods

    public void setRGbyName (String rgName){
	// The connection is null until init or setClusterDataConnection runs, so calling this earlier
	// throws NullPointerException.
	rg = getClusterDataConn().getRGbyName(rgName);
    }

    // instance initializer

    {
	rg = null;
	rs = null;

    }
}
