package com.sun.cluster.sccheck;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Locale;

/**
 * The client side of the sccheck protocol; the other end of
 * ServerProtocol.
 */
public class ClientProtocol extends Protocol {

    private ProgressListener parent;
    private Logger logger;

    /**
     * @param parent receives the progress messages the server sends
     */
    public ClientProtocol(ProgressListener parent, Socket socket) throws ProtocolException {

	logger = Logger.getLogger();
	this.socket = socket;
	setSocketStreams(socket);
	this.parent = parent;
	logger.trace("ClientProtocol() made cprot" + getID());

    }

    /**
     * Client sends the max version it can do, gets the server's,
     * and returns the lower of the two.
     */
    public int getCommonVersion(int maxVersion) throws ProtocolException {

	int serverVersion = 0;

	try {
	    sendInt(maxVersion);
	    serverVersion = readInt();
	} catch (IOException ioex) {
	    logger.error("ClientProtocol.getCommonVersion() IOException: " + ioex.getMessage());
	    throw new ProtocolException(ioex.getMessage());
	}
	logger.trace("ClientProtocol.getCommonVersion() server: " + serverVersion);
	// Example: client 1 and server 2 give 1.
	return(Math.min(maxVersion, serverVersion));
    }

    /**
     * Read the server's answer to the session request.
     */
    public boolean getPermission() throws IOException {
	return readBoolean();
    }

    /**
     * Read file and progress messages until the server sends a file
     * (written to dest) or an error.
     *
     * @return true when the file came; false on an error exit
     * @throws SCException with the server's message on a run error
     */
    public boolean getRemoteFile(String dest) throws ProtocolException, SCException {

	logger.trace("ClientProtocol.getRemoteFile() -- ENTER -- " + dest);
	try {
	    // Any number of progress messages may come before the one code that ends the exchange.
	    while (true) {
		int code = readInt();
		// These codes and the data after each must match what the server writes.
		switch (code) {
		    case 1: // progress
			int vLevel = readInt();
			String msg = readString();
			parent.postProgress(vLevel, msg);
			break;
		    case 2: // file
			readFile(dest);
			logger.trace("ClientProtocol.getRemoteFile() -- EXIT -- " + dest);
			return true;
		    case 3: // run error
			String errMsg = readString();
			logger.error("ClientProtocol.getRemoteFile() server error: " + errMsg);
			throw new SCException(errMsg);
		    case 4: // error exit
			logger.error("ClientProtocol.getRemoteFile() error exit");
			return false;
		    default:
			// After an unknown code the stream is out of step, so reading stops.
			throw new ProtocolException("unknown code " + code);
		}
	    }
	} catch (IOException ioex) {
	    logger.error("ClientProtocol.getRemoteFile() IOException: " + ioex.getMessage());
	    throw new ProtocolException(ioex.getMessage());
	}
    }

    /**
     * Read a string, such as the reason for a refused session.
     */
    public String readMessage() throws IOException {
	return readString();
    }

    // the file size, then the bytes of the file
    private void readFile(String dest) throws IOException {
	// The size comes first; a size of 0 leaves an empty file at dest.
	long fBytesRemaining = readLong();
	OutputStream fos = new BufferedOutputStream(new FileOutputStream(dest));
	try {
	    while (fBytesRemaining > 0) {
		// Never read past the file's size, so the next message stays in the stream.
		int bytesRead = dIn.read(buffer, 0,
		    (int) Math.min(buffer.length, fBytesRemaining));
		// An early end of stream leaves a partial file at dest; the finally still closes it.
		if (bytesRead == -1) {
		    throw new IOException(I18n.getLocalized("UnexpectedEOF.OnFileRead"));
		}
		fos.write(buffer, 0, bytesRead);
		fBytesRemaining -= bytesRead;
	    }
	} finally {
	    fos.close();
	}
    }

    /**
     * Authorization string; the server accepts any.
     */
    public void sendAuth() throws IOException {
	sendString("");
    }

    /**
     * Send the client's locale, so that the server's messages come in
     * its language.
     */
    public void sendLocale() throws IOException {
	// All three are always sent, in this order; Locale gives "" for an absent country or variant.
	Locale l = Locale.getDefault();
	sendString(l.getLanguage());
	sendString(l.getCountry());
	sendString(l.getVariant());
    }

} // ClientProtocol
