/*
 * Loads a resource type's saved settings from the rtconfig file in the given directory into public
 * fields, one KEY=value pair per line, so callers can prefill the wizard. If the file is missing,
 * or reading fails partway, each field keeps its declared default or whatever was parsed before
 * the failure.
 */
package com.sun.scdsbuilder_nb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

/** Configuration info object
* Sets all information from resource type config file
*/

 class ConfigInfo {

    public ConfigInfo(String baseDir)
    {
        try{
            File rtConfigFile = new File(baseDir + "/rtconfig");

            if(rtConfigFile.exists()) {

                BufferedReader reader = new BufferedReader(new FileReader(rtConfigFile));
                String line;
                while((line = reader.readLine()) != null)
                {
                    StringTokenizer tokenizer = new StringTokenizer(line, "=");
                    if(!tokenizer.hasMoreTokens())
                        continue; // a blank line
                    String key = tokenizer.nextToken();
                    // The value is everything after the first '=', so "START_COMMAND=/opt/app
                    // -x=1" gives "/opt/app -x=1"; "KEY=" or a line with no '=' gives an empty
                    // value.
                    String value = "";
                    if(tokenizer.hasMoreTokens()) // the rest of the line, '=' and all
                        value = line.substring(line.indexOf('=') + 1);

                    // Unknown keys are ignored and a repeated key overwrites the earlier value.
                    // STAND_ALONE is inverted into networkAware, and both boolean keys count as
                    // true only for "true" in any letter case.
                    if(key.equals("RT_NAME"))
                        RTName = value;
                    else if(key.equals("RT_VENDOR"))
                        vendorName = value;
                    else if(key.equals("SOURCE_TYPE"))
                        sourceType = value;
                    else if(key.equals("START_COMMAND"))
                        startCmd = value;
                    else if(key.equals("START_TIMEOUT"))
                        startTO = value;
                    else if(key.equals("STOP_COMMAND"))
                        stopCmd = value;
                    else if(key.equals("STOP_TIMEOUT"))
                        stopTO = value;
                    else if(key.equals("PROBE_COMMAND"))
                        probeCmd = value;
                    else if(key.equals("PROBE_TIMEOUT"))
                        probeTO = value;
                    else if(key.equals("SCALABLE"))
                        scalable = Boolean.valueOf(value).booleanValue();
                    else if(key.equals("STAND_ALONE"))
                        networkAware = !Boolean.valueOf(value).booleanValue();
                }

                reader.close();
            }
        }
        catch(IOException e)
        {
            // The I/O error is printed and swallowed, so the constructor never throws for it.
            System.out.println(e);
        }
    }

     /**
      * The string fields stay null unless their key appears in the file.
      */
     public String vendorName;
     public String RTName;
     public boolean scalable = false;
     public boolean networkAware = true;
     public String sourceType = "C";
     public String startCmd;
     public String startTO;
     public String stopCmd;
     public String stopTO;
     public String probeCmd;
     public String probeTO;
}
