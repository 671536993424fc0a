package com.ibm.recordio;

/**
 * The update to a record attempted to change the key of the index it was made through.
 * Its text is "IllegalKeyChangeException.default" of the base message bundle.
 */
public class IllegalKeyChangeException extends RecordIOException {

    public IllegalKeyChangeException() {
        super(DEFAULT_BUNDLE_NAME, "IllegalKeyChangeException.default");
    }
}
