package com.sun.scdsbuilder_nb;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import org.openide.TopManager;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

public class SCToolMgr {
    String working_dir;
    OutputWriter display;

    public SCToolMgr(String dir) throws IOException {
        working_dir = dir;
        // Create and select Output Window
        InputOutput io = TopManager.getDefault().getIO("Building Agent", false);
        io.select();
        display = io.getOut();
        display.reset();
    }

    void create(String vendor, String app, boolean isNetAware, boolean isScalable,
                boolean ksh, boolean gds) throws IOException {

        int len = 7;
        if (isScalable) len++;
        if (!isNetAware) len++;
        if (ksh || gds) len++;

        String cmdarray[] = new String[len];

        // Compose the scdscreate command line
        cmdarray[0] = "scdscreate"; cmdarray[1] = "-V"; cmdarray[2] = vendor; cmdarray[3] = "-T";
        cmdarray[4] = app; cmdarray[5] = "-d"; cmdarray[6] = working_dir;
        int idx = 7;
        if (!isNetAware) { cmdarray[idx++] = "-a"; }
        if (ksh) { cmdarray[idx++] = "-k"; }
        else if (gds) { cmdarray[idx++] = "-g"; }
        if (isScalable) { cmdarray[idx++] = "-s"; }

        runcmd(cmdarray);
    }

    void config(String startcmd, String stopcmd, String probecmd, String startTo, String stopTo, String probeTo) throws IOException {
        int len = 5;
        if (startTo != null && startTo.length() > 0) len += 2;
        if (stopcmd != null && stopcmd.length() > 0) len += 2;
        if (stopTo != null &&stopTo.length() > 0) len += 2;
        if (probecmd != null && probecmd.length() > 0) len += 2;
        if (probeTo != null && probeTo.length() > 0) len += 2;

        String cmdarray[] = new String[len];
        cmdarray[0] = "scdsconfig"; cmdarray[1] = "-s"; cmdarray[2] = startcmd;
        int idx = 3;
        if (startTo != null && startTo.length() > 0) { cmdarray[idx++] = "-u"; cmdarray[idx++] = startTo; }
        if (stopcmd != null && stopcmd.length() > 0) { cmdarray[idx++] = "-t"; cmdarray[idx++] = stopcmd; }
        if (stopTo != null && stopTo.length() > 0) { cmdarray[idx++] = "-v"; cmdarray[idx++] = stopTo; }
        if (probecmd != null && probecmd.length() > 0) { cmdarray[idx++] = "-m"; cmdarray[idx++] = probecmd; }
        if (probeTo != null && probeTo.length() > 0) { cmdarray[idx++] = "-n"; cmdarray[idx++] = probeTo; }
        cmdarray[idx++] = "-d"; cmdarray[idx++] = working_dir;

        /* Config the agent */
        runcmd(cmdarray);
    }

    void runcmd(String cmdarray[]) throws IOException {
        for (int i=0; i<cmdarray.length; i++)
            ((PrintWriter)display).write(quote(cmdarray[i]) + " ");
        ((PrintWriter)display).write("\n");

        Process p = Runtime.getRuntime().exec(cmdarray);

        InputStreamReader stdIn = new InputStreamReader(p.getInputStream());
        InputStreamReader stdErr = new InputStreamReader(p.getErrorStream());
        /* To avoid deadlock creating a thread for Error Stream */
        new StreamShow(stdErr);
        /* Here we go */
        showrun(stdIn);
    }

    String quote(String str) {
        if (str.indexOf(' ') != -1) {
            return "\"" + str + "\"";
        }
        return str;
    }

    class StreamShow implements Runnable {
        Thread t;
        InputStreamReader in;

        StreamShow(InputStreamReader in) {
            this.in = in;
            t = new Thread(this);
            t.start();
        }

        public void run() {
            try {
                showrun(in);
            } catch (IOException e) {
            }
        }
    };

    void showrun(InputStreamReader stdIn) throws IOException {
        final int BUFLEN = 100;
        char buf[] = new char[BUFLEN];
        int n;
        for (n = stdIn.read(buf, 0, BUFLEN); n > 0;
             n = stdIn.read(buf, 0, BUFLEN)) {
            ((PrintWriter)display).write(buf, 0, n);
        };
    }

}
