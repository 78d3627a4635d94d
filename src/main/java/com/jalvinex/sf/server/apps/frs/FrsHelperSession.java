/*
 * Supplies empty EJB 2 session lifecycle callbacks so FrsHelperBean can run as a SessionBean.
 */
package com.jalvinex.sf.server.apps.frs;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FrsHelperBean, which the container creates. The lifecycle callbacks
 * that FrsHelperBean does not define do nothing.
 */
public class FrsHelperSession extends FrsHelperBean implements SessionBean {

    /**
     * The session context is not stored anywhere.
     */
    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
