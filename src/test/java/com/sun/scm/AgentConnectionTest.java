/*
 * Runs the group and resource wizards and TestCmdBean against the cluster agent on port 161, and
 * checks through the command log handed to the launcher which scrgadm commands reach it. Each test
 * gets a fresh temporary log and clears SCDataConnMgr's static dataMgr, so no connection manager
 * from an earlier test remains; WizardDriver supplies the launching, clicking and field access. A
 * log that was never written counts as no commands. The last test skips the GUI and loads the
 * cache directly from a classpath copy of the cluster tables.
 */
package com.sun.scm;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.scm.admin.GUI.RG.RGNameMode;
import com.sun.scm.admin.GUI.RS.RSDepsProps;
import com.sun.scm.admin.GUI.RS.RSMiscAdvProps;
import com.sun.scm.admin.GUI.data.scm.SCMCache;
import com.sun.scm.admin.GUI.data.scm.SCMDataUtils;
import com.sun.scm.admin.GUI.data.scm.SCMProperty;
import com.sun.scm.admin.GUI.data.scm.SCMRG;
import com.sun.scm.admin.GUI.data.scm.SCMRS;
import com.sun.scm.admin.GUI.data.symon.communication.SCDataConnMgr;
import com.sun.scm.admin.GUI.data.symon.communication.SCDataConnXlator;
import com.sun.scm.admin.GUI.data.symon.communication.SyMONClusterDataConn;
import com.sun.scm.admin.GUI.wizard.SCMWizard;
import com.sun.scm.admin.GUI.wizard.StepGUI;
import com.sun.scm.util.SCMException;
import com.sun.symon.base.client.SMRawDataRequest;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The wizards and TestCmdBean through the agent (stand-in) on the shipped cluster tables. */
class AgentConnectionTest extends WizardDriver {

    /**
     * JUnit makes a new temporary directory for each test method and injects it before newSession
     * runs, so every test starts with no log file.
     */
    @TempDir
    Path dir;

    File log;

    /** A new console session: a new log and no connection manager yet. */
    @BeforeEach
    void newSession() throws Exception {
	log = dir.resolve("commands.log").toFile();
	// Passing null as the object is how Field.set addresses a static field; setAccessible is
	// needed because the field is read outside its class.
	Field f = SCDataConnMgr.class.getDeclaredField("dataMgr");
	f.setAccessible(true);
	f.set(null, null);
    }

    String[] onAgent(String app) {
	// Launcher arguments: the agent port, the file that commands are logged to, and last the class
	// of the module application to open.
	return new String[] {"-port", "161", "-log", log.getPath(), app};
    }

    List<String> recorded() throws Exception {
	// When no log was written an empty list is returned instead of letting readAllLines throw
	// NoSuchFileException.
	return log.exists() ? Files.readAllLines(log.toPath()) : Arrays.asList();
    }

    /** Opens the group wizard and fills in a failover group up to its summary. */
    void groupUpToSummary(String name) throws Exception {
	launch(onAgent(ResourceGroupWizardTest.WRAPPER));
	StepGUI s = press("Next >>");
	assertTrue(s instanceof RGNameMode);
	type(s, "RGNameTF", name);
	s = press("Next >>");
	// Nodes are picked in this order and the -h list of the expected command keeps it:
	// phys-node-3,phys-node-1.
	pick(get(s, "nodeListList"), "phys-node-3", "phys-node-1");
	press("Basic >>");
    }

    @Test
    void groupWizardLoadsTheClusterAndItsFinishIsRecorded() throws Exception {
	groupUpToSummary("shop-rg");
	// By the summary step the cache already holds the cluster read from the agent, so these checks
	// come before Finish.
	SCMCache cache = SCMCache.getCache();
	assertEquals(Arrays.asList("phys-node-1", "phys-node-2", "phys-node-3"), cache.getNodes());
	assertEquals(3, cache.getRTs().size());
	assertTrue(SCMDataUtils.SCMRTbyNameFromVector(cache.getRTs(), "SUNW.apache").isScalableCapable());
	assertEquals(Arrays.asList("web-lh-rg", "nfs-rg", "web-rg"),
	    SCMDataUtils.SCMRGVectorToNameVector(cache.getRGs()));
	press("Finish");
	assertFalse(window.isShowing());
	// Finish closes the wizard and exactly one command is logged: the create line with the name
	// and picked nodes.
	assertEquals(Arrays.asList("/usr/cluster/bin/scrgadm -a -g shop-rg -h phys-node-3,phys-node-1"),
	    recorded());
    }

