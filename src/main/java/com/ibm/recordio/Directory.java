package com.ibm.recordio;

import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * A Directory class.
 */
public class Directory implements IConstants, IDirectory {

// BEG Static Members and Methods

	private static final String CID = "com.ibm.recordio.Directory<$Revision: 1.37 $>";
	
    /**
     * Get an instance of a directory.
     * 
     * @param dirName the name of the directory.
     * @return the instance.
     */
    public static final IDirectory getInstanceOf(String dirName)
    {
    	// The trace id is built only while tracing is on, so no string concatenation happens
    	// otherwise. Every use of id is behind the same check, so the null value is never passed
    	// to Debug.
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// The concrete directory comes from Configuration. This class adds only tracing around it.
    	IDirectory dir = Configuration.getDirectory(dirName);
    	if (Debug.isTracing()) Debug.exit(id);
        return dir;
    }

    /**
     * Get an instance of a directory.
     * 
     * @param path the path to the directory.
     * @param dirName the name of the directory.
     * @return the instance.
     */
    public static final IDirectory getInstanceOf(String path, String dirName)
    {
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(String,String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	IDirectory dir = Configuration.getDirectory(path, dirName);
    	if (Debug.isTracing()) Debug.exit(id);
        return dir;
    }

    /**
     * Get an instance of a directory.
     * 
     * @param dir that will contain the instance directory.
     * @param dirName the name of the directory.
     * @return the instance.
     */
    public static final IDirectory getInstanceOf(
    	IDirectory dir,
		String dirName)
    {
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// dir must not be null. It is reduced to its absolute path, so the result resolves the
    	// same way as getInstanceOf(path, dirName).
    	String path = dir.getAbsolutePath();
    	IDirectory dirObject = Configuration.getDirectory(path, dirName);
    	if (Debug.isTracing()) Debug.exit(id);
        return dirObject;
    }

    /**
     * Get a INameArrayFilter that looks for directories.
     * 
     * @return the instance.
     */
    public static final INameArrayFilter getDirectoryFilter()
    {
    	String id = (Debug.isTracing()) ? CID + ".getDirectoryFilter()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// true asks Configuration for a filter that keeps directories. getFileFilter passes false
    	// to keep files.
    	INameArrayFilter directoryFilter = Configuration.getNameArrayFilter(true);
    	if (Debug.isTracing()) Debug.exit(id, " directoryFilter=" + directoryFilter);
        return directoryFilter;
    }

    /**
     * Get a INameArrayFilter that looks for files.
     * 
     * @return the instance.
     */
    public static final INameArrayFilter getFileFilter()
    {
    	String id = (Debug.isTracing()) ? CID + ".getFileFilter()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	INameArrayFilter fileFilter = Configuration.getNameArrayFilter(false);
    	if (Debug.isTracing()) Debug.exit(id, " fileFilter=" + fileFilter);
        return fileFilter;
    }

// END Static

    private IDirectory _rep;
    
    /**
     * Creates a Directory.
     * 
     * @param dirName the name of the directory object to create.
     */
    public Directory(String dirName)
    {
        // Each public constructor stores the result of the matching static factory. Every instance
        // method then forwards to _rep.
        _rep = getInstanceOf(dirName);
    }
    
    /**
     * Creates a Directory.
     * 
     * @param path the path to the directory object to create.
     * @param dirName the name of the directory object to create.
     */
    public Directory(String path, String dirName)
    {
        _rep = getInstanceOf(path, dirName);
    }
    
    /**
     * Creates a Directory.
     * 
     * @param dir the dir that will contain the object to create.
     * @param dirName the name of the directory object to create.
     */
    public Directory(IDirectory dir, String dirName)
    {
        _rep = getInstanceOf(dir, dirName);
    }
    
    /**
     * Creates a Directory.  This allows just the classes subclass to construct the object
     */
    protected Directory()
    {
    }
    
    /**
     * Deletes the file.
     * 
     * Returns true if the file was deleted and false otherwise.
     */
    public boolean delete()
    {
    	String id = (Debug.isTracing()) ? CID + ".delete()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// Only entry is traced here because the result is returned straight from the
    	// representation.
    	return _rep.delete();
    }

    /**
     * Compares this Directory to the specified object.
     * 
     * Returns true if the objects are the same; false otherwise.
     * 
     * @param obj object to compare against.
     */
    public boolean equals(Object obj)
    {
    	String id = (Debug.isTracing()) ? CID + ".delete()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// obj is passed through unwrapped. The result therefore depends on how _rep compares
    	// itself with another Directory wrapper as opposed to a bare IDirectory.
    	return _rep.equals(obj);
    }

    /**
     * Tests the existence of the Directory.
     * 
     * Returns true if the Directory exists and false otherwise.
     * 
     * @throws SecurityException if cannot got access
     */
    public boolean exists() throws SecurityException
    {
	    String id = (Debug.isTracing()) ? CID + ".exists()" : null;
    	// This writes a single trace line rather than an entry/exit pair.
    	if (Debug.isTracing()) Debug.println(id);
        return _rep.exists();
    }
    
    /**
     * Returns the absolute pathname string of this Directory object.
     * 
     * Returns the absolute pathname string of this Directory object.
     */
    public String getAbsolutePath()
    {
    	String id = (Debug.isTracing()) ? CID + ".getAbsolutePath()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	return _rep.getAbsolutePath();
    }
    
    /**
     * Returns the canonical pathname string of this Directory objectS
     * 
     * Returns the canonical pathname string of this Directory object.
     * 
     * @throws IOException if occurred.
     */
    public String getCanonicalPath() throws IOException
    {
    	String id = (Debug.isTracing()) ? CID + ".getCanonicalPath()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	return _rep.getCanonicalPath();
    }

    /**
     * Returns the name of the file denoted by this Directory.
     * 
     * Returns the name of the file denoted by this Directory.
     */
    public String getName()
    {
    	String id = (Debug.isTracing()) ? CID + ".getName()" : null;
    	if (Debug.isTracing()) Debug.println(id);
        return _rep.getName();
    }
    
    /**
     * Returns the pathname string of this Directory.
     */
    public String getPath()
    {
    	String id = (Debug.isTracing()) ? CID + ".getPath()" : null;
    	if (Debug.isTracing()) Debug.println(id);
	    return _rep.getPath();
    }
    
// BEG Object Overrides

    /**
     * Computes a hash code for this IDirectory.
     *
     * Returns a hash code value for this IDirectory object.
     */
    public int hashCode()
    {
    	/*
    	 * Do not trace
    	 */
        return _rep.hashCode();
    }

// END Object

    /**
     * Renames the Directory denoted by this abstract pathname.
     * 
     * @param dest, The new abstract pathname for the named file.
     * @return true if and only if the renaming succeeded.
     * @throws SecurityException
     */
    public boolean renameTo(IDirectory dest) throws SecurityException
    {
        return _rep.renameTo(dest);
    }

    /**
     * The printed form is whatever the representation produces.
     */
    public String toString()
    {
    	return _rep.toString();
    }
    
    /**
     * Returns the pathname string of this Directory's parent, or null if this path does not name a parent
     * 
     * Returns the pathname string of this Directory's parent, or null if this path does not name a parent
     */
    public String getParent()
    {
    	String id = (Debug.isTracing()) ? CID + ".getParent()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// The parent is held in a local so the exit trace is written before returning. It may be
    	// null when the path names no parent.
    	String parent = _rep.getParent();
    	if (Debug.isTracing()) Debug.exit(id);
    	return parent;
    }

    /**
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname.
     * 
     * Returns an array of strings naming the files and directories in the Directory 
     */
    public String[] list()
    {
    	String id = (Debug.isTracing()) ? CID + ".list()" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	String[] array = _rep.list();
    	if (Debug.isTracing()) Debug.exit(id);
    	return array;
    }

    /**
     * Returns an array of bytes arrays.  The outer array contains the name of the file or directory
     *   naming the files and directories in the directory denoted by this
     *   abstract pathname.
     */
    public byte[][] listDetailed()
    {
    	// Not traced. The outer array and its byte arrays come straight from the representation.
    	return _rep.listDetailed();
    }
    
    /**
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname that satisfy the specified filter.
     * 
     * Returns an array of strings naming the files and directories in the directory denoted by this abstract pathname that satisfy the specified filter.
     * 
     * @param filter the filter to apply.
     */
    public String[] list(INameArrayFilter filter)
    {
        String id = (Debug.isTracing()) ? CID + ".list(INameArrayFilter)" : null;
    	if (Debug.isTracing()) Debug.println(id);
	    return _rep.list(filter);
    }
    /**
     * Gets the dates of the directory.
     * 
     * @return the dates as a byte array.
     * @throws RecordIOException if failure.
     */
	public byte[] getDates() throws RecordIOException {
		return _rep.getDates();
	}
    
    /**
     * Creates the Directory named by this abstract pathname.
     * 
     * Returns true if the Directory is created or false otherwise.
     */
    public boolean mkdir()
    {
	    return _rep.mkdir();
    }

    /**
     * Creates the Directory named by this abstract pathname like the model directory.
     * 
     * @param modelDirectory the directory to model the new one on.
     * @return true if the Directory is created or false otherwise.
     */
    public boolean mkdirLike(IDirectory modelDirectory)
    {
    	return _rep.mkdirLike(modelDirectory);
    }
    
    /**
     * Returns true if the file can be read by the application; false otherwise.
     * 
     * Returns true if the file can be read by the application; false otherwise.
     * 
     * @throws SecurityException if occurred.
     */
    public boolean canRead() throws SecurityException
    {
    	return _rep.canRead();
    }
    
    /**
     * Returns true if the file can be written by the application; false otherwise.
     * 
     * Returns true if the file can be written by the application; false otherwise.
     * 
     * @throws SecurityException if occurred.
     */
    public boolean canWrite() throws SecurityException
    {
    	return _rep.canWrite();
    }

	/**
	 * Calls made on the returned object bypass this wrapper's tracing. The result is null for an
	 * instance built with the protected constructor, because _rep is private and only the public
	 * constructors assign it.
	 */
	public IDirectory getRep() {
		return _rep;
	}
}
