package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.INameArrayFilter;
import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.driver.INameArrayFilterCallback;
import com.ibm.recordio.impl.Debug;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * IDirectory implementation for non-vsam objects.
 */

public abstract class Directory extends DataSetName implements IConstants, IDirectory, IDsorgPo, INameArrayFilterCallback {

  final static private String CID = "com.ibm.recordio.os390nonvsam.Directory";

  protected final int MAX_NAMES_TO_READ = 5000;

  /**
   * Constructor to make a IDirectory object that represents a DSORG=PO
   * data set.
   */
  Directory(String dirName) {
    super(dirName, JRIO_DEFAULT_RECORD_LENGTH, JRIO_DEFAULT_RECORD_FORMAT);
    final String m = Debug.isTracing() ? CID + ".<init>(String)" : null;
    if (Debug.isTracing())
        Debug.println(m, " dirName=" + dirName);

  }

  /**
   * Tests this object for equality with the Object parameter.
   *
   * @param obj the Object to compare with.
   * @return <code>true</code> if <code>obj</code> is an IDirectory with the same absolute path
   * as this object; <code>false</code> otherwise.
   */
  public final boolean equals(Object obj) {
    final String m = Debug.isTracing() ? CID + ".equals()" : null;
    if (Debug.isTracing()) Debug.entry(m);

    boolean isEqual = false;
    // Equality depends on the absolute path alone, so a directory of any IDirectory implementation
    // with the same path counts as equal.
    if (obj != null && obj instanceof IDirectory &&
        ((IDirectory) obj).getAbsolutePath().equals(getAbsolutePath()))
      isEqual = true;

    if (Debug.isTracing()) Debug.exit(m);
    return isEqual;
  }

