package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Ties the helper bean to the EJB session lifecycle. Every callback is empty except
 * setSessionContext, which passes the context to the superclass.
 */
public class ProjectStatisticHelperSession extends ProjectStatisticHelperBean implements SessionBean {

    public void ejbActivate() {
        // Nothing to do here
    }

    public void ejbPassivate() {
        // Nothing to do here
    }

    @Override
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
        // Nothing to do here
    }

    public void ejbRemove() {
        // Nothing to do here
    }

    public void ejbCreate() throws CreateException {
        // Nothing to do here
    }
}
