package com.sun.cluster.sccheck;

/**
 * Denotes an sccheck failure; the message is localized
 */
public class SCException extends Exception {

	/**
	 * getMessage() returns null for an exception made this way.
	 */
	public SCException() {
		super();
	}

	public SCException(String msg) {
		super(msg);
	}

}
