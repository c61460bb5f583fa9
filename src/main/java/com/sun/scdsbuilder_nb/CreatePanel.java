/*
 * Builds the first wizard screen: a grid of labelled fields for vendor, application and working
 * directory, a browse button, two check boxes and three source-type radio buttons. It keeps the
 * screen in step with the chosen directory. This panel is the one DocumentListener on every text
 * field and the one ActionListener on every button, and both paths end by calling fireChangeEvent
 * on the descriptor. A directory holding an rtconfig file counts as an existing agent: its
 * settings are loaded into the fields, configinfo is kept and needCreate turns false. Leaving that
 * directory gives back what the user had entered.
 */
package com.sun.scdsbuilder_nb;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.accessibility.AccessibleRelation;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.PlainDocument;

import org.openide.util.NbBundle;

/* First screen for wizard: vendor, application, working directory,
 * resource type properties and source type.
 */
public class CreatePanel extends JPanel implements
        DocumentListener, ActionListener {

    /**
     * Private Members.
     */

    private final CreatePanelDescriptor panel;

    /*
     *   GUI Components
     */
    private JTextField tfVendor;
    private JTextField tfApplication;
    private JTextField tfDirectory;
    private JButton btnSelectDirectory;
    private JCheckBox cbScalable;
    private JCheckBox cbNetworkAware;
    // indexed by AgentBuilderWizardIterator.CCodeType, KshCodeType, GDSCodeType
    private JRadioButton[] rbCodeType = new JRadioButton[3];

    /**
     * One chooser serves every browse, starting in the JVM's working directory; selectDirectory
     * clears its last selection each time.
     */
    private JFileChooser fileChooser = new JFileChooser(System.getProperty("user.dir"));
    /**
     * Holds the ConfigInfo that update read while the directory holds an rtconfig, and null once
     * it no longer does; setConfig can replace it in between.
     */
    private ConfigInfo   configinfo;
    /**
     * True until update finds an rtconfig, and true again as soon as the directory no longer holds
     * one.
     */
    private boolean      needCreate = true;
    // what the user had entered before an agent's rtconfig replaced it
    private Object[]     typed;

    /**
     * @param panel the corresponding wizard panel
     */
    public CreatePanel(CreatePanelDescriptor panel) {
        this.panel = panel;

        setLayout(new GridBagLayout());

        // create GridBagConstraints for easier panel layout
        GridBagConstraints gbcLayout = new GridBagConstraints();
        // One constraints object serves every add. addgb overwrites the cell each time, but fill
        // and anchor carry over from the last call, so they are set before each add. GridBagLayout
        // copies the constraints on add, so later changes leave placed components alone.
        gbcLayout.insets = new Insets(2,10,2,10);

        // Rows: vendor 0 and 1, application 2 and 3, directory 4 and 5 with the browse button in
        // column 1 beside its field, check boxes 6 and 7, source-type label 8 and radio buttons 9.
        tfVendor = addField("vendor", new IdentifierDocument(), gbcLayout, 0);
        tfApplication = addField("application", new IdentifierDocument(), gbcLayout, 2);
        tfDirectory = addField("directory", new PlainDocument(), gbcLayout, 4);
        btnSelectDirectory = new JButton(i18msg("browse"));
        btnSelectDirectory.addActionListener(this);
        btnSelectDirectory.setMnemonic(i18msg("browsemnemonic").charAt(0));
        btnSelectDirectory.getAccessibleContext().setAccessibleDescription(i18msg("browse"));
        gbcLayout.fill = GridBagConstraints.NONE;
        gbcLayout.anchor = GridBagConstraints.WEST;
        addgb(btnSelectDirectory, gbcLayout, this, 1, 5, 1, 1);

        cbScalable = (JCheckBox) addButton(new JCheckBox(), "scalable");
        addgb(cbScalable, gbcLayout, this, 0, 6, 2, 1);
        cbNetworkAware = (JCheckBox) addButton(new JCheckBox(), "networkaware");
        addgb(cbNetworkAware, gbcLayout, this, 0, 7, 2, 1);

        JLabel label = new JLabel(i18msg("sourcetype"));
        gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
        addgb(label, gbcLayout, this, 0, 8, 2, 1);
        JPanel types = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ButtonGroup group = new ButtonGroup();
        String[] keys = {"ctype", "kshtype", "gdstype"};
        for (int i = 0; i < keys.length; i++) {
            rbCodeType[i] = (JRadioButton) addButton(new JRadioButton(), keys[i]);
            // Each radio button names the shared source-type label as its label for assistive
            // technology.
            rbCodeType[i].getAccessibleContext().getAccessibleRelationSet().add(
                new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
            // The group allows at most one selection. None is selected until setCodeType runs or
            // the user picks one, and until then getCodeType reports the C type.
            group.add(rbCodeType[i]);
            types.add(rbCodeType[i]);
        }
        gbcLayout.anchor = GridBagConstraints.WEST;
        addgb(types, gbcLayout, this, 0, 9, 2, 1);
    }

    // Label and text field for key, with its mnemonic, tip and document.
    private JTextField addField(String key, PlainDocument doc,
                                GridBagConstraints gbcLayout, int y) {
        JLabel label = new JLabel(i18msg(key));
        label.setDisplayedMnemonic(i18msg(key + "mnemonic").charAt(0));
        gbcLayout.fill = GridBagConstraints.NONE;
        gbcLayout.anchor = GridBagConstraints.SOUTHWEST;
        addgb(label, gbcLayout, this, 0, y, 2, 1);
        JTextField tf = new JTextField("", 30);
        tf.setDocument(doc);
        tf.setToolTipText(i18msg(key + "tip"));
        tf.getAccessibleContext().setAccessibleName(i18msg(key));
        gbcLayout.fill = GridBagConstraints.HORIZONTAL;
        gbcLayout.anchor = GridBagConstraints.WEST;
        // The field takes column 0 only, with width 1, leaving column 1 of its row free for the
        // browse button in the directory case.
        addgb(tf, gbcLayout, this, 0, y + 1, 1, 1);
        tf.getAccessibleContext().getAccessibleRelationSet().add(
            new AccessibleRelation(AccessibleRelation.LABELED_BY, label));
        label.setLabelFor(tf);
        // The listener goes on the document just set, so this must come after setDocument; a
        // document swapped in later would never reach update.
        tf.getDocument().addDocumentListener(this);
        return tf;
    }

    // Check box or radio button for key, with its mnemonic and tip.
    private AbstractButton addButton(AbstractButton button, String key) {
        button.setText(i18msg(key));
        button.setMnemonic(i18msg(key + "mnemonic").charAt(0));
        button.setToolTipText(i18msg(key + "tip"));
        // Every check box and radio click therefore also reaches actionPerformed and fires a
        // change event.
        button.addActionListener(this);
        return button;
    }

    private void addgb(Component comp,
                       GridBagConstraints constraints,
                       Container pane,
                       int x, int y, int compWidth, int compHeight) {
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = compWidth;
        constraints.gridheight = compHeight;
        // Equal weights in both directions share any extra space evenly among the cells.
        constraints.weightx = 100;
        constraints.weighty = 100;
        pane.add(comp, constraints);
    }

    public void changedUpdate(DocumentEvent ev) {
        update(ev);
    }

    public void insertUpdate(DocumentEvent ev) {
        update(ev);
    }

    public void removeUpdate(DocumentEvent ev) {
        update(ev);
    }

    // A directory that holds an rtconfig is an existing agent: read it.
    // Leaving it again gives back what the user had entered.
    private void update(DocumentEvent ev) {
        if (ev.getDocument() == tfDirectory.getDocument()) {
            String dir = getDirectory();
            // Runs on each keystroke. When /opt/agent is typed one character at a time, it matches
            // only once the full path names a directory with an rtconfig file, and one more
            // character leaves it again.
            if (dir.length() > 0 && new File(dir, "rtconfig").isFile()) {
                // Saved only on the first match, so moving from one agent's directory straight to
                // another still keeps the user's own values, not the first agent's.
                if (typed == null)
                    typed = new Object[] {getVendor(), getApplication(),
                        getScalable(), getNetworkAware(), getCodeType()};
                configinfo = new ConfigInfo(dir);
                setVendor(configinfo.vendorName);
                setApplication(configinfo.RTName);
                setScalable(configinfo.scalable);
                setNetworkAware(configinfo.networkAware);
                // Any sourceType other than KSH or GDS selects the C type.
                if (configinfo.sourceType.equals("KSH"))
                    setCodeType(AgentBuilderWizardIterator.KshCodeType);
                else if (configinfo.sourceType.equals("GDS"))
                    setCodeType(AgentBuilderWizardIterator.GDSCodeType);
                else
                    setCodeType(AgentBuilderWizardIterator.CCodeType);
                needCreate = false;
            }
            else {
                // When nothing was saved since the last restore, the fields keep their current
                // text.
                if (typed != null) {
                    setVendor((String) typed[0]);
                    setApplication((String) typed[1]);
                    // typed holds boxed values from the getters, and the casts unbox them for the
                    // setters.
                    setScalable((Boolean) typed[2]);
                    setNetworkAware((Boolean) typed[3]);
                    setCodeType((Integer) typed[4]);
                    typed = null;
                }
                configinfo = null;
                needCreate = true;
            }
        }
        panel.fireChangeEvent();
    }

    public String i18msg(String key) {
        // Looks key up through NbBundle in the bundle for AgentBuilderWizardIterator's package, so
        // every key this panel uses must be defined there.
        return NbBundle.getMessage(AgentBuilderWizardIterator.class, key);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btnSelectDirectory)
            selectDirectory();
        panel.fireChangeEvent();
    }

    private void selectDirectory() {
        // Cleared so the dialog does not open on the last choice. On approve, setDirectory fires
        // the document events that make update load or drop an rtconfig; cancel leaves the field
        // alone.
        fileChooser.setSelectedFile(null);
        String msg = i18msg("selectdir");
        fileChooser.setToolTipText(msg);
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setDialogTitle(msg);
        fileChooser.getAccessibleContext().setAccessibleDescription(msg);
        int returnVal = fileChooser.showDialog(this, i18msg("select"));
        if (returnVal == JFileChooser.APPROVE_OPTION)
            setDirectory(fileChooser.getSelectedFile().getPath());
    }

    public boolean fieldsFilled() {
        // Only the three text fields decide; check boxes and source type are not consulted.
        return getVendor().length() > 0 &&
               getApplication().length() > 0 &&
               getDirectory().length() > 0;
    }

    public void setVendor(String text) {
        tfVendor.setText(text);
    }

    public String getVendor() {
        return tfVendor.getText();
    }

    public void setApplication(String text) {
        tfApplication.setText(text);
    }

    public String getApplication() {
        return tfApplication.getText();
    }

    public void setDirectory(String text) {
        tfDirectory.setText(text);
    }

    public String getDirectory() {
        return tfDirectory.getText();
    }

    public void setScalable(boolean scalable) {
        cbScalable.setSelected(scalable);
    }

    public boolean getScalable() {
        return cbScalable.isSelected();
    }

    public void setNetworkAware(boolean networkAware) {
        cbNetworkAware.setSelected(networkAware);
    }

    public boolean getNetworkAware() {
        return cbNetworkAware.isSelected();
    }

    public void setCodeType(int type) {
        // type indexes rbCodeType directly, so it must lie from 0 to 2.
        rbCodeType[type].setSelected(true);
    }

    public int getCodeType() {
        // The scan starts at 1, so a selected index 0 and no selection at all both give CCodeType.
        for (int i = 1; i < rbCodeType.length; i++) {
            if (rbCodeType[i].isSelected())
                return i;
        }
        return AgentBuilderWizardIterator.CCodeType;
    }

    public void setConfig(ConfigInfo configinfo) {
        this.configinfo = configinfo;
    }

    public ConfigInfo getConfig() {
        return configinfo;
    }

    /**
     * The next change to the directory field overwrites this through update, since both of
     * update's branches set needCreate.
     */
    public void setNeedCreate(boolean need) {
        needCreate = need;
    }

    public boolean getNeedCreate() {
        return needCreate;
    }
}
