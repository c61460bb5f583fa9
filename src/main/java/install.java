import java.io.DataInput;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * Class loader that starts an installer packed into its own class file. It finds that file on the
 * class path and reads an offset table located through the "WizardArchive" class attribute. It
 * then defines the ArchiveReader classes from their stored bytes and hands control to an
 * ArchiveReader instance.
 */
public final class install extends ClassLoader {

	/**
	 * Tag values of constant pool entries in the class file format; getAttributeOffset and
	 * removeDefaultRMIDependencies match bytes against them.
	 */
	public static final byte CONSTANT_Utf8               = 1;
	public static final byte CONSTANT_Integer            = 3;
	public static final byte CONSTANT_Float              = 4;
	public static final byte CONSTANT_Long               = 5;
	public static final byte CONSTANT_Double             = 6;
	public static final byte CONSTANT_Class              = 7;
	public static final byte CONSTANT_String             = 8;
	public static final byte CONSTANT_Fieldref           = 9;
	public static final byte CONSTANT_Methodref          = 10;
	public static final byte CONSTANT_InterfaceMethodref = 11;
	public static final byte CONSTANT_NameAndType        = 12;
	
	private Hashtable classCache;
	private Hashtable classBytesCache;
	private Hashtable offsetTable;
	private String archiveFilename;
	private Object archiveReader; //held as Object; the ArchiveReader class is loaded reflectively from the archive
	
	static private boolean debugClassLoading = false; //used for debugging purposes only

	/**
	 * Decided once per VM, on the first class defined from archive bytes, and shared by every
	 * instance.
	 */
	static private Boolean filterRMI = null;
	
	static {
		if (System.getProperty("wizard.debugClassLoading") != null) {
			debugClassLoading = true;
		}
	}
	
	private boolean disableClassLoader = false;
	
	/**
	 * All the work happens here: when the constructor returns, the ArchiveReader has been built,
	 * and any failure on the way has ended the VM with status 16.
	 */
	public install(boolean disableClassLoader)
	{
		classCache = new Hashtable();
		classBytesCache = new Hashtable();
		offsetTable = new Hashtable();
		archiveFilename = null;
		archiveReader = null;

		this.disableClassLoader = disableClassLoader;
	
		instantiateArchiveReader();
	}
	
	private void instantiateArchiveReader()
	{
		// The order matters. The offset table needs the archive path, the ArchiveReader bytes need
		// the offset table, and loadClass below finds ArchiveReader only among the bytes read by
		// getArchiveReaderBytes.
		archiveFilename = getClassfileFromClasspath(this.getClass().getName());
		
		loadOffsetTable();
		
		getArchiveReaderBytes();
		
		boolean isRemote = !(System.getProperty("wizard.remote.server") == null);
		boolean localOnly = !isRemote;
		
		String archiveReaderClassName = "com.sun.wizards.core.ArchiveReader";
		
		Class archivereadercls = loadClass(archiveReaderClassName, true);
		
		if (archivereadercls != null) {
			try {
				Class[] pTypes =  { Object.class, String.class, Boolean.class, Object.class };
			    
				Constructor arch_ctor = archivereadercls.getConstructor(pTypes);
				// Arguments are this loader, the archive path, whether to stay local (false when
				// wizard.remote.server is set) and null.
				this.archiveReader = arch_ctor.newInstance(new Object[] { this, archiveFilename, new Boolean(localOnly), null });
			} catch (NoSuchMethodException nse) {
				exit("Could not find the ArchiveReader constructor.");
			} catch (InstantiationException ie) {
				exit("Could not instantiate the ArchiveReader.");
			} catch (IllegalAccessException iae) {
				exit("Could not access ArchiveReader constructor.");
			} catch (IllegalArgumentException iae) {
				exit("Illegal argument passed to ArchiveReader constructor.");
			} catch (InvocationTargetException ite) {
				System.out.println("InvocationTargetException in ArchiveReader constructor" + ite.getMessage());
				ite.printStackTrace();
				System.out.println("Target Exception Trace:");
				ite.getTargetException().printStackTrace();
				exit(16);
			}
		}
		else exit("Could not find the archive reader class.");
		
		Integer portInt = null;
		
		if (isRemote) 
		{
		  String localPort = System.getProperty("wizard.remote.server");
		  try {
                    portInt = new Integer(localPort);
		  }
			catch (NumberFormatException e) {
                    exit("Error: " + localPort + " is not a valid port number"); 
			}	
			// portInt is non-null here, since an unparseable port has already ended the VM. Bind
			// failures are only printed, and the constructor still returns normally.
			try {
				Class[] pTypes =  { Integer.class };
				Method bind_meth = archivereadercls.getMethod("bind", pTypes);
				bind_meth.invoke(this.archiveReader, new Object[] { portInt });
			}
			catch (NoSuchMethodException e) {
				System.out.println("Could not find archiveReader method:" + e.toString());
				e.printStackTrace();
			}
			catch (SecurityException s) {
				System.out.println("SecurityException during bind:" + s.toString());
				s.printStackTrace();
			}
			catch (IllegalAccessException ia) {
				System.out.println("Could not access ArchiveReader method:" + ia.toString());
				ia.printStackTrace();
			}
			catch (IllegalArgumentException ie) {
				System.out.println("Illegal argument passed to ArchiveReader method:" + ie.toString());
				ie.printStackTrace();
			}
			catch (InvocationTargetException ite) {
				System.out.println("InvocationTargetException " + ite.getMessage());
				ite.printStackTrace();
			}
		}
	}
	
