/*
 * Makes FieldValueHelperBean deployable as a session bean by adding the SessionBean lifecycle
 * methods, while declaring no state of its own.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FieldValueHelperBean, which the container creates. The lifecycle callbacks
 * that FieldValueHelperBean does not define do nothing.
 */
public class FieldValueHelperSession extends FieldValueHelperBean implements SessionBean {

    /**
     * The context handed over by the container is not retained.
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
