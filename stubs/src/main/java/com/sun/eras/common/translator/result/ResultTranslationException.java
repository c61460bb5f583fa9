// Stand-in for the ERAS ResultTranslationException: results that can't be translated.
package com.sun.eras.common.translator.result;

import com.sun.eras.common.translator.TranslationException;

public class ResultTranslationException extends TranslationException {

    public ResultTranslationException(String message, Throwable cause) {
        super(message, cause);
    }
}
