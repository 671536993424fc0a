package com.ibm.recordio.driver;

import java.util.ListResourceBundle;

/**
 * Access to resource locale-specific message formats for RecordIO driver.
 */
public class MessageBundleForDriver extends ListResourceBundle {
    /**
     * Keys must match those the driver looks up. {0} is replaced with the message argument when
     * the text is formatted.
     */
    private static final Object [][] C_contents = {
{"Configuration.initFailed","Unable to initialize Configuration."}
,{"Configuration.locateFailed","Unable to locate Configuration to handle \"{0}\"."}
,{"Configuration.unexpectedError","Unexpected error encountered during find factory processing."}
,{"Configuration.fileNotSupported","File name \"{0}\" not supported."}
,{"Configuration.dirNotSupported","Directory name \"{0}\" not supported."}
,{"Configuration.factoryNotInitialized","Configuration factory not initialized."}
,{"Configuration.factoryLoadError","Unable to load factory \"{0}\"."}
,{"SubclassResponsibilityRuntimeException.default","SPI derived class did not override invoked base method."}
};
/**
 * getContents() - return the list of keys & values, providing a
 * safe copy in case it is updated.
 *
 * @return an Object[][] array with the keys and values.
 */
public Object [][] getContents() {
final int len = 2; // The length of each row.
// Each row is copied into a fresh array, so callers cannot change C_contents. Only the first two
// columns of a row are kept.
Object result[][] = new Object[C_contents.length][len];
for (int x = 0; x < C_contents.length; x++) {
  result[x][0] = C_contents[x][0];
  result[x][1] = C_contents[x][1];
	} // endfor
return result; 
} // MessageBundleForDriver.getContents
}
