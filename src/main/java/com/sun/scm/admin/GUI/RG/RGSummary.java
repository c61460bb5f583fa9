package com.sun.scm.admin.GUI.RG;

import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.wizard.RGMSummary;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;
import com.sun.scm.util.vectUtil;
import com.sun.scm.widgets.MultiLineLabel;

public class RGSummary extends RGMSummary {

    //
    // The RG whose data is shown in the summary.
    // 
    protected SCMRG rg = null;

    /**
     * Sets wizard and rg before calling createPanels, so both are already assigned when the panels
     * are built.
     */
    public RGSummary(SCMRGMWizard w, int t) {
	super(w, t);
	wizard = w;
	rg = wizard.getRG();
	// The returned name is discarded.
	rg.getName();
	super.createPanels();
    }    

    protected MultiLineLabel createMainText() {
	MultiLineLabel ml = new MultiLineLabel(
		Translator.localize(
			"A new resource group will be created based on the information " + NEWLINE +
            		"you have provided."),
            	MultiLineLabel.LEFT
            	);
	return ml;
    }

    protected MultiLineLabel createNavText() {
	MultiLineLabel ml = new MultiLineLabel(
                Translator.localize(
                        "To change any information click Back." + NEWLINE + NEWLINE +
                        "To create this resource group " +
                        "and proceed to creating resources " + NEWLINE +
                        "to place in it click Continue." + NEWLINE + NEWLINE +
                        "To create this resource group " +
                        "and exit the tool click Finish."),
               MultiLineLabel.LEFT 
               );
	return ml;
    }

    protected void setupData() {
	String colStr[] = {
            Translator.localize("Property"),
            Translator.localize("Value")
	};

	// Process optional items
	String desc = (rg.getDescription() == null )
	? Translator.localize("<none>") : rg.getDescription();
	String gPrefix = (rg.getPathPrefix() == null)
	? Translator.localize("<none>") : rg.getPathPrefix();

	// Construct GUI data object.
	String rowData[][] = {
	{"", ""},
	{Translator.localize("Resource group name"), rg.getName()},
	{Translator.localize("Description"), (desc.length() == 0) ? 
                Translator.localize("<none>") : desc },
	{Translator.localize("Type of resource group"), rg.getRGModeString()},
	{Translator.localize("Automatic failBack"), new Boolean(rg.getAutoFB()).toString()},
	{Translator.localize("Primary/secondaries"), vectUtil.stringVectorToCommaString(rg.getNodeList())},
	{Translator.localize("Maximum primaries"), new Integer(rg.getMaxPrim()).toString()},
	{Translator.localize("Desired primaries"), new Integer(rg.getDesiredPrim()).toString()},
	{Translator.localize("Global resources used"), (rg.getGRUs()) ? "yes" : "no"},
	{Translator.localize("PathPrefix"), (gPrefix.length() == 0) ? 
                Translator.localize("<none>") : gPrefix },
	{Translator.localize("Pingpong interval"), new Integer(rg.getPingPongInterval()).toString()},
	{Translator.localize("Resource group dependencies"), (rg.getRGDeps() == null) ? Translator.localize("<none>") : vectUtil.stringVectorToCommaString(rg.getRGDeps())}};
		
	// Each row holds exactly two cells to match these two column names; the leading empty row is
	// passed on as part of the data.
	setTableColumnNames(colStr);
	setTableData(rowData);
    }
}
