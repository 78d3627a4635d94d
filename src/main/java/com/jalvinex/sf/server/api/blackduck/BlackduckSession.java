package com.jalvinex.sf.server.api.blackduck;

import javax.ejb.SessionBean;

/**
 * The concrete session class of BlackduckBean, which the container creates. The lifecycle callbacks
 * that BlackduckBean does not define do nothing.
 */
public class BlackduckSession extends BlackduckBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
