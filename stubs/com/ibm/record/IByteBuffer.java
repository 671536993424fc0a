package com.ibm.record;

/**
 * Stand-in for the outside record framework's byte buffer interface: only the members that the
 * record I/O library calls.
 */
public interface IByteBuffer {

    /**
     * @return the bytes of the record.
     */
    byte[] getBytes();

    /**
     * @param bytes the new bytes of the record.
     */
    void setBytes(byte[] bytes);
}
