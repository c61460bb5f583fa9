package com.sun.scm.util;

import java.io.Serializable;

/**
 * This is constant class that contains error types used for 
 * returning the success or failure of some methods.
 *
 */

public class ERROR_CODES implements Serializable
{
  // SCCS ident
  private static final String sccs_id = "@(#)ERROR_CODES.java 1.6 00/03/29 SMI";

  /**
   * The codes below are grouped by sign. Zero means success, positive values report bad arguments
   * or misuse of a call, and negative values report a missing value, bad data, a timeout or a
   * refused action. A failure test must check both signs, not only less than zero.
   */
  private static final String MY_CLASSNAME = "ERROR_CODES";

//----------------------------------------------------------------------
// 
// public constants of ERROR_CODES class that can be used for the return's
// of method calls.
// 
  // returned as the value when a method executes successfully
  public static final int OK              = 0;
  // returned as the value when expected number of args is not
  // valid.
  public static final int WRONG_ARGS      = 1;
  // returned as the value when the types of arguments is invalid.
  public static final int WRONG_ARGS_TYPE = 2;
  // returned as the value when some illegal use of a method call is
  // invoked.
  public static final int ILLEGAL_USE     = 3;
  // returned as the value when argument values are not as expected.
  public static final int WRONG_ARG_VAL   = 4;
  // returned as the value when a value isn't found.
  public static final int NOT_FOUND       = -1;
  // returned as the value when a method retrieves data 
  // that contains incompatible objects
  public static final int DATA_EXCEPTION  = -2;
  // returned as the value when a method times out
  public static final int TIMEOUT         = -3;
  // returned as the value when the action requested cannot proceed
  public static final int FAILURE         = -4;
  
//----------------------------------------------------------------------

  /**
   * getClassVersion().
   *
   * return this classes version using the SCCS ident.
   */
  public String getClassVersion()
  {
    // Returns the raw SCCS ident text, not a parsed version number.
    return sccs_id;
  } // getClassVersion


  
//----------------------------------------------------------------------
} // END of class
