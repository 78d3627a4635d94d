/*
 * Concrete session bean that adds the container lifecycle callbacks to the request helper; all of
 * them are empty except the context setter.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The EJB implementation to support creating user account requests.
 *
 * @see UserRequestHelperBean
 */
public class UserRequestHelperSession extends UserRequestHelperBean implements SessionBean
{
    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    @Override
    public void setSessionContext(SessionContext ctx)
    {
        // Passes the context to the parent session bean.
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext()
    {
    }

    public void ejbRemove()
    {
    }

}
