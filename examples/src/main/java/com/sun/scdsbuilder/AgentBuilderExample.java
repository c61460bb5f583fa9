package com.sun.scdsbuilder;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JTextField;

// Example: shows the RT name read from <dir>/rtconfig and an image.
// Usage: AgentBuilderExample <agent dir> <image path>
public class AgentBuilderExample {

    public static void main(String[] args) {
	ConfigInfo config = new ConfigInfo(args[0]);
	JTextField rtName = new JTextField(20);
	rtName.setDocument(new IdentifierDocument());
	rtName.setText(config.RTName);

	JFrame frame = new JFrame(I18n.getBundle().getString("title"));
	frame.getContentPane().add(rtName, BorderLayout.NORTH);
	frame.getContentPane().add(new ImagePanel(args[1]), BorderLayout.CENTER);
	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	frame.pack();
	frame.setVisible(true);
    }
}
