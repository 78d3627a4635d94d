/*
 * Gives the container a concrete SessionBean whose behaviour all comes from SearchHelperBean; the
 * session context is not kept, and the activation, passivation and removal callbacks are empty.
 */
package com.jalvinex.sf.server.apps.search;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of SearchHelperBean, which the container creates. The lifecycle callbacks
 * that SearchHelperBean does not define do nothing.
 */
public class SearchHelperSession extends SearchHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
