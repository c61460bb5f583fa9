package com.sun.cluster.sccheck;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * The wire forms shared by the server and the client side of a
 * connection. Every send is flushed.
 */
public class Protocol implements Globals {

    /**
     * This counter is shared by all Protocol objects, so ids are unique per process and start at
     * 1.
     */
    private static int lastID = 0;

    protected Socket socket = null;
    protected DataInputStream dIn = null;
    protected DataOutputStream dOut = null;
    protected byte[] buffer = new byte[8192];

    /**
     * Each object takes the next id when it is made; the third object made gets 3.
     */
    private int id = nextID();

    private static synchronized int nextID() {
	return ++lastID;
    }

    /**
     * @return number of this protocol object, for the logs
     */
    public int getID() {
	return id;
    }

    /**
     * Call this before any read or send, because until then both streams are null.
     */
    public void setSocketStreams(Socket socket) throws ProtocolException {
	try {
	    dIn = new DataInputStream(
		new BufferedInputStream(socket.getInputStream()));
	    dOut = new DataOutputStream(
		new BufferedOutputStream(socket.getOutputStream()));
	} catch (IOException ioex) {
	    throw new ProtocolException(ioex.getMessage());
	}
    }

    public boolean readBoolean() throws IOException {
	return dIn.readBoolean();
    }

    public int readInt() throws IOException {
	return dIn.readInt();
    }

    public long readLong() throws IOException {
	return dIn.readLong();
    }

    public String readString() throws IOException {
	// readUTF expects the two-byte length prefix that sendString writes with writeUTF.
	return dIn.readUTF();
    }

    public void sendBoolean(boolean b) throws IOException {
	dOut.writeBoolean(b);
	// The output is buffered, so without the flush the peer could wait for data still held on this
	// side.
	dOut.flush();
    }

    /**
     * A message code goes on the wire as an int.
     */
    public void sendCode(int code) throws IOException {
	sendInt(code);
    }

    public void sendInt(int i) throws IOException {
	dOut.writeInt(i);
	dOut.flush();
    }

    public void sendLong(long l) throws IOException {
	dOut.writeLong(l);
	dOut.flush();
    }

    public void sendString(String s) throws IOException {
	// writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
	dOut.writeUTF(s);
	dOut.flush();
    }

} // Protocol
