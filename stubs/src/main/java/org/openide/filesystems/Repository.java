// Stand-in for the NetBeans IDE's org.openide.filesystems.Repository: the list of mounted file systems.
package org.openide.filesystems;

import java.util.Enumeration;
import java.util.Vector;

public class Repository {

    private final Vector fileSystems = new Vector();

    /**
     * Starts empty, unlike the NetBeans repository, which holds its default file system.
     */
    public Enumeration getFileSystems() {
        return fileSystems.elements();
    }

    public void addFileSystem(LocalFileSystem fs) {
        fileSystems.addElement(fs);
    }
}
