package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditHistoryList;
import com.jalvinex.sf.server.services.auditing.AuditHistoryListFilter;
import com.jalvinex.sf.server.services.auditing.AuditHistoryRow;
import com.jalvinex.sf.server.services.auditing.AuditList;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.auditing.RecentObjectList;
import com.jalvinex.sf.server.services.auditing.RecentProjectList;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.UserValueDO;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipList;
import com.jalvinex.sf.server.services.relationship.GenericRelationshipRow;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.CategoryType;
import com.jalvinex.sf.server.types.ExternalSystemType;
import com.jalvinex.sf.server.types.GroupType;
import com.jalvinex.sf.server.types.MessagingTemplateType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.PluggableComponentType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RequestType;
import com.jalvinex.sf.server.types.RoleType;
import com.jalvinex.sf.server.types.SfMainApplication;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserType;

import java.text.ParseException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.ejb.CreateException;

import org.quartz.CronTrigger;
import org.quartz.Job;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * This class implements the auditing service.
 *
 */
public class AuditingServiceImpl extends Service implements AuditingService {

    // These are acquired lazily; they will be initialized upon the first call which requires them.
    private AuditingHelperLocal mAuditingHelper = null;
    private RecentAccessHelperLocal mRecentAccessHelper = null;

    // For event infrastructure
    private AuditingEventListener mAuditingEventListener;

    /** Name of the trigger for running the recent access purge maxentries job; please note that the triggers and job names have to be different **/
    private static final String RECENT_ACCESS_MAXENTRIES_TRIGGER = "recentAccessMaxEntriesTrigger";

    /** Name of the trigger group for running all recent access-related jobs (purge maxentries and purge maxage) **/
    private static final String RECENT_ACCESS_TRIGGER_GROUP = "recentAccessTriggerGroup";

    /** Name of the job to be triggered to purge recent access entries by maxentries **/
    private static final String RECENT_ACCESS_PURGE_MAXENTRIES_JOB = "purgeRecentAccessMaxEntriesJob";

    /** Name of the job group for running all recent access-related jobs (purge maxentries and purge maxage) **/
    private static final String RECENT_ACCESS_JOB_GROUP = "recentAccessJobGroup";

    /** Name of the trigger in charge of purging recent access entries by maxage and maxentries **/
    private static final String RECENT_ACCESS_MAXAGE_AND_MAXENTRIES_TRIGGER = "recentAccessMaxAgeAndMaxEntriesTrigger";

    /** Name of the job to be triggered to purge recent access entries by maxage and maxentries **/
    private static final String RECENT_ACCESS_PURGE_MAXAGE_AND_MAXENTRIES_JOB = "purgeRecentAccessMaxAgeAndMaxEntriesJob";

    /**
     * A single line-feed character. Multi-valued audit values (user id lists, attachment id lists)
     * store one id per line and are split on this before lookup.
     */
    private static final String STRING_DELIMITER = new String(new char[]{(char) 10});

    /**
     * list of prefixes for admin and framework objects;
     * include all site level objects (like roles, external systems, categories, users, groups, projects).
     */
    private static final String[] smAdminAndFrameworkObjectPrefixes =
            {MessagingTemplateType.getType().getPrefix(),
             ExternalSystemType.getType().getPrefix(),
             CategoryType.getType().getPrefix(),
             UserType.getType().getPrefix(),
             GroupType.getType().getPrefix(),
             ProjectType.getType().getPrefix(),
             RoleType.getType().getPrefix(),
             RequestType.getType().getPrefix(),
             PluggableComponentType.getType().getPrefix()};

    /**
     * Start the auditing service.
     *
     * @param serviceInfo the service meta data to be used when starting the service
     * @throws com.jalvinex.sf.common.SfApplicationException if unable to start the service
     */
    @Override
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {

        EventService eventService = ServiceUtil.getEventService();
        mAuditingEventListener = new AuditingEventListener();
        // The listener is kept in a field so stop() can remove this same instance.
        eventService.registerEventListener(mAuditingEventListener, mAuditingEventListener.getEventFilter());

        CacheService cacheService = ServiceUtil.getCacheService();
        // The cache name must match the one deleted in stop().
        cacheService.createCache("RecentAccessCache", 1, 3600000L);

        // Quartz cron fields are seconds, minutes, hours, day of month, month and day of week. "0
        // 0/45 * * * ?" fires at minutes 0 and 45 of every hour, and "0 30 2 * * ?" fires daily at
        // 02:30.
        try {
            // schedule jobs for purging recent access entries by the max entries config param, every 45 minutes
            scheduleRecentAccessJobs(RECENT_ACCESS_MAXENTRIES_TRIGGER,
                                     RECENT_ACCESS_PURGE_MAXENTRIES_JOB,
                                     RecentAccessPurgeMaxEntriesJob.class,
                                     "0 0/45 * * * ?");

            // schedule job for purging all recent access entries by max entries and max age configuration parameters,
            // at 2:30AM every night
            scheduleRecentAccessJobs(RECENT_ACCESS_MAXAGE_AND_MAXENTRIES_TRIGGER,
                                     RECENT_ACCESS_PURGE_MAXAGE_AND_MAXENTRIES_JOB,
                                     RecentAccessPurgeMaxAgeAndMaxEntriesJob.class,
                                     "0 30 2 * * ?");
        } catch (SchedulerException e) {
            throw new SfSystemException(e);
        } catch (ParseException e) {
            // A malformed cron expression surfaces here, and the service fails to start.
            throw new SfSystemException(e);
        }
    }

