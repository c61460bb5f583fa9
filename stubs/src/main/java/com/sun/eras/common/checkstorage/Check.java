// Stand-in for an ERAS check: one entry of the check list.
package com.sun.eras.common.checkstorage;

public class Check {
    private String id;
    private int severity;
    private String file;
    private String pattern;
    private String problem;
    private String analysis;
    private String recommendations;

    /**
     * @param file path of the file inside an explorer directory
     * @param pattern regular expression found in that file when the check passes
     */
    public Check(String id, int severity, String file, String pattern,
            String problem, String analysis, String recommendations) {
        this.id = id;
        this.severity = severity;
        this.file = file;
        this.pattern = pattern;
        this.problem = problem;
        this.analysis = analysis;
        this.recommendations = recommendations;
    }

    public String getId() {
        return id;
    }

    public int getSeverity() {
        return severity;
    }

    public String getFile() {
        return file;
    }

    public String getPattern() {
        return pattern;
    }

    public String getProblem() {
        return problem;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getRecommendations() {
        return recommendations;
    }
}
