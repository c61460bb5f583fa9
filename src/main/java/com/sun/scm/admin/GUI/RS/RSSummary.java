/*
 * Final wizard step that shows a read-only two-column table summarising the new resource: name and
 * description, extension and standard properties, then strong and weak dependencies.
 * updateForwardOrder calls setupData, which fills the static data array with name/value rows, and
 * then builds a new panel whose table wraps that array. The step stores nothing: storeStepData is
 * empty and evaluateStepData returns null.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;
import com.sun.scm.widgets.MultiLineLabel;
import com.sun.scm.widgets.NoSelectionTTCellRenderer;
import com.sun.scm.widgets.ReadOnlyTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class RSSummary extends RSStep {

    /** name of step
     */
    public static String HEADER = Translator.localize("Summary");

    /**
     * Static, so every instance shares it. setupData replaces it with a new array sized to the row
     * count; until then it holds two rows of empty strings.
     */
    static String data[][] = { { "", "" }, { "", "" } };
    private static String[] columnNames = { Translator.localize("Property"),
					    Translator.localize("Value") };
    

    public RSSummary(SCMRGMWizard wiz, int i) {
	super(wiz, HEADER, i);
	setMainText(createMainText());
	setNavText(createNavText());

    }

    /**
     * Builds text with a name line and an indented default or override value for each property.
     * For example, an overridden property X with value 5 gives "  X \n    override value: 5\n".
     * NetIfList contributes an empty string, and a null vector returns "".
     */
    private String PropsToString(String procName, Vector propVect) {
	Enumeration props;
	String ret = "";

	if (propVect != null) {
	  props = propVect.elements();
	  while (props.hasMoreElements()) {
	    SCMProperty prop = (SCMProperty) props.nextElement();

	    String intro = "  " + prop.getName() + " \n";

	    if (prop.valueIsDefault)
	      intro += "    " + Translator.localize("default value: ");
	    else
	      intro += "    " + Translator.localize("override value: ");
	      

	    if (prop.getValueAsString() == null) {
		intro += Translator.localize("<none> \n");
	    } else {
	      String temp = intro + prop.getValueAsString() + "\n";
	      intro = temp;
	    }

	    // NetIfList is not shown in the summary
	    if (prop.getName().equalsIgnoreCase("NetIfList")) {
	      intro = "";
	    }
	    ret += intro;
	  }
	}

	return ret;
    }


    protected JPanel createGUIPanel() {
	JPanel contentPanel = new JPanel();
	contentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 5));
	contentPanel.setLayout(new FlowLayout());
	    JTable finalTable = createSummaryTable();
	    JComponent tableScroller = 
		    new JScrollPane(finalTable);
	    // The scroll pane gets a fixed 350x400 preferred and minimum size, so long summaries
	    // scroll instead of growing the panel.
	    tableScroller.setPreferredSize(new Dimension(350, 400));
	    tableScroller.setMinimumSize(new Dimension(350, 400));
	    tableScroller.setAlignmentX(Component.LEFT_ALIGNMENT);

	
	contentPanel.add(tableScroller);
	return contentPanel;
    }

    protected MultiLineLabel createMainText() {
	String str;
     	str = Translator.localize(
	    "A new resource will be created based on the following \n" +
	    "information you have provided.");
	MultiLineLabel instructlabel = 
		new MultiLineLabel(str, MultiLineLabel.LEFT);
	return instructlabel;
    }
    
    protected MultiLineLabel createNavText() {
	String str;

	str = 
	  Translator.localize(
"To create this resource and proceed to creating other resources, " +
"click Continue." + NEWLINE + "To create this resource and exit the tool, " +
"click Finish.");

	MultiLineLabel instructlabel = 
		new MultiLineLabel(str, MultiLineLabel.LEFT);
	return instructlabel;
    }

    
    /** Builds the table used in the Summary page.
     *  setupData() must be called before this method so there will
     *  be actual values to place in the table.
     */
    private JTable createSummaryTable() {
	ReadOnlyTableModel summaryTableModel = new ReadOnlyTableModel(data, columnNames);
	JTable summaryTable = new JTable(summaryTableModel);

	// No selection renderer
	NoSelectionTTCellRenderer noSelectionRenderer =
	  new NoSelectionTTCellRenderer();
	TableColumn nameColumn = summaryTable.getColumnModel().getColumn(0);
	TableColumn valueColumn = summaryTable.getColumnModel().getColumn(1);
	// Set the cell renderer.
	nameColumn.setCellRenderer(noSelectionRenderer);
	valueColumn.setCellRenderer(noSelectionRenderer);


	// Uses the step's background colour, so the table blends with the surrounding panel.
	summaryTable.setBackground(getBackground());
	return summaryTable;
    }

    /**
     * Nothing to evaluate in this step
     */
    public String evaluateStepData() {
        return null;
    }

    private void loadFirstData(Vector v) {

      //name
      v.addElement(nameValToVector( Translator.localize("Resource name"),
			      rs.getName()));

    //desc
      String description;
      String d = Translator.localize("Description");

      if (rs.getDescription() != null)
         description = rs.getDescription().toString();
      else
	 description = Translator.localize("<none>");

      if (description.length() == 0)
       description = Translator.localize("<none>");

      v.addElement(nameValToVector(d, description));    
    }


    /**
     * Adds a header row (head, "") followed by one row per property, whose name is prefixed with
     * indent and whose value starts with "default: " or "override: ". For example, indent "   "
     * and an overridden property P with value v give the row ("   P", "override: v").
     */
    private void loadPropsVect(String head, String indent,
			       Vector propVect, Vector v) {

	Enumeration e;

	e = propVect.elements();

	v.addElement(nameValToVector(head, ""));

	while (e.hasMoreElements()) {
	    SCMProperty prop = (SCMProperty)e.nextElement();

	    String n = prop.getName();
            // NetIfList is not shown in the summary
	    if (n.equalsIgnoreCase("NetIfList")) {
	      continue;
	    }

	    String value = "";

	    if (prop.valueIsDefault)
	       value = Translator.localize("default: ");
	    else
	       value = Translator.localize("override: ");

	    
	    if (prop.getValueAsString() == null) {
		value += Translator.localize( "<none> \n");
	    } else {
	      value += prop.getValueAsString();
	    }

	    v.addElement(nameValToVector( indent + n,
				      value));

	}
    }

    private void loadlastData(Vector v) {

    //RD_STRONG
      String name; 
      String dep;

      name = Translator.localize("Resource dependencies strong");
      if (rs.getRSDepsStrong() != null) {
        dep = vectUtil.stringVectorToCommaString(rs.getRSDepsStrong());
      } else {
        dep = Translator.localize("<none>");
      }

      if (dep.length() == 0) 
        dep = Translator.localize("<none>");

      v.addElement(nameValToVector(name, dep));

    //RD_WEAK
      name = Translator.localize("Resource dependencies weak");
      if (rs.getRSDepsWeak() != null) {
        dep = vectUtil.stringVectorToCommaString(rs.getRSDepsWeak());
      } else {
	dep = Translator.localize("<none>");
      }
      
      if (dep.length() == 0)
        dep = Translator.localize("<none>");

      v.addElement(nameValToVector(name, dep));

    }


    /**
     * Each row is a two-element vector [name, value]; setupData reads it back as a pair.
     */
    private Vector nameValToVector(String name, String value) {
      Vector tv = new Vector();
      tv.addElement(name);
      tv.addElement(value);
      return tv;
    }

    
    /** Set up the summary table's data with the pair of strings. */
    protected void setupData() {
	// Row order: name, description, extension header and properties, standard header and
	// properties, strong dependencies, weak dependencies.
	Vector v = new Vector();

	loadFirstData(v);

        loadPropsVect(Translator.localize("Extension properties"),
		     "   ", rs.getExtProperties(), v);

        loadPropsVect(Translator.localize("Standard properties"),
		      "   ", rs.getPDProperties(), v);

	loadlastData(v);

        int sz = v.size();
	int i = 0;

        Enumeration ev = v.elements();
	// One table row per collected vector. For example, 2 extension and 3 standard properties (none
	// of them NetIfList) give 2+1+2+1+3+2 = 11 rows.
	data = new String[sz][2];

        while (ev.hasMoreElements()) {
	  Enumeration evv = ((Vector)ev.nextElement()).elements();

	  // Reads two elements on each pass; every row vector holds exactly two, so the loop runs once
	  // per row.
	  while (evv.hasMoreElements()) {
	    String name = (String)evv.nextElement();
	    String value = (String)evv.nextElement();
	    data[i][0] = name;
	    data[i][1] = value;
	    i++;
	  }
	}
    }

  public void storeStepData() {
  }

  public void updateForwardOrder() {

    // rg or rt name might have changed, so update
    updateRGNameDisplay();

    // setupData must come before createGUIPanel, because the table model wraps the data array as
    // it stands when it is built.
    setupData();
    setGUIPanel(createGUIPanel());
  }

}
