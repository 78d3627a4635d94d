package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This bean is the session bean implementation for the project request helper bean.
 */
public class ProjectRequestHelperSession extends ProjectRequestHelperBean implements SessionBean {

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Only this callback does work, passing the context to the parent bean. The other lifecycle
     * methods are empty.
     */
    @Override
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    public void ejbRemove() {
    }
}
