/*
 * Drives the new resource group wizard through the console launcher on the sample cluster, with
 * nodes samplenode-1.example to samplenode-3.example and an existing group SampleFORG1. Tests walk
 * the name, node list and optional advanced steps to the summary, then read back, through
 * createdRG, the command of the group that Finish put in the shared SCMCache. Others check that
 * bad names keep the name step and that Continue hands the new group to the resource wizard.
 */
package com.sun.scm;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.scm.admin.GUI.RG.RGNameMode;
import com.sun.scm.admin.GUI.RG.RGNodeList;
import com.sun.scm.admin.GUI.RS.RSNaming;
import com.sun.scm.admin.GUI.RS.RSRTSelect;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.wizard.SCMRGMWizard;
import com.sun.scm.admin.GUI.wizard.StepGUI;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.jupiter.api.Test;

/** The new resource group wizard on the sample cluster (agent port 0). */
class ResourceGroupWizardTest extends WizardDriver {

    /**
     * Launcher argument naming the wizard's wrapper class; AgentConnectionTest reuses it.
     */
    static final String WRAPPER = "com.sun.scm.admin.GUI.RG.SCMNewRGWizardWrapper";

    /** Opens the wizard and moves to the name and type step. */
    StepGUI nameStep() throws Exception {
	launch(WRAPPER);
	// The first Next leaves the opening page for the name and type step.
	StepGUI s = press("Next >>");
	assertTrue(s instanceof RGNameMode);
	return s;
    }

    static void choose(StepGUI s, String radio) throws Exception {
	// doClick on the event thread fires the radio's listeners as a user click would, so the step
	// sees the change of group type.
	AbstractButton b = (AbstractButton) get(s, radio);
	edt(b::doClick);
    }

    String createdRG(String name) {
	// Reads the command from the group Finish stored in the cache.
	return SCMDataUtils.SCMRGbyNameFromVector(SCMCache.getCache().getRGs(), name)
	    .scrgadmCreateRG();
    }

    @Test
    void failoverGroupAfterScalableWasChosenFirst() throws Exception {
	StepGUI s = nameStep();
	// Scalable values are entered first so the test can check that switching to failover overrides
	// them.
	choose(s, "ssBtn");
	type(s, "maxPrimTxt", "3");
	type(s, "desPrimTxt", "2");
	type(s, "RGNameTF", "web-rg");
	type(s, "DescriptionTArea", "Web group");
	assertTrue(press("Next >>") instanceof RGNodeList);
	// Back returns the same step object, so the typed name, description and primaries are still
	// there.
	assertSame(s, press("<< Back"));
	choose(s, "foBtn");
	s = press("Next >>");
	pick(get(s, "nodeListList"), "samplenode-2.example", "samplenode-1.example");
	press("Basic >>");
	// After the switch both primaries show 1, although 3 and 2 were typed.
	assertEquals("Failover", summary("Type of resource group"));
	assertEquals("1", summary("Maximum primaries"));
	assertEquals("1", summary("Desired primaries"));
	press("Finish");
	assertFalse(window.isShowing());
	// No primaries options for a failover group; the description is quoted and the nodes follow
	// the picked order.
	assertEquals("/usr/cluster/bin/scrgadm -a -g web-rg -y RG_description=\"Web group\""
	    + " -h samplenode-2.example,samplenode-1.example", createdRG("web-rg"));
    }

    @Test
    void scalableGroupWithAdvancedProperties() throws Exception {
	StepGUI s = nameStep();
	choose(s, "ssBtn");
	type(s, "maxPrimTxt", "2");
	type(s, "desPrimTxt", "2");
	type(s, "RGNameTF", "ss-rg");
	s = press("Next >>");
	pick(get(s, "nodeListList"), "samplenode-1.example", "samplenode-2.example",
	    "samplenode-3.example");
	// Advanced from the node list opens the advanced properties step instead of the summary.
	s = press("Advanced >>");
	type(s, "pingPongTF", "600");
	pick(get(s, "rgdListList"), "SampleFORG1");
	press("Next >>");
	press("Finish");
	// Options come as nodes, primaries, dependencies, then Pingpong_interval, though the interval
	// was typed before the dependency was picked.
	assertEquals("/usr/cluster/bin/scrgadm -a -g ss-rg"
	    + " -h samplenode-1.example,samplenode-2.example,samplenode-3.example"
	    + " -y Maximum_primaries=2 -y Desired_primaries=2 -y RG_dependencies=SampleFORG1"
	    + " -y Pingpong_interval=600", createdRG("ss-rg"));
    }

    @Test
    void emptyOrDuplicateNameKeepsTheNameStep() throws Exception {
	StepGUI s = nameStep();
	// An empty name is refused with a message and the wizard stays on the same step object.
	assertTrue(pressForMessage("Next >>").startsWith("Resource groups must have a name."));
	assertSame(s, step());
	// SampleFORG1 already exists in the sample cluster, so this name is refused as in use.
	type(s, "RGNameTF", "SampleFORG1");
	assertTrue(pressForMessage("Next >>").startsWith(
	    "This resource group name is already in use."));
	assertSame(s, step());
    }

    @Test
    void continueChainsIntoTheResourceWizardForTheNewGroup() throws Exception {
	StepGUI s = nameStep();
	type(s, "RGNameTF", "chain-rg");
	s = press("Next >>");
	pick(get(s, "nodeListList"), "samplenode-3.example");
	press("Basic >>");
	// Continue on the summary, instead of Finish, opens the resource type step of the resource
	// wizard for the group just named.
	s = press("Continue");
	assertTrue(s instanceof RSRTSelect);
	assertEquals("chain-rg", ((SCMRGMWizard) s.getWizard()).getRG().getName());
	JList rts = (JList) get(s, "RTList");
	edt(() -> rts.setSelectedValue("SUNW.LogicalHostname", false));
	s = press("Next >>");
	assertTrue(s instanceof RSNaming);
	type(s, "RSNameTF", "chain-lh");
	// The host name list is a widget of its own: its input field is filled and its add button
	// clicked as on screen.
	Object hosts = get(s, "hostnamesTFList");
	type(hosts, "inputTF", "chain-host");
	edt(((AbstractButton) get(hosts, "addBtn"))::doClick);
	press("Basic >>");
	press("Finish");
	assertFalse(window.isShowing());
	// lastElement relies on the new resource being appended after the sample cluster's own
	// LogicalHostname resources.
	SCMRS rs = (SCMRS) SCMDataUtils.getRSbyRTName(SCMCache.getCache().getRSs(),
	    "SUNW.LogicalHostname").lastElement();
	// -L marks a logical host name resource; the host is passed quoted with -l.
	assertEquals("/usr/cluster/bin/scrgadm -a -L -j chain-lh -g chain-rg -l \"chain-host\"",
	    rs.scrgadmCreateRS());
    }
}
