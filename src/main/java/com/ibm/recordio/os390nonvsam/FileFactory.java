package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.IFileInputRecordStream;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.driver.IFileFactory;
import com.ibm.recordio.impl.Debug;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * <p> This factory creates IRecordFile objects and record streams for
 * host (sequential data set) names that start with "//".
 */

public class FileFactory implements IFileFactory, IConstants {

  final private static String CID = "com.ibm.recordio.os390nonvsam.FileFactory<$Revision: 1.38 $>";

  /**
   * Constructor.
   */
  public FileFactory() {
  }

  /**
   * Get an input record stream for a FB or VB record file.
   *
   * @param recordFile the native system file to open.
   * @return an input stream for the recordFile, or <code>null</code> if it is not a host file.
   * @throws FileNotFoundException if the file can not be found.
   */
  public final IFileInputRecordStream getFileInputRecordStream(IRecordFile recordFile) throws FileNotFoundException {
    final String m = Debug.isTracing() ? CID + ".getFileInputRecordStream(IRecordFile)" : null;
    if (Debug.isTracing()) Debug.entry(m, " recordFile=" + recordFile);

    FileInputRecordStream firs = null;
    // Only the exact strings "FB" and "VB" are accepted. Any other format, whether lowercase or
    // unblocked such as "F", throws even for a host file, and a null format throws
    // NullPointerException.
    if (recordFile.getAbsolutePath().startsWith("//")) {
      String recordFormat = recordFile.getRecordFormat();
      // "FB" selects the fixed-length stream and "VB" the variable-length one.
      if (recordFormat.equals("FB")) {
        firs = new FixedRecfmFileInputRecordStream(recordFile);
      } else if (recordFormat.equals("VB")) {
        firs = new VariableRecfmFileInputRecordStream(recordFile);
      } else {
        Object[] messageInserts = new Object[]{"FileFactory.getFileInputRecordStream()", recordFormat};
        RecordIORuntimeException rre = new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
            "FileFactory.invalidRecfmInternalError", messageInserts);
        throw rre;
      }
    }

