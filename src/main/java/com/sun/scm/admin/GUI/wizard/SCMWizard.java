package com.sun.scm.admin.GUI.wizard;

import com.sun.scm.admin.GUI.data.scm.ClusterDataConnIfc;
import com.sun.scm.admin.GUI.data.simulation.SampleClusterDataConn;
import com.sun.scm.admin.GUI.data.symon.communication.SyMONClusterDataConn;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.console.SMModApp;
import com.sun.symon.base.client.console.SMUrlContext;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** Provides  a framework for organizing, invocation, and processing
 *  of wizard steps; 
 *  The wizard framework provides route of control for the 
 *  SCM wizard steps.  It does not know about the details
 *  of any particular step; it just knows that it can instruct
 *  them in an abstract way.
 */
public abstract class SCMWizard
	extends javax.swing.JPanel
	implements SMModApp, ActionListener {

    // handle to wrapper
    protected SCMWizardWrapper wrapper;

    // buttons
    private JPanel btnArea;
    private JButton nextBtn;
    private JPanel nextBtnArea;
    private JButton chainBtn;
    protected boolean chainBtnPressed = false;
    private Font buttonFont;
    private static int buttonFontSize = 11;
    private static String buttonFontName = "dialog";
    private static int buttonFontStyle = Font.BOLD;
    private JButton advancedBtn;
    private JPanel advancedBtnArea;
    protected boolean advancedBtnPressed = false;
    private JButton prevBtn;
    private JPanel prevBtnArea;
    private JButton exitBtn;
    private JPanel exitBtnArea;
    private JPanel spacerArea1;
    private JPanel spacerArea2;
    
    // card stuff
    private CardLayout layout;
    private JPanel stepArea;

    // step stuff
    private boolean inLastStep;
    protected Vector steps;		// of Step
    protected int numSteps;
    protected int currStepId;

    protected StepIfc currStep;
    protected String errStepDataMsg = null;
    protected String errDataMsg = null;

    // data conn interface
    protected ClusterDataConnIfc clusterDataConn;

    // wiz title stuff
    private String title;

    // symon API stuff
    protected SMRawDataRequest clientAPIHandle = null;
    protected int    agentPort = 0;
    protected String agentHost = null;
    protected String moduleName = null;

    // constructor
    public SCMWizard(String t) {

	// set this wizard's title
	title = t;

	// init form-dependant stuff
	btnArea = null;
	stepArea = null;
	steps = null;
	numSteps = 0;
	currStepId = -1;
	currStep = null;
	inLastStep = false;
	clusterDataConn = null;
    }

    /** Looks at the source of the action event
     *  and decides which action to take.
    */
    public synchronized void actionPerformed (
				ActionEvent e) {
	if (e.getSource() == exitBtn)  {
	    if (exitConfirmed()) {
		exit();
	    }
	} else if (e.getSource() == nextBtn) {
	    advancedBtnPressed = false;
	    chainBtnPressed = false;
	    if (currStep.leavingStep()) {
		setNextStep();
	    }
	} else if (e.getSource() == advancedBtn) {
	    advancedBtnPressed = true;
	    chainBtnPressed = false;
	    if (currStep.leavingStep()) {
		setNextStep();
	    }
	} else if (e.getSource() == chainBtn) {
	    advancedBtnPressed = false;
	    chainBtnPressed = true;
	    if (currStep.leavingStep()) {
		setNextStep();
	    }
	} else if (e.getSource() == prevBtn) {
	    setPrevStep();
	}
    }

    /** extracts from the wizard the data that it has
	collected.  It is invoked at the very end of the
	wizard
      */
    protected abstract boolean commitData();

    /** Returns the next step that wants to be displayed,
	or null if there is none.  It is a simple 
	"give me the next step".
    */
    protected StepIfc computeNextPotentialStep(StepIfc s) {
	StepIfc st = null;
	int startIdx = getStepID(s) + 1;
	int i = startIdx;
	if (i < numSteps) {
	    st = (StepIfc) steps.elementAt(i);
	    while ((i < numSteps) && (!st.wantToDisplay())) {
		i++;
		st = (i < numSteps) ? (StepIfc) steps.elementAt(i) : null;
	    }
	    if (i == numSteps) {
		st = null;
	    }
	}
	return st;
    }

    /** computes the next step, skipping the steps that
        want to be skipped.  Returns the current step id
        if there is no next step.
	@see computeNextPotentialStep
    */
    protected int computeNextStep() {

	// get the next step
	StepIfc st = computeNextPotentialStep(currStep);
    	// as long as step is not appropriate,
    	// find following step.
	while ((st != null) && (st.skipAdvanced())) {
		st = computeNextPotentialStep(st);
	}
	int nextStep = getStepID(st);
	if (nextStep == -1) {
		nextStep = currStepId;
	}
	return nextStep;
    }

    /** Returns the title of the given step.
    */

    protected String computeStepTitle(int step) {
	String rval = null;
	if (steps == null) {
	    return null;
	}
	// get the step
	StepIfc node = (StepIfc) steps.elementAt(step);
	if (node != null) {
	    rval = node.getTitle();
	}
	return rval;
    }

    /** sets button area to show indicated button states
     *  and repaints them
     */
    private void 
    configureBtns(boolean prevEnabled, 
	boolean nextEnabled, boolean advEnabled, boolean chainEnabled) {
	
	// remove all buttons from their areas
	prevBtnArea.removeAll();
	nextBtnArea.removeAll();
	advancedBtnArea.removeAll();
	// put enabled buttons into their appropriate areas
	if (chainEnabled) {
	    advancedBtnArea.add(chainBtn,  BorderLayout.CENTER);
	}
	if (prevEnabled) {
	    prevBtnArea.add(prevBtn,  BorderLayout.CENTER);
	}
	if (nextEnabled) {
	    nextBtnArea.add(nextBtn,  BorderLayout.CENTER);
	}
	if (advEnabled) {
	    advancedBtnArea.add(advancedBtn, BorderLayout.CENTER);
	}
	// repaint them 
	repaintBtnArea();
    }

    /** Creates the navigation and exit buttons.
     *  Buttons are placed on gridlayout, each button in
     *  its own subarea.
    */
    private void createBtns() {
	
	// create top-level area for action buttons
	btnArea = new JPanel();
	// One row of five cells with a 3-pixel gap: Back, Next, Advanced/Continue, a blank spacer and
	// Exit.
	btnArea.setLayout(new GridLayout(1, 5, 3, 0));

	exitBtn = new JButton(Translator.localize("Exit"));
	exitBtn.addActionListener(this);
	exitBtnArea = new JPanel(new BorderLayout());
	exitBtnArea.add(exitBtn, BorderLayout.CENTER);

	prevBtn = new JButton(Translator.localize("<< Back"));
	prevBtn.addActionListener(this);
	prevBtnArea = new JPanel(new BorderLayout());
	prevBtnArea.add(prevBtn, BorderLayout.CENTER);

	nextBtn = new JButton(Translator.localize("Next >>"));
	nextBtn.addActionListener(this);
	nextBtnArea = new JPanel(new BorderLayout());
	nextBtnArea.add(nextBtn, BorderLayout.CENTER);

	chainBtn = new JButton(Translator.localize("Continue"));
	chainBtn.addActionListener(this);

	advancedBtn = new JButton(Translator.localize("Advanced >>"));
	advancedBtn.addActionListener(this);
	advancedBtnArea = new JPanel(new BorderLayout());
	advancedBtnArea.add(advancedBtn, BorderLayout.CENTER);

	spacerArea1 = new JPanel();
	spacerArea2 = new JPanel();

	btnArea.add(prevBtnArea);
	btnArea.add(nextBtnArea);
	btnArea.add(advancedBtnArea);
	btnArea.add(spacerArea2);
	btnArea.add(exitBtnArea);

	prevBtnArea.setName("prevBtnArea-");
	nextBtnArea.setName("nextBtnArea-");
	advancedBtnArea.setName("advancedBtnArea-");
	spacerArea2.setName("spacerArea2-");
	exitBtnArea.setName("exitBtnArea-");

	buttonFont = new Font(buttonFontName, buttonFontStyle, buttonFontSize);

	exitBtn.setFont(buttonFont);
	prevBtn.setFont(buttonFont);
	nextBtn.setFont(buttonFont);
	chainBtn.setFont(buttonFont);
	advancedBtn.setFont(buttonFont);

	// prepare wizard navigation buttons
	updateBtns();
    }

    /** create the steps that comprise the wizard.
	<p> strId's should be "unique" from one step to another.
	strId's are internal; they are never shown.  They are
	just unique identifiers for tracking the steps in the
	card layout.
	<p> Should be overriden by subclasses for creating
	    steps.  This wizard does not know or care about the
	    steps it invokes.  That is a function of the subclass.
	@return total number of steps created 
	*/
    protected abstract int createSteps();

    private boolean currentPanelIsAdvanced() {
	return currStep.isAdvancedStep();
    }

    /** evaluates the strings entered in the current step GUI. 
     * */
    protected String evaluateStepData() {
	return currStep.evaluateStepData();
    }

    /** evaluates the data entered in the wizard.
     *  It is invoked at the very end of the wizard
     */
    protected abstract String evaluateWizData();

    /** unconditionally closes the wizard.
     */
    private void exit() {
	// Without a wrapper, exiting does nothing and the panel stays up.
	if (wrapper != null) {
	    wrapper.setVisible(false);
	    wrapper.dispose();
	}
    }

    private boolean exitConfirmed() {
	boolean confirmed = false;
	String msg =
		Translator.localize("Press Exit to quit without creating the resource \n" +
		"or resource group, or press Cancel to return to \n") +
	title;
	Object[] options = {Translator.localize("Exit"), Translator.localize("Cancel")};
	int result = JOptionPane.showOptionDialog(this, msg,
	    Translator.localize("Please Confirm Exit"),
	    JOptionPane.DEFAULT_OPTION,
	    JOptionPane.WARNING_MESSAGE,
	    null,
	    options,
	    options[0]);
	// Index 0 is the Exit option; Cancel or closing the dialog, which gives -1, both count as not
	// confirmed.
	if (result == 0) {
	    confirmed = true;
	}
	return confirmed;
    }

    /**
     * @return The first window ancestor of component, or null if
     *         component is not contained inside a window.
     */
    protected Window findWindow(Component component) {

	if (component == null) {
	    return null;
	}

	if (component instanceof Window) {
	    return (Window)component;
	}

	while (true) {

	    component = component.getParent();

	    if (component == null) {
		return null;
	    }

	    if (component instanceof Window) {
		return (Window)component;
	    }
	}
    }

    // get methods

    public ClusterDataConnIfc getClusterDataConn() {
	return clusterDataConn;
    }

    /**
     * Compares by identity; returns -1 for a step that is not in the list, including null.
     */
    private int getStepID(StepIfc s) {
	int found = -1;
	int size = steps.size();
	for (int i = 0; i < size; i++) {
	    if (steps.elementAt(i) == s) {
		found = i;
		break;
	    }
	}
	return found;
    }

    public String getTitle() {
	return title;
    }

    /** loads the cluster data, creates the steps and
	buttons, and shows the wizard.
     * */
    public void init() {
	debugUtil.print_msg("SCMWizard.init() -- ENTER -- ");

	boolean clusterDataLoadedSuccessfully = true;
	// A connection set earlier through setClusterDataConnection is kept. Otherwise a port of 0
	// selects sample data and any other port selects the live connection.
	if (getClusterDataConn()==null) {
	    try {
	    	if (agentPort != 0) {
	    	    setSyMONClusterDataConnection();
	    	} else {
	    	    setSampleClusterDataConnection();
	    	}
	    } catch (SCMException e) {
		String msg =
		    Translator.localize("Unable to load cluster data. \n\n"+
		    "Please verify that the monitoring system \n" +
		    "is communicating with the cluster.");
		Object[] options = {Translator.localize("OK")};
		JOptionPane.showOptionDialog(this, msg, title,
		    JOptionPane.DEFAULT_OPTION,
		    JOptionPane.ERROR_MESSAGE,
		    null,
		    options,
		    options[0]);
		// After a load failure the wizard closes and nothing below is built.
		exit();
		clusterDataLoadedSuccessfully = false;
	    }
	}
	if (clusterDataLoadedSuccessfully) {

            stepArea = new JPanel();
            layout = new CardLayout();
            stepArea.setLayout(layout);
	    steps = new Vector();
	    // "virtual"
	    // allows all data variables to be known for subclasses
	    // to interpret as they see fit.
	    initData();
	    numSteps = createSteps();
	    // With no steps nothing is laid out and the wrapper is never invoked.
	    if (numSteps > 0) {
		initStepArea();
		
		currStepId = 0;
		// currStep must be set before createBtns, whose call to updateBtns dereferences it.
		currStep = (StepIfc) steps.elementAt(currStepId);
		createBtns();
                this.setLayout(new BorderLayout());
		this.setBorder(BorderFactory.createEmptyBorder(10,10,10,5));
		this.add(stepArea, BorderLayout.CENTER);
		this.add(btnArea, BorderLayout.SOUTH);
		layout.show(stepArea, currStep.getStrId());
		// The wrapper is used here without a null check, so setWrapper must be called before
		// init().
		wrapper.invoke();
		currStep.updateForwardOrder();
	    }
        }
    }


    // virtual placeholder
    // used to initialize specific data members
    // at time wizard is inited.
    protected abstract void initData();

    private void initStepArea() {
	if (steps == null) {
	    return;
	}
        for (int i = 0; i < numSteps; i++) {
	    StepIfc step = (StepIfc) steps.elementAt(i);
            if (step != null) {
	        // An untitled step gets "Step" as both its title and its card name; layout.show later
	        // selects cards by that name.
	        if (step.getTitle() == null) {
	    	    step.setTitle("Step");
		    step.setStrId("Step");
		}
                stepArea.add((Component) step, step.getStrId());
            }   
        }   
    }

    public boolean isAdvancedBtnPressed() {
	    return advancedBtnPressed;
    }


    /** returns true if the next step is advanced.
	*/
    private boolean nextPanelIsAdvanced() {
	boolean adv = false;
	// On the last step there is no next step, so no advanced button is offered.
	if (inLastStep) {
	    adv = false;
	} else {
	    StepIfc nextPanel = computeNextPotentialStep(currStep);
	    if (nextPanel != null) {
		adv = nextPanel.isAdvancedStep();
	    }
	}
	return adv;
    }

    /** redraws buttons at their current bounds.
	*/
    private void repaintBtnArea() {
	this.revalidate();
	//
	// Lets just paint top level, revalidate takes care
	// of the rest.
	this.paintImmediately(this.getBounds());
    }

    public void setAgentHost(String agentHost) {
	this.agentHost = agentHost;
    }

    public void setAgentName(String moduleName) {
	this.moduleName = moduleName;
	// the module name is always "sun-cluster"
	this.moduleName = "sun-cluster";
    }

    public void setAgentPort(int agentPort) {
	this.agentPort = agentPort;
    }

    public void setArguments(String[] args) {
	// nothing to do
    }


    public void setClusterDataConnection (ClusterDataConnIfc d)
	throws SCMException {
	// The new connection is kept even if loadCache throws afterwards.
	clusterDataConn = d;
	clusterDataConn.loadCache();
    }

    /** moves to the next step, or commits the data and
	exits when there is no further step.
    */
    private void setNextStep () {
	// check current values
	errStepDataMsg = evaluateStepData();
	if (errStepDataMsg != null) {
	    JOptionPane.showMessageDialog(
		this, errStepDataMsg, Translator.localize("Error"), 
		JOptionPane.ERROR_MESSAGE);
	} else {
	    currStep.storeStepData();
	    int nextStepId = computeNextStep();
	    if (nextStepId == currStepId) {
	    	// at the last step...
	    	errDataMsg = evaluateWizData();
	    	if (errDataMsg != null) {
		    debugUtil.print_msg("SCMWizard: setNextStep(): evaluateWizData() failed ");
		    JOptionPane.showMessageDialog(
			this, errDataMsg, Translator.localize("Error"),
			JOptionPane.ERROR_MESSAGE);
		} else if (commitData()) {
		    exit();
	        }
	    } else if (nextStepId > currStepId  && (nextStepId < numSteps)) {
		currStepId = nextStepId;
		currStep = (StepIfc) steps.elementAt(currStepId);
		// Only the step with the highest index counts as the last one, even if the steps after a
		// middle step are all skipped.
		inLastStep = (currStepId == (numSteps - 1));
		currStep.setWasSeen(true);	
		currStep.updateForwardOrder();
		layout.show(stepArea,  currStep.getStrId());
	        updateBtns();
	    } else {
	        debugUtil.print_msg("SCMWizard: setNextStep(): error case. ");
	        JOptionPane.showMessageDialog(
			this, 
			Translator.localize("Internal error."),
			"Error",
		       	JOptionPane.ERROR_MESSAGE);
		exit();
	    }
	}
    }

    /** sets current step to previous step.
	*/
    private void setPrevStep () {
	int step = currStepId - 1;
	StepIfc nextStep = (StepIfc) steps.elementAt(step);
	// Step 0 is never marked seen in this class, so index 0 is the fallback target of the walk.
	while ((step > 0) && (!nextStep.getWasSeen())) {
	    step--;
	    nextStep = (StepIfc) steps.elementAt(step);
	}
	currStepId = step;
	currStep = nextStep;
	inLastStep = false;
	layout.show(stepArea,  currStep.getStrId());
        updateBtns();
    }

    /** stores the SyMON raw data request handle.
	*/
    public void setRawDataRequestHandle 
	(SMRawDataRequest clientAPIHandle) {
	this.clientAPIHandle = clientAPIHandle;
    }
    
    /** sets wizard to get fake data  from the
	SampleClusterDataConn.  In this mode, the
	wizard will not attempt communication with
	SyMON or the cluster in order to load actual
	data.  Data will be synthesized in a sample
	data object.
	*/
    public void setSampleClusterDataConnection ()	
	throws SCMException {
	clusterDataConn = new SampleClusterDataConn();
	clusterDataConn.loadCache();
    }
    public void setStandaloneClusterDataConnection () {	
    }
    /** sets wizard to communicate with real SyMON.
	real cluster data is used in this case.	
    */
    public void setSyMONClusterDataConnection ()	
			throws SCMException {
	clusterDataConn = new SyMONClusterDataConn
	    (agentPort, agentHost, moduleName, clientAPIHandle);
	clusterDataConn.loadCache(true);
    }
    public void setURL(String remoteURL) {
	// nothing to do
    }
    public void setUrlContext(SMUrlContext ctx) {
	// nothing to do
    }

    /** sets wizard's wrapper.
     */
    public void setWrapper(SCMWizardWrapper w) {
	wrapper = w;
    }

    /** Updates button states based on wiz state.
     *  Back is hidden on the first step; the advanced button
     *  is shown only when the next step is advanced, and then
     *  next says "basic".  Exit always enabled. 
     */
    private void updateBtns() {

	boolean prevAvailable = true;
	boolean nextAvailable = true;
	boolean advAvailable = false;
	if (currStepId == 0) {
	    prevAvailable = false;
	}
	if (inLastStep) {
	    // last step: next == finish
	    nextAvailable = true;
	    nextBtn.setText(Translator.localize("Finish"));
	} else {
	    if (nextPanelIsAdvanced()) {
		// next step is advanced...
		advAvailable = true;
		nextBtn.setText(Translator.localize("Basic >>"));
	        if (currentPanelIsAdvanced()) {
		    // if you're already on one, 
		    // you can't advance unless pushed advanced.
		    nextAvailable = false;
	        } else {
		    nextAvailable = true;
	        }
	    } else {
		advAvailable = false;
		nextAvailable = true;
	        nextBtn.setText(Translator.localize("Next >>"));
	    }
	}
	configureBtns(prevAvailable, 
		    nextAvailable,
		    advAvailable,
		    inLastStep);
    }
}
