package com.ibm.recordio;

import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.impl.ResourceTranslate;

import java.io.IOException;

//
// RecordIO  -- RecordIOException class (subclass of IOException)
//
/**
 * Exception that is raised to indicate an error during IO operations.
 * IO exceptions, such as EOF, will not raise a RecordIOException instance.
 * Instead, a JDK IOException is raised. However, some other platform-specific
 * I/O errors will raise RecordIOException instances.
 */
public class RecordIOException extends IOException implements IConstants {
  /**
  * String returned by Ident command.
  */
    static final String CID = "com.ibm.recordio.RecordIOException<$Revision: 1.25 $>";

  /**
  * Default key to generic error message
  */
    private static final String DEFAULT_MESSAGE_KEY = "RecordIOException.default";
    /**
     * Default message bundle name.
     */
    protected static final String DEFAULT_BUNDLE_NAME = "com.ibm.recordio.MessageBundleForBase";
    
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
      public RecordIOException() {
        // super() takes no message, so getMessage() returns null. Readable text comes only from
        // the toString override below.
        final String id = Debug.isTracing() ? CID + ".<init>()" : null;
        if (Debug.isTracing()) Debug.println(id, " <after super()>");
    		// With no arguments, the generic message from the base bundle is used.
    		_bundleName = DEFAULT_BUNDLE_NAME;  
    		_messageKey = DEFAULT_MESSAGE_KEY;        
        }
    /**
     * Constructor for the RecordIOException object.
     * @param bundleName Full path name of message bundle that is to be used to fill in
     * the message whose key is specified by 'messageKey'.
     * 
     * @param messageKey Key into the message bundle that identifies which message
     * is to be loaded.
     */
        public RecordIOException(String bundleName, String messageKey) {
            final String id = Debug.isTracing() ? CID + ".<init>(String)" : null;
            if (Debug.isTracing()) Debug.println(id, " <after super()>");
        	// Neither value is checked here. A bad bundle name or key only surfaces when toString
        	// translates.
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
        public RecordIOException(String bundleName, String messageKey, Object[] messageArgs) {
        	// Chains to the two-argument constructor so tracing and field setup happen in one
        	// place. The arguments are attached afterwards.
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
            // Translation runs on every toString call, not at construction, so the text reflects
            // the bundle lookup at print time.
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
        	// This is permanent: there is no way to switch translation back on. A null message
        	// makes toString return null.
        	_doTranslation = false;
        	_untranslatedMessage = message;
        }
} // RecordIOException
