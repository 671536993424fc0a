package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Each write puts exactly one logical record into the file: short data is padded with zeros and
 * long data is cut to the record length.
 */
public class FixedRecfmFileOutputRecordStream
	extends FileOutputRecordStream
	implements IConstants
{
	private static final String	CID	= "com.ibm.recordio.unicode.FixedRecfmFileOutputRecordStream<$Revision: 1.1 $>";
	//=============================================================================
	//	FixedRecfmFileOutputRecordStream()	constructor
	//=============================================================================
	// @exception	IOException
	FixedRecfmFileOutputRecordStream(IRecordFile recordFile, boolean append)
		throws IOException
	{
		super( recordFile, append);
	}
	//=============================================================================
	//	write()
	//	Writes a fixed length record.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( byte[] b)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".write(byte[])") : null;
		if (Debug.isTracing()) Debug.entry(id);
		write( b, 0, b.length);
		if (Debug.isTracing()) Debug.exit(id);
	}
	//=============================================================================
	//	write()
	//	Writes len bytes from off as a fixed length record.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( byte[] b, int off, int len)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".write(byte[],int,int)") : null;
		if (Debug.isTracing()) Debug.entry(id, " off=" + off + " len=" + len
				+ " _logicalRecordLength=" + _logicalRecordLength);
		// A slice running past the array is rejected before anything is written.
		if (off + len > b.length)
			throw new IllegalArgumentException("off=" + off + " len=" + len);
		int minBytesToCopy = (len < _logicalRecordLength) ? len : _logicalRecordLength;
		// Zero-fills the buffer first, so no bytes of the previous record remain in the padding.
		java.util.Arrays.fill( _buffer, (byte)0);
		System.arraycopy( b, off, _buffer, 0, minBytesToCopy);
		_fos.write( _buffer);
		if (Debug.isTracing()) Debug.exit(id, " minBytesToCopy=" + minBytesToCopy);
	}
	//=============================================================================
	//	write()
	//	Writes the bytes of a record, which must be one logical record long.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( IRecord record)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".write(IRecord)") : null;
		if (Debug.isTracing()) Debug.entry(id);
		byte[] bytes = record.getBytes();
		if (bytes.length != _logicalRecordLength)
			throw new IllegalArgumentException("record=" + record);
		_fos.write( bytes);
		if (Debug.isTracing()) Debug.exit(id);
	}
}
