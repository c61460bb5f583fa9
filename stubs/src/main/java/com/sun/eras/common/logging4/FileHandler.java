// Stand-in for the ERAS logging4 FileHandler: a java.util.logging file handler writing plain text.
package com.sun.eras.common.logging4;

import java.io.IOException;
import java.util.logging.SimpleFormatter;

public class FileHandler extends java.util.logging.FileHandler {

    public FileHandler(String path, boolean append) throws IOException {
        super(path, append);
        setFormatter(new SimpleFormatter());
    }
}
