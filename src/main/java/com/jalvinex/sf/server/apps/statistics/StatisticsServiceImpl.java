/*
 * Runs the statistics service: on start it connects an event listener bean to the event service,
 * schedules the Quartz jobs that gather statistics, and creates the cache for project activity
 * rankings. Query and counting calls are passed on to helper beans, each created on first use and
 * kept in a field for later calls. The project activity map is read from the cache and is
 * calculated by the activity helper when the cache has no entry. stop and processStatisticRequests
 * use the listener that start creates, so start must run first.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.StatisticsService;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StatisticsApplication;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.RemoveException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Statistics service implementation.
 *
 */
public class StatisticsServiceImpl extends Service implements StatisticsService {

    /**
     * Set only by start; until then it is null and processStatisticRequests or stop would fail on
     * it.
     */
    private StatisticsEventListenerLocal mStatisticsEventListener;

    // Job and trigger names for quartz jobs
    private static final String TASK_JOB_NAME = "taskStatisticsJob";
    private static final String TASK_TRIGGER_NAME = "taskStatisticsTrigger";
    private static final String ARTIFACT_JOB_NAME = "artifactStatisticsJob";
    private static final String ARTIFACT_TRIGGER_NAME = "artifactStatisticsTrigger";
    private static final String DOCUMENT_JOB_NAME = "documentStatisticsJob";
    private static final String DOCUMENT_TRIGGER_NAME = "documentStatisticsTrigger";
    private static final String FRS_JOB_NAME = "frsStatisticsJob";
    private static final String FRS_TRIGGER_NAME = "frsStatisticsTrigger";
    // Job and trigger names for quartz jobs
    private static final String PROJECT_ACTIVITY_JOB_NAME  = "projectActivityStatsJob";
    private static final String PROJECT_ACTIVITY_TRIGGER_NAME  = "projectActivityStatsTrigger";
    private static final String PROJECT_JOB_NAME = "projectStatisticsJob";
    private static final String PROJECT_TRIGGER_NAME = "projectStatisticsTrigger";

    /**
     * All statistics jobs share one job group and one trigger group, so a trigger name alone
     * identifies a job's schedule within this service.
     */
    private static final String STATISTICS_JOB_GROUP = "statisticsJobGroup";
    private static final String STATISTICS_TRIGGER_GROUP = "statisticsTriggerGroup";

    /**
     * Helper bean references, null until the matching getter first creates or looks one up; after
     * that the same reference is returned for the life of this object.
     */
    private TaskStatisticHelperLocal mTaskStatisticHelperLocal = null;
    private FrsStatisticHelperLocal mFrsStatisticHelperLocal = null;
    private DocumentStatisticHelperLocal mDocumentStatisticHelperLocal = null;
    private ArtifactStatisticHelperLocal mArtifactStatisticHelperLocal = null;
    private ProjectStatisticHelperLocal mProjectStatisticHelperLocal = null;
    private ActivityStatisticHelperLocal mActivityStatisticHelperLocal = null;

