/*
 * Second wizard screen: three rows, for start, stop and probe, each holding a command field, a
 * browse button and a timeout field. Command fields use CmdDocument and timeout fields use
 * IntegerDocument. Every edit to a command field calls fireChangeEvent on the owning
 * ConfigPanelDescriptor, which can then re-check fieldsFilled. setConfig prefills all six fields
 * from a ConfigInfo, and setProbeEnabled switches the probe row on or off.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.accessibility.AccessibleRelation;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.util.NbBundle;

/* Second screen for wizard: start, stop and probe commands.
 */
public class ConfigPanel extends JPanel implements
		DocumentListener, ActionListener {
		
	/**
	 * Private Members.
	 */
	 
	private final ConfigPanelDescriptor panel;
	
    /*
	 *   GUI Components
	 */
    private JTextField tfStartCmd;
    private JButton btnSelectStartCmd;
    private JTextField tfStartTO;
	
    private JTextField tfStopCmd;
    private JButton btnSelectStopCmd;
    private JTextField tfStopTO;
	
    private JTextField tfProbeCmd;
    private JButton btnSelectProbeCmd;
    private JTextField tfProbeTO;
	
    /**
     * One chooser is shared by all three browse buttons and opens in the JVM's working directory;
     * selectFile resets its selection and title before each use.
     */
    private JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
    /**
     * Records the last value given to setProbeEnabled.
     */
    private boolean      probeEnabled;
	
    /**
	 * @param panel the corresponding wizard panel
	 */
    public ConfigPanel(ConfigPanelDescriptor panel) {
        // The descriptor must be stored before any document listener is registered below, because
        // every listener callback calls panel.fireChangeEvent.
        this.panel = panel;
		
	setLayout(new GridBagLayout());
	
        // create GridBagConstraints for easier panel layout
	GridBagConstraints gbcLayout = new GridBagConstraints();
	
    	setLayout(new GridBagLayout());
	// The grid uses column 0 for command labels and fields, column 1 for browse buttons and column
	// 2 for timeout labels and fields. Labels sit on rows 0, 2 and 4, and their inputs on rows 1,
	// 3 and 5.
	JLabel label = new JLabel(i18msg("startcommand"));
        // Only the first character of the bundle message is used as the mnemonic, so that message
        // must not be empty.
        label.setDisplayedMnemonic(i18msg("startcommandmnemonic").charAt(0));
	gbcLayout.fill = GridBagConstraints.NONE;
        gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	// These insets are set once and then apply to every component added after this point.
	gbcLayout.insets = new Insets(2,10,2,10);
	addgb(label,  gbcLayout, this, 0, 0, 1, 1);
	tfStartCmd = new JTextField("", 30);
	// The document is replaced before the listener is attached at the end of this row. A listener
	// belongs to the document object, so a later setDocument would drop it.
	tfStartCmd.setDocument(new com.sun.scdsbuilder_nb.CmdDocument());
	tfStartCmd.setToolTipText(i18msg("startcommandtip"));
        tfStartCmd.getAccessibleContext().setAccessibleName(i18msg("startcommand"));
	gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfStartCmd, gbcLayout, this, 0, 1, 1, 1);	
        tfStartCmd.getAccessibleContext().getAccessibleRelationSet().add(
			   new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
	// Both the accessible relation and setLabelFor tie the label to its field; this must happen
	// before the label variable is reused for the next label.
	label.setLabelFor(tfStartCmd);
	tfStartCmd.getDocument().addDocumentListener(this);
        btnSelectStartCmd = new JButton(i18msg("browse"));
	btnSelectStartCmd.addActionListener(this);
	btnSelectStartCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
        btnSelectStartCmd.getAccessibleContext().setAccessibleDescription(i18msg("browse"));
	gbcLayout.fill = GridBagConstraints.NONE;
        gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(btnSelectStartCmd, gbcLayout, this, 1, 1, 1, 1);
	label = new JLabel(i18msg("timeout"));
        label.setDisplayedMnemonic(i18msg("starttimemnemonic").charAt(0));
	gbcLayout.fill = GridBagConstraints.NONE;
        gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	addgb(label, gbcLayout, this, 2, 0, 1, 1);
	tfStartTO = new JTextField("", 10);
	// Timeout fields get no document listener, so editing them fires no change event.
	tfStartTO.setDocument(new com.sun.scdsbuilder_nb.IntegerDocument());
	tfStartTO.setToolTipText(i18msg("starttimetip"));	
	tfStartTO.getAccessibleContext().setAccessibleName(i18msg("timeout"));
	gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfStartTO, gbcLayout, this, 2, 1, 1, 1);
        tfStartTO.getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
        label.setLabelFor(tfStartTO);
        label = new JLabel(i18msg("stopcommand"));
        label.setDisplayedMnemonic(i18msg("stopcommandmnemonic").charAt(0));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	addgb(label,  gbcLayout, this, 0, 2, 1, 1);
        tfStopCmd = new JTextField("", 30);
        tfStopCmd.setDocument(new com.sun.scdsbuilder_nb.CmdDocument());
        tfStopCmd.setToolTipText(i18msg("stopcommandtip"));
        tfStopCmd.getAccessibleContext().setAccessibleName(i18msg("stopcommand"));
        gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfStopCmd, gbcLayout, this, 0, 3, 1, 1);	
        tfStopCmd.getAccessibleContext().getAccessibleRelationSet().add(
			   new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
        label.setLabelFor(tfStopCmd); 
        tfStopCmd.getDocument().addDocumentListener(this);
        btnSelectStopCmd = new JButton(i18msg("browse"));
        btnSelectStopCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
        btnSelectStopCmd.addActionListener(this);
	btnSelectStopCmd.getAccessibleContext().setAccessibleDescription(i18msg("browse"));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(btnSelectStopCmd, gbcLayout, this, 1, 3, 1, 1);
        label = new JLabel(i18msg("stoptime"));
        label.setDisplayedMnemonic(i18msg("stoptimemnemonic").charAt(0));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	addgb(label, gbcLayout, this, 2, 2, 1, 1);
	tfStopTO = new JTextField("", 10);
	tfStopTO.setDocument(new com.sun.scdsbuilder_nb.IntegerDocument());
        tfStopTO.setToolTipText(i18msg("stoptimetip"));
	tfStopTO.getAccessibleContext().setAccessibleName(i18msg("timeout"));
        gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfStopTO, gbcLayout, this, 2, 3, 1, 1);
	tfStopTO.getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
	label.setLabelFor(tfStopTO);
	
        label = new JLabel(i18msg("probecommand"));
        label.setDisplayedMnemonic(i18msg("probecommandmnemonic").charAt(0));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	addgb(label,  gbcLayout, this, 0, 4, 1, 1);
        tfProbeCmd = new JTextField("", 30);
        tfProbeCmd.setDocument(new com.sun.scdsbuilder_nb.CmdDocument());
        tfProbeCmd.setToolTipText(i18msg("probecommandtip"));
        tfProbeCmd.getAccessibleContext().setAccessibleName(i18msg("probecommand"));
        gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfProbeCmd, gbcLayout, this, 0, 5, 1, 1);	
        tfProbeCmd.getAccessibleContext().getAccessibleRelationSet().add(
			   new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
        label.setLabelFor(tfProbeCmd); 
        tfProbeCmd.getDocument().addDocumentListener(this); 
        btnSelectProbeCmd = new JButton(i18msg("browse"));
	btnSelectProbeCmd.setMnemonic(i18msg("browsemnemonic").charAt(0));
        btnSelectProbeCmd.addActionListener(this);
	btnSelectProbeCmd.getAccessibleContext().setAccessibleDescription(i18msg("browse"));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(btnSelectProbeCmd, gbcLayout, this, 1, 5, 1, 1);
        label = new JLabel(i18msg("probetime"));
	label.setDisplayedMnemonic(i18msg("probetimemnemonic").charAt(0));
        gbcLayout.fill = GridBagConstraints.NONE;
	gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
	addgb(label, gbcLayout, this, 2, 4, 1, 1);
	tfProbeTO = new JTextField("", 10);
	tfProbeTO.setDocument(new com.sun.scdsbuilder_nb.IntegerDocument());
	tfProbeTO.setToolTipText(i18msg("probetimetip"));
	tfProbeTO.getAccessibleContext().setAccessibleName(i18msg("probetime"));
	gbcLayout.fill = GridBagConstraints.HORIZONTAL;
	gbcLayout.anchor = GridBagConstraints.WEST;
	addgb(tfProbeTO, gbcLayout, this, 2, 5, 1, 1);
	tfProbeTO.getAccessibleContext().getAccessibleRelationSet().add(new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
	label.setLabelFor(tfProbeTO);
    }
	
    /**
     * Sets position and span on the shared constraints and gives every cell equal weight 100, so
     * extra space is spread evenly over rows and columns.
     */
    private void addgb(Component comp, 
                       GridBagConstraints constraints,
                       Container pane,
                       int x, int y, int compWidth, int compHeight) {
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = compWidth;
        constraints.gridheight = compHeight;
        constraints.weightx = 100;
        constraints.weighty = 100;
        pane.add(comp, constraints);
    }
	
	
    /**
     * All three document callbacks forward to the descriptor, so insertions, removals and
     * attribute changes in any command field all trigger revalidation.
     */
    public void changedUpdate(DocumentEvent ev) {
        panel.fireChangeEvent();
    }
	
    public void insertUpdate(DocumentEvent ev) {
        panel.fireChangeEvent();
    }
	
    public void removeUpdate(DocumentEvent ev) {
        panel.fireChangeEvent();
    }
	
    /**
     * Looks up the key in the resource bundle of AgentBuilderWizardIterator's package.
     */
    public String i18msg(String key) {
       	return NbBundle.getMessage(AgentBuilderWizardIterator.class, key);
    }
	
    /**
     * Only the three browse buttons register this listener, so any source other than the start or
     * stop button is treated as the probe button.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == btnSelectStartCmd)
            selectFile((JComponent)e.getSource(), tfStartCmd, "selectstart");
	else if(e.getSource() == btnSelectStopCmd)
	    selectFile((JComponent)e.getSource(), tfStopCmd, "selectstop");
	else
	    selectFile((JComponent)e.getSource(), tfProbeCmd, "selectprobe");		
    }
	
    /**
     * Clearing the selection keeps a file picked for another row from being preselected; the
     * title, tooltip and accessible description all come from msgKey.
     */
    private void selectFile(JComponent src, JTextField tfield, String msgKey) {
        fileChooser.setSelectedFile(null);
        String msg = i18msg(msgKey);
        fileChooser.setToolTipText(msg);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setDialogTitle(msg);
        fileChooser.getAccessibleContext().setAccessibleDescription(msg);
        int returnVal = fileChooser.showDialog(this, i18msg("select"));
        File selectedFile = fileChooser.getSelectedFile();
        // setText goes through CmdDocument, so the path is accepted only if it starts with '/'.
        // The insertion also fires a change event to the descriptor.
        if(returnVal != JFileChooser.CANCEL_OPTION)
            tfield.setText(selectedFile.getPath());
		
    }
	
    /**
     * Only the start command is required. For example, "" gives false and "/bin/start" gives true,
     * while stop, probe and timeout fields are not checked.
     */
    public boolean fieldsFilled() {
        boolean valid = false;
        if(getStartCmd() != null &&
                getStartCmd().length() > 0)
		valid = true;
		
            return valid;
    }
	
	
    public void setStartCmd(String text) {
        tfStartCmd.setText(text);
    }
	
	public String getStartCmd() {
		return tfStartCmd.getText();
	}
	
	public void setStartTO(String text) {
		tfStartTO.setText(text);
	}

	public String getStartTO() {
		return tfStartTO.getText();
	}	
	
	public void setStopCmd(String text) {
		tfStopCmd.setText(text);
	}

	public String getStopCmd() {
		return tfStopCmd.getText();
	}
	
	public void setStopTO(String text) {
		tfStopTO.setText(text);
	}

	public String getStopTO() {
		return tfStopTO.getText();
	}
	
	public void setProbeCmd(String text) {
		tfProbeCmd.setText(text);
	}

	public String getProbeCmd() {
		return tfProbeCmd.getText();
	}

	public void setProbeTO(String text) {
		tfProbeTO.setText(text);
	}
	
	public String getProbeTO() {
		return tfProbeTO.getText();
	}

    /**
     * Disabling the probe row clears the probe command, which fires a change event, but it leaves
     * the probe timeout text in place. Enabling it again does not restore the earlier command.
     */
    public void setProbeEnabled(boolean enabled) {
        this.probeEnabled = enabled;
        if(probeEnabled) {
            tfProbeCmd.setEnabled(true);
            btnSelectProbeCmd.setEnabled(true);
            tfProbeTO.setEnabled(true);
        }
        else {
            setProbeCmd("");
            tfProbeCmd.setEnabled(false);
            btnSelectProbeCmd.setEnabled(false);
            tfProbeTO.setEnabled(false);
        }
    }

	/**
	 * A null ConfigInfo leaves the fields unchanged. A null field in it clears the matching text
	 * field. Commands pass through CmdDocument, so a saved command that does not begin with '/' is
	 * rejected with a beep and its field stays empty.
	 */
	public void setConfig(ConfigInfo configinfo) {
	    if(configinfo != null) {
            setStartCmd(configinfo.startCmd);
            setStartTO(configinfo.startTO);
            setStopCmd(configinfo.stopCmd);
            setStopTO(configinfo.stopTO);
            setProbeCmd(configinfo.probeCmd);
            setProbeTO(configinfo.probeTO);
	    }
	}
}
