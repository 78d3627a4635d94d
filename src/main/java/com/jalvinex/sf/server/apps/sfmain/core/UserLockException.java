/*
 * Unchecked exception for user lock conflicts and missing objects; the lock form keeps the
 * conflicting LockInfo and builds its message from it.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.ObjectKey;

/**
 * Exception class that will encapsulate information about locked users and interested parties trying
 * to lock them.
 */
public class UserLockException extends SfSystemException {
    /**
     * These are inserted as the verb of the message; UserLockManager passes TYPE_LOCK when a user
     * is already held by another transaction.
     */
    public static final String TYPE_LOCK = "lock";
    public static final String TYPE_UNLOCK = "unlock";

    private LockInfo mLockInfo;

    /**
     * With TYPE_LOCK the message reads "Unable to lock user (<guid>) for operation <action>";
     * lockInfo is dereferenced, so it must not be null.
     */
    public UserLockException(String type, LockInfo lockInfo) {
        super("Unable to " + type + " user ("
                + lockInfo.getObjectKey().getGuid()
                + ") for operation " + lockInfo.getAction());

        mLockInfo = lockInfo;
    }

    /**
     * This form leaves mLockInfo unset, so getLockInfo returns null.
     */
    public UserLockException(ObjectKey objectKey) {
        super("Unable to find object ("
                + objectKey.getGuid()
                + ")");
    }

    public LockInfo getLockInfo() {
        return mLockInfo;
    }
}
