/*
 * Exposes planning folder operations as a service and forwards nearly every call to one of three
 * lazily created local helpers (planning folder, planning folder rule and artifact rank) or a
 * generic folder helper. Most entry points first reject users in SCM mode through verifyALMUser;
 * some internal paths skip that check, and the two rank operations check for a site admin instead.
 * start sets up a light planning folder cache and, unless snapshots are disabled in configuration,
 * a weighted snapshot cache, an event listener and a daily Quartz job.
 * getPlanningFolderStatsSnapshots reads that snapshot cache and loads on a miss, and
 * createPlanningFolderStatsSnapshots clears the cache after writing new snapshots so that later
 * reads reload. copyPlanningFolderStatus copies the Status field's values from one project's
 * planning application folder to another's.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.field.FieldUtil;
import com.jalvinex.sf.server.apps.sfmain.planning.PlanningFolderStatsSnapshotsCacheListener;
import com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperLocal;
import com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningApplication;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Helper references live in instance fields, so one service instance reuses the same helper
 * objects once they have been created.
 */
public class PlanningFolderServiceImpl extends Service implements PlanningFolderService {
    /**
     * Each helper field stays null until its getter first runs; after that the getter returns the
     * stored instance and does not create another.
     */
    private PlanningFolderHelperLocal mPlanningFolderHelper = null;
    private PlanningFolderRuleHelperLocal mPlanningFolderRuleHelper = null;
    private FolderHelperLocal mFolderHelper = null;
    private ArtifactRankHelperLocal mArtifactRankHelper = null;
    /**
     * The group and name constants identify the snapshot trigger and job to the scheduler; start
     * looks the trigger up by the same name and group that it uses to create it.
     */
    private static final String PLANNING_FOLDER_TRIGGER_GROUP = "planningFolderTriggerGroup";
    private static final String PLANNING_FOLDER_JOB_GROUP = "planningFolderJobGroup";
    private static final String SNAPSHOT_PLANNING_FOLDER_STATS_TRIGGER_NAME = "snapshotPlanningFolderStatsTrigger";
    private static final String SNAPSHOT_PLANNING_FOLDER_STATS_JOB_NAME = "snapshotPlanningFolderStatsJob";

    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // All collaborators are looked up through ServiceUtil on each call rather than being held
        // in fields.
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        CacheService cacheService = ServiceUtil.getCacheService();
        EventService eventService = ServiceUtil.getEventService();

        // Create the Light Planning Folder Cache
        cacheService.createCache("LightPlanningFolderCache", 20, 86400000L);

