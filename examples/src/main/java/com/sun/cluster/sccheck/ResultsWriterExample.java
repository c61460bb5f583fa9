package com.sun.cluster.sccheck;

import com.sun.erase.checks.autochecks.erasCheckResults;
import com.sun.erase.checks.rengine.Notify;
import com.sun.erase.checks.rengine.ResultsWriters.IResultsWriter;

import java.util.Hashtable;

// Example: does the older ERAS engine's part for SeverityFilterTextResultsWriter:
// feeds it the results of eight checks and prints its report on standard output.
// Usage: ResultsWriterExample [minSeverity [brief]]
public class ResultsWriterExample {

    public static void main(String[] args) {
	int minSeverity = args.length > 0 ? Integer.parseInt(args[0]) : 0;
	boolean brief = args.length > 1 && Boolean.valueOf(args[1]).booleanValue();
	IResultsWriter writer = new SeverityFilterTextResultsWriter(System.out, minSeverity, brief);

	writer.startResult(new String[] { "explorer.12345678.node1-2004.06.01.10.00" });
	// exit code, error, applicable
	writer.addResult(result("1001", "1", 0, false, true));  // passed
	writer.addResult(result("1002", "2", 2, false, false)); // not applicable
	writer.addResult(result("1003", "3", 3, true, true));   // errored
	writer.addResult(result("1004", "1", 1, false, true));  // failed, Low
	writer.addResult(result("1005", "2", 2, false, true));  // failed, Moderate
	writer.addResult(result("1006", "3", 3, false, true));  // failed, High
	writer.addResult(result("1007", "4", 4, false, true));  // failed, Critical
	writer.addResult(result("1008", "3", 99, false, true)); // failed, severity from the check
	writer.finishResult();
	System.out.println("Highest severity: " + writer.getMaxSeverity());
    }

    private static Notify result(String id, String severity, int exitCode,
	boolean error, boolean applicable) {
	Hashtable check = new Hashtable();
	check.put("id", id);
	check.put("severity", severity);
	check.put("problem", "Problem found by check " + id + ".");
	check.put("analysis", "Analysis of check " + id + ".");
	check.put("recommendations", "Recommendation of check " + id + ".");
	return new Notify(check, new erasCheckResults(exitCode, error, applicable));
    }
}
