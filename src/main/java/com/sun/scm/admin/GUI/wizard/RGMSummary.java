package com.sun.scm.admin.GUI.wizard;

import com.sun.scm.util.Translator;
import com.sun.scm.widgets.MultiLineLabel;
import com.sun.scm.widgets.NoSelectionTTCellRenderer;
import com.sun.scm.widgets.ReadOnlyTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableColumn;

public abstract class RGMSummary extends StepGUI {

    public static String HEADER = Translator.localize("Summary");
    JPanel summaryPanel;

    protected String[][] data = {{""},{""}};
    protected String[] columnNames = { "", "" };

    /**
     * The abstract text methods run inside this constructor, so subclass overrides run before the
     * subclass's own field initializers.
     */
    public RGMSummary(SCMRGMWizard wiz, int id) {
	super(wiz, HEADER, id);
	setMainText(createMainText());   
        setNavText (createNavText());   
    }

    protected JPanel createGUIPanel() {
	JPanel summaryPanel = new JPanel();
	summaryPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,5));
	summaryPanel.setLayout(new FlowLayout());
	JTable summary = createSummary();
	JScrollPane summaryScroll = new JScrollPane (summary);
	summaryScroll.setPreferredSize(new Dimension(600, 300));
	summaryScroll.setMinimumSize(new Dimension(600, 300));
	summaryScroll.setAlignmentX(Component.LEFT_ALIGNMENT);
	// With no horizontal scrollbar, columns are fitted into the 600 pixel width.
	summaryScroll.
	    setHorizontalScrollBarPolicy
		(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
	summaryPanel.add(summaryScroll);

	return summaryPanel;
    }

    /*
     * This method creates and returns a multi line label 
     * with the summary's main description
     */
    protected abstract MultiLineLabel createMainText();

    /*
     * This method creates and returns a multi line label 
     * with the summary's navigation description
     */
    protected abstract MultiLineLabel createNavText();

    /*
     * This method populates a simple readonly table with information
     */
    private JTable createSummary() {
	final ReadOnlyTableModel myTableModel =
	    new ReadOnlyTableModel (data, columnNames);

	JTable summaryTable = new JTable(myTableModel);
	
	final NoSelectionTTCellRenderer nSTTCRenderer = 
	    new NoSelectionTTCellRenderer();

	// Columns 0 and 1 are both fetched, so columnNames must define at least two columns.
	final TableColumn col1 = summaryTable.getColumnModel().getColumn(0);
	final TableColumn col2 = summaryTable.getColumnModel().getColumn(1);

	col1.setCellRenderer(nSTTCRenderer);
	col2.setCellRenderer(nSTTCRenderer);

	// The table takes the step's background so that empty rows blend in.
	summaryTable.setBackground(this.getBackground());
	return summaryTable;
    }

    /*
     * The summary has no step data to check, so it
     * always returns null
     */
    public String evaluateStepData() {
	return null;
    }

    protected void setTableColumnNames(String[] columnNames) {
	this.columnNames = columnNames;	
    }

    /**
     * New data or column names appear only when updateForwardOrder next rebuilds the panel.
     */
    protected void setTableData(String[][] data) {
	this.data = data;
    }
    /*
     * This method is called from updateForwardOrder() before
     * the panel is rebuilt. It should be used to set up
     * appropriate local data members
     */
    protected abstract void setupData();
  
    /*
     * This method is called after the step data has
     * passed evaluation (see method above)
     */
    public void storeStepData() {
	return;
    }

    /*
     * Sets up the data and rebuilds the summary panel
     */
    public void updateForwardOrder() {
	// setupData has to run first because createSummary reads data and columnNames when it builds
	// the table.
	setupData();
	setGUIPanel(createGUIPanel());
    }

}
