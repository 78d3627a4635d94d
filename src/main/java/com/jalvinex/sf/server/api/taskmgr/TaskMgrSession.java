package com.jalvinex.sf.server.api.taskmgr;

import javax.ejb.SessionBean;

/**
 * The concrete session class of TaskMgrBean, which the container creates. The lifecycle callbacks
 * that TaskMgrBean does not define do nothing.
 */
public class TaskMgrSession extends TaskMgrBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
