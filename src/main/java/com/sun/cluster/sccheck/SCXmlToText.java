/*
 * Writes an XSLT 1.0 stylesheet that turns the KE engine's XML results into the plain-text report,
 * with the run's settings baked in. The constructor fixes the output directory, the filtered-check
 * count, the minimum severity and the brief flag. generateXSLFile then prints the stylesheet line
 * by line, using printCount for each summary line and severityName for the names written into the
 * filter note and the severity template. Because brief and minSeverity decide which text is
 * emitted, each stylesheet matches only the run it was made for.
 */
package com.sun.cluster.sccheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Generates the XSL stylesheet SCXmlToText.xsl that turns the
 * KE engine's XML results into the text report: the failures
 * most severe first, in brief or full form, and the summary.
 * The layout is that of SeverityFilterTextResultsWriter.
 */
public class SCXmlToText implements Globals {
    private Logger logger = Logger.getLogger();

    private String genXslDir;
    /**
     * Appears in the Filtered line only when minSeverity is above 0, but it is always added into
     * Total.
     */
    private int numFilteredChecks = 0;
    private int minSeverity = 0;
    private boolean brief = false;

    /**
     * @param genXslDir directory the stylesheet is written to
     * @param numFilteredChecks number of checks left out by the severity filter
     * @param minSeverity failures below this severity were not run
     * @param brief whether to print the brief form of each failure
     */
    public SCXmlToText(String genXslDir, int numFilteredChecks,
		int minSeverity, boolean brief) {
        this.genXslDir = genXslDir;
        this.numFilteredChecks = numFilteredChecks;
        this.minSeverity = minSeverity;
        this.brief = brief;
    }

