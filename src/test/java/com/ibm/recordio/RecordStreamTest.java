/*
 * Writes records through FileOutputRecordStream and reads them back through FileInputRecordStream,
 * for FB length 4 and VB length 10. Byte-array writes are padded or cut to fit, while ByteRecord
 * writes of a wrong length are rejected. The tests also cover slices, appending, reads into small
 * buffers and opening a missing file.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FB and VB records written through output streams and read back.
 */
public class RecordStreamTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /** Reads every record with read(byte[]) and returns their texts, of the lengths read. */
  static String readAll(IInputRecordStream in, int bufferSize) throws Exception {
    StringBuilder all = new StringBuilder();
    byte[] buffer = new byte[bufferSize];
    int length;
    while ((length = in.read(buffer)) != IConstants.JRIO_READ_EOF) {
      // A read reports the record's full data length even when the buffer is shorter, so the copy
      // is clamped.
      all.append('[').append(new String(buffer, 0, Math.min(length, bufferSize))).append(']');
    }
    // Reading after EOF keeps returning EOF.
    assertEquals(IConstants.JRIO_READ_EOF, in.read(buffer));
    in.close();
    return all.toString();
  }

  @Test public void writesAndReadsFixedRecords() throws Exception {
    String path = tmp.getRoot().getPath() + "/S.FB";
    IRecordFile rf = new RecordFile(path, 4, "FB");
    IFileOutputRecordStream out = new FileOutputRecordStream(rf);
    // "ab" is padded with NULs to 4, "abcdef" is cut to "abcd", and the slice at offset 2, length
    // 4 gives "MIDD".
    out.write("ab".getBytes());
    out.write("abcdef".getBytes());
    out.write("xxMIDDLExx".getBytes(), 2, 4);
    out.write(new ByteRecord("WXYZ".getBytes()));
    out.close();
    // Four records of 4 bytes each make 16.
    assertEquals(16, rf.length());
    assertEquals("[ab\0\0][abcd][MIDD][WXYZ]", readAll(new FileInputRecordStream(rf), 4));

    out = FileOutputRecordStream.getInstanceOf(rf, true);
    out.write("more".getBytes());
    out.flush();
    try {
      // Unlike a byte array, a ByteRecord must match the FB length exactly.
      out.write(new ByteRecord("abc".getBytes()));
      fail("an FB record of another length");
    } catch (IllegalArgumentException expected) {
    }
    try {
      // Offset 2 plus length 2 runs past the 3-byte array.
      out.write("abc".getBytes(), 2, 2);
      fail("a slice past the array");
    } catch (IllegalArgumentException expected) {
    }
    out.close();

    IFileInputRecordStream in = FileInputRecordStream.getInstanceOf(rf);
    ByteRecord record = new ByteRecord(null);
    assertEquals(1, in.read(record));
    assertEquals("ab\0\0", new String(record.getBytes()));
    byte[] slice = new byte[6];
    // The 4-byte record lands at offset 1, so slice[0] and slice[5] stay zero.
    assertEquals(4, in.read(slice, 1, 5));
    assertEquals("\0abcd\0", new String(slice));
    // With a 2-byte buffer, each remaining record gives its first two bytes: MIDD, WXYZ and the
    // appended "more".
    assertEquals("[MI][WX][mo]", readAll(in, 2));
  }

  @Test public void writesAndReadsVariableRecords() throws Exception {
    String path = tmp.getRoot().getPath() + "/S.VB";
    IRecordFile rf = RecordFile.getInstanceOf(path, 10, "VB");
    IFileOutputRecordStream out = FileOutputRecordStream.getInstanceOf(rf);
    out.write("a".getBytes());
    // An empty record is valid for VB.
    out.write("".getBytes());
    // 10 bytes are cut to 6, the record length less the 4-byte prefix.
    out.write("abcdefghij".getBytes());
    out.write("xxMIDDLExx".getBytes(), 2, 6);
    out.write(new ByteRecord("WXYZ".getBytes()));
    try {
      // A ByteRecord longer than 6 is rejected, while a byte array of that length would be cut.
      out.write(new ByteRecord("1234567".getBytes()));
      fail("a VB record longer than the record length less 4");
    } catch (IllegalArgumentException expected) {
    }
    out.close();
    // Five 4-byte prefixes plus data of 1 + 0 + 6 + 6 + 4 bytes make 37.
    assertEquals(5 * 4 + 1 + 6 + 6 + 4, rf.length());
    assertEquals("[a][][abcdef][MIDDLE][WXYZ]", readAll(new FileInputRecordStream(rf), 10));

    // Opening for append and closing at once adds no record.
    new FileOutputRecordStream(rf, true).close();
    out = new FileOutputRecordStream(rf, true);
    out.write("end".getBytes());
    out.close();
    IFileInputRecordStream in = new FileInputRecordStream(rf);
    ByteRecord record = new ByteRecord(null);
    assertEquals(1, in.read(record));
    assertEquals("a", new String(record.getBytes()));
    // The empty record yields 0; the next one yields 6 though the buffer holds 3.
    assertEquals("every read returns the record's data length", 0, in.read(new byte[3]));
    assertEquals(6, in.read(new byte[3]));
    assertEquals("[MIDDLE][WXYZ][end]", readAll(in, 10));
  }

  @Test public void aMissingFileIsNotFound() throws Exception {
    try {
      new FileInputRecordStream(tmp.getRoot().getPath() + "/NONE");
      fail("opened a missing file");
    } catch (java.io.FileNotFoundException expected) {
    }
  }
}
