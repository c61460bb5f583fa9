/*
 * An introductory wizard step that only shows text explaining resource groups and the failover and
 * scalable types. It collects no input: evaluateStepData always returns null, so it never blocks
 * moving on, and storeStepData writes nothing to the shared rg.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.MultiLineLabel;

public class RGIntro extends RGStep {

    public static String HEADER = Translator.localize("Overview");

    // Constructor.
    public RGIntro (SCMRGMWizard base, int sequence) {
	super (base, HEADER, sequence);
	// The only setup this step needs; its panel holds no input controls of its own.
	setMainText(createMainText());
    }

    // Create main text.
    private MultiLineLabel createMainText() {
	// Built from a single localized string, with NEWLINE marking the line breaks; left alignment
	// keeps the paragraphs and the two type descriptions readable.
	return new MultiLineLabel(
	    Translator.localize("Welcome to the Sun Cluster 3.0 create resource group configuration tool. "
		+ NEWLINE
		+ NEWLINE
		+ "This configuration tool allows you to "
		+ "create a resource group."
		+ NEWLINE
		+ "A resource group is a container for a "
		+ "collection of resources "
		+ NEWLINE
		+ "that are brought online or offline "
		+ "together on a given node or "
		+ NEWLINE
		+ "set of nodes. Typically, related and "
		+ "interdependent resources "
		+ NEWLINE
		+ "are grouped together. An empty "
		+ "resource group must be created "
		+ NEWLINE
		+ "before any resources can be "
		+ "placed in it."
		+ NEWLINE
		+ NEWLINE
		+ "Once the resource group has been "
		+ "created, use the resource configuration "
		+ NEWLINE
		+ "tool to create resources and place "
		+ "them inside the resource group."
		+ NEWLINE
		+ NEWLINE
		+ NEWLINE
		+ "There are two types of resource groups:"
		+ NEWLINE
		+ NEWLINE
		+ "Failover Resource Group - contains "
		+ "data service and/or network "
		+ NEWLINE
		+ "infrastructure resources. Infrastructure "
		+ "resources are logical hostname "
		+ NEWLINE
		+ "and shared address resources. The "
		+ "resources in a failover resource "
		+ NEWLINE
		+ "group will be brought online or "
		+ "offline together on a single node."
		+ NEWLINE
		+ NEWLINE
		+ "Scalable Resource Group- contains data "
		+ "resources for one or more "
		+ NEWLINE
		+ "scalable services. These resources "
		+ "typically will depend on shared address "
		+ NEWLINE
		+ "resources contained in a failover "
		+ "resource group. The resources in a "
		+ NEWLINE
		+ "scalable resource group will be "
		+ "brought online together and will run "
		+ NEWLINE
		+ "simultaneously on the nodes "
		+ "specified by the resource group."
                + NEWLINE
                + NEWLINE
                + "Sun recommends that you complete "
                + "the resource planning worksheets "
                + NEWLINE
                + "in the Sun Cluster 3.0 documentation."
		),
		MultiLineLabel.LEFT
	    );
    }

    /**
     * There is nothing to check, so null is returned to signal no errors.
     */
    public String evaluateStepData() {
	return null;
    }

    /**
     * Empty because the step gathers no data to copy into rg.
     */
    public void storeStepData() {
    }
}
