package com.sun.scm.widgets;

import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * This class provides a GUI for adding elements to a list.
 * The GUI consists of one text field, one list, an add button
 * for adding to the list, and a remove button to remove selected
 * items from the list.
 */
public class TextFieldListWidget extends JPanel implements ActionListener, KeyListener 
{
	
    // UI components
    private JTextField inputTF;    
    /**
     * This list is replaced, along with its model, on every updateList, so keep no reference to it
     * across that call.
     */
    private JList outputList;    
    private DefaultListModel outputListModel;
    
    // parameters
    private String title = "";
    private JPanel panel;

    // buttons and controls
    JButton addBtn = new JButton(Translator.localize("Add"));
    JButton removeBtn = new JButton(Translator.localize("Delete"));
    JButton upBtn = new JButton(Translator.localize("Up"));
    JButton downBtn = new JButton(Translator.localize("Down"));

    private boolean useShiftButtons = true;
    private boolean useBorder = true;
    private TitledBorder inputBrd;
    private TitledBorder outputBrd;
    private TitledBorder mainBrd;
 
    /**
     * This is static, and each constructor overwrites it with its own border's default color.
     */
    private static Color enabledTitleColor = null;
    private static Color disabledTitleColor = 
	UIManager.getColor("Label.disabledForeground");
    
    /**
     * Constructor for the widget with initially selected list.
     *
     * @param title the titled border title of the widget.
     * @param initialValues initial contents of the outputList list.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     * @param border flag for drawing the titled border.
     */
    public TextFieldListWidget(String title, Vector initialValues, 
			       boolean useShiftButtons, boolean border) {
    	
    	this.title = title;
    	
    	this.useShiftButtons = useShiftButtons;
    	this.useBorder = border;
    	
    	// null marks that no content panel has been added yet; buildGUI checks it before removing
    	// one.
    	this.panel = null;
    	
    	// create titled border
    	this.mainBrd   = BorderFactory.createTitledBorder(title);
    	
    	// get default enabled color
    	enabledTitleColor = mainBrd.getTitleColor();
    	
    	// enable both buttons
    	this.addBtn.addActionListener(this);
    	this.removeBtn.addActionListener(this);
    	
    	// initialize list contents
		init(initialValues);
    	
    	// build the GUI panel
    	this.buildGUI();
    }

    
    /**
     * Constructor for the widget with no titled border.
     *
     * @param initialValues initial contents of the outputList list.
     * @param useShiftButtons flag for inclusion of shift buttons:
     *                        Up and Down.
     */
    public TextFieldListWidget(Vector initialValues, boolean useShiftButtons) {
    	this("", initialValues, useShiftButtons, false);
    }

    public TextFieldListWidget(Vector initialValues, boolean useShiftButtons, boolean border) {
    	this("", initialValues, useShiftButtons, border);
    }


    /** Add or remove elements from output list.
     */
    public synchronized void actionPerformed (ActionEvent ev) {
    	if (ev.getSource() == this.addBtn) {
    		addElt();
    	} else if (ev.getSource() == this.removeBtn) {
    		removeElt();
    	}
    }


    /** Handles the Add button action and (ENTER) in the text field.
     */
    private void addElt() {

		// Whitespace-only entries are ignored. Duplicates are allowed.
		String newElt = inputTF.getText().trim();
		if (newElt != null &&  newElt.length() != 0)  {
			outputListModel.addElement(newElt);
	
			outputList.revalidate();
			outputList.repaint();
	
	        // The new entry is selected, as the last row, and the field is cleared for the next
	        // entry.
	        int size = outputListModel.getSize();
	        outputList.setSelectedIndex(size-1);
	        inputTF.setText("");
		}
    }
	/**
	 * Replaces the model and the whole panel. Text typed in the field is lost, because a new
	 * JTextField is made. Components made by the rebuild start enabled.
	 */
	public void updateList(Vector initialValues) {
    	// initialize list contents
		init(initialValues);
    	
    	// rebuild the GUI panel
    	this.buildGUI();
		revalidate();
		repaint();
	}
	      
    /** Build the entire GUI.
     */
    private void buildGUI() {

    	// The new panel is built before the old one is removed. The shared buttons move into it,
    	// since a Swing component has only one parent.
    	JPanel newContents = buildGUIPanel();
    	
    	if (this.panel != null) {
    		this.remove(panel);
    	}
    	this.panel = newContents;
    	this.add(this.panel);
    }
    	