    /**
     * Order matters: the listener must exist before it can be registered, and the activity cache
     * is created before its refresh job is scheduled.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        mStatisticsEventListener = getStatisticsEventListenerLocal();
        EventService eventService = ServiceUtil.getEventService();
        // The listener is registered twice, once for asynchronous and once for synchronous
        // delivery, each time with the filter the listener supplies for that mode.
        eventService.registerAsynchronousEventListener(mStatisticsEventListener,
                mStatisticsEventListener.getAsyncEventFilter());
        eventService.registerEventListener(mStatisticsEventListener,
                mStatisticsEventListener.getEventFilter());

        // Quartz cron fields are seconds, minutes, hours, day of month, month, day of week, so "0
        // 0 0 * * ?" fires at 00:00:00 every day; the artifact, document and FRS jobs below use
        // the same schedule.
        registerStatisticsJob(TASK_TRIGGER_NAME, TaskStatisticsJob.class,
                TASK_JOB_NAME, "0 0 0 * * ?");

        registerStatisticsJob(ARTIFACT_TRIGGER_NAME, ArtifactStatisticsJob.class,
                ARTIFACT_JOB_NAME, "0 0 0 * * ?");

        registerStatisticsJob(DOCUMENT_TRIGGER_NAME, DocumentStatisticsJob.class,
                DOCUMENT_JOB_NAME, "0 0 0 * * ?");

        registerStatisticsJob(FRS_TRIGGER_NAME, FrsStatisticsJob.class,
                FRS_JOB_NAME, "0 0 0 * * ?");

        /**Create the cache and register jobs for activity rankings **/
        CacheService cacheService = ServiceUtil.getCacheService();
        // The cache name must match the one used by getCachedProjectActivityMap and
        // invalidateCachedProjectActivityMap.
        cacheService.createCache("ProjectActivityCache", 1, 300000L);
        // "0 0 0/4 * * ?" fires at minute 0 of every fourth hour starting from midnight: 00:00,
        // 04:00, 08:00, 12:00, 16:00 and 20:00.
        registerStatisticsJob(PROJECT_ACTIVITY_TRIGGER_NAME, ProjectActivityStatisticsJob.class,
                PROJECT_ACTIVITY_JOB_NAME, "0 0 0/4 * * ?");
    }

    /**
     * Schedules a cron job only when no trigger with this name already exists in the statistics
     * trigger group. Repeated starts therefore add no duplicate, and an existing trigger is kept
     * even if its cron string differs from the one passed here. Checked Quartz and parse
     * exceptions are rethrown as SfSystemException.
     */
    private void registerStatisticsJob(String triggerName, Class jobClass, String jobName, String cronString) {
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        try {
            // A non-null trigger means the job was scheduled before, so the whole block is
            // skipped.
            if (schedulerService.getTrigger(triggerName, STATISTICS_TRIGGER_GROUP) == null) {
                SfJobDetail jobDetail = new SfJobDetail(StatisticsApplication.getName(), jobName,
                                                        STATISTICS_JOB_GROUP, jobClass);
                Trigger cronTrigger;
                try {
                    // The constructor parses the cron string, so a malformed expression surfaces
                    // here as a ParseException.
                    cronTrigger = new CronTrigger(triggerName, STATISTICS_TRIGGER_GROUP,
                                                          jobName, STATISTICS_JOB_GROUP,
                                                          cronString);
                } catch (ParseException e) {
                    throw new SfSystemException(e);
                }
                try {
                    schedulerService.scheduleJob(jobDetail, cronTrigger);
                } catch (SchedulerException e) {
                    throw new SfSystemException(e);
                }
            }
        } catch (SchedulerException e) {
            // Catches the SchedulerException from getTrigger; the inner handlers have already
            // converted their own failures.
            throw new SfSystemException(e);
        }
    }

    /**
     * Always reports running, whatever the state of the listener or jobs.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Service running.";
    }

    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        // The listener is detached before remove() so no further event reaches a
        // removed bean. Either failure from the removal is rethrown as SfSystemException.
        eventService.removeAsynchronousEventListener(mStatisticsEventListener);
        eventService.removeEventListener(mStatisticsEventListener);
        try {
            mStatisticsEventListener.remove();
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (EJBException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Each listing and counting method passes its arguments straight to the helper for that
     * statistic type, created on first call by its getter.
     */
    public TaskStatisticList listTaskStatistics(ProjectKey projectKey, Filter filters) {
        return getTaskStatisticHelper().listTaskStatistics(projectKey, filters);
    }

    public ArtifactStatisticList listArtifactStatistics(ProjectKey projectKey, Filter filters) {
        return getArtifactStatisticHelper().listArtifactStatistics(projectKey, filters);
    }

    public DocumentStatisticList listDocumentStatistics(ProjectKey projectKey, Filter filters) {
        return getDocumentStatisticHelper().listDocumentStatistics(projectKey, filters);
    }

    public void countDocumentDownload(ProjectPath projectPath) {
        getDocumentStatisticHelper().countDocumentDownload(projectPath);
    }

    public FrsStatisticList listFrsStatistics(ProjectKey projectKey, Filter filters) {
        return getFrsStatisticHelper().listFrsStatistics(projectKey, filters);
    }

    public void countFrsDownload(ProjectPath projectPath) {
        getFrsStatisticHelper().countFrsDownload(projectPath);
    }

    public void verifySfDotNetIntegration() throws SfDotNetConfigurationException {
        getProjectStatisticHelper().verifySfDotNetIntegration();
    }

    /**
     * Site statistics come from a static utility, not from a helper bean.
     */
    public SiteStatisticList listSiteStatistics() {
        return SiteStatisticUtil.listSiteStatistics();
    }

    public void updateAllProjectStatistics(Map projectStatistics) {
        getProjectStatisticHelper().updateAllProjectStatistics(projectStatistics);
    }

    public long getProjectHits(ProjectKey projectKey, Date statDate) {
        return getProjectStatisticHelper().getProjectHits(projectKey, statDate);
    }

    public long getProjectAdminHits(ProjectKey projectKey, Date statDate) {
        return getProjectStatisticHelper().getProjectAdminHits(projectKey, statDate);
    }

    /**
     * Cache name and key are both "ProjectActivityCache". On a miss the map is calculated by the
     * activity helper and returned; this method does not put the result into the cache.
     */
    public Map getCachedProjectActivityMap() {
        CacheService cacheService = ServiceUtil.getCacheService();
        Map activityRankingMap = (Map)cacheService.getCachedObject("ProjectActivityCache", "ProjectActivityCache");
      
        //if the ranking map isn't cached, calculate it
        if (activityRankingMap == null) {
            return getActivityStatisticHelper().calculateProjectActivity();
        }

        return activityRankingMap;
    }

    /**
     * After removal, the next getCachedProjectActivityMap call misses the cache and calculates the
     * map through the activity helper.
     */
    public void invalidateCachedProjectActivityMap() {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.removeCachedObject("ProjectActivityCache", "ProjectActivityCache");
    }

    /**
     * Uses the listener created in start.
     */
    public void processStatisticRequests(List statisticRequests) {
        mStatisticsEventListener.processRequests(statisticRequests);
    }

    /**
     * Creates a new listener bean on each call; start is its only caller, and a CreateException is
     * rethrown as SfSystemException.
     */
    private StatisticsEventListenerLocal getStatisticsEventListenerLocal() {
        try {
            return StatisticsEventListenerUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Lazy lookup shared by the helper getters below: return the stored reference if set,
     * otherwise create the bean through its local home, store it, and rethrow a CreateException as
     * SfSystemException so a failed creation leaves the field null and the next call tries again.
     */
    private ProjectStatisticHelperLocal getProjectStatisticHelper() {
        if (mProjectStatisticHelperLocal != null) {
            return mProjectStatisticHelperLocal;
        }
        try {
            mProjectStatisticHelperLocal = ProjectStatisticHelperUtil.localHome().create();
            return mProjectStatisticHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    private TaskStatisticHelperLocal getTaskStatisticHelper() {
        if (mTaskStatisticHelperLocal != null) {
            return mTaskStatisticHelperLocal;
        }
        try {
            mTaskStatisticHelperLocal = TaskStatisticHelperUtil.localHome().create();
            return mTaskStatisticHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FrsStatisticHelperLocal getFrsStatisticHelper() {
        if (mFrsStatisticHelperLocal != null) {
            return mFrsStatisticHelperLocal;
        }
        try {
            mFrsStatisticHelperLocal = FrsStatisticHelperUtil.localHome().create();
            return mFrsStatisticHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Unlike the other getters, the document helper comes from the ServiceLocator singleton rather
     * than from a local home create call, so no CreateException is handled here.
     */
    private DocumentStatisticHelperLocal getDocumentStatisticHelper() {
        if (mDocumentStatisticHelperLocal != null) {
            return mDocumentStatisticHelperLocal;
        }
        mDocumentStatisticHelperLocal = ServiceLocator.INSTANCE.getDocumentStatisticHelperLocal();
        return mDocumentStatisticHelperLocal;
    }

    private ArtifactStatisticHelperLocal getArtifactStatisticHelper() {
        if (mArtifactStatisticHelperLocal != null) {
            return mArtifactStatisticHelperLocal;
        }
        try {
            mArtifactStatisticHelperLocal = ArtifactStatisticHelperUtil.localHome().create();
            return mArtifactStatisticHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Called by getCachedProjectActivityMap only when the cache has no activity map.
     */
    private ActivityStatisticHelperLocal getActivityStatisticHelper() {
        if (mActivityStatisticHelperLocal != null) {
            return mActivityStatisticHelperLocal;
        }
        try {
            mActivityStatisticHelperLocal = ActivityStatisticHelperUtil.localHome().create();
            return mActivityStatisticHelperLocal;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
