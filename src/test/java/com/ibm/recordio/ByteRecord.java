package com.ibm.recordio;

import com.ibm.record.IRecord;

/**
 * A record of the tests: its bytes, as the outside record framework would hold them.
 */
public class ByteRecord implements IRecord {
  private byte[] _bytes;

  public ByteRecord(byte[] bytes) {
    _bytes = bytes;
  }

  public byte[] getBytes() {
    return _bytes;
  }

  public void setBytes(byte[] bytes) {
    _bytes = bytes;
  }
}
