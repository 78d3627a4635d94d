/*
 * Gives the container a concrete session bean whose business behaviour all comes from
 * PluggableComponentHelperBean. The session context passed to setSessionContext is discarded, not
 * stored.
 */
package com.jalvinex.sf.server.apps.pluggable;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of PluggableComponentHelperBean, which the container creates. The lifecycle callbacks
 * that PluggableComponentHelperBean does not define do nothing.
 */
public class PluggableComponentHelperSession extends PluggableComponentHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