	/**
	 * The first class path entry holding the class file wins. Returns null when none does, for
	 * example when the class was loaded from a jar.
	 */
	private String getClassfileFromClasspath(String qualifiedClassName) {
	  String classfileName = qualifiedClassName.replace('.', File.separatorChar) + ".class";
	  String classpath = System.getProperty("java.class.path");
	  StringTokenizer st = new StringTokenizer(classpath, File.pathSeparator);
	  File classfile;
	
	 while (st.hasMoreTokens()) {
	  String path = st.nextToken();
	  classfile = new File(path + File.separator + classfileName);
	  if (classfile.exists() && classfile.isFile())
		return classfile.getAbsolutePath();
	 }
	 
	 return null;
  }

	private void loadOffsetTable()
	{
		try {
			RandomAccessFile rf = new RandomAccessFile(archiveFilename, "r");
			
			boolean useOffsetHack = !(System.getProperty("wizard.directOffset") == null);
			
			// Short form: the file's last 8 bytes are taken as the offset table position, skipping
			// the class file walk. This holds only when the WizardArchive attribute ends the file.
			if (useOffsetHack)
			{
				if (System.getProperty("wizard.debug") != null) 
					System.out.println("Using short form attribute offset calculation.");
				rf.seek(rf.length() - 8);
			}
			else
			{
				if (System.getProperty("wizard.debug") != null) 
					System.out.println("Using long form attribute offset calculation.");
				long t1, t2;
				t1 = System.currentTimeMillis();
				//jump to the "WizardArchive" class attribute
				long attributePosition = getAttributeOffset(rf, "WizardArchive");
				rf.seek(attributePosition);
				rf.readShort(); //the two bytes that store the attribute_name_index (which by definition is "WizardArchive")
				int attributeLength = rf.readInt(); //attribute_length of the attribute
				if (attributeLength == 0) {
					System.err.println("Error: Class attribute \"WizardArchive\"  has 0 length.  Exiting.");
					System.exit(1);
				}
				
				t2 = System.currentTimeMillis();
				if (System.getProperty("wizard.debug") != null) 
					System.out.println("Time to find offset table: " + (t2-t1) + "ms");
				// The attribute's last 8 bytes hold the position: step past the 2-byte name index
				// and 4-byte length, then back 8 from the end. An attribute at 1000 with length
				// 500 gives 1000 + 6 + 500 - 8 = 1498.
				rf.seek(attributePosition + 2 + 4 + attributeLength - 8); 
			}
			
			//get the position of the offset table
			long position = rf.readLong();
			rf.seek(position);
			
			//read all the entries into the hashtable
			int numOffsets = rf.readShort();
			String name;
			Long offset;
			for (int i=0; i<numOffsets; i++) {
				name = rf.readUTF();
				offset = new Long(rf.readLong());
				offsetTable.put(name, offset);
			}
			
			rf.close();

			if (System.getProperty("wizard.debugResources") != null) {
				System.out.println("Read offset table: " + offsetTable);
			}
			
		}
		catch(IOException e) {
			System.out.println("Could not read the archive offset table.");
			e.printStackTrace();
			exit(16);
		}
	}
	
