package com.ibm.recordio.driver;

import com.ibm.recordio.IDirectory;
import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.INameArrayFilter;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

//
// RecordIO  -- Configuration class
//
/**
 * Locates the factories that make RecordIO objects.
 * <P>
 * The configuration class is named by RIOJACONFIG, a system property, else an environment
 * variable. When it is unset, com.ibm.recordio.os390vsam.Configuration is used on z/OS and
 * OS/390, and com.ibm.recordio.unicode.Configuration anywhere else. The configuration adds its
 * factories in order, and each static call below asks them in turn: the first answer wins.
 */
public abstract class Configuration implements IConstants, IConfiguration {
  /**
   * String returned by Ident command.
   */
  static final String CID = "com.ibm.recordio.driver.Configuration<$Revision: 1.1 $>";

  /**
   * Name of the setting that names the configuration class.
   */
  public static final String CONFIG_FLAG = "RIOJACONFIG";

  /**
   * The configuration in use, and the class name it was made from.
   */
  private static IConfiguration c_configuration = null;
  private static String c_configurationName = null;

  /**
   * The factories of this configuration, in the order they are asked.
   */
  private Vector _fileFactories = null;
  private Vector _directoryFactories = null;

  protected Configuration() {
  }

  /**
   * Returns the configuration named by RIOJACONFIG, making it when that name has changed.
   *
   * @return the configuration in use.
   */
  private static synchronized IConfiguration getConfiguration() {
    final String id = Debug.isTracing() ? CID + ".getConfiguration()" : null;
    String className = Debug.getSetting(CONFIG_FLAG);
    if (className == null) {
      String osName = System.getProperty("os.name");
      if ("z/OS".equals(osName) || "OS/390".equals(osName))
        className = "com.ibm.recordio.os390vsam.Configuration";
      else
        className = "com.ibm.recordio.unicode.Configuration";
    }
    if (!className.equals(c_configurationName)) {
      if (Debug.isTracing()) Debug.println(id, " className=" + className);
      try {
        c_configuration = (IConfiguration) Class.forName(className).newInstance();
      } catch (Exception e) {
        if (Debug.isTracing()) Debug.throwing(id, " e=" + e);
        throw new RecordIORuntimeException(DRIVER_RESOURCE, "Configuration.initFailed");
      }
      c_configurationName = className;
    }
    return c_configuration;
  }

  /**
   * Loads a file factory by class name.
   *
   * @param className the name of the factory class.
   * @return the factory, or null when the class can't be loaded.
   */
  protected IFileFactory loadFileFactory(String className) {
    return (IFileFactory) loadFactory(className);
  }

  /**
   * Loads a directory factory by class name.
   *
   * @param className the name of the factory class.
   * @return the factory, or null when the class can't be loaded.
   */
  protected IDirectoryFactory loadDirectoryFactory(String className) {
    return (IDirectoryFactory) loadFactory(className);
  }

  private Object loadFactory(String className) {
    final String id = Debug.isTracing() ? CID + ".loadFactory(String)" : null;
    Object factory = null;
    try {
      factory = Class.forName(className).newInstance();
    } catch (Exception e) {
      Debug.ignore(id, e);
    } catch (LinkageError le) {
      if (Debug.isTracing()) Debug.println(id, " caught le=" + le);
    }
    return factory;
  }

  public synchronized Enumeration getFileFactories() {
    if (_fileFactories == null) {
      Vector factories = new Vector();
      addFileFactories(factories);
      _fileFactories = factories;
    }
    return _fileFactories.elements();
  }

  public synchronized Enumeration getDirectoryFactories() {
    if (_directoryFactories == null) {
      Vector factories = new Vector();
      addDirectoryFactories(factories);
      _directoryFactories = factories;
    }
    return _directoryFactories.elements();
  }

  private static Enumeration fileFactories() {
    return getConfiguration().getFileFactories();
  }

  private static RecordIORuntimeException notSupported(String key, Object name) {
    RecordIORuntimeException rre = new RecordIORuntimeException(DRIVER_RESOURCE, key, new Object[]{String.valueOf(name)});
    if (Debug.isTracing()) Debug.throwing(CID + ".notSupported(String,Object)", " rre=" + rre);
    return rre;
  }

