/*
 * Implements SessionBean over AdapterHelperBean so the container can create it, adding no fields.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of AdapterHelperBean, which the container creates. The lifecycle callbacks
 * that AdapterHelperBean does not define do nothing.
 */
public class AdapterHelperSession extends AdapterHelperBean implements SessionBean {

    /**
     * The session context is discarded here.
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
