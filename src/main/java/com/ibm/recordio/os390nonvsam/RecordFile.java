/*
 * Represents one z/OS non-VSAM sequential data set or PDS member by its absolute "//" name, and
 * handles its attributes and lifecycle: existence checks, creation, deletion and rename. Each
 * constructor passes the name and the requested or default record attributes to DataSetName, then
 * calls checkForExistingFile, so a data set already in the catalog overrides those values with its
 * real record format, length and block size. exists() sends member names through
 * isPdsMemberExisting, which reads the PDS directory and records the outcome in _pdsMemberFound.
 * createFileLike and omkfileLike either build a native open mode string or call dynamic
 * allocation, and the allocation setters only stage values that createFileLike reads later. Native
 * failures are caught and turned into a false result rather than thrown.
 */
package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.impl.Debug;

/**
 * The inherited attributes (_recordFormat, _recordLength, _blockSize, the allocation fields,
 * _nativeName, _fullName) are shared mutable state that constructors, checkForExistingFile,
 * createFileLike and the setters all write, so the order of calls on one instance matters.
 */
public class RecordFile extends DataSetName implements IConstants, IDsorgPs, IRecordFile {
   
  
   /**
    * Prefix for every trace id; each method builds its id from it only when tracing is on, so
    * untraced calls skip the string concatenation.
    */
   private static final String CID = "com.ibm.recordio.os390nonvsam.RecordFile<$Revision: 1.71 $>";
   /**
    * isPdsMemberExisting sets this to true as soon as the name has member syntax, even when the
    * member is not in the directory, and nothing here resets it to false; wasPdsMemberFound reads
    * it back.
    */
   protected boolean _pdsMemberFound = false;

    
  protected  RecordFile(String absoluteFileName)
  {
    // default to a record length of 80 and record format FB
    super(absoluteFileName,JRIO_DEFAULT_RECORD_LENGTH,JRIO_DEFAULT_RECORD_FORMAT);
    
    String id = null;
    if (Debug.isTracing()) id = CID + ".<init>(String)";
    
    if (Debug.isTracing()) Debug.entry(id);
    // Once the defaults are set, an existing data set's catalogued attributes replace them; for a
    // name not yet catalogued the defaults stay.
    checkForExistingFile();
    if (Debug.isTracing()) Debug.exit(id);


  }
  protected  RecordFile(String dirName, String fileName)
  {
    super(dirName, fileName,JRIO_DEFAULT_RECORD_LENGTH,JRIO_DEFAULT_RECORD_FORMAT,true);
    
    String id = null;
    if (Debug.isTracing()) id = CID + ".<init>(String, String)";
    
    if (Debug.isTracing()) Debug.entry(id);
    // Same refresh as the single-name constructor, so both forms end with the same attributes for
    // an existing data set.
    checkForExistingFile();
    if (Debug.isTracing()) Debug.exit(id);

    
  }
  
