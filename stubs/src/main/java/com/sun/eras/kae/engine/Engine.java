// Stand-in for the ERAS check engine: runs each check of the list over the explorer directories.
package com.sun.eras.kae.engine;

import com.sun.eras.common.checkstorage.Check;
import com.sun.eras.common.exception.NestedException;
import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.KAEResultBean;
import com.sun.eras.common.kaeresult.RunInfoBean;
import com.sun.eras.common.kaeresult.RunResultBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A check is not applicable when its file is in no explorer directory,
 * passes when its pattern is found in the file of each directory that
 * has it, fails otherwise, and is errored when a file can't be read.
 */
class Engine implements EngineControllerAPI, EngineViewAPI, Runnable {
    static final String VERSION = "1.0 (stand-in)";

    private String checkListPath;
    private List<Check> checks;
    private String[] explorerDirs;
    private CheckFilter filter = null;
    private List<EngineListener> listeners = new ArrayList<EngineListener>();
    private Map<String, CheckResults> results = new LinkedHashMap<String, CheckResults>();
    private RunInfoBean runInfo = null;

    Engine(String checkListPath, List<Check> checks, String[] explorerDirs) {
        this.checkListPath = checkListPath;
        this.checks = checks;
        this.explorerDirs = explorerDirs;
    }

    public void setCheckFilter(CheckFilter filter) {
        this.filter = filter;
    }

    public void addListener(EngineListener listener) {
        listeners.add(listener);
    }

    public Thread executeAsynchronously(String name) {
        Thread thread = new Thread(this, name);
        thread.start();
        return thread;
    }

    public void run() {
        runInfo = new RunInfoBean(VERSION, checkListPath, new Date().toString(), explorerDirs);
        for (EngineListener listener : listeners) {
            listener.checkListStarted(new CheckListStartedEvent());
        }
        try {
            for (Check check : checks) {
                if (filter != null && !filter.accept(check)) {
                    continue;
                }
                for (EngineListener listener : listeners) {
                    listener.checkStarted(new CheckStartedEvent(check.getId()));
                }
                CheckResults checkResults = runCheck(check);
                synchronized (results) {
                    results.put(check.getId(), checkResults);
                }
                for (EngineListener listener : listeners) {
                    listener.checkFinished(new CheckFinishedEvent(this, check.getId()));
                }
            }
        } catch (RuntimeException ex) {
            for (EngineListener listener : listeners) {
                listener.engineError(new EngineErrorEvent(ex));
            }
        }
        for (EngineListener listener : listeners) {
            listener.checkListFinished(new CheckListFinishedEvent());
        }
    }

    private CheckResults runCheck(Check check) {
        boolean applicable = false;
        boolean passes = true;
        try {
            Pattern pattern = Pattern.compile(check.getPattern(), Pattern.MULTILINE);
            for (String dir : explorerDirs) {
                File file = new File(dir, check.getFile());
                if (file.exists()) {
                    applicable = true;
                    String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
                    if (!pattern.matcher(text).find()) {
                        passes = false;
                    }
                }
            }
        } catch (Exception ex) {
            return new CheckResults(check, applicable, false, new NestedException(
                "check " + check.getId() + " could not run: " + ex.getMessage(), ex));
        }
        return new CheckResults(check, applicable, passes, null);
    }

    public RunInfoBean getRunInfo() throws EngineException {
        if (runInfo == null) {
            throw new EngineException("the check list has not been run");
        }
        return runInfo;
    }

    public RunResultBean newInstanceOfRunResult() {
        synchronized (results) {
            return new RunResultBean(new ArrayList<CheckResults>(results.values()));
        }
    }

    public KAEResultBean newInstanceOfKAEResult() {
        return new KAEResultBean();
    }

    public String getKAEVersion() {
        return VERSION;
    }

    public CheckResults getCheckResults(String checkId) {
        synchronized (results) {
            return results.get(checkId);
        }
    }
}
