/*
 * Lets the container run TrustedUserHelperBean as a session bean by supplying all four SessionBean
 * callbacks.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TrustedUserHelperBean, which the container creates. The lifecycle callbacks
 * that TrustedUserHelperBean does not define do nothing.
 */
public class TrustedUserHelperSession extends TrustedUserHelperBean implements SessionBean {

    /**
     * Overrides any setSessionContext of the parent without calling it, so the passed context is
     * not kept.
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
