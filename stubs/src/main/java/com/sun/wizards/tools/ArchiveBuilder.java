// Stand-in for the wizard framework's archive builder: writes install.class with its WizardArchive attribute.
package com.sun.wizards.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Usage: ArchiveBuilder [-compress] folder wizardID [class ...]
 * Copies install.class from the class path into folder, adding the sections
 * ArchiveReader (com.sun.wizards.core.ArchiveReader), WizardState (wizardID)
 * and, when classes are named, Classes (their class bytes).
 */
public class ArchiveBuilder {

	public static void main(String[] args) throws IOException {
		boolean compress = args[0].equals("-compress");
		int first = compress ? 1 : 0;
		String[] classes = new String[args.length - first - 2];
		System.arraycopy(args, first + 2, classes, 0, classes.length);
		File out = new File(args[first], "install.class");
		out.getParentFile().mkdirs();
		build(out, args[first + 1], classes, compress);
		System.out.println("Wrote " + out);
	}

	public static void build(File out, String wizardID, String[] classes, boolean compress) throws IOException {
		byte[] cls = resource("install");
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(cls));
		in.skipBytes(8); // magic, minor and major version
		int nameIndex = 0;
		int count = in.readUnsignedShort();
		for (int i = 1; i < count; i++) {
			int tag = in.readUnsignedByte();
			switch (tag) {
				case 1: if (in.readUTF().equals("WizardArchive")) nameIndex = i; break;
				case 5: case 6: in.skipBytes(8); i++; break;
				case 7: case 8: case 16: case 19: case 20: in.skipBytes(2); break;
				case 15: in.skipBytes(3); break;
				default: in.skipBytes(4); break;
			}
		}
		if (nameIndex == 0)
			throw new IOException("install.class holds no \"WizardArchive\" constant");
		in.skipBytes(6); // access flags, this and super class
		in.skipBytes(2 * in.readUnsignedShort()); // interfaces
		for (int members = 0; members < 2; members++) { // fields, then methods
			for (int n = in.readUnsignedShort(); n > 0; n--) {
				in.skipBytes(6);
				skipAttributes(in);
			}
		}
		int attributesAt = cls.length - in.available();
		int attributesCount = in.readUnsignedShort();
		long base = cls.length + 6; // the archive follows the existing attributes and the new attribute's header

		ByteArrayOutputStream archive = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(archive);
		long readerAt = base + data.size();
		section(data, "ArchiveReader", new String[] { "com.sun.wizards.core.ArchiveReader" }, null, compress);
		long stateAt = base + data.size();
		section(data, "WizardState", new String[] { "WizardState" }, wizardID, compress);
		long classesAt = base + data.size();
		if (classes.length > 0)
			section(data, "Classes", classes, null, compress);
		long tableAt = base + data.size();
		data.writeShort(classes.length > 0 ? 3 : 2);
		data.writeUTF("ArchiveReader");
		data.writeLong(readerAt);
		data.writeUTF("WizardState");
		data.writeLong(stateAt);
		if (classes.length > 0) {
			data.writeUTF("Classes");
			data.writeLong(classesAt);
		}
		data.writeLong(tableAt);

		DataOutputStream file = new DataOutputStream(new FileOutputStream(out));
		file.write(cls, 0, attributesAt);
		file.writeShort(attributesCount + 1);
		file.write(cls, attributesAt + 2, cls.length - attributesAt - 2);
		file.writeShort(nameIndex);
		file.writeInt(archive.size());
		archive.writeTo(file);
		file.close();
	}

	private static void skipAttributes(DataInputStream in) throws IOException {
		for (int n = in.readUnsignedShort(); n > 0; n--) {
			in.skipBytes(2);
			in.skipBytes(in.readInt());
		}
	}

	// section: id, object count, length, compressed flag, then per object its data, name and bytes
	private static void section(DataOutputStream data, String id, String[] names, String wizardID, boolean compress) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream objects = new DataOutputStream(compress
			? new DeflaterOutputStream(body, new Deflater(Deflater.DEFAULT_COMPRESSION, true)) : body);
		for (int i = 0; i < names.length; i++) {
			objects.writeInt(0); // no object data
			objects.writeUTF(names[i]);
			byte[] bytes = wizardID == null ? resource(names[i]) : new byte[0];
			objects.writeInt(bytes.length);
			objects.write(bytes);
			if (wizardID != null) {
				objects.writeInt(0); // no language data
				objects.writeUTF(wizardID);
			}
		}
		objects.close();
		data.writeUTF(id);
		data.writeInt(names.length);
		data.writeLong(body.size() + 1);
		data.writeBoolean(compress);
		body.writeTo(data);
	}

	private static byte[] resource(String className) throws IOException {
		InputStream in = ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class");
		if (in == null)
			throw new IOException(className + " is not on the class path");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; )
			bytes.write(buffer, 0, n);
		in.close();
		return bytes.toByteArray();
	}
}
