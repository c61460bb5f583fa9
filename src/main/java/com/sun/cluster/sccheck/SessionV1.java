package com.sun.cluster.sccheck;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

/**
 * The SessionV1 implements the code to run the Client
 * and Server sides of a session.
 * 
 * The SessionV1 object is loaded by the SessionFactory 
 * class depending on the version number.
 *  
 */
public class SessionV1 implements Session, Globals { 


	/**
	 * The client protocol object.
	 */
	private ClientProtocol clientProt = null;

	/**
	 * The public (hostname) name of the node.
	 */
  	private String publicName = null;
  	
  	/**
  	 * The private name of the node.
  	 */
  	private String privateName = null;
  	
  	/**
  	 * The destination path for the results file.
  	 */
  	private String resultsFilenameDest = null;
  	
  	/**
  	 * The destination base name for a report.
  	 */
  	private String reportsFilenameBaseDest = null;
  	
  	/**
  	 * The Client thread object that created this session.
  	 */
 	private Client clientParent = null;
  	
 	/**
 	 * The progress listener.
 	 */
  	private ProgressListener progressListener = null;

  	/**
  	 * A vector containing the list of currently 
  	 * active and registered Server Protocol objects.
  	 */
	private Vector serverProts = null;
  
	/**
	 * The Server thread object that created this session.
	 */
	private Server serverParent = null;
	
	/**
	 * The location of the explorer tar.gz file.
	 */
	private String explorergzip = null;
	
	/**
	 * The location of the explorer extracted
	 * directory.
	 */
	private String[] explorerDirA = null;

	/**
	 * The location of report one. 
	 */
	private String report1 = null;
	
	/**
	 * The location of report two. 
	 */
	private String report2 = null;
	
	/**
	 * The cluster mode flag.
	 */
	private boolean clusterMode = false;
	
	/**
	 * The initialization brief flag.
	 */
	private boolean brief = false;
	
	/**
	 * The minimum severity level.
	 */
	private int minSeverity = 0;
	
	/**
	 * The logger.
	 */
    private Logger logger = Logger.getLogger();
  
