/*
 * A Quartz job that, on each run, finds every project with non-deleted planning folders as of a
 * snapshot date. It then asks the planning folder service to record stats snapshots for each of
 * those projects. The date comes from the trigger's scheduled fire time rather than the clock, so
 * a delayed run still works out the same date.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DateUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.types.ProjectKey;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Copies the current state of planning folder stats to a stat snapshot
 */
public class SnapshotPlanningFolderStatsJob implements Job, Serializable {
    private static Logger smLogger = Logger.getLogger(SnapshotPlanningFolderStatsJob.class);

    /**
     * @throws org.quartz.JobExecutionException
     * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
     */
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        try {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("SnapshotPlanningFolderStatsJob.execute start");
            }
            // The scheduled fire time is stepped back one day and then passed to getCeilOfDate;
            // that same date selects the projects and stamps every snapshot.
            Date snapshotDate = DateUtil.getCeilOfDate(DateUtil.getPreviousDate(jobExecutionContext.getScheduledFireTime()));
            PlanningFolderService pfService = ServiceUtil.getPlanningFolderService();
            Set projectIds = PlanningFolderStatsHelper.getProjectsWithNonDeletedPlanningFolders(snapshotDate); //set of ProjectKeys

            //for each project call the service to create a snapshot
            for (Object pIdObject : projectIds) {
                ProjectKey pId = (ProjectKey) pIdObject;
                pfService.createPlanningFolderStatsSnapshots(pId, snapshotDate);
            }
        } catch (ObjectAlreadyExistsException e) {
            // An existing snapshot ends the loop, so projects later in the set get no snapshot on
            // this run; Quartz receives the wrapped exception.
            throw new JobExecutionException(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("SnapshotPlanningFolderStatsJob.execute end");
            }
        }
    }

}
