/*
 * Gives FieldHelperBean the SessionBean callbacks the container needs to create and manage it,
 * adding no fields.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FieldHelperBean, which the container creates. The lifecycle callbacks
 * that FieldHelperBean does not define do nothing.
 */
public class FieldHelperSession extends FieldHelperBean implements SessionBean {

    /**
     * The session context passed in is discarded.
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
