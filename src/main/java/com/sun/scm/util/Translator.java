package com.sun.scm.util;

import com.sun.symon.base.utility.UcInternationalizer;

import java.util.Locale;

/**
 * Looks up translated labels for the GUI.
 */
public class Translator {
    /**
     * Platform line separator
     */
    static String newline = System.getProperty("line.separator");

    /**
     * True when the default locale is not "en"; lookup misses are
     * then logged.
     */
    static boolean nonUSLocale = false;
    static {
        // What locale are we in?
        Locale loc = Locale.getDefault();
        // Only the language is compared, so en_GB counts as English. Any other language turns on
        // logging of lookup misses.
        if (!loc.getLanguage().equals("en"))
            { nonUSLocale = true; }
    }


    /**
     * Translate the default (US) label into the translated form 
     * (for the present locale).
     * Label "foo bar" is looked up under the key "SCMGUI:foo_bar".
     *
     * @param str is the label to translate
     * @return the present locale's translated string for str, or
     *    str if it cannot be found in the translation database.
     */
    public static String localize(String str) {
        /* 
         * Shove in the prefix and get internationalized value
         */
        String twiddled = twiddleize(str); 
        // The key is built from the twiddled label. For example, "Please enter a name." is looked
        // up as "SCMGUI:Please_enter_a_name.". The label itself is the fallback.
        String value = UcInternationalizer.translateKey("SCMGUI:" + twiddled, str);

        if (nonUSLocale) {
            // A miss is detected only as value equal to str, so a translation identical to the
            // English label is logged as a miss too.
            if (value.equals(str)) {
                // Get value failed, log
                debugUtil.print_msg(
                    "Translator.loc() no hit for: " + str,
                    true);
                debugUtil.print_msg(
                    "                   keyed as: " + twiddled,
                    true);
            }
        }
        return value;
    }


   /**
    * Overloaded method to which an explicit string id is supplied,
    * instead of one generated from the label.
    */
    public static String localize(String id, String str) {
        // The explicit id is used as given, with no twiddling and no miss logging.
        return UcInternationalizer.translateKey("SCMGUI:" + id, str);
    }

       
    /**
     * Translate spaces, returns, and colons into something else.
     */
    private static String twiddleize(String str) {
        // For example, "a b:c\nd" becomes "a_b~c!d". Labels "a b" and "a_b" map to the same key.
        int spaceIndex = str.indexOf(' ');
        int newlineIndex = str.indexOf('\n');
        int colonIndex = str.indexOf(':');

        // If str contains no spaces, returns, or colons, there is no 
        // point in twiddling it
        if (spaceIndex < 0 &&
            newlineIndex < 0 &&
            colonIndex < 0) {
            return str;
        }

        char chars[] = str.toCharArray();
        int cl = chars.length;
        StringBuffer s = new StringBuffer(cl);
        for (int i = 0; i < cl; i++) {
            if (chars[i] == ' ') {
                s.append('_');
            } else if (chars[i] == '\n') {
                s.append('!');
            } else if (chars[i] == ':') {
                s.append('~');
            } else {
                s.append(chars[i]);
            }
        }
        return s.toString();
    }
} // END of Translator
