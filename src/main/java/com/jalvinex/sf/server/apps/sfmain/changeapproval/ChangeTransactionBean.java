/*
 * Creates, closes and deletes change transactions, each of which points at a target object.
 * ejbCreate sets the id from a new ChangeTransactionKey, version 0, the target id, pending status
 * "P", the same creation and modification date, not deleted, and the current CoreService
 * transaction key as the pending transaction; ejbPostCreate then records the creating user.
 * closeTransaction stamps the closing transaction key and sets the status to "A" or "R". delete
 * marks the transaction deleted, deletes its child changes and then calls the parent bean's
 * delete.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * EJB implementation bean ChangeTransactionBean.
 */
public abstract class ChangeTransactionBean extends SfObjectBean {

    /**
     * Returns null, as container-managed creation does; the container takes the primary key from
     * the id set here.
     */
    public String ejbCreate(ObjectKey targetKey) throws CreateException {
        ChangeTransactionKey key = new ChangeTransactionKey();
        // One Date feeds both audit dates, so a new transaction's created and modified times are
        // equal.
        Date now = getCurrentDate();

        setId(key.getGuid());
        setVersion(0);
        setTargetId(targetKey.getGuid());
        // new transactions start out pending
        setStatus("P");
        setDateCreated(now);
        setDateLastModified(now);
        setDeleted(false);
        setPendingTransactionKey(getTransactionKey());

        return null;
    }

    public void ejbPostCreate(ObjectKey targetKey) {
        UserDO user = createdByUser();
        // With no creating user, both createdBy and lastModifiedBy are left null.
        String userId = (user == null ? null : user.getId().getGuid());
        setCreatedBy(userId);
        setLastModifiedBy(userId);
    }

    /* Persistence */
    //getters and setters for CMP
    public abstract String getId();

    public abstract void setId(String id);

    public ChangeTransactionKey key() {
        // Builds a new key from the stored id on every call; no key object is cached.
        return new ChangeTransactionKey(getId());
    }

    public abstract String getTargetId() throws EJBException;

    public abstract void setTargetId(String targetId) throws EJBException;

    public abstract String getStatus() throws EJBException;

    public abstract void setStatus(String status) throws EJBException;

    public abstract String getPendingTransactionId();

    public abstract void setPendingTransactionId(String pendingTxnId);

    public TransactionKey getPendingTransactionKey() {
        return new TransactionKey(getPendingTransactionId());
    }

    public void setPendingTransactionKey(TransactionKey txnKey) {
        // Stores only the key's guid; getPendingTransactionKey wraps it back into a
        // TransactionKey.
        setPendingTransactionId(txnKey.getGuid());
    }

    /* Business Methods */
    // close the transaction as approved ("A") or rejected ("R")
    public void closeTransaction(String closingStatus) throws ChangeApprovalException {
        // Exact, case-sensitive match; null or "P" falls to the exception and leaves status and
        // closing key unchanged. For example "A" stores the current transaction key as the closing
        // key, then sets status "A".
        if ( "A".equals(closingStatus) ||
             "R".equals(closingStatus) ) {
            setClosingTransactionKey(getTransactionKey());
            setStatus(closingStatus);
        } else {
            // invalid status string
            throw new ChangeApprovalException("A change transaction was being closed with an invalid state: ",
                                              closingStatus);
        }
    }

    public abstract String getClosingTransactionId();

    public abstract void setClosingTransactionId(String closeTxnId);

    public TransactionKey getClosingTransactionKey() {
        return new TransactionKey(getClosingTransactionId());
    }

    public void setClosingTransactionKey(TransactionKey txnKey) {
        // Only closeTransaction calls this, so the closing id is set only when a transaction is
        // approved or rejected.
        setClosingTransactionId(txnKey.getGuid());
    }

    public abstract String getCreatedBy() throws EJBException;

    public abstract String getLastModifiedBy() throws EJBException;

    public void delete(UserDO user) {
        // The transaction is marked deleted and touched before its children are processed.
        setDeleted(true);
        touch(user);

        //delete all the change children
        try {
            ChangeLocalHome changeHome = ChangeUtil.localHome();
              // Child changes are found by this transaction's id, and each is deleted with the
              // same user.
              Collection changes = changeHome.findByTransaction(getId());
            Iterator iterator = changes.iterator();
            while (iterator.hasNext()) {
                ChangeLocal changeLocal = (ChangeLocal) iterator.next();
                changeLocal.delete(user);
            }
          } catch (FinderException e) {
              //no children, that's OK
          }

        // The parent's delete runs last, after all child changes are handled.
        super.delete(user);
    }

    private TransactionKey getTransactionKey() {
        // Asks CoreService for the current transaction's key; used for the pending key at creation
        // and the closing key at close.
        CoreService coreService = ServiceUtil.getCoreService();
        return coreService.getTransactionKey();
    }
}
