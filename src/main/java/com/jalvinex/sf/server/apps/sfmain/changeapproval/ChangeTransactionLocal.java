/*
 * Local view of one change transaction. Callers can read its id, key, target, status and pending
 * and closing transaction keys, set its target, close it with closeTransaction, soft-delete it,
 * and reach its audit fields and the two touch overloads. There is no status setter, so callers
 * change status only through closeTransaction.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * EJB local component interface ChangeTransactionLocal.
 */
public interface ChangeTransactionLocal extends EJBLocalObject, SfObject {

    public String getId();

    public ChangeTransactionKey key();

    public String getTargetId() throws EJBException;

    public void setTargetId(String targetId) throws EJBException;

    public String getStatus() throws EJBException;

    public TransactionKey getPendingTransactionKey();

    /**
     * Accepts only "A" or "R"; any other value, null included, throws ChangeApprovalException.
     */
    public void closeTransaction(String closingStatus) throws ChangeApprovalException;

    public TransactionKey getClosingTransactionKey();

    /* From SfObject */
    public String getCreatedBy() throws EJBException;

    public String getLastModifiedBy() throws EJBException;

    /**
     * Marks the transaction and its child changes deleted instead of removing them.
     */
    public void delete(UserDO user);


    // Audit Fields

    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    public boolean getDeleted();

    /**
     * Unlike the one-argument overload, this one declares VersionMismatchException.
     */
    public void touch(UserDO user, int version)
            throws VersionMismatchException;

    public void touch(UserDO user);

}
