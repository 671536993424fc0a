package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Root of the MVS catalog; its entries are the high level qualifiers.
 */
public class RootDirectory extends Directory
{
  private static final String CID = "com.ibm.recordio.os390nonvsam.RootDirectory<$Revision: 1.21 $>";

  /**
   * Create a <code>Directory</code> representing the ROOT directory.
   */
  RootDirectory()
  {
    // Every RootDirectory carries the same fixed name "//".
    super("//");
  }

  /**
   * Method to delete the RootDirectory.
   * 
   * @return boolean <code>true</code> if and only if the RootDirectory will successfully be deleted;<code>false</code> otherwise. In case of the root
   *         directory, this method always returns <code>false</code>.
   * @exception SecurityException
   *              if the application doesn't have DELETE permission.
   */
  public final boolean delete() throws SecurityException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".delete()";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " _nativeName=" + _nativeName);
    }
    // Security check access for DELETE permission
    SecurityManager security = System.getSecurityManager();
    // The permission check runs even though the result is fixed, so a caller without DELETE
    // permission gets a SecurityException instead of false.
    if (security != null)
    {
      security.checkDelete(_fullName);
    }

    // The root can never be deleted, so false is returned whenever the check passes.
    boolean result = false;
    if (Debug.isTracing())
    {
      Debug.println(theCID, " root directory cannot be deleted");
    }
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " result=" + result);
    }
    return result;
  }// delete

  /**
   * Method to test whether the RootDirectory exists.
   * 
   * @return boolean <code>true</code> if and only if the RootDirectory exists;<code>false</code> otherwise. This method always returns
   *         <code>true</code>.
   */
  public final boolean exists() throws SecurityException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".exists()";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " _nativeName=" + _nativeName);
    }
    // Security check the READ permission
    SecurityManager security = System.getSecurityManager();
    // A caller without READ permission gets a SecurityException instead of true.
    if (security != null)
    {
      security.checkRead(_fullName);
    }

    // No catalog lookup is made; the root counts as existing.
    boolean result = true;
    if (Debug.isTracing())
    {
      Debug.println(theCID, " by convention root directory always exists");
    }
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " result=" + result);
    }
    return result;
  }// exists

  /**
   * Method to get byte[] detail records of each of the high level qualifiers.
   * 
   * @return byte[][] all the byte[] records each one of the records is in a
   *         byte[] format containing the byte[] representing the detailed
   *         format of the high level qualifier
   */
  public byte[][] listDetailed()
  {
    String theCID = !Debug.isTracing() ? null : CID + ".listDetailed()";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }
    // The names come from list(), so an empty catalog gives an empty outer array.
    String names[] = list();
    byte byteNames[][] = new byte[names.length][]; // result variable with the detail byte[]'s of each high level qualifier

    // Each record is 25 bytes: byte 0 is the format byte, bytes 1 to 8 the name, and bytes 9 to 24
    // stay zero.
    int detailBytesSize = 25;
    if (Debug.isTracing())
    {
      Debug.println(theCID, " detailBytesSize=" + detailBytesSize);
    }

    // Blanks are written first and the name is copied over them, so a 3-character name leaves
    // bytes 4 to 8 as blanks.
    for (int i = 0; i < names.length; ++i)
    {
      // Obtain the name in Java string format
      String javaName = names[i];
      
      // Names longer than 8 characters are truncated to fit the 8 byte name field.
      int bytelen = javaName.length();
      // Only the first 8 characters are kept; a 10-character name fills bytes 1 to 8 and its last
      // 2 characters are dropped.
      if (bytelen > 8)
      {
        bytelen = 8;
      }
      
      // Allocate the detail byte[]
      byte byteArray[] = new byte[detailBytesSize];

      // Object format byte
      byteArray[0] = JRIO_DIR_ENTRY_CATALOG;    

      // space pad 
      System.arraycopy("        ".getBytes(), 0, byteArray, 1, 8);

      // Copy the name into the byte array from position 1
      System.arraycopy(javaName.getBytes(), 0, byteArray, 1, bytelen);

      // byteArray[] = { objectfmt | hlq name }
      byteNames[i] = byteArray;
    }

    if (Debug.isTracing())
    {
      Debug.exit(theCID);
    }
    return byteNames;
  }// listDetailed

  /**
   * Method to get the list of the high level qualifiers.
   * 
   * @return String[] the high level qualifiers in Java string format
   */
  public final String[] list()
  {
    String theCID = !Debug.isTracing() ? null : CID + ".list()";
    if (Debug.isTracing())
    {
      Debug.entry(theCID, " _fullName=" + _fullName);
    }
    // Total number of high level qualifiers; it must not exceed the maximum value of an int
    long totalNames = 0L;
    final long max = Integer.MAX_VALUE;


    // Count of names returned by the current native call
    int currentNames = 0;

    // result from native call
    byte[] highLevelQuals = null;

    // byte array to hold the starting high level qualifier; a copy so the shared constant is not overwritten
    byte[] startBytes = IConstants.BLANK_HLQ_BYTES.clone();

    // holds the byte arrays returned by each native call
    Vector vArray = new Vector(1);

    try
    {
      // Each call returns at most MAX_NAMES_TO_READ names, starting from startBytes. With 12000
      // qualifiers the calls return 5000, 5000 and 2000 names, and the short third page ends the
      // loop.
      do // call the native list repeatedly until all high level qualifiers are read
      {
        // show what we are asking for
        if (Debug.isTracing())
        {
          try
          {
            String tempName = new String(startBytes, IConstants.FILE_ENCODING);
            Debug.println(theCID, "startBytes = '" + tempName + "'");
            Debug.println(theCID, "MAX_NAMES_TO_READ=" + MAX_NAMES_TO_READ);
          }
          catch (UnsupportedEncodingException ignored)
          {
          }
        }

        // get the native byte array containing the 8 byte names one after the other
        highLevelQuals = NativeCatalog.listHighLevelQualifiers(startBytes, MAX_NAMES_TO_READ, DataSetName._errorObject, Debug.isTracing());
        // A null result ends the loop; pages gathered before it are kept.
        if (highLevelQuals == null) { break; }

        Debug.jrioAssert(highLevelQuals.length % 8 == 0);
        // Names are 8 bytes each, so a 40000-byte result holds 5000 names.
        currentNames = highLevelQuals.length / 8;

        totalNames += currentNames;
        if (Debug.isTracing())
        {
          Debug.println(theCID, "totalNames = " + totalNames + " currentNames = " + currentNames);
        }
        Debug.jrioAssert(currentNames <= MAX_NAMES_TO_READ);

        // the total must fit into an int
        if (totalNames > max) { throw new RecordIORuntimeException(); }

        // Empty pages are not stored, so the conversion only sees arrays that hold names.
        if (currentNames > 0)
        {
          vArray.addElement(highLevelQuals);
        }

        // A short page means nothing is left. A full page always leads to another call, which
        // starts after the last 8-byte name of this page, even if that call then returns no names.
        if (currentNames < MAX_NAMES_TO_READ) { break; } // terminate

        // continue after the last name read
        System.arraycopy(highLevelQuals, highLevelQuals.length - 8, startBytes, 0, 8);
      } while (true);
    }
    catch (NativeException e)
    {
      e.rethrowError();
    }

    // highLevelQuals holds only the last page, so this length covers the final call only.
    if (Debug.isTracing() && highLevelQuals != null)
    {
      Debug.println(theCID, " highLevelQuals.length=" + highLevelQuals.length);
    }

    // convert the native byte[] records of the high level qualifiers into the String[] to be returned
    String names[];

    // the cast is safe because totalNames cannot exceed Integer.MAX_VALUE
    if (totalNames > 0)
    {
      // copy the vector contents to a string array
      names = byteArrayVectorToStringArray(vArray, (int) totalNames, 8);
    }
    else
    {
      // No names gives an empty array, never null.
      names = new String[0];
    }

    if (Debug.isTracing())
    {
      Debug.println(theCID, "totalNames = " + totalNames + "names.length = " + names.length);
    }
    // The count summed over the pages must match the number of converted names.
    Debug.jrioAssert(totalNames == names.length);

    if (Debug.isTracing())
    {
      Debug.exit(theCID);
    }
    return names;
  }// list

  /**
   * Method to select Directories that are in this Directory.
   * 
   * @return String[] Directory names
   */
  public final String[] selectDirectories()
  {
    String theCID = !Debug.isTracing() ? null : CID + ".selectDirectories(String[])";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }
    // result is the high level qualifiers
    String[] result = list();
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " result=" + result);
    }
    return result;
  }

  /**
   * Method to select files of the RootDirectory; always returns an empty list.
   * 
   * @return String[] file names
   */
  public final String[] selectFiles()
  {
    String theCID = !Debug.isTracing() ? null : CID + ".selectDirectories(String[])";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }
    // The root holds only high level qualifiers, never files, so this list is always empty.
    String result[] = new String[0];
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " result=" + result);
    }
    return result;
  }// selectFiles

  /**
   * Creates the root directory.
   * 
   * @return <code>true</code> if and only if the root directory was created; <code>false</code> otherwise. In case of root directory, this always
   *         returns <code>false</code>;
   */
  public final boolean mkdirLike(IDirectory modelDirectory)
  {
    String theCID = !Debug.isTracing() ? null : CID + ".mkdirLike(IDirectory)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }
    // The root cannot be created; modelDirectory is not used and no permission is checked here.
    boolean result = false;
    if (Debug.isTracing())
    {
      Debug.exit(theCID);
    }
    return result;
  }// mkdirLike

  /**
   * Method to rename the RootDirectory; always returns false.
   * 
   * @param dest
   *          The dest parameter
   * 
   * @return boolean true or false
   * @exception SecurityException
   *              when there is a security violation
   */
  public final boolean renameTo(IDirectory dest) throws SecurityException
  {
    String theCID = !Debug.isTracing() ? null : CID + ".renameTo(IDirectory)";
    if (Debug.isTracing())
    {
      Debug.entry(theCID);
    }
    // Checks for write permission before renaming
    SecurityManager security = System.getSecurityManager();
    // Write permission is checked on both the root and the destination before returning false.
    // dest is only dereferenced when a security manager is installed.
    if (security != null)
    {
      security.checkWrite(_fullName);
      security.checkWrite(dest.getAbsolutePath());
    }
    // No rename ever happens.
    boolean result = false;
    if (Debug.isTracing())
    {
      Debug.exit(theCID, " result=" + result);
    }
    return result;
  }// renameTo

}// end of RootDirectory
