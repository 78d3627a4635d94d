/*
 * Serializable record of a lock on one folder path, owned by one transaction. It holds the
 * transaction key, the path, an exclusive-or-shared flag and a LockInfo built from the user name
 * and action text. All fields are set in the constructor and only read afterwards. A description
 * of the creating thread is stored as well, but only when debug logging is on.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.TransactionKey;

import java.io.Serializable;

public class FolderLock implements Serializable {
    private static final Logger smLogger = Logger.getLogger(FolderLock.class);

    private TransactionKey mTransactionKey;
    private FolderPath mFolderPath;
    private boolean mExclusive;
    /**
     * Never null: it holds a thread description, or an empty string when debug logging was off at
     * construction.
     */
    private String mLockingThreadInfo;
    private LockInfo mLockInfo;

    /**
     * Creates a new <code>FolderLock</code>.
     */
    public FolderLock(TransactionKey tnxKey,
                              FolderPath folderPath,
                              boolean exclusive,
                              String username,
                              String actionInfo) {
        mTransactionKey = tnxKey;
        mFolderPath = folderPath;
        mExclusive = exclusive;
        // The user name and action text are not kept as separate fields; they are reached only
        // through this LockInfo.
        mLockInfo = new LockInfo(username, actionInfo);

        // The thread description is built only when debug logging is on. A result looks like "main
        // Group: main Class: java.lang.Thread isDaemon: false priority: 5".
        if (smLogger.isDebugEnabled()) {
            Thread currentThread = Thread.currentThread();
            StringBuffer bf = new StringBuffer();
            bf.append(currentThread.getName())
	            .append(" Group: ").append(currentThread.getThreadGroup().getName())
	            .append(" Class: ").append(currentThread.getClass().getName())
	            .append(" isDaemon: ").append(Boolean.toString(currentThread.isDaemon()))
	            .append(" priority: ").append(currentThread.getPriority());
	        mLockingThreadInfo = bf.toString();
        }
    	else {
	        mLockingThreadInfo = "";
        }
    }

    public TransactionKey getTransactionKey() {
        return mTransactionKey;
    }

    public FolderPath getFolderPath() {
        return mFolderPath;
    }

    public boolean isExclusive() {
        return mExclusive;
    }

	/**
	 * What this returns depends on the logger state when the lock was created, not when this
	 * method is called.
	 */
	public String getLockingThreadInfo() {
		return mLockingThreadInfo;
	}

    public LockInfo getLockInfo() {
        return mLockInfo;
    }
}
