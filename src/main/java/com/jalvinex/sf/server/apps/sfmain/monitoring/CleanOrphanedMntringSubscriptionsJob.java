/*
 * Runs as a scheduled Quartz job that fetches the monitoring service on each run and has it clean
 * orphaned monitoring subscriptions, with a debug line before and an info line after.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class CleanOrphanedMntringSubscriptionsJob implements Job, Serializable {

   private static Logger smLogger = Logger.getLogger(CleanOrphanedMntringSubscriptionsJob.class);

   public CleanOrphanedMntringSubscriptionsJob() {
   }

   public void execute(JobExecutionContext context)
           throws JobExecutionException {

      if (smLogger.isDebugEnabled()) {
          smLogger.debug("CleanOrphanedMntringSubscriptionsJob.execute start");
      }
      MonitoringService monitoringService = ServiceUtil.getMonitoringService();
      // Any runtime exception from the cleanup leaves execute at once, so the info line below is
      // written only after the cleanup returns.
      monitoringService.cleanOrphanedMntringSubscriptions();

      smLogger.info("mntr_subscriptions cleaned");
   }

   public static void jobPostExecute(JobExecutionContext context) {
   }
}
