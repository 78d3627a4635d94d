/*
 * Fits StatisticsEventListenerBean to the SessionBean interface through inheritance. Because
 * setSessionContext keeps nothing, the listener logic never holds the container's SessionContext
 * and has no per-instance state to save or restore.
 */
package com.jalvinex.sf.server.apps.statistics;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of StatisticsEventListenerBean, which the container creates. The lifecycle callbacks
 * that StatisticsEventListenerBean does not define do nothing.
 */
public class StatisticsEventListenerSession extends StatisticsEventListenerBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
