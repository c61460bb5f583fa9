// Stand-in for the ERAS CheckListStartedEvent: a run begins.
package com.sun.eras.kae.engine;

public class CheckListStartedEvent {
}
