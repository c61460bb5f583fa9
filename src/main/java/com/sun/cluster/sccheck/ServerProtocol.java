/*
 * Server side of the sccheck wire protocol, built on Protocol's read and send primitives over one
 * client socket. Each connection starts with getCommonVersion; readAuthStr and readLocale hand the
 * client's values to the parent Server through its setters, and the permission reply is sendPermOK
 * or sendErrPerm. During a session it carries progress lines, error messages and the result file,
 * each led by an integer code: 1 progress, 2 exit with file, 3 run error, 4 error exit.
 */
package com.sun.cluster.sccheck;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;

public class ServerProtocol extends Protocol {
                         
  private Server parent;                         
  private Logger logger; 

  public ServerProtocol(Server parent, Socket socket) throws ProtocolException {
   
    logger = Logger.getLogger();
    this.socket = socket;
    setSocketStreams(socket); 
    this.parent = parent;
    logger.trace("ServerProtocol() made sprot" + getID());

  }

  /**
   * Server gets version from Client, sends max version server can do,
   * and returns the lower of the two.
   */
  public int getCommonVersion(int maxVersion) throws ProtocolException { 

    int clientVersion = 0;
    int retval = 0;

    try {
      // Reads the client's version before answering, so the client must send first; the result is
      // the smaller value, e.g. client 2 with maxVersion 1 gives 1, and client 0 gives 0.
      clientVersion = readInt(); // client version
      sendInt(maxVersion);
    } catch (IOException ioex) {
      logger.error("ServerProtocol(): getCommonVersion IOException" + ioex.getMessage());
      throw new ProtocolException(ioex.getMessage());
    }
    if (maxVersion < clientVersion) {
      retval = maxVersion;
    } else {
      retval = clientVersion;
    }
    logger.trace("ServerProtocol.getCommonVersion(): " + retval);
    return(retval);
  }


  /**
   * Authorization string.
   */
  public void readAuthStr() throws IOException {
      
    // The string is logged as received and stored on the parent for testPermission.
    String auth = readString();

    logger.info("ServerProtocol.readAuthStr(): " + auth);	
    parent.setAuth(auth);

  } 



  /**
   * Receive the client's Locale from the socket.
   */
  public void readLocale() throws IOException {
      
    String lang = null;
    String country = null;
    String variant = null;
    
    // The client must send all three strings in this fixed order: language, country, variant.
    lang = readString();
    logger.info("ServerProtocol.readLocale() lang >" + lang + "<");
    parent.setLocaleLang(lang);
    country = readString();
    logger.info("ServerProtocol.readLocale() country >" + country + "<");
    parent.setLocaleCountry(country);
    variant = readString();
    logger.info("ServerProtocol.readLocale() variant >" + variant + "<");
    parent.setLocaleVariant(variant); 

  }



  /**
   * Send the bad news about a busy server.
   */
  public void sendErrBusy() throws IOException {
    sendBoolean(false);  
  }


  // errMsg is a localized string.
  public void sendErrPerm(String errMsg) throws IOException {
    // A refusal is the boolean false followed by the reason, while sendPermOK sends true alone, so
    // only a refusal carries a message.
    sendBoolean(false);
    sendString(errMsg);
  }
  
  /**
   * Send an exec err exit msg
   */
  public void sendExecErrExit() throws IOException {
  
    sendInt(4);
 
  } // sendExecErrExit()

  public void sendExecErrRun(String errMsg) throws IOException {
    
    sendInt(3);
    sendString(errMsg);
    
  }

  /**
   * Send an exec exit msg
   */
  public void sendExecExitOK() throws IOException {

    sendInt(2);
 
  }
 
  /** 
   * Send an exec exit msg, the file size and then the bytes of the file.
   */
  public void sendFile(String fName) throws ProtocolException {

    FileInputStream fis = null;
    BufferedInputStream bis = null;
    long totalBytesWritten = 0;
    int bytesRead = 0;

    logger.trace("ServerProtocol.sendFile() -- ENTER -- sprot" +getID() + "  " + fName );
    try {
      // Sends code 2, the file length as a long, then the raw bytes in buffer-sized chunks,
      // flushing after each. The length is read before the file; if the file ends early, read
      // returns -1 and a localized ProtocolException is thrown. Every IO failure becomes a
      // ProtocolException, and the finally block closes the stream on every exit path.
      sendExecExitOK();
      fis = new FileInputStream(fName);
      bis = new BufferedInputStream(fis);
      long fSize = new File(fName).length();
      long fBytesRemaining = fSize;
      sendLong(fSize);
      logger.info("ServerProtocol.sendFile() fsize: " + fSize);
      while (totalBytesWritten < fSize) {
	bytesRead = bis.read(buffer);
	if (bytesRead == -1) { // unexpected EOF before reading all bytes
	  String errMsg = I18n.getLocalized("UnexpectedEOF.OnFileRead");
	  logger.error("ServerProtocol.sendFile() unexpected EOF on file read.");
	  throw new ProtocolException(errMsg);
	}
	dOut.write(buffer, 0, bytesRead);
 	dOut.flush();
	totalBytesWritten += bytesRead;
	fBytesRemaining -= bytesRead;
      } // while
      dOut.flush();
      bis.close();
    } catch (FileNotFoundException fnfe) {
      logger.error("ServerProtocol.sendFile() FileNotFoundException: " + fnfe.getMessage());
      throw new ProtocolException(fnfe.getMessage());
    } catch (IOException ioex) {
      logger.error("ServerProtocol.sendFile() in IOException: " + ioex.getMessage());
      throw new ProtocolException(ioex.getMessage());
    } finally {
      try {
        if (bis != null) bis.close();
      } catch (IOException ioex) {
        // the file was only read
      }
    } // finally
    logger.trace("ServerProtocol.sendFile() --EXIT-- ");

  } // sendFile() 
   
  /**
   * Send permission return message.
   */
  public void sendPermOK() throws IOException {

    logger.info("ServerProtocol.sendPermOK()");
    sendBoolean(true);

  } // sendPermOK()

  public void sendProgress(int vLevel, String msg) throws IOException {

    // A progress message is the code 1, then the verbosity level, then the text.
    sendCode(1);
    sendCode(vLevel);
    sendString(msg);
    logger.info("ServerProtocol.sendProgress(v level: " + vLevel + ") msg: " + msg);
    
  }
  
  public void sendProgress(String msg) throws IOException {

    // Messages without a level go out at level 2.
    sendProgress(2, msg);
    
  }

} // ServerProtocol
