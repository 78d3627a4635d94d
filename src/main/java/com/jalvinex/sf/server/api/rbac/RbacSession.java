package com.jalvinex.sf.server.api.rbac;

import javax.ejb.SessionBean;

/**
 * The concrete session class of RbacBean, which the container creates. The lifecycle callbacks
 * that RbacBean does not define do nothing.
 */
public class RbacSession extends RbacBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
