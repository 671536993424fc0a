package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.driver.IDirectoryFactory;
import com.ibm.recordio.impl.Debug;

/**
 * This factory creates IDirectory objects for host (partitioned data set) names
 * that start with "//".
 */

public class DirectoryFactory implements IConstants, IDirectoryFactory {

  final static String CID = "com.ibm.recordio.os390nonvsam.DirectoryFactory<$Revision: 1.23 $>";

  /**
   * Constructor.
   */
  public DirectoryFactory() {
  }

  /* (non-Javadoc)
   * @see com.ibm.recordio.driver.IDirectoryFactory#getDirectory(java.lang.String)
   */
  public final IDirectory getDirectory(String directoryName) {
    // Because a null base is passed, the name itself must begin with "//" to be handled.
    return getDir(null, directoryName);
  }

  /* (non-Javadoc)
   * @see com.ibm.recordio.driver.IDirectoryFactory#getDirectory(java.lang.String, java.lang.String)
   */
  public final IDirectory getDirectory(String baseDir, String directoryName) {
    final String m = Debug.isTracing() ? CID + ".getDirectory(directoryName)" : null;
    if (Debug.isTracing()) Debug.entry(m, " baseDir = " + baseDir + ", directoryName=" + directoryName);

    Debug.jrioAssert(baseDir !=null);
    IDirectory dir = getDir(baseDir, directoryName);

    if (Debug.isTracing()) Debug.exit(m);
    return dir;
  }

  /**
   * Get an IDirectory object.
   *
   * @param baseDirName        if specified, the absoluteDirectoryName is relative to this directory; otherwise null.
   * @param absoluteDirectoryName the path of the directory to get
   * @return the directory, or <code>null</code> if the name is not a host name or creation failed.
   */
  private final IDirectory getDir(String baseDirName, String absoluteDirectoryName) {
    final String m = Debug.isTracing() ? CID + ".getDirectory(directoryName)" : null;
    if (Debug.isTracing()) Debug.entry(m, " baseDir = " + baseDirName + ", directoryName=" + absoluteDirectoryName);

    IDirectory directory = null;
    String fullDirName = null;
    // With a base, only the base must begin with "//", and the second name is not tested. Without
    // a base, the name itself must begin with "//". Any other input yields null.
    if ((baseDirName != null && baseDirName.startsWith("//")) || (baseDirName == null && absoluteDirectoryName.startsWith("//"))) {
      try {
        if (baseDirName == null) {
          fullDirName = absoluteDirectoryName;
        } else {
          fullDirName = DataSetName.combineDirAndFileNames(baseDirName, absoluteDirectoryName, false);
        }

        if (Debug.isTracing()) Debug.println(m, " fullName=[" + fullDirName + "]");
        if (fullDirName.equals("//")) {
          // special case for root
          directory = new RootDirectory();
        } else {
          // For a name beginning with "//", a dot can never sit at index 0, so this split only
          // asks whether any dot exists. "//USER" gives an HlqDirectory and "//USER.PDS" gives a
          // PdsDirectory.
          int dotIndex = fullDirName.indexOf('.', 0);
          if (dotIndex <= 0) {
            // no qualifier separator after the first character: high-level qualifier
            directory = new HlqDirectory(fullDirName);
          } else {
            directory = new PdsDirectory(fullDirName);
          }
        }
      } catch (Exception e) {
        // Construction failures are printed and swallowed, so the result stays null.
        e.printStackTrace(System.err);
      }
    }

    if (Debug.isTracing()) Debug.exit(m, " directory=" + directory);
    return directory;
  }
}
