// Stand-in for the ERAS check filter: asked by the engine before each check.
package com.sun.eras.kae.engine;

import com.sun.eras.common.checkstorage.Check;

public interface CheckFilter {

    /**
     * @return whether the engine runs the check
     */
    boolean accept(Check check);
}
