package com.sun.cluster.sccheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.StringTokenizer;

/**
 * Utility class
 */
public class Utils implements Globals {
	/**
	 * <p>
	 * convert byte array to an int
	 * </p>
	 * @param b byte array to be converted
	 * @return converted int from byte array
	 */
    static public int byteArrayToInt(byte[] b) {

	// Big-endian, keeping only the low 32 bits: with more than four bytes, only the last four
	// survive. Empty input gives 0. Example: {192,168,1,10} gives 0xC0A8010A, which is -1062731510
	// as a signed int.
	int value = 0;
	int shifter = 0;

	//  for our puposes, the IP addresses are big-endian:
	//  most signficant byte first 
    	for (int i=0; i<b.length; i++) {
	    int bval = b[i];
	    // Java bytes are signed, so this undoes sign extension: (byte)0xC0 is -64 and becomes 192.
	    if (bval < 0) {
		bval = (bval & 0x000000FF);
	    }
	    value = (value << 8) + bval;
	}

	return value;

    }
	/**
	 * <p>
	 * convert a String dotted quad (IP address) into a byte array
	 * </p>
	 * @param quad String dotted quad (IP address)
	 * @return byte array resulting from conversion
	 */
    public static byte[] dottedQuadToByteArray(String quad) {


	// tokenize the string to get each of the four octets
	StringTokenizer st = new StringTokenizer(quad, ".");
	// One byte per token, whatever the count. StringTokenizer skips empty tokens, so "1..2" gives
	// two bytes.
	byte b[] = new byte[st.countTokens()];
	int c = 0;
	byte val = 0;

	for (c = 0; st.hasMoreTokens(); ) {
	    try {
		String ss1 = st.nextToken();
		int ival1 = java.lang.Integer.parseInt(ss1);
		// Maps 128-255 onto -128..-1 so parseByte accepts it: 200 becomes -56, which is the byte
		// 0xC8.
		if (ival1 > 127) ival1 -= 256;
		String ss2 = java.lang.Integer.toString(ival1);
		val = java.lang.Byte.parseByte(ss2);
	    }
	    catch (NumberFormatException nfe) {
		Logger.getLogger().info("Utils.dottedQuadToByteArray(): in NumberFormatException on: " +
					quad + ": " +
					nfe.getMessage());
		// Reset, or the previous octet's value would be stored again. Non-numeric and out-of-range
		// tokens become 0.
		val = 0;
	    }
		
	    b[c++] = val;
	}

	return b;
    }
	/**
	 * <p>
	 * Converts a dotted quad (String IP address) to an integer
	 * <p>
	 * @param quad a String dotted quad (IP address)
	 * @return an *integer* representation of an IP address
	 */
    public static int dottedQuadToInt(String quad) {
	// Signed result, as in the example at byteArrayToInt().
	return byteArrayToInt(dottedQuadToByteArray(quad));
    }

	/**
	 * <p>
	 * For debugging purposes, print out a string representation of
	 * the passed String[]. NOTE this is a shallow copy, that 
	 * prints only the top level of the passed-in array.
	 * </p>
	 * @param strArray
	 * @return a string representation of the array inputted
	 */
	public static String dumpStringArray(String[] strArray){
		// A null array gives "null"; null elements print as "null" too.
		if (strArray == null) return "null";
		StringBuffer out = new StringBuffer();
		out.append("[");
		for (int i=0; i<strArray.length; i++){
			if(i>0) out.append(",");
			out.append(strArray[i]);
		}
		out.append("]");
		return out.toString();
	}

    /**
     * <p>
     * convert from an InetAddress to an integer representation.
     * </p>
     * @param ia InetAddress to be converted
     * @return int resulting conversion
     */
    static public int inetAddressToInt(InetAddress ia) {

	// A 16-byte IPv6 address keeps only its last four bytes here.
	return byteArrayToInt(ia.getAddress());

    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
    	// Exits with status 0 even with no argument; the result of rmrfDir() is ignored.
    	if(args.length<1){
			System.out.println("Utils.main() requires filename argument ");
			System.exit(0);
		}  else {
			(new Utils()).rmrfDir(args[0]);
		}
    }

	/**
	 * @param path file name
	 * @return true if path names an existing directory
	 */
	public static boolean isDir(String path){
		// Also false when the path does not exist.
		return new File(path).isDirectory();
	}

	/**
	 * Create (mkdir -p) the passed directory.
	 * 
	 * @param path directory you want to create; can/should be a full path
	 * @return result of created directory (true, it was created; false if not)
	 */
	public static boolean mkdir(String path){
		File f = new File(path);
		// mkdirs() also returns false when the directory already exists.
		boolean result = f.mkdirs();
		return result;
	}

