package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * RandomAccessRecordFile
 *
 * Base of the random access record files that use an MVS native (sequential)
 * file access layer. It opens the data set, "r" for reading and "rw" for
 * reading and writing, and holds what the fixed and variable versions share.
 */
public abstract class RandomAccessRecordFile implements IConstants, IRandomAccessRecordFile
{
	private final static String CID = "com.ibm.recordio.os390nonvsam.RandomAccessRecordFile<$Revision: 1.1 $>";

	protected NativeException _errorObject = null;
	/**
	 * Native file handle. 0 means not open, and close() relies on that to skip a second close.
	 */
	protected int _token = 0;
	protected int _logicalRecordLength;
	protected String _recordFormat = null;
	/**
	 * Holds one logical record as the native layer reads it.
	 */
	protected byte [] _buffer = null;

	/**
	 * Opens the data set of the record file. For "rw" a data set that does not exist yet is
	 * created first, with the record file's attributes.
	 *
	 * @exception FileNotFoundException if the data set can not be opened.
	 * @exception IllegalArgumentException if the mode is neither "r" nor "rw".
	 */
	RandomAccessRecordFile(IRecordFile recordFile, String mode)
		throws IOException, IllegalArgumentException, SecurityException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".<init>(IRecordFile,String)";
		if (Debug.isTracing())
			Debug.entry(id, " recordFile="+recordFile+" mode="+mode);

		String nativeName = recordFile.getAbsolutePath();
		Debug.jrioAssert(nativeName.startsWith("//"));
		nativeName = nativeName.substring(OS390_PREFIX_LENGTH);

		String nativeMode;
		if (JRIO_READ_MODE.equals(mode))
			nativeMode = "rb,type=record";
		else if (JRIO_READ_WRITE_MODE.equals(mode))
		{
			nativeMode = "rb+,type=record";
			if (!recordFile.exists())
				recordFile.createFile();
		}
		else
			throw new IllegalArgumentException("mode="+mode);

		_errorObject = new NativeException();
		_logicalRecordLength = recordFile.getRecordLength();
		_recordFormat = recordFile.getRecordFormat();
		_buffer = new byte[_logicalRecordLength];

		try
		{
			_token = NativeSeqFile.open(nativeName, nativeMode, _errorObject,
									Debug.isTracing());
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

			// As for the streams, a non-internal I/O failure during open becomes a
			// FileNotFoundException that names the full path.
			if (!ne.isInternalError() && ne.isIOException())
			{
				FileNotFoundException fnfe =
					new FileNotFoundException(recordFile.getAbsolutePath());
				if (Debug.isTracing())
					Debug.throwing(id, " fnfe="+fnfe);
				throw fnfe;
			}
			ne.rethrowError();
		}

		if (Debug.isTracing())
			Debug.exit(id, " _token="+_token);
	}

	public final void close() throws IOException
	{
		final String id = !Debug.isTracing() ? null : CID + ".close()";
		if (Debug.isTracing())  Debug.entry(id);

		if (0 != _token)
		{
			// The token is cleared before the native close, so a repeated call does nothing.
			int token = _token;
			_token = 0;
			NativeSeqFile.close(token, _errorObject, Debug.isTracing());
		}

		if (Debug.isTracing())  Debug.exit(id);
	}

	/**
	 * Fixed at construction from the record file.
	 */
	public final int getRecordLength()
	{
		return _logicalRecordLength;
	}

	public final String getRecordFormat()
	{
		return _recordFormat;
	}
}
