/*
 * Runs a rule engine over one or more explorer result sets and writes its findings as an XML
 * report and a text report. Callers either supply archives, which are tested and unpacked with
 * external gunzip and tar commands into a working directory, or supply directories that are
 * already unpacked. runKE is the single entry point. It resolves the directories, reads a
 * generation date from the check list, builds an engine with a severity filter, and starts it on a
 * separate thread. While that thread runs, it polls and posts progress, then converts the run
 * information to XML and translates that XML to text. As the engine's listener, the same object
 * receives per-check events on the engine thread; those events update shared counters that the
 * polling loop reads and record the highest failing severity.
 */
package com.sun.cluster.sccheck;

import com.sun.eras.common.checkstorage.CheckStorageException;
import com.sun.eras.common.exception.NestedException;
import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.KAEResultBean;
import com.sun.eras.common.kaeresult.KAEResultConversionException;
import com.sun.eras.common.kaeresult.RunInfoBean;
import com.sun.eras.common.kaeresult.RunResultBean;
import com.sun.eras.common.logging4.FileHandler;
import com.sun.eras.common.logging4.Level;
import com.sun.eras.common.translator.TranslationException;
import com.sun.eras.common.translator.result.ResultTranslationException;
import com.sun.eras.common.translator.result.XmlToTextTranslator;
import com.sun.eras.kae.engine.CheckFinishedEvent;
import com.sun.eras.kae.engine.CheckListFinishedEvent;
import com.sun.eras.kae.engine.CheckListStartedEvent;
import com.sun.eras.kae.engine.CheckStartedEvent;
import com.sun.eras.kae.engine.EngineControllerAPI;
import com.sun.eras.kae.engine.EngineErrorEvent;
import com.sun.eras.kae.engine.EngineException;
import com.sun.eras.kae.engine.EngineFactory;
import com.sun.eras.kae.engine.EngineListener;
import com.sun.eras.kae.engine.EngineViewAPI;
import com.sun.eras.kae.engine.FilenameFactStoreDesignator;
import com.sun.eras.kae.engine.XmlFilenameCheckListDesignator;
import com.sun.eras.kae.io.input.explorerDir.ExplorerDataCollectorDesignator;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The class is its own engine listener, so the event callbacks near the end run on the engine
 * thread, while the other methods run on the caller's thread.
 */
public class KEWrapper implements Globals, EngineListener {
    private String reportNameBase;
    private Logger logger = Logger.getLogger();
    private com.sun.eras.common.logging4.Logger kaelogger = null;

    private String gunzipCmd = null;
    private String tarCmd = null;

    private String explorersUnpackDir;

    /**
     * Directories used when no archives were given; runKE ignores this field whenever
     * zippedExplorers is non-null.
     */
    private String[] unpackedExplorers;

    private ProgressListener progresslistener;

    private String genXslDir;
    /**
     * Holds path strings, which unpackExplorers casts from each element; an entry that is already
     * a directory is passed through without unpacking.
     */
    private Vector zippedExplorers;
    /**
     * Threshold handed to SCSeverityCheckFilter and to the text stylesheet generator.
     */
    private int minSeverity = 0;
    /**
     * Highest severity among failed checks, raised only by checkFinished; it stays 0 when nothing
     * fails.
     */
    private int maxSeverity = 0;
    /**
     * Copied from the severity filter after the run and passed to the text report generator, so it
     * is only meaningful once runEngine has finished polling.
     */
    private int numFilteredChecks = 0;
    /**
     * Text between the generation_date tag's quotes near the end of the check list, or null when
     * the tag is absent or unreadable.
     */
    private String genDate = null;
    private boolean brief = false;

    // checksComplete and currcheck are set by the engine's thread and
    // read by the thread that runs the engine
    private static volatile int checksComplete = 0;
    /**
     * Set by getEngine before the engine thread starts and used as the divisor of the progress
     * percentage. All three counters are static, so every instance shares them.
     */
    private static int totalChecks = 0;
    private static volatile int currcheck = 0;