  /**
   * Brings the in-memory attributes in line with the catalog. getDataSetInfo fills the one-element
   * arrays as output parameters and returns the record format; a null return is treated as a data
   * set that does not exist yet.
   */
  private void checkForExistingFile() {
    String id = null;
    if (Debug.isTracing()) id = CID + ".checkForExistingFile()";
    if (Debug.isTracing()) Debug.entry(id);
    int[] recordLen = new int[1];
    int[] blockSize = new int[1];
  
    // Drops the leading "//" prefix so the lookup uses the bare data set name.
    String nameToCheck = _fullName.substring(OS390_PREFIX_LENGTH);
    String recFormat = getDataSetInfo(nameToCheck, recordLen,blockSize);
    if (recFormat != null) {
    if (Debug.isTracing()) {
      Debug.println(id, " existing recFormat="+recFormat+" recordLen="+recordLen[0]+ " blockSize"+blockSize[0]);
    }
    // Existing data set: its real record length, block size and format overwrite whatever the
    // constructor requested.
    setInternalRecordInfo(recordLen[0], blockSize[0], recFormat);
    } else {
      if (Debug.isTracing()) {
        Debug.println(id, " recFormat="+_recordFormat+" recordLen="+_recordLength+ " blockSize"+_blockSize);
      }
    
      // The block size is still the default but the record length
      // is not, so round the block size to a multiple of the
      // record length
      if ((_recordFormat.equals("FB")) && 
        ((_blockSize == 6080)) 
          && (_recordLength != JRIO_DEFAULT_RECORD_LENGTH)) {  
            // Integer division rounds up to the next multiple of the record length strictly above
            // 6080. LRECL 133 gives (6080+133)/133 = 46, times 133 = 6118. LRECL 100 gives 61*100
            // = 6100. LRECL 160 already divides 6080, yet it gives 39*160 = 6240.
            _blockSize = ((_blockSize + _recordLength)/_recordLength)*_recordLength; 
          if (Debug.isTracing()) Debug.println(id, "LRECL is not the default but block size is. Need to insure FB block size is divisible by the record length" + " blockSize= " + _blockSize);
       }
    }

    if (Debug.isTracing()) Debug.exit(id);

  }
  protected  RecordFile(String absoluteFileName, int recordLength, String recordFormat) throws IllegalArgumentException
  {
    
    super(absoluteFileName, recordLength, recordFormat);
    String id = null;
    if (Debug.isTracing()) id = CID + ".<init>(String,int,String)";
    
    if (Debug.isTracing()) Debug.println(id);
    // After the refresh, the fields are compared with the arguments; an existing data set whose
    // catalogued format or length differs makes the constructor throw IllegalArgumentException.
    checkForExistingFile();
    // The format mismatch is tested first, so when both format and length differ, only the format
    // is reported.
    if ((!_recordFormat.equals(recordFormat))||(_recordLength != recordLength)) {
      if (!_recordFormat.equals(recordFormat))  {
        throw new IllegalArgumentException("The specified Record Format " + recordFormat +" does not match the existing Record Format " + _recordFormat + "  of the dataset "+absoluteFileName);
      }
      else {
        if (_recordLength != recordLength) {
          throw new IllegalArgumentException("The specified  Record Length " + recordLength +" does not evenly divide the existing Record Length " + _recordLength + " of the dataset "+absoluteFileName);
        }
      }
    }
  }
  
  
  // Constructor for use when absoluteFileName does not start 
  // with // and dirName starts with //, or when
  // absoluteFileName starts with //. 
  RecordFile(String dirName,
                 String absoluteFileName,
                 int recordLength,
                 String recordFormat)
  {
        
    // Mirrors the three-argument constructor but takes the name as directory and file parts; the
    // same refresh and mismatch checks follow.
    super(dirName, absoluteFileName, recordLength, recordFormat,true);
    String id = null;
    if (Debug.isTracing()) id = CID + ".<init>(String, String, int, String)";
    
    if (Debug.isTracing()) Debug.println(id);
   
    checkForExistingFile();
    if ((!_recordFormat.equals(recordFormat))||(_recordLength != recordLength)) {
      if (!_recordFormat.equals(recordFormat))  {
        throw new IllegalArgumentException("The specified Record Format " + recordFormat +" does not match the existing Record Format " + _recordFormat + "  of the dataset "+absoluteFileName);
      }
      else {
        if (_recordLength != recordLength) {
          throw new IllegalArgumentException("The specified  Record Length " + recordLength +" does not evenly divide the existing Record Length " + _recordLength + " of the dataset "+absoluteFileName);
        }
      }
    }
  }

    
  /**
   * Delete this file if it exists.
   * @return true if the file was deleted; false otherwise.
   */   
  public final boolean delete() throws SecurityException {

    String id = null;
    if (Debug.isTracing()) id = CID + ".delete()";

    if (Debug.isTracing()) Debug.entry(id);
    // Checks security level 3, while exists and length use 1 and renameTo and updateLength use 2;
    // the exists() call below repeats its own level-1 check.
    checkSecurityList(3);
    boolean result = false;
    
    if (exists()) {
       try {
          // The native name is converted to bytes with 44 as the length argument, the maximum
          // length of a z/OS data set name.
          byte[] nativeNameBytes = getByteArrayFromName(_nativeName, _nativeNameLength,44);
          // Only return code 0 counts as success; a nonzero code or a NativeException leaves
          // result false, and the native delete is never called for a data set that exists()
          // reports missing.
          int rc = NativeSeqFile.delete(nativeNameBytes, _errorObject, Debug.isTracing());
          if (rc == 0) result = true;
          
      }
      catch (NativeException ne) {
        if (Debug.isTracing()) Debug.println(id, "caught ne="+ne);
      }
    }
     
    if (Debug.isTracing()) {
      Debug.exit(id, "result=" +result);
      }
    return result;

  }
  
   /**
     * Compares a specified object to this object and returns
     * true if they represent the same file.
     * @return true if the two objects represent the same
     * file.
     */
    public final boolean equals(Object obj) {
      String id = null;
      if (Debug.isTracing()) id = CID + ".equals(Object)";
      
      if (Debug.isTracing()) Debug.entry(id);
      // Equality depends only on getAbsolutePath, so any IRecordFile implementation naming the
      // same data set compares equal; createFileLike relies on this to spot a model that is the
      // file itself.
      boolean equal = false;

      // The Object  must:
      // 1. not be null
      // 2. be a IRecordFile
      // 3. return the same value for getAbsolutePath()
      if ((obj != null)
          && (obj instanceof IRecordFile)
          && (((IRecordFile)obj).getAbsolutePath().equals(getAbsolutePath()))) {
            equal = true;
      }
      if (Debug.isTracing()) Debug.exit(id);
      return equal;

    }

