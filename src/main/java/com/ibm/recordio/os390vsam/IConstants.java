/*
 * Constants for the VSAM classes: package, library and message-bundle names, AMRC field indexes, a
 * length limit and key-positioning codes.
 */
package com.ibm.recordio.os390vsam;

public interface IConstants extends com.ibm.recordio.os390nonvsam.IConstants
{
    String VSAM_PID = "com.ibm.recordio.os390vsam";
    String VSAM_LIB = "JrioOS390";
    String VSAM_RESOURCE = VSAM_PID+".MessageBundleForVsam";

    int AMRC_CODE_FEEDBACK_FDBK_INDEX = 0;
    int AMRC_CODE_FEEDBACK_RC_INDEX = 1;
    int AMRC_LAST_OP_INDEX = 2;
    int AMRC_RBA_INDEX = 3;
    /**
     * Equals the number of index constants above, which run from 0 to 3.
     */
    int MAX_AMRC_FIELDS_RETURNED = 4;

    int JRIO_MAX_FLDATA_LEN = 256;

    // custom position types
    int LOCATE_KEY_FIRST=1;
    int LOCATE_KEY_LAST=2;
    int LOCATE_KEY_EQ=3;
    int LOCATE_KEY_EQ_BWD=4;
    int LOCATE_KEY_GE=5;

}
