package com.ibm.recordio;

import com.ibm.record.IRecord;

import java.io.IOException;

/**
 * An Output Record Stream interface.
 */
public interface IOutputRecordStream {

    /**
     * Closes this output stream.
     * 
     * @throws IOException if cannot close.
     */
    void close() throws IOException;
    
    /**
     * Flushes this output stream.
     * 
     * @throws IOException if cannot write.
     */
    void flush() throws IOException;

    /**
     * Writes a byte array to the record stream.
     * <p>
     * This method will block until the array is written.
     * 
     * @param b array of bytes to be written.
     * @exception IOException  if an I/O error occurs.
     */
    void write(byte b[]) throws IOException;

    /**
     * Writes len bytes from the specified byte array
     * starting at offset to this stream.  The general
     * contract for <code>write(b, off, len)</code> is that
     * some of the bytes in the array <code>b</code> are
     * written to the output stream in order; element
     * <code>b[off]</code> is the first byte written and
     * <code>b[off+len-1]</code> is the last byte written by this operation.
     *
     * @param b     the data.
     * @param off   the start offset in the data.
     * @param len   the number of bytes to write.
     * @exception IOException  if an I/O error occurs.
     * @see #write(byte[])
     */
    void write(byte b[], int off, int len) throws IOException;

    /**
     * Writes a record to the Output Stream.
     * 
     * @param record The record.
     * @throws IOException on failure.
     */
    void write(IRecord record) throws IOException;
}
