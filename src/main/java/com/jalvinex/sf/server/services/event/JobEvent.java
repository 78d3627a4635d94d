/*
 * Sends "job" category events around a Quartz job run, capturing the job's name and group from the
 * JobDetail when the event is built.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.types.SfKey;

import org.quartz.JobExecutionContext;

/**
 * Event sent before ("preExecute") and after ("postExecute") a scheduled job runs.
 */
public class JobEvent extends Event {

    private static final long serialVersionUID = 1L;

    public static final String JOB_CATEGORY = "job";

    public static final String PRE_EXECUTE = "preExecute";

    public static final String POST_EXECUTE = "postExecute";

    private String mJobName;
    private String mJobGroup;

    private JobEvent(String eventOperation, JobExecutionContext context) {
        super(JOB_CATEGORY, eventOperation);
        // Read at construction, so the context must carry a JobDetail; the event keeps only these
        // two strings, not the context.
        mJobName = context.getJobDetail().getName();
        mJobGroup = context.getJobDetail().getGroup();
    }

    public static void jobPreExecute(JobExecutionContext context) {
        new JobEvent(PRE_EXECUTE, context).notifyEvent();
    }

    public static void jobPostExecute(JobExecutionContext context) {
        new JobEvent(POST_EXECUTE, context).notifyEvent();
    }

    public String getJobName() {
        return mJobName;
    }

    public String getJobGroup() {
        return mJobGroup;
    }

    public SfKey getKey() {
        // Always null, since the event carries only the job name and group and no object key.
        return null;
    }
}