	/**
	 * A section starts with one boolean byte. When it is true, the rest is raw deflate data: the
	 * Inflater uses nowrap, so there is no zlib header or checksum. The DataInputStream is
	 * unbuffered, so the flag consumes exactly one byte before inflation begins.
	 */
	public DataInput getSectionInputStream(FileInputStream fis) {
		try {
			// check if the section is compressed
			DataInput dis = new DataInputStream(fis);
			if (dis.readBoolean()) {
				// use the inflater stream to return uncompressed data
				InflaterInputStream iis = new InflaterInputStream(fis, new Inflater(true));
				dis = new DataInputStream(iis);
			}
			
			return dis;
		} catch (IOException e) {
			System.out.println("Exception thrown getting the section input stream.");
			e.printStackTrace();
			exit(16);
		}
		
		// never reached, exit() terminates the VM
		return null;
	}
	
	/**
	 * Same format as the public overload. When the section is uncompressed, the RandomAccessFile
	 * itself is returned and reads continue at its file pointer. The FileInputStream on the same
	 * descriptor shares that pointer, so inflation starts right after the flag byte.
	 */
	private DataInput getSectionInputStream(RandomAccessFile raf) {
		try {
			// check if the section is compressed
			DataInput dis = raf;
			
			if (raf.readBoolean()) {
				// use the inflater stream to return uncompressed data
				
				// get the file descriptor then a file input stream to create
				// the data input stream directly instead of through a random access file
				FileDescriptor fd = raf.getFD();              
				FileInputStream fis = new FileInputStream(fd);
				
				InflaterInputStream iis = new InflaterInputStream(fis, new Inflater(true));
				dis = new DataInputStream(iis);
			}
			
			return dis;
		} catch (IOException e) {
			e.printStackTrace();
			exit("Exception thrown getting the section input stream.");
		}
		
		// never reached, exit() terminates the VM
		return null;
	}
		
	/**
	 * Section header: a readUTF ID, an int object count and a long length, followed by the body.
	 * Each object is an int-length block that is skipped, a readUTF name, and an int-length block
	 * of class bytes stored under that name. The offset table must hold "ArchiveReader": a missing
	 * entry raises a NullPointerException, which the IOException handler does not catch.
	 */
	private void getArchiveReaderBytes()
	{
		try {
			RandomAccessFile rf = new RandomAccessFile(archiveFilename, "r");
			
			//go to the ArchiveReader object offset
			Long arpos = (Long)offsetTable.get("ArchiveReader");
			rf.seek(arpos.longValue());
			//skip the ID
			rf.readUTF();
			//get the number of objects
			int numObjects = rf.readInt();
			//skip the length
			rf.readLong();
			
			// get data inputstream for section
			DataInput dis = getSectionInputStream(new FileInputStream(rf.getFD()));
			
			//read each object
			for (int i=0; i<numObjects; i++) {
				//skip over the object length
				int len = dis.readInt();
				dis.skipBytes(len);
				//read name of the object
				String key = dis.readUTF();
				//read in the object bytes
				len = dis.readInt();
				byte[] objectBytes = new byte[len];
				dis.readFully(objectBytes);
				//put in the cache
				classBytesCache.put(key, objectBytes);
				if (System.getProperty("wizard.debug") != null) 
					System.out.println("archiveReader class " + key + " has length " + len);
			}
			dis = null;
			
			// Closing rf also closes the descriptor the section stream reads from, so nothing may
			// read from dis afterwards.
			rf.close();
		}
		catch(IOException e) {
			System.out.println("Could not read the ArchiveReader bytes.");
			e.printStackTrace();
			exit(16);
		}
	}
	
	/**
	 * Reads the ID that follows the first object of the "WizardState" section, after skipping the
	 * leading length block, the object name, the object bytes and the lang bytes. Returns null
	 * when reading fails.
	 */
	private String getWizardID()
	{
		try {
			RandomAccessFile rf = new RandomAccessFile(archiveFilename, "r");
			
			//go to the WizardState object offset
			Long osPos = (Long)offsetTable.get("WizardState");
			rf.seek(osPos.longValue());
			//skip the ID
			rf.readUTF();
			//skip the object count
			rf.readInt();
			//skip the length
			rf.readLong();
			
			// get data inputstream for section
			DataInput dis = getSectionInputStream(new FileInputStream(rf.getFD()));
			
			//skip over the state object section length
			int len = dis.readInt();
			dis.skipBytes(len);
			//skip the name of the object
			dis.readUTF();
			//skip the object byte length
			len = dis.readInt();
			dis.skipBytes(len);
			//skip the lang byte length
			len = dis.readInt();
			dis.skipBytes(len);
			//read the ID
			String id = dis.readUTF();
			
			rf.close();
			
			return id;
		}
		catch (IOException e) {
			System.out.println("ERROR: Could not read Wizard ID:" + e.toString());
			e.printStackTrace();
		}
		
		return null;
	}
	
