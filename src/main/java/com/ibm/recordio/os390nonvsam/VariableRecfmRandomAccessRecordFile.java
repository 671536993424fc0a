package com.ibm.recordio.os390nonvsam;

import com.ibm.record.IByteBuffer;
import com.ibm.recordio.impl.Debug;

/**
 * Random access over a variable-format record file. Every write keeps at most _logicalRecordLength
 * - 4 data bytes per record, and every read fills the shared _buffer before copying out of it.
 */
public class VariableRecfmRandomAccessRecordFile extends RandomAccessRecordFile
    implements IConstants,
               com.ibm.recordio.IRandomAccessRecordFile
{// begin class VariableRecfmRandomAccessRecordFile
    private static final String CID =
        "com.ibm.recordio.os390nonvsam.VariableRecfmRandomAccessRecordFile"+
        "<$Revision: 1.48 $>";


    // Create the Random Access Record File from the Record File object
    // that represents this file, opened in the given mode.
    //
    VariableRecfmRandomAccessRecordFile(final com.ibm.recordio.IRecordFile pathFile, final String mode)
        throws java.io.IOException,
               IllegalArgumentException,
               SecurityException
    {// begin VariableRecfmRandomAccessRecordFile(IRecordFile)
        // The superclass does the opening and supplies _token, _errorObject, _buffer and
        // _logicalRecordLength, which every method below relies on.
        super(pathFile, mode);
    }// end VariableRecfmRandomAccessRecordFile(IRecordFile)

    public final void positionFirst()
        throws java.io.IOException
    {// begin positionFirst()
        String id =
        Debug.isTracing()
            ?  CID +
                 ".positionFirst()"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        try
        {// begin try block
            // By its name the cursor is left before the first record, not on it, so the next read
            // should start at the first record.
            NativeSeqFile.positionCursorBeforeFirst(_token, _errorObject,
                                                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            // Native failures reach the caller only through rethrow. When it throws, the exit
            // trace below is skipped.
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id);
    }// end positionFirst()

    public final void positionLast()
        throws java.io.IOException
    {// begin positionLast()
        String id =
        Debug.isTracing()
            ?  CID +
                 ".positionLast()"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        try
        {// begin try block
            NativeSeqFile.positionCursorAfterLast(_token, _errorObject,
                                                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id);
    }// end positionLast()

    public final void positionNext()
        throws java.io.IOException
    {// begin positionNext()
        String id =
        Debug.isTracing()
            ?  CID +
                 ".positionNext()"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        try
        {// begin try block
            NativeSeqFile.positionCursorNext(_token, _errorObject,
                                                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id);
    }// end positionNext()

    public final void positionPrevious()
        throws java.io.IOException
    {// begin positionPrevious()
        String id =
        Debug.isTracing()
            ?  CID +
                 ".positionPrevious()"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        try
        {// begin try block
            NativeSeqFile.positionCursorPrevious(_token, _errorObject,
                                                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id);
    }// end positionPrevious()

    // Put the next record in the byte array.
    // If the record is longer than the byte array length, then
    // truncate the array.
    //
    public final int read(byte[] bytes) throws java.io.IOException
    {// begin read(byte[])
        String id =
        Debug.isTracing()
            ?  CID+
                ".read(byte[])"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        " bytes="+bytes);

        final int bytesLength = bytes.length;
        int rc = 0;

        try
        {// begin try block
            // An rc of -1 means no record was read, and the caller's array is left untouched.
            // Otherwise rc is the full record length from the native read, not the count copied,
            // so it can exceed bytes.length when the record was truncated.
            rc = NativeSeqFile.readNext(_buffer,
                                            _token,
                                            _errorObject.getErrorCheckerToken(),
                                            _errorObject,
                                            Debug.isTracing());


            // Put the bytes in the user's array.
            //
            if (rc != -1)
            {// begin rc != -1
                // The copy is bounded by both rc and bytesLength. A 120-byte record into an
                // 80-byte array copies 80 bytes but still returns 120.
                RecordFile.copyRecordBytes(_buffer,
                                           0,
                                           rc,
                                           bytes,
                                           0,
                                           bytesLength);
            }// end rc != -1
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            if (Debug.isTracing())
                Debug.println(id,
                              "caught ne="+ne);
            if (Debug.isTracing())
                Debug.println(id,
                              " ne="+ne);
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id,
                       " rc="+rc);
        return rc;
    }// end read(byte[])

    // Put the next record in the byte array starting at the specified offset.
    // If the record is longer than the byte array length, then
    // truncate the array.
    //
    public int read(byte[] callerBytes, int callerOffset, int callerLength)
        throws java.io.IOException
    {// begin read(byte[],int,int)
        String id =
        Debug.isTracing()
            ?  CID+
                ".read(byte[],int,int)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id,
                        "callerBytes="+callerBytes+
                        " callerOffset="+callerOffset+
                        "callerLength="+callerLength);

        int rc = 0;

        try
        {// begin try block
            // As in read(byte[]), -1 leaves callerBytes unchanged. callerLength, not
            // callerBytes.length minus callerOffset, bounds the copy, and the returned rc is still
            // the native record length.
            rc = NativeSeqFile.readNext(_buffer,
                                            _token,
                                            _errorObject.getErrorCheckerToken(),
                                            _errorObject,
                                            Debug.isTracing());


            // If the number of bytes requested is less than maxRecordLength,
            // then truncate.
            //
            if (rc != -1)
            {// begin rc != -1
                RecordFile.copyRecordBytes(_buffer,
                                           0,
                                           rc,
                                           callerBytes,
                                           callerOffset,
                                           callerLength);
            }// end rc != -1
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id,
                       " rc="+rc);
        return rc;
    }// end read(byte[],int,int)

    // Put the next record in the Record passed to this method.
    //
    public final int read(com.ibm.record.IRecord record)
        throws java.io.IOException
    {// begin read(Record)
        String id =
        Debug.isTracing()
            ?  CID+
                ".read(Record)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        int rc = 0;

        try
        {// begin try block
            // record must implement IByteBuffer or the cast below fails. On -1 the record is not
            // touched. Otherwise it gets a copy of the rc bytes read. A positive length
            // is then reported as 1, so callers see 1, 0 for an empty record, or -1.
            rc = NativeSeqFile.readNext(_buffer,
                                            _token,
                                            _errorObject.getErrorCheckerToken(),
                                            _errorObject,
                                            Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        // read the bytes into the input record
        //
        if (rc != -1)
        {// begin rc != -1
            ((IByteBuffer) record).setBytes(java.util.Arrays.copyOf(_buffer, rc));
        }// end rc != -1

        // The return value is 1 if a record was read.
        if (rc > 0)
            rc = 1;

        if (Debug.isTracing())
            Debug.exit(id,
                       " rc="+rc);
        return rc;
    }// end read(Record)

    // Position at the given record number.
    // Record numbers must fit in an int.
    //
    public final void seek(final long recordNumber)
        throws java.io.IOException
    {// begin seek(long)
        String id =
        Debug.isTracing()
            ?  CID +
                 ".seek(long)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        // Negative numbers and numbers above Integer.MAX_VALUE are rejected before the narrowing
        // cast. Without this, 2147483648L would wrap to -2147483648.
        if (!(recordNumber >= 0L && recordNumber <= Integer.MAX_VALUE))
            throw new IllegalArgumentException("recordNumber="+recordNumber);

        final int pos = (int) recordNumber;
        try
        {// begin try block
            NativeSeqFile.seek(_token,
                                    pos,
                                    _errorObject,
                                    Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id);
    }// end seek(long)

    // Write passed bytes into buffer at offset 0.
    //
    public final void write(final byte[] bytes) throws java.io.IOException
    {// begin write(byte[])
        String id =
        Debug.isTracing()
            ?  CID+
                ".write(byte[])"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id, " bytes="+bytes+".length="+bytes.length);

        // At most the logical record length less 4 bytes of data fit in a record.
        int minBytesToCopy = 0;
        // The logical record length includes the 4-byte record descriptor word of a
        // variable-format record, so with a length of 84 at most 80 data bytes fit. Longer arrays
        // are truncated here without an exception, unlike write(IRecord).
        if (bytes.length >= _logicalRecordLength - 4) minBytesToCopy = _logicalRecordLength - 4;
        else minBytesToCopy = bytes.length;

        // Copy passed bytes into buffer.
        //
        byte[] recordBytes = new byte[minBytesToCopy];

        // A new array sized to the kept count is passed, so the native write never receives the
        // tail of the caller's array.
        System.arraycopy(bytes,
                         0,
                         recordBytes,
                         0,
                         minBytesToCopy);

        if (Debug.isTracing())
            Debug.println(id, "minBytesToCopy="+minBytesToCopy);

        try
        {// begin try block
            NativeSeqFile.write(
                recordBytes,
                _token,
                _errorObject.getErrorCheckerToken(),
                _errorObject,
                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id, " wrote "+minBytesToCopy+" data bytes in a "+
                           "record max size"+_logicalRecordLength+" file");
    }// end write(byte[])

    // Write passed bytes into buffer at specified offset.
    //
    public void write(final byte[] bytes, final int offset, final int count)
        throws java.io.IOException
    {// begin write(byte[],int,int)
        String id =
        Debug.isTracing()
            ?  CID+
                ".write(byte[],int,int)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id, " bytes="+bytes+" offset="+offset+" count="+count+
                            " _logicalRecordLength="+_logicalRecordLength);

        int minBytesToCopy = 0;
        // Only the upper end of offset..offset+count is checked here, before anything is copied.
        if (offset + count > bytes.length)
        {// begin offset..count is invalid
            throw new IllegalArgumentException("offset="+offset+
                                               " count="+count);
        }// end offset..count is invalid
        // A count over the limit is cut silently. With a length of 84 and a count of 100, 80 bytes
        // starting at offset are written.
        if (count <= _logicalRecordLength - 4) minBytesToCopy = count;
        else minBytesToCopy = _logicalRecordLength - 4;

        // Copy passed bytes into buffer.
        //
        byte[] recordBytes = new byte[minBytesToCopy];

        System.arraycopy(bytes,
                         offset,
                         recordBytes,
                         0,
                         minBytesToCopy);
        try
        {// begin try block
            NativeSeqFile.write(
                recordBytes,
                _token,
                _errorObject.getErrorCheckerToken(),
                _errorObject,
                Debug.isTracing());
        }// end try block
        catch (NativeException ne)
        {// begin catch block
            ne.rethrow();
        }// end catch block

        if (Debug.isTracing())
            Debug.exit(id, " copied "+minBytesToCopy+" into buffer and wrote "+
                           _logicalRecordLength+" bytes");
    }// end write(byte[],int,int)

    // Write the record's bytes.
    //
    public final void write(final com.ibm.record.IRecord record)
        throws java.io.IOException, IllegalArgumentException
    {// begin write(Record)
        String id =
        Debug.isTracing()
            ?  CID+
                ".write(Record)"
            :  null;
        if (Debug.isTracing())
            Debug.entry(id);

        // The record must implement IByteBuffer. Unlike the byte-array writes, an oversized record
        // is rejected rather than truncated, and the bytes are passed as given without a copy.
        byte[] buf = ((IByteBuffer) record).getBytes();
        if (buf.length > _logicalRecordLength - 4)
            throw new IllegalArgumentException("record="+record);

        NativeSeqFile.write(buf,
                                _token,
                                _errorObject.getErrorCheckerToken(),
                                _errorObject,
                                Debug.isTracing());

        if (Debug.isTracing())
            Debug.exit(id);
    }// end write(Record)
}// end class VariableRecfmRandomAccessRecordFile
