// Stand-in for the NetBeans IDE's org.openide.filesystems.LocalFileSystem: a file system rooted on a directory.
package org.openide.filesystems;

import java.io.File;
import java.io.IOException;

public class LocalFileSystem {

    private File rootDirectory;

    public void setRootDirectory(File dir) throws IOException {
        if (!dir.isDirectory()) {
            throw new IOException(dir + " is not a directory");
        }
        rootDirectory = dir;
    }

    public File getRootDirectory() {
        return rootDirectory;
    }
}
