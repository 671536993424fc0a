package com.ibm.recordio.driver;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.INameArrayFilter;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.io.IOException;

/**
 * Directory implementation superclass.
 * Application code refers to the IDirectory interface
 * directly, rather than depending on this implementation class.
 * <P>
 * Every method body calls Configuration.baseClassMethodInvoked and
 * returns a default value; subclasses are expected to override them.
 */

public abstract class SPIDirectoryBase 
implements IConstants, IDirectory {
	
	/**
	 * Prefix of every traced method name in this class, so each trace line names both the class
	 * and the member.
	 */
	private static String CID = "com.ibm.recordio.driver.SPIDirectoryBase<$Revision: 1.1 $>";

	/**
	 * @param dir directory
	 */
	protected SPIDirectoryBase(File dir) {
	}	
	;

	/**
	 * Builds the listDetailed() entries of the given names, for the directory drivers: the entry
	 * type byte, the name blank padded to nameSize bytes, then JRIO_DIR_ENTRY_RESERVED_SIZE zero
	 * bytes.
	 */
	public static byte[][] detailedEntries(String[] names, byte entryType, int nameSize) {
		byte[][] entries = new byte[names.length][];
		for (int i = 0; i < names.length; i++) {
			byte[] entry = new byte[JRIO_DIR_ENTRY_TYPE_BYTE_SIZE + nameSize + JRIO_DIR_ENTRY_RESERVED_SIZE];
			entry[0] = entryType;
			java.util.Arrays.fill(entry, JRIO_DIR_ENTRY_TYPE_BYTE_SIZE, JRIO_DIR_ENTRY_TYPE_BYTE_SIZE + nameSize, (byte) ' ');
			byte[] nameBytes = names[i].getBytes();
			System.arraycopy(nameBytes, 0, entry, JRIO_DIR_ENTRY_TYPE_BYTE_SIZE, Math.min(nameBytes.length, nameSize));
			entries[i] = entry;
		}
		return entries;
	}

	/**
	 * Deletes the directory.
	 * 
	 * @return true == ok; false == not ok
	 */

	public boolean
	delete()
	{
		// The name string is built only while tracing. Otherwise methodName stays null, and that
		// null is what baseClassMethodInvoked receives below. Every method here follows this
		// pattern.
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".delete()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		// This runs before the default result is set, so the default is returned only if this call
		// returns normally. An overriding subclass reaches it only by calling super.
		Configuration.baseClassMethodInvoked(this,methodName);
		// False means the directory was not deleted, so callers see a failed delete rather than a
		// success.
		boolean result = false;
		
		// The exit trace is written only on a normal return. If baseClassMethodInvoked throws, no
		// exit line appears.
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}



	/**
	 * Compares the directory and another object for equality.
	 * 
	 * @param obj another object
	 * @return true if equal
	 */

	public boolean
	equals(Object obj)
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".equals()" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" obj=" + obj);

		Configuration.baseClassMethodInvoked(this,methodName);
		// A subclass that overrides equals must also override hashCode, so that equal directories
		// give equal hashes.
		boolean equal = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" equal=" + equal);
		return equal;
	}

	/**
	 * Tests whether the directory exists.
	 * 
	 * @return true if directory exists
     * @throws SecurityException if read access to the directory is denied
	 */

	public boolean
	exists()
	throws SecurityException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".exists()" );

		Configuration.baseClassMethodInvoked(this,methodName);
		// False here is indistinguishable from a directory that is really absent.
		boolean result = false;
		
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}
	/**
	 * Returns absolute path of the directory.
	 * 
	 * @return absolute path, or null
	 */

	public String
	getAbsolutePath()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getAbsolutePath()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// This is null rather than an empty string, so callers must test for null before using the
		// path.
		String absolutePath = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" absolutePath=" + absolutePath);
		return absolutePath;
	}

	/**
	 * Returns canonical path of the directory.
	 * 
	 * @return canonical name, or null
	 */

	public String
	getCanonicalPath()
	throws IOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getCanonicalPath()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		// This body raises no IOException of its own; the clause is there for overriding
		// subclasses.
		Configuration.baseClassMethodInvoked(this,methodName);
		String canonicalPath = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" canonicalPath=" + canonicalPath);
		return canonicalPath;
	}

	/**
	 * Returns the directory name.
	 * 
	 * @return simple name, or null
	 */

	public String
	getName()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getName()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		String name = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" name=" + name);
		return name;
	}

	/**
	 * Returns path of the directory.
	 * 
	 * @return path string, or null
	 */

	public String
	getPath()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getPath()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		String path = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" path=" + path);
		return path;
	}

	/**
	 * Computes a hash code for the directory.
	 * 
	 * @return a hash code for this directory
	 */

	public int
	hashCode()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".hashCode()" );

		Configuration.baseClassMethodInvoked(this,methodName);
		// Every instance hashes to 0 here. That stays consistent with equals, because equals never
		// returns true in this class.
		int hash = 0;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" hash=" + hash);
		return hash;
	}
	
	/**
	 * Returns parent directory path of this instance.
	 * 
	 * @return parent directory path, or null
	 */

	public String
	getParent()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getParent()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		String parent = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" parent=" + parent);
		return parent;
	}

	/**
	 * Renames directory.
	 * 
	 * @param dest new name
	 * @return true if and only if the renaming succeeded
     * @throws SecurityException if write access is denied
	 */

	public boolean
	renameTo(IRecordFile dest)
	throws SecurityException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".renameTo(IRecordFile)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" dest=" + dest);

		Configuration.baseClassMethodInvoked(this,methodName);
		// The destination is not consulted; false reports that nothing was renamed.
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}

	/**
	 * Returns the directory path string.
	 * 
	 * @return path string, or null
	 */

	public String
	toString()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".toString()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// With a null result, concatenation such as " dest=" + dir writes "null" for instances of
		// this class. String.valueOf passes the null on, and append prints it as "null".
		String toString = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" toString=" + toString);
		return toString;
	}

	/**
	 * Returns direct contents of this directory.
	 * 
	 * @return an array of strings naming the direct contents, or null
	 */

	public String[]
	list()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".list()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// Callers must handle null as well as an empty array, since a null listing is distinct
		// from an empty directory.
		String[] list = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" list=" + list);
		return list;
	}

	/**
	 * List elements qualifying under the filter.
	 * 
	 * @param filter filter
	 * @return an array of strings naming the matching elements, or null
	 */

	public String[]
	list(INameArrayFilter filter)
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".list(INameArrayFilter)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" filter=" + filter);

		// The filter is never called here, so no filter side effects occur through this class.
		Configuration.baseClassMethodInvoked(this,methodName);
		String[] list = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" list=" + list);
		return list;
	}


	/**
	 * List elements with more detail.
	 * 
	 * @return one byte array per element, or null
	 */

	public byte[][]
	                    listDetailed()
	                    {
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".listDetailed()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// The outer array is null, not an array of empty entries.
		byte[][] list = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" list=" + list);
		return list;
	                    }

	/**
	 * Returns dates of files in this directory.
	 * 
	 * @return dates, or null
     * @throws RecordIOException if the request cannot be carried out
	 */

	public byte[]
	getDates()
	throws RecordIOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getDates()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// This body raises no RecordIOException itself; only a subclass or baseClassMethodInvoked
		// can.
		byte[] dates = null;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" dates=" + dates);
		return dates;
	}


	/**
	 * Makes this directory.
	 * 
	 * @return true only if the directory was created
	 */

	public boolean
	mkdir()
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".mkdir()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// An overriding subclass should return true only when it actually created the directory,
		// matching the documented contract.
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}

	/**
	 * Makes this directory, copying properties of the input modelDirectory.
	 *
	 * @param modelDirectory model directory from which properties are to be copied
	 * @return true if this directory was created successfully, false otherwise
	 */

	public boolean
	mkdirLike(IDirectory modelDirectory)
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".mkdirLike(IDirectory)" );
		if (Debug.isTracing()) Debug.println(methodName,
				" modelDirectory=" + modelDirectory);

		// The model directory is not read here, so no properties are copied.
		Configuration.baseClassMethodInvoked(this,methodName);
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}

	/**
	 * Tests whether the directory is readable.
	 * 
	 * @return a <tt>boolean</tt> indicating whether this directory is readable
	 *
     * @throws SecurityException if read access to the directory is denied
	 */

	public boolean
	canRead()
	throws SecurityException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".canRead()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// False reports the directory as unreadable, whatever its real permissions.
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}

	/**
	 * Tests whether the directory is writeable.
	 * 
	 * @return a <tt>boolean</tt> indicating whether this directory is writable
	 *
     * @throws SecurityException if access to the directory is denied
	 */

	public boolean
	canWrite()
	throws SecurityException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".canWrite()" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;
	}
	/**
	 * Renames directory.
	 *
	 * @param dest new directory
	 * @return true if and only if the renaming succeeded
     * @throws SecurityException if write access is denied
     */

	public boolean 
	renameTo(IDirectory dest) 
	throws SecurityException 
	{
		// The parameter type in the trace name tells this overload apart from
		// renameTo(IRecordFile).
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".renameTo(IDirectory)" );
		if (Debug.isTracing()) Debug.entry( methodName);

		Configuration.baseClassMethodInvoked(this,methodName);
		// The destination directory is not consulted; false reports that nothing was renamed.
		boolean result = false;
			
		if (Debug.isTracing()) Debug.exit(methodName,
				" result=" + result);
		return result;

	}
	
}
