/*
 * Concrete session bean that makes the abstract ProjectGroupHelperBean instantiable by the
 * container; every lifecycle callback is empty except setSessionContext, which only passes the
 * context to the superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean for the ProjectGroupHelper interface.
 */
public class ProjectGroupHelperSession extends ProjectGroupHelperBean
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

    public void ejbCreate() throws CreateException {
    }
}
