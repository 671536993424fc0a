package com.ibm.recordio;

import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.impl.ResourceTranslate;

/**
 * Runtime exception raised for RecordIO errors.
 */
public class RecordIORuntimeException
  extends RuntimeException
  implements IConstants {
  /**
  * String returned by Ident command.
  */
  static final String CID = "com.ibm.recordio.RecordIORuntimeException<$Revision: 1.16 $>";
  /**
  * Default key to generic error message
  */
  private static final String DEFAULT_MESSAGE_KEY = "RecordIORuntimeException.default";
  /**
   * Default message bundle name.
   */
  private static final String DEFAULT_BUNDLE_NAME = "com.ibm.recordio.MessageBundleForBase";

  /**
   * Name of message bundle.
   */
  private String _bundleName;
  /**
   * Flag set if we intend to translate the message.
   */
  private boolean _doTranslation = true;
  /**
   * Any arguments to substitute into key or untranslated message.
   */
  private Object[] _messageArgs = null;
  /**
   * Key into message bundle whose value is message to be returned.
   */
  private String _messageKey;
  /**
   * Untranslated message to be returned.
   */
  private String _untranslatedMessage;

  //
  // Default constructor
  //
  public RecordIORuntimeException() {
    // No message reaches RuntimeException, so getMessage() returns null. Only toString yields the
    // translated text.
    final String id = Debug.isTracing() ? CID + ".<init>()" : null;
    if (Debug.isTracing()) Debug.println(id, " <after super()>");
    // Generic message from the base bundle, used when no key is supplied.
    _bundleName = DEFAULT_BUNDLE_NAME;
    _messageKey = DEFAULT_MESSAGE_KEY;
  }

  /**
   * Constructor for the RecordIORuntimeException object.
   * @param bundleName Full path name of message bundle that is to be used to fill in
   * the message whose key is specified by 'messageKey'.
   * 
   * @param messageKey Key into the message bundle that identifies which message
   * is to be loaded.
   */
  public RecordIORuntimeException(String bundleName, String messageKey) {
    final String id = Debug.isTracing() ? CID + ".<init>(String)" : null;
    if (Debug.isTracing()) Debug.println(id, " <after super()>");
    _bundleName = bundleName;
    _messageKey = messageKey;
  }

  /**
   *
   * This constructor is for use when you do not want a DEFAULT_MESSAGE_KEY or DEFAULT_BUNDLE_NAME.
   * @param bundleName Full path name of message bundle that is to be used to fill in the message.
   * @param messageKey Key into the message bundle that identifies which message
   * is to be loaded. Will be formatted using
   * the 'messageArgs'.
   * @param messageArgs Any additional arguments to be used by the translation of
   * message specified by 'messageKey'.
   */
  public RecordIORuntimeException(String bundleName, String messageKey, Object[] messageArgs) {
    // Reuses the two-argument constructor. The arguments are set only after the bundle and key are
    // in place.
    this(bundleName, messageKey);
    _messageArgs = messageArgs;
  }

  /**
   * Returns text of message associated with this object.
   * This has been overridden to return the translated message, or the
   * untranslated message if one was set.
   * @return Text of message associated with this object.
   */
  public String toString() {
    String message = null;
    // The message is looked up on every call rather than cached at construction.
    if (_doTranslation) // honor flag
      message = ResourceTranslate.translateMessage(_bundleName, _messageKey, _messageArgs);
    else
      message = _untranslatedMessage;
    return message;
  }

  /**
   *
   * Sets exception message.  If you use this method, any messageKey/messageArgs that you originally set up will be ignored.
   * Translation will not be performed.
   * @param message message associated with this object.
   */
  public void setUntranslatedMessage(String message) {
    // Once set, this overrides the key and arguments for good. A null message makes toString
    // return null.
    _doTranslation = false;
    _untranslatedMessage = message;
  }

} // RecordIORuntimeException