    /**
     * Do an equivalent of rm -rf, using native java methods
     *
     * @param fileName directory to remove
     */
    public boolean rmrfDir(String fileName) {
	// Returns false if the path is missing, is not a directory, or cannot be listed.
	boolean result = true;
	File dir = new File(fileName);
	String t = dir.getPath();
	// list() returns null for a non-directory or on an I/O error; that case is checked below.
	String[] files = dir.list();
	
	if (dir.exists() == false) {
	    result = false;
	}
	else if (dir.isDirectory() == false) {
	    result = false;
	}
	else if (files == null) {
	    result = false;
	}
	else {
	    for (int i=0; i<files.length; i++) {
		// Child paths are built with "/" as the separator.
		String h = t + "/" + files[i];
		File g = new File(h);
		// A symbolic link to a directory is not followed; only the link itself is deleted, in the
		// branch below.
		if (g.isDirectory() && !Files.isSymbolicLink(g.toPath())) {
		    (new Utils()).rmrfDir(h);
		    // remove the directory
		    g.delete();
		}
		else {
		    g.delete();
		}
	    }
	    // false when anything in the tree could not be removed
	    result = dir.delete();
	}
	return result;
    }

    /**
     * Run a system command whose output goes to stdout (at least initially);
     * it will exit with a WrapperException if the command does not succeed
     *
     * @param cmdArray - command line to be executed
     */
    public static void runCmdNoStdout(String[] cmdArray)
	throws WrapperException {

	// stdout is thrown away. On a nonzero exit, the stderr lines become the WrapperException
	// message.
	Logger logger = Logger.getLogger();
	logger.info("Utils.runCmdNoStdout() cmdArray: "+dumpStringArray(cmdArray));

	Process p = null;
	BufferedReader br = null;
	int returnValue = 0;
	String line = "";
	String outResults = "";

	try {
	    // run the system command
	    p = Runtime.getRuntime().exec(cmdArray);
	    // read both pipes as the command writes them, so that it never blocks on a full one
	    p.getOutputStream().close();
	    // stdin was closed just above, so a command that reads input sees end-of-file instead of
	    // waiting.
	    readInBackground(p.getInputStream(), null);
	    StringBuffer errLines = new StringBuffer();
	    Thread errReader = readInBackground(p.getErrorStream(), errLines);
	    returnValue = p.waitFor();
	    // Joined before errLines is read, or its last lines could still be missing.
	    errReader.join();
	    logger.info("Utils.runCmdNoStdout() got return code "+returnValue);

	    if (returnValue != 0) {
		br = new BufferedReader(new StringReader(errLines.toString()));
		while( (line = br.readLine()) != null) {
		    logger.info("Utils.runCmdNoStdout() stderr: "+line);
		    // Lines are joined without a separator, so "a" and "b" give "ab".
		    outResults = outResults + line;
		}

		logger.trace("Utils.runCmdNoStdout() end read stderr");
		logger.error("Utils.runCmdNoStdout() throwing WrapperException: "+returnValue);
		throw new WrapperException(outResults);
	    }
	}
	catch (IOException ioex) {
	    // command failed (command not found, etc)
	    logger.error("Utils.runCmdNoStdout(): IOException ioex: "+ioex.getMessage());
	    throw new WrapperException(ioex.getMessage());
	}
	catch (InterruptedException iex) {
	    // command was interrupted
	    logger.error("Utils.runCmdNoStdout(): InterruptedException iex: "+iex.getMessage());
	    throw new WrapperException(iex.getMessage());
	}
	logger.trace("Utils.runCmdNoStdout() -- EXIT-- ");
    }

    /**
     *
     * Run a system command, and return back the first line returned in
     * stdout back to the caller.
     *
     * @param cmdArray Array of tokens in the command line to be executed
     * @exception WrapperException
     * @return a string containing the first line that is sucked out of stdout
     *
     */
    public static String runCmdOneString(String[] cmdArray)
	throws WrapperException {

	Logger logger = Logger.getLogger();
	Process p = null;
	InputStream stdout = null;
	InputStreamReader ir = null;
	BufferedReader brr = null;
	BufferedReader err = null;
	int returnValue = 0;
	String line = "";
	String outResults = "";
	String firstLine = null;

	logger.info("Utils.runCmdOneString() cmdArray: "+dumpStringArray(cmdArray));
	try {
	    // run the system command
	    p = Runtime.getRuntime().exec(cmdArray);
	    // Closing stdin makes a command that reads input see end-of-file instead of waiting.
	    p.getOutputStream().close();
	    stdout = p.getInputStream();
	    ir = new InputStreamReader(stdout);
	    brr = new BufferedReader(ir);
	    // stderr is read as the command writes it, and stdout to its end,
	    // so that the command never blocks on a full pipe
	    StringBuffer errLines = new StringBuffer();
	    Thread errReader = readInBackground(p.getErrorStream(), errLines);
	    // null when the command writes nothing to stdout.
	    firstLine = brr.readLine(); // returns first line
	    // The rest of stdout must be drained so the command can finish writing and exit before
	    // waitFor().
	    while (brr.readLine() != null) {
		// the rest of stdout is not wanted
	    }
	    brr.close();
	    logger.info("Utils.runCmdOneString() result: "+firstLine);
	    // Called only after stdout is at its end, so the wait cannot stall on a full stdout pipe.
	    returnValue = p.waitFor();
	    errReader.join();
	    logger.info("Utils.runCmdOneString() returnCode: "+returnValue);

	    if (returnValue != 0) {
		// function failed
		err = new BufferedReader(new StringReader(errLines.toString()));
		while( (line = err.readLine()) != null) {
		    logger.info("err: "+line);
		    outResults = outResults + line;
		}
		logger.info("Utils.runCmdOneString() error return: "+returnValue);
		// A nonzero exit throws even when a first line was read.
		throw new WrapperException(outResults);
	    }
	}
	catch (IOException ioex) {
	    // command failed (command not found, etc)
	    logger.info("Utils.runCmdOneString(): IOException: "+ioex.getMessage());
	    throw new WrapperException(ioex.getMessage());
	}
	catch (InterruptedException iex) {
	    // command was interrupted
	    logger.info("Utils.runCmdOneString(): InterruptedException: "+iex.getMessage());
	    throw new WrapperException(iex.getMessage());
	}
	logger.trace("Utils.runCmdOneString() -- EXIT-- ");
	return firstLine;
    }

