/*
 * Implements a panel for editing a list of port/protocol entries such as "80/tcp". Entries are
 * added from a text field plus protocol selector, via the Add button or Enter, and deleted by
 * selecting one and pressing Delete. A `DefaultListModel` holds the entries. `buildGUIPanel`
 * builds a fresh set of child components around that model, and `buildGUI` swaps the new panel in
 * for the old one. `getOutputList` returns the current entries as a vector.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.util.Translator;
import com.sun.scm.util.miscUtil;
import com.sun.scm.util.vectUtil;

import java.awt.Color;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * A widget for building lists of items. User enters a new item in the input field and
 * push the "Add" button. If you want to delete an item, select that item and push
 * the "Delete" button.
 */
public class RSPortListWidget extends JPanel implements ActionListener, KeyListener {
    /* Constants */
    private static String TCPProtocolString = "tcp";
    /**
     * Stored entries always use these lowercase names, whatever localized labels the combo box
     * shows.
     */
    private static String UDPProtocolString = "udp";
    private static String title = Translator.localize("Configure Port/Protocol List:");
    /**
     * Captured from the titled border in the constructor, so `setEnabled(true)` can restore the
     * normal title color.
     */
    private static Color enabledTitleColor = null;
    private static Color disabledTitleColor = UIManager.getColor("Label.disabledForeground");

    /* Fields */
    private JComboBox protocolCB;
    private JLabel portLbl1, portLbl2;
    private JTextField inputTF;
    private JList outputList;
    private DefaultListModel outputListModel;
    private JPanel panel;
    private TitledBorder border;
    /**
     * The buttons are fields created once with the object, and their listeners are added only in
     * the constructor, so rebuilding the panel reuses them without adding duplicate listeners.
     */
    JButton addBtn = new JButton(Translator.localize("Add"));
    JButton removeBtn = new JButton(Translator.localize("Delete"));

    /* Constructors */
    public RSPortListWidget(Vector outputList) {
    	this.title = this.title;
    	this.panel = null;
        // The border is created once and reused by every rebuilt panel, so `setEnabled` can
        // recolor its title.
        this.border = BorderFactory.createTitledBorder(title);
        this.enabledTitleColor = this.border.getTitleColor();
        // `init` must run before `buildGUI`, because the new list is bound to `outputListModel`.
        init(outputList);
        addBtn.addActionListener(this);
        removeBtn.addActionListener(this);

        // Build the GUI
        buildGUI();	    	
    }

    /**
     * Process the action events from the buttons, adding or removing elements as appropriate.
     */
    public synchronized void actionPerformed (ActionEvent ae) {
    	if (ae.getSource() == addBtn) {
    	    addElt();
    	} else if (ae.getSource() == removeBtn) {
    	    removeElt();
    	}
    }

    private void addElt() {
    	String portNum = inputTF.getText().trim();

    	// Empty input is ignored silently, while non-empty input that fails the positive-integer
    	// check gets an error dialog.
    	if (portNum == null || portNum.length() == 0) {
    	    return;
    	}

    	// check if port number is valid
    	if (miscUtil.strToPosInt(portNum) < 0) {
    	    // error message
    	    JOptionPane.showMessageDialog (this,
                Translator.localize ("Please enter a positive integer for Port Number."),
                Translator.localize ("Port Number"),
                JOptionPane.ERROR_MESSAGE);
    	    return;
    	}

    	String protocol = getProtocolString();
    	// For example, "8080" with the second protocol item selected becomes "8080/udp". Duplicate
    	// entries are not filtered.
    	String eltAsStr = new StringBuffer(portNum).append("/").append(protocol).toString();
        outputListModel.addElement(eltAsStr);
        outputList.revalidate();
        outputList.repaint();

        // Select the newly added item.
        int newIndex = outputListModel.getSize() - 1;
        // The new entry is always last, so selecting `size - 1` highlights it.
        outputList.setSelectedIndex(newIndex);

        // reset the port number input text field
        inputTF.setText("");
    }

    private void buildGUI() {
    	JPanel thisPanel = buildGUIPanel();
    	// Removing the old panel first keeps only one copy of the content inside this widget after
    	// `updateList`.
    	if (panel != null) {
    	    this.remove(panel);
        }
    	panel = thisPanel;
    	this.add(panel);
    }

