/*
 * Gives ObjectTypeHelperBean the SessionBean callbacks the container calls. The context passed to
 * setSessionContext is not kept here, and creation, activation, passivation and removal do no
 * work.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of ObjectTypeHelperBean, which the container creates. The lifecycle callbacks
 * that ObjectTypeHelperBean does not define do nothing.
 */
public class ObjectTypeHelperSession extends ObjectTypeHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }

    public void ejbCreate() throws CreateException {
    }
}
