// Stand-in for the ERAS EngineErrorEvent: a run stopped by an error.
package com.sun.eras.kae.engine;

public class EngineErrorEvent {
    private Exception exception;

    public EngineErrorEvent(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public String toString() {
        return "EngineErrorEvent: " + exception;
    }
}
