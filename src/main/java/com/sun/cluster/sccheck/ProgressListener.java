package com.sun.cluster.sccheck;

/**
 * Receives the progress messages of a running session.
 */
public interface ProgressListener {

    /**
     * @param vLevel verbosity level of the message (1 or 2)
     * @param msg localized message
     */
    public void postProgress(int vLevel, String msg);

}
