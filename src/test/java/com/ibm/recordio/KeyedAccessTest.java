/*
 * Defines a keyed file with a primary index and two alternate indexes, then writes, positions,
 * reads, updates and deletes records through each index. It checks the exceptions raised for
 * duplicate keys, missing keys, key changes and calls made without a prior read. A second test
 * does the same definition through VsamKarfUtils and reaches the alternate index under the path
 * name that class gives it. Records are read into 10-byte buffers, and readAll compares only their
 * first 4 bytes, the primary key.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;

import com.ibm.recordio.driver.Configuration;
import com.ibm.recordio.util.KeyedAccessRecordFileUtils;
import com.ibm.recordio.util.VsamKarfUtils;

/**
 * Keyed files defined, read and written by key, and deleted.
 */
public class KeyedAccessTest {
  @Rule public StandInFolder standIn = new StandInFolder();

  /** A key as a caller makes one. */
  static class Key implements IKey {
    private final byte[] bytes;

    Key(String text) {
      bytes = text.getBytes();
    }

    public byte[] getBytes() {
      return bytes;
    }

    public int compareTo(Object other) {
      // Keys are compared as Strings built from their bytes, so the digits and capital letters
      // used here sort in plain text order.
      return new String(bytes).compareTo(new String(((IKey) other).getBytes()));
    }
  }

  /** The first 10 bytes of the next record of the index, or null at its end. */
  static String read(IKeyedAccessRecordFile karf, IRecordFile index) throws IOException {
    byte[] buffer = new byte[10];
    return (karf.read(index, buffer) == IConstants.JRIO_READ_EOF) ? null : new String(buffer);
  }

  /**
   * The index is positioned on its first record, so the keys come out in that index's key order.
   */
  static String readAll(IKeyedAccessRecordFile karf, IRecordFile index) throws IOException {
    karf.positionFirst(index);
    StringBuilder all = new StringBuilder();
    for (String record; (record = read(karf, index)) != null;) all.append(record.substring(0, 4)).append(' ');
    return all.toString().trim();
  }

  interface KeyedCall {
    void run() throws IOException;
  }

  /**
   * The exact class is compared, so a subclass of the expected exception fails the test.
   */
  static void assertFails(Class<? extends IOException> expected, KeyedCall call) throws IOException {
    try {
      call.run();
      fail("no " + expected.getSimpleName());
    } catch (IOException e) {
      assertEquals(expected, e.getClass());
    }
  }

