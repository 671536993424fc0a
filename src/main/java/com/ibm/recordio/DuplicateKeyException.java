package com.ibm.recordio;

/**
 * The record contained a duplicate of a key in a unique index.
 * Its text is "DuplicateKeyException.default" of the base message bundle.
 */
public class DuplicateKeyException extends RecordIOException {

    public DuplicateKeyException() {
        super(DEFAULT_BUNDLE_NAME, "DuplicateKeyException.default");
    }
}
