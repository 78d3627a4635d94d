package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.auditing.AuditingService;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Removes all recent access events which are older than 21 days and, for every user
 * found in the recent access cache, trims the events to the maximum number of entries.
 */
public class RecentAccessPurgeMaxAgeAndMaxEntriesJob implements Job, Serializable {
    private static Logger smLogger = Logger.getLogger(RecentAccessPurgeMaxAgeAndMaxEntriesJob.class);

    /**
     * 1000 * 60 * 60 * 24 * 21 = 1,814,400,000 ms, which is 21 days.
     */
    public static final long THREE_WEEKS = 1000L * 60L * 60L * 24L * 21L;

    /*
     * This lock is obtained to make sure that only one job instance modifies the recent access data
    */
    static Lock smMaxAgeAndMaxEntrieslock = new ReentrantLock();

    /**
     * Calls the prune methods for recent access.
     *
     * @param jobExecutionContext job context
     * @throws JobExecutionException error running the job
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("RecentAccessPurgeMaxAgeAndMaxEntriesJob.execute start");
        }
        AuditingService auditingService = ServiceUtil.getAuditingService();
        // tryLock never waits. An overlapping run skips instead of queuing.
        boolean ownLockAcquired = smMaxAgeAndMaxEntrieslock.tryLock();
        // Both this job's lock and the max-entries job's lock must be held. The two jobs therefore
        // never prune at the same time within this JVM. Because neither lock waits, taking them in
        // opposite orders cannot deadlock.
        if (!ownLockAcquired || !RecentAccessPurgeMaxEntriesJob.smMaxAgeLock.tryLock()) {
            // If only our own lock was obtained, it must be released, or the next run would always
            // skip.
            if (ownLockAcquired) {
                smMaxAgeAndMaxEntrieslock.unlock();
            }
            smLogger.info("RecentAccessPurgeMaxAgeAndMaxEntriesJob returns without executing.  Other recent access job instance is working " +
                    "with recent access data");
            return;
        }
        try {
            auditingService.pruneRecentAccessByMaxAgeAndMaxEntries(new Date(System.currentTimeMillis() - THREE_WEEKS));
            smLogger.info("recent access table purged!");
        }finally {
            // Both locks are released even if pruning throws.
            smMaxAgeAndMaxEntrieslock.unlock();
            RecentAccessPurgeMaxEntriesJob.smMaxAgeLock.unlock();
        }
    }
}
