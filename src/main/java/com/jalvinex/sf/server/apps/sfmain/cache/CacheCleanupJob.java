package com.jalvinex.sf.server.apps.sfmain.cache;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Class to handle automated Cache cleanup, to interface with the Quartz SchedulerService
 *
 */
public class CacheCleanupJob implements Job, Serializable {
    /**
     * Quartz runs this on the every-five-minutes trigger that CacheServiceImpl.start schedules.
     * Each run drops entries older than each cache's max time.
     */
    private static Logger smLogger = Logger.getLogger(CacheCleanupJob.class);
    /**
     * Whenever the CacheCleanupJob is called, purge all of the caches.
     *
     * @param jobExecutionContext execution context about this job
     * @throws JobExecutionException
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        // Get the cache service from the ServiceUtil.
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.purgeAllCaches();
        smLogger.info("All caches purged!");
    }
}
