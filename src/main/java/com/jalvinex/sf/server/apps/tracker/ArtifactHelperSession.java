/*
 * Gives ArtifactHelperBean the SessionBean interface that the container needs. The session context
 * is not kept, and activation, passivation and removal run no code of their own.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ArtifactHelperBean, which the container creates. The lifecycle callbacks
 * that ArtifactHelperBean does not define do nothing.
 */
public class ArtifactHelperSession extends ArtifactHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
