// Stand-in for the Sun Management Center console's module application interface.
package com.sun.symon.base.client.console;

import com.sun.symon.base.client.SMRawDataRequest;

public interface SMModApp {

    void setAgentHost(String agentHost);

    void setAgentPort(int agentPort);

    void setAgentName(String moduleName);

    void setRawDataRequestHandle(SMRawDataRequest handle);

    void setURL(String url);

    void setUrlContext(SMUrlContext context);

    void setArguments(String[] args);

    void init();
}