  @Test public void keyedAccessThroughThePrimaryAndAlternateIndexes() throws IOException {
    // records: primary key at 0 (4 bytes), unique alternate key at 4 (4), non-unique at 8 (2)
    assertTrue(KeyedAccessRecordFileUtils.defineKeyedFile("//KSDS.A", 100, "//KSDS.A.CLUSTER", new KeyDescriptor(0, 4)));
    assertTrue(KeyedAccessRecordFileUtils.defineAltIndexFiles("//KSDS.A", new boolean[]{true, false},
        new String[]{"//KSDS.A.UPATH", "//KSDS.A.NUPATH"}, new KeyDescriptor[]{new KeyDescriptor(4, 4), new KeyDescriptor(8, 2)}));
    final IKeyedAccessRecordFile karf = Configuration.getKeyedAccessRecordFile(new RecordFile("//KSDS.A.CLUSTER"), "rw");
    final IRecordFile primary = karf.getPrimaryIndex();
    assertEquals(100, primary.getRecordLength());
    // The records are written out of key order, and readAll through the primary index still
    // returns them sorted by key.
    karf.write("0003CCCCxxTAIL".getBytes());
    karf.write(new ByteRecord("0001AAAAzz".getBytes()));
    karf.write("0002BBBBxx".getBytes());
    assertEquals("0001 0002 0003", readAll(karf, primary));
    karf.positionForward(primary, new Key("0001"));
    ByteRecord shorter = new ByteRecord(null);
    karf.read(primary, shorter);
    // The record comes back at its full length, with zero bytes after the 10 that were written.
    assertEquals("no bytes of the record written before it", "0001AAAAzz\0\0\0\0", new String(shorter.getBytes(), 0, 14));
    // The first write repeats primary key 0001. The second has a new primary key but repeats AAAA,
    // which the unique alternate index rejects.
    assertFails(DuplicateKeyException.class, () -> karf.write("0001DDDDxx".getBytes()));
    assertFails(DuplicateKeyException.class, () -> karf.write("0004AAAAxx".getBytes()));

    karf.positionForward(primary, new Key("0002"));
    assertEquals("0002BBBBxx", read(karf, primary));
    // positionForward needs an exact key, and 0009 is not in the file.
    assertFails(KeyNotFoundException.class, () -> karf.positionForward(primary, new Key("0009")));
    karf.positionForward(primary, new Key("0003"));
    ByteRecord record = new ByteRecord(null);
    assertEquals(100, karf.read(primary, record));
    assertEquals("0003CCCCxx", new String(record.getBytes(), 0, 10));
    // positionLast leaves the cursor on the last record, so one read returns 0003 and the next
    // returns null.
    karf.positionLast(primary);
    assertEquals("0003CCCCxx", read(karf, primary));
    assertNull(read(karf, primary));

    karf.positionForward(primary, new Key("0003"));
    read(karf, primary);
    // An update after a read must keep the primary key. The second read reaches end of file, after
    // which there is no current record to update.
    assertFails(IllegalKeyChangeException.class, () -> karf.update(primary, "0009CCCCxx".getBytes()));
    read(karf, primary);
    assertFails(MissingPriorReadException.class, () -> karf.update(primary, "0003CCCCzz".getBytes()));
    karf.positionForward(primary, new Key("0003"));
    read(karf, primary);
    // Only bytes after the keys change here, so this update is accepted.
    karf.update(primary, new ByteRecord("0003CCCCzz".getBytes()));

    IRecordFile unique = karf.getAlternateIndex("//KSDS.A.UPATH", "rw");
    IRecordFile nonUnique = karf.getAlternateIndex("//KSDS.A.NUPATH", "r");
    assertFails(FileNotFoundException.class, () -> karf.getAlternateIndex("//KSDS.A.NOPATH", "r"));
    karf.write("0005BBBAxx".getBytes());
    // The unique index orders by bytes 4 to 7 (AAAA, BBBA, BBBB, CCCC). The non-unique one orders
    // by bytes 8 to 9, which puts the two xx records before the two zz records.
    assertEquals("0001 0005 0002 0003", readAll(karf, unique));
    assertEquals("0002 0005 0001 0003", readAll(karf, nonUnique));
    // positionForwardGE stops at the first key at or above BBBC, which is CCCC; no key is at or
    // above DDDD, so that later call throws.
    karf.positionForwardGE(unique, new Key("BBBC"));
    assertEquals("0003CCCCzz", read(karf, unique));
    // Changing the alternate key through its own index is also an illegal key change.
    assertFails(IllegalKeyChangeException.class, () -> karf.update(unique, "0003CCCDzz".getBytes()));
    karf.positionForward(primary, new Key("0002"));
    read(karf, primary);
    // Giving 0002 the alternate key AAAA clashes with 0001 in the unique index.
    assertFails(DuplicateKeyException.class, () -> karf.update(primary, "0002AAAAxx".getBytes()));
    assertFails(KeyNotFoundException.class, () -> karf.positionForwardGE(unique, new Key("DDDD")));

    karf.positionForward(unique, new Key("BBBA"));
    read(karf, unique);
    // The delete leaves no current record, so a second delete needs another read first.
    assertTrue(karf.deleteRecord(unique));
    assertFails(MissingPriorReadException.class, () -> karf.deleteRecord(unique));
    karf.close();

    // Opened again read-only, the primary index shows 0005 gone and the other three records kept.
    IKeyedAccessRecordFile again = Configuration.getKeyedAccessRecordFile(new RecordFile("//KSDS.A.CLUSTER"), "r");
    assertEquals("0001 0002 0003", readAll(again, again.getPrimaryIndex()));
    again.close();
    // Deleting the keyed file empties the KSDS qualifier, and a second delete of the same name
    // returns false.
    assertTrue(KeyedAccessRecordFileUtils.deleteKeyedFile("//KSDS.A"));
    assertEquals(0, new Directory("//KSDS").list().length);
    assertFalse(KeyedAccessRecordFileUtils.deleteKeyedFile("//KSDS.A"));
  }

  @Test public void theVsamUtilitiesDefineAndDelete() throws IOException {
    assertTrue(VsamKarfUtils.defineKeyedFile("//KSDS.B", 20, "//KSDS.B.CLUSTER", new KeyDescriptor(0, 4)));
    assertTrue(VsamKarfUtils.defineAltIndexFiles("//KSDS.B", new boolean[]{false}, new String[]{"unused"},
        new KeyDescriptor[]{new KeyDescriptor(4, 2)}));
    // Defining the same keyed file a second time returns false.
    assertFalse("defined twice", VsamKarfUtils.defineKeyedFile("//KSDS.B", 20, "//KSDS.B.CLUSTER", new KeyDescriptor(0, 4)));
    IKeyedAccessRecordFile karf = Configuration.getKeyedAccessRecordFile(new RecordFile("//KSDS.B.CLUSTER"), "rw");
    assertEquals(20, karf.getPrimaryIndex().getRecordLength());
    karf.write("0002yy".getBytes());
    karf.write("0001zz".getBytes());
    karf.write("0003yy".getBytes());
    // The index is opened as //KSDS.B.NUPATH0, not by the name passed at definition. It orders by
    // bytes 4 to 5, so the yy records come before zz.
    assertEquals("0002 0003 0001", readAll(karf, karf.getAlternateIndex("//KSDS.B.NUPATH0", "r")));
    karf.close();
    assertTrue(VsamKarfUtils.deleteKeyedFile("//KSDS.B"));
    assertEquals(0, new Directory("//KSDS").list().length);
  }
}
