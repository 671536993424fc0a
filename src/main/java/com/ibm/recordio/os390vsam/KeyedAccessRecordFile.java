/*
 * Provides keyed (VSAM) record file operations by forwarding each call to a helper object. Closing
 * and index lookup go to the connector, positioning to the positioner, reads to the reader,
 * updates and deletes to the modifier, and writes to the appender. The constructor builds a
 * KeyedFileConnector and passes itself in, and that connector fills the package-private helper
 * fields. All helpers are built over the same record buffer, cluster token and error object, so
 * every operation on one instance works through that shared state.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.record.IRecord;
import com.ibm.recordio.DuplicateKeyException;
import com.ibm.recordio.IKey;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.IllegalKeyChangeException;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Implementation class of Keyed Access (VSAM) files.
 * This class is implemented as a wrapper delegating to
 * classes implementing parts of the <code>IKeyedAccessRecordFile</code> interface.
 *
 */
public class KeyedAccessRecordFile 
  implements IConstants,
             IKeyedAccessRecordFile
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedAccessRecordFile<$Revision: 1.21 $>";
  /**
   * Owns the opened cluster and the cache of index tokens; close and the index lookups go through
   * it.
   */
  private KeyedFileConnector _connector ;
  /**
   * Assigned by KeyedFileConnector's constructor rather than here, so these helper fields are null
   * until that constructor has finished.
   */
  KeyedFileAppender _appender;
  KeyedFileChecker _checker;
  KeyedFileModifier _modifier;
  KeyedFilePositioner _positioner;
  KeyedFileReader _reader;

  /**
   * Standard constructor.
   */
  KeyedAccessRecordFile(IRecordFile clusterFile, String mode)
  throws IOException 
  {
    // The trace id is built only while tracing, so no string concatenation happens otherwise.
    String id = (!Debug.isTracing())?null :CID+".<init>";

    if (Debug.isTracing())
      Debug.entry(id, " clusterFile="+clusterFile+" mode="+mode);

    // Opens the cluster and fills the helper fields. If clusterFile is not a VSAM RecordFile, or
    // the open fails, the exception propagates and construction fails.
    _connector 
      = new KeyedFileConnector(clusterFile, mode, this);

    if (Debug.isTracing())
      Debug.exit(id, " _connector="+_connector);
  }
    
  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void close() 
    throws IOException
  {
    // Closing the connector also closes the cluster, because the connector cached the cluster
    // token together with the alternate index tokens.
    _connector.close();
  }
    
  /**
   * See IKeyedAccessRecordFile interface.
   */
  public boolean deleteRecord(IRecordFile index) throws IOException 
  { 
    // The index argument selects which key path the record is deleted through.
    return _modifier.deleteRecord(index);
  } 

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public IRecordFile getPrimaryIndex()
    throws IOException
  {
    return _connector.getPrimaryIndex();
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public IRecordFile getAlternateIndex(String indexPathName, String mode)
    throws IOException
  {
    // Repeated calls with the same path reuse the index token cached by the connector.
    return _connector.getAlternateIndex(indexPathName, mode);
  }
    
  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void positionFirst(IRecordFile indexFile)
    throws IOException  
  {
    _positioner.positionFirst(indexFile);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void positionLast(IRecordFile indexFile)
    throws IOException
  {
    _positioner.positionLast(indexFile);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void positionForward(IRecordFile indexFile, IKey matchingKey) 
    throws IOException
  {
    _positioner.positionForward(indexFile, matchingKey);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void positionForwardGE(IRecordFile indexFile, IKey matchingKey) 
    throws IOException
  {
    _positioner.positionForwardGE(indexFile, matchingKey);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public int read(IRecordFile indexFile, byte buf[])
    throws IOException 
  {
    // Reads into the caller's array; the count returned comes from the reader.
    return _reader.read(indexFile, buf);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public int read(IRecordFile indexFile, IRecord record)
    throws IOException 
  {
    return _reader.read(indexFile, record);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void update(IRecordFile index, byte buf[])
    throws DuplicateKeyException,
           IllegalKeyChangeException,
           IOException,
           IllegalStateException
  { 
    _modifier.update(index, buf);
  }
    
  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void update(IRecordFile index, IRecord record)
    throws DuplicateKeyException,
           IllegalKeyChangeException,
           IOException,
           IllegalStateException
  { 
    _modifier.update(index, record);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void write(byte buf[])
    throws IOException 
  {
    // At most one record length of buf is written, and shorter input is zero-padded.
    _appender.write(buf);
  }

  /**
   * See IKeyedAccessRecordFile interface.
   */
  public void write(IRecord record) 
    throws IOException 
  {
    _appender.write(record);
  }

}
