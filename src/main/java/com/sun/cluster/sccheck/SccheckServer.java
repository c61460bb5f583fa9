/*
 * Runs the sccheck daemon: the constructor loads /etc/default/sccheck, opens the log and checks
 * the required system properties, then enters mainServer, which accepts connections forever. For
 * each connection mainServer builds a ServerProtocol, agrees a protocol version and initialises a
 * Session. It then applies the permission checks: privileged source port, an address on the
 * private network or loopback, and a minimum explorer version. An accepted client either starts a
 * new session on a ServerThread, with the static busy flag set first, or, while busy, is joined to
 * sessionInProgress and added to serverThread's broadcast list. Failures end the process through
 * serverExit only when no session is running.
 */
package com.sun.cluster.sccheck;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/* 
   SccheckServer is the daemon that accepts sccheck client connections.
   Only one session runs at a time; clients that connect while a session
   is in progress are joined to that session.
*/

public class SccheckServer implements Server, Globals {

    /**
     * Static, so every instance and the ServerThread calling setBusy share one flag; it is set
     * true just before a new session's thread is started.
     */
    private static boolean busy = false;

    /**
     * Filled through setLocaleLang, setLocaleCountry and setLocaleVariant, which
     * ServerProtocol.readLocale calls; mainServer builds the default Locale from these three.
     */
    private String localeLang = null;
    private String localeCountry = null;
    private String localeVariant = null;

    /**
     * Set through setAuth from ServerProtocol.readAuthStr and passed to testPermission.
     */
    private String auth = null;
    /**
     * Explorer version string from sccheck.explorerVer, compared against 3.5.1 in testExplorerVer.
     */
    private String explorerVer = null;
    
    /**
     * Protocol of the most recently accepted connection; it is replaced on every accept.
     */
    private ServerProtocol sprot = null;
    private String privateSubnet = "";
    private String privateNetMask ="";
    private String clustername = "";
    private boolean inClusterMode = false;
    /**
     * Session and thread of the running session; new clients that pass the checks while busy are
     * joined to these two.
     */
    private Session sessionInProgress = null;
    private ServerThread serverThread = null; 

    private Logger logger = null;
    private SCProperties props = null;

    /** 
     * create Sccheck (Explorer) server
     * args: only logged.
     */
    public SccheckServer(String[] args) {
	
	boolean isLog = false;
	
	// If the file cannot be read, props stays null and the FromProps helpers below receive null
	// together with their defaults (logging on, port 7124).
	try {
	    props = SCProperties.getSCProperties("/etc/default/sccheck");
	} catch (java.io.IOException ioex) {
	    // No decent way to report the exception.
	}

	// Initialize Logger 
	isLog = SCProperties.booleanFromProps("LOGGING", true, props);
	logger = new Logger("/var/cluster/logs/sccheck/server.log", isLog);
	logger.trace("SccheckServer() -- ENTER -- ");
	// With logging off, the file handler path points at /dev/null; because this runs before
	// checkRequiredDefines, logging.FileHandler.path then counts as defined even if it was never
	// set.
	if (!isLog) System.setProperty("logging.FileHandler.path", "/dev/null"); 


	for (int i = 0; i < args.length; i++) {

	    logger.info("SccheckServer(): " + args[i]);

	}
	
	// A missing define is fatal: it is reported to syslog and the process exits before any socket
	// is opened.
	try {
	    checkRequiredDefines();
	} catch (SCException scex) {
	    logger.toSyslog("daemon.error", "sccheckd", scex.getMessage());
	    serverExit();
	}

	// mainServer loops on accept and never returns; the process ends only through serverExit.
	mainServer();
    }


