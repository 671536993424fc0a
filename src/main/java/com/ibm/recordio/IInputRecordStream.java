package com.ibm.recordio;

import com.ibm.record.IRecord;

import java.io.IOException;

/**
 * An Input Record Stream interface.
 */
public interface IInputRecordStream {

    /**
     * Closes this input stream.
     * 
     * @throws IOException if cannot close.
     */
    void close() throws IOException;

    /**
     * Reads the next record into a byte array.
     * 
     * @param b the buffer into which the data is read.
     * @return the number of bytes read, or <code>JRIO_READ_EOF</code> at the end of the stream.
     * @exception IOException  if an I/O error occurs.
     */
    int read(byte b[]) throws IOException;

    /**
     * Reads the next record into len bytes of a byte array, starting at offset off.
     *
     * @param b     the buffer into which the data is read.
     * @param off   the start offset in the buffer.
     * @param len   the maximum number of bytes to read.
     * @return the number of bytes read, or <code>JRIO_READ_EOF</code> at the end of the stream.
     * @exception IOException  if an I/O error occurs.
     */
    int read(byte b[], int off, int len) throws IOException;

    /**
     * Reads the next record into a record.
     * 
     * @param record The record.
     * @return 1 when a record was read, or <code>JRIO_READ_EOF</code> at the end of the stream.
     * @throws IOException on failure.
     */
    int read(IRecord record) throws IOException;
}
