package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ItemLock manager class
 *
 */
public class ItemLockManager {

    /**
     * Logger instance
     */
    private static final Logger smLogger = Logger.getLogger(ItemLockManager.class);

    /**
     * Instance of this class
     */
    private static ItemLockManager smMItemLockManager = new ItemLockManager();

    /**
     * Maps each item to the lock that holds it. An item has at most one lock, owned by whichever
     * transaction locked it first.
     */
    private Map<ItemKey, ItemLock> mItemKeyToItemLockMap = new ConcurrentHashMap<ItemKey, ItemLock>();

    /**
     * Maps each transaction to every lock it holds, kept in step with the item map so all of a
     * transaction's locks can be dropped in one pass. The inner sets are plain HashSets and are
     * changed only inside synchronized methods.
     */
    private Map<TransactionKey, Set<ItemLock>> mTransactionKeyToItemLockMap = new ConcurrentHashMap<TransactionKey, Set<ItemLock>>();

    /**
     * Transactions that have ended and whose locks wait for removeFinishedTransactionLocks. Like
     * the ignore set, this is a plain HashSet that only synchronized methods touch.
     */
    private Set<TransactionKey> mFinishedTransactionSet = new HashSet<TransactionKey>();

    /**
     * Transactions whose next end notification should not queue their locks for removal.
     */
    private Set<TransactionKey> mIgnoreTransactionSet = new HashSet<TransactionKey>();

    /**
     * Private constructor
     */
    private ItemLockManager() {
    }

    /**
     * Returns the one and only instance of this class.
     * @return ItemLockManager
     */
    public static ItemLockManager getInstance() {
        return smMItemLockManager;
    }

    /**
     * Verify that there is a transaction. If it doesn't have one,
     * throw an exception.
     *
     * @return TransactionKey if there is a transaction
     */
    private TransactionKey verifyTransactionExists() {

        CoreService coreService = ServiceUtil.getCoreService();

        if (coreService.hasTransactionKey()) {
            /* get the transaction key*/
            return coreService.getTransactionKey();
        } else {
            throw new SfSystemException("No transaction found");
        }
    }

    /**
     * Assigns a lock to an item.
     * @param id Id to lock
     * @param lockInfoAction Lock action (for display as String)
     * @return ItemLock
     */
    public synchronized ItemLock createLock(ItemKey id, String lockInfoAction) {
        // This runs first, so without a transaction SfSystemException is thrown and no lock is
        // created.
        TransactionKey transactionKey = verifyTransactionExists();

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCurrentUser();
        LockInfo lockInfo = new LockInfo(user.getUsername(), lockInfoAction, id);

        return createLockInternal(id, transactionKey, lockInfo);
    }

    /**
     * Assigns locks to a bunch of items.
     * @param ids ids to lock
     * @param lockInfoAction Lock action (for display as String)
     */
    public synchronized void createLocks(Collection ids, String lockInfoAction) {
        TransactionKey transactionKey = verifyTransactionExists();

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO user = authService.getCurrentUser();

        try {
            for (Iterator it = ids.iterator(); it.hasNext();) {
                ItemKey itemKey = (ItemKey) it.next();
                LockInfo lockInfo = new LockInfo(user.getUsername(), lockInfoAction, itemKey);
                createLockInternal(itemKey, transactionKey, lockInfo);
            }
        } catch (ItemLockException e) {
            // Releases every lock the transaction holds, including locks taken before this call,
            // so a partly locked batch never stays behind.
            removeLocksFromTransaction(transactionKey);
            throw e;
        }
    }

    /**
     * Assigns a lock to an Id.
     * @param id Id to lock
     * @param transactionKey The transaction key
     * @param lockInfo The lockinfo associated with the lock
     * @return ItemLock
     */
    private ItemLock createLockInternal(ItemKey id, TransactionKey transactionKey, LockInfo lockInfo) {

        // before creating the lock, make sure the item is not locked
        ItemLock existingItemLock = getItemLock(id);

        if (existingItemLock != null) {
             // if is the same transaction, than just return the lock
            if (existingItemLock.getTransactionKey().equals(transactionKey)) {
                // The lock is reentrant: the same transaction gets back the lock it already has,
                // with its original LockInfo, and the new lockInfo is dropped.
                return existingItemLock;
            } else {
                smLogger.error("ItemLockException for item : " + id.getGuid() + " & transaction : " + transactionKey.getGuid()
                        + " because of existing transaction " + existingItemLock.getTransactionKey().getGuid());
                // The exception carries the holder's LockInfo, so the caller can report who holds
                // the item and for what action.
                throw new ItemLockException("lock", existingItemLock.getLockInfo());
            }
        }

        ItemLock newLock = new ItemLock(id, transactionKey, lockInfo);
        // The item map is updated first, then the transaction set. Both changes happen under the
        // caller's monitor, so other synchronized methods never see one without the other.
        mItemKeyToItemLockMap.put(id, newLock);
        
        Set<ItemLock> locks = mTransactionKeyToItemLockMap.get(transactionKey);
        if (locks == null) {
        	locks = new HashSet<ItemLock>();
            mTransactionKeyToItemLockMap.put(transactionKey, locks);
        }
        locks.add(newLock);

        return newLock;
    }

