package com.ibm.recordio;

/**
 * A File based Input Record Stream interface.
 */
public interface IFileInputRecordStream extends IInputRecordStream {

}
