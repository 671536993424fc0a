package com.ibm.recordio;

/**
 * A File based Output Record Stream interface.
 */
public interface IFileOutputRecordStream extends IOutputRecordStream {

}
