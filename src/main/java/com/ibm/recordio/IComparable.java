package com.ibm.recordio;

/**
 * IComparable interface.
 *
 * Classes implementing this interface must implement the compareTo(Object) method.
 */
public interface IComparable {

	/**
	 * Compares this object with the specified object for order.
	 * 
	 * Returns a negative integer, zero, or a positive integer depending on whether this object is less than, equal to, or greater than the specified object.
	 * 
	 * @param obj the object to be compared.
	 * @return negative integer if less than, zero if equal to and positive integer if greater than.
	 */
	int compareTo(Object obj);

}
