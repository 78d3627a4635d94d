/*
 * Container-managed layer for audit entries. Every lifecycle callback is empty, because the
 * container persists the abstract fields, including the creator id and transaction id strings. The
 * two entity-context methods only forward to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Audit entry enterprise bean with container managed persistence.
 */
public abstract class AuditEntryCMP extends AuditEntryBean implements EntityBean {
    /**
     * All state lives in container-managed accessors, so load and store have nothing to do.
     */
    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    /**
     * Forwarding lets SfEntityBean keep the context that its helpers rely on.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal needs no cleanup of its own.
     */
    public void ejbRemove() throws RemoveException {}

    // CMP bean abstract accessors

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getObjectId();

    public abstract void setObjectId(String id);

    public abstract String getOperation();

    public abstract void setOperation(String operation);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract String getUserCreatedBy();

    public abstract void setUserCreatedBy(String id);

    public abstract String getTransactionId();

    public abstract void setTransactionId(String id);

    public abstract int getChangeStatus();

    public abstract void setChangeStatus(int status);
}
