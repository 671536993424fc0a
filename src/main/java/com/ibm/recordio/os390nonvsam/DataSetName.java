package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/** 
  * This class stores details about the filesystem pathnames of OS/390
  * non VSAM data sets.
  */
public abstract class DataSetName implements IConstants, IDsorgPs {
	private static final String CID = "com.ibm.recordio.os390nonvsam.DataSetName<$Revision: 1.26 $>";

	/**
	 * One shared instance, passed to every native getDSAttr call made by the static methods below.
	 */
	protected static final INativeException _errorObject = new NativeException();
	// The fully qualified filesystem pathname.
	protected String	_fullName;
	// The fully qualified filesystem pathname without the leading "//".
	protected String	_nativeName;
	// The length of _nativeName.
	protected int 		_nativeNameLength;
	// The length of the logical records in the physical file. 
	protected int 		_recordLength;
	// The record format of the physical file.
	protected String	_recordFormat;
	// Are the records of the file blocked or unblocked?  Defaults to blocked. 
	protected boolean	_isBlocked = true;
	// The block size of the physical file, or of a new one.
	protected int		_blockSize = 6080;
	// The allocation settings of a new data set: DEFAULT, BLOCKS, CYLINDERS or TRACKS and
	// the amounts, the disposition (OLD or SHR) and the release subparameter (RLSE or NORLSE).
	protected String	_allocationType = "DEFAULT";
	protected int		_primaryAllocation;
	protected int		_secondaryAllocation;
	protected String	_dspType;
	protected String	_rlsSubParm;
	// The length tracked through updateLength.
	protected long		_fileLength;

/**
  * Store the name of the dataset.  Note that a fully-qualified dataset name
  * always starts with "//"
  *
  * @param aFullName The name of the dataset, including the "//" that
  * identify it as a file system name.  
  */
	protected DataSetName(String aFullName, int recordLength, String recordFormat)
		throws IllegalArgumentException {

		// Only an assertion; setInternalName removes the first OS390_PREFIX_LENGTH characters
		// without looking at them.
		Debug.jrioAssert(aFullName.startsWith("//"));

		setInternalName(aFullName);
		setInternalRecordInfo(recordLength, recordFormat);
	}

/**
  * Store the name of the dataset.
  *
  * @param dirName The name of the dataset, including the "//" that
  * identify it as a file system name.  
  * @param fileName The name of the file to refer to in the dataset.
  */
	protected DataSetName(String dirName, String fileName, int recordLength, 
		String recordFormat, boolean isLeafNode) throws IllegalArgumentException {

		Debug.jrioAssert(dirName.startsWith("//"));

		setInternalName(combineDirAndFileNames(dirName, fileName, isLeafNode));
		setInternalRecordInfo(recordLength, recordFormat);
	}

/**
  * Take a full OS390 file system name, convert it to upper case, and remove
  * the leading "//"
  *
  * @param	name The full OS390 filesystem name.
  */
	protected void setInternalName(String name) {
		// Upper-casing happens before the prefix is cut, so _fullName and _nativeName always
		// agree, e.g. "//my.data" gives "//MY.DATA" and "MY.DATA".
		_fullName = name.toUpperCase();
		_nativeName = _fullName.substring(OS390_PREFIX_LENGTH);
		_nativeNameLength = _nativeName.length();
	}

/**
  * Sets the _recordLength, _recordFormat instance variables to the values passed
  * in as parameters, after checking that they are valid.
  *
  * @param recordFormat The record format of the physical file.  Must be
  * either "FB" (fixed, blocked) or "VB" (variable, blocked).
  * @param recordLength The length of the records within the underlying file:
  * 1 to 32760 for "FB", 5 to 32756 for "VB".
  */
	protected void setInternalRecordInfo(int recordLength, String recordFormat)
		throws IllegalArgumentException {

		String id = !Debug.isTracing() ? null :
			CID + ".setInternalRecordInfo(int,String)";

		if (Debug.isTracing()) {
			Debug.entry(id, " recordLength=" + recordLength +
				" recordFormat=" + recordFormat);
		}

		// The format match is case-sensitive, so "fb" is rejected, and a null format throws
		// NullPointerException, not IllegalArgumentException.
		if (recordFormat.equals("FB")) {
			if ((recordLength < JRIO_MIN_FB_RECORD_LENGTH) || (recordLength > JRIO_MAX_RECORD_LENGTH)) {
				throw new IllegalArgumentException("recordLength=" + recordLength);
			}
		}
		else if (recordFormat.equals("VB")) {
			if ((recordLength < JRIO_MIN_VB_RECORD_LENGTH) || (recordLength > JRIO_MAX_VB_RECORD_LENGTH)) {
				throw new IllegalArgumentException("recordLength=" + recordLength);
			}
		}
		else {
			throw new IllegalArgumentException("recordFormat=" + recordFormat);
		}
		
		// The fields are assigned only after validation passes, so a rejected call leaves the
		// previous values unchanged.
		_recordLength = recordLength;
		_recordFormat = recordFormat;

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}

/**
  * Sets the _blockSize too, then the record length and format as above.
  */
	protected void setInternalRecordInfo(int recordLength, int blockSize, String recordFormat)
		throws IllegalArgumentException {

		_blockSize = blockSize;
		setInternalRecordInfo(recordLength, recordFormat);
	}

/**
   * Puts together a directory name and a member name to construct
   * the name of a member.
   *
   * @param dirName The name of the pds
   * @param fileName The name of the member
   * @param isLeafNode true if this object represents a file which realizes a leaf
   * node in the filesystem. In this case, if dirName contains a '.', the
   * fileName is appended as a PDS member name in parentheses.
   *
   */
	static String combineDirAndFileNames(String dirName, String fileName,
		boolean isLeafNode) {

		Debug.jrioAssert(dirName.startsWith("//"));
		Debug.jrioAssert(fileName != null);

		String newName = null;

		// Root joins directly: "//" and "A" give "//A".
		if (dirName.equals("//")) {

			newName = new StringBuffer(dirName).append(fileName).toString();
		}
		// OK, its a leaf node and so its ok to make dirName into a PDS
		// if it might be
		else if ((dirName.indexOf('.') >= 0) && (isLeafNode)) {

			// "//X.Y" and "M" as a leaf give "//X.Y(M)"; without a dot or when not a leaf the
			// result is "//X.Y.M" or "//X.M". Case is kept here; setInternalName upper-cases
			// later.
			newName = new StringBuffer(dirName).append("(").
				append(fileName).append(")").toString();
		}
		else {
			newName = new StringBuffer(dirName).append(".").
				append(fileName).toString();
		}
		return(newName);
	}

/** 
  * Accessor method for the baseName part of the full name of this file.
  *
  * @return The baseName of the full filename which is what appears before 
  * the first '(' in the filename. If there is no '(' in the name, we return null.
  */
	static String getBaseName(String name) {
		String str = null;
		// Everything before the first '(': "A.B(M)" gives "A.B"; a name with no '(' gives null.
		int indexOfParen = name.indexOf('(');
		if (indexOfParen != -1) {
			str = name.substring(0, indexOfParen);
		}
		return(str);
	}

/** 
  * Accessor method for the memberName part of the full name of this file. 
  *
  * @return The member name part of the filesystem name. If it is not specified,
  * the getMemberName returns null.
  */
	static String getMemberName(String name) {
		String str = null;
		// Only the first '(' and first ')' count. At least one character must lie between them, so
		// "A()" and ")A(" both give null.
		int index1 = name.indexOf('(');
		int index2 = name.indexOf(')');
		// An empty member name "()" is not treated as a member name.
		if ((index1 != -1) && (index2 != -1) && ((index2-index1) >= 2)) {
			str = name.substring(index1+1, index2);
		}
		return(str);
	}

/**
  * returns a byte[] of length arraySize with the first nameLen bytes of name in it 
  *
  */
	static byte[] getByteArrayFromName(String name, int nameLen, int arraySize) {

		String id = (!Debug.isTracing() ? null :
		CID + ".getByteArrayFromName(String,int)");

		if (Debug.isTracing()) {
			Debug.entry(id, " name = " + name + " name.length() = " +
				name.length() + " arraySize = " + arraySize);
		}

		byte nameBytes[] = new byte[arraySize];

        // getBytes uses the platform default charset. nameLen must not exceed the encoded length;
        // the bytes from nameLen up to arraySize stay zero.
        System.arraycopy(name.getBytes(), 0, nameBytes,0, nameLen);

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
		return(nameBytes);
	}


/** 
  * Accessor method for the High Level Qualifier part of the full name of this file.
  *
  * @return The High Level Qualifier part of the filesystem name. 
  */
	static String getHLQ(String name) {

		String result = null;

		// Splits at the first '.', so "A.B.C" has HLQ "A" and LLQ "B.C".
		int index = name.indexOf('.');

		if (index != -1) {
			result = name.substring(0, index);
		}
		return result; 
	}

/** 
  * Accessor method for the Low Level Qualifier part of the full name of this file.
  *
  * @return The Low Level Qualifier part of the filesystem name 
  */
	static String getLLQ(String name) {

		String result = null;;

		int index = name.indexOf('.');

		if (index != -1) {
			result = name.substring(index + 1);
		}

		return result;
	}

/**
  * Return the true if the dataset of type existsType exists, and return
  * false otherwise.  
  *
  * @return True if the dataset exists and is of type existsType.  Returns
  * false otherwise.  
  */
	public static boolean exists(String name, int existsType) {

		String	id = (!Debug.isTracing() ? null :
			CID + ".exists(String,int)");

		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		// Callers pass the native name, without the leading "//".
		Debug.jrioAssert(! name.startsWith("//") );

		boolean result = false;
		byte nativeDSNBytes[] = null;
		int attributes[] = new int[7];
		byte volser[] = new byte[6];
		int fileStats[] = new int[6];

		int nameLen = name.length();

		// A name of exactly 44 characters is accepted and fills the 44-byte buffer with no
		// trailing zero byte.
		if (nameLen > 44) {
			throw new IllegalArgumentException("name=" + name);
		}

		nativeDSNBytes = getByteArrayFromName(name, nameLen, 44);

		try 
		{	
			// A NativeException is caught below and only traced, so a failing lookup returns
			// false, just like an existsType with no matching case.
			NativeVtoc.getDSAttr(nativeDSNBytes, attributes, volser, 
				fileStats, _errorObject, Debug.isTracing());

			switch (existsType)
			{
				case -4:
					if ( (volser[0] != 0) && (attributes[2] == 1) ) result = true;
					break;

				case -1:
					if ( (volser[0] != 0) && (attributes[0] != 1) ) result = true;
					break;

				case -2:
					if (attributes[0] == 1) result = true;
					break;

				case -3:
					// True when either the -1 condition or the -2 condition holds.
					if ( ((volser[0] != 0) && attributes[0] != 1) || 
					(attributes[0] == 1) ) result = true;
					break;

				default:
			}
		} catch (NativeException ne) {

			if (Debug.isTracing()) {
				Debug.println(id, " caught ne=" + ne);
			}
		}
		return(result);
	}

/**
  * Return the dataset record format if the dataset is FB or VB,
  * otherwise return null
  *
  * @return recordLen[0] set to the recordLength and blockSize[0] to the block size,
  * returns the record format. Otherwise return null.
  */
	static String getDataSetInfo(String name, int recordLen[], int blockSize[]) {

		String	id = (!Debug.isTracing() ? null :
			CID + ".getDataSetInfo(String,int)");

		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		Debug.jrioAssert(! name.startsWith("//") );

		String result = null;
		byte nativeDSNBytes[] = null;
		int attributes[] = new int[7];
		byte volser[] = new byte[6];
		int fileStats[] = new int[6];

		int nameLen = name.length();

		if (nameLen > 44) {
			throw new IllegalArgumentException("name=" + name);
		}

		nativeDSNBytes = getByteArrayFromName(name, nameLen, 44);

		try 
		{	
			NativeVtoc.getDSAttr(nativeDSNBytes, attributes, volser, 
				fileStats, _errorObject, Debug.isTracing());

			// FB is tested before VB. recordLen[0] is written only when one of them matches, so on
			// a null result it keeps the caller's value. recordLen must have at least one element.
			if(attributes[3] == 1) 
			{
				result = "FB";
				recordLen[0] = attributes[6];
				blockSize[0] = attributes[5];

			}
			else if(attributes[4] == 1) 
			{
				result = "VB";
				recordLen[0] = attributes[6];
				blockSize[0] = attributes[5];

			}

		} catch (NativeException ne) {

			if (Debug.isTracing()) {
				Debug.println(id, " caught ne=" + ne);
			}
		}
		return(result);
	}


/**
  * Takes a String name and returns true if its in PDS member format
  *
  */
	public static boolean isPdsMemberName(String name) {

		String id = (!Debug.isTracing() ? null :
			CID + ".isPdsMemberName(String)");

		int index1 = 0;
		int index2 = 0;
		boolean result = false;

		index1 = name.indexOf('(');
		index2 = name.indexOf(')');

		// An empty member name "()" is not treated as a member name.
		if ((index1 != -1) && (index2 != -1) && ((index2 - index1) >= 2)) {
			result = true;
		}

		if (Debug.isTracing()) {
			Debug.println(id, "result=" + result);
		}

		return result;
	}
/**
  * Checks read access with the security manager, if there is one.
  *
  * returns true
  */
	public final boolean canRead() throws SecurityException {

		String id = (!Debug.isTracing() ? null :
			CID + ".canRead()");

		if (Debug.isTracing()) {
			Debug.println(id);
		}

		// Returns true or throws SecurityException; it does not look at the data set itself. The
		// check is made against the full name, including "//".
		SecurityManager security = System.getSecurityManager();
		if (security != null) {
			security.checkRead(_fullName);
		}

		return(true);
	}
/**
  * Checks write access with the security manager, if there is one.
  *
  * returns true
  */
	public final boolean canWrite() throws SecurityException {

		String id = (!Debug.isTracing() ? null :
			CID + ".canWrite()");

		if (Debug.isTracing()) {
			Debug.println(id);
		}

		SecurityManager security = System.getSecurityManager();
		if (security != null) {
			security.checkWrite(_fullName);
		}

		return(true);
	}

/**
  * Checks access with the security manager, if there is one: 1 read, 2 write, 3 delete.
  */
	protected final void checkSecurityList(int access) throws SecurityException {

		SecurityManager security = System.getSecurityManager();
		if (security != null) {
			if (access == 1) security.checkRead(_fullName);
			else if (access == 2) security.checkWrite(_fullName);
			else security.checkDelete(_fullName);
		}
	}

/**
  * @return The absolute path as a string - this is the same as the full name
  */
	public final String getAbsolutePath() {
		return _fullName;
	}

/**
  * @return The canonical path as a string - this is the same as the full name
  */
	public final String getCanonicalPath() throws IOException {
		return _fullName;
	}

/**
  * Extract the last logical part of path (same as getName on Record-I/O File obj).
  *
  * @return The last part of the dataset or directory, or the empty string
  * if it refers to the root directory "//".
  */
	public final String getName() {

		String id = (!Debug.isTracing() ? null :
			CID + ".getName()");

		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		String result;

		if (_fullName.equals("//")) {
			result = "";
		}
		else {
			// Member name first, then the text after the first dot, then the whole native name:
			// "//A.B(M)" gives "M", "//A.B.C" gives "B.C", "//A" gives "A".
			result = getMemberName(_nativeName);

			if (result == null) {
				result = getLLQ(_nativeName);

				if (result == null) {
					result = _nativeName;
				}
			}
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return(result);
	}

/** 
  * @return fully qualified name of the parent of this directory, or "//" if
  * there is no other parent. If _fullName is set to the root "//" the parent is 
  * returned as "/".
  */
	public final String getParent() {

		String id = (!Debug.isTracing() ? null :
			CID + ".getParent()");

		String result;

		if (_fullName.equals("//")) {
			result = "/";
		}
		else {
			// Works on _fullName, so results keep the "//": "//A.B(M)" gives "//A.B", "//A.B"
			// gives "//A", and "//A" gives "//".
			result = getBaseName(_fullName); 

			if (result == null) {
				result = getHLQ(_fullName);

				if (result == null) {
					result = "//";
				}
			}
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " result=" + result);
		}
		return result;
	}

/**
  * Returns the upper case path name. 
  * @return The path as a string
  */
	public final String getPath() {

		String id = (!Debug.isTracing() ? null :
			CID + ".getPath()");

		return(_fullName);
	}

/**
  * Returns hashcode for this File. It is equal to 
  * [the hashCode of the _fullName string] ^ 0x12d591
  *
  * @return 32 bit hashcode for this File.
  */
	public final int hashCode() {

		String id = (!Debug.isTracing() ? null :
			CID + ".hashcode()");

		// _fullName is upper case, so names that differ only in case hash alike.
		return(_fullName.hashCode() ^ 0x12d591);
	}

/**
  * @return Return whether or not the file opened in this object is blocked or 
  * not.  By default the file is blocked.  This method does not check the 
  * underlying file, and simply returns the value that was set in either the 
  * constructor or the setBlocked method.
  *
  */
	public final boolean isBlocked() {

		String id = (!Debug.isTracing() ? null :
			CID + ".isBlocked()");

		if (Debug.isTracing()) {
			Debug.println(id);
		}
		return(_isBlocked);
	}

/**
  * Toggle the blocking flag on or off.
  */
	public final void setBlocked(boolean blocked) {

		String id = (!Debug.isTracing() ? null :
			CID + ".setBlocked(boolean)");

		if (Debug.isTracing()) {
			Debug.println(id);
		}
		// Changes only the flag; no data set is touched.
		_isBlocked = blocked;
	}