    /*
     * zipped explorer results
     */
    public KEWrapper(ProgressListener progresslistener, String reportNameBase,
		Vector zippedExplorers, String explorersUnpackDir,
		boolean brief, int minSeverity, String kaeLogPath, String genXslDir) throws WrapperException {
        this(progresslistener, reportNameBase, zippedExplorers,
		explorersUnpackDir, null,
		// no results dirs
		brief, minSeverity, kaeLogPath, genXslDir);
    }

    /*
     * already unpacked explorer results
     */
    public KEWrapper(ProgressListener progresslistener, String reportNameBase,
		String[] unpackedExplorers,
		boolean brief, int minSeverity, String kaeLogPath, String genXslDir) throws WrapperException {
        this(progresslistener, reportNameBase, null,
		// no results files
		null,
		// default unpack dir
		unpackedExplorers, brief, minSeverity, kaeLogPath, genXslDir);
    }

    /**
     * Stores the settings, opens the engine's file log, and reads the external command paths from
     * system properties; nothing is unpacked or run until runKE.
     */
    public KEWrapper(ProgressListener progresslistener, String reportNameBase,
		Vector zippedExplorers, String explorersUnpackDir,
		String[] unpackedExplorers,
		boolean brief, int minSeverity, String kaeLogPath, String genXslDir) throws WrapperException {
        logger.info("KEWrapper()  -- START --");
        this.minSeverity = minSeverity;
        this.brief = brief;
        this.genXslDir = genXslDir;

	// logger for KAE engine events
        kaelogger = com.sun.eras.common.logging4.Logger
		.getLogger(KEWrapper.class.getName());

	// default KAE log file
	if (kaeLogPath == null) {
	    kaeLogPath = "/var/cluster/logs/sccheck/ke-default.log";
	}

        // set up KAE file logging

        try {
            // Failure to open the log file is only noted, and construction continues; engine
            // events then go to a logger with no file handler added here.
            FileHandler fHandler = new FileHandler(kaeLogPath,false);
            kaelogger.addHandler(fHandler);
        } catch (IOException ioex) {
            logger.info("KEWrapper(): ioex: " + ioex.getMessage());
        }

	// These properties are read once and later spliced directly into shell command lines, so they
	// must name the commands in a form the shell can run.
	gunzipCmd = System.getProperty("sccheck.gunzip");
	tarCmd = System.getProperty("sccheck.tar");

        logger.info("KEWrapper() ke log: " + kaeLogPath);
        logger.info("KEWrapper() genXslDir: " + genXslDir);
        logger.info("KEWrapper() gunzipCmd: " + gunzipCmd);
        logger.info("KEWrapper() tarCmd: " + tarCmd);
	logger.info("KEWrapper() reportNameBase: " + reportNameBase);
	logger.info("KEWrapper() zippedExplorers: " + zippedExplorers);
	// A null unpack directory falls back to the sccheck.explorersUnpackDir property; either value
	// becomes the parent for temporary and final unpacked directories.
	if (explorersUnpackDir == null) {
            this.explorersUnpackDir = System.getProperty("sccheck.explorersUnpackDir");
	} else {
            this.explorersUnpackDir = explorersUnpackDir;
	}
	logger.info("KEWrapper() explorersUnpackDir: " + this.explorersUnpackDir);

        logger.info("KEWrapper() unpackedExplorers[]: "
		+ Utils.dumpStringArray(unpackedExplorers));
        logger.info("KEWrapper() minSeverity: " + minSeverity);
        logger.info("KEWrapper() brief: " + brief);

	this.reportNameBase = reportNameBase;
        this.progresslistener = progresslistener;
        this.zippedExplorers = zippedExplorers;
	this.unpackedExplorers = unpackedExplorers;
        this.minSeverity = minSeverity;
    }

    public int getMaxSeverity() {
        return maxSeverity;
    }

    public String getGenDate() {
        return genDate;
    }

