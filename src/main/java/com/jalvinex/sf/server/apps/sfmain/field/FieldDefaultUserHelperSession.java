/*
 * Lets the container run FieldDefaultUserHelperBean as a session bean by implementing SessionBean
 * on top of it, with no fields added.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FieldDefaultUserHelperBean, which the container creates. The lifecycle callbacks
 * that FieldDefaultUserHelperBean does not define do nothing.
 */
public class FieldDefaultUserHelperSession extends FieldDefaultUserHelperBean implements SessionBean {

    /**
     * Nothing here keeps a reference to the session context.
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
