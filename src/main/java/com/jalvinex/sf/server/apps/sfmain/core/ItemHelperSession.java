/*
 * Concrete session bean that adds the SessionBean lifecycle callbacks to the abstract
 * ItemHelperBean, whose methods hold all the item logic; only setSessionContext does any work.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class ItemHelperSession extends ItemHelperBean implements SessionBean {

    public ItemHelperSession() {
        super();
    }

    /**
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() {
    }

    /**
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }

    /**
     * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
     */
    @Override
    public void setSessionContext(SessionContext ctx) {
        // Delegating passes the context on to the SfSessionBean handling; the other lifecycle
        // callbacks are left empty.
        super.setSessionContext(ctx);
    }

    /**
     * @see javax.ejb.SessionBean#unsetSessionContext()
     */
    public void unsetSessionContext() {
    }

    /**
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() {
    }

}
