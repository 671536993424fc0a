/*
 * Builds a small catalog of sequential data sets, a PDS and two members, then checks how Directory
 * lists the root, a high-level qualifier and a PDS, each with and without the file and directory
 * filters. One detailed entry per level is checked through assertEntry. The test ends by renaming
 * and deleting the PDS.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;

/**
 * Catalog directories: the root, a high-level qualifier and a PDS.
 */
public class CatalogDirectoryTest {
  @Rule public StandInFolder standIn = new StandInFolder();

  /**
   * A detailed entry is one type byte, then a name field nameSize bytes wide, then 16 more bytes;
   * the root's USER entry, for example, is 1 + 8 + 16 = 25 bytes. The name is trimmed before it is
   * compared, so padding in the field does not count.
   */
  static void assertEntry(byte[] entry, byte type, String name, int nameSize) {
    assertEquals(1 + nameSize + 16, entry.length);
    assertEquals(type, entry[0]);
    assertEquals(name, new String(entry, 1, nameSize).trim());
  }

  @Test public void listsQualifiersDataSetsAndMembers() throws Exception {
    assertTrue(new RecordFile("//USER.SEQ").createFile());
    assertTrue(new RecordFile("//OTHER.SEQ.TWO").createFile());
    DataSetTest.allocatePds("USER.PDS", "FB", 80);
    assertTrue(new RecordFile("//USER.PDS(MEM1)").createFile());
    new FileOutputRecordStream("//USER.PDS(MEM2)").close();

    IDirectory root = new Directory("//");
    // The root lists only high-level qualifiers, so OTHER.SEQ.TWO shows up as OTHER and the file
    // filter finds nothing.
    assertArrayEquals(new String[]{"OTHER", "USER"}, root.list());
    assertArrayEquals(new String[]{"OTHER", "USER"}, root.list(Directory.getDirectoryFilter()));
    assertEquals(0, root.list(Directory.getFileFilter()).length);
    assertEntry(root.listDetailed()[1], IConstants.JRIO_DIR_ENTRY_CATALOG, "USER", 8);

    IDirectory hlq = new Directory("//USER");
    assertTrue(hlq.exists());
    assertFalse(new Directory("//NOBODY").exists());
    // Under a qualifier, SEQ is a data set and so counts as a file, while the partitioned PDS
    // counts as a directory. The detailed name field is 44 bytes wide here, against 8 at the root
    // and in a PDS.
    assertArrayEquals(new String[]{"PDS", "SEQ"}, hlq.list());
    assertArrayEquals(new String[]{"SEQ"}, hlq.list(Directory.getFileFilter()));
    assertArrayEquals(new String[]{"PDS"}, hlq.list(Directory.getDirectoryFilter()));
    assertEntry(hlq.listDetailed()[0], IConstants.JRIO_DIR_ENTRY_HLQ, "PDS", 44);
    assertTrue(new RecordFile(hlq, "SEQ").exists());
    // Only the first qualifier is taken off, so SEQ.TWO stays one entry.
    assertArrayEquals(new String[]{"SEQ.TWO"}, new Directory("//OTHER").list());

    IDirectory pds = new Directory(hlq, "PDS");
    assertEquals("//USER.PDS", pds.getPath());
    assertTrue(pds.exists());
    // MEM2 is listed although it was made only by opening and closing an output stream, with no
    // record written.
    assertArrayEquals(new String[]{"MEM1", "MEM2"}, pds.list());
    assertArrayEquals(new String[]{"MEM1", "MEM2"}, pds.list(Directory.getFileFilter()));
    assertEquals(0, pds.list(Directory.getDirectoryFilter()).length);
    assertEntry(pds.listDetailed()[1], IConstants.JRIO_DIR_ENTRY_PDS, "MEM2", 8);

    IDirectory renamed = new Directory("//USER.LIB");
    // The members move with the renamed PDS, and after the delete only SEQ is left under the
    // qualifier.
    assertTrue(pds.renameTo(renamed));
    assertFalse(new Directory("//USER.PDS").exists());
    assertArrayEquals(new String[]{"MEM1", "MEM2"}, renamed.list());
    assertTrue(new RecordFile("//USER.LIB(MEM2)").exists());
    assertTrue(renamed.delete());
    assertFalse(renamed.exists());
    assertArrayEquals(new String[]{"SEQ"}, hlq.list());
  }
}
