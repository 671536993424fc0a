/*
 * Runs one shared walk over a fixed (FB) and a variable (VB) record file. The walk writes three
 * records, reads past the end, moves the pointer with positionFirst, Next, Previous and Last, and
 * replaces record 1 with a longer one. It then reopens the file read-only to check the result.
 * Each test afterwards checks the file's byte length for its format.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Random access to FB and VB files.
 */
public class RandomAccessRecordFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  static String read(IRandomAccessRecordFile raf) throws IOException {
    byte[] buffer = new byte[raf.getRecordLength()];
    int length = raf.read(buffer);
    // EOF gives null; the length is clamped to the buffer, and trim also strips the NUL padding of
    // FB records.
    return (length == IConstants.JRIO_READ_EOF) ? null : new String(buffer, 0, Math.min(length, buffer.length)).trim();
  }

  static void assertMoveFails(IRandomAccessRecordFile raf, boolean next) {
    try {
      if (next) raf.positionNext(); else raf.positionPrevious();
      fail("moved past an end");
    } catch (IOException expected) {
    }
  }

  /**
   * The same walk over both formats: writes r0 r1 r2, then moves, reads and replaces.
   */
  static void walk(IRecordFile rf) throws IOException {
    IRandomAccessRecordFile raf = new RandomAccessRecordFile(rf, "rw");
    assertEquals(rf.getRecordFormat(), raf.getRecordFormat());
    raf.write("r0".getBytes());
    // The slice at offset 1, length 2 writes just "r1".
    raf.write("xr1x".getBytes(), 1, 2);
    raf.write(new ByteRecord("r2\0\0\0\0\0\0".getBytes()));
    // Three writes leave the pointer after the last record, so the next read is EOF.
    assertNull(read(raf));
    raf.positionFirst();
    assertMoveFails(raf, false);
    assertEquals("r0", read(raf));
    // Reading r0 moved the pointer to record 1; positionNext skips it, so r2 is read, leaving the
    // pointer at 3; two positionPrevious calls come back to 1.
    raf.positionNext();
    assertEquals("r2", read(raf));
    raf.positionPrevious();
    raf.positionPrevious();
    assertEquals("r1", read(raf));
    // positionLast puts the pointer after the last record (3), so Next fails and Previous lands on
    // record 2.
    raf.positionLast();
    assertMoveFails(raf, true);
    raf.positionPrevious();
    assertEquals("r2", read(raf));
    raf.seek(1);
    // Seek then write replaces record 1; "longer1" is 7 bytes, within 8 for FB and 12 - 4 for VB.
    raf.write("longer1".getBytes());
    raf.seek(0);
    ByteRecord record = new ByteRecord(null);
    assertEquals(1, raf.read(record));
    assertEquals("r0", new String(record.getBytes()).trim());
    // FB records come back padded to the record length 8; VB records keep their written length 2.
    assertEquals(rf.getRecordFormat().equals("VB") ? 2 : 8, record.getBytes().length);
    raf.close();

    raf = RandomAccessRecordFile.getInstanceOf(rf, "r");
    raf.seek(1);
    assertEquals("longer1", read(raf));
    assertEquals("r2", read(raf));
    assertNull(read(raf));
    raf.close();
  }

  @Test public void fixedRecords() throws IOException {
    IRecordFile rf = new RecordFile(tmp.getRoot().getPath() + "/R.FB", 8, "FB");
    walk(rf);
    assertEquals(24, rf.length());
  }

  @Test public void variableRecords() throws IOException {
    IRecordFile rf = new RecordFile(tmp.getRoot().getPath() + "/R.VB", 12, "VB");
    walk(rf);
    // Each VB record has a 4-byte prefix: r0 is 2 bytes, longer1 is 7, and r2 is 8 because its
    // NULs were written.
    assertEquals(3 * 4 + 2 + 7 + 8, rf.length());
    IRandomAccessRecordFile raf = new RandomAccessRecordFile(rf.getPath(), "rw", 12, "VB");
    // Seeking to 3, the record count, is allowed; 4 fails and leaves the pointer at 3.
    raf.seek(3);
    try {
      raf.seek(4);
      fail("sought past the end");
    } catch (IOException expected) {
    }
    assertNull("the pointer stays at the end", read(raf));
    raf.close();
  }
}
