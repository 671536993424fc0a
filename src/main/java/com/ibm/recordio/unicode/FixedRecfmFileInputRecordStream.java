/*
 * Reads fixed-length records. Each read makes one call on the inherited stream into _buffer,
 * reading at most one logical record. It then either copies the bytes into the caller's array,
 * trimmed to the room given, or hands the whole buffer to an IRecord. Every read returns -1 at end
 * of file.
 */
package com.ibm.recordio.unicode;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FixedRecfmFileInputRecordStream
	extends FileInputRecordStream
	implements IConstants
{
	private static final String	CID	= "com.ibm.recordio.unicode.FixedRecfmFileInputRecordStream<$Revision: 1.1 $>";
	//=============================================================================
	//	FixedRecfmFileInputRecordStream()	constructor
	//=============================================================================
	// @exception	FileNotFoundException
	FixedRecfmFileInputRecordStream(IRecordFile recordFile)
		throws FileNotFoundException
	{
		// The base constructor opens the file and sizes _buffer to the record length before any
		// read can run.
		super( recordFile);
	}
	//=============================================================================
	//	read()
	//	Reads a fixed length record.  
	//@exception	IOException	Error reading the file
	//=============================================================================
	public final int read( byte[] b)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".read(byte[])") : null;
		if (Debug.isTracing()) Debug.entry(id);
		int fisReadRc = 0;
		
		
		// Read the next record, then copy no more than the caller's array holds. For example, with
		// a record length of 80 and a 50-byte array, 80 bytes are read and 50 are copied and
		// returned. The other 30 are not returned later, because the next call reads the following
		// 80.
		fisReadRc = _fis.read(_buffer);
		if (fisReadRc != -1)
		{
			// The copy count is the smaller of the bytes read and b.length.
			int	minBytesToCopy = (fisReadRc < b.length) ? fisReadRc : b.length;
			System.arraycopy( _buffer, 0, b, 0, minBytesToCopy);
			fisReadRc = minBytesToCopy;
		}
		if (Debug.isTracing()) Debug.exit(id, " fisReadRc=" + fisReadRc);
		return( fisReadRc);
	}
	//=============================================================================
	//	read()
	//	Reads a fixed length record.
	//@exception	IOException	Error reading the file
	//=============================================================================
	public int read( byte[] b, int off, int len)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".read(byte[],int,int)") : null;
		if (Debug.isTracing()) Debug.entry(id);
				
		int fisReadRc = 0;
			
		fisReadRc = _fis.read(_buffer);
		if (fisReadRc != -1)
		{
			// len caps the copy and off sets where it lands in b. If off plus the count passes the
			// end of b, arraycopy throws IndexOutOfBoundsException.
			int minBytesToCopy = (fisReadRc < len) ? fisReadRc : len;
			System.arraycopy( _buffer, 0, b, off, minBytesToCopy);
			fisReadRc = minBytesToCopy;
		}
		if (Debug.isTracing()) Debug.exit(id, " result=" + fisReadRc);
		return(fisReadRc);
	}
	//=============================================================================
	//	read()
	//	Reads a fixed length record.
	//@exception	IOException	Error reading the file
	//=============================================================================
	public final int read( IRecord record)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".read(IRecord)") : null;
		if (Debug.isTracing()) Debug.entry(id);
		int	bytesRead = 0;
		
		// The record object receives the whole _buffer through IByteBuffer, so the record must
		// implement that interface or the cast throws ClassCastException.
		bytesRead = _fis.read(_buffer);
		if (bytesRead != -1)
		{
			((IByteBuffer)record).setBytes(_buffer);
		}//endif
		
		// Any positive byte count becomes 1, so the result counts records rather than bytes: an
		// 80-byte read returns 1 and end of file stays -1.
		if ( bytesRead > 0)
			bytesRead = 1;
		if (Debug.isTracing()) Debug.exit(id, "bytesRead = " + bytesRead);
		return( bytesRead);
	}
}
