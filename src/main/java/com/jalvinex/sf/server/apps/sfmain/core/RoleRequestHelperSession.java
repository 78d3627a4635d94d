/*
 * Adapts RoleRequestHelperBean to the SessionBean lifecycle: it hands the session context to the
 * bean and leaves every other container callback empty.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class RoleRequestHelperSession extends RoleRequestHelperBean implements SessionBean {

    public RoleRequestHelperSession() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }
}
