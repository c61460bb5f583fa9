/*
 * Renders table cells as though never selected and uses each cell's text as its tooltip, unless
 * that text is blank.
 */
package com.sun.scm.widgets;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class NoSelectionTTCellRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected, boolean hasFocus, int row, int column) {
	// always render as not selected
	return super.getTableCellRendererComponent(table,value,false,hasFocus,row,column);
    }

    protected void setValue(Object obj) {
	String str;
	if (obj == null) {
	    str = "";
	} else {
	    str = obj.toString();
	}
	setText(str);
	// Whitespace-only text, or a null value shown as an empty string, clears the tooltip instead
	// of showing a blank one.
	if (str.trim().length() > 0) {
	    setToolTipText(str);
	} else {
	    setToolTipText(null);
	}
    }
}
