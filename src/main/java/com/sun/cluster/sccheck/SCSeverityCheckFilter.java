package com.sun.cluster.sccheck;

import com.sun.eras.common.checkstorage.Check;
import com.sun.eras.kae.engine.CheckFilter;

/**
 * Check filter for the KE engine: leaves out the checks
 * below a minimum severity and counts them.
 */
public class SCSeverityCheckFilter implements Globals, CheckFilter {
    private Logger logger = Logger.getLogger();
    private int minSeverity = 0;
    private int numFilteredChecks = 0;

    public SCSeverityCheckFilter(int minSeverity) {
        this.minSeverity = minSeverity;
    }

    public boolean accept(Check check) {
        // The test is strictly below, so a check at exactly minSeverity is kept. With minSeverity
        // 0, no check of non-negative severity is left out.
        if (check.getSeverity() < minSeverity) {
	    // The count belongs to this filter object and is never reset.
	    numFilteredChecks++;
	    logger.info("SCSeverityCheckFilter.accept() filtered: " + check.getId());
	    return false;
	}
	return true;
    }

    public int getNumFilteredChecks() {
        return numFilteredChecks;
    }
}
