package com.sun.cluster.sccheck;

import com.sun.erase.checks.autochecks.erasCheckResults;
import com.sun.erase.checks.rengine.Notify;
import com.sun.erase.checks.rengine.ResultsWriters.IResultsWriter;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Convert CheckResults to a text-style report 
 */
public final class SeverityFilterTextResultsWriter 
	 implements IResultsWriter {

	/* 
	 * Store the stream for the ouput to go to 
	 */
	private PrintWriter out;
	/**
	 * Filled only by startResult(); analysisInformation() walks it and is only called after the
	 * copy there.
	 */
	private String[] explorers;
	private String resultfiles, checksfile, resulttime;
	private Logger logger = Logger.getLogger();

	// count up how many checks of each severity
	private int Critical, High, Medium, Low, Passed, NotApplic,
	    Total, Error, Filtered;
	// store the failures so that we can print in order of most-severe to 
	// least-severe; keeping a vector per-severity may be overkill, but in 
	// case we someday wanted different outputs for different severity levels
	private Vector critical = new Vector(); 
	private Vector high = new Vector();
	private Vector medium = new Vector();
	private Vector low = new Vector();

	/**
	 * 0 means no filtering. A result counts as filtered only when it failed and its severity is
	 * below this.
	 */
	private int minSeverity = 0;
	/**
	 * Starts at 0, so getMaxSeverity() returns 0 when no unfiltered result went above 0.
	 */
	private int maxSeverity = 0;
	private boolean brief = false;


	public SeverityFilterTextResultsWriter(OutputStream out){
		this(out, 0);
	}

	public SeverityFilterTextResultsWriter(OutputStream out, int minSeverity){
		this(out, minSeverity, false);
	}

	/**
	 * Prints the report onto <CODE>out</CODE>
	 *
	 * @param out stream that report should be printed on
	 * @param minSeverity failures below this severity are not shown
	 * @param brief whether to print the brief form of each failure
	 */
	public SeverityFilterTextResultsWriter(OutputStream out, int minSeverity, 
	    boolean brief){
		logger.info("SevTextRW() minSeverity: "+minSeverity);
		logger.info("SevTextRW() brief: "+brief);
		this.minSeverity = minSeverity;
		this.brief = brief;
		// Autoflush is on, so each println() is flushed at once.
		this.out = new PrintWriter(out, true);
	}

	public SeverityFilterTextResultsWriter(OutputStream out, boolean brief){
		this(out, 0, brief);
	}

	/**
	 * Counts every result in Total and in at most one other counter. Only failures that pass the
	 * filter are kept as text, to be printed later by finishResult().
	 */
	public void addResult(Notify r){ 
		Hashtable check = r.getCheck();
		StringBuffer outStr = null;
		erasCheckResults result = r.getResult();
		Total++;
		int severity = result.getExitCode();
		String severity_string = "";
		if (result.getError()==false){
			// If no errors, summarize result
			if(result.getApplicable()==false){
				// n/a
				NotApplic++;
			} else { 
				// applicable; result was run
				if (severity == 99){
					// need to determine severity level from check itself
					try {
						// A missing or non-numeric "severity" entry throws here, and severity
						// stays 99.
						severity = Integer.parseInt((String)check.get("severity"));
					} catch (Exception e) {
						// can't determine the severity; 
						// won't know if was filtered, or where to put it
						// severity = whatever was set above
					}
				}
				// Taken before filtering can set severity to -1, so a printed failure shows its
				// real severity name.
				severity_string = erasCheckResults.exitCodeToSeverity(severity);
				// Passed results are never filtered, whatever their severity.
				if (severity < minSeverity && result.getPassed() == false){
					severity = -1; // filtered out
				}
				// Filtered results are -1 by now, so they never raise maxSeverity. A 99 left over
				// from a failed parse does raise it.
				if (severity > maxSeverity){
					maxSeverity = severity;
				}
				switch(severity){
					case 0:
						Passed++;
						break;
					case 1:
						Low++;
						break;
					case 2:
						Medium++;
						break;
					case 3:
						High++;
						break;
					case 4:
						Critical++;
						break;
					case -1:
						Filtered++;
						logger.info("SevTextRW.addResult() "
						    +"filtered: "+check.get("id"));
						break;
					// Values outside 0-4 and -1 (such as a leftover 99) still count in Total but
					// in no other counter.
					default:
						// don't expect values other than 0-4 (or 99)
						// discard result; not sure how to print it
						break;
				}
				// With minSeverity 0 or more, a filtered result (-1) never gets past this test, so
				// it produces no text.
				if (result.getPassed() == false){
					/* check failed */
					if(severity >= minSeverity){
						// only print if meets minimum severity
						if (brief == true){
							outStr = generateContentBrief(check, severity_string); 
						} else { 
							// full/non-brief is the default
							outStr = generateContentFull(check, severity_string); 
						}
					}
				}
			}
		} else {
			// Errors count in Total but never produce report text.
			Error++;
			// keep track that there was an ERROR... will show up in
			// the anyalsis summary
			logger.error("SevTextRW.addResult() error: "+check.get("id"));
		}
		// Text made for a severity outside 1-4 is stored in no list, so it is never printed.
		if(outStr != null){
			// store any failure outputs, so that can be printed in
			// order (high to low severity) in finishResult()
			switch(severity){
				case 4: critical.addElement(outStr);
					break;
				case 3: high.addElement(outStr);
					break;
				case 2: medium.addElement(outStr);
					break;
				case 1: low.addElement(outStr);
					break;
				default:
					// should never be 0 on outStr!=null
					// should not ever want to log
					// as "filtered"/"-1"
					break;
			}
		}
	}

	/**
	 * explorers must already be set; startResult() does that before calling this.
	 */
	private void analysisInformation()
	{
		out.println("========================");
		out.println("= ANALYSIS INFORMATION =");
		out.println("========================");
		out.println("");
		out.println(" DATE:");
		out.println("\t" + (new Date()));
		out.println("");
		out.println("EXPLORERS USED: ");
		for (int i=0; i<explorers.length; i++) {
	 	    out.println("\t" + explorers[i]);
		}
		out.println("");
		// The FILTERING section appears only when filtering is on, e.g. minSeverity 2 prints its
		// severity name and "(2)".
		if (minSeverity > 0){
			out.println(" FILTERING:");
			out.println("\tNot showing failures below " 
			    +"severity "+erasCheckResults.exitCodeToSeverity(minSeverity)
				+" ("+minSeverity+")");
		}
		out.println("");
	}
	/*
	 * print out a summary of all the results seen
	 */
	private void analysisSummary() 
	{
		out.println("====================");
		out.println("= ANALYSIS SUMMARY =");
		out.println("====================");
		out.println("\n");
		out.println("FAILURES");
		out.println("========");
		out.println("Critical : " + String.valueOf(Critical));
		out.println("High     : " + String.valueOf(High));
		out.println("Moderate : " + String.valueOf(Medium));
		out.println("Low      : " + String.valueOf(Low));
		// The Filtered line is printed only when filtering is on.
		if(minSeverity > 0){
			out.println("Filtered : " + String.valueOf(Filtered));
		}
		// The error count is only logged, not printed.
		logger.info("SevTextRW.analysisSummary() Number of checks "
		    +"with ERRORs: " + String.valueOf(Error));
		out.println("");
		out.println("NON-FAILURES");
		out.println("============");
		out.println("Passed   : " + String.valueOf(Passed));
		out.println("N/A      : " + String.valueOf(NotApplic));
		out.println("---------");
		// Total also includes errors and out-of-range severities, so the printed lines can add up
		// to less than it.
		out.println("Total    : " + String.valueOf(Total));
		out.println("\n\n");
	}

	/**
	 * Prints the stored failures, most severe first, followed by the summary
	 */
	public void finishResult (){
		// Failures come out critical first, then high, moderate and low, each in the order they
		// were added. Results added after this call are not printed.
		Enumeration checks;

		checks = critical.elements();
		while(checks.hasMoreElements()){
			out.print((StringBuffer) checks.nextElement());
		}
		checks = high.elements();
		while(checks.hasMoreElements()){
			out.print((StringBuffer) checks.nextElement());
		}
		checks = medium.elements();
		while(checks.hasMoreElements()){
			out.print((StringBuffer) checks.nextElement());
		}
		checks = low.elements();
		while(checks.hasMoreElements()){
			out.print((StringBuffer) checks.nextElement());
		}

		// The summary follows the details, so the counts reflect every addResult() made before
		// this call.
		out.println("= END OF ANALYSIS DETAILS =");
		out.println("\n");
		analysisSummary();
		out.flush();
	}

	/**
	 * Missing entries in check print as "null", because string concatenation renders a null that
	 * way.
	 */
	private StringBuffer generateContentBrief(Hashtable check, 
	    String severityStr){
/*
** Example report
CHECK ID : 261                                                                           
SEVERITY : High                                                                          
FAILURE  : Apache cache directives in both VCS and /etc/apache2/2.2/httpd.conf.xml
*/
		StringBuffer out = new StringBuffer(); 
		String failure = (String)check.get("problem");
		out.append("CHECK ID : "+(check.get("id")));
		out.append("\n");
		out.append("SEVERITY : "+severityStr);
		out.append("\n");
		out.append("FAILURE  : "+failure);
		out.append("\n\n"); // NOTE there are 2 \n after failures in brief
		return out;
	}

	private StringBuffer generateContentFull(Hashtable check, String severityStr){
		/*
		Example report
		------------------------------------
		CHECK ID : 404
		SEVERITY : High
		FAILURE  : Could not find driver(s) for SUNW.HAStoragePlus listed in /vpool.cf
		ANALYSIS : Ensure that the appropriate driver packages associated with SUNW.HAStoragePlus are installed, and that /vpool.cf refers to a validated version of the driver. Refer to chapter 6 of Solaris Cluster 3.1 Data Services Installation and Configuration Guide.
		RECOMMEND: 
		*/
		StringBuffer out = new StringBuffer(); 
		String failure = (String)check.get("problem");
		String analysis = (String)check.get("analysis");
		String recommend = (String)check.get("recommendations");

		out.append("------------------------------------");
		out.append("\n");
		out.append("CHECK ID : "+(check.get("id")));
		out.append("\n");
		out.append("SEVERITY : "+severityStr);
		out.append("\n");
		out.append("FAILURE  : "+failure);
		out.append("\n");
		out.append("ANALYSIS : "+analysis);
		out.append("\n");
		out.append("RECOMMEND: "+recommend);
		out.append("\n");
		out.append("\n");
		return out;
	}
	/**
	 * If a nonzero severity_filter was specified, then some results 
	 * were filtered. This allows caller to determine how high the greatest
	 * non-filtered severity level was that was actually seen.
	 * 
	 * @return return value as an Severity Integer (as used by erasCheckResults).
	 */
	public int getMaxSeverity(){
		// Only complete once every result has been passed to addResult().
		logger.info("SevTextRW() getMaxSeverity: "+maxSeverity);
		return maxSeverity;
	}

	/**
	 * Sets the name of the checks file being used in this analysis
	 *
	 * @param checksfileName checks file name
	 */
	public void setChecksfileName(String checksfileName){
		this.checksfile = checksfileName;
	}

	/**
	 * Sets the elapsed time of all the checks in this run
	 *
	 * @param elapsedTime elapsed time
	 */
	public void setResultTime(String elapsedTime){
		this.resulttime = elapsedTime;
	}

	/**
	 * Sets the name of the file in which the analysis results are to be
	 * stored
	 *
	 * @param filename output filename
	 */
	public void setResultsName(String filename){
		this.resultfiles = filename;
	}

	/**
	 * Prints the report header and the analysis information
	 */
	public void startResult(String[] explorers){
		// With null, nothing is stored and no header or information section is printed.
		if (explorers == null) return;

		// Copied so that later changes to the caller's array do not alter the report.
		this.explorers = new String[explorers.length];
		for (int i=0; i<explorers.length; i++) {
			this.explorers[i] = explorers[i];
		}

		out.println("***************************************************");
		out.println("* Analysis Results *");
		out.println("***************************************************");
		out.println("\n");
		analysisInformation();
		out.println("===================================================");
		out.println("= ANALYSIS DETAILS =");
		out.println("===================================================");
		out.println("\n");
	}
}