    /**
     * Empties the unpack directory by deleting it recursively and recreating it empty, which also
     * removes results from earlier runs.
     */
    public void  removeUnpackedExplorers()  {
        Utils u = new Utils();
        u.rmrfDir(explorersUnpackDir);
        Utils.mkdir(explorersUnpackDir);
    }

    /**
     * Archives take precedence: when zippedExplorers is set, they are unpacked even if
     * unpackedExplorers was also given.
     */
    public void runKE(String xmlCheckListPath) throws WrapperException {
        logger.trace("KEWrapper.runKE() -- ENTER: " + xmlCheckListPath);

	String[] expdirs = null;
	if (zippedExplorers != null) {
	    expdirs = unpackExplorers(zippedExplorers);
	} else {
	    expdirs = unpackedExplorers;
	}

	logger.info("KEWrapper.runKE(): "
		+ Utils.dumpStringArray(expdirs));

        // Only reachable when neither source was supplied; an empty array passes here and is
        // rejected inside runEngine instead.
        if (expdirs == null) {
            logger.error("KEWrapper.runKE(): no unzipped explorers");
	    String msg = I18n.getLocalized("noUnzippedExplorerResults");
	    throw new WrapperException(msg);
        }

        runEngine(xmlCheckListPath, expdirs);

        logger.trace("KEWrapper.runKE() -- EXIT --");
    }

    /**
     * Returns one directory per input, in input order. The first empty, missing or unpackable
     * archive aborts the whole batch, and directories already unpacked are left in place.
     */
    private String[] unpackExplorers(Vector zipfilepaths) throws WrapperException {
        logger.trace("KEWrapper.unpackExplorers() --ENTER--");
	Utils u = new Utils();
	String[] expdirs = new String[zipfilepaths.size()];
        int i = 0;

        progresslistener.postProgress(2, I18n.getLocalized("unpackingChecks"));

        String zipfilepath = null;
        for (Enumeration e = zipfilepaths.elements(); e.hasMoreElements(); ) {
            zipfilepath = (String) e.nextElement();
	    if (u.isDir(zipfilepath)) {
		logger.info("KEWrapper.unpackExplorers() skip unpacking of " + zipfilepath);
		// copy the name to the results names list
		expdirs[i++] = zipfilepath;
		continue;
	    }
	    logger.info("KEWrapper.unpackExplorers() will unpack " + zipfilepath);
            File exfile = new File(zipfilepath);
            // File.length() is 0 both for an empty file and for a path that does not exist, so
            // this single test covers both cases before any shell command runs.
            if (exfile.length() == 0) {
                logger.error("KEWrapper.unpackExplorers() file empty or non-existent: " + zipfilepath);
		Object[] evec = {zipfilepath};
		String emsg = I18n.getLocalized("explorerResultsEmptyOrNonExistent", evec);

		throw new WrapperException(emsg);
            }
            try {
		String newdirname = unpackSingleExplorer(zipfilepath, explorersUnpackDir);
		expdirs[i++] = newdirname;
            } catch (WrapperException ex) {
                logger.error("KEWrapper.unpackExplorers() in wex: " + ex.getMessage());
		// Only the message is kept, so the caller sees the localized text built by
		// unpackSingleExplorer without the original stack.
		throw new WrapperException(ex.getMessage());
            }
        }

        logger.trace("KEWrapper.unpackExplorers() --EXIT--");
        return (expdirs);
    }