    private void scheduleRecentAccessJobs(String triggerName, String jobName, Class<? extends Job> jobClassName, String schedulerInterval)
            throws SchedulerException, ParseException {
        // server-side cron jobs
        // Inspect the trigger to make sure it does not already exist before defining the timer job for it
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        // A trigger already present in the group is left alone. This avoids duplicate jobs on
        // restart, but it also means a changed cron expression does not replace a stored one.
        Trigger trigger = schedulerService.getTrigger(triggerName, RECENT_ACCESS_TRIGGER_GROUP);
        if (trigger == null) {
            // The job is registered under the application name, with the recent-access job group
            // shared by both purge jobs.
            SfJobDetail jobDetail = new SfJobDetail(SfMainApplication.getName(), jobName,
                                                    RECENT_ACCESS_JOB_GROUP, jobClassName);
            // The trigger names its job by name and group, so these must match the job detail
            // built above.
            trigger = new CronTrigger(triggerName, RECENT_ACCESS_TRIGGER_GROUP, jobName,
                                      RECENT_ACCESS_JOB_GROUP, schedulerInterval);
            schedulerService.scheduleJob(jobDetail, trigger);
        }
    }

    /**
     * Stop the service.
     *
     * @param serviceInfo the service meta data to be used when stopping the service
     * @throws com.jalvinex.sf.common.SfApplicationException if unable to stop the service
     */
    @Override
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {

        EventService eventService = ServiceUtil.getEventService();
        // Removes the instance registered in start(). This assumes start() ran first, since the
        // field is null otherwise.
        eventService.removeEventListener(mAuditingEventListener);

        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.deleteCache("RecentAccessCache");

    }

