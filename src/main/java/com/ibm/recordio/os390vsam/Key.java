/*
 * Abstract key that stores the given byte array and offset without copying them; subclasses supply
 * the byte form and the ordering.
 */
package com.ibm.recordio.os390vsam;

public abstract class Key implements IConstants,
                                     com.ibm.recordio.IKey
{
    private byte[] _key;
    private int _offset;

   Key(byte[] key, int offset)
   {
       _key = key;
       _offset = offset;
   }

   public abstract byte[] getBytes();

   public abstract int compareTo(Object othObj);
}
