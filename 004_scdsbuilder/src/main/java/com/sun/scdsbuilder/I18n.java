package com.sun.scdsbuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class I18n {

    /* return resource bundle */
    public static ResourceBundle getBundle() {
	String language = "";
	String country = "";

	/* get locale */
	String locale = readEnv("LC_MESSAGES");
	if ((locale == null) || (locale.equals(""))) {
	    locale = readEnv("LANG");
	    if ((locale == null) || (locale.equals("")) ||
		(locale.equals("C"))) {
		locale = "en_US";	// default
	    }
	}

	/* set language and country */
	StringTokenizer st = new StringTokenizer(locale, "_");
	language = st.nextToken();
	if (st.hasMoreTokens()) {
	    country = st.nextToken();
	}

	/* make bundle */
	return (ResourceBundle.getBundle("com.sun.scdsbuilder.MessagesBundle",
					new Locale(language, country)));
    }

    private static String readEnv(String envar) {
	java.lang.Process pr = null;
	BufferedReader br = null;
	String value = null;
	String[] cmd = new String[2];
	cmd[0] = "/usr/ucb/printenv";
	cmd[1] = envar;

	try {
	    pr = Runtime.getRuntime().exec(cmd);
	    pr.waitFor();
	    if (pr.exitValue() == 0) {
		br = new BufferedReader(new
			InputStreamReader(pr.getInputStream()));
		value = br.readLine();
		br.close();
		if ((value == null) || (value.equals(""))) {
		    value = null;
		}
	    }
	} catch (Exception e) {
	    System.out.println("Exception " + e);
	}
	return (value);
    }
}
