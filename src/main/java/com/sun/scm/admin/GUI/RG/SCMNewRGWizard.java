package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.RS.SCMNewRSWizard;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.scm.util.miscUtil;

import javax.swing.JOptionPane;

/**
 * Wizard that creates a resource group and, when Continue is pressed, hands over to the
 * new-resource wizard for that group.
 */
public class SCMNewRGWizard extends SCMRGMWizard {

    //
    // The wizard title.
    //
    protected static String title = 
            Translator.localize("Sun Cluster Create New Resource Group");

    private boolean chainToLHRS = false;

    public SCMNewRGWizard() {
	super(title);
    }


    protected boolean commitData() {

	// Create the new RG.
	// The return will be false if the creation fails.
	boolean returnCode = true;

	try {
	    // The group is created first; if this throws, the catch below skips chaining.
	    String reply = getClusterDataConn().createNewRG(rg);
	    debugUtil.print_msg(
		"\nSCMNewRGWizard: commitData(): " + reply + "\n");

	    // If the user pressed the Continue button, chain to the 
	    // new resource wizard for this new RG
	    if(shouldChainToRS()) {

		// Reached only after createNewRG returned, so the named group now exists.
		SCMNewRSWizard rsWizard = 
		    new SCMNewRSWizard(false);

		// Set the wrapper to use this wizard on return.
		wrapper.setWizard(rsWizard);

		// Set the DataConnection
		rsWizard.setClusterDataConnection(
		    getClusterDataConn());

		// Set the chaining RG name.
		rsWizard.setRGbyName(rg.getName());

		// Initialize the wizard
		rsWizard.init();
	    }

	} catch (SCMException e) {
	    // Curly braces are stripped from the text the user sees; the debug log gets the raw
	    // message.
	    String msg = miscUtil.stripCurlys(e.getMessage());
	    debugUtil.print_msg(
		"SCMNewRGWizard: commitData() exception: " + 
		e.getMessage());
	    returnCode = false;
	    String px = Translator.localize(
		"Unable to create new resource group: \n");
	    String message = px + msg;
	    Object options[] = {Translator.localize("OK")};
	    JOptionPane.showOptionDialog(
		this, message, Translator.localize("Unable to Create"),
		JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
	}

	return returnCode;

    } // commitData

    //
    // Compute the title for the given step.
    //
    protected String computeStepTitle(int nextStep) {

        // The title is the current step's own; null before any step is current.
        if (currStep == null)
            return null;

	// Get the name of the RG
	String name = rg.getName();

        return currStep.getTitle();
	
    } // computeStepTitle


    //
    // Called from init() to allocate wizard steps
    //
    protected int createSteps() {

	// count gives each step its sequence index, 0 through 4, in the order added; five steps are
	// returned.
	int count = 0;

	// Step 0 is introduction.
	RGIntro rGIntro = new RGIntro(this, count++);
	steps.addElement(rGIntro);
	
	// Step 1 is Mode and Name of the RG.
	RGNameMode nameMode = new RGNameMode(this, count++);
	steps.addElement(nameMode);

	// Step 2 is the Primary/secondary list
	RGNodeList nodeList = new RGNodeList(this, count++);
	steps.addElement(nodeList);

	// Step 3 is Advanced Properties
	RGAdvProps advProps = new RGAdvProps(this, count++);
	steps.addElement(advProps);

	// Step 4 is Summary steps.
	RGSummary summary = new RGSummary(this, count++);
	steps.addElement(summary);

	return steps.size();
    }

    //
    // Evaluate all the wizard data.  Return error string if
    // errors found, null if no errors.
    //
    protected String evaluateWizData() {	
	String msg = null;
	// Always null: validation happens only in each step's evaluateStepData.
	return msg;
    } // evaluateWizData
    
    //
    // Initialize the wizard through the superclass.
    //		
    public void init() {
	super.init();
    }
    
    //
    // Init the wizard data fields.
    //
    protected void initData() {
        // Placeholder name; RGNameMode.storeStepData replaces it.
        rg = new SCMRG(Translator.localize("unnamed Resource Group"));
    }

    //
    // Returns whether or not the current wizard should chain
    // to the new resource wizard after committing.
    //
    private boolean shouldChainToRS() {
	return this.chainBtnPressed;
    }
}
