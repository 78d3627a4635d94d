/*
 * Lets the container run DashboardHelperBean as a session bean by supplying all four SessionBean
 * callbacks.
 */
package com.jalvinex.sf.server.apps.dashboard;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of DashboardHelperBean, which the container creates. The lifecycle callbacks
 * that DashboardHelperBean does not define do nothing.
 */
public class DashboardHelperSession extends DashboardHelperBean implements SessionBean {

    /**
     * Overrides any parent setSessionContext without calling it, so the passed context is not
     * kept.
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
