package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;

import java.util.Enumeration;

/**
 * Lists the resource's extension properties that can be tuned at this point, leaving out the
 * special ones named below.
 */
public class RSExtProps extends RSPropsList {

    // Header text
    public static String HEADER =
    Translator.localize("Configure Extension Properties");

    /*
     * This list of special properties (not for editing in this panel)
     */
    private static String[] mySpecialProps = {
	RGMCONST.NETIFLIST,
	RGMCONST.HOSTNAMELIST,
	RGMCONST.AUXNODELIST,
	RGMCONST.PARAMTABLE_VERSION
    };

    public RSExtProps(SCMRGMWizard w, int t) {
	// The special list goes to the superclass, which isSpecialProp checks names against.
	super(w, HEADER, t, mySpecialProps);
    }

    /*
     * This method is used to clear and fill the prop list.
     */
    protected boolean reloadPropsList() {

	boolean tunProps = false; // any tunable properties

	// Clear the list.
	propsListModel.removeAllElements();
	// Clears the details pane so it does not keep showing a property from the previous fill.
	clearDetailsDisplay();

	// Get the props.
	props = rs.getExtProperties();

	// Add the tunable props to the list.
	Enumeration e = props.elements();
	while(e.hasMoreElements()) {
	    SCMProperty sp = (SCMProperty)e.nextElement();
	    String propName = sp.getName();
	    if (!isSpecialProp(propName) && isTunableNow(sp.getTunable())) {
		propsListModel.addElement(propName);
		tunProps = true;
	    }
	}

	// False when no property qualified, including when the resource has none.
	return tunProps;
    }
}
