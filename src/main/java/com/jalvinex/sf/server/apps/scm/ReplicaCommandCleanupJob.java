/*
 * Scheduled Quartz job that asks the SCM service to purge stale replica commands and logs after
 * the purge call returns.
 */
package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.scm.ScmService;

import java.io.Serializable;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ReplicaCommandCleanupJob implements Job, Serializable {

    private static Logger smLogger = Logger
            .getLogger(ReplicaCommandCleanupJob.class);
    /**
     * Passed to the purge call as its threshold; 86400 is the number of seconds in one day.
     */
    private static final int ONE_DAY = 86400;
    public ReplicaCommandCleanupJob() {
    }

    /**
     * Any runtime exception from the service leaves this method, and the info line is skipped.
     */
    public void execute(JobExecutionContext jobExecutionContext)
            throws JobExecutionException {
        ScmService service = ServiceUtil.getScmService();
        service.purgeStaleReplicaCommands(ONE_DAY);
        smLogger.info("Stale replica commands are purged!");
    }
}
