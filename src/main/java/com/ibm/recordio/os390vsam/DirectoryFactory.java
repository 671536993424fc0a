/*
 * Directory factory for the VSAM driver that never supplies a directory: both lookups return null,
 * and the two-argument form only traces its arguments first.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.impl.Debug;

public class DirectoryFactory implements IConstants,
                                         com.ibm.recordio.driver.IDirectoryFactory
{
    /**
     * Prefix used when building trace ids.
     */
    static final String CID =
        "com.ibm.recordio.os390nonvsam.DirectoryFactory"+
        "<$Revision: 1.4 $>";

    // Always returns null.
    //
    public final com.ibm.recordio.IDirectory getDirectory(final String path)
    {
        return null;
    }

    // Always returns null.
    //
    public final com.ibm.recordio.IDirectory getDirectory(final String parent, final String child)
    {// begin getDirectory(String,String)
        // The trace id is built only when tracing is on, so untraced calls skip the string
        // concatenation.
        String id =
        Debug.isTracing()
            ?  CID+
                ".getDirectory(directoryName)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " baseDir = "+parent+
                        ", directoryName="+child);

        return null;

    }// end getDirectory(String,String)
}// end class DirectoryFactory
