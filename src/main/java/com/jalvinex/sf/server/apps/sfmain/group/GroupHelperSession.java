/*
 * Lets the container run GroupHelperBean as a session bean, supplying the SessionBean callbacks
 * and a no-argument ejbCreate.
 */
package com.jalvinex.sf.server.apps.sfmain.group;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of GroupHelperBean, which the container creates. The lifecycle callbacks
 * that GroupHelperBean does not define do nothing.
 */
public class GroupHelperSession extends GroupHelperBean implements SessionBean {

    /**
     * The context is not stored.
     */
    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    /**
     * The container calls this after setSessionContext; it performs no setup.
     */
    public void ejbCreate() throws CreateException {
    }
}
