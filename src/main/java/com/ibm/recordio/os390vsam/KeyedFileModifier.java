package com.ibm.recordio.os390vsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Updates or deletes the record just read through an index, through the native keyed calls on
 * the index's token.
 */
class KeyedFileModifier
  extends KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileModifier<$Revision: 1.1 $>";

  KeyedFileModifier(Object connector,
                    byte buffer[],
                    int clusterToken,
                    com.ibm.recordio.os390nonvsam.NativeException errorObject,
                    int recordLen)
  {
    super(connector, buffer, clusterToken, errorObject, recordLen);
  }

  /**
   * Deletes the record just read through the index.
   */
  final public boolean deleteRecord(IRecordFile indexFile)
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".deleteRecord(IRecordFile)";

    if (Debug.isTracing())
      Debug.entry(id, " indexFile="+indexFile);
    try {
      int indexFileToken = _connector.getIndexFileToken(indexFile, JRIO_READ_WRITE_MODE);
      NativeKeyFile.delete(indexFileToken, _errorObject, Debug.isTracing());
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {
      if (Debug.isTracing())
        Debug.println(id, " ne="+ne);

      ne.rethrow();
    }
    if (Debug.isTracing())
      Debug.exit(id);
    return true;
  }

  /**
   * Replaces the record just read through the index. At most one record is copied into the
   * shared buffer, and the bytes after a short buf keep what it last held: the record just read.
   */
  final public void update(IRecordFile indexFile, byte buf[])
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".update(IRecordFile,byte[])";

    if (Debug.isTracing())
      Debug.entry(id, " indexFile="+indexFile);
    try {
      System.arraycopy(buf, 0, _buffer, 0, (buf.length < _recordLen) ? buf.length : _recordLen);
      int indexFileToken = _connector.getIndexFileToken(indexFile, JRIO_READ_WRITE_MODE);
      NativeKeyFile.update(indexFileToken, _buffer, _errorObject, Debug.isTracing());
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {
      if (Debug.isTracing())
        Debug.println(id, " ne="+ne);

      ne.rethrow();
    }
    if (Debug.isTracing())
      Debug.exit(id);
  }

  final public void update(IRecordFile indexFile, IRecord record)
    throws IOException
  {
    // Throws ClassCastException if the record does not implement IByteBuffer.
    update(indexFile, ((IByteBuffer)record).getBytes());
  }
}
