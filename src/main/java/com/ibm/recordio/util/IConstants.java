package com.ibm.recordio.util;

/**
 * Package level constants common to the Record I/O utilities.
 */
public interface IConstants extends com.ibm.recordio.IConstants
{
}
