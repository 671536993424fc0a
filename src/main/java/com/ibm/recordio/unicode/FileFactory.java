package com.ibm.recordio.unicode;

import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

// The Factory interface specifies creator methods for the Java
// Classes that impement each of the interfaces defined within
// the com.ibm.recordio package.

public class FileFactory implements com.ibm.recordio.driver.IFileFactory, IConstants
{
    /**
     * CID is the prefix of every trace id in this class. The revision tag lets a trace line be
     * matched to this class.
     */
    private static final String	CID = "com.ibm.recordio.unicode.FileFactory<$Revision: 1.34 $>";
    //-----------------------------------------------------------------------------
    //	getFileInputRecordStream()
    //		Allocate an IFileInputRecordStream.
    //-----------------------------------------------------------------------------
    //@exception	FileNotFoundException	File doesn't exist
    public final com.ibm.recordio.IFileInputRecordStream getFileInputRecordStream( com.ibm.recordio.IRecordFile recordFile)
        throws FileNotFoundException
    {
        // The trace id is built only while tracing is on, so no string concatenation is done
        // otherwise.
        final String id = Debug.isTracing() ? (CID + ".getFileInputRecordStream(IRecordFile)") : null;
        if (Debug.isTracing()) Debug.entry(id);
        
        FileInputRecordStream	firs = null;
        // A null record format makes the equals calls below throw NullPointerException before any
        // stream is built.
        String			recordFormat = recordFile.getRecordFormat();
        
        // Construct an appropriate file input stream object
        // based upon the RecordFormat. The RecordFormat
        // value should already be uppercase so we exactly
        // compare the strings in the desired case and not 
        // in the case-ignorant manner.
        
        if ( recordFormat.equals( "FB"))
        { 
            // The stream class is fixed here, once, from the format the record file reports now.
            // Changing the record file's format later does not change an open stream.
            firs = new FixedRecfmFileInputRecordStream( recordFile); 
        }
        else 
        { 
            if (recordFormat.equals("VB"))
            { 
                firs = new VariableRecfmFileInputRecordStream( recordFile); 
            }
            //	Only the FB and VB record formats are supported.
            else 
            { 
                
                // The inserts give the calling method and the rejected format, in that order, to
                // fill the message bundle entry.
                Object[] messageInserts = {"FileFactory.getFileInputRecordStream()", recordFormat};
                RecordIORuntimeException rre = new RecordIORuntimeException(UNICODE_RESOURCE, "FileFactory.invalidRecfmInternalError", messageInserts);
                
                // RecordIORuntimeException is thrown unchecked, so it is not in the throws clause.
                // A format such as "fb" or "V" ends up here because the match is case-sensitive.
                throw rre; 
            }
        }
        
        if (Debug.isTracing()) Debug.exit(id, " firs=" + firs);
        return( firs);
    }
    //-----------------------------------------------------------------------------
    //	getFileOutputRecordStream()
    //		Allocate an IFileOutputRecordStream.
    //-----------------------------------------------------------------------------
    //@exception	IOException	Error writing to output
    public final com.ibm.recordio.IFileOutputRecordStream getFileOutputRecordStream(com.ibm.recordio.IRecordFile recordFile, boolean append)
        throws IOException
    {
        final String id = Debug.isTracing() ? (CID + ".getFileOutputRecordStream(IRecordFile, boolean)") : null;
        if (Debug.isTracing()) Debug.entry(id);
        
        FileOutputRecordStream	fors = null;
        // The append flag is passed to the chosen stream unchanged. Any effect it has on an
        // existing file depends on that stream.
        String			recordFormat = recordFile.getRecordFormat();
        
        // Construct an appropriate file output stream object
        // based upon the RecordFormat. The RecordFormat
        // value should already be uppercase so we exactly
        // compare the strings in the desired case and not 
        // in the case-ignorant manner.
        
        if ( recordFormat.equals( "FB"))
        { fors = new FixedRecfmFileOutputRecordStream(recordFile, append); }
        else 
        { 
            if (recordFormat.equals("VB"))
            { fors = new VariableRecfmFileOutputRecordStream(recordFile, append); }
            //	Only the FB and VB record formats are supported.
            else
            { 
                
                Object[] messageInserts = {"FileFactory.getFileOutputRecordStream()", recordFormat};
                // Input, output and random-access creation all use the same message key. Only the
                // first insert shows which factory method refused the format.
                RecordIORuntimeException rre = new RecordIORuntimeException(UNICODE_RESOURCE, "FileFactory.invalidRecfmInternalError", messageInserts);
                
                throw rre; 
            }
        }
        
        if (Debug.isTracing()) Debug.exit(id, " fors=" + fors);
        return( fors);
    }
    //-----------------------------------------------------------------------------
    //	getKeyedAccessRecordFile()
    //		Allocate an IKeyedAccessRecordFile.
    //-----------------------------------------------------------------------------
    //@exception	IOException				Error on file
    public final com.ibm.recordio.IKeyedAccessRecordFile getKeyedAccessRecordFile( com.ibm.recordio.IRecordFile pathFile, String mode)
        throws IOException
    {
        final String id = Debug.isTracing() ? (CID + ".getKeyedAccessRecordFile(IRecordFile,String)") : null;
        if (Debug.isTracing()) Debug.entry(id);
        
        // Keyed access is not implemented; always returns null.
        IKeyedAccessRecordFile karf = null;
        
        if (Debug.isTracing()) Debug.exit(id, " karf=" + karf);
        return( karf);
    }
    //-----------------------------------------------------------------------------
    //	getRandomAccessRecordFile()
    //		Allocate an IRandomAccessRecordFile.
    //-----------------------------------------------------------------------------
    //@exception	IOException				Error on file
    //@exception	IllegalArgumentException, SecurityException
    public final com.ibm.recordio.IRandomAccessRecordFile getRandomAccessRecordFile(com.ibm.recordio.IRecordFile recordFile, String mode)
        throws IOException, IllegalArgumentException, SecurityException
        {
        
        final String id = Debug.isTracing() ? (CID + ".getRandomAccessRecordFile(IRecordFile,String,int,String)") : null;
        if (Debug.isTracing()) Debug.entry(id);
        
        RandomAccessRecordFile	rarf = null;
        // The mode string is not checked here. Any IllegalArgumentException or SecurityException
        // comes from the random-access constructors.
        String			recordFormat = recordFile.getRecordFormat();
        
        // Construct an appropriate record file object
        // based upon the RecordFormat. The RecordFormat
        // value should already be uppercase so we exactly
        // compare the strings in the desired case and not 
        // in the case-ignorant manner.
        
        if ( recordFormat.equals("FB"))
        { rarf = new FixedRecfmRandomAccessRecordFile(recordFile , mode); }
        else
        { 
            // FB and VB are the only formats this driver can open. Adding a format means adding a
            // branch in all three stream and file methods.
            if (recordFormat.equals("VB"))
            { rarf = new VariableRecfmRandomAccessRecordFile(recordFile , mode); }
            //	Only the FB and VB record formats are supported.
            else
            { 
                Object[] messageInserts = {"FileFactory.getRandomAccessRecordFile()", recordFormat};
                RecordIORuntimeException rre = new RecordIORuntimeException(UNICODE_RESOURCE, "FileFactory.invalidRecfmInternalError", messageInserts);
                
                throw rre; 
            }
        }
        if (Debug.isTracing()) Debug.exit(id, " rarf=" + rarf);
        return( rarf);
    }
    //-----------------------------------------------------------------------------
    //	getRecordFile()
    //		Allocate an IRecordFile.
    //-----------------------------------------------------------------------------
    public final IRecordFile getRecordFile(String absoluteFileName)
    {
        final String id = Debug.isTracing() ? (CID + ".getRecordFile(String)") : null;
        if (Debug.isTracing()) Debug.entry(id, " absoluteFileName=" + absoluteFileName);
        File file = null;
        IRecordFile recordFile = null;
        file = new File(absoluteFileName);
        // Record length and format come from the RecordFile constructor. This overload supplies
        // neither.
        recordFile = new RecordFile( file);
        if (Debug.isTracing()) Debug.exit(id, " recordFile=" + recordFile);
        return( recordFile);
    }
    //-----------------------------------------------------------------------------
    //	getRecordFile()
    //		Allocate an IRecordFile.
    //-----------------------------------------------------------------------------
    public final IRecordFile getRecordFile(String dirName, String fileName)
    {
        final String id = Debug.isTracing() ? (CID + ".getRecordFile(String, String)") : null;
        if (Debug.isTracing()) Debug.entry(id, " dirName=" + dirName + "fileName=" + fileName);
        File file = null;
        IRecordFile recordFile = null;
        // As with java.io.File, a null dirName resolves fileName on its own.
        file = new File(dirName, fileName);
        recordFile = new RecordFile(file);
        if (Debug.isTracing()) Debug.exit(id, " recordFile=" + recordFile);
        return( recordFile);
    }
    //-----------------------------------------------------------------------------
    //	getRecordFile()
    //		Allocate an IRecordFile.
    //-----------------------------------------------------------------------------
    public final IRecordFile getRecordFile(String absoluteFileName, int recordLength, String recordFormat)
        throws IllegalArgumentException
    {
        final String id = Debug.isTracing() ? (CID + ".getRecordFile(String,int,String)") : null;
        if (Debug.isTracing()) Debug.entry(id, " absoluteFileName=" + absoluteFileName + " recordLength = " + recordLength);
        File file = null;
        IRecordFile recordFile = null;
        file = new File(absoluteFileName);
        // recordLength and recordFormat are passed through unchanged. Any validation that raises
        // IllegalArgumentException belongs to the RecordFile constructor.
        recordFile = new RecordFile(file, recordLength,  recordFormat);
        
        if (Debug.isTracing()) Debug.exit(id, " recordFile=" + recordFile);
        return( recordFile);
    }
    //-----------------------------------------------------------------------------
    //	getRecordFile()
    //		Allocate an IRecordFile.
    //-----------------------------------------------------------------------------
    public final IRecordFile getRecordFile(String dirName, String fileName, int recordLength, String recordFormat)
        throws IllegalArgumentException
    {
        final String id = Debug.isTracing() ? (CID + ".getRecordFile(String,String,int,String)") : null;
        if (Debug.isTracing()) Debug.entry(id, " dirName=" + dirName + "fileName=" + fileName );
        File file = null;
        IRecordFile recordFile = null;
        file = new File(dirName, fileName);
        // Same as the three-argument overload, but the path is built from a directory and a name.
        recordFile = new RecordFile(file, recordLength, recordFormat);
        
        if (Debug.isTracing()) Debug.exit(id, " recordFile=" + recordFile);
        return( recordFile);
    }
} // end, FileFactory class