    /**
     * Return true if this file exists; false otherwise.
     * @return true if this file exists; false otherwise.
     * @exception SecurityException Required read security access levels
     * not present.
     */
    public boolean exists() throws SecurityException {
      String id = null;
      if (Debug.isTracing()) id = CID + ".exists()";
      
      if (Debug.isTracing()) Debug.entry(id, " _nativeName="+_nativeName);
      
      if (Debug.isTracing()) Debug.entry(id, " _fullName="+_fullName);
      
     
      // Read access (level 1) is checked before any catalog or directory lookup.
      checkSecurityList(1);
      
    
      boolean result = false;
      
      // Names that DataSetName.isPdsMemberName accepts are checked against the PDS directory,
      // which also updates _pdsMemberFound; all others go to the catalog-level existence check
      // with the prefix stripped.
      if (DataSetName.isPdsMemberName(_fullName)) {
        if (isPdsMemberExisting()) {
          result = true;
        }
      }
      else {
        // Here -1 is passed as the second argument of DataSetName.exists, while renameTo and
        // isPdsMemberExisting pass -2; DataSetName acts on the difference.
        result = exists(_fullName.substring(OS390_PREFIX_LENGTH), -1);
      }
      if (Debug.isTracing()) Debug.exit(id, " result="+result);
      return result;
      

    }

    

    
    /**
     * Returns the length of this file, which is not known
     * for these data sets.
     * @return Always -1.
     */
   public final long length() throws SecurityException {
       
    String id = null;
    if (Debug.isTracing()) id = CID + ".length()";
    
    if (Debug.isTracing()) Debug.entry(id);
    checkSecurityList(1);
    
    if (Debug.isTracing())  Debug.println(id, "_fileLength="+_fileLength);
      // The result is -1 even when updateLength has built up a value in _fileLength, which is only
      // traced here.
      return -1;
    }
    /**
     * Adds the given number to the tracked file length, or
     * resets it when the number is 0.
     * @param num The amount to add, or 0 to reset.
     */
   public void updateLength(long num) throws SecurityException {
       
    String id = null;
    if (Debug.isTracing()) id = CID + ".updateLength()";
    
    if (Debug.isTracing()) Debug.entry(id);
    checkSecurityList(2);
    // Zero is the reset signal, so zero can never be added; negative values are added as given.
    // Calls with 80, 80 and then 0 leave _fileLength at 160 and then 0.
    if (num == 0)  {
      _fileLength = 0;
    }
    else {
      _fileLength += num;
    }
    if (Debug.isTracing())  Debug.println(id, "_fileLength="+_fileLength);
    }



  	/**
     * Rename this file to the specified name.
     * @return true if the file was renamed; false otherwise.
     * @param dest The name to which this file should be renamed.
     * @keyword move rename
     */
    public final boolean renameTo(IRecordFile dest) throws SecurityException
    {
      String id = null;
      if (Debug.isTracing()) id = CID + ".renameTo(IRecordFile)";

      if (Debug.isTracing()) Debug.entry(id);
      // Rename requires security level 2.
      checkSecurityList(2);
      boolean result = false;
      
      // The native rename runs only when DataSetName.exists(_nativeName, -2) returns false;
      // otherwise the method returns false without any native call.
      if (!DataSetName.exists(_nativeName, -2)) {
        String destNativeFileName = dest.getAbsolutePath();
        // Keeps the full "//" form of the destination, because setInternalName below takes the
        // absolute name while the native rename gets the stripped one.
        String fdestNativeFileName = dest.getAbsolutePath();
        Debug.jrioAssert(destNativeFileName.startsWith("//"));
        destNativeFileName = destNativeFileName.substring(OS390_PREFIX_LENGTH);
        int destNativeFileNameLength = destNativeFileName.length();

        try {
          byte[] srcNativeNameBytes = getByteArrayFromName(_nativeName, _nativeNameLength, 44);
          byte[] destNativeNameBytes = getByteArrayFromName(destNativeFileName, destNativeFileNameLength, 44);
          // If the native rename throws, setInternalName is skipped, so this object keeps its old
          // name and the method returns false.
          NativeSeqFile.rename(srcNativeNameBytes, destNativeNameBytes, _errorObject, Debug.isTracing());
                                               
                                               
          if (Debug.isTracing()) {
            Debug.println(id, " fdestNativeFileName=" + fdestNativeFileName); 
          }
          // After a successful rename this object names the destination; of dest, only
          // getAbsolutePath is used.
          setInternalName(fdestNativeFileName);
         
          result = true;
          
        }
        catch (NativeException ne) {
          if (Debug.isTracing()) Debug.println(id, "caught ne="+ne);
        }
      }
  
      return result;
    }
    
    /**
     * Returns a 32-byte timestamp buffer, which is always
     * zero-filled here.
     * @return A zero-filled 32-byte array.
     */
    public final byte[] getDates() throws  RecordIOException {

        String id = null;
        if (Debug.isTracing()) id = CID + ".getDates()";
        // A new zero-filled 32-byte array on each call, so callers may change it freely; nothing
        // is read from the data set.
        final byte[] timestamps = new byte[32];
        if (Debug.isTracing()) Debug.println(id);
        return timestamps;


    }

    
    /* 
     * Create the file if it does not exist
     * @return true if the file was created; false otherwise.
     */
  public final boolean createFile() {
    String id = null;
    if (Debug.isTracing()) id = CID + ".createFile()";
    if (Debug.isTracing()) Debug.println(id);
    // Passing this makes createFileLike take its like-self path, which allocates with the
    // attributes this object already holds.
    return createFileLike(this);
  }
    
