package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Each write puts one variable length record into the file: a 4-byte RDW, then the data. A record
 * holds at most the record length less 4 data bytes; the byte array writes cut longer data.
 */
public class VariableRecfmFileOutputRecordStream
	extends FileOutputRecordStream
	implements IConstants
{
	private static final String	CID	= "com.ibm.recordio.unicode.VariableRecfmFileOutputRecordStream<$Revision: 1.1 $>";
	//=============================================================================
	//	VariableRecfmFileOutputRecordStream()	constructor
	//=============================================================================
	// @exception	IOException
	VariableRecfmFileOutputRecordStream(IRecordFile recordFile, boolean append)
		throws IOException
	{
		super( recordFile, append);
	}
	//=============================================================================
	//	write()
	//	Writes a variable length record.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( byte[] b)
		throws IOException
	{
		write( b, 0, b.length);
	}
	//=============================================================================
	//	write()
	//	Writes len bytes from off as a variable length record.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( byte[] b, int off, int len)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".write(byte[],int,int)") : null;
		if (Debug.isTracing()) Debug.entry(id, " off=" + off + " len=" + len
				+ " _logicalRecordLength=" + _logicalRecordLength);
		if (off + len > b.length)
			throw new IllegalArgumentException("off=" + off + " len=" + len);
		int maxDataSize = _logicalRecordLength - RDW_SIZE;
		int minBytesToCopy = (len < maxDataSize) ? len : maxDataSize;
		_fos.write( RecordFile.initBytes( minBytesToCopy, off, b));
		if (Debug.isTracing()) Debug.exit(id, " minBytesToCopy=" + minBytesToCopy);
	}
	//=============================================================================
	//	write()
	//	Writes the bytes of a record; a record longer than the data limit is rejected.
	//@exception	IOException	Error writing the file
	//=============================================================================
	public final void write( IRecord record)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".write(IRecord)") : null;
		if (Debug.isTracing()) Debug.entry(id);
		byte[] bytes = record.getBytes();
		if (bytes.length > _logicalRecordLength - RDW_SIZE)
			throw new IllegalArgumentException("record=" + record);
		_fos.write( RecordFile.initBytes( bytes.length, 0, bytes));
		if (Debug.isTracing()) Debug.exit(id);
	}
}
