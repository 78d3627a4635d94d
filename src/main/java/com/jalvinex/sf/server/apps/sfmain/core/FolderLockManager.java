/*
 * Keeps two kinds of folder locks in one process-wide instance. Transaction locks live in two maps
 * that mirror each other, one by folder path and one by transaction; monitor locks are made lazily
 * and keyed by path. Transaction lock methods synchronize on the manager, while monitor lookups
 * synchronize only on their own map, so neither blocks the other. A conflicting request fails at
 * once with SfSystemException instead of waiting. The locks of an ended transaction stay in force
 * until removeFinishedTransactionLocks runs.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TransactionKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Folder locks held by transactions, and monitor locks on folders.
 * <p>
 * A transaction takes a shared lock on a folder while it changes the folder's content, and an
 * exclusive lock while it changes the folder itself (its fields, its units, its place). Any number
 * of transactions can share a folder; an exclusive lock keeps every other transaction out, shared
 * or exclusive. Locks are reentrant per transaction, and are released together once the
 * transaction has ended (notifyTransactionEnd, then removeFinishedTransactionLocks), as in
 * ItemLockManager.
 * <p>
 * A monitor lock is a plain mutex on a folder path that serializes, within this server, the
 * re-ordering of the folder's children.
 */
public class FolderLockManager {

    private static final Logger smLogger = Logger.getLogger(FolderLockManager.class);

    /**
     * Created eagerly. Because the constructor is private, getInstance always returns this one
     * object.
     */
    private static FolderLockManager smInstance = new FolderLockManager();

    /**
     * The locks on each folder path.
     */
    private Map<FolderPath, List<FolderLock>> mPathToLocks = new HashMap<FolderPath, List<FolderLock>>();

    /**
     * The locks each transaction holds.
     */
    private Map<TransactionKey, Set<FolderLock>> mTransactionToLocks = new HashMap<TransactionKey, Set<FolderLock>>();

    /**
     * Transactions that have ended and whose locks wait for removeFinishedTransactionLocks.
     */
    private Set<TransactionKey> mFinishedTransactionSet = new HashSet<TransactionKey>();

    /**
     * The monitor locks by folder path.
     */
    private final Map<FolderPath, MonitorLock> mMonitorLocks = new HashMap<FolderPath, MonitorLock>();

    private FolderLockManager() {
    }

    /**
     * @return the one instance of this class
     */
    public static FolderLockManager getInstance() {
        return smInstance;
    }

    /**
     * Takes a shared lock on a folder for a transaction.
     *
     * @throws SfSystemException if another transaction holds an exclusive lock on the folder
     */
    public synchronized FolderLock createSharedLock(TransactionKey transactionKey, FolderPath folderPath) {
        // A shared lock is created with a null username and the action text "shared".
        return createLock(transactionKey, folderPath, false, null, "shared");
    }

    /**
     * Takes an exclusive lock on a folder for a transaction.
     *
     * @param username the user the lock is taken for
     * @param action   the action the lock is taken for (for display)
     * @throws SfSystemException if another transaction holds any lock on the folder
     */
    public synchronized FolderLock createExclusiveLock(TransactionKey transactionKey, FolderPath folderPath,
                                                       String username, String action) {
        return createLock(transactionKey, folderPath, true, username, action);
    }

    /**
     * One pass over the folder's locks. The caller's own lock is either returned, when it already
     * covers the request, or remembered for an upgrade. Any other transaction's lock conflicts
     * when either side is exclusive. Examples: T1 shared with T2 shared coexist; T1 shared then T2
     * exclusive throws; T1 shared then T1 exclusive upgrades when no other holder exists; T1
     * exclusive then T1 shared returns the exclusive lock.
     */
    private FolderLock createLock(TransactionKey transactionKey, FolderPath folderPath, boolean exclusive,
                                  String username, String action) {
        List<FolderLock> locks = mPathToLocks.get(folderPath);
        FolderLock own = null;
        if (locks != null) {
            for (FolderLock lock : locks) {
                if (lock.getTransactionKey().equals(transactionKey)) {
                    // Returning the existing lock makes repeated requests reentrant without adding
                    // entries, so the transaction still holds one lock per folder.
                    if (lock.isExclusive() || !exclusive) {
                        // already held at this level or higher
                        return lock;
                    }
                    // The loop goes on after remembering the lock, so another transaction's shared
                    // lock later in the list still blocks the upgrade.
                    own = lock;
                } else if (exclusive || lock.isExclusive()) {
                    // The throw happens before either map is touched, so a failed request leaves
                    // the lock state as it was.
                    smLogger.error("Folder lock conflict on " + folderPath + " for transaction "
                            + transactionKey.getGuid() + " with transaction " + lock.getTransactionKey().getGuid());
                    throw new SfSystemException("Unable to lock folder (" + folderPath + ") for operation " + action
                            + ": it is locked by " + lock.getLockInfo().getUsername() + " for operation "
                            + lock.getLockInfo().getAction());
                }
            }
        } else {
            // A path entry is created only when the folder had no locks at all, in which case
            // nothing can conflict and the request succeeds.
            locks = new ArrayList<FolderLock>();
            mPathToLocks.put(folderPath, locks);
        }
        Set<FolderLock> transactionLocks = mTransactionToLocks.get(transactionKey);
        if (transactionLocks == null) {
            transactionLocks = new HashSet<FolderLock>();
            mTransactionToLocks.put(transactionKey, transactionLocks);
        }
        // The shared lock leaves both maps before the exclusive one is added. This keeps the maps
        // in step and leaves one lock per transaction and path.
        if (own != null) {
            // a shared lock of this transaction is raised to an exclusive one
            locks.remove(own);
            transactionLocks.remove(own);
        }
        FolderLock lock = new FolderLock(transactionKey, folderPath, exclusive, username, action);
        locks.add(lock);
        transactionLocks.add(lock);
        return lock;
    }

