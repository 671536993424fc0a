package com.ibm.recordio;

/**
 * Describes a key of a keyed access record file: where it starts in the record and how many
 * bytes it has.
 */
public class KeyDescriptor implements IConstants {

	private final int _offset;
	private final int _length;

	/**
	 * @param offset the offset of the key in the record, from 0.
	 * @param length the length of the key in bytes.
	 */
	public KeyDescriptor(int offset, int length) {
		_offset = offset;
		_length = length;
	}

	public int getOffset() {
		return _offset;
	}

	public int getLength() {
		return _length;
	}

	public String toString() {
		return "KeyDescriptor(offset=" + _offset + ", length=" + _length + ")";
	}
}
