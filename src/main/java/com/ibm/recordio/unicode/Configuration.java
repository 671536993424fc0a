package com.ibm.recordio.unicode;

import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.driver.IDirectoryFactory;
import com.ibm.recordio.driver.IFileFactory;
import com.ibm.recordio.impl.Debug;

import java.util.Vector;

/**
  * The configuration for local files and directories: it adds the unicode file and directory
  * factories, which answer for any name.
  */
public class Configuration extends com.ibm.recordio.driver.Configuration implements IConstants {

	static final String 	CID = "com.ibm.recordio.unicode.Configuration<$Revision: 1.1 $>";
	static final String		DIR_CLASS = "com.ibm.recordio.unicode.DirectoryFactory";
	static final String		FILE_CLASS = "com.ibm.recordio.unicode.FileFactory";

/**
  * Add the unicode file factory to the Vector.
  * 
  * @param	theFactories A Vector of file factories.
  */
	public void addFileFactories(Vector theFactories) {

	    String id = (!Debug.isTracing() ? null :
  		CID + ".addFileFactories(Vector)");

	 	IFileFactory fileFactory = loadFileFactory(FILE_CLASS);
	 	if (Debug.isTracing()) {
	 		Debug.entry(id, " fileFactory=" + fileFactory);
	 	}
	 	if (fileFactory == null) {
	 		throw loadError(id, FILE_CLASS);
	 	}
	 	theFactories.addElement(fileFactory);

	 	if (Debug.isTracing()) {
	 		Debug.exit(id);
	 	}
	}

/**
  * Add the unicode directory factory to the Vector.
  * 
  * @param	theFactories A Vector of directory factories.
  */
	public void addDirectoryFactories(Vector theFactories) {

	    String id = (!Debug.isTracing() ? null :
	        CID + ".addDirectoryFactories(Vector)");

		IDirectoryFactory dirFactory = loadDirectoryFactory(DIR_CLASS);
	    if (dirFactory == null) {
	        throw loadError(id, DIR_CLASS);
	    }
	    theFactories.addElement(dirFactory);

	 	if (Debug.isTracing()) {
	 		Debug.exit(id);
	 	}
	}

	private static RecordIORuntimeException loadError(String id, String className) {
		RecordIORuntimeException riore = new RecordIORuntimeException(
			"com.ibm.recordio.driver.MessageBundleForDriver", "Configuration.factoryLoadError",
			new Object[]{className});
		if (Debug.isTracing()) {
			Debug.throwing(id, " riore=" + riore);
		}
		return riore;
	}
}
