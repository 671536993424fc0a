/*
 * Holds constants shared by the unicode record-file classes. These are the package and
 * message-bundle names used for error messages, byte-size factors, and the offsets and sizes of a
 * four-byte RDW header that comes before record data.
 */
package com.ibm.recordio.unicode;

/**
  *  Package level constants common to unicode implementations
  *
  *
  */

public interface IConstants extends com.ibm.recordio.IConstants
{

	public final static String UNICODE_PID		= "com.ibm.recordio.unicode";
	public final static String UNICODE_RESOURCE = UNICODE_PID + ".MessageBundleForUnicode";

	public final static int BITS_PER_BYTE      = 8;
	public final static int BYTES_PER_LONG     = 8;

	public final static int DATA_OFFSET = 4;
	public final static int RDW_HALFWORD_OFFSET = 2;
	public final static int RDW_SIZE = 4;
	public final static int REC_START = 0;
	public final static int SIZE_HFS_FILE_NAME_BYTES = 255;

}
