package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.driver.IDirectoryFactory;
import com.ibm.recordio.driver.IFileFactory;
import com.ibm.recordio.impl.Debug;

import java.util.Vector;

/**
  * This class extends unicode.Configuration . Its only job is to make sure
  * that the unicode version of the file and directory factories are loaded
  * at the same time as the non VSAM ones. 
  */
public class Configuration extends com.ibm.recordio.unicode.Configuration implements IConstants {

	static final String 	COPYRIGHT = "Licensed Materials - Property of Example Vendor \nAll Rights Reserved. ";
	static final String 	CID = "com.ibm.recordio.os390nonvsam.Configuration<$Revision: 1.23 $>";
	static final String		DIR_CLASS = "com.ibm.recordio.os390nonvsam.DirectoryFactory";
	static final String		FILE_CLASS = "com.ibm.recordio.os390nonvsam.FileFactory";

/**
  * Add the non VSAM file factory to the Vector.
  * 
  * @param	theFactories A Vector of file factories.
  */
	public void addFileFactories(Vector theFactories) {

	    String id = (!Debug.isTracing() ? null :
  		CID + ".addFileFactories(Vector)");
  		
	 	// The non VSAM factory is added before the superclass adds the unicode factories, so it
	 	// always sits ahead of them in the Vector.
	 	IFileFactory fileFactory = loadFileFactory(FILE_CLASS);
  		
	 	if (Debug.isTracing()) {
	 		Debug.entry(id, " fileFactory=" + fileFactory);
	 	}
  		
	 	if (fileFactory != null) {
	 		theFactories.addElement(fileFactory);
	 	} else {
            // A null factory is fatal: the exception is thrown before the superclass runs, so this
            // call adds no factory at all to the Vector.
            RecordIORuntimeException riore = 
          new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam", 
                "Configuration.factoryLoadError");
  	 		if (Debug.isTracing()) {
	 			Debug.throwing(id, " riore=" + riore);
	 		}
	 		throw riore;
	 	}

		// Reached only after the non VSAM factory was added, so the unicode factories always
		// follow it.
		super.addFileFactories(theFactories);

	 	if (Debug.isTracing()) {
	 		Debug.exit(id);
	 	}
	}

/**
  * Add the non VSAM directory factory to the Vector.
  * 
  * @param	theFactories A Vector of directory factories.
  */
	public void addDirectoryFactories(Vector theFactories) {

	    String id = (!Debug.isTracing() ? null :
	        CID + ".addFileFactories(Vector)");
	        
		// Same rule as addFileFactories: a null factory throws before any directory factory, non
		// VSAM or unicode, is added.
		IDirectoryFactory dirFactory = loadDirectoryFactory(DIR_CLASS);
	    if (dirFactory != null) {
	        theFactories.addElement(dirFactory);
	    } else {
            RecordIORuntimeException riore = 
          new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam", 
                "Configuration.factoryLoadError");
            if (Debug.isTracing()) {
                Debug.throwing(id, " riore=" + riore);
            }
            throw riore;
	    }

		super.addDirectoryFactories(theFactories);

	 	if (Debug.isTracing()) {
	 		Debug.exit(id);
	 	}
	}
}
