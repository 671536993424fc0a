package com.ibm.recordio.os390vsam;

import com.ibm.recordio.IKey;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Positions an index through the native locate, with the LOCATE_KEY_* types.
 */
class KeyedFilePositioner
  extends KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFilePositioner<$Revision: 1.1 $>";

  KeyedFilePositioner(Object connector,
                      byte buffer[],
                      int clusterToken,
                      com.ibm.recordio.os390nonvsam.NativeException errorObject,
                      int recordLen)
  {
    super(connector, buffer, clusterToken, errorObject, recordLen);
  }

  /**
   * Before the first record of the index.
   */
  final public void positionFirst(IRecordFile indexFile)
    throws IOException
  {
    locate(indexFile, null, LOCATE_KEY_FIRST);
  }

  /**
   * At the last record of the index, which the next read returns.
   */
  final public void positionLast(IRecordFile indexFile)
    throws IOException
  {
    locate(indexFile, null, LOCATE_KEY_LAST);
  }

  /**
   * At the first record whose key equals the matching key.
   */
  final public void positionForward(IRecordFile indexFile, IKey matchingKey)
    throws IOException
  {
    locate(indexFile, matchingKey.getBytes(), LOCATE_KEY_EQ);
  }

  /**
   * At the first record whose key is equal to or greater than the matching key.
   */
  final public void positionForwardGE(IRecordFile indexFile, IKey matchingKey)
    throws IOException
  {
    locate(indexFile, matchingKey.getBytes(), LOCATE_KEY_GE);
  }

  private void locate(IRecordFile indexFile, byte key[], int locateType)
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".locate(IRecordFile,byte[],int)";

    if (Debug.isTracing())
      Debug.entry(id, " indexFile="+indexFile+" locateType="+locateType);
    try {
      int indexFileToken = _connector.getIndexFileToken(indexFile, JRIO_READ_MODE);
      NativeKeyFile.locate(indexFileToken,
                           key,
                           locateType,
                           _errorObject,
                           Debug.isTracing());
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {
      if (Debug.isTracing())
        Debug.println(id, " ne="+ne);

      ne.rethrow();
    }
    if (Debug.isTracing())
      Debug.exit(id);
  }
}
