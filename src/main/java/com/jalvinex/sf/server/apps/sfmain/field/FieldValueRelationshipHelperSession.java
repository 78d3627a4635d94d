/*
 * Supplies the SessionBean callbacks that let the container create
 * FieldValueRelationshipHelperBean as a session bean; no fields are added to it.
 */
package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of FieldValueRelationshipHelperBean, which the container creates. The lifecycle callbacks
 * that FieldValueRelationshipHelperBean does not define do nothing.
 */
public class FieldValueRelationshipHelperSession extends FieldValueRelationshipHelperBean implements SessionBean {

    /**
     * This method ignores the context, so no code here can reach it later.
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