	public final int getRecordLength() {

		String id = (!Debug.isTracing() ? null :
			CID + ".getRecordLength()");

		if (Debug.isTracing()) {
			Debug.println(id);
		}
		return(_recordLength);
	}

	public final String getRecordFormat() {

		String id = (!Debug.isTracing() ? null :
			CID + ".getRecordFormat()");

		if (Debug.isTracing()) {
			Debug.println(id);
		}
		return(_recordFormat);
	}

	/**
	  * String representation of this DataSetName.
	  *
	  * @return A string of the filesystem name used to construct this DataSetName
           object.
	  */
	public final String toString() {

		return(_fullName);
	}

/**
  * Set the secondary allocation amount that will be used when data sets are
  * allocated with this object.
  *
  * @param secondary The amount of secondary allocation.
  * 
  */
	public abstract void setSecondaryAllocation(int secondary);

/**
  * Set the primary allocation amount that will be used when data sets are
  * allocated with this object.
  *
  * @param primary The amount of primary allocation.
  * 
  */
	public abstract void setPrimaryAllocation(int primary);

/**
  * Set the blockSize of any new data sets allocated with this object.
  *
  * @param blockSize The block size for new data sets allocated with
  * this DataSetName object.
  * 
  */
	public abstract void setBlockSize(int blockSize);

/**
  * Set the allocation type of the data set.
  *
  * @param allocationType The allocation type for this. 
  * 
  */
	public abstract void setAllocationType(String allocationType);


/**
  * Return the secondary allocation amount that will be used when data sets are
  * allocated with this object.
  *
  * @return The amount of secondary allocation.
  * 
  */
	public abstract int getSecondaryAllocation();

/**
  * Return the primary allocation amount that will be used when data sets are
  * allocated with this object.
  *
  * @return The amount of primary allocation.
  * 
  */
	public abstract int getPrimaryAllocation();

/**
  * Return the blockSize of any new data sets allocated with this object.
  *
  * @return The block size for new data sets allocated with
  * this DataSetName object.
  *
  */
	public abstract int getBlockSize();

/**
  * Return the allocation type of the data set.
  *
  * @return The allocation type for this.
  *
  */
	public abstract String getAllocationType();
}
