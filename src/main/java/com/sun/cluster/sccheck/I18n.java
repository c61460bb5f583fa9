package com.sun.cluster.sccheck;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Localized sccheck messages, in the default locale (which sccheckd
 * sets to the client's).
 */
public class I18n implements Globals {

    private static final String BUNDLE = "com.sun.cluster.sccheck.MessagesBundle";

    public static String getLocalized(String key) {
	// Uses the default locale; a missing key throws MissingResourceException.
	return ResourceBundle.getBundle(BUNDLE).getString(key);
    }

    public static String getLocalized(String key, Object[] args) {
	// args fill the {0}, {1}, ... placeholders of the message.
	return MessageFormat.format(getLocalized(key), args);
    }

} // I18n
