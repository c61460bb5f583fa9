package com.sun.scm.admin.GUI.wizard;

import java.awt.BorderLayout;

import javax.swing.JDialog;

/**
 * SCMWizardWrapper shows a wizard in a
 * non-modal dialog.
 *
 */
public abstract class SCMWizardWrapper extends JDialog {

    protected SCMWizard wizard;

    /** constructor */
    public SCMWizardWrapper () {
	super();
	this.setModal(false);
	// let subclasses do what they want
	wrapperInit();
    }

    public void invoke() {
	// Sizes the dialog to its contents before it is shown.
	this.pack();
	//Show it.
	this.setVisible(true);
    }

    public abstract void wrapperInit();

    public void setWizard(SCMWizard wiz) {
	// The old wizard is detached so that it no longer points at this dialog.
	if (this.wizard != null) {
	    this.wizard.setWrapper(null);
	    getContentPane().remove(this.wizard);
	}
	this.wizard = wiz;
	getContentPane().add(this.wizard, BorderLayout.CENTER);
	this.setTitle(wiz.getTitle());
	this.wizard.setWrapper(this);
    }
}
