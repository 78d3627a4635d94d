/*
 * Empty lifecycle callbacks that complete the session bean the container instantiates; all
 * request-helper logic comes from ProjectMembershipRequestHelperBean.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ProjectMembershipRequestHelperBean, which the container creates. The lifecycle callbacks
 * that ProjectMembershipRequestHelperBean does not define do nothing.
 */
public class ProjectMembershipRequestHelperSession extends ProjectMembershipRequestHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
