package com.ibm.recordio.unicode;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.INameArrayFilter;
import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.driver.SPIDirectoryBase;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.io.IOException;

/**
 * A local directory, over a java.io.File. Equality and hash code depend only on the absolute
 * path, as they do for RecordFile.
 */
public class Directory extends SPIDirectoryBase implements IConstants, IDirectory
{
	private static final String CID = "com.ibm.recordio.unicode.Directory<$Revision: 1.1 $>";

	File _file;

	Directory(File file)
	{
		super(file);
		String id = Debug.isTracing() ? CID + ".<init>(java.io.File)" : null;
		if (Debug.isTracing()) Debug.println(id, " file=" + file);
		_file = file;
	}

	public final boolean delete()
	{
		String id = Debug.isTracing() ? CID + ".delete()" : null;
		if (Debug.isTracing()) Debug.entry(id, " _file=" + _file);
		// A directory that still has entries is not deleted.
		boolean result = _file.isDirectory() && _file.delete();
		if (Debug.isTracing()) Debug.exit(id, " result=" + result);
		return result;
	}

	public final boolean equals(Object obj)
	{
		return (obj instanceof IDirectory)
			&& ((IDirectory) obj).getAbsolutePath().equals(getAbsolutePath());
	}

	/**
	 * A file at this path does not count as an existing directory.
	 */
	public final boolean exists()
	{
		String id = Debug.isTracing() ? CID + ".exists()" : null;
		boolean result = _file.isDirectory();
		if (Debug.isTracing()) Debug.println(id, " result=" + result);
		return result;
	}

	public final String getAbsolutePath()
	{
		return _file.getAbsolutePath();
	}

	public final String getCanonicalPath() throws IOException
	{
		return _file.getCanonicalPath();
	}

	public final String getName()
	{
		return _file.getName();
	}

	public final String getPath()
	{
		return _file.getPath();
	}

	public final int hashCode()
	{
		return _file.getAbsolutePath().hashCode() ^ 0x12d591;
	}

	public final String getParent()
	{
		return _file.getParent();
	}

	/**
	 * Only the destination's path is used.
	 */
	public final boolean renameTo(IDirectory dest) throws SecurityException
	{
		String id = Debug.isTracing() ? CID + ".renameTo(IDirectory)" : null;
		if (Debug.isTracing()) Debug.entry(id, " dest=" + dest);
		boolean result = _file.renameTo(new File(dest.getAbsolutePath()));
		if (Debug.isTracing()) Debug.exit(id, " result=" + result);
		return result;
	}

	public final String toString()
	{
		return _file.toString();
	}

	/**
	 * As java.io.File.list: null when this is not a directory.
	 */
	public final String[] list()
	{
		String id = Debug.isTracing() ? CID + ".list()" : null;
		String[] names = _file.list();
		if (Debug.isTracing()) Debug.println(id, " names=" + names);
		return names;
	}

	public final String[] list(INameArrayFilter filter)
	{
		return filter.select(this);
	}

	/**
	 * One entry for each name of list(): the entry type byte JRIO_DIR_ENTRY_POSIX, the name
	 * padded with blanks to SIZE_HFS_FILE_NAME_BYTES, then the reserved bytes, left zero.
	 */
	public final byte[][] listDetailed()
	{
		String id = Debug.isTracing() ? CID + ".listDetailed()" : null;
		if (Debug.isTracing()) Debug.entry(id);
		String[] names = list();
		byte[][] entries = detailedEntries((names == null) ? new String[0] : names,
			JRIO_DIR_ENTRY_POSIX, SIZE_HFS_FILE_NAME_BYTES);
		if (Debug.isTracing()) Debug.exit(id, " entries.length=" + entries.length);
		return entries;
	}

	/**
	 * Always 32 zero bytes, as for RecordFile.
	 */
	public final byte[] getDates() throws RecordIOException
	{
		return new byte[32];
	}

	public final boolean mkdir()
	{
		return _file.mkdir();
	}

	/**
	 * A local directory has no attributes to copy: the model must exist, or be this directory,
	 * and this directory is then made.
	 */
	public final boolean mkdirLike(IDirectory modelDirectory)
	{
		String id = Debug.isTracing() ? CID + ".mkdirLike(IDirectory)" : null;
		if (Debug.isTracing()) Debug.entry(id, " modelDirectory=" + modelDirectory);
		boolean result = (modelDirectory.equals(this) || modelDirectory.exists()) && _file.mkdir();
		if (Debug.isTracing()) Debug.exit(id, " result=" + result);
		return result;
	}

	public final boolean canRead() throws SecurityException
	{
		return _file.canRead();
	}

	public final boolean canWrite() throws SecurityException
	{
		return _file.canWrite();
	}
}
