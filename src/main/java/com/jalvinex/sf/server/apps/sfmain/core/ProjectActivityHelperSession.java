/*
 * Turns ProjectActivityHelperBean into a container session bean with empty lifecycle callbacks.
 * The session context passed in is discarded, so nothing here keeps a reference to it.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ProjectActivityHelperBean, which the container creates. The lifecycle callbacks
 * that ProjectActivityHelperBean does not define do nothing.
 */
public class ProjectActivityHelperSession extends ProjectActivityHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
