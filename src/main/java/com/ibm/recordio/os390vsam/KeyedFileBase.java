/*
 * Holds the state that each keyed helper receives from the connector: the shared record buffer,
 * the cluster token, the error object, the record length and the connector itself. Subclasses add
 * only the operations and read these protected fields directly.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.impl.Debug;

/**
 * Abstract superclass supporting classes
 * which wrap the NativeKeyFile functions. 
 */
abstract class KeyedFileBase
  implements IConstants
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileBase<$Revision: 1.2 $>";
  /**
   * The same array instance that the connector and every sibling helper hold, sized to one record.
   */
  protected byte _buffer[];
  /**
   * A copy taken at construction. The connector's close zeroes only its own field, so this value
   * keeps the token the cluster was opened with.
   */
  protected int _clusterToken;
  protected com.ibm.recordio.os390nonvsam.NativeException _errorObject;
  protected IKeyedFileConnector _connector;
  protected int _recordLen;

  protected KeyedFileBase(Object connector,
                          byte buffer[],
                          int clusterToken,
                          com.ibm.recordio.os390nonvsam.NativeException errorObject,
                          int recordLen)
  {
    String id = (!Debug.isTracing())?null :CID+".<init>(Object, byte[], int, NativeException, int)";

    if (Debug.isTracing())
      Debug.entry(id, " connector="+connector+ " buffer="+buffer+
                      " clusterToken="+clusterToken+" errorObject="+errorObject+
                      " recordLen="+recordLen);
    // Accepted as Object and cast here, so a connector that does not implement IKeyedFileConnector
    // fails with a ClassCastException.
    _connector = (IKeyedFileConnector)connector;
    _buffer = buffer;
    _clusterToken = clusterToken;
    _errorObject = errorObject;
    _recordLen = recordLen;

    if (Debug.isTracing())
      Debug.exit(id);
  }
}
