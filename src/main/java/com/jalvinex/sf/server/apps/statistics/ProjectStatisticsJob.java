package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;

import java.io.Serializable;

import javax.ejb.CreateException;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ProjectStatisticsJob implements Job, Serializable{

    private static Logger smLogger = Logger.getLogger(ProjectStatisticsJob.class);


    /**
     * method which is being run by the Quartz framework. This job is responsible for
     * calling "createProjectStatistics()" method on EJB ProjectStatisticHelper.
     *
     * @param jobExecutionContext job context for quartz job is not used.
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {

        ProjectStatisticHelperLocal projectStatisticHelperLocal = null;
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ProjectStatisticsJob.execute start");
            }
            projectStatisticHelperLocal = 
                    ProjectStatisticHelperUtil.localHome().create();
            projectStatisticHelperLocal.createProjectStatistics();

        } catch (CreateException e) {
            throw new SfSystemException(e);
        } finally {

            // Runs in finally, so the end message is logged even when the job fails.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("ProjectStatisticsJob.execute end");
            }
        }
    }

}
