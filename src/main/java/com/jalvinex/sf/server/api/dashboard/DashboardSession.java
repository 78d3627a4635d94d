package com.jalvinex.sf.server.api.dashboard;

import javax.ejb.SessionBean;

/**
 * The concrete session class of DashboardBean, which the container creates. The lifecycle callbacks
 * that DashboardBean does not define do nothing.
 */
public class DashboardSession extends DashboardBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
