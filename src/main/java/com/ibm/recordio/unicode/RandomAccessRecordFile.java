/*
 * Opens a RandomAccessFile on the file behind a unicode RecordFile and caches its record length
 * and format, along with a buffer of that length, for subclasses to use. It accepts a unicode
 * RecordFile passed directly or wrapped in the top-level RecordFile; any other type makes the
 * constructor throw IllegalArgumentException. Closing and the two getters are shared here, while
 * positioning and record I/O are left to subclasses.
 */
package com.ibm.recordio.unicode;

import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Abstract base for IRandomAccessRecordFile implementations over
 * unicode record files.
 */
public abstract class RandomAccessRecordFile
	implements IConstants, IRandomAccessRecordFile {

	private final static String CID = "com.ibm.recordio.unicode.RandomAccessRecordFile<$Revision: 1.47 $>";

	/**
	 * Sized to the record length by the constructor; it is scratch space for subclass reads and
	 * writes, and each call overwrites it.
	 */
	protected byte[] _buffer = null;
	protected byte[] _header = new byte[RDW_SIZE];

	protected int _logicalRecordLength;
	protected String _recordFormat;

	protected RandomAccessFile _raf;

	protected RandomAccessRecordFile(
		IRecordFile recordFile,
		String mode)
		throws IOException, IllegalArgumentException, SecurityException {

		String id =
			(Debug.isTracing())
				? CID
					+ ".<init>(IRecordFile,String,int,String)"
				: null;
		if (Debug.isTracing()) {
			Debug.entry(id, " recordFile=" + recordFile + " mode=" + mode);
		}

		if (Debug.isTracing()) {
			Debug.println(id, " recordFile.getClass()=" + recordFile.getClass());
		}
		
		// A top-level RecordFile is unwrapped to its representation so the unicode check below
		// sees the concrete file; if there is no representation, the wrapper itself is tested and
		// fails that check.
		if (recordFile instanceof com.ibm.recordio.RecordFile) {
			IRecordFile rep =
				((com.ibm.recordio.RecordFile) recordFile).getRep();
			if (rep != null) {
				recordFile = rep;
			}
		}

		if (recordFile instanceof RecordFile) {
			File f = ((RecordFile) recordFile)._file;

			if (Debug.isTracing()) {
				Debug.println(
					id,
					" recordFile=" + recordFile + ", f=" + f);
			}

			// Opened before the try block, so if opening fails there is no file to close;
			// RandomAccessFile rejects any mode other than r, rw, rws or rwd.
			_raf = new RandomAccessFile(f, mode);

			if (Debug.isTracing()) {
				Debug.println(id, " _raf=" + _raf);
			}

			// Any failure while reading the length or format, or while sizing the buffer (a
			// negative length, for example), closes the file and is rethrown as
			// RecordIORuntimeException.
			try {
				_logicalRecordLength = recordFile.getRecordLength();
				_recordFormat = recordFile.getRecordFormat();
				 
				if (Debug.isTracing()) {
					Debug.println(
						id,
						" _logicalRecordLength="
							+ _logicalRecordLength);
				}

				_buffer = new byte[_logicalRecordLength];

			} catch (Exception e) {
				if (Debug.isTracing()) {
					Debug.throwing(id, 
						" caught: e=" + e);
				}
				
				Object[] messageInserts =
					{
						"RandomAccessRecordFile.<init>()",
						e.toString() };
				
				RecordIORuntimeException rre =
					new RecordIORuntimeException(
						UNICODE_RESOURCE,
						"RandomAccessRecordFile.caughtInternalError",
						messageInserts);
						
				// Closing before rethrowing ensures the failed construction does not leave the
				// file open.
				_raf.close();
				throw rre;
			}

			if (Debug.isTracing()) {
				Debug.exit(id);
			}
			return;
		}
		throw new IllegalArgumentException("recordFile=" + recordFile);
	}

	public final void close() throws IOException {
		String id =
			(Debug.isTracing()) ? CID + ".close()" : null;
		if (Debug.isTracing()) {
			Debug.entry(id);
		}
		
		// Calling close again on a RandomAccessFile that is already closed has no effect.
		if (_raf != null) {
			_raf.close();
		}
		
		if (Debug.isTracing()) {
			Debug.exit(id);
		}
	}

	
	public final int getRecordLength() {
		return _logicalRecordLength;
	}

	public String getRecordFormat() {
		return _recordFormat;
	}
	
}
