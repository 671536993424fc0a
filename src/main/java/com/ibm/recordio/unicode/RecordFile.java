/*
 * Wraps a java.io.File as a record file that also carries a record length and a record format of
 * "FB" or "VB", checking both and the file name when it is built. Path, existence, deletion,
 * renaming and permission queries are passed straight to the wrapped File. createFile and
 * createFileLike create an empty file only when none exists yet; createFileLike first takes its
 * record attributes from a model file. The static helpers build and read variable records whose
 * first bytes form a record descriptor word (RDW): initBytes writes the total length into that
 * header, and getDataSize and extractBytes read it back. Trace ids are built only while
 * Debug.isTracing() is true.
 */
package com.ibm.recordio.unicode;

import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.impl.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecordFile extends com.ibm.recordio.RecordFile implements   IConstants, 
                                                                                  IRecordFile { 
 
       /**
        * Prefix for every trace id built in this class.
        */
       private static final String CID = "com.ibm.recordio.unicode.RecordFile<$Revision: 1.54 $>"; 
 
       /**
        * The record attributes below live only in memory and are never written to the file. The
        * constructors set them, and createFileLike can overwrite them.
        */
       File _file; 
       int  _recordLength; 
       String _recordFormat; 
       /**
        * Delegates to the three-argument constructor so that the default length and format, and
        * the file name, pass the same checks. The fields are then set again to those same
        * defaults.
        */
       RecordFile(File file) { 
              this(file, JRIO_DEFAULT_RECORD_LENGTH, JRIO_DEFAULT_RECORD_FORMAT); 
              String id = Debug.isTracing() ? CID + ".<init>(java.io.File)" : null; 
              if (Debug.isTracing()) Debug.entry(id); 
              _file = file; 
              _recordLength = JRIO_DEFAULT_RECORD_LENGTH; 
              _recordFormat = JRIO_DEFAULT_RECORD_FORMAT; 
              if (Debug.isTracing()) Debug.exit(id, " _recordLength="+_recordLength+" _recordFormat="+_recordFormat); 
       } 
       /**
        * Throws IllegalArgumentException for a length outside the
        * JRIO_MIN_RECORD_LENGTH..JRIO_MAX_RECORD_LENGTH range, or a format other than "FB" or
        * "VB". A null recordFormat fails in equals with a NullPointerException. The fields are
        * assigned before the name checks, but a failed check still throws, so no object is
        * returned.
        */
       RecordFile(File file, int recordLength, String recordFormat) 
                                              throws IllegalArgumentException { 
 
              String id = Debug.isTracing() ? CID + ".<init>(java.io.File,int,String)" : null; 
              if (Debug.isTracing()) Debug.entry(id); 
              boolean ok =
           		   recordLength>=JRIO_MIN_RECORD_LENGTH
           		   && recordLength<=JRIO_MAX_RECORD_LENGTH;
              if (!ok) throw new IllegalArgumentException("recordLength="+recordLength);
              if (!recordFormat.equals("FB") && !recordFormat.equals("VB")) {
            	  throw new IllegalArgumentException("recordFormat="+recordFormat);
              }
              _file         = file; 
              _recordLength = recordLength; 
              _recordFormat = recordFormat; 
              // Only the last name element is checked. The parent directories may hold any
              // characters.
              String filename        = file.getName();
              int fileNameLength = filename.length();
              if (Debug.isTracing()) Debug.println(id, 
                  " filename = " + filename + "fileNameLength = " + fileNameLength);
              // The limit is compared with the character count of the name from String.length().
              if (fileNameLength > SIZE_HFS_FILE_NAME_BYTES)
                  throw new IllegalArgumentException(
                      "HFS Dataset name cannot exceed  255 characters");
              boolean result = true;
              // The class accepts single ASCII letters, digits and the punctuation listed in it.
              // An empty name skips the loop and passes.
              Pattern p = Pattern.compile("[a-zA-Z0-9-._]");
              for (int i = 0; i < fileNameLength; i++)
              {
                  // test each character of the name on its own
                  char[] ca = {filename.charAt(i)};
                  String str = new String(ca);
                  Matcher m = p.matcher(str); 
                  // find() on a one-character string succeeds only when that character is in the
                  // class. Any other character, such as a space or a non-ASCII letter, throws at
                  // its first occurrence.
                  result = m.find();
                  if (!result) {
                      throw new IllegalArgumentException(
                          "HFS Dataset name has invalid characters");
                  }
              }               
 
              if (Debug.isTracing()) Debug.exit(id, " _recordLength="+_recordLength+" _recordFormat="+_recordFormat); 
       } 
       public final boolean delete() 
                                              throws java.lang.SecurityException { 
 
              // Returns false instead of throwing when the file cannot be deleted.
              return _file.delete(); 
       } 
 
       /**
        * Any IRecordFile with the same absolute path counts as equal, whatever its class or record
        * attributes. Two objects that differ only in record length or format are therefore equal.
        */
       public final boolean equals(Object obj) { 
              String id = Debug.isTracing() ? CID + ".equals(Object)" : null; 
              if (Debug.isTracing()) Debug.entry(id); 
              boolean result = false; 
              if (obj != null) { 
                     if (obj instanceof IRecordFile) { 
                            IRecordFile other = (IRecordFile)obj; 
                            if (other.getAbsolutePath().equals(_file.getAbsolutePath())) { 
                                   result = true; 
                            } 
                     } 
              } 
              if (Debug.isTracing()) Debug.exit(id); 
              return result; 
       } 
 
       public final boolean exists() { 
              String id = Debug.isTracing() ? CID + ".exists()" : null; 
              if (Debug.isTracing()) Debug.entry(id, " _file.getName()="+_file.getName()); 
              boolean result = false; 
              boolean fileExists = _file.exists(); 
              boolean fileIsDir  = _file.isDirectory(); 
              if (Debug.isTracing()) Debug.println(id, " fileExists="+fileExists+" fileIsDir="+fileIsDir
                                                                +" fileLength="+_file.length()); 
              // A directory at the path is reported as not existing. Callers such as
              // createFileLike then go on as if the file were absent.
              if (fileExists && !fileIsDir) { 
                     result = true; 
              } 
              if (Debug.isTracing()) Debug.exit(id, " result="+result); 
              return result; 
       } 
 
       public final String getAbsolutePath() { 
              return _file.getAbsolutePath(); 
       } 
       public final String getCanonicalPath() 
                                                     throws java.io.IOException { 
 
              return _file.getCanonicalPath(); 
       } 
       public final String getPath() { 
              String id = Debug.isTracing() ? CID + ".getPath()" : null; 
              String pathName = _file.getPath(); 
              if (Debug.isTracing()) Debug.println(id, " pathName="+pathName); 
              return pathName; 
       } 
       public final String getName() { 
              String id = Debug.isTracing() ? CID + ".getName()" : null; 
              String fileName = _file.getName(); 
              if (Debug.isTracing()) Debug.println(id, " fileName="+fileName); 
              return fileName; 
       } 
       public final String getParent() { 
              String id = Debug.isTracing() ? CID + ".getParent()" : null; 
              String parentName = _file.getParent(); 
              if (Debug.isTracing()) Debug.println(id, " parentName="+ parentName); 
              return parentName; 
       } 
       /**
        * Hashes only the absolute path, the same value equals compares, so equal instances of this
        * class give equal hashes. The XOR with a fixed constant leaves that rule intact.
        */
       public final int hashCode() { 
              String id = Debug.isTracing() ? CID + ".hashCode()" : null; 
              return _file.getAbsolutePath().hashCode() ^ 0x12d591; 
       } 
       public final boolean renameTo(IRecordFile dest) 
                                              throws java.lang.SecurityException { 
 
              // Only the destination's path is used. Its record attributes are not copied, and
              // File.renameTo reports failure by returning false.
              String newName=dest.getAbsolutePath();
              File tmpFile = new File(newName);
              return _file.renameTo(tmpFile);
       } 
       public final String toString() { 
              return _file.toString(); 
       } 
 
       public final long length() { 
              return _file.length(); 
       } 
       public final int getRecordLength() { 
              return _recordLength; 
       } 
       public final String getRecordFormat() { 
              return _recordFormat; 
       } 
       /**
        * Builds a new array of 32 zero bytes on each call without reading the file.
        */
       public final byte[] getDates() 
                                     throws RecordIOException { 
 
              String id = Debug.isTracing() ? CID + ".getDates()" : null; 
              byte[] dates = new byte[32];
              if (Debug.isTracing()) Debug.println(id); 
              return dates; 
       } 
       public final boolean createFile() { 
              String id = Debug.isTracing() ? CID + ".createFile()" : null; 
              boolean result = false; 
              if (Debug.isTracing()) Debug.entry(id, " _file="+_file); 
              // An existing file is left untouched and the method returns false. Otherwise,
              // opening and at once closing a FileOutputStream creates an empty file, and any
              // IOException turns into a false result.
              boolean fileExists = _file.exists(); 
              if (!fileExists) { 
                     try { 
                            FileOutputStream fos = new FileOutputStream(_file); fos.close(); 
                            result = true; 
                     } 
                     catch (IOException e) { 
                            // intentional ignore 
                     } 
              } 
              if (Debug.isTracing()) Debug.exit(id, " result="+result); 
              return result; 
       } 
       /**
        * Creates an empty file only when this path does not exist yet, and takes the record format
        * and length from the model. If the target exists, attributesCopied stays false and the
        * method returns false without touching anything. Errors never escape:
        * IllegalArgumentException and IOException are caught and give false.
        */
       public final boolean createFileLike(IRecordFile modelFile) { 
              String id = Debug.isTracing() ? CID + ".createFileLike(IRecordFile)" : null; 
              if (Debug.isTracing()) Debug.println(id, " modelFile="+modelFile); 
              boolean attributesCopied = false; 
              boolean likeSelf = false; 
              boolean modelUsable = false; 
              boolean result = false; 
              boolean sourceExists = false; 
              boolean targetExists = false; 
              targetExists = exists(); 
              if (Debug.isTracing()) Debug.println(id, "targetExists="+targetExists); 
              try { 
                     if (!targetExists) { 
                            // When the model is the base RecordFile, its getRep() result is used
                            // instead, if that is non-null. Attributes are then read from that
                            // object and not from the wrapper.
                            if (modelFile instanceof com.ibm.recordio.RecordFile) { 
                                   IRecordFile rep = ((com.ibm.recordio.RecordFile)modelFile).getRep(); 
                                   if (rep != null) modelFile = rep; 
 
                            } 
                            // Uses this class's equals, so a model with the same absolute path
                            // counts as this file itself.
                            if (modelFile.equals(this)) { 
                                   likeSelf = true; 
                            } 
                            if (Debug.isTracing()) Debug.println(id, "likeSelf="+likeSelf); 
                            if (!likeSelf) { 
                                   modelUsable = true; 
                                   sourceExists = modelFile.exists(); 
                                   if (Debug.isTracing()) Debug.println(id, "sourceExists="+sourceExists); 
                                   // A model that is another file but does not exist throws here.
                                   // The catch below turns that into a false result.
                                   if (modelUsable && sourceExists) { 
                                          // Copy attributes 
                                          _recordFormat=modelFile.getRecordFormat(); 
                                          _recordLength=modelFile.getRecordLength(); 
                                          if (Debug.isTracing()) Debug.entry(id, 
                                              "copied attributes: _recordFormat="+_recordFormat+" _recordLength="+_recordLength); 
                                          attributesCopied = true; 
                                   } else throw new IllegalArgumentException("modelFile="+modelFile); 
                            } 
                            else { 
                                   // likeSelf ==> attributes in memory are up-to-date 
                                   if (Debug.isTracing()) Debug.entry(id, 
                                       "DO attributes: _recordFormat="+_recordFormat+" _recordLength="+_recordLength); 
                                   attributesCopied = true; 
                            } 
                     } 
                     if (attributesCopied) { 
                            // If the path is a directory, exists() returned false, and opening the
                            // stream throws an IOException, which gives false.
                            FileOutputStream fos = new FileOutputStream(_file); fos.close(); 
                            result = true; 
                     } 
              } 
              catch (IllegalArgumentException e) { 
                     if (Debug.isTracing()) Debug.println(id, " caught e="+e); 
              } 
              catch (IOException je) { 
                     if (Debug.isTracing()) Debug.println(id, " caught je="+je); 
              } 
              if (Debug.isTracing()) Debug.exit(id, " result="+result); 
              return result; 
       } 
       public final boolean canRead()
										     throws SecurityException {
 
              String id = Debug.isTracing() ? CID + ".canRead()" : null;
              if (Debug.isTracing()) Debug.entry(id);
              return _file.canRead();
       }
	   public final boolean canWrite()
										     throws SecurityException {
 
              String id = Debug.isTracing() ? CID + ".canWrite()" : null;
              if (Debug.isTracing()) Debug.entry(id);
              return _file.canWrite();
       }
       // static members 
       public static final byte[] initBytes(int length, int offset, byte[] data) { 
              String id = Debug.isTracing() ? 
                  CID + ".initBytes(int,int,byte[])" :null;
              if (Debug.isTracing()) Debug.entry(id, 
                  " length=" + length  
                            + " offset=" + offset
                            + " data="   + data);  
              int physicalLength = RDW_SIZE + length;
              byte[] variableRecordBytes = new byte[physicalLength];
              // Record Descriptor Word (RDW)
              variableRecordBytes[0] = 0x00;
              variableRecordBytes[1] = 0x00;
              // Splits the length into two big-endian bytes. For example, a physical length of 300
              // gives high 1 and low 44. The cast keeps only the low eight bits of the quotient,
              // so the total must stay below 65536 to read back the same.
              byte high = (byte)(physicalLength / 256);
              byte low  = (byte)(physicalLength % 256);
              variableRecordBytes[2] = high;
              variableRecordBytes[3]  = low;
              // System.arraycopy throws IndexOutOfBoundsException if data holds fewer than offset
              // + length bytes.
              System.arraycopy(data,offset, variableRecordBytes,    
                               DATA_OFFSET, length);
              if (Debug.isTracing()) Debug.exit(id, 
                  " reserved=0x00"
                            + " high=" + high
                            + " low="  + low
                            + " variableRecordBytes=" + variableRecordBytes
                            + " .length=" + variableRecordBytes.length);  
              return variableRecordBytes;
       }
       /**
        * Copies the payload of a variable record into the caller's buffer at offset, limited to
        * length bytes. It returns the full payload size from the RDW, so a caller can spot
        * truncation. For example, a payload of 120 with length 80 copies 80 and returns 120.
        */
       static final int extractBytes(byte[] fromVariableRecordBytes,
                                            byte[] toCallerBufferBytes,
                                            int offset, int length) 
                                            throws IllegalArgumentException {
              String id = Debug.isTracing() ? 
                  CID + ".getBytes(byte[],byte[],int,int)" :null;
              if (Debug.isTracing()) Debug.entry(id, 
                  " fromVariableRecordBytes=" + fromVariableRecordBytes  
                            + " toCallerBufferBytes=" + toCallerBufferBytes
                            + " offset="   + offset 
                            + " length="   + length);  

              int callerBufferLength = toCallerBufferBytes.length;
              // The buffer must hold offset + length bytes even when the record's payload is
              // shorter.
              if (callerBufferLength < offset + length) 
                   throw new IllegalArgumentException(
                         "toCallerBufferBytes.length="
                   + callerBufferLength + " < (offset=" + offset 
                   + " + length=" + length 
                   + ")");
              int dataSize = getDataSize(fromVariableRecordBytes);
              int bytesToCopySize = 
              	((dataSize < length) ? dataSize : length);
              System.arraycopy(fromVariableRecordBytes,DATA_OFFSET, 
                               toCallerBufferBytes,
                               offset,
                               bytesToCopySize);
              if (Debug.isTracing()) Debug.exit(id, 
                  " dataSize="  + dataSize 
                + " bytesToCopySize="  + bytesToCopySize);  
              return dataSize;							   
       }
       /**
        * Reads the two length bytes of the RDW and subtracts the header size, which gives the
        * payload size. For example, high 1 and low 44 give 300 minus RDW_SIZE.
        */
       static final int getDataSize(byte[] variableRecordBytes) {
              String id = Debug.isTracing() ? 
                  CID + ".getSize(byte[])" :null;
              if (Debug.isTracing()) Debug.entry(id, 
                  " variableRecordBytes=" + variableRecordBytes);  
              
              Debug.jrioAssert(variableRecordBytes.length >= RDW_SIZE);
              
        	  // Extract RDW values for length (bytes are unsigned)
        	  byte high = variableRecordBytes[2];
        	  byte low = variableRecordBytes[3];
        	  // Masking with 0xff stops sign extension. Without it, a stored byte of 0x90 would
        	  // read as -112 and make the size wrong.
        	  int dataSize = (high & 0xff) * 256  + (low & 0xff) - RDW_SIZE;        	  
              if (Debug.isTracing()) Debug.exit(id, 
                  " high="  + high 
                + " low="   + low
                + " - RDW_SIZE"
                + " = dataSize="   + dataSize);  
        	  return dataSize;
   	   }
       /**
        * Writes the long most significant byte first, filling the array from its last slot
        * backwards. For example, 0x0102 ends with the bytes 0x01, 0x02, and all earlier bytes are
        * zero. For a negative value, the arithmetic shift keeps the two's-complement bytes.
        */
       static final byte[] extractBytesFromLong(long sourceLong) {

           byte[] longBytes = new byte[BYTES_PER_LONG];
           long tempLong = sourceLong;
           for (int i=0;i<BYTES_PER_LONG;i++) {
               longBytes[BYTES_PER_LONG-i-1] = (byte)(tempLong & 0xff);
               tempLong = tempLong >> BITS_PER_BYTE;
           }
           return longBytes;
       }

       static final void checkConsistency(int recordLength, int bytesRead) 
              throws        java.io.IOException 
       { 
              // Throws a message-less IOException whenever the count of bytes read differs from
              // the record length, whether shorter or longer.
              if (bytesRead != recordLength) { throw new IOException(); } 
       } 

       /**
        * Copies the shorter of the two lengths, so the data is silently truncated to fit the
        * caller's space. Offsets are not checked here, and System.arraycopy throws if either range
        * runs past its array.
        */
       static final void copyRecordBytes(byte[] recordBytesBuffer, 
           int recordOffset, int recordLength, 
           byte[] callerBytesBuffer, int callerOffset, int callerLength) 
       {
           int maxLenToCopy = (callerLength < recordLength)?
               callerLength:recordLength;
           System.arraycopy(recordBytesBuffer,  recordOffset,
                            callerBytesBuffer, callerOffset,
                            maxLenToCopy);
       }
 }
