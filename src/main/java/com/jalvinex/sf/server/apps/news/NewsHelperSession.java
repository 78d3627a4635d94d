/*
 * Implements the javax.ejb.SessionBean callbacks for NewsHelperBean with empty bodies, and
 * discards the SessionContext given to setSessionContext instead of storing it.
 */
package com.jalvinex.sf.server.apps.news;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of NewsHelperBean, which the container creates. The lifecycle callbacks
 * that NewsHelperBean does not define do nothing.
 */
public class NewsHelperSession extends NewsHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
