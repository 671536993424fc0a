package com.ibm.recordio.driver;

import com.ibm.recordio.FileInputRecordStream;
import com.ibm.recordio.FileOutputRecordStream;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RandomAccessRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Record file factory implementation superclass.
 */

public class SPIFileFactoryBase 
implements IFileFactory, IConstants {
	/**
	 * Prefix of every traced method name in this factory.
	 */
	private static final String CID = "com.ibm.recordio.driver.SPIFileFactoryBase<$Revision: 1.1 $>";


    /**
     * Constructs a SPIFileFactoryBase.
     */
	protected SPIFileFactoryBase()
	{
	}

    /**
      * Gets a file input record stream for the input record file.
	  * 
      * @param recordFile  record file for this file input record stream
      * @return            file input record stream instance
      * @throws FileNotFoundException
      */

     public IFileInputRecordStream
     getFileInputRecordStream(IRecordFile recordFile)
     throws FileNotFoundException
     {
    	String methodName =
    		(!Debug.isTracing() ? null
    				: CID + ".getFileInputRecordStream(IRecordFile)");

    	if (Debug.isTracing()) Debug.entry(methodName);

		// This is the only method here that builds a real object. A FileNotFoundException from the
		// stream constructor propagates and skips the exit trace.
		FileInputRecordStream firs = new FileInputRecordStream( recordFile );

		if (Debug.isTracing()) Debug.exit(methodName,
				" firs=" + firs);
		return firs;        	 

     }

	 /**
	  * Gets a file output record stream for the input record file.
	  * 
	  * @param recordFile  Record file for this new stream.
	  * @param append	   If true, this new stream is to
	  *                    append to any existing file with the same name.
	  * 
	  * @return                    A file output record stream instance, or null.
	  * @throws IOException
	  */
	 public IFileOutputRecordStream
	 getFileOutputRecordStream(IRecordFile recordFile, boolean append)
	 throws IOException
	 {
		 String methodName =
			 (!Debug.isTracing() ? null
					 : CID + ".getFileOutputRecordStream(IRecordFile, boolean)");

		 if (Debug.isTracing()) Debug.entry(methodName);

		 // This is always null, and the append flag has no effect. Like the other methods below,
		 // it does not call Configuration.baseClassMethodInvoked, so callers get null silently.
		 FileOutputRecordStream fors = null;

		 if (Debug.isTracing()) Debug.exit(methodName,
				 " fors=" + fors);
		 return fors;        	 

	 }

	/**
	 * Gets a random access record file for the input record file.
     * 
	 * @param recordFile record file for this random access record file.
	 * @param mode	   access mode
	 *  
	 * @return                    random access record file, or null
	 * @throws IOException
	 * @throws IllegalArgumentException
     * @throws SecurityException
	 */
	public IRandomAccessRecordFile
	getRandomAccessRecordFile(IRecordFile recordFile, String mode)
	throws 
	IOException, 
	IllegalArgumentException,
	SecurityException
	{
		String methodName =
			(!Debug.isTracing() ? null
					: CID + ".getRandomAccessRecordFile(IRecordFile,String,int,String)");

		if (Debug.isTracing()) Debug.entry(methodName);

		// The mode string is not checked here, so this body never raises IllegalArgumentException
		// itself.
		RandomAccessRecordFile rarf = null;
	
		if (Debug.isTracing()) Debug.exit(methodName,
				" rarf=" + rarf);
		return rarf;        	 
	}

    /**
     * Gets a record file instance for the input absolute file name.
     * 
     * @param absoluteFileName                the name of the file
     * @return                                record file instance, or null
     */
    
    public IRecordFile
    getRecordFile(String absoluteFileName)
    {
        String methodName =
            (!Debug.isTracing() ? null
                    : CID + ".getRecordFile(String)");

        if (Debug.isTracing()) Debug.entry(methodName,
                " absoluteFileName=" + absoluteFileName);

        // The result is null for every name, including a null name.
        IRecordFile recordFile =  null;

        if (Debug.isTracing()) Debug.exit(methodName,
                " recordFile=" + recordFile);
        return recordFile;
    }
    
 
    
    /**
     * Gets a record file instance for the input directory name and file name.
     * @param dirName   name of directory where file is located
     * @param fileName  name of the file within the specified directory
	 *
     * @return          record file instance, or null
     */
    
    public IRecordFile
    getRecordFile(String dirName, String fileName)
    {
        String methodName =
            (!Debug.isTracing() ? null
                    : CID + ".getRecordFile(String, String)");

        if (Debug.isTracing()) Debug.entry(methodName,
                " dirName=" + dirName +
                "fileName=" + fileName );

        // The directory and file names are not combined or validated here.
        IRecordFile recordFile = null;

        if (Debug.isTracing()) Debug.exit(methodName,
                " recordFile=" + recordFile);
        return recordFile;
    }

    /**
     * Gets a record file instance for the input absolute file name, with
     * an explicit recordLength and recordFormat.
     * 
     * @param absoluteFileName   		  name of file
     * @param recordLength               record length in bytes
     * @param recordFormat                record format
     *
     * @return                            the record file, or null
     * @throws IllegalArgumentException
     */
    
    public IRecordFile
    getRecordFile(String absoluteFileName, int recordLength, String recordFormat)
    throws IllegalArgumentException
    {
        String methodName =
            (!Debug.isTracing() ? null
                    : CID + ".getRecordFile(String,int,String)");

        if (Debug.isTracing()) Debug.entry(methodName,
                " absoluteFileName=" + absoluteFileName +
                " recordLength = " + recordLength );

        // Record length and format are not validated here, so IllegalArgumentException never comes
        // from this body.
        IRecordFile recordFile =  null;

        if (Debug.isTracing()) Debug.exit(methodName,
                " recordFile=" + recordFile);
        return recordFile;
    }
    
    /**
     * Gets a record file instance for the input directory name and file name, with
     * an explicit recordLength and recordFormat.
     * 
     * @param dirName	name of directory
     * @param fileName	name of file
     * @param recordLength               record length in bytes
     * @param recordFormat                record format
     *
     * @return                           the record file, or null
     * @throws IllegalArgumentException
     */
    
public IRecordFile
getRecordFile(String dirName, String fileName, int recordLength, String recordFormat)
throws IllegalArgumentException
{
	String methodName =
		(!Debug.isTracing() ? null
				: CID + ".getRecordFile(String,String,int,String)");

	if (Debug.isTracing()) Debug.entry(methodName,
			" dirName=" + dirName +
			"fileName=" + fileName );

	// The result is null for any combination of names, length and format.
	IRecordFile recordFile = null;

	if (Debug.isTracing()) Debug.exit(methodName,
			" recordFile=" + recordFile);
	return recordFile;
}

 
/**
 * Gets a keyed access record file for the input record file and access mode; this base returns
 * null.
 */
public IKeyedAccessRecordFile
getKeyedAccessRecordFile(IRecordFile pathFile, String mode)
throws IOException
{
	String methodName =
		(!Debug.isTracing() ? null
				: CID + ".getKeyedAccessRecordFile(IRecordFile,String)");

	if (Debug.isTracing()) Debug.entry(methodName);

	// This body throws no IOException; the clause is there for overriding subclasses.
	IKeyedAccessRecordFile karf = null;

	if (Debug.isTracing()) Debug.exit(methodName,
			" karf=" + karf);
	return karf;    
}

}
