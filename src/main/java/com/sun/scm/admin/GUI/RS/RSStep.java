/*
 * Abstract base for the resource wizard steps. It caches the wizard's resource and group, and
 * provides predicates that classify the resource, each treating a null rs as "not that kind".
 * createMainTextPanel puts a group/type name display above the subclass's main text. It keeps both
 * the panel and the display so that updateRGNameDisplay can swap the display later.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.scm.SCMRT;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.admin.GUI.wizard.StepGUI;
import com.sun.scm.widgets.MultiLineLabel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public abstract class RSStep extends StepGUI {

    // RS being operated on
    protected SCMRS rs = null;

    // RG which this resource belongs to
    protected SCMRG rg = null;

    private RGNameDisplay rgnameDisplay;

    private JPanel mainTextPanel;

    public RSStep(SCMRGMWizard wiz, String str, int i) {
	super(wiz, str, i);
	// wizard is set before getRS and getRG are called, and rs and rg are set before createPanels
	// runs, so panel-building code can already use them.
	wizard = wiz;
	rs = wizard.getRS();
	rg = wizard.getRG();
	super.createPanels();

    }


    /**
     * Creates a panel which contains whatever is determined by the subclass to be the
     * `Main Text' of the wizard step, below a display of the RG and RT names.
     */
    protected JPanel createMainTextPanel(MultiLineLabel mainText) {
	JPanel mtextPanel = new JPanel();
        mtextPanel.setLayout(new BorderLayout());

	String rgName = "";
	// This local rg shadows the field; the field is not updated here.
	SCMRG rg = null;

        mtextPanel.setBorder (BorderFactory.createEmptyBorder(0, 10, 10,
                                                              10));



	if ((rg = wizard.getRG()) != null)
	    rgName = rg.getName();

	// Kept in a field so that updateRGNameDisplay can later remove this exact component.
	rgnameDisplay = new RGNameDisplay(rgName, rs.getRTName());
        mtextPanel.add (rgnameDisplay, BorderLayout.NORTH);
        this.mainText = mainText;
        mtextPanel.add (this.mainText, BorderLayout.CENTER);

	mainTextPanel = mtextPanel;
        return mtextPanel;
    }


  // if we are neither LH nor SA
  protected boolean isDSRS() {
    // With a null rs, both isLHRS and isSARS return false, so this returns true.
    return !isLH_SARS();
  }

  protected boolean isLHRS() {
    boolean ret = false;

    if (rs != null)
      ret = rs.isLHRS();

    return ret;
  }

  protected boolean isLH_SARS() {
    return isLHRS() || isSARS();
  }

  protected boolean isSARS() {
    boolean ret = false;

    if (rs != null)
      ret = rs.isSARS();

    return ret;
  }

  /**
   * True only when rs and its RT are both non-null and the RT reports that it is scalable-capable.
   */
  protected boolean isScalableCapable() {
    boolean ret = false;

    if (rs != null) {
      SCMRT rt = rs.getRT();
      if (rt != null && rt.isScalableCapable())
        ret = true;
    }

    return ret;
  }

  protected void updateRGNameDisplay () {
	String rgName = "";
	SCMRG rg = null;

	if ((rg = wizard.getRG()) != null)
	    rgName = rg.getName();

	// Needs createMainTextPanel to have run first, because mainTextPanel is set only there.
	// Removing the old display before adding the new one keeps a single display in the NORTH slot.
	mainTextPanel.remove(rgnameDisplay);

	rgnameDisplay = new RGNameDisplay(rgName, rs.getRTName());

        mainTextPanel.add (rgnameDisplay, BorderLayout.NORTH);

  }

}
