package com.sun.cluster.sccheck;

/**
 * Denotes a failure on the client-server connection
 */
public class ProtocolException extends SCException {

	/**
	 * Only the message is kept. Callers pass the message of the underlying exception.
	 */
	public ProtocolException(String msg) {
		super(msg);
	}

}
