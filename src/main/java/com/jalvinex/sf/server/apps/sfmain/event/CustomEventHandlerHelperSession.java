/*
 * Turns CustomEventHandlerHelperBean into a deployable session bean by supplying the SessionBean
 * callbacks, adding no state beyond what the bean already holds.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of CustomEventHandlerHelperBean, which the container creates. The lifecycle callbacks
 * that CustomEventHandlerHelperBean does not define do nothing.
 */
public class CustomEventHandlerHelperSession extends CustomEventHandlerHelperBean implements SessionBean {

    /**
     * The given context is not stored anywhere here.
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