    if (Debug.isTracing()) Debug.exit(m, " firs=" + firs);
    return firs;
  }

  /**
   * Get an output record stream for a FB or VB record file.
   *
   * @param recordFile the native system file to open.
   * @param append whether to append to the file.
   * @return an output stream for the recordFile, or <code>null</code> if it is not a host file.
   * @throws IOException              if the file can not be opened for writing.
   */
  public final IFileOutputRecordStream getFileOutputRecordStream(IRecordFile recordFile, boolean append) throws IOException {
    final String m = Debug.isTracing() ? CID + ".getFileOutputRecordStream(IRecordFile, boolean)" : null;
    if (Debug.isTracing()) Debug.entry(m, " recordFile=" + recordFile);

    FileOutputRecordStream fors = null;
    // Same format rule as for input streams: exact "FB" or "VB", or a RecordIORuntimeException.
    if (recordFile.getAbsolutePath().startsWith("//")) {
      String recordFormat = recordFile.getRecordFormat();
      if (recordFormat.equals("FB")) {
        fors = new FixedRecfmFileOutputRecordStream(recordFile, append);
      } else if (recordFormat.equals("VB")) {
        fors = new VariableRecfmFileOutputRecordStream(recordFile, append);
      } else {
        Object[] messageInserts = new Object[]{"FileFactory.getFileOutputRecordStream()", recordFormat};
        RecordIORuntimeException rre = new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
            "FileFactory.invalidRecfmInternalError", messageInserts);
        throw rre;
      }
    }

    if (Debug.isTracing()) Debug.exit(m, " fors=" + fors);
    return fors;
  }

  /**
   * Get a random access record file for a FB or VB record file.
   *
   * @param recordFile the RecordFile to be open for I/O.
   * @param mode the access mode, such as <code>"r"</code> or <code>"rw"</code>.
   * @return a IRandomAccessRecordFile object for the recordFile, or <code>null</code> if it is not a host file.
   * @throws IOException              if the file can not be opened.
   * @throws IllegalArgumentException if the arguments are invalid
   * @throws SecurityException        if access is denied
   */
  public final IRandomAccessRecordFile getRandomAccessRecordFile(IRecordFile recordFile, String mode) throws IOException, IllegalArgumentException, SecurityException {
    final String m = Debug.isTracing() ? CID + ".getRandomAccessRecordFile(IRecordFile,String)" : null;
    if (Debug.isTracing()) Debug.entry(m, " recordFile=" + recordFile + " mode=" + mode);

    RandomAccessRecordFile rarf = null;
    // Same format rule again. The mode string is passed on without being checked here.
    if (recordFile.getAbsolutePath().startsWith("//")) {
      String recordFormat = recordFile.getRecordFormat();
      if (recordFormat.equals("FB")) {
        rarf = new FixedRecfmRandomAccessRecordFile(recordFile, mode);
      } else if (recordFormat.equals("VB")) {
        rarf = new VariableRecfmRandomAccessRecordFile(recordFile, mode);
      } else {
        Object[] messageInserts = new Object[]{"FileFactory.getRandomAccessRecordFile()", recordFormat};
        RecordIORuntimeException rre = new RecordIORuntimeException("com.ibm.recordio.os390nonvsam.MessageBundleForNonvsam",
            "FileFactory.invalidRecfmInternalError", messageInserts);
        throw rre;
      }
    }

    if (Debug.isTracing()) Debug.exit(m, " rarf=" + rarf);
    return rarf;
  }

  /**
   * Make a new record file object. The data set does not have to exist.
   *
   * @param absoluteFileName absolute path name of the recordFile.
   * @return the new recordFile object, or <code>null</code> if the name is not a host name
   */
  public final IRecordFile getRecordFile(String absoluteFileName) {
    final String m = Debug.isTracing() ? CID + ".getRecordFile(String)" : null;
    if (Debug.isTracing()) Debug.entry(m, " absoluteFileName=" + absoluteFileName);

    IRecordFile rf = null;
    // A null name throws NullPointerException here, whereas the two-name form returns null for
    // null arguments.
    if (absoluteFileName.startsWith("//")) {
      rf = new RecordFile(absoluteFileName);
    }

    if (Debug.isTracing()) Debug.exit(m, " rf=" + rf);
    return rf;
  }

  /**
   * Make a new record file object. The data set does not have to exist.
   *
   * @param dirName the directory name of the RecordFile object.
   * @param fileName      the file name of the RecordFile object.
   * @return the RecordFile object created but not opened, or <code>null</code>.
   */
  public final IRecordFile getRecordFile(String dirName, String fileName) {
    final String m = Debug.isTracing() ? CID + ".getRecordFile(String,String)" : null;
    IRecordFile rf = null;
    if (Debug.isTracing()) Debug.entry(m, " dirName=" + dirName + " fileName=" + fileName);
    // Only the directory part must begin with "//". A null in either argument yields null instead
    // of an exception.
    if (dirName != null && fileName != null && dirName.startsWith("//")) {
      rf = new RecordFile(dirName, fileName);
    }

    if (Debug.isTracing()) Debug.exit(m, " rf=" + rf);
    return rf;
  }


  /**
   * Make a new record file object with the given record length and record format.
   * The data set does not have to exist.
   *
   * @param absoluteFileName absolute path name of the recordFile.
   * @param recordLength              the number of bytes in each record of the file.
   * @param recordFormat             the record format of the file.
   * @return the new recordFile object, or <code>null</code> if the name is not a host name
   */
  public final IRecordFile getRecordFile(String absoluteFileName, int recordLength, String recordFormat)
    throws IllegalArgumentException {
    final String m = Debug.isTracing() ? CID + ".getRecordFile(String,int,String)" : null;
    if (Debug.isTracing()) Debug.entry(m, " absoluteFileName=" + absoluteFileName);

    IRecordFile rf = null;
    // recordLength and recordFormat are passed to RecordFile unchecked here; only the name prefix
    // is tested.
    if (absoluteFileName.startsWith("//")) {
      rf = new RecordFile(absoluteFileName, recordLength, recordFormat);
    }
    if (Debug.isTracing()) Debug.exit(m, " rf=" + rf);
    return rf;
  }

  /**
   * Make a new record file object with the given record length and record format.
   * The data set does not have to exist.
   *
   * @param dirName the directory name of the RecordFile object.
   * @param fileName      the file name of the RecordFile object.
   * @param recordLength              the number of bytes in each record of the file.
   * @param recordFormat             the record format of the file.
   * @return the RecordFile object created but not opened, or <code>null</code>.
   */
  public final IRecordFile getRecordFile(String dirName, String fileName, int recordLength, String recordFormat)
    throws IllegalArgumentException {
    final String m = Debug.isTracing() ? CID + ".getRecordFile(String,String,int,String)" : null;
    IRecordFile rf = null;
    if (Debug.isTracing()) Debug.entry(m, " dirName=" + dirName + " fileName=" + fileName);
    // Only dirName needs the "//" prefix. The record length and format go to RecordFile unchecked.
    if (dirName != null && fileName != null && dirName.startsWith("//")) {
      rf = new RecordFile(dirName, fileName, recordLength, recordFormat);
    }
    if (Debug.isTracing()) Debug.exit(m, " rf=" + rf);
    return rf;
  }

  /**
   * Keyed access is not supported for non-vsam files.
   *
   * @param pathFile the RecordFile object.
   * @param mode the access mode.
   * @return <code>null</code>
   */
  public IKeyedAccessRecordFile getKeyedAccessRecordFile(IRecordFile pathFile, String mode) throws IOException {
    final String m = Debug.isTracing() ? CID + ".getKeyedAccessRecordFile(IRecordFile,String)" : null;
    if (Debug.isTracing()) Debug.entry(m);
    if (Debug.isTracing()) Debug.exit(m);
    // Returns null for every path, host or not, so keyed access is never provided by this factory.
    return null;
  }
}
