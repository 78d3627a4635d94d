/*
 * Extends TaskGroupHelperBean with the SessionBean methods. None of them stores anything, so the
 * SessionContext from the container is not retained.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TaskGroupHelperBean, which the container creates. The lifecycle callbacks
 * that TaskGroupHelperBean does not define do nothing.
 */
public class TaskGroupHelperSession extends TaskGroupHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
