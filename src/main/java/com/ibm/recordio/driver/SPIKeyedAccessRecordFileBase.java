package com.ibm.recordio.driver;

import com.ibm.record.IRecord;
import com.ibm.recordio.IKey;
import com.ibm.recordio.IKeyedAccessRecordFile;
import com.ibm.recordio.IRecordFile;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * Base class for keyed access record file implementations.
 * Every method only reports the call to Configuration and is
 * expected to be overridden by subclasses.
 */
public abstract class SPIKeyedAccessRecordFileBase
  implements IKeyedAccessRecordFile, IConstants
   
{

  private static final String CID = "com.ibm.recordio.driver."
                                     + "SPIKeyedAccessRecordFileBase"
                                     + "<$Revision: 1.2 $>";

  
  /**
   * Base constructor for subclasses; it does nothing itself.
   * 
   * @param clusterFile the underlying record file to be processed.
   * @param mode the open mode.
   * @exception IOException if an I/O error occurs.
   */
  protected SPIKeyedAccessRecordFileBase(final IRecordFile clusterFile,
      final String mode)
      throws IOException
  {

  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void close()
      throws IOException
  {
    // methodName stays null unless tracing is on, and Configuration.baseClassMethodInvoked
    // receives that null when tracing is off. The constructor keeps neither clusterFile nor mode,
    // so subclasses must hold their own references.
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
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: reports the call and returns false.
  @Override
  public boolean deleteRecord(final IRecordFile indexFile)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".deleteRecord(IRecordFile)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName,
                    " indexFile=" + indexFile);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The base result is always false and nothing is removed. A subclass that does not override
    // this reports every delete as not done.
    boolean result = false;

    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " result=" + result);
    }
    
    return result;
  }

  // Base implementation: reports the call and returns null.
  @Override
  public IRecordFile getPrimaryIndex()
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".getPrimaryIndex()";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    // This is always null in the base class. A caller that dereferences the primary index of a
    // non-overriding subclass gets a NullPointerException.
    IRecordFile recordFile = null;
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " recordFile=" + recordFile);
    }
    
    return recordFile;
  }

  // Base implementation: reports the call and returns null.
  @Override
  public IRecordFile getAlternateIndex(final String indexPathName,
      final String mode)
    throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".getAlternateIndex(String, String)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName,
                    " indexPathName=" + indexPathName
                  + " mode=" + mode);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // indexPathName and mode are only traced, never validated. Null or unknown values are
    // accepted, and the result is always null.
    IRecordFile recordFile = null;
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " recordFile=" + recordFile);
    }
    
    return recordFile;
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionFirst(final IRecordFile indexFile)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionFirst(IRecordFile)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName);
    }
    // The index file is neither traced nor checked. The base keeps no position, so the call
    // changes nothing, and a following read still returns 0.
    Configuration.baseClassMethodInvoked(this, methodName);
        
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionLast(final IRecordFile indexFile)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionLast(IRecordFile)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionForward(final IRecordFile indexFile,
                              final IKey matchingKey)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionForward(IRecordFile,IKey)";
    }
    if (Debug.isTracing())
    {
      // The matching key is neither traced nor compared, and a null key is accepted. With no
      // position state, positionForward and positionForwardGE behave the same in the base class.
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  @Override
  public void positionForwardGE(final IRecordFile indexFile,
                              final IKey matchingKey)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".positionForwardGE(IRecordFile,IKey)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: reports the call and returns 0.
  @Override
  public int read(final IRecordFile indexFile,
                  final byte[] bytes)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".read(IRecordFile,byte[])";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The buffer is left untouched. The count of 0 is the only result, so a caller must not expect
    // data in the array after this base call.
    int bytesRead = 0;

    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations

    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " bytesRead=" + bytesRead);
    }
    return bytesRead;
  }

  // Base implementation: reports the call and returns 0.
  @Override
  public int read(final IRecordFile indexFile,
                  final IRecord record)
      throws IOException
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".read(IRecordFile,Record)";
    }
    if (Debug.isTracing())
    {
      Debug.entry(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    // The record is left unchanged and 0 is returned, whatever record or index file is passed,
    // including null.
    int bytesRead = 0;

    // This method is normally provided as a no-op
    // and is expected to be overridden by
    // subclasses for specific implementations
    
    if (Debug.isTracing())
    {
      Debug.exit(methodName,
                 " bytesRead=" + bytesRead);
    }
    return bytesRead;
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
      // The bytes are neither traced nor stored. Any array, including null, completes without
      // error.
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  public void write(final IRecord record)
      throws IOException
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
      // Only the method name is traced. The record itself does not appear in the trace.
      Debug.println(methodName);
    }
    Configuration.baseClassMethodInvoked(this, methodName);

    if (Debug.isTracing())
    {
      Debug.exit(methodName);
    }
  }

  // Base implementation: only reports the call to Configuration.
  public void update(final IRecordFile indexFile,
                     final byte[] bytes)
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".update(IRecordFile, byte[])";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName,
                    " indexFile=" + indexFile
                  + " bytes=" + bytes);
    }
    // Neither update method declares IOException. Because of that, a subclass override cannot
    // throw a checked IOException either and must wrap I/O failures.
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
  public void update(final IRecordFile indexFile,
                     final IRecord record)
  {
    final String methodName;
    if (!Debug.isTracing())
    {
      methodName = null;
    } 
    else
    {
      methodName = CID + ".update(IRecordFile, IRecord)";
    }
    if (Debug.isTracing())
    {
      Debug.println(methodName,
                    " indexFile=" + indexFile
                  + " record=" + record);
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
