package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;
import com.sun.scm.widgets.ListListWidget;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Advanced step choosing the new resource's strong and weak dependencies on other resources in the
 * same group.
 */
public class RSDepsProps extends RSStep {

    // Main header text.
    public static String HEADER =
    Translator.localize("Configure Resource Dependency Properties");

    private Vector                  rsSV;
    private ListListWidget          rsDepsSListList = null;
    /**
     * Starting selections for the strong and weak widgets; both start empty.
     */
    private Vector                  rsDepsSV = new Vector();
    private Vector                  rsWV;
    private ListListWidget          rsDepsWListList = null;
    private Vector                  rsDepsWV = new Vector();

    public RSDepsProps(SCMRGMWizard w, int t) {
	super(w, HEADER, t);

	// This step only appears in advanced mode
	isAdvanced = true;
    
	setMainText(createInfoText());

    }

    //
    // Create GUI Panel.
    //
    protected JPanel createGUIPanel() {
	// Make the dep list panels now that we have dep lists.
	createListListWidgets();
 
	JPanel guiPanel = new JPanel();
	guiPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

	// Layout panel constraints.
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gridbag = new GridBagLayout();

	// Create list lists, set the guiPanel layout.
	guiPanel.setLayout(gridbag);
	gbc.insets = new Insets(12,0,0,12);
	gbc.anchor = GridBagConstraints.WEST;

	// Place the dep lists in the GUI
	gbc.gridx = 0;
	gbc.gridy = 0;
	guiPanel.add(rsDepsSListList, gbc);
	gbc.gridy ++;
	guiPanel.add(rsDepsWListList, gbc);

	return guiPanel;
    }

    private MultiLineLabel createInfoText() {
	
	String i18nInfo = Translator.localize(
"If this resource will have either a strong or weak dependency on an existing " +
            NEWLINE + "resource in this same resource group " +
            "select those resources here. " + NEWLINE + 
            NEWLINE + NEWLINE + 
            "A resource that is strongly depended "+
            "upon will be started before the new " + NEWLINE +
            "resource and stopped before it as well. " +
            "If the start or stop of the " + NEWLINE +
            "depended-upon resource fails then this " +
            "resource will not be acted upon." + NEWLINE + NEWLINE +
            "A weak dependency indicates the same " +
            "starting and stopping order but " + NEWLINE +
            "the new resource will be started or "+
            "stopped even if the resource " + NEWLINE +
            "depended upon fails to start or stop." );

	MultiLineLabel ml = new MultiLineLabel(i18nInfo, MultiLineLabel.LEFT);

	return ml;
    }

    private void createListListWidgets() {

	boolean useShiftButtons = false; // no Up/Down buttons

	// Fill in both lists with options from the RG.
	rsSV = clusterDataConn.getRSsForRG(rg);
	// Each widget gets its own fetched vector of the group's resources.
	rsWV = clusterDataConn.getRSsForRG(rg);

	// Remove the LHRS option
	if (rsSV == null) { rsSV = new Vector(); }
	if (rsWV == null) { rsWV = new Vector(); }
	// Logical hostname resources are never offered as dependencies.
	rsSV = SCMDataUtils.removeRSbyRTName(rsSV, "SUNW.LogicalHostname");
	rsWV = SCMDataUtils.removeRSbyRTName(rsWV, "SUNW.LogicalHostname");

	// Convert the vectors to string vectors.
	rsSV = SCMDataUtils.SCMRSVectorToNameVector(rsSV);
	rsWV = SCMDataUtils.SCMRSVectorToNameVector(rsWV);

	// Create both list list objects.
	rsDepsSListList = new ListListWidget(
	    rsSV,
                    rsDepsSV,
                    Translator.localize("Available Resources:"),
                    Translator.localize("Resource Depends Upon:"),
	    useShiftButtons,
	    Translator.localize("Strong Resource Dependencies:"));

	rsDepsWListList = new ListListWidget(
	    rsWV,
                    rsDepsWV,
                    Translator.localize("Available Resources:"),
                    Translator.localize("Resource Depends Upon:"),
	    useShiftButtons,
	    Translator.localize("Weak Resource Dependencies:"));
    }

    //
    // Evaluate all the wizard data.  Return error string if
    // errors found, null if no errors.
    //
    public String evaluateStepData() {
	String msg = null;

	// NO two lists can share resources
	if(!vectUtil.areDisjoint(getRSDepsStrong(),
			   getRSDepsWeak())) {
	    msg = Translator.localize("Strong and weak resource dependency "+
                                      "lists must not have \n" +
                                      "any resources in common. Please " +
                                      "remove common names \n" +
                                      "from one list or the other.");
	}
	return msg;
    }

    //
    // The following are getters for the GUI components
    //
    private Vector getRSDepsStrong() {
	return rsDepsSListList.getOutputList();
    }
    private Vector getRSDepsWeak() {
	return rsDepsWListList.getOutputList();
    }

    //
    // Store step data with the wizard data.
    //
    public void storeStepData() {
	rs.setRSDepsWeak(getRSDepsWeak());
	rs.setRSDepsStrong(getRSDepsStrong());
    }

    //
    // Everytime we come forward we must regenerate our data from the wizard's RG.
    //
    public void updateForwardOrder() {
	// rg is re-read on every forward pass, and new widgets are built, so the lists show the
	// group's current resources.
	rg = wizard.getRG();

	// Update the RG display
	updateRGNameDisplay();

	setGUIPanel(createGUIPanel()); 
    }

    //
    // This method determines whether or not this wizard step needs
    // to be displayed or not.
    //
    public boolean wantToDisplay() {
	boolean display = true;
	
	// LH's and SARS are never displayed.
	if(isLH_SARS()) {
	    display = false;
	}

	wasDisplayed = display;
	return display;
    }

}
