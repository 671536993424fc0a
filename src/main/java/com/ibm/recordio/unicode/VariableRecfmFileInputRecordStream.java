package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Each read consumes one variable length record from the file, its 4-byte RDW and its data, and
 * copies as much of the data as fits into the caller's buffer. The reads return the record's data
 * length, or -1 at end of file.
 */
public class VariableRecfmFileInputRecordStream
	extends FileInputRecordStream
	implements IConstants
{
	private static final String	CID	= "com.ibm.recordio.unicode.VariableRecfmFileInputRecordStream<$Revision: 1.1 $>";
	//=============================================================================
	//	VariableRecfmFileInputRecordStream()	constructor
	//=============================================================================
	// @exception	FileNotFoundException
	VariableRecfmFileInputRecordStream(IRecordFile recordFile)
		throws FileNotFoundException
	{
		super( recordFile);
	}
	//=============================================================================
	//	readRecord()
	//	Reads the next record, RDW and data, or returns null at end of file.
	//@exception	IOException	Error reading the file, or a record cut short
	//=============================================================================
	private byte[] readRecord()
		throws IOException
	{
		int headerRc = _fis.read( _header);
		if (headerRc == -1) return( null);
		RecordFile.checkConsistency( RDW_SIZE, headerRc);
		int dataSize = RecordFile.getDataSize( _header);
		byte[] recordBytes = new byte[ RDW_SIZE + dataSize];
		System.arraycopy( _header, 0, recordBytes, 0, RDW_SIZE);
		int dataRc = (dataSize == 0) ? 0 : _fis.read( recordBytes, DATA_OFFSET, dataSize);
		RecordFile.checkConsistency( dataSize, dataRc);
		return( recordBytes);
	}
	//=============================================================================
	//	read()
	//	Reads a variable length record.
	//@exception	IOException	Error reading the file
	//=============================================================================
	public final int read( byte[] b)
		throws IOException
	{
		return( read( b, 0, b.length));
	}
	//=============================================================================
	//	read()
	//	Reads a variable length record into len bytes of b from off.
	//@exception	IOException	Error reading the file
	//=============================================================================
	public int read( byte[] b, int off, int len)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".read(byte[],int,int)") : null;
		if (Debug.isTracing()) Debug.entry(id, " off=" + off + " len=" + len);
		int rc = JRIO_READ_EOF;
		byte[] recordBytes = readRecord();
		if (recordBytes != null)
		{
			rc = RecordFile.extractBytes( recordBytes, b, off, len);
		}
		if (Debug.isTracing()) Debug.exit(id, " rc=" + rc);
		return( rc);
	}
	//=============================================================================
	//	read()
	//	Reads a variable length record into a record.
	//@exception	IOException	Error reading the file
	//=============================================================================
	public final int read( IRecord record)
		throws IOException
	{
		final String id = Debug.isTracing() ? (CID + ".read(IRecord)") : null;
		if (Debug.isTracing()) Debug.entry(id);
		int rc = JRIO_READ_EOF;
		byte[] recordBytes = readRecord();
		if (recordBytes != null)
		{
			int dataSize = recordBytes.length - RDW_SIZE;
			byte[] data = new byte[ dataSize];
			RecordFile.copyRecordBytes( recordBytes, DATA_OFFSET, dataSize, data, 0, dataSize);
			record.setBytes( data);
			rc = 1;
		}
		if (Debug.isTracing()) Debug.exit(id, " rc=" + rc);
		return( rc);
	}
}
