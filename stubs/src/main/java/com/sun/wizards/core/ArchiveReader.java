// Stand-in for the wizard framework's com.sun.wizards.core.ArchiveReader: reports what install handed it.
package com.sun.wizards.core;

import java.io.DataInput;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeSet;

public class ArchiveReader implements Runnable {

	private Object installer;
	private String wizardID;
	private ServerSocket server;

	public ArchiveReader(Object installer, String archive, Boolean localOnly, Object unused) throws Exception {
		this.installer = installer;
		report("started from archive " + archive + " by " + getClass().getClassLoader().getClass().getName());
		report(localOnly.booleanValue() ? "local" : "remote");

		RandomAccessFile rf = new RandomAccessFile(archive, "r");
		// the WizardArchive attribute ends the class file, so its last 8 bytes hold the offset table position
		rf.seek(rf.length() - 8);
		rf.seek(rf.readLong());
		int numOffsets = rf.readShort();
		String[] names = new String[numOffsets];
		long[] offsets = new long[numOffsets];
		for (int i = 0; i < numOffsets; i++) {
			names[i] = rf.readUTF();
			offsets[i] = rf.readLong();
		}
		for (int i = 0; i < numOffsets; i++) {
			if (!names[i].equals("ArchiveReader")) {
				readSection(rf, offsets[i]);
			}
		}
		rf.close();

		report("wizard id " + wizardID);
		Iterator keys = new TreeSet(System.getProperties().stringPropertyNames()).iterator();
		while (keys.hasNext()) {
			String key = (String)keys.next();
			if (key.startsWith("wizard.")) {
				report(key + "=" + System.getProperty(key));
			}
		}
	}

	private void readSection(RandomAccessFile rf, long offset) throws Exception {
		rf.seek(offset);
		String section = rf.readUTF();
		int numObjects = rf.readInt();
		rf.readLong(); // section length
		DataInput dis = (DataInput)call("getSectionInputStream", new Class[] { FileInputStream.class },
			new Object[] { new FileInputStream(rf.getFD()) });
		for (int i = 0; i < numObjects; i++) {
			dis.skipBytes(dis.readInt()); // object data
			String name = dis.readUTF();
			byte[] bytes = new byte[dis.readInt()];
			dis.readFully(bytes);
			if (section.equals("WizardState")) {
				dis.skipBytes(dis.readInt()); // language data
				wizardID = dis.readUTF();
				continue;
			}
			call("registerClass", new Class[] { String.class, byte[].class }, new Object[] { name, bytes });
			Object registered = call("isClassRegistered", new Class[] { String.class }, new Object[] { name });
			byte[] back = (byte[])call("getClassBytes", new Class[] { String.class }, new Object[] { name });
			Class loaded = (Class)call("loadClass", new Class[] { String.class, Boolean.TYPE }, new Object[] { name, Boolean.TRUE });
			report(section + ": registered " + name + " (" + bytes.length + " bytes), isClassRegistered " + registered
				+ ", getClassBytes " + (Arrays.equals(bytes, back) ? "same" : "different")
				+ ", loadClass " + (loaded == null ? "null" : "defined by " + loaded.getClassLoader().getClass().getName()));
		}
	}

	private Object call(String method, Class[] types, Object[] args) throws Exception {
		Method m = installer.getClass().getMethod(method, types);
		return m.invoke(installer, args);
	}

	public void bind(Integer port) throws IOException {
		server = new ServerSocket(port.intValue(), 50, InetAddress.getLoopbackAddress());
		report("listening on " + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort());
		new Thread(this).start();
	}

	// answers each remote client with the wizard id
	public void run() {
		try {
			while (true) {
				Socket client = server.accept();
				PrintStream out = new PrintStream(client.getOutputStream(), true);
				out.println(wizardID);
				client.close();
				report("served " + client.getInetAddress().getHostAddress());
			}
		} catch (IOException e) {
			report("server stopped: " + e);
		}
	}

	private static void report(String message) {
		System.out.println("ArchiveReader: " + message);
	}
}
