/*
 * Adds the javax.ejb.SessionBean callbacks to LinkedApplicationHelperBean as empty methods;
 * setSessionContext keeps no reference to its argument, so the session context is unavailable to
 * later code in this class.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of LinkedApplicationHelperBean, which the container creates. The lifecycle callbacks
 * that LinkedApplicationHelperBean does not define do nothing.
 */
public class LinkedApplicationHelperSession extends LinkedApplicationHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
