/*
 * Turns a directory name, either alone or resolved against a base directory, into an IDirectory by
 * wrapping a java.io.File in this package's Directory. Each call builds a new object and traces
 * entry and exit only while Debug tracing is on.
 */
package com.ibm.recordio.unicode;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.driver.IDirectoryFactory;
import com.ibm.recordio.impl.Debug;

import java.io.File;

public class DirectoryFactory
	implements IConstants, IDirectoryFactory
{
	static final String CID = "com.ibm.recordio.unicode.DirectoryFactory<$Revision: 1.18 $>";
	public final IDirectory getDirectory(String directoryName)
	{
		// The trace id string is built only when tracing is on; otherwise it stays null and every
		// later trace call is skipped by the same check.
		final String id = Debug.isTracing() ? (CID + ".getDirectory(String)") : null;
		if (Debug.isTracing()) Debug.entry(id, " directoryName=" + directoryName);
		IDirectory directory = null;
		File file = null;
		file = new File(directoryName);
		directory = new Directory( file);
		if (Debug.isTracing()) Debug.exit(id, " directory=" + directory);
		return( directory);
	}
	public final IDirectory getDirectory(String baseDirectory, String directoryName)
	{
		final String id = Debug.isTracing() ? (CID + ".getDirectory(String,String)") : null;
		// Only directoryName is traced here, not baseDirectory.
		if (Debug.isTracing()) Debug.entry(id, " directoryName=" + directoryName);
		IDirectory directory = null;
		File file = null;
		// With a null baseDirectory, java.io.File treats directoryName as a path on its own.
		file = new File(baseDirectory, directoryName);
		directory = new Directory( file);
		if (Debug.isTracing()) Debug.exit(id, " directory=" + directory);
		return( directory);
	}
} // end, DirectoryFactory class
