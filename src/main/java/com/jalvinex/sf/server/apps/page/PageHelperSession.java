/*
 * Implements the javax.ejb.SessionBean callbacks for PageHelperBean with empty bodies, and
 * discards the SessionContext given to setSessionContext instead of storing it.
 */
package com.jalvinex.sf.server.apps.page;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of PageHelperBean, which the container creates. The lifecycle callbacks
 * that PageHelperBean does not define do nothing.
 */
public class PageHelperSession extends PageHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