    /**
     * Get the service's current status.
     *
     * @param serviceInfo the service meta data to be used when returning service status
     * @return the status
     * @throws com.jalvinex.sf.common.SfApplicationException if unable to get the service status
     */
    @Override
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Service running normally.";
    }

    /**
     * Creates an audit entry for the changes recorded.
     *
     * @param objectId        the id of the object modified
     * @param operation       the operation which was performed on the object
     * @param auditingChanges the auditingChanges which occurred
     * @param comment         comment to be associated with the audit entry
     * @param status          the status associated with the audit entry
     */
    @Override
    public void createAuditEntry(ObjectKey objectId, String operation, Collection auditingChanges, String comment,
                                 AuditChangeStatus status) {
        getAuditingHelper().createAuditEntry(objectId, operation, auditingChanges, comment, status);
    }

    /**
     * Update the Recent Access for a user.
     *
     * @param userKey   the user key
     * @param objectKey the object that will be updated in the Recent Access cache
     */
    @Override
    public void updateRecentAccess(UserKey userKey, ObjectKey objectKey) {
        getRecentAccessHelper().updateRecentAccess(userKey, objectKey);
    }

     /**
     * Update the Recent Access for a user for an integration application
     *
     * @param userKey   the user key
     * @param objectKey the object that will be updated in the Recent Access cache
     */
    @Override
    public void updateIntAppObjectRecentAccess(UserKey userKey, ObjectKey objectKey, String title) {
        getRecentAccessHelper().updateIntAppObjectRecentAccess(userKey, objectKey, title);
    }

    /**
     * Purge recent access entries for each user so that they do not exceed the max number of entries configuration parameter.
     * Job used to run every 45 minutes.
     *
     */
    @Override
    public void pruneRecentAccessByMaxEntries() {
        getRecentAccessHelper().pruneRecentAccessByMaxEntries();
    }

    /**
     * Purge recent access entries that are older than more than x days (x is the max age configuration parameter);
     * apart from this, purge recent access entries so that they do not exceed the max number of entries configuration parameter.
     * Job used to run at 2:30AM every night.
     *
     * @param pruneAllEntriesOlderThan this is current date minus x (x = max age configuration parameter).  Prune all recent
     *  objects that are older then this date.  In other words, prune all recent objects with date last access less than date.
     */
    @Override
    public void pruneRecentAccessByMaxAgeAndMaxEntries(Date pruneAllEntriesOlderThan) {
        getRecentAccessHelper().pruneRecentAccessByMaxAgeAndMaxEntries(pruneAllEntriesOlderThan);
    }

    /**
     * List audited changes for a specified object, including derived changes.
     *
     * @param objectId                  to include changes for
     * @return an array of the audit rows returned
     */
    @Override
    public AuditList listAuditTrail(ObjectKey objectId) {
        return getAuditingHelper().listAuditTrail(objectId, true);
    }

    /**
     * List audited changes for a specified object.
     *
     * @param objectId                  to include changes for
     * @param includeDerivedChanges     whether directly derived changes are included
     * @return an array of the audit rows returned
     */
    @Override
    public AuditList listAuditTrail(ObjectKey objectId, boolean includeDerivedChanges) {
        return getAuditingHelper().listAuditTrail(objectId, includeDerivedChanges);
    }

    /**
     * List audited history events for admin and framework objects that satisfy filter search criteria.
     *
     * @param filter    search criteria
     * @param pageSize  number of items per page
     * @param pageNumber    page number for the item to be retrieved
     *
     * @return  list of history events for the specified criteria
     *
     * @throws SearchQuerySyntaxException if filter contains syntax errors
     */
    @Override
    public AuditHistoryList getAuditHistoryForAdminAndFrameworkEvents(final Filter filter, final int pageSize,
                                                                      final int pageNumber)
            throws SearchQuerySyntaxException {

        // The caller's criteria are ANDed with an OR of object-id prefixes, so only site-level
        // admin and framework objects can match.
        FilterAndCombiner andCombiner = new FilterAndCombiner();
        andCombiner.add(filter);
        andCombiner.add(getAdminAndFrameworkObjectFilter());

        // pageNumber is 1-based and the range is inclusive. For example, pageSize 25 and
        // pageNumber 3 give rows 50 to 74.
        int startWith = (pageNumber - 1) * pageSize;
        int endAt = pageNumber * pageSize - 1;

        // A null object id means the rows are not restricted to one object; the prefix filter does
        // the restricting.
        Query query = ListAuditTrailQuery.getAuditHistory(null, andCombiner);
        AuditHistoryListPostProcessor auditTrailDataProcessor = new AuditHistoryListPostProcessor();
        query.addPostProcessor(auditTrailDataProcessor);
        // The range bounds are the ones computed above, so only one page of rows is fetched and
        // post-processed.
        AuditHistoryList auditHistoryList = (AuditHistoryList) query.execute(new AuditHistoryList(), startWith, endAt);

        // add the new/old value data columns to the list, since not all audit rows carry them
        auditHistoryList.addColumn("newValueData");
        auditHistoryList.addColumn("oldValueData");

        // Get the map of user ids to corresponding UserValueDO from post processor
        final Map<String, UserValueDO> userIdToUserValueDOMap = auditTrailDataProcessor.getUserIdToUserValueDOMap();
        final Map<String, UserValueDO> userNameToUserValueDOMap = auditTrailDataProcessor.getUserNameToUserValueDOMap();
        // Only this admin path has a project map, so only its rows get project titles and paths.
        final Map<String, ProjectDO> projectIdToUserValueDOMap = auditTrailDataProcessor.getProjectIdToProjectDOMap();

        populateAuditHistoryList(userIdToUserValueDOMap, userNameToUserValueDOMap,
                                 projectIdToUserValueDOMap, auditHistoryList, false);
        return auditHistoryList;
    }

    /**
     * Get the number of audit entries for admin and framework events that satisfy the search criteria.
     *
     * @param  filter  search criteria
     *
     * @return number of audit history entries
     *
     * @throws SearchQuerySyntaxException if filter contains syntax errors
     */
    @Override
    public int getAuditHistoryEntriesCountForAdminAndFrameworkEvents(Filter filter) throws SearchQuerySyntaxException {
        FilterAndCombiner andCombiner = new FilterAndCombiner();
        andCombiner.add(filter);
        andCombiner.add(getAdminAndFrameworkObjectFilter());
        return getAuditingHelper().getAuditHistoryEntriesCountForAdminAndFrameworkEvents(andCombiner);
    }

    /**
     * Construct an OR filter containing all the filters relative to the prefixes of framework and admin objects.
     *
     * @return an OR combiner with object filters for each of the framework and admin object prefixes.
     */
    private FilterOrCombiner getAdminAndFrameworkObjectFilter() {
        // construct OR filter of all object prefixes on which admin and framework events are defined
        FilterOrCombiner objectFilters = new FilterOrCombiner();
        // One starts-with filter per prefix on the object id, so an object matches if its id
        // begins with any listed prefix.
        for (int i = 0; i < smAdminAndFrameworkObjectPrefixes.length; i++) {
            objectFilters.add(StringFilter.newStartsWithFilter(AuditHistoryListFilter.OBJECT_ID,
                                                               smAdminAndFrameworkObjectPrefixes[i]));
        }
        return objectFilters;
    }

    /**
     * Get history audit events that satisfy the search criteria defined by filter, with planning folder ids
     * transformed into full paths.
     *
     * @param objectId      the id of the object modified (null value means no filter)
     * @param filter        search criteria
     *
     * @return list of audit history trail data for the specified object
     *
     * @throws SearchQuerySyntaxException if filter contains syntax errors
     */
    @Override
    public AuditHistoryList getAuditHistory(ObjectKey objectId, Filter filter) throws SearchQuerySyntaxException {

        return getAuditHistory(objectId, filter, true);
    }

    /**
     * Get history audit events that satisfy the search criteria defined by filter.
     *
     * @param objectId      the id of the object modified (null value means no filter)
     * @param filter        search criteria
     * @param transformPfIdToPfPath     if true then planning folder objects are displayed as full paths, else it's the ids
     *
     * @return list of audit history trail data for the specified object
     *
     * @throws SearchQuerySyntaxException if filter contains syntax errors
     */
    @Override
    public AuditHistoryList getAuditHistory(ObjectKey objectId, Filter filter, boolean transformPfIdToPfPath)
            throws SearchQuerySyntaxException {

        Query query = ListAuditTrailQuery.getAuditHistory(objectId, filter);
        AuditHistoryListPostProcessor auditTrailDataProcessor = new AuditHistoryListPostProcessor();
        query.addPostProcessor(auditTrailDataProcessor);
        AuditHistoryList auditHistoryList = (AuditHistoryList) query.execute(new AuditHistoryList());

        // add the new/old value data columns to the list, since not all audit rows carry them
        auditHistoryList.addColumn("newValueData");
        auditHistoryList.addColumn("oldValueData");

        // Get the map of user ids to corresponding UserValueDO from post processor
        final Map<String, UserValueDO> userIdToUserValueDOMap = auditTrailDataProcessor.getUserIdToUserValueDOMap();
        final Map<String, UserValueDO> userNameToUserValueDOMap = auditTrailDataProcessor.getUserNameToUserValueDOMap();

        // No project map is passed, so no project details are set on these rows.
        populateAuditHistoryList(userIdToUserValueDOMap, userNameToUserValueDOMap, null, auditHistoryList,
                                 transformPfIdToPfPath);
        return auditHistoryList;
    }

    private void populateAuditHistoryList(final Map<String, UserValueDO> userIdToUserValueDOMap,
                                          final Map<String, UserValueDO> userNameToUserValueDOMap,
                                          final Map<String, ProjectDO> projectIdToProjectDOMap,
                                          AuditHistoryList auditHistoryList, boolean transformPfIdToPfPath) {

        // Project title and path are filled only when a project map is supplied. The per-object
        // getAuditHistory calls pass null, so their rows never get project details.
        final boolean populateProjectDetails = (projectIdToProjectDOMap != null) && !projectIdToProjectDOMap.isEmpty();

        ProjectKey projectsProjectKey = ServiceUtil.getCoreService().getProjectKey(ProjectPath.PROJECTS_BRANCH);
        final CoreService coreService = ServiceUtil.getCoreService();
        Map pfIdFullPathMap = new HashMap();

        // iterate over all history rows to get the user keys for the new value names;
        // get the user basic data from post processor and store it into new/old value data
        for (Object anAuditHistoryList : auditHistoryList) {
            AuditHistoryRow auditHistoryRow = (AuditHistoryRow) anAuditHistoryList;

            String propertyType = auditHistoryRow.getPropertyType();
            ObjectKey objectKey = auditHistoryRow.getObjectId();

            if (populateProjectDetails) {

                ProjectKey projectKey = null;

                // special events always belong to site level pseudo-project
                // these are events defined on sf admin objects, as well as events defined on other framework objects
                if (MessagingTemplateType.getType().getPrefix().equals(objectKey.getPrefix())
                        || ExternalSystemType.getType().getPrefix().equals(objectKey.getPrefix())
                        || CategoryType.getType().getPrefix().equals(objectKey.getPrefix())
                        || UserType.getType().getPrefix().equals(objectKey.getPrefix())
                        || GroupType.getType().getPrefix().equals(objectKey.getPrefix())
                        || PluggableComponentType.getType().getPrefix().equals(objectKey.getPrefix())) {

                    // Rows on these site-level object types are shown under the "Site"
                    // pseudo-project. Roles and requests are not listed here, so they fall through
                    // to the row's own project key.
                    auditHistoryRow.setProjectTitle("Site");

                } else if (ProjectType.getType().getPrefix().equals(objectKey.getPrefix())) {

                    // A project object is its own project, so its key is used directly. The prefix
                    // check above is what makes the cast valid.
                    projectKey = (ProjectKey) objectKey;

                } else {

                    projectKey = auditHistoryRow.getProjectKey();
                }

                if (projectKey != null) {

                    // The projects-branch project is the site-level pseudo-project, so it is shown
                    // as "Site" rather than by its title.
                    if (projectKey.equals(projectsProjectKey)) {
                        auditHistoryRow.setProjectTitle("Site");

                    } else {

                        // The map is keyed by the project key's string form. A project missing
                        // from the map leaves the title and path unset.
                        ProjectDO project = projectIdToProjectDOMap.get(projectKey.toString());
                        if (project != null) {
                            auditHistoryRow.setProjectTitle(project.getTitle());
                            auditHistoryRow.setProjectPathString(project.getPath().toStringProjectPath());
                        }
                    }
                }
            }

            if (propertyType.equals(AuditingPropertyType.USER_KEY_ARRAY.toString())) {
                //if oldValue is not empty
                String oldValue = auditHistoryRow.getOldValue();
                if (!StringUtil.isEmpty(oldValue)) {
                    // Ids are split on line feeds and trimmed. An id with no entry in the map
                    // leaves a null in its slot, so the array stays as long as the id list.
                    String[] oldValueUserIds = oldValue.split(STRING_DELIMITER);
                    UserValueDO[] oldUserValueDOs = new UserValueDO[oldValueUserIds.length];
                    for (int i = 0; i < oldValueUserIds.length; i++) {
                        oldUserValueDOs[i] = userIdToUserValueDOMap.get(oldValueUserIds[i].trim());
                    }
                    auditHistoryRow.setOldValueData(oldUserValueDOs);
                }

                //if newValue is not empty
                String newValue = auditHistoryRow.getNewValue();
                if (!StringUtil.isEmpty(newValue)) {
                    String[] newValueUserIds = newValue.split(STRING_DELIMITER);
                    UserValueDO[] newUserValueDOs = new UserValueDO[newValueUserIds.length];
                    for (int i = 0; i < newValueUserIds.length; i++) {
                        newUserValueDOs[i] = userIdToUserValueDOMap.get(newValueUserIds[i].trim());
                    }
                    auditHistoryRow.setNewValueData(newUserValueDOs);
                }

            } else if (propertyType.equals(AuditingPropertyType.USERNAME.toString())) {

                String oldValue = auditHistoryRow.getOldValue();
                // "nobody" stands for no user and gets no value data. A name missing from the map
                // gives a one-element array holding null.
                if (oldValue != null && !oldValue.equals("nobody")) {
                    auditHistoryRow.setOldValueData(new UserValueDO[]{userNameToUserValueDOMap.get(oldValue)});
                }

                String newValue = auditHistoryRow.getNewValue();
                if (newValue != null && !newValue.equals("nobody")) {
                    auditHistoryRow.setNewValueData(new UserValueDO[]{userNameToUserValueDOMap.get(newValue)});
                }

            } else if (propertyType.equals(AuditingPropertyType.PLANNING_FOLDER_KEY.toString()) && transformPfIdToPfPath) {
                String oldPFId = auditHistoryRow.getOldValue();
                String newPFId = auditHistoryRow.getNewValue();

                // The cache map is shared across all rows of this list, so each planning folder is
                // resolved once per call.
                auditHistoryRow.setOldValue(getPfFullPath(pfIdFullPathMap, oldPFId));
                auditHistoryRow.setNewValue(getPfFullPath(pfIdFullPathMap, newPFId));

            } else if (propertyType.equals(AuditingPropertyType.RANK.toString())) {
                String newValue = auditHistoryRow.getNewValue();
                // Rank rows are expected to carry a non-null new value. It is split on commas, so
                // "3,7" becomes {"3", "7"}.
                String[] values = newValue.split(",");
                auditHistoryRow.setNewValueData(values);
            }
        }
    }

    /**
     * Get all history audit events, including association and attachment related entries, that are associated
     * with this object and satisfy the search filter criteria.
     *
     * @param objectId     the id of the object modified
     * @param filter       search criteria
     *
     * @return list of history audit trail data that satisfy the filter criteria for the specified object,
     *         including all related and dependent object (i.e relationships and attachments) that satisfy the filter criteria
     *
     * @throws NoSuchObjectException if object id doesn't exist in the SF repository
     * @throws SearchQuerySyntaxException if filter contains syntax errors
     */
    @Override
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(ObjectKey objectId, Filter filter)
            throws SearchQuerySyntaxException, NoSuchObjectException {

        final RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        final AttachmentService attachmentService = ServiceUtil.getAttachmentService();

        // get the raw set of history rows for this object without post-processing to add/filter relationship/attachment changes
        Query query = ListAuditTrailQuery.getAuditHistory(objectId, filter, false);
        AuditHistoryListPostProcessor queryPostProcessor = new AuditHistoryListPostProcessor();
        query.addPostProcessor(queryPostProcessor);
        AuditHistoryList auditHistoryList = (AuditHistoryList) query.execute(new AuditHistoryList());

        // read the relationship history for the object
        Map<String, GenericRelationshipRow> relationshipIdToRowMap = new HashMap<String, GenericRelationshipRow>();
        GenericRelationshipList relationshipList = relationshipService.getRelationshipsHistory(objectId);
        // Relationship GUIDs are collected both as query arguments and as map keys, so later rows
        // can be matched back to their relationship.
        String[] relationships = new String[relationshipList.size()];
        int i = 0;
        for (Object aRelationshipList : relationshipList) {
            GenericRelationshipRow row = (GenericRelationshipRow) aRelationshipList;
            String id = row.getId().getGuid();
            relationships[i++] = id;
            relationshipIdToRowMap.put(id, row);
        }

        // read all historical auditing information for the relationships associated with the object
        AuditHistoryList assocAuditHistoryList = new AuditHistoryList();
        // Skip the association query when the object has never had relationships.
        if (relationships.length > 0) {
            Query auditHistorysAssocQuery = ListAuditTrailQuery.getAuditHistoryAssocationQuery(relationships, filter);
            AuditHistoryListPostProcessor auditHistoryAssocsPostProcessor = new AuditHistoryListPostProcessor();
            auditHistorysAssocQuery.addPostProcessor(auditHistoryAssocsPostProcessor);
            assocAuditHistoryList = (AuditHistoryList) auditHistorysAssocQuery.execute(assocAuditHistoryList);
        }

        // create a set ordered by date created field (newest first)
        TreeSet<AuditHistoryRow> auditHistoryOrderedMap = new TreeSet<AuditHistoryRow>(new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                AuditHistoryRow row1 = (AuditHistoryRow) o1;
                AuditHistoryRow row2 = (AuditHistoryRow) o2;
                // Newest first. Ties return 1 rather than 0, because a TreeSet drops any element
                // that compares equal to one already present, so two rows with the same date would
                // collapse into one. With 1 on a tie, the new row goes after the existing one, so
                // tied rows keep their insertion order: the object's own rows first, then
                // association rows.
                int compare = row2.getDateCreated().compareTo(row1.getDateCreated());
                // if two relationship is created at the exact time, then we still want to display both entries
                if (compare == 0) {
                    compare = 1;
                }
                return compare;
            }
        });

        // move all entries from the original history list for this object into the ordered set
        Iterator iterator = auditHistoryList.iterator();
        while (iterator.hasNext()) {
            AuditHistoryRow auditHistoryRow = (AuditHistoryRow) iterator.next();
            auditHistoryOrderedMap.add(auditHistoryRow);
            // Removing each row as it is copied empties the list, so the addAll below rebuilds it
            // in date order without duplicates while the list object itself is reused.
            iterator.remove();
        }

        // merge the relationship entries into the ordered map
        for (Object anAssocAuditHistoryList : assocAuditHistoryList) {
            AuditHistoryRow auditHistoryRow = (AuditHistoryRow) anAssocAuditHistoryList;
            auditHistoryOrderedMap.add(auditHistoryRow);
        }

        // create a merged complete list of entries
        auditHistoryList.addAll(auditHistoryOrderedMap);

        // add the new/old value data columns to the list, since not all audit rows carry them
        auditHistoryList.addColumn("newValueData");
        auditHistoryList.addColumn("oldValueData");

        // read all the current attachments for the object
        AttachmentList attachmentList = attachmentService.listAttachments(objectId, true);
        Map<String, AttachmentRow> attachmentIdToRowMap = new HashMap<String, AttachmentRow>();
        for (Object obj : attachmentList) {
            AttachmentRow row = (AttachmentRow) obj;
            String id = row.getId().getGuid();
            attachmentIdToRowMap.put(id, row);
        }

        // make sure all entries related to relationships and attachments are properly addressed and formatted
        auditHistoryListPostMappingProcessing(filter, auditHistoryList, attachmentIdToRowMap, relationshipIdToRowMap);

        // Get the map of user ids (and their usernames) to corresponding UserValueDO's from the post processor
        final Map<String, UserValueDO> userIdToUserValueDOMap = queryPostProcessor.getUserIdToUserValueDOMap();
        final Map<String, UserValueDO> userNameToUserValueDOMap = queryPostProcessor.getUserNameToUserValueDOMap();

        // Planning folder ids are always shown as full paths in this merged history.
        populateAuditHistoryList(userIdToUserValueDOMap, userNameToUserValueDOMap, null, auditHistoryList, true);
        return auditHistoryList;
    }

    /**
     * Perform a set of checks to filter out non-complying association changes (those that do not satisfy the filter conditions).
     *
     * @param filterCriteria   criteria used to determine if an entry should be displayed or not
     * @param auditHistoryRow  the audit row entry that we're processing
     * @param row               the GenericRelationshipRow object
     * @param newValueMatch     string to match (to allow comparisons for filtering)
     * @param oldValueMatch     string to match (to allow comparisons for filtering)
     * @param beginOfDate       create/delete date at the beginning of day
     * @param endOfDate         create/delete date at the end of the day
     * @param createByUser      username to match (to allow comparisons for filtering)
     */
    private void filterAssociations(final HashMap filterCriteria, final AuditHistoryRow auditHistoryRow,
                                    final GenericRelationshipRow row, final String newValueMatch,
                                    final String oldValueMatch, final Date beginOfDate, final Date endOfDate,
                                    final String createByUser) {

        // Lowercased so the newValue/oldValue matches, which were lowercased when read, are
        // case-insensitive against either the target id or the title.
        String id = row.getTargetId().getGuid().toLowerCase();
        String title = row.getTargetTitle().toLowerCase();

        // check new value id and title
        if (filterCriteria.get("newValue") != null) {
            if (auditHistoryRow.getNewValue() == null) {
                filterCriteria.put("newValue", false);
            } else if (!id.contains(newValueMatch) && !title.contains(newValueMatch)) {
                filterCriteria.put("newValue", false);
            }
        }

        // check old value id and title
        if (filterCriteria.get("oldValue") != null) {
            if (auditHistoryRow.getOldValue() == null) {
                filterCriteria.put("oldValue", false);
            } else if (!id.contains(oldValueMatch) && !title.contains(oldValueMatch)) {
                filterCriteria.put("oldValue", false);
            }
        }

        // check date criteria
        if (filterCriteria.get("dateCreated") != null) {
            // Creation rows are judged by the relationship's creation date; all other rows by its
            // last-modified date. The bounds are inclusive.
            if (auditHistoryRow.getPropertyName().equals("$create")) {
                if ((row.getDateCreated().before(beginOfDate) == true) || (row.getDateCreated().after(endOfDate) == true)) {
                    filterCriteria.put("dateCreated", false);
                }
            } else {
                if ((row.getDateLastModified().before(beginOfDate) == true)
                        || (row.getDateLastModified().after(endOfDate) == true)) {
                    filterCriteria.put("dateCreated", false);
                }
            }
        }

        // check create by criteria
        if (filterCriteria.get("createdBy") != null) {
            // The user name is compared exactly. Unlike the value matches, it was not lowercased.
            if (!row.getCreatedBy().equals(createByUser)) {
                filterCriteria.put("createdBy", false);
            }
        }
    }

    /**
     * Perform a set of checks to filter out non-complying attachment changes (those that do not satisfy the filter conditions).
     *
     * @param filterCriteria   criteria used to determine if an entry should be displayed or not
     * @param auditHistoryRow  the audit row entry that we're processing
     * @param row              the AttachmentRow object
     * @param newValueMatch     string to match (to allow comparisons for filtering)
     * @param oldValueMatch     string to match (to allow comparisons for filtering)
     * @param beginOfDate       create/delete date at the beginning of day
     * @param endOfDate         create/delete date at the end of the day
     * @param createByUser      username to match (to allow comparisons for filtering)
     * @param createAttachment  true if we're processing an attachment create audit entry; false otherwise (i.e. remove from object)
     */
    private void filterAttachments(final HashMap filterCriteria, final AuditHistoryRow auditHistoryRow,
                                   final AttachmentRow row, final String newValueMatch,
                                   final String oldValueMatch, final Date beginOfDate, final Date endOfDate,
                                   final String createByUser, final boolean createAttachment) {

        String oldValue = auditHistoryRow.getOldValue();

        // check new value (i.e. file name)
        if (filterCriteria.get("newValue") != null) {
            if (createAttachment) {
                if (!row.getFileName().toLowerCase().contains(newValueMatch)) {
                    filterCriteria.put("newValue", false);
                }
            } else {
                // A removal row has no new file name, so any newValue criterion fails it.
                filterCriteria.put("newValue", false);
            }
        }

        // check old value (i.e. file name)
        if (filterCriteria.get("oldValue") != null) {
            if (!createAttachment) {
                // Matching on the stored old value is case-insensitive, because oldValueMatch was
                // lowercased when it was read.
                if (!oldValue.toLowerCase().contains(oldValueMatch)) {
                    filterCriteria.put("oldValue", false);
                }
            } else {
                // An add row has no old file name, so any oldValue criterion fails it.
                filterCriteria.put("oldValue", false);
            }
        }

        // check date criteria
        if (filterCriteria.get("dateCreated") != null) {
            if (createAttachment) {
                if ((row.getDateCreated().before(beginOfDate) == true)
                        || (row.getDateCreated().after(endOfDate) == true)) {
                    filterCriteria.put("dateCreated", false);
                }
            } else {
                if ((auditHistoryRow.getDateCreated().before(beginOfDate) == true)
                        || (auditHistoryRow.getDateCreated().after(endOfDate) == true)) {
                    filterCriteria.put("dateCreated", false);
                }
            }
        }

        // check create by criteria
        if (filterCriteria.get("createdBy") != null) {
            if (createAttachment) {
                if (!row.getCreatedBy().equals(createByUser)) {
                    filterCriteria.put("createdBy", false);
                }
            } else {
                if (!auditHistoryRow.getCreatedBy().equals(createByUser)) {
                    filterCriteria.put("createdBy", false);
                }
            }
        }
    }

    /**
     * Perform an inspection on all association and attachment entries in auditHistoryList and filter out those
     * that are not in compliance with the filter criteria; also, drop association entries whose relationship
     * is not known for the object; format the new and old value fields for association and attachment entries.
     *
     * @param filter              audit history search criteria
     * @param auditHistoryList    list of history entries for object and all its dependents (children)
     * @param attachmentIdToRowMap    map of id, row values for current attachments on the object the history list belongs to
     * @param relationshipIdToRowMap  map of id, row values for relationships of the object the history list belongs to
     */
    private void auditHistoryListPostMappingProcessing(final Filter filter, final AuditHistoryList auditHistoryList,
                                                       final Map attachmentIdToRowMap, final Map relationshipIdToRowMap) {

        String newValueMatch = null;
        String oldValueMatch = null;
        Date beginOfDate = null;
        Date endOfDate = null;
        String createByUser = null;
        // Holds one entry per active criterion. Each value starts true, and the filter helpers set
        // it false on a mismatch. Between rows, every value is true again: either nothing failed,
        // or resetCriteria ran after a removal.
        HashMap filterCriteria = new HashMap();

        // special handling of filter criteria for association and attachment entries
        boolean filtering = false;
        // A non-empty filter turns filtering on, even if none of its members is a criterion
        // recognised below. The filter is assumed to be a FilterAndCombiner, and only its
        // top-level members are examined. If a field appears twice, the last match wins.
        if ((filter != null) && (((FilterCombiner) filter).size() != 0)) {

            filtering = true;

            Iterator iterator = ((FilterAndCombiner) filter).getFilterSet().iterator();
            while (iterator.hasNext()) {

                Filter pendingFilter = (Filter) iterator.next();

                // deal with the string filters (top-level match)
                if (pendingFilter instanceof StringFilter) {

                    String fieldName = ((StringFilter) pendingFilter).getTarget().getFieldName();

                    if ("newValue".equals(fieldName)) {

                        filterCriteria.put("newValue", true);
                        newValueMatch = ((StringFilter) pendingFilter).getMatch().toString().toLowerCase();

                    } else if ("oldValue".equals(fieldName)) {

                        filterCriteria.put("oldValue", true);
                        oldValueMatch = ((StringFilter) pendingFilter).getMatch().toString().toLowerCase();

                    } else if ("createdBy".equals(fieldName)) {

                        filterCriteria.put("createdBy", true);
                        // Kept as typed, because created-by is compared case-sensitively.
                        createByUser = ((StringFilter) pendingFilter).getMatch().toString();
                    }

                    // deal with the date filter bounds (lower and upper)
                    // no need to do anything with propertyType filter
                } else if (pendingFilter instanceof DateFilter) {

                    // The same key covers both bounds. The helpers treat a date as failing if it
                    // is before the lower bound or after the upper bound.
                    filterCriteria.put("dateCreated", true);

                    beginOfDate = ((DateFilter) pendingFilter).getLowerBound();
                    endOfDate = ((DateFilter) pendingFilter).getUpperBound();
                }
            }
        }

        // process all audit rows/entries (transform, remove those that do not satisfy the search criteria)
        rowLoop:
        for (int i = 0; i < auditHistoryList.size(); i++) {

            AuditHistoryRow auditHistoryRow = (AuditHistoryRow) auditHistoryList.get(i);

            String dataId = auditHistoryRow.getObjectId().getGuid();

            // for association entries with a known relationship, reformat the old/new values; also, filter out those
            // that do not satisfy the search criteria
            if (dataId.startsWith("reln")) {

                // entries whose relationship is not in the map are dropped
                GenericRelationshipRow row = (GenericRelationshipRow) relationshipIdToRowMap.get(dataId);
                if (row != null) {

                    // inspect the row to see if it complies with the filter search criteria
                    if (filtering) {

                        // inspect the association history criteria to see if it matches the filter criteria
                        filterAssociations(filterCriteria, auditHistoryRow, row,
                                           newValueMatch, oldValueMatch, beginOfDate, endOfDate, createByUser);

                        // if there are search criteria and it fails to satisfy them, remove it
                        if (filterCriteria.size() > 0) {

                            // lookup all criteria in a query entry; get the first false
                            boolean match = true;
                            Iterator it = filterCriteria.keySet().iterator();
                            while (it.hasNext()) {
                                // Every value in the map is a Boolean, so the cast cannot fail.
                                // The loop stops at the first false.
                                match = (Boolean) filterCriteria.get(it.next());
                                if (!match) {
                                    break;
                                }
                            }

                            // if none is false (i.e. it matches all search criteria), don't remove the entry
                            // from the audit trail history list
                            if (!match) {
                                // Step the index back so the row that shifted into slot i is not
                                // skipped. Reset the criteria so the next row is judged from
                                // all-true.
                                auditHistoryList.remove(i);
                                i--;
                                resetCriteria(filterCriteria);
                                continue;
                            }
                        }
                    }

                    // Association rows are renamed so they are distinguishable from creation and
                    // deletion of the object. The target's id goes into the value, and its title
                    // into the value data.
                    if (auditHistoryRow.getPropertyName().equals("$create")) {
                        auditHistoryRow.setPropertyName("$create_association");
                        auditHistoryRow.setNewValue(row.getTargetId().getGuid());
                        auditHistoryRow.setNewValueData(new String[]{row.getTargetTitle()});
                    } else if (auditHistoryRow.getPropertyName().equals("$delete")) {
                        auditHistoryRow.setPropertyName("$delete_association");
                        auditHistoryRow.setOldValue(row.getTargetId().getGuid());
                        auditHistoryRow.setOldValueData(new String[]{row.getTargetTitle()});
                    }

                } else {
                    // The relationship id is not in the object's relationship history, so the row
                    // is dropped. Stepping back keeps the loop from skipping the next row.
                    auditHistoryList.remove(i);
                    i--;
                }

                // format the attachment history entries (those pertaining to current/existing attachments)
            } else if (auditHistoryRow.getPropertyName().endsWith("_attachment")) {

                boolean createAttachment = false;
                String newValue = auditHistoryRow.getNewValue();

                // set the new value to a set of attachment rows
                AttachmentRow[] attachmentRows = null;
                if (auditHistoryRow.getPropertyName().equals("$add_attachment")) {
                    createAttachment = true;
                    if (!StringUtil.isEmpty(newValue)) {
                        String[] newValues = newValue.split(STRING_DELIMITER);
                        attachmentRows = new AttachmentRow[newValues.length];
                        for (int j = 0; j < newValues.length; j++) {
                            // The map holds only the object's current attachments, so an id whose
                            // attachment no longer exists gives a null slot in the array.
                            attachmentRows[j] = (AttachmentRow) attachmentIdToRowMap.get(newValues[j].trim());
                        }
                    }
                }

                // iterate over all attachment entries for this particular audit history row and make sure they satisfy
                // the filter condition; if not true remove the entry from the list and move on
                if (filtering && ((attachmentRows != null) && (attachmentRows.length > 0))) {

                    for (int j = 0; j < attachmentRows.length; j++) {

                        // attachments no longer on the object have no row to inspect
                        if (attachmentRows[j] == null) {
                            continue;
                        }

                        // inspect the row to see if it complies with the filter search criteria
                        filterAttachments(filterCriteria, auditHistoryRow, attachmentRows[j],
                                          newValueMatch, oldValueMatch, beginOfDate, endOfDate, createByUser, createAttachment);

                        // if there are search criteria and it fails to satisfy them, remove it
                        if (filterCriteria.size() > 0) {

                            // lookup all criteria in the Map object; get the first false
                            boolean match = true;
                            Iterator it = filterCriteria.keySet().iterator();
                            while (it.hasNext()) {
                                // Each attachment on the row is checked against all criteria. The
                                // first failing attachment removes the whole row.
                                match = (Boolean) filterCriteria.get(it.next());
                                if (!match) {
                                    break;
                                }
                            }

                            // if none is false (i.e. it matches all search criteria), don't remove the entry
                            // from the audit trail history list
                            if (!match) {
                                auditHistoryList.remove(i);
                                i--;
                                resetCriteria(filterCriteria);
                                // Leave the attachment loop and the formatting below, and move
                                // straight to the next row, because this row is gone.
                                continue rowLoop;
                            }
                        }
                    }
                }

                // update the history list entry to format it for the user view
                if (createAttachment) {
                    // Only create rows get attachment rows as their new value data. A create row
                    // with an empty id list gets null.
                    auditHistoryRow.setOperation("create");
                    auditHistoryRow.setNewValueData(attachmentRows);
                } else {
                    auditHistoryRow.setOperation("delete");
                }
            }
        }
    }

    /**
     * Reset the filter criteria to true for each entry in the list map object.
     *
     * @param filterCriteria    list of criteria for history list entries matching the audit history search filter condition
     */
    private void resetCriteria(final HashMap filterCriteria) {
        Iterator it = filterCriteria.keySet().iterator();
        while (it.hasNext()) {
            filterCriteria.put(it.next(), true);
        }
    }

    /**
     * List audited changes for a specified object.
     *
     * @param objectPath                 to include changes for
     * @return an array of the audit rows returned
     */
    @Override
    public AuditList listAuditTrail(final Path objectPath) {
        return getAuditingHelper().listAuditTrail(objectPath);
    }

    /**
     * List audited history events for the specified object that satisfy the search results filter criteria.
     *
     * @param objectPath    the path of the object to get the history for
     * @param filter        the search criteria for this object's history data
     *
     * @return the array of history event entries for the specified object that match the filter search criteria
     *
     * @throws SearchQuerySyntaxException if filter criteria are not using proper syntax
     */
    @Override
    public AuditHistoryList getAuditHistory(Path objectPath, Filter filter) throws SearchQuerySyntaxException {

        CoreService coreService = ServiceUtil.getCoreService();
        // The path is resolved to a key first, so both overloads run the same key-based query.
        final ObjectKey objectId = coreService.getObjectKey(objectPath);

        return getAuditHistory(objectId, filter);
    }

    /**
     * Get all history audit events, including association and attachment related entries, that are associated
     * with this object and satisfy the search filter criteria.
     *
     * @param objectPath     the object path
     * @param filter       search criteria

     * @return list of history audit trail data that satisfy the filter criteria for the specified object,
     *         including all related and dependent object (i.e relationships and attachments) that satisfy the filter criteria
     *
     * @throws com.jalvinex.sf.common.NoSuchObjectException when object doesn't exist in SourceForge repository
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException if filter contains syntax errors
     * 
     */
    @Override
    public AuditHistoryList getAuditHistoryIncludeAssociationAndAttachment(Path objectPath, Filter filter)
        throws SearchQuerySyntaxException, NoSuchObjectException {

        final CoreService coreService = ServiceUtil.getCoreService();
        // The path is resolved to a key first, so the path and key overloads return the same
        // merged history.
        final ObjectKey objectId = coreService.getObjectKey(objectPath);

        return getAuditHistoryIncludeAssociationAndAttachment(objectId, filter);
    }

    /**
     * List all objects that the current user recently accessed.
     *
     * @return the list of recent objects for the current user, from the Recent Access cache
     */
    @Override
    public RecentObjectList listRecentObjects() {
        return RecentObjectListQuery.execute();
    }

    /**
     * List all projects that the current user recently accessed.
     *
     * @return the list of recent projects for the current user, from the Recent Access cache
     */
    @Override
    public RecentProjectList listRecentProjects() {
        return RecentProjectListQuery.execute();
    }

    private AuditingHelperLocal getAuditingHelper() {
        try {
            // The helper is created on first use and reused afterwards. A failed creation is
            // rethrown as an unchecked SfSystemException.
            if (mAuditingHelper == null) {
                mAuditingHelper = AuditingHelperUtil.localHome().create();
            }
            return mAuditingHelper;

        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private RecentAccessHelperLocal getRecentAccessHelper() {
        try {
            // Created on first use and reused afterwards, in the same way as the auditing helper.
            if (mRecentAccessHelper == null) {
                mRecentAccessHelper = RecentAccessHelperUtil.localHome().create();
            }
            return mRecentAccessHelper;

        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get the full path of the planning folder whose id is pfId
     *
     * @param pfIdFullPathMap   existing pf id to fullPath map - it will be updated in this method
     * @param pfId              pf id for which the full path is needed
     * @return                  full path for pfId
     */
    private String getPfFullPath(Map<String, String> pfIdFullPathMap, String pfId) {
        final CoreService coreService = ServiceUtil.getCoreService();
        // The cache is checked before the empty-id test, so an id seen earlier in this call costs
        // no lookups.
        if (pfIdFullPathMap.containsKey(pfId)) {
            return pfIdFullPathMap.get(pfId);
        } else {
            try {
                if (StringUtil.isEmpty(pfId)) {
                    return "";
                }
                FolderDO pfFolder = coreService.getFolderData(new PlanningFolderKey(pfId), true);

                StringBuilder fullPath = new StringBuilder();
                fullPath.append(pfFolder.getTitle());

                // Walks up through parent folders while they are still planning folders,
                // prepending each title with " > ". For example, a folder "Sprint 1" under
                // planning folder "Release" gives "Release > Sprint 1". The walk stops at the
                // first parent that is not a planning folder.
                pfFolder = coreService.getFolderData(pfFolder.getParentFolderId(), true);
                while (pfFolder.getType().equals(PlanningFolderType.getType())) {
                    fullPath.insert(0, pfFolder.getTitle() + " > ");
                    pfFolder = coreService.getFolderData(pfFolder.getParentFolderId(), true);
                }

                // Only resolved paths are cached. Empty ids, and folders that no longer exist,
                // return "" without caching, so a missing folder is looked up again for each row
                // that names it.
                pfIdFullPathMap.put(pfId, fullPath.toString());
                return fullPath.toString();
            } catch (NoSuchObjectException e) {
                return "";
            }
        }
    }
}
