package com.ibm.recordio.driver;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.impl.Debug;

/**
 * Directory factory implementation superclass.
 * Application code refers to the IDirectoryFactory interface
 * directly, rather than depending on this implementation class.
 * <P>
 * The factory methods here return null; subclasses are expected
 * to override them.
 */

public class SPIDirectoryFactoryBase
implements IConstants, IDirectoryFactory {
	/**
	 * Package-visible rather than private, so other classes in this package can read it.
	 */
	static final String CID = "com.ibm.recordio.driver.SPIDirectoryFactoryBase<$Revision: 1.1 $>";
	
	/**
	 * Protected no-argument constructor.
	 */

	protected SPIDirectoryFactoryBase() {
		// Protected, so only subclasses and classes in this package can create instances.
		;
	}

	/**
	 * Gets a directory for the specified directory name.
	 * 
	 * @param    directoryName a directory name
	 * @return   the directory, or null
	 */
	public IDirectory
	getDirectory(String directoryName) 
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getDirectory(String)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" directoryName=" + directoryName );
		
		// Unlike the abstract bases, this returns null without calling
		// Configuration.baseClassMethodInvoked. A missing override therefore shows up only as a
		// null directory.
		IDirectory directory = null;

		if (Debug.isTracing()) Debug.exit(methodName,
				" directory=" + directory );
		return directory;
	}
	
	/**
	 * Gets a directory for a baseDirectory and a directoryName.
	 * 
	 * @param    baseDirectory a directory name
	 * @param    directoryName a directory name
	 * @return   the directory, or null
	 */
	public IDirectory
	getDirectory(String baseDirectory, String directoryName) 
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".getDirectory(String,String)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" directoryName=" + directoryName );
		
		// The base directory is not used; the result is null for every pair of names.
		IDirectory directory = null;

		if (Debug.isTracing()) Debug.exit(methodName,
				" directory=" + directory );
		return directory;
	}
}
