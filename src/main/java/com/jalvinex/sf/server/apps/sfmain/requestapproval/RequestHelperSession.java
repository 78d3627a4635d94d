/*
 * Lets the container create RequestHelperBean as a session bean. Every callback declared here is
 * empty, so the session context passed in is not kept, and activation, passivation and removal do
 * nothing.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of RequestHelperBean, which the container creates. The lifecycle callbacks
 * that RequestHelperBean does not define do nothing.
 */
public class RequestHelperSession extends RequestHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