    /**
     * The constructor.
     */
  	public SessionV1() {
  		// Holds one ServerProtocolState per connected client, recording which files that client
  		// has already received.
  		serverProts = new Vector();
  	}
  
  	
	/**
	 * Auxillary method which runs explorer and sends
	 * the results to the client.
	 * 
	 * @return boolean
	 * @throws ProtocolException
	 * @throws WrapperException
	 * 
	 */
  private boolean doExplorer() 
  	throws ProtocolException, WrapperException {
	  // Returns false when explorer produced no archive or no directory. runServer then skips the
	  // checks.
	  logger.trace("SessionV1.doExplorer() -- ENTER -- ");
	  boolean rc = true;
	  ExplorerWrapper ew = null;
	  ew = new ExplorerWrapper(this.progressListener, null);
	  	  
	  // run Explorer
	  try {
		  
	    explorergzip = ew.runExplorer();
	    
	    // add the explorerDir to the string array.
	    explorerDirA = new String[1];
	    explorerDirA[0] = ew.getExplorerDir();
	    logger.info("SessionV1.doExplorer() explorerDirA: " +
	        Utils.dumpStringArray(explorerDirA));
	    
	    // With either result missing there is nothing to send, so every client gets exit code 4
	    // instead of a file.
	    if ((explorergzip == null) || (explorerDirA[0] == null)) {
	    	sendExecErrExit();
	    	rc = false;
	    } else {
           // send results to client.
	       serverSendFiles();     
	    }	    
	  } catch (IOException ex) {    
	    logger.error("ServerThread.doExplorer() IOException: " + ex.getMessage());
	    throw new ProtocolException(ex.getMessage());
	  } catch (WrapperException wex) {
		// Wrapper failures are rethrown with localized text. IOExceptions become
		// ProtocolExceptions.
		String errStr = I18n.getLocalized("explorerRunFailed", 
			  new Object[] {wex.getMessage()}) ;
	    throw new WrapperException(errStr);  
	  }
	  logger.trace("SessionV1.doExplorer() -- EXIT -- " + rc);
	  return rc;
  }
  
  
  /**
   * Auxillary method to run the KE module and send
   * the results to the client.
   * 
   * @param brief whether to run full or brief checks
   * @param minSeverity the minimum severty level to include in report
   * @throws ProtocolException
   * @throws WrapperException
   * 
   */
  private void doKE(boolean brief, int minSeverity) 
  	throws ProtocolException, WrapperException
  {
	  logger.trace("SessionV1.doKE() -- ENTER -- ");
	  
	  // Fixed base name. The checks write fn.xml and fn.txt here, replacing files from any earlier
	  // run.
	  String fn = "/var/cluster/sccheck/tmp/server/results-tmp";
	  // run KE
	  try {
	   try {
		KEWrapper kew = runKE(fn, brief, minSeverity);

	    // find out what we have to send back
	    String[] rfa = { 
	    		fn + ".xml",
	    		fn + ".txt"
	    };
	    
	    // send the reports back to the client
	    if (rfa[0] != null) {
	    	// report1 is set before serverSendFiles while report2 is still null. This call
	    	// therefore sends only the XML report, and clients read it before the text report.
	    	this.report1 = rfa[0];
	        // send results back to client.
	        serverSendFiles();     		
	    } else {
	    	this.sendExecErrExit();
	    }
	     
	    if (rfa[1] != null) {
	    	// This second call sends only report2, because each client's report1 flag is already
	    	// set. The client then reads max severity as an int and the generation date as a
	    	// string, in that order.
	    	this.report2 = rfa[1];
	        // send results back to client.
	        serverSendFiles();    		
	    } else {
	    	this.sendExecErrExit();
	    }
	    
	    // send the max severity level back to the Client	    
	    this.serverSendData(kew.getMaxSeverity());
	    	    
	    // send the generation date back to the Client
	    this.serverSendData(kew.getGenDate());
	      
      } catch (ProtocolException pex) {
    	logger.error("SessionV1.doKE() ProtocolException: " +
 	        pex.getMessage());
 	    // Protocol and wrapper failures are rethrown with a localized message. IOExceptions from
 	    // the sends fall through to the outer catch.
 	    String errStr = I18n.getLocalized("KE.RunFailedProtocolException", 
 		  new Object[] {pex.getMessage()});
 	    throw new ProtocolException(errStr);       
      } catch (WrapperException wex) {
  	    logger.error("SessionV1.doKE() WrapperException: " +
  	 	        wex.getMessage());
  	    String errStr = I18n.getLocalized("KE.RunFailedWrapperException", 
  		  new Object[] {wex.getMessage()});
  	    throw new WrapperException(errStr); 
      }
	  } catch (IOException ex) {    
	    logger.error("ServerThread.doKE() IOException: " + ex.getMessage());
	    throw new ProtocolException(ex.getMessage());
	  }
	  logger.trace("SessionV1.doKE() -- EXIT -- ");
  }
  
  
  
  /**
   * This method retrieves a result file from the remote node.
   * 
   * @param publicName the public name of the remote node
   * @param cprot the corresponding protocol object from which 
   *          raw data will be received
   * @param resultsFilenameDest the fully qualified results
   * 		  file name to retrieve.
   * @throws ProtocolException
   * @throws SCException
   */
  private void getRemoteFile(String publicName, ClientProtocol cprot, String resultsFilenameDest)
  	throws ProtocolException, SCException {
	    // A false result from cprot means no file arrived. It becomes an SCException naming the
	    // file and the node.
	    String errStr = "";
	   
	  	// receive a file.
		if (!cprot.getRemoteFile(resultsFilenameDest)) {
			errStr = I18n.getLocalized("noResultsFile", 
					new Object[] {resultsFilenameDest, publicName});
			throw new SCException(errStr);
		}
  }
    
