/*
 * A wizard step that edits the scalable settings of the resource being built: the scalable flag,
 * the shared address resources it uses and its port list. wantToDisplay shows the step only for a
 * scalable-capable resource in a group that is not failover, and otherwise resets the scalable
 * property to false. updateForwardOrder loads the current property values into the fields and then
 * rebuilds the panel, which reads those fields. Changing the combo box updates the scalable field
 * and enables or disables the two list widgets. storeStepData writes the values back and resets
 * the related properties to their defaults when the resource is not scalable.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.widgets.ListListWidget;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RSScalableProps extends RSStep implements ItemListener {
    public static String HEADER = 
	    Translator.localize("Configure Scalable Properties: General");;
    private JComboBox scalableCB;
    /**
     * Mirrors the combo box: true for index 0 ("True") and false for index 1 ("False").
     */
    private boolean scalable = false;
    private RSPortListWidget portListWidget;
    /**
     * These three vectors are filled by loadSSProps and read when the widgets are created in
     * createGUIPanel.
     */
    private Vector portsV = new Vector();
    private Vector NetRSAvailV = new Vector();
    private Vector NetRSUsedV = new Vector();
    private ListListWidget NetRSUsedListList;

    public RSScalableProps(SCMRGMWizard wiz, int index) {
        super(wiz, HEADER, index);
	setMainText(createInfoText());
    }

    /**
     * Sets SCALABLE to false if the property exists; wantToDisplay calls this when the step is
     * skipped.
     */
    public void cleanStepData() {
	SCMProperty prop = SCMDataUtils.SCMPropertybyNameFromVector(
				rs.getPDProperties(),
				RGMCONST.SCALABLE);
	if (prop != null) {
	    prop.setBooleanValue(false);
	}
    }

    private JPanel createCBPanel() {
	JPanel panel = new JPanel();
	panel.setBorder(BorderFactory.createTitledBorder(""));
	JLabel label = new JLabel(
	    Translator.localize("Scalable: "));
	scalableCB = new JComboBox();
	scalableCB.addItem(Translator.localize("True"));
	scalableCB.addItem(Translator.localize("False"));
	// Maps the flag to a combo index: scalable true selects 0, false selects 1.
	int scalableIndex = isScalable() ? 0 : 1;
	scalableCB.setSelectedIndex(scalableIndex);
	scalableCB.setEditable(false);
	// The listener is added after the initial selection, so setting that selection does not fire
	// itemStateChanged.
	scalableCB.addItemListener(this);
	GridBagConstraints c = new GridBagConstraints();
	panel.setLayout(new GridBagLayout());
	c.insets = new Insets(6, 6, 6, 6);
	c.gridx = 0;
	c.gridy = 0;
	panel.add(label, c);
	c.gridx++;
	panel.add(scalableCB, c);
	return panel;
    }

    protected JPanel createGUIPanel() {
        JPanel guip = new JPanel();
        guip.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        GridBagConstraints c = new GridBagConstraints();
        guip.setLayout(new GridBagLayout());
	boolean useShiftButtons = false;
	JPanel cb = createCBPanel();
	NetRSUsedListList = new ListListWidget(NetRSAvailV,
					  NetRSUsedV,
					  Translator.localize("Shared Addresses Available:"),
					  Translator.localize("Shared Addresses Used:"),
					  useShiftButtons,
					  Translator.localize("Select Shared Address Resources:"));

	portListWidget = new RSPortListWidget(portsV);

        c.insets = new Insets(6, 6, 6, 6);
        c.gridx = 0;
        c.gridy = 0;

	c.anchor = GridBagConstraints.WEST;
	guip.add(cb, c);

        c.gridy++;
	c.gridx = 0;
        guip.add(NetRSUsedListList, c);

        c.gridy++;
        guip.add(portListWidget, c);

	// Applies the current scalable flag to the newly created widgets.
	enableWidgets();

        return guip;
    }

    private MultiLineLabel createInfoText() {
        String str = "";
	str = new StringBuffer(
	    "If this resource should run in "
	    + "scalable mode select True "
	    + "in the drop-down menu."
	    ).append(NEWLINE
	    ).append(NEWLINE
	    ).append("A scalable resource typically utilizes "
	    + "scalable address "
	    + "resources which are in failover "
	    ).append(NEWLINE
	    ).append("resource groups. Select those shared address resources "
		+ "that this scalable resource will use."
	    ).append(NEWLINE
	    ).append(NEWLINE
	    ).append("Specify the port/protocol combinations that this "
		+ "resource will use."
	    ).append(NEWLINE
	    ).toString();
        str = Translator.localize(str);
        MultiLineLabel mtl = new MultiLineLabel(str, MultiLineLabel.LEFT);
        return mtl;
    }

    private void enableWidgets() {
	if (isScalable()) {
	    NetRSUsedListList.setEnabled(true);
	    portListWidget.setEnabled(true);
	} else {
	    NetRSUsedListList.setEnabled(false);
	    portListWidget.setEnabled(false);
	}
    }

    public String evaluateStepData() {
        String error = null;
	// Only a scalable resource needs at least one shared address; a non-scalable one always
	// passes.
	if (isScalable()) {
	    SCMProperty prop = SCMDataUtils.SCMPropertybyNameFromVector(
			rs.getPDProperties(),
			RGMCONST.NETWORK_RESOURCES_USED);
	    Vector netResUsed = getNetResUsed();
	    if (netResUsed == null || netResUsed.size() == 0) {
	        error = Translator.localize("Please select at least one "
		            + "shared address resource.");
	    }
	}
	return error;
    }

    private Vector getAllRGsSARS() {
	// Names of every resource of type SUNW.SharedAddress, offered as the available shared
	// addresses.
	return SCMDataUtils.SCMRSVectorToNameVector(
		clusterDataConn.getRSsForRTName("SUNW.SharedAddress"));
    }

    private Vector getNetResUsed() {
	return NetRSUsedListList.getOutputList();
    }

    private Vector getPortList() {
	return portListWidget.getOutputList();
    }

    private int getScalableIndex() {
	return scalableCB.getSelectedIndex();
    }

    private boolean isScalable() {
	return scalable;
    }

    /**
     * Both the deselect and the select event read the current index, so each one sets the same
     * value; index 0 means scalable.
     */
    public void itemStateChanged(ItemEvent e) {
	if (e.getSource() == scalableCB) {
	    int index = scalableCB.getSelectedIndex();
	    setScalable((index == 0) ? true : false);
	    enableWidgets();
	} else {
	    return;
	}
    }

    private void loadSSProps() {
	Vector properties = rs.getPDProperties();
	// Each lookup is dereferenced at once, so rs must carry SCALABLE, NETWORK_RESOURCES_USED and
	// PORT_LIST properties.
	scalable = SCMDataUtils.SCMPropertybyNameFromVector(
			       properties, RGMCONST.SCALABLE
		   ).getBooleanValue();
	NetRSUsedV = SCMDataUtils.SCMPropertybyNameFromVector(
		properties,
		RGMCONST.NETWORK_RESOURCES_USED
	).getStringArrayValue();
	// The available list is recomputed on each load, while the used list comes from the stored
	// property.
	NetRSAvailV = getAllRGsSARS();
	portsV = SCMDataUtils.SCMPropertybyNameFromVector(
		properties, RGMCONST.PORT_LIST).getStringArrayValue();
    }

    private void setScalable(boolean val) {
	scalable = val;
    }

    public void storeStepData() {
	Vector properties = rs.getPDProperties();
        SCMProperty scalableProp = SCMDataUtils.SCMPropertybyNameFromVector(
					properties, RGMCONST.SCALABLE);
	// A choice equal to the default marks the property as default instead of setting it; for
	// example, with a default of false, choosing False leaves it at the default.
	if (scalableProp.getDefaultBooleanValue() == isScalable()) {
            scalableProp.setValueIsDefault(true);
        } else {
	    scalableProp.setBooleanValue(isScalable());
	}
	/* Special stuff for scalable properties */
	if (isScalable()) {
	    SCMProperty netResUsedProp = 
		SCMDataUtils.SCMPropertybyNameFromVector(
		properties,
		RGMCONST.NETWORK_RESOURCES_USED);
	    Vector netResUsed = getNetResUsed();
	    // An empty selection falls back to the property default and is not stored as an empty
	    // array.
	    if (netResUsed != null && netResUsed.size() > 0) {
	        netResUsedProp.setStringArrayValue(netResUsed);
	    } else {
	        netResUsedProp.setValueIsDefault(true);
	    }
	    SCMProperty portListProp = SCMDataUtils.SCMPropertybyNameFromVector(
		properties,
		RGMCONST.PORT_LIST);
	    Vector portList = getPortList();
	    if (portList != null && portList.size() > 0) {
	        portListProp.setStringArrayValue(portList);
	    } else {
	        portListProp.setValueIsDefault(true);
	    }
	} else {
	    SCMDataUtils.SCMPropertybyNameFromVector(
		properties, 
		RGMCONST.NETWORK_RESOURCES_USED
	    ).setValueIsDefault(true);
	    SCMDataUtils.SCMPropertybyNameFromVector(properties,
		RGMCONST.LOAD_BALANCING_POLICY
	    ).setValueIsDefault(true);
	    SCMDataUtils.SCMPropertybyNameFromVector(properties,
		RGMCONST.LOAD_BALANCING_WEIGHTS
	    ).setValueIsDefault(true);
	    SCMDataUtils.SCMPropertybyNameFromVector(properties,
		RGMCONST.PORT_LIST
	    ).setValueIsDefault(true);
	}
    }

    public void updateForwardOrder() {
	// The properties must be loaded before createGUIPanel, because the widgets are built from the
	// loaded vectors.
	loadSSProps();
	updateRGNameDisplay();
	setGUIPanel(createGUIPanel());
    }

    public boolean wantToDisplay() {
	boolean display = true;
	rg = wizard.getRG();
	// rg is refreshed from the wizard first; the step is skipped when the resource is not
	// scalable-capable or the group is failover.
	if ((isScalableCapable() == false)
	    || (rg.isFORG() == true)) {
	    display = false;
	    cleanStepData();
	}
	// Records the decision in wasDisplayed.
	wasDisplayed = display;
	return display;
    }
}
