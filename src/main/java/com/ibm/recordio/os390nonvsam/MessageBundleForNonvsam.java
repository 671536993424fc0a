package com.ibm.recordio.os390nonvsam;

import java.util.ListResourceBundle;

/**
 * Access to resource locale-specific message formats for the OS/390 non VSAM driver.
 */
public class MessageBundleForNonvsam extends ListResourceBundle {
    /**
     * Keys must match those the driver looks up. {0} is the method that failed and {1} the
     * rejected value or the caught exception.
     */
    private static final Object [][] C_contents = {
{"Configuration.factoryLoadError","Unable to load an OS/390 factory."}
,{"FileFactory.invalidRecfmInternalError","{0}: record format \"{1}\" is not supported; only FB and VB are."}
,{"Directory.caughtException","{0}: caught {1}"}
};
/**
 * getContents() - return the list of keys & values, providing a
 * safe copy in case it is updated.
 *
 * @return an Object[][] array with the keys and values.
 */
public Object [][] getContents() {
final int len = 2; // The length of each row.
Object result[][] = new Object[C_contents.length][len];
for (int x = 0; x < C_contents.length; x++) {
  result[x][0] = C_contents[x][0];
  result[x][1] = C_contents[x][1];
	} // endfor
return result; 
} // MessageBundleForNonvsam.getContents
}
