package com.ibm.recordio;

import com.ibm.record.IRecord;
import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * A <code>FileOutputRecordStream</code> class provides the writing functions
 * of a record file.
 * <p>
 * You can construct its instance using a file path, i.e. a name of record file,
 * or using an <code>IRecordFile</code> instance, and choose whether the records
 * are appended to the file or replace its records.
 * </p>
 * <p>
 * The actual stream implementation is obtained from the
 * <code>Configuration</code>; all operations are delegated to it.
 * </p>
 */
public class FileOutputRecordStream implements IConstants, IFileOutputRecordStream
{
  /**
   * %Z% Source Control Identifier.
   */
  private static final String CID = "com.ibm.recordio.FileOutputRecordStream"
      + "<$Revision: 1.1 $>";

  /**
   * Both constructors set this, and close, flush and every write forward to it.
   */
  private IFileOutputRecordStream _rep;

  /**
   * Return the object of this <code>IFileOutputRecordStream</code> interface for
   * a file as designated by the specified file name.
   * 
   * @param fileName
   *          The path name for writing an output stream.
   */
  public final static IFileOutputRecordStream getInstanceOf(
      final String fileName) throws IOException, IllegalArgumentException
  {
    return getInstanceOf(fileName, false);
  }

  /**
   * Return the object of this <code>IFileOutputRecordStream</code> interface for
   * a file as designated by the specified file name.
   * 
   * @param fileName
   *          The path name for writing an output stream.
   * @param append
   *          true to write after the records the file holds.
   */
  public final static IFileOutputRecordStream getInstanceOf(
      final String fileName, final boolean append) throws IOException,
      IllegalArgumentException
  {
    final String id = !Debug.isTracing() ? null : CID
        + ".getInstanceOf(String,boolean)";

    if (Debug.isTracing()) Debug.entry(id);

    // construct the IRecordFile for the file name
    final IRecordFile rf = RecordFile.getInstanceOf(fileName);

    // construct IFileOutputRecordStream using Configuration
    final IFileOutputRecordStream fors = getInstanceOf(rf, append);

    if (Debug.isTracing()) Debug.exit(id);

    return fors;
  }

  /**
   * Return the object of this <code>IFileOutputRecordStream</code> interface for
   * the specified file.
   * 
   * @param recordFile
   *          The file for writing an output stream as an
   *          <code>IRecordFile</code>.
   */
  public final static IFileOutputRecordStream getInstanceOf(
      final IRecordFile recordFile) throws IOException
  {
    return getInstanceOf(recordFile, false);
  }

  /**
   * Return the object of this <code>IFileOutputRecordStream</code> interface for
   * the specified file.
   * 
   * @param recordFile
   *          The file for writing an output stream as an
   *          <code>IRecordFile</code>.
   * @param append
   *          true to write after the records the file holds.
   */
  public final static IFileOutputRecordStream getInstanceOf(
      final IRecordFile recordFile, final boolean append) throws IOException
  {
    final String id = !Debug.isTracing() ? null : CID
        + ".getInstanceOf(IRecordFile,boolean)";

    if (Debug.isTracing()) Debug.entry(id);

    final IFileOutputRecordStream fors = Configuration.getFileOutputRecordStream(recordFile, append);

    if (Debug.isTracing()) Debug.exit(id, "fors=" + fors);

    return fors;
  }

  /**
   * Creates an output stream accessor for writing records to the file designated
   * by the given pathname; its records are replaced.
   * 
   * @param name
   *          The path name (an absolute or relative path name) of a file to be
   *          opened.
   */
  public FileOutputRecordStream(final String name)
      throws IOException, IllegalArgumentException, SecurityException
  {
    this._rep = getInstanceOf(name, false);
  }

  /**
   * Creates an output stream accessor for writing records to the file designated
   * by the given pathname.
   * 
   * @param name
   *          The path name (an absolute or relative path name) of a file to be
   *          opened.
   * @param append
   *          true to write after the records the file holds.
   */
  public FileOutputRecordStream(final String name, final boolean append)
      throws IOException, IllegalArgumentException, SecurityException
  {
    this._rep = getInstanceOf(name, append);
  }

  /**
   * Creates an output stream accessor for writing records to the specified
   * record file; its records are replaced.
   * 
   * @param recordFile
   *          The record file to be opened.
   */
  public FileOutputRecordStream(final IRecordFile recordFile)
      throws IOException, SecurityException
  {
    this._rep = getInstanceOf(recordFile, false);
  }

  /**
   * Creates an output stream accessor for writing records to the specified
   * record file.
   * 
   * @param recordFile
   *          The record file to be opened.
   * @param append
   *          true to write after the records the file holds.
   */
  public FileOutputRecordStream(final IRecordFile recordFile, final boolean append)
      throws IOException, SecurityException
  {
    this._rep = getInstanceOf(recordFile, append);
  }

  /**
   * Closes the rep instance and releases any system resources associated with
   * the stream.
   */
  public void close() throws IOException
  {
    this._rep.close();
  }

  /**
   * Flushes the records written so far to the file.
   */
  public void flush() throws IOException
  {
    this._rep.flush();
  }

  /**
   * Writes a byte array as one record.
   */
  public void write(final byte[] b) throws IOException
  {
    this._rep.write(b);
  }

  /**
   * Writes <code>len</code> bytes of a byte array, starting at offset
   * <code>off</code>, as one record.
   */
  public void write(final byte[] b, final int off, final int len)
      throws IOException
  {
    this._rep.write(b, off, len);
  }

  /**
   * Writes the bytes of a record as one record.
   */
  public void write(final IRecord record) throws IOException
  {
    this._rep.write(record);
  }
}
