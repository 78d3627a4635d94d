/*
 * Wraps TaskHelperBean as a SessionBean subclass. setSessionContext ignores its argument, so no
 * container context is kept between calls.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TaskHelperBean, which the container creates. The lifecycle callbacks
 * that TaskHelperBean does not define do nothing.
 */
public class TaskHelperSession extends TaskHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
