/*
 * Entity bean class for auto assignment state that leaves every lifecycle callback empty. It
 * redeclares the persistent accessors of AutoAssignBean as abstract, so the container supplies
 * their storage.
 */
package com.jalvinex.sf.server.apps.tracker;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * State for auto assignment of fields
 */
public abstract class AutoAssignCMP extends AutoAssignBean
                       implements EntityBean {

    /**
     * No extra work on load, store, activation or passivation; the persistent fields alone carry
     * the state.
     */
    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    /**
     * Passes the context on to the superclass, which keeps it.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {}

    public abstract String getId();

    public abstract void setId(String guid);

    public abstract String getAutoAssignFieldValue();

    public abstract void setAutoAssignFieldValue(String value);

    public abstract String getValueId();

    public abstract void setValueId(String value);

    public abstract String getAutoAssignUserId();

    public abstract void setAutoAssignUserId(String value);

}
