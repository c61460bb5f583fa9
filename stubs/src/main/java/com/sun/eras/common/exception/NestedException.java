// Stand-in for the ERAS NestedException: an exception that carries the one it was caused by.
package com.sun.eras.common.exception;

public class NestedException extends Exception {

    public NestedException(String message) {
        super(message);
    }

    public NestedException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Each exception of the chain with the place it was thrown from.
     */
    public String getAbbreviatedTrace() {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = this; t != null; t = t.getCause()) {
            if (sb.length() > 0) {
                sb.append("; caused by ");
            }
            sb.append(t);
            StackTraceElement[] trace = t.getStackTrace();
            if (trace.length > 0) {
                sb.append(" at ").append(trace[0]);
            }
        }
        return sb.toString();
    }
}
