package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A manager class that manages user locks. So far this is a singleton object.
 */
public class UserLockManager {
    /**
     * Both maps are kept in step: each lock in mUserKeyToUserLockMap is in its transaction's set,
     * and empty sets are removed. Mutators synchronize on this instance.
     */
    private static final Logger smLogger = Logger.getLogger(UserLockManager.class);

    private static UserLockManager smMUserLockManager = new UserLockManager();
    private Map<ObjectKey, UserLock> mUserKeyToUserLockMap;
    private Map<TransactionKey, Set<UserLock>> mTransactionKeyToUserLockMap;
    /**
     * Transactions whose locks go at the next removeFinishedTransactionLocks call.
     */
    private Set<TransactionKey> mFinishedTransactionSet;
    /**
     * Transactions whose next end notification is skipped, so their locks survive it.
     */
    private Set<TransactionKey> mIgnoreTransactionSet;

    private UserLockManager() {
        mUserKeyToUserLockMap = new HashMap<>();
        mTransactionKeyToUserLockMap = new HashMap<>();
        mFinishedTransactionSet = new HashSet<>();
        mIgnoreTransactionSet = new HashSet<>();
    }

    /**
     * Singleton method.
     *
     * @return UserLockManager instance.
     */
    public static UserLockManager getInstance() {
        return smMUserLockManager;
    }

