// Stand-in for the ERAS CheckFinishedEvent: a check ends; its engine holds the results.
package com.sun.eras.kae.engine;

public class CheckFinishedEvent {
    private EngineViewAPI sourceEngine;
    private String checkId;

    public CheckFinishedEvent(EngineViewAPI sourceEngine, String checkId) {
        this.sourceEngine = sourceEngine;
        this.checkId = checkId;
    }

    public EngineViewAPI getSourceEngine() {
        return sourceEngine;
    }

    public String getCheckId() {
        return checkId;
    }
}
