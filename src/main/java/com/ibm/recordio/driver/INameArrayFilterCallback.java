package com.ibm.recordio.driver;

//
// RecordIO -- callback interface used to enhance INameArrayFilter
//

public interface INameArrayFilterCallback {
	/**
	 * A directory that implements this interface supplies its own name lists, and NameArrayFilter
	 * returns them instead of scanning the file system.
	 */
	String[] selectFiles();
	String[] selectDirectories();
}
