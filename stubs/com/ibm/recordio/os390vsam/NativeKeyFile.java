/*
 * Stand-in for the z/OS native layer, which keeps data sets as files in one folder (see
 * os390nonvsam.NativeSeqFile for the layout). It is not the native library.
 */
package com.ibm.recordio.os390vsam;

import com.ibm.recordio.os390nonvsam.INativeException;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

/**
 * VSAM: IDCAMS, and the keyed calls on the tokens that NativeSeqFile.open gives for clusters and
 * paths. update and delete act on the record that the last call on the token, a readNext,
 * returned.
 */
public class NativeKeyFile {
    private NativeKeyFile() {
    }

    private static final int ERR_CHK_TOKEN = 1;

    public static int getErrChkToken(boolean trace) {
        return ERR_CHK_TOKEN;
    }

    public static void verify(byte[] name, com.ibm.recordio.os390nonvsam.NativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        NativeSeqFile.standInKeyedCall("verify", 0, name, 0, err);
    }

    public static void clearError(int token, com.ibm.recordio.os390nonvsam.NativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        NativeSeqFile.standInKeyedCall("clear", token, null, 0, err);
    }

    /** Runs a deck of 80-byte cards; returns 0 when every command worked, else 8 or 12. */
    public static int invokeIdcams(byte[] cards, INativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        return NativeSeqFile.standInKeyedCall("idcams", 0, cards, 0, err);
    }

    /** Positions the token by key; locateType is one of the LOCATE_KEY_* constants. */
    public static void locate(int token, byte[] key, int locateType, INativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        NativeSeqFile.standInKeyedCall("locate", token, key, locateType, err);
    }

    public static void update(int token, byte[] buf, INativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        NativeSeqFile.standInKeyedCall("update", token, buf, 0, err);
    }

    public static void delete(int token, INativeException err, boolean trace)
        throws com.ibm.recordio.os390nonvsam.NativeException {
        NativeSeqFile.standInKeyedCall("delete", token, null, 0, err);
    }

    /**
     * The stand-in's internal bridge for its os390nonvsam part, not a native call: sets the VSAM
     * feedback of an error object that is this package's NativeException.
     */
    public static void standInSetAmrc(INativeException err, int fdbk, int rc, int lastOp) {
        if (err instanceof NativeException) ((NativeException) err).setAmrc(fdbk, rc, lastOp, 0);
    }
}
