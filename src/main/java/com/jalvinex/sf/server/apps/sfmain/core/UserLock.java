/*
 * Holds one user lock: the locked user's key, the transaction that holds it, and the LockInfo that
 * UserLockManager builds from the locking user's name and action.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.TransactionKey;

/**
 * Class intended to encapsulate information about user locks.
 */
public class UserLock {
    private ObjectKey mObjectKey;
    private TransactionKey mTransactionKey;
    private LockInfo mLockInfo;

    public UserLock(ObjectKey objectKey, TransactionKey transactionKey, LockInfo lockInfo) {
        mObjectKey = objectKey;
        mTransactionKey = transactionKey;
        mLockInfo = lockInfo;
    }

    /**
     * Returns the ObjectKey given as objectKey; UserLockManager uses it as the user key when it
     * removes map entries.
     */
    public ObjectKey getUserKey() {
        return mObjectKey;
    }

    public TransactionKey getTransactionKey() {
        return mTransactionKey;
    }

    public LockInfo getLockInfo() {
        return mLockInfo;
    }
}
