/*
 * Lets the container create PasswordHistoryHelperBean as a session bean, including the no-argument
 * ejbCreate. Every callback declared here is empty, so the session context passed in is not kept,
 * and creation, activation, passivation and removal add nothing.
 */
package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of PasswordHistoryHelperBean, which the container creates. The lifecycle callbacks
 * that PasswordHistoryHelperBean does not define do nothing.
 */
public class PasswordHistoryHelperSession extends PasswordHistoryHelperBean implements SessionBean {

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
