package com.ibm.recordio;

import com.ibm.record.IRecord;

import java.io.IOException;

/**
 * An <code>IRandomAccessRecordFile</code> interface defines method for random
 * access in a record file.
 */
public interface IRandomAccessRecordFile
{
  /**
   * Closes this record file and releases any system resources associated with
   * it.
   * 
   * @exception IOException
   *              is thrown when an I/O error occurred.
   */
  public void close() throws IOException;

  /**
   * Get the record length of this file.
   */
  public int getRecordLength();

  /**
   * Get the record format of this file.
   */
  public String getRecordFormat();

  /**
   * Set the file position to the first record.
   */
  public void positionFirst() throws IOException;

  /**
   * Set the file position to the last record.
   */
  public void positionLast() throws IOException;

  /**
   * Set the file position to the next record.
   */
  public void positionNext() throws IOException;

  /**
   * Set the file position to the previous record.
   */
  public void positionPrevious() throws IOException;

  /**
   * Reads up to <code>b.length</code> bytes of data from the content of this
   * record file into an array of bytes.
   * 
   * @param b
   *          is the buffer into which the data is read.
   * 
   * @return the total number of bytes read into the buffer, or
   *         <code>JRIO_READ_EOF</code> if there is no data because the file
   *         pointer has reached its end.
   */
  public int read(byte[] b) throws IOException;

  /**
   * Reads up to <code>len</code> bytes of data from this record file into an
   * array of bytes.
   * 
   * @param b
   *          is the buffer into which the data is read.
   * @param off
   *          is the start offset of the data.
   * @param len
   *          is the maximum number of bytes read.
   * 
   * @return the total number of bytes read into the buffer, or
   *         <code>JRIO_READ_EOF</code> if there is no data because the file
   *         pointer has reached its end.
   */
  public int read(byte[] b, int off, int len) throws IOException;

  /**
   * Reads data from this record file into an <code>IRecord</code> instance.
   * 
   * @param record
   *          the top-level record into which the data is read.
   * 
   * @return the total number of bytes read into the record, or
   *         <code>JRIO_READ_EOF</code> if there is no data because the file
   *         pointer has reached its end.
   */
  public int read(IRecord record) throws IOException;

  /**
   * Seek to a record from the beginning of this file.
   * 
   * @param recordNumber
   *          is the number of the record.
   */
  public void seek(long recordNumber) throws IOException,
      IllegalArgumentException;

  /**
   * Writes a byte array to this record file.
   * 
   * @param b
   *          is the data.
   */
  public void write(byte[] b) throws IOException;

  /**
   * Writes up to <code>len</code> bytes from 'b' to this record file,
   * starting at offset 'off'.
   * 
   * @param b
   *          is the buffer from which the data is written.
   * @param off
   *          is the start offset point of the <code>b</code> for reading.
   * @param len
   *          is the maximum number of bytes written to this record file.
   */
  public void write(byte[] b, int off, int len) throws IOException;

  /**
   * Writes data from an <code>IRecord</code> instance to this record file.
   * 
   * @param record
   *          is the top-level record, all fields must have values set.
   */
  public void write(IRecord record) throws IOException,
      IllegalArgumentException;
}