  /**
   * Convert byte arrays to an array of member names (Strings).
   */
  static String[] byteArrayVectorToStringArray(Vector byteArrays, int maxNames, int byteLen) {
    final String m = Debug.isTracing() ? CID + ".byteArrayVectorToStringArray(Vector, int, int)" : null;
    // Slots beyond the names actually found stay null, so callers must stop at the first null.
    // maxNames must be at least the total name count across all arrays, or the store below throws
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[maxNames];
    int stringIndex = 0;
    Enumeration iterator = byteArrays.elements();
    while (iterator.hasMoreElements()) {
      byte[] bytes = (byte[]) iterator.nextElement();
      Debug.jrioAssert((bytes.length % byteLen) == 0); // must be an even multiple of byteLen
      // Each name fills a fixed byteLen-byte slot, so 24 bytes with byteLen 8 give three names.
      int numStrings = bytes.length / byteLen; // number of Strings in bytes
      for (int i = 0; i < numStrings; i++) {
        try {
          String subordinate = new String(bytes, i * byteLen, byteLen, FILE_ENCODING);
          // Drops the blank padding that fills out names shorter than their slot.
          subordinate = subordinate.trim();
          strings[stringIndex++] = subordinate;
        } catch (UnsupportedEncodingException uee) {
          // The checked encoding exception is rethrown unchecked so callers need not declare it.
          // It can arise only when FILE_ENCODING is not supported.
          Object[] messageInserts = new Object[]{"byteArrayVectorToStringArray", uee.toString()};
          RecordIORuntimeException rre = new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
              "Directory.caughtException", messageInserts);
          if (Debug.isTracing()) Debug.throwing(m, " rre=" + rre);
          throw rre;
        }
      }
    }
    return strings;
  }

  /**
   * Convert byte array to an array of names (Strings).
   */
  static String[] byteArrayToStringArray(byte[] bytes, int byteLen) {
    final String m = Debug.isTracing() ? CID + ".byteArrayToStringArray(Vector, int, int)" : null;
    Debug.jrioAssert(byteLen > 0);
    Debug.jrioAssert((bytes.length % byteLen) == 0); // must be an even multiple of byteLen
    // For example, 16 bytes with byteLen 8 give two names, and an empty array gives an empty
    // result.
    int numNames = bytes.length / byteLen;
    String[] names = new String[numNames];
    for (int i = 0; i < numNames; i++) {
      try {
        String subordinate = new String(bytes, i * byteLen, byteLen, FILE_ENCODING);
        subordinate = subordinate.trim();
        if (Debug.isTracing()) Debug.println(m, " i=" + i + " subordinate=" + subordinate);

        names[i] = subordinate;
      } catch (UnsupportedEncodingException uee) {
        Object[] messageInserts = new Object[]{"byteArrayToStringArray", uee.toString()};
        RecordIORuntimeException rre = new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
            "Directory.caughtException", messageInserts);
        if (Debug.isTracing()) Debug.throwing(m, " rre=" + rre);
        throw rre;
      }
    }
    return names;
  }


  /**
   * Return an array of names that match the given filter.
   */
  public final String[] list(INameArrayFilter filter) {
    final String m = Debug.isTracing() ? CID + ".list(INameArrayFilter)" : null;
    if (Debug.isTracing()) Debug.entry(m, " filter=" + filter);

    // The filter receives this object as its callback and decides which names are returned. A null
    // filter throws NullPointerException.
    String[] selectedNames = filter.select(this);
    if (Debug.isTracing()) Debug.exit(m, " selectedNames=" + selectedNames);
    return selectedNames;
  }

  /**
   * Get the dates associated with this directory as a byte array.
   * This implementation returns a new 32-byte array that is not filled in.
   *
   * @return a 32-byte array.
   * @throws RecordIOException
   */
  public byte[] getDates() throws RecordIOException {
    final String m = Debug.isTracing() ? CID + ".getDates()" : null;
    // Every call returns a fresh zero-filled array, so a caller's changes never affect later
    // calls.
    byte[] datesAsBytes = new byte[32];
    if (Debug.isTracing()) Debug.println(m);
    return datesAsBytes;
  }

  /**
   * Directory creation is not supported by this implementation.
   *
   * @return <code>false</code>
   */
  public boolean mkdir() {
    return false;
  }

  /**
   * Create this data set like the data set represented by the parameter object.
   * If the model exists, its record format and record length are used; it must be a Directory
   * of this package and its native data set must exist.
   * Nothing is created if the target already exists.
   *
   * @param modelDirectory the directory to be used as the model.
   * @return true if this object was created.
   */
  public boolean mkdirLike(IDirectory modelDirectory) {
    final String m = Debug.isTracing() ? CID + ".mkdirLike()" : null;
    boolean created = false;
    StringBuffer mode = new StringBuffer("wb,type=record");
    byte[] nativeDSNBytes = null;
    int[] attributes = null;
    byte[] volser = null;
    int[] fileStats = null;

    if (Debug.isTracing()) Debug.entry(m, " modelDirectory=" + modelDirectory);
    // The model's existence is read once and reused both for the creation decision and for the
    // attribute copy.
    boolean modelExists = modelDirectory.exists();

    // Only create the target if it does not exist yet
    boolean createRequested = false;
    // When the model is this same directory, creation depends on whether it exists itself.
    // Otherwise the target is created only if it is absent, so an existing target is never opened
    // for write here.
    if (modelDirectory.equals(this))
      createRequested = !modelExists;
    else
      createRequested = !exists();

    // An IllegalArgumentException or NativeException raised below ends the attempt with created
    // still false instead of propagating to the caller.
    try {
      if (createRequested) {
        // Copy the model's attributes
        if (modelExists) {
          // Attributes are copied only from an existing model of this class. An existing model of
          // another IDirectory type raises IllegalArgumentException, which is caught below, so the
          // method returns false.
          if (modelDirectory instanceof Directory) {
            _recordFormat = ((Directory) modelDirectory).getRecordFormat();
            _recordLength = ((Directory) modelDirectory).getRecordLength();
          } else {
            throw new IllegalArgumentException("modelDirectory=" + modelDirectory);
          }

          // sanity check
          if (modelDirectory instanceof Directory) {
            Directory dirAsDirectory = (Directory) modelDirectory;
            // Lookup the model data set
            if (!DataSetName.exists(dirAsDirectory._nativeName, -2))
              throw new IllegalArgumentException("dir._nativeName=" + dirAsDirectory._nativeName); // data set does not exist
          }
        }

        // Fill in the contents of the mode (second) parameter to NativeSeqFile.open()
        mode.append(", lrecl=").append(_recordLength).append(", recfm=");
        // Any record format other than "FB" is opened as variable. With record length 80, format
        // "FB" and _isBlocked set, the mode becomes "wb,type=record, lrecl=80, recfm=fb".
        if (_recordFormat.equals("FB"))
          mode.append("f");
        else
          mode.append("v");
        if (_isBlocked)
          mode.append("b");

        if (Debug.isTracing()) Debug.println(m, "mode=" + mode.toString());

        // Opening for write creates the data set. It is closed at once because only its creation
        // is wanted, and the token serves no other purpose.
        int token = NativeSeqFile.open(_nativeName, mode.toString(), _errorObject, Debug.isTracing());
        if (Debug.isTracing()) Debug.println(m, "token" + token);
        NativeSeqFile.close(token, _errorObject, Debug.isTracing());
        // Reached only if both open and close returned without a NativeException.
        created = true;
      }
    } catch (IllegalArgumentException e) {
      if (Debug.isTracing()) Debug.println(m, " caught e=" + e);
    } catch (NativeException ne) {
      if (Debug.isTracing()) Debug.println(m, " caught ne=" + ne);
    }

    if (Debug.isTracing()) Debug.exit(m);
    return created;
  }

  /**
   * Number of directory blocks of this directory. Not implemented yet; returns 1.
   *
   * @return 1
   */
  public final int getDirectoryBlocks() {
    final String m = Debug.isTracing() ? CID + ".getDirectoryBlocks()" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
    return 1;
  }

  /**
   * Set the number of directory blocks of this directory. Not implemented yet.
   *
   * @param directoryBlocks new directory block count for this directory
   */
  public final void setDirectoryBlocks(int directoryBlocks) {
    final String m = Debug.isTracing() ? CID + ".setDirectoryBlocks(int)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
  }

  /**
   * Data set allocation type of this directory. Not implemented yet; returns "BLOCKS".
   *
   * @return "BLOCKS"
   */
  public final String getAllocationType() {
    final String m = Debug.isTracing() ? CID + ".getAllocationType()" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
    return "BLOCKS";
  }

  /**
   * Data set block size of this directory. Not implemented yet; returns 1.
   *
   * @return 1
   */
  public final int getBlockSize() {
    final String m = Debug.isTracing() ? CID + ".getBlockSize()" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
    return 1;
  }

  /**
   * Data set primary allocation of this directory. Not implemented yet; returns 1.
   *
   * @return 1
   */
  public final int getPrimaryAllocation() {
    final String m = Debug.isTracing() ? CID + ".getPrimaryAllocation()" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
    return 1;
  }

  /**
   * Data set secondary allocation of this directory. Not implemented yet; returns 1.
   *
   * @return 1
   */
  public final int getSecondaryAllocation() {
    final String m = Debug.isTracing() ? CID + ".getSecondaryAllocation()" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
    return 1;
  }

  /**
   * Set the data set allocation type of this directory. Not implemented yet.
   *
   * @param allocationType data set allocation type for this directory
   */
  public final void setAllocationType(String allocationType) {
    final String m = Debug.isTracing() ? CID + ".setAllocationType(String)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
  }

  /**
   * Set the data set block size of this directory. Not implemented yet.
   *
   * @param blockSize new block size for this directory
   */
  public final void setBlockSize(int blockSize) {
    final String m = Debug.isTracing() ? CID + ".setBlockSize(int)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
  }

  /**
   * Set the data set primary allocation of this directory. Not implemented yet.
   *
   * @param primaryAllocation new primary allocation for this directory
   */
  public final void setPrimaryAllocation(int primaryAllocation) {
    final String m = Debug.isTracing() ? CID + ".setPrimaryAllocation(int)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
  }

  /**
   * Set the data set secondary allocation of this directory. Not implemented yet.
   *
   * @param secondaryAllocation new secondary allocation for this directory
   */
  public final void setSecondaryAllocation(int secondaryAllocation) {
    final String m = Debug.isTracing() ? CID + ".setSecondaryAllocation(int)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    Debug.notYet("");
  }


  /**
   * Returns an array of names for the files and directories in this directory.
   *
   * @return An array of names for the files and directories in this directory.
   */
  public abstract String[] list();

  /**
   * Rename this directory.
   *
   * @param dest the new directory
   * @return <code>true</code> if and only if the renaming succeeded;
   * <code>false</code> otherwise
   * @throws SecurityException if access is denied
   */
  public abstract boolean renameTo(IDirectory dest) throws SecurityException;

  /**
   * Tests whether the directory denoted by this object exists.
   *
   * @return <code>true</code> if and only if the directory exists; <code>false</code> otherwise
   * @throws SecurityException if access is denied
   */
  public abstract boolean exists() throws SecurityException;

  /**
   * Select the file members of this Directory object.
   *
   * @return array of names of files in this directory.
   */
  public abstract String[] selectFiles();

  /**
   * Select the subdirectories of this Directory object.
   *
   * @return array of names of directories in this directory.
   */
  public abstract String[] selectDirectories();

  /**
   * Returns a detailed listing of the files and directories contained in this directory.
   *
   * @return an array of byte arrays, one per entry.
   */
  public abstract byte[][] listDetailed();

  /**
   * Delete this directory.
   *
   * @return <code>true</code> if the directory was deleted; <code>false</code> otherwise.
   */
  public abstract boolean delete();
}
