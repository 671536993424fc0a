package com.ibm.recordio.impl;

import java.util.ListResourceBundle;

/**
 * ResourceBundle for the "zen" locale of the literal strings in the RecordIO implementation
 *
 *  <P/>
 * @see ResourceBundle
 * @see IConstants
 */
public class MessageBundleForImpl_zen extends ListResourceBundle implements IConstants {
  
  /** Class ID:  this string gives the class name and CVS revision information. */
  final static String CID = "com.ibm.recordio.impl.MessageBundleForImpl_zen<$Revision: 1.7 $>";

  /**
   * Contents of the ResourceBundle
   */
  private static final Object[][] C_contents = {
    { "TestMessageBundleForImpl.testMessage", "This life is a test\nIt is only a test life\nHad it been a real..." }
  };

  /**
   * Returns the contents of the ResourceBundle
   * <P>
   * Array gets deep-copied, in the event someone wants to err mischeviously.
   *
   * @return a copy of the contents of the ResourceBundle
   */
  public Object[][] getContents() {
    Object[][] C_contents_copy = new Object[C_contents.length][2];
    for (int x = 0; x < C_contents.length; x++) {
      C_contents_copy[x][0] = C_contents[x][0];
      C_contents_copy[x][1] = C_contents[x][1];
    }
    return C_contents_copy;
  }
} // MessageBundleForImpl_zen
