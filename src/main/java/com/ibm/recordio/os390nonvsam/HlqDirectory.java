package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.driver.SPIDirectoryBase;
import com.ibm.recordio.impl.Debug;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * A high level qualifier of the MVS catalog, "//HLQ": its entries are the data sets under it,
 * each named by the part after the qualifier, so that RecordFile(dir, name) finds it again. Its
 * files are the sequential data sets and its directories the partitioned ones.
 */
public class HlqDirectory extends Directory
{
  private static final String CID = "com.ibm.recordio.os390nonvsam.HlqDirectory<$Revision: 1.1 $>";

  /**
   * The length of a data set name entry from the native layer.
   */
  private static final int DSN_LENGTH = 44;

  HlqDirectory(String dirName)
  {
    super(dirName);
  }

  /**
   * A high level qualifier exists while a data set is catalogued under it.
   */
  public final boolean exists() throws SecurityException
  {
    checkSecurityList(1);
    return list().length > 0;
  }

  /**
   * A high level qualifier is not a data set and can not be deleted; always false.
   */
  public final boolean delete() throws SecurityException
  {
    checkSecurityList(3);
    return false;
  }

  /**
   * A high level qualifier is not a data set and can not be renamed; always false.
   */
  public final boolean renameTo(IDirectory dest) throws SecurityException
  {
    checkSecurityList(2);
    return false;
  }

  /**
   * The data sets under the high level qualifier, without the qualifier and its dot.
   */
  public final String[] list()
  {
    final String m = Debug.isTracing() ? CID + ".list()" : null;
    if (Debug.isTracing()) Debug.entry(m, " _nativeName=" + _nativeName);
    Vector pages = new Vector(1);
    int totalNames = 0;
    try {
      byte[] hlqBytes = BLANK_HLQ_BYTES.clone();
      byte[] nameBytes = _nativeName.getBytes(FILE_ENCODING);
      System.arraycopy(nameBytes, 0, hlqBytes, 0, Math.min(nameBytes.length, hlqBytes.length));
      byte[] startBytes = new byte[DSN_LENGTH];
      java.util.Arrays.fill(startBytes, BLANK_HLQ_BYTES[0]);
      // Each call returns at most MAX_NAMES_TO_READ names after startBytes; a short page ends
      // the loop, and a full one leads to another call after its last name.
      while (true) {
        byte[] page = NativeCatalog.listDataSets(hlqBytes, startBytes, MAX_NAMES_TO_READ, _errorObject, Debug.isTracing());
        if (page == null) break;
        Debug.jrioAssert(page.length % DSN_LENGTH == 0);
        int currentNames = page.length / DSN_LENGTH;
        totalNames += currentNames;
        if (currentNames > 0) pages.addElement(page);
        if (currentNames < MAX_NAMES_TO_READ) break;
        System.arraycopy(page, page.length - DSN_LENGTH, startBytes, 0, DSN_LENGTH);
      }
    } catch (UnsupportedEncodingException uee) {
      Debug.jrioAssert(false);
    } catch (NativeException ne) {
      ne.rethrowError();
    }
    String[] names = byteArrayVectorToStringArray(pages, totalNames, DSN_LENGTH);
    for (int i = 0; i < names.length; i++) {
      names[i] = getLLQ(names[i]);
    }
    if (Debug.isTracing()) Debug.exit(m, " names.length=" + names.length);
    return names;
  }

  public byte[][] listDetailed()
  {
    return SPIDirectoryBase.detailedEntries(list(), JRIO_DIR_ENTRY_HLQ, DSN_LENGTH);
  }

  /**
   * The sequential data sets under the high level qualifier.
   */
  public final String[] selectFiles()
  {
    return select(false);
  }

  /**
   * The partitioned data sets under the high level qualifier.
   */
  public final String[] selectDirectories()
  {
    return select(true);
  }

  private String[] select(boolean partitioned)
  {
    String[] names = list();
    Vector selected = new Vector(names.length);
    for (int i = 0; i < names.length; i++) {
      if (DataSetName.exists(_nativeName + "." + names[i], partitioned ? -2 : -1))
        selected.addElement(names[i]);
    }
    String[] result = new String[selected.size()];
    selected.copyInto(result);
    return result;
  }
}
