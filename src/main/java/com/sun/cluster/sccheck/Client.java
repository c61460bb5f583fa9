/*
 * Checks several cluster nodes at once. main reads the options and /etc/default/sccheck, opens the
 * client log and starts one Client thread per node. Each thread connects through connect, agrees a
 * protocol version with the node's server and hands the rest to the Session that SessionFactory
 * gives for that version, passing itself as listener. After joining every thread, main prints each
 * node's result line. When more than one explorer archive came back, it runs the multi-node checks
 * over all of them in this process.
 */
package com.sun.cluster.sccheck;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Vector;

/*
   Client is the sccheck client thread for one node: it connects to the
   node's sccheckd, runs a session and keeps what the session hands it.
   main runs one Client per node and then the multi-node checks over
   the explorer archives gathered.
*/

public class Client extends Thread implements ProgressListener, Globals {

    private static final int VERSION = 1;
    private static final String GEN_XSL_DIR = "/var/cluster/sccheck/tmp/client";
    private static final String MULTINODE_CHECKLIST =
	"/usr/cluster/lib/sccheck/checklist.cluster.multinode.xml";

    private String node;
    private int port;
    private String outDir;
    private boolean brief;
    private int minSeverity;

    /**
     * Filled only through addZippedExplorer while the thread runs; main reads it after join, which
     * makes the thread's writes visible.
     */
    private Vector zippedExplorers = new Vector();
    /**
     * Keyed by public node name; main prints a result line only when the key equal to this node's
     * own name is present.
     */
    private Hashtable serverExitCodes = new Hashtable();
    private Hashtable genDates = new Hashtable();
    private Logger logger = Logger.getLogger();

    public Client(String node, int port, String outDir, boolean brief, int minSeverity) {
	this.node = node;
	this.port = port;
	this.outDir = outDir;
	this.brief = brief;
	this.minSeverity = minSeverity;
    }

    public void addGenDate(String publicName, String genDate) {
	genDates.put(publicName, genDate);
    }

    public void addServerExitCode(String publicName, int severity) {
	serverExitCodes.put(publicName, new Integer(severity));
    }

    public void addZippedExplorer(String path) {
	zippedExplorers.addElement(path);
    }

    public void postProgress(int vLevel, String msg) {
	System.out.println(node + ": " + msg);
    }

    /**
     * Connect from a privileged local port (513-1023) as sccheckd
     * demands; from any port when none can be had (not root), so that
     * sccheckd gives the reason.
     */
    static Socket connect(String node, int port) throws IOException {
	InetSocketAddress server = new InetSocketAddress(InetAddress.getByName(node), port);
	// Ports are tried from 1023 down to 513. A bind that fails, because the port is taken or the
	// process may not use it, closes that socket and moves on. Only binding is retried: once a
	// socket is bound, a failed connect throws out of the method.
	for (int localPort = 1023; localPort >= 513; localPort--) {
	    Socket sock = new Socket();
	    try {
		sock.bind(new InetSocketAddress(localPort));
	    } catch (IOException ioex) {
		sock.close();
		continue;
	    }
	    sock.connect(server);
	    return sock;
	}
	Logger.getLogger().info("Client.connect() no privileged port free");
	Socket sock = new Socket();
	sock.connect(server);
	return sock;
    }

    public void run() {

	logger.trace("Client.run() -- ENTER -- " + node);
	Socket sock = null;
	try {
	    sock = connect(node, port);
	    ClientProtocol cprot = new ClientProtocol(this, sock);
	    // Offers VERSION (1), and the lower of the two wins, so a server offering 3 still yields
	    // 1.
	    int version = cprot.getCommonVersion(VERSION);
	    logger.info("Client.run() common version: " + version);
	    Session session = SessionFactory.getSession(version);
	    String base = outDir + File.separator;
	    // node is passed twice. The archive and results paths become outDir/explorer.<node>.tar.gz
	    // and outDir/sccheck-results.<node>.
	    session.initClient(this, cprot, node, node,
		base + "explorer." + node + ".tar.gz",
		base + "sccheck-results." + node, brief, minSeverity);
	    session.runClient(this);
	} catch (IOException ioex) {
	    postProgress(1, ioex.toString());
	} catch (SCException scex) {
	    postProgress(1, scex.getMessage());
	} finally {
	    try {
		if (sock != null) sock.close();
	    } catch (IOException ioex) { ; }
	}
	logger.trace("Client.run() -- EXIT -- " + node);
    }

