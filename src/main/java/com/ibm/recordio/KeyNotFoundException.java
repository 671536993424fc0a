package com.ibm.recordio;

/**
 * The index did not contain the specified key.
 * Its text is "KeyNotFoundException.default" of the base message bundle.
 */
public class KeyNotFoundException extends RecordIOException {

    public KeyNotFoundException() {
        super(DEFAULT_BUNDLE_NAME, "KeyNotFoundException.default");
    }
}
