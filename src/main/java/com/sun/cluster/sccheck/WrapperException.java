package com.sun.cluster.sccheck;

/**
 * Denotes that a class has encountered an error
 */
public class WrapperException extends SCException{

	/**
	 * Default constructor
	 */
	public WrapperException(){
		super();
	}

	/**
	 * Retains the method error message
	 *
	 * @param code error message
	 */
	public WrapperException(int code){
		// The int code is passed up as decimal text, so code 42 becomes message "42".
		super(String.valueOf(code));
	}

	/**
	 * Retains the method error message
	 *
	 * @param msg error message
	 */
	public WrapperException(String msg){
		super(msg);
	}

}
