/*
 * A DefaultTableModel built from row data and column headers that reports every cell as not
 * editable.
 */
package com.sun.scm.widgets;

import javax.swing.table.DefaultTableModel;

public class ReadOnlyTableModel extends DefaultTableModel {

    public ReadOnlyTableModel(Object[][] data, Object[] header) {
        super(data, header);
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