  public static IRecordFile getRecordFile(String path) {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IRecordFile rf = ((IFileFactory) e.nextElement()).getRecordFile(path);
      if (rf != null) return rf;
    }
    throw notSupported("Configuration.fileNotSupported", path);
  }

  public static IRecordFile getRecordFile(String path, int recordLength, String recordFormat)
    throws IllegalArgumentException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IRecordFile rf = ((IFileFactory) e.nextElement()).getRecordFile(path, recordLength, recordFormat);
      if (rf != null) return rf;
    }
    throw notSupported("Configuration.fileNotSupported", path);
  }

  public static IRecordFile getRecordFile(String dirName, String fileName) {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IRecordFile rf = ((IFileFactory) e.nextElement()).getRecordFile(dirName, fileName);
      if (rf != null) return rf;
    }
    throw notSupported("Configuration.fileNotSupported", fileName);
  }

  public static IRecordFile getRecordFile(String dirName, String fileName, int recordLength, String recordFormat)
    throws IllegalArgumentException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IRecordFile rf = ((IFileFactory) e.nextElement()).getRecordFile(dirName, fileName, recordLength, recordFormat);
      if (rf != null) return rf;
    }
    throw notSupported("Configuration.fileNotSupported", fileName);
  }

  public static IFileInputRecordStream getFileInputRecordStream(IRecordFile recordFile)
    throws FileNotFoundException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IFileInputRecordStream firs = ((IFileFactory) e.nextElement()).getFileInputRecordStream(recordFile);
      if (firs != null) return firs;
    }
    throw notSupported("Configuration.fileNotSupported", recordFile);
  }

  public static IFileOutputRecordStream getFileOutputRecordStream(IRecordFile recordFile, boolean append)
    throws IOException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IFileOutputRecordStream fors = ((IFileFactory) e.nextElement()).getFileOutputRecordStream(recordFile, append);
      if (fors != null) return fors;
    }
    throw notSupported("Configuration.fileNotSupported", recordFile);
  }

  public static IRandomAccessRecordFile getRandomAccessRecordFile(IRecordFile recordFile, String mode)
    throws IOException, IllegalArgumentException, SecurityException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IRandomAccessRecordFile rarf = ((IFileFactory) e.nextElement()).getRandomAccessRecordFile(recordFile, mode);
      if (rarf != null) return rarf;
    }
    throw notSupported("Configuration.fileNotSupported", recordFile);
  }

  public static IKeyedAccessRecordFile getKeyedAccessRecordFile(IRecordFile recordFile, String mode)
    throws IOException {
    for (Enumeration e = fileFactories(); e.hasMoreElements();) {
      IKeyedAccessRecordFile karf = ((IFileFactory) e.nextElement()).getKeyedAccessRecordFile(recordFile, mode);
      if (karf != null) return karf;
    }
    throw notSupported("Configuration.fileNotSupported", recordFile);
  }

  public static IDirectory getDirectory(String path) {
    for (Enumeration e = getConfiguration().getDirectoryFactories(); e.hasMoreElements();) {
      IDirectory dir = ((IDirectoryFactory) e.nextElement()).getDirectory(path);
      if (dir != null) return dir;
    }
    throw notSupported("Configuration.dirNotSupported", path);
  }

  public static IDirectory getDirectory(String path, String dirName) {
    for (Enumeration e = getConfiguration().getDirectoryFactories(); e.hasMoreElements();) {
      IDirectory dir = ((IDirectoryFactory) e.nextElement()).getDirectory(path, dirName);
      if (dir != null) return dir;
    }
    throw notSupported("Configuration.dirNotSupported", dirName);
  }

  /**
   * Returns a filter that selects the directories (true) or the files (false) of a directory.
   */
  public static INameArrayFilter getNameArrayFilter(boolean isDirOnly) {
    return new NameArrayFilter(isDirOnly);
  }

  /**
   * Reports an SPI base class method that the driver's subclass did not override.
   *
   * @param obj the driver object whose method was called.
   * @param methodName the method, when tracing; else null.
   * @throws RecordIORuntimeException always.
   */
  public static void baseClassMethodInvoked(Object obj, String methodName) {
    RecordIORuntimeException rre = new RecordIORuntimeException(DRIVER_RESOURCE,
        "SubclassResponsibilityRuntimeException.default");
    if (Debug.isTracing()) Debug.throwing(CID + ".baseClassMethodInvoked(Object,String)",
        " obj.getClass()=" + obj.getClass().getName() + " methodName=" + methodName + " rre=" + rre);
    throw rre;
  }
}
