/*
 * Checks RecordFile handles on a temporary folder. The tests cover names and paths, creating,
 * existence and length, and createFileLike, which copies record length and format from a model.
 * They also cover rename, delete and equality, and the constructor's rejection of bad lengths,
 * formats and names.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Record file handles on local files.
 */
public class RecordFileTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void handlesALocalFile() throws Exception {
    String dir = tmp.getRoot().getPath();
    IRecordFile rf = new RecordFile(dir, "A.FB", 10, "FB");
    assertEquals("A.FB", rf.getName());
    assertEquals(dir, rf.getParent());
    assertEquals(new File(dir, "A.FB").getAbsolutePath(), rf.getAbsolutePath());
    assertFalse(rf.exists());
    assertTrue(rf.createFile());
    // createFile is true only when it makes the file; a second call on the existing file returns
    // false.
    assertFalse(rf.createFile());
    assertTrue(rf.exists() && rf.canRead() && rf.canWrite());
    assertEquals(0, rf.length());

    IRecordFile like = RecordFile.getInstanceOf(new Directory(dir), "B.VB");
    // A handle made from a Directory and a name alone gets record length 80.
    assertEquals(80, like.getRecordLength());
    assertTrue(like.createFileLike(rf));
    // The model's length 10 and FB replace the defaults, even though the name ends in .VB.
    assertEquals(10, like.getRecordLength());
    assertEquals("FB", like.getRecordFormat());
    assertFalse("an existing file is not made again", like.createFileLike(rf));
    assertFalse("a missing model makes nothing",
        new RecordFile(dir, "C.FB").createFileLike(new RecordFile(dir, "NONE")));

    IRecordFile renamed = new RecordFile(new File(dir, "D.FB").getPath());
    assertTrue(rf.renameTo(renamed));
    assertTrue(renamed.exists());
    assertTrue(renamed.delete());
    assertFalse(renamed.exists());
    // Equal by location: a fresh handle with default attributes equals one whose length is 10.
    assertTrue(new RecordFile(dir, "B.VB").equals(like));
  }

  @Test public void rejectsBadLengthsFormatsAndNames() {
    String dir = tmp.getRoot().getPath();
    // Rejected in turn: length 0, length 32761 (one over the largest accepted), lowercase format,
    // a blank and a plus in the name.
    Object[][] bad = {{"A", 0, "FB"}, {"A", 32761, "VB"}, {"A", 80, "fb"}, {"A B", 80, "FB"}, {"A+B", 80, "VB"}};
    for (Object[] args : bad) {
      try {
        new RecordFile(dir, (String) args[0], (Integer) args[1], (String) args[2]);
        fail("accepted " + java.util.Arrays.asList(args));
      } catch (IllegalArgumentException expected) {
      }
    }
    // 32760 is the largest accepted VB length, and hyphen, underscore and dot are accepted in
    // names.
    assertEquals(32760, new RecordFile(dir, "A-B_C.D", 32760, "VB").getRecordLength());
  }
}
