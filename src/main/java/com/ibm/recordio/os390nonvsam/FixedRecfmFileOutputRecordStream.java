package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/** 
 * FixedRecfmFileOutputRecordStream
 *
 * Output Record Stream Class for fixed record format files that uses an
 * MVS native access layer.
 */
public class FixedRecfmFileOutputRecordStream extends FileOutputRecordStream
	implements IConstants, IFileOutputRecordStream
{
	private final static String CID = "com.ibm.recordio.os390nonvsam."+
		"FixedRecfmFileOutputRecordStream<$Revision: 1.1$>";

	/**
	 * Construct a FixedRecfmFileOutputRecordStream object and open the specified file
	 * for update or create if it does not exist.
	 *
	 * @param recordFile recordFile to be opened for update.
	 * @exception IOException if specified file can not be opened.
	 */
	FixedRecfmFileOutputRecordStream(IRecordFile recordFile) throws IOException
	{
		super(recordFile, false);
	}

	/**
	 * Construct a FixedRecfmFileOutputRecordStream object and open the specified file
	 * for update or create if it does not exist.
	 *
	 * @param recordFile recordFile to be opened for update.
	 * @param append if true, begin writing at the end of the file, else
	 * 	begin writing at beginning of file.
	 * @exception IOException if specified file can not be opened.
	 */
	FixedRecfmFileOutputRecordStream(IRecordFile recordFile, boolean append)
		throws IOException
	{
		super(recordFile,append);
	}

	/**
	 * Every call writes exactly one logical record. Example with a record length of 80: 30 bytes
	 * are written followed by 50 zero bytes, and 100 bytes are cut to the first 80.
	 */
	public final void write(byte[] bytes) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".write(byte[])";
		final byte [] emptyRecord = new byte[_logicalRecordLength];
		if (Debug.isTracing())
			Debug.entry(id);
		int minBytesToCopy = 0;
		if(bytes.length >= _logicalRecordLength)
			minBytesToCopy = _logicalRecordLength;
		else
			minBytesToCopy = bytes.length;
		// Zero-fills the buffer first, so no bytes from the previous record remain in the padding.
		System.arraycopy(emptyRecord, 0, _buffer, 0, _logicalRecordLength);
		System.arraycopy(bytes, 0, _buffer, 0, minBytesToCopy);

		try
		{
			 NativeSeqFile.write(_buffer, _token,
					_errorObject.getErrorCheckerToken(),
					_errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
		if (Debug.isTracing()) Debug.exit(id);
	}

	public final void write(byte[] bytes, int offset, int count) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".write(byte[],int,int)";
		final byte [] emptyRecord = new byte[_logicalRecordLength];
		if (Debug.isTracing())
			Debug.entry(id, " bytes="+bytes+" offset="+offset+" count="+count+
				  			" _logicalRecordLength="+_logicalRecordLength);

		int minBytesToCopy = 0;
		// If offset plus count runs past the array, IllegalArgumentException is thrown before
		// anything is written. A count above the record length is cut to that length.
		if(offset+count <= bytes.length)
		{
			if( count <= _logicalRecordLength)
				minBytesToCopy = count;
			else
				minBytesToCopy = _logicalRecordLength;
			// Zero-fills the buffer so a short count is padded with zeros and not with the
			// previous record.
			System.arraycopy(emptyRecord, 0, _buffer, 0, _logicalRecordLength);
			System.arraycopy(bytes, offset, _buffer, 0, minBytesToCopy);
			try
			{
				 NativeSeqFile.write(_buffer, _token,
					_errorObject.getErrorCheckerToken(),
					_errorObject, Debug.isTracing());
			}
			catch (NativeException ne)
			{
				ne.rethrow();
			}
			if (Debug.isTracing())
				Debug.exit(id, " copied "+minBytesToCopy+" into buffer and wrote "+
						_logicalRecordLength+" bytes");
		}
		else
			throw new IllegalArgumentException("offset="+offset+" count="+count);
	}

	/**
	 * The record's bytes are written as they are, with no padding or truncation, so their length
	 * must equal the logical record length exactly. Any other length is rejected with
	 * IllegalArgumentException.
	 */
	public final void write(IRecord record) throws IOException, IllegalArgumentException
	{

		final String id = !Debug.isTracing() ? null
		  : CID + ".write(Record)";
		if (Debug.isTracing())  Debug.entry(id);

		byte [] buf = ((IByteBuffer)record).getBytes();
		if (buf.length != _logicalRecordLength)
			throw new IllegalArgumentException("record="+record);
		 NativeSeqFile.write(buf, _token, _errorObject.getErrorCheckerToken(),
					_errorObject, Debug.isTracing());
		if (Debug.isTracing())  Debug.exit(id);
	}
}
