package com.ibm.recordio;

import com.ibm.record.IRecord;
import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * A Random Access Record i/o class.
 */
public class RandomAccessRecordFile implements IConstants, IRandomAccessRecordFile {

// BEG Static Fields and Methods

	private static final String CID = "com.ibm.recordio.RandomAccessRecordFile<$Revision: 1.38 $>";
	
    /**
     * Get an instance of a random access record file, opened in the given mode.
     * 
     * @param fileName the name of the file.
     * @param mode the mode, "r" for read only and "rw" for read and write.
     * @return the instance.
     * @throws IOException on failure.
     * @throws IllegalArgumentException on failure.
     * @throws SecurityException on failure.
     */
    public static IRandomAccessRecordFile getInstanceOf(String fileName, String mode)
    throws IOException, IllegalArgumentException, SecurityException
    {
    	// The id is only built when tracing. Because each Debug call is guarded, the null value is
    	// never traced.
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(String, String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
        // There are two steps: resolve the record file by name, then open it in the given mode. An
        // exception from either step propagates, and the exit trace is not written.
        IRecordFile rf = RecordFile.getInstanceOf(fileName);
        IRandomAccessRecordFile rarf = getInstanceOf(rf, mode);
    	if (Debug.isTracing()) Debug.exit(id, " rarf=" + rarf);
        return rarf; 
    }

    /**
     * Get an instance of a random access record file, opened in the given mode.
     * 
     * @param fileName the name of the file.
     * @param mode the mode, "r" for read only and "rw" for read and write.
     * @param recordLength the record length.
     * @param recordFormat the record format.
     * @return the instance.
     * @throws IOException on failure.
     * @throws IllegalArgumentException on failure.
     * @throws SecurityException on failure.
     */
    public static IRandomAccessRecordFile getInstanceOf(String fileName, String mode, int recordLength, String recordFormat)
    throws IOException, IllegalArgumentException, SecurityException
    {
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(String,String,int,String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
    	// Record length and format are fixed on the RecordFile before it is opened. IConstants
    	// lists the accepted ranges, for example 80 as the default length with "FB".
    	IRecordFile rf = RecordFile.getInstanceOf(fileName, recordLength, recordFormat);
        IRandomAccessRecordFile rarf = getInstanceOf(rf, mode);
    	if (Debug.isTracing()) Debug.exit(id, " rarf=" + rarf);
        return rarf; 
    }

    /**
     * Get an instance of a random access record file, opened in the given mode.
     * 
     * @param recordFile the base recordFile.
     * @param mode the read-write mode.
     * @return the instance.
     * @throws IOException on failure.
     * @throws IllegalArgumentException on failure.
     * @throws SecurityException on failure.
     */
    public static IRandomAccessRecordFile getInstanceOf(IRecordFile recordFile, String mode)
    throws IOException, IllegalArgumentException, SecurityException
    {
    	String id = (Debug.isTracing()) ? CID + ".getInstanceOf(IRecordFile, String)" : null;
    	if (Debug.isTracing()) Debug.entry(id);
        IRandomAccessRecordFile rarf = null;
            // The initial null is always replaced. The caller gets exactly what Configuration
            // returns for this file and mode.
            rarf = Configuration.getRandomAccessRecordFile(recordFile, mode);
    	if (Debug.isTracing()) Debug.exit(id, " rarf=" + rarf);
	return rarf; 
    }

// END Static

	private IRandomAccessRecordFile _rep;

    /**
     * Constructs a RandomAccessRecordFile at the path location.
     * <p>
     * The random access file is opened with the given mode, which has the same
     * meaning as in java.io.RandomAccessFile.
     * 
     * @param path where to construct a RandomAccessRecordFile.
     * @param mode the mode that may be r or rw.
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     */
    public RandomAccessRecordFile(String path, String mode)
		throws IOException, IllegalArgumentException, SecurityException {
		// The mode is expected to be JRIO_READ_MODE "r" or JRIO_READ_WRITE_MODE "rw". If the
		// factory throws, no object is constructed.
		_rep = getInstanceOf(path, mode);
	}

	/**
	 * Constructs a RandomAccessRecordFile at the path location.
	 * <p>
	 * The random access file is opened with the given mode, which has the same
	 * meaning as in java.io.RandomAccessFile.
	 *
	 * @param path where to construct a RandomAccessRecordFile.
	 * @param mode the mode that may be r or rw.
	 * @param recordLength length of records.
	 * @param recordFormat format of records.
	 * @throws IOException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 */
	public RandomAccessRecordFile(String path, String mode, int recordLength, String recordFormat)
	throws IOException, IllegalArgumentException, SecurityException {
		_rep = getInstanceOf(path, mode, recordLength, recordFormat);
	}

    /**
     * Constructs a RandomAccessRecordFile from a RecordFile that defines the location.
     * <p>
     * The random access file is opened with the given mode, which has the same
     * meaning as in java.io.RandomAccessFile.
     * 
     * @param recordFile the IRecordFile that defines the base file.
     * @param mode the mode that may be r or rw.
     * @throws IOException
     * @throws IllegalArgumentException
     * @throws SecurityException
     */
    public RandomAccessRecordFile(IRecordFile recordFile, String mode)
    throws IOException, IllegalArgumentException, SecurityException {
		// The given recordFile supplies name, length and format. Only the mode is added here.
		_rep = getInstanceOf(recordFile, mode);
    }
    
    /**
     * Closes the random access record file stream and releases
     * any system resources associated with the stream.
     * 
     * @throws IOException if occurred.
     */
    public void close() throws IOException
    {
    	// This wrapper holds no resource of its own, so closing the representation is all that is
    	// needed.
    	_rep.close();
    }

    /**
     * Gets the record length in the IRandomAccessRecordFile.
     * 
     * @return the record length.
     */
    public int getRecordLength()
    {
    	return _rep.getRecordLength();
    }
    
    /**
     * Gets the record format in the IRandomAccessRecordFile.
     * 
     * @return the record format.
     */
    public String getRecordFormat()
    {
    	return _rep.getRecordFormat();
    }
    
    /**
     * Positions the record to the first record.
     * 
     * @throws IOException if occurred.
     */
    public void positionFirst() throws IOException
    {
    	_rep.positionFirst();
    }

    /**
     * Positions the record to the last record.
     * 
     * @throws IOException if occurred.
     */
    public void positionLast() throws IOException
    {
    	_rep.positionLast();
    }

    /**
     * Positions the record to the next record.
     * 
     * @throws IOException if occurred.
     */
    public void positionNext() throws IOException
    {
    	_rep.positionNext();
    }

    /**
     * Positions the record to the previous record.
     * 
     * @throws IOException if occurred.
     */
    public void positionPrevious() throws IOException
    {
    	_rep.positionPrevious();
    }
    
    /**
     * Reads a sequence of bytes.
     * 
     * @param b array of bytes to be read.
     * @return the result of the read.
     * @throws IOException if read fails.
     */
    public int read(byte b[]) throws IOException
    {
        // The return value is the representation's. IConstants defines JRIO_READ_EOF as -1 for end
        // of file.
        return _rep.read(b);
    }

    /**
     * Reads len bytes into the specified byte array
     * starting at offset.
     *
     * @param b       the data to read.
     * @param off     the start offset in the data.
     * @param len     the number of bytes to read.
     * @return the result of the read.
     * @throws IOException if read fails.
     */
    public int read(byte b[], int off, int len) throws IOException
    {
        // off and len must lie within b. For example, with b of length 80, off 10 allows len up to
        // 70.
        return _rep.read(b, off, len);
    }

    /**
     * Reads a record from the input stream.
     * 
     * @param record to read
     * @return the result of the read.
     * @throws IOException if cannot read.
     */
    public int read(IRecord record) throws IOException
    {
        return _rep.read(record);
    }

    /**
     * Sets the current record position to the given recordNumber.
     *
     * @param recordNumber the record number.
     * @throws IOException if occurred.
     */
    public void seek(long recordNumber) throws IOException
    {
    	// The argument is a record number, not a byte offset as in java.io.RandomAccessFile.seek.
    	_rep.seek(recordNumber);
    }

    /**
     * Writes a byte array to the record stream.
     * 
     * @param b array of bytes to be written.
     * @throws IOException if error.
     */
    public void write(byte b[]) throws IOException
    {
        _rep.write(b);
    }

    /**
     * Writes len bytes from the specified byte array
     * starting at offset to this stream.
     *
     * @param b part of array of bytes to be written.
     * @param off the starting offset to get bytes.
     * @param len the number of bytes to write.
     * @throws IOException if error.
     */
    public void write(byte b[], int off, int len) throws IOException
    {
        _rep.write(b, off, len);
    }

    /**
     * Writes a record to the record stream.
     * 
     * @param record to be written.
     * @throws IOException if error.
     * @throws IllegalArgumentException if bad.
     */
    public void write(IRecord record) throws IOException, IllegalArgumentException
    {
        // Unlike the byte writes, this one also declares IllegalArgumentException for a record the
        // representation rejects.
        _rep.write(record);
    }
}
