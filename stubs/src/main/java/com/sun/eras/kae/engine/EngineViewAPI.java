// Stand-in for the ERAS EngineViewAPI: the results of a run.
package com.sun.eras.kae.engine;

import com.sun.eras.common.kaeresult.CheckResults;
import com.sun.eras.common.kaeresult.KAEResultBean;
import com.sun.eras.common.kaeresult.RunInfoBean;
import com.sun.eras.common.kaeresult.RunResultBean;

public interface EngineViewAPI {

    RunInfoBean getRunInfo() throws EngineException;

    /**
     * The results of the checks run so far.
     */
    RunResultBean newInstanceOfRunResult();

    KAEResultBean newInstanceOfKAEResult();

    String getKAEVersion();

    CheckResults getCheckResults(String checkId);
}
