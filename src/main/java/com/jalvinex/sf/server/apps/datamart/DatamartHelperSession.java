/*
 * Adds the SessionBean lifecycle to the helper logic it inherits. Only setSessionContext does
 * work. Activate, passivate, remove and unset are empty.
 */
package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Session wrapper for <code>DatamartHelperBean</code>.
 *
 * @see com.jalvinex.sf.server.apps.datamart.DatamartHelperBean
 */
public class DatamartHelperSession extends DatamartHelperBean
    implements SessionBean {

    public DatamartHelperSession() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passes the context to the parent bean, which keeps it.
     */
    public void setSessionContext(SessionContext ctx) {
        super.setSessionContext(ctx);
    }

    public void unsetSessionContext() {
    }

    /**
     * Removes the session bean.
     */
    public void ejbRemove() {
    }
}
