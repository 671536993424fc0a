package com.ibm.recordio.driver;

import java.util.Enumeration;
import java.util.Vector;

//
// RecordIO  -- IConfiguration interface
//
/**
 * Interface for classes and subclasses that locate RecordIO objects.
 */

public interface IConfiguration {

    // Add all File Factories to the Vector
    void addFileFactories(Vector factories);

    // Add all Directory Factories to the Vector
    void addDirectoryFactories(Vector factories);
	
	// Get a new FileFactory Enumerator for the available Factories
	Enumeration getFileFactories();

	// Get a new DirectoryFactory Enumerator for the available Factories
	Enumeration getDirectoryFactories();
}
