/*
 * Gives the container a concrete SessionBean whose behaviour all comes from
 * AccessControlHelperBean; the session context is thrown away, and the activation, passivation and
 * removal callbacks do nothing.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of AccessControlHelperBean, which the container creates. The lifecycle callbacks
 * that AccessControlHelperBean does not define do nothing.
 */
public class AccessControlHelperSession extends AccessControlHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
