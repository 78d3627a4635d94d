package com.jalvinex.sf.server.api.scm;

import javax.ejb.SessionBean;

/**
 * The concrete session class of ScmBean, which the container creates. The lifecycle callbacks
 * that ScmBean does not define do nothing.
 */
public class ScmSession extends ScmBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
