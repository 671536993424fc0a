package com.ibm.recordio.impl;

import com.ibm.recordio.RecordIORuntimeException;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Tracing and assertion helpers used throughout Record I/O.
 * <P>
 * The settings are the RIOJA* flags of IConstants, each read as a system property, else as an
 * environment variable, on every call, so a change takes effect at once:
 * <UL>
 * <LI>RIOJADEBUG "true" (or "1", "on", "yes") turns tracing on;
 * <LI>RIOJATRACE_LEVEL, MIN_TRACING to MAX_TRACING (the default), traces above MIN_TRACING;
 * <LI>RIOJADEBUGTHREADID and RIOJADEBUGTIME put the thread name and the time before each line;
 * <LI>RIOJAFILE_TRACER names a file that the lines are appended to instead of stdout;
 * <LI>RIOJAEXCLUDE_FILTER and RIOJAINCLUDE_FILTER select lines through DebugPrintWriter.
 * </UL>
 * <P/>
 * @see IConstants
 * @see DebugPrintWriter
 */
public final class Debug implements IConstants {

  /** Class ID:  this string gives the class name and CVS revision information. */
  final static String CID = "com.ibm.recordio.impl.Debug<$Revision: 1.1 $>";

  /** the settings the current writer was made for */
  private static String c_writerSettings = null;

  /** the writer the trace lines go to */
  private static DebugPrintWriter c_writer = null;

  /** true when c_writer writes to a file of its own, which is closed when it is replaced */
  private static boolean c_writerOwnsFile = false;

  private Debug() {
  }

  /**
   * Reads a setting as a system property, else as an environment variable.
   *
   * @param name the name of the setting
   * @return its value, or null when it is set neither way
   */
  public static String getSetting(String name) {
    String value = System.getProperty(name);
    return (value != null) ? value : System.getenv(name);
  }

  private static boolean isOn(String name) {
    String value = getSetting(name);
    return value != null && (value.equals("1") || value.equalsIgnoreCase("true")
        || value.equalsIgnoreCase("on") || value.equalsIgnoreCase("yes"));
  }

  /**
   * Tells whether tracing is on: RIOJADEBUG is on and RIOJATRACE_LEVEL is above MIN_TRACING.
   *
   * @return true when trace lines are written
   */
  public static boolean isTracing() {
    if (!isOn(DEBUG_ENV_FLAG)) return false;
    int level = MAX_TRACING;
    String levelSetting = getSetting(TRACE_LEVEL_FLAG);
    if (levelSetting != null) {
      try {
        level = Integer.parseInt(levelSetting.trim());
      } catch (NumberFormatException nfe) {
        // an unreadable level keeps the default
      }
    }
    return level > MIN_TRACING;
  }

  /**
   * Writes one trace line, with the thread and time prefixes that are asked for.
   */
  private static synchronized void trace(String kind, String id, String text) {
    StringBuffer line = new StringBuffer();
    if (isOn(DEBUG_TIME_FLAG)) line.append('[').append(new Date()).append("] ");
    if (isOn(DEBUG_THREAD_ID_FLAG)) line.append('[').append(Thread.currentThread().getName()).append("] ");
    line.append(kind).append(' ').append(id);
    if (text != null) line.append(text);
    getWriter().println(line.toString());
  }

  /**
   * Returns the writer for the current settings, making a new one when they have changed.
   */
  private static DebugPrintWriter getWriter() {
    String fileName = getSetting(FILE_TRACER_FLAG);
    String exclude = getSetting(TRACE_EXCLUDE_FILTER);
    String include = getSetting(TRACE_INCLUDE_FILTER);
    String settings = fileName + '\n' + exclude + '\n' + include + '\n'
        + ((fileName == null) ? System.identityHashCode(System.out) : 0);
    if (!settings.equals(c_writerSettings)) {
      if (c_writerOwnsFile) c_writer.close();
      PrintWriter out = null;
      if (fileName != null) {
        try {
          out = new PrintWriter(new FileWriter(fileName, true));
        } catch (IOException ioe) {
          System.err.println(CID + " cannot write " + fileName + ": " + ioe);
        }
      }
      c_writerOwnsFile = (out != null);
      if (out == null) out = new PrintWriter(System.out);
      c_writer = new DebugPrintWriter(exclude, include, out);
      c_writerSettings = settings;
    }
    return c_writer;
  }

  /** Traces the entry to a method. */
  public static void entry(String id) {
    if (isTracing()) trace("ENTRY", id, null);
  }

  /** Traces the entry to a method, with its arguments. */
  public static void entry(String id, String text) {
    if (isTracing()) trace("ENTRY", id, text);
  }

  /** Traces the exit from a method. */
  public static void exit(String id) {
    if (isTracing()) trace("EXIT", id, null);
  }

  /** Traces the exit from a method, with its result. */
  public static void exit(String id, String text) {
    if (isTracing()) trace("EXIT", id, text);
  }

  /** Traces a line: an id alone or a text alone. */
  public static void println(String idOrText) {
    if (isTracing()) trace("TRACE", idOrText, null);
  }

  /** Traces a line within a method. */
  public static void println(String id, String text) {
    if (isTracing()) trace("TRACE", id, text);
  }

  /** Traces an exception that is about to be thrown. */
  public static void throwing(String id, String text) {
    if (isTracing()) trace("THROW", id, text);
  }

  /** Traces an exception that is caught and deliberately ignored. */
  public static void ignore(String id, Exception e) {
    if (isTracing()) trace("IGNORE", id, " e=" + e);
  }

  /**
   * Rethrows an exception as an IOException: an IOException as it is, anything else wrapped.
   *
   * @throws IOException always
   */
  public static void rethrowException(String id, Exception e) throws IOException {
    if (e instanceof IOException) rethrowIOException(id, (IOException) e);
    IOException ioe = new IOException(e.toString());
    ioe.initCause(e);
    rethrowIOException(id, ioe);
  }

  /**
   * Rethrows an IOException.
   *
   * @throws IOException always
   */
  public static void rethrowIOException(String id, IOException ioe) throws IOException {
    if (isTracing()) trace("THROW", id, " ioe=" + ioe);
    throw ioe;
  }

  /**
   * Checks an internal assertion; a false one is an internal error.
   *
   * @throws RecordIORuntimeException when the assertion is false
   */
  public static void jrioAssert(boolean assertion) {
    if (!assertion) {
      RecordIORuntimeException rre = new RecordIORuntimeException();
      if (isTracing()) trace("THROW", CID + ".jrioAssert(boolean)", " rre=" + rre);
      throw rre;
    }
  }

  /** Traces a call to something that is not implemented yet, and returns. */
  public static void notYet(String text) {
    if (isTracing()) trace("NOTYET", CID + ".notYet(String)", " " + text);
  }
} // Debug
