package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.record.IRecord;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads variable-length records from a sequential data set.
 */
public class VariableRecfmFileInputRecordStream extends FileInputRecordStream implements IConstants, IFileInputRecordStream
{
  private static final String CID = "com.ibm.recordio.os390nonvsam.VariableRecfmFileInputRecordStream<$Revision: 1.35 $>";

  /**
   * The constructor that creates a FileInputRecordStream for reading the records of the specified RecordFile.
   * 
   * @param recordFile
   *          The file to be read
   */
  VariableRecfmFileInputRecordStream(IRecordFile recordFile) throws FileNotFoundException
  {
    super(recordFile); 
  }

  /**
   * Method to read the next record into the callers byte[] value.
   * 
   * @param value
   *          output byte[] value read from the file
   * @exception java.io.IOException
   *              system error occurs
   */
  public final int read(byte value[]) throws java.io.IOException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".read(byte[])";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " callerBytes=" + value);
    }
    // The whole caller array is the target, so its length is the most the copy may fill.
    int length = value.length;
    int fisReadRc = 0;
    try
    {
      // do a QSAM read
      //
      fisReadRc = NativeSeqFile.readNext(_buffer,                          // read data into this byte array
                                         _token,                           // read data from this file
                                         _errorObject.getErrorCheckerToken(), // use this error checker for native call
                                         _errorObject,                        // return error here
                                         Debug.isTracing());

      // A return of -1 means end of file, and the caller's array is left untouched. Otherwise the
      // record length from readNext and the caller's capacity are both passed to copyRecordBytes.
      // The method returns the byte count from readNext, not the number of bytes copied.
      if (fisReadRc != -1)
      {
        // copy that data into the callers byte array
        RecordFile.copyRecordBytes(_buffer, 0, fisReadRc, value, 0, length);
      }

    }
    catch (NativeException ne)
    {
      if (Debug.isTracing())
      {
        Debug.println(theCID, " caught ne=" + ne);
      }
      if (Debug.isTracing())
      {
        Debug.throwing(theCID, " ne=" + ne);
      }
      ne.rethrow();
    }
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " fisReadRc=" + fisReadRc);
    }
    return fisReadRc;
  }// read
  
  /**
   * Read a record of variable length from the disk.
   * 
   * @param value
   *          read value
   * @param offset
   *          read offset
   * @param length
   *          The length parameter
   * @exception IOException
   *               If an I/O error occurs
   */
  public int read(byte value[], int offset, int length) throws java.io.IOException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".read(byte[],int,int)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " callerBytes=" + value + " callerOffset=" + offset + "callerLength=" + length);
    }
    // All three read methods fill the same _buffer through readNext, so each read replaces the
    // data of the previous one.
    int fisReadRc = 0;

    try
    {
      // do a QSAM read
      //
      fisReadRc = NativeSeqFile.readNext(_buffer,                          // read data into this byte array
                                         _token,                           // read data from this file
                                         _errorObject.getErrorCheckerToken(), // use this error checker for native call
                                         _errorObject,                        // return error here
                                         Debug.isTracing());
      // The copy starts at offset in value and is limited by the caller's length rather than by
      // value.length.
      if (fisReadRc != -1)
      {
        // copy that data into the callers byte array
        RecordFile.copyRecordBytes(_buffer, 0, fisReadRc, value, offset, length);
      }
    }
    catch (NativeException ne)
    {
      if (Debug.isTracing())
      {
        Debug.println(theCID, " caught ne=" + ne);
      }
      if (Debug.isTracing())
      {
        Debug.throwing(theCID, " ne=" + ne);
      }
      ne.rethrow();
    }

    if (Debug.isTracing())
    {
      Debug.exit(theCID, " fisReadRc=" + fisReadRc);
    }
    return fisReadRc;
  }// read

  /**
   * Method to read the data into the Record object
   * 
   * @param record
   *          The record parameter
   * 
   * @return int 1 if a record was read, otherwise the native return code
   * @exception java.io.IOException
   *              when system error occurs
   */
  public final int read(IRecord record) throws java.io.IOException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".read(IRecord)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " record=" + record);
    }
    int fisReadRc = 0;
    try
    {
      // do a QSAM read
      //
      fisReadRc = NativeSeqFile.readNext(_buffer,                          // read data into this byte array
                                         _token,                           // read data from this file
                                         _errorObject.getErrorCheckerToken(), // use this error checker for native call
                                         _errorObject,                        // return error here
                                         Debug.isTracing());

    }
    catch (NativeException ne)
    {
      if (Debug.isTracing())
      {
        Debug.println(theCID, " caught ne=" + ne);
      }

      if (Debug.isTracing())
      {
        Debug.throwing(theCID, " ne=" + ne);
      }
      ne.rethrow();
    }
    // The record gets a copy of the bytes read, so the next read into _buffer leaves it alone.
    // At end of file (-1) the record is left unchanged.
    if (fisReadRc != -1)
    {
      // hand the bytes read to the record
      ((IByteBuffer)record).setBytes(java.util.Arrays.copyOf(_buffer, fisReadRc));
    }
    // Any positive byte count becomes 1, meaning one record was read. A 120-byte record returns 1,
    // while 0 and -1 pass through unchanged.
    if (fisReadRc > 0)
    {
      fisReadRc = 1;
    } // one record read
    if (Debug.isTracing())
    {
      Debug.exit(theCID, "fisReadRc = " + fisReadRc);
    }
    return fisReadRc;
  }// read

}// VariableRecfmFileInputRecordStream
