package com.ibm.recordio.os390vsam;

import com.ibm.recordio.impl.Debug;

/**
 * A VSAM cluster or path reached through a name beginning with "//". It exists when the VSAM
 * data set does; its record length is the cluster's maximum record size.
 */
public class RecordFile extends com.ibm.recordio.os390nonvsam.RecordFile
       implements IConstants
{
    private static final String CID =
        "com.ibm.recordio.os390vsam.RecordFile"+
        "<$Revision: 1.1 $>";

    RecordFile(String path)
    {
        super(path);
    }

    RecordFile(String dirName, String fileName)
    {
        super(dirName, fileName);
    }

    RecordFile(String path, int maxRecordLength, String recordFormat)
        throws IllegalArgumentException
    {
        super(path, maxRecordLength, recordFormat);
    }

    /**
     * Return true if the VSAM cluster or path exists; false otherwise.
     */
    public boolean exists() throws SecurityException
    {
        String id = Debug.isTracing() ? CID + ".exists()" : null;
        checkSecurityList(1);
        boolean result = exists(_nativeName, -4);
        if (Debug.isTracing())
            Debug.println(id, " _nativeName="+_nativeName+" result="+result);
        return result;
    }
}
