/*
 * Package-private contract for an open keyed cluster: close it, get its buffer, tokens, error
 * object and record length, and obtain primary or alternate index files.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.IRecordFile;

interface IKeyedFileConnector
{
    public void close() throws java.io.IOException;

    public byte[] getBuffer();

    public int getClusterToken();

    public NativeException getErrorObject();

    public int getRecordLength();

    public int getIndexFileToken(IRecordFile iFile, String mode);

    public com.ibm.recordio.IRecordFile getPrimaryIndex()
        throws java.io.IOException;

    public com.ibm.recordio.IRecordFile getAlternateIndex(String indexPathName, String mode)
        throws java.io.IOException;
}
