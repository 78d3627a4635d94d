/*
 * Makes TaskAlertPreferenceHelperBean deployable as a SessionBean by extending it. The
 * SessionContext passed in is discarded, so the inherited methods cannot use the container's
 * context.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TaskAlertPreferenceHelperBean, which the container creates. The lifecycle callbacks
 * that TaskAlertPreferenceHelperBean does not define do nothing.
 */
public class TaskAlertPreferenceHelperSession extends TaskAlertPreferenceHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
