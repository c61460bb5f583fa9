/*
 * Finds the user's locale from LC_MESSAGES, then LANG, and loads the MessagesBundle resource
 * bundle for it. Environment values are read by running the external printenv command and taking
 * its first output line.
 */
package com.sun.scdsbuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class I18n {

        public static ResourceBundle getBundle() {
        	String lang = "";
        	String country = "";
        	StringTokenizer tokenizer;
        	Locale locale;

        	lang=readEnv("LC_MESSAGES");
        	if(lang==null || lang.equals("")) {
        	    lang=readEnv("LANG");
        	    // A LANG of "C" falls back to en_US, but the same value in LC_MESSAGES does not.
        	    if(lang==null || (lang.equals("") || lang.equals("C"))) {
        	        lang = "en_US";
        	    }
        	}
        	// For "fr_FR" the language is "fr" and the country "FR"; for "de" the country stays
        	// "".
        	tokenizer = new StringTokenizer(lang,"_");
        	lang = tokenizer.nextToken();
        	if (tokenizer.hasMoreTokens()) {
        		country = tokenizer.nextToken();
        	}
        	locale = new Locale(lang, country);
        	return ResourceBundle.getBundle("com.sun.scdsbuilder.MessagesBundle", locale);
        }

        private static String readEnv(String name) {
                String cmd[] = new String[2];
                String envVar = null;
                Process process;
                BufferedReader stdInput;
    
                cmd[0] = "/usr/ucb/printenv";
                cmd[1] = name;
                try {
                        process = Runtime.getRuntime().exec(cmd);
                        // The exit status is checked after waiting, and a nonzero status leaves
                        // envVar null.
                        process.waitFor();
                        if(process.exitValue() == 0) {
                            stdInput = 
                                new BufferedReader(new InputStreamReader(process.getInputStream()));
                            envVar = stdInput.readLine();
                            stdInput.close();
                            // Empty output counts as unset, so getBundle moves on to its next
                            // fallback.
                            if(envVar != null && envVar.equals("")) {
                                envVar = null;
                            }
                            
                        }
                } catch(Exception e) {
                    // Any failure to run or read the command is printed and returns null, which
                    // getBundle treats as unset.
                    System.out.println("Exception "+ e);
                }

                return(envVar);
        }

}
