package com.ibm.recordio.os390vsam;

import com.ibm.recordio.impl.Debug;

/**
 * Delegate wrapping native verify and error clearing. Both calls discard any native failure, so
 * callers get no sign of whether they succeeded.
 */
class KeyedFileChecker
  extends KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileChecker<$Revision: 1.2 $>";

  KeyedFileChecker(Object connector,
                   byte buffer[],
                   int clusterToken,
                   com.ibm.recordio.os390nonvsam.NativeException errorObject,
                   int recordLen)
  {
    super(connector, buffer, clusterToken, errorObject, recordLen);
  }

  /**
   * Calls the native verify with an empty file name; errors are ignored.
   */
  public void verify() 
  {
    byte buf[] = new byte[0];

    try {
      NativeKeyFile.verify(buf, _errorObject, Debug.isTracing());
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {}
  }

  /**
   * Clears the native error state of the cluster; errors are ignored.
   */
  public void clearError()
  {
    try {
      NativeKeyFile.clearError(_clusterToken, _errorObject, Debug.isTracing());
    } catch (com.ibm.recordio.os390nonvsam.NativeException ne) {}
  }
}