  /**
   * Creates the data set only when it does not exist, taking attributes from a model RecordFile of
   * this package or from this object itself. A missing or unusable model, a dynamic allocation
   * timeout and native errors all end in a false return, not an exception.
   */
  public final boolean createFileLike(IRecordFile modelFile) {
      
    String id = null;
    if (Debug.isTracing()) id = CID + ".createFileLike(IRecordFile)";
    
    if (Debug.isTracing()) Debug.entry(id, " modelFile="+modelFile);
    String ModelName = null;
    
    boolean attributesCopied = false;
    boolean modelIsPdsMember = false;
    boolean likeSelf = false;
    boolean modelUsable = false;
    boolean result = false;
    boolean sourceExists = false;
    boolean targetExists = false;
    // exists() runs first; when the target is already there, attributesCopied stays false and the
    // method returns false without touching any attribute.
    targetExists = exists();

    if (Debug.isTracing()) Debug.println(id, " targetExists="+targetExists);
    try {
      // 1. If target exists, don't do anything
      if (!targetExists) {
        // 2. If model is indeed a RecordFile and exists, copy its attributes.
        if (modelFile instanceof com.ibm.recordio.RecordFile) {
           
          // A com.ibm.recordio.RecordFile wrapper is replaced by its underlying representation, so
          // the instanceof test below can see this package's class.
          modelFile = ((com.ibm.recordio.RecordFile)modelFile).getRep();
        }
        // Uses the path-based equals, so a model with the same absolute name as this file counts
        // as like-self.
        if (modelFile.equals(this)) {
          likeSelf = true;
        }
        if (Debug.isTracing()) Debug.println(id, " likeSelf="+likeSelf);
        if (!likeSelf) {

          if (modelFile instanceof RecordFile) {
            modelUsable = true;
          }
          sourceExists = modelFile.exists();
          if (Debug.isTracing()) Debug.println(id, " sourceExists="+sourceExists);
          // The exception is thrown only to reach the local catch below, which turns it into a
          // false result.
          if (!modelUsable || !sourceExists) {
            throw new IllegalArgumentException("modelFile="+modelFile);
          }
         
      
          String FullModelName = modelFile.getAbsolutePath();
          // modelfile name starts with //. Strip this prefix.
          ModelName = FullModelName.substring(OS390_PREFIX_LENGTH);
          // Copying overwrites this object's own attributes, including any values staged through
          // setAllocationType and the other setters.
          _recordFormat = modelFile.getRecordFormat();
          _recordLength = modelFile.getRecordLength();
          _blockSize = ((RecordFile)modelFile).getBlockSize();
          _allocationType = ((RecordFile)modelFile).getAllocationType();
          _primaryAllocation = ((RecordFile)modelFile).getPrimaryAllocation();
          _secondaryAllocation = ((RecordFile)modelFile).getSecondaryAllocation();
          _dspType = ((RecordFile)modelFile).getDspType();
          _rlsSubParm = ((RecordFile)modelFile).getRlse();
          if (Debug.isTracing()) Debug.entry(id, "copied attributes: _recordFormat="+_recordFormat+ " _recordLength="+_recordLength+" _blockSize="+_blockSize+" _allocationType="+_allocationType+" _primaryAllocation="+_primaryAllocation+" _secondaryAllocation="+_secondaryAllocation+" _dspType="+_dspType+" _rlsSubParm="+_rlsSubParm);
          
          attributesCopied = true;
          modelIsPdsMember = DataSetName.isPdsMemberName(ModelName);
        } 
        else {
          // For like-self, the _absoluteFileName must represent 
          // a yet nonexistent, but legal OS390 data set name.
          // All other model attributes were set in the constructor.
            
          ModelName = _nativeName;
 
          if (Debug.isTracing()) Debug.entry(id, "DO attributes: _recordFormat="+_recordFormat+ " _recordLength="+_recordLength + " _allocationType =" + _allocationType + 
                "_blockSize =" + _blockSize + "_primaryAllocation =" + _primaryAllocation + "_secondaryAllocation =" + _secondaryAllocation + " _dspType =" + _dspType + " _rlsSubParm=" + _rlsSubParm);
          
          // In the like-self case, ModelName is this file's own native name, and dsalloc receives
          // that as its model.
          attributesCopied=true;
        }
      }
      // 3. If all looks well at this point, create the data set 
      if (attributesCopied) {
       
        // DEFAULT allocation creates the data set by opening it for writing and closing it at
        // once; any other type goes through native dynamic allocation with explicit space values.
        // setAllocationType stores upper case, so this exact-case comparison matches.
        if (_allocationType.equals("DEFAULT")) {
          //now build the attributes info:
          
          StringBuffer mode = new StringBuffer("wb,noseek,type=record");
          // With LRECL 80, format FB, blocked and block size 6080, the result is
          // "wb,noseek,type=record, lrecl=80, recfm=fb, blksize=6080"; any format other than FB
          // yields recfm v.
          mode.append(", lrecl=").append(_recordLength).append(", recfm=");
          if (_recordFormat.equals("FB")) {
            mode.append("f");
          }
          else {
            mode.append("v");
          }
          if (_isBlocked) mode.append("b");
           
          if (! _allocationType.equals("DEFAULT"))
          {
            mode.append(", space=");
            if (_allocationType.equals("BLOCKS")) {
                  mode.append("(").append(_blockSize).append(",(").append(_primaryAllocation).append(",").append(_secondaryAllocation).append("))");
               }
            if (_allocationType.equals("CYLINDERS")){
                  mode.append("(CYL,(").append(_primaryAllocation).append(",").append( _secondaryAllocation).append("))");
              }
            if (_allocationType.equals("TRACKS")) {
                  mode.append("(TRK,(").append(_primaryAllocation).append(",").append(_secondaryAllocation).append("))");
            }
          }
          else {
            mode.append(", blksize=").append(_blockSize);
          }
        
          if (Debug.isTracing()) {
            Debug.println(id, "mode="+mode.toString());
          }
          int token = NativeSeqFile.open(_nativeName, mode.toString(), _errorObject,Debug.isTracing());
          if (Debug.isTracing()) {
            Debug.println(id,"token"+token);
          }
          // The open creates the data set as a side effect; the token is closed at once because no
          // records are written here.
          NativeSeqFile.close(token,_errorObject, Debug.isTracing());
          result = true;


        }
        else {
          // dsalloc receives the model name plus every staged attribute; a return code of 0 means
          // the data set was allocated.
          int rc =  NativeSeqFile.dsalloc(_nativeName, 
                                       ModelName,
                                       _allocationType,
                                       _primaryAllocation,
                                       _secondaryAllocation, 
                                       0,
                                       _recordFormat,
                                       _blockSize,
                                       _recordLength,
                                       _rlsSubParm,
                                       _errorObject,
                                       Debug.isTracing());
          if (Debug.isTracing()) {
            Debug.println(id, " rc = " + rc);
          }
          if (rc != 0) {
            // Return code 60 becomes an IllegalArgumentException, which the catch below absorbs;
            // any other nonzero code falls through with result still false.
            if (rc == 60) {
              IllegalArgumentException iae = new IllegalArgumentException("dynalloc timed out: " + _nativeName);
              if (Debug.isTracing())  {
                Debug.throwing(id, " iae="+iae);
              }
                throw iae;
            }
              
          }
          else {
            // Refresh attributes
            checkForExistingFile();
            result = true;
            }
            
           }
        }
    }
    catch (IllegalArgumentException e) {
      if (Debug.isTracing()) Debug.println(id, " caught e="+e);
    }
    catch (NativeException  ne) {
      if (Debug.isTracing()) Debug.println(id, " caught ne="+ne);
    }
    if (Debug.isTracing()) {
      Debug.exit(id, " result="+result);
      
    }
    return result;
  }

  
  /**
   * A lighter creation path that always opens and closes, with no space or block size in the mode
   * string. When the model equals this file, the target's existence is taken from the model's own
   * exists(), which avoids a second lookup. Returns false when the target already exists or an
   * exception is caught.
   */
  public final boolean omkfileLike(IRecordFile modelFile) {
      
    String id = null;
    if (Debug.isTracing()) id = CID + ".omkfileLike(IRecordFile)";
    StringBuffer mode = new StringBuffer("wb,type=record");
    if (Debug.isTracing()) Debug.entry(id, " modelFile="+modelFile);

    boolean result = false;
    boolean modelExists = modelFile.exists();
    boolean targetDoesNotExist;
    if (modelFile.equals(this)) {
      targetDoesNotExist = !modelExists;
    }
    else {
      targetDoesNotExist = !exists();
    }
    if (Debug.isTracing()) Debug.println(id, " modelExists="+modelExists +"targetDoesNotExist="+targetDoesNotExist);
    try {
     // 1. If target does not exist and modelFile exists  copy modelFile's attributes.
     //
      if (targetDoesNotExist) {
        if (modelExists) {
          // When the model exists, its format and length replace this object's; otherwise the
          // current fields are used as they are.
          _recordFormat = modelFile.getRecordFormat();
          _recordLength = modelFile.getRecordLength();
          if (Debug.isTracing()) Debug.entry(id, " _recordFormat="+_recordFormat+ " _recordLength="+_recordLength);
         
            // Check to see if model is RecordFile
          if (modelFile instanceof RecordFile) {
            RecordFile rf = (RecordFile)modelFile;
            // The blocked flag is copied only from a RecordFile of this package; for other
            // IRecordFile types only format and length are read here.
            _isBlocked = rf.isBlocked();
            // When DataSetName.exists with -2 reports true for the model's native name, the
            // exception thrown here is caught below, so nothing is created and the method returns
            // false.
            if (DataSetName.exists(rf._nativeName, -2)) {
                throw new IllegalArgumentException("_nativeName="+_nativeName);
            }
            else if (isPdsMemberName(rf.getAbsolutePath())) {
               
            }
            
          } 
            
          
        } 
        
           //now build the attributes info:
        mode.append(", lrecl=").append(_recordLength).append(", recfm=");
        // Same recfm rule as createFileLike: FB gives f, anything else gives v, and b is appended
        // when _isBlocked is set. VB, blocked, LRECL 255 yields "wb,type=record, lrecl=255,
        // recfm=vb".
        if (_recordFormat.equals("FB"))
        {
          mode.append("f");
        }
        else
        {
          mode.append("v");
        }
        if (_isBlocked) mode.append("b");
         
        if (Debug.isTracing()) {
          Debug.println(id, "mode="+mode.toString());
        }
        int token = NativeSeqFile.open(_nativeName, mode.toString(),  _errorObject, Debug.isTracing());
        if (Debug.isTracing()) {
          Debug.println(id,"token"+token);
        }
        // Opening for write creates the data set; closing at once leaves it empty.
        NativeSeqFile.close(token, _errorObject,Debug.isTracing());
        result = true;

      }
    }
    catch (IllegalArgumentException e) {
      if (Debug.isTracing()) Debug.println(id, " caught e="+e);
    }
    catch (NativeException  ne) {
      if (Debug.isTracing()) Debug.println(id, " caught ne="+ne);
    }
    if (Debug.isTracing()) {
      Debug.exit(id);
    }
    return result;
      
  }
  /*
   * Returns true if the named PDS exists and its directory
   * lists the member named by this file.
   */
  private boolean isPdsMemberExisting() {
    String id = null;
    if (Debug.isTracing()) id = CID + ".isPdsMemberExisting()";
    boolean result = false;
    int pdsToken = 0;
    try {
      // The member-name test and the base-name lookup run before any native call; the directory is
      // opened only when the name looks like a member and the base PDS exists.
      boolean looksLikeMemberName = DataSetName.isPdsMemberName(_fullName);
      if (Debug.isTracing()) {
        Debug.println(id, " looksLikeMemberName="+looksLikeMemberName);
      }
      String basePdsName = 
          DataSetName.getBaseName(_fullName.substring(OS390_PREFIX_LENGTH));
      boolean pdsExists = DataSetName.exists( basePdsName, -2);
      if (Debug.isTracing()) {
        Debug.println(id, " pdsExists="+pdsExists);
      }
      if (looksLikeMemberName) {
        // The flag is raised from the name alone, before the directory is searched, so
        // wasPdsMemberFound can report true for a member that is absent.
        this._pdsMemberFound = true;
      if (Debug.isTracing()) Debug.println(id, "looksLikeMemberName sets _pdsMemberFound");
      }
      if ((looksLikeMemberName) && (pdsExists)) {
        
        String memberName = 
          DataSetName.getMemberName(_fullName.substring(OS390_PREFIX_LENGTH));
        String pdsBaseName = DataSetName.getBaseName(_fullName.substring(OS390_PREFIX_LENGTH));
        
            
        if (Debug.isTracing()) {
          Debug.println(id, " memberName="+memberName);
        }
        if (Debug.isTracing()) {
          Debug.println(id, " pdsBaseName="+pdsBaseName);
        }
        // The PDS is opened for record reading only to get a token for the directory listing; a
        // token of 0 or less skips both the listing and the close.
        pdsToken = NativeSeqFile.open(pdsBaseName, "rb, type=record", _errorObject, Debug.isTracing()); 
        if (pdsToken > 0 ) {
          byte[] members = NativePdsDirectory.listMembers(pdsToken, _errorObject, Debug.isTracing());
          if (members != null) {
            if (Debug.isTracing()) {
              Debug.println(id, " members.length="+members.length);
            }
            Debug.jrioAssert((members.length % 8) == 0);
            // Entries are fixed 8-byte slots, so a 24-byte listing holds 3 names, read at offsets
            // 0, 8 and 16.
            int maxMembers = members.length/8;
            if (Debug.isTracing()) {
              Debug.println(id, " maxMembers="+maxMembers);
            }
            // member names are 8-byte EBCDIC entries
            for (int i = 0; i < maxMembers; i++) {
              //get an 8 byte chunk..
              String member = new String(members, i*8, 8, FILE_ENCODING);
              // Trimming removes the padding around names shorter than the slot, so the comparison
              // with memberName can match.
              member = member.trim();
              if (Debug.isTracing()) {
                Debug.println(id, " checking member='"+member+"'");
              }
              if (member.equals(memberName)) {
                if (Debug.isTracing()) {
                  Debug.println(id, " i="+i +" member="+member);
                }
              
                result = true;
                this._pdsMemberFound = true;
                // Stops at the first match; the remaining entries are not decoded.
                break;
              }

            }
          }
          // On the normal path the PDS is closed here; if something throws before this point, the
          // catch below closes it.
          NativeSeqFile.close(pdsToken, _errorObject, Debug.isTracing());
        }
      }
    }
    catch (Exception  ne) {
      if (Debug.isTracing()) Debug.println(id, " caught ne="+ne);
      // The PDS opened to read its directory is still released.
      try {
        // Any exception, whether from decoding or a native call, leaves result false; the close
        // runs only when a token was obtained, and a failing close is only traced.
        if (pdsToken > 0) NativeSeqFile.close(pdsToken, _errorObject, Debug.isTracing());
      } catch (NativeException ce) {
        if (Debug.isTracing()) Debug.println(id, " caught ce="+ce);
      }
    }
    if (Debug.isTracing()) {
      Debug.println(id, "result="+result);
    }
    return result;
  }
  /**
   * Returns a flag indicating whether
   * a PDS member association was detected for this file.
   */
  public final boolean wasPdsMemberFound() {
    String id = null;
    if (Debug.isTracing()) id = CID + ".wasPdsMemberFound()";
    boolean result = false;
    try {
      // Returns the flag as isPdsMemberExisting last set it; exists() calls that method for member
      // names, so the value depends on exists() having been called first.
      result = _pdsMemberFound;
    }
    catch (Exception  ne) {
      if (Debug.isTracing()) Debug.println(id, " caught ne="+ne);
    }
    if (Debug.isTracing()) {
      Debug.println(id, "result="+result);
    }
    return result;
  }
 
