/*
 * A wizard step that shows the resource group chosen earlier, with its name, mode and existing
 * resources, and lets the user pick a resource type to instantiate. updateForwardOrder reads rg
 * from the wizard and rebuilds both the main text and the GUI panel, so what is shown follows the
 * group chosen in an earlier step. The type list is filtered by group mode: a failover group lists
 * every registered type, while any other group leaves out types marked failover-only.
 * storeStepData looks up the type object by the selected name and sets it on rs.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRT;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.DisplayOnlyList;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;

public class RSRTSelect extends RSStep {
    public static String HEADER = Translator.localize("Select Resource Type");
    private JRadioButton lhBtn;
    private JRadioButton dsBtn;
    private DisplayOnlyList existingRSList;
    private JList RTList;
    private DefaultListModel existingRSListModel;
    private DefaultListModel RTListModel;
    private JPanel guiPanel;
    private JPanel rgInfoPanel;

    public RSRTSelect(SCMRGMWizard wiz, int index) {
        super(wiz, HEADER, index);
	String rsName = Translator.localize("undefined");
	if (rs != null) {
	    rsName = rs.getName();
	}
    }

    public void cleanStepData() {
    }

    protected JPanel createGUIPanel() {
	guiPanel = new JPanel();
	guiPanel.setLayout(new BorderLayout());
	guiPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	// Uses the current rg field; a null rg yields an empty info panel.
	rgInfoPanel = createRGInfoPanel(rg);
	guiPanel.add(rgInfoPanel, BorderLayout.CENTER);
	return guiPanel;
    }

    private MultiLineLabel createMainText() {
	String mtStr = "";

	// With no group the main text stays an empty string.
	if (rg != null) {
	    String mtHead = "";
	    // The header paragraph depends on the group mode: one text for failover groups and another
	    // for all other groups.
	    if (rg.isFORG()) {
		mtHead = new StringBuffer(
		    "A failover resource group can contain all types of " +
		    "resources. " + "All the "
		    ).append(NEWLINE
		    ).append("resources will failover as a group."
		    ).append(NEWLINE
		    ).append(NEWLINE
		    ).toString();
		mtHead = Translator.localize(mtHead);
	    } else {
	        mtHead = new StringBuffer(
		    "A scalable resource group cannnot contain any " +
		    "explicitly "
		    ).append(NEWLINE
		    ).append("\"failover only\" resources. It is " +
		    "usually online simultaneously "
		    ).append(NEWLINE
		    ).append("on multiple nodes. A scalable resource " +
		    "typically uses one or more "
		    ).append(NEWLINE
		    ).append("shared address resources which reside " +
		    "in failover resource groups."
		    ).append(NEWLINE
		    ).append(NEWLINE
		    ).toString();
		mtHead = Translator.localize(mtHead);
	    }
	    // The header and the shared closing text are localized separately, so each is its own
	    // translation key.
	    mtStr = new StringBuffer(mtHead
	    ).append(Translator.localize(new StringBuffer(
                    "The selected resource group currently contains the "
                    + "resources shown "
		    ).append(NEWLINE
		    ).append("below. Valid resource types that have been " +
		    "registered with the cluster "
		    ).append(NEWLINE
		    ).append("are listed below."
                    ).append(NEWLINE
                    ).append(NEWLINE
		    ).append("Select the type of resource to create."
		    ).toString())
	    ).toString();
	}
        MultiLineLabel mtl = new MultiLineLabel(mtStr, MultiLineLabel.LEFT);
        return mtl;
    }

    protected JPanel createMainTextPanel(MultiLineLabel m) {
        JPanel mainTextPanel = new JPanel();
        mainTextPanel.setLayout(new BorderLayout());
        mainTextPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // The label passed in is replaced by one freshly built from rg, so the text matches the
        // current group.
        m = createMainText();
        setMainText(m);
        mainTextPanel.add(m, BorderLayout.CENTER);
        return mainTextPanel;
    }

    private JPanel createRGInfoPanel(SCMRG rg) {
	JPanel rgInfoPanel = new JPanel();
	rgInfoPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
	GridBagConstraints c = new GridBagConstraints();
	rgInfoPanel.setLayout(new GridBagLayout());
	// When rg is null the panel comes back empty and no lists are built.
	if (rg != null) {
	    String rgName = rg.getName();
	    String rgMode = rg.getRGModeString();
	    JLabel rgNameLbl = 
		new JLabel(Translator.localize("Resource Group Name: "));
	    JLabel rgName2Lbl = new JLabel(rgName);
 	    rgName2Lbl.setForeground(Color.black);
	    JLabel rgModeLbl =
		new JLabel(Translator.localize("Resource Group Type: "));
	    JLabel rgModeLbl2 = new JLabel(rgMode);
 	    rgModeLbl2.setForeground(Color.black);
	    JLabel existingLbl = new JLabel(Translator.localize(
	        "Existing Resources: "));
	    existingRSListModel = new DefaultListModel();
	    existingRSList = new DisplayOnlyList(existingRSListModel);
	    // The panel's background is copied so the read-only resource list blends into the step.
	    existingRSList.setBackground(this.getBackground());
	    existingRSList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    existingRSList.setVisibleRowCount(6);
	    // Names of the resources already in this group; a null vector leaves the list empty.
	    Vector rsList = SCMDataUtils.SCMRSVectorToNameVector(
				clusterDataConn.getRSsForRG(rg));
	    StringBuffer sbuf = new StringBuffer(256);
	    if (rsList != null) {
		Enumeration e = rsList.elements();
		while (e.hasMoreElements()) {
		    String rsname = (String) e.nextElement();
		    existingRSListModel.addElement(rsname);
		}
	    }
	    JTextArea existingTA = new JTextArea(sbuf.toString());
	    existingTA.setEditable(false);
	    JScrollPane existingSP = new JScrollPane(existingRSList);
	    existingSP.setPreferredSize(new Dimension(220, 80));
	    existingSP.setMinimumSize(new Dimension(220, 80));
	    existingSP.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
	    // The scroll pane is disabled because the existing resources are shown only for reference.
	    existingSP.setEnabled(false);

	    JSeparator dividerL = new JSeparator();

	    JLabel rtLbl =
		new JLabel(Translator.localize("Available Resource Types: "));
	    RTListModel = new DefaultListModel();
	    RTList = new JList(RTListModel);
	    RTList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    RTList.setVisibleRowCount(6);
	    boolean foundRT = false;
	    // Each registered type is checked against the group mode: in a scalable group a
	    // failover-only type is skipped, while in a failover group the same type is listed.
	    Enumeration e = clusterDataConn.getAllRTs().elements();
	    while (e.hasMoreElements()) {
		SCMRT tmpRT = (SCMRT) e.nextElement();
		String rtName = tmpRT.getName();
		if (rg.isFORG() || !tmpRT.isFailoverOnly()) {
		    RTListModel.addElement(rtName);
		    foundRT = true;
		}
	    }
	    // Preselects the first listed type, so evaluateStepData passes by default whenever at
	    // least one type fits.
	    if (foundRT == true) {
		RTList.setSelectedIndex(0);
	    }
	    JScrollPane RTLspane = new JScrollPane(RTList);
	    RTLspane.setPreferredSize(new Dimension(220, 140));
	    RTLspane.setMinimumSize(new Dimension(220, 140));
	    RTLspane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
	    // Two columns, label and value, over rows 0 to 3: name, mode, existing resources, then
	    // types.
	    c.insets = new Insets(6, 0, 0, 6);
	    c.anchor = GridBagConstraints.WEST;
	    c.gridx = 0;
	    c.gridy = 0;
	    rgInfoPanel.add(rgNameLbl, c);
	    c.gridx++;
	    rgInfoPanel.add(rgName2Lbl, c);
	    c.gridy++;
	    c.gridx = 0;
	    rgInfoPanel.add(rgModeLbl, c);
	    c.gridx++;
	    rgInfoPanel.add(rgModeLbl2, c);
	    c.gridy++;
	    c.gridx = 0;
	    // NORTHWEST from here on keeps the labels level with the tops of the two lists.
	    c.anchor = GridBagConstraints.NORTHWEST;
	    rgInfoPanel.add(existingLbl, c);
	    c.gridx++;
	    rgInfoPanel.add(existingSP, c);
	    // The top inset rises from 6 to 36 pixels to set the type row apart from the existing
	    // resources above it.
	    c.insets.top = 6 * 6;
	    c.gridy++;
	    c.gridx = 0;
	    rgInfoPanel.add(rtLbl, c);
	    c.gridx++;
	    rgInfoPanel.add(RTLspane, c);
	    return rgInfoPanel;
	}
	return rgInfoPanel;
    }

    public String evaluateStepData() {
	String error = null;
	String rtName = null;
	
	// Null when no type is selected, which gives the error message below.
	rtName = (String) RTList.getSelectedValue();
	if (rtName == null) {
	    error = Translator.localize("Please select a Resource Type "
		+ "to instantiate.");
	}
	return error;
    }

    public void storeStepData() {
	String rtName = (String) RTList.getSelectedValue();
	// The selected name is turned back into the type object through the cluster data connection.
	rs.setRT(clusterDataConn.getRTbyName(rtName));
    }

    public void updateForwardOrder() {
	// rg has to be refreshed first because createMainText and createGUIPanel both read it.
	rg = wizard.getRG();
	setMainText(createMainText());
	setGUIPanel(createGUIPanel());

	// Only informs the user; the step itself is not blocked.
	if (RTListModel.getSize() < 1) {
	    JOptionPane.showMessageDialog(
	        this,
	        Translator.localize("There are no resource types registered "
	            + "in the cluster.\n"
		    + "Please exit this tool and use the 'scrgadm' "
		    + "utility to register \n"
	            + "the necessary resource types."),
	        Translator.localize("No Resource Types"),
	        JOptionPane.ERROR_MESSAGE);
	}
    }
}
