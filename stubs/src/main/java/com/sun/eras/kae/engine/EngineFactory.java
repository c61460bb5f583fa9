// Stand-in for the ERAS EngineFactory: makes a local engine over a check list and explorer directories.
package com.sun.eras.kae.engine;

import com.sun.eras.common.checkstorage.CheckStorageException;
import com.sun.eras.kae.io.input.explorerDir.ExplorerDataCollectorDesignator;

import java.io.File;

public class EngineFactory {
    private static EngineFactory instance = new EngineFactory();

    public static EngineFactory getInstance() {
        return instance;
    }

    /**
     * @param factStore not read by the stand-in engine
     * @param remote not used: the stand-in engine runs in this process
     */
    public EngineControllerAPI getEngine(XmlFilenameCheckListDesignator checkList,
            FilenameFactStoreDesignator factStore,
            ExplorerDataCollectorDesignator dataCollector, boolean remote)
            throws CheckStorageException, EngineException {
        String[] explorerDirs = dataCollector.getExplorerDirs();
        for (String dir : explorerDirs) {
            if (!new File(dir).isDirectory()) {
                throw new EngineException("explorer directory not found: " + dir);
            }
        }
        return new Engine(checkList.getPath(), checkList.getCheckList(), explorerDirs);
    }
}