    /**
     * Collects every required system property that is unset or empty into one space-separated
     * list, e.g. missing kae.useRMI and sccheck.privatenet gives "kae.useRMI sccheck.privatenet",
     * and throws one localized SCException naming them all. Only when all are present does it copy
     * cluster name, private subnet, netmask, cluster mode and explorer version into fields.
     */
    private void checkRequiredDefines() throws SCException {
	
	String defineMissing = null; 
	String errMsg = null;
	Vector<String> requiredDefines = new Vector<String>();

	requiredDefines.addElement("configSuffix");
	requiredDefines.addElement("kae.kce.KCEFactFactory.KCEre");
	requiredDefines.addElement("kae.Explorer.LocalDB");
	requiredDefines.addElement("kae.kce.KCEFactFactory.useDBStore");
	requiredDefines.addElement("kae.useRMI");
	requiredDefines.addElement("logging.handlers");
	requiredDefines.addElement("logging.FileHandler.level");
	requiredDefines.addElement("logging.FileHandler.path");
	requiredDefines.addElement("sccheck.clustermode");
	requiredDefines.addElement("sccheck.clustername");
	requiredDefines.addElement("sccheck.privatenet");
	requiredDefines.addElement("sccheck.privatenetmask");
	requiredDefines.addElement("sccheck.explorerVer");
	
	Enumeration e = requiredDefines.elements();
	
	while (e.hasMoreElements()) {

	    String requiredDefine = (String)e.nextElement();
	    String value = System.getProperty(requiredDefine);

	    if (value == null || value.length() == 0) {
		if (defineMissing == null) { 
		    defineMissing = requiredDefine;
		} else {
		    defineMissing += " " + requiredDefine;
		}
	    }      
	}
	
	if (defineMissing != null) {
	    errMsg = I18n.getLocalized("requiredDefinesMissing", 
				       new Object[] { defineMissing });
	    throw new SCException(errMsg);
	}

	clustername = System.getProperty("sccheck.clustername");
	privateSubnet = System.getProperty("sccheck.privatenet");
	privateNetMask = System.getProperty("sccheck.privatenetmask");

	// Boolean.getBoolean is true only when the property equals "true" ignoring case; any other
	// value means single-machine mode.
	inClusterMode = Boolean.getBoolean("sccheck.clustermode");
	logger.info("SccheckServer.checkRequiredDefines() inClusterMode: " 
		    + inClusterMode);
	explorerVer = System.getProperty("sccheck.explorerVer");
	logger.info("SccheckServer.checkRequiredDefines() explorerVer: " 
		    + explorerVer);

	return;

    } // checkRequiredDefines()


    /**
     * Compares the first three elements in order and returns -1 or 1 at the first difference, 0 if
     * none; e.g. {3,5,0} against {3,5,1} differs at index 2 and gives -1. Both arrays need at
     * least three elements.
     */
    private int compareIntArrays(int[] ia1, int[] ia2) {

	int res = 0;
	
	for (int i = 0; i < 3; i++) {

	    if (ia1[i] < ia2[i]) {
		res = -1;
		break;
	    } else if (ia1[i] > ia2[i]) {
		res = 1;
		break;
	    }
	} // for	    

	return(res);

    } // compareIntArrays()



    /**
     * Exit unless there is a session in progress.
     */
    private void conditionalServerExit() {
	// Lets the accept loop survive a failed connection while a session runs, so that session's
	// clients are not cut off by the exit.
	if (!isBusy()) serverExit();
    }

    /**
     * Parses one version field, returning 0 for anything Integer.parseInt rejects, such as "1a" or
     * "".
     */
    private int fieldToInt(String s) {
	int i = 0;
	
	try { 
	    i = Integer.parseInt(s); 
	} catch (NumberFormatException nfe) { ; }
	
	return(i);
    }

    /**
     * Socket.getLocalAddress is the address of this host that the connection arrived on, so the
     * permission checks test which interface the client reached.
     */
    private InetAddress getLocalAddr(Socket s) {
	InetAddress localAddr;
	
	localAddr = s.getLocalAddress();
	logger.info("SccheckServer.getLocalAddr(): " + localAddr.toString());

	return(localAddr);
    }


    private int getRemotePort(Socket s) {
	int remotePort;
	
	remotePort = s.getPort();
	logger.info("SccheckServer.getRemotePort(): " + remotePort);

	return(remotePort);
    }


    public boolean isBusy() {
	return(busy);
    }
    
    private boolean isLocalhost(InetAddress localAddr) {
	
	boolean retval = false;
	
	logger.trace("SccheckServer.isLocalhost() localAddr: " + localAddr.toString());
	if (localAddr.toString().endsWith("/127.0.0.1")) {
	    retval = true;
	} 
	
	logger.trace("SccheckServer.isLocalhost(): " + retval);
	
	return(retval);
    }
    
