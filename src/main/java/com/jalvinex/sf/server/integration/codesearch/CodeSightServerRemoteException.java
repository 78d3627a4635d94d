/*
 * Wraps CodeSight failures as application exceptions, prefixing the message only when no cause is
 * given.
 */
package com.jalvinex.sf.server.integration.codesearch;

import com.jalvinex.sf.common.SfApplicationException;

/**
 * Represents Application level exception for CodeSight remote calls
 */
public class CodeSightServerRemoteException extends SfApplicationException
{
	protected final static String ERR_MSG = "Error: ";

	public CodeSightServerRemoteException(String errMsg)
	{
		super(ERR_MSG + errMsg);
	}

	public CodeSightServerRemoteException(String errMsg, Exception e)
	{
		// The message passes through unprefixed, unlike the single-argument form.
		super(errMsg, e);
	}
}