  /**
   * Returns the data set block size.
   * @return Returns the data set block size.
   */
  public final int getBlockSize() {


        String id = null;
        if (Debug.isTracing()) id = CID + ".getBlockSize()";
        // Returns the current value: the default, a catalogued value from checkForExistingFile, a
        // copy from a model, or a setBlockSize value.
        final int blockSize = _blockSize;
        if (Debug.isTracing()) Debug.println(id);
        return blockSize;
  }
   
  /**
   * Sets the data set block size in bytes.  The value is only
   * set; no file operation takes place at this point.
   * @param blockSize The block size in bytes.
   */
  public final void setBlockSize(int blockSize) {


        String id = null;
        if (Debug.isTracing()) id = CID + ".setBlockSize(int)";
        if (Debug.isTracing()) Debug.println(id);
        if (Debug.isTracing()) {
         

          Debug.println(id, " blockSize='" + blockSize + "'");

        }
        // Zero is accepted; a negative value throws IllegalArgumentException and leaves the
        // previous value in place.
        if (blockSize >= 0 ) {
            _blockSize = blockSize;
        }
        else {
            throw new IllegalArgumentException("Invalid block size " + blockSize + ". Block size must be greater than or equal to 0. ");
        }

  }
  /**
   * Returns the data set allocation type. 
   * @return Returns the data set allocation type. 
   */
  public final String getAllocationType(){
        String id = null;
        if (Debug.isTracing()) id = CID + ".getAllocationType()";
        if (Debug.isTracing()) Debug.entry(id);
        // Always upper case when set through setAllocationType, which createFileLike's exact
        // "DEFAULT" comparison depends on.
        return _allocationType;
  }
   
