package com.sun.cluster.sccheck;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * The sccheck log: one file per process, written only when enabled.
 * The last Logger made is the one getLogger() returns.
 */
public class Logger implements Globals {

    private static Logger theLogger = null;

    private PrintWriter out = null;

    public Logger(String path, boolean enabled) {
	if (enabled && path != null) {
	    try {
		// Append mode keeps earlier runs in the file. Autoflush writes each line out at once, so
		// nothing is lost if the process exits without close().
		out = new PrintWriter(new FileWriter(path, true), true);
	    } catch (IOException ioex) {
		// If the file can't be opened, this logger stays disabled and no error reaches the caller.
		out = null;
	    }
	}
	// Every new Logger replaces the process logger, so getLogger() returns the one made last.
	theLogger = this;
    }

    /**
     * @return the process logger; a disabled one if none was made
     */
    public static synchronized Logger getLogger() {
	if (theLogger == null) {
	    // The constructor stores itself in theLogger.
	    new Logger(null, false);
	}
	return theLogger;
    }

    public synchronized void close() {
	if (out != null) {
	    out.close();
	    out = null;
	}
    }

    public void error(String msg) {
	write("ERROR", msg);
    }

    public void info(String msg) {
	write("INFO ", msg);
    }

    public void trace(String msg) {
	write("TRACE", msg);
    }

    /**
     * Send msg to the system log through the logger command.
     *
     * @param facility facility.level, such as daemon.error
     * @param tag tag of the syslog line
     */
    public void toSyslog(String facility, String tag, String msg) {
	// The message also goes to the log file, which keeps a copy if the logger command fails.
	error(tag + ": " + msg);
	try {
	    Runtime.getRuntime().exec(new String[] {
		"logger", "-p", facility, "-t", tag, msg }).waitFor();
	} catch (Exception ex) {
	    error("Logger.toSyslog(): " + ex.getMessage());
	}
    }

    private synchronized void write(String level, String msg) {
	if (out != null) {
	    out.println(new Date() + " " + level + " " + msg);
	}
    }

} // Logger
