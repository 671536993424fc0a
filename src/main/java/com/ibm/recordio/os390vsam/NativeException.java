package com.ibm.recordio.os390vsam;

import com.ibm.recordio.DuplicateKeyException;
import com.ibm.recordio.IllegalKeyChangeException;
import com.ibm.recordio.KeyNotFoundException;
import com.ibm.recordio.MissingPriorReadException;
import com.ibm.recordio.impl.Debug;
import com.ibm.recordio.impl.HexConversion;
import com.ibm.recordio.os390nonvsam.INativeException;
import com.ibm.recordio.os390nonvsam.NativeSeqFile;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Exception class that records data transferred from
 * the native code for a RecordIO exception thrown
 * from beneath the JNI layer.</p>
 * <p>Each thrown exception casues the current errno
 * and errno2 values, internal use flag, and source module
 * name and line number values to be set.
 * These are intended to be used only at the native layer.
 * (Native code may actually throw exceptions, causing
 * classes to be loaded, which cause the values to be
 * clobbered.)
 */
public class NativeException
 extends com.ibm.recordio.os390nonvsam.NativeException
 implements IConstants,
  INativeException {
// <debug>
    private static final String
      CID = "com.ibm.recordio.os390vsam.NativeException<$Revision: 1.3 $>";
// </debug>

private static final int
  VSAM_LAST_OP_GET = 114,
  VSAM_LAST_OP_PUT = 115,
  VSAM_LAST_OP_POINT = 116,
  VSAM_LAST_OP_ERASE = 117;

private static final int
  VSAM_OP_FAILED = 8,
  VSAM_DUPLICATE_KEY = VSAM_OP_FAILED,
  VSAM_ILLEGAL_KEY_CHG = 96,
  VSAM_KEY_NOT_FOUND = 16,
  VSAM_MISSING_READ = 76;

    /**
     * Fetched once from native code when the class loads, so every instance returns the same
     * value.
     */
    private static int c_VSAM_ERR_CHK_TOKEN;

    private int _amrcCodeFeedbackFdbk = 0;
    private int _amrcCodeFeedbackRc = 0;
    private int _amrcLastOp = 0;
    private int _amrcRba = 0;

    static {
        classinit();
    }

/**
 * Fetches the VSAM error checker token from the native code.
 */

    private static final void classinit()  {
       c_VSAM_ERR_CHK_TOKEN = NativeKeyFile.getErrChkToken(Debug.isTracing());
    }

/**
 * 
 * @return the VSAM error checker token.
 */

    public int getErrorCheckerToken()  {
        return c_VSAM_ERR_CHK_TOKEN;
    }

/**
 * @return an array containing all of the VSAM related
 * codes associated with this exception.
 */

    public int[] getAmrc() {
        // The order is fixed: feedback, return code, last operation, RBA. A new array is made on
        // each call, so changing it does not touch this exception.
        int[] amrc = new int[MAX_AMRC_FIELDS_RETURNED];
        amrc[AMRC_CODE_FEEDBACK_FDBK_INDEX] = _amrcCodeFeedbackFdbk;
        amrc[AMRC_CODE_FEEDBACK_RC_INDEX] = _amrcCodeFeedbackRc;
        amrc[AMRC_LAST_OP_INDEX] = _amrcLastOp;
        amrc[AMRC_RBA_INDEX] = _amrcRba;
        return amrc;
    }

/**
 * 
 * @param fdbk the VSAM feedback code.
 * @param rc the VSAM return code.
 * @param lastOp the code for the last operation attempted.
 * @param rba the relative byte address of the record
 * we were attempting to access.
 */

    void setAmrc(int fdbk, int rc, int lastOp, int rba) {
        _amrcCodeFeedbackFdbk = fdbk;
        _amrcCodeFeedbackRc = rc;
        _amrcLastOp = lastOp;
        _amrcRba = rba;
    }

/**
 * 
 * @throws DuplicateKeyException if the VSAM return
 * and feedback codes indicate a duplicate key.
 * 
 * @throws IOException wrapping an exception
 * corresponding to the _errNo field.
 */

    public void rethrow()
     throws DuplicateKeyException,
      IOException {
// <trace>
        String id = null;
        if (Debug.isTracing()) {
            id = CID
            + ".rethrow()";
        }
        if (Debug.isTracing()) {
            Debug.entry(id,
            " _errNo="
            + _errNo
            + " _errNo2="
            + _errNo2
            + " _exception="
            + _exception);
        }
// </trace>
// <trace>
        if (Debug.isTracing()) {
            Debug.println(id,
            " _amrcCodeFeedbackRc="
            + _amrcCodeFeedbackRc
            + " _amrcCodeFeedbackFdbk="
            + _amrcCodeFeedbackFdbk
            + " _amrcRba="
            + _amrcRba
            + " _amrcLastOp="
            + _amrcLastOp);
       }
// </trace>

        if (_internalError) {
// <trace>
            if (Debug.isTracing()) {
                Debug.println(id,
                " _internalError="
                + _internalError
                + " _srcFileLine="
                + _srcFileLine
                + " _srcFileName="
                + _srcFileName);
            }
// </trace>
            throwInternalError();
        } // internal error
        // The three key conditions all require the return code VSAM_OP_FAILED and differ only by
        // feedback code. Since VSAM_DUPLICATE_KEY equals VSAM_OP_FAILED, the first test is return
        // code 8 with feedback 8. A missing prior read is tested on _errNo instead.
        if (_amrcCodeFeedbackRc == VSAM_OP_FAILED
         && _amrcCodeFeedbackFdbk == VSAM_DUPLICATE_KEY) {
// <trace>
            if (Debug.isTracing()) {
                Debug.println(id, " throwing DuplicateKeyException()");
            }
// </trace>
        throw new DuplicateKeyException();
        } else if (_amrcCodeFeedbackRc == VSAM_OP_FAILED
          && _amrcCodeFeedbackFdbk == VSAM_ILLEGAL_KEY_CHG) {
// <trace>
            if (Debug.isTracing()) {
                Debug.println(id, " throwing IllegalKeyChangeException()");
            }
// </trace>
            throw new IllegalKeyChangeException();
        } else if (_amrcCodeFeedbackRc == VSAM_OP_FAILED
          && _amrcCodeFeedbackFdbk == VSAM_KEY_NOT_FOUND) {
// <trace>
            if (Debug.isTracing()) {
                Debug.println(id, " throwing KeyNotFoundException()");
            }
// </trace>
            throw new KeyNotFoundException();
        } else if (_errNo == VSAM_MISSING_READ) {
// <trace>
            if (Debug.isTracing()) {
                Debug.println(id, " throwing MissingPriorReadException()");
            }
// </trace>
            throw new MissingPriorReadException();
        }

        // Anything not matched above becomes a plain IOException whose text starts with the native
        // error string for _errNo.
        byte nativeStrError[] = NativeSeqFile.strError(_errNo);

        String unicodeStrError = new String(HexConversion.ByteArrayToCharArray(
         nativeStrError));

        // Padding with zeros and then keeping the last four hex digits gives a fixed width. Return
        // code 8 gives "0008", -1 gives "FFFF", and 0x12345 gives "2345", losing the high digits.
        String hexRc = "00000000" +
         Integer.toHexString(_amrcCodeFeedbackRc ).toUpperCase();
        String hexRsn = "00000000" +
         Integer.toHexString(_amrcCodeFeedbackFdbk).toUpperCase();
        String hexRba = "00000000" +
         Integer.toHexString(_amrcRba ).toUpperCase();
        String hexLastOp = "00000000" +
         Integer.toHexString(_amrcLastOp).toUpperCase();

        String message =
          new StringBuffer(unicodeStrError)
          .append("; _amrcCodeFeedbackRc= X'")
          .append(hexRc.substring(hexRc.length()-4))
          .append("' (")
          .append(_amrcCodeFeedbackRc )
          .append("), _amrcCodeFeedbackFdbk= X'")
          .append(hexRsn.substring(hexRsn.length()-4))
          .append("' (")
          .append(_amrcCodeFeedbackFdbk)
          .append("), _amrcCodeFeedbackFdbk= X'")
          .append(hexRba.substring(hexRba.length()-4))
          .append("' (")
          .append(_amrcRba)
          .append("), _amrcLastOp= X'")
          .append(hexLastOp.substring(hexLastOp.length()-4))
          .append("' (")
          .append(_amrcLastOp)
          .append(")")
          .toString();

        // The message is passed on as built, without translation.
        throwIoExWithUntranslatedMessage(message);
    } // rethrow

/**
 * 
 * @return all of the error-related data grouped into
 * a single String.
 */

    public String toString()   {
        String hexErrno = "00000000" +
         Integer.toHexString(_errNo).toUpperCase();
        String hexErrno2 = "00000000" +
         Integer.toHexString(_errNo2).toUpperCase();

        String hexRc = "00000000" +
         Integer.toHexString(_amrcCodeFeedbackRc ).toUpperCase();
        String hexRsn = "00000000" +
         Integer.toHexString(_amrcCodeFeedbackFdbk).toUpperCase();
        String hexRba = "00000000" +
         Integer.toHexString(_amrcRba ).toUpperCase();
        String hexLastOp = "00000000" +
         Integer.toHexString(_amrcLastOp).toUpperCase();

        // The error text appears twice, once through HexConversion and once decoded with the
        // platform file.encoding. If that encoding is unsupported, rtmsg stays null and "null" is
        // printed.
        String encoding = System.getProperty("file.encoding");
        String rtmsg = null;
        try {
            rtmsg = new String(NativeSeqFile.strError(_errNo), encoding);
        } catch (UnsupportedEncodingException e) {
// <trace>
          if (Debug.isTracing()) {
              Debug.println(" caught e="
              + e);
          }
// </trace>
        }
        String message =
          new StringBuffer(new String(HexConversion.ByteArrayToCharArray(
           NativeSeqFile.strError(_errNo))))
          .append(" = ").append(rtmsg)
          .append("; _exception=")
          .append(_exception)
          .append("; _internalError=")
          .append(_internalError)
          .append("; _srcFileLine=")
          .append(_srcFileLine)
          .append("; _srcFileName=")
          .append(_srcFileName)
          .append("; _errNo= X'")
          .append(hexErrno.substring(hexErrno.length()-4))
          .append("' (")
          .append(_errNo).append("), _errNo2= X'")
          .append(hexErrno2.substring(hexErrno2.length()-4))
          .append("' (")
          .append(_errNo2).append("), _amrcCodeFeedbackRc= X'")
          .append(hexRc.substring(hexRc.length()-4))
          .append("' (")
          .append(_amrcCodeFeedbackRc )
          .append("), _amrcCodeFeedbackFdbk= X'")
          .append(hexRsn.substring(hexRsn.length()-4))
          .append("' (")
          .append(_amrcCodeFeedbackFdbk)
          .append("), _amrcCodeFeedbackFdbk= X'")
          .append(hexRba.substring(hexRba.length()-4))
          .append("' (")
          .append(_amrcRba)
          .append("), _amrcLastOp= X'")
          .append(hexLastOp.substring(hexLastOp.length()-4))
          .append("' (")
          .append(_amrcLastOp)
          .append(")")
          .toString();

        return message;
    } // toString

}
