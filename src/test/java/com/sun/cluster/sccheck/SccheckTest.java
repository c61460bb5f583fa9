/*
 * Integration tests for the sccheck daemon and client, which need root. Before all tests,
 * /etc/default/sccheck is rewritten to name a free SERVER_PORT, and after all tests it is restored
 * or deleted. Each server test starts bin/sccheckd with optional -D options and waits until the
 * kernel socket table shows that port listening. It then talks to the daemon through a raw socket
 * with ClientProtocol and Session, a Client thread, or the bin/sccheck script. After each test,
 * stopServer expects the daemon to have exited by itself. Expected messages are built from I18n
 * and the installed checklists rather than written out, and two tests call Utils directly.
 */
package com.sun.cluster.sccheck;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// Runs sccheckd through its start script on a free port (SERVER_PORT in
// /etc/default/sccheck); needs root and bin/sccheck-setup.
@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class SccheckTest {

    private static final Path DEFAULTS = Paths.get("/etc/default/sccheck");
    /**
     * Null means the file did not exist before, so restoreDefaults deletes it instead of writing
     * it back.
     */
    private static byte[] savedDefaults;
    /**
     * Static because the defaults file is written once for all tests, and every started daemon
     * reads the same port.
     */
    private static int port;

    private Process server;

    @TempDir
    Path dir;

    @BeforeAll
    static void useFreePort() throws IOException {
	if (Files.exists(DEFAULTS)) {
	    savedDefaults = Files.readAllBytes(DEFAULTS);
	}
	// The socket is closed at once so that sccheckd can bind the port.
	try (ServerSocket s = new ServerSocket(0)) {
	    port = s.getLocalPort();
	}
	Files.createDirectories(DEFAULTS.getParent());
	// This replaces any earlier contents with the single SERVER_PORT line, which is why
	// savedDefaults keeps the old bytes.
	Files.write(DEFAULTS, ("SERVER_PORT=" + port + "\n").getBytes());
    }

    @AfterAll
    static void restoreDefaults() throws IOException {
	if (savedDefaults == null) {
	    Files.delete(DEFAULTS);
	} else {
	    Files.write(DEFAULTS, savedDefaults);
	}
    }

    private void startServer(String... javaOptions) throws Exception {
	List<String> cmd = new ArrayList<>(Arrays.asList("bin/sccheckd"));
	cmd.addAll(Arrays.asList(javaOptions));
	server = new ProcessBuilder(cmd).inheritIO().start();
	// /proc/net/tcp shows ports as four uppercase hex digits after a colon. For example, port 5000
	// is 0x1388 and becomes ":1388".
	String hexPort = String.format(":%04X", port);
	// The loop checks up to 200 times, 50 ms apart, for about ten seconds in all. A daemon that
	// dies early fails the assert instead of being waited on.
	for (int i = 0; i < 200 && !listening(hexPort); i++) {
	    assertTrue(server.isAlive(), "sccheckd exited");
	    Thread.sleep(50);
	}
    }

    // a probe connection would start a session, so look at the socket table
    private static boolean listening(String hexPort) throws IOException {
	for (String table : new String[] { "/proc/net/tcp", "/proc/net/tcp6" }) {
	    for (String line : Files.readAllLines(Paths.get(table))) {
		String[] cols = line.trim().split("\\s+");
		// Column 1 is the local address and column 3 the TCP state, where 0A means LISTEN. The
		// header line never matches because its column 1 holds no port.
		if (cols[1].endsWith(hexPort) && cols[3].equals("0A")) {
		    return true;
		}
	    }
	}
	return false;
    }

    @AfterEach
    void stopServer() throws Exception {
	// waitFor returns false on timeout. The daemon is then killed so it does not outlive the test,
	// and the test fails. A test that started no server leaves server null and skips this.
	if (server != null && !server.waitFor(60, TimeUnit.SECONDS)) {
	    server.destroyForcibly();
	    fail("sccheckd did not exit after the session");
	}
    }

    private ClientProtocol initClient(Socket sock, int version) throws Exception {
	// The log callback ignores every message.
	ClientProtocol cprot = new ClientProtocol((level, msg) -> { }, sock);
	// The negotiated version chooses the Session implementation that must match the server's.
	Session session = SessionFactory.getSession(cprot.getCommonVersion(version));
	session.initClient(null, cprot, "localhost", "localhost",
	    dir + "/explorer.tar.gz", dir + "/results", false, 0);
	return cprot;
    }

    /**
     * The inner localized message becomes the single argument of the sessionPermissionDenied text.
     */
    private static String refusal(String key, Object... args) {
	return I18n.getLocalized("sessionPermissionDenied",
	    new Object[] { I18n.getLocalized(key, args) });
    }

    @Test
    void clientFromUnprivilegedPortIsRefused() throws Exception {
	startServer();
	try (Socket sock = new Socket("localhost", port)) {
	    // A plain Socket gets an ephemeral local port above 1023, unlike Client.connect used in
	    // the other tests. The check makes sure the refusal tested is the port one.
	    assertTrue(sock.getLocalPort() > 1023);
	    SCException ex = assertThrows(SCException.class, () -> initClient(sock, 1));
	    assertEquals(refusal("mustConnectViaPrivilegedPort"), ex.getMessage());
	}
    }

    @Test
    void explorerOlderThan351IsRefused() throws Exception {
	// The daemon is told that its explorer is 3.5.0. The expected refusal names that version and
	// the minimum, 3.5.1.
	startServer("-Dsccheck.explorerVer=3.5.0,REV=2004.01.01");
	try (Socket sock = Client.connect("localhost", port)) {
	    SCException ex = assertThrows(SCException.class, () -> initClient(sock, 1));
	    assertEquals(refusal("explorerVersionFailure", "3.5.0,REV=2004.01.01", "3.5.1"),
		ex.getMessage());
	}
    }

    @Test
    void versionHandshakeTakesTheLowerVersion() throws Exception {
	startServer();
	try (Socket sock = Client.connect("localhost", port)) {
	    ClientProtocol cprot = new ClientProtocol((level, msg) -> { }, sock);
	    // The client offers version 2 and the server settles on 1, the lower of the two.
	    assertEquals(1, cprot.getCommonVersion(2));
	    // the server too went on with SessionV1
	    SessionFactory.getSession(1).initClient(null, cprot, "localhost", "localhost",
		dir + "/explorer.tar.gz", dir + "/results", false, 0);
	}
    }

    @Test
    void permittedClientReceivesExplorerArchive() throws Exception {
	startServer();
	// The Client thread writes into the temporary directory, and join waits until its session has
	// finished.
	Client client = new Client("localhost", port, dir.toString(), false, 0);
	client.start();
	client.join();
	// the first tar entry is the explorer directory
	try (DataInputStream in = new DataInputStream(new GZIPInputStream(
		Files.newInputStream(dir.resolve("explorer.localhost.tar.gz"))))) {
	    // A tar header starts with the 100-byte NUL-padded name field, and trim strips the
	    // padding. The name must be an explorer directory, ending in "/".
	    byte[] header = new byte[100];
	    in.readFully(header);
	    assertTrue(new String(header).trim().matches(
		"explorer\\.\\w+\\.[\\w.-]+-\\d{4}\\.\\d\\d\\.\\d\\d\\.[\\d.]+/"), new String(header));
	}
    }
    private String runClient(String... args) throws Exception {
	List<String> cmd = new ArrayList<>(Arrays.asList("bin/sccheck", "-o", dir.toString()));
	cmd.addAll(Arrays.asList(args));
	Process client = new ProcessBuilder(cmd).redirectErrorStream(true).start();
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	byte[] buf = new byte[4096];
	// The output is drained before waitFor so that a full pipe cannot stall the client. The loop
	// stops when read returns -1 at end of stream.
	for (int n; (n = client.getInputStream().read(buf)) > 0; ) {
	    out.write(buf, 0, n);
	}
	assertEquals(0, client.waitFor());
	return out.toString();
    }

    private String read(String name) throws IOException {
	return new String(Files.readAllBytes(dir.resolve(name)));
    }

    private static String checklist(String name) throws IOException {
	return new String(Files.readAllBytes(Paths.get("/usr/cluster/lib/sccheck", name)));
    }

    private static String genDate(String checklist) throws IOException {
	// The expected result message carries the generation date taken from the checklist's
	// attribute.
	Matcher m = Pattern.compile("<generation_date GMT='([^']*)'>").matcher(checklist(checklist));
	assertTrue(m.find());
	return m.group(1);
    }

    // checks the full text report's order and entries; returns its highest severity
    private static int maxSeverity(String text) {
	// Index 0 is empty so that names map to severities 1 to 4. An unknown name gives -1 and fails
	// the assert.
	List<String> names = Arrays.asList("", "Low", "Moderate", "High", "Critical");
	Matcher m = Pattern.compile("CHECK ID : \\d+\nSEVERITY : (\\w+)\nFAILURE  : .+\n"
	    + "ANALYSIS : .+\nRECOMMEND: .+\n").matcher(text);
	int max = 0;
	// last starts at the top severity, and each entry may not exceed the previous one. For
	// example, High, High, Low passes, but Low then High fails.
	int last = 4;
	while (m.find()) {
	    int severity = names.indexOf(m.group(1));
	    assertTrue(severity > 0 && severity <= last, text);
	    max = Math.max(max, severity);
	    last = severity;
	}
	assertTrue(max > 0, "no failure in\n" + text);
	return max;
    }

    private String nodeResult(String node, int maxSeverity, String checklist) throws IOException {
	return I18n.getLocalized("nodeResult",
	    new Object[] { node, new Integer(maxSeverity), genDate(checklist) });
    }

    @Test
    void sessionsGiveReportsSeverityAndGenDateThenMultiNodeChecks() throws Exception {
	startServer();
	// Two names for the same host give two sessions, and the client then runs the multi-node
	// checks over both explorers.
	String out = runClient("localhost", "127.0.0.1");
	for (String node : new String[] { "localhost", "127.0.0.1" }) {
	    String text = read("sccheck-results." + node + ".txt");
	    assertTrue(read("sccheck-results." + node + ".xml").contains("<"));
	    assertTrue(out.contains(nodeResult(node, maxSeverity(text),
		"checklist.noncluster.xml")), out);
	}
	String text = read("sccheck-results.multi-node.txt");
	// Splitting into 3 pieces means the explorer path occurs exactly twice, once for each node.
	assertEquals(3, text.split("/var/cluster/sccheck/tmp/client/explorers/explorer\\.").length, text);
	assertTrue(out.contains(nodeResult("multi-node", maxSeverity(text),
	    "checklist.cluster.multinode.xml")), out);
    }

    @Test
    void minSeverityFiltersChecksAndBriefGivesShortEntries() throws Exception {
	// in cluster mode over the private net 127/8, with the single-node checklist
	startServer("-Dsccheck.clustermode=true", "-Dsccheck.privatenet=127.0.0.0",
	    "-Dsccheck.privatenetmask=255.0.0.0");
	runClient("-b", "-s", "2", "localhost");
	String text = read("sccheck-results.localhost.txt");
	// This counts the severity="1" checks as the split pieces minus one. For example, text with
	// two matches inside it splits into 3 pieces, giving 2.
	int lowChecks = checklist("checklist.cluster.singlenode.xml").split("severity=\"1\"").length - 1;
	assertTrue(lowChecks > 0);
	// With -s 2, no Low failure is listed, and the Filtered count must equal the number of Low
	// checks in the checklist.
	assertTrue(text.contains("Low      : 0\nFiltered : " + lowChecks + "\n"), text);
	// With -b, each entry ends after its FAILURE line with a blank line, leaving out ANALYSIS and
	// RECOMMEND.
	assertTrue(Pattern.compile("CHECK ID : \\d+\nSEVERITY : (Critical|High|Moderate)\n"
	    + "FAILURE  : .+\n\n").matcher(text).find(), text);
	assertFalse(text.contains("SEVERITY : Low") || text.contains("ANALYSIS :")
	    || text.contains("RECOMMEND:"), text);
    }

    @Test
    void commandsThatWriteMuchNeitherBlockNorLoseTheirErrorText() throws Exception {
	// Each command writes about 100000 lines to both stdout and stderr, enough to block if either
	// pipe were left unread. The expected "1" is the first line seq prints.
	String much = "seq 100000; seq 100000 >&2";
	assertEquals("1", Utils.runCmdOneString(new String[] { "sh", "-c", much }));
	Utils.runCmdNoStdout(new String[] { "sh", "-c", much });
	Utils.runScript(much);
	WrapperException ex = assertThrows(WrapperException.class,
	    () -> Utils.runScript("echo out; echo refused >&2; exit 3"));
	assertEquals("refused", ex.getMessage());
    }

    @Test
    void rmrfDirRemovesALinkButNotWhatItPointsTo() throws Exception {
	Path outside = Files.createDirectories(dir.resolve("outside"));
	Files.write(outside.resolve("kept"), new byte[0]);
	Path sub = Files.createDirectories(dir.resolve("tree/sub"));
	// The link inside the tree points at a directory outside it, which must survive the removal.
	Files.createSymbolicLink(sub.resolve("link"), outside);
	assertTrue(new Utils().rmrfDir(dir.resolve("tree").toString()));
	assertFalse(Files.exists(dir.resolve("tree")));
	assertTrue(Files.exists(outside.resolve("kept")));
    }

    @Test
    void missingChecklistEndsInLocalizedErrorToClient() throws Exception {
	Path checklist = Paths.get("/usr/cluster/lib/sccheck/checklist.noncluster.xml");
	Path aside = Paths.get(checklist + ".aside");
	// The checklist is moved aside for this test only. The finally block puts it back even when an
	// assert fails, replacing anything in its place.
	Files.move(checklist, aside);
	try {
	    startServer();
	    String out = runClient("localhost");
	    // The error message is formatted with an empty argument and prefixed with the node name.
	    assertTrue(out.contains("localhost: " + I18n.getLocalized("KE.RunFailedWrapperException",
		new Object[] { "" })), out);
	    assertFalse(Files.exists(dir.resolve("sccheck-results.localhost.txt")));
	} finally {
	    Files.move(aside, checklist, StandardCopyOption.REPLACE_EXISTING);
	}
    }
}
