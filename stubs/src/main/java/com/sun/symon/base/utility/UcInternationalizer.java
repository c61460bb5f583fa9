// Stand-in for the Sun Management Center translation lookup: no translation tables here,
// so every key gives its default text.
package com.sun.symon.base.utility;

public class UcInternationalizer {

    public static String translateKey(String key, String defaultText) {
        return defaultText;
    }
}
