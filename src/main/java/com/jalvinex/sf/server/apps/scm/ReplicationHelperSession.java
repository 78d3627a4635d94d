/*
 * Makes ReplicationHelperBean a concrete SessionBean; setSessionContext is not declared here, so
 * it must be inherited from ReplicationHelperBean or above.
 */
package com.jalvinex.sf.server.apps.scm;

import javax.ejb.SessionBean;

/**
 * The concrete session class of ReplicationHelperBean, which the container creates. The lifecycle callbacks
 * that ReplicationHelperBean does not define do nothing.
 */
public class ReplicationHelperSession extends ReplicationHelperBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
