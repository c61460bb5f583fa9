// Stand-in for the ERAS FilenameFactStoreDesignator: names the fact store, which the stand-in engine doesn't read.
package com.sun.eras.kae.engine;

public class FilenameFactStoreDesignator {

    public FilenameFactStoreDesignator(String path, Object options) {
    }
}
