package com.sun.scm.widgets;

import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * This class provides a GUI for selecting items in a list.
 * The GUI consists of two lists, one to the left and one to
 * the right, and two buttons to move items between the lists.
 *
 * <br><br>
 * <p>Usage Examples:
 * <br><br>
 * <pre>
 * Vector vEmpty = vectUtil.createVector(new String[] {
 * "row 1", "row 2", "row 3", "row 4", "row 5", "row 6", 
 * "row 7 string is longer than original rows", "row 8", "row 9","row 10"
 * });  
 * m_listListWidget1 = new ListListWidget(
 * new Vector(vEmpty),// one or both vectors may be empty
 * "Available Items", // title of the Available Items list
 * "Selected Items", // title of the Selected Items list 
 * true,             // use shift buttons flag
 * "List List Widget"); // null = no titled border
 * 
 * m_listListWidget1.setEnabled(false); // disable the widget
 * JPanel mainPanel1 = new JPanel();// container for the widget
 * mainPanel1.add(m_listListWidget1);
 * 
 * Vector vAvailable = vectUtil.createVector(new String[] {
 * "row 1","row 2","row 3", "row 4", "row 5", "row 6","row 7",
 * "row 8","row 9","row 10"});  
 * Vector vSelected = vectUtil.createVector(new String[] {
 * "rowX","rowY", "rowZ" });  
 * m_listListWidget2 = new ListListWidget(
 * new Vector(vAvailable),// one or both vectors may be empty
 * new Vector(vSelected),// one or both vectors may be empty
 * "Available Items", // title of the Available Items list
 * "Selected Items", // title of the Selected Items list
 * true,             // use shift buttons flag
 * null); // null = no titled border
 * 
 * m_listListWidget2.setEnabled(false); // disables entire widget
 * JPanel mainPanel2 = new JPanel();
 * mainPanel2.add(m_listListWidget2);
 * </pre>
 */
