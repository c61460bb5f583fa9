/*
 * Loads an image from a file path once, then draws it at the panel's top-left corner and asks
 * layouts for exactly the image's size.
 */
package com.sun.scdsbuilder;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

class ImagePanel extends JPanel {
    ImageIcon icon;
    
    public ImagePanel(String path) {
	icon = new ImageIcon(path);
    }
    public Dimension getPreferredSize() {
	return new Dimension(icon.getIconWidth(), icon.getIconHeight());
    }
    public void paintComponent(Graphics g) {
	// Clearing the background first keeps stale pixels from showing around the image.
	super.paintComponent(g);
	icon.paintIcon(this, g, 0, 0);
    }
}
