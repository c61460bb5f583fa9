package com.sun.scm.admin.GUI.wizard;

/**
 * Contract each wizard step implements. A step has an integer id from getId and a separate string
 * name set by setStrId and read by getStrId, plus a seen flag kept by setWasSeen. Returning false
 * from leavingStep cancels the move, so callers must not assume the step was left.
 */
public interface StepIfc {

	/**
	 * cleanStepData
	 * 
	 * Clean GUI elements and some variables in the Step data.
	 */
	public void cleanStepData();

	/**
	 * Print this step's state.
	 */
	public void dump();

	/**
	 * Returns a String descriptor of this step's data.
	 *
	 * @return String descriptor
	 */
	public String evaluateStepData();

	/**
	 *  Returns integer number for step
	 */
	int getId();

	/**
	 *  Returns String name for step
	 */
	public String getStrId();

	/**
	 * Returns title of the step
	 *
	 * @return String title
	 */
	public String getTitle();

	/**
	 * getWasSeen
	 * 
	 * Indicates whether the step was displayed.
	 *
	 * @return true if this step was displayed
	 */
	public boolean getWasSeen(); 

	/**
	 * isAdvancedStep.
	 *
	 * @return true if step is an advanced option
	 */
	public boolean isAdvancedStep();

	/** 
	 * leavingStep
	 *
	 * Called when moving away from the step.
	 *
	 * @return boolean value, true: "ok to carry on" false: "cancel move"
	 */
	public boolean leavingStep();

	/**
	 * Set name for StepIfc display
	 */
	public void setStrId(String sId);

	/**
	 * setTitle
	 *
	 * Set the Steps title
	 */
	public void setTitle(String stpTitle);

	/**
	 * setWasSeen
	 * 
	 * Sets whether the step was displayed.
	 *
	 * @param s boolean value if has displayed.
	 *
	 * @return void
	 */
	public void setWasSeen(boolean s); 

	/**
	 * skipAdvanced
	 *
	 * Determine if this step should be skipped depending on the
	 * wizard's advanced mode.
	 *
	 * @return true if the step is to be skipped
	 */
	public boolean skipAdvanced(); 

	/**
	 * storeStepData
	 */
	public void storeStepData();

	/**
	 * updateForwardOrder.
	 */
	public void updateForwardOrder();
 
	/**
	 * wantToDisplay
	 *
	 * @return true if the step wants to be displayed
	 */
	public boolean wantToDisplay();

} // END of StepIfc