        // Cache for Planning Folder Stats Snapshots
        if (!SfConfiguration.getConfiguration().getDisablePlanningFolderSnapshot()) {
            PlanningFolderStatsSnapshotsCacheListener pfssCacheListener = new PlanningFolderStatsSnapshotsCacheListener();
            // The listener is registered with its own event filter, so it receives only the events
            // that filter selects.
            eventService.registerEventListener(pfssCacheListener, pfssCacheListener.getEventFilter());
            // A weighted cache is used because entries are later stored with a weight equal to the
            // snapshot list size, not as one unit each.
            cacheService.createWeightedCache("PlanningFolderStatsSnapshotsCache", 200, 86400000L, 730);

            // Schedule the snapshotPlanningFolderStats job
            try {
                // Looking up the trigger first keeps the schedule idempotent: a restart finds the
                // existing trigger and does not register a second daily job.
                Trigger trigger = schedulerService.getTrigger(SNAPSHOT_PLANNING_FOLDER_STATS_TRIGGER_NAME, PLANNING_FOLDER_TRIGGER_GROUP);
                // Only schedule the job if it hasn't been scheduled yet.
                if(trigger == null) {
                    // The job detail ties the planning application name to the job class that the
                    // scheduler instantiates when the trigger fires.
                    SfJobDetail jobDetail = new SfJobDetail(PlanningApplication.getName(), SNAPSHOT_PLANNING_FOLDER_STATS_JOB_NAME,
                            PLANNING_FOLDER_JOB_GROUP, SnapshotPlanningFolderStatsJob.class);
                    Trigger taskCronTrigger;
                    try {
                        // In Quartz cron syntax "0 0 0 * * ?" fires at second 0, minute 0, hour 0
                        // of every day, which is once daily at midnight in the scheduler's time
                        // zone.
                        taskCronTrigger = new CronTrigger(SNAPSHOT_PLANNING_FOLDER_STATS_TRIGGER_NAME,
                            PLANNING_FOLDER_TRIGGER_GROUP,
                            SNAPSHOT_PLANNING_FOLDER_STATS_JOB_NAME,
                            PLANNING_FOLDER_JOB_GROUP,
                            "0 0 0 * * ?");
                    } catch (ParseException e) {
                        // The cron expression is a constant, but the CronTrigger constructor
                        // declares ParseException, so it is wrapped in the unchecked system
                        // exception.
                        throw new SfSystemException(e);
                    }
                    schedulerService.scheduleJob(jobDetail, taskCronTrigger);
                }
            } catch (SchedulerException e) {
                // Scheduler failures are converted to SfSystemException, so start fails as a whole
                // instead of running without the job.
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Returns a fixed message; it does not probe the caches, the scheduler or the helpers.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Planning Folder Manager service is working normally.";
    }

    /**
     * Only the snapshot cache is deleted here; the light planning folder cache created in start is
     * not touched.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        CacheService cacheService = ServiceUtil.getCacheService();
        
        if (!SfConfiguration.getConfiguration().getDisablePlanningFolderSnapshot()) {
            cacheService.deleteCache("PlanningFolderStatsSnapshotsCache");
        }
    }

    /**
     * Rebuilds the target project's Status value list from the source project's list and saves it
     * through the field service. Example: source values [Not Started, In Progress, Done] and
     * target values [Done, Cancelled] give new Not Started (order 0), new In Progress (order 1)
     * and the existing Done object (order 2); Cancelled is left out of the array that is passed to
     * setFieldData.
     */
    public void copyPlanningFolderStatus(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws 
    	VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException, 
    	CannotDisableFieldException, FieldValueAlreadyExistsException, FieldValueRequiredException, 
    	InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, 
    	InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
    	
    	FieldService fieldService = ServiceUtil.getFieldService();
        CoreService coreService = ServiceUtil.getCoreService();
        
        // Both projects are resolved to their planning application folder, and each folder key is
        // looked up with getExistingFolderKey before the fields are read.
        ProjectPath sourceProjectPath = coreService.getProjectPath(sourceProjectKey);
        FolderPath sourceAppFolderPath = PlanningApplication.getApplicationFolder(sourceProjectPath);
        ProjectPath targetProjectPath = coreService.getProjectPath(targetProjectKey);
        FolderPath targetAppFolderPath = PlanningApplication.getApplicationFolder(targetProjectPath);
        
        // find the source status field
        FieldDO sourceStatusField = null;
        FieldDO[] sourceFields = fieldService.getAllFields(coreService.getExistingFolderKey(sourceAppFolderPath));
        // The loop does not break, so if several fields are named Status the last one in the
        // returned array is used; the match is case-sensitive.
        for (FieldDO field : sourceFields) {
            if ("Status".equals(field.getName())) {
                sourceStatusField = field;
            }
        }
        // A missing Status field is reported as IllegalStateException, which is unchecked and not
        // among the declared exceptions.
        if (sourceStatusField == null) {
            throw new IllegalStateException("Not able to find the status field");
        }
        
        // look up a key that does not exist; the finder failure is ignored
        try {
            FieldUtil.localHome().findByPrimaryKey("key");
        } catch (FinderException e) {}

        // find the target status field
        FieldDO targetStatusField = null;
        FieldDO[] targetFields = fieldService.getAllFields(coreService.getExistingFolderKey(targetAppFolderPath));
        for (FieldDO field : targetFields) {
            if ("Status".equals(field.getName())) {
                targetStatusField = field;
            }
        }
        if (targetStatusField == null) {
            throw new IllegalStateException("Not able to find the status field");
        }
        
        // now create the field values
        List<FieldValueDO> fvDOs = new ArrayList<FieldValueDO>();
        // The loop index i becomes the display order, so the target order follows the source array
        // order starting at 0, whatever display orders the source values carried.
        for (int i = 0; i < sourceStatusField.getFieldValues().length; i++) {
        	FieldValueDO fvDO = sourceStatusField.getFieldValues()[i];
        	FieldValueDO newFieldValueDO = null;
        	// Matching is by exact value string, and the last equal target value wins; reusing
        	// that existing object keeps its identity, so setFieldData updates the value instead
        	// of receiving a new one.
        	for (FieldValueDO targetFVDO : targetStatusField.getFieldValues()) {
        		if (fvDO.getValue().equals(targetFVDO.getValue())) {
        			newFieldValueDO = targetFVDO;
        		}
        	}
            // Source values with no equal target value get a fresh FieldValueDO, which holds only
            // the properties copied below.
            if (newFieldValueDO == null) {        	
        		newFieldValueDO = new FieldValueDO();
            }
            // Value, value class and default flag are copied from the source onto both reused and
            // new objects, so a reused target value takes on the source's class and default
            // setting.
            newFieldValueDO.setValue(fvDO.getValue());
            newFieldValueDO.setValueClass(fvDO.getValueClass());
            newFieldValueDO.setIsDefault(fvDO.getIsDefault());
            newFieldValueDO.setDisplayOrder(i);
            fvDOs.add(newFieldValueDO);
        }
        // The whole value array is replaced in one step and then saved with a single setFieldData
        // call.
        targetStatusField.setFieldValues(fvDOs.toArray(new FieldValueDO[fvDOs.size()]));
        fieldService.setFieldData(targetStatusField);
    }

    public void setPlanningFolderData(PlanningFolderDO planningFolderData) throws VersionMismatchException,
        NoSuchObjectException, FieldException, InvalidFieldValueException {
        // Goes through the checking getter, so an SCM-mode user is rejected before the helper
        // runs.
        getPlanningFolderHelper().setPlanningFolderData(planningFolderData);
    }

    public void setFieldData(FieldDO fieldDO) throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException,
            FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        // Field validation failures surface as the many checked exceptions declared by the
        // helper's setFieldData.
        getPlanningFolderHelper().setFieldData(fieldDO);
    }