  /**
   * Initialize the client session.
   * Send the required initialization vars to the
   * cluster node and check the permission.
   * 
   * @param <code>Client</code>: the parent
   * @param <code>ClientProtocol</code>: the protocol object
   * @param <code>String</code>: the public (hostname) name
   * @param <code>String</code>: the private name
   * @param <code>String</code>: the results file name
   * @param <code>String</code>: the reports file base name
   * @param <code>boolean</code>: the brief flag
   * @param <code>int</code>: the min severity
   * @throws ProtocolException
   * @throws SCException
   * 
   */
  public void initClient(Client parent, ClientProtocol cprot, 
	      String publicName, String privateName, 
		  String resultsFilenameDest, 
		  String reportsFilenameBaseDest,
		  boolean brief, int minSeverity) 
          throws ProtocolException, SCException {
	  
	  // init vars
	  clientParent = parent;
	  // Keeps the settings runClient needs later, including the destination names and the parent
	  // that collects results.
	  clientProt = cprot;
	  this.publicName = publicName;
	  this.privateName = privateName;
	  this.resultsFilenameDest = resultsFilenameDest;
	  this.reportsFilenameBaseDest = reportsFilenameBaseDest;
	  this.brief = brief;
	  this.minSeverity = minSeverity;
	  
	  // Sends the public name, locale, auth, brief flag and min severity in that order. initServer
	  // reads them in the same order, so the two must change together.
	  try {
		  
		  // send var data
		  cprot.sendString(this.publicName);
		  cprot.sendLocale();
		  cprot.sendAuth();
		  cprot.sendBoolean(brief);
		  cprot.sendInt(minSeverity);		  
		  
		  // determine if the authority is correct.
		  if (!cprot.getPermission()) {
			  // On denial the server follows the false with a message string. That string is read
			  // here for the error text.
			  String errStr = I18n.getLocalized("sessionPermissionDenied", 
						new Object[] {cprot.readMessage()});
		      throw new SCException(errStr);
		  }
          
	    } catch (IOException ex) {
	      logger.error("SessionV1.initClient() IOException: " + ex.getMessage());
	      // Any IO failure during setup is reported as a ProtocolException.
	      throw new ProtocolException(ex.getMessage());
	    }
  }

  /**
   * Initializes the server session.
   * Reads the client's init vars from the wire.
   * @param <code>Server</code>: the parent
   * @param <code>ServerProtocol</code>: the protocol object
   * @param <code>boolean</code>: the cluster mode flag
   * @throws ProtocolException
   */
  public void initServer(Server parent, ServerProtocol sprot, boolean clusterMode)
  	  throws ProtocolException 
  {
	  logger.trace("SessionV1.initServer() -- ENTER -- ");
	  // Stores the server and mode used later by runServer and joinSession.
	  serverParent = parent;
	  this.clusterMode = clusterMode;
	  logger.info("SessionV1.initServer() clusterMode: " + clusterMode);
	        
	  // save protocol code for multiple clients.
	  serverProts.addElement(new ServerProtocolState(sprot));
	    
	  // Reads in the exact order initClient writes. The permission reply is not sent here.
	  try {	  
            // read var data
            publicName = sprot.readString();
            sprot.readLocale();
            sprot.readAuthStr();
            brief = sprot.readBoolean();
            minSeverity = sprot.readInt();            
	  } catch (IOException ioex) {
		  throw new ProtocolException(ioex.getMessage());				
	  }
	  logger.trace("SessionV1.initServer() -- EXIT -- ");
  }
  
  
  /**
   * This method is for adding a client to an existing session.
   * 
   * @param <code>ServerProtocol</code>: the protocol object
   * @throws ProtocolException
   * 
   */
public synchronized void joinSession(ServerProtocol sprot) 
        throws ProtocolException 
  {
      // Synchronized with the send methods. The new client is added and caught up before any other
      // broadcast can run.
      logger.trace("SessionV1.joinSession() -- ENTER -- " +
          "sprot" + sprot.getID());
      // The join notice goes only to the new client, before it enters the shared list.
      try {
          sprot.sendProgress(I18n.getLocalized("joiningExistingSession"));
      } catch (IOException ioex) {
          throw new ProtocolException(ioex.getMessage());
      }
      // Put this client on our list so we can send explorer etc.
      serverProts.addElement(new ServerProtocolState(sprot));
      // Sends the new client whatever files already exist. Its flags start false, and clients that
      // have a file are skipped.
      try {
            // Synchronize with existing client.
            serverSendFiles();
      } catch (ProtocolException pex) {
            // A failed catch-up clears the busy flag before the error is passed on.
            serverParent.setBusy(false);
            throw pex;
      }
      logger.trace("SessionV1.joinSession() -- EXIT -- " +
          "sprot" + sprot.getID());
  }

