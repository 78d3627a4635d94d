/*
 * Gives the container a concrete SessionBean whose behaviour all comes from ReportHelperBean; the
 * session context and the activation, passivation and removal events are ignored here.
 */
package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ReportHelperBean, which the container creates. The lifecycle callbacks
 * that ReportHelperBean does not define do nothing.
 */
public class ReportHelperSession extends ReportHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
