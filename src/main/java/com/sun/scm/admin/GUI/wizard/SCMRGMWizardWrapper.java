package com.sun.scm.admin.GUI.wizard;

import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.console.SMUrlContext;

/**
 * SCMRGMWizardWrapper adapts the SCMWizard by
 * implementing the necessary interfaces for a
 * SyMON module application.
 *
 */
public abstract class SCMRGMWizardWrapper extends SCMWizardWrapper
	implements SMModApp {

    /** initializes the wrapped wizard.
     */
    public void init () {
	// Every method here dereferences the inherited wizard field. It is null until setWizard runs,
	// so calls made before that throw NullPointerException.
	super.wizard.init();
    }

    // SyMON module application methods, passed on to the wizard
    public void setAgentHost(String agentHost) {
	super.wizard.setAgentHost(agentHost);
    }

    public void setAgentName(String moduleName) {
	super.wizard.setAgentName(moduleName);
    }

    public void setAgentPort(int agentPort) {
	super.wizard.setAgentPort(agentPort);
    }

    public void setArguments(String[] args) {
	super.wizard.setArguments(args);
    }

    public void setRawDataRequestHandle(SMRawDataRequest apiHndl) {
	super.wizard.setRawDataRequestHandle(apiHndl);
    }

    public void setURL(String remoteURL) {
	super.wizard.setURL(remoteURL);
    }

    public void setUrlContext(SMUrlContext ctx) {
	super.wizard.setUrlContext(ctx);
    }

}
