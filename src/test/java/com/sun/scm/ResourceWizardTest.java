/*
 * Drives the new resource wizard through the launcher on the sample cluster and checks the scrgadm
 * create command of the resource that Finish adds to SCMCache, found by name in created. The tests
 * cover extension properties added to SUNW.oracle_listener and their validation, strong and weak
 * dependencies, a scalable web server's load balancing step and how Back moves around it, and the
 * debug trace printed at commit. scalable() is shared by the two SUNW.nshttp tests.
 */
package com.sun.scm;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.scm.admin.GUI.RS.RSDepsProps;
import com.sun.scm.admin.GUI.RS.RSExtProps;
import com.sun.scm.admin.GUI.RS.RSScalableProps;
import com.sun.scm.admin.GUI.RS.RSScalablePropsLB;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.simulation.SampleClusterDataConn;
import com.sun.scm.admin.GUI.wizard.StepGUI;
import com.sun.scm.util.debugUtil;
import com.sun.scm.widgets.DisplayOnlyList;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The new resource wizard on the sample cluster (agent port 0). */
class ResourceWizardTest extends WizardDriver {

    static final String WRAPPER = "com.sun.scm.admin.GUI.RS.SCMNewRSWizardWrapper";

    /**
     * Scans the cached resources by name; fail always throws, so its generic return only satisfies
     * the String return type.
     */
    String created(String name) {
	for (Object o : SCMCache.getCache().getRSs()) {
	    if (((SCMRS) o).getName().equals(name)) {
		return ((SCMRS) o).scrgadmCreateRS();
	    }
	}
	return fail("no resource " + name);
    }

    /** Gives the sample cluster's listener type an extension property tunable at creation. */
    static void addListenerProp(String name, int type) {
	SCMProperty p = new SCMProperty();
	p.setName(name);
	p.setExtensionProperty(true);
	p.setTunable(SCMProperty.TUNE_AT_CREATION);
	p.setPropertyType(type);
	// The sample connection is used only to look up the type; the -x MY_UINT options in the later
	// command show the added properties reach the type the wizard offers.
	new SampleClusterDataConn().getRTbyName("SUNW.oracle_listener").addExtProp(p);
    }

    @Test
    void dataServiceResourceWithExtensionPropertiesAndDependencies() throws Exception {
	new SampleClusterDataConn().loadCache();
	addListenerProp("MY_UINTARRAY", SCMProperty.TYPE_UINTARRAY);
	addListenerProp("MY_UINT", SCMProperty.TYPE_UINT);

	launch(WRAPPER);
	StepGUI s = press("Next >>");
	DisplayOnlyList existing = (DisplayOnlyList) get(s, "existingRSList");
	// A Down key press on the list of existing resources is sent on the event thread; the -1 index
	// shows it selects nothing.
	edt(() -> existing.dispatchEvent(new KeyEvent(existing, KeyEvent.KEY_PRESSED, 0, 0,
	    KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED)));
	assertEquals(-1, existing.getSelectedIndex());
	// This first window serves only that check; named launches a fresh one.
	window.dispose();

	s = named("SampleFORG1", "SUNW.oracle_listener", "lsnr2", WRAPPER);
	// The $ comes out escaped as \$ inside the quoted R_Description.
	type(s, "DescriptionTArea", "Listener of $ORACLE_SID");
	s = press("Next >>");
	assertTrue(s instanceof RSExtProps);
	typeValue(s, "MY_UINT", "many");
	// A non-integer for MY_UINT stops the Advanced press with a message; strValTF still edits
	// MY_UINT afterwards, so typing 4 there corrects it.
	assertEquals("Please enter an integer value.", pressForMessage("Advanced >>"));
	type(s, "strValTF", "4");
	typeValue(s, "ORACLE_HOME", "/oracle/my home");
	typeValue(s, "MY_UINTARRAY", "8,16");
	// Selecting another property and coming back shows the value typed before, so each property
	// keeps its own value across selections.
	select(s, "ORACLE_HOME");
	select(s, "MY_UINTARRAY");
	assertEquals("8,16", ((JTextComponent) get(s, "strValTF")).getText());
	press("Advanced >>");
	// The second of these two Advanced presses shows the dependency step.
	s = press("Advanced >>");
	assertTrue(s instanceof RSDepsProps);
	// Strong and weak dependencies come from separate lists and become Resource_dependencies and
	// Resource_dependencies_weak.
	pick(get(s, "rsDepsSListList"), "MyOracleListener");
	pick(get(s, "rsDepsWListList"), "MySARS1");
	press("Advanced >>");
	press("Next >>");
	assertEquals("MyOracleListener", summary("Resource dependencies strong"));
	press("Finish");
	// The -x options come as ORACLE_HOME, MY_UINTARRAY, MY_UINT though MY_UINT was typed first,
	// the order the properties were added to the type; the integer MY_UINT is written unquoted.
	assertEquals("/usr/cluster/bin/scrgadm -a -j lsnr2 -t SUNW.oracle_listener"
	    + " -g SampleFORG1 -y R_Description=\"Listener of \\$ORACLE_SID\""
	    + " -y START_TIMEOUT=300 -x ORACLE_HOME=\"/oracle/my home\" -x MY_UINTARRAY=\"8,16\""
	    + " -x MY_UINT=4"
	    + " -y Resource_dependencies=MyOracleListener"
	    + " -y Resource_dependencies_weak=MySARS1", created("lsnr2"));
    }

