/*
 * Implements the wizard step that collects a resource's name and description, plus its hostnames
 * when it is a LogicalHostname or SharedAddress resource. The constructor and `updateForwardOrder`
 * build the help text, and `createGUIPanel` sets the title and lays out fields seeded from `rs`.
 * `evaluateStepData` checks the entries in a fixed order and returns the first error message or
 * null. `storeStepData` then copies the entries into `rs`, so it relies on the fields created by
 * `createGUIPanel`.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.RGMUtil;
import com.sun.scm.util.SCMException;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.MultiLineLabel;
import com.sun.scm.widgets.TextFieldListWidget;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Get the resource name, description and hostnames.
 */
public class RSNaming extends RSStep {

    /* Constants */
    public static String HEADER = "";

    /* Fields */
    private JTextField RSNameTF;
    private JTextArea DescriptionTArea;
    private TextFieldListWidget hostnamesTFList;
    private JPanel namingPanel = new JPanel ();

    // Constructors
    public RSNaming(SCMRGMWizard wiz, int index) {
        super(wiz, HEADER, index);
        // The resource kind may not be final yet, so `updateForwardOrder` rebuilds this text.
        setMainText(createMainText());
    }

    /**
     * Hostname rules shared by both hostname-bearing kinds. Other kinds get an empty string, so
     * appending it adds nothing. The two trailing NEWLINEs separate it from the sentence appended
     * after it.
     */
    private String commonMainText () {
        String text = "";
        if (isLH_SARS()) {
            text = Translator.localize (
                new StringBuffer("Hostnames must be valid entries in your ")
                .append("hosts file, maps, or name service. All ")
                .append (NEWLINE)
                .append ("hostnames must be on the same subnet as each ")
                .append ("other. Each node in the resource ")
                .append (NEWLINE)
                .append ("group's node list (the primaries and ")
                .append ("secondaries) must also have a direct ")
                .append (NEWLINE)
                .append ("connection to this subnet.")
                .append (NEWLINE)
                .append (NEWLINE)
                .toString());
        }
        return text;
    }

