/*
 * Turns RecentAccessHelperBean into a container session bean with empty lifecycle callbacks. The
 * session context passed in is discarded, so nothing here keeps a reference to it.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of RecentAccessHelperBean, which the container creates. The lifecycle callbacks
 * that RecentAccessHelperBean does not define do nothing.
 */
public class RecentAccessHelperSession extends RecentAccessHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
