/*
 * Wizard step where the user picks a load-balancing policy and edits load-balancing weights for a
 * scalable resource. wantToDisplay decides whether the step is shown at all. On the way forward,
 * updateForwardOrder reads the policy and weights from the resource's PD properties and then
 * rebuilds the panel from them. storeStepData writes the combo-box selection and the widget's
 * weights back into the same property objects. The combo box index links a stored policy value to
 * its display name by position in two parallel arrays.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RSScalablePropsLB extends RSStep {

    // Header for this step in the wizard
    public static String HEADER = Translator.localize("Configure Scalable Properties: " +
						 "Load Balancing");


    // GUI Components
    private JComboBox     LBPolicyCB;

    // default load balancing policy
    private String policy = RGMCONST.LB_STICKY_WILD;

    /**
     * Parallel to LBPolicyNames: combo index i shows LBPolicyNames[i] and stores LBPolicies[i], so
     * reordering one array without the other stores a policy other than the one shown.
     */
    private static String[] LBPolicies = { RGMCONST.LB_WEIGHTED, RGMCONST.LB_STICKY,
					   RGMCONST.LB_STICKY_WILD };
    private static String[] LBPolicyNames = { Translator.localize("Weighted"), 
					      Translator.localize("Sticky"),
					      Translator.localize("Sticky-wild") };

    private RSLBWeightsWidget LBWeights;
    /**
     * Replaced by loadSSProps with the property's current string array before the panel is built.
     */
    private Vector lbweightsV = new Vector(); // load balancing weights
    /**
     * Stays null when the weights property has no default set; handed to the weights widget as its
     * defaults.
     */
    private Vector lbweightsDefaultV; // default load balancing weights
    
    public RSScalablePropsLB(SCMRGMWizard wiz, int index) {
	super(wiz, HEADER, index);
	setMainText(createInfoText());
    }

    protected JPanel createGUIPanel() {
	JPanel mainPanel = new JPanel();
	Insets comp_insets = new Insets(6, 6, 6, 6);
	mainPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	GridBagConstraints gridBagConstraints = new GridBagConstraints();
	mainPanel.setLayout(new GridBagLayout());

	int row = 0;
	int hcell = 0;

	JLabel LBPolicyLabel =
	  new JLabel(Translator.localize("Load Balancing Policy: "));
	LBPolicyCB = new JComboBox();
	for (int poli = 0; poli < LBPolicyNames.length; poli++)
	    LBPolicyCB.addItem(LBPolicyNames[poli]);

	// Gives policy a non-null value, so getLBPolicyIndex never calls equals on null.
	if (policy == null)
	  policy = LBPolicyNames[0];

	// Preselects the loaded policy; a value that matches no entry in LBPolicies selects index 0.
	LBPolicyCB.setSelectedIndex(getLBPolicyIndex(policy));
	LBPolicyCB.setEditable(false);

	JLabel LBPortsLabel =
	  new JLabel(Translator.localize("Load Balancing Weights: "));

	// Built from the weights and defaults that loadSSProps has just loaded, together with the
	// group that wantToDisplay refreshed.
	LBWeights = new RSLBWeightsWidget(Translator.localize("Load Balancing Weights"),
			lbweightsV, rg, lbweightsDefaultV);

	// LBPolicies.. add to layout
	comp_insets.left = 6;
	comp_insets.right = 6;
	gridBagConstraints.insets = comp_insets;
	gridBagConstraints.gridx = hcell;
	// Row 0 holds the label in column 0 and the combo box in column 1; row++ leaves row at 1.
	gridBagConstraints.gridy = row++;
	gridBagConstraints.anchor = GridBagConstraints.WEST;
	mainPanel.add(LBPolicyLabel, gridBagConstraints);
	gridBagConstraints.gridx++;
	mainPanel.add(LBPolicyCB, gridBagConstraints);

	// Weights widget ... add to layout
	gridBagConstraints.gridx = hcell;
	// Moves to row 1; gridwidth 2 lets the weights widget span both the label and combo columns.
	gridBagConstraints.gridy++;
	gridBagConstraints.gridwidth = 2;
	mainPanel.add(LBWeights, gridBagConstraints);

	return mainPanel;
    }

    
    private MultiLineLabel createInfoText() {
	String infoText = "";
	
	infoText = 
	  Translator.localize(
"From the drop-down list, select the load balancing policy this resource " +
"should use." + NEWLINE + NEWLINE +
"The weighted policy means that nodes will be selected " +
"for incoming requests " + NEWLINE +
"such that overall load will be distributed according to " +
"Load Balancing Weights. If " + NEWLINE +
"the weights are even for each node this policy results " +
"in round-robin load balancing." + NEWLINE + NEWLINE +
"The sticky policy distributes incoming requests from a " +
"particular client session " +
 NEWLINE + "on a particular port to the same node each time. " +
"Initial requests will be " + NEWLINE +
"distributed according to the weighted policy." + NEWLINE + NEWLINE +
"The sticky-wild policy behaves like the sticky policy " +
"but allows the service to connect " + NEWLINE +
"initally on one port then dynamically switch to a " +
"different port for transactions." +
NEWLINE +  NEWLINE + NEWLINE +
"Load balancing weights are positive integers which are " +
"interpreted relative to each " + NEWLINE +
"other. A larger number receives proportionately more " +
"load. The suggested range is 1 to 10." + NEWLINE +
"After modifying a weight be sure to click in a different " +
"cell of the weights table to " + NEWLINE +
"finish the entry."
);


	return (new MultiLineLabel(infoText, MultiLineLabel.LEFT));

    }

    /**
     * Only the weights widget is checked; the policy combo box is not editable and needs no check
     * here.
     */
    public String evaluateStepData() {
        return LBWeights.evaluateData();
    }

    private String getLBPolicy() {
	String policy;

	policy = LBPolicies[LBPolicyCB.getSelectedIndex()];

	return policy;
    }

    /**
     * Linear, case-sensitive search that stops at the first match and returns 0 when nothing
     * matches, so an unknown policy is shown as the first entry.
     */
    private int getLBPolicyIndex(String name) {
	int i = 0;
	int j;

	for (j = 0; j < LBPolicies.length; j++) {
	    if (name.equals(LBPolicies[j])) {
		i = j;
		break;
	    }
	}

	return i;
    }

    private Vector getLBWeights() {
	return (LBWeights.getOutputList());
    }

    /**
     * Must run before createGUIPanel, as updateForwardOrder does. The results of both lookups are
     * used directly, so both properties must be present in the PD list.
     */
    private void loadSSProps() {
	Vector props = rs.getPDProperties();

	policy = SCMDataUtils.SCMPropertybyNameFromVector(
		props, RGMCONST.LOAD_BALANCING_POLICY).getStringValue();

	SCMProperty lbW = SCMDataUtils.SCMPropertybyNameFromVector(
		props, RGMCONST.LOAD_BALANCING_WEIGHTS);

	lbweightsV = lbW.getStringArrayValue();

	// Reset on each load so that defaults from an earlier load do not carry over when the property
	// has no default now.
	lbweightsDefaultV = null;
	if (lbW.isDefaultSet())
	    lbweightsDefaultV = lbW.getDefaultStringArrayValue();
    }

    public void storeStepData() {
	Vector props = rs.getPDProperties();
	SCMDataUtils.SCMPropertybyNameFromVector(
        props, RGMCONST.LOAD_BALANCING_POLICY).setStringValue(getLBPolicy());

	SCMProperty lbW = SCMDataUtils.SCMPropertybyNameFromVector(
		props, RGMCONST.LOAD_BALANCING_WEIGHTS);

	// A null or empty list from the widget marks the property as using its default instead of
	// storing an empty array.
	Vector lbwV = getLBWeights();
	if  (lbwV == null ||  lbwV.size() <= 0) {
	// emptied the weights list so default
	    lbW.setValueIsDefault(true);
	} else {
	    // store the new weights
	    lbW.setStringArrayValue(lbwV);
	}
    }

    /**
     * Reloading before rebuilding makes the panel reflect property values changed in earlier
     * steps.
     */
    public void updateForwardOrder() {
	// rg or rt name might have changed, so update
	updateRGNameDisplay();

	loadSSProps();
	setGUIPanel(createGUIPanel());
    }

    /**
     * Shown only when the resource type is scalable-capable, rg.isFORG() is false and the Scalable
     * property is true. A missing Scalable property counts as false. The result is also recorded
     * in wasDisplayed.
     */
    public boolean wantToDisplay() {

	boolean ret = true;

	// refresh rg from the wizard
	rg = wizard.getRG();

	// see if it's scalable and scalable capable
	boolean scalable = false;
	SCMProperty prop = SCMDataUtils.SCMPropertybyNameFromVector(
	    rs.getPDProperties(), RGMCONST.SCALABLE);

	if (prop != null)
	  scalable = prop.getBooleanValue();

	if (!isScalableCapable() || rg.isFORG() || !scalable)
	    ret = false;

	wasDisplayed = ret;
	return ret;
    }
}
