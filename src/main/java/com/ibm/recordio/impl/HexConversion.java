package com.ibm.recordio.impl;

/**
 * HexConversion does just what its name suggests
 *
 *
 * <P/>
 * @see ByteBuffer
 * @see ResourceTranslate
 * @see IConstants
 */
 public class HexConversion implements IConstants {

  /** Class ID:  this string gives the class name and CVS revision information. */
  final static String CID = "com.ibm.recordio.impl.HexConversion<$Revision: 1.4 $>";

  /** for efficiency, each hex value is obtained in a table lookup */
  private static final char [] C_hexCharMap = { 
      '0', '1', '2', '3', '4', '5', '6', '7',
      '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' } ;
  
  /**
   * Covert a byte array to a sequence of hex values reresented in a char array
   *  <P>
   *  The returned char array is big endian -- e.g. returnedChars[0] is the
   *  most significant value
   *  <P>
   * @param binaryBytes to convert
   * @return a char array which is the hex representation of the input binaryBytes
   */
  public final static char[] ByteArrayToCharArray(byte[] binaryBytes) {
    char[] chars = new char[binaryBytes.length << 1];
    byte upperNibble, lowerNibble;
    for (int i=0; i < binaryBytes.length; i++) {
      upperNibble = (byte) ((binaryBytes[i] & 0xf0) >> 4);
      lowerNibble = (byte) (binaryBytes[i] &  0x0f);
      chars[(i << 1)] = C_hexCharMap[upperNibble];
      chars[(i << 1) + 1] = C_hexCharMap[lowerNibble];
    }
    return chars;
  }  
 
} // HexConversion
