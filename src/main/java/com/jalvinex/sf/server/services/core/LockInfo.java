/*
 * Records who holds a lock as a fixed snapshot: the user name, the action, an optional object key
 * and the time the record was built. Every field is final and set once in the constructor. The
 * date getter hands out a copy, so the stored time cannot be moved through it.
 */
package com.jalvinex.sf.server.services.core;

import com.jalvinex.sf.server.types.ObjectKey;

import java.io.Serializable;
import java.util.Date;

/**
 * Who holds a lock and for what: the user name, the action (for display, e.g. "edit_item"), the
 * locked object if it is an item or user, and when the lock was taken.
 */
public class LockInfo implements Serializable {

    private final String mUsername;
    private final String mAction;
    private final ObjectKey mObjectKey;
    private final Date mLockDate;

    /**
     * @param username the user holding the lock
     * @param action   the action the lock is held for
     */
    public LockInfo(String username, String action) {
        // Delegates with a null object key, so getObjectKey returns null for locks made this way.
        this(username, action, null);
    }

    /**
     * @param username  the user holding the lock
     * @param action    the action the lock is held for
     * @param objectKey the locked object
     */
    public LockInfo(String username, String action, ObjectKey objectKey) {
        mUsername = username;
        mAction = action;
        mObjectKey = objectKey;
        // The lock time is the moment this object is built, not a value passed in by the caller.
        mLockDate = new Date();
    }

    public String getUsername() {
        return mUsername;
    }

    public String getAction() {
        return mAction;
    }

    public ObjectKey getObjectKey() {
        return mObjectKey;
    }

    /**
     * @return when the lock was taken (a copy)
     */
    public Date getLockDate() {
        // A fresh Date each call, so a caller that calls setTime on the result does not change the
        // stored lock time.
        return new Date(mLockDate.getTime());
    }

    public String toString() {
        return "[LockInfo username = " + mUsername + ", action = " + mAction + ", objectKey = " + mObjectKey
                + ", lockDate = " + mLockDate + "]";
    }
}
