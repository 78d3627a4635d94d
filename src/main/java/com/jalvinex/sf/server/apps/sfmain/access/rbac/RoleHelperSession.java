/*
 * Ties RoleHelperBean to the SessionBean lifecycle; every callback is empty except
 * setSessionContext, which passes the container's context to the superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Helper logic used to manage role objects.
 */
public class RoleHelperSession
        extends RoleHelperBean
        implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    @Override
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }

    /**
     * No per-instance setup happens, so this never actually throws CreateException.
     */
    public void ejbCreate()
            throws CreateException {
    }

}
