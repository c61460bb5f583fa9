// Stand-in for the ERAS logging4 Level: the java.util.logging levels.
package com.sun.eras.common.logging4;

public final class Level {
    public static final java.util.logging.Level SEVERE = java.util.logging.Level.SEVERE;
    public static final java.util.logging.Level WARNING = java.util.logging.Level.WARNING;
    public static final java.util.logging.Level INFO = java.util.logging.Level.INFO;

    private Level() {
    }
}
