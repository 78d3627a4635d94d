/*
 * Lets the container create SchemaVersionHelperBean as a session bean. Every callback declared
 * here is empty, so the session context passed in is not kept, and activation, passivation and
 * removal do nothing.
 */
package com.jalvinex.sf.server.apps.sfmain.schemaversion;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * The concrete session class of SchemaVersionHelperBean, which the container creates. The lifecycle callbacks
 * that SchemaVersionHelperBean does not define do nothing.
 */
public class SchemaVersionHelperSession extends SchemaVersionHelperBean implements SessionBean {

    public void setSessionContext(SessionContext sessionContext) {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void ejbRemove() {
    }
}
