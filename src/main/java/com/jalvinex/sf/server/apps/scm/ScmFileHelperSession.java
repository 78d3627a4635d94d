/*
 * Gives the container a concrete SessionBean built on ScmFileHelperBean; the session context it
 * passes in is dropped, and the activation, passivation and removal events do nothing.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ScmFileHelperBean, which the container creates. The lifecycle callbacks
 * that ScmFileHelperBean does not define do nothing.
 */
public class ScmFileHelperSession extends ScmFileHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
