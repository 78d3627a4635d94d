package com.jalvinex.sf.server.api.statistics;

import javax.ejb.SessionBean;

/**
 * The concrete session class of StatisticsBean, which the container creates. The lifecycle callbacks
 * that StatisticsBean does not define do nothing.
 */
public class StatisticsSession extends StatisticsBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
