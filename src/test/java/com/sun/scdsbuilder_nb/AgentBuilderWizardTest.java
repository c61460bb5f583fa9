/*
 * Drives the Agent Builder wizard through AgentBuilderWizardIterator and the IDE's WizardLauncher.
 * The tool tests run main in a child JVM whose PATH starts with stubs/bin. They check the tool
 * command lines the stubs print, the mounted file systems, and the rtconfig left behind, read
 * through ConfigInfo. nextAndFinishFollowTheFilledFields drives the panels in-process on the event
 * thread and checks the Next and Finish buttons as fields fill. The last test checks the
 * CmdDocument and IntegerDocument input filters.
 */
package com.sun.scdsbuilder_nb;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;
import javax.swing.text.PlainDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openide.TopManager;
import org.openide.filesystems.LocalFileSystem;

import ide.WizardLauncher;

/** The wizard as the IDE launcher drives it; windows need a display (xvfb-run). */
class AgentBuilderWizardTest {

    @TempDir
    Path tmp;

    /**
     * Runs in its own JVM with stubs/bin on PATH, since SCToolMgr runs the
     * tools from the JVM's own PATH. Enters the directory, and with further
     * arguments vendor, application and start command (ksh, scalable, not
     * network aware); Next, Finish; prints the mounted file systems.
     */
    public static void main(final String[] args) throws Exception {
        // invokeAndWait runs the wizard on the event thread and blocks main until it returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AgentBuilderWizardIterator it = new AgentBuilderWizardIterator();
                WizardLauncher launcher = new WizardLauncher(it);
                CreatePanel create = (CreatePanel) it.current().getComponent();
                // With only the directory argument, every other value comes from that directory's
                // rtconfig.
                create.setDirectory(args[0]);
                if (args.length > 1) {
                    create.setVendor(args[1]);
                    create.setApplication(args[2]);
                    create.setScalable(true);
                    create.setNetworkAware(false);
                    create.setCodeType(AgentBuilderWizardIterator.KshCodeType);
                }
                // Next leads to the config panel, and Finish is what makes the wizard run the
                // tools and mount the directory.
                launcher.next.doClick();
                if (args.length > 1) {
                    ((ConfigPanel) it.current().getComponent()).setStartCmd(args[3]);
                }
                launcher.finish.doClick();
                Enumeration e = TopManager.getDefault().getRepository().getFileSystems();
                while (e.hasMoreElements()) {
                    System.out.println("mounted " + ((LocalFileSystem) e.nextElement()).getRootDirectory());
                }
            }
        });
        // System.exit ends the child even though AWT threads are still alive.
        System.exit(0);
    }

    private String runWizard(String... args) throws Exception {
        // The child uses the same java and classpath as the test, with this class as its main
        // class.
        List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), getClass().getName()));
        cmd.addAll(Arrays.asList(args));
        File out = tmp.resolve("out").toFile();
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out);
        // stubs/bin comes first, so its scdscreate and scdsconfig are found before any others on
        // PATH.
        pb.environment().put("PATH", new File("stubs/bin").getAbsolutePath()
            + File.pathSeparator + System.getenv("PATH"));
        Process p = pb.start();
        // A child still running after 60 seconds is killed. The output it wrote so far is
        // returned, and the asserts show it.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
        }
        return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void newAgentRunsBothToolsAndIsMounted() throws Exception {
        String dir = tmp.resolve("agent").toString();
        String out = runWizard(dir, "ACME", "myapp", "/opt/myapp/start");
        assertTrue(out.contains("scdscreate -V ACME -T myapp -d " + dir + " -a -k -s \n"), out);
        // By the mapping shown in the next test, -u, -v and -n carry the start, stop and probe
        // timeouts. Here they hold the defaults 300, 300 and 30, and with no stop or probe
        // command, -t and -m are left out.
        assertTrue(out.contains("scdsconfig -s /opt/myapp/start -u 300 -v 300 -n 30 -d " + dir + " \n"), out);
        assertTrue(out.contains("mounted " + dir + "\n"), out);
        ConfigInfo c = new ConfigInfo(dir);
        assertEquals("ACME", c.vendorName);
        assertEquals("myapp", c.RTName);
        assertEquals("KSH", c.sourceType);
        assertTrue(c.scalable);
        assertFalse(c.networkAware);
        assertEquals("/opt/myapp/start", c.startCmd);
        assertEquals("300", c.startTO);
        // No stop command was entered, so ConfigInfo finds none.
        assertNull(c.stopCmd);
    }

    @Test
    void existingAgentIsOnlyConfiguredWithItsOwnValues() throws Exception {
        Files.write(tmp.resolve("rtconfig"), Arrays.asList("RT_NAME=db", "RT_VENDOR=ACME",
            "SOURCE_TYPE=GDS", "SCALABLE=false", "STAND_ALONE=false", "",
            "START_COMMAND=/bin/start -d=1", "START_TIMEOUT=120", "STOP_COMMAND=/bin/stop",
            "STOP_TIMEOUT=60", "PROBE_COMMAND=/bin/probe", "PROBE_TIMEOUT=20"));
        String out = runWizard(tmp.toString());
        // An existing rtconfig means the agent is not created again, and only scdsconfig runs.
        assertFalse(out.contains("scdscreate"), out);
        // The start command contains a space, so it is passed in double quotes.
        assertTrue(out.contains("scdsconfig -s \"/bin/start -d=1\" -u 120 -t /bin/stop -v 60"
            + " -m /bin/probe -n 20 -d " + tmp + " \n"), out);
        assertTrue(out.contains("mounted " + tmp + "\n"), out);
        assertEquals("GDS", new ConfigInfo(tmp.toString()).sourceType);
    }

    @Test
    void nextAndFinishFollowTheFilledFields() throws Exception {
        final Path agent = Files.createDirectories(tmp.resolve("n1"));
        Files.write(agent.resolve("rtconfig"), Arrays.asList("RT_NAME=webapp",
            "RT_VENDOR=OTHER", "SOURCE_TYPE=KSH", "SCALABLE=true"));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AgentBuilderWizardIterator it = new AgentBuilderWizardIterator();
                WizardLauncher launcher = new WizardLauncher(it);
                CreatePanel create = (CreatePanel) it.current().getComponent();
                create.setVendor("ACME");
                create.setApplication("myapp");
                assertFalse(launcher.next.isEnabled());
                // typing n12 passes through the existing agent n1
                create.setDirectory(agent.toString());
                // Reaching an existing agent loads its rtconfig values over the typed ones and
                // turns off creation.
                assertEquals("OTHER", create.getVendor());
                assertTrue(create.getScalable());
                assertFalse(create.getNeedCreate());
                // n12 does not exist, so the typed vendor and application come back with the
                // defaults: C code, not scalable, and needing creation.
                create.setDirectory(agent + "2");
                assertEquals("ACME", create.getVendor());
                assertEquals("myapp", create.getApplication());
                assertFalse(create.getScalable());
                assertEquals(AgentBuilderWizardIterator.CCodeType, create.getCodeType());
                assertTrue(create.getNeedCreate());
                create.setDirectory(tmp.toString());
                // A directory makes Next available, while Finish stays off on the first panel.
                assertTrue(launcher.next.isEnabled());
                assertFalse(launcher.finish.isEnabled());
                launcher.next.doClick();
                ConfigPanel config = (ConfigPanel) it.current().getComponent();
                // A new agent's start timeout defaults to 300.
                assertEquals("300", config.getStartTO());
                assertFalse(launcher.finish.isEnabled());
                config.setStartCmd("/bin/start");
                assertTrue(launcher.finish.isEnabled());
                // Clearing the start command turns Finish off again, so Finish tracks a non-empty
                // start command.
                config.setStartCmd("");
                assertFalse(launcher.finish.isEnabled());
                launcher.cancel.doClick();
            }
        });
    }

    @Test
    void documentsRefuseWhatTheFieldsMustNotHold() throws Exception {
        PlainDocument cmd = new CmdDocument();
        // From the expected text, "bin", ";" and the quote are dropped, while "/bin/x" and " -a"
        // are kept.
        for (String s : new String[] {"bin", "/bin/x", ";", "\"", " -a"}) {
            cmd.insertString(cmd.getLength(), s, null);
        }
        assertEquals("/bin/x -a", cmd.getText(0, cmd.getLength()));
        PlainDocument number = new IntegerDocument();
        // "-" and "1x" are rejected whole, leaving "30" followed by "0".
        for (String s : new String[] {"30", "-", "1x", "0"}) {
            number.insertString(number.getLength(), s, null);
        }
        assertEquals("300", number.getText(0, number.getLength()));
    }
}
