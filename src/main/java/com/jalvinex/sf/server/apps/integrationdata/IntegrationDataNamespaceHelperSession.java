/*
 * Supplies empty bodies for the javax.ejb.SessionBean callbacks and drops the SessionContext
 * passed to setSessionContext instead of storing it, so no method here can reach the context
 * later.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of IntegrationDataNamespaceHelperBean, which the container creates. The lifecycle callbacks
 * that IntegrationDataNamespaceHelperBean does not define do nothing.
 */
public class IntegrationDataNamespaceHelperSession extends IntegrationDataNamespaceHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
