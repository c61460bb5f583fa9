// Stand-in for the ERAS logging4 Logger: hands on to java.util.logging.
package com.sun.eras.common.logging4;

import java.util.logging.Handler;

public class Logger {
    private java.util.logging.Logger logger;

    private Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    /**
     * The logger writes to its own handlers only, not to the console,
     * and names itself as the source of its records.
     */
    public static Logger getLogger(String name) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(name);
        logger.setUseParentHandlers(false);
        return new Logger(logger);
    }

    public void addHandler(Handler handler) {
        logger.addHandler(handler);
    }

    public void log(java.util.logging.Level level, String message) {
        logger.logp(level, logger.getName(), null, message);
    }

    public void log(java.util.logging.Level level, String message, Throwable thrown) {
        logger.logp(level, logger.getName(), null, message, thrown);
    }
}
