/*
 * Lets the container run TrackersBean as a session bean; setSessionContext, which this class does
 * not declare, must come from TrackersBean.
 */
package com.jalvinex.sf.server.api.tracker;

import javax.ejb.SessionBean;

/**
 * The concrete session class of TrackersBean, which the container creates. The lifecycle callbacks
 * that TrackersBean does not define do nothing.
 */
public class TrackersSession extends TrackersBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
