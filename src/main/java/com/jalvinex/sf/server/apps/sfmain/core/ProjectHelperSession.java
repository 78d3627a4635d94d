/*
 * Concrete project helper session bean: it inherits ProjectHelperBean's logic, passes the session
 * context up to it, and leaves the other lifecycle callbacks empty.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ProjectHelperSession extends ProjectHelperBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    @Override
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }
}
