package com.ibm.recordio;

import java.io.IOException;
import java.io.Serializable;

/**
 * An extended java.io File-like interface for use in Record File IO.
 */
public interface IRecordFile extends IConstants, Serializable
{
	/**
	 * Serial version UID.
	 */
	static final long serialVersionUID = 1L;

	// UNCHANGED SIGNATURES
    public abstract boolean delete() throws SecurityException;

    /**
     * These mirror java.io.File.
     */
    public abstract boolean equals(Object obj);

    public abstract boolean exists() throws SecurityException;

    public abstract String getAbsolutePath();

    public abstract String getCanonicalPath() throws IOException;
    
    public abstract String getPath();
    
    public abstract String getName();
    
    public abstract String getParent();

    /**
     * The destination is an IRecordFile rather than a java.io.File.
     */
    public abstract boolean renameTo(IRecordFile dest) throws SecurityException;

    public abstract String toString();
    
    public abstract long length() throws SecurityException;

    /**
     * IConstants gives the bounds: 1 to 32760 for FB, and 5 to 32756 (32760 - 4) for VB.
     */
    public abstract int getRecordLength();
    
    /**
     * IConstants names the formats "FB" and "VB", with "FB" as the default.
     */
    public abstract String getRecordFormat();
	
	public abstract byte[] getDates() throws RecordIOException;
	
	public abstract boolean canRead() throws SecurityException;
	
	public abstract boolean canWrite() throws SecurityException;
	
	// java.io.File MISSINGS

    /**
     * Creates the file.
     * 
     * @return true if the file was created.
     */
    public abstract boolean createFile();
	
    /**
     * Creates this file with attributes like those of the model file.
     * 
     * @param modelFile the file whose attributes are copied.
     * @return true if the file was created.
     */
    public abstract boolean createFileLike(IRecordFile modelFile) ;
    
    /**
     * Tells whether the PDS member was found.
     * 
     * @return true if the member was found.
     */
    public abstract boolean wasPdsMemberFound();

}
