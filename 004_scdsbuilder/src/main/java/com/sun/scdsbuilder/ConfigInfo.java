package com.sun.scdsbuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

class ConfigInfo {

    public String RTName;
    public String vendorName;
	public boolean scalable = false;

	public boolean networkAware = true;

	public String sourceType = "C"; /* By default C source type */

	public String startCmd;
	public String startTO;
	public String stopCmd;
	public String stopTO;
	public String probeCmd;
	public String probeTO;

	public ConfigInfo(String sourceDir) {
		
		try {
			File cfgFile = new File(sourceDir + "/rtconfig");
			if (!cfgFile.exists())
				return;

			BufferedReader buff = new BufferedReader(
				new FileReader(cfgFile));
			String line;
			while ((line = buff.readLine()) != null) {
				StringTokenizer stok = new StringTokenizer(line, "=");
				String token = stok.nextToken();
				String value = "";
				if (stok.hasMoreTokens())
					value = stok.nextToken();
				if (token.equals("RT_NAME"))
					RTName = value;
				else if (token.equals("RT_VENDOR"))
					vendorName = value;
				else if (token.equals("SOURCE_TYPE"))
					sourceType = value;
				else if (token.equals("START_COMMAND"))
					startCmd = value;
				else if (token.equals("START_TIMEOUT"))
					startTO = value;
				else if (token.equals("STOP_COMMAND"))
					stopCmd = value;
				else if (token.equals("STOP_TIMEOUT"))
					stopTO = value;
				else if (token.equals("PROBE_COMMAND"))
					probeCmd = value;
				else if (token.equals("PROBE_TIMEOUT"))
					probeTO = value;
				else if (token.equals("SCALABLE"))
					scalable = Boolean.valueOf(value);
				else if (token.equals("STAND_ALONE"))
					networkAware = !Boolean.valueOf(value);
			}
		} catch (IOException ioe) {
			System.out.println(ioe);
		}
	}
}