    /*
     * unpack a single  exlorer results file at <tarfilepath> to
     * a uniquely-named directory within <pardirpath>
     */
    private String unpackSingleExplorer(String tarfilepath, String pardirpath) throws WrapperException {
	// Works in three shell steps inside a fresh temporary directory: test the archive, extract it
	// there, then move the first extracted entry up into pardirpath. It returns
	// pardirpath/<entry>.
	logger.trace("KEWrapper.unpackSingleExplorer() -- ENTER -- "	+ tarfilepath);
	File tmpDir = null;
	String extractDirPath = null;
	String cmd = null;

	try {

	    //
	    // unpack file into unique temp dir
	    //
	    String uniqueName = Integer.toHexString(new Long(System.currentTimeMillis()).intValue());
	    String tmpDirPath = pardirpath + File.separator + "sccheck_" + uniqueName;
	    Utils.mkdir(tmpDirPath);
	    tmpDir = new File(tmpDirPath);

	    // gunzip -t only checks archive integrity; a WrapperException from runScript at this step
	    // skips extraction and goes to the handler below.
	    cmd = gunzipCmd + " -t " + shellQuote(tarfilepath);

	    logger.trace ("KEWrapper.unpackSingleExplorer(): testing zipfile");
	    Utils.runScript(cmd);

	    logger.trace ("KEWrapper.unpackSingleExplorer(): unpacking");
	    // The archive is decompressed to standard output and piped to tar reading from "-", so
	    // extraction lands in the temporary directory after the cd.
	    cmd = "cd " + shellQuote(tmpDirPath) + "; "
		+ gunzipCmd + " -dc " + shellQuote(tarfilepath) + " | " + tarCmd + " xif - ";

	    Utils.runScript(cmd);

	    //
	    // get name for new explorer results dir
	    //
	    logger.trace ("KEWrapper.unpackSingleExplorer(): getting result name");
	    // The first name not starting with "." is taken as the result directory. File.list gives
	    // no ordering, so an archive with several top-level entries may yield any one of them.
	    String[] dirListing = tmpDir.list();

	    String unpackedExplorersDirName = null;
	    for (int i=0; i<dirListing.length; i++) {
		if (!dirListing[i].startsWith(".")) {
		    unpackedExplorersDirName = dirListing[i];
		    break;
		}
	    }
	    if (unpackedExplorersDirName == null) {
		logger.info("KEWrapper.unpackSingleExplorer(): "
			+ "couldn't get resultDirName");
		String msg = I18n.getLocalized("unpackedExplorerResultsNotFound");
		throw new WrapperException(msg);

	    }

	    logger.info("KEWrapper.unpackSingleExplorer(): "
		+ "resultDirName: "	+ unpackedExplorersDirName);

	    //
	    // move the new explorer results dir up into <pardirpath>
	    //
	    extractDirPath = pardirpath + File.separator
		+ unpackedExplorersDirName;

	    logger.trace("KEWrapper.unpackSingleExplorer(): "
		+ "pushing tmpDir to unpackDir");

	    // Any existing directory with the same name in pardirpath is removed first, so the move
	    // replaces older results instead of nesting inside them.
	    String newPath = pardirpath + File.separator
		+ unpackedExplorersDirName;
	    Utils u = new Utils();
	    u.rmrfDir(newPath);

	    cmd  = "cd " + shellQuote(tmpDirPath) + "; "
		+ "/usr/bin/mv " + shellQuote("." + File.separator + unpackedExplorersDirName)
		+ " " + shellQuote(pardirpath);
	    Utils.runScript(cmd);

	    // Removing the temporary directory happens only after a successful move; on any exception
	    // the method leaves through the handler instead.
	    u.rmrfDir(tmpDirPath);

	} catch (WrapperException wex) {
	    logger.error("KEWrapper.unpackSingleExplorer() in wex: " + wex.getMessage());
	    Object [] evec = {tarfilepath};
	    String emsg = I18n.getLocalized("unableToUnpackEplorerResults", evec);
	    // The localized prefix naming the archive is joined directly to the underlying message
	    // with no separator.
	    throw new WrapperException(emsg + wex.getMessage());
	}

	logger.trace("KEWrapper.unpackSingleExplorer() -- EXIT -- " + extractDirPath);
	return(extractDirPath);
    }


