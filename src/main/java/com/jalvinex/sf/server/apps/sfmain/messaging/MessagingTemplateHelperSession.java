/*
 * Lets the container create MessagingTemplateHelperBean as a session bean by supplying the
 * SessionBean methods, while holding no state of its own.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of MessagingTemplateHelperBean, which the container creates. The lifecycle callbacks
 * that MessagingTemplateHelperBean does not define do nothing.
 */
public class MessagingTemplateHelperSession extends MessagingTemplateHelperBean implements SessionBean {

    /**
     * This method does not save the session context.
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
