/*
 * Wraps one Quartz scheduler, held statically and shared by every instance, behind the
 * SchedulerService interface. The class initializer picks that scheduler once; start launches it
 * and registers the global job listener, and stop shuts it down for all callers. The remaining
 * methods hand names, groups, jobs and triggers straight to Quartz.
 */
package com.jalvinex.sf.server.apps.sfmain.scheduler;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceInitializationException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.scheduler.SfSchedulerException;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * the impl to Quartz scheduler
 */

public class SchedulerServiceImpl extends Service implements SchedulerService {
    private static Scheduler smScheduler;

    static {
        try {
            SchedulerFactory smSchedulerFactory = new StdSchedulerFactory();
            Collection allSchedulers = smSchedulerFactory.getAllSchedulers();
            Iterator schedulerIterator = allSchedulers.iterator();
            while (schedulerIterator.hasNext()) {
                Scheduler scheduler = (Scheduler) schedulerIterator.next();
                // The loop keeps scanning after a match, so if several schedulers carry this name
                // the last one seen wins.
                if (scheduler.getSchedulerName().equals("DefaultQuartzScheduler")) { //if the scheduler already exists, go with it
                    smScheduler = scheduler;
                }
            }
            // Reached when no scheduler with that name exists yet; the factory then builds one
            // from its configuration.
            if (smScheduler == null) smScheduler = smSchedulerFactory.getScheduler();
        } catch (SchedulerException e) {
            // A static initializer can throw only unchecked exceptions, so this failure reaches
            // the first user of the class wrapped in an ExceptionInInitializerError.
            throw new ServiceInitializationException("SchedulerService", e);
        }
    }

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        try {
            smScheduler.start();
            smScheduler.addGlobalJobListener(SfJobListener.getInstance());
        } catch (SchedulerException e) {
            throw new ServiceInitializationException("SchedulerService", e);
        }
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        try {
            smScheduler.shutdown();
        } catch (SchedulerException e) {
            throw new SfSchedulerException(e);
        }
    }

    public Trigger getTrigger(String triggerName, String triggerGroup) throws SchedulerException {
        return smScheduler.getTrigger(triggerName, triggerGroup);
    }

    public Date scheduleJob(SfJobDetail jobDetail, Trigger trigger) throws SchedulerException {
        // Quartz returns the first time the trigger will fire.
        return smScheduler.scheduleJob(jobDetail, trigger);
    }

    public boolean deleteJob(String jobName, String groupName) throws SchedulerException {
        return smScheduler.deleteJob(jobName, groupName);
    }

    public boolean isJobScheduled(String jobName, String groupName) throws SchedulerException {
        // Checks only for a stored job detail under this name and group; triggers are not
        // consulted.
        return (null != smScheduler.getJobDetail(jobName, groupName));
    }
}
