package com.ibm.recordio.driver;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Stream reading implementation superclass.
 * Application code refers to the IFileInputRecordStream interface
 * directly, rather than depending on this implementation class.
 * <P>
 * Every method body calls Configuration.baseClassMethodInvoked and
 * returns a default value; subclasses are expected to override them.
 */

public abstract class SPIFileInputRecordStreamBase 
implements IConstants, IFileInputRecordStream {

	/**
	 * Prefix of every traced method name in this stream class.
	 */
	private static final String CID = "com.ibm.recordio.driver.SPIFileInputRecordStreamBase<$Revision: 1.1 $>";


	/**
	 * The record file is not stored here. Because this constructor declares FileNotFoundException,
	 * every subclass constructor must declare it too.
	 */
	protected SPIFileInputRecordStreamBase(IRecordFile recordFile) throws FileNotFoundException
	{
	}

	/**
	 * Closes the file input record stream.
	 *
	 * @exception IOException  If an I/O error occurs.
	 */

	public void
	close()
	throws IOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".close()" );
		if (Debug.isTracing()) Debug.entry(methodName);

		// Nothing is released in this class; an overriding subclass owns any underlying resource.
		Configuration.baseClassMethodInvoked(this,methodName);
		
		if (Debug.isTracing()) Debug.exit(methodName);
	}



	/**
	 * Reads up to <code>bytes.length</code> bytes of data from this file input
	 * record stream into an array of bytes.
	 * 
	 * @param		bytes   the buffer into which the data is read.
	 *
	 * @return		the total number of bytes read into the buffer.
	 *
	 * @exception  IOException	if an I/O error occurs.
     */

	public int
	read(byte[] bytes)
	throws IOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".read(byte[])" );
		if (Debug.isTracing()) Debug.entry( methodName,
				 " bytes=" + bytes );

		Configuration.baseClassMethodInvoked(this,methodName);
		// The default count is 0, and the buffer is left unchanged because nothing writes to it.
		int bytesRead = 0;
		
		if (Debug.isTracing()) Debug.exit(methodName,
				" bytesRead=" + bytesRead);
		return bytesRead;
	}



	/**
	 * Reads up to <code>len</code> bytes of data from this file input
	 * record stream into an array of bytes.
	 * @param bytes the buffer into which the data is read.
	 * @param offset The start offset of the data.
	 * @param len The maximum number of bytes to read.
	 * @return the total number of bytes read into the buffer.
	 * @exception  java.io.IOException  if an I/O error occurs.
     */

	public int
	read(byte[] bytes, int offset, int len)
	throws IOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".read(byte[],int,int)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" bytes=" + bytes + 
				" offset=" + offset + 
				" len=" + len );

		// Offset and length are not range-checked here, so an out-of-range pair raises nothing
		// from this body.
		Configuration.baseClassMethodInvoked(this,methodName);
		int bytesRead = 0;
		
		if (Debug.isTracing()) Debug.exit(methodName,
				" bytesRead=" + bytesRead);
		return bytesRead;
	}
	/**
	 * Reads the data of the input record.
	 *
     * @param		record input record
 	 * @return		the total number of bytes read into the record data.
	 * @exception  IOException  if an I/O error occurs.
     */

	public int
	read(IRecord record)
	throws IOException
	{
		String methodName = 
			(!Debug.isTracing() ? null
					: CID + ".read(IRecord)" );
		if (Debug.isTracing()) Debug.entry( methodName,
				" record=" + record );

		Configuration.baseClassMethodInvoked(this,methodName);
		// The record's data is not touched; 0 bytes are reported as read.
		int bytesRead = 0;
		
		if (Debug.isTracing()) Debug.exit(methodName,
				" bytesRead=" + bytesRead);
		return bytesRead;
	}

}