	//-------------- ClassLoader Methods ----------------//
	
	public synchronized Boolean isClassRegistered(String name) {
		if (classBytesCache.containsKey(name)) {
			return new Boolean(true);
		}
		else if (classCache.containsKey(name)) {
			return new Boolean(true);
		} else
			return new Boolean(false);
		
	}
	
	//stores class bytes to be defined on demand
	public synchronized void registerClass(String name, byte[] byteData) {
		classBytesCache.put(name, byteData);
	}
	
	/**
	 * Lookup order: the cache first. Then external lookup when disableClassLoader is set, and
	 * external lookup first for resource classes. Then the archive, then external. Returns null
	 * rather than throwing when nothing is found. Only archive classes are cached; external ones
	 * go back to findSystemClass on every request.
	 */
	public synchronized Class loadClass(String name, boolean resolve) {
		Class result = null;
		if(debugClassLoading) System.out.print("loadClass: request " + name + "...");
		result = (Class)classCache.get(name); //check cache
		if (result == null) { //not in cache
			// this allows the installer to turn off
			// loading installer classes from within the archive
			if (disableClassLoader) {
				result = findExternalClass(name);
			}
			
			// give the resource class higher priority
			if (result == null && 
				(name.endsWith("Resources") ||
				// resource classes may carry language and country suffixes,
				// so "Resources_" is matched anywhere in the name
				(name.indexOf("Resources_") > -1))) {
				result = findExternalClass(name);
				if (result != null) {
					if (debugClassLoading) System.out.print("resources...");
				}
			}
			
			/**
			 * Non-resource classes are looked up in the archive first,
			 * then externally.
			 */
			if (result == null) {
				result = findArchiveClass(name);
			}

			if (result == null) {
				result = findExternalClass(name);
			}
			
			if (result == null) {
				if (System.getProperty("wizard.debug") != null || debugClassLoading) {System.out.print("Unable to find class: " + name);}
				if (System.getProperty("wizard.debug") != null) {System.out.println("");}
			}
		}
		else {
			if(debugClassLoading) System.out.print("already loaded...");
		}
		if (resolve && result != null) {
			resolveClass(result);
		}
		if(debugClassLoading) System.out.println("Done.");
		return result;
	}
	
	private synchronized Class findArchiveClass(String name) {
		Class result = null;
		// fetch the class bytes from the cache
		byte[] data = (byte[])classBytesCache.get(name);
		
		if (data != null) {
			// Probed with the system class loader.
			if (filterRMI == null)
				filterRMI = new Boolean(!isRMIAvailable());
			
			if (filterRMI.equals(Boolean.TRUE)) {
				if(debugClassLoading) System.out.print("Removing RMI dependencies...");
				// classBytesCache keeps the unfiltered bytes; only the defined class sees the
				// rewritten names.
				data = removeDefaultRMIDependencies(data);
			} 
			result = defineClass(name, data, 0, data.length);			
			if (result != null) {
				// cache the class
				classCache.put(name, result);
				if(debugClassLoading) System.out.print("in archive...");
			} 
		}
		
		return result;
	}
	
	private boolean isRMIAvailable() {
		try {
			findSystemClass("java.rmi.Remote");
			return true;
		} catch (Exception e) {}
		
		return false;
	}
	
