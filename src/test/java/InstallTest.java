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

    private static final Pattern REGISTERED = Pattern.compile("ArchiveReader: Classes: registered "
	    + "com\\.sun\\.scdsbuilder\\.IdentifierDocument \\(\\d+ bytes\\), isClassRegistered true, "
	    + "getClassBytes same, loadClass defined by install\n");

    @TempDir
    File dir;

    private Process start(boolean compress, String... javaArgs) throws Exception {
	ArchiveBuilder.build(new File(dir, "install.class"), "scdsbuilder",
		new String[] {"com.sun.scdsbuilder.IdentifierDocument"}, compress);
	List<String> command = new ArrayList<>(Arrays.asList(
		System.getProperty("java.home") + "/bin/java", "-cp", dir.getPath()));
	command.addAll(Arrays.asList(javaArgs));
	return new ProcessBuilder(command).redirectErrorStream(true).start();
    }

    private String run(boolean compress, String... javaArgs) throws Exception {
	File out = new File(dir, "out");
	Process p = start(compress, javaArgs);
	Files.copy(p.getInputStream(), out.toPath());
	assertTrue(p.waitFor(30, TimeUnit.SECONDS));
	return new String(Files.readAllBytes(out.toPath()));
    }

    @Test
    void readerStartsLocallyFromTheArchiveWithTheFlagsProperties() throws Exception {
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

    @Test
    void serverBindsTheGivenLoopbackPort() throws Exception {
	ServerSocket free = new ServerSocket(0);
	int port = free.getLocalPort();
	free.close();
	Process p = start(false, "install", "-server", String.valueOf(port));
	try {
	    BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream()));
	    String line;
	    while (!(line = out.readLine()).startsWith("ArchiveReader: listening")) {
		assertNotEquals("ArchiveReader: local", line);
	    }
	    assertEquals("ArchiveReader: listening on 127.0.0.1:" + port, line);
	    try (Socket s = new Socket("127.0.0.1", port)) {
		assertEquals("scdsbuilder",
			new BufferedReader(new InputStreamReader(s.getInputStream())).readLine());
	    }
	} finally {
	    p.destroy();
	}
    }

    @Test
    void shortFormOffsetReadsACompressedArchive() throws Exception {
	String out = run(true, "-Dwizard.directOffset", "install", "-debug");
	assertTrue(out.contains("Using short form attribute offset calculation.\n"
		+ "archiveReader class com.sun.wizards.core.ArchiveReader has length "), out);
	assertTrue(REGISTERED.matcher(out).find(), out);
	assertTrue(out.contains("ArchiveReader: wizard id scdsbuilder\n"), out);
    }

    @Test
    void disableClassLoaderPropertyStillAppliesTheFlags() throws Exception {
	String out = run(false, "-DdisableClassLoader", "install", "-state", "f", "word");
	assertTrue(out.contains("ArchiveReader: wizard.commandLineArguments=word\n"
		+ "ArchiveReader: wizard.statefile=f\n"), out);
    }
}
