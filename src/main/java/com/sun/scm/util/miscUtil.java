package com.sun.scm.util;

import javax.swing.JComboBox;

/** 
 * Miscellaneous utility methods that could be needed anywhere.
 * This is static methods, not a singleton pattern.
 */
public class miscUtil  {


    /** 
     * Converts a boolean to a string in all capitals.
     *
     * @param b true or false.
     *
     * @return "TRUE" or "FALSE" String. 
     */
    public static String booleanToString(boolean b) {

        return(booleanToString(b, true));

    }  // booleanToString

    /** 
     * Converts a boolean to a string with capitals as determined by bCaps.
     *
     * @param boo true or false.
     * @param bCaps true if want string in capitals.
     *
     * @return "TRUE" or "FALSE" String if bCaps is true. 
     */
    public static String booleanToString(boolean boo, boolean bCaps) {

      String retString;

      if (boo)
        retString = "true";
      else
        retString = "false";

      // With bCaps false the result is lowercase: "true" or "false".
      if (bCaps)
        retString = retString.toUpperCase();

      return retString;

    }  // booleanToString 


    /** 
     * Converts an int to a string.
     *
     * @param num number.
     *
     * @return String.
     */
    public static String intToString(int num) {

        Integer number = new Integer(num);
        return number.toString();

    } // intToString


    /** 
     * Test whether input string is of integer type.
     *
     * @param num String to test.
     *
     * @return true if num parses as an integer.  
     */
    public static boolean isInt(String num) {

      boolean b = false;


      // Don't search for null.
      if (num == null)
        return b;

      // Trimming lets " 12 " count as an int. An empty string and out-of-range text such as
      // "2147483648" do not.
      num = num.trim();

      try {
        Integer intValue = Integer.valueOf(num);
        b = true;
      }  catch ( NumberFormatException e ) {
        // Nothing to be done.
      }

      return b;

    }  // isInt


    /** 
     * Set comboBox selected item.
     *
     * @param cb JComboBox.
     *
     * @param str  String that will be set as selected item.
     *
     */
    public static void setCBSelection(JComboBox cb, String str) {
  
      // A null str leaves the selection unchanged, and so does a str with no matching item.
      if (str == null)
        return;

      int len = cb.getItemCount();

      // Search backwards for a matching item.
      for (int i = len - 1; i >= 0; i--)  {
        if (((String)cb.getItemAt(i)).equals(str)) {
          cb.setSelectedIndex(i);
          return;
        }
      }
  
      return;

    } // setCBSelection


    /** 
     * Convert str to an integer but don't check if it is positive.
     *
     * @param str String to convert.
     *
     * @return Integer value of str.
     *
     * @return -1 if error.
     */
    public static int strToPosInt(String str)  {
  
      // -1 doubles as the error value, so an input of "-1" looks like a failure. Other negatives
      // come back as they are: "-7" gives -7.
      int val = -1;  // Error value.

      if (str == null)
        return val;

      str = str.trim();
  
      try {
        val = Integer.valueOf(str);
      }  catch ( NumberFormatException e ) {
        val =  -1;
      }

      return val;

    }  // strToPosInt


    /** 
     * Converts a string to a boolean, false if anything other than true.
     *
     * @param str  String to convert.
     *
     * @return false if str not some form of true.
     */
    public static boolean stringToBoolean(String str) {

      boolean b = false;

      // str must be non-null. The match ignores case but not spaces: "True" gives true, " true"
      // gives false.
      if (str.equalsIgnoreCase("true")) 
        b = true;

      return b;
      
    }  // stringToBoolean


    /** 
     * Removes '{' chars from str and substitutes the endline for '}'.
     *
     * @param str.
     *
     * @return str.
     */
    public static String stripCurlys(String str) {

      // Line separator used in the OS.
      String eol =  System.getProperty("line.separator");
  
      // str must be non-null. For example, "{a}{b}" becomes "a" eol "b" eol, so with "\n" as
      // separator it is "a\nb\n".
      char chars[] = str.toCharArray();
      int cl = chars.length;
      StringBuffer s = new StringBuffer(cl);
      for (int i = 0; i < cl; i++) {
       if (chars[i] != '{') {
        if (chars[i] != '}') {
         s.append(chars[i]);
        }
        else {
          s.append(eol);
        }
       }
      }

      return s.toString();

    }  // stripCurlys


    /** 
     * Puts a value in double quotes for the shell that runs an scrgadm
     * command, escaping the characters it still reads within them:
     * \, ", $ and `.
     *
     * @param str value to quote.
     *
     * @return the quoted value.
     */
    public static String shellQuote(String str) {

      StringBuffer s = new StringBuffer("\"");
      for (int i = 0; i < str.length(); i++) {
        // Inside double quotes the shell still treats these four characters specially, so each
        // gets a backslash. For example, a$b"c becomes "a\$b\"c".
        if ("\\\"$`".indexOf(str.charAt(i)) >= 0) {
          s.append('\\');
        }
        s.append(str.charAt(i));
      }
      return s.append('"').toString();

    }  // shellQuote


} // miscUtil
