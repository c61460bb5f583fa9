// Stand-in for the ERAS RunInfoBean: what a run was made with, and when.
package com.sun.eras.common.kaeresult;

public class RunInfoBean {
    private String kaeVersion;
    private String checkList;
    private String date;
    private String[] explorerDirs;

    public RunInfoBean(String kaeVersion, String checkList, String date,
            String[] explorerDirs) {
        this.kaeVersion = kaeVersion;
        this.checkList = checkList;
        this.date = date;
        this.explorerDirs = explorerDirs;
    }

    public String getKaeVersion() {
        return kaeVersion;
    }

    public String getCheckList() {
        return checkList;
    }

    public String getDate() {
        return date;
    }

    public String[] getExplorerDirs() {
        return explorerDirs;
    }
}