    /**
     * Row 0 holds the text field over 2 columns, then Add. Rows 1-2 hold the list over 2 columns,
     * with Remove at column 2, row 2. Up and Down, if used, go in row 4, columns 0 and 1.
     */
    private JPanel buildGUIPanel() {
    	
    	JPanel panel = new JPanel();
    	if (useBorder) panel.setBorder(this.mainBrd);

    	GridBagConstraints c = new GridBagConstraints();
    	
    	panel.setLayout(new GridBagLayout());
    	c.insets = new Insets(6,6,6,6);
    	c.anchor = GridBagConstraints.WEST;

        // Create and layout the top part of the GUI.
        c.gridx = 0;
        c.gridy = 0;
        inputTF = new JTextField(18);
        // The field is new on every build, so the key listener goes on each new one to keep ENTER
        // working after updateList.
        inputTF.addKeyListener(this);
        c.gridwidth = 2;
        panel.add(inputTF,c);

        c.gridx += 2;
        c.gridwidth = 1;
        panel.add(addBtn,c);
        
        //create the scrolling list of added items
        outputList = new JList(outputListModel);
        outputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        int size = 6;
        outputList.setVisibleRowCount(size);

        	JComponent outputScrollPane = new JScrollPane(outputList);
        	outputScrollPane.setPreferredSize(new Dimension(180, 60));
        	outputScrollPane.setMinimumSize(new Dimension(180, 60));
        	outputScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        	//add to panel
        	c.gridx = 0;
        	c.gridy ++;
        	c.gridwidth = 2;
        	c.gridheight = 2;
        	panel.add(outputScrollPane,c);
        
        c.gridx += 2;
        c.gridy ++;
        c.gridwidth = 1;
        c.gridheight = 1;
        panel.add(removeBtn,c);
        
        if (useShiftButtons) {
	        c.gridx = 0;
	        c.gridy += 2;
	        panel.add(upBtn,c);
	        
	        c.gridx ++;
	        panel.add(downBtn,c);
			// need to add actionlistener and enable these buttons
        }
        
        return panel;
    }
    
    

    /** Return the values in the output list.
     *
     * @return the Vector of Strings in the outputList list.
     */
    public Vector getOutputList() {
        return (vectUtil.jlistToVector(outputList));
    }


    /** Initialize the output list model.
     *
     * @param initialOutputList initial contents of the outputList list.
     */
    private void init(Vector initialOutputList) {
		// A null vector gives an empty list. Elements must be Strings. The model is replaced, not
		// cleared.
		int listSize = (initialOutputList != null) ? initialOutputList.size() : 0;
		outputListModel = new DefaultListModel();
		for (int i = 0; i < listSize; i++) {
	   		String elt = (String) initialOutputList.elementAt(i);
	    	outputListModel.addElement(elt);
		}
    }


    /** Key listener. Adds the text field entry on ENTER.
     */
    public void keyPressed(KeyEvent ke) {
        // ENTER in the text field acts like Add. Key events from other components are ignored.
        if (ke.getComponent() == inputTF  &&
            ke.getKeyCode() == KeyEvent.VK_ENTER) {
            addElt();
        }
    }


    /** Empty key listener.
     */
    public void keyReleased(KeyEvent ke) { }


    /** Empty key listener.
     */
    public void keyTyped(KeyEvent ke) { }


    /** Handles the Remove button action.
     */
    private void removeElt() {

        int selNdx = outputList.getSelectedIndex();
        int listSize = outputListModel.getSize();
        // Nothing happens when the list is empty or has no selection.
        if (listSize < 1 || selNdx < 0 || outputList.isSelectionEmpty()) {
            return;
        }

        outputList.getSelectedValue();
        String selElt = (String) outputList.getSelectedValue();
        if (selElt == null) {
            return;
        }
        /* Remove the selected entry from the list.*/
        this.outputListModel.remove(selNdx);
        // redraw list without deleted element
        this.outputList.revalidate();
        this.outputList.repaint();

        // get a new selection now that one has been deleted
        if (selNdx > 0) {
            outputList.setSelectedIndex(selNdx - 1);
        } else if (this.outputListModel.getSize() > 0) {
            outputList.setSelectedIndex(0);
        }
    }


    /** Set the enabled flag for the entire widget.
     *
     * @param enabled the new value for the enabled flag.
     */
    public void setEnabled(boolean enabled) {
        // disable the entire widget, include text, lists and buttons
        if (enabled) {
            this.mainBrd.setTitleColor(this.enabledTitleColor);
        } else {
            this.mainBrd.setTitleColor(this.disabledTitleColor);
        }
        // Only the text field and list from the latest build are affected, so after updateList
        // this must be called again.
        inputTF.setEnabled(enabled);
        outputList.setEnabled(enabled);
        addBtn.setEnabled(enabled);
        removeBtn.setEnabled(enabled);
        upBtn.setEnabled(enabled);
        downBtn.setEnabled(enabled);
    }
}
