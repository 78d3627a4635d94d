/*
 * Bridges Quartz job execution into JobEvent: one shared instance, registered globally by
 * SchedulerServiceImpl.start, raises a pre-execute event before each job and a post-execute event
 * after it.
 */
package com.jalvinex.sf.server.apps.sfmain.scheduler;

import com.jalvinex.sf.server.services.event.JobEvent;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;

public class SfJobListener implements JobListener {

    private static SfJobListener smSfJobListener = new SfJobListener();

    private SfJobListener() {
    }

    public static SfJobListener getInstance() {
        return smSfJobListener;
    }

    public String getName() {
        return "GlobalJobListener";
    }

    public void jobToBeExecuted(JobExecutionContext context) {
        JobEvent.jobPreExecute(context);
    }

    /**
     * The job's exception is not passed on, so the post-execute event fires for failed runs too.
     */
    public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
        JobEvent.jobPostExecute(context);
    }

    public void jobExecutionVetoed(JobExecutionContext context) {
    }
}
