package com.ibm.recordio;

/**
 * Constants for use in Record I/O.
 */
public interface IConstants {

	// BEG RELEASES
	/**
	 * Major Version Number for Release 1.
	 */
	static final int JRIO_REL_1 = 1;
	// END RELEASES

	/**
	 * Return value upon read of End Of File.
	 */
	static final public int JRIO_READ_EOF = -1;

	/**
	 * Read mode for use in various read only simple file like classes.
	 */
	static final public String JRIO_READ_MODE = "r";
	
	/**
	 * Read mode for use in random access read and write file classes.
	 */
	static final public String JRIO_READ_WRITE_MODE = "rw";

	/**
	 * A fixed mode file.
	 */
	public static final String JRIO_FIXED_MODE = "FB";
	
	/**
	 * A variable mode file.
	 */
	public static final String JRIO_VARIABLE_MODE = "VB";

    /**
     * The default record format.
     */
	public static final String JRIO_DEFAULT_RECORD_FORMAT = JRIO_FIXED_MODE;

	/**
     * The default record length.
     */
	public static final int JRIO_DEFAULT_RECORD_LENGTH = 80;
	
	/**
	 * The minimum record length. 
	 */
	public static final int JRIO_MIN_RECORD_LENGTH = 1;
	
	/**
	 * The minimum fixed record length.
	 */
	public static final int JRIO_MIN_FB_RECORD_LENGTH = JRIO_MIN_RECORD_LENGTH;
	
	/**
	 * The minimum variable record length.
	 */
	public static final int JRIO_MIN_VB_RECORD_LENGTH = 5;
	
	/**
	 * The maximum record length. 
	 */
	public static final int JRIO_MAX_RECORD_LENGTH = 32760;
	
	/**
	 * The maximum variable record length. 
	 */
	public static final int JRIO_MAX_VB_RECORD_LENGTH = JRIO_MAX_RECORD_LENGTH - 4;
	
	/**
	 * Kind of directory entry that is a UNIX file.
	 */
	public static final byte JRIO_DIR_ENTRY_POSIX = (byte)0;
	
	/**
	 * Kind of directory entry that is an MVS Catalog entry.
	 */
	public static final byte JRIO_DIR_ENTRY_CATALOG = (byte)1;
	
	/**
	 * Kind of directory entry that is an MVS High Level Qualifier entry.
	 */
	public static final byte JRIO_DIR_ENTRY_HLQ = (byte)2;
	
	/**
	 * Kind of directory that is a partitioned data set.
	 */
	public static final byte JRIO_DIR_ENTRY_PDS = (byte)3;
	
	/**
	 * The size of a directory entry type.
	 */
	public static final int JRIO_DIR_ENTRY_TYPE_BYTE_SIZE = 1;

	/**
	 * The reserved size of a directory entry.
	 */
	public static final int JRIO_DIR_ENTRY_RESERVED_SIZE = 16;

	// BEG RECORD I/O RESOURCE BUNDLES

	/**
	 * Base Internationalization base package ID.
	 */
	static final public String BASE_PID = "com.ibm.recordio";
	
	/**
	 * Base Internationalization base resource bundle name.
	 */
	static final public String BASE_RESOURCE = "com.ibm.recordio.MessageBundleForBase";
	
	// END RECORD I/O RESOURCE BUNDLES
}