  /**
   * Returns the data set primary allocation value.
   * @return Returns the data set primary allocation value. 
   */
  public final int getPrimaryAllocation(){
        String id = null;
        if (Debug.isTracing()) id = CID + ".getPrimaryAllocation()";
        if (Debug.isTracing()) Debug.entry(id);
        return _primaryAllocation;
  }
   
  /**
   * Returns the data set secondary allocation value.
   * @return Returns the data set secondary allocation value. 
   */
  public final int getSecondaryAllocation(){
        String id = null;
         if (Debug.isTracing()) id = CID + ".getSecondaryAllocation()";
        if (Debug.isTracing()) Debug.entry(id);
        return _secondaryAllocation;
  }
  
  /**
   *  Sets the data set allocation type value. The  allocationType value set 
   * is only  set; no operation takes place at this point. 
   *@param allocationType The data set allocation type. 
   */
  public final void setAllocationType(String allocationType)  {
      String id = null;
      if (Debug.isTracing()) id = CID + ".setAllocationType(String)";
      if (Debug.isTracing()) Debug.entry(id);
      if (Debug.isTracing()) {
         

          Debug.println(id, " allocationType='" + allocationType + "'");

      }
      // Matching ignores case, but the stored value is upper-cased, so "tracks" is stored as
      // "TRACKS"; a null argument fails with NullPointerException at the first equalsIgnoreCase
      // call.
      if  ((allocationType.equalsIgnoreCase("DEFAULT"))
        | (allocationType.equalsIgnoreCase("BLOCKS")) 
        | (allocationType.equalsIgnoreCase("CYLINDERS"))
        | (allocationType.equalsIgnoreCase("TRACKS")))  {
        _allocationType  = allocationType.toUpperCase();
      }
      else {
        throw new IllegalArgumentException("Invalid allocation type " + allocationType + ". " + "Valid types are " + "TRACKS" + ", " + "BLOCKS" + ", " + "CYLINDERS" + " or " + "DEFAULT" + ".");
      }
  }

  
  /**
   * Sets the primary allocation value. The value is only
   * set; no file operation takes place at this point.
   *@param primaryAllocation The primary alloc value. 
   */
  public final void setPrimaryAllocation(int primaryAllocation) {
            
      String id = null;
      if (Debug.isTracing()) id = CID + ".setPrimaryAllocation(int)";
      if (Debug.isTracing()) Debug.entry(id);
      if (Debug.isTracing()) {
         Debug.println(id, " primaryAllocation='" + primaryAllocation + "'");
      }
      // Primary allocation must be strictly positive, unlike secondary allocation and block size,
      // which accept 0.
      if (primaryAllocation > 0)  {
         _primaryAllocation = primaryAllocation;
      }
      else {
            throw new IllegalArgumentException("Invalid primary allocation " + primaryAllocation + ". " + "Valid values must be greater than 0. ");
      }
    }

