/*
 * Lets the container run PostHelperBean as a session bean by supplying all four SessionBean
 * callbacks.
 */
package com.jalvinex.sf.server.apps.discussion;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of PostHelperBean, which the container creates. The lifecycle callbacks
 * that PostHelperBean does not define do nothing.
 */
public class PostHelperSession extends PostHelperBean implements SessionBean {

    /**
     * Overrides any parent setSessionContext without calling it, so the passed context is not
     * kept.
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
