package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditingService;

import java.io.Serializable;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * For every user found in the recent access cache, trims the recent access events
 * to the maximum number of entries.
 */
public class RecentAccessPurgeMaxEntriesJob implements Job, Serializable {
    private static Logger smLogger = Logger.getLogger(RecentAccessPurgeMaxEntriesJob.class);

    /*
     * This lock is obtained to make sure that only one job instance modifies the recent access data
    */
    static Lock smMaxAgeLock = new ReentrantLock();

    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("RecentAccessPurgeMaxEntriesJob.execute start");
        }
        AuditingService auditingService = ServiceUtil.getAuditingService();

        // tryLock never waits. An overlapping run skips instead of queuing.
        boolean ownLockAcquired = smMaxAgeLock.tryLock();
        // The max-age job's lock is also required, so the two jobs exclude each other. Because
        // tryLock never waits, taking the locks in the other job's reverse order cannot deadlock.
        if (!ownLockAcquired || !RecentAccessPurgeMaxAgeAndMaxEntriesJob.smMaxAgeAndMaxEntrieslock.tryLock()) {
            // Gives back our own lock when the second one was busy. Otherwise later runs would
            // keep skipping.
            if (ownLockAcquired) {
                smMaxAgeLock.unlock();
            }
            smLogger.info("RecentAccessPurgeMaxEntriesJob returns without executing. Other recent access job instance is working " +
                    "with recent access data");
            return;
        }
        try {
            auditingService.pruneRecentAccessByMaxEntries();
            smLogger.info("recent access table purged!");
        }
        finally {
            // Both locks are released even if pruning throws.
            smMaxAgeLock.unlock();
            RecentAccessPurgeMaxAgeAndMaxEntriesJob.smMaxAgeAndMaxEntrieslock.unlock();
        }
    }
}