    /**
     * Sets the secondary allocation value. The value is only
     * set; no operation takes place at this point. 
     *@param secondaryAllocation The secondary alloc value. 
     */


  public final void setSecondaryAllocation(int secondaryAllocation) {
      String id = null;
      if (Debug.isTracing()) id = CID + ".setSecondaryAllocation(int)";
      if (Debug.isTracing()) Debug.entry(id);
         if (Debug.isTracing()) {
          Debug.println(id, " secondaryAllocation='" + secondaryAllocation + "'");
         }
         // Zero is allowed; only negative values throw, leaving the previous value in place.
         if (secondaryAllocation >= 0 )  {
         _secondaryAllocation = secondaryAllocation;
         }
         else  {
          throw new IllegalArgumentException("Invalid secondary allocation " + secondaryAllocation + ". " + "Valid values must be greater than or equal to 0. ");
         }
  }

   public final String getDspType(){
        String id = null;
        if (Debug.isTracing()) id = CID + ".getDspType()";
        if (Debug.isTracing()) Debug.entry(id);
        // Returned as stored: upper-cased "OLD" or "SHR" when set through setDspType, otherwise
        // the inherited value or one copied from a model.
        return _dspType;
   }
  public final void setDspType(String dspType)  {
        String id = null;
        if (Debug.isTracing()) id = CID + ".setDspType(String)";
        if (Debug.isTracing()) Debug.entry(id);
        if (Debug.isTracing()) {
          Debug.println(id, " dspType='" + dspType + "'");
      }
      // Only OLD and SHR are accepted, in any case; anything else throws and leaves the previous
      // value.
      if  ((dspType.equalsIgnoreCase("OLD"))
        | (dspType.equalsIgnoreCase("SHR"))) {
        _dspType  = dspType.toUpperCase();
      }
      else {
        throw new IllegalArgumentException("Invalid disposition type " + dspType + ". " + "Valid types are " + "OLD" + " or " + "SHR" + ".");
      }
        
   }
  
