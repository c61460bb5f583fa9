package com.sun.cluster.sccheck;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Runs sccheckd through its start script on a free port (SERVER_PORT in
// /etc/default/sccheck); needs root and 002_sccheck/bin/sccheck-setup.
class SccheckTest {

    private static final Path DEFAULTS = Paths.get("/etc/default/sccheck");
    private static byte[] savedDefaults;
    private static int port;

    private Process server;

    @TempDir
    Path dir;

    @BeforeAll
    static void useFreePort() throws IOException {
	if (Files.exists(DEFAULTS)) {
	    savedDefaults = Files.readAllBytes(DEFAULTS);
	}
	try (ServerSocket s = new ServerSocket(0)) {
	    port = s.getLocalPort();
	}
	Files.createDirectories(DEFAULTS.getParent());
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
	List<String> cmd = new ArrayList<>(Arrays.asList("002_sccheck/bin/sccheckd"));
	cmd.addAll(Arrays.asList(javaOptions));
	server = new ProcessBuilder(cmd).inheritIO().start();
	String hexPort = String.format(":%04X", port);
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
		if (cols[1].endsWith(hexPort) && cols[3].equals("0A")) {
		    return true;
		}
	    }
	}
	return false;
    }

    @AfterEach
    void stopServer() throws Exception {
	if (server != null && !server.waitFor(60, TimeUnit.SECONDS)) {
	    server.destroyForcibly();
	    fail("sccheckd did not exit after the session");
	}
    }

    private ClientProtocol initClient(Socket sock, int version) throws Exception {
	ClientProtocol cprot = new ClientProtocol((level, msg) -> { }, sock);
	Session session = SessionFactory.getSession(cprot.getCommonVersion(version));
	session.initClient(null, cprot, "localhost", "localhost",
	    dir + "/explorer.tar.gz", dir + "/results", false, 0);
	return cprot;
    }

    private static String refusal(String key, Object... args) {
	return I18n.getLocalized("sessionPermissionDenied",
	    new Object[] { I18n.getLocalized(key, args) });
    }

    @Test
    void clientFromUnprivilegedPortIsRefused() throws Exception {
	startServer();
	try (Socket sock = new Socket("localhost", port)) {
	    assertTrue(sock.getLocalPort() > 1023);
	    SCException ex = assertThrows(SCException.class, () -> initClient(sock, 1));
	    assertEquals(refusal("mustConnectViaPrivilegedPort"), ex.getMessage());
	}
    }

    @Test
    void explorerOlderThan351IsRefused() throws Exception {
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
	    assertEquals(1, cprot.getCommonVersion(2));
	    // the server too went on with SessionV1
	    SessionFactory.getSession(1).initClient(null, cprot, "localhost", "localhost",
		dir + "/explorer.tar.gz", dir + "/results", false, 0);
	}
    }

    @Test
    void permittedClientReceivesExplorerArchive() throws Exception {
	startServer();
	Client client = new Client("localhost", port, dir.toString(), false, 0);
	client.start();
	client.join();
	// the first tar entry is the explorer directory
	try (DataInputStream in = new DataInputStream(new GZIPInputStream(
		Files.newInputStream(dir.resolve("explorer.localhost.tar.gz"))))) {
	    byte[] header = new byte[100];
	    in.readFully(header);
	    assertTrue(new String(header).trim().matches(
		"explorer\\.\\w+\\.[\\w.-]+-\\d{4}\\.\\d\\d\\.\\d\\d\\.[\\d.]+/"), new String(header));
	}
    }
}
