package com.ibm.recordio.impl;

/**
 * Constants used throughout the implementation
 *
 *
 * <P/>
 * @see IConstants
 */
public interface IConstants extends com.ibm.recordio.IConstants {  
  
  /** package id of the implementation */
  static final String IMPL_PID = "com.ibm.recordio.impl";
  
  /** name of the resouce bundle that applies for global configuration settings */
  static final String IMPL_RESOURCE = "com.ibm.recordio.impl.MessageBundleForImpl";

  /** Prefix which groups all configuration variable settings */
  static final String ENV_VAR_PREFIX = "RIOJA";
  
  /** Global debugging flag uses ENV_VAR_PREFIX + "DEBUG" */
  static final String DEBUG_ENV_FLAG = ENV_VAR_PREFIX + "DEBUG";

  /** Global debugging thread id flag uses ENV_VAR_PREFIX + "DEBUGTHREADID" */
  static final String DEBUG_THREAD_ID_FLAG = ENV_VAR_PREFIX + "DEBUGTHREADID";

  /** Global debugging time stamp flag uses ENV_VAR_PREFIX + "DEBUGTIME" */
  static final String DEBUG_TIME_FLAG = ENV_VAR_PREFIX + "DEBUGTIME";

  /** Global debugging for source CVS revision flag uses ENV_VAR_PREFIX + "REVISION" */
  static final String DEBUG_REVISION_FLAG = ENV_VAR_PREFIX + "REVISION";

  /** bounds on the tracing level setting */
  static final int MIN_TRACING = 0;
  static final int MAX_TRACING = 10;

  /** Flag to filter out any debug dump lines that have the indicated substring uses ENV_VAR_PREFIX + "EXCLUDE_FILTER" */
  static final String TRACE_EXCLUDE_FILTER = ENV_VAR_PREFIX + "EXCLUDE_FILTER";

  /** Flag to filter in any debug dump lines that have the indicated substring uses ENV_VAR_PREFIX + "INCLUDE_FILTER" */
  static final String TRACE_INCLUDE_FILTER = ENV_VAR_PREFIX + "INCLUDE_FILTER";

  /** Global level of tracing flag uses ENV_VAR_PREFIX + "TRACE_LEVEL" */
  static final String TRACE_LEVEL_FLAG = ENV_VAR_PREFIX + "TRACE_LEVEL";

  /** Flag that allows dump to go to a temp file rather than stdout uses ENV_VAR_PREFIX + "FILE_TRACER" */
  static final String FILE_TRACER_FLAG = ENV_VAR_PREFIX + "FILE_TRACER";

  /** Flag for turning on or off injected error/fault ("bug jablode") logic uses ENV_VAR_PREFIX + "INJECT_ERRORS" */
  static final String INJECTED_ERRORS_FLAG = ENV_VAR_PREFIX + "INJECT_ERRORS";

  /** Flag that, if on, results in the persistent blocks used for testing being given unique file names uses ENV_VAR_PREFIX + "SCAFFOLD" */
  static final String SCAFFOLD_ENV_FLAG = ENV_VAR_PREFIX + "SCAFFOLD";
  
  /** Prefix for persistent blocks and key data family names that gives a default unique identifier for each file uses ENV_VAR_PREFIX + "UNIQUE_ID" */
  static final String UNIQUE_ID_FLAG = ENV_VAR_PREFIX + "UNIQUE_ID";

  /** Flag that indicates that win32 specific I/O should be used might  be re-appropriated to identify generic token uses ENV_VAR_PREFIX + "WIN32" */
  static final String WIN32_FLAG = ENV_VAR_PREFIX + "WIN32";

  /** Default prefix for persistent blocks and key data family names that gives a default unique identifier for each file */
  static final String UNIQUE_ID_DEFAULT = "X";

} // IConstants
