// Stand-in for the older ERAS check engine's results writer interface.
package com.sun.erase.checks.rengine.ResultsWriters;

import com.sun.erase.checks.rengine.Notify;

/**
 * The engine calls startResult, addResult once per check, finishResult,
 * and then reads getMaxSeverity.
 */
public interface IResultsWriter {

    void startResult(String[] explorers);

    void addResult(Notify r);

    void finishResult();

    int getMaxSeverity();
}
