// Stand-in for the ERAS ExplorerDataCollectorDesignator: the explorer directories a run reads.
package com.sun.eras.kae.io.input.explorerDir;

import java.util.ArrayList;
import java.util.List;

public class ExplorerDataCollectorDesignator {
    private List<String> explorerDirs = new ArrayList<String>();

    public void addToExplorerDirs(String dir) {
        explorerDirs.add(dir);
    }

    public String[] getExplorerDirs() {
        return explorerDirs.toArray(new String[explorerDirs.size()]);
    }
}