    /**
     *  Depending on whether or not we are in cluster mode we either return true if we are connecting
     *  Via localhost (single machine mode) or in the private network.
     */
    private boolean isNetAddressOK(String privateSubnet, String privateNetMask, InetAddress ia) { 
	boolean retval = false;

	logger.trace("SccheckServer.isNetAddressOK() -- ENTER-- ");
		
	if (inClusterMode) {
	    retval = isPrivateNet(privateSubnet, privateNetMask, ia);
	} else {
	    retval = isLocalhost(ia);
	}

	logger.trace("SccheckServer.isNetAddressOK() -- EXIT-- " + retval);

	return(retval);

    } // isNetAddressOK()


    

    /**
     * check the address in the context of the privatenet
     */
    
    private boolean isPrivateNet(String pnet, String pnetmask, InetAddress ia) { 
	
	logger.trace("SccheckServer.isPrivateNet() -- ENTER --");

	boolean isit = false;
	int hostVal;
	int maskVal;
	int privateSubnetVal;
	int hostSubnet;

	logger.info("SccheckServer.isPrivateNet() privateSubnet: " + pnet);
	logger.info("SccheckServer.isPrivateNet() privateNetMask: " + pnetmask);
	logger.info("SccheckServer.isPrivateNet() localAddr: " + ia.toString());
	hostVal = Utils.inetAddressToInt(ia);
	logger.info("SccheckServer.isPrivateNet() hostVal: " + hostVal);

	maskVal = Utils.dottedQuadToInt(pnetmask);
	logger.info("SccheckServer.isPrivateNet() maskVal: " + maskVal);
	privateSubnetVal = Utils.dottedQuadToInt(pnet);
	logger.info("SccheckServer.isPrivateNet() privateSubnetVal: " + privateSubnetVal);
	hostSubnet = maskVal & hostVal;
	logger.info("SccheckServer.isPrivateNet() hostSubnet: " + hostSubnet);

	if (hostSubnet == privateSubnetVal) isit = true;
	logger.trace("SccheckServer.isPrivateNet() -- EXIT --: " + isit);
	
	return(isit);
   
    }



    /**
     * Only privileged remote ports in the range 513-1023 are accepted.
     */
    private boolean isRemotePortOK(int remotePort) {
	logger.trace("SccheckServer.isRemotePortOK() -- ENTER: " + remotePort);

	boolean isit = false;
	
	// Accepts 513 through 1023 inclusive: 513 and 1023 pass, 512 and 1024 fail.
	if (remotePort > 1023 || remotePort < 513) {
	    isit = false;
	} else {
	    isit = true;
	}

	logger.trace("SccheckServer.isRemotePortOK() -- EXIT--: " + isit);
	
	return(isit);
    }

    
    public static void main(String[] args) {

	new SccheckServer(args);

    } // main()



