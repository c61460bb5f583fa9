package com.sun.scm.util;

/*
 * This is constant class that contains constant values used for
 * wizard classes.
 */

public class WIZ_CONST
{
  // step dimensions
  public static final int STEP_WIDTH  = 400;
  public static final int STEP_HEIGHT = 300;
  /**
   * Full resource type names, kept as exact strings including prefix and case.
   */
  public static final String LOGICALHOSTNAME_RT = "SUNW.LogicalHostname";
  public static final String SHAREDADDRESS_RT = "SUNW.SharedAddress";
  public static final String SCALABLE = "SCALABLE";
  public static final String FAILOVER = "FAILOVER";
  /**
   * Readable mode names, separate from the SCALABLE and FAILOVER identifiers above.
   */
  public static final String FOMODENAME = "Failover";
  public static final String SSMODENAME = "Scalable Service";

  // Misc Constants 
  public static final String SCRGADM = "/usr/cluster/bin/scrgadm";

} // END of class
