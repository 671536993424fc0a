package com.ibm.recordio.unicode;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Implementation of the IRandomAccessRecordFile utility for "variable"
 * record format files. Each record is a 4-byte RDW followed by its data, so the
 * file pointer moves from record to record by reading the RDWs.
 */
public class VariableRecfmRandomAccessRecordFile
	extends RandomAccessRecordFile
	implements IConstants, IRandomAccessRecordFile {

	private final static String CID =
		"com.ibm.recordio.unicode.VariableRecfmRandomAccessRecordFile<$Revision: 1.1 $>";

	VariableRecfmRandomAccessRecordFile(IRecordFile recordFile, String mode)
		throws IOException, IllegalArgumentException, SecurityException {
		super(recordFile, mode);
	}

	/**
	 * Returns the physical size, RDW included, of the record that starts at pos.
	 */
	private int recordSizeAt(long pos) throws IOException {
		_raf.seek(pos);
		_raf.readFully(_header);
		return RDW_SIZE + RecordFile.getDataSize(_header);
	}

	public void positionFirst() throws IOException {
		_raf.seek(0);
	}

	/**
	 * Seeks to the end of the file, past the last record rather than to its start, so a read here
	 * returns -1.
	 */
	public void positionLast() throws IOException {
		_raf.seek(_raf.length());
	}

	/**
	 * Moves forward one record. Landing on the end of file is allowed; moving from it throws and
	 * leaves the pointer unchanged.
	 */
	public final void positionNext() throws IOException {
		String id = (Debug.isTracing()) ? CID + ".positionNext()" : null;
		long pos = _raf.getFilePointer();
		if (Debug.isTracing()) {
			Debug.entry(id, " pos=" + pos);
		}
		if (pos >= _raf.length()) {
			throw new IOException("Invalid cursor");
		}
		_raf.seek(pos + recordSizeAt(pos));
		if (Debug.isTracing()) {
			Debug.exit(id, " pos=" + _raf.getFilePointer());
		}
	}

	/**
	 * Moves back one record, found by walking the records from the start of the file; moving
	 * back from the first record throws and leaves the pointer unchanged.
	 */
	public final void positionPrevious() throws IOException {
		String id = (Debug.isTracing()) ? CID + ".positionPrevious()" : null;
		long pos = _raf.getFilePointer();
		if (Debug.isTracing()) {
			Debug.entry(id, " pos=" + pos);
		}
		if (pos <= 0) {
			throw new IOException("Invalid cursor");
		}
		long start = 0;
		long next;
		while ((next = start + recordSizeAt(start)) < pos) {
			start = next;
		}
		_raf.seek(start);
		if (Debug.isTracing()) {
			Debug.exit(id, " pos=" + start);
		}
	}

	public final int read(byte[] bytes) throws IOException {
		return read(bytes, 0, bytes.length);
	}

	/**
	 * Reads the record at the file pointer and moves past it. Returns the record's data length,
	 * or -1 at the end of the file.
	 */
	public final int read(byte[] bytes, int offset, int count)
		throws IOException {
		String id = (Debug.isTracing()) ? CID + ".read(byte[], int, int)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id, " offset=" + offset + " count=" + count);
		}
		byte[] recordBytes = readRecord();
		int rc = (recordBytes == null) ? JRIO_READ_EOF
			: RecordFile.extractBytes(recordBytes, bytes, offset, count);
		if (Debug.isTracing()) {
			Debug.exit(id, " rc=" + rc);
		}
		return rc;
	}

	/**
	 * 1 for a record read, -1 at end of file.
	 */
	public final int read(IRecord record) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".read(Record)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}
		int rc = JRIO_READ_EOF;
		byte[] recordBytes = readRecord();
		if (recordBytes != null) {
			int dataSize = recordBytes.length - RDW_SIZE;
			byte[] data = new byte[dataSize];
			RecordFile.copyRecordBytes(recordBytes, DATA_OFFSET, dataSize, data, 0, dataSize);
			record.setBytes(data);
			rc = 1;
		}
		if (Debug.isTracing()) {
			Debug.exit(id, " rc=" + rc);
		}
		return rc;
	}

	/**
	 * Reads the record at the file pointer, RDW and data, or returns null at the end of the file.
	 */
	private byte[] readRecord() throws IOException {
		long pos = _raf.getFilePointer();
		if (pos >= _raf.length()) {
			return null;
		}
		// recordSizeAt leaves the pointer after the RDW it read into _header, so only the data
		// is read here.
		byte[] recordBytes = new byte[recordSizeAt(pos)];
		System.arraycopy(_header, 0, recordBytes, 0, RDW_SIZE);
		int dataSize = recordBytes.length - RDW_SIZE;
		int rc = (dataSize == 0) ? 0 : _raf.read(recordBytes, DATA_OFFSET, dataSize);
		RecordFile.checkConsistency(dataSize, rc);
		return recordBytes;
	}

	/**
	 * Record numbers start at 0. The records before it are walked; a number past the end of the
	 * file throws and leaves the pointer unchanged.
	 */
	public final void seek(long recordNumber) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".seek(long)" : null;
		if (Debug.isTracing()) {
			Debug.entry(id, " recordNumber=" + recordNumber);
		}
		long start = _raf.getFilePointer();
		long pos = 0;
		long fileLength = _raf.length();
		for (long i = 0; i < recordNumber; i++) {
			if (pos >= fileLength) {
				_raf.seek(start);
				throw new IOException("Invalid cursor");
			}
			pos += recordSizeAt(pos);
		}
		_raf.seek(pos);
		if (Debug.isTracing()) {
			Debug.exit(id, " pos=" + pos);
		}
	}

	public final void write(byte[] bytes) throws IOException {
		write(bytes, 0, bytes.length);
	}

	/**
	 * Writes count bytes from offset as one record, cut to the record length less 4.
	 */
	public final void write(byte[] bytes, int offset, int count)
		throws IOException {
		if (offset + count > bytes.length) {
			throw new IllegalArgumentException(
				"offset=" + offset + " count=" + count);
		}
		int maxDataSize = _logicalRecordLength - RDW_SIZE;
		writeRecord(RecordFile.initBytes((count < maxDataSize) ? count : maxDataSize, offset, bytes));
	}

	/**
	 * A record longer than the record length less 4 is rejected, not cut.
	 */
	public final void write(IRecord record)
		throws IOException, IllegalArgumentException {
		byte[] bytes = record.getBytes();
		if (bytes.length > _logicalRecordLength - RDW_SIZE) {
			throw new IllegalArgumentException("record=" + record);
		}
		writeRecord(RecordFile.initBytes(bytes.length, 0, bytes));
	}

	/**
	 * Replaces the record at the file pointer, or appends at the end of the file, and moves past
	 * the record written. The records after a replaced one move to follow the new one.
	 */
	private void writeRecord(byte[] recordBytes) throws IOException {
		String id = (Debug.isTracing()) ? CID + ".writeRecord(byte[])" : null;
		long pos = _raf.getFilePointer();
		if (Debug.isTracing()) {
			Debug.entry(id, " pos=" + pos + " .length=" + recordBytes.length);
		}
		byte[] tail = new byte[0];
		if (pos < _raf.length()) {
			long tailStart = pos + recordSizeAt(pos);
			tail = new byte[(int) (_raf.length() - tailStart)];
			_raf.seek(tailStart);
			_raf.readFully(tail);
		}
		_raf.seek(pos);
		_raf.write(recordBytes);
		_raf.write(tail);
		_raf.setLength(pos + recordBytes.length + tail.length);
		_raf.seek(pos + recordBytes.length);
		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}
}
