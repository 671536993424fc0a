/*
 * Opens a record file for native sequential reading and holds the state that subclasses read
 * through: the native handle, the error object passed to each native call, the record length and
 * format, and a buffer one record long. The constructor removes the path's leading "//", builds a
 * record-mode open string from the file's record length, and opens the file. close releases the
 * handle. Subclasses supply the three read methods, each working against _token and _buffer.
 */
package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/** 
 * FileInputRecordStream
 *
 * Input Record Stream Class that uses an MVS native (sequential) 
 * file access layer.
 */

public abstract class FileInputRecordStream implements IConstants, IFileInputRecordStream
{
	private final static String CID = "com.ibm.recordio.os390nonvsam.FileInputRecordStream<$Revision: 1.35 $>";

	protected NativeException _errorObject = null;
	protected IRecordFile _recordFile = null;
	/**
	 * Zero means no open native file; close relies on this.
	 */
	protected int _token = 0;
	protected int _logicalRecordLength;
	protected String _recordFormat = null;
	protected byte [] _buffer = null;

	FileInputRecordStream(IRecordFile recordFile) throws FileNotFoundException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".<init>(IRecordFile,boolean)";
		if (Debug.isTracing())
			Debug.entry(id, " recordFile="+recordFile);

		_recordFile = recordFile;

		String nativeName = recordFile.getAbsolutePath();
		Debug.jrioAssert(nativeName.startsWith("//"));
		// The asserted "//" prefix is removed so only the data set name goes to the native open.
		nativeName = nativeName.substring(OS390_PREFIX_LENGTH);

		if (Debug.isTracing())
			Debug.println(id, " _recordFile="+_recordFile);

		_errorObject = new NativeException();

		_logicalRecordLength = _recordFile.getRecordLength();
		_recordFormat = _recordFile.getRecordFormat();
		// Sized to one logical record, so each native read fills at most this buffer.
		_buffer = new byte[_logicalRecordLength];
		// For a record length of 80 this gives "rb,type=record,lrecl=80,recfm=*".
		String mode = "rb,type=record,lrecl="+_logicalRecordLength+",recfm=*";

		if (Debug.isTracing())
			Debug.println(id, " mode="+mode);

		try
		{
			_token = NativeSeqFile.open(nativeName, mode, _errorObject,
									Debug.isTracing());
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

			// Only a non-internal I/O failure becomes FileNotFoundException, carrying the full
			// "//" path; any other native error is rethrown by the error object itself.
			if (!ne.isInternalError() && ne.isIOException())
			{
				FileNotFoundException fnfe =
					new FileNotFoundException(_recordFile.getAbsolutePath());

				if (Debug.isTracing())
					Debug.throwing(id, " fnfe="+fnfe);

				throw fnfe;
			}

			if (Debug.isTracing())
				Debug.throwing(id, " ne="+ne);

			ne.rethrowError();
		}

		if (Debug.isTracing())
			Debug.exit(id, " _token="+_token);
	}

	public final void close() throws IOException
	{
		final String id = !Debug.isTracing() ? null : CID + ".close()";
		if (Debug.isTracing())  Debug.entry(id);

		// A zero token means the file was never opened or is already closed, so a second close
		// returns here without a native call.
		if (0 == _token)
		{
			if (Debug.isTracing())  Debug.exit(id);
			return;
		}

		int token = _token;
		// The token is cleared before the native close, so a later close returns early even if
		// this one throws.
		_token = 0;

		NativeSeqFile.close(token, _errorObject, Debug.isTracing());

		if (Debug.isTracing())  Debug.exit(id);
	}

	/** 
	 * The fixed and variable versions must provide implementations for these methods.
	 */
	public abstract int read(byte[] bytes) throws IOException;

	public abstract int read(byte[] b, int off, int len) throws IOException;

	public abstract int read(IRecord record) throws IOException;
}
