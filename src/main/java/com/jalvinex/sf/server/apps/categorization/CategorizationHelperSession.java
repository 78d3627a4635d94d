/*
 * Lets the container run CategorizationHelperBean as a session bean by supplying all four
 * SessionBean callbacks.
 */
package com.jalvinex.sf.server.apps.categorization;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of CategorizationHelperBean, which the container creates. The lifecycle callbacks
 * that CategorizationHelperBean does not define do nothing.
 */
public class CategorizationHelperSession extends CategorizationHelperBean implements SessionBean {

    /**
     * Overrides any setSessionContext of the parent without calling it, so the context the
     * container passes is not kept.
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
