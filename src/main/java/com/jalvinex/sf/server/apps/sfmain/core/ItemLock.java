package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.TransactionKey;

/**
 * Describes a lock on a Item.
 */
public class ItemLock {

    /**
     * Set only in the constructor. There are no setters.
     */
    private ItemKey mItemKey;
    private TransactionKey mTransactionKey;
    private LockInfo mLockInfo;


    /**
     * Create a new ItemLock object.
     */
    public ItemLock(ItemKey itemKey, TransactionKey transactionKey, LockInfo lockInfo) {
        mItemKey = itemKey;
        mTransactionKey = transactionKey;
        mLockInfo = lockInfo;
    }


    /**
     * Get the key of the Item affected by the lock.
     */
    public ItemKey getItemKey() {
        return mItemKey;
    }


    /**
     * Get the key of this lock.
     * @return active TransactionKey
     */
    public TransactionKey getTransactionKey() {
        return mTransactionKey;
    }


    /**
     * Get a description of the associated Item.
     * @return Information on the Item
     */
    public LockInfo getLockInfo() {
        return mLockInfo;
    }

}
