// Stand-in for the ERAS RunResultBean: the check results of one run with its run information.
package com.sun.eras.common.kaeresult;

import java.util.List;

public class RunResultBean {
    private RunInfoBean runInfo;
    private List<CheckResults> checkResults;

    public RunResultBean(List<CheckResults> checkResults) {
        this.checkResults = checkResults;
    }

    public void addRunInfo(RunInfoBean runInfo) {
        this.runInfo = runInfo;
    }

    public RunInfoBean getRunInfo() {
        return runInfo;
    }

    public List<CheckResults> getCheckResults() {
        return checkResults;
    }
}
