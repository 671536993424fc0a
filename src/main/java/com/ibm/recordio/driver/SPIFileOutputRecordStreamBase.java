package com.ibm.recordio.driver;

import com.ibm.record.IRecord;
import com.ibm.recordio.IFileOutputRecordStream;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Class to provide a base implementation of a file output stream
 * that writes records to a record file.
 *
 * <p>This class is intended to be subclassed to provide
 * new implementations of the output stream.</p>
 *
 * @see IFileOutputRecordStream
 */
public abstract class SPIFileOutputRecordStreamBase
  implements IConstants, IFileOutputRecordStream
{
  private static final String CID = "com.ibm.recordio.driver."
                                    + "SPIFileOutputRecordStreamBase"
                                    + "<$Revision: 1.1 $>";
   
  /**
   * Base constructor for subclasses; it does nothing itself.
   *
   * @param recordFile the record file to associate with the file output record stream.
   * @param append whether data is to be appended to the record file.
   * @exception IOException if an I/O error occurs.
   * @exception SecurityException if write access is denied.
   */
  protected SPIFileOutputRecordStreamBase(final IRecordFile recordFile,
      final boolean append)
      throws IOException, SecurityException

  {
    
  }

  
  /**
   * Base constructor for subclasses; it does nothing itself.
   *
   * @param recordFile the record file to associate with the file output record stream.
   * @exception IOException if an I/O error occurs.
   * @exception SecurityException if write access is denied.
   */
  protected SPIFileOutputRecordStreamBase(final IRecordFile recordFile)
      throws IOException, SecurityException
  {
    
  }


  // Base implementation: only reports the call to Configuration.
  @Override
  public void close()
      throws IOException

  {
    // methodName is built only while tracing is on. Otherwise it stays null, and that null is what
    // Configuration.baseClassMethodInvoked receives.
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".close()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    // The report is made whether or not tracing is on, so Configuration sees every call that
    // reaches this base method. A subclass override that does not call super is not reported.
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void flush()
      throws IOException

  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".flush()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    // The base class holds no buffer, so there is nothing for this flush to push out.
    Configuration.baseClassMethodInvoked(this, methodName);

    // This is the base class implementation
    // If necessary, a subclass implementation would override this method
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void write(final byte[] bytes)
      throws IOException

  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".write(byte[])";
    }
    if (Debug.isTracing())
    {
      // Concatenating the array traces its type and identity hash, not its contents. A null array
      // traces as "null" and is not rejected.
      Debug.entry(methodName,
                  " bytes=" + bytes);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void write(final byte[] bytes,
                    final int arrayOffset,
                    final int count)
      throws IOException

  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".write(byte[], int, int)";
    }
    if (Debug.isTracing())
    {
      // The offset and count are traced but never checked against the array length. Since the base
      // never touches the array, out-of-range values raise no exception here.
      Debug.entry(methodName,
                  " bytes=" + bytes
                + " offset=" + arrayOffset
                + " count=" + count);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
    
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void write(final IRecord record)
      throws IOException, 
             IllegalArgumentException

  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".write(IRecord)";
    }
    if (Debug.isTracing())
    {
      // The record is traced through its toString. A null record traces as "null" and reaches
      // Configuration without the declared IllegalArgumentException being thrown.
      Debug.entry(methodName,
                  " record=" + record);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
    
  }
}
