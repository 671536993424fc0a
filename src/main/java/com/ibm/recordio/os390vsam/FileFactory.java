package com.ibm.recordio.os390vsam;

import com.ibm.recordio.impl.Debug;

/**
 * Hands out record files only for names beginning with "//" that already exist, plus keyed access
 * files. The stream and random access lookups always return null.
 */
public class FileFactory implements IConstants,
                                    com.ibm.recordio.driver.IFileFactory
{// begin class FileFactory
    // Save the CVS revision.
    //
    private static final String CID =
        "com.ibm.recordio.os390vsam.FileFactory"+
        "<$Revision: 1.14 $>";

    // Always returns null.
    //
    public final com.ibm.recordio.IFileInputRecordStream getFileInputRecordStream(
        final com.ibm.recordio.IRecordFile recordFile)
        throws java.io.FileNotFoundException
    {// begin getFileInputRecordStream(IRecordFile)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getFileInputRecordStream(IRecordFile)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " recordFile="+recordFile);

        if (Debug.isTracing())
            Debug.exit(id,
                       " result="+null);
        return null;
    }// end getFileInputRecordStream(IRecordFile)

    // Always returns null.
    //
    public final com.ibm.recordio.IFileOutputRecordStream getFileOutputRecordStream(
        final com.ibm.recordio.IRecordFile recordFile,
        final boolean append)
        throws java.io.IOException
    {// begin getFileOutputRecordStream(IRecordFile, boolean)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getFileOutputRecordStream(IRecordFile, boolean)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " recordFile="+recordFile);

        if (Debug.isTracing())
            Debug.exit(id,
                       " result="+null);
        return null;
    }// end getFileOutputRecordStream(IRecordFile, boolean)

    /**
     * Random access is not offered here. The result is null for every file and mode.
     */
    public final com.ibm.recordio.IRandomAccessRecordFile getRandomAccessRecordFile(final com.ibm.recordio.IRecordFile recordFile,
        final String mode)
        throws java.io.IOException,
               IllegalArgumentException,
               SecurityException
    {// begin getRandomAccessRecordFile(IRecordFile)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getRandomAccessRecordFile(IRecordFile)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " recordFile="+recordFile+" mode="+mode);

        if (Debug.isTracing())
            Debug.exit(id,
                       " result="+null);
        return null;
    }// end getRandomAccessRecordFile(IRecordFile)

    // Return the VSAM record file for a name starting with "//" if the
    // preallocated file exists; otherwise return null.
    //
    public com.ibm.recordio.IRecordFile getRecordFile(final String path)
    {// begin getRecordFile(String)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getRecordFile(String)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " absoluteFileName="+path);

        com.ibm.recordio.IRecordFile rf = null;
        // Names without the "//" prefix return null without constructing anything. A null path
        // throws NullPointerException from startsWith.
        if (path.startsWith("//"))
        {// begin file may be a prealloc'd vsam file
            // The file is built only to probe for existence. A missing file gives null, so this
            // lookup never creates one.
            com.ibm.recordio.IRecordFile vsamRf = new RecordFile(path);
            boolean preallocatedVsamFileExists = vsamRf.exists();
            if (preallocatedVsamFileExists)
                rf = vsamRf;
        }// end file may be a prealloc'd vsam file
        if (Debug.isTracing())
            Debug.exit(id,
                       " rf="+rf);
        return rf;
    }// end getRecordFile(String)

    // Return the VSAM record file if either name starts with "//" and the
    // preallocated file exists; otherwise return null.
    //
    public com.ibm.recordio.IRecordFile getRecordFile(final String dirName, final String fileName)
    {// begin getRecordFile(String,String)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getRecordFile(String,String)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " dirName="+dirName+
                        "fileName"+fileName);

        com.ibm.recordio.IRecordFile rf = null;
        // A "//" prefix on either part is enough. For example, dirName "a" with fileName "//b"
        // still qualifies, and the file must still exist.
        if (dirName.startsWith("//") || fileName.startsWith("//"))
        {// begin file may be a prealloc'd vsam file
            com.ibm.recordio.IRecordFile vsamRf =
                new RecordFile(dirName, fileName);

            boolean preallocatedVsamFileExists = vsamRf.exists();
            if (preallocatedVsamFileExists)
                rf = vsamRf;
        }// end file may be a prealloc'd vsam file
        if (Debug.isTracing())
            Debug.exit(id,
                       " rf="+rf);
        return rf;
    }// end getRecordFile(String,String)

    // Return the VSAM record file for a name starting with "//" if the
    // preallocated file exists; otherwise return null.
    //
    public final com.ibm.recordio.IRecordFile getRecordFile(
        final String path,
        final int maxRecordLength,
        final String recordFormat)
        throws IllegalArgumentException
    {// begin getRecordFile(String,int,String)
        String id =
        Debug.isTracing()
            ?  CID+
                ".getRecordFile(String,int,String)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " absoluteFileName="+path+
                        " recordLength="+maxRecordLength+
                        " recordFormat"+recordFormat);

        com.ibm.recordio.IRecordFile rf = null;
        // maxRecordLength and recordFormat go to the constructor, but the file must already exist,
        // so they never cause one to be created.
        if (path.startsWith("//"))
        {// begin file may be a prealloc'd vsam file
            com.ibm.recordio.IRecordFile vsamRf =
                new RecordFile(path, maxRecordLength, recordFormat);
            boolean preallocatedVsamFileExists = vsamRf.exists();
            if (preallocatedVsamFileExists)
                rf = vsamRf;
        }// end file may be a prealloc'd vsam file
        if (Debug.isTracing())
            Debug.exit(id,
                       " rf="+rf);
        return rf;
    }// end getRecordFile(String,int,String)

    // Always returns null.
    //
    public final com.ibm.recordio.IRecordFile getRecordFile(
        final String dirName,
        final String fileName,
        final int maxRecordLength,
        final String recordFormat)
        throws IllegalArgumentException
    {// begin getRecordFile(String,String,int,String)
        // Unlike the two-argument overload, this returns null even when a name begins with "//".
        String id =
        Debug.isTracing()
            ?  CID+
                ".getRecordFile(String,String,int,String)"
            :  null;

        if (Debug.isTracing())
            Debug.exit(id,
                       " result="+null);
        return null;
    }// end getRecordFile(String,String,int,String)

    public com.ibm.recordio.IKeyedAccessRecordFile getKeyedAccessRecordFile(
        final com.ibm.recordio.IRecordFile pathFile,
        final String mode)
        throws java.io.IOException
    {// begin getKeyedAccessRecordFile(IRecordFile,String)
        String id =
        Debug.isTracing()
            ?  CID+
                 ".getKeyedAccessRecordFile(IRecordFile,String)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        com.ibm.recordio.IKeyedAccessRecordFile karf = null;
        // Only the "//" prefix of the absolute path is checked, with no existence test. A failure
        // to open surfaces as the IOException from the constructor.
        if (pathFile.getAbsolutePath().startsWith("//"))
        {
            karf = new KeyedAccessRecordFile(pathFile, mode);
        }
        if (Debug.isTracing())
            Debug.exit(id,
                       " karf="+karf);
        return karf;
    }// end getKeyedAccessRecordFile(IRecordFile,String)
}// end class FileFactory
