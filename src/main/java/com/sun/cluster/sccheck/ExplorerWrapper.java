package com.sun.cluster.sccheck;

import java.io.File;

/**
 * Runs Sun Explorer, which gathers the node's configuration into an
 * explorer directory and packs it as a .tar.gz beside it.
 */
public class ExplorerWrapper implements Globals {

    private static final String EXPLORER = "/opt/SUNWexplo/bin/explorer";
    private static final String OUTPUT_DIR = "/var/cluster/sccheck/tmp/server/explorer";

    private ProgressListener progressListener = null;
    private String outputDir = null;
    private String explorerDir = null;
    private Logger logger = Logger.getLogger();

    /**
     * @param outputDir where explorer leaves its results; null for the
     * server's default
     */
    public ExplorerWrapper(ProgressListener progressListener, String outputDir) {
	this.progressListener = progressListener;
	this.outputDir = (outputDir == null) ? OUTPUT_DIR : outputDir;
    }

    /**
     * @return the explorer directory left by the last runExplorer();
     * null if there is none
     */
    public String getExplorerDir() {
	return explorerDir;
    }

    /**
     * Run explorer into an emptied output directory.
     *
     * @return the path of the .tar.gz explorer made; null if it made none
     * @throws WrapperException when explorer fails
     */
    public String runExplorer() throws WrapperException {
	logger.trace("ExplorerWrapper.runExplorer() -- ENTER -- " + outputDir);
	// Cleared first so that a failed run never reports a directory from an earlier run.
	explorerDir = null;
	// Emptied so that archives from earlier runs cannot be taken for this one.
	new Utils().rmrfDir(outputDir);
	Utils.mkdir(outputDir);

	progressListener.postProgress(2, I18n.getLocalized("runningExplorer"));
	// explorer prints the path of the archive it made
	String gzPath = Utils.runCmdOneString(new String[] {
	    EXPLORER, "-d", outputDir });
	logger.info("ExplorerWrapper.runExplorer() made: " + gzPath);
	// No output, or output that is not a file, gives null and leaves explorerDir null.
	if (gzPath == null || !new File(gzPath).isFile()) {
	    return null;
	}
	// the explorer directory is the archive's path without .tar.gz
	String dir = gzPath.replaceFirst("\\.tar\\.gz$", "");
	// Without the suffix, replaceFirst returns the same string and no directory is recorded.
	// Example: "/x/e.tar.gz" gives "/x/e".
	if (!dir.equals(gzPath) && Utils.isDir(dir)) {
	    explorerDir = dir;
	}
	logger.trace("ExplorerWrapper.runExplorer() -- EXIT -- " + explorerDir);
	return gzPath;
    }

} // ExplorerWrapper
