/*
 * Gives the container a concrete SessionBean whose behaviour all comes from
 * SearchOrFilterHelperBean; the session context it is handed is discarded, and the other lifecycle
 * callbacks are empty.
 */
package com.jalvinex.sf.server.apps.search;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of SearchOrFilterHelperBean, which the container creates. The lifecycle callbacks
 * that SearchOrFilterHelperBean does not define do nothing.
 */
public class SearchOrFilterHelperSession extends SearchOrFilterHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
