// Stand-in for the ERAS CheckListFinishedEvent: a run ends.
package com.sun.eras.kae.engine;

public class CheckListFinishedEvent {
}