    private JPanel buildGUIPanel() {
	    // Create a panel with the title border

	    JPanel thisPanel = new JPanel();
	    thisPanel.setBorder(this.border);

	    portLbl1 = new JLabel(Translator.localize("Port Number:"));
	    portLbl2 = new JLabel(Translator.localize("Port List:"));
	    inputTF = new JTextField(5);
	    inputTF.addKeyListener(this);

	    protocolCB = new JComboBox();
	    protocolCB.addItem(Translator.localize("TCP"));
	    protocolCB.addItem(Translator.localize("UDP"));
	    // New panels always start with the first protocol item, which maps to "tcp".
	    protocolCB.setSelectedIndex(0);
	    protocolCB.setEditable(false);

	    outputList = new JList(outputListModel);
	    outputList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    outputList.setVisibleRowCount (6);
	    JScrollPane outputPane = new JScrollPane(outputList);
	    // Fixing preferred and minimum size keeps the list from collapsing when the surrounding
	    // layout is tight.
	    Dimension dim = new Dimension(180,80);
	    outputPane.setPreferredSize(dim);
	    outputPane.setMinimumSize(dim);
	    outputPane.setAlignmentX(0.0f);

	    GridBagConstraints gbc = new GridBagConstraints();
        thisPanel.setLayout(new GridBagLayout());
        gbc.insets = new Insets (6, 6, 0, 6);
        gbc.anchor = GridBagConstraints.WEST;

        gbc.gridx = 0;
        gbc.gridy = 0;

        // Row 0 holds the port label, input field, protocol combo and Add. Row 1 holds the list
        // label, the list spanning two columns and three rows, and Delete at column 3 beside it.
        thisPanel.add (portLbl1, gbc);
        gbc.gridx ++;
        thisPanel.add (inputTF, gbc);
        gbc.gridx ++;
        thisPanel.add (protocolCB, gbc);
        gbc.gridx ++;
        thisPanel.add (addBtn, gbc);
        gbc.gridx = 0;
        gbc.gridy ++;
        thisPanel.add (portLbl2, gbc);
        gbc.gridx ++;
        gbc.gridwidth = 2;
        gbc.gridheight = 3;
        gbc.insets.bottom = 6;
        thisPanel.add (outputPane, gbc);
        gbc.gridx ++;
        gbc.gridx ++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        thisPanel.add (removeBtn, gbc);

        return thisPanel;
    }

    /**
     * The accessor for getting the current list of items in this widget.
     * @return returns an vector of String data elts
     */
    public Vector getOutputList() {
    	// Reads from the currently displayed list, which is bound to `outputListModel`.
    	Vector newVector = vectUtil.jlistToVector(this.outputList);
    	return newVector;
    }

    private String getProtocolString () {
      String protocolStr = TCPProtocolString;

      // Index 1 is the UDP item, and any other selection falls back to TCP.
      if (this.protocolCB.getSelectedIndex() == 1) {
          protocolStr = UDPProtocolString;
      }
      return protocolStr;
    }

    /**
     * Replaces the model with a new one holding the given entries. A null vector gives an empty
     * list. Each element is cast to String, so non-String elements throw ClassCastException.
     */
    private void init(Vector inputVect) {
    	int numElts = 0;
        if (inputVect != null) {
    	    numElts = inputVect.size();
        }

        // Assemble Vectors
        this.outputListModel = new DefaultListModel();

        for (int i = 0; i < numElts; i++) {
    	    String eltVal = (String)inputVect.elementAt(i);
    	    this.outputListModel.addElement(eltVal);
        }
    }

    public void keyPressed(KeyEvent ke) {
    	if ((ke.getComponent ()) == this.inputTF) {
    	    // Enter in the port field acts like pressing Add.
    	    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
    	    	this.addElt();
    	    }
    	}
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyTyped(KeyEvent ke) {
    }

    private void removeElt () {
    	// Returns without change when nothing is selected or the list is empty.
    	int outputIndex = outputList.getSelectedIndex();
    	if (this.outputListModel.getSize() < 1 || outputIndex < 0 ||
    	    this.outputList.isSelectionEmpty()) {
    	        return;
        }

        String eltToRemove = (String)this.outputList.getSelectedValue();
    	if (eltToRemove == null) {
    	    return;
    	}
    	this.outputListModel.remove(outputIndex);
    	this.outputList.revalidate();
    	this.outputList.repaint();

    	// Selection moves to the entry above the removed one, or to the new first entry when the
    	// top item was removed. For example, deleting index 2 selects 1, and deleting index 0 of
    	// three selects the new index 0.
    	if (outputIndex > 0) {
    	    this.outputList.setSelectedIndex(outputIndex - 1);
    	} else if (this.outputListModel.getSize() > 0) {
    	    this.outputList.setSelectedIndex(0);
        }
    }

    /**
     * Enables or disables each child control and recolors the border title, without calling the
     * JPanel version.
     */
    public void setEnabled (boolean b) {
        if (b) {
            this.border.setTitleColor (this.enabledTitleColor);
        } else {
            this.border.setTitleColor (this.disabledTitleColor);
        }
	    this.portLbl1.setEnabled (b);
	    this.portLbl2.setEnabled (b);
	    this.inputTF.setEnabled (b);
	    this.protocolCB.setEnabled (b);
	    this.outputList.setEnabled (b);
	    this.addBtn.setEnabled (b);
	    this.removeBtn.setEnabled (b);
    }

    /**
     * The mutator for updating the list of items in this widget.
     * @param newList the list of items which will become the output list of this widget.
     */
    public void updateList(Vector newList) {
        // Builds a new model and a whole new panel, so any text typed in the port field and the
        // chosen protocol are reset.
        init(newList);

        // Build the GUI
        buildGUI();
    }
}
