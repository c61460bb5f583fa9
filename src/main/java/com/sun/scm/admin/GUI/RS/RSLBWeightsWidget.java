/*
 * Shows a titled table of cluster nodes and their load-balancing weights, with a Restore Default
 * button. Weights come in and go out as "weight@node" strings. prepareData matches the incoming
 * strings to the group's node list by node name, getOutputList rebuilds the strings from the
 * table, and evaluateData checks each weight cell. numNodes, data and tblModel are shared state
 * that prepareTableModel resets together, through updateList or restoreDefault.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.util.Translator;
import com.sun.scm.util.miscUtil;
import com.sun.scm.widgets.NoOpCellEditor;
import com.sun.scm.widgets.NoSelectionTTCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class RSLBWeightsWidget extends JPanel implements ActionListener {

    /**
     * Static, yet each constructor call replaces it with its own t argument, so all instances
     * share the last value.
     */
    private static String title = 
	Translator.localize("Load Balancing Weights:");

    private static Color enabledTitleColor = null;
    private static Color disabledTitleColor =
    UIManager.getColor("Label.disabledForeground");

    private TitledBorder border;
    private JTable table;
    private DefaultTableModel tblModel;
    private JScrollPane tableListSP;

    private int numNodes;
    private SCMRG rg;

    JButton restoreBtn =
    new JButton(Translator.localize("Restore Default"));

    private static String[] columnNames = {
	Translator.localize("Cluster Node"),
	Translator.localize("Weight")
    };

    private String[][] data;
    private Vector defaultLBW;


    public RSLBWeightsWidget(String t, Vector v, SCMRG r, Vector d) {

	title = t;
	border = BorderFactory.createTitledBorder(t);
	setLayout(new BorderLayout(6, 6));
	setBorder(border);	

	restoreBtn.addActionListener(this);

	// The color is read from the new border so setEnabled can switch back to it; because it is
	// static, the last widget built sets it for all.
	enabledTitleColor = border.getTitleColor();

	rg = r;

	defaultLBW = d;

	table = new JTable();
	table.setRowSelectionAllowed(false);

	tableListSP = new JScrollPane(table);
	tableListSP.setPreferredSize(new Dimension(200, 100));
	tableListSP.setMinimumSize(new Dimension(200, 100));
	table.setPreferredScrollableViewportSize(
                tableListSP.getPreferredSize());

	prepareTableModel(v, r);

	buildGUI();
    }

    //
    // Handle the restore default button
    //
    public synchronized void actionPerformed(ActionEvent e) {
	// Restore default.
	if (e.getSource() == restoreBtn) {
	    restoreDefault();

	}
    }    


    private void buildGUI() {
	add(tableListSP, BorderLayout.CENTER);
	add(restoreBtn, BorderLayout.SOUTH);
    }

    public String evaluateData() {

	String errstr = null;

	String s = null;
	int tokenInt = 0;
	// Every row is checked, and any bad row sets the same message, so null comes back only when
	// all weights pass; for example "3" passes, while "abc" fails isInt.
	for (int i=0; i< numNodes; i++) {
	    s = (String) tblModel.getValueAt(i, 1);
	    tokenInt = 0;
	    if (!miscUtil.isInt(s) || 
		    ((tokenInt = miscUtil.strToPosInt(s)) < 0)) {
		errstr = Translator.localize(
			"Please enter positive integer values for load weights.");
	    }
	}

	return errstr;

    }


    private String getNodeName(String weightDef) {
	return  getTokenN(weightDef, 2);
    }

    public Vector getOutputList() {
	Vector v = new Vector();
	for (int i=0; i<numNodes; i++) {
	    // Joins a weight and a node as the reverse of prepareData's split, e.g. weight "5" on node
	    // n1 gives "5@n1".
	    String weightDef = 
	    ((String) tblModel.getValueAt(i, 1)) + "@" + data[i][0];
	    v.addElement(weightDef);
	}

	return v;
    }


    //
    // Returns the cnt-th "@"-separated token, or "" if there is none.
    //
    private String getTokenN(String weightDef, int cnt) {
	String name = "";
	String token = null;
	StringTokenizer st = new StringTokenizer(weightDef, "@");
	// Keeps the last token read; if the string has fewer than cnt tokens the result is "". For
	// example, "5@n1" with cnt 2 gives "n1", and "5" with cnt 2 gives "".
	for (int i=0; i<cnt; i++) {
	    if (st.hasMoreTokens()) {
		token = st.nextToken();
	    } else {
		token = null;
	    }
	}
	if (token != null) {
	    name = token;
	}
	return name;
    }


    private String getWeight(String weightDef) {
	return getTokenN(weightDef, 1);
    }

    private void prepareData(Vector v, SCMRG r) {
	Vector	nodes = new Vector();
	numNodes = 0;
	// With no group there are zero rows, and any incoming weights are ignored.
	if (r != null) {
	    nodes = r.getNodeList();
	    numNodes = nodes.size();
	}
	int cnt = (v != null) ? v.size() : 0;
	data = new String[numNodes][2];

	for (int i=0; i<numNodes; i++) {
	    data[i][0] = (String) nodes.elementAt(i);
	}

	// Only the first min(cnt, numNodes) entries are read. For example, with v = ["3@a", "7@c"] and
	// nodes [a, b], a gets 3, b keeps a null weight, and c matches no node and is dropped.
	for (int i=0; (i <cnt)  && (i<numNodes); i++) {
	    String weightDef = (String) v.elementAt(i);
	    String weight = getWeight(weightDef);
	    String name = getNodeName(weightDef);
	    for (int j=0; j<numNodes; j++) {
		// The first node whose name matches takes the weight.
		if (data[j][0].equals(name)) {
		    data[j][1] = weight;
		    break;
		}
	    }
	}
    }

    private void prepareTableModel(Vector v, SCMRG r) {

	prepareData(v, r);
		
	// Each call installs a new model, so edits in the old table are discarded.
	tblModel = new DefaultTableModel(data, columnNames);
	table.setModel(tblModel);

	// Add a renderer to the table if we have a RG (SCM rules)
	if(r != null) {
	    DefaultTableCellRenderer ttcr = 
	    new NoSelectionTTCellRenderer();

	    // Make the renderer match this panel's background
	    ttcr.setBackground(getBackground());

	    // Set the colum cell renderer for column 0
	    TableColumn col = table.getColumnModel().getColumn(0);
	    col.setCellRenderer(ttcr);

	    // Create and add the noOp cell editor to table
	    col.setCellEditor(new NoOpCellEditor());
	}
    }



    private void restoreDefault() {
	// Rebuilds from the stored defaults with the group last set by the constructor or updateList.
	updateList(defaultLBW, rg);

    }


    /**
     * Swaps the border title color between the saved enabled and disabled colors, and enables or
     * disables the table, its scroll pane and the button.
     */
    public void setEnabled(boolean enabled) {
	if (enabled) {
	    border.setTitleColor(enabledTitleColor);
	} else {
	    border.setTitleColor(disabledTitleColor);
	}
	tableListSP.setEnabled(enabled);
	table.setEnabled(enabled);
	restoreBtn.setEnabled(enabled);
    }

    public void updateList(Vector v, SCMRG r) {
	// Stored so that a later restoreDefault uses this newest group.
	rg = r;
	prepareTableModel(v, rg);
    }
}
