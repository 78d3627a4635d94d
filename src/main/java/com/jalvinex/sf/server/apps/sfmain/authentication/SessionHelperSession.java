/*
 * Turns SessionHelperBean into a container session bean with empty lifecycle callbacks. The
 * session context is discarded, and ejbCreate never throws the CreateException it declares.
 */
package com.jalvinex.sf.server.apps.sfmain.authentication;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of SessionHelperBean, which the container creates. The lifecycle callbacks
 * that SessionHelperBean does not define do nothing.
 */
public class SessionHelperSession extends SessionHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void ejbCreate() throws CreateException {
    }
}