    /** Makes a scalable web server resource and moves on to its load balancing step. */
    StepGUI scalable() throws Exception {
	StepGUI s = press("Next >>");
	assertTrue(s instanceof RSScalableProps);
	JComboBox on = (JComboBox) get(s, "scalableCB");
	// Index 0 of scalableCB makes the resource scalable, giving Scalable=TRUE in the command.
	edt(() -> on.setSelectedIndex(0));
	pick(get(s, "NetRSUsedListList"), "MySARS1");
	s = press("Next >>");
	assertTrue(s instanceof RSScalablePropsLB);
	JTable weights = (JTable) get(get(s, "LBWeights"), "table");
	// The weights table sits inside the LBWeights widget; row 2, column 1 is the third node's
	// weight, so the command gets 10@samplenode-3.example beside the 30 and 70 already set.
	edt(() -> weights.setValueAt("10", 2, 1));
	return s;
    }

    @Test
    void scalableResourceKeepsItsLoadBalancingPolicy() throws Exception {
	named("SampleSSRG1", "SUNW.nshttp", "web1", WRAPPER);
	StepGUI lb = scalable();
	JComboBox policy = (JComboBox) get(lb, "LBPolicyCB");
	// Index 1 is the Sticky policy, written in the command as LB_STICKY.
	edt(() -> policy.setSelectedIndex(1));
	// Next, two Backs and Next land on the load balancing step again, whose combo box must still
	// show Sticky.
	press("Next >>");
	press("<< Back");
	press("<< Back");
	press("Next >>");
	assertEquals("Sticky", ((JComboBox) get(lb, "LBPolicyCB")).getSelectedItem());
	// ConfDirList is an array property, filled through its own list widget on the next step.
	addToArray(press("Next >>"), "ConfDirList", "/etc/web");
	press("Basic >>");
	press("Finish");
	assertEquals("/usr/cluster/bin/scrgadm -a -j web1 -t SUNW.nshttp -g SampleSSRG1"
	    + " -y Scalable=TRUE -y Network_resources_used=\"MySARS1\""
	    + " -y Port_List=\"80/tcp,8080/udp\" -y Load_Balancing_Policy=\"LB_STICKY\""
	    + " -y Load_balancing_weights=\"30@samplenode-1.example,70@samplenode-2.example,"
	    + "10@samplenode-3.example\" -x ConfDirList=\"/etc/web\"", created("web1"));
    }

    @Test
    void backSkipsTheLoadBalancingStepOnceTheResourceIsNotScalable() throws Exception {
	// -debug makes the wizard print its commit trace, which is read after Finish.
	named("SampleSSRG1", "SUNW.nshttp", "web2", "-debug", WRAPPER);
	scalable();
	press("Next >>");
	// From the step after load balancing, two Backs return to the scalable properties step.
	press("<< Back");
	StepGUI s = press("<< Back");
	JComboBox on = (JComboBox) get(s, "scalableCB");
	// Index 1 turns scaling off.
	edt(() -> on.setSelectedIndex(1));
	// With scaling off Next goes straight to the extension properties, and Back from there skips
	// the load balancing step too.
	StepGUI ext = press("Next >>");
	assertTrue(ext instanceof RSExtProps);
	assertSame(s, press("<< Back"));
	press("Next >>");
	// The extension step object from before is filled, since the wizard shows it again.
	addToArray(ext, "ConfDirList", "/etc/web");
	press("Basic >>");
	ByteArrayOutputStream trace = new ByteArrayOutputStream();
	PrintStream stdout = System.out;
	// System.out is swapped for an autoflushing buffer to catch the trace; the finally block
	// restores it even if Finish fails.
	System.setOut(new PrintStream(trace, true));
	try {
	    press("Finish");
	} finally {
	    System.setOut(stdout);
	    // isDEBUG is static, so it is reset here, otherwise debug output would carry into later
	    // tests in the same JVM.
	    debugUtil.isDEBUG = false;
	}
	// Once scaling is off the committed command has only the ConfDirList option, with no Scalable,
	// network resource or load balancing options; the full trace is the failure message.
	assertTrue(trace.toString().contains("SCMNewRSWizard: commitData(): /usr/cluster/bin/scrgadm"
	    + " -a -j web2 -t SUNW.nshttp -g SampleSSRG1 -x ConfDirList=\"/etc/web\"\n"), trace.toString());
    }
}
