package com.jalvinex.sf.server.services.scheduler;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.ServiceMetaData;

import java.util.Date;

import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Service for scheduling jobs.
 *
 */
public interface  SchedulerService {
    /**
     * Fixed service name string; any lookup that uses this constant depends on its exact value.
     */
    public static final String SERVICE_NAME = "SchedulerService";

    /**
     * Search for trigger associated with named Job and Group.
     *
     * @param jobName  The name of the job.
     * @param jobGroup The group containing the job.
     * @return trigger the named trigger.
     * @throws SchedulerException If an error occurs.
     */
    public Trigger getTrigger(String jobName, String jobGroup) throws SchedulerException;

    /**
     * Schedule a job.
     *
     * @param jobDetail The job & details to be scheduled.
     * @param trigger   The trigger to manage scheduling.
     * @return The Date when the job is schedule to be next run.
     * @throws SchedulerException If an errors occurs.
     */
    public Date scheduleJob(SfJobDetail jobDetail, Trigger trigger) throws SchedulerException;

    /**
     * Delete a scheduled job.
     *
     * @param jobName  The name of the job to delete.
     * @param jobGroup The group containing the job.
     * @return true if the Job was found and deleted.
     * @throws SchedulerException If an error occurs.
     */
    public boolean deleteJob(String jobName, String jobGroup) throws SchedulerException;

    /**
     * Check if a particular job has been scheduled to run.
     *
     * @param jobName  The name of the job.
     * @param jobGroup The group containing the job.
     * @return true if the job has been already scheduled.
     * @throws SchedulerException If an errors occurs.
     */
    public boolean isJobScheduled(String jobName, String jobGroup) throws SchedulerException;

    /**
     * Paired with deinitialize below; both take ServiceMetaData and fail with
     * SfApplicationException, while the scheduling methods above throw Quartz's
     * SchedulerException.
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Deinitializes the service.
     */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;


}
