package com.ibm.recordio.driver;

import com.ibm.record.IRecord;
import com.ibm.recordio.IRandomAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Base class for random access record file implementations.
 * Every method only reports the call to Configuration and is
 * expected to be overridden by subclasses.
 */
public abstract class SPIRandomAccessRecordFileBase
  implements IConstants, IRandomAccessRecordFile 

{

  private static final String CID = "com.ibm.recordio.driver."
                                     + "SPIRandomAccessRecordFileBase"
                                     + "<$Revision: 1.1 $>";

  
  /**
   * Base constructor for subclasses; it does nothing itself.
   * 
   * @param recordFile the record file to be processed.
   * @param mode the open mode.
   * @exception IOException if an I/O error occurs.
   * @exception IllegalArgumentException if the arguments are not valid.
   * @exception SecurityException if the file access is denied.
   */
  protected SPIRandomAccessRecordFileBase(final IRecordFile recordFile,
      final String mode)
      throws IOException, 
             IllegalArgumentException,
             SecurityException
  {
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void close()
      throws IOException
  {
    // methodName stays null unless tracing is on, and that null is what Configuration receives
    // when tracing is off. The constructor stores neither recordFile nor mode, and its declared
    // IOException forces every subclass constructor to declare it too.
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
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: reports the call and returns 0.
  public int getRecordLength()
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".getRecordLength()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The result is always 0 in the base class, so any size or offset a caller derives from it is
    // 0 as well. For example, record 5 times length 0 gives offset 0.
    int recordLength = 0;
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " recordLength=" + recordLength);
    }
    return recordLength;
  }

  // Base implementation: reports the call and returns null.
  public String getRecordFormat()
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".getRecordFormat()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // The result is always null in the base class. Callers comparing the format with equals must
    // call it on the other operand or check for null first.
    String recordFormat = null;
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " recordFormat=" + recordFormat);
    }
    return recordFormat;
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionFirst()
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionFirst()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    // No position state exists in the base class, so none of the position methods move anything. A
    // read after any of them still returns 0.
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  public void positionLast()
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionLast()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
 
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }


  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionNext()
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionNext()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionPrevious()
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionPrevious()";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: reports the call and returns 0.
  @Override
  public int read(final byte[] bytes)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".read(byte[])";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The array is not filled and 0 is returned for any buffer, including null or zero-length.
    int bytesRead = 0;
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " bytesRead=" + bytesRead);
    }
    return bytesRead;
  }

  // Base implementation: reports the call and returns 0.
  @Override
  public int read(final byte[] bytes,
                  final int arrayOffset,
                  final int byteCnt)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".read(byte[], int, int)";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // arrayOffset and byteCnt are neither traced nor validated against the array. A negative or
    // out-of-range pair returns 0 without an exception.
    int bytesRead = 0;
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " bytesRead=" + bytesRead);
    }
    return bytesRead;
  }



  // Base implementation: reports the call and returns 0.
  @Override
  public int read(final IRecord record)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".read(Record)";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The record is left unchanged, and 0 is the only result.
    int bytesRead = 0;

    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " bytesRead=" + bytesRead);
    }
    return bytesRead;
  }




  // Base implementation: only reports the call to Configuration.
  @Override
  public void seek(final long recordNumber)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".seek(long)";
    }
    if (Debug.isTracing())
    {
      // Any recordNumber is accepted, negative or beyond the last record, because the base keeps
      // no position to check it against.
      Debug.entry(methodName,
                  " recordNumber=" + recordNumber);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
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
      // Only the method name is traced here. The bytes are not traced or written.
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  public void write(final byte[] bytes,
                    final int arrayOffset,
                    final int byteCnt)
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
      // Concatenating the array traces its identity hash, not its contents. The offset and count
      // are traced but not checked.
      Debug.entry(methodName,
                  " bytes=" + bytes
                + " offset=" + arrayOffset
                + " count=" + byteCnt);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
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
      Debug.entry(methodName);
    }
    // IllegalArgumentException is unchecked, so declaring it places no duty on callers or
    // overrides. The base never throws it, even for a null record.
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }
}
