/*
 * Builds argument arrays for the `scdscreate` and `scdsconfig` tools, runs them, and streams their
 * output to an IDE output tab named "Building Agent". The constructor selects and clears that tab
 * and records the working directory that both commands pass with `-d`. `create` and `config` size
 * their arrays by counting optional flags, fill them in order and hand them to `runcmd`. `runcmd`
 * echoes the command, drains stderr on a helper thread while reading stdout itself, and reports a
 * nonzero exit or interruption as `IOException`.
 */
package com.sun.scdsbuilder_nb;

import java.io.IOException;
import java.io.InputStreamReader;

import org.openide.TopManager;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputWriter;

public class SCToolMgr {
    
    String working_dir;
    
    OutputWriter display;
    
    public SCToolMgr(String wdir) throws IOException {
        working_dir = wdir;
        
        InputOutput io = TopManager.getDefault().getIO("Building Agent", false);
        io.select();
        
        display = io.getOut();
        // Clears earlier text so the tab shows only this session's commands.
        display.reset();
    }
    
    void create(String vendor, String appl, boolean networkAware, boolean scalable, boolean ksh, boolean generic) throws IOException {
        // Seven fixed slots hold the tool name and the `-V`, `-T` and `-d` pairs; each optional
        // flag adds one, e.g. network-aware false, `ksh` true and scalable true give 10 entries
        // ending `-a -k -s`.
        int count = 7;
        if (scalable)
            count++;

        if (!networkAware)
            count++;        
        
        if (ksh || generic)
            count++;
        
        String[] cmd = new String[count];
        cmd[0] = "scdscreate";
        cmd[1] = "-V";
        cmd[2] = vendor;
        cmd[3] = "-T";
        cmd[4] = appl;
        cmd[5] = "-d";
        cmd[6] = working_dir;

        int i = 7;
        if (!networkAware) {
            cmd[i++] = "-a";
        }
        // `ksh` wins over `generic`: with both true only `-k` is added, matching the single slot
        // counted.
        if (ksh)
            cmd[i++] = "-k";
        else if (generic)
            cmd[i++] = "-g";
        
        if (scalable)
            cmd[i++] = "-s";
        
        runcmd(cmd);
    }
    
    void config(String startCmd, String stopCmd, String probeCmd, String startTO,
	String stopTO, String probeTO) throws IOException {
            
        // Five fixed slots hold the tool name, `-s` with the start command and `-d` with the
        // directory; each non-empty optional value adds a flag and its value, so setting only
        // `stopCmd` and `probeTO` gives 9.
        int count = 5;
        if (startTO != null && startTO.length() > 0)
            count += 2;
        if (stopCmd != null && stopCmd.length() > 0)
            count += 2;
        if (stopTO != null && stopTO.length() > 0)
            count += 2;
        if (probeCmd != null && probeCmd.length() > 0)
            count += 2;
        if (probeTO != null && probeTO.length() > 0)
            count += 2;

        String[] cmd = new String[count];
        cmd[0] = "scdsconfig";
        cmd[1] = "-s";
        cmd[2] = startCmd;
        int i = 3;
        
        if (startTO != null && startTO.length() > 0) {
            cmd[i++] = "-u";
            cmd[i++] = startTO;
        }

        if (stopCmd != null && stopCmd.length() > 0) {
            cmd[i++] = "-t";
            cmd[i++] = stopCmd;
        }
        
        if (stopTO != null && stopTO.length() > 0) {
            cmd[i++] = "-v";
            cmd[i++] = stopTO;
        }
        
        if (probeCmd != null && probeCmd.length() > 0) {
            cmd[i++] = "-m";
            cmd[i++] = probeCmd;
        }
        
        if (probeTO != null && probeTO.length() > 0) {
            cmd[i++] = "-n";
            cmd[i++] = probeTO;
        }

        // The directory pair goes last, which leaves `i` equal to `count` with every slot filled.
        cmd[i++] = "-d";
        cmd[i++] = working_dir;
        
        runcmd(cmd);
    }
    
    void runcmd(String[] cmd) throws IOException {
        for (int i=0; i<cmd.length; i++) {
            // Quoting is only for the echoed text; `exec` gets the raw array, so spaces inside an
            // element do not split it.
            display.write(quote(cmd[i]) + " ");
        }
        display.write("\n");

       
        Process p = Runtime.getRuntime().exec(cmd);
        // Closing stdin tells the tool no input will come.
        p.getOutputStream().close();
        
        final InputStreamReader errors = new InputStreamReader(
            p.getErrorStream());
        final InputStreamReader output = new InputStreamReader(
            p.getInputStream());
        
        // Copy the error stream to the display in the background
        Thread error_thread = new Thread() {
            public void run() {
                try {
                    showrun(errors);
                }
                catch (IOException e) {
                }
            }
        };
        error_thread.start();
        
        showrun(output);
        try {
            // Reached only after stdout hits end of stream.
            int status = p.waitFor();
            if (status != 0)
                throw new IOException(cmd[0] + " failed with exit status " + status);
        } catch (InterruptedException e) {
            throw new IOException(cmd[0] + " was interrupted");
        }
    }
    
    String quote(String str) {

        // Adds double quotes only around text with a space, e.g. `my app` is shown as "my app",
        // while `-d` is unchanged.
        if (str.indexOf(' ') != -1) {
            return "\"" + str + "\"";
        }
        return str;
    }
    
    void showrun(InputStreamReader ir) throws IOException {
        char[] buf = new char[100];
            
        // Reads up to 100 chars per call until `read` returns -1, then closes the reader and its
        // process stream.
        int count = ir.read(buf, 0, buf.length);

        while (count > 0) {
            display.write(buf, 0, count);
            count = ir.read(buf, 0, buf.length);
        }
        ir.close();
    }
}
