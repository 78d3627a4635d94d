/*
 * Gives DigestHelperBean the SessionBean callbacks needed to run it as a session bean, adding no
 * fields.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of DigestHelperBean, which the container creates. The lifecycle callbacks
 * that DigestHelperBean does not define do nothing.
 */
public class DigestHelperSession extends DigestHelperBean implements SessionBean {

    /**
     * The context is dropped, not retained.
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