	/**
	 * Rewrites each "java/rmi/" in the class bytes to "com/sun/wizards/rmi/proxy/". Each
	 * occurrence grows the data by o = 26 - 9 = 17 bytes. The enclosing CONSTANT_Utf8 length must
	 * grow by the same amount, or the class no longer parses.
	 */
	private byte[] removeDefaultRMIDependencies(byte[] d) {
		String s = "java/rmi/";
		String p = "com/sun/wizards/rmi/proxy/";
		
		int o = p.length() - s.length();
		
		// find occurences of "java/rmi/" in the constants pool and  
		// replace them with "com/sun/wizards/rmi/proxy/"
		int[] occurs = findBytesInConstantsPool(d, s.getBytes());
		
		if (occurs.length == 0) {
			if(debugClassLoading) System.out.println("No RMI dependencies");
			return d;
		}
		
		if(debugClassLoading) {
			System.out.print("Removing " + occurs.length + " RMI dependencies, at offsets ");
			for (int i = 0; i < occurs.length; i++) System.out.print(occurs[i] + "  ");
			System.out.println("");
		}
		
		byte[] newData = new byte[d.length + occurs.length * (p.length() - s.length())];
		
		int offs = 0, offd = 0;
		byte[] pb = p.getBytes();
		
		int i = 0;
		for (; i < occurs.length; i++) {
			// Copy the untouched bytes up to this occurrence; offs then skips the 9 replaced
			// source bytes.
			int amt = occurs[i] - offs;
			System.arraycopy(d, offs, newData, offd, amt);
			offs = occurs[i] + s.length();
			offd += amt;
			
			// Walks back from the copy end to the nearest byte equal to the Utf8 tag, then steps
			// forward one onto the big-endian u2 length. The 0xFF masks stop a low byte of 128 or
			// more from going negative: a length of 133 (low byte -123 as a Java byte) becomes
			// 150. Lengths are patched in newData, so a second occurrence in the same constant
			// adds 17 again to the already raised value.
			if (offd > 1) {
				// walk back to the Utf8 tag and patch the two length bytes after it
				int k = 0;
				while (newData[offd + k]!= CONSTANT_Utf8) k--;
				k++;
				
				int hi,lo,len;
				hi = (newData[offd + k] & 0xFF) << 8;
				lo = (newData[offd + k + 1] & 0xFF) << 0;
				
				len = hi + lo;
				
				len += o;
				
				newData[offd + k] = (byte) ((len >>> 8) & 0xFF);
				newData[offd + k + 1] = (byte) ((len >>> 0) & 0xFF);
			}
			
			System.arraycopy(pb, 0, newData, offd, pb.length);
			offd += pb.length;
		}
		
		// Copy the tail after the last occurrence.
		System.arraycopy(d, offs, newData, offd, d.length - offs);
		
		return newData;
	}
	
	/**
	 * Returns an array containing all of the offsets at which the
	 * search array is found inside the source array. It is assumed that
	 * all byte arrays being searched represent the constants pool of a class.
	 * 
	 * @param src The source byte array
	 * @param p The search byte array
	 * @return The array of offsets at which the byte array p is found in src
	 */
	private static int[] findBytesInConstantsPool(byte[] src, byte[] p) {
		// The whole array is scanned. Matches never overlap, because after a full match the scan
		// resumes at the next byte. Offsets come out in ascending order, which
		// removeDefaultRMIDependencies relies on.
		if (src.length == 0 || p.length == 0) return new int[0];
		
		int idx = 0; //index of current search byte to be checked
		int startIdx = -1; //index of src that matches start of search pattern
		Vector v = new Vector();
		
		for (int i = 0; i < src.length; i++) {
			if (src[i] == p[idx]) {
				if (idx == 0) startIdx = i;
				
				if (idx == p.length - 1) {
					v.addElement(new Integer(startIdx));
					idx = 0;
				} else idx++;
			} else {
				idx = 0;
				
				// The loop's i++ then resumes one past the failed start, so a match beginning
				// inside a failed partial match is still found.
				if (startIdx != -1) i = startIdx;
				
				startIdx = -1;
			}
		}
		
		int[] occurs = new int[v.size()];
		for (int i = 0; i < occurs.length; i++) {
			occurs[i] = ((Integer) v.elementAt(i)).intValue();
		}
		
		return occurs;
	}
	
	private synchronized Class findExternalClass(String name) {
		Class result = null;
		/* Try to load the class from the system class loader */
		try {
			result = findSystemClass(name);
			if(result != null && debugClassLoading) System.out.print("external...");
		} catch (NoClassDefFoundError ex) {} catch (ClassNotFoundException ex) {}
		return result;
	}
	
	/**
	 * Bytes come only from registerClass and getArchiveReaderBytes. The loadClass call adds none,
	 * so a class found externally still gives null.
	 */
	public synchronized byte[] getClassBytes(String name) {
		if (classBytesCache.containsKey(name)) {
			return (byte[])classBytesCache.get(name);
		}
		if (loadClass(name, false) == null)
			return null;
		return (byte[])classBytesCache.get(name);
	}
	
