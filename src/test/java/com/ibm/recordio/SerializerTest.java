/*
 * Round-trips a list through Serializer.store and Deserializer.load. It also checks that load
 * accepts an object stream that was gzip-compressed, and that junk bytes or a missing target
 * folder raise IOException.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.recordio.impl.Deserializer;
import com.ibm.recordio.impl.Serializer;

/**
 * An object stored to a file and loaded back, plain or gzip-compressed.
 */
public class SerializerTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Test public void storesAndLoads() throws Exception {
    ArrayList<String> list = new ArrayList<String>(Arrays.asList("a", "b"));
    String plain = new File(tmp.getRoot(), "plain.ser").getPath();
    Serializer.store(plain, list);
    assertEquals(list, Deserializer.load(plain));

    String gzip = new File(tmp.getRoot(), "gzip.ser").getPath();
    // Written straight through GZIPOutputStream with no Serializer call, so load must recognise
    // the compressed form itself.
    ObjectOutputStream out = new ObjectOutputStream(new GZIPOutputStream(new FileOutputStream(gzip)));
    out.writeObject(list);
    out.close();
    assertEquals(list, Deserializer.load(gzip));

    FileOutputStream junk = new FileOutputStream(new File(tmp.getRoot(), "junk.ser"));
    junk.write("not an object".getBytes());
    junk.close();
    try {
      // The bytes are not an object stream, so load throws IOException.
      Deserializer.load(new File(tmp.getRoot(), "junk.ser").getPath());
      fail("loaded junk");
    } catch (IOException expected) {
    }
    try {
      // The parent folders do not exist, so store throws IOException.
      Serializer.store(new File(tmp.getRoot(), "no/such/dir").getPath(), list);
      fail("stored into a missing folder");
    } catch (IOException expected) {
    }
  }
}
