/*
 * Supplies TrackerHelperBean with the SessionBean interface the container expects. The context it
 * is handed is not stored, and the lifecycle callbacks have empty bodies.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TrackerHelperBean, which the container creates. The lifecycle callbacks
 * that TrackerHelperBean does not define do nothing.
 */
public class TrackerHelperSession extends TrackerHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
