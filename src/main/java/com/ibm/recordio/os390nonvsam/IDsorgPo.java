package com.ibm.recordio.os390nonvsam;

/**
 * Marks the classes that stand for a data set of organization PO (partitioned).
 */
public interface IDsorgPo
{
}
