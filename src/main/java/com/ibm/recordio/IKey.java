package com.ibm.recordio;

/**
 * A key of a keyed access record file: its bytes, compared through IComparable.
 */
public interface IKey extends IComparable {

	/**
	 * Returns the bytes of the key.
	 * 
	 * @return the key bytes.
	 */
	byte[] getBytes();
}
