// Stand-in for the ERAS TranslationException: a translator that can't be made.
package com.sun.eras.common.translator;

import com.sun.eras.common.exception.NestedException;

public class TranslationException extends NestedException {

    public TranslationException(String message, Throwable cause) {
        super(message, cause);
    }
}