  /**
   * Utility method to purge a sprot client from our list.
   * Also check for other clients.
   * 
   * @param it the vector iterator
   * @param sps the protocol state code
   * @return false if this was the last client, otherwise true
   */
  private boolean purgeClientList(Iterator it, ServerProtocolState sps) {
	  // Never removes the last entry. It returns false so the caller rethrows, and that client
	  // stays in the list.
	  boolean rc = true;
	  // Tests the list size, not which entry failed. With two clients, the first failure removes
	  // one, and a failure on the remaining one is forwarded.
	  if (serverProts.size() == 1) {
          // this is the last one
		  logger.trace("SessionV1.purgeClientList() exception on last sprot: " +
              "sprot" + sps.sprot.getID());
          rc = false;
      } else {
          // decrement the size of our current session
          // just remove this client
          logger.trace("SessionV1.purgeClientList() " +
              "removing sprot" + sps.sprot.getID() + " from serverProts list." );
          it.remove();
          rc = true;
      }
      return rc;	  
  }
  
  
  /**
   * This method retrieves the explorer results, the reports,
   * the max severity and the generation date from the server.
   * 
   * @throws ProtocolException
   * @throws SCException
   * 
   */
  public void runClient(ProgressListener progressListener) 
  	  throws ProtocolException, SCException {

	  // Receives in the order the server sends: explorer archive, XML report, text report, max
	  // severity, generation date.
	  logger.trace("SessionV1.runClient() -- ENTER -- ");
	  this.progressListener = progressListener;

	  logger.trace("SessionV1.runClient() sending run vars");
	  
	  // get results file from server.
	  logger.trace("SessionV1.runClient()" +
	    " starting Explorer wait loop for " + publicName);
	   
	  // Any missing file ends the run with an SCException before the later steps.
	  getRemoteFile(publicName, clientProt, resultsFilenameDest);
      // add gzfn to gzfnA.
	  clientParent.addZippedExplorer(resultsFilenameDest);
	  String[] ssnParams = {publicName};
	  String infoMsg = I18n.getLocalized("explorerFinished", 
	      ssnParams);
	  // Node-level milestones are posted at verbosity level 1.
	  this.progressListener.postProgress(1, infoMsg);
		  
	  infoMsg = I18n.getLocalized("startingSingleNodeChecks",
	      ssnParams);
	  this.progressListener.postProgress(1, infoMsg);
	  logger.trace("SessionV1.runClient() starting KE wait loop for " + publicName);
      // get the slow checks report file.
	  getRemoteFile(publicName, clientProt, 
			  reportsFilenameBaseDest + ".xml"); 
	  getRemoteFile(publicName, clientProt, 
			  reportsFilenameBaseDest + ".txt");
	  
	  // get the maxSeverity and pass it out
	  // for report summary per node.
	  try {
  	      // Must be read as an int, then a string, to match the server's two serverSendData calls.
  	      int severity = clientProt.readInt();
  	      logger.info("SessionV1.runClient() maxSeverity: " + severity);
  	      // pass it back to the client thread
  	      clientParent.addServerExitCode(publicName, severity);
  	  	  String genDate = clientProt.readString();  	  
  	  	  logger.info("SessionV1.runClient() genDate: " + genDate);
  	  	  clientParent.addGenDate(publicName, genDate);
	  } catch (IOException ioex) {
  		logger.error("SessionV1.runClient() IOException: " + ioex.getMessage());
		  throw new ProtocolException(ioex.getMessage());				
	  }
	  infoMsg = I18n.getLocalized("singleNodeChecksFinished", 
		  	ssnParams);
	  this.progressListener.postProgress(1, infoMsg);
	  
	  logger.trace("SessionV1.runClient() -- EXIT -- ");
  }
  
  
  
