// Stand-in for the ERAS CheckStartedEvent: a check begins.
package com.sun.eras.kae.engine;

public class CheckStartedEvent {
    private String checkId;

    public CheckStartedEvent(String checkId) {
        this.checkId = checkId;
    }

    public String getCheckId() {
        return checkId;
    }
}