    public PlanningFolderDO createPlanningFolder(FolderPath parentFolderPath, String name, String title,
        String description, Date startDate, Date endDate, String statusValue, int capacity,
        ReleaseKey releaseKey, TrackerUnitKey trackerUnitId) throws ObjectAlreadyExistsException, InvalidNameException {
        // The full overload passes every argument unchanged after the ALM user check.
        return getPlanningFolderHelper().createPlanningFolder(parentFolderPath, name, title, description, startDate,
            endDate, statusValue, capacity, releaseKey, trackerUnitId);
    }
    
    public PlanningFolderDO createPlanningFolder(FolderPath parentFolderPath, String name, String title,
            String description, Date startDate, Date endDate, TrackerUnitKey trackerUnitId) throws ObjectAlreadyExistsException, InvalidNameException {
        // The short overload fills in null for status and release and -1 for capacity, then uses
        // the same helper call as the full overload.
        return getPlanningFolderHelper().createPlanningFolder(parentFolderPath, name, title, description, startDate,
            endDate, null, -1, null, trackerUnitId);
    }


    /**
     * Cache-aside read keyed by the planning folder key: a hit is returned directly, and a miss
     * loads from the helper and stores the result.
     */
    public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(PlanningFolderKey pfKey)
            throws NoSuchObjectException {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Retrieve the PlanningFolderStatsSnapshots Cache and Update the cache accordingly
        Object oList = cacheService.getCachedObject("PlanningFolderStatsSnapshotsCache", pfKey);
        // A cache miss yields null, which sends control into the load branch below.
        PlanningFolderStatsSnapshotsList pfssList = oList != null ? (PlanningFolderStatsSnapshotsList) oList : null;
        // Load the snapshots on a cache miss
        if (pfssList == null) {
            pfssList = getPlanningFolderHelper().getPlanningFolderStatsSnapshots(pfKey);
            // The entry weight is the number of snapshots in the list, so folders with longer
            // histories take up more of the weighted cache.
            cacheService.putWeightedCachedObject("PlanningFolderStatsSnapshotsCache", pfKey, pfssList, pfssList.size());
        }
        return pfssList;
    }
    
    /**
     * Runs without the ALM user check, so it can be called where there is no interactive ALM user.
     */
    public List<PlanningFolderKey> createPlanningFolderStatsSnapshots(ProjectKey projectKey, Date snapshotDate) throws ObjectAlreadyExistsException {
       CacheService cacheService = ServiceUtil.getCacheService();
       // Create snapshot
       List<PlanningFolderKey> snapshotted = getPlanningFolderHelper(false).createPlanningFolderStatsSnapshots(projectKey, snapshotDate);
       // Clear statsSnapshotCache
       cacheService.clearCache("PlanningFolderStatsSnapshotsCache");
       return snapshotted;
    }
    