    @Test
    void createTheAgentRefusesComesBackWithItsText() throws Exception {
	groupUpToSummary("shop-rg");
	SCMWizard wizard = (SCMWizard) get(window, "wizard");
	// Creates shop-rg on the agent directly with the wizard's own request handle, so the group
	// already exists when Finish asks for it.
	SCDataConnMgr.getDataConnMgr().updateFORG("localhost", 161, "sun-cluster",
	    (SMRawDataRequest) get(wizard, "clientAPIHandle"),
	    "/usr/cluster/bin/scrgadm -a -g shop-rg -h phys-node-2");
	// The agent's refusal follows the wizard's lead-in text; matches needs the whole message, so
	// nothing else may be in it.
	assertTrue(pressForMessage("Finish").matches(
	    "(?s)Unable to create new resource group: \nResource group shop-rg already exists."));
	// A refused Finish leaves the wizard open for another try.
	assertTrue(window.isShowing());
	// web-rg is in the agent's tables, so createNewRG is refused as well and its exception holds
	// the agent's text alone, without the lead-in.
	SCMException e = assertThrows(SCMException.class,
	    () -> wizard.getClusterDataConn().createNewRG(new SCMRG("web-rg")));
	assertEquals("Resource group web-rg already exists.", e.getMessage());
	// Three lines: the direct create, the refused Finish and the refused createNewRG, so refused
	// commands are still logged.
	assertEquals(3, recorded().size());
    }

    @Test
    void resourceWizardFinishIsRecorded() throws Exception {
	named("nfs-rg", "SUNW.apache", "nfs-web", onAgent(ResourceWizardTest.WRAPPER));
	StepGUI s = press("Next >>");
	type(s, "strValTF", "/usr/apache/bin");
	press("Advanced >>");
	// Of the three Advanced presses the second shows the dependency step and the third the
	// miscellaneous one; nothing is changed on them.
	assertTrue(press("Advanced >>") instanceof RSDepsProps);
	assertTrue(press("Advanced >>") instanceof RSMiscAdvProps);
	press("Next >>");
	press("Finish");
	assertFalse(window.isShowing());
	// Only Bin_dir was typed; Start_timeout, Scalable and Port_list still appear with -y, taken
	// from the type as the agent describes it.
	assertEquals(Arrays.asList("/usr/cluster/bin/scrgadm -a -j nfs-web -t SUNW.apache"
	    + " -g nfs-rg -y Start_timeout=300 -y Scalable=FALSE -y Port_list=\"80/tcp\""
	    + " -x Bin_dir=\"/usr/apache/bin\""), recorded());
    }

    @Test
    void testCmdBeanSendsTheTypedCommand() throws Exception {
	launch(onAgent("com.sun.scm.admin.GUI.data.symon.communication.TestCmdBean"));
	type(window, "cmdText", "/usr/cluster/bin/scrgadm -c -g nfs-rg -y Pingpong_interval=600");
	JCheckBox reads = (JCheckBox) get(window, "testAPI");
	// testAPI is cleared on the event thread before Ok; the expected log then holds the typed
	// command unchanged as its only line.
	edt(() -> reads.setSelected(false));
	press("Ok");
	assertFalse(window.isShowing());
	assertEquals(Arrays.asList("/usr/cluster/bin/scrgadm -c -g nfs-rg -y Pingpong_interval=600"),
	    recorded());
    }

    @Test
    void cacheLoadedPieceByPieceHasTypesBeforeResources() throws Exception {
	// The connection is built without the launcher: the request reads the tables from a resource
	// beside SMRawDataRequest and logs to the session's log.
	SyMONClusterDataConn conn = new SyMONClusterDataConn(161, "localhost", "sun-cluster",
	    new SMRawDataRequest(SMRawDataRequest.class.getResourceAsStream("sun-cluster-tables.txt"),
		log));
	conn.loadCache();
	// After loadCache the first resource of type SUNW.apache is found by type name; it belongs to
	// web-rg and carries 8 PD properties.
	SCMRS apache = (SCMRS) conn.getRSsForRTName("SUNW.apache").firstElement();
	assertEquals("web-rg", apache.getRGName());
	assertEquals(8, apache.getPDProperties().size());
	// an enum takes its values from its type whether or not it has a default
	SCMProperty mode = SCDataConnXlator.assembleProp("Failover_mode", "no", "anytime", "enum",
	    "N/A", "N/A", "N/A", "N/A", "N/A", "What to do when a start or stop fails");
	assertEquals(Arrays.asList("HARD", "SOFT", "NONE"), mode.getEnumSet());
    }
}
