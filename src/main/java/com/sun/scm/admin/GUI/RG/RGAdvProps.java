/*
 * A wizard step that collects the advanced settings of a resource group: whether global resources
 * are used, a path prefix directory, a ping-pong interval in seconds, and the other resource
 * groups this one depends on. createGUIPanel fills each control from the shared rg object
 * inherited from RGStep. evaluateStepData rejects an interval below 1. storeStepData copies all
 * four values back into rg, and updateForwardOrder replaces the panel so the controls show rg's
 * current values.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.miscUtil;
import com.sun.scm.widgets.ListListWidget;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class RGAdvProps extends RGStep {

    /**
     * Localized once, when the class is loaded, and passed to the superclass as this step's title.
     */
    public static String HEADER =
	Translator.localize("Configure Resource Group Advanced Properties");

    // Components.
    private ListListWidget rgdListList;
    private JTextField pathPrefixTF;
    private JCheckBox grUsed;
    private JTextField pingPongTF;

    // Constructor.
    public RGAdvProps(SCMRGMWizard basePanel, int sequence) {
	super(basePanel, HEADER, sequence);
	isAdvanced = true;
	setMainText(createMainText());
    }

    // Create GUI panel.
    protected JPanel createGUIPanel() {
	JPanel parent = new JPanel();
	GridBagConstraints gridBagC = new GridBagConstraints();
	parent.setLayout(new GridBagLayout());
	gridBagC.insets = new Insets(6, 15, 6, 0);
	gridBagC.anchor = GridBagConstraints.WEST;
	gridBagC.gridx = 0;
	gridBagC.gridy = 0;
	parent.add(new JLabel(Translator.localize("Global Resources Used: ")),
			      gridBagC);
	gridBagC.gridx++;
	grUsed = new JCheckBox("");
	// The checkbox starts from the stored flag in rg, so returning to this step shows the earlier
	// choice.
	grUsed.setSelected(rg.getGRUs());
	parent.add(grUsed, gridBagC);
	gridBagC.gridx = 0;
	gridBagC.gridy++;
	parent.add(new JLabel(Translator.localize("Pathprefix Directory: ")),
					gridBagC);
	gridBagC.gridx++;
	pathPrefixTF = new JTextField(20);
	pathPrefixTF.setText(rg.getPathPrefix());
	parent.add(pathPrefixTF, gridBagC);
	gridBagC.gridx = 0;
	gridBagC.gridy++;
	parent.add(new JLabel(Translator.localize("Pingpong Interval: ")),
					      gridBagC);
	gridBagC.gridx++;
	pingPongTF = new JTextField(10);
	// The stored int is turned into text for editing; an interval of 3600 appears as "3600" and is
	// parsed back by getPingPong.
	pingPongTF.setText(new String(String.valueOf(rg.getPingPongInterval())));
	parent.add(pingPongTF, gridBagC);
	// A new Insets object is made before the left inset is changed below, so the rows above keep
	// their own 15-pixel left margin.
	gridBagC.insets = new Insets(48, 0, 6, 0);
	gridBagC.gridx = 0;
	gridBagC.gridy++;
	// Spans both the label and field columns so the dependencies panel sits under all three rows.
	gridBagC.gridwidth = 2;
	gridBagC.insets.left = 6;
	parent.add(createRGDepsPanel(), gridBagC);
	return parent;
    }

    // Create main text.
    private MultiLineLabel createMainText() {
	return new MultiLineLabel(
	    Translator.localize("If none of the resources that will be "
		+ "assigned to this resource group are dependent "
		+ NEWLINE
		+ "upon global file systems or devices, then uncheck "
		+ "the Global Resources Used box."
		+ NEWLINE + NEWLINE
		+ "If any resources to be assigned to this resource "
		+ "group need to create files for "
		+ NEWLINE
		+ "administrative purposes, enter the global file "
		+ "system subdirectory in the "
		+ NEWLINE
		+ "Pathprefix Directory field."
		+ NEWLINE + NEWLINE
		+ "If a resource group fails over from, or fails to "
		+ "come online on a particular "
		+ NEWLINE
		+ "node then it will not be retried again on that "
		+ "node for the number of seconds "
		+ NEWLINE
		+ "specified by Pingpong Interval. The given default "
		+ "may be overridden below."
		+ NEWLINE + NEWLINE
		+ "If any other resource groups should be started "
		+ "before this one then enter them "
		+ NEWLINE
		+ "in the Dependencies List."
		),
		MultiLineLabel.LEFT
	    );
    }

    // Create resource group dependencies panel.
    private JPanel createRGDepsPanel () {
	JPanel parent = new JPanel();
	parent.setBorder(BorderFactory.createTitledBorder(
			 Translator.localize("Configure Resource Group Dependencies: ")));
	parent.setLayout(new FlowLayout());
	// Passed as false here, while the node list step passes true for its ordered list.
	boolean useShiftButtons = false;
	// Names of all resource groups in the cluster.
	Vector allRGs = SCMDataUtils.SCMRGVectorToNameVector(clusterDataConn.getAllRGs());
	// With no rg, null is passed as the initial dependencies.
	Vector rgDeps = (rg != null ? rg.getRGDeps() : null);
	rgdListList = new ListListWidget(
			   allRGs,
			   rgDeps,
			   Translator.localize("Existing Resource Groups:"),
			   Translator.localize("Dependencies List:"),
			   useShiftButtons
		       );
	parent.add(rgdListList);
	return parent;
    }

    // Evaluate step data and return error(s) string.
    public String evaluateStepData() {
        String returnStr = null;
	// Only an interval of at least 1 passes; a null result means the step has no errors.
	if (getPingPong() < 1) {
	    returnStr = Translator.localize("The pingpong interval is in units of seconds.\nPlease set pingpong interval to a positive integer.");
	}
        return returnStr;
    }

    /**
     * Parses the trimmed field text; storeStepData calls this too, so the value stored is the same
     * one that was checked.
     */
    public int getPingPong () {
	return miscUtil.strToPosInt(pingPongTF.getText().trim());
    }

    /**
     * The groups the user moved into the Dependencies List side of the widget.
     */
    public Vector getRGDeps () {
	return rgdListList.getOutputList();
    }

    public String getpathPrefix () {
	return pathPrefixTF.getText().trim();
    }

    // Store data. 
    public void storeStepData() {
	// All four controls are read here, so createGUIPanel must have built them before this runs.
	rg.setGRUs(grUsed.isSelected());
	rg.setPathPrefix(getpathPrefix());
	rg.setRGDeps(getRGDeps());
	rg.setPingPongInterval(getPingPong());
    }

    // Update this step when moving forward by rebuilding the GUI panel
    // from the current rg data.
    public void updateForwardOrder() {
	setGUIPanel(createGUIPanel());
    }
}
