/*
 * Builds an install archive and runs it in a child JVM, then checks the diagnostic lines that its
 * ArchiveReader prints. start writes install.class into the temporary directory through
 * ArchiveBuilder, with IdentifierDocument and RemoteName inside, and launches java with that
 * directory as the classpath. run waits for that child and returns its merged stdout and stderr.
 * listening instead reads a server-mode child's output only as far as its listening line. Each
 * test varies the JVM options or install flags and matches fixed text in the output.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.wizards.tools.ArchiveBuilder;

@Timeout(60)
class InstallTest {

    /**
     * The byte count is left as \d+, so the match does not depend on the compiled size of
     * IdentifierDocument.
     */
    private static final Pattern REGISTERED = Pattern.compile("ArchiveReader: Classes: registered "
	    + "com\\.sun\\.scdsbuilder\\.IdentifierDocument \\(\\d+ bytes\\), isClassRegistered true, "
	    + "getClassBytes same, loadClass defined by install\n");

    /** Names an RMI class in a constant of over 127 bytes, which the archive's RMI filter lengthens. */
    static class RemoteName {
	static final String NAME = "java/rmi/server/RemoteObject, named here in a constant long enough"
		+ " that the low byte of its length, 128 or more, reads as a negative byte";
    }

    @TempDir
    File dir;

    /**
     * Each call rebuilds install.class, compressed or not as asked. Stderr is merged into stdout
     * so that one stream carries every line in the order the child wrote them.
     */
    private Process start(boolean compress, String... javaArgs) throws Exception {
	ArchiveBuilder.build(new File(dir, "install.class"), "scdsbuilder",
		new String[] {"com.sun.scdsbuilder.IdentifierDocument", "InstallTest$RemoteName"}, compress);
	List<String> command = new ArrayList<>(Arrays.asList(
		System.getProperty("java.home") + "/bin/java", "-cp", dir.getPath()));
	command.addAll(Arrays.asList(javaArgs));
	return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    private String run(boolean compress, String... javaArgs) throws Exception {
	File out = new File(dir, "out");
	Process p = start(compress, javaArgs);
	// Files.copy reads until the child closes its output, so it returns only once the child is
	// done writing. It throws if out already exists, so run fits once per test's fresh directory.
	Files.copy(p.getInputStream(), out.toPath());
	// waitFor returns false if the child has not exited within 30 seconds, which fails the test.
	assertTrue(p.waitFor(30, TimeUnit.SECONDS));
	return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    void readerStartsLocallyFromTheArchiveWithTheFlagsProperties() throws Exception {
	// The expected block lists the wizard.* properties sorted by name. Properties that no flag
	// set, noconsole and nodisplay, print with an empty value.
	String out = run(false, "install", "-debug", "-state", "s1", "-saveState", "s2",
		"-presets", "-remote", "-version", "-get", "id", "word");
	assertTrue(out.contains("ArchiveReader: started from archive "
		+ new File(dir, "install.class").getAbsolutePath() + " by install\nArchiveReader: local\n"), out);
	assertTrue(REGISTERED.matcher(out).find(), out);
	assertTrue(out.contains("ArchiveReader: wizard id scdsbuilder\n"
		+ "ArchiveReader: wizard.commandLineArguments=-debug\nword\n"
		+ "ArchiveReader: wizard.debug=true\n"
		+ "ArchiveReader: wizard.get.value=id\n"
		+ "ArchiveReader: wizard.idInfo=true\n"
		+ "ArchiveReader: wizard.noconsole=\n"
		+ "ArchiveReader: wizard.nodisplay=\n"
		+ "ArchiveReader: wizard.readPresets=true\n"
		+ "ArchiveReader: wizard.remote=true\n"
		+ "ArchiveReader: wizard.statefile=s1\n"
		+ "ArchiveReader: wizard.statefile.out=s2\n"
		+ "ArchiveReader: wizard.versionInfo=true\n"), out);
    }

    /** Reads install's output up to the line where its reader listens, and returns it. */
    private String listening(Process p) throws Exception {
	BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
	String line;
	// readLine returns null at end of stream, so a child that exits before listening ends this
	// loop with a NullPointerException. Any "local" line means the reader did not start in server
	// mode.
	while (!(line = out.readLine()).startsWith("ArchiveReader: listening")) {
	    assertNotEquals("ArchiveReader: local", line);
	}
	return line;
    }

    @Test
    void serverBindsTheGivenLoopbackPort() throws Exception {
	// Binding port 0 lets the OS pick a free port. It is closed again so the child can bind it.
	ServerSocket free = new ServerSocket(0);
	int port = free.getLocalPort();
	free.close();
	Process p = start(false, "install", "-server", String.valueOf(port));
	try {
	    assertEquals("ArchiveReader: listening on 127.0.0.1:" + port, listening(p));
	    try (Socket s = new Socket("127.0.0.1", port)) {
		// The first line the server sends a new connection is the wizard id.
		assertEquals("scdsbuilder",
			new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
	    }
	} finally {
	    p.destroy();
	}
	// a flag after -server is no port: the default one is taken
	p = start(false, "install", "-server", "-debug");
	try {
	    // 1099 is the port taken when -server is followed by a flag rather than a number.
	    assertEquals("ArchiveReader: listening on 127.0.0.1:1099", listening(p));
	} finally {
	    p.destroy();
	}
    }

    @Test
    void rmiFilterKeepsALongConstantWhole() throws Exception {
	// without java.rmi the archive's classes are filtered of their RMI names
	String out = run(false, "--limit-modules", "java.desktop", "install");
	// RemoteName is still registered after filtering. The following lines show that loading went
	// on to the wizard id, so the lengthened constant did not break the class.
	assertTrue(out.contains("registered InstallTest$RemoteName ("), out);
	assertTrue(out.contains("getClassBytes same, loadClass defined by install\n"
		+ "ArchiveReader: wizard id scdsbuilder\n"), out);
    }

    @Test
    void shortFormOffsetReadsACompressedArchive() throws Exception {
	// The flag together with a compressed archive (true) makes the reader print that it uses the
	// short form offset calculation.
	String out = run(true, "-Dwizard.directOffset", "install", "-debug");
	assertTrue(out.contains("Using short form attribute offset calculation.\n"
		+ "archiveReader class com.sun.wizards.core.ArchiveReader has length "), out);
	assertTrue(REGISTERED.matcher(out).find(), out);
	assertTrue(out.contains("ArchiveReader: wizard id scdsbuilder\n"), out);
    }

    @Test
    void disableClassLoaderPropertyStillAppliesTheFlags() throws Exception {
	// Even with the class loader disabled, -state and the trailing argument must still reach the
	// wizard properties.
	String out = run(false, "-DdisableClassLoader", "install", "-state", "f", "word");
	assertTrue(out.contains("ArchiveReader: wizard.commandLineArguments=word\n"
		+ "ArchiveReader: wizard.statefile=f\n"), out);
    }
}
