/*
 * Wizard step that lists the resource's PD properties that are tunable at this point, leaving out
 * the ones that other steps handle. The names in mySpecialProps go to the base class, where
 * isSpecialProp filters against them. reloadPropsList rebuilds the list model from the current
 * resource and returns true only if at least one name was added. overlapProps holds names to drop
 * for scalable resources; it is empty, so none are dropped that way.
 */
package com.sun.scm.admin.GUI.RS;

import com.sun.scm.admin.GUI.data.scm.RGMCONST;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.util.Translator;

import java.util.Enumeration;

public class RSStdProps extends RSPropsList {

  public static String HEADER = Translator.localize("Configure Standard Properties");

  // these we handle specially in separate steps
  public static String[] mySpecialProps = new String [] {
    RGMCONST.RESOURCE_DEPENDENCIES,
    RGMCONST.RESOURCE_DEPENDENCIES_WEAK,
    RGMCONST.SCALABLE,
    RGMCONST.LOAD_BALANCING_POLICY,
    RGMCONST.LOAD_BALANCING_WEIGHTS,
    RGMCONST.NETWORK_RESOURCES_USED,
    RGMCONST.PORT_LIST
  };

  public static String overlapProps[] = {
  };

    public RSStdProps(SCMRGMWizard wiz, int i) {
	super(wiz, HEADER, i, mySpecialProps);

        isAdvanced = true;
    }

    /**
     * Case-insensitive membership test; while overlapProps is empty it always returns false.
     */
    private boolean isOverlapProp(String name) {
	boolean ret = false;

	for (int i = (overlapProps.length - 1); i >= 0; i--) {
	  if (name.equalsIgnoreCase(overlapProps[i])) {
	    ret = true;
	    break;
	  }
	}

	return  ret;
    }


    // reload properties from specified rs and update GUI
    protected boolean reloadPropsList () {

	boolean ret = false;

	// Clears the list and the details pane first, so nothing from an earlier load stays visible.
	propsListModel.removeAllElements();
	clearDetailsDisplay();

	props = rs.getPDProperties();

	// see if it's scalable
	boolean scalable = false;
	SCMProperty prop = SCMDataUtils.SCMPropertybyNameFromVector(
	    props, RGMCONST.SCALABLE);


	if (prop != null) {
	    scalable = prop.getBooleanValue();
	}

	Enumeration e = props.elements();

	while (e.hasMoreElements()) {
	    SCMProperty tempProp = (SCMProperty) e.nextElement();
	    String name = tempProp.getName();
	    // A property is listed only if it is not special and its tunable setting allows editing
	    // now.
	    if (!isSpecialProp(name) &&
		isTunableNow(tempProp.getTunable())) {
	      boolean doAdd = true;

	      if (scalable && isOverlapProp(name)) {

		 doAdd = false;
	      }

	      if (doAdd) {
		propsListModel.addElement(name);
		ret = true;
	      }
	    }

	}

	return ret;
    }
}
