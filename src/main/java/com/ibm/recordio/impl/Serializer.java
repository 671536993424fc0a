package com.ibm.recordio.impl;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPOutputStream;

/**
 * ObjectOutputStream helper class
 *
 * This class is just a wrapper for ObjectOutputStream that writes
 * an uncompressed serialized file.  Exceptions are of course passed up
 * to caller
 */

public class Serializer implements IConstants {
  /** Class ID:  this string gives the class name and CVS revision information. */
  private static final String CID = "com.ibm.recordio.impl.Serializer<$Revision: 1.2 $>";

 /**
  * Does a serialization of an object to a file stream.  This
  * function creates the serialized file uncompressed.
  *
  * An OFStream is absolutely required, therefore any exceptions
  * thrown when opening an ObjectOutputStream are passed up.
  *
  * @param serFileName The FQN of file to be opened as an OFStream
  * @param objRef Object to be serialized.
  * @throws IOException  Problem writing to ObjectOutputStream
  */
  public static final void store(String serFileName, Serializable objRef) throws IOException {

    String id = null;
    if (Debug.isTracing()) { id = CID + ".store(String,Serializable)"; }
   
    if (Debug.isTracing()) { Debug.entry(id, " serFileName=" + serFileName + " objRef=" + objRef); }
 
    ObjectOutputStream objOutput = null;
    GZIPOutputStream serCompressor = null;
    FileOutputStream serOutput = null;
    
    try{
      serOutput = new FileOutputStream(serFileName);
      objOutput = new ObjectOutputStream(serOutput);
      if (Debug.isTracing()) { Debug.println(id, " serCompressor=" + serCompressor + " objOutput=" + objOutput); }
      objOutput.writeObject(objRef);
      // just to be on the safe side:
      objOutput.flush();
    } catch (IOException ioe) {
    	Debug.rethrowIOException(id, ioe);
    } catch (Exception e) {
    	Debug.rethrowException(id, e);
    } finally {
      try{
        if (objOutput != null) {
          objOutput.close();
          if (Debug.isTracing()) { Debug.println(id, " closed objOutput=" + objOutput); }
        } else if (serOutput != null) {
          serOutput.close();
        }
      } catch (Exception e) {
    	Debug.ignore(id, e);
	    // oh, well, just hope that the object data was complete
	    // and that the file gets closed later
      }
	}
    if (Debug.isTracing()) { Debug.exit(id); }
  } 
} // Serializer
