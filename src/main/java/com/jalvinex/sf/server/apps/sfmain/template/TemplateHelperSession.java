package com.jalvinex.sf.server.apps.sfmain.template;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session bean wrapper around the template helper bean.
 */
public class TemplateHelperSession extends TemplateHelperBean implements SessionBean {
    /**
     * @see javax.ejb.SessionBean#ejbActivate
     */
    public void ejbActivate() {
    }

    /**
     * @see javax.ejb.SessionBean#ejbPassivate
     */
    public void ejbPassivate() {
    }

    /**
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    public void setSessionContext(SessionContext ctx) {
        // Forwards the container's context to TemplateHelperBean. This is the only lifecycle
        // method here that does anything.
        super.setSessionContext(ctx);
    }

    /**
     * Not used.
     */
    public void unsetSessionContext() {
    }

    /**
     * @see javax.ejb.SessionBean#ejbRemove
     */
    public void ejbRemove() {
    }

    /**
     * The ejbCreate method.
     */
    public void ejbCreate() throws CreateException {
    }
}
