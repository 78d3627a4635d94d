package com.jalvinex.sf.server.api.integrationdata;

import javax.ejb.SessionBean;

/**
 * The concrete session class of IntegrationDataBean, which the container creates. The lifecycle callbacks
 * that IntegrationDataBean does not define do nothing.
 */
public class IntegrationDataSession extends IntegrationDataBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