    /**
     * Writes <genXslDir>/SCXmlToText.xsl
     */
    public void generateXSLFile() throws SCException {
        String xslPath = genXslDir + File.separator + "SCXmlToText.xsl";
        logger.trace("SCXmlToText.generateXSLFile() -- ENTER: " + xslPath);
	try {
	    // A path that cannot be opened, such as one in a missing directory, throws here and leaves
	    // as SCException.
	    PrintWriter out = new PrintWriter(new OutputStreamWriter(
		new FileOutputStream(xslPath), "UTF-8"));
	    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	    out.println("<xsl:stylesheet version=\"1.0\""
		+ " xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">");
	    out.println("<xsl:output method=\"text\" encoding=\"UTF-8\"/>");
	    out.println("<xsl:template match=\"/\">");

	    // header and analysis information
	    out.println("<xsl:text>***************************************************&#10;"
		+ "* Analysis Results *&#10;"
		+ "***************************************************&#10;&#10;&#10;"
		+ "========================&#10;"
		+ "= ANALYSIS INFORMATION =&#10;"
		+ "========================&#10;&#10;"
		+ " DATE:&#10;&#9;</xsl:text>");
	    // The parentheses take the first run_info in the whole document; //run_info[1] would
	    // instead take the first one under each parent.
	    out.println("<xsl:value-of select=\"(//run_info)[1]/date\"/>");
	    out.println("<xsl:text>&#10;&#10;EXPLORERS USED: &#10;</xsl:text>");
	    out.println("<xsl:for-each select=\"//run_info/explorer\">"
		+ "<xsl:text>&#9;</xsl:text><xsl:value-of select=\".\"/>"
		+ "<xsl:text>&#10;</xsl:text></xsl:for-each>");
	    out.println("<xsl:text>&#10;</xsl:text>");
	    // With minSeverity 0 nothing is filtered and the note is left out. With 3 it reads: Not
	    // showing failures below severity High (3).
	    if (minSeverity > 0) {
		out.println("<xsl:text> FILTERING:&#10;&#9;Not showing failures below severity "
		    + severityName(minSeverity) + " (" + minSeverity + ")&#10;</xsl:text>");
	    }
	    out.println("<xsl:text>&#10;"
		+ "===================================================&#10;"
		+ "= ANALYSIS DETAILS =&#10;"
		+ "===================================================&#10;&#10;&#10;</xsl:text>");

	    // the failures, most severe first
	    out.println("<xsl:for-each select=\"//check_result[@status='failed']\">");
	    // The numeric descending sort puts severity 4 first; a text sort would order 10 before 4.
	    out.println("<xsl:sort select=\"@severity\" data-type=\"number\" order=\"descending\"/>");
	    // Brief mode drops the dashed separator and the ANALYSIS and RECOMMEND lines, keeping id,
	    // severity and failure.
	    if (!brief) {
		out.println("<xsl:text>------------------------------------&#10;</xsl:text>");
	    }
	    out.println("<xsl:text>CHECK ID : </xsl:text><xsl:value-of select=\"@id\"/>");
	    out.println("<xsl:text>&#10;SEVERITY : </xsl:text>"
		+ "<xsl:call-template name=\"severity\"/>");
	    out.println("<xsl:text>&#10;FAILURE  : </xsl:text><xsl:value-of select=\"problem\"/>");
	    if (!brief) {
		out.println("<xsl:text>&#10;ANALYSIS : </xsl:text>"
		    + "<xsl:value-of select=\"analysis\"/>");
		out.println("<xsl:text>&#10;RECOMMEND: </xsl:text>"
		    + "<xsl:value-of select=\"recommendations\"/>");
	    }
	    out.println("<xsl:text>&#10;&#10;</xsl:text>");
	    out.println("</xsl:for-each>");
	    out.println("<xsl:text>= END OF ANALYSIS DETAILS =&#10;&#10;&#10;</xsl:text>");

	    // summary
	    out.println("<xsl:text>====================&#10;"
		+ "= ANALYSIS SUMMARY =&#10;"
		+ "====================&#10;&#10;&#10;"
		+ "FAILURES&#10;========&#10;</xsl:text>");
	    // Only severities 1 to 4 are counted. A failed result with any other severity is listed in
	    // the details but in none of these lines.
	    printCount(out, "Critical : ", "@status='failed' and @severity=4");
	    printCount(out, "High     : ", "@status='failed' and @severity=3");
	    printCount(out, "Moderate : ", "@status='failed' and @severity=2");
	    printCount(out, "Low      : ", "@status='failed' and @severity=1");
	    if (minSeverity > 0) {
		out.println("<xsl:text>Filtered : " + numFilteredChecks + "&#10;</xsl:text>");
	    }
	    out.println("<xsl:text>&#10;NON-FAILURES&#10;============&#10;</xsl:text>");
	    printCount(out, "Passed   : ", "@status='passed'");
	    printCount(out, "N/A      : ", "@status='not_applicable'");
	    // numFilteredChecks goes in as a literal. With 30 results and 5 filtered, the expression
	    // is count(//check_result) + 5, which gives 35.
	    out.println("<xsl:text>---------&#10;Total    : </xsl:text>"
		+ "<xsl:value-of select=\"count(//check_result) + "
		+ numFilteredChecks + "\"/>");
	    out.println("<xsl:text>&#10;&#10;&#10;&#10;</xsl:text>");
	    out.println("</xsl:template>");

	    // severity number to name
	    out.println("<xsl:template name=\"severity\"><xsl:choose>");
	    // Uses the same names as severityName, one when test per level from 4 down; any other
	    // value falls through to the raw number.
	    for (int i = 4; i > 0; i--) {
		out.println("<xsl:when test=\"@severity=" + i + "\">"
		    + severityName(i) + "</xsl:when>");
	    }
	    out.println("<xsl:otherwise><xsl:value-of select=\"@severity\"/></xsl:otherwise>");
	    out.println("</xsl:choose></xsl:template>");
	    out.println("</xsl:stylesheet>");
	    // PrintWriter keeps write failures to itself, so closing and then asking checkError is the
	    // only way a failed write becomes an exception here.
	    out.close();
	    if (out.checkError()) {
		throw new IOException("unable to write " + xslPath);
	    }
	} catch (IOException ioex) {
	    logger.error("SCXmlToText.generateXSLFile() ioex: " + ioex.getMessage());
	    throw new SCException(ioex.getMessage());
	}
        logger.trace("SCXmlToText.generateXSLFile() -- EXIT -- ");
    }

    // a summary line: label and the number of check results matching condition
    private void printCount(PrintWriter out, String label, String condition) {
	// For example, label High with the severity-3 condition gives
	// count(//check_result[@status='failed' and @severity=3]).
	out.println("<xsl:text>" + label + "</xsl:text>"
	    + "<xsl:value-of select=\"count(//check_result[" + condition + "])\"/>"
	    + "<xsl:text>&#10;</xsl:text>");
    }

    /**
     * Values outside 1 to 4 come back as their digits, so 0 gives "0".
     */
    private static String severityName(int severity) {
	switch (severity) {
	    case 4:
		return "Critical";
	    case 3:
		return "High";
	    case 2:
		return "Moderate";
	    case 1:
		return "Low";
	    default:
		return "" + severity;
	}
    }
}