    private void mainServer() {
	
	ServerSocket listenSock = null; // this is the socket that listens for connections - only once
	Socket clientSock = null;
	int versionToUse;
	Session sessionToUse = null ;
	int proport;
	Locale userLocale;
	InetAddress clientInetAddress = null;
	int clientRemotePort = 0;
	String errMsg = null;

	// The listening port comes from SERVER_PORT in the properties file, 7124 when absent.
	proport = SCProperties.intFromProps("SERVER_PORT", 7124, props);
	sprot = null;
	try {
	    logger.info("**  SccheckServer.mainServer() making ServerSocket on port " + proport);
	    listenSock = new ServerSocket(proport);
	} catch (IOException ioex1) {
	    logger.error("SccheckServer.mainServer() in IOException ioex1: " + ioex1.getMessage());
	    logger.toSyslog("daemon.error", "sccheckd", "sccheckd: Unable to create  ServerSocket; exiting.");
	    serverExit();
	}
	while (true) {
	    clientSock = null;
	    logger.trace("--------------------------------");
	    logger.trace(" ***  SccheckServer.mainServer() waiting...");
	    try {
		clientSock = listenSock.accept();
		logger.trace(" **   SccheckServer.mainServer() have a client...");
		logger.trace("");
		logger.trace("SccheckServer.mainServer() about to make SProt");
		// Constructing the protocol opens the socket streams; the version handshake must come
		// next, because the client sends its version first.
		sprot = new ServerProtocol(this, clientSock);
		// The server offers version 1, so the agreed version is 1 unless the client announces
		// less.
		versionToUse = sprot.getCommonVersion(1); 
		logger.info("SccheckServer.mainServer() common version: " + versionToUse);
		// get the session according to the version
		sessionToUse  = SessionFactory.getSession(versionToUse);
		logger.info("SccheckServer.mainServer() made session: com.sun.cluster.sccheck.SessionV" + versionToUse);
		logger.trace("SccheckServer.mainServer() initializing SessionV" + versionToUse);
		// Only a version 1 session is initialised, with this server, its protocol and the cluster
		// mode.
		switch (versionToUse) {
		    case 1:
			sessionToUse.initServer(this, sprot, inClusterMode);
			break;
		    default:
			errMsg = "sccheckd: Unsupported Session version: " + versionToUse;
			logger.toSyslog("daemon.error", "sccheckd", errMsg);
			conditionalServerExit();
			break;
		}
		logger.trace("SccheckServer.mainServer() did session.initServer() ");
		clientInetAddress = getLocalAddr(clientSock);
		clientRemotePort = getRemotePort(clientSock);
		logger.trace("SccheckServer.mainServer() validating request for session");
		// Locale's constructor rejects null, so all three locale fields must have been set through
		// the setters by this point; setDefault changes the locale for the whole JVM, including
		// any session already running.
		userLocale = new Locale(localeLang, localeCountry, localeVariant);
		Locale.setDefault(userLocale);
		logger.info("SccheckServer.mainServer() set userLocale: " + userLocale.getDisplayName());

		// Permission is checked before the explorer version; either refusal is sent to this client
		// as false followed by the localized reason.
		try {
		    testPermission(auth, privateSubnet, privateNetMask, clientInetAddress, clientRemotePort);
		    testExplorerVer();
		} catch (SCException scex) {
		    logger.error("SccheckServer.mainServer() permission red light: ProtocolException pex1: " 
				 + scex.getMessage());
		    sprot.sendErrPerm(scex.getMessage());
		    // Skipping the rest of the loop body keeps the busy check below from running, so a
		    // refused client never reaches the running session.
		    conditionalServerExit(); 
		    // a refused client must not join a session in progress
		    continue;
		}
	    
		logger.trace("SccheckServer.mainServer() permission green light; sending permOK");
		sprot.sendPermOK();

		// --- Server is running a session - busy re- new clients ---
		if (isBusy()) {
		    
		    // This check is done after getting permission so no one knows that the server
		    // is busy until after authentication.
		    
		    logger.trace("SccheckServer.mainServer() joining session in progress");
		    // Joining registers the protocol with the session and adds it to the ServerThread
		    // list, so it receives the same progress and error broadcasts as the first client.
		    sessionInProgress.joinSession(sprot);
		    serverThread.addServerProtocol(sprot);
		    continue;
		
		}
		// Set before the thread starts, so the next accepted client is joined rather than starting
		// a second session.
		setBusy(true);
	    
		// --- start new session on a server thread ---
		logger.trace("SccheckServer.mainServer() starting new session");
		sessionInProgress = sessionToUse;
		startService(sessionToUse, versionToUse, sprot);
	    } catch (IOException ioex2) {
		logger.error("SccheckServer.mainServer() in IOException ioex2: " + ioex2.getMessage());
		logger.toSyslog("daemon.error", "sccheckd", "sccheckd: Unable to accept socket connection: exiting.");
		conditionalServerExit();
	    } catch (ProtocolException pex) {
		logger.error("SccheckServer.mainServer() in ProtocolException pex: " + pex.getMessage());
		logger.toSyslog("daemon.error", "sccheckd", "sccheckd: Session init failed (pex).");
		conditionalServerExit(); 
	    } catch (SCException scex) {
		logger.error("SccheckServer.mainServer() in SCException scex: " + scex.getMessage());
		logger.toSyslog("daemon.error", "sccheckd", "sccheckd: Session init failed (scex).");
		conditionalServerExit();
	    }
	} 
    } // mainServer()


    /*
      currently accepts any auth string
    */
    private boolean processAuthStr(String s) {
	boolean isAuth = false;
	
	if (s.equals("")) { // no auth string
	    isAuth = true;
	}
	
	isAuth = true;
	return(isAuth);
    }
    
    /**
     * Closes the log and ends the JVM with status 0 on every path, including errors; ServerThread
     * also calls it when its session ends, which stops the daemon.
     */
    public void serverExit() {

	logger.trace(" ***  SccheckServer.serverExit()");
	logger.close();
	System.exit(0);
	
    } // serverExit()

