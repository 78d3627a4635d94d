package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Implementation of FolderHelperLocal.
 */
public class FolderHelperSession extends FolderHelperBean implements SessionBean
{
	/**
	 * Creates a new FolderHelperSession object.
	 */
	public FolderHelperSession()
	{
	}

	/**
	 * Standard ejbActivate method.
	 */
	public void ejbActivate()
	{
	}

	/**
	 * Standard ejbPassivate method.
	 */
	public void ejbPassivate()
	{
	}

	/**
	 * Standard setSessionContext method.
	 */
	public void setSessionContext(SessionContext ctx)
	{
		// The session context is passed on to FolderHelperBean. The other lifecycle callbacks do
		// nothing.
		super.setSessionContext(ctx);
	}

	/**
	 * Standard unsetSessionContext method.
	 */
	public void unsetSessionContext()
	{
	}

	/**
	 * Standard ejbRemove method.
	 */
	public void ejbRemove()
	{
	}


}
