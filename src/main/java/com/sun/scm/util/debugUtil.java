package com.sun.scm.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

/**
 * Debug output helpers; messages are printed to stdout and
 * appended to a log file.
 */
public class debugUtil {

  // Enables debug output.
  public static boolean isDEBUG = false;

  // time access
  public static final int SAVE_TIME = 0;
  public static final int GET_DIFF  = 1;

  /**
   * Time saved by print_time(SAVE_TIME).
   */
  private static long savedTime = 0;

  /**
   * Log file written by print_msg: a file of its own made in the
   * temporary directory, whose name starts with logFileName
   */
  private static String logFileName = "scsymon";
  private static PrintStream logFile = null;

  /**
   * Synchronized so that concurrent first messages open only one file. The file is made at the
   * first message. If making it fails, logFile stays null, and every later call retries and prints
   * the error again.
   */
  private static synchronized void log(String message) {
      if (logFileName != null) {
          if (logFile == null) {
              try {
                  // createTempFile inserts generated characters between the prefix and ".out", so
                  // each run writes a new file. It requires a prefix of at least three characters.
                  File f = File.createTempFile(logFileName, ".out");
                  // Autoflush is on, so each line reaches the file even if the process dies.
                  logFile = new PrintStream(new FileOutputStream(f), true);
                  System.err.println("debugUtil.log() opened " + f + " for writing.");
              } catch(IOException e) {
                  System.err.println("debugUtil.log() unable to make a " + logFileName + " log file.");
              }
          }
          if (logFile != null) {
              logFile.println(message);
          }
      }
  }

 /** Only prints messages if the isDEBUG flag is set to true.
  *
  * @param exMsg   The message to print.
  */
  public static void print_msg(String exMsg)
  { 

    if (!isDEBUG)
      return;
  
    System.out.println(exMsg);
    log(exMsg);
 
  }


 /** Prints messages if forceIt is True, or if the isDEBUG flag is set to true.
  *
  * @param exMsg   	The message to print.
  * @param forceIt  Use this boolean to force the message to be printed.
  */
  public static void print_msg(String exMsg, boolean forceIt)
 { 

    // forceIt prints even with debugging off; Translator uses this to report lookup misses.
    if (!isDEBUG && !forceIt)
      return;
  
    System.out.println(exMsg);
    log(exMsg);
 
  }


 /** Prints current time in milliseconds.
  *
  */
  public static void print_time()
  { 

    if (!isDEBUG)
      return;
      
    // The print_time variants write to stdout only, never to the log file.
    long cTime = System.currentTimeMillis();
    System.out.println(" Time is -- " + cTime + "." );

 } 


 /** Prints current time in milliseconds or time difference.
  *
  * @param cmd  First word of a benchmarking pair is to save time the
  * second word is to get time difference.
  *
  * <pre>
  * .
  * debugUtil.print_time(SAVE_TIME);
  * .
  * debugUtil.print_time(GET_DIFF);
  * .
  * </pre>
  */
  public static void print_time(int cmd)
  { 

    if (!isDEBUG)
      return;
      
    long cTime = System.currentTimeMillis();
    System.out.println(" Time is -- " + cTime + "." );
    // A cmd other than SAVE_TIME or GET_DIFF only prints the time.
    if (cmd == SAVE_TIME)
      savedTime = cTime;
    else  if (cmd == GET_DIFF) {
      long diff = cTime - savedTime;
      System.out.println(" Time diff is -- " + diff + "." );
      // This resets savedTime to 0, so a second GET_DIFF without a SAVE_TIME prints the full epoch
      // milliseconds as the diff.
      savedTime = 0;
    }

  } 


 /** Prints current time in milliseconds preceded by a string.
  *
  * @param exMsg  String to precede current time.
  */
  public static void print_time(String exMsg)
  { 

    if (!isDEBUG)
      return;
      
    long cTime = System.currentTimeMillis();
    System.out.println(exMsg + " Time is -- " + cTime + "." );

 } 


 /** Prints current time in milliseconds or time difference preceded by a string.
  *
  * @param exMsg  String to precede current time or difference.
  * @param cmd  First word of a benchmarking pair is to save time the
  * second word is to get time difference.
  *
  * <pre>
  * .
  * debugUtil.print_time("time before really slow method", SAVE_TIME);
  * .
  * debugUtil.print_time("time after really slow method", GET_DIFF);
  * .
  * </pre>
  */
  public static void print_time(String exMsg, int cmd)
  { 

    if (!isDEBUG)
      return;
      
    long cTime = System.currentTimeMillis();
    System.out.println(exMsg + " Time is -- " + cTime + "." );
    if (cmd == SAVE_TIME)
      savedTime = cTime;
    else  if (cmd == GET_DIFF) {
      long diff = cTime - savedTime;
      System.out.println(" Time diff is -- " + diff + "." );
      savedTime = 0;
    }

  } 


 /** Prints elements in a vector.
  *
  * @param data Vector with data to be printed.
  *
  */
  public static void print_v_data(Vector data)
  { 

    Object theObject = null;
    int size = 0;

    if (!isDEBUG)
      return;

    if (data == null)  {
      System.out.println("debugUtil.print_v_data(): data is null.");
      return;
    }
         
    size = data.size();
    for (int i = 0; i < size; ++i) {
      theObject = data.elementAt(i);
      System.out.println("debugUtil.print_v_data(): data(" +i+ ") = " + theObject+ ".");
    }

  }


 /** Prints elements in a vector of vectors.
  *
  * @param data  Vector with data to be printed.
  */
  public static void print_vv_data(Vector data)
  { 
    Object obj = null;
    Vector theVector = null;
    int size = 0;
         
    if (!isDEBUG)
      return;
      
    if (data == null)  {
      System.out.println("debugUtil.print_vv_data(): data is null.");
      return;
    }
         
    size = data.size();
    System.out.println("debugUtil.print_vv_data(): number of els in data is " +size+ ".");
    for (int i = 0; i < size; ++i) {
      System.out.println("debugUtil.print_vv_data(): printing vector(" +i+ ") :");
      obj = data.elementAt(i);
      // Each element must be a Vector or null. Any other type throws ClassCastException, and a
      // null prints "data is null".
      theVector = (Vector)obj;
      print_v_data(theVector);
    }

  }


 }  // class ends here.
