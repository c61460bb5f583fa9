// Stand-in for the ERAS CheckStorageException: a check list that can't be read.
package com.sun.eras.common.checkstorage;

import com.sun.eras.common.exception.NestedException;

public class CheckStorageException extends NestedException {

    public CheckStorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
