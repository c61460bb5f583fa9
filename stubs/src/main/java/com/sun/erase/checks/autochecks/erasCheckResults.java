// Stand-in for the older ERAS check engine's result of one check.
package com.sun.erase.checks.autochecks;

/**
 * The exit code is the severity of a failure (1-4), 0 when the check
 * passed, or 99 when the check itself holds the severity.
 */
public class erasCheckResults {

    private static final String[] SEVERITIES = {
        "Passed", "Low", "Moderate", "High", "Critical" };

    private int exitCode;
    private boolean error;
    private boolean applicable;

    public erasCheckResults(int exitCode, boolean error, boolean applicable) {
        this.exitCode = exitCode;
        this.error = error;
        this.applicable = applicable;
    }

    public static String exitCodeToSeverity(int exitCode) {
        if (exitCode < 0 || exitCode >= SEVERITIES.length) {
            return "Unknown";
        }
        return SEVERITIES[exitCode];
    }

    public boolean getApplicable() {
        return applicable;
    }

    public boolean getError() {
        return error;
    }

    public int getExitCode() {
        return exitCode;
    }

    public boolean getPassed() {
        return exitCode == 0;
    }
}
