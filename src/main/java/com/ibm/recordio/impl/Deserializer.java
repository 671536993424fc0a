package com.ibm.recordio.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;

/**
 * ObjectInputStream helper class
 *
 * This class is just a wrapper for ObjectInputStream that will also
 * handle stream decompression.  Exceptions are of course passed up
 * to caller
 */

public class Deserializer implements IConstants {
  /** Class ID:  this string gives the class name and CVS revision information. */
  private static final String CID = "com.ibm.recordio.impl.Deserializer<$Revision: 1.2 $>";

 /**
  * Does a deserialization from an input file stream.  This
  * function looks for the serialized file to be in "Compressed GZIP"
  * format, but if this fails for any reason, it devolves to
  * looking for a regular serialized file stream for recovery.
  *
  * An IFStream is absolutely required, therefore any exceptions
  * thrown when opening an ObjectInputStream are passed up.
  *
  * @param serFileName The FQN of file to be opened as an IFStream
  * @return The Serializable object that was contained in the file
  * @throws IOException  Problem reading from ObjectInputStream
  */
  public static final Serializable load(String serFileName) throws IOException {
      
    String id = null;
    if (Debug.isTracing()) { id = CID + ".load(String)"; }
   
    if (Debug.isTracing()) { Debug.entry(id, " serFileName=" + serFileName); }

    boolean isCompressed = false;
    ObjectInputStream objInput = null;
    Serializable objRef = null;
    FileInputStream serInput = null;
    GZIPInputStream serUncompressor = null;
    
    try {
      serInput = new FileInputStream(serFileName);
      
      try {
    	  if (Debug.isTracing()) { Debug.println(id, " (first attempt) try uncompressing ser file"); }
        isCompressed = false;  // initialize ready for the try
        serUncompressor = new GZIPInputStream(serInput);
        objInput = new ObjectInputStream(serUncompressor);
        if (Debug.isTracing()) { Debug.println(id, " opened compressed stream; attempting read"); }
        objRef = (Serializable) objInput.readObject();
        isCompressed = true;  // final for the try
        if (Debug.isTracing()) {
        	Debug.println(id, " succeeded uncompressing ser file");
        }
      } catch (IOException ioe) {
        // not a compressed stream; fall back to the uncompressed read below
    	  Debug.ignore(id, ioe);
      } catch (Exception e) {
    	  Debug.rethrowException(id, e);
      } finally {
        if (! isCompressed) {
          try {
        	if (Debug.isTracing()) { Debug.println(id, " (final attempt) try reading uncompressed ser file instead"); }
            if (objInput != null) {
              objInput.close();
              if (Debug.isTracing()) { Debug.println(id, " closed compressed stream"); }
            } else if (serInput != null) {
              serInput.close();
            }

            serInput = new FileInputStream(serFileName);
            objInput = new ObjectInputStream(serInput);
            if (Debug.isTracing()) { Debug.println(id, " opened uncompressed stream; attempting read"); }
            objRef = (Serializable) objInput.readObject();
            if (Debug.isTracing()) { Debug.println(id, " succeeded reading uncompressed ser file"); }
          } catch (Exception e) {
            Debug.rethrowException(id, e);
          }

        }
      }
      if (Debug.isTracing()) {
    	  Debug.println(id, " after reading objRef=" + objRef);
      }      
    } catch (Exception e) {
      // let the caller know if the read fails
    	Debug.rethrowException(id, e);
    } finally {
      try {
    	if (objInput != null) {
          objInput.close();
          if (Debug.isTracing()) { Debug.println(id, " closed objInput=" + objInput); }
        }
        // The file stream is closed too, in case no object stream was made on it.
        if (serInput != null) {
          serInput.close();
        }
      } catch (Exception e) {
        Debug.ignore(id, e);
      }
    }
      
    if (Debug.isTracing()) { Debug.exit(id, " objRef=" + objRef); }
    
    return objRef;
  }

} // Deserializer
