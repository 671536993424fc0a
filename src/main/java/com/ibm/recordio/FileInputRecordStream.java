package com.ibm.recordio;

import com.ibm.record.IRecord;
import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A <code>FileInputRecordStream</code> class extends an
 * <code>InputRecordStream</code> class.
 * <p>
 * The <code>FileInputRecordStream</code> class provides the reading functions
 * only.
 * You can construct its instance using a file path, i.e. a name of record file.
 * (Also, you can construct it using an <code>IRecordFile</code> instance.)
 * </p>
 * <p>
 * The <code>read</code> functions correspond to an input stream functions.
 * These functions do the following things.
 * </p>
 * <ul>
 * <li>Read to the specified byte array buffer from the next record.</li>
 * <li>Read to the specified byte array buffer with the specified offset and
 * length from the next record.</li>
 * <li>Read to the specified <code>IRecord</code> instance from the next
 * record.</li>
 * </ul>
 * <p>
 * These <code>read</code> functions return the number of bytes read
 * into the specified buffer, or <code>IConstants.JRIO_READ_EOF</code>
 * when the file has no more records.
 * </p>
 * <p>
 * The actual stream implementation is obtained from the
 * <code>Configuration</code>; all operations are delegated to it.
 * </p>
 */
public class FileInputRecordStream extends InputRecordStream implements
    IConstants, IFileInputRecordStream
{
  /**
   * %Z% Source Control Identifier.
   */
  private static final String CID = "com.ibm.recordio.FileInputRecordStream"
      + "<$Revision: 1.31 $>";

  /**
   * Both constructors set this, and close and every read forward to it.
   */
  private IFileInputRecordStream _rep;

  /**
   * Return the object of this <code>IFileInputRecordStream</code> interface for
   * a file as designated by the specified file name.
   * 
   * @param fileName
   *          The path name for reading an input stream.
   */
  public final static IFileInputRecordStream getInstanceOf(
      final String fileName) throws FileNotFoundException,
      IllegalArgumentException
  {

    // The id string is built only while tracing, and the guards below keep a null id away from
    // Debug.
    final String id = !Debug.isTracing() ? null : CID
        + ".getInstanceOf(String)";

    // The name is turned into an IRecordFile first, then the IRecordFile overload runs, so both
    // entry points share one Configuration lookup.
    if (Debug.isTracing()) Debug.entry(id);

    // construct the IRecordFile for the file name
    final IRecordFile rf = RecordFile.getInstanceOf(fileName);

    // construct IFileInputRecordStream using Configuration
    final IFileInputRecordStream firs = getInstanceOf(rf);

    // If either call above throws, this exit trace is skipped and the trace shows an entry without
    // a matching exit.
    if (Debug.isTracing()) Debug.exit(id);

    return firs;
  }

  /**
   * Return the object of this <code>IFileInputRecordStream</code> interface for
   * the specified file.
   * 
   * @param recordFile
   *          The file for reading an input stream as an
   *          <code>IRecordFile</code>.
   */
  public final static IFileInputRecordStream getInstanceOf(
      final IRecordFile recordFile) throws FileNotFoundException
  {
    final String id = !Debug.isTracing() ? null : CID
        + ".getInstanceOf(IRecordFile)";

    if (Debug.isTracing()) Debug.entry(id);

    IFileInputRecordStream firs = null;
    // A FileNotFoundException from Configuration propagates to the caller unchanged.
    firs = Configuration.getFileInputRecordStream(recordFile);

    if (Debug.isTracing()) Debug.exit(id, "firs=" + firs);

    return firs;
  }

  /**
   * Creates an input stream accessor for reading bytes from the file designated
   * by the given pathname.
   * 
   * @param name
   *          The path name (an absolute or relative path name) of a file to be
   *          opened.
   * 
   * @exception FileNotFoundException
   *              If the pathname does not exist.
   * 
   * @exception java.lang.IllegalArgumentException
   *              If the pathname is invalid.
   * 
   * @exception java.lang.SecurityException
   *              If a security manager denies read access to the file.
   * 
   */
  public FileInputRecordStream(final String name)
      throws FileNotFoundException, IllegalArgumentException, SecurityException
  {
    // Exceptions from the factory propagate out of the constructor, so no instance exists for a
    // file that failed to open.
    this._rep = getInstanceOf(name);
  }

  /**
   * Creates an input stream accessor for reading bytes from the specified
   * record file.
   * 
   * @param recordFile
   *          The record file to be opened.
   * 
   * @exception FileNotFoundException
   *              If the file does not exist.
   * 
   * @exception java.lang.SecurityException
   *              If a security manager denies read access to the file.
   */
  public FileInputRecordStream(final IRecordFile recordFile)
      throws FileNotFoundException, SecurityException
  {
    this._rep = getInstanceOf(recordFile);
  }

  /**
   * Closes the rep instance and releases any system resources associated with
   * the stream.
   * 
   * @exception IOException
   *              If an I/O error occurs.
   */
  public void close() throws IOException
  {
    // This only forwards. Any read after close goes to the same, already closed, representation.
    this._rep.close();
  }

  /**
   * Reads up to <code>b.length</code> bytes of data from this input stream into
   * an array of bytes.
   * 
   * @param b
   *          The buffer into which the data is read.
   * 
   * @return the total number of bytes read into the buffer, or
   *         <code>JRIO_READ_EOF</code> if there is no more data because the
   *         stream has reached its end.
   * 
   * @exception IOException
   *              If an I/O error occurs.
   */
  public int read(final byte[] b) throws IOException
  {
    // End of file is signalled by JRIO_READ_EOF (-1), not by 0, so read loops must test for that
    // constant.
    return this._rep.read(b);
  }

  /**
   * Reads up to <code>len</code> bytes of data from this input stream into an
   * array of bytes, starting at offset <code>off</code>.
   * 
   * @param b
   *          The buffer to which data is to be read.
   * 
   * @param off
   *          The start offset in the destination array <code>b</code>.
   * 
   * @param len
   *          The maximum number of bytes to read.
   * 
   * @return the total number of bytes read into the buffer, or
   *         <code>JRIO_READ_EOF</code> if there is no more data because the
   *         stream has reached its end.
   * 
   * @exception IOException
   *              If an I/O error occurs.
   */
  public int read(final byte[] b, final int off, final int len)
      throws IOException
  {
    // off and len are passed through without bounds checks in this class.
    return this._rep.read(b, off, len);
  }

  /**
   * Reads bytes of data from this input stream into an <code>IRecord</code>
   * instance.
   * 
   * @param record
   *          The record into which the data is read.
   * 
   * @return the total number of bytes read into the record, or
   *         <code>JRIO_READ_EOF</code> if there is no more data because the
   *         stream has reached its end.
   * 
   * @exception IOException
   *              If an I/O error occurs.
   */
  public int read(final IRecord record) throws IOException
  {
    // The record is filled by the representation; the return value counts bytes, or is
    // JRIO_READ_EOF at end.
    return this._rep.read(record);
  }
}
