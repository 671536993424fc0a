/*
 * Reads and writes a record file whose records all have the same byte length, so record n starts
 * at byte n times that length. The positioning methods move the underlying RandomAccessFile
 * pointer by whole record lengths. The read and write methods pass data between the file and
 * callers through the single record-sized buffer set up by the base class. The record length,
 * buffer and open file all come from the base constructor, so every method here depends on it
 * having completed.
 */
package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Implementation of the IRandomAccessRecordFile utility for "fixed"
 * record format files.
 */
public class FixedRecfmRandomAccessRecordFile
	extends RandomAccessRecordFile
	implements IConstants, IRandomAccessRecordFile {

	private final static String CID =
		"com.ibm.recordio.unicode.FixedRecfmRandomAccessRecordFile<$Revision: 1.2 $>";

	FixedRecfmRandomAccessRecordFile(IRecordFile recordFile, String mode)
		throws IOException, IllegalArgumentException, SecurityException {
		super(recordFile, mode);
	}

	/**
	 * Moves to the first record by seeking byte 0; unlike the other methods, it writes no trace
	 * entry or exit.
	 */
	public void positionFirst() throws IOException {
		String id =
			(Debug.isTracing()) ? CID + ".positionFirst()" : null;

		_raf.seek(0);
	}

	public void positionLast() throws IOException {
		String id = (Debug.isTracing()) ? CID + ".positionLast()" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		long fileLen = _raf.length();
		if (Debug.isTracing()) {
			Debug.println(id, " fileLen=" + fileLen);
		}

		// Seeks to the file length, which is just past the end of the last record rather than its
		// start, so a read right after this finds no bytes.
		_raf.seek(_raf.length());

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}

	public final void positionNext() throws IOException {
		String id = (Debug.isTracing()) ? CID + ".positionNext()" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		long pos = _raf.getFilePointer();
		if (Debug.isTracing()) {
			Debug.println(id, " pos=" + pos);
		}
		// Advances by one record; with a record length of 80 and a pointer at 160, the new
		// position is 240.
		pos += _logicalRecordLength;

		long fileLength = _raf.length();
		if (Debug.isTracing()) {
			Debug.println(id, " fileLength=" + fileLength);
		}
		// Landing exactly on the file length is allowed because that is the end position; only
		// going beyond it throws, and the pointer is then left where it was.
		if (pos > fileLength) {
			throw new IOException("Invalid cursor");
		}

		if (Debug.isTracing()) {
			Debug.println(id, " pos=" + pos);
		}

		_raf.seek(pos);

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}

	public final void positionPrevious() throws IOException {
		String id = (Debug.isTracing()) ? CID + ".positionPrevious()" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		long pos = _raf.getFilePointer();
		if (Debug.isTracing()) {
			Debug.println(id, " pos=" + pos);
		}

		pos -= _logicalRecordLength;

		// Stepping back from 80 with a record length of 80 gives 0, which is allowed; stepping
		// back from 40 gives -40, which throws without moving the pointer.
		if (pos < 0) {
			throw new IOException("Invalid cursor");
		}

		if (Debug.isTracing()) {
			Debug.println(id, " pos=" + pos);
		}

		_raf.seek(pos);

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}
	 
	public final int read(byte[] bytes) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".read(byte[])" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		// Reads up to one record length into the shared buffer, then copies at most bytes.length
		// of it. If the caller's array is shorter, the rest of the record is dropped, but the file
		// pointer has still moved past everything that was read. The result is the number of bytes
		// copied, or -1 at end of file.
		int rc = _raf.read(_buffer);
		
		if (rc != -1) {
			int minBytesToCopy =
				(rc < bytes.length) ? rc : bytes.length;
			System.arraycopy(_buffer, 0, bytes, 0, minBytesToCopy);
			rc = minBytesToCopy;
		}

		if (Debug.isTracing()) {
			Debug.exit(id, " rc=" + rc);
		}

		return rc;
	}

	public final int read(byte[] bytes, int offset, int count)
		throws IOException {
		String id = (Debug.isTracing()) ? CID + ".read(byte[], int, int)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		// Works like read(byte[]), but the copy lands at offset and is capped by count rather than
		// by the array length.
		int rc = _raf.read(_buffer);
		
		if (rc != -1) {
			int minBytesToCopy =
				(rc < count) ? rc : count;
			System.arraycopy(_buffer, 0, bytes, offset, minBytesToCopy);
			
			rc = minBytesToCopy;
		}

		if (Debug.isTracing()) {
			Debug.exit(id, " rc=" + rc);
		}

		return rc;
	}
	
	public final int read(IRecord record) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".read(Record)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		int rc = _raf.read(_buffer);
		// The shared buffer itself is handed to setBytes, not a fresh array.
		if (rc != -1) {
			record.setBytes(_buffer);
		}
		// Any positive byte count becomes 1, meaning one record was read; -1 at end of file is
		// passed through unchanged.
		if (rc > 0) {
			rc = 1;
		}

		if (Debug.isTracing()) {
			Debug.exit(id, " rc=" + rc);
		}

		return rc;
	}

	public final void seek(long recordNumber) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".seek(long)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id, " recordNumber=" + recordNumber);
		}

		// Record numbers start at 0, so record 3 with a record length of 80 seeks to byte 240; no
		// bounds check is made here.
		long seekBytes = recordNumber * _logicalRecordLength; 
		_raf.seek(seekBytes);
		
		if (Debug.isTracing()) {
			Debug.exit(id, " seekBytes=" + seekBytes);
		}
	}
	
	/**
	 *
	 * @param bytes  --  pads or truncates the record passed in to fit the current 
	 * 		record format and record length.
	 *  
	 * @throws IOException
	 */
	 
	public final void write(byte[] bytes)
		throws IOException {

		String id =
			(Debug.isTracing()) ? CID + ".write(byte[])" : null;

		byte[] emptyRecord = new byte[_logicalRecordLength];
			
		if (Debug.isTracing()) {
		 	Debug.println( id );
		}
		
		int minBytesToCopy = 0;
		if (bytes.length >= _logicalRecordLength) {
			minBytesToCopy = _logicalRecordLength;
		} else {
			minBytesToCopy = bytes.length;
		}

		// The new array is zero-filled, so copying it first clears the buffer; the caller's bytes
		// then overwrite the front. A 50-byte input with a record length of 80 is written as 50
		// data bytes followed by 30 zeros, and a 100-byte input keeps only its first 80.
		System.arraycopy(emptyRecord, 0, _buffer, 0, _logicalRecordLength);
		System.arraycopy(bytes, 0, _buffer, 0, minBytesToCopy);

		// Always writes exactly one record length, which keeps later records aligned on record
		// boundaries.
		_raf.write(_buffer);
	}

	/**
	 *
	 * @param bytes  --  pads or truncates the record passed in to fit the current 
	 * 		record format and record length.
	 *  
	 * @throws IOException
	 */
	 
	public final void write(byte[] bytes, int offset, int count)
		throws IOException {

		String id =
			(Debug.isTracing()) ? CID + ".write(byte[], int, int)" : null;

		byte[] emptyRecord = new byte[_logicalRecordLength];
			
		if (Debug.isTracing()) {
		 	Debug.entry( id, " bytes=" + bytes + " offset=" + offset + " count=" + count
		 		+ " _logicalRecordLength=" + _logicalRecordLength); 
		}
		
		int minBytesToCopy = 0;
		// Rejects a range that runs past the end of the array before anything is written.
		if(offset+count > bytes.length) {
			throw new IllegalArgumentException(
				"offset="
					+ offset
					+ " count="
					+ count);
		}
		
		// Count is capped at the record length, so offset 10 and count 100 with a record length of
		// 80 writes array bytes 10 through 89.
		if (count <= _logicalRecordLength) {
			minBytesToCopy = count;
		} else {
			minBytesToCopy = _logicalRecordLength;
		}

		System.arraycopy(emptyRecord, 0, _buffer, 0, _logicalRecordLength);
		System.arraycopy(bytes, offset, _buffer, 0, minBytesToCopy);

		_raf.write(_buffer);
		
		if (Debug.isTracing()) {
			Debug.exit(id, " copied " + minBytesToCopy + " into buffer and wrote "
				+ _logicalRecordLength + " bytes");
		}
		
	}


	public final void write(IRecord record)
		throws IOException, IllegalArgumentException {
		String id = (Debug.isTracing()) ? CID + ".write(IRecord)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}

		byte[] bytes = record.getBytes();
		// Unlike the byte-array writes, a record is neither padded nor truncated; it must already
		// be exactly one record length.
		if (bytes.length != _logicalRecordLength) {
			throw new IllegalArgumentException(
				"record=" + record);
		}

		_raf.write(bytes);

		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}
	
}
