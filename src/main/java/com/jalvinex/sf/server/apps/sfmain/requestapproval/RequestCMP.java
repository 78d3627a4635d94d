/*
 * Container-managed persistence entity class for a request, which the container subclasses. It
 * declares the full set of abstract persistent accessors, including the user, version, date and
 * deleted fields that RequestBean's create callbacks call. The load, store, activate, passivate
 * and remove callbacks are empty, and the two context methods only forward to the superclass.
 */
package com.jalvinex.sf.server.apps.sfmain.requestapproval;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class RequestCMP extends RequestBean implements EntityBean {
    // Remaining methods
    // ------------------------------------------------------

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwards to the superclass so that it receives the entity context the container provides.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    /**
     * Forwards to the superclass so its context handling stays paired with setEntityContext.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    // CMP fields
    // ------------------------------------------------------
    public abstract java.lang.String getId();
    public abstract void setId(java.lang.String id);

    public abstract java.lang.String getRequestType();
    public abstract void setRequestType(java.lang.String requestType);

    public abstract java.lang.String getRequestStatus();
    public abstract void setRequestStatus(java.lang.String requestStatus);

    public abstract java.lang.String getCreatedBy();
    public abstract void setCreatedBy(java.lang.String id);

    public abstract java.lang.String getLastModifiedBy();
    public abstract void setLastModifiedBy(java.lang.String id);

    /**
     * The version starts at 100 in ejbCreate and is read back into RequestDO, where approve and
     * reject take the expected version for touch.
     */
    public abstract int getVersion();
    public abstract void setVersion(int version);

    public abstract Date getDateCreated();
    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastModified();
    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * Deleted flag; the helper's query-based list and count methods keep only rows where it is
     * false.
     */
    public abstract boolean getDeleted();
    public abstract void setDeleted(boolean deleted);
}
