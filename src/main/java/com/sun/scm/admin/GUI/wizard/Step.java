package com.sun.scm.admin.GUI.wizard;

import com.sun.scm.admin.GUI.data.scm.ClusterDataConnIfc;
import com.sun.scm.util.WIZ_CONST;
import com.sun.scm.util.debugUtil;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * Base for wizard pages: a panel known by a number and a string id. The string id is the card name
 * for CardLayout, per the field note.
 */
public abstract class Step
	extends javax.swing.JPanel
	implements StepIfc {

    protected SCMWizard wizard;
    protected ClusterDataConnIfc clusterDataConn = null;
    protected String NEWLINE = "\n";

    protected String title;	// javabean friendly
    private int id;		// internal unique identifer
    private String strId; 	// tracker id, for CardLayout

    // should be set by subclass constructor
    protected boolean isAdvanced = false;
    private int widthPref;
    private int heightPref;
    private int width;
    private int height;

    // constructor
    public Step(SCMWizard w, String strIdentifier, int numId) {
	// BorderLayout lets subclasses place regions by compass position; the true argument asks for
	// double buffering.
	super(new BorderLayout(), true);
	// the step optionally supports a title
	// the step always supports two identifiers
	this.wizard = w;
	// The wizard must be non-null here, since its connection is fetched at once.
	clusterDataConn = wizard.getClusterDataConn();
	id = numId;
	width = WIZ_CONST.STEP_WIDTH;
	widthPref = WIZ_CONST.STEP_WIDTH;
	height = WIZ_CONST.STEP_HEIGHT;
	heightPref = WIZ_CONST.STEP_HEIGHT;
	strId = strIdentifier;
	title = strIdentifier;	// default, if no title is set
	// The title starts as the string id; setTitle also installs the titled border, so every step
	// has one from construction.
	setTitle(strIdentifier);
    }

    /** clears the data held by the step.
     */
    public abstract void cleanStepData();

    public void dump() {
	debugUtil.print_msg(toString());
    }
    /** checks the data entered in the step.
     *
     *  @see #storeStepData
     *  @return java.lang.String; null if the data is valid,
     *  otherwise the relevant error message.
     */
    public abstract String evaluateStepData();

    public int getId() {
	return this.id;
    }
    public String getStrId() {
	return this.strId;
    }
    public String getTitle() {
	return this.title;
    }
    public abstract boolean getWasSeen();
    public SCMWizard getWizard() {
	return wizard;
    }
    public boolean isAdvancedStep() {
	return isAdvanced;
    }
    /** "leavingStep" indicates that when the next button is clicked,
        the step will be allowed to move to the succeeding step.
	Typical applications will not need to override this method
	(that is, the step does not care if the user leaves the step
	whenever they wish).
	Subclasses should override "true" to "false" as appropriate
	to take control of when their step is left.
	*/ 
    public boolean leavingStep() {
	return true;
    }
    public void setTitle (String t) {
	this.title = t;
	// there is always a title, shown as the step's border
	this.setBorder(new TitledBorder(this.title));
    }
    public void setStrId (String id) {
	// Only takes effect while strId is null; the constructor sets it, so this changes nothing
	// unless a null id was passed there.
	if (this.strId == null) {
	    this.strId = id;
	}
    }
    public abstract void setWasSeen(boolean b);
    public abstract boolean skipAdvanced();
    /** stores the data entered in the step, after it
     *  has passed evaluation.
     *
     *  @see #evaluateStepData
     */
    public abstract void storeStepData();
    public String toString() {
	String buff = "";
	// create title
	buff = "Step title: " + getTitle();
	// title + id
	buff = buff + "; id: " + getId();
	// title + id + "strId"
	buff = buff + "; strId: " + getStrId();
	buff = buff + ".";
	return buff;
    }
    public void updateForwardOrder() {
	// subclasses can and should override.
    }
    public abstract boolean wantToDisplay();
}
