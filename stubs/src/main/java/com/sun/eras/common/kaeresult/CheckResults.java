// Stand-in for the ERAS CheckResults: the outcome of one check of a run.
package com.sun.eras.common.kaeresult;

import com.sun.eras.common.checkstorage.Check;
import com.sun.eras.common.exception.NestedException;

public class CheckResults {
    private Check check;
    private boolean applicable;
    private boolean conditionPasses;
    private NestedException exception;

    public CheckResults(Check check, boolean applicable, boolean conditionPasses,
            NestedException exception) {
        this.check = check;
        this.applicable = applicable;
        this.conditionPasses = conditionPasses;
        this.exception = exception;
    }

    public Check getCheck() {
        return check;
    }

    public boolean isErrored() {
        return exception != null;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isApplicable() {
        return applicable;
    }

    public boolean isConditionPasses() {
        return conditionPasses;
    }

    public Integer getSeverity() {
        return Integer.valueOf(check.getSeverity());
    }

    public Cml getAnalysisCml() {
        return new Cml(check.getAnalysis());
    }

    public Cml getRecommendationsCml() {
        return new Cml(check.getRecommendations());
    }
}
