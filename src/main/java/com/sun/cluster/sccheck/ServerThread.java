/*
 * Runs one session on its own thread and relays the session's progress and error messages to every
 * client connected to it. The constructor adds the protocol of the client that started the
 * session; mainServer adds each joining client through addServerProtocol while run proceeds. All
 * list access is synchronized on this object, so additions from the accept thread never interleave
 * with a broadcast. When run ends, normally or after a handled error, it calls serverExit and the
 * daemon stops.
 */
package com.sun.cluster.sccheck;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class ServerThread extends Thread implements ProgressListener, Globals { 

    private Server server = null;
    /**
     * Clients to broadcast to; a client whose send fails is removed from the list.
     */
    private Vector serverProts = null;
    private Session session = null;
    private int version = 0;
    private Logger logger = Logger.getLogger();

    public ServerThread(Server server, Session session, int version,
			ServerProtocol sprot) {
	
	logger.trace("ServerThread() -- ENTER -- ");
	this.server = server;
	this.version = version;
	this.session = session;
	serverProts = new Vector();
	addServerProtocol(sprot);
	logger.trace("ServerThread() -- EXIT -- ");
	
    } // constructor 

    public synchronized void addServerProtocol(ServerProtocol sprot) { 
	logger.info("ServerThread.addServerProtocol() adding sprot" 
		    + sprot.getID());
	serverProts.addElement(sprot);
    }
    
    public void postErrMsg(String msg) {
	
	logger.trace("SccheckServerThread.postErrMsg(): " + msg);
	sendError(msg);
	
    }
    
    public void postProgress(int vLevel, String msg) {
	
	logger.trace("SccheckServerThread.postProgress(): " + msg);
	sendProgress(vLevel, msg);
	
    }

    
    public void run() {
	
	logger.trace("ServerThread.run() -- ENTER -- ");

	try { 
	    logger.info("ServerThread.run() running SessionV" + version);
	    // Only version 1 runs; any other version becomes a localized SCException, which, like a
	    // protocol or wrapper error, is sent to every client through postErrMsg.
	    switch (version) {
		case 1: // anything not 1 will fail.
		    session.runServer(this); 
		    break;
		default:
		    String errMsg = "Unsupported Session version: " + version;
		    logger.error("ServerThread.run(): run: " + errMsg);
		    errMsg = I18n.getLocalized("unsupportedSessionVersion", new Object[] { new String("" +
													 version) });
		    throw new SCException(errMsg);
		    
	    }
	    
	} catch (ProtocolException pex) {
	    logger.error("ServerThread.run() ProtocolException: " 
			 + pex.getMessage());
	    postErrMsg(pex.getMessage());
	} catch (WrapperException wex) {
	    logger.error("ServerThread.run() WrapperException: " 
			 + wex.getMessage());
	    postErrMsg(wex.getMessage());
	} catch (SCException scex) {
	    logger.error("ServerThread.run() SCException: " 
			 + scex.getMessage());
	    postErrMsg(scex.getMessage());
	}
	
	logger.trace("ServerThread.run() calling server.serverExit()");
	// Reached after success or a handled error, so the process ends together with the session.
	server.serverExit();
	
    }
    
    private synchronized void sendError(String errMsg) {
	
	logger.info("ServerThread.sendError() sending msg: " + errMsg);
	ServerProtocol sprot = null;
	Iterator iter = serverProts.iterator();
	
	while (iter.hasNext()) {
	    
	    sprot = (ServerProtocol) iter.next();
	    logger.info("ServerThread.sendError() passing msg to sprot" 
			+ sprot.getID());
	    try {
		sprot.sendExecErrRun(errMsg); 
	    } catch (IOException ioex) { 
		// drop the unreachable client from the list
		logger.error("SccheckServerThread.sendError() ioex: " 
			     + ioex.getMessage());
		logger.trace("SccheckServerThread.sendError() removing sprot" 
			     + sprot.getID());
		// Removing through the iterator lets the loop go on without a
		// ConcurrentModificationException; the remaining clients still get the message.
		iter.remove();
	    } 
	}
    } // sendError
    
    private synchronized void sendProgress(int vLevel, String msg) {

	logger.info("ServerThread.sendProgress(v level: " + vLevel + ") " 
		    + "sending msg: " + msg);
	ServerProtocol sprot = null;
	Iterator iter = serverProts.iterator();
	
	while (iter.hasNext()) {
	    sprot = (ServerProtocol) iter.next();
	    logger.info("ServerThread.sendProgress() passing msg to sprot" 
			+ sprot.getID());
	    try {
		sprot.sendProgress(vLevel, msg);
	    } catch (IOException ioex) { 
		// drop the unreachable client from the list
		logger.error("SccheckServerThread.sendProgress() ioex: " 
			     + ioex.getMessage());
		logger.trace("SccheckServerThread.sendProgress() removing sprot"
			     + sprot.getID());
		// Same removal as in sendError: a client that cannot be written to gets no further
		// broadcasts.
		iter.remove();
	    } 
	}
    } // sendProgress(vLevel, msg)
    
}