    public void setAuth(String auth) {
	this.auth = auth;
    }

    /**
     * Writes the static field, so every caller of isBusy sees the new value.
     */
    public void setBusy(boolean busy) {
	logger.info(" ***  SccheckServer.setBusy(): " + busy);
	this.busy = busy;
    }

    public void setLocaleCountry(String lc) {
	this.localeCountry = lc;
    }

    public void setLocaleLang(String ll) {
	this.localeLang = ll;
    }

    public void setLocaleVariant(String lv) {
	this.localeVariant = lv;
    }

    /**
     * Run the session on a new server thread.
     */
    private void startService(Session session, int version, ServerProtocol sprot) {

	logger.trace("SccheckServer.startService() -- ENTER-- ");
	// Kept in serverThread so that later clients can be added to its broadcast list while it runs.
	serverThread = new ServerThread(this, session, version, sprot);
	serverThread.start(); 
	logger.trace("SccheckServer.startService() -- EXIT-- ");

    } // startService()


    /**
     * Fail if the explorer version is older than 3.5.1.
     */
    private void testExplorerVer() throws SCException {


	logger.trace("SccheckServer.testExplorerVer() -- ENTER -- " + explorerVer + " vs. " + "3.5.1");
	// Only the part before the first comma is compared, split on dots into three numbers; missing
	// fields stay 0 and non-numeric ones become 0. E.g. "3.5" gives {3,5,0}, below {3,5,1}, and
	// fails, while "4.0" gives {4,0,0} and passes.
	StringTokenizer stokTmp = new StringTokenizer(explorerVer, ",");
	String expDat1 = stokTmp.nextToken();
	StringTokenizer stok1 = new StringTokenizer(expDat1, ".");
	int[] intVers = new int[3];
	for (int i=0; i < 3; i++) {
	    try {
		intVers[i] = fieldToInt(stok1.nextToken());
	    } catch (NoSuchElementException nse) { ; }
	}
	// now the minimum version
	stok1 = new StringTokenizer("3.5.1", ".");
	int[] intMins =  new int[3];
	for (int i=0; i < 3; i++) {
	    try {
		intMins[i] = fieldToInt(stok1.nextToken());
	    } catch (NoSuchElementException nse) { ; }
	}

	if (compareIntArrays(intVers, intMins) < 0) {
	    String errMsg = null;
	    Object[] errMsgParams = new Object[] { explorerVer, "3.5.1" };
	    logger.error("SccheckServer.testExplorerVer() explorer version too old.");
	    errMsg = I18n.getLocalized("explorerVersionFailure", errMsgParams);
	    throw new SCException(errMsg);
	}

	logger.trace("SccheckServer.testExplorerVer() -- EXIT -- ");

    }


    /**
     * Runs three checks in order (auth string, source port, connection address) and throws an
     * SCException with a localized message at the first that fails; mainServer sends that message
     * to the client.
     */
    private void testPermission(String auth, String privateSubnet, String
				privateNetMask, InetAddress
				clientInetAddress, int remotePort)
	throws SCException {

	logger.trace("SccheckServer.testPermission() -- ENTER -- ");
	
	String errMsg = "";
	
	if (!processAuthStr(auth)) {

	    logger.error("SccheckServer.testPermission() authentication failure");
	    errMsg = I18n.getLocalized("authenticationFailure");
	    throw new SCException(errMsg);

	}
	logger.info("SccheckServer.testPermission() authentication succeeded");
	if (!isRemotePortOK(remotePort)) {
	    logger.error("SccheckServer.testPermission() not 'root port' from client");
	    errMsg = I18n.getLocalized("mustConnectViaPrivilegedPort");
	    throw new SCException(errMsg);
	}
	logger.info("SccheckServer.testPermission() remote port is privileged");

	// check how we connected to this server
	if (!isNetAddressOK(privateSubnet, privateNetMask, clientInetAddress)) {
	    logger.error("SccheckServer.testPermission() not private net and not localhost");
	    errMsg = I18n.getLocalized("mustConnectViaPrivateNetworkOrLocalhost"); 
	    throw new SCException(errMsg);
	}
	logger.info("SccheckServer.testPermission() network connection granted");
	
	logger.trace("SccheckServer.testPermission() -- EXIT -- ");
	
    } // testPermission()
    
} // SccheckServer