    // Build the GUI for this step.
    protected JPanel createGUIPanel() {
        // HEADER is static, so the title chosen here is seen by every instance. The SharedAddress
        // title is checked last and wins if both kind checks were true.
        HEADER = Translator.localize ("Enter Resource Name");
        if (this.isLHRS()) {
            HEADER = Translator.localize (
                "Enter Resource Name and Logical Hostnames");
        }
        if (this.isSARS()) {
            HEADER = Translator.localize (
                "Enter Resource Name and Shared Address Hostnames");
        }
        setTitle(HEADER);

        // Create namingPanel with GridBagLayout
        JPanel namingPanel = new JPanel ();
        namingPanel.setBorder (BorderFactory.createEmptyBorder (0, 10, 10, 10));

        GridBagConstraints namingPanelGBC = new GridBagConstraints ();
        namingPanel.setLayout (new GridBagLayout ());
        JLabel RSNameLabel = new JLabel (Translator.localize("Resource Name: "));
        RSNameTF = new JTextField(20);
        // Fields are recreated on each build and seeded from the resource, so they show the last
        // stored values rather than unsaved text.
        RSNameTF.setText(rs.getName());

        JLabel DescriptionLabel = new JLabel(Translator.localize("Description:"));
        DescriptionTArea = new JTextArea(5, 20);
        DescriptionTArea.setText(rs.getDescription());
        DescriptionTArea.setLineWrap(true);
        DescriptionTArea.setWrapStyleWord(true);
        JScrollPane Pane = new JScrollPane(DescriptionTArea);
        Pane.setHorizontalScrollBarPolicy (
            JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JLabel hostnamesLabel = new JLabel (Translator.localize ("Hostnames:"));
        Vector nameVect = null;
        // `hostnamesTFList` is constructed even for kinds that never display it.
        if (this.rs != null) {
            nameVect = this.rs.getLHNames();
        }
        this.hostnamesTFList = new TextFieldListWidget(nameVect, false, true);

        namingPanelGBC.insets = new Insets (6, 0, 0, 6);
        namingPanelGBC.anchor = GridBagConstraints.WEST;
        namingPanelGBC.gridx = 0;
        namingPanelGBC.gridy = 0;
        // Rows start at 1, leaving row 0 empty.
        namingPanelGBC.gridy ++;

        namingPanelGBC.gridx = 0;
        namingPanelGBC.insets.left = 0;
        namingPanel.add (RSNameLabel, namingPanelGBC);
        namingPanelGBC.gridx ++;
        namingPanelGBC.insets.left = 6;
        namingPanel.add (RSNameTF, namingPanelGBC);
        namingPanelGBC.gridy ++;
        namingPanelGBC.gridx = 0;
        // NORTHWEST keeps the description label level with the top of the multi-line area instead
        // of centered beside it; later rows keep this anchor.
        namingPanelGBC.anchor = GridBagConstraints.NORTHWEST;
        namingPanelGBC.insets.left = 0;
        namingPanel.add (DescriptionLabel, namingPanelGBC);
        namingPanelGBC.gridx ++;
        namingPanelGBC.insets.left = 6;
        namingPanel.add (Pane, namingPanelGBC);

        namingPanelGBC.gridy ++;
        namingPanelGBC.gridx = 0;
        namingPanelGBC.insets.left = 0;
        // The hostnames row is added only for LogicalHostname or SharedAddress resources. `gridy`
        // is still advanced afterward, so the separator takes the following row either way.
        if (this.isLH_SARS()) {
            namingPanel.add (hostnamesLabel, namingPanelGBC);
            namingPanelGBC.gridx ++;
            namingPanel.add (this.hostnamesTFList, namingPanelGBC);
        }

        namingPanelGBC.gridy ++;
        namingPanelGBC.gridx = 0;
        // The separator spans both label and field columns.
        namingPanelGBC.gridwidth = 2;
        namingPanel.add (new JSeparator (), namingPanelGBC);

        return namingPanel;
    }

    /**
     * Chooses one of three texts: LogicalHostname and SharedAddress text each add `commonMainText`
     * and a hostname request after the name and description prompt, while other kinds get only the
     * prompt.
     */
    private MultiLineLabel createMainText() {
        String mainTextString = null;

        if (this.isLH_SARS()) {
            if (this.isLHRS()) {
                mainTextString = Translator.localize (
                    new StringBuffer("Enter a name and a short ")
                    .append ("description for this resource. A description ")
                    .append(NEWLINE)
                    .append ("might be the function of the resource, ")
                    .append ("such as 'Logical Hostnames for ")
                    .append(NEWLINE)
                    .append ("Database Service.'")
                    .append (NEWLINE)
                    .append (NEWLINE)
                    .toString());
                mainTextString = new StringBuffer(mainTextString)
                    .append (commonMainText())
                    .append (Translator.localize ("Enter the hostnames to be provided by this resource. "))
                    .toString();
            } else {
                mainTextString = Translator.localize (
                    new StringBuffer("Enter a name and a short ")
                    .append ("description for this resource. A description ")
                    .append(NEWLINE)
                    .append ("might be the function of the resource ")
                    .append ("such as 'Shared Addresses for ")
                    .append (NEWLINE)
                    .append ("Scalable Web Server.")
                    .append (NEWLINE)
                    .append (NEWLINE)
                    .toString());
                mainTextString = new StringBuffer(mainTextString)
                    .append (commonMainText())
                    .append (Translator.localize (
                        new StringBuffer("Enter the hostnames of shared ")
                        .append ("addresses to be provided by ").append (NEWLINE)
                        .append("this resource.")
                        .toString()))
                    .toString();
            }
        } else {
            mainTextString = Translator.localize (
                new StringBuffer("Enter a name and a short ")
                .append("description for this resource. A description ")
                .append (NEWLINE)
                .append ("might be the function of the resource such, as ")
                .append ("'ECommerce Web Server.'")
                .toString());
        }

        // Create the main text label.
        MultiLineLabel mainTextLabel = new MultiLineLabel(mainTextString, MultiLineLabel.LEFT);

        return mainTextLabel;
    }

    public String evaluateStepData() {
        String errorStr = null;
        String RSName = this.getName();

        // The name is trimmed first, so blank or whitespace-only input counts as missing.
        if (RSName == null || RSName.length() == 0) {
            errorStr = Translator.localize("Please provide a resource name.");
        }

        if (errorStr == null) {
            // check if a resource with this name already exists.
            Vector allRSs = this.clusterDataConn.getAllRSs();
            Enumeration rss = allRSs.elements();
            while (rss.hasMoreElements()) {
                SCMRS myRS = (SCMRS)rss.nextElement();
                // Comparison ignores case, so "WebRS" clashes with an existing "webrs". The loop
                // stops at the first clash.
                if (myRS.getName().equalsIgnoreCase(RSName)) {
                    errorStr = Translator.localize(
                        "This resource name is already in use.\nPlease enter a different resource name.");
                    break;
                }
            }
        }

        if (errorStr == null) {
            try {
                // Name and description checks report the exception message as the step error, and
                // run only after the emptiness and uniqueness checks pass.
                RGMUtil.validateRGMName (RSName);
                RGMUtil.validateRGMValue ("Description", this.getDescription ());
            } catch (SCMException e) {
                errorStr = e.getMessage ();
            }
        }

        if (errorStr == null && this.isLHRS()) {
            Vector names = this.getLHNames();
            // Only a null list from the hostname widget is rejected here; the hostname checks are
            // skipped for kinds without hostnames.
            if (names == null) {
                errorStr = Translator.localize("Please enter one or more logical hostnames.");
            }
        }

        if (errorStr == null && this.isSARS()) {
            Vector names = this.getLHNames();
            if (names == null) {
                errorStr = Translator.localize("Please enter one or more hostnames whose addresses are to be shared.");
            }
        }

        // Null means every check passed. Otherwise this is the message for the first failing
        // check, in the order above.
        return errorStr;
    }

    private String getDescription() {
        return DescriptionTArea.getText().trim();
    }

    private Vector getLHNames() {
        return this.hostnamesTFList.getOutputList();
    }

    public String getName() {
        return RSNameTF.getText().trim();
    }

    /**
     * Uses the trimmed name and description. Kinds without hostnames get null hostnames, so values
     * entered under an earlier kind are not kept.
     */
    public void storeStepData() {
        this.rs.setName (this.getName());
        this.rs.setDescription (this.getDescription ());

        if (this.isLH_SARS()) {
            this.rs.setLHNames (this.getLHNames());
        } else {
            this.rs.setLHNames (null);
        }
    }

    /**
     * Rebuilds text and panel on every forward visit, so they match the resource kind chosen in
     * earlier steps.
     */
    public void updateForwardOrder () {

        // Create main text
        setMainText(createMainText());

        // Build the GUI for this step.
        setGUIPanel(createGUIPanel());

        // update the RG name display
        this.updateRGNameDisplay ();
    }
}
