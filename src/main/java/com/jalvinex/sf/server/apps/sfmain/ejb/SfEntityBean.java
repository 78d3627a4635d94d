package com.jalvinex.sf.server.apps.sfmain.ejb;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Base class for entity beans.
 */
public abstract class SfEntityBean implements EntityBean
{
    /**
     * The entity context.
     */
    private EntityContext mEntityContext;

    /**
     * @see javax.ejb.EntityBean#setEntityContext
     */
    public void setEntityContext(EntityContext ec)
    {
        // Kept so that getLocalHome() and getLocalObject() can reach the container.
        mEntityContext = ec;
    }

    /**
     * @see javax.ejb.EntityBean#unsetEntityContext
     */
    public void unsetEntityContext()
    {
        // Until a new context is set, getLocalHome() and getLocalObject() throw
        // NullPointerException.
        mEntityContext = null;
    }

    // Protected methods

    /**
     * Returns the local home associated with this entity bean.
     * @see javax.ejb.EntityContext#getEJBLocalHome
     */
    protected EJBLocalHome getLocalHome()
    {
        return mEntityContext.getEJBLocalHome();
    }

    /**
     * Returns the local object associated with this entity bean.
     * @see javax.ejb.EntityContext#getEJBLocalObject
     */
    protected EJBLocalObject getLocalObject()
    {
        return mEntityContext.getEJBLocalObject();
    }

    /**
     * Each call asks the authentication service again, so the result follows the current caller.
     */
    protected UserDO currentUser()
    {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        return authenticationService.getCurrentUser();
    }

    protected UserDO createdByUser()
    {
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        return authenticationService.getCreatedByUser();
    }

    protected TransactionKey getCurrentTransactionKey()
    {
        CoreService coreService = ServiceUtil.getCoreService();
        return coreService.getTransactionKey();
    }

    /**
     * The time is cut to whole seconds, so 1234567 ms becomes 1234000 ms. Stored dates therefore
     * never carry milliseconds.
     */
    protected Date getCurrentDate()
    {
        // Truncate the current time to whole seconds.
        return new Date((System.currentTimeMillis() / 1000) * 1000);
    }
}