    /**
     * Returns a lock of the given kind that a transaction other than the given one holds on the
     * folder, or null if there is none.
     */
    public synchronized FolderLock folderLock(TransactionKey transactionKey, FolderPath folderPath, boolean exclusive) {
        // Only locks of the requested kind are checked: asking for exclusive ignores shared
        // holders, and the reverse. The first match in the folder's list is returned.
        List<FolderLock> locks = mPathToLocks.get(folderPath);
        if (locks != null) {
            for (FolderLock lock : locks) {
                if (lock.isExclusive() == exclusive && !lock.getTransactionKey().equals(transactionKey)) {
                    return lock;
                }
            }
        }
        return null;
    }

    /**
     * Marks the transaction as ended; its locks go at the next removeFinishedTransactionLocks.
     */
    public synchronized void notifyTransactionEnd(TransactionKey transactionKey) {
        // Only records the key. The locks stay in both maps and keep blocking other transactions
        // until removeFinishedTransactionLocks runs, and marking the same key twice changes
        // nothing.
        mFinishedTransactionSet.add(transactionKey);
    }

    /**
     * Releases the locks of all ended transactions.
     */
    public synchronized void removeFinishedTransactionLocks() {
        for (Iterator<TransactionKey> iterator = mFinishedTransactionSet.iterator(); iterator.hasNext();) {
            removeLocksFromTransaction(iterator.next());
            iterator.remove();
        }
    }

    private void removeLocksFromTransaction(TransactionKey transactionKey) {
        // Removing the transaction's entry hands over all its locks at once. A key that never
        // locked a folder is simply skipped.
        Set<FolderLock> locks = mTransactionToLocks.remove(transactionKey);
        if (locks == null) {
            return;
        }
        for (FolderLock lock : locks) {
            List<FolderLock> pathLocks = mPathToLocks.get(lock.getFolderPath());
            if (pathLocks != null) {
                // Empty path lists are dropped, so the path map does not keep an entry for every
                // folder ever locked.
                pathLocks.remove(lock);
                if (pathLocks.isEmpty()) {
                    mPathToLocks.remove(lock.getFolderPath());
                }
            }
        }
    }

    /**
     * Drops every folder lock.
     */
    public synchronized void forceRemoveAllLocks() {
        // Replacing the maps discards all transaction state at once. Monitor locks are left as
        // they are.
        mPathToLocks = new HashMap<FolderPath, List<FolderLock>>();
        mTransactionToLocks = new HashMap<TransactionKey, Set<FolderLock>>();
        mFinishedTransactionSet = new HashSet<TransactionKey>();
    }

    /**
     * @return a snapshot of all folder locks
     */
    public synchronized List<FolderLock> retrieveAllLocks() {
        // The new list lets callers iterate without the manager's lock. The FolderLock objects in
        // it are the same ones the maps hold.
        List<FolderLock> all = new ArrayList<FolderLock>();
        for (List<FolderLock> locks : mPathToLocks.values()) {
            all.addAll(locks);
        }
        return all;
    }

    /**
     * Returns the monitor lock of a folder, creating it on first use. The caller locks it and
     * unlocks it in a finally block.
     */
    public MonitorLock acquireMonitorLock(FolderPath folderPath) {
        // Synchronizing on the map makes get-or-create atomic, so two threads asking for one path
        // receive the same MonitorLock. Waiting happens later in MonitorLock.lock, outside this
        // block, so threads working on other paths are not held up.
        synchronized (mMonitorLocks) {
            MonitorLock monitorLock = mMonitorLocks.get(folderPath);
            if (monitorLock == null) {
                monitorLock = new MonitorLock(folderPath);
                mMonitorLocks.put(folderPath, monitorLock);
            }
            return monitorLock;
        }
    }

    /**
     * Forgets the monitor lock of a folder that is gone.
     */
    public void deleteMonitorLock(FolderPath folderPath) {
        synchronized (mMonitorLocks) {
            // A thread that already holds the removed lock keeps it. A later acquireMonitorLock
            // for the same path creates a new, unrelated lock.
            mMonitorLocks.remove(folderPath);
        }
    }

    /**
     * A reentrant mutex on one folder path.
     */
    public static class MonitorLock {
        private final FolderPath mFolderPath;
        /**
         * Being reentrant, the lock lets one thread lock the same folder again without deadlock;
         * each lock needs a matching unlock.
         */
        private final ReentrantLock mLock = new ReentrantLock();

        private MonitorLock(FolderPath folderPath) {
            mFolderPath = folderPath;
        }

        public FolderPath getFolderPath() {
            return mFolderPath;
        }

        /**
         * Waits until this thread holds the lock.
         */
        public void lock() {
            mLock.lock();
        }

        /**
         * Releases the lock once; a thread that does not hold it is ignored.
         */
        public void unlock() {
            // The guard keeps IllegalMonitorStateException from being thrown, for example in a
            // finally block on a thread whose lock call never completed.
            if (mLock.isHeldByCurrentThread()) {
                mLock.unlock();
            }
        }
    }
}