    /**
     * sccheck [-b] [-s minSeverity] -o outputDir node ...
     */
    public static void main(String[] args) throws InterruptedException {

	boolean brief = false;
	int minSeverity = 0;
	String outDir = null;
	Vector nodes = new Vector();
	SCProperties props = null;

	// Options may come in any order among the node names. A -s or -o given as the last argument
	// has no value to take, so it is kept as a node name.
	for (int i = 0; i < args.length; i++) {
	    if (args[i].equals("-b")) {
		brief = true;
	    } else if (args[i].equals("-s") && i + 1 < args.length) {
		minSeverity = Integer.parseInt(args[++i]);
	    } else if (args[i].equals("-o") && i + 1 < args.length) {
		outDir = args[++i];
	    } else {
		nodes.addElement(args[i]);
	    }
	}
	if (outDir == null || nodes.isEmpty()) {
	    System.err.println(I18n.getLocalized("clientUsage"));
	    System.exit(1);
	}
	Utils.mkdir(outDir);

	try {
	    props = SCProperties.getSCProperties("/etc/default/sccheck");
	} catch (IOException ioex) {
	    // defaults
	}
	// Made before any Client, because each Client's logger field takes whatever getLogger returns
	// at construction. props is null when the file could not be read, so LOGGING then defaults to
	// true and SERVER_PORT to 7124.
	new Logger("/var/cluster/logs/sccheck/client.log",
	    SCProperties.booleanFromProps("LOGGING", true, props));
	int port = SCProperties.intFromProps("SERVER_PORT", 7124, props);

	Client[] clients = new Client[nodes.size()];
	for (int i = 0; i < clients.length; i++) {
	    clients[i] = new Client((String) nodes.elementAt(i), port, outDir,
		brief, minSeverity);
	    clients[i].start();
	}
	Vector zipped = new Vector();
	// Threads are joined in argument order, so result lines print in that order whatever order the
	// nodes finish in.
	for (int i = 0; i < clients.length; i++) {
	    Client c = clients[i];
	    c.join();
	    zipped.addAll(c.zippedExplorers);
	    if (c.serverExitCodes.containsKey(c.node)) {
		System.out.println(I18n.getLocalized("nodeResult", new Object[] {
		    c.node, c.serverExitCodes.get(c.node), c.genDates.get(c.node) }));
	    }
	}

	if (zipped.size() > 1) {
	    runMultiNode(zipped, outDir, brief, minSeverity);
	}
	System.out.println(I18n.getLocalized("reportsIn", new Object[] { outDir }));
    }

    // the multi-node checks over the explorer archives of all nodes
    private static void runMultiNode(Vector zipped, String outDir,
	boolean brief, int minSeverity) {
	final String name = "multi-node";
	ProgressListener listener = new ProgressListener() {
	    public void postProgress(int vLevel, String msg) {
		System.out.println(name + ": " + msg);
	    }
	};
	try {
	    // Results go to outDir/sccheck-results.multi-node. A WrapperException is shown as a
	    // level-1 progress line under the name multi-node instead of the result line.
	    KEWrapper kew = new KEWrapper(listener,
		outDir + File.separator + "sccheck-results." + name, zipped,
		null, brief, minSeverity, null, GEN_XSL_DIR);
	    kew.runKE(MULTINODE_CHECKLIST);
	    kew.removeUnpackedExplorers();
	    System.out.println(I18n.getLocalized("nodeResult", new Object[] {
		name, new Integer(kew.getMaxSeverity()), kew.getGenDate() }));
	} catch (WrapperException wex) {
	    listener.postProgress(1, wex.getMessage());
	}
    }

} // Client
