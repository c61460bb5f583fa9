/*
 * Starts the wrapper on a new, empty create-resource-group wizard.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.wizard.SCMRGMWizardWrapper;

public class SCMNewRGWizardWrapper extends SCMRGMWizardWrapper {

    public void wrapperInit() {
	setWizard(new SCMNewRGWizard());
    }
}
