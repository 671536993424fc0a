package com.ibm.recordio;

import com.ibm.record.IRecord;

import java.io.IOException;

/**
 * An <code>IKeyedAccessRecordFile</code> interface defines methods for keyed access to a record
 * file: its records are written by key and read, positioned, updated and deleted through its
 * primary index or through one of its alternate indexes.
 * {@link com.ibm.recordio.driver.Configuration#getKeyedAccessRecordFile
 * Configuration.getKeyedAccessRecordFile} gives an instance.
 */
public interface IKeyedAccessRecordFile
{
  /**
   * Closes this file and every index opened through it.
   */
  public void close() throws IOException;

  /**
   * Deletes the record just read through the index.
   * 
   * @return true if the record was deleted.
   */
  public boolean deleteRecord(IRecordFile indexFile) throws IOException;

  /**
   * Returns the primary index, the record file this keyed file was opened on.
   */
  public IRecordFile getPrimaryIndex() throws IOException;

  /**
   * Opens an alternate index through its path and returns it.
   * 
   * @param indexPathName the name of the path of the alternate index.
   * @param mode "r" or "rw".
   */
  public IRecordFile getAlternateIndex(String indexPathName, String mode) throws IOException;

  /**
   * Positions the index before its first record.
   */
  public void positionFirst(IRecordFile indexFile) throws IOException;

  /**
   * Positions the index at its last record.
   */
  public void positionLast(IRecordFile indexFile) throws IOException;

  /**
   * Positions the index at the first record whose key equals the given key.
   */
  public void positionForward(IRecordFile indexFile, IKey matchingKey) throws IOException;

  /**
   * Positions the index at the first record whose key is equal to or greater than the given key.
   */
  public void positionForwardGE(IRecordFile indexFile, IKey matchingKey) throws IOException;

  /**
   * Reads the next record of the index into a byte array.
   * 
   * @return the number of bytes read, or <code>JRIO_READ_EOF</code> at the end of the index.
   */
  public int read(IRecordFile indexFile, byte[] bytes) throws IOException;

  /**
   * Reads the next record of the index into a record.
   * 
   * @return the number of bytes read, or <code>JRIO_READ_EOF</code> at the end of the index.
   */
  public int read(IRecordFile indexFile, IRecord record) throws IOException;

  /**
   * Writes a record, placed by its key.
   */
  public void write(byte[] bytes) throws IOException;

  /**
   * Writes a record, placed by its key.
   */
  public void write(IRecord record) throws IOException;

  /**
   * Replaces the record just read through the index.
   */
  public void update(IRecordFile indexFile, byte[] bytes) throws IOException;

  /**
   * Replaces the record just read through the index.
   */
  public void update(IRecordFile indexFile, IRecord record) throws IOException;
}
