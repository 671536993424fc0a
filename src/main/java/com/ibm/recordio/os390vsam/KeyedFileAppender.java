/*
 * Writes one record to the cluster by calling the native sequential write. The record is first
 * staged in the record buffer shared with the other keyed helpers, so that buffer's earlier
 * contents are overwritten. Record-typed input is turned into bytes and then takes the same path
 * as byte input.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

import java.io.IOException;

class KeyedFileAppender
  extends KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileAppender<$Revision: 1.3 $>";

  KeyedFileAppender(Object connector,
                    byte buffer[],
                    int clusterToken,
                    com.ibm.recordio.os390nonvsam.NativeException errorObject,
                    int recordLen)
  {
    // Stores the connector's shared buffer, cluster token, error object and record length
    // unchanged.
    super(connector, buffer, clusterToken, errorObject, recordLen);
  }

  final public void write(byte buf[]) 
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".write(byte[])";

    if (Debug.isTracing())
      Debug.println(id);
    try {
      int minBytesToCopy = 0;
      // At most one record is copied. With a record length of 80, a 100-byte buf writes its first
      // 80 bytes. A 50-byte buf fills bytes 0-49, and bytes 50-79 are zeroed, so nothing that the
      // shared buffer last held is written. A null buf throws NullPointerException here.
      if (buf.length >= _recordLen) {
        minBytesToCopy = _recordLen;
      } else {
        minBytesToCopy = buf.length;
      }
      // The staging array is the connector's shared buffer, not a private copy, so this overwrites
      // whatever another helper last placed there.
      System.arraycopy(buf, 0, _buffer, 0, minBytesToCopy);
      java.util.Arrays.fill(_buffer, minBytesToCopy, _recordLen, (byte) 0);
      if (Debug.isTracing())
        Debug.println(id, " before write _errorObject="+_errorObject);

      // The error object travels with its own checker token. A native failure comes back as a
      // NativeException instead of a return code.
      NativeSeqFile.write(_buffer,
                          _clusterToken,
                          _errorObject.getErrorCheckerToken(),
                          _errorObject,
                          Debug.isTracing());

      if (Debug.isTracing())
        Debug.println(id, " return from "+"write");

      if (Debug.isTracing())
        Debug.println(id, " after write _errorObject="+_errorObject);

    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {
      if (Debug.isTracing()) {
        Debug.println(id, " exception in "+"write");
        Debug.println(id, " ne="+ne);
      }

      // Turns the native failure into the exception that the error object carries, so callers see
      // it as the IOException declared by this method.
      ne.rethrow();
    }
    if (Debug.isTracing())
      Debug.exit(id);
  }

  final public void write(IRecord record) 
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".write(IRecord)";

    if (Debug.isTracing())
      Debug.println(id);

    // The record must also implement IByteBuffer; any other record fails here with a
    // ClassCastException.
    byte buf[] = ((IByteBuffer)record).getBytes();
      
    // Reuses the byte path, so the same truncate-or-pad rule applies to record input.
    write(buf);

    if (Debug.isTracing())
      Debug.exit(id);
  }
}
