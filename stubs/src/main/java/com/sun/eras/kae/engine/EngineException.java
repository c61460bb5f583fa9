// Stand-in for the ERAS EngineException: an engine that can't be made or run.
package com.sun.eras.kae.engine;

import com.sun.eras.common.exception.NestedException;

public class EngineException extends NestedException {

    public EngineException(String message) {
        super(message);
    }
}