    // quote a single argument for the shell
    private static String shellQuote(String s) {
	StringBuffer sb = new StringBuffer("'");
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    if (c == '\'') {
		sb.append("'\\''");
	    } else {
		sb.append(c);
	    }
	}
	sb.append("'");
	return sb.toString();
    }

    // get the generation date from the check list
    private String readGenDate(String xmlfilepath) {
	logger.trace("KEWrapper.readGenDate() -- ENTER -- " + xmlfilepath);
        RandomAccessFile raf = null;
	byte[] b = null;
	try {
	    raf = new RandomAccessFile(xmlfilepath, "r");
            // For a file shorter than 500 bytes the offset is negative, so seek throws an
            // IOException; b then stays null and the method returns null.
            raf.seek(raf.length() - 500);
            b = new byte[500];
            raf.readFully(b);
	} catch (FileNotFoundException fnfex) {
	    logger.info("genDate() fnfex: " + fnfex.getMessage());
	} catch (EOFException eofex) {
	    logger.info("genDate() eofex: " + eofex.getMessage());
	} catch (IOException ioex) {
	    logger.info("genDate() ioex: " + ioex.getMessage());
	} finally {
	    try {
		if (raf != null) raf.close();
	    } catch (IOException ioex) {
		// only read
	    }
	}

	// nothing read: no generation date
	String endstring = (b == null) ? "" : new String(b);
        String stag = "<generation_date GMT='";
	String etag = "'>";

	String outstring = null;
	try {
	    // For example, a tail containing <generation_date GMT='X'> gives ssi just past the opening
	    // quote and esi at the closing quote-bracket, so "X" is returned.
	    int ssi = endstring.indexOf(stag);
	    if (ssi > -1) {
		ssi = ssi + stag.length();
		int esi = endstring.indexOf(etag, ssi);
		if (esi > -1 && ssi > -1 && esi > ssi) {
		    outstring = endstring.substring(ssi, esi);
		}
	    }
	} catch (Exception e) {
		// The message is appended with no separator, and this string is returned as the date
		// itself.
		outstring = "Unable to read generation date"
		    + e.getMessage();
	}

	logger.trace("KEWrapper.readGenDate() -- EXIT: " + outstring);
	return(outstring);
    }

    /**
     * Requires at least one results directory. It blocks until the engine thread ends, then writes
     * the reports, and any failure while building or running the engine is rethrown as a
     * WrapperException.
     */
    private void runEngine(String xmlCheckListPath, String[] resultsDirs) throws WrapperException {
        logger.trace("KEWrapper.runEngine():-- ENTER --");

        progresslistener.postProgress(2, I18n.getLocalized("loadingChecks"));

	if (resultsDirs == null || resultsDirs.length == 0) {
            logger.error("KEWrapper.runEngine() null or 0 explorers -- EXIT--");
	    String msg = I18n.getLocalized("noExplorerResultsToRead");
	    throw new WrapperException(msg);

        } else {
	    // The date is read before the engine starts and is only stored for getGenDate; it does not
	    // affect the run.
	    genDate = readGenDate(xmlCheckListPath);
    	    SCSeverityCheckFilter severityCheckFilter = new SCSeverityCheckFilter(minSeverity);

    	    logger.info("KEWrapper.runEngine() expdirs[0]: " + resultsDirs[0]);

            EngineControllerAPI engine = null;
	    try {
    		// get the engine ready to run, based on
    		// the current explorers working directory and
    		// the check list file
    		engine = getEngine(xmlCheckListPath, resultsDirs);
    		logger.info("KEWrapper.runEngine() made engine");

    		// inject a SC severity only filter
    		engine.setCheckFilter(severityCheckFilter);

    	        // Add a listener so we know when the engine finishes it's run for the returned handler
    	        engine.addListener(this);

        	progresslistener.postProgress(2, I18n.getLocalized("runningChecks"));

    		Thread t = engine.executeAsynchronously("ekeThread");

		// The loop polls every 5 seconds and reports progress only while the thread is still
		// alive. For example, 3 of 12 checks complete gives 3*100/12 = 25 percent through integer
		// division.
		while (t.isAlive()) {
		    t.join(5000);
		    int percent = checksComplete * 100 / totalChecks;
		    if (t.isAlive()) {
			Object[] evec = {"" + currcheck, "" + percent};
			String infoMsg = I18n.getLocalized("checkRunning", evec);

			progresslistener.postProgress(2, infoMsg);
		    }
		}
	    } catch (RemoteException ex) {
	        logger.error("KEWrapper.runEngine(): RemoteException in runEngine(): " + ex.getMessage());
		throw new WrapperException(ex.getMessage());
	    } catch (Exception ex) {
	       logger.error("KEWrapper.runEngine(): Exception in runEngine(): " + ex.getMessage());
		throw new WrapperException(ex.getMessage());
	    }

    	    // The filter's count is final only after the engine thread has ended, which is why it
    	    // is read after the polling loop.
    	    numFilteredChecks = severityCheckFilter.getNumFilteredChecks();
    	    logger.info("KEWrapper.runEngine(): numFilteredChecks: "
    		+ numFilteredChecks);

    	    logger.trace("KEWrapper.runEngine(): engine.executeAsynchronously() finished ***");

	    if (engine != null) {
                writeReports(engine);
    	    }
        }
    	logger.trace("KEWrapper.runEngine() -- EXIT -- ");
    }

    /**
     * Produces reportNameBase.xml and then reportNameBase.txt from one XML string. Every listed
     * exception is logged with its stack frames and rethrown as a WrapperException carrying only
     * its message; if the XML step fails, the text file is not attempted.
     */
    private void writeReports(EngineControllerAPI engine)  throws WrapperException {
        logger.trace("KEWrapper.writeReports() -- ENTER -- ");

	String xmlResults = null;

	String exMsg = "";
	StackTraceElement[] tr = null;
        try {
            xmlResults = getXmlResults(engine);
	    writeXmlFile(xmlResults, reportNameBase + ".xml");
            writeTextFile(xmlResults, reportNameBase + ".txt");

        } catch (EngineException ex) {
            logger.info("KEWrapper.writeReports() EngineException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
        } catch (UnsupportedEncodingException ex) {
            logger.info("KEWrapper.writeReports() UnsupportedEncodingException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
        } catch (FileNotFoundException ex) {
            logger.info("KEWrapper.writeReports() FileNotFoundException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
        } catch (IOException ex) {
            logger.info("KEWrapper.writeReports() IOException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
	} catch (ResultTranslationException ex) {
            logger.info("KEWrapper.writeReports() ResultTranslationException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
	} catch (TranslationException ex) {
            logger.info("KEWrapper.writeReports() TranslationException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
	} catch (KAEResultConversionException ex) {
            logger.info("KEWrapper.writeReports() KAEResultConversionException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
	} catch (SCException ex) {
            logger.info("KEWrapper.writeReports() SCException: " + ex.getMessage());
            tr = ex.getStackTrace();
            exMsg = ex.getMessage();
	}

	// A non-null trace means one of the handlers ran; exMsg alone cannot signal that, because it
	// starts as an empty string.
	if (tr != null) {
	    for (int i=0; i< tr.length; i++) {
		logger.info(tr[i].toString());
	    }
	    throw new WrapperException(exMsg);
	}

        logger.trace("KEWrapper.writeReports() -- EXIT -- ");
    }

    /**
     * Wraps the engine's run information in a run result, wraps that in a top-level result, and
     * serializes the top-level result to XML. The controller must also implement EngineViewAPI,
     * because the cast is unchecked.
     */
    private String getXmlResults(EngineControllerAPI controller)
	throws EngineException, KAEResultConversionException   {
        logger.trace("KEWrapper.getXmlResults() -- ENTER -- ");
	EngineViewAPI engineView = (EngineViewAPI) controller;
	RunInfoBean runInfoBean = engineView.getRunInfo();
	RunResultBean runResultBean= engineView.newInstanceOfRunResult();
	runResultBean.addRunInfo(runInfoBean);
	KAEResultBean resultBean = engineView.newInstanceOfKAEResult();
	resultBean.addRunResult(runResultBean);

	String xmlResults =  resultBean.toXML();
        logger.trace("KEWrapper.getXmlResults() -- EXIT -- ");
	return(xmlResults);
    }

    /**
     * Writes the XML as UTF-8. PrintWriter does not throw on write errors, so a failed write after
     * the file opens is not reported.
     */
    private void writeXmlFile(String xmlResults, String xmlFilepath)
	throws UnsupportedEncodingException,
		FileNotFoundException  {

	logger.info("KEWrapper.writeXmlFile() -- ENTER: " + xmlFilepath);
        PrintWriter xmlWriter = new PrintWriter(
	    new OutputStreamWriter(new FileOutputStream(xmlFilepath), "UTF-8"));
        xmlWriter.print(xmlResults);
        xmlWriter.close();
        logger.info("KEWrapper.writeXmlFile() -- EXIT-- ");
    }

    private void writeTextFile(String xmlResults, String textFilepath)
	throws IOException,
		FileNotFoundException,
		TranslationException,
		ResultTranslationException,
		SCException {
	logger.info("KEWrapper.writeTextFile() -- ENTER: " + textFilepath);

	(new SCXmlToText(genXslDir, numFilteredChecks, minSeverity, brief)).generateXSLFile();
	XmlToTextTranslator translator
	    = new XmlToTextTranslator("/SCXmlToText.xsl");

	// The XML is re-encoded as UTF-8 bytes, matching the encoding used for the .xml file.
	ByteArrayInputStream source = new ByteArrayInputStream(xmlResults.getBytes("UTF-8"));
	BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(textFilepath));
        // The finally block closes the output file even when translation fails, before the
        // exception reaches writeReports.
        try {
            translator.translate(source, bos);
        } finally {
            bos.close();
        }

        logger.trace("KEWrapper.writeTextFile() -- EXIT-- ");
    }

    /**
     * Builds the engine from three parts: the check list file, a fixed fact store archive, and a
     * data collector holding every explorer directory. Calling getCheckList here also sets the
     * shared totalChecks before anything runs.
     */
    private EngineControllerAPI getEngine(String xmlCheckListPath, String[] epath)
		throws CheckStorageException, EngineException, RemoteException {

	XmlFilenameCheckListDesignator checkListDesignator
		= new XmlFilenameCheckListDesignator( xmlCheckListPath);

	// Schema validation of the check list is switched off before the list is loaded.
	checkListDesignator.setValidating(false);
	totalChecks = checkListDesignator.getCheckList().size();
	logger.info("KEWrapper.getEngine(): totalChecks: " + totalChecks);

	String factsZip = "/usr/cluster/lib/sccheck/kae/storage/facts.zip";
	logger.trace("KEWrapper.getEngine(): path to facts.zip: " + factsZip);
	FilenameFactStoreDesignator factStoreDesignator
		= new FilenameFactStoreDesignator(factsZip, null);

	ExplorerDataCollectorDesignator dataCollectorDesignator
		= new ExplorerDataCollectorDesignator();

        // add the explorer results directory to the dataCollectorDesignator
        for (int i=0; i<epath.length; i++) {
	    logger.trace("KEWrapper.getEngine(): adding to dataCollector: " + epath[i]);
	    dataCollectorDesignator.addToExplorerDirs(epath[i]);
	}

	// Get an engine reference based on the passed in XML and the explorer
        // data collector
        EngineControllerAPI engine =
	    EngineFactory.getInstance().getEngine(
		checkListDesignator, factStoreDesignator,
		    dataCollectorDesignator, false);
    		// The cast is used only to log the engine's version; it assumes the returned
    		// controller also implements the view interface.
    		EngineViewAPI ev = (EngineViewAPI) engine;
    		String keVersion = ev.getKAEVersion();
    		logger.info ("KEWrapper.getEngine() KE version: " + keVersion);
	return(engine);
    }

    /**
     * Log-only callback; it changes no state used by the polling loop.
     */
    public void checkListStarted(CheckListStartedEvent event) {
        kaelogger.log(Level.INFO, "Got CheckListStartedEvent");
	logger.info ("KEWrapper.checkListStarted()");
    }

    public void checkListFinished(CheckListFinishedEvent event) {
        kaelogger.log(Level.INFO, "Got CheckListFinishedEvent");
	logger.info("KEWrapper.checkListFinished()");
    }

    /**
     * Runs on the engine thread. A numeric id becomes the check number shown in progress messages;
     * a non-numeric id is logged and leaves the previous value in place.
     */
    public void checkStarted(CheckStartedEvent event) {
	String checkid = event.getCheckId();
	logger.info ("KEWrapper.checkStarted(): " + checkid);
	try {
	    currcheck = Integer.parseInt(checkid);
	} catch (Exception e) {
	    kaelogger.log(Level.WARNING, "Error parsing check id in CheckStarted()", e);
	}
        kaelogger.log(Level.INFO, "Got CheckStartedEvent for check: " + checkid);
    }

    /**
     * Runs on the engine thread. The counter is incremented before anything else, so progress
     * still advances when reading the results throws. Outcomes are tested in a fixed order:
     * errored, then not applicable, then passed, and otherwise failed.
     */
    public void checkFinished(CheckFinishedEvent event) {
	String checkid = "xx";
	try {
	    checksComplete++;
    	    checkid = event.getCheckId();
    	    CheckResults chkerr = event.getSourceEngine().getCheckResults(checkid);
    	    StringBuffer sb  = new StringBuffer();

	    NestedException ex = null;

    	    // interpret results
    	    if (chkerr.isErrored()) {
		sb.append("E");
		logger.info  ("KEWrapper.checkFinished(): " + checkid + " Errored");
		// The errored path assumes the stored exception is a NestedException; any other type
		// throws here and is caught by the handler below.
		ex = (NestedException) chkerr.getException();
		logger.info("KEWrapper.checkFinished() error: " + ex);
		logger.info("KEWrapper.checkFinished() nestedException: " + ex.getAbbreviatedTrace());

    	    } else if (!chkerr.isApplicable()) {
    		sb.append("NA");
		logger.info  ("KEWrapper.checkFinished(): " + checkid + " N/A");

    	    } else if (chkerr.isConditionPasses()) {
    		sb.append("P");
		logger.info  ("KEWrapper.checkFinished(): " + checkid + " Passed");

    	    } else {
    		sb.append("F ");

    		// Only failed checks can raise maxSeverity; for example, failures with severities 2
    		// and then 4 leave it at 4.
    		int checkSeverity = chkerr.getSeverity().intValue();
		sb.append(checkSeverity);
		if (checkSeverity > maxSeverity) {
		    maxSeverity = checkSeverity;
		}

		sb.append("\nAnalysis: " + chkerr.getAnalysisCml().getAsString() + "\n");
		sb.append("\nReccommend: " + chkerr.getRecommendationsCml().getAsString() + "\n");
		logger.info  ("KEWrapper.checkFinished(): " + checkid + " Failed");
    	    }

	    kaelogger.log(Level.INFO, "Finished Check: " + event.getCheckId() + " " + sb);

	    // The same NestedException captured above is logged again to the engine log, so this block
	    // depends on the errored branch having set ex.
	    if (chkerr.isErrored()) {
		kaelogger.log(Level.INFO, "     Check Error: " + ex);
		kaelogger.log(Level.INFO, "     Exception: " + ex.getAbbreviatedTrace());
	    }

	} catch (Exception ex) {
	    kaelogger.log(Level.INFO, "Error in checkFinished(): ", ex);
	    logger.info("KEWrapper.checkFinished() exception on check: " + checkid);
	    logger.info(ex.getMessage());
	}
    }

    /**
     * Only logs the event. The polling loop in runEngine keeps waiting until the engine thread
     * ends on its own.
     */
    public void engineError(EngineErrorEvent event) {
        kaelogger.log(Level.SEVERE, "Got fatal engineError: " + event);

	logger.info  ("KEWrapper.engineError(): " + event.getException().getMessage());
    }
}
