package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This is the concrete session class. The business logic lives in ActivityStatisticHelperBean, and
 * the lifecycle callbacks here do nothing.
 */
public class ActivityStatisticHelperSession extends ActivityStatisticHelperBean implements SessionBean {

    /**
     * Overridden to just propagate the call to the super class.
     */
    @Override
    public void setSessionContext(SessionContext sessionContext) {
        // Passes the context to the superclass unchanged.
        super.setSessionContext(sessionContext);
    }

    /**
     * Does nothing.
     */
    public void unsetSessionContext() {
    }

    /**
     * This must always be empty in EJB implementation classes.
     */
    public void ejbActivate() {
    }

    /**
     * This must always be empty in EJB implementation classes.
     */
    public void ejbPassivate() {
    }

    /**
     * This must always be empty in EJB implementation classes.
     */
    public void ejbRemove() {
    }

    /**
     * ejbCreate (must be present per EJB spec) does nothing (instances
     * are ready to call immediately after construction).  Declares
     * that it throws {@link javax.ejb.CreateException} to satisfy the
     * requirements of the {@link javax.ejb.SessionBean} interface.
     */
    public void ejbCreate() throws CreateException {
    }
}
