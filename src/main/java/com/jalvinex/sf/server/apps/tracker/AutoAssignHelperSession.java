/*
 * Lets the container drive AutoAssignHelperBean as a SessionBean. The session context passed in is
 * ignored, and activation, passivation and removal have empty bodies.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of AutoAssignHelperBean, which the container creates. The lifecycle callbacks
 * that AutoAssignHelperBean does not define do nothing.
 */
public class AutoAssignHelperSession extends AutoAssignHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