    private TransactionKey verifyTransactionExists() {
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.hasTransactionKey()) {
            return coreService.getTransactionKey();
        } else {
            return null;
        }
    }

    /**
     * Locks the user within the current transaction. Nothing is locked when no transaction is active.
     *
     * @param user the user to lock
     * @return UserLock, or null if no transaction is active
     */
    public synchronized UserLock createLock(UserDO user, String lockInfoAction) {
        // Without an active transaction nothing is locked and null is returned. The current user
        // must be non-null.
        TransactionKey transactionKey = verifyTransactionExists();
        if (transactionKey == null) {
            return null;
        }

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUser = authService.getCurrentUser();

        ObjectKey userKey = user.getId();
        LockInfo lockInfo = new LockInfo(currentUser.getUsername(), lockInfoAction, userKey);
        return createLockInternal(userKey, transactionKey, lockInfo);
    }

    /**
     * Creates locks for users within the current transaction. If any lock cannot be created then all locks
     * on that transaction will be removed. Nothing is locked when no transaction is active.
     *
     * @param userCollection collection of users to lock
     */
    public synchronized void createLocks(Collection<UserDO> userCollection, String lockInfoAction) {
        TransactionKey transactionKey = verifyTransactionExists();
        if (transactionKey == null) {
            return;
        }

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCurrentUser();

        // All or nothing: on the first conflict, every lock of this transaction is dropped,
        // including locks taken before this call, and the exception is rethrown.
        try {
            for (UserDO userToLock : userCollection) {
                ObjectKey objectKey = userToLock.getId();
                LockInfo lockInfo = new LockInfo(user.getUsername(), lockInfoAction, objectKey);
                createLockInternal(objectKey, transactionKey, lockInfo);
            }
        } catch (UserLockException e) {
            removeLocksFromTransaction(transactionKey);
            throw e;
        }
    }

    private UserLock createLockInternal(ObjectKey userKey, TransactionKey transactionKey, LockInfo lockInfo) {
        UserLock existingUserLock = getUserLock(userKey);
        if (existingUserLock != null) {
            // Same transaction relocking the same user gets the existing lock back, keeping its
            // original LockInfo and action.
            if (existingUserLock.getTransactionKey().equals(transactionKey)) {
                return existingUserLock;
            } else {
                smLogger.error("UserLockException for user : " + userKey.getGuid()
                        + " & transaction : " + transactionKey.getGuid()
                        + " because of existing transaction " + existingUserLock.getTransactionKey().getGuid()
                        + " and user : " + existingUserLock.getUserKey().getGuid());
                // Carries the holder's LockInfo, so the message names the action that already owns
                // the lock.
                throw new UserLockException(UserLockException.TYPE_LOCK, existingUserLock.getLockInfo());
            }
        } else {
            UserLock newLock = new UserLock(userKey, transactionKey, lockInfo);
            mUserKeyToUserLockMap.put(userKey, newLock);
            Set<UserLock> locks = mTransactionKeyToUserLockMap.get(transactionKey);
            if (locks == null) {
                locks = new HashSet<UserLock>();
                mTransactionKeyToUserLockMap.put(transactionKey, locks);
            }
            locks.add(newLock);

            return newLock;
        }
    }

    private boolean isLocked(ObjectKey userKey) {
        return mUserKeyToUserLockMap.containsKey(userKey);
    }

    /**
     * Returns the LockInfo for the passed ObjectKey if already locked, otherwise return null.
     *
     * @param userKey ObjectKey of user lock that will retrieve
     * @return LockInfo of passed ObjectKey if found, otherwise null.
     */
    public synchronized LockInfo getLockInfo(ObjectKey userKey) {
        if (isLocked(userKey)) {
            UserLock lockedUser = getUserLock(userKey);
            return lockedUser.getLockInfo();
        } else {
            return null;
        }
    }

    private UserLock getUserLock(ObjectKey userKey) {
        return mUserKeyToUserLockMap.get(userKey);
    }

    /**
     * Forces the removal of the lock held on the given user.
     *
     * @param userKey the object key
     */
    public synchronized void forceRemoveLock(ObjectKey userKey) {
        // The user must currently hold a lock, because the removed entry is used without a null
        // check.
        UserLock userLock = mUserKeyToUserLockMap.remove(userKey);
        Set<UserLock> locks = mTransactionKeyToUserLockMap.get(userLock.getTransactionKey());
        locks.remove(userLock);
        if (locks.size() == 0) {
            mTransactionKeyToUserLockMap.remove(userLock.getTransactionKey());
        }
    }

    public synchronized void forceRemoveAllLocks() {
        // Replaces the collections instead of clearing them, and also drops pending finished and
        // ignore marks.
        mTransactionKeyToUserLockMap = new HashMap<TransactionKey, Set<UserLock>>();
        mUserKeyToUserLockMap = new HashMap<ObjectKey, UserLock>();
        mFinishedTransactionSet = new HashSet<TransactionKey>();
        mIgnoreTransactionSet = new HashSet<TransactionKey>();
    }

    /**
     * Flags the transaction as finished so its locks are removed later, unless the transaction
     * was marked to be ignored.
     *
     * @param transactionKey TransactionKey that has ended.
     */
    public synchronized void notifyTransactionEnd(TransactionKey transactionKey) {
        // An ignore mark absorbs exactly one end notification; that transaction's locks remain
        // until removed another way.
        if (!mIgnoreTransactionSet.remove(transactionKey)) {
            mFinishedTransactionSet.add(transactionKey);
        }
    }

    public synchronized void addToIgnore(TransactionKey transactionKey) {
        mIgnoreTransactionSet.add(transactionKey);
    }

    /**
     * Removes all locks in which transaction has been completed.
     */
    public synchronized void removeFinishedTransactionLocks() {
        Iterator<TransactionKey> iterator = mFinishedTransactionSet.iterator();
        while (iterator.hasNext()) {
            TransactionKey transactionKey = iterator.next();
            removeLocksFromTransaction(transactionKey);

            // Removing through the iterator avoids ConcurrentModificationException while the set
            // is traversed.
            iterator.remove();
        }
    }

    /**
     * Removes all locks based off of the passed TransactionKey.
     *
     * @param transactionKey TransactionKey to look for and to remove all locks off of.
     */
    private synchronized void removeLocksFromTransaction(TransactionKey transactionKey) {
        Set<UserLock> locks = mTransactionKeyToUserLockMap.remove(transactionKey);
        // An unknown or already cleared transaction is a no-op.
        if (locks != null) {
            Iterator<UserLock> iterator = locks.iterator();
            while (iterator.hasNext()) {
                UserLock userLock = iterator.next();
                mUserKeyToUserLockMap.remove(userLock.getUserKey());
            }
        }
    }

    public synchronized List<UserLock> retrieveAllLocks() {
        // Returns a copy, so changes to the list do not affect the manager.
        return new ArrayList<UserLock>(mUserKeyToUserLockMap.values());
    }
}
