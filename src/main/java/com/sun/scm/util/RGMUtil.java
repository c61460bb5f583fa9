/*
 * Checks user-entered resource and resource group names and values against fixed rules. Each
 * method returns normally when the input passes and throws SCMException with a localized message
 * at the first rule it breaks. Names get checks for emptiness, first character, length and allowed
 * characters. Values get checks for length, forbidden characters and ASCII only. Neither method
 * keeps state, so calls may come in any order.
 */
package com.sun.scm.util;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/*
 * Utility for validating names and values.
 */
public class RGMUtil {

    /**
     * Validate a name of any variety. All names must obey the same
     * rules.
     */
    public static void validateRGMName(String name)
        throws SCMException
    {
        String msg = null;
        // This must run first, because charAt(0) below would throw on an empty string.
        if (name == null || name.length() == 0) {
            msg = Translator.localize(
                "Please enter a name.");
            throw new SCMException(msg);
        }
        // isLetter also accepts non-ASCII letters; the c > 127 scan below rejects those. For
        // example, "9node" fails here and "node9" passes.
        if (!Character.isLetter(name.charAt(0))) {
            msg = Translator.localize(
                "Please start a name with a letter.");
            throw new SCMException(msg);
        }
        // 255 characters pass; 256 fail.
        if (name.length() > 255) {
            msg = Translator.localize(
                "A name may not exceed 255 characters.\n" +
                "Please enter a shorter name.");
            throw new SCMException(msg);
        }

        /*
         * Following code checks for non-ASCII characters and for
         * punctuation other than dash and underscore.
         */
        final String OK_PUNCTUATION = "-_";
        final int op_length = OK_PUNCTUATION.length();
        char ok_chars[] = OK_PUNCTUATION.toCharArray();
        StringCharacterIterator sci = new StringCharacterIterator(name);
        // The scan runs from the last character to the first, so when there are several bad
        // characters, the one nearest the end picks the message.
        for (char c = sci.last(); c != CharacterIterator.DONE; 
             c = sci.previous()) {

            // This test must come before isLetterOrDigit, which would accept letters such as 'é'.
            if (c > 127) {
                msg = Translator.localize(
                    "A name may contain ASCII characters only.\n" +
                    "Please remove non-ASCII characters.");
                throw new SCMException(msg);
            }
            if (Character.isLetterOrDigit(c)) {
                // Character is ok.
                continue;
            }

            boolean is_ok_punctuation = false;
            // For example, "my-rg_1" passes because '-' and '_' match entries in ok_chars.
            for (int i = 0; i < op_length; i++) {
                if (c == ok_chars[i]) {
                    is_ok_punctuation = true;
                    break;
                }
            }
            if (is_ok_punctuation) {
                continue;
            }

            // Any other ASCII character, such as a space or '.', ends here.
            msg = Translator.localize(
                "A name may consist of letters, digits, dash, and \n" +
                "underscore only. Please remove other characters.");
            throw new SCMException(msg);
        }
    }


    /** 
     * Validate a resource or resource group value of any variety. 
     * All values must obey the same rules.
     */
    public static void validateRGMValue(String name, String value)
        throws SCMException
    {
        
        String msg = null;
        // A null or empty value is accepted without further checks.
        if (value == null || value.length() == 0) {
            return;
        }
        // The limit is 4194303 characters, counted in chars rather than bytes; 4194304 fails.
        if (value.length() > (4 * 1024 * 1024)-1) {
            msg = Translator.localize(
                "A resource or resource group value may not \n" +
                "exceed 4 megabytes. Please enter a shorter value.");
            throw new SCMException(msg);
        }
        String valueNullNot = ";,\"" ;

        // reject any of the illegal characters or a newline
        String all_bad = valueNullNot + "\n";
        // Walks the four forbidden characters, newline, '"', ',' and ';', in that order; the
        // message spells newline as a word.
        for (int i = all_bad.length(); i > 0; i--) {
            String bad_char = all_bad.substring(i-1, i);
            if (value.indexOf(bad_char) > -1) {
                msg = name + 
                    " " +
                    Translator.localize("may not contain any of newline or ") + 
                    valueNullNot + "\n" + 
                    Translator.localize("Please remove illegal characters."); 
                throw new SCMException(msg);
            }
        }
        StringCharacterIterator sci1 = new StringCharacterIterator(value);
        for (char c = sci1.last(); c != CharacterIterator.DONE; 
             c = sci1.previous()) {
            // Unlike names, values may hold any other ASCII character, including spaces.
            if (c > 127) {
                msg = name + 
                    Translator.localize(" may contain ASCII characters only.\n") + 
                    Translator.localize("Please remove non-ASCII characters.");
                throw new SCMException(msg);
            }
        }
    }

} // END of RGMUtil
