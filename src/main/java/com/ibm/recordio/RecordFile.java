package com.ibm.recordio;

import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.impl.Debug;

/**
 * Wrapper class for the factory-generated {@link IRecordFile IRecordFile} object.
 * To obtain an IRecordFile object directly, use method
 * {@link com.ibm.recordio.driver.Configuration#getRecordFile Configuration.getRecordFile}.
 */
public class RecordFile implements IConstants, IRecordFile {
  /**
   * String returned by Ident command.
   */
  private static final String CID = "com.ibm.recordio.RecordFile<$Revision: 1.57 $>";
  /**
   * Contained factory-generated IRecordFile object.
   */
  private IRecordFile _rep; // Factory IRecordFile object.
  /**
   * Factory method which returns an IRecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @return An IRecordFile object.
   */
  public final static IRecordFile getInstanceOf(String path) {
    // The trace label is built only when tracing is on, so normal calls skip the string
    // concatenation. When tracing is off, id stays null, and it is only read inside tracing
    // guards.
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(String)" : null;
    if (Debug.isTracing()) Debug.entry(id, path);
    IRecordFile rf;
      // Whatever the Configuration returns, null included, goes straight back to the caller
      // unchecked. Every overload below behaves the same way.
      rf = Configuration.getRecordFile(path);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Factory method which returns an IRecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @return An IRecordFile object.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
  public final static IRecordFile getInstanceOf(String path, int recordLength, String recordFormat)
  throws java.lang.IllegalArgumentException {
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(String,int,String)" : null;
    if (Debug.isTracing()) Debug.entry(id, " dirName=" + path);
    IRecordFile rf;
      // recordLength and recordFormat are not checked here. Any IllegalArgumentException comes
      // from the Configuration call and passes through unchanged.
      rf = Configuration.getRecordFile(path, recordLength, recordFormat);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Factory method which returns an IRecordFile object.
   * @param dirName Name of the containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @return An IRecordFile object.
   */
  public final static IRecordFile getInstanceOf(String dirName, String fileName) {
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(String, String)" : null;
    if (Debug.isTracing()) Debug.entry(id, " dirName=" + dirName + " fileName=" + fileName);
    IRecordFile rf;
    rf = Configuration.getRecordFile(dirName, fileName);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Factory method which returns an IRecordFile object.
   * @param dirName Name of the containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @return An IRecordFile object.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
  public final static IRecordFile getInstanceOf(String dirName, String fileName, int recordLength, String recordFormat)
  throws java.lang.IllegalArgumentException {
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(String,String,int,String)" : null;
    if (Debug.isTracing()) Debug.entry(id, " dirName=" + dirName + " fileName=" + fileName);
    IRecordFile rf;
      rf = Configuration.getRecordFile(dirName, fileName, recordLength, recordFormat);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Factory method which returns an IRecordFile object.
   * @param dir Containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @return An IRecordFile object.
   */
  public final static IRecordFile getInstanceOf(IDirectory dir, String fileName) {
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(IDirectory, String)" : null;
    if (Debug.isTracing()) Debug.entry(id, " dir=" + dir + " fileName=" + fileName);
    // dir is dereferenced before any tracing or factory call, so a null dir throws
    // NullPointerException here. Only the directory's getPath() value is used, not the IDirectory
    // object.
    String dirName = dir.getPath();
    if (Debug.isTracing()) Debug.println(id, " dirName=" + dirName);
    IRecordFile rf;
    // The IDirectory overloads reduce to the dirName/fileName form of Configuration.getRecordFile.
    // A directory and a string naming the same path therefore produce the same factory call.
    rf = Configuration.getRecordFile(dirName, fileName);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Factory method which returns an IRecordFile object.
   * @param dir Containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @return An IRecordFile object.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
  public final static IRecordFile getInstanceOf(IDirectory dir, String fileName, int recordLength, String recordFormat)
  throws java.lang.IllegalArgumentException {
    final String id = Debug.isTracing() ? CID + ".getInstanceOf(IDirectory,String,int,String)" : null;
    if (Debug.isTracing()) Debug.entry(id, " dir=" + dir + " fileName=" + fileName);
    String dirName = dir.getPath();
    if (Debug.isTracing()) Debug.println(id, " dirName=" + dirName);
    // Same reduction as the two-argument IDirectory overload. The record length and format are
    // passed on unvalidated.
    IRecordFile rf = Configuration.getRecordFile(dirName, fileName, recordLength, recordFormat);
    if (Debug.isTracing()) {
      Debug.exit(id, " rf=" + rf);
    } 
    return rf;
  } 
  /**
   * Constructor for the RecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   */
   	public RecordFile(String path)  { // Constructor
      // The wrapper holds exactly the object the factory returned. If that is null, every
      // delegating method below throws NullPointerException on first use, not here.
      _rep = getInstanceOf(path);
    } 
  /**
   * Constructor for the RecordFile object.
   * @param path Path to the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
   	public RecordFile(String path, int recordLength, String recordFormat)
    throws java.lang.IllegalArgumentException { // Constructor
       // An IllegalArgumentException from the factory leaves the object unconstructed, so no
       // wrapper with an unset _rep escapes to the caller.
       _rep = getInstanceOf(path, recordLength, recordFormat);
    } 
  /**
   * Constructor for the RecordFile object.
   * @param dirName Name of the containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   */
   public RecordFile(String dirName, String fileName)  { // Constructor
     _rep = getInstanceOf(dirName, fileName);
   } 
  /**
   * Constructor for the RecordFile object.
   * @param dirName Name of the containing IDirectory object. If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
   	public RecordFile(String dirName, String fileName, int recordLength, String recordFormat)
    throws java.lang.IllegalArgumentException { // Constructor
       _rep = getInstanceOf(dirName, fileName, recordLength, recordFormat);
     } 
  /**
   * Constructor for the RecordFile object.
   * @param dir Containing {@link IDirectory Directory} object. 
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   */
   public RecordFile(IDirectory dir, String fileName)  { // Constructor
     _rep = getInstanceOf(dir, fileName);
   } 
  /**
   * Constructor for the RecordFile object.
   * @param dir Containing {@link IDirectory Directory} object. 
   * @param fileName Name of the record file.  If the platform the IRecordFile object is implemented 
   * under is the host platform, the host 
   * file name conventions must be followed.  If there is platform indirection (the platform the
   * StreamFactory is running under is not the platform the IRecordFile will be implemented under), then 
   * the host file name conventions of the platform the IRecordFile is implemented under must be followed.
   * See the documentation for the driver to find out what the indirect file naming conventions are.
   * @param recordLength Maximum record length.  For system EOL record formats, this length must include the EOL record separator.
   * @param recordFormat One of <code>RECFM_ASCII_XXX, RECFM_BINARY, RECFM_SYSEOL_XXX</code> where XXX is one of the following:  UN, CR, CRLF, LF.
   * @exception java.lang.IllegalArgumentException If an improper parameter value was specified.
   */
   	public RecordFile(IDirectory dir, String fileName, int recordLength, String recordFormat)
    throws java.lang.IllegalArgumentException { // Constructor
       _rep = getInstanceOf(dir, fileName, recordLength, recordFormat);
     } 
   /**
    * Leaves _rep null. A subclass must either assign _rep or override every delegating method, or
    * each call throws NullPointerException.
    */
   protected RecordFile() {} // Constructor only for subclasses.
  /**
   * Returns an IRecordFile object representing the factory-created component of this IRecordFile object.
   * @return The IRecordFile object.
   */
  public IRecordFile getRep () {
    // Returns the wrapped object itself, not a copy, so changes made through it are visible
    // through this wrapper.
    return _rep;
  }
  	/**
  	 * The methods from here on forward to _rep without adding behaviour. Return values and
  	 * exceptions, SecurityException included, come straight from the factory object.
  	 */
  	public boolean delete()
                throws java.lang.SecurityException {
		return _rep.delete();
	}

	/**
	 * x.equals(y) answers whatever _rep.equals(y) answers. Passing another RecordFile hands over
	 * the wrapper itself, not its _rep, so the result depends entirely on how the factory class
	 * treats wrapper objects.
	 */
	public boolean equals(Object obj) {
		return _rep.equals(obj);
	} // equals

	public boolean exists()
                throws java.lang.SecurityException {
		return _rep.exists();
	}

    /**
     * The meaning of a found PDS member is defined by the factory object; this wrapper only relays
     * it.
     */
    public boolean wasPdsMemberFound()
        {
        return _rep.wasPdsMemberFound();
        }
        
  	public String getAbsolutePath() {
		return _rep.getAbsolutePath();
	}
	
	public String getCanonicalPath() 
	throws java.io.IOException { 
		return _rep.getCanonicalPath();
	}

  	public String getPath() { 
		return _rep.getPath();
	} 
	public String getName() {
		return _rep.getName();
	}

	public String getParent() { 
		return _rep.getParent();
	}

	/**
	 * Delegates to the same object as equals, so hash codes stay consistent with equality as long
	 * as the factory class keeps them consistent.
	 */
	public int hashCode() { 
		return _rep.hashCode();
	}

	public boolean renameTo(IRecordFile dest) 
    throws java.lang.SecurityException {
		// dest is passed as given, whether it is a wrapper or a factory object. Which kinds are
		// accepted is up to _rep.
		return _rep.renameTo(dest);
	}

	/**
	 * Delegating means trace output of the form "rf=" in the factory methods shows the factory
	 * object's text, not a wrapper description.
	 */
	public String toString() {
		return _rep.toString();
	}

	public long length() {
		return _rep.length();
	}

	public int getRecordLength() {
		return _rep.getRecordLength();
	}

	public String getRecordFormat() {
		return _rep.getRecordFormat();
	}

	/**
	 * The layout of the returned bytes and any RecordIOException are produced by the factory
	 * object.
	 */
	public byte[] getDates()
    throws RecordIOException {
		return _rep.getDates();
	}

	public boolean createFile() {
		return _rep.createFile();
	}

	/**
	 * modelFile is passed through unchanged. Any attributes copied from it are chosen by _rep.
	 */
	public boolean createFileLike(IRecordFile modelFile) {
		return _rep.createFileLike(modelFile);
	}

	public boolean canRead()
                throws java.lang.SecurityException {
		return _rep.canRead();
	}

	public boolean canWrite()
                throws java.lang.SecurityException {
		return _rep.canWrite();
	}
}
