package com.ibm.recordio.driver;

import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * IFileFactory interface.  Used by the Configuration class to
 * load desired factories for allowed files.
 */
public interface IFileFactory {

	/**
	 * Factory method which returns an IRecordFile object.
	 * @param dirName Name of the containing IDirectory object.  This is a platform-dependent string.
	 * @param fileName Name of the record file.  
	 * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
	 * @param recordFormat One of RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX where XXX is one of the following:  UN, CR, CRLF, LF.
	 * @return An IRecordFile object.
	 */	
	IRecordFile getRecordFile(String dirName, String fileName, int recordLength, String recordFormat) 
										throws IllegalArgumentException;

 /**
   * Factory method which returns an IRecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @return An IRecordFile object.
   */
  IRecordFile getRecordFile(String path);

  /**
   * Factory method which returns an IRecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @return An IRecordFile object.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
  IRecordFile getRecordFile(String path, int recordLength, String recordFormat)
								throws java.lang.IllegalArgumentException; 
  
   /**
    * Factory method which returns an IRecordFile object.
    * @param dirName Name of the containing IDirectory object. If the platform the IRecordFile object is implemented 
    * under is the host platform, the host 
    * file name conventions must be followed.  If there is platform indirection (the platform the
    * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
    * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
    * See the documentation for the driver to find out what the indirect file naming conventions are.
    * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
    * under is the host platform, the host 
    * file name conventions must be followed.  If there is platform indirection (the platform the
    * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
    * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
    * See the documentation for the driver to find out what the indirect file naming conventions are.
    * @return An IRecordFile object.
    */
    IRecordFile getRecordFile(String dirName, String fileName);
    
  /**
   * Factory method which returns an IKeyedAccessRecordFile object.
   * @param file The record file to be accessed by key.
   * @param mode The open mode, "r" or "rw".
   * @return An IKeyedAccessRecordFile instance.
   */
	 public IKeyedAccessRecordFile getKeyedAccessRecordFile(IRecordFile file, String mode)
       throws IOException;

  /**
   * Factory method which returns an IRandomAccessRecordFile object.
   * @param file The record file to be accessed randomly.
   * @param mode Access mode.
   * @return A RandomAccessRecordFile instance.
   */
	public IRandomAccessRecordFile getRandomAccessRecordFile(IRecordFile file, String mode)
       throws IOException, IllegalArgumentException, SecurityException;
 



  /**
   * Factory method which returns an IFileInputRecordStream object.
   * @param file The record file to be read.
   * @return An IFileInputRecordStream object.
   */ 
  IFileInputRecordStream getFileInputRecordStream(IRecordFile file) throws FileNotFoundException;

  /**
   * Factory method which returns an IFileOutputRecordStream object.
   * @param file The record file to be written.
   * @param append Whether records are appended to the file.
   * @return An IFileOutputRecordStream object.
   */ 
  IFileOutputRecordStream getFileOutputRecordStream(IRecordFile file, boolean append) throws IOException;

  
}