    /**
     * Returns true if item is locked
     * @param id - Item Id
     * @return boolean
     */
    private boolean isLocked(ItemKey id) {
        return mItemKeyToItemLockMap.containsKey(id);
    }

    /**
     * Returns null when the item holds no lock. This method is not synchronized and reads the
     * concurrent map directly.
     */
    public LockInfo getLockInfo(ItemKey id) {
        if (isLocked(id)) {
            ItemLock lockedItem = getItemLock(id);
            return lockedItem != null ? lockedItem.getLockInfo() : null;
        }
        return null;
    }

    /**
     * Retrieves ItemLock corresponding to id
     * @param id - Item Id
     * @return ItemLock
     */
    private ItemLock getItemLock(ItemKey id) {
        return mItemKeyToItemLockMap.get(id);
    }

    /**
     * Forces a removal of a lock.
     * @param itemKey The item for which the lock should be removed
     */
    public synchronized void forceRemoveLock(ItemKey itemKey) {
        ItemLock itemLock = mItemKeyToItemLockMap.remove(itemKey);
        if (itemLock == null) {
            return;
        }

        Set<ItemLock> locks = mTransactionKeyToItemLockMap.get(itemLock.getTransactionKey());
        locks.remove(itemLock);
        // An emptied set is removed, so the transaction map only holds transactions that still
        // have locks.
        if (locks.size() == 0) {
            mTransactionKeyToItemLockMap.remove(itemLock.getTransactionKey());
        }
    }

    /**
     * Forces a removal of all locks.
     */
    public synchronized void forceRemoveAllLocks() {
        // The maps and sets are replaced rather than cleared. Unsynchronized readers such as
        // retrieveAllLocks keep working on whichever map they had already read.
        mTransactionKeyToItemLockMap = new ConcurrentHashMap<TransactionKey, Set<ItemLock>>();

        mItemKeyToItemLockMap = new ConcurrentHashMap<ItemKey, ItemLock>();

        mFinishedTransactionSet = new HashSet<TransactionKey>();
        mIgnoreTransactionSet = new HashSet<TransactionKey>();
    }

    public synchronized void notifyTransactionEnd(TransactionKey transactionKey) {
        // An ignore mark is consumed by exactly one end notification. Only unmarked transactions
        // are queued for lock removal.
        if (!mIgnoreTransactionSet.remove(transactionKey)) {
            mFinishedTransactionSet.add(transactionKey);
        }
    }

    /**
     * This only has an effect if called before notifyTransactionEnd. Since it is a set, adding the
     * same key twice still covers just one end notification.
     */
    public synchronized void addToIgnore(TransactionKey transactionKey) {
        mIgnoreTransactionSet.add(transactionKey);
    }

    public synchronized void removeFinishedTransactionLocks() {

        // Each entry is removed through the iterator, so the set can shrink while it is walked.
        // Afterwards the set is empty.
        Iterator<TransactionKey> iterator = mFinishedTransactionSet.iterator();
        while (iterator.hasNext()) {
            TransactionKey transactionKey = iterator.next();
            removeLocksFromTransaction(transactionKey);
            iterator.remove();
        }
    }

    private synchronized void removeLocksFromTransaction(TransactionKey transactionKey) {
        // Removing the entry returns its set in the same step. A transaction without locks gives
        // null, and nothing else changes.
        Collection<ItemLock> locks = mTransactionKeyToItemLockMap.remove(transactionKey);
        if (locks != null) {
            Iterator<ItemLock> iterator = locks.iterator();
            while (iterator.hasNext()) {
                ItemLock itemLock = iterator.next();
                mItemKeyToItemLockMap.remove(itemLock.getItemKey());
            }
        }
    }

    public List<ItemLock> retrieveAllLocks() {
        // This is a snapshot copy. Later lock changes do not show in it, and changes to the list
        // do not affect the manager.
        return new ArrayList<ItemLock>(mItemKeyToItemLockMap.values());
    }
}
