/*
 * Pairs a monitoring API exception with an SCLIB reason code from SCLIBErrorCodes. The
 * message-only constructor defaults that code to ERROR, and getMessage returns the stored copy of
 * the message.
 */
package com.sun.scm.admin.GUI.data.symon.util;

import com.sun.symon.base.client.SMAPIException;

public class SCLIBException extends SMAPIException {
    
    private int scLibReasonCode;
    private String scLibMessage = null;

    // constructor
    public SCLIBException(int scLibReasonCode, String message){
	super(message);
	// Copying through new String makes a null message throw NullPointerException here.
	scLibMessage = new String(message); 
	this.scLibReasonCode = scLibReasonCode;
    }

    public SCLIBException(String message){
	super(message);
	scLibMessage = new String(message); 
	this.scLibReasonCode = SCLIBErrorCodes.ERROR;
    }

    public String getMessage() {
	return scLibMessage; 
    }
    
    public int getReasonCode() {
	return this.scLibReasonCode; 
    }
}
