package com.sun.cluster.sccheck;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * KEY=VALUE settings such as /etc/default/sccheck
 */
public class SCProperties extends Properties implements Globals {

    /**
     * @throws IOException when the file can't be read
     */
    public static SCProperties getSCProperties(String path) throws IOException {
	SCProperties props = new SCProperties();
	FileInputStream in = new FileInputStream(path);
	try {
	    props.load(in);
	} finally {
	    // The stream is closed even when load() throws, so a bad file does not leak the
	    // descriptor.
	    in.close();
	}
	return props;
    }

    /**
     * @return the value of key as true or false; def when props is null
     * or has no key
     */
    public static boolean booleanFromProps(String key, boolean def, SCProperties props) {
	String val = (props == null) ? null : props.getProperty(key);
	if (val == null) {
	    return def;
	}
	// Any value other than "true", ignoring case, gives false rather than def. For example, "yes"
	// gives false.
	return Boolean.valueOf(val.trim()).booleanValue();
    }

    /**
     * @return the value of key as an int; def when props is null, has no
     * key or the value is no number
     */
    public static int intFromProps(String key, int def, SCProperties props) {
	String val = (props == null) ? null : props.getProperty(key);
	if (val == null) {
	    return def;
	}
	try {
	    // Trimming lets " 7124 " parse. A value like "7124x" gives def.
	    return Integer.parseInt(val.trim());
	} catch (NumberFormatException nfe) {
	    return def;
	}
    }

} // SCProperties
