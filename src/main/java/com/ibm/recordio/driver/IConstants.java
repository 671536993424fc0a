package com.ibm.recordio.driver;

//
// RecordIO  -- Driver Constants interface
//
/**
 * Constants for the Driver.
 */
public interface IConstants extends com.ibm.recordio.IConstants {

	/**
	 * Plug-in identifier for the Driver.
	 */
	String DRIVER_PID = "com.ibm.recordio.driver";
	/**
	 * Resource identifier for the Driver.
	 */
	String DRIVER_RESOURCE = "com.ibm.recordio.driver.MessageBundleForDriver";
}
