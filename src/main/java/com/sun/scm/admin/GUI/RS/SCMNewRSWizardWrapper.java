package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.wizard.SCMRGMWizardWrapper;

public class SCMNewRSWizardWrapper extends SCMRGMWizardWrapper {

    /**
     * Sets up this wrapper with a new resource wizard.
     */
    public void wrapperInit() {
	// Builds a new SCMNewRSWizard on every call rather than reusing one.
	setWizard(new SCMNewRSWizard());
    }

}
