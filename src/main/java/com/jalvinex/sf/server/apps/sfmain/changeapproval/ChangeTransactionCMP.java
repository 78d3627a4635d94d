/*
 * Container-managed layer for change transactions. Every persisted field is declared as an
 * abstract accessor for the container to implement: id, target, status, pending and closing
 * transaction ids, creator, last modifier, version, both audit dates and the deleted flag. This
 * includes the setters for creator, modifier, version, dates and deleted flag that ejbCreate and
 * ejbPostCreate call. Lifecycle callbacks are empty, and entity-context calls go straight to the
 * parent bean.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed implementation of the ChangeTransaction
 */
public abstract class ChangeTransactionCMP extends ChangeTransactionBean implements EntityBean {
    public ChangeTransactionCMP() {
        super();
    }

    /* Life Cycle Methods */

    public void ejbLoad() {
    }

    /**
     * Empty, so nothing is derived or checked before the container writes the fields.
     */
    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext entityContext) {
        super.setEntityContext(entityContext);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Empty; delete in the bean sets the deleted flag rather than removing the row.
     */
    public void ejbRemove() throws RemoveException {
    }

  	/* Persistence methods */
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getTargetId() throws EJBException;

    public abstract void setTargetId(String targetId) throws EJBException;

    /**
     * Holds "P" from creation, then "A" or "R" once closeTransaction runs.
     */
    public abstract String getStatus() throws EJBException;

    public abstract void setStatus(String status) throws EJBException;

    public abstract String getPendingTransactionId();

    public abstract void setPendingTransactionId(String pendingTxnId);

    /**
     * Written only by closeTransaction, through setClosingTransactionKey.
     */
    public abstract String getClosingTransactionId();

    public abstract void setClosingTransactionId(String closeTxnId);

    public abstract String getCreatedBy() throws EJBException;

    public abstract void setCreatedBy(String createdBy);

    public abstract String getLastModifiedBy() throws EJBException;

    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * Starts at 0 in ejbCreate.
     */
    public abstract int getVersion();

    public abstract void setVersion(int version);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastModified();

    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * Set false at creation and true by delete; the row itself stays.
     */
    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean deleted);


}
