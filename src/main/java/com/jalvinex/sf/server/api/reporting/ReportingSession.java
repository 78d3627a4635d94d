package com.jalvinex.sf.server.api.reporting;

import javax.ejb.SessionBean;

/**
 * The concrete session class of ReportingBean, which the container creates. The lifecycle callbacks
 * that ReportingBean does not define do nothing.
 */
public class ReportingSession extends ReportingBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