   public final String getRlse(){
        String id = null;
        if (Debug.isTracing()) id = CID + ".getRlse()";
        if (Debug.isTracing()) Debug.entry(id);
        // Returns the release subparameter that createFileLike copies from a model and passes to
        // dsalloc.
        return _rlsSubParm;
   }
  public final void setRlse(String RlseSubParm)  {
        String id = null;
        if (Debug.isTracing()) id = CID + ".setDspType(String)";
        if (Debug.isTracing()) Debug.entry(id);
        if (Debug.isTracing()) {
          Debug.println(id, " RlseSubParm='" + RlseSubParm + "'");
      }
      // Accepts RLSE or NORLSE in any case and stores it upper-cased; any other value throws
      // without changing the field.
      if  ((RlseSubParm.equalsIgnoreCase("NORLSE"))
        | (RlseSubParm.equalsIgnoreCase("RLSE"))) {
        _rlsSubParm  = RlseSubParm.toUpperCase();
      }
      else {
        throw new IllegalArgumentException("Invalid release subparameter " + RlseSubParm + ". " + "Valid values are " + "RLSE" + " or " + "NORLSE" + ". ");
      }
        
   }
  
  /**
   * Copies one record into a caller's buffer, cut to the smaller of the record length and the
   * caller's length.
   */
  static final void copyRecordBytes(byte[] recordBytesBuffer, int recordOffset,
                                    int recordLength, byte[] callerBytesBuffer,
                                    int callerOffset, int callerLength) {
    
                                    
     // An 80-byte record copied into a 50-byte request moves 50 bytes; a 30-byte record into a
     // 50-byte request moves 30 and leaves the rest of the caller's buffer as it was.
     final int maxLenToCopy =
        callerLength < recordLength
        ? callerLength
        : recordLength;
      
  
    // System.arraycopy throws IndexOutOfBoundsException if either offset plus the copied length
    // runs past its array, so callers must size both buffers.
    System.arraycopy(recordBytesBuffer, // array to copy from
		     recordOffset,      // starting offset src pos		     
		     callerBytesBuffer, // array to copy to
		     callerOffset,      // start offset dest pos
		     maxLenToCopy);     // length to copy

  }
 
}
