/*
 * Gives the helper bean the SessionBean lifecycle methods the container calls; the context passed
 * to setSessionContext is not stored, so the bean never reads it.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ArtifactDependencyHelperBean, which the container creates. The lifecycle callbacks
 * that ArtifactDependencyHelperBean does not define do nothing.
 */
public class ArtifactDependencyHelperSession extends ArtifactDependencyHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
