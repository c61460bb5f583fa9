package com.sun.cluster.sccheck;

/**
 * The SessionFactory is class to load Session objects for use
 * in the Server and Client classes. The Session objects contain
 * common code between the Client and Server functions.
 *  
 */
public class SessionFactory implements Globals {
	
	/**
	 * Retrieve the appropriate Session object for the given
	 * version level.
	 * 
	 * @param v the version level to retrieve 
	 * @return the Session object
	 * @throws SCException
	 */
	public static Session getSession(int v) 
		throws SCException {
	    
	    // Loads a Session class by name. The class needs a public no-argument constructor,
	    // otherwise newInstance throws.
	    Logger logger = Logger.getLogger();
	    logger.trace("SessionFactory() -- ENTER -- " + v);
	    Class cl = null; 
	    String clClassname = null;
	    // The class name comes from the version, so version 1 loads SessionV1.
	    clClassname = "com.sun.cluster.sccheck.SessionV" + v;
	    logger.info("SessionFactory() classname: " + clClassname);
	    Session s = null;
	    String errStr = "";
	    try {
		cl = Class.forName(clClassname);
		s = (Session) cl.newInstance();
	    } catch (ClassNotFoundException cnfe) {
            logger.error("Session.getSession() ClassNotFoundException: " +
	        cnfe.getMessage());
            // Each load failure becomes an SCException with localized text. Each cause uses its
            // own message key.
            errStr = I18n.getLocalized("unableToLoad", 
	      		new Object[] {clClassname});
            throw new SCException(errStr);
	    } catch (InstantiationException ie) {
	        logger.error("Session.getSession() InstantiationException: " +
	        	ie.getMessage());
            errStr = I18n.getLocalized("unableToLoadException", 
	         	new Object[] {clClassname, ie.getMessage()});
            throw new SCException(errStr);
	    } catch (IllegalAccessException iae){
	        logger.error("Session.getSession() IllegalAccessException: " +
	 	        iae.getMessage());
            errStr = I18n.getLocalized("unableToLoad.exception", 
	        	new Object[] {clClassname, iae.getMessage()});
            throw new SCException(errStr);
	    }
	    logger.trace("SessionFactory() --EXIT-- " + s);
	    return s;
	  }  
}
