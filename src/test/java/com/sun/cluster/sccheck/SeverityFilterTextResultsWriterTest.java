/*
 * Feeds SeverityFilterTextResultsWriter a fixed set of check results in memory and checks the text
 * report. The tests cover the order by severity, brief entries, filtering by a minimum severity,
 * the counts, and getMaxSeverity. report calls startResult, then addResult for each check, then
 * finishResult. It keeps the writer in a field so that a test can query getMaxSeverity afterwards.
 */
package com.sun.cluster.sccheck;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.erase.checks.autochecks.erasCheckResults;
import com.sun.erase.checks.rengine.Notify;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;

class SeverityFilterTextResultsWriterTest {

    private SeverityFilterTextResultsWriter writer;

    // the older engine's part: eight checks, one of each kind of result
    private String report(int minSeverity, boolean brief) {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	writer = new SeverityFilterTextResultsWriter(out, minSeverity, brief);
	writer.startResult(new String[] { "explorer.1.node1" });
	// Read from the expected counts: 11 (exit 0) is Passed, 12 (not applicable) is N/A, and 13
	// (error) adds only to Total. Check 18 is listed as High from its severity field despite exit
	// 99.
	writer.addResult(result("11", "1", 0, false, true));
	writer.addResult(result("12", "2", 2, false, false));
	writer.addResult(result("13", "3", 3, true, true));
	writer.addResult(result("14", "1", 1, false, true));
	writer.addResult(result("15", "2", 2, false, true));
	writer.addResult(result("16", "3", 3, false, true));
	writer.addResult(result("17", "4", 4, false, true));
	writer.addResult(result("18", "3", 99, false, true));
	writer.finishResult();
	return out.toString();
    }

    private static Notify result(String id, String severity, int exitCode,
	boolean error, boolean applicable) {
	Hashtable check = new Hashtable();
	check.put("id", id);
	check.put("severity", severity);
	check.put("problem", "problem " + id);
	check.put("analysis", "analysis " + id);
	check.put("recommendations", "recommend " + id);
	return new Notify(check, new erasCheckResults(exitCode, error, applicable));
    }

    private static void assertInOrder(String text, String... parts) {
	// Each part is searched from the end of the previous match, so the parts must occur in the
	// given order without overlapping.
	int at = 0;
	for (String part : parts) {
	    int next = text.indexOf(part, at);
	    assertTrue(next >= 0, part + " missing or out of order in\n" + text);
	    at = next + part.length();
	}
    }

    @Test
    void fullReportListsFailuresMostSevereFirstWithCounts() {
	String text = report(0, false);
	// 16 comes before 18, both High, so within a severity the checks keep the order they were
	// added in.
	assertInOrder(text, "EXPLORERS USED", "explorer.1.node1",
	    "CHECK ID : 17\nSEVERITY : Critical\nFAILURE  : problem 17\n"
		+ "ANALYSIS : analysis 17\nRECOMMEND: recommend 17\n",
	    "CHECK ID : 16\nSEVERITY : High", "CHECK ID : 18\nSEVERITY : High",
	    "CHECK ID : 15\nSEVERITY : Moderate", "CHECK ID : 14\nSEVERITY : Low",
	    "Critical : 1\nHigh     : 2\nModerate : 1\nLow      : 1\n",
	    "Passed   : 1\nN/A      : 1\n---------\nTotal    : 8\n");
	assertFalse(text.contains("Filtered"));
	assertFalse(text.contains("CHECK ID : 11") || text.contains("CHECK ID : 13"));
	assertEquals(4, writer.getMaxSeverity());
    }

    @Test
    void briefGivesShortEntries() {
	String text = report(0, true);
	assertInOrder(text, "CHECK ID : 17\nSEVERITY : Critical\nFAILURE  : problem 17\n\n"
	    + "CHECK ID : 16\n");
	assertFalse(text.contains("ANALYSIS :") || text.contains("RECOMMEND:"));
    }

    @Test
    void minSeverityHidesLowerFailuresButNotPassedChecks() {
	String text = report(3, false);
	// Failures below High are dropped and counted as Filtered: 2, for checks 15 and 14. Passed and
	// N/A are still reported.
	assertInOrder(text, "Not showing failures below severity High (3)",
	    "CHECK ID : 17", "CHECK ID : 16", "CHECK ID : 18",
	    "Critical : 1\nHigh     : 2\nModerate : 0\nLow      : 0\nFiltered : 2\n",
	    "Passed   : 1\nN/A      : 1\n");
	assertFalse(text.contains("CHECK ID : 15") || text.contains("CHECK ID : 14"));
	assertEquals(4, writer.getMaxSeverity());
    }

    @Test
    void maxSeverityLeavesOutFilteredFailures() {
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	// The constructor without the brief argument is used here. Minimum 2 filters out check 14, and
	// check 13 counts as an error rather than a failure, so the maximum stays 0.
	writer = new SeverityFilterTextResultsWriter(out, 2);
	writer.startResult(new String[] { "explorer.1.node1" });
	writer.addResult(result("14", "1", 1, false, true));
	writer.addResult(result("13", "4", 4, true, true));
	writer.finishResult();
	assertEquals(0, writer.getMaxSeverity());
    }
}
