/*
 * Gives IntegrationDataValueHelperBean the javax.ejb.SessionBean callbacks, all with empty bodies;
 * the SessionContext handed to setSessionContext is discarded rather than kept, so nothing here
 * can use it afterwards.
 */
package com.jalvinex.sf.server.apps.integrationdata;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of IntegrationDataValueHelperBean, which the container creates. The lifecycle callbacks
 * that IntegrationDataValueHelperBean does not define do nothing.
 */
public class IntegrationDataValueHelperSession extends IntegrationDataValueHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
