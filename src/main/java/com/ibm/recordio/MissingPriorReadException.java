package com.ibm.recordio;

/**
 * A record delete or update was attempted without an immediately prior successful read.
 * Its text is "MissingPriorReadException.default" of the base message bundle.
 */
public class MissingPriorReadException extends RecordIOException {

    public MissingPriorReadException() {
        super(DEFAULT_BUNDLE_NAME, "MissingPriorReadException.default");
    }
}
