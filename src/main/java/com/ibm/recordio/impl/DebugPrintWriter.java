package com.ibm.recordio.impl;

import java.io.PrintWriter;

/**
 * Fast but quiet PrintWriter; most reasonable for trimming JUnit test dumps.
 * <UL>
 * <LI>excludeFilter, if specified, is a String to look for in all
 * strings to be printed. If the string is portion of the print string
 * then the print string is NOT written to the output.
 * <LI>includeFilter, if specified, is a String to look for in all
 * strings to be printed. If the string is portion of the print string
 * then the print string is written to the output. If the string is
 * not a portion of the print string, then the print string is ignored.
 * i.e. - both filter requirements must be met for a line to be written.
 * </UL>
 * <P/>
 * @see IConstants
 */
public class DebugPrintWriter extends PrintWriter implements IConstants {
  /** Class ID:  this string gives the class name and CVS revision information. */
  public final String CID = "com.ibm.recordio.impl.DebugPrintWriter<$Revision: 1.2 $>";

  /** filter that excludes uninteresting parts of the dump */
  private String _excludeFilter;
  
  /** filter that selects parts of the dump */
  private String _includeFilter;
  
  /** the stream to which we actually put */
  private PrintWriter _out;
  
  /** we buffer per print string so we can do exclusion logic here */
  private StringBuffer _printBuffer;  

  public DebugPrintWriter(String excludeFilter, String includeFilter, PrintWriter out) {
    super(out);  // PrintWriter has no no-arg constructor
    _excludeFilter = excludeFilter;
    _includeFilter = includeFilter;
    _out = out;
    _printBuffer = new StringBuffer("");
  }
    

  /**
    * Appends a String to the current line buffer; nothing is written
    * until println(String) is called.
    */ 
  public void print(String arg) {
    _printBuffer.append(arg);
  }


 /**
   * Appends a String to the current line buffer and, if the line passes the
   * exclude and include filters, writes the buffered line and flushes.
   * The buffer is cleared in either case.
   */
  public void println(String arg) {
    _printBuffer.append(arg);
    String line = _printBuffer.toString();
    if ( ( (_excludeFilter == null) || (0 > line.indexOf(_excludeFilter)) )
       && ( (_includeFilter == null) || (0 <= line.indexOf(_includeFilter)) ) )  {
      _out.println(line);
      _out.flush();
    }
    _printBuffer = new StringBuffer("");
  }
  
}

// DebugPrintWriter
