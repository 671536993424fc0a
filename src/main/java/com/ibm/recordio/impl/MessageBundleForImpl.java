package com.ibm.recordio.impl;

import java.util.ListResourceBundle;

/**
 * Default ResourceBundle for all literal strings in the RecordIO implementation
 *
 *  <P/>
 * @see ResourceBundle
 * @see IConstants
 */
public class MessageBundleForImpl extends ListResourceBundle implements IConstants {
  
  /** Class ID:  this string gives the class name and CVS revision information. */
  final static String CID = "com.ibm.recordio.impl.MessageBundleForImpl<$Revision: 1.7 $>";
  
  /**
   * Contents of the ResourceBundle
   */
  private static final Object[][] C_contents = {
    { "TestMessageBundleForImpl.testMessage", "This is a test, this is only a test" }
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
} // MessageBundleForImpl
