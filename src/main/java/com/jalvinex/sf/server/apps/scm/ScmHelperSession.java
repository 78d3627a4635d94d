/*
 * Makes ScmHelperBean a concrete SessionBean; setSessionContext is not declared here, so it is
 * inherited from ScmHelperBean or above.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.SessionBean;

/**
 * The concrete session class of ScmHelperBean, which the container creates. The lifecycle callbacks
 * that ScmHelperBean does not define do nothing.
 */
public class ScmHelperSession extends ScmHelperBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
