// Stand-in for the Sun Management Center console's part in starting a module application:
// it creates the class named on the command line, hands it the agent (this machine) and a
// raw data request handle on the agent stand-in through the SMModApp setters, then calls
// init().
package com.sun.symon.base.client.console;

import com.sun.scm.util.debugUtil;
import com.sun.symon.base.client.SMRawDataRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;

import javax.swing.SwingUtilities;

public class SMModAppLauncher {

    public static void main(String[] args) throws Exception {
        int agentPort = 0;
        InputStream cluster = SMRawDataRequest.class.getResourceAsStream("sun-cluster-tables.txt");
        File log = new File(System.getProperty("java.io.tmpdir"), "sun-cluster-commands.log");
        int i = 0;
        for (; i < args.length && args[i].startsWith("-"); i++) {
            if (args[i].equals("-port") && i + 1 < args.length) {
                agentPort = Integer.parseInt(args[++i]);
            } else if (args[i].equals("-cluster") && i + 1 < args.length) {
                cluster = new FileInputStream(args[++i]);
            } else if (args[i].equals("-log") && i + 1 < args.length) {
                log = new File(args[++i]);
            } else if (args[i].equals("-debug")) {
                debugUtil.isDEBUG = true;
            } else {
                break;
            }
        }
        if (i >= args.length || args[i].startsWith("-")) {
            System.err.println("usage: SMModAppLauncher [-port agentport] [-cluster tablesfile] "
                + "[-log commandlog] [-debug] moduleappclass [args...]");
            System.exit(2);
        }
        final SMModApp app = (SMModApp) Class.forName(args[i]).newInstance();
        final String[] appArgs = Arrays.copyOfRange(args, i + 1, args.length);
        final String host = "localhost";
        final int port = agentPort;
        final SMRawDataRequest handle = new SMRawDataRequest(cluster, log);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    app.setAgentHost(host);
                    app.setAgentPort(port);
                    app.setAgentName("sun-cluster");
                    app.setRawDataRequestHandle(handle);
                    app.setURL(SMRawDataRequest.createURL(host, port, "sun-cluster", "", null,
                        "", true, "", ""));
                    app.setUrlContext(new SMUrlContext());
                    app.setArguments(appArgs);
                    app.init();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
