package com.ibm.recordio.os390nonvsam;

import com.ibm.recordio.RecordIOException;
import com.ibm.recordio.RecordIORuntimeException;
import com.ibm.recordio.impl.Debug;

import java.io.IOException;

/**
 * The error object of the native layer. A native call that fails fills in its fields and
 * throws it; the drivers catch it and rethrow the error to their callers.
 */
public class NativeException extends IOException implements IConstants, INativeException
{
	private static final String CID = "com.ibm.recordio.os390nonvsam.NativeException<$Revision: 1.1 $>";

	/**
	 * The errno and errno2 of the failed call.
	 */
	protected int _errNo = 0;
	protected int _errNo2 = 0;
	/**
	 * True when the error is an I/O error, such as a data set that is not there.
	 */
	protected boolean _exception = false;
	/**
	 * True when the native layer itself failed, and the source place where it did.
	 */
	protected boolean _internalError = false;
	protected String _srcFileName = null;
	protected int _srcFileLine = 0;

	public NativeException()
	{
	}

	/**
	 * @return the token that the native calls use to check for errors; none is needed here.
	 */
	public int getErrorCheckerToken()
	{
		return 0;
	}

	public boolean isInternalError()
	{
		return _internalError;
	}

	public boolean isIOException()
	{
		return _exception;
	}

	/**
	 * @return the native text for the errno.
	 */
	private String getNativeText()
	{
		return new String(NativeSeqFile.strError(_errNo)) + " (errno=" + _errNo + ", errno2=" + _errNo2 + ")";
	}

	/**
	 * Throws the error as an IOException: a RecordIOException with the native text.
	 *
	 * @throws IOException always.
	 */
	public void rethrow() throws IOException
	{
		String id = Debug.isTracing() ? CID + ".rethrow()" : null;
		if (Debug.isTracing()) Debug.entry(id, " _errNo=" + _errNo + " _errNo2=" + _errNo2
			+ " _exception=" + _exception + " _internalError=" + _internalError);
		if (_internalError) throwInternalError();
		throwIoExWithUntranslatedMessage(getNativeText());
	}

	/**
	 * Throws the error unchecked, for callers that may let no IOException out.
	 *
	 * @throws RecordIORuntimeException always.
	 */
	public void rethrowError()
	{
		if (_internalError) throwInternalError();
		RecordIORuntimeException rre = new RecordIORuntimeException();
		rre.setUntranslatedMessage(getNativeText());
		if (Debug.isTracing()) Debug.throwing(CID + ".rethrowError()", " rre=" + rre);
		throw rre;
	}

	/**
	 * Throws an internal error of the native layer.
	 *
	 * @throws RecordIORuntimeException always.
	 */
	public void throwInternalError()
	{
		RecordIORuntimeException rre = new RecordIORuntimeException();
		if (Debug.isTracing()) Debug.throwing(CID + ".throwInternalError()", " _srcFileName="
			+ _srcFileName + " _srcFileLine=" + _srcFileLine + " _errNo=" + _errNo + " rre=" + rre);
		throw rre;
	}

	/**
	 * Throws a RecordIOException whose text is the given message, untranslated.
	 *
	 * @throws IOException always.
	 */
	public void throwIoExWithUntranslatedMessage(String message) throws IOException
	{
		RecordIOException rioe = new RecordIOException();
		rioe.setUntranslatedMessage(message);
		if (Debug.isTracing()) Debug.throwing(CID + ".throwIoExWithUntranslatedMessage(String)", " rioe=" + rioe);
		throw rioe;
	}
}
