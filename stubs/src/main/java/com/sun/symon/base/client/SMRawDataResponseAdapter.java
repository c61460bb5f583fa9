// Stand-in for the Sun Management Center client API's raw data response listener.
package com.sun.symon.base.client;

import java.util.Vector;

public class SMRawDataResponseAdapter {

    public void setURLResponse(SMRequestStatus status, Vector data, Object requestId) {
    }
}
