/*
 * Exercises z/OS data sets and PDS members: creating data sets with their attributes, copying,
 * renaming and deleting them, writing and appending record streams in the FB and VB formats, and
 * random access through the walk shared with RandomAccessRecordFileTest. allocatePds is also
 * called by CatalogDirectoryTest to make a partitioned data set before members are created in it.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;

import org.junit.Rule;
import org.junit.Test;

import com.ibm.recordio.os390nonvsam.NativeException;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

/**
 * z/OS data sets and PDS members, on the os390 configuration the tests run on.
 */
public class DataSetTest {
  @Rule public StandInFolder standIn = new StandInFolder();

  /** Allocates a PDS through the stand-in, as the host would hold it. */
  static void allocatePds(String name, String recfm, int lrecl) throws Exception {
    // The native allocation returns 0 on success. The space arguments, block size 6080 and RLSE
    // are fixed, so callers vary only the name, record format and record length.
    assertEquals(0, NativeSeqFile.dsalloc(name, name, "TRACKS", 1, 1, 5, recfm, 6080, lrecl, "RLSE",
        new NativeException(), false));
  }

  @Test public void createsDataSetsWithTheirAttributes() throws Exception {
    IRecordFile rf = new RecordFile("//user.seq", 133, "FB");
    assertFalse(rf.exists());
    assertTrue(rf.createFile());
    assertTrue(rf.exists());
    // The lowercase name is kept in upper case, and the parent is the path up to the last
    // qualifier.
    assertEquals("//USER.SEQ", rf.getPath());
    assertEquals("SEQ", rf.getName());
    assertEquals("//USER", rf.getParent());
    // No attributes are passed here, so the length 133 comes back from the existing data set.
    IRecordFile existing = RecordFile.getInstanceOf("//USER.SEQ");
    assertEquals(133, existing.getRecordLength());
    // 6118 is 46 × 133, so the block size holds a whole number of records.
    assertEquals("the block size rounded to the record length", 6118,
        ((com.ibm.recordio.os390nonvsam.RecordFile) existing).getBlockSize());
    // Opening an existing data set with a different length or format throws, so any attributes
    // given must match those the data set already has.
    for (Object[] args : new Object[][]{{80, "FB"}, {133, "VB"}}) {
      try {
        new RecordFile("//USER.SEQ", (Integer) args[0], (String) args[1]);
        fail("a mismatch with the data set was accepted");
      } catch (IllegalArgumentException expected) {
      }
    }

    com.ibm.recordio.os390nonvsam.RecordFile tracks =
        (com.ibm.recordio.os390nonvsam.RecordFile) RecordFile.getInstanceOf("//USER.TRK", 100, "VB");
    tracks.setAllocationType("tracks");
    tracks.setPrimaryAllocation(5);
    tracks.setSecondaryAllocation(2);
    tracks.setBlockSize(4000);
    assertTrue(tracks.createFile());
    IRecordFile copy = new RecordFile("//USER.COPY");
    // createFileLike copies the format, length and block size from its model, and returns false
    // when the model does not exist.
    assertTrue(copy.createFileLike(tracks));
    com.ibm.recordio.os390nonvsam.RecordFile copied =
        (com.ibm.recordio.os390nonvsam.RecordFile) RecordFile.getInstanceOf("//USER.COPY");
    assertEquals("VB", copied.getRecordFormat());
    assertEquals(100, copied.getRecordLength());
    assertEquals(4000, copied.getBlockSize());
    assertFalse("a model that is not there", new RecordFile("//USER.NEW").createFileLike(new RecordFile("//USER.NONE")));

    IRecordFile renamed = new RecordFile("//USER.RENAMED");
    assertTrue(copy.renameTo(renamed));
    assertFalse(new RecordFile("//USER.COPY").exists());
    assertTrue(renamed.exists());
    assertTrue(renamed.delete());
    assertFalse(renamed.exists());
    // Deleting a name that is already gone returns false.
    assertFalse(renamed.delete());
  }

  @Test public void streamsOnDataSetsAndMembers() throws Exception {
    IRecordFile fb = new RecordFile("//USER.S.FB", 4, "FB");
    IFileOutputRecordStream out = new FileOutputRecordStream(fb);
    // With FB length 4, the 2-byte record is padded with zero bytes and the 6-byte one is cut to
    // 4. The stream opened with true appends after the existing records.
    out.write("ab".getBytes());
    out.write("abcdef".getBytes());
    out.write(new ByteRecord("WXYZ".getBytes()));
    out.close();
    out = new FileOutputRecordStream(new RecordFile("//USER.S.FB"), true);
    out.write("more".getBytes());
    out.close();
    assertEquals("[ab\0\0][abcd][WXYZ][more]", RecordStreamTest.readAll(new FileInputRecordStream("//USER.S.FB"), 4));

    IRecordFile vb = new RecordFile("//USER", "S.VB", 10, "VB");
    out = new FileOutputRecordStream(vb);
    out.write("a".getBytes());
    // With VB length 10, this 10-byte record comes back as abcdef: 10 less the 4-byte RDW leaves 6
    // bytes of data. The write with offset 2 and count 6 takes MIDDLE from inside its array.
    out.write("abcdefghij".getBytes());
    out.close();
    out = FileOutputRecordStream.getInstanceOf("//USER.S.VB", true);
    out.write("xxMIDDLExx".getBytes(), 2, 6);
    out.close();
    assertEquals("[a][abcdef][MIDDLE]", RecordStreamTest.readAll(new FileInputRecordStream(vb), 10));
    IFileInputRecordStream in = new FileInputRecordStream(vb);
    ByteRecord first = new ByteRecord(null);
    assertEquals(1, in.read(first));
    assertEquals(1, in.read(new ByteRecord(null)));
    assertEquals("a record keeps its own bytes", "a", new String(first.getBytes()));
    in.close();

    // The member takes VB from the PDS it belongs to. Opening it by path with true appends "two"
    // after "one".
    allocatePds("USER.PDS", "VB", 12);
    IRecordFile member = new RecordFile(new Directory("//USER.PDS"), "MEM");
    assertEquals("//USER.PDS(MEM)", member.getPath());
    assertEquals("VB", member.getRecordFormat());
    out = new FileOutputRecordStream(member);
    out.write("one".getBytes());
    out.close();
    out = new FileOutputRecordStream("//USER.PDS(MEM)", true);
    out.write("two".getBytes());
    out.close();
    assertEquals("[one][two]", RecordStreamTest.readAll(new FileInputRecordStream(member), 8));

    // A missing data set, a missing member and a member of a missing PDS each raise
    // FileNotFoundException when opened.
    for (String missing : new String[]{"//USER.NONE", "//USER.PDS(NONE)", "//NONE.PDS(MEM)"}) {
      try {
        new FileInputRecordStream(missing);
        fail("opened " + missing);
      } catch (FileNotFoundException expected) {
      }
    }
  }

  @Test public void randomAccessOnDataSets() throws Exception {
    // The same walk runs over an FB and a VB data set with different record lengths.
    RandomAccessRecordFileTest.walk(new RecordFile("//USER.R.FB", 8, "FB"));
    RandomAccessRecordFileTest.walk(new RecordFile("//USER.R.VB", 12, "VB"));
    try {
      new RandomAccessRecordFile("//USER.NONE", "r");
      fail("opened a missing data set");
    } catch (FileNotFoundException expected) {
    }
  }
}
