package com.sun.scm.util;

/**
 * Exception thrown by SCM utilities.
 */
public class SCMException extends Exception {

    /**
     * Constructors 
     */
    public SCMException()
    {
        super();
    } // Constructor

    /**
     * The message goes unchanged to Exception for getMessage.
     */
    public SCMException(String message)
    {
        super(message);
    } // Constructor

} // SCMException
