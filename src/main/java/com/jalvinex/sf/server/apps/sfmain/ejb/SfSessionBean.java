/*
 * Stores the container's session context and gives session beans helpers for the current and
 * created-by user, the transaction key and the current date. Each user or key helper asks
 * ServiceUtil for its service on every call, so the context is the only state the bean holds.
 */
package com.jalvinex.sf.server.apps.sfmain.ejb;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Base class for session beans.
 */
public abstract class SfSessionBean implements SessionBean
{
    /**
     * The session context.
     */
    private SessionContext mSessionContext;

    /**
     * @see javax.ejb.SessionBean#setSessionContext
     */
    public void setSessionContext(SessionContext sc)
    {
        mSessionContext = sc;
    }

    /**
     * Get the class name of the session context.
     * @ejb.interface-method eview-type="local"
     */
    public String getContextClass()
    {
        // Relies on setSessionContext having run first; before that the field is null and this
        // call throws NullPointerException.
        return mSessionContext.getClass().getName();
    }

    // Protected methods

    protected boolean isSessionAuthenticated()
    {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        return authenticationService.isLoggedIn();
    }

    protected UserDO currentUserData()
    {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        return authenticationService.getCurrentUserData();
    }

	protected String currentUserName()
	{
		UserDO userData = currentUserData();
		// Dereferences the result of currentUserData directly, so a null user data would raise
		// NullPointerException here.
		return userData.getUsername();
	}

	protected UserDO createdByUser()
	{
		AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
		return authenticationService.getCreatedByUser();
	}

	protected UserDO createdByUserData()
	{
		AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
		return authenticationService.getCreatedByUserData();
	}

	protected String createdByUserName()
	{
		UserDO userData = createdByUserData();
		// Like currentUserName, this needs createdByUserData to return a non-null value.
		return userData.getUsername();
	}

	protected TransactionKey getCurrentTransactionKey()
	{
		CoreService coreService = ServiceUtil.getCoreService();
		return coreService.getTransactionKey();
	}

	/**
	 * Integer division drops the milliseconds, so a clock reading of 1234567 ms gives 1234 * 1000
	 * = 1234000 ms.
	 */
	protected Date getCurrentDate()
    {
        // Truncate the current time to whole seconds.
        return new Date((System.currentTimeMillis() / 1000) * 1000);
    }
}
