/*
 * Supplies alternate message texts for the six exception keys that the base bundle also defines,
 * for ResourceBundle to pick when the locale suffix "zen" matches. getContents hands out a fresh
 * copy of the static table on each call.
 */
package com.ibm.recordio;

import java.util.ListResourceBundle;

public class MessageBundleForBase_zen extends ListResourceBundle {
    /**
     * Each key here matches a key in MessageBundleForBase; the trailing comma after the last row
     * is legal Java and adds no seventh row.
     */
    private static final Object[][] C_contents = {
            {"RecordIOException.default", "Guess what happened?\nRecordIOException!\nAre you surprised?"},
            {"RecordIORuntimeException.default", "You shouldn't catch this\nIt's a RuntimeException\nfor Record I/O!"},
            {"DuplicateKeyException.default", "Unique key needed.\nYour record will break this rule.\nDuplicates are bad."},
            {"IllegalKeyChangeException.default", "Changing the key just read\nIs not advisable here\nChange some other fields."},
            {"KeyNotFoundException.default", "That which you seek here\nCould not be found for you\nTry another key?"},
            {"MissingPriorReadException.default", "Delete or Update?\nNeither can be done right now\nA read must precede." },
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
        // Copies only columns 0 and 1 of each row, key then message, into the new array.
        for (int x = 0; x < C_contents.length; x++) {
            C_contents_copy[x][0] = C_contents[x][0];
            C_contents_copy[x][1] = C_contents[x][1];
        }
        // Rows are new arrays but share the immutable String objects, so a caller editing the
        // result cannot alter C_contents.
        return C_contents_copy;
    }
}
