// Stand-in for the Sun Management Center client API's request status.
package com.sun.symon.base.client;

public class SMRequestStatus {

    private int returnCode;
    private String messageText;
    private Exception exception;

    public SMRequestStatus(int returnCode, String messageText, Exception exception) {
        this.returnCode = returnCode;
        this.messageText = messageText;
        this.exception = exception;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public Exception getException() {
        return exception;
    }
}
