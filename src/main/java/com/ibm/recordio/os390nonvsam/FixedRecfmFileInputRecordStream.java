/*
 * Reads fixed-format records one at a time with the native readNext into the inherited one-record
 * buffer, then copies them into the caller's array or record. A -1 from readNext means no record;
 * it is returned as-is and nothing is copied. Byte-array reads return how many bytes were copied,
 * capped by the room the caller gives. The record read returns 1 for each record. Native failures
 * are rethrown through the exception's rethrow.
 */
package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/** 
 * FixedRecfmFileInputRecordStream
 *
 * Input Record Stream Class for fixed record format files that uses an
 * MVS native (sequential) file access layer.
 */

public class FixedRecfmFileInputRecordStream extends FileInputRecordStream
	implements IConstants, IFileInputRecordStream
{
	private final static String CID = "com.ibm.recordio.os390nonvsam.FixedRecfmFileInputRecordStream<$Revision: 1.35 $>";

	/**
	 * Opening is done entirely by the superclass constructor, which throws FileNotFoundException
	 * when the data set cannot be opened.
	 */
	FixedRecfmFileInputRecordStream(IRecordFile recordFile)
		throws FileNotFoundException
	{
		super(recordFile);
	}

	public final int read(byte[] bytes) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".read(byte[])";
		if (Debug.isTracing())
			Debug.entry(id, " bytes="+bytes);

		int rc = 0;
		try
		{
			// The return value is used as the record's byte count, with -1 taken as end of data.
			rc = NativeSeqFile.readNext(_buffer, _token,
										   _errorObject.getErrorCheckerToken(),
										   _errorObject,
										   Debug.isTracing());
			if (rc != -1)
			{
				// A longer record is truncated to the caller's array. For example, an 80-byte
				// record read into a 50-byte array copies 50 bytes and returns 50.
				final int minBytesToCopy = rc < bytes.length ? rc : bytes.length;
				System.arraycopy(_buffer, 0, bytes, 0, minBytesToCopy);
				rc = minBytesToCopy;
			}
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

			if (Debug.isTracing())
				Debug.throwing(id, " ne="+ne);
			ne.rethrow();
		}

		if (Debug.isTracing())
			Debug.exit(id, " rc="+rc);

		return rc;
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".read(byte[],int,int)";

		int rc = 0;
		if (Debug.isTracing())
			Debug.entry(id);
		try
		{
			rc = NativeSeqFile.readNext(_buffer, _token,
										   _errorObject.getErrorCheckerToken(),
										   _errorObject,
										   Debug.isTracing());

			if (rc != -1)
			{
				// Here len, not b.length, caps the copy. It is placed at off, so b must have room
				// for off plus the copied bytes.
				final int minBytesToCopy = rc < len ? rc : len;
				System.arraycopy(_buffer, 0, b, off, minBytesToCopy);
				rc = minBytesToCopy;
			}
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

			if (Debug.isTracing())
				Debug.throwing(id, " ne="+ne);
			ne.rethrow();
		}

		if (Debug.isTracing())
			Debug.exit(id, " rc="+rc);

		return rc;
	}


	public final int read(IRecord record) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".read(IRecord)";
		if (Debug.isTracing())
			Debug.entry(id);

		int bytesRead = 0;
		try
		{
			bytesRead = NativeSeqFile.readNext(_buffer, _token,
				  _errorObject.getErrorCheckerToken(),
				  _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

			if (Debug.isTracing())
				Debug.throwing(id, " ne="+ne);
			ne.rethrow();
		}

		// The record must implement IByteBuffer, and it receives the whole shared buffer, not just
		// the bytes read.
		if (bytesRead != -1)
			((IByteBuffer)record).setBytes(_buffer);

		// A positive byte count becomes 1, so this method returns a record count; 0 and -1 pass
		// through unchanged.
		if (bytesRead > 0) bytesRead = 1;

		if (Debug.isTracing())
			Debug.exit(id, "bytesRead = "+ bytesRead);

		return bytesRead;
	}
}
