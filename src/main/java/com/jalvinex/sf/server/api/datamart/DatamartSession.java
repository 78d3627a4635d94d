package com.jalvinex.sf.server.api.datamart;

import javax.ejb.SessionBean;

/**
 * The concrete session class of DatamartBean, which the container creates. The lifecycle callbacks
 * that DatamartBean does not define do nothing.
 */
public class DatamartSession extends DatamartBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
