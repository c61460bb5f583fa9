// Stand-in for the ERAS EngineControllerAPI: sets up and starts a run.
package com.sun.eras.kae.engine;

public interface EngineControllerAPI {

    void setCheckFilter(CheckFilter filter);

    void addListener(EngineListener listener);

    /**
     * Runs the check list in a new thread of that name.
     */
    Thread executeAsynchronously(String name);
}
