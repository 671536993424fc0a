/*
 * Treats a partitioned data set as a directory whose files are its members, working on it through
 * the native sequential and PDS directory calls. Each operation first calls checkSecurityList with
 * its own code, and native calls report failure through the shared _errorObject. delete and
 * renameTo act only when exists() holds and turn a NativeException into false, while list turns it
 * into an unchecked error. listDetailed and selectFiles both build on list, and selectDirectories
 * is always empty.
 */
package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.driver.SPIDirectoryBase;
import com.ibm.recordio.impl.Debug;

/**
 * A partitioned data set, "//HLQ.NAME": its files are its members, and it has no
 * subdirectories. exists, delete and renameTo go to the data set, as RecordFile's do.
 */
public class PdsDirectory extends Directory
{
  private static final String CID = "com.ibm.recordio.os390nonvsam.PdsDirectory<$Revision: 1.1 $>";

  PdsDirectory(String dirName)
  {
    super(dirName);
  }

  public final boolean exists() throws SecurityException
  {
    checkSecurityList(1);
    return DataSetName.exists(_nativeName, -2);
  }

  /**
   * Delete the PDS and its members.
   */
  public final boolean delete() throws SecurityException
  {
    final String m = Debug.isTracing() ? CID + ".delete()" : null;
    if (Debug.isTracing()) Debug.entry(m, " _nativeName=" + _nativeName);
    checkSecurityList(3);
    boolean result = false;
    // An absent data set is not deleted; delete then returns false without any native call.
    if (exists()) {
      try {
        byte[] nativeNameBytes = getByteArrayFromName(_nativeName, _nativeNameLength, 44);
        // Success means a zero return from the native delete; a caught NativeException leaves
        // result false.
        result = (NativeSeqFile.delete(nativeNameBytes, _errorObject, Debug.isTracing()) == 0);
      } catch (NativeException ne) {
        if (Debug.isTracing()) Debug.println(m, " caught ne=" + ne);
      }
    }
    if (Debug.isTracing()) Debug.exit(m, " result=" + result);
    return result;
  }

  /**
   * Rename the PDS, members included; this object then takes the destination's name.
   */
  public final boolean renameTo(IDirectory dest) throws SecurityException
  {
    final String m = Debug.isTracing() ? CID + ".renameTo(IDirectory)" : null;
    if (Debug.isTracing()) Debug.entry(m, " dest=" + dest);
    checkSecurityList(2);
    boolean result = false;
    // Uppercased so that "//a.b" names the data set "A.B"; a destination without the "//" prefix
    // is refused with false.
    String destName = dest.getAbsolutePath().toUpperCase();
    if (exists() && destName.startsWith("//")) {
      // For example "//A.NEW" becomes "A.NEW".
      String destNativeName = destName.substring(OS390_PREFIX_LENGTH);
      try {
        NativeSeqFile.rename(getByteArrayFromName(_nativeName, _nativeNameLength, 44),
            getByteArrayFromName(destNativeName, destNativeName.length(), 44), _errorObject, Debug.isTracing());
        // The object takes the new name only after the native rename returns; on a NativeException
        // it keeps the old name and returns false.
        setInternalName(destName);
        result = true;
      } catch (NativeException ne) {
        if (Debug.isTracing()) Debug.println(m, " caught ne=" + ne);
      }
    }
    if (Debug.isTracing()) Debug.exit(m, " result=" + result);
    return result;
  }

  /**
   * The member names, read from the PDS directory.
   */
  public final String[] list()
  {
    final String m = Debug.isTracing() ? CID + ".list()" : null;
    if (Debug.isTracing()) Debug.entry(m, " _nativeName=" + _nativeName);
    String[] names = null;
    try {
      int pdsToken = NativeSeqFile.open(_nativeName, "rb, type=record", _errorObject, Debug.isTracing());
      try {
        names = byteArrayToStringArray(NativePdsDirectory.listMembers(pdsToken, _errorObject, Debug.isTracing()), 8);
      } finally {
        // Closed in finally so the token is released even when the listing throws.
        NativeSeqFile.close(pdsToken, _errorObject, Debug.isTracing());
      }
    } catch (NativeException ne) {
      // list declares no IOException, so the error leaves unchecked; rethrowError always throws,
      // so names is set past this point.
      ne.rethrowError();
    }
    if (Debug.isTracing()) Debug.exit(m, " names.length=" + names.length);
    return names;
  }

  public byte[][] listDetailed()
  {
    return SPIDirectoryBase.detailedEntries(list(), JRIO_DIR_ENTRY_PDS, 8);
  }

  public final String[] selectFiles()
  {
    // Every entry of a PDS is a member, so the file selection is the full list.
    return list();
  }

  public final String[] selectDirectories()
  {
    return new String[0];
  }
}
