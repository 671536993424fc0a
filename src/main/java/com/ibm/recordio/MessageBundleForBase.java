package com.ibm.recordio;

import java.util.ListResourceBundle;

/**
 * Default Message Bundle class, also base language English file.
 */
public class MessageBundleForBase extends ListResourceBundle {
    /**
     * Keys follow "<ExceptionName>.default". Locale bundles must use the same keys so that
     * ResourceBundle can fall back to this base bundle key by key.
     */
    private static final Object[][] C_contents = {
            {"RecordIOException.default", "RecordIOException(An I/O Exception has occurred during Record I/O processing.)"},
            {"RecordIORuntimeException.default", "RecordIORuntimeException(An unexpected INTERNAL ERROR has occurred; Please report it.)"},
            {"DuplicateKeyException.default", "DuplicateKeyException(The record contained a duplicate of a key in an unique index.)"},
            {"IllegalKeyChangeException.default","IllegalKeyChangeException(The update to this record attempted to change the key for the index being updated.)"},
            {"KeyNotFoundException.default", "KeyNotFoundException(The specified index did not contain the specified key.)" },
            {"MissingPriorReadException.default", "MissingPriorReadException(A record delete or update was attempted without an immediately prior successful read operation.)" }
    };

    /**
     * Returns an array of the Contents.
     * 
     * @see java.util.ListResourceBundle#getContents().
     * 
     * @return List[List].
     */
    public Object[][] getContents() {
        // always create a copy to prevent clobbering
        // the actual array we defined.
        Object[][] C_contents_copy = new Object[C_contents.length][2];
        // Each row is copied into a fresh array, so a caller changing the returned rows cannot
        // alter C_contents. The elements are immutable Strings, so copying references is enough.
        for (int x = 0; x < C_contents.length; x++) {
            C_contents_copy[x][0] = C_contents[x][0];
            C_contents_copy[x][1] = C_contents[x][1];
        }
        return C_contents_copy;
    }
}
