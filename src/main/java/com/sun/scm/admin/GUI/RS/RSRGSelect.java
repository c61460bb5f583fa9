/*
 * A wizard step that lists every resource group name from the wizard's cluster data connection and
 * requires the user to pick one to hold the new resource. The list is filled once, when
 * createGUIPanel runs, and its first entry is preselected. evaluateStepData returns an error
 * message only while nothing is selected. storeStepData passes the chosen name to the wizard,
 * reads the matching group back into rg and records the name on rs. updateForwardOrder only warns
 * when the list came out empty.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class RSRGSelect extends RSStep {
    /**
     * Localized once, when the class loads, and handed to the superclass as the step header.
     */
    public static String HEADER = Translator.localize("Select Resource Group");;
    private JList RGList;
    private DefaultListModel RGListModel;

    public RSRGSelect(SCMRGMWizard wiz, int index) {
        super(wiz, HEADER, index);
	// Built in the constructor because the text is fixed and does not depend on cluster data.
	setMainText(createMainText());
    }

    protected JPanel createGUIPanel() {
        JPanel guip = new JPanel();
        guip.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        guip.setLayout(new GridBagLayout());
        JLabel RGLabel = new JLabel(Translator.localize("Available Resource Groups: "));
        RGListModel = new DefaultListModel();
        RGList = new JList(RGListModel);
	RGList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	RGList.setVisibleRowCount(6);
	// The names come out in the order of the converted group vector, and that order becomes the
	// list order.
	Enumeration e = 
            SCMDataUtils.SCMRGVectorToNameVector(
            getWizard().getClusterDataConn().getAllRGs()).elements();
	boolean foundRG = false;
	while (e.hasMoreElements()) {
	    foundRG = true;
	    String rgName = (String) e.nextElement();
	    RGListModel.addElement(rgName);
	}
	// Preselecting the first group means evaluateStepData passes without a click; with no groups
	// nothing is selected and evaluateStepData reports the error.
	if (foundRG == true) {
	    RGList.setSelectedIndex(0);
	}
        JScrollPane RGLspane = new JScrollPane(RGList);
	// Equal preferred and minimum sizes keep GridBagLayout from shrinking the list below 180 by
	// 250.
	RGLspane.setPreferredSize(new Dimension(180, 250));
	RGLspane.setMinimumSize(new Dimension(180, 250));
	RGLspane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
        // The label goes in column 0 and the list in column 1 of row 0; NORTHWEST lines the label
        // up with the top of the list.
        c.insets = new Insets(5, 0, 0, 5);
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridx = 0;
        c.gridy = 0;
        guip.add(RGLabel, c);
        c.gridx++;
        guip.add(RGLspane, c);
        return guip;
    }

    private MultiLineLabel createMainText() {
        String str = new StringBuffer(
	    "Welcome to the Sun Cluster 3.0 create resource configuration tool."
	).append(NEWLINE
	).append(NEWLINE
	).append("This tool guides you through the process of "
	).append("creating and adding "
	).append(NEWLINE
	).append("a resource to a resource group."
	).append(NEWLINE
	).append(NEWLINE
	).append("From the Available Resource Groups box below "
	).append("select the resource "
	).append(NEWLINE
	).append("group to which the resource will be added.").toString();

        // The whole assembled string, NEWLINE breaks included, is one translation key.
        str = Translator.localize(str);
        MultiLineLabel mtl = new MultiLineLabel(str, MultiLineLabel.LEFT);
        return mtl;
    }

    protected JPanel createMainTextPanel(MultiLineLabel m) {
        JPanel mainTextPanel = new JPanel();
        mainTextPanel.setLayout(new BorderLayout());
        mainTextPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Also stored in the inherited mainText field, not only added to the panel.
        mainText = m;
        mainTextPanel.add(mainText, BorderLayout.CENTER);
        return mainTextPanel;
    }

    /**
     * Returns null when a group is selected, otherwise a localized message for the user.
     */
    public String evaluateStepData() {
	String error = null;
	String rgName = null;
	
	rgName = (String) RGList.getSelectedValue();
	if (rgName == null) {
	    error = Translator.localize("Please select a resource group"
			  + " to contain the new resource.");
	}
	return error;
    }

    public void storeStepData() {
	String rgName = (String) RGList.getSelectedValue();
	// Order matters: the wizard resolves the name first, and rg then takes the group the wizard
	// looked up.
	wizard.setRGbyName(rgName);
	rg = wizard.getRG();
	rs.setRGName(rgName);
    }

    public void updateForwardOrder() {
	// Only shows a message; nothing here stops the wizard from going on.
	if (RGListModel.getSize() < 1) {
	    JOptionPane.showMessageDialog(
	        this,
	        Translator.localize("There have been no resource groups "
	            + "created in the cluster yet.\n"
		    + "Please use the Sun Cluster 3.0 Create Resource Group"
	            + " configuration \ntool to create the resource group that"
	            + " will contain the resource \nyou wish to create."),
	        Translator.localize("No Resource Groups"),
	        JOptionPane.ERROR_MESSAGE);
	}
    }
}
