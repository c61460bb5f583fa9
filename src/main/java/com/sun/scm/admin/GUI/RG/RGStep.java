/*
 * Base class of the resource group wizard steps: it fetches the wizard's shared SCMRG into rg,
 * then builds the step's panels.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.admin.GUI.wizard.StepGUI;

public abstract class RGStep extends StepGUI {

    protected SCMRG rg = null;

    // Constructor.
    public RGStep (SCMRGMWizard base, String title, int sequence) {
	super (base, title, sequence);
	rg = wizard.getRG();  
	super.createPanels();
    }
}
