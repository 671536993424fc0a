package com.ibm.record;

/**
 * Stand-in for the outside record framework's record interface: only the members that the
 * record I/O library calls. Some callers use them on an IRecord, others cast to IByteBuffer.
 */
public interface IRecord extends IByteBuffer {
}
