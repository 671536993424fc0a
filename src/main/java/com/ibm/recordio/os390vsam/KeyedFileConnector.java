/*
 * Opens a VSAM cluster for a KeyedAccessRecordFile and creates that wrapper's helpers, handing
 * each of them the same buffer, cluster token and error object. Native open tokens are cached in a
 * table keyed by path name. The cluster and every alternate index opened later go into that table,
 * so one close releases all of them. Alternate index requests reuse a cached token when the path
 * has been opened before, and otherwise open it in read or read-write mode.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Encapsulate the necessary data for connecting the KeyedAccessRecordFile
 * wrapper/delegate to the implementation classes.
 *
 */
class KeyedFileConnector
  implements IConstants,
             IKeyedFileConnector
{
  /**
   * Class identification.
   */
  private static final String CID = "com.ibm.recordio.os390vsam.KeyedFileConnector<$Revision: 1.5 $>";
  byte _buffer[] = null;
  IRecordFile _clusterFile = null;
  int _clusterToken = 0;
  /**
   * One error object is shared by every native call made through this connector and its helpers.
   */
  NativeException _errorObject = null;
  /**
   * Maps a path with its prefix stripped to the Integer token returned by the native open. The
   * primary cluster is stored here as well.
   */
  Hashtable _indexMap = null;
  int _recordLen = 0;
  /**
   * The open-mode string from the most recent openPath call; each open overwrites it.
   */
  String _mode = null;
  KeyedAccessRecordFile _wrapper = null;

  /**
   * Standard constructor.
   * @param clusterFile (i.e., primary index) file
   * @param mode
   * @param wrapper class to be connected to delegates
   */
  KeyedFileConnector(IRecordFile clusterFile,
                     String mode,
                     KeyedAccessRecordFile wrapper)
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".<init>(IRecordFile,"+
                                               "String,"+
                                               "KeyedAccessRecordFile"+")";
    if (Debug.isTracing())
      Debug.entry(id, " clusterFile="+clusterFile+
                      " mode="+mode+
                      " wrapper="+wrapper);

    _errorObject = new NativeException();
    _wrapper = wrapper;

    // A generic RecordFile is unwrapped to its representation, so only the underlying VSAM
    // RecordFile is checked and kept.
    if (clusterFile instanceof com.ibm.recordio.RecordFile) {
      clusterFile = ((com.ibm.recordio.RecordFile)clusterFile).getRep();
    }
    if (clusterFile instanceof RecordFile) {
      _clusterFile = clusterFile;
      if (Debug.isTracing())
        Debug.entry(id, " _clusterFile="+_clusterFile);

      _indexMap = new Hashtable();

      // The record length sizes the single buffer that all helpers share.
      _recordLen = clusterFile.getRecordLength();
      _buffer = new byte[_recordLen];

      String primaryIndexPathName = clusterFile.getAbsolutePath();
      // Paths must start with "//"; the prefix is stripped so the path matches the key form used
      // in _indexMap.
      Debug.jrioAssert(primaryIndexPathName.startsWith("//"));
      primaryIndexPathName = primaryIndexPathName.substring(com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH);
      // The cluster is opened before any helper is built, so each helper receives the real token.
      // openPath also caches this token under the cluster's path.
      _clusterToken = openPath(primaryIndexPathName, mode, true); // true-primary

      // Each helper keeps its own copy of the buffer reference, token and length, and this
      // constructor fills the wrapper's package-private fields directly.
      wrapper._appender = new KeyedFileAppender(this,
                                                _buffer,
                                                _clusterToken,
                                                _errorObject,
                                                _recordLen);

      wrapper._checker = new KeyedFileChecker(this,
                                              _buffer,
                                              _clusterToken,
                                              _errorObject,
                                              _recordLen);

      wrapper._modifier = new KeyedFileModifier(this,
                                                _buffer,
                                                _clusterToken,
                                                _errorObject,
                                                _recordLen);

      wrapper._positioner = new KeyedFilePositioner(this,
                                                    _buffer,
                                                    _clusterToken,
                                                    _errorObject,
                                                    _recordLen);

      wrapper._reader = new KeyedFileReader(this,
                                            _buffer,
                                            _clusterToken,
                                            _errorObject,
                                            _recordLen);
    } else {
      // Any other kind of file is rejected, and the wrapper's helper fields stay null.
      FileNotFoundException fnfe 
        = new FileNotFoundException("clusterFile="+clusterFile);
      if (Debug.isTracing())
        Debug.throwing(id, " fnfe="+fnfe);

      throw fnfe;
    }
  }

  /**
   * Close up everything.
   */
  final public void close() throws IOException { 
    String id = (!Debug.isTracing())?null :CID+".close()";
    if (Debug.isTracing())
      Debug.entry(id);

    // A zero token marks the connector as closed, so a second close does nothing.
    if (_clusterToken != 0) {
      _clusterToken = 0;

      // The cluster token is in the index table too, so this closes the cluster together with
      // every alternate index.
      closeAllIndexes();
    }
    if (Debug.isTracing())
      Debug.exit(id);
  }

  /**
   * See interface for description. 
   */
  public final byte[] getBuffer() 
  { 
    return _buffer;
  }

  /**
   * See interface for description. 
   */
  public final int getClusterToken() 
  {
    return _clusterToken;
  }

  /**
   * See interface for description. 
   */
  public final NativeException getErrorObject() 
  {
    return _errorObject;
  }

  /**
   * See interface for description. 
   */
  public final int getRecordLength() 
  {
    return _recordLen;
  }


  /**
   * See interface for description. 
   */
  public final IRecordFile getPrimaryIndex()
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".getPrimaryIndex()";
    if (Debug.isTracing())
      Debug.entry(id);

    // Returns the unwrapped VSAM file stored by the constructor, which may differ from the object
    // the caller originally passed in.
    IRecordFile primaryIndex = _clusterFile; 

    if (Debug.isTracing())
      Debug.exit(id, " primaryIndex="+primaryIndex);

    return primaryIndex;
  }

  /**
   * Obtain and return an index file.
   * @param indexPathName filename
   * @param mode
   * @return IRecordFile for the alternate index file
   */
  public final IRecordFile getAlternateIndex(String indexPathName, String mode) 
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".getAlternateIndex(String,String)";
    if (Debug.isTracing())
      Debug.entry(id, " indexPathName="+indexPathName+
                      " mode="+mode);

    // A new RecordFile is created on every call, but its token is shared through the path-keyed
    // cache.
    IRecordFile alternateIndex = new RecordFile(indexPathName);

    // Opens the index or reuses its cached token. The token itself is not returned; a zero token
    // means the open failed, and no index is handed back.
    int alternateIndexFileToken = getIndexFileToken(alternateIndex, mode);

    if (Debug.isTracing())
      Debug.println(id, " alternateIndexFileToken="+alternateIndexFileToken);
    if (alternateIndexFileToken == 0) {
      FileNotFoundException fnfe = new FileNotFoundException(indexPathName);
      if (Debug.isTracing())
        Debug.throwing(id, " fnfe="+fnfe);
      throw fnfe;
    }

    if (Debug.isTracing())
      Debug.exit(id, " alternateIndex="+alternateIndex);

    return alternateIndex;
  }


  /**
   * Returns the cached token for the file's path or opens it as a non-primary index. When the path
   * is cached, mode is ignored, so a file first opened with "r" keeps its read-only token. Any
   * exception from the open, including a bad mode, is printed to System.err and yields 0 instead
   * of propagating.
   */
  public int getIndexFileToken(IRecordFile indexFile, String mode) {
    String id = (!Debug.isTracing())?null :CID+".getIndexFileToken(IRecordFile,String)";
    if (Debug.isTracing())
      Debug.entry(id, " indexFile="+indexFile+
                      " mode="+mode);

    int indexFileToken = 0;

    // check to see if the index is cached or not.
    String indexPathName = indexFile.getPath();

    Debug.jrioAssert(indexPathName.startsWith("//"));
    // The prefix is stripped the same way openPath does, so that cache lookups use the keys it
    // stored.
    indexPathName = indexPathName.substring(com.ibm.recordio.os390nonvsam.IConstants.OS390_PREFIX_LENGTH);

    if (Debug.isTracing())
      Debug.println(id, " _indexMap="+_indexMap);
    Object objRef = _indexMap.get(indexPathName);
    if (Debug.isTracing())
      Debug.println(id, " got objRef="+objRef);
    if (objRef != null) { //found it
      Integer fileToken = (Integer)objRef;
      if (Debug.isTracing())
        Debug.println(id, " fileToken="+fileToken);
      indexFileToken = fileToken.intValue();
        
    } else { // else open the file

      try {
        indexFileToken = 0;
        if (Debug.isTracing())
          Debug.println(id, " indexPathName="+indexPathName);
        indexFileToken = openPath(indexPathName, mode, false); // false=not primary

        if (Debug.isTracing())
          Debug.println(id, " indexFileToken="+indexFileToken);
        if (indexFileToken != 0) {
          // openPath has already cached this token, so this put replaces the entry with the same
          // value.
          putIndexFileToken(indexPathName, indexFileToken);
        }

      } catch (Exception e) {
        e.printStackTrace(System.err);
      }
    }

    if (Debug.isTracing())
      Debug.exit(id, " indexFileToken="+indexFileToken);
    return indexFileToken;
  }


  /**
   * Takes a snapshot of every cached token as an int array and then empties the cache. For
   * example, a cluster with two alternate indexes gives three tokens.
   */
  private int[] removeIndexFileTokens()
  {
    String id = (!Debug.isTracing())?null :CID+".removeIndexFileTokens()";
    if (Debug.isTracing())
      Debug.entry(id);

    Enumeration tokensEnum = _indexMap.elements();
    Vector tokensVector = new Vector();
    while (tokensEnum.hasMoreElements()) {
      Object objRef = tokensEnum.nextElement();
      tokensVector.addElement(objRef);
    }
    int tokensArray[] = new int[tokensVector.size()];
    for (int i = 0; i < tokensArray.length; i++) {
      Object objRef = tokensVector.elementAt(i);
      Integer token = (Integer)objRef;
      tokensArray[i] = token.intValue();
    }
    // A fresh table means a later getIndexFileToken call for a released path opens it again
    // instead of returning a closed token.
    _indexMap = new Hashtable(); 

    if (Debug.isTracing())
      Debug.println(id, " _indexMap="+_indexMap);
    if (Debug.isTracing())
      Debug.exit(id, " tokensArray="+tokensArray);
    return tokensArray;
  }

  private void closeAllIndexes()
  {
    String id = (!Debug.isTracing())?null :CID+".closeAllIndexes()";
    if (Debug.isTracing())
      Debug.entry(id);

    // The cache is emptied before any close is attempted, so the tokens leave the table even when
    // a close fails.
    int indexFileTokens[] = removeIndexFileTokens();
    for (int i = 0; i < indexFileTokens.length; i++) {
      // Zero tokens are skipped, and close errors are ignored so that one failing close does not
      // stop the others from being closed.
      if (indexFileTokens[i] != 0) {
        try {
          NativeSeqFile.close(indexFileTokens[i], _errorObject, Debug.isTracing());

        } catch (Exception e) {
        }
      }
    }
    if (Debug.isTracing())
      Debug.exit(id);
  }

  private void
  putIndexFileToken(String indexPathName, int indexFileToken) 
  {
    String id = (!Debug.isTracing())?null :CID+".putIndexFileToken(String,int)";

    if (Debug.isTracing())
      Debug.entry(id, " indexPathName="+indexPathName+
                      " indexFileToken="+indexFileToken);
    if (Debug.isTracing())
      Debug.println(id, " _indexMap="+_indexMap);

    // Replaces any earlier token for the same path; the replaced token only appears in the trace
    // output and is not closed.
    Object oldObjRef
      = _indexMap.put(indexPathName, new Integer(indexFileToken));

    if (Debug.isTracing())
      Debug.println(id, " put replaced oldObjRef="+oldObjRef);
    if (Debug.isTracing())
      Debug.exit(id, " _indexMap="+_indexMap);
  }

  private int
  openPath(String indexPathName, String mode, boolean isPrimary)
    throws IOException
  {
    String id = (!Debug.isTracing())?null :CID+".openPath(String,String,boolean)";

    if (Debug.isTracing())
      Debug.entry(id, " indexPathName="+indexPathName+
                      " mode="+mode+
                      " isPrimary="+isPrimary);

    int indexFileToken = 0;

    StringBuffer sb = new StringBuffer("");
    // Maps the caller's mode to a native open string: "r" becomes "rb,type=record" and "rw"
    // becomes "rb+,type=record". Any other mode throws IllegalArgumentException before anything is
    // opened.
    if (mode.equals("rw")) {
      sb.insert(0, "rb+");
    } else if (mode.equals("r")) {
      sb.insert(0, "rb");
    } else {
      IllegalArgumentException iae
        = new IllegalArgumentException("mode="+mode);
      if (Debug.isTracing())
        Debug.throwing(id, " iae="+iae);
      throw iae;
    }
    sb.append(",type=record");

    _mode = sb.toString();
    if (Debug.isTracing())
      Debug.println(id, " _mode="+_mode);

    try {
      if (Debug.isTracing())
        Debug.entry(id, " opening "+"indexPathName="+indexPathName+
                        " _mode="+_mode+
                        " _errorObjectr="+_errorObject);
      indexFileToken
        = NativeSeqFile.open(indexPathName,
                             _mode,
                             _errorObject,
                             Debug.isTracing());

      if (Debug.isTracing())
        Debug.entry(id, " opened indexPathName="+indexPathName+
                        " indexFileToken="+indexFileToken);
      // Every successful open is cached here, the primary cluster included, which is what lets
      // closeAllIndexes release the cluster.
      putIndexFileToken(indexPathName, indexFileToken);

    } catch (NativeException ne) {
      if (Debug.isTracing())
        Debug.println(id, " open caught ne="+ne);

      // An I/O failure that is not internal, such as a missing data set, is reported as
      // FileNotFoundException for the path. Every other native failure is rethrown through the
      // error object.
      if (!ne.isInternalError() && ne.isIOException()) {
        FileNotFoundException fnfe = new FileNotFoundException(indexPathName);
        if (Debug.isTracing())
          Debug.throwing(id, " fnfe="+fnfe);
        throw fnfe;
      } else {
        if (Debug.isTracing())
          Debug.throwing(id, " ne="+ne);
        ne.rethrowError();
      }
    }
    if (Debug.isTracing())
      Debug.exit(id, " indexFileToken="+indexFileToken);
    return indexFileToken;
  }

  private void
  removeIndexFileToken(String indexPathName, int indexFileToken)
  {
    String id = (!Debug.isTracing())?null :CID+".removeIndexFileToken(String,int)";

    if (Debug.isTracing())
      Debug.entry(id, " indexPathName="+indexPathName+
                      " indexFileToken="+indexFileToken);
    if (Debug.isTracing())
      Debug.println(id, " _indexMap="+_indexMap);

    // Removes only the cache entry for the path; the native token is not closed here.
    Object oldObjRef
      = _indexMap.remove(indexPathName);

    if (Debug.isTracing())
      Debug.println(id, " removed oldObjRef="+oldObjRef);
    if (Debug.isTracing())
      Debug.exit(id, " _indexMap="+_indexMap);
  }
}