    /**
     * The finder is called only for its side effect of flushing pending stats changes; its result
     * is discarded and a FinderException is swallowed.
     */
    public void flushPlanningFolderStatsPendingChanges() {
        try {
            PlanningFolderStatsUtil.localHome().findToFlushChanges();
        } catch (FinderException e) {
            // Do Nothing
        }
    }

    /**
     * Same pattern as the stats flush, applied to the snapshot stats entity.
     */
    public void flushPlanningFolderStatsSnapshotsPendingChanges() {
        try {
            PlanningFolderStatsSnapshotsUtil.localHome().findToFlushChanges();
        } catch (FinderException e) {
            // Do Nothing
        }
    }

    /**
     * Returns a generic FolderList at folder level, unlike getPlanningFolderList, which returns
     * the planning specific list.
     */
    public FolderList listPlanningFolders(FolderPath folderPath, Filter filters, boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return getPlanningFolderHelper().listPlanningFoldersFolderLevel(folderPath, filters, recursive);
    }

    public PlanningFolderList getPlanningFolderList(FolderPath folderPath, Filter filters, boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
    	// Defaults to no release information and no release full path.
    	return getPlanningFolderList(folderPath, filters, recursive, false, false);
    }
    
    public PlanningFolderList getPlanningFolderList(FolderPath folderPath, Filter filters, boolean recursive, 
    		boolean addReleaseInformation, boolean releaseFullPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Both release flags are passed through to the helper, which builds the list.
        PlanningFolderList pfList = getPlanningFolderHelper().listPlanningFolders(folderPath, filters,
            recursive, addReleaseInformation, releaseFullPath);

        return pfList;
    }

    public FolderList listPlanningFoldersBasicFolderLevel(ProjectPath projectPath, Filter filters) throws SearchQuerySyntaxException,
            RBACPermissionDeniedException {
    	// Only a project path is taken; no recursion flag is passed to the helper.
    	return getPlanningFolderHelper().listPlanningFoldersBasicFolderLevel(projectPath, filters);
    }

    public PlanningFolderDO getPlanningFolderData(FolderPath folderPath) {
    	// Defaults to including status and release information.
    	return getPlanningFolderData(folderPath, true);
    }
    
    public PlanningFolderDO getPlanningFolderData(FolderPath folderPath, boolean includeStatusAndReleaseInfo) {
        // The path based lookup goes through the ALM user check, unlike the key based lookup
        // below.
        return getPlanningFolderHelper().getPlanningFolderData(folderPath, includeStatusAndReleaseInfo);
    }    

