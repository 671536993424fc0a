package com.ibm.recordio.os390nonvsam;

/**
 * The error object that every native call takes. On failure the native layer fills it in and
 * throws it.
 */
public interface INativeException
{
	/**
	 * @return the token that the native calls use to check for errors.
	 */
	public int getErrorCheckerToken();
}
