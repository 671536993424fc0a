/*
 * Checks local directories in a JUnit temporary folder: making a directory and a subdirectory
 * modelled on it, listing all entries and filtered entries, reading the detailed listing, and
 * renaming and deleting directories.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Local directories.
 */
public class DirectoryTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Sorts in place and returns the same array, so listings compare the same whatever order the
   * entries come back in.
   */
  static String[] sorted(String[] names) {
    Arrays.sort(names);
    return names;
  }

  @Test public void listsMakesRenamesAndDeletes() throws Exception {
    String root = tmp.getRoot().getPath();
    IDirectory dir = new Directory(root, "D");
    assertFalse(dir.exists());
    assertTrue(dir.mkdir());
    assertTrue(dir.exists());
    assertEquals("D", dir.getName());
    assertEquals(root, dir.getParent());
    assertTrue(new RecordFile(dir, "F1").createFile());
    assertTrue(new RecordFile(dir, "F2").createFile());
    IDirectory sub = new Directory(dir, "SUB");
    assertTrue(sub.mkdirLike(dir));
    // mkdirLike returns false when its model directory does not exist.
    assertFalse("a missing model", new Directory(dir, "SUB2").mkdirLike(new Directory(dir, "NONE")));

    assertArrayEquals(new String[]{"F1", "F2", "SUB"}, sorted(dir.list()));
    assertArrayEquals(new String[]{"F1", "F2"}, sorted(dir.list(Directory.getFileFilter())));
    assertArrayEquals(new String[]{"SUB"}, dir.list(Directory.getDirectoryFilter()));
    IDirectory missing = new Directory(dir, "NONE");
    // A directory that does not exist lists as empty under both filters and in detail, rather than
    // failing.
    assertEquals(0, missing.list(Directory.getFileFilter()).length);
    assertEquals(0, missing.list(Directory.getDirectoryFilter()).length);
    assertEquals(0, missing.listDetailed().length);

    byte[][] detailed = dir.listDetailed();
    assertEquals(3, detailed.length);
    for (byte[] entry : detailed) {
      // Local entries have a 255-byte name field, and the byte right after that field must be 0.
      assertEquals(1 + 255 + 16, entry.length);
      assertEquals(IConstants.JRIO_DIR_ENTRY_POSIX, entry[0]);
      String name = new String(entry, 1, 255).trim();
      assertTrue(name, Arrays.asList(dir.list()).contains(name));
      assertEquals(0, entry[1 + 255]);
    }

    // dir still holds F1 and F2, so its delete fails; the moved directory is empty, so its delete
    // succeeds.
    assertFalse("a directory with entries stays", dir.delete());
    IDirectory moved = new Directory(root + File.separator + "MOVED");
    assertTrue(sub.renameTo(moved));
    assertTrue(moved.exists() && moved.canRead() && moved.canWrite());
    assertTrue(moved.delete());
    assertFalse(moved.exists());
  }
}
