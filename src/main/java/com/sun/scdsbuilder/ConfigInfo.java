/*
 * Loads a resource type's settings from a key=value file named rtconfig inside the given directory
 * into public fields. Fields start with defaults (not scalable, network aware, source type C) and
 * keep them when the file or a key is absent. On each line the first '='-separated token picks the
 * field and unknown keys are ignored.
 */
package com.sun.scdsbuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class ConfigInfo {
	public boolean scalable = false;
	public boolean networkAware = true;
	public String RTName;
	public String vendorName;
	public String sourceType = "C";
	public String startCmd;
	public String startTO;
	public String stopCmd;
	public String stopTO;
	public String probeCmd;
	public String probeTO;

	/**
	 * The argument is used as a directory path, so "pkg" reads the file "pkg/rtconfig".
	 */
	public ConfigInfo(String fullPkgName) {
		String token, value;
		StringTokenizer tokenizer;
		boolean standAlone;
		try {
            File f = new File(fullPkgName+"/rtconfig");
            if(f.exists()) {
                BufferedReader reader = new BufferedReader(new FileReader(f));
                String line;
                while((line = reader.readLine()) != null) {
                    tokenizer = new StringTokenizer(line, "=");
                    // A line made only of '=' characters also has no tokens and is skipped.
                    if(!tokenizer.hasMoreTokens()) {
                        continue; // a blank line
                    }
                    token = tokenizer.nextToken();
                    // A key with nothing after its '=', such as "RT_NAME=", yields one token and
                    // so stores an empty string.
                    value = "";
                    if(tokenizer.hasMoreTokens()) {
                        // the rest of the line, which may hold '=' itself
                        value = line.substring(line.indexOf('=') + 1);
                    }
                    if(token.equals("RT_NAME")) {
                        this.RTName = value;
                    } else if(token.equals("RT_VENDOR")) {
                        this.vendorName = value;
                    } else if(token.equals("SOURCE_TYPE")) {
                        this.sourceType = value;
                    } else if(token.equals("START_COMMAND")) {
                        this.startCmd = value;
                    } else if(token.equals("START_TIMEOUT")) {
                        this.startTO = value;
                    } else if(token.equals("STOP_COMMAND")) {
                        this.stopCmd = value;
                    } else if(token.equals("STOP_TIMEOUT")) {
                        this.stopTO = value;
                    } else if(token.equals("PROBE_COMMAND")) {
                        this.probeCmd = value;
                    } else if(token.equals("PROBE_TIMEOUT")) {
                        this.probeTO = value;
                    } else if(token.equals("SCALABLE")) {
                        // Boolean.valueOf is true only for "true" in any letter case, so "yes" or
                        // "1" gives false.
                        this.scalable = Boolean.valueOf(value).booleanValue();
                    } else if(token.equals("STAND_ALONE")) {
                        standAlone = Boolean.valueOf(value).booleanValue();
                        // The file states the opposite flag, so STAND_ALONE=true sets networkAware
                        // to false.
                        this.networkAware = !standAlone;
                    }
                }
                reader.close();
            }
		} catch(IOException e) {
		    // The exception is only printed, and fields set by lines read before the failure keep
		    // their values.
		    System.out.println(e);
		} 
	}
}
