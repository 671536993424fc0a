package com.ibm.recordio.os390nonvsam;

/**
 * Package level constants common to the OS/390 non VSAM implementations.
 */
public interface IConstants extends com.ibm.recordio.IConstants
{
	/**
	 * The length of the "//" that begins every OS/390 file system name.
	 */
	public final static int OS390_PREFIX_LENGTH = 2;

	/**
	 * The encoding of the names that the native layer hands back, high level qualifiers and
	 * member names among them.
	 */
	public final static String FILE_ENCODING = "Cp1047";

	/**
	 * A high level qualifier of 8 blanks in FILE_ENCODING: the start key that lists the high
	 * level qualifiers from the first.
	 */
	public final static byte[] BLANK_HLQ_BYTES =
		{ 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40 };
}
