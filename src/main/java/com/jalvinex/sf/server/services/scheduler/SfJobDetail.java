/*
 * Builds Quartz job details that carry the name of their application inside the job data, so the
 * name stays with the detail itself rather than in a field of this class.
 */
package com.jalvinex.sf.server.services.scheduler;

import org.quartz.JobDetail;

/**
 * A Quartz job detail that also names the application that scheduled the job. The application
 * name is kept in the job data map under {@link #APPLICATION_NAME}, so the job can read it back
 * from its execution context.
 */
public class SfJobDetail extends JobDetail {

    /**
     * Key of the application name in the job data map.
     */
    public static final String APPLICATION_NAME = "applicationName";

    /**
     * Creates the detail of a job of the given class.
     *
     * @param applicationName the name of the application that schedules the job
     * @param name            the name of the job
     * @param group           the group of the job
     * @param jobClass        the class that implements the job (an org.quartz.Job)
     */
    public SfJobDetail(String applicationName, String name, String group, Class jobClass) {
        super(name, group, jobClass);
        // The entry can be written only after the Quartz constructor has run, because that
        // constructor sets up the job data map.
        getJobDataMap().put(APPLICATION_NAME, applicationName);
    }

    /**
     * @return the name of the application that scheduled the job
     */
    public String getApplicationName() {
        // Reads the key written by the constructor, so a detail built here returns its constructor
        // argument.
        return getJobDataMap().getString(APPLICATION_NAME);
    }
}