	//------------ End ClassLoader Methods --------------//

	public static void main(String[] args) {

		Properties properties = System.getProperties();
		String cmdLineArgs = null;
		// The property, even with an empty value, has the same effect as the flag.
		boolean disableClassLoader = System.getProperty("disableClassLoader") != null;

		//set system properties according to command line arguments
		for (int i=0; i<args.length; i++) {
			// This test is separate from the chain below, so -debug and -verbose also reach the
			// final else and end up in wizard.commandLineArguments.
			if (args[i].equals("-verbose") || args[i].equals("-debug")) {
				properties.put("wizard.debug", "true");
				System.out.println("Enabling debug mode.");
			}
			
			if (args[i].equals("-disableClassLoader")) {
				disableClassLoader = true;
			} else if (args[i].equals("-server")) {
				//default port unless one is given
				String port = "1099";
				if (i+1 < args.length)
				{
					try {
						// The next word is consumed only if it parses as an integer, and is stored
						// normalized: "01099" becomes "1099".
						port = (new Integer(args[i+1])).toString();
						i++;
					} catch (NumberFormatException e) {
						// not a port: the next word is read as a flag
					}
				}
				properties.put("wizard.remote.server",  port);
				if (properties.get("wizard.debug") != null) System.out.print("Running server-only wizard using port " + port);
			}
			else if(args[i].equals("-remote")) {
				properties.put("wizard.remote", "true");
				if (properties.get("wizard.debug") != null) System.out.println("Running Migration Wizard");
			}
			else if(args[i].equals("-presets")) {
				//get presets file
				properties.put("wizard.readPresets", "true");
			}
			else if(args[i].equals("-state")) {
				//get state file
				if (i+1 < args.length)
				{
					properties.put("wizard.statefile", args[i+1]);
					i++;
				}
				else
					properties.put("wizard.statefile", "statefile");
			}
			else if(args[i].equals("-saveState")) {
				//save state upon exit
				if (i+1 < args.length)
				{
					properties.put("wizard.statefile.out", args[i+1]);
					i++;
				}
				else
					properties.put("wizard.statefile.out", "statefile.out");
			}
			else if(args[i].equals("-version")) {
				//prints version info to stdout
				properties.put("wizard.versionInfo", "true");
			}
			else if(args[i].equals("-id")) {
				//prints id to stdout
				properties.put("wizard.idInfo", "true");
			}
			else if(args[i].equals("-get")) {
				//prints value to stdout
				if (i+1 < args.length)
				{
					properties.put("wizard.get.value", args[i+1]);
					properties.put("wizard.nodisplay", "");
					properties.put("wizard.noconsole", "");
					// "-get id" and "-get version" also switch on the matching info flags.
					if(args[i+1].equals("id"))
						properties.put("wizard.idInfo", "true");
					else if(args[i+1].equals("version"))
						properties.put("wizard.versionInfo", "true");
					i++;
				}
				else {
					System.out.println("-get requires an argument");
					System.exit(16);
				}
			}			
			else
			{
				// Every other word is kept in order, joined with newlines.
				if (cmdLineArgs == null)
					cmdLineArgs = args[i];
				else
					cmdLineArgs = cmdLineArgs + "\n" + args[i];
			}
		}
		
		//save the command line arguments for use as a property
		if (cmdLineArgs != null) {
			properties.put("wizard.commandLineArguments", cmdLineArgs);
		}
		else
		{
			// Removed so a value inherited from -D cannot pass as command line arguments.
			properties.remove("wizard.commandLineArguments");
		}

		// Must happen before the constructor, which reads the wizard.* properties.
		System.setProperties(properties);

		new install(disableClassLoader);

		if (System.getProperty("wizard.debug") != null) {
			System.out.println("Command line to be processed:\n" + cmdLineArgs);
			System.out.println();
		}
	}
	
	private void exit(String message)
	{
		System.out.print("ERROR: ");
		System.out.println(message);
		exit(16);
	}
	
	/**
	 * Drops the ArchiveReader reference and runs pending finalization before the VM stops. Every
	 * failure path in this class exits with status 16.
	 */
	public void exit(int value)
	{
		//release the archive reader before exiting
		archiveReader = null;
		System.runFinalization();
		System.exit(value);
	}

