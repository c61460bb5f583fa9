package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.debugUtil;
import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;
import com.sun.scm.widgets.MultiLineLabel;
import com.sun.scm.widgets.TextFieldListWidget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;

/**
 *				RSPropsList
 *
 *	RSPropsList builds upon RSStep and implements a basic infrastructure to be
 *	specialized by subclasses in order to display a list of properties and their
 *	values associated with a resource group.  Validation of data (using the
 *	attributes of each property) is embedded in RSPropsList and carried out
 *	before navigating away from a particular property to another.
 *
 *	Subclasses are expected to override the "virtual" function:
 *
 *		reloadPropsList - reloads the list of properties (and their values)
 *			associated with a resource group into the props attribute of
 *			this class.
 *
 *	Subclasses are also expected to initialize the value (which is also
 *	"virtual"):
 *
 *		specialProps - this holds the property names (in an array of strings)
 *			for which no action has to be performed (no set) when the user
 *			navigates away from them or applies them.  These are properties
 *			owned by RT/RG but which are not part of the RT/RG data model.
 */

public abstract class RSPropsList
    extends RSStep
    implements ActionListener, MouseListener {

    // These are the SCM property strings that are "special".  The property
    // values are passed directly from the resource and resource group.
    //
    protected String [] specialProps;

    /**
     * These fields are shared by the validate methods, applyProp and showErrMsg. showErrMsg shows
     * a dialog only when both are set, and then clears both.
     */
    private String errMsg = null;
    private String errTitle = null;

    // List of the properties.
    //
    private static String listTitle = Translator.localize("Properties:");
    protected DefaultListModel propsListModel;
    protected JList propsList;
    protected Vector props;

    // Widgets for Value Details.
    //
    protected JTextField nameTF;
    protected JTextArea  descriptionTA;
    protected JTextField typeTF;
    protected JTextField tunableTF;
    protected JTextField minTF;
    protected JTextField maxTF;

    protected JTextField strValTF;
    protected JComboBox enumValCB;
    /**
     * Holds the string array shown last, or null before any string-array property has been shown.
     */
    private   Vector     strArrayValV;
    protected TextFieldListWidget strArrayValTFLW;

    // Button for doing a reset to original value.
    //
    protected JButton resetBtn;

    // Some widgets used in determining the panel size.
    //
    private JPanel propsListPanel;
    private JPanel detailValuesPanel;
    private GridBagConstraints gbcDetailValuesPanel;

    // To track which value type was last displayed in the details area.
    //
    private int valTypePresent;
    /**
     * Starts at 0. When the shown value fails validation, the list selection is reset to this
     * index.
     */
    private int lastSelectedIndex;

    protected SCMProperty currentProperty = null;

    /**
     *          Constructor
     *
     *	The constructor takes the parent "wizard" window, the name of the
     *	step, the step number, and an array of property (String) names
     *	which are "special," in that these are copies of properties not
     *	owned by the resource group, but which must be passed to RG
     *	properties (such as RT name or nodename list).
     */
    public RSPropsList(SCMRGMWizard parentWindow, String stepName,
	int sequence, String [] specialProps) {

	super(parentWindow, stepName, sequence);

	// createInfoText does not read specialProps, so setting the text before assigning specialProps
	// is harmless.
	setMainText(createInfoText());

	this.specialProps = specialProps;
    }

    /**
     *			actionPerformed (callback)
     *
     *	Receives control when a button is clicked.  Currently this class
     *	only has one button -- Reset.
     */
    public void actionPerformed(ActionEvent evt) {

	Object src = evt.getSource();

	if (src == resetBtn)
	    resetProp();
    }

    /**
     *			addValueWidget
     *
     *	Adds the widget representing the value of a property (string, string
     *	array, boolean, or enum) to the detail panel.
     */
    private void addValueWidget(JPanel panel, GridBagConstraints gbc,
	int type) {

	// BOOLEAN shares the combo box with ENUM. UINTARRAY falls into the default case and uses the
	// text field. This mapping must match both switches in swapValueWidget.
	switch (type) {

	    case SCMProperty.TYPE_BOOLEAN:
	    case SCMProperty.TYPE_ENUM:
		detailValuesPanel.add(enumValCB, gbc);
		break;

	    case SCMProperty.TYPE_STRINGARRAY:
		detailValuesPanel.add(strArrayValTFLW, gbc);
		break;

	    default:	// INT, STRING
		detailValuesPanel.add(strValTF, gbc);
		break;
	}
    }

    /**
     *			applyProp
     *
     *	Write the changed value from the detail widgets into the given
     *	SCMProperty.
     *
     *	Returns true if the value was valid, false otherwise.
     */
    private boolean applyProp(SCMProperty currentProperty) {

	// A null property is a no-op that returns true, as on the first pass before any selection.
	// Only INT, UINT and STRING are range-checked, and they are written only when valid. The other
	// types are written unchecked.
	boolean valOK = true;
	String val = null;

	errMsg = null;

	if (currentProperty != null) {
	    switch (currentProperty.getPropertyType()) {

		// The combo holds the strings from getEnumSet(), and the selected text is converted back
		// to a boolean.
		case SCMProperty.TYPE_BOOLEAN:
		    currentProperty.setBooleanValue(
			miscUtil.stringToBoolean(
			    (String) enumValCB.getSelectedItem()));
		    break;

		case SCMProperty.TYPE_ENUM:
		    currentProperty.setEnumValue(
			(String) enumValCB.getSelectedItem());
		    break;

		// When validation fails, the property keeps its previous value and errMsg carries the
		// reason.
		case SCMProperty.TYPE_INT:
		    val = strValTF.getText().trim();
		    errMsg = validateIntVal(val, currentProperty);
		    if (errMsg == null) {
			currentProperty.setIntValue(
			    miscUtil.strToPosInt(strValTF.getText().trim()));
		    }
		    break;

		case SCMProperty.TYPE_STRING:
		    val = strValTF.getText().trim();
		    errMsg = validateStringVal(val, currentProperty);
		    if (errMsg == null) {
			currentProperty.setStringValue(val);
		    }
		    break;

		case SCMProperty.TYPE_STRINGARRAY:
		    currentProperty.setStringArrayValue(getStrArrayValTFLW());
		    break;

		case SCMProperty.TYPE_UINT:
		    val = strValTF.getText().trim();
		    errMsg = validateIntVal(val, currentProperty);
		    if (errMsg == null) {
			currentProperty.setUintValue(
			    miscUtil.strToPosInt(strValTF.getText().trim()));
		    }
		    break;

		// The field holds the whole list as one comma-separated string, the same form
		// getPropValAsString writes for UINTARRAY.
		case SCMProperty.TYPE_UINTARRAY:
		    currentProperty.setUintArrayValue(
			vectUtil.commaStringToStringVector(
			    strValTF.getText().trim()));
		    break;
	    }
	}

	// The validate methods set errTitle together with errMsg, and showErrMsg needs both before it
	// shows anything.
	if (errMsg != null) {
	    showErrMsg();
	    valOK = false;
	}

	return (valOK);
    }

    /**
     *			clearDetailsDisplay
     *
     *	Clears out the details widgets for a new property display.
     */
    protected void clearDetailsDisplay() {

	nameTF.setText("");
	descriptionTA.setText("");
	typeTF.setText("");
	tunableTF.setText("");
	minTF.setText("");
	maxTF.setText("");
	strValTF.setText("");

	clearEnumValCB();
    }

    /**
     *			clearEnumValCB
     *
     *	Remove all the items in the enumueration list.
     */
    private void clearEnumValCB() {
	enumValCB.removeAllItems();
    }

    /**
     *			clearStrArrayValTFLW
     *
     *	Clear the text-field-list widget holding a string array.
     */
    private void clearStrArrayValTFLW() {
	strArrayValTFLW.updateList(null);
    }

    /**
     *			createDetailsPanel
     *
     *	Creates the details panel which will be the right-half of the RSStep
     *	dialog.
     */
    private JPanel createDetailsPanel() {

	JPanel container = new JPanel();
	JPanel detailPanel = new JPanel();
	JPanel btnPanel = new JPanel();

	container.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
	container.setLayout(new BorderLayout());

	detailPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
	// This grid has five columns: labels go in column 0 and fields span columns 1 to 4. The
	// constraints are kept in a field because swapValueWidget reuses them after the build.
	gbcDetailValuesPanel = new GridBagConstraints();
	detailPanel.setLayout(new GridBagLayout());

	btnPanel.setBorder(BorderFactory.createEmptyBorder(0, 12, 12, 12));
	GridBagConstraints gbc = new GridBagConstraints();
	btnPanel.setLayout(new GridBagLayout());

	//--------------------------------------------------------------------
	// Put labels next to all the detail panels data related attributes.
	//--------------------------------------------------------------------
	JLabel nameLbl = new JLabel(Translator.localize("Name:"));
	JLabel descLbl = new JLabel(Translator.localize("Description:"));
	JLabel typeLbl = new JLabel(Translator.localize("Type:"));
	JLabel tunableLbl = new JLabel(Translator.localize("Tunable:"));
	JLabel minLbl = new JLabel(Translator.localize("Minimum:"));
	JLabel maxLbl = new JLabel(Translator.localize("Maximum:"));
	JLabel valLbl = new JLabel(Translator.localize("Value:"));

	// Create widgets for the detail panel.
	//
	nameTF = new JTextField(20);
	nameTF.setEditable(false);

	descriptionTA = new JTextArea(3, 29);
	descriptionTA.setEditable(false);
	descriptionTA.setLineWrap(true);
	descriptionTA.setWrapStyleWord(true);
	descriptionTA.setBackground(getBackground());
	descriptionTA.setBorder(BorderFactory.createLineBorder(Color.gray));

	typeTF = new JTextField(10);
	typeTF.setEditable(false);

	tunableTF = new JTextField(10);
	tunableTF.setEditable(false);

	minTF = new JTextField(10);
	minTF.setEditable(false);

	maxTF = new JTextField(10);
	maxTF.setEditable(false);

	strValTF = new JTextField(20);
	enumValCB = new JComboBox();
	// On a rebuild the widget starts with the array shown last; on the first build strArrayValV is
	// null.
	strArrayValTFLW = new TextFieldListWidget(strArrayValV, false, true);

	resetBtn = new JButton(Translator.localize("Restore Default"));
	resetBtn.addActionListener(this);

	Insets rightSpacing = new Insets(6, 0, 0, 6);
	gbcDetailValuesPanel.insets = rightSpacing;
	gbcDetailValuesPanel.anchor = GridBagConstraints.WEST;
	gbcDetailValuesPanel.gridx = 0;
	gbcDetailValuesPanel.gridy = 0;
	gbcDetailValuesPanel.gridwidth = 1;

	// ----------------------------------
	// First row (for label and name).
	// ----------------------------------
	detailPanel.add(nameLbl, gbcDetailValuesPanel);
	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	gbcDetailValuesPanel.gridwidth = 4;
	detailPanel.add(nameTF, gbcDetailValuesPanel );
	gbcDetailValuesPanel.gridwidth = 1;

	// ----------------------------------
	// Second row (for label and description).
	// ----------------------------------
	gbcDetailValuesPanel.gridx = 0;
	gbcDetailValuesPanel.gridy = gbcDetailValuesPanel.gridy + 1;
	gbcDetailValuesPanel.anchor = GridBagConstraints.NORTHWEST;
	detailPanel.add(descLbl, gbcDetailValuesPanel);
	gbcDetailValuesPanel.anchor = GridBagConstraints.WEST;
	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	gbcDetailValuesPanel.gridwidth = 4;
	detailPanel.add(descriptionTA, gbcDetailValuesPanel);
	gbcDetailValuesPanel.gridwidth = 1;

	// ----------------------------------
	// Third row (for labels and data).
	// ----------------------------------
	gbcDetailValuesPanel.gridx = 0;
	gbcDetailValuesPanel.gridy = gbcDetailValuesPanel.gridy + 1;
	detailPanel.add(typeLbl, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(typeTF, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(tunableLbl, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(tunableTF, gbcDetailValuesPanel);

	// ----------------------------------
	// Fourth row (for labels and data).
	// ----------------------------------
	gbcDetailValuesPanel.gridx = 0;
	gbcDetailValuesPanel.gridy = gbcDetailValuesPanel.gridy + 1;
	detailPanel.add(minLbl, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(minTF, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(maxLbl, gbcDetailValuesPanel);

	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	detailPanel.add(maxTF, gbcDetailValuesPanel);

	// ----------------------------------
	// Fifth row (for label and data).
	// ----------------------------------
	Insets rightSpacing2 = new Insets(12, 0, 0, 6);
	gbcDetailValuesPanel.insets = rightSpacing2;
	gbcDetailValuesPanel.gridx = 0;
	gbcDetailValuesPanel.gridy = gbcDetailValuesPanel.gridy + 1;
	gbcDetailValuesPanel.anchor = GridBagConstraints.NORTHWEST;
	detailPanel.add(valLbl, gbcDetailValuesPanel);
	gbcDetailValuesPanel.anchor = GridBagConstraints.WEST;
	// The string-array widget goes in first, and valTypePresent records that. The constraints are
	// left at row 4, column 1, width 4, so each widget swapped in later lands in the same cell.
	gbcDetailValuesPanel.gridx = gbcDetailValuesPanel.gridx + 1;
	gbcDetailValuesPanel.gridwidth = 4;
	gbcDetailValuesPanel.gridwidth = 4;
	detailPanel.add(strArrayValTFLW, gbcDetailValuesPanel);
	valTypePresent = SCMProperty.TYPE_STRINGARRAY;

	// ------------------------------------
	// Now on to the reset button panel...
	// ------------------------------------
	Insets rightSpacing3 = new Insets(0, 0, 0, 6);
	gbc.insets = rightSpacing3;
	gbc.gridx = 1;
	gbc.gridy = 0;
	btnPanel.add(resetBtn, gbc);

	container.add(detailPanel, BorderLayout.NORTH);
	container.add(btnPanel, BorderLayout.SOUTH);

	// The inner grid panel is recorded, not the container, because swapValueWidget adds to and
	// removes from it directly.
	detailValuesPanel = detailPanel;

	return (container);
    }

    /**
     *			createGUIPanel
     *
     *	Create the panel to display the GUI for properties.  This consists
     *	of a vertically scrolling list of property values.  The right half
     *	is used to display summary details about a particular selected
     *	property.  Notice that there is no "Apply" button, but rather actions on
     *	the buttons, menu selection, etc. are meant to apply the property value
     *	that is in the details area.
     */
    protected JPanel createGUIPanel() {

	JPanel container = new JPanel();
	container.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

	GridBagConstraints gbc = new GridBagConstraints();

	// Each call creates fresh widgets and reassigns the widget fields, so a panel built earlier is
	// no longer updated.
	JPanel propsPanel = createPropsListPanel();
	JPanel detailsPanel = createDetailsPanel();

	Insets horizontalSpaces = new Insets(6, 0, 0, 6);
	gbc.insets = horizontalSpaces;
	gbc.gridx = 0;		// Column number
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.NORTH;

	container.add(propsPanel, BorderLayout.WEST);
	gbc.gridx = gbc.gridx + 1;
	container.add(detailsPanel, BorderLayout.EAST);

	return (container);
    }

    /**
     *			createInfoText
     *
     *	Create the instruction/info leader string just below the step
     *	title.
     */
    private MultiLineLabel createInfoText() {

	StringBuffer buf = new StringBuffer();
	buf.append("To view a property value, "
	    + "select its name from the Property list box.").
	    append(NEWLINE).
	    append(NEWLINE).
	    append("To edit a property value, "
	    + "enter the new value in "
	    + "the value field or select from the ").
	    append(NEWLINE).
	    append("drop-down list, if appropriate.").
	    append(NEWLINE).
	    append(NEWLINE).
	    append("To change a selected property value back "
		+ "to the "
		+ "original default, click Restore Default.");

	// The whole text is translated as one piece.
	String infoText = Translator.localize(buf.toString());

	return (new MultiLineLabel(infoText, MultiLineLabel.LEFT));
    }

    /**
     *			createPropsListPanel
     *
     *	Create the list of properties and put it into a scrolled pane.  This
     *	does NOT include the detail pane panel which is shown to the right
     *	of the property value list.
     */
    private JPanel createPropsListPanel() {

	propsListPanel = new JPanel();
	Border emptyBdr = BorderFactory.createEmptyBorder();
	propsListPanel.setBorder(BorderFactory.createTitledBorder(
	    emptyBdr, listTitle));

	GridBagConstraints gbc = new GridBagConstraints();
	propsListPanel.setLayout(new GridBagLayout());

	propsListModel = new DefaultListModel();
	propsList = new JList(propsListModel);
	// Selection changes are handled in mouseReleased, which first applies the value shown before
	// switching to the new property.
	propsList.addMouseListener(this);
	propsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	propsList.setVisibleRowCount(6);

	JScrollPane scrollPane = new JScrollPane(propsList);
	// Setting the minimum as well as the preferred size, both 180x260, keeps the list from being
	// squeezed by the layout.
	scrollPane.setPreferredSize(new Dimension(180, 260));
	scrollPane.setMinimumSize(new Dimension(180, 260));
	scrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);

	Insets horizontalSpaces = new Insets(6, 0, 0, 6);
	gbc.insets = horizontalSpaces;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridx = 0;		// Column number.
	gbc.gridy = 0;

	propsListPanel.add(scrollPane, gbc);
	gbc.gridx = gbc.gridx + 1;

	return (propsListPanel);
    }

    /**
     *			evaluateStepData
     *
     *	For each property, make sure the value is set if it was not defaulted
     *	to something.
     */
    public String evaluateStepData() {

	// props must already have been loaded by reloadPropsList. Only properties without a default
	// are checked. Each blank name goes on its own line, for example unset A and B are listed as
	// "A", newline, "B".
	errMsg = null;

	Enumeration e = props.elements();

	while (e.hasMoreElements()) {
	    SCMProperty p = (SCMProperty)e.nextElement();
	    if (! p.isDefaultSet()) {
		String pVal = getPropValAsString(p);
		// A value of only whitespace counts as missing. Numbers and booleans always convert to
		// non-empty text, so an INT of 0 becomes "0" and passes.
		if ((pVal == null) || (pVal.trim().length() <= 0)) {
		    if (errMsg == null) {
			errMsg = p.getName();
		    } else {
			errMsg = errMsg + NEWLINE + p.getName();
		    }
		}
	    }
	}

	if (errMsg != null) {
	    StringBuffer buf = new StringBuffer();
	    buf.append(Translator.localize(
		"The following properties do not have default values "
		    + "\nassociated with them and therefore must be set:")).
		append(NEWLINE).
		append(errMsg).
		append(NEWLINE).
		append(NEWLINE).
		append(Translator.localize(
		"Please specify a value for each of these properties."));

	    errMsg = buf.toString();
	}

	return (errMsg);
    }

    /**
     *			getPropValAsString
     *
     *	Get the value of the given property as a string, which requires
     *	converting numbers and string arrays into strings.
     */
    private String getPropValAsString(SCMProperty p) {

	String val = null;

	// Arrays are joined with commas. An unknown type returns null, which evaluateStepData treats
	// as missing.
	switch (p.getPropertyType()) {

	    case SCMProperty.TYPE_STRING:
		val = p.getStringValue();
		break;

	    case SCMProperty.TYPE_INT:
		val = miscUtil.intToString(p.getIntValue());
		break;

	    case SCMProperty.TYPE_ENUM:
		val = p.getEnumValue();
		break;

	    case SCMProperty.TYPE_BOOLEAN:
		val = miscUtil.booleanToString(p.getBooleanValue());
		break;

	    case SCMProperty.TYPE_STRINGARRAY:
		val = vectUtil.stringVectorToCommaString(p.getStringArrayValue());
		break;

	    case SCMProperty.TYPE_UINT:
		val = miscUtil.intToString(p.getUintValue());
		break;

	    case SCMProperty.TYPE_UINTARRAY:
		val =
		    vectUtil.stringVectorToCommaString(p.getUintArrayValue());
		break;

	    default:
		break;
	}

	return (val);
    }

    /**
     *			getSelectedProperty
     *
     *	Get the property that is currently highlighted (selected) by the user.
     */
    private SCMProperty getSelectedProperty() {

	// propName is null when nothing is selected, and the lookup goes through SCMDataUtils by name.
	String propName = (String)propsList.getSelectedValue();
	SCMProperty selectedProp =
	    SCMDataUtils.SCMPropertybyNameFromVector(props, propName);
	// As a side effect, the next applyProp writes the shown value into this property.
	currentProperty = selectedProp;

	return (selectedProp);
    }

    /**
     *			getStrArrayValTFLW
     *
     *	Get the output of the array of strings text-field list widget.
     */
    private Vector getStrArrayValTFLW() {
	return (strArrayValTFLW.getOutputList());
    }

    /**
     *			isSpecialProp
     *
     *	Determine if a property is one of the special ones copied from
     *	the resource or resource group.  Intended for use by subclasses if
     *	need be.
     */
    protected boolean isSpecialProp(String propName) {

	boolean specialFound = false;

	// The scan runs back to front and ignores case. specialProps must be non-null because .length
	// is read.
	int i = specialProps.length - 1;
	while (i >= 0) {
	    if (propName.equalsIgnoreCase(specialProps[i])) {
		specialFound = true;
		break;
	    }
	    i = i - 1;
	}

	return (specialFound);
    }

    /**
     *			isTunableNow (protected)
     *
     *	Returns a boolean indicating whether the property is tunable.  There
     *	are two tunable values: 0 (NONE) get translated to false, otherwise
     *	it's true.
     */
    protected boolean isTunableNow(int t) {

	// Only TUNE_NONE gives false. Every other tunable value counts as tunable.
	boolean isTunable = true;

	if (t == SCMProperty.TUNE_NONE)
	    isTunable = false;

	return (isTunable);
    }

    /**
     *			leavingStep
     *
     *	This gets called when leaving a step, either because the user
     *	hit "Next" to advance to the next step or "Back" to go to the
     *	last step.  Applies the value of the current property.
     */
    public boolean leavingStep() {

	boolean status = true;

	// Returns false only when the value currently shown fails validation; the error dialog has
	// already been shown by then.
	status = applyProp(currentProperty);

	return (status);
    }

    /**
     *			mouseClicked (callback)
     *
     *	Receive a mouseClicked event.
     */
    public void mouseClicked(MouseEvent evt) {
    }

    /**
     *			mouseEntered (callback)
     *
     *	Receive a mouseEntered event.
     */
    public void mouseEntered(MouseEvent evt) {
    }

    /**
     *			mouseExited (callback)
     *
     *	Receive a mouseExited event.
     */
    public void mouseExited(MouseEvent evt) {
    }

    /**
     *			mousePressed (callback)
     *
     *	Receive a mousePressed event from the mouse.
     */
    public void mousePressed(MouseEvent evt) {
    }

    /**
     *			mouseReleased (callback)
     *
     *	Determines whether a new property has been selected, and if so, updates
     *	the detail panel with the detailed attributes for that newly selected
     *	value.
     */
    public void mouseReleased(MouseEvent evt) {

	Component c = evt.getComponent();

	// The edited value of the previous property must be applied before the clicked property
	// replaces the details. If that fails, currentProperty is left unchanged.
	if (c == propsList) {
	    if (applyProp(currentProperty)) {
		SCMProperty p = getSelectedProperty();
		updateDetailDisplay(p);
		lastSelectedIndex = propsList.getSelectedIndex();
	    } else {
		// Restoring the old selection keeps the list in step with the invalid value still shown in
		// the details.
		propsList.setSelectedIndex(lastSelectedIndex);
	    }
	}
    }

    /**
     *			reloadPropsList
     *
     *	Replace this one by a subclass.
     */
    protected abstract boolean reloadPropsList();

    /**
     *			resetProp
     *
     *	The Reset button was hit.  This should restore the default value
     *	of the currently selected property.
     */
    private void resetProp() {

	// Reset acts on the list selection, which also becomes currentProperty.
	SCMProperty p = getSelectedProperty();
	if (p != null) {
	    p.resetToDefault();
	    updateDetailDisplay(p);
	}
    }

    /**
     *			setEnumValCB
     *
     *	Sets the value in the enum combobox (value list).
     */
    private void setEnumValCB(Vector enumSet, String enumValue) {

	// enumSet must be non-null. The combo is emptied and refilled, then set to enumValue through
	// miscUtil.setCBSelection.
	clearEnumValCB();

	Enumeration e = enumSet.elements();

	while (e.hasMoreElements()) {
	    String val = (String)e.nextElement();
	    enumValCB.addItem(val);
	}

	miscUtil.setCBSelection(enumValCB, enumValue);
    }

    /**
     *			showErrMsg
     *
     *	Display an error message in a dialog.
     */
    private void showErrMsg() {
	// Both fields are cleared after showing, so a later call does not repeat the same dialog.
	if ((errMsg != null) && (errTitle != null)) {
	    JOptionPane.showMessageDialog(this, errMsg, errTitle,
		JOptionPane.ERROR_MESSAGE);
	    errMsg = null;
	    errTitle = null;
	}
    }

    /**
     *			storeStepData
     *
     *	Nothing to store here... each property's local changes get stored
     *	into the property object directly.
     */
    public void storeStepData() {
    }

    /**
     *			swapValueWidget
     *
     *	Replaces the current value widget, which is based on the value type
     *	associated with the property.  The valTypePresent field
     *	should record which widget is present, so that they can be swapped
     *	out properly.
     */
    private void swapValueWidget(int type) {

	// This is the same constraints object left at the value cell by createDetailsPanel, not a
	// copy. Nothing else may move it after the build.
	GridBagConstraints gbc = gbcDetailValuesPanel;

	// BOOLEAN and ENUM are different type numbers, so switching between them removes the combo and
	// adds it back.
	if (type != valTypePresent) {

	    // First take the widget out of the panel.
	    //
	    switch (valTypePresent) {
		case SCMProperty.TYPE_BOOLEAN:
		case SCMProperty.TYPE_ENUM:
		    detailValuesPanel.remove(enumValCB);
		    break;

		case SCMProperty.TYPE_STRINGARRAY:
		    detailValuesPanel.remove(strArrayValTFLW);
		    break;

		default:	// INT, STRING
		    detailValuesPanel.remove(strValTF);
		    break;
	    }

	    // Now put the new one in.
	    //
	    switch (type) {
		case SCMProperty.TYPE_BOOLEAN:
		case SCMProperty.TYPE_ENUM:
		    detailValuesPanel.add(enumValCB, gbc);
		    break;

		case SCMProperty.TYPE_STRINGARRAY:
		    detailValuesPanel.add(strArrayValTFLW, gbc);
		    break;

		default:	// INT, STRING
		    detailValuesPanel.add(strValTF, gbc);
		    break;
	    }

	    valTypePresent = type;
	    detailValuesPanel.revalidate();
	}
    }

    /**
     *			updateDetailDisplay
     *
     *	Assumes the property passed in has had the property type validated,
     *	and will take the property and update the detail display area with its
     *	properties (e.g. description, default value, tunable characteristic,
     *	etc.).
     */
    private void updateDetailDisplay(SCMProperty p) {

	String val = null;

	if (p != null) {
	    nameTF.setText(p.getName());
	    descriptionTA.setText(p.getDescription());
	    typeTF.setText(p.getPropertyTypeString());
	    tunableTF.setText(p.getTunableString());

	    // For strings, min and max are length bounds, as validateStringVal applies them.
	    if (p.isMinSet()) {
		minTF.setText(miscUtil.intToString(p.getMin()));
	    } else {
		minTF.setText(Translator.localize("<none>"));
	    }

	    if (p.isMaxSet()) {
		maxTF.setText(miscUtil.intToString(p.getMax()));
	    } else {
		maxTF.setText(Translator.localize("<none>"));
	    }

	    int propType = p.getPropertyType();
	    swapValueWidget(propType);

	    if ((propType == SCMProperty.TYPE_ENUM)
		    || (propType == SCMProperty.TYPE_BOOLEAN)) {
		if (propType == SCMProperty.TYPE_ENUM) {
		    setEnumValCB(p.getEnumSet(), p.getEnumValue());
		} else {
		    setEnumValCB(p.getEnumSet(),
			miscUtil.booleanToString(p.getBooleanValue()));
		}
	    } else if (propType == SCMProperty.TYPE_STRINGARRAY) {
		// strArrayValV is kept in step so that a rebuilt details panel starts with this array.
		strArrayValV = p.getStringArrayValue();
		strArrayValTFLW.updateList(strArrayValV);
	    } else {
		val = getPropValAsString(p);
		strValTF.setText(val);
	    }

	    this.revalidate();
	}
    }

    /**
     *			updateForwardOrder
     *
     *	Normal order of advancing to "this" panel.
     */
    public void updateForwardOrder() {

	// A failed reload only prints a debug message; the display still proceeds with whatever props
	// holds.
	if (!reloadPropsList()) {
		debugUtil.print_msg("RSPropsList: updateForwardOrder() "
		    + "Alert: no properties loaded!");
	}

	// The previous selection is restored, or the first property is selected on the first entry,
	// since lastSelectedIndex starts at 0.
	if ((props != null) && (props.size() > 0)) {
	    propsList.setSelectedIndex(lastSelectedIndex);
	    updateDetailDisplay(getSelectedProperty());
	}

	updateRGNameDisplay();
    }

    /**
     *			validateIntVal
     *
     *	Called by applyProp to determine whether an integer value is right.
     *	Returns null if so, otherwise the error message (the error title is
     *	set as well).
     */
    private String validateIntVal(String val, SCMProperty p) {

	// Both error fields are reset first, so a message from an earlier check cannot leak into this
	// result.
	errMsg = null;
	errTitle = null;

	int intVal = 0;

	if ((val != null) && miscUtil.isInt(val)) {
	    intVal = miscUtil.strToPosInt(val);
	} else {
	    errTitle = Translator.localize("Required Value Missing");
	    errMsg = Translator.localize("Please enter an integer value.");
	}

	// The bounds are inclusive: with min 1 and max 10, the values 1 and 10 pass while 0 and 11
	// fail.
	if ((errMsg == null) && p.isMinSet()) {
	    int minVal = p.getMin();
	    if (intVal < minVal) {
		errTitle = Translator.localize("Value Out of Range");
		errMsg = Translator.localize(
		    "Integer value may not be less than ") + p.getMin();
	    }
	}

	if ((errMsg == null) && p.isMaxSet()) {
	    int maxVal = p.getMax();
	    if (intVal > maxVal) {
		errTitle = Translator.localize("Value Out of Range");
		errMsg = Translator.localize(
		    "Integer value may not be greater than ") + p.getMax();
	    }
	}

	return (errMsg);
    }

    /**
     *			validateStringVal
     *
     *	Called by applyProp to determine whether a string value is right.
     *	Returns null if so, otherwise the error message (the error title is
     *	set as well).  A string value is always valid, except for size
     *	constraints.
     */
    private String validateStringVal(String val, SCMProperty p) {

	// applyProp passes the trimmed text, so surrounding spaces do not count toward the length.
	errMsg = null;
	errTitle = null;

	int len = 0;

	if (val == null) {
	    errTitle = Translator.localize("Required Value Missing");
	    errMsg = Translator.localize("Please enter a value.");
	} else {
	    len = val.length();
	}

	// The length bounds are inclusive: with max 8, an 8-character value passes and a 9-character
	// value fails.
	if ((errMsg == null) && p.isMinSet()) {
	    int minVal = p.getMin();
	    if (len < minVal) {
		errTitle = Translator.localize("Value Out of Range");
		errMsg = Translator.localize(
		    "String length may not be less than ") + p.getMin();
	    }
	}

	if ((errMsg == null) && p.isMaxSet()) {
	    int maxVal = p.getMax();
	    if (len > maxVal) {
		errTitle = Translator.localize("Value Out of Range");
		errMsg = Translator.localize(
		    "String length may not be greater than ") + p.getMax();
	    }
	}

	return (errMsg);
    }

    /**
     *			wantToDisplay
     *
     *	Give the step a chance to validate what's there already, in
     *	case the user is coming back to it.
     */
    public boolean wantToDisplay() {

	boolean valOK = true;

	// The return value and wasDisplayed both follow the result of reloadPropsList.
	valOK = reloadPropsList();

	wasDisplayed = valOK;
	return (valOK);
    }

}