  /**
   * This method runs the KE wrapper with the checklist
   * matching the cluster mode.
   * 
   * @param fn the file base name to use for tmp result files
   * @param brief Run brief or full checks
   * @param minSeverity the minimum severty level to include in report
   * @return the KE wrapper that was run
   * @throws ProtocolException
   * @throws WrapperException
   * 
   */
  private KEWrapper runKE(String fn, boolean brief, 
		  final int minSeverity)
	throws ProtocolException, WrapperException {
	  logger.trace("SessionV1.runKE() --ENTER--");
	  KEWrapper kew = null;
	  String checklistStr = null;
	  
	  // The checklist depends on the cluster mode flag set in initServer.
	  if (clusterMode)
		  checklistStr = "/usr/cluster/lib/sccheck/checklist.cluster.singlenode.xml";
	  else
		  checklistStr = "/usr/cluster/lib/sccheck/checklist.noncluster.xml";
	  
	  logger.info("SessionV1.runKE() checklist: " + checklistStr);
	  
	  // Uses explorerDirA from doExplorer, so doExplorer must run first. Temporary output goes
	  // under the server tmp directory.
	  kew = new KEWrapper(this.progressListener, fn, 
          this.explorerDirA, brief, minSeverity, null, "/var/cluster/sccheck/tmp/server");
	  kew.runKE(checklistStr);	
	  logger.trace("SessionV1.runKE() --EXIT-- ");
	  return kew;
  }  
  	  
   /**
   * This method runs the server side of the protocol: explorer
   * first, then the KE module if explorer succeeded.
   * 
   * @throws ProtocolException
   * @throws WrapperException
   * 
  */
  public void runServer(ProgressListener progressListener)
      throws ProtocolException, WrapperException {
	  logger.trace("SessionV1.runServer() -- ENTER -- ");
	  this.progressListener = progressListener;
	  
	  // The checks run only after explorer succeeded. On explorer failure, clients have already
	  // received exit code 4.
	  if (doExplorer()) {
		  doKE(this.brief, this.minSeverity);
	  }
	  logger.trace("SessionV1.serverRun() -- EXIT -- ");
	}

  
  /**
   * Auxillary method to send all registered clients
   * an error exit code. The client is expecting either
   * some files or this code.
   * 
   * @throws IOException
   */
  private synchronized void sendExecErrExit() 
  	throws IOException {
	  // Sends code 4 to every client. Failed clients are dropped unless one is the last, whose
	  // error is rethrown.
	  Iterator it = serverProts.iterator();
	  ServerProtocolState sps = null;	        
      while (it.hasNext()) {		
		sps = (ServerProtocolState) it.next();
		try {
			// send exe err exit
			sps.sprot.sendExecErrExit();
		} catch (IOException ioex) {
			logger.trace("SessionV1.sendExecErrExit() " +
		    	"in ioex: " + ioex.getMessage());
			if (!purgeClientList(it, sps)) {
				logger.trace("SessionV1.sendExecErrExit() " +
			    	"ioex on last sprot: " + "sprot" +
			    	sps.sprot.getID() + " Forwarding ioex.");
				throw ioex;
			}
		}
      }
  }
  

  /**
   * Send an integer to the Client.
   * @param value the int to send.
   * @throws IOException
   */
  private synchronized void serverSendData(int value) 
    throws IOException {
	  logger.info("SessionV1.serverSendData(int)  -- ENTER -- " + 
		value);
	  // Broadcasts one int. A failed client is dropped, or its error is rethrown if it is the
	  // last.
	  Iterator it = serverProts.iterator();
      ServerProtocolState sps = null;
             
      while (it.hasNext()) {
       sps = (ServerProtocolState) it.next();
       try {
    	 sps.sprot.sendInt(value);       	
       } catch (IOException ioex) {
 	      logger.trace("SessionV1.serverSendData() " +
   		    	"in ioex: " + ioex.getMessage());   		    	
 	      if (!purgeClientList(it, sps)) {
 	 		logger.trace("SessionV1.serverSendData() " +
 			    	"ioex on last sprot: " + "sprot" +
 			    	sps.sprot.getID() + " Forwarding ioex.");
 	 		throw ioex;
 	      }
       }
     }
     logger.trace("SessionV1.serverSendData(int)  -- EXIT -- ");
  }