    public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey) throws NoSuchObjectException {
    	// Defaults to including status and release information.
    	return getPlanningFolderData(planningFolderKey, true);
    }

    public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey, boolean includeStatusAndReleaseInfo) throws NoSuchObjectException {
        // Passes false to the getter, so lookups by key skip the ALM user check.
        return getPlanningFolderHelper(false).getPlanningFolderData(planningFolderKey, includeStatusAndReleaseInfo);
    }

    /**
     * Reorders the child planning folders of a parent by passing the keys, in the order given, to
     * the generic folder helper.
     */
    public void setPlanningFolderDisplayOrder(FolderPath parentFolderPath, PlanningFolderKey[] planningFolderKeys) {
        try {
            // getFolderHelper runs the ALM user check before the parent path is resolved to a key.
            getFolderHelper().updateFolderDisplayPosition(ServiceUtil.getCoreService()
                    .getFolderKey(parentFolderPath), planningFolderKeys);
        } catch (NoSuchObjectException e) {
            // An unknown parent path is rethrown as an unchecked SfSystemException, because this
            // method declares no checked exceptions.
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Sets up planning data for a project's root folder without the ALM user check.
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        getPlanningFolderHelper(false).initialize(projectId, rootFolderId);
    }

    public void movePlanningFolder(FolderPath folderPath, FolderPath destinationFolderPath) 
        throws PlanningFolderRuleViolationException, RBACPermissionDeniedException {
    	// The rule check runs before the move, so a rule violation is thrown before anything is
    	// moved. Both getters run the ALM user check, so the check happens twice here.
    	getPlanningFolderRuleHelper().assertPlanningFolderRuleForPlanningFolderMove(folderPath, destinationFolderPath);
        getPlanningFolderHelper().movePlanningFolder(folderPath, destinationFolderPath);
    }
    
    public PlanningFolderSummaryList listPlanningFolderSummary(
            PlanningFolderKey planningFolderKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        // The ALM check is called directly here, because the summary comes from a static query and
        // not from a helper getter.
        verifyALMUser();
        return PlanningFolderSummaryListQuery.execute(planningFolderKey);
    }

    /**
     * Planning folder specific delete method.
     */
    public void deletePlanningFolder(FolderPath folderPath) throws VersionMismatchException,
        RBACPermissionDeniedException, NoSuchObjectException, PlanningFolderRuleViolationException {
        // Rule checks for deletion are not made in this method; the helper's declared
        // PlanningFolderRuleViolationException is passed on to the caller.
        getPlanningFolderHelper().deletePlanningFolder(folderPath);
    }

    public List<List<ArtifactDO>> enforcePlanningFolderRuleForArtifactEdit(ArtifactDO originalDO, ArtifactDO newDO) 
    		throws PlanningFolderRuleViolationException {
    	// Returns lists of artifacts that the rule helper computes from the before and after
    	// states of an edit.
    	return getPlanningFolderRuleHelper().enforcePlanningFolderRuleForArtifactEdit(originalDO, newDO);
    }

    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(
            ArtifactDO originalDO, TrackerKey destTrackerKey) throws PlanningFolderRuleViolationException {
    	// Returns the planning folder key that the rule helper chooses for the artifact in the
    	// destination tracker.
    	return getPlanningFolderRuleHelper().assertPlanningFolderRuleForArtifactMove(originalDO, destTrackerKey);
    }
    
    public void assertPlanningFolderRuleForModifyDependency(ArtifactDO parentDO, ArtifactDO childDO)
    	throws PlanningFolderRuleViolationException {
        // Passes false to the getter, so this dependency check runs without the ALM user check.
        getPlanningFolderRuleHelper(false).assertPlanningFolderRuleForModifyDependency(parentDO, childDO);
    }
    
    public void assertPlanningFolderRuleForPlanningFolderMove(FolderPath planningFolderPath, FolderPath parentPath) 
    	throws PlanningFolderRuleViolationException {
    	// The same rule check that movePlanningFolder runs, exposed for callers that move folders
    	// by other means.
    	getPlanningFolderRuleHelper().assertPlanningFolderRuleForPlanningFolderMove(planningFolderPath, parentPath);
    }

    public void raiseArtifactUpdateEvents(List planningFolderEventDOsList) {
    	// The list is raw, so no element type is checked here; the rule helper reads the event
    	// objects.
    	getPlanningFolderRuleHelper().raiseArtifactUpdateEvents(planningFolderEventDOsList);
    }

    public List<PlanningFolderSummaryTreeNode> getPlanningFolderSummaryTreeRootNodes(ProjectKey projectKey)
    		throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
    	// The ALM check comes before any core service lookup.
    	verifyALMUser();
    	CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        // The root level uses the application folder name as the path string, while the child node
        // variant passes a full folder path string.
        return PlanningFolderSummaryTreeQuery.getChildNodes(
        	projectKey, projectPath, PlanningApplication.getApplicationFolderName());
    }

    public void initializePlanningFolderStats(PlanningFolderKey planningFolderId) {
        // The one-argument form always runs the ALM user check.
        initializePlanningFolderStats(true, planningFolderId);
    }
    
    public void initializePlanningFolderStats(boolean checkForALM, PlanningFolderKey planningFolderId) {
        // Callers that pass false skip the ALM check entirely.
        getPlanningFolderHelper(checkForALM).initializePlanningFolderStats(planningFolderId);
    }
    
    public List<PlanningFolderSummaryTreeNode> getPlanningFolderSummaryTreeChildNodes(ProjectKey projectKey, FolderKey planningFolderId)
			throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException {
    	// The ALM check comes before any core service lookup.
    	verifyALMUser();
    	CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        // The folder key is converted to a path because the tree query takes the path string of
        // the parent folder.
        FolderPath planningFolderPath = coreService.getFolderPath(planningFolderId);
        return PlanningFolderSummaryTreeQuery.getChildNodes(
        	projectKey, projectPath, planningFolderPath.getFolderPathString());
    }

    public void resetRanks(ProjectKey projectKey) throws RBACPermissionDeniedException {
    	AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
    	// Only site admins pass; others get an unchecked SfSystemException rather than the
    	// declared RBACPermissionDeniedException.
    	if(!authenticationService.getCurrentUserData().getIsSuperUser()) {
    		throw new SfSystemException("User must be a site admin");
    	}
    	// The rank helper is fetched with false, so the ALM user check is replaced by the site
    	// admin check above.
    	getArtifactRankHelper(false).resetRanks(projectKey);
    }
    
    public void calculateRanks(ProjectKey projectKey, FolderPath planningFolderPath) throws RBACPermissionDeniedException {
    	AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
    	// Same site admin check as resetRanks, made before any rank calculation.
    	if(!authenticationService.getCurrentUserData().getIsSuperUser()) {
    		throw new SfSystemException("User must be a site admin");
    	}
    	// Ranks are calculated for the given planning folder path within the project.
    	getArtifactRankHelper(false).calculateRanks(projectKey, planningFolderPath);
    }


	// Private helper methods
    private PlanningFolderHelperLocal getPlanningFolderHelper() {
    	// The no-argument getter always runs the ALM user check.
    	return getPlanningFolderHelper(true);
    }
    
    private PlanningFolderHelperLocal getPlanningFolderHelper(boolean checkForALM) {
        if(checkForALM) {
        	// The check runs on every call, including calls that reuse the stored helper, so it
        	// cannot be bypassed by an earlier call.
        	verifyALMUser();                
        }       
        
        try {
            if (mPlanningFolderHelper == null) {
                // Creation happens once per service instance; a failed create leaves the field
                // null, so the next call tries again.
                mPlanningFolderHelper = PlanningFolderHelperUtil.localHome().create();
            }            
            return mPlanningFolderHelper;
        } catch (CreateException e) {
            // EJB CreateException is wrapped as unchecked so that callers do not have to declare
            // it.
            throw new SfSystemException(e);
        }
    }
    
    private PlanningFolderRuleHelperLocal getPlanningFolderRuleHelper(boolean checkForALM) {
        if(checkForALM) {
        	verifyALMUser();                
        }        
        try {
            if (mPlanningFolderRuleHelper == null) {
            	// Same lazy creation and retry-after-failure behaviour as the planning folder
            	// helper.
            	mPlanningFolderRuleHelper = PlanningFolderRuleHelperUtil.localHome().create();
            }            
            return mPlanningFolderRuleHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    private PlanningFolderRuleHelperLocal getPlanningFolderRuleHelper() {
    	// The no-argument getter always runs the ALM user check.
    	return getPlanningFolderRuleHelper(true);
    }
    
    private FolderHelperLocal getFolderHelper() {
        // Unlike the other getters, this one has no flag and always runs the ALM user check.
        verifyALMUser();        
        try {
            if (mFolderHelper == null) {
                mFolderHelper = FolderHelperUtil.localHome().create();
            }
            return mFolderHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    private PlanningFolderHelperLocal getPlanningFolderHelperLocal() {
        try {
            // Creates a new helper on every call and does not touch the stored
            // mPlanningFolderHelper field; it also runs no ALM user check.
            return PlanningFolderHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Only SCM-mode users are rejected; the check reads the access control service on every call.
     */
    private void verifyALMUser() {
    	AccessControlService acs = ServiceUtil.getAccessControlService();
        if(acs.isUserInScmMode()) {
            throw new SfSystemException("User must be an ALM user");
        }
    }  
    
    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.planning.PlanningFolderService#setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(com.jalvinex.sf.server.types.TrackerUnitKey)
     */
    public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FieldException, InvalidFieldValueException, FinderException {
        // Uses the uncached helper, so this call neither reads nor fills the helper field and runs
        // no ALM user check.
        getPlanningFolderHelperLocal().setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(trackerUnitKey);
    }
    
    private ArtifactRankHelperLocal getArtifactRankHelper(boolean checkForALM) {
        if(checkForALM) {
            verifyALMUser();                
        }        
        try {
            if (mArtifactRankHelper == null) {
                // Lazy creation as in the other getters; both callers in this class pass false, so
                // the ALM check is skipped.
                mArtifactRankHelper = ArtifactRankHelperUtil.localHome().create();
            }            
            return mArtifactRankHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
