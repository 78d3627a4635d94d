package com.jalvinex.sf.server.api.session;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ServerSessionBean, which the container creates. The lifecycle callbacks
 * that ServerSessionBean does not define do nothing.
 */
public class ServerSessionSession extends ServerSessionBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
