package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/** 
 * FixedRecfmRandomAccessRecordFile
 *
 * Random access over a fixed record format data set that uses an MVS native
 * access layer. Every write puts exactly one logical record, padded with zeros
 * or cut to the record length; every read fills _buffer before copying out of it.
 */
public class FixedRecfmRandomAccessRecordFile extends RandomAccessRecordFile
	implements IConstants, IRandomAccessRecordFile
{
	private final static String CID = "com.ibm.recordio.os390nonvsam.FixedRecfmRandomAccessRecordFile<$Revision: 1.1 $>";

	FixedRecfmRandomAccessRecordFile(IRecordFile recordFile, String mode)
		throws IOException, IllegalArgumentException, SecurityException
	{
		super(recordFile, mode);
	}

	/**
	 * Leaves the cursor before the first record.
	 */
	public final void positionFirst() throws IOException
	{
		try
		{
			NativeSeqFile.positionCursorBeforeFirst(_token, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}

	/**
	 * Leaves the cursor after the last record, so a read here returns -1.
	 */
	public final void positionLast() throws IOException
	{
		try
		{
			NativeSeqFile.positionCursorAfterLast(_token, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}

	public final void positionNext() throws IOException
	{
		try
		{
			NativeSeqFile.positionCursorNext(_token, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}

	public final void positionPrevious() throws IOException
	{
		try
		{
			NativeSeqFile.positionCursorPrevious(_token, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}

	public final int read(byte[] bytes) throws IOException
	{
		return read(bytes, 0, bytes.length);
	}

	/**
	 * Reads the record at the cursor and copies at most len bytes of it into b from off.
	 * Returns the number of bytes copied, or -1 at the end.
	 */
	public final int read(byte[] b, int off, int len) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".read(byte[],int,int)";
		if (Debug.isTracing())
			Debug.entry(id, " off="+off+" len="+len);

		int rc = 0;
		try
		{
			rc = NativeSeqFile.readNext(_buffer, _token,
										   _errorObject.getErrorCheckerToken(),
										   _errorObject,
										   Debug.isTracing());
			if (rc != -1)
			{
				final int minBytesToCopy = rc < len ? rc : len;
				System.arraycopy(_buffer, 0, b, off, minBytesToCopy);
				rc = minBytesToCopy;
			}
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}

		if (Debug.isTracing())
			Debug.exit(id, " rc="+rc);
		return rc;
	}

	/**
	 * Returns 1 when a record was read, -1 at the end.
	 */
	public final int read(IRecord record) throws IOException
	{
		int bytesRead = 0;
		try
		{
			bytesRead = NativeSeqFile.readNext(_buffer, _token,
				  _errorObject.getErrorCheckerToken(),
				  _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}

		if (bytesRead != -1)
			((IByteBuffer)record).setBytes(_buffer);
		if (bytesRead > 0) bytesRead = 1;
		return bytesRead;
	}

	/**
	 * Record numbers start at 0 and must fit in an int.
	 */
	public final void seek(long recordNumber) throws IOException
	{
		if (!(recordNumber >= 0L && recordNumber <= Integer.MAX_VALUE))
			throw new IllegalArgumentException("recordNumber="+recordNumber);
		try
		{
			NativeSeqFile.seek(_token, (int) recordNumber, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}

	public final void write(byte[] bytes) throws IOException
	{
		write(bytes, 0, bytes.length);
	}

	/**
	 * Writes count bytes from offset as one record: 30 bytes with a record length of 80 are
	 * followed by 50 zero bytes, and 100 bytes are cut to the first 80.
	 */
	public final void write(byte[] bytes, int offset, int count) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".write(byte[],int,int)";
		if (Debug.isTracing())
			Debug.entry(id, " offset="+offset+" count="+count+
				  			" _logicalRecordLength="+_logicalRecordLength);

		if (offset+count > bytes.length)
			throw new IllegalArgumentException("offset="+offset+" count="+count);
		final int minBytesToCopy = count <= _logicalRecordLength ? count : _logicalRecordLength;
		java.util.Arrays.fill(_buffer, (byte) 0);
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
			Debug.exit(id, " minBytesToCopy="+minBytesToCopy);
	}

	/**
	 * The record's bytes must be exactly one logical record long.
	 */
	public final void write(IRecord record) throws IOException, IllegalArgumentException
	{
		byte [] buf = ((IByteBuffer)record).getBytes();
		if (buf.length != _logicalRecordLength)
			throw new IllegalArgumentException("record="+record);
		try
		{
			NativeSeqFile.write(buf, _token, _errorObject.getErrorCheckerToken(),
					_errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}
	}
}
