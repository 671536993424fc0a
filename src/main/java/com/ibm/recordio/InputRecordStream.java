package com.ibm.recordio;

/**
 * The base class of the public input record streams.
 */
public abstract class InputRecordStream implements IInputRecordStream {
}
