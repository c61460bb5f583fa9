package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.admin.GUI.wizard.StepGUI;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.scm.util.miscUtil;

import javax.swing.JOptionPane;

/**
 * This wizard lets the user create a new resource.
 *
 * @see  SCMNewRSWizardWrapper
 */


public class SCMNewRSWizard extends SCMRGMWizard {
 
    // title to use for wizard frame
    protected static String title = Translator.localize("Sun Cluster Create New Resource");

    /**
     * When false, the group select step is left out. The chained wizard sets its group by name
     * instead.
     */
    private boolean invokedDirectly = true;

    /*
     * Creates a wizard that includes the RG selection step.
     */
    public SCMNewRSWizard() {
      this(true);
    }

    public SCMNewRSWizard(boolean invokedDirect) {
      super(title);
      invokedDirectly = invokedDirect;
    }

    /**
     * Commits the RS data to cluster from the current rs obj.
     */
    protected boolean commitData() {
	boolean ret = true;
	try {

	    // adds the new rs to the rg
	    String reply = getClusterDataConn().createNewRS(rs);
	    debugUtil.print_msg(
		"\nSCMNewRSWizard: commitData(): " + reply + "\n");

	    // Continue chains a new wizard for another resource in the same group. It replaces this
	    // one in the wrapper, reuses the connection and skips group selection.
	    if (shouldChainToRS()) {
	      SCMNewRSWizard rsw = new SCMNewRSWizard(false);
	      wrapper.setWizard(rsw);
	      rsw.setClusterDataConnection(getClusterDataConn());
	      rsw.setRGbyName(rg.getName());
	      rsw.init();
	    }
	    
	} catch (SCMException e) {
	    // On failure an error dialog is shown, and false tells the caller the resource was not
	    // created.
	    String msg = miscUtil.stripCurlys(e.getMessage());

	    String message = "Unable to create new resource: \n" +
						    msg; 
	    Object[] options = { (Translator.localize("OK")) };
	    JOptionPane.showOptionDialog(this, 
				 message,
				 (Translator.localize("Unable to Create")),
				 JOptionPane.DEFAULT_OPTION,
				 JOptionPane.ERROR_MESSAGE,
				 null,
				 options,
				 options[0]);
	    ret = false;
	}
	return ret;

    }


    /**
     * Computes the step's name.
     *
     * @param stpNum stepNumber
     * @return title of the step
     */
    protected String computeStepTitle(int stpNum) {

	// Null until a step is current.
	if (currStep == null)
	    return null;
	
	return currStep.getTitle();
    }

    
    
    /**
     * Prepares the wizard steps to be displayed.
     * If invoked directly, the RG Select step is added as well.
     * 
     */
     protected int createSteps () {
      // Steps are numbered from 0 in the order added, whether or not the group select step is
      // present.
      int i = 0;

      if (invokedDirectly) {
	StepGUI rgSit = new RSRGSelect(this, i++);
	steps.addElement(rgSit);
      }

      StepGUI rtSit = new RSRTSelect(this, i++);
      steps.addElement(rtSit);

      StepGUI naming = new RSNaming(this, i++);
      steps.addElement(naming);

      // This step must come before the load balancing step, whose wantToDisplay reads the SCALABLE
      // value stored here.
      StepGUI scalableProps = new RSScalableProps(this, i++);
      steps.addElement(scalableProps);

      StepGUI ppLB = new RSScalablePropsLB(this, i++);
      steps.addElement(ppLB);

      StepGUI ppExts = new RSExtProps(this, i++);
      steps.addElement(ppExts);

      StepGUI ppStds = new RSStdProps(this, i++);
      steps.addElement(ppStds);

      StepGUI rsDeps = new RSDepsProps(this, i++);
      steps.addElement(rsDeps);

      StepGUI miscAdv = new RSMiscAdvProps(this, i++);
      steps.addElement(miscAdv);

      StepGUI summary = new RSSummary(this, i++);
      steps.addElement(summary);
 
      return steps.size();
     }



    protected String evaluateWizData() {
	return null;
    }

    /**
     * @return the RS data this wizard uses
     */
    public SCMRS getRS() {
	return rs;
    }

    /**
     * Initializes the wizard.
     */
    public void init() {
	super.init();
    }

    protected void initData() {
	rs = new SCMRS();

	// rg can be null when the group has not been chosen yet.
	if (rg != null)
	  rs.setRGName(rg.getName());

	// start with an empty name and description
	rs.setName("");

	rs.setDescription(""); 

    }

    public void setRGbyName(String n) {
	super.setRGbyName(n);
    }

    private boolean shouldChainToRS() {
	return chainBtnPressed;
    }

}
