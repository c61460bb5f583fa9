/*
 * A table cell editor that never edits: it reports every cell as not editable, declines to select
 * a cell on an event, returns null for value and component, and keeps no listeners.
 */
package com.sun.scm.widgets;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Implementation of TableCellEditor that doesn't do anything.
 */
public class NoOpCellEditor implements TableCellEditor {

    public void addCellEditorListener(CellEditorListener l) {
    }

    public void cancelCellEditing() {
    }

    public Object getCellEditorValue() {
        return null;
    }
    
    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        return null;
    }
    
    public boolean isCellEditable(EventObject anEvent) {
        return false;
    }
    
    public void removeCellEditorListener(CellEditorListener l) {
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        return false;
    }

    /**
     * Returning true tells the table that editing has stopped, so any request to end editing goes
     * ahead.
     */
    public boolean stopCellEditing() {
        return true;
    }
}
