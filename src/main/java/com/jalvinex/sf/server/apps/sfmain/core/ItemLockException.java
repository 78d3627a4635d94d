package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.ItemKey;

/**
 * Exception thrown when an item cannot be locked (e.g. as a part of a transaction).
 **/
public class ItemLockException extends SfSystemException {

    /**
     * Passed as the type argument, and inserted into the message as "Unable to lock item" or
     * "Unable to unlock item".
     */
    public final static String TYPE_LOCK = "lock";
    public final static String TYPE_UNLOCK = "unlock";

    private LockInfo mLockInfo;

    
    public ItemLockException(String type, LockInfo lockInfo) {
        // lockInfo must not be null, because its key and action are read for the message.
        super( "Unable to " + type + " item (" + lockInfo.getObjectKey().getGuid() + ") for operation" + lockInfo.getAction());
        mLockInfo = lockInfo;
    }


    /**
     * Used when the Item cannot be found. No LockInfo is recorded.
     */
    public ItemLockException(ItemKey itemKey) {
        super( "Unable to find item (" + itemKey.getGuid() + ")");
    }


    /**
     * Get a description of the associated Item.
     * @return Information on the Item
     */
    public LockInfo getLockInfo() {
        // Null when built with the ItemKey constructor.
        return mLockInfo;
    }

}
