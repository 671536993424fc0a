package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This class is the base class for all Java Record Output File Objects.
 */
public	abstract class FileOutputRecordStream
	implements IConstants, IFileOutputRecordStream{
	private static final String	CID	= "com.ibm.recordio.unicode.FileOutputRecordStream<$Revision: 1.34 $>";
	//	DATA	
	FileOutputStream	_fos;
	protected boolean	_append;
	protected byte[]	_buffer = null;
	protected	int		_logicalRecordLength;
	protected	String		_recordFormat = null;
	protected RecordFile	_recordFile;
	//========================================================================	
	/**
	 * Constructor for FileOutputRecordStream.
	 * @param recordFile
	 * @param append
	 * @throws IOException
	 */
	FileOutputRecordStream(IRecordFile recordFile, boolean append)
		throws IOException, SecurityException{
		final String id = Debug.isTracing() ? (CID + ".<init>(IRecordFile)") : null;
		if (Debug.isTracing()) Debug.entry(id, " recordFile=" + recordFile);
		
		_append = append;
		//---------------------------------------------------------------
		// If the provided recordFile is a com.ibm.recordio.RecordFile,
		// acquire the driver's internal implementation from it; if that
		// fails, throw the exception.
		//---------------------------------------------------------------
		if( recordFile != null && recordFile instanceof com.ibm.recordio.RecordFile){
			if( (recordFile instanceof RecordFile) == false){
				// A public wrapper is unwrapped through getRep() to this package's RecordFile,
				// whose _file is needed below.
				recordFile = ((com.ibm.recordio.RecordFile)recordFile).getRep();
				if (Debug.isTracing()) Debug.println(id, " recordFile=" + recordFile);
			}
			//endif( recordFile instanceof RecordFile)
			if (recordFile == null || recordFile instanceof RecordFile ==false){
				RecordIORuntimeException rre = new RecordIORuntimeException();
				throw rre;
			}
			//endif
			_recordFile	= (RecordFile)recordFile;
			if (Debug.isTracing()) Debug.println(id, " _recordFile=" + _recordFile);
		}	
		else
		{
			IllegalArgumentException iae = new IllegalArgumentException("recordFile=" + recordFile);
				throw iae;
		}//	endif/else
		
		_logicalRecordLength	= _recordFile.getRecordLength();
		
		_recordFormat			= _recordFile.getRecordFormat();
		
		// The buffer holds exactly one logical record. A negative length throws
		// NegativeArraySizeException before the file is opened.
		_buffer = new byte[ _logicalRecordLength];
		
		if (Debug.isTracing()) Debug.println(id, " _logicalRecordLength=" + _logicalRecordLength);
		//	Create a new FileOutputStream
		_fos = new FileOutputStream (_recordFile._file.getAbsolutePath(), _append);
		if (Debug.isTracing()) Debug.exit(id, " _fos=" + _fos);
	}
    
	/**
	 * @throws IOException
	 * @see com.ibm.recordio.IFileOutputRecordStream#close()
	 */
	public final void close()
		throws IOException{
		final String id = Debug.isTracing() ? (CID + ".close()") : null;
		if (Debug.isTracing()) Debug.entry(id);
		// close on FileOutputStream also releases the file handle. Later writes or flushes then
		// throw IOException.
		_fos.close();
		if (Debug.isTracing()) Debug.exit(id);
	}
	//=========================================================================
	//Method:	void	flush()
	//=========================================================================
	public void flush() 
		throws IOException{
		final String id = Debug.isTracing() ? (CID + ".flush()") : null;
		if (Debug.isTracing()) Debug.entry(id);
		_fos.flush();
		if (Debug.isTracing()) Debug.exit(id);
	}
	/**
	 * @param b
	 * @param off
	 * @param len
	 * @throws IOException
	 */
	public abstract void	write( byte[] b, int off, int len)
		throws IOException;
		
		/**
	 * @param b
	 * @throws IOException
	 */
	public abstract void	write( byte[] b)
		throws IOException;

		/**
	 * @param record
	 * @throws IOException
	 */
	public	abstract void	write( IRecord record)
		throws IOException;

}
