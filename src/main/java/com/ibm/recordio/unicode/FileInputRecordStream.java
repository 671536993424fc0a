/*
 * Base for record input streams. The constructor takes the record length and format from the given
 * IRecordFile, allocates a buffer of one logical record and opens a FileInputStream on the file.
 * Subclasses implement the three read methods over the shared _fis and _buffer fields. close
 * closes that one stream, so it has to come after every read.
 */
package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

//	This class is the base class for all Java Record Stream Objects.	
//
public abstract class FileInputRecordStream 
	implements IConstants, IFileInputRecordStream
{
    private static final String	CID	= "com.ibm.recordio.unicode.FileInputRecordStream<$Revision: 1.40 $>";
	//	DATA	
    protected IRecordFile			_recordFile		= null;
	/**
	 * Taken from the record file at construction and used as the size of _buffer, so each subclass
	 * read covers at most this many bytes.
	 */
	protected int					_logicalRecordLength;
	protected String				_recordFormat	= null;
	protected FileInputStream		_fis			= null;
	protected byte[]				_buffer			= null;
	protected byte[]				_header			= new byte[RDW_SIZE];
	//=============================================================================
	//	FileInputRecordStream()	constructors
	//=============================================================================
	//@exception	FileNotFoundException	File does not exist
	FileInputRecordStream( IRecordFile recordFile)
		throws FileNotFoundException
	{
        // The id is built only while tracing, so ordinary runs pay no string cost.
        final String id = Debug.isTracing() ? (CID + ".<init>(IRecordFile)") : null;
        if (Debug.isTracing()) Debug.entry(id, " recordFile=" + recordFile);
		//	Initialize data
		_recordFile = recordFile;
        if (Debug.isTracing()) Debug.println(id, " _recordFile=" + _recordFile + " exists()=" + _recordFile.exists());
		// The record length must be read before _buffer is allocated below. A negative length
		// makes the allocation throw NegativeArraySizeException.
		_logicalRecordLength	= _recordFile.getRecordLength();
		_recordFormat			= _recordFile.getRecordFormat();
            // The buffer holds exactly one logical record. For example, a length of 80 gives an
            // 80-byte buffer that every read refills from the start.
            _buffer = new byte[ _logicalRecordLength];
        if (Debug.isTracing()) Debug.println(id, " _logicalRecordLength = " + _logicalRecordLength);
		//	Create a new FileInputStream
            if (_recordFile instanceof RecordFile) { 
                _fis = new FileInputStream (((RecordFile)_recordFile)._file);
            }
            else {
                _fis = new FileInputStream (recordFile.getAbsolutePath());
            } 
        // Logged after the open, so a trace shows whether the file existed at that point.
        if (Debug.isTracing()) Debug.println(id, " _recordFile=" + _recordFile + " exists()=" + _recordFile.exists());
        if (Debug.isTracing()) Debug.exit(id, " _fis=" + _fis);
	}
	//=============================================================================
	//	close()
	//=============================================================================
	//@exception	IOException
	public final void close()
		throws IOException
	{
        final String id = Debug.isTracing() ? (CID + ".close()") : null;
        if (Debug.isTracing()) Debug.entry(id, " _fis=" + _fis);
        if (Debug.isTracing()) Debug.println(id, " _recordFile=" + _recordFile + " exists()=" + _recordFile.exists());
		// close is final, so subclasses cannot skip closing this stream, which is shared by all
		// their reads.
		_fis.close();
        if (Debug.isTracing()) Debug.println(id, " _recordFile=" + _recordFile + " exists()=" + _recordFile.exists());
        if (Debug.isTracing()) Debug.exit(id);
	}
	//=============================================================================
	//	read()
	//=============================================================================
	//@exception	IOException	Error reading the file
	public abstract int read( byte[] b, int off, int len)
		throws IOException;
	//=============================================================================
	//	read()
	//=============================================================================
	//@exception	IOException	Error reading the file
	public abstract int read( byte[] b)
		throws IOException;
	//=============================================================================
	//	read()
	//=============================================================================
	//@exception	IOException	Error reading the file
	public abstract int read( IRecord record)
		throws IOException;
}
