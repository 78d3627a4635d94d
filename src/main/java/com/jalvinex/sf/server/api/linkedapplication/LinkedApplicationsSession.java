package com.jalvinex.sf.server.api.linkedapplication;

import javax.ejb.SessionBean;

/**
 * The concrete session class of LinkedApplicationsBean, which the container creates. The lifecycle callbacks
 * that LinkedApplicationsBean does not define do nothing.
 */
public class LinkedApplicationsSession extends LinkedApplicationsBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