	/** Calls runScript(String, String[]), with a null (no) env
	 * @param scriptStr String representing the script that is to be run
	 * @return void
	 * @throws WrapperException
	 */
	public static void runScript(String scriptStr) throws WrapperException {
		// A null env makes the child inherit this process's environment.
		String[] env = null;
		runScript(scriptStr, env);
	}

	/**
	 * <p>Run the passed script, by writing it to a tmp file, then
	 * Runtime.exec()'ing that tmp file. Will return without throwing
	 * an exception ONLY if there is a clean exit status from Runtime(); 
	 * otherwise (for instance: command not found; command returned non-zero)
	 * a WrapperException is thrown.
	 * </p>
	 * 
	 * @param scriptStr String representing the script that is to be run
	 * @param env String Array of envp (format is same as for Runtime)
	 * @return void
	 * @throws WrapperException
	 */
	public static void runScript(String scriptStr, String[] env) 
	    throws WrapperException {
		Logger logger = Logger.getLogger();
		Process p = null;
		BufferedReader br = null;
		int returnValue = 0;
		String line = "";
		String outResults = "";
		String cmd = null;

		Runtime r = Runtime.getRuntime();
		File scriptFile = null;
		PrintWriter pr = null;
		try {
			// The file is deleted only when the JVM exits, not after the script has run.
			scriptFile = File.createTempFile("sccheck_", ".sh");
			scriptFile.deleteOnExit();
			pr = new PrintWriter(new FileOutputStream(scriptFile));
			pr.println(scriptStr);
			pr.close();
			// Run through /bin/sh, so the file needs no execute permission or interpreter line.
			cmd = "/bin/sh " + scriptFile.getPath();
			logger.info("Utils.runScript(): "+cmd);
			logger.info("Utils.runScript(): "+scriptStr);
			if (env == null){
				p = r.exec(cmd);
			}
			else {
				p = r.exec(cmd,env);
			}
			// read both pipes as the script writes them, so that it never blocks on a full one
			p.getOutputStream().close();
			// stdout is discarded; only stderr is kept, for the error message.
			readInBackground(p.getInputStream(), null);
			StringBuffer errLines = new StringBuffer();
			Thread errReader = readInBackground(p.getErrorStream(), errLines);
			returnValue = p.waitFor();
			errReader.join();
			logger.info("Utils.runScript() got return code "+returnValue);

			if (returnValue != 0) {
				br = new BufferedReader(new StringReader(errLines.toString()));
				while( (line = br.readLine()) != null) {
					logger.info("Utils.runScript() stderr: "+line);
					outResults = outResults + line;
				}

				logger.error("Utils.runScript() throwing WrapperException");
				throw new WrapperException(outResults);
			}
		} catch (IOException ioex) {
			// command failed (command not found, etc)
			logger.error("Utils.runScript(): IOException ioex: "+ioex.getMessage());
			throw new WrapperException(ioex.getMessage());
		} catch (InterruptedException iex) {
			// command was interrupted
			logger.error("Utils.runScript(): InterruptedException iex: "+iex.getMessage());
			throw new WrapperException(iex.getMessage());
		}
		logger.trace("Utils.runScript() -- EXIT-- ");
	}

	/**
	 * Read a process stream to its end in a thread of its own, so that
	 * the process never blocks on a full pipe while it is waited for.
	 *
	 * @param in the stream, closed at its end
	 * @param lines gets each line read, with its newline; null to drop them
	 * @return the reading thread: join it before using lines
	 */
	private static Thread readInBackground(final InputStream in, final StringBuffer lines) {
		// Ends on its own at end of stream. StringBuffer is synchronized, and join() makes its
		// contents visible to the caller.
		Thread t = new Thread() {
			public void run() {
				try {
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line;
					while ((line = br.readLine()) != null) {
						if (lines != null) {
							// Each line is stored with '\n' appended, so callers can split it
							// again with readLine().
							lines.append(line).append('\n');
						}
					}
					br.close();
				} catch (IOException ioex) {
					// the process closed the pipe; what was read stands
				}
			}
		};
		t.start();
		return t;
	}
}