  /**
   * Send a String to the Client.
   * @param value the String to send.
   * @throws IOException
   */
  private synchronized void serverSendData(String value) 
    throws IOException {
	  logger.info("SessionV1.serverSendData(String)  -- ENTER -- " + 
		value);
	  // Same broadcast rules as the int version, for a string.
	  Iterator it = serverProts.iterator();
      ServerProtocolState sps = null;
             
      while (it.hasNext()) {
       sps = (ServerProtocolState) it.next();
       try {
    	 sps.sprot.sendString(value);       	
       } catch (IOException ioex) {
 	    logger.trace("SessionV1.serverSendData() " +
 		    	"in ioex: " + ioex.getMessage());
 	    if (!purgeClientList(it, sps)) {
 	    		logger.trace("SessionV1.serverSendData() " +
 	 		    	"ioex on last sprot: " + "sprot" +
 	 		     sps.sprot.getID() + " Forwarding ioex.");
 	    		throw ioex;
 	    }
       }
     }
     logger.trace("SessionV1.serverSendData(String)  -- EXIT -- ");
  }
  
/**
   * This method finds all files that have been 
   * allocated and send them across the wire
   * to the client.
   * 
   * This is a synchronizing operation!
   * 
   * @throws ProtocolException
   * 
   */
  private synchronized void serverSendFiles()
    throws ProtocolException {
	logger.trace("SessionV1.serverSendFiles()  -- ENTER -- ");
    Iterator it = serverProts.iterator();
    
    ServerProtocolState sps = null;
    
    // Each client gets each file at most once. A flag is set only after sendFile returns, so a
    // client that fails mid-file is dropped or its error forwarded.
    while (it.hasNext()) {
       sps = (ServerProtocolState) it.next();
       try {     
	       // Per client the order is explorer archive, report1, report2. Clients are served one
	       // after another, so a slow client delays the rest.
	       if ((explorergzip != null) && (sps.sentExplFile == false)) {
	    	   logger.info("SessionV1.serverSendFiles() " +
	    			"sending explorergzip via sprot" + sps.sprot.getID());
	    	   sps.sprot.sendFile(explorergzip);
	    	   sps.sentExplFile = true;	
	       }
           if ((report1 != null) && (sps.sentReport1 == false)) {
    	   logger.info("SessionV1.serverSendFiles() " +
	    			"sending report1 via sprot" + sps.sprot.getID());
    	       sps.sprot.sendFile(report1);
    	       sps.sentReport1 = true;
           } 
           if ((report2 != null) && (sps.sentReport2 == false)) {
    	   logger.info("SessionV1.serverSendFiles() " +
	    			"sending report2 via sprot" + sps.sprot.getID());
    	       sps.sprot.sendFile(report2);
    	       sps.sentReport2 = true;
           }
      } catch (ProtocolException pex) {
      		logger.trace("SessionV1.serverSendFiles() " +
          		"in pex: " + pex.getMessage());
      		if (!purgeClientList(it, sps)) {
          		logger.trace("SessionV1.serverSendFiles() " +
          			"pex on last sprot: " + "sprot" +
         			sps.sprot.getID() + " Forwarding pex.");
          		throw pex;
      		}
      }
    }
    logger.trace("SessionV1.serverSendFiles()  -- EXIT -- ");
  }
  
  /**
   * Class ServerProtocolState
   * This class contains an object that will
   * be retained on the Server across protocol
   * objects.
   * 
   */
  class ServerProtocolState {
       /**
        * Per-client delivery record. It lets a client that joins late be sent only the files it is
        * missing.
        */
       ServerProtocol sprot = null;
       boolean sentExplFile = false;
       boolean sentReport1 = false;
       boolean sentReport2 = false;
       
       ServerProtocolState(ServerProtocol sprot) {
         this.sprot = sprot;
       }
    
  }
}
