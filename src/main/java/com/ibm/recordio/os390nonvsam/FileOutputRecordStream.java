package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/** 
 * FileOutputRecordStream
 *
 * Output Record Stream Class that uses an MVS native access layer.
 */
public abstract class FileOutputRecordStream implements IConstants, IFileOutputRecordStream
{
	private final static String CID = "com.ibm.recordio.os390nonvsam."+
		"FileOutputRecordStream<$Revision: 1.41 $>";

	protected byte [] _buffer = null;
	protected INativeException _errorObject = null;
	protected IRecordFile _recordFile = null;
	/**
	 * Native file handle. 0 means not open, and close() relies on that to skip a second close.
	 */
	protected int _token = 0;
	protected int _logicalRecordLength;
	protected String _recordFormat = null;

	/**
	 * Construct a FileOutputRecordStream object and open the specified file
	 * for update or create if it does not exist.
	 *
	 * @param recordFile recordFile to be opened for update.
	 * @exception IOException if specified file can not be opened.
	 */
	FileOutputRecordStream(IRecordFile recordFile) throws IOException
	{
		this(recordFile, false);
	}

	/**
	 * Construct a FileOutputRecordStream object and open the specified file
	 * for update or create if it does not exist.
	 *
	 * @param recordFile recordFile to be opened for update.
	 * @param append if true, begin writing at the end of the file, else
	 * 	begin writing at beginning of file.
	 * @exception IOException if specified file can not be opened.
	 */
	FileOutputRecordStream(IRecordFile recordFile, boolean append) throws IOException
	{
		final String id = !Debug.isTracing() ? null
		  : CID + ".<init>(IRecordFile,boolean)";
		if (Debug.isTracing())
			Debug.entry(id);

		_recordFile = recordFile;

		String nativeName = recordFile.getAbsolutePath();
		Debug.jrioAssert(nativeName.startsWith("//"));
		nativeName = nativeName.substring(OS390_PREFIX_LENGTH);

		if (Debug.isTracing())
			Debug.println(id, " _recordFile="+_recordFile);

		_errorObject = new NativeException();

		_logicalRecordLength = _recordFile.getRecordLength();
		_recordFormat = _recordFile.getRecordFormat();
		_buffer = new byte[_logicalRecordLength];

		if (Debug.isTracing())
			Debug.println(id, " _logicalRecordLength="+_logicalRecordLength);

		
		// A missing file is created first, so the opens below, including the append paths, always
		// find an existing data set.
		if (!recordFile.exists()) 
		{
			recordFile.createFile();
		}

		StringBuffer mode = new StringBuffer("type=record,lrecl="+_logicalRecordLength);

		// PDS members open with wb even when appending. The append is done below by saving the
		// member's records and writing them back after the truncating open. Other files open with
		// ab.
		if (append)
		{
	 		if (recordFile.wasPdsMemberFound())
			{
				if(Debug.isTracing()) Debug.println(id, "appending a PDS member");
				mode.insert(0, "wb,");
			}
			else 
		 	{
				if(Debug.isTracing()) Debug.println(id, "appending an appendable file type");
				mode.insert(0, "ab,");
			}
		}
		else
			mode.insert(0, "wb,");

		// Only the exact format string FB opens as fixed blocked. Every other format, including F
		// or V, opens as vb.
		if (_recordFormat.equals("FB"))
			 mode.append(",recfm=fb");
		 else
			 mode.append(",recfm=vb");

		if (Debug.isTracing())
			Debug.println(id, " mode="+mode.toString());
			
		try
		{
			if(!append)
	  		_token = NativeSeqFile.open(nativeName, mode.toString(), _errorObject,
							    Debug.isTracing());
			else
			{
			 	if (recordFile.wasPdsMemberFound()) 
				{
					if (Debug.isTracing()) Debug.println(id, "appending PDS member");
					
					// First pass: count the member's records so the second pass can size its save
					// area. A zero-byte read still counts as a record, and a negative result ends
					// the pass.
					byte[] buffer = new byte[_logicalRecordLength];
					long totalBytesRead = 0; 
					int i = 0;
					IFileInputRecordStream firs = null;
					try
					{
				  	firs = com.ibm.recordio.FileInputRecordStream.getInstanceOf(_recordFile);
					}
					catch (FileNotFoundException fnfe)
					{
					 // A missing member is treated as empty and is then just opened for output. One
					 // that exists is not, since the truncating open would lose its records.
					 if (Debug.isTracing())
						 Debug.println(id, "no file,  caught fnfe="+fnfe);
					 if (recordFile.exists()) throw fnfe;
					}
					if (null != firs)
					{
						int bytesRead;
						try
						{
						 	for(i = 0, totalBytesRead = 0;
									0 <= (bytesRead = firs.read(buffer)); i++)
							{
						 	 if (Debug.isTracing())
								Debug.println(id, " buffer="+buffer);
							 totalBytesRead += bytesRead;
							}
						}
						catch (IOException ioe)
						{
							// A failed read still releases the input stream.
							firs.close();
							throw ioe;
						}
						if (Debug.isTracing())
							Debug.println(id, " number of records="+i);
					}
					if (Debug.isTracing())
						Debug.println(id, " totalBytesRead="+totalBytesRead);

				 	if(null != firs) 
						firs.close();

					// Only a member with data needs its contents saved. An empty member falls
					// through to a plain open.
					if(0 <totalBytesRead) 
					{
						// One row for each counted record, plus room for the final read that
						// reports end of file. Each row holds one logical record.
						byte[][] save_buffer = new byte[i + 2][_logicalRecordLength];
						IFileInputRecordStream firs1 = 
							com.ibm.recordio.FileInputRecordStream.getInstanceOf(_recordFile);
						 
						int bytesRead;
						try
						{
							for(i = 0; ; i++) 
							{
							 bytesRead = firs1.read(save_buffer[i]);
							 if (Debug.isTracing())
								Debug.println(id," save_buffer[i]="+save_buffer[i]);
							 if (Debug.isTracing())
								Debug.println(id," bytesRead="+bytesRead);
							 if (Debug.isTracing())
							 	Debug.println(id," records number="+i);
							
							 // i stops at the index of the end-of-file read, so it equals the number
							 // of records saved.
							 if(0 > bytesRead) break;
							 // Only the bytes read are kept, so a VB record is written back at its own
							 // length rather than padded to the buffer's.
							 save_buffer[i] = java.util.Arrays.copyOf(save_buffer[i], bytesRead);
			  			}
						}
						catch (IOException ioe)
						{
							// A failed read still releases the input stream.
							firs1.close();
							throw ioe;
						}
					// Close the input stream before reopening the member for output
					firs1.close();
					if (Debug.isTracing())
						Debug.println(id," input file closed ok");

					// wb truncates the member. The saved records are rewritten next, and records
					// from later writes follow them.
					_token = NativeSeqFile.open(nativeName, mode.toString(), _errorObject,
							  Debug.isTracing());
					 if (Debug.isTracing())
						Debug.println(id,"_token ="+_token);

					try
					{
		  			for(int j = 0; j <i; j++)
					  {
					    if (Debug.isTracing())
								Debug.println(id," j="+j);
					  	// This calls the subclass write while still constructing, so it depends on
					  	// _token being set by the open just above.
					  	write(save_buffer[j]);
					  }
					}
					catch (IOException ioe)
					{
						// No object is returned to close, so the member opened above is closed here.
						close();
						throw ioe;
					}
  			}
  			else
  				_token = NativeSeqFile.open(nativeName, mode.toString(), _errorObject,
							    Debug.isTracing());
			}
		 	else
	  		_token = NativeSeqFile.open(nativeName, mode.toString(), _errorObject,
							    Debug.isTracing());
	 	}
		}
		catch (NativeException ne)
		{
			if (Debug.isTracing())
				Debug.println(id, " caught ne="+ne);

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

		if (0 == _token)
		{
			if (Debug.isTracing())  Debug.exit(id);
			return;
		}

		// The token is cleared before the native close, so a repeated call returns early.
		int token = _token;
		_token = 0;

		NativeSeqFile.close(token, _errorObject, Debug.isTracing());

		if (Debug.isTracing())  Debug.exit(id);
	}

	/** 
	 * The fixed and variable versions must provide implementations for these methods.
	 */
	public abstract void write(byte[] bytes) throws IOException;

	public abstract void write(byte[] bytes, int offset, int count) throws IOException;

	public abstract void write(IRecord record) throws IOException;

	public final void flush() throws IOException
	{
		final String id = !Debug.isTracing() ? null : CID + ".flush()";
		if (Debug.isTracing())	Debug.entry(id);

		try
		{
			NativeSeqFile.fflush(_token, _errorObject, Debug.isTracing());
		}
		catch (NativeException ne)
		{
			ne.rethrow();
		}

		if (Debug.isTracing()) Debug.exit(id);
	}

}
