package com.sun.scm.admin.GUI.data.symon.util;

import java.io.Serializable;

/** This class contains the definitions for the SCLIBException errorcodes.
 */
public class SCLIBErrorCodes implements Serializable {

    /**
     * This class never uses MY_CLASSNAME.
     */
    private static final String sccs_id =
    "@(#)SCLIBErrorCodes.java 1.4 00/03/29 SMI";
    private static final String MY_CLASSNAME = "SCLIBErrorCodes";

    /** Operation finished OK. */
    public static final int OK  = 0;

    /** Operation finished with error. */
    public static final int ERROR =  1;

    /** Operation failed because wrong args were given. */
    public static final int WRONG_ARGS = 2;

    /** Data was requested but none received. */
    public static final int NO_DATA = 3;
    /**
     * NULL_COLUMN has the same value as NO_DATA, so a reason code of 3 cannot tell the two apart.
     */
    public static final int NULL_COLUMN = 3;

    /**
     * Unknown error, used when no specific error code is available.
     */
    public static final int UNKNOWN = -1;

    public String getClassVersion() {
        return sccs_id;
    }
}
