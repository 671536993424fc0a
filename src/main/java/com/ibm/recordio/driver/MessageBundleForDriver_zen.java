package com.ibm.recordio.driver;

import java.util.ListResourceBundle;

/**
* zen version of text for messages
*/
public class MessageBundleForDriver_zen extends ListResourceBundle {
    /**
     * Keys must match the default bundle so every lookup finds an entry. Doubled apostrophes
     * follow MessageFormat pattern syntax, where '' prints one apostrophe.
     */
    private static final Object [][] C_contents = {
{"Configuration.initFailed","Initialize?  No.\nYou should give us a better\nconfiguration."}
,{"Configuration.locateFailed","Locating failure.\nWon''t you help us find the file:\nConfiguration?"}
,{"Configuration.unexpectedError","Some unexpected\nerror encountered during\nfactory finding."}
,{"Configuration.fileNotSupported","A file you want now\nIsn''t supported at all\nTry another one?\n{0}"}
,{"Configuration.dirNotSupported","A dir you want now\nIsn''t supported at all\nTry another one?\n{0}"}
,{"Configuration.factoryNotInitialized","Factory not good\nNo initialization\nTime to start over?"}
,{"Configuration.factoryLoadError","Factory not found\nA loader has failed here\nSeek advice or help\n{0}"}
,{"SubclassResponsibilityRuntimeException.default","Service provider\nDid not provide this service\nSubclass should do it"}
};
/**
 * getContents() - return the list of keys & values, providing a
 * safe copy in case it is updated.
 *
 * @return an Object[][] array with the keys and values.
 */
public Object [][] getContents() {
final int len = 2; // The length of each row.
// Same row copy as the default bundle, so the static table cannot be altered through the returned
// array.
Object result[][] = new Object[C_contents.length][len];
for (int x = 0; x < C_contents.length; x++) {
  result[x][0] = C_contents[x][0];
  result[x][1] = C_contents[x][1];
	} // endfor
return result; 
} // MessageBundleForDriver_zen.getContents
}
