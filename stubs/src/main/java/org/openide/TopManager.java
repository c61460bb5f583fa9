// Stand-in for the NetBeans IDE's org.openide.TopManager: one repository and output on standard output.
package org.openide;

import org.openide.filesystems.Repository;
import org.openide.windows.InputOutput;

public class TopManager {

    private static final TopManager DEFAULT = new TopManager();

    private final Repository repository = new Repository();

    public static TopManager getDefault() {
        return DEFAULT;
    }

    public Repository getRepository() {
        return repository;
    }

    /** The IDE's output tab of that name; here every tab is standard output. */
    public InputOutput getIO(String name, boolean newIO) {
        return new InputOutput(name);
    }
}
