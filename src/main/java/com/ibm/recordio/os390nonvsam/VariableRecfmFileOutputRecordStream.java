package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/** Writes variable-length records to a sequential data set. */
public class VariableRecfmFileOutputRecordStream extends FileOutputRecordStream implements IConstants, IFileOutputRecordStream
{
  private static final String CID = "com.ibm.recordio.os390nonvsam.VariableRecfmFileOutputRecordStream<$Revision: 1.4 $>";

  /** The constructor that creates a FileOutputRecordStream to write to the specified RecordFile.
    * @param recordFile The file to be opened for output.
    * @exception IOException When a native call fails
  */
  VariableRecfmFileOutputRecordStream(IRecordFile recordFile) throws java.io.IOException
  {
    // This constructor always overwrites; only the two-argument form can append.
    super(recordFile,
          false);      // not append
  } 
  VariableRecfmFileOutputRecordStream(IRecordFile recordFile, boolean append) throws java.io.IOException
  {
    super(recordFile,
          append);
  }

  /**
   * Method to write the data to the file as one variable length record.
   * Data beyond the maximum record data length is dropped.
   * @param bytes
   *          the record data
   * @exception IOException
   *              when there is a system error
   */
  public final void write(byte bytes[]) throws IOException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".write(byte[])";

    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }

    if (Debug.isTracing())
    {
      Debug.entry(theCID, " bytes=" + bytes + " .length=" + bytes.length);
    }

    // choose the smaller of the data length and the record length less the 4 byte record descriptor word
    //
    int minBytesToCopy = 0;
    // The 4 bytes of the record descriptor word are kept out of the data. With
    // _logicalRecordLength 84 at most 80 bytes are kept: a 100-byte array loses 20 bytes and a
    // 50-byte array is written whole.
    if (bytes.length >= _logicalRecordLength - 4)   
    {
      minBytesToCopy = _logicalRecordLength - 4; // user supplies too much data, truncate it
    }
    else
    {
      minBytesToCopy = bytes.length;
    }
    // The array handed to write is exactly as long as the data kept, never longer than bytes.
    byte[] recordBytes = new byte[minBytesToCopy];
    System.arraycopy( bytes, 0,           // from this array
                      recordBytes, 0,      // to the record buffer 
                      minBytesToCopy       // the number of bytes we copy is specified here
                    );

    if (Debug.isTracing())
    {
      Debug.println(theCID, " minBytesToCopy=" + minBytesToCopy);
    }
    try
    {
      // A native failure leaves through rethrow, so the exit trace is skipped.
      NativeSeqFile.write(recordBytes,
                          _token,     
                          _errorObject.getErrorCheckerToken(),
                          _errorObject,  
                          Debug.isTracing());
    }
    catch (NativeException ne)
    {
      ne.rethrow();
    }
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " wrote " + minBytesToCopy +
                         "data bytes in a record max size" +
                         _logicalRecordLength +
                         "file");
    }
  }// write

  /**
   * Method to write count bytes starting at offset to the file as one variable length record.
   * Data beyond the maximum record data length is dropped.
   * @param bytes
   *          the data
   * @param offset
   *          start of the record data in bytes
   * @param count
   *          number of bytes of record data
   * @exception IOException
   *              when there is a system error
   */
  public final void write(byte bytes[], int offset, int count) throws java.io.IOException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".write(byte[],int,int)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " bytes="+bytes+" offset="+offset+" count="+count + " _logicalRecordLength=" + _logicalRecordLength);
    }
    // A range running past the array end is rejected before anything is written; with a 10-byte
    // array, offset 6 and count 5 are rejected.
    if (offset+count> bytes.length)
    {
      throw new IllegalArgumentException("offset="+offset+" count="+count);
    }
    // choose the smaller of count and the record length less the 4 byte record descriptor word
    //
    int minBytesToCopy = 0;
    // The limit is the same as for write(byte[]). With _logicalRecordLength 84, a count of 100
    // writes 80 bytes and a count of 30 writes 30.
    if (count <= _logicalRecordLength - 4)
    {
      minBytesToCopy = count;
    }
    else
    {
      minBytesToCopy = _logicalRecordLength - 4; // user supplies too much data, truncate it
    }
    // Only the selected bytes are copied, so the record starts at bytes[offset] and the rest of
    // the caller's array is never written.
    byte[] recordBytes = new byte[minBytesToCopy];
    // copy the data in bytes from offset to the record buffer
    System.arraycopy( bytes, offset,           // from this array skip offset bytes
                      recordBytes, 0,      // to the start of the record buffer
                      minBytesToCopy       // the number of bytes we copy is specified here
                    );
    try
    {
      
      NativeSeqFile.write(recordBytes,
                          _token,     // write this data to this file
                          _errorObject.getErrorCheckerToken(),
                          _errorObject,
                          Debug.isTracing());

    }
    catch (NativeException ne)
    {
      ne.rethrow();
    }
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " copied "+minBytesToCopy+" into buffer and wrote " +
                         _logicalRecordLength + " bytes");
    }
  }// write

  /**
   * Method to write the data of the IRecord object to the file as one variable length record.
   * @param record
   *          The record to write
   * @exception IOException
   *              when there is a system error
   * @exception IllegalArgumentException
   *              when the record is longer than the maximum record data length
   */
  public final void write(IRecord record) throws java.io.IOException, IllegalArgumentException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".write(Record)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }

    byte buf[] = ((IByteBuffer)record).getBytes();
    // Unlike the byte[] writers, an oversized record is rejected, not truncated. With
    // _logicalRecordLength 84, an 81-byte record throws.
    if (buf.length > _logicalRecordLength - 4)
    {
      throw new IllegalArgumentException("record="+record);
    }
    // The record's byte array is passed straight to the native write; no copy is made in this
    // method.
    NativeSeqFile.write(buf, // write this data
                        _token,     // write this data to this dataset
                        _errorObject.getErrorCheckerToken(),
                        _errorObject,
                        Debug.isTracing());

    if (Debug.isTracing())
    {
      Debug.exit(theCID);
    }
  }// write
}// VariableRecfmFileOutputRecordStream
