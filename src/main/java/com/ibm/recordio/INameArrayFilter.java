package com.ibm.recordio;

/**
 * Filters the names of the entries of a directory.
 * {@link Directory#getFileFilter()} and {@link Directory#getDirectoryFilter()} give the two
 * filters the library offers.
 */
public interface INameArrayFilter {

	/**
	 * Selects the desired names from the entries of a directory.
	 * 
	 * @param dir the directory whose entry names are selected.
	 * @return the selected names.
	 */
	String[] select(IDirectory dir);
}
