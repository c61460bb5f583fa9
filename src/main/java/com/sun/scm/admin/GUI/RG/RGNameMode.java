/*
 * A wizard step where the user picks a failover or scalable group type, sets maximum and desired
 * primaries for a scalable group, and enters a name and description. The radio buttons call
 * actionPerformed, which disables and blanks the primaries fields for failover and restores them
 * for scalable. maxPrimVal and desPrimVal keep the typed values across these switches.
 * evaluateStepData runs the name, uniqueness, primaries and format checks in turn. storeStepData
 * copies the values into rg, storing 1 for both primaries when rg reports a failover group.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.RGMUtil;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.util.miscUtil;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class RGNameMode extends RGStep
    implements ActionListener {

    private JRadioButton foBtn;
    private JRadioButton ssBtn;
    private JLabel maxPrimLbl;
    private JLabel desPrimLbl;
    private JTextField maxPrimTxt;
    /**
     * Holds the maximum primaries text while the fields are disabled; reset to "1" each time the
     * panel is built.
     */
    private String maxPrimVal;
    private JTextField desPrimTxt;
    private String desPrimVal;
    private JTextField RGNameTF;
    private JTextArea DescriptionTArea;
    public static String HEADER =
	Translator.localize("Choose Name and Type of Resource Group");

    // Constructor.
    public RGNameMode (SCMRGMWizard base, int sequence) {
	super (base, HEADER, sequence);
	setMainText(createMainText());
    }

    // ActionListener implementation.
    public void actionPerformed(ActionEvent e) {

	Object s = e.getSource();

	// a click on the type already chosen changes nothing
	if ((s ==  foBtn) && maxPrimTxt.isEnabled()) {
	    // Gray out max/des prim fields and text.
	    maxPrimVal = maxPrimTxt.getText();
	    // Both values are saved before the fields are cleared below, so a later switch back to
	    // Scalable brings them back.
	    desPrimVal = desPrimTxt.getText();
	    maxPrimLbl.setEnabled(false);
	    desPrimLbl.setEnabled(false);
	    maxPrimTxt.setEnabled(false);
	    desPrimTxt.setEnabled(false);
	    maxPrimTxt.setText("");
	    desPrimTxt.setText("");
	}

	// The enabled test stops a repeated click on Scalable from overwriting the text just typed
	// with the saved values.
	if ((s == ssBtn) && !maxPrimTxt.isEnabled()) {
            // Activate max/des prim fields and text.
	    maxPrimLbl.setEnabled(true);
	    desPrimLbl.setEnabled(true);
	    maxPrimTxt.setEnabled(true);
	    desPrimTxt.setEnabled(true);
	    maxPrimTxt.setText(maxPrimVal);
	    desPrimTxt.setText(desPrimVal);
	}
    }

    public void cleanStepData() {
    }

    // Create GUI panel.
    protected JPanel createGUIPanel() {
	JPanel parent = new JPanel();
	parent.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
	GridBagConstraints gridBagC = new GridBagConstraints();
	gridBagC.anchor = GridBagConstraints.WEST;
	parent.setLayout(new GridBagLayout());
        // Create resource group type components.
	JLabel RGTypeLabel = new JLabel(
	    Translator.localize("Resource Group Type:"));
	foBtn = new JRadioButton(Translator.localize("Failover"));
	foBtn.addActionListener(this);
	ssBtn = new JRadioButton(Translator.localize("Scalable"));
	ssBtn.addActionListener(this);
	// Failover is the default, which is why the primaries controls below start disabled;
	// actionPerformed relies on this pairing of the failover state with disabled fields.
	foBtn.setSelected(true);
	ButtonGroup RGTypeBtnGrp = new ButtonGroup();
	RGTypeBtnGrp.add(foBtn);
	RGTypeBtnGrp.add(ssBtn);
	// Create Max Prim and Des Prim components.
        maxPrimLbl = new JLabel(Translator.localize("Maximum Primaries:"));
	desPrimLbl = new JLabel(Translator.localize("Desired Primaries:"));
	// The fields start blank even though the saved values are "1"; the 1 only appears after the
	// first switch to Scalable.
	maxPrimTxt = new JTextField("",2);
	desPrimTxt = new JTextField("",2);
	maxPrimVal = "1";
	desPrimVal = "1";
	maxPrimLbl.setEnabled(false);
	desPrimLbl.setEnabled(false);
	maxPrimTxt.setEnabled(false);
	desPrimTxt.setEnabled(false);
        JPanel primPnl = null;
	primPnl = new JPanel();
	primPnl.setBorder(BorderFactory.createTitledBorder(""));
	primPnl.setLayout(new GridBagLayout());
	gridBagC.insets = new Insets(6, 6, 6, 6);
	gridBagC.gridx = 0;
	gridBagC.gridy = 0;
	primPnl.add(maxPrimLbl, gridBagC);
	gridBagC.gridx++;
	primPnl.add(maxPrimTxt, gridBagC);
	gridBagC.gridy++;
	gridBagC.gridx = 0;
	primPnl.add(desPrimLbl, gridBagC);
	gridBagC.gridx++;
	gridBagC.anchor = GridBagConstraints.WEST;
	primPnl.add(desPrimTxt, gridBagC);
	JLabel nameLbl = null; 
	nameLbl = new JLabel(
	    Translator.localize("Resource Group Name: "));
	RGNameTF = new JTextField(20);
	JLabel descLbl = null;
	descLbl = new JLabel(Translator.localize("Description:"));
	DescriptionTArea = new JTextArea("", 2, 20);
	DescriptionTArea.setLineWrap(true);
	DescriptionTArea.setWrapStyleWord(true);
        JScrollPane descSP = new JScrollPane(DescriptionTArea);
	descSP.setPreferredSize(new Dimension(200, 80));
	descSP.setMinimumSize(new Dimension(200, 80));
	descSP.setHorizontalScrollBarPolicy(JScrollPane.
	HORIZONTAL_SCROLLBAR_NEVER);
	// The same constraints object is reused for the outer panel, so the insets and grid position
	// are reset before laying out the first row.
	gridBagC.insets = new Insets(6, 0, 0, 0);
	gridBagC.gridx = 0;
	gridBagC.gridy = 0;
	parent.add(RGTypeLabel, gridBagC);
	gridBagC.gridx++;
	parent.add(foBtn, gridBagC);
	gridBagC.gridy++;
	gridBagC.insets.top = 0;
	parent.add(ssBtn, gridBagC);
	gridBagC.gridy++;
	// Column 1 puts the primaries box under the radio buttons instead of under the type label.
	gridBagC.gridx = 1;
	gridBagC.insets.top = 12;
	parent.add(primPnl, gridBagC);
	gridBagC.insets.top = 30;
	gridBagC.gridy++;
	gridBagC.gridx = 0;
	parent.add(nameLbl, gridBagC);
	gridBagC.gridx++;
	parent.add(RGNameTF, gridBagC);
	gridBagC.gridy++;
	gridBagC.gridx = 0;
	gridBagC.anchor = GridBagConstraints.NORTHWEST;
	parent.add(descLbl, gridBagC);
	gridBagC.gridx++; 
	// The description area spans two columns, giving it more room than the single-column name
	// field above it.
	gridBagC.gridwidth = 2;
	parent.add(descSP, gridBagC);
	gridBagC.anchor = GridBagConstraints.WEST;
	return parent;
    }

    // Create main text.
    private MultiLineLabel createMainText() {
	return new MultiLineLabel(
	    Translator.localize("Begin by choosing whether you want to create a failover or "
		+ "scalable resource group."
		+ NEWLINE
		+ NEWLINE
		+ "A failover resource group contains data service "
		+ "resources and/or logical hostname "
		+ NEWLINE
		+ "and/or shared address resources which are "
		+ "switched together between cluster "
		+ NEWLINE
		+ "nodes if a resource fails or the resource "	
		+ "group is switched over."
		+ NEWLINE
		+ NEWLINE
		+ "A scalable service resource group contains "
		+ "one or more scalable data "
		+ NEWLINE
		+ "resources that may be online on multiple "
		+ "nodes, or primaries, simultaneously. "
		+ NEWLINE
		+ "These scalable resources typically depend "
		+ "upon shared address resources in "
		+ NEWLINE
		+ "order to appear to clients as as single service. "
		+ "You will need to specify "
		+ NEWLINE
		+ "the maximum and desired number of active "
		+ "primaries allowed for this resource "
		+ NEWLINE
		+ "group. These properties default to one."
		+ NEWLINE
		+ NEWLINE
		+ "Enter the name for the resource group and a "
		+ "short description such as 'Scalable Web "
		+ NEWLINE
		+ "Server Resource Group 1' which explains the "
		+ "function of the resource group."
                + NEWLINE
		),
		MultiLineLabel.LEFT
	    );
    }

    // Evaluate step data and return error(s) string.
    public String evaluateStepData() {
	String returnStr = null;
	//
	// Resource Group Name Tests:
	// 1) Must not be empty
	// 2) Must be unique
	// 3) Must not use illegal characters
	//
	// Check for empty.
	String RGName = getRGName();
	// The name is trimmed first, so a name of only spaces counts as empty.
	if (RGName == null || RGName.length() < 1) {
	    returnStr = Translator.localize("Resource groups must have a name. \nPlease provide a resource group name.");
	}
	// Check for uniqueness.
	if (returnStr == null) {
	    // Matching ignores case, so a new name "web-rg" is refused when "WEB-RG" already exists.
	    Enumeration enumeration = 
		clusterDataConn.getAllRGs().elements();
	    boolean nameExists = false;
	    while (enumeration.hasMoreElements()) {
	        SCMRG scmRG = (SCMRG)enumeration.nextElement();
		if (scmRG.getName().equalsIgnoreCase(RGName)) {
		    nameExists = true;
		    break;
		}
	    }
	    if (nameExists) {
		returnStr = Translator.localize("This resource group name is already in use.\nPlease enter a different resource group name.");
	    }
	}
	if (returnStr == null) {
            // getMode returns one of two string literals, and equal literals are the same interned
            // object, so this reference comparison tells the modes apart.
            if (getMode() != "FAILOVER") { // Then Primary tests.
		// Max Prim Tests
		if (getMaxPrim() < 1) {
		    returnStr =  Translator.localize("Please enter 1 or greater for maximum primaries.");
		}
		// Des Prim Tests
		else if (getDesPrim() < 0) {
		    returnStr = Translator.localize("Please enter 0 or greater for desired primaries.");
		}
		   // Does maxPrim or desiredPrim exceed # of nodes in cluster?
		   int numNodes = clusterDataConn.numClusterNodes();
		// These node-count checks run even when a check above failed, and a later failure replaces
		// the earlier message; with 3 nodes, maximum 0 and desired 5, the first message is set and
		// then replaced by the desired-primaries one.
		if (getMaxPrim() > numNodes) {
		    returnStr = Translator.localize("Please enter a value for maximum primaries that \ndoes not exceed the number of nodes in the cluster.");
		}
		if (getDesPrim() > numNodes) {
		    returnStr = Translator.localize("Please enter a value for desired primaries that \ndoes not exceed the number of nodes in the cluster.");
		}
	    }
	}
	// Runs for both modes; in failover mode both fields hold empty text, so both parse the same
	// input, the results are equal and this check passes.
	if ((returnStr == null) && (getDesPrim() > getMaxPrim())) {
	    returnStr = Translator.localize("Please enter a value for desired primaries that \ndoes not exceed the value of maximum primaries.");
        }
	if (returnStr == null) {
	    // Format checks come last, and the exception's message becomes the error text shown for
	    // the step.
	    try {
		RGMUtil.validateRGMName(RGName);
		RGMUtil.validateRGMValue(
		    "Description", getDescription());
	    }
	    catch (SCMException se) {
		returnStr = se.getMessage();
	    }
	}
        return returnStr;
    }

    /**
     * Parses the trimmed desired primaries text; evaluateStepData and storeStepData both read the
     * value through here.
     */
    public int getDesPrim () {
	return miscUtil.strToPosInt(getDesPrimTxt());
    }

    private String getDesPrimTxt () {
	return desPrimTxt.getText().trim();
    }

    private String getDescription () {
	return DescriptionTArea.getText().trim();
    }

    public int getMaxPrim () {
	return miscUtil.strToPosInt(getMaxPrimTxt());
    }

    private String getMaxPrimTxt () {
	return maxPrimTxt.getText().trim();
    }

    /**
     * The radio buttons are in one ButtonGroup, so only one is selected; anything other than
     * Scalable counts as failover.
     */
    private String getMode () {
	String mode = "FAILOVER";
	if (ssBtn.isSelected()) {
	    mode = "SCALABLE";
	}
	return mode;
    }

    private String getRGName () {
	return RGNameTF.getText().trim();
    }

    // Store data. 
    public void storeStepData() {
	rg.setName(getRGName());
	rg.setDescription(getDescription());
	rg.setMode(getMode());
	// isFORG is consulted after setMode has stored the chosen mode; when it returns true, both
	// primaries are stored as 1 and the blank fields are not read.
	rg.setMaxPrim(rg.isFORG() ? 1 : getMaxPrim());
	rg.setDesiredPrim(rg.isFORG() ? 1 : getDesPrim());
    }
}
