/*
 * A wizard step where the user chooses which cluster nodes may host the resource group, in order
 * of preference, and whether automatic failback is enabled. The node widget is filled with the
 * cluster's node names and with rg's current node list. evaluateStepData requires at least one
 * chosen node, and storeStepData writes the failback flag and the chosen node list into rg.
 */
package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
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

public class RGNodeList extends RGStep {

    public static String HEADER = 
	Translator.localize("Configure Primaries/Secondaries");

    // Components.
    private JCheckBox autoFBChk;
    private ListListWidget nodeListList;

    // Constructor.
    public RGNodeList(SCMRGMWizard basePanel, int sequence) {

	super(basePanel, HEADER, sequence);
	setMainText(createMainText());
    }

    // Create failback panel.
    private JPanel createFailbackPanel () {
	JPanel parent = new JPanel();
	parent.setBorder(BorderFactory.createEmptyBorder(0,20,10,10));
	// Automatic failback.
	parent.setLayout(new FlowLayout(FlowLayout.LEFT));
	parent.add(new JLabel(Translator.localize("Automatic Failback Enabled:")));
	autoFBChk = new JCheckBox("");
	// Starts unchecked every time the panel is built; it is not filled from rg.
	autoFBChk.setSelected(false);
	parent.add(autoFBChk);
	return parent;
    }

    // Create GUI panel.
    protected JPanel createGUIPanel() {
	JPanel parent = new JPanel();
	GridBagConstraints gridBagC = new GridBagConstraints();
	parent.setLayout(new GridBagLayout());
	// Node list panel and failback panel.
	gridBagC.insets = new Insets (0, 0, 18, 0);
	gridBagC.gridx = 0;
	gridBagC.gridy = 0;
	parent.add(createNodeListPanel(), gridBagC);
	gridBagC.gridy++;
	gridBagC.anchor = GridBagConstraints.WEST;
	parent.add(createFailbackPanel(), gridBagC);
	return parent;
    }

    // Create main text.
    private MultiLineLabel createMainText() {
	return new MultiLineLabel(
	    Translator.localize("Select a nodename and press an arrow button to move it between the Available Nodes "
		+ NEWLINE
		+ "list and the Primaries/Secondaries list. Add nodes "
		+ "to the Primaries/Secondaries "
		+ NEWLINE
		+ "list in the order in which you prefer to have them "
		+ "become primaries."
		+ NEWLINE
		+ NEWLINE
		+ "Failover resource groups have only one primary and "
		+ "may have many secondaries."
		+ NEWLINE + NEWLINE
		+ "Scalable resource groups usually have many "
		+ "primaries and many or no secondaries."
		+ NEWLINE + NEWLINE
		+ "If this resource group should automatically switch "
		+ "back to a more preferred node "
		+ NEWLINE
		+ "after that node has been restored to the cluster, "
		+ "check the Automatic Failback "
		+ NEWLINE
		+ "Enabled box."
		+ NEWLINE
		),
		MultiLineLabel.LEFT
	    );
    }

    // Create node list panel. 
    private JPanel createNodeListPanel() {
	JPanel parent = new JPanel();
	parent.setLayout(new FlowLayout());
	parent.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
	parent.setLayout(new FlowLayout());
	// Shift buttons are turned on here, unlike the dependencies widget, since the order of this
	// list gives the preference among nodes.
	boolean useShiftButtons = true;
	Vector allParticipatingNodes = clusterDataConn.getClusterNodeNames();
	// With no rg, null is passed as the initial node list.
	Vector nodeList = (rg != null ? rg.getNodeList() : null);
	nodeListList = new ListListWidget(
                            allParticipatingNodes,
                            nodeList,
                            Translator.localize("Available Nodes:"),
			    Translator.localize("Primaries/Secondaries:"),
                            useShiftButtons,
			    Translator.localize("Select Primaries and Secondaries:")
                       );
	parent.add(nodeListList);
	// The node panel is wrapped in a second FlowLayout panel before it is returned, instead of
	// being returned directly.
	JPanel wp = new JPanel();
	wp.setLayout(new FlowLayout());
	wp.add(parent);
	return wp;
    }

    // Evaluate step data and return error(s) string.
    public String evaluateStepData() {
	String returnStr = null;
	Vector nodes = getNodeList();
	// Both null and an empty list are refused, so at least one node must be on the
	// Primaries/Secondaries side.
	if (nodes == null || nodes.size() == 0) {
	    returnStr = Translator.localize("Please select one or more available nodes.");
	}
        return returnStr;
    }

    public Vector getNodeList () {
	return nodeListList.getOutputList();
    }

    public boolean isAutoFBChk () {
	return autoFBChk.isSelected();
    }

    // Store data. 
    public void storeStepData() {
	// The list is stored in the order the widget returns it, which carries the preference order.
	rg.setAutoFB(isAutoFBChk());
	rg.setNodeList(getNodeList());
    }
}
