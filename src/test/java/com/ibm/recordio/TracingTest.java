/*
 * Turns tracing on through RIOJA* system properties, calls RecordFile.exists and inspects what is
 * traced. One test sends the trace to a file through include and exclude filters. The other sends
 * it to stdout, checking the level threshold and the thread name prefix. After each test every
 * flag is cleared and System.out restored.
 */
package com.ibm.recordio;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tracing through the RIOJA* flags.
 */
public class TracingTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * All the flags either test sets; tracingOff clears each one.
   */
  private static final String[] FLAGS = {"RIOJADEBUG", "RIOJATRACE_LEVEL", "RIOJADEBUGTHREADID",
      "RIOJADEBUGTIME", "RIOJAFILE_TRACER", "RIOJAINCLUDE_FILTER", "RIOJAEXCLUDE_FILTER"};
  private final PrintStream stdout = System.out;

  @After public void tracingOff() {
    for (String flag : FLAGS) System.clearProperty(flag);
    System.setOut(stdout);
  }

  @Test public void tracesToAFileThroughTheFilters() throws Exception {
    File trace = new File(tmp.getRoot(), "trace.txt");
    System.setProperty("RIOJADEBUG", "true");
    System.setProperty("RIOJAFILE_TRACER", trace.getPath());
    System.setProperty("RIOJAINCLUDE_FILTER", "unicode.RecordFile");
    System.setProperty("RIOJAEXCLUDE_FILTER", "EXIT");
    new RecordFile(tmp.getRoot().getPath(), "T").exists();
    // Turns tracing off and restores stdout before the trace file is read.
    tracingOff();
    List<String> lines = Files.readAllLines(trace.toPath());
    // An entry line names the class with its revision tag, the method and the file name argument.
    assertTrue(lines.contains("ENTRY com.ibm.recordio.unicode.RecordFile<$Revision: 1.54 $>.exists() _file.getName()=T"));
    for (String line : lines) {
      // The include filter keeps only lines naming unicode.RecordFile; the exclude filter drops
      // every line containing EXIT.
      assertTrue(line, line.contains("unicode.RecordFile") && !line.contains("EXIT"));
    }
  }

  @Test public void tracesToStdoutWithTheThreadAndOnlyAboveLevelZero() throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // An autoflushing stream captures stdout for the checks.
    System.setOut(new PrintStream(out, true));
    System.setProperty("RIOJADEBUG", "true");
    System.setProperty("RIOJATRACE_LEVEL", "0");
    new RecordFile(tmp.getRoot().getPath(), "T").exists();
    // Level 0 traces nothing, even with RIOJADEBUG on.
    assertEquals("", out.toString());

    System.setProperty("RIOJATRACE_LEVEL", "3");
    // With the thread id flag, each line starts with the thread name in brackets; level 3 includes
    // EXIT lines with the result.
    System.setProperty("RIOJADEBUGTHREADID", "1");
    new RecordFile(tmp.getRoot().getPath(), "T").exists();
    assertTrue(out.toString(), out.toString().contains(
        "[" + Thread.currentThread().getName() + "] EXIT com.ibm.recordio.unicode.RecordFile<$Revision: 1.54 $>.exists() result=false"));
  }
}