	/*
	* returns the offset of the specified attribute in the specified
	* class file
	*/
	public static long getAttributeOffset(RandomAccessFile rClassFile, String attributeName) {
		try {
			rClassFile.readInt(); // class signature
			rClassFile.readShort(); // minor version
			rClassFile.readShort(); // major version

			Vector constantsTable = new Vector();
			// Pool indexes start at 1, and Long and Double take two indexes. The null padding
			// keeps a Vector index equal to a constant pool index.
			constantsTable.addElement(null); // force offset
			Object constantsTableEntry;
			byte tag;
			int step;
			for (int i=1, constantsTableCount = rClassFile.readShort(); i < constantsTableCount; i+=step)
			{
				step = 1;
				constantsTableEntry = null;
				tag = rClassFile.readByte();
				switch(tag)
				{
					case CONSTANT_Utf8 :
						// A Utf8 entry is a u2 length followed by modified UTF-8, the same format
						// readUTF reads.
						constantsTableEntry = rClassFile.readUTF();
						break;
					case CONSTANT_Integer :
						constantsTableEntry = new Integer(rClassFile.readInt());
						break;
					case CONSTANT_Float :
						constantsTableEntry = new Float(rClassFile.readFloat());
						break;
					case CONSTANT_Long :
						constantsTableEntry = new Long(rClassFile.readLong());
						step++;
						break;
					case CONSTANT_Double :
						constantsTableEntry = new Double(rClassFile.readDouble());
						step++;
						break;
					case CONSTANT_Class :
						constantsTableEntry = new Short(rClassFile.readShort());
						break;
					case CONSTANT_String :
						constantsTableEntry = new Short(rClassFile.readShort());
						break;
					case CONSTANT_Fieldref :
						constantsTableEntry = new short[] { rClassFile.readShort(), rClassFile.readShort() };
						break;
					case CONSTANT_Methodref :
						constantsTableEntry = new short[] { rClassFile.readShort(), rClassFile.readShort() };
						break;
					case CONSTANT_InterfaceMethodref :
						constantsTableEntry = new short[] { rClassFile.readShort(), rClassFile.readShort() };
						break;
					case CONSTANT_NameAndType :
						constantsTableEntry = new short[] { rClassFile.readShort(), rClassFile.readShort() };
						break;
					// Any other tag reads no operand bytes, so the walk stays aligned only for
					// classes using the constant kinds above.
					default :
						break;
				}
				constantsTable.addElement(constantsTableEntry);
				if (step > 1)
					constantsTable.addElement(null); // force offset
			}
			
			rClassFile.readShort(); // access flags
			rClassFile.readShort(); // this_class index
			rClassFile.readShort(); // super_class index
			short interfacesCount = rClassFile.readShort();
			for (int i = 0; i < interfacesCount; i++) {
				rClassFile.readShort(); // interface index
			}
			short fieldsCount = rClassFile.readShort();
			for (int i = 0; i < fieldsCount; i++) {
				rClassFile.readShort(); // access flags
				rClassFile.readShort(); // name index
				rClassFile.readShort(); // descriptor index
				short attributesCount = rClassFile.readShort();
				for (int j = 0; j < attributesCount; j++) {
					rClassFile.readShort(); // name index
					int len = rClassFile.readInt(); // attribute length
					rClassFile.skipBytes(len); // attribute contents
				}
			}
			short methodsCount = rClassFile.readShort();
			for (int i = 0; i < methodsCount; i++) {
				rClassFile.readShort(); // access flags
				rClassFile.readShort(); // name index
				rClassFile.readShort(); // descriptor index
				short attributesCount = rClassFile.readShort();
				for (int j = 0; j < attributesCount; j++) {
					rClassFile.readShort(); // name index
					int len = rClassFile.readInt(); // attribute length
					rClassFile.skipBytes(len); // attribute contents
				}
			}
			short attributesCount = rClassFile.readShort();
			for (int i = 0; i < attributesCount; i++) {
				long position = rClassFile.getFilePointer();
				short nameIndex = rClassFile.readShort(); // name index
				int len = rClassFile.readInt(); // attribute length
				Object obj = constantsTable.elementAt(nameIndex);
				// A name index that lands on a non-Utf8 entry never matches.
				if ((obj != null) && (obj instanceof String)) {
					if (((String)obj).equals(attributeName)) {
						return position;
					}
				}
				rClassFile.skipBytes(len); // attribute contents
			}
			
			return 0;
		} catch (IOException e) {
			System.out.println("Error reading class file.");
			e.printStackTrace();
		}
		
		return 0;
	}
}
