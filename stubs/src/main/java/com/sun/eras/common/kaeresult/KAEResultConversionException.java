// Stand-in for the ERAS KAEResultConversionException: results that can't be written as XML.
package com.sun.eras.common.kaeresult;

import com.sun.eras.common.exception.NestedException;

public class KAEResultConversionException extends NestedException {

    public KAEResultConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
