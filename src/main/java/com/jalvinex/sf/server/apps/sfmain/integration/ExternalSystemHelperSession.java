/*
 * Adds the SessionBean lifecycle methods to ExternalSystemHelperBean so it can be deployed as a
 * session bean with no extra state.
 */
package com.jalvinex.sf.server.apps.sfmain.integration;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ExternalSystemHelperBean, which the container creates. The lifecycle callbacks
 * that ExternalSystemHelperBean does not define do nothing.
 */
public class ExternalSystemHelperSession extends ExternalSystemHelperBean implements SessionBean {

    /**
     * No reference to the context is kept.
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
