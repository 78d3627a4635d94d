package com.jalvinex.sf.server.api.planning;

import javax.ejb.SessionBean;

/**
 * The concrete session class of PlanningAppBean, which the container creates. The lifecycle callbacks
 * that PlanningAppBean does not define do nothing.
 */
public class PlanningAppSession extends PlanningAppBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
