package com.jalvinex.sf.server.api.sfmain;

import javax.ejb.SessionBean;

/**
 * The concrete session class of SimbelBean, which the container creates. The lifecycle callbacks
 * that SimbelBean does not define do nothing.
 */
public class SimbelSession extends SimbelBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
