package com.sun.cluster.sccheck;

/**
 * The Session interface
 *  
 *  Methods for interacting with the session object
 *  
 */
public interface Session {
    
	  /**
	   * Join an existing session on the server.
	   * 
	   * @return <code>void</code>: 
	   * @param <code>ServerProtocol</code>: the protocol
       * @throws <code>ProtocolException</code>
	   * 
	   */
        public void joinSession(ServerProtocol sprot)
	  throws ProtocolException;
	  
	  /**
	   * Initiate the client.
	   * Send vars to the server and check authority.
	   * 
	   * @return <code>void</code>: 
	   * @param <code>Client</code>: the parent
	   * @param <code>ClientProtocol</code>: the protocol
	   * @param <code>String</code>: the public (hostname) name
	   * @param <code>String</code>: the private name
	   * @param <code>String</code>: the results file name
	   * @param <code>String</code>: the reports file base name
	   * @param <code>boolean</code>: the brief flag
	   * @param <code>int</code>: the min severity
	   * @throws <code>ProtocolException</code>
	   * @throws <code>SCException</code> 
	   */
	  void initClient(Client parent, ClientProtocol cprot, 
	      String publicName, String privateName, 
		  String resultsFilenameDest, String reportsFilenameBaseDest,
		  boolean brief, int minSeverity)
	    throws ProtocolException, SCException;
	  
	  /**
	   * Initiate the server.
	   * Get vars from client.
	   * 
	   * @return <code>void</code>: 
	   * @param <code>Server</code>: the parent
	   * @param <code>ServerProtocol</code>: the protocol
	   * @param <code>boolean</code>: the cluster mode flag
	   * @throws <code>ProtocolException</code>
	   * 
	   */
	  void initServer(Server parent, ServerProtocol sprot, boolean clusterMode)
	    throws ProtocolException;
	  
	  /**
	   * Run the client side of the protocol.
	   * Get the results from a checking run.
	   * 
	   * @return <code>void</code>: 
	   * @param <code>ProgressListener</code>: the progress listener
	   * @throws <code>ProtocolException</code>
	   * @throws <code>SCException</code>
	   * 
	   */
	  void runClient(ProgressListener progressListener)
		  throws ProtocolException, SCException;
	  
	  /**
	   * Run the server side of the protocol.
	   * Run explorer and checking module.
	   * 
	   * @return <code>void</code>: 
	   * @param <code>ProgressListener</code>: the progress listener
       * @throws <code>ProtocolException</code>
	   * @throws <code>WrapperException</code> 
	   */
	  void runServer(ProgressListener progressListener)
	    throws ProtocolException, WrapperException;
}
