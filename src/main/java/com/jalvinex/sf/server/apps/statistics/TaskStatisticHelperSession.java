/*
 * Inherits TaskStatisticHelperBean and adds the SessionBean methods. The container's
 * SessionContext is ignored, so no reference to it survives the call to setSessionContext.
 */
package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of TaskStatisticHelperBean, which the container creates. The lifecycle callbacks
 * that TaskStatisticHelperBean does not define do nothing.
 */
public class TaskStatisticHelperSession extends TaskStatisticHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