public class ListListWidget extends JPanel implements ActionListener, 
	MouseListener 
{
	
    /**
     * The left list offers the available items and the right list holds the chosen ones. Each
     * JList shows its DefaultListModel, and the shift methods edit only the models.
     */
    private JList inputList;
    private JList outputList;
    private DefaultListModel inputListModel;
    private DefaultListModel outputListModel;
    
    /**
     * Both scroll panes use this as their preferred and minimum size.
     */
    private static Dimension listDims = new Dimension(180, 80);
    
    // buttons and controls
    JButton addBtn = new JButton(Translator.localize("Add >>"));
    JButton removeBtn = new JButton(Translator.localize("<< Remove"));
    JLabel promptLbl = new JLabel(Translator.localize("Select an entry to shift it between lists."));
    JButton upBtn = new JButton(Translator.localize("Up"));
    JButton downBtn = new JButton(Translator.localize("Down"));
    
    private boolean useShiftButtons = true;
    private boolean drawBorder = false;
    private String title = "";
    private TitledBorder inputBrd;
    private TitledBorder outputBrd;
    private TitledBorder mainBrd;
    private Border eb = BorderFactory.createEmptyBorder(10, 10, 10, 10);

    /**
     * This is static, and every constructor overwrites it with its own main border's default title
     * color. All instances share the value.
     */
    private static Color enabledTitleColor = null;
    private static Color disabledTitleColor = 
		UIManager.getColor("Label.disabledForeground");


    /**
     * Constructor for the widget with no initial selection.
     *
     * @param inputList   initial contents of the inputList list.
     * @param inputTitle  title of inputList list on left.
     * @param outputTitle title of outputList list on right.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     */
    public ListListWidget(Vector inputList, String inputTitle, 
	String outputTitle, boolean useShiftButtons) 
    {
	this (inputList, null, inputTitle, outputTitle, useShiftButtons, null);
    }


    /**
     * Constructor for the widget with titled border.
     *
     * @param inputList   initial contents of the inputList list.
     * @param inputTitle  title of inputList list on left.
     * @param outputTitle title of outputList list on right.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     * @param title the titled border title of the widget; null=no border.
     */
    public ListListWidget(Vector inputList, String inputTitle, 
	String outputTitle, boolean useShiftButtons, String title) 
    {
	this (inputList, null, inputTitle, outputTitle, useShiftButtons, title);
    }
	

    /**
     * Constructor for the widget with an initially selected list,
     * but no titled border drawn.
     *
     * @param inputList   initial contents of the inputList list.
     * @param outputList  initial contents of the outputList list.
     * @param inputTitle  title of inputList list on left.
     * @param outputTitle title of outputList list on right.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     */
    public ListListWidget(Vector inputList, Vector outputList, 
	String inputTitle, String outputTitle, boolean useShiftButtons) 
    {
	this (inputList, outputList, inputTitle, 
	      outputTitle, useShiftButtons, null);
    }


    /**
     * Constructor for the widget with an initially selected list
     * and with a titled border.
     *
     * @param inputList   initial contents of the inputList list.
     * @param outputList  initial contents of the outputList list.
     * @param inputTitle  title of inputList list on left.
     * @param outputTitle title of outputList list on right.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     * @param title the titled border title of the widget; null=no border.
     */
    public ListListWidget(Vector inputList, Vector outputList, String inputTitle, 
	String outputTitle, boolean useShiftButtons, String title) {

	// Both list borders wrap the empty border eb, so each list sits 10 pixels inside its title.
	this.inputBrd  = BorderFactory.createTitledBorder(eb,inputTitle);
	this.outputBrd = BorderFactory.createTitledBorder(eb,outputTitle);
	// This border is created even when title is null, because setEnabled recolors it. It is only
	// installed when a title was given.
	this.mainBrd   = BorderFactory.createTitledBorder(title);

	// The default color is saved before any recoloring, so setEnabled(true) can restore it.
	enabledTitleColor = mainBrd.getTitleColor();

	this.useShiftButtons = useShiftButtons;
	if (title != null) {
	    drawBorder = true;
	    this.title = title;
	}
	
	// initialize the output vector
	int listSize = (outputList != null) ? outputList.size() : 0;
	outputListModel = new DefaultListModel();
	for (int i = 0; i < listSize; i++) {
	    String elt = (String) outputList.elementAt(i);
	    inputList.removeElement(elt); // remove from input list, if potential dup
	    outputListModel.addElement(elt);
	}

	// initialize the input vector
	listSize = (inputList != null) ? inputList.size() : 0;
	inputListModel = new DefaultListModel();
	for (int i = 0; i < listSize; i++) {
	    String elt = (String) inputList.elementAt(i);
	    inputListModel.addElement(elt);
	}

	// create the panel holding the left list
	JPanel topPanel = new JPanel();
	
	topPanel.setLayout(new FlowLayout());
	topPanel.setBorder(this.inputBrd);

	// Create the left list. 
	    this.inputList = new JList(inputListModel);
	    this.inputList.addMouseListener(this);
	    // Single selection matches the shift methods, which move exactly the one value from
	    // getSelectedValue.
	    this.inputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    int rows = 6;
	    this.inputList.setVisibleRowCount(rows);
	    JComponent inputScrollPane = new JScrollPane(this.inputList);
	    inputScrollPane.setPreferredSize(listDims);
	    inputScrollPane.setMinimumSize(listDims);
	    inputScrollPane.setAlignmentX(LEFT_ALIGNMENT);
	    topPanel.add(inputScrollPane);

	// Create the right list. 
	JPanel outputPanel = new JPanel(new BorderLayout());
	outputPanel.setLayout(new FlowLayout());
	outputPanel.setBorder(this.outputBrd);

	    this.outputList = new JList(outputListModel);
	    this.outputList.addMouseListener(this);
	    this.outputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    rows = 6;
	    this.outputList.setVisibleRowCount(rows);
	    JComponent outputScrollPane = new JScrollPane(this.outputList);
	    outputScrollPane.setPreferredSize(listDims);
	    outputScrollPane.setMinimumSize(listDims);
	    outputScrollPane.setAlignmentX(LEFT_ALIGNMENT);
	    outputPanel.add(outputScrollPane);

	// Create the UP and DOWN buttons panel (not added to the widget). 
	JPanel shiftPanel = new JPanel();
	shiftPanel.setLayout(new GridLayout(0, 1));
	shiftPanel.add(Box.createRigidArea(new Dimension(0, 20)));
	shiftPanel.add(upBtn);
	shiftPanel.add(downBtn);
	// need to add actionlistener and enable these buttons

	// Create the middle panel.
	JPanel showPanel = new JPanel();
	showPanel.setLayout(new GridBagLayout());

	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5, 0, 0, 5);

	// add the addBtn and removeButton
	gbc.gridx = 0;
	gbc.gridy = 0;
	showPanel.add(addBtn, gbc);
	gbc.gridy++;
	showPanel.add(removeBtn, gbc);

	// register the ActionListener
	addBtn.addActionListener(this);
	removeBtn.addActionListener(this);
	
	// Create the main panel.
	BorderLayout mbl = new BorderLayout();
	mbl.setHgap(5);
	mbl.setVgap(5);
	this.setLayout(mbl);
	this.add(topPanel, BorderLayout.WEST);  // list
	this.add(showPanel, BorderLayout.CENTER);// buttons
	this.add(outputPanel, BorderLayout.EAST);// list

	// Build the prompt panel (not added to the widget).
	JPanel promptPanel = new JPanel();
	promptPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	promptPanel.add(promptLbl);
	
	// With no title the widget still gets the 10-pixel empty border.
	if (drawBorder) {
	    this.setBorder(mainBrd); // titled border
	} else {
	    this.setBorder(eb);      // empty border
	}

    }

    /** Shift selected elements between lists.
     */
    public synchronized void actionPerformed (ActionEvent ev) {
    	// Only Add and Remove are registered, so events from any other source are ignored.
    	if (ev.getSource() == this.addBtn) {
            shiftToOutputList();
    	} else if (ev.getSource() == this.removeBtn) {
            shiftToInputList();
    	}
    }


    /** Return the values in the right output list.
     *
     * @return the Vector of Strings in the outputList list.
     */
    public Vector getOutputList() {
        // The vector is built from the right-hand JList, so it reflects every shift made so far.
        return (vectUtil.jlistToVector(outputList));
    }


    /** Empty mouse listener.
     */
    public void mouseClicked(MouseEvent me) {
    }


    /** Empty mouse listener.
     */
    public void mouseEntered(MouseEvent me) {
    }


    /** Empty mouse listener.
     */
    public void mouseExited(MouseEvent me) {
    }


    /** Empty mouse listener.
     */
    public void mousePressed(MouseEvent me) {
    }


    /** Mouse listener. Shift selected element to other list. 
     */
    public void mouseReleased(MouseEvent me) {

    	// double-click shifts the selected item to the other list
    	if (me.getClickCount() > 1) {
            // A click count above 1 means a double click. The item moved is whatever is selected
            // in the list that was clicked.
            if (me.getComponent() == inputList) {
                shiftToOutputList();
            }
            if (me.getComponent() == outputList) {
                shiftToInputList();
            }
            return;
    	}
    }


    /** Set the enabled flag for the entire widget.
     *
     * @param enabled the new value for the enabled flag.
     */
    public void setEnabled(boolean enabled) {

        // disable the entire widget, include text, lists and buttons
        if (enabled) {
            // Title colors switch between the saved default and the look-and-feel disabled color.
            // The lists and all four buttons, including Up and Down, follow the flag.
            this.inputBrd.setTitleColor(this.enabledTitleColor);
            this.outputBrd.setTitleColor(this.enabledTitleColor);
            this.mainBrd.setTitleColor(this.enabledTitleColor);
        } else {
            this.inputBrd.setTitleColor(this.disabledTitleColor);
            this.outputBrd.setTitleColor(this.disabledTitleColor);
            this.mainBrd.setTitleColor(this.disabledTitleColor);
        }
        inputList.setEnabled(enabled);
        outputList.setEnabled(enabled);
        addBtn.setEnabled(enabled);
        removeBtn.setEnabled(enabled);
        upBtn.setEnabled(enabled);
        downBtn.setEnabled(enabled);
    }


    /** Shift selected element to the LEFT list.
     */
    private void shiftToInputList() {

        // Nothing happens when the right list is empty or has no selection. The item is added on
        // the left before it is removed on the right, so it is never missing from both models.
        if (outputListModel.getSize() < 1) {
            return;
        }
        String elt = (String) outputList.getSelectedValue();
        if (elt == null) {
            return;
        }
        inputListModel.addElement(elt);
        inputList.clearSelection();
        outputList.clearSelection();
        inputList.revalidate();
        inputList.repaint();
        // removeElement drops the first equal string, so with duplicates the first match goes, not
        // necessarily the selected row.
        outputListModel.removeElement(elt);
        // redraw right list without deleted element
        outputList.revalidate();
        outputList.repaint();
    }


    /** Shift selected element to the RIGHT list.
     */
    private void shiftToOutputList() {

        // Nothing happens when the left list is empty or has no selection. The item is added on
        // the right before it is removed on the left.
        if (inputListModel.getSize() < 1) {
            return;
        }
        String elt = (String) inputList.getSelectedValue();
        if (elt == null) {
            return;
        }
        outputListModel.addElement(elt);
        outputList.clearSelection();
        inputList.clearSelection();
        outputList.revalidate();
        outputList.repaint();
        // With duplicate strings, the first equal entry is the one removed from the left list.
        inputListModel.removeElement(elt);
        // redraw left list without deleted element
        inputList.revalidate();
        inputList.repaint();
    }
}
