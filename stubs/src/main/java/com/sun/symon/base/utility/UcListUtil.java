// Stand-in for the Sun Management Center Tcl list utility.
package com.sun.symon.base.utility;

import java.util.Vector;

public class UcListUtil {

    /**
     * Splits a Tcl list into its elements, appending them to elements:
     * elements are separated by white space; braces group an element
     * (nested braces kept, no substitution), double quotes group an element
     * and a backslash quotes the next character.
     */
    public static void decomposeList(String list, Vector elements) {
        int i = 0;
        int n = list.length();
        while (true) {
            while (i < n && Character.isWhitespace(list.charAt(i))) {
                i++;
            }
            if (i >= n) {
                return;
            }
            StringBuffer element = new StringBuffer();
            char c = list.charAt(i);
            if (c == '{') {
                int depth = 1;
                for (i++; i < n; i++) {
                    c = list.charAt(i);
                    if (c == '\\' && i + 1 < n) {
                        element.append(c);
                        c = list.charAt(++i);
                    } else if (c == '{') {
                        depth++;
                    } else if (c == '}' && --depth == 0) {
                        break;
                    }
                    element.append(c);
                }
                i++;
            } else {
                boolean quoted = (c == '"');
                if (quoted) {
                    i++;
                }
                for (; i < n; i++) {
                    c = list.charAt(i);
                    if (quoted ? c == '"' : Character.isWhitespace(c)) {
                        break;
                    }
                    if (c == '\\' && i + 1 < n) {
                        c = list.charAt(++i);
                        c = (c == 'n') ? '\n' : (c == 't') ? '\t' : c;
                    }
                    element.append(c);
                }
                if (quoted) {
                    i++;
                }
            }
            elements.addElement(element.toString());
        }
    }
}
