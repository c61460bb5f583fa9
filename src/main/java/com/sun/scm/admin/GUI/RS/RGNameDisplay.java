package com.sun.scm.admin.GUI.RS;

import com.sun.scm.util.Translator;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

// 
// This class is used to denote the currently opened RG and
// resource type to the user.
// 
public class RGNameDisplay extends JPanel {

    public RGNameDisplay(String name, String type) {

	// Set the border to something usable.
	setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

	// Create the GB layout, set it.
	GridBagLayout gbl = new GridBagLayout();
	setLayout(gbl);
	    
	// Create the GB constraints object to control the layout
	GridBagConstraints gbc = new GridBagConstraints();

	// The first label, which never updates
	JLabel label1 = new JLabel(Translator.localize("Resource Group: "));

	// The second label, which displays the current RG name.
	JLabel label2 = new JLabel(name);

	// The type label.
	JLabel label3 = new JLabel(Translator.localize("Resource Type: "));
	JLabel label4 = new JLabel(type);

	// The separator
    JSeparator separator = new JSeparator();

	// One constraints object is reused for every add below, so these insets and this anchor apply
	// to every component; GridBagLayout copies the constraints on each add.
	gbc.insets = new Insets(5,10,0,5);
	gbc.anchor = GridBagConstraints.WEST;

	// Spec. the first label placement, add the label.
	gbc.gridx = 0;
	gbc.gridy = 0;
	this.add(label1, gbc);

	// Specify the RG name placement, add the name label.
	gbc.gridx++;
	this.add(label2, gbc);

	// Specify the resource type placement, add it
	gbc.gridy++;
	// gridx must go back to 0 because the values from the previous add carry over.
	gbc.gridx = 0;
	this.add(label3, gbc);
	gbc.gridx++;
	this.add(label4, gbc);

    // Spec. the separator
    gbc.gridy++;
    gbc.gridx = 0;
    // The separator spans the rest of row 2 and is stretched to the full panel width beneath both
    // label rows.
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    this.add(separator, gbc);
    }
}
