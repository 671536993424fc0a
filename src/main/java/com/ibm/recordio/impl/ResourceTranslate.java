package com.ibm.recordio.impl;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Retrieve text of message key, optionally inserting literals into text
 *
 * If the resource bundle or key fails to load, a failure message naming the bundle is returned.
 *
 * <P/>
 * @see ResourceBundle
 * @see MessageFormat
 * @see IConstants
 */
public abstract class ResourceTranslate implements IConstants {

  /** Class ID:  this string gives the class name and CVS revision information. */
  final static String CID = "com.ibm.recordio.impl.ResourceTranslate<$Revision: 1.5 $>";
  
  /**
   * Translate message key to text, optionally inserting literals via message format
   *
   * @return message text, possibly with inserted literals
   * @param bundleName is the name of the resource bundle to be used
   * @param messageKey is the message key used to load the message text from the bundle
   * @param messageArgs are the message args to be used with the immediately preceeding testMessage format key
   */
  public static final String translateMessage(String bundleName, String messageKey, Object[] messageArgs) {
    String message = null;        // message returned by resource bundle
    ResourceBundle bundle = null; // resource bundle used to load the message

    try {
      // first load the specified message bundle
      bundle = ResourceBundle.getBundle(bundleName);
      message = (String) bundle.getObject(messageKey);
      // now, if args is non-null they are message format args that
      // need to be inserted into the string just loaded
      if (messageArgs != null) {
        message = MessageFormat.format(message, messageArgs);
      }
    }
    catch( MissingResourceException e) {
      // return the bundle name so someone will know something is wrong
      message = new StringBuffer("Failed to load resource bundle: ").append(bundleName).toString();
    }
    return message;
  }

} // ResourceTranslate
