// Stand-in for the ERAS EngineListener: told of a run's events from the engine's thread.
package com.sun.eras.kae.engine;

public interface EngineListener {

    void checkListStarted(CheckListStartedEvent event);

    void checkListFinished(CheckListFinishedEvent event);

    void checkStarted(CheckStartedEvent event);

    void checkFinished(CheckFinishedEvent event);

    void engineError(EngineErrorEvent event);
}
