package com.ibm.recordio.os390vsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

import java.io.IOException;

/**
 * Reads the next record of an index, in that index's key order, through the native sequential
 * read on the index's token.
 */
class KeyedFileReader
  extends KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileReader<$Revision: 1.1 $>";

  KeyedFileReader(Object connector,
                  byte buffer[],
                  int clusterToken,
                  com.ibm.recordio.os390nonvsam.NativeException errorObject,
                  int recordLen)
  {
    super(connector, buffer, clusterToken, errorObject, recordLen);
  }

  /**
   * Reads the next record into the shared buffer, then copies as much as fits into buf.
   * Returns the record's length, or -1 at the end of the index.
   */
  final public int read(IRecordFile indexFile, byte buf[])
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".read(IRecordFile,byte[])";

    if (Debug.isTracing())
      Debug.entry(id, " indexFile="+indexFile);
    int rc = 0;
    try {
      int indexFileToken = _connector.getIndexFileToken(indexFile, JRIO_READ_MODE);
      rc = NativeSeqFile.readNext(_buffer,
                                  indexFileToken,
                                  _errorObject.getErrorCheckerToken(),
                                  _errorObject,
                                  Debug.isTracing());
      if (rc != JRIO_READ_EOF)
        System.arraycopy(_buffer, 0, buf, 0, (rc < buf.length) ? rc : buf.length);
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {
      if (Debug.isTracing())
        Debug.println(id, " ne="+ne);

      ne.rethrow();
    }
    if (Debug.isTracing())
      Debug.exit(id, " rc="+rc);
    return rc;
  }

  /**
   * Reads the next record and hands its bytes to the record.
   * Returns the record's length, or -1 at the end of the index.
   */
  final public int read(IRecordFile indexFile, IRecord record)
    throws IOException
  {
    // Throws ClassCastException if the record does not implement IByteBuffer.
    IByteBuffer recordBuffer = (IByteBuffer)record;
    byte buf[] = new byte[_recordLen];
    int rc = read(indexFile, buf);
    if (rc != JRIO_READ_EOF) {
      byte recordBytes[] = new byte[rc];
      System.arraycopy(buf, 0, recordBytes, 0, rc);
      recordBuffer.setBytes(recordBytes);
    }
    return rc;
  }
}
