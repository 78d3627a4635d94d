/*
 * Turns DestinationBlacklistHelperBean into a session bean the container can manage by
 * implementing SessionBean, with no fields added.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of DestinationBlacklistHelperBean, which the container creates. The lifecycle callbacks
 * that DestinationBlacklistHelperBean does not define do nothing.
 */
public class DestinationBlacklistHelperSession extends DestinationBlacklistHelperBean implements SessionBean {

    /**
     * The given session context is ignored and not stored.
     */
    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
