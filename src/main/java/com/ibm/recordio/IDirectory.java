package com.ibm.recordio;

import java.io.IOException;
import java.io.Serializable;

/**
 * A Java Directory class compatible with java.io.File.
 */
public interface IDirectory extends IConstants, Serializable {

	/**
	 * Serial version UID.
	 */
	static final long serialVersionUID = 1L;

    /**
     * Deletes the file.
     * 
     * Returns true if the file was deleted and false otherwise.
     */
    public abstract boolean delete();
	
    /**
     * Compares this IDirectory to the specified object.
     * 
     * Returns true if the objects are the same; false otherwise.
     * 
     * @param obj object to compare against.
     */
    public abstract boolean equals(Object obj);
    
    /**
     * Tests the existence of the IDirectory.
     * 
     * Returns true if the IDirectory exists and false otherwise.
     * 
     * @throws SecurityException if cannot got access
     */
    public abstract boolean exists() throws SecurityException;

    /**
     * Returns the absolute pathname string of this IDirectory object.
     * 
     * Returns the absolute pathname string of this IDirectory object.
     */
    public abstract String getAbsolutePath();
    
    /**
     * Returns the canonical pathname string of this IDirectory objectS
     * 
     * Returns the canonical pathname string of this IDirectory object.
     * 
     * @throws IOException if occurred.
     */
    public abstract String getCanonicalPath() throws IOException;
    
    /**
     * Returns the name of the file denoted by this IDirectory.
     * 
     * Returns the name of the file denoted by this IDirectory.
     */
    public abstract String getName();
    
    /**
     * Returns the pathname string of this IDirectory.
     */
    public abstract String getPath();
    
    /**
     * Renames the IDirectory denoted by this abstract pathname.
     * 
     * @param dest, The new abstract pathname for the named file.
     * @return true if and only if the renaming succeeded.
     * @throws SecurityException
     */
    public abstract boolean renameTo(IDirectory dest) throws SecurityException;
    
    /**
     * Returns the pathname string of this IDirectory's parent, or null if this path does not name a parent
     * 
     * Returns the pathname string of this IDirectory's parent, or null if this path does not name a parent
     */
    public abstract String getParent();
    
    /**
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname.
     * 
     * Returns an array of strings naming the files and directories in the IDirectory 
     */
    public abstract String[] list();

    /**
     * Returns an array of bytes arrays.  The outer array contains the name of the file or directory
     *   naming the files and directories in the directory denoted by this
     *   abstract pathname.
     */
    public abstract byte[][] listDetailed();
    
    /**
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname that satisfy the specified filter.
     * 
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname that satisfy the specified filter.
     * 
     * @param filter the filter to apply.
     */
    public abstract String[] list(INameArrayFilter filter);
    
    /**
     * Gets the dates of the directory.
     * 
     * @return the dates as a byte array.
     * @throws RecordIOException if failure.
     */
	public abstract byte[] getDates() throws RecordIOException;
    
    /**
     * Creates the IDirectory named by this abstract pathname.
     * 
     * Returns true if the IDirectory is created or false otherwise.
     */
    public abstract boolean mkdir();

    /**
     * Creates the IDirectory named by this abstract pathname like the model IDirectory.
     * 
     * @param modelDirectory the directory to model the new one on.
     * @return true if the IDirectory is created or false otherwise.
     */
    public abstract boolean mkdirLike(IDirectory modelDirectory);
    
    /**
     * Returns true if the file can be read by the application; false otherwise.
     * 
     * Returns true if the file can be read by the application; false otherwise.
     * 
     * @throws SecurityException if occurred.
     */
    public abstract boolean canRead() throws SecurityException;
    
    /**
     * Returns true if the file can be written by the application; false otherwise.
     * 
     * Returns true if the file can be written by the application; false otherwise.
     * 
     * @throws SecurityException if occurred.
     */
    public abstract boolean canWrite() throws SecurityException;

}
