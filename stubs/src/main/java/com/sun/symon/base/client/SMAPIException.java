// Stand-in for the Sun Management Center client API's exception.
package com.sun.symon.base.client;

public class SMAPIException extends Exception {

    // apart from the codes SCLIBException (a subclass) gives its own errors
    public static final int GENERIC_DATAREQUEST_ERROR = 100;

    public SMAPIException(String message) {
        super(message);
    }

    public int getReasonCode() {
        return GENERIC_DATAREQUEST_ERROR;
    }
}
