package com.ibm.recordio.driver;

import com.ibm.recordio.IDirectory;

/**
 * IDirectoryFactory interface.  Used by the Configuration class to
 * load desired factories.
 */
public interface IDirectoryFactory {
  /**
   * Factory method which returns an IDirectory object.
   * @param path Full path name of directory.  Host file naming conventions
   * will be used. If the path is for a non-platform file system, the scheme:path
   * format will be used, where "scheme" is a string indentifier naming the
   * the platform (e.g., "nt", "cms", "mvs", etc.), and "path" is a fully-qualified
   * directory path name.
   * @return An IDirectory object, or null otherwise.
   */ 
   IDirectory getDirectory (String path);
  
  /**
   * Factory method which returns an IDirectory object.
   * @param scheme String identifier designating target platorm type.
   * @param path Full path name of directory.  Scheme-specific file naming conventions
   * will be used.
   * @return An IDirectory object, or null if dir could not be made, either because
   * of invalid name or security issues.
   */ 
   IDirectory getDirectory (String scheme, String path);

  
}
