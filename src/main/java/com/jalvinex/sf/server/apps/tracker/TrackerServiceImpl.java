package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.search.SearchOrFilterHelperLocal;
import com.jalvinex.sf.server.apps.search.SearchOrFilterHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ItemRankDO;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event2.Event2Service;
import com.jalvinex.sf.server.services.event2.IfChangedFilter;
import com.jalvinex.sf.server.services.event2.SynchronousEventListenerWrap;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactListFilter;
import com.jalvinex.sf.server.services.tracker.AutoAssignDO;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.CannotDeleteUnitException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceDO;
import com.jalvinex.sf.server.services.tracker.FolderPreferenceList;
import com.jalvinex.sf.server.services.tracker.InvalidBaseUnitModificationException;
import com.jalvinex.sf.server.services.tracker.InvalidRankException;
import com.jalvinex.sf.server.services.tracker.InvalidUnitNameException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerEventListener;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Thin service layer over the tracker helper beans. It registers event listeners and monitoring
 * links at start, decides per method whether to run the ALM user check, and recovers once from
 * rank overflow by reshuffling the project.
 */
public class TrackerServiceImpl extends Service implements TrackerService
{
    private static final Logger smLogger = Logger.getLogger(TrackerServiceImpl.class);    
    
    /**
     * Tracker event listener
     */
    private TrackerEventListener mEventListener = null;
  
    /**
     * These references hold the listeners created in start(). Each is registered once with the
     * event service.
     */
    private CalculateEffortsEventListener mCalculateEffortsEventListener;
    private RankEventListener mRankEventListener;
    private ArtifactEventListener mArtifactEventListener;
    private TrackerUnitEventListener mTrackerUnitEventListener;
    /**
     * Tracker Helper
     */
    private ArtifactHelperLocal mArtifactHelperLocal = null;
    /**
     * Helper beans are created lazily by their getters and reused for the life of this service
     * instance. Null means not yet created.
     */
    private ArtifactRankHelperLocal mArtifactRankHelperLocal = null;    
    private ArtifactDependencyHelperLocal mArtifactDependencyHelperLocal = null;
    private TrackerHelperLocal mTrackerHelperLocal = null;    
    private FolderHelperLocal mFolderHelperLocal = null;    
    private FolderPreferenceHelperLocal mFolderPreferenceHelperLocal = null;
    private AutoAssignHelperLocal mAutoAssignHelperLocal = null;
    private SearchOrFilterHelperLocal mSearchOrFilterHelper = null;
    private TrackerUnitsHelperLocal mTrackerUnitsHelperLocal = null;
    /**
     * Passed as the query limit to mean "no row cap".
     */
    private static final int NO_LIMIT = -1;
	private ArtifactCloseDateEventListener mArtifactCloseDateEventListener = null;
    /**
     * @see com.jalvinex.sf.server.services.Service#start(ServiceMetaData serviceInfo)
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException
    {    
        // get the services 
        Event2Service event2Service = ServiceUtil.getEvent2Service();  
        // The cache name registered here must match the one deleted in stop(). A mismatch would
        // leave the cache behind after the service stops.
        CacheService cacheService = ServiceUtil.getCacheService();
        
        // create the SOAP cache 
        cacheService.createWeightedCache("SoapOrderedQueryCache", 5, 
                5000L, 10000);       

        // create the standard event listener 
        mEventListener = new TrackerEventListener();
        // All six listener wrappers are registered with the same order, 500, so nothing in this
        // method ranks them against each other. The two handlers below use 1000.
        event2Service.registerSynchronousEventListener(
                new SynchronousEventListenerWrap(mEventListener, mEventListener.getEventFilter()), 500, // by default create an order of 500
                null, null); 
        
        // create a second event listener to handle calculated efforts
        mCalculateEffortsEventListener = new CalculateEffortsEventListener();
        event2Service.registerSynchronousEventListener(
                        new SynchronousEventListenerWrap(mCalculateEffortsEventListener, 
                        mCalculateEffortsEventListener.getEventFilter()), 500, // by default create an order of 500
                        null, null);

        mRankEventListener = new RankEventListener();
        event2Service.registerSynchronousEventListener(
                            new SynchronousEventListenerWrap(mRankEventListener, 
                            mRankEventListener.getEventFilter()), 500, // by default create an order of 500
                            null, null);

        mTrackerUnitEventListener = new TrackerUnitEventListener();
        event2Service.registerSynchronousEventListener(
                            new SynchronousEventListenerWrap(mTrackerUnitEventListener, 
                            mTrackerUnitEventListener.getEventFilter()), 500, // by default create an order of 500
                            null, null);
        
        mArtifactEventListener = new ArtifactEventListener();
        // The artifact listener is paired with its own nested filter class, not a getEventFilter()
        // result like the first four listeners.
        event2Service.registerSynchronousEventListener(
                            new SynchronousEventListenerWrap(mArtifactEventListener, 
                            new ArtifactEventListener.ArtifactEventFilter()), 500, // by default create an order of 500
                            null, null);
		
        mArtifactCloseDateEventListener = new ArtifactCloseDateEventListener();
        // The close-date listener is registered the same way, with its own nested filter class and
        // order 500.
        event2Service.registerSynchronousEventListener(
                            new SynchronousEventListenerWrap(mArtifactCloseDateEventListener, 
                            new ArtifactCloseDateEventListener.ArtifactCloseDateEventFilter()), 500, 
                    		null, null);
        
        // register the handlers
        event2Service.registerSynchronousEventListener(
                        new ArtifactEventHandler(), // create the bean
                        1000,                       // order
                        new IfChangedFilter(),      // apply a standard filter which checks for changes that are relevant to this event
                        new String[]{              // these are the filters for the handler
                            "object.item.Artifact.update",  // handle
                            "object.item.Artifact.create" // changes to artifacts
                        });
        
        // register the handlers for TrackerFolderEvent
        event2Service.registerSynchronousEventListener(
                new TrackerEventHandler(), // create the bean
                1000,                       // order
                new IfChangedFilter(),      // apply a standard filter which checks for changes that are relevant to this event
                new String[]{              // these are the filters for the handler
                    "object.folder.Tracker.update",  // handle
                    "object.folder.Tracker.create" // changes to trackers
                });

        // set up messaging and monitoring
        MessagingService messagingService = ServiceUtil.getMessagingService();
        MonitoringService monitoringService = ServiceUtil.getMonitoringService();

        // Both template lookups happen before any link is created. A TemplateDisabledException
        // from either lookup therefore leaves no monitoring links at all, not just a missing
        // mass-update link.
        try
        {
            // The template names must match the messaging templates defined for monitoring. The
            // single and mass update templates are looked up by these exact strings.
            MessagingTemplateDO singleUpdateTemplate = messagingService.getMessagingTemplateData("artifact_monitoring_template");
            MessagingTemplateDO massUpdateTemplate = messagingService.getMessagingTemplateData("mass_update_artifacts_monitoring_template");

            // link the single update template to artifact moves and updates
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) singleUpdateTemplate.getId(), "move",
                    "object.item." + ArtifactType.getType().getObjectTypeName());
            // Moves and updates share one template. Only the event name differs.
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) singleUpdateTemplate.getId(), "update",
                    "object.item." + ArtifactType.getType().getObjectTypeName());

            // mass updates come in as a "notify"
            monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) massUpdateTemplate.getId(), "notify",
                    "MassUpdateArtifacts");
        }
        catch (TemplateDisabledException tde)
        {
            // no messaging
        }
    }    
    
    /**
     * @see com.jalvinex.sf.server.services.Service#stop(ServiceMetaData serviceInfo)
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException
    {
        // delete the SOAP cache
        CacheService cacheService = ServiceUtil.getCacheService();
        // Only the SOAP cache is released here. The event listeners and monitoring links set up in
        // start() are not touched by this method.
        cacheService.deleteCache("SoapOrderedQueryCache");
    }
    
    /**
     * {@inheritDoc}
     */
    public void initialize(ProjectKey projectKey, FolderKey rootFolderKey)
    {
        // create a new Tracker Helper and execute the setup
        getTrackerHelper(false).initialize(projectKey, rootFolderKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled 
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey releaseKey,      // release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
        // Defaults for the shortest form are no planning folder, remaining effort 0 and points 0.
        // The chain ends with actual effort 0 and no resolved-in release.
        return createArtifact(folder, null, title, description, group, 
                            category, status, customer, priority, estimatedEffort, 0,
                            autosumming, 0, assignedUsername, releaseKey, flexFields, attachmentFiles);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            int remainingEffort,        // remaining effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled 
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey releaseKey,      // release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
        // Same as above, but keeps the caller's remaining effort. Points still default to 0.
        return createArtifact(folder, null, title, description, group, 
                                        category, status, customer, priority, estimatedEffort,
                                        remainingEffort, autosumming, 0, assignedUsername, releaseKey,
                                        flexFields, attachmentFiles);
    }
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            PlanningFolderKey planningFolderKey, // Planning Folder Key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled 
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey releaseKey,      // release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
        // Keeps the planning folder, with remaining effort and points both 0.
        return createArtifact(folder, planningFolderKey, title, description, group, 
                category, status, customer, priority, estimatedEffort, 0, autosumming, 0, 
                assignedUsername, releaseKey, flexFields, attachmentFiles);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            PlanningFolderKey planningFolderKey, // Planning Folder Key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            int remainingEffort,        // remaining effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled             
            int points,                 // points to be associated to the artifact
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey releaseKey,      // release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
        // Actual effort is fixed at 0 and the resolved-in release is null. The single releaseKey
        // is passed in the reported-in position.
        return getArtifactHelper().createArtifact(folder, planningFolderKey, title, description, group, 
                category, status, customer, priority, estimatedEffort, 0, remainingEffort, autosumming,
                points, assignedUsername, releaseKey, null, flexFields, attachmentFiles);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            PlanningFolderKey planningFolderKey, // Planning Folder Key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            int actualEffort,        	// actual effort to assign to the artifact
            int remainingEffort,        // remaining effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled             
            int points,                 // points to be associated to the artifact
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey releaseKey,      // release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
        // Only the resolved-in release is defaulted to null. The effort values pass through
        // unchanged.
        return getArtifactHelper().createArtifact(folder, planningFolderKey, title, description, group, 
                category, status, customer, priority, estimatedEffort, actualEffort, remainingEffort, autosumming,
                points, assignedUsername, releaseKey, null, flexFields, attachmentFiles);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createArtifact(
            TrackerKey folder,          // tracker folder key
            PlanningFolderKey planningFolderKey, // Planning Folder Key
            String title,               // title of this artifact 
            String description,         // description of this artifact 
            String group,               // user group of the assigned to person
            String category,            // category to assign to the artifact
            String status,              // status to assign to the artifact
            String customer,            // customer to assign to the artifact
            int priority,               // priority to assign to the artifact
            int estimatedEffort,        // estimated effort to assign to the artifact
            int actualEffort,        	// actual effort to assign to the artifact
            int remainingEffort,        // remaining effort to assign to the artifact
            boolean autosumming,        // indicates if autosumming should be enabled             
            int points,                 // points to be associated to the artifact
            String assignedUsername,    // the artifact owner (assigned to), mandatory
            ReleaseKey reportedInKey,	// reportedIn release
            ReleaseKey resolvedInKey,  	// resolvedIn release
            ValueMap flexFields,        // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[] attachmentFiles) // array of stored files to add as additional relevant information
            throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException
    {
    	// The fullest form. Every value goes straight to the helper with the ALM check applied.
    	return getArtifactHelper().createArtifact(folder, planningFolderKey, title, description, group, 
                category, status, customer, priority, estimatedEffort, actualEffort, remainingEffort, autosumming,
                points, assignedUsername, reportedInKey, resolvedInKey, flexFields, attachmentFiles);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO getArtifactData(
            ArtifactKey artifactId,     // the artifact to retrieve
            boolean includeFlexFieldsAndRelationshipInfo)  // indicates if the flex fields are populated in the data object
            throws NoSuchObjectException
    {
        return getArtifactHelper().getArtifactData(artifactId, includeFlexFieldsAndRelationshipInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO getArtifactData(
            ArtifactKey artifactId)     // the artifact to retrieve 
            throws NoSuchObjectException
    {
        // get all data by default
        return getArtifactData(artifactId, true);
    }
    
    /**
     * @see com.jalvinex.sf.server.services.tracker.TrackerService#getArtifactDescription(com.jalvinex.sf.server.types.ArtifactKey)
     */
    public String getArtifactDescription(
            ArtifactKey artifactKey)
            throws NoSuchObjectException
    {
        return getArtifactHelper().getArtifactDescription(artifactKey);
    }

    /**
     * {@inheritDoc}
     */
    public String getAssignedUser(
            ArtifactKey artifactKey)
    throws NoSuchObjectException
{
    return getArtifactHelper().getAssignedUser(artifactKey);
}
    /**
     * {@inheritDoc}
     */
    public void setArtifactData(
            ArtifactDO artifactDO)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        // Delegates with no comment and no attachments. The ALM check is skipped, because the
        // three-argument overload fetches the helper with false.
        setArtifactData(artifactDO, null, null);
    }
    
    /**
     *  {@inheritDoc}
     */
    public void setCloseDateToArtifactsByStatus( 
    		FieldValueKey fieldValueKey, Date closeDate) throws VersionMismatchException, NoSuchObjectException,
            InvalidUsernameException, FieldValueLengthException {
    	
    	getArtifactHelper().setCloseDateToArtifactsByStatus(fieldValueKey, closeDate);
    }
    
    /**
     * Messaging, automonitoring and the assigned-to permission check are all left on, passed as
     * false to the suppress flags and false to verify.
     */
    public void setArtifactData(
            ArtifactDO artifactDO,                  // the artifact
            String comment,                         // optional comment to add to the change
            StoredFileDO[] attachments)             // optional files to add to the change
        	throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            	InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException,
            	TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
    	// get the helper without the ALM check
    	getArtifactHelper(false).setArtifactData(artifactDO, comment, attachments, false, false, false);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setArtifactData(
            ArtifactDO artifactDO,  
            String comment,           
            StoredFileDO[] attachments,
            boolean suppressMessaging,  // indicates if messaging should be blocked
            boolean suppressAutomonitoringAndRecentAccessUpdate,
            boolean verifyAssignedToPermission)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        // Identical to setArtifactDataNoALMCheck except that this path runs the ALM check first.
        getArtifactHelper().setArtifactData(artifactDO, comment, attachments, 
        		suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setArtifactCommentAndAttachments(
            ArtifactKey artifactKey,                 // the artifact
            String comment,                         // optional comment to add to the change
            StoredFileDO[] attachments)             // optional files to add to the change
        	throws NoSuchObjectException
    {
    	getArtifactHelper().setArtifactCommentAndAttachments(artifactKey, comment, attachments);

    }
    
    /**
     * This method differs from setArtifactData() in that it skips the ALM user check.
     */
    public void setArtifactDataNoALMCheck(
            ArtifactDO artifactDO,                  
            String comment,                         
            StoredFileDO[] attachments,
            boolean suppressMessaging,  
            boolean suppressAutomonitoringAndRecentAccessUpdate,   
            boolean verifyAssignedToPermission)
            throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException
    {
        // Same arguments as the checked form. The only difference is that the helper is obtained
        // without the ALM check.
        getArtifactHelper(false).setArtifactData(artifactDO, comment, attachments, 
        		suppressMessaging, suppressAutomonitoringAndRecentAccessUpdate, verifyAssignedToPermission);
    }
    
    /**
     * Runs the ALM check. moveAndRankArtifact relies on this to move an artifact before ranking
     * it.
     */
    public void changePlanningFolder(ArtifactKey artifactKey, PlanningFolderKey planningFolderKey)
    	throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException
    {
    	getArtifactHelper().changePlanningFolder(artifactKey, planningFolderKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public TrackerList listTrackers(
            ProjectKey projectKey,  // the specified project
            Filter filters,         // standard filter (user and title)
            boolean recursive)    // indicates if we use hierarchical info (recursive down trackers)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        return getTrackerHelper().listTrackers(projectKey, filters, recursive);
    }
    
    /**
     * {@inheritDoc}
     */
    public TrackerList listTrackers(
            ProjectKey projectKey) // the specified project
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
        return getTrackerHelper().listTrackers(projectKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public TrackerSummaryList listTrackerSummary(
            ProjectKey projectKey) // the specified project
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // Runs only after the ALM check. The query is executed directly, without any helper bean.
        return TrackerSummaryListQuery.execute(projectKey);
    }
  
    /**
     * {@inheritDoc}
     */
    public TrackerSummaryList listTrackerSummary(
            TrackerKey trackerKey) // the specified trackerKey
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        return TrackerSummaryListQuery.execute(trackerKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactList listArtifacts(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters)          // standard filter (user and title)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
        // Passes NO_LIMIT, so every matching artifact is returned.
        return ArtifactListQuery.execute(trackerKey, filters, NO_LIMIT);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactList listArtifacts(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter (user and title)
            int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	// A limit of NO_LIMIT (-1) means no row cap. Other values are passed through to the query
    	// unchanged.
    	verifyALMUser();
    	
        // list the artifacts for this request
        return ArtifactListQuery.execute(trackerKey, filters, limit);
    }

    public boolean isValidText(String validationPattern, String text) 
    {        
    	return getArtifactHelper().isValidText(validationPattern,text);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactList listArtifacts(
            ProjectKey projectKey, // the specified project
            Filter filters,         // standard filter (user and title)
            boolean recursive,      // should go recursively or not
            boolean addPlanningFolderTitle)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // Always unlimited. Whether planning folder titles are added is the caller's choice.
        return ArtifactListQuery.execute(projectKey, filters, recursive, NO_LIMIT, addPlanningFolderTitle);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactList listArtifacts(
            ProjectKey projectKey, // the specified project
            Filter filters,         // standard filter (user and title)
            boolean recursive,      // should go recursively or not
            int limit)              // number of rows to return
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // Planning folder titles are never added in this variant (false).
        return ArtifactListQuery.execute(projectKey, filters, recursive, limit, false);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(
            PlanningFolderKey planningFolderKey,   // the specified planning folder
            Set selectedColumns,                    // the specified columns to retrieve
            Filter filter,                          // standard filter (user and title)
            boolean pfTitleFullPath)                 // need full PF folder path?
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException
    {
    	// Defaults are RBAC checking on, recursive on and no rank info. Only the title path option
    	// comes from the caller.
    	return listArtifactsInPlanningFolder(planningFolderKey, selectedColumns, filter, true, true, pfTitleFullPath, false);
    }

    // 2nd implementation to deal with flat vs recursive
    public ArtifactDetailList listArtifactsInPlanningFolder(
    		PlanningFolderKey planningFolderKey,   // the specified planning folder
    		Set selectedColumns,                    // the specified columns to retrieve
    		Filter filter,
            boolean rbacRequired,
            boolean recursive,                           // indicates if we use hierarchical info (recursive down trackers)
            boolean pfTitleFullPath,				// need full PF folder path?
            boolean addRankInfo)         			// add rank into returned details rows?
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException
    {
    	verifyALMUser();

    	// Null means the default planning folder column set. An empty set is passed on as is.
    	if (selectedColumns == null) {
    		selectedColumns = this.getDefaultColumnsForPlanningFolderViews();
    	}
    	
    	// The fourth argument is false here but true in the other planning-folder queries. The
    	// trailing flags include sub-folder dependencies and closed artifacts, and leave the last
    	// option off.
    	return ArtifactDetailListQuery.executePlanningQuery(planningFolderKey, selectedColumns, filter, false, rbacRequired, recursive, pfTitleFullPath, addRankInfo, true, true, false);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsInPlanningFolder(
            PlanningFolderKey planningFolderKey,   // the specified planning folder
            Set selectedColumns,                    // the specified columns to retrieve
            boolean addRankInfo,          			// add rank into returned details rows?
            boolean includeDependenciesFromSubFolders, // indicates if the artifacts from sub folders need to be included also
            boolean includeClosedArtifacts)         // indicates if the the closed artifacts should be included 
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException
    {
		ArtifactDetailList artifactDetailList = null;
		verifyALMUser();

		// Unlike the other planning-folder listings, a null column set is passed through without
		// substituting the defaults. No caller filter is applied.
		artifactDetailList = ArtifactDetailListQuery.executePlanningQuery(planningFolderKey, selectedColumns, null, true, true, false, false, addRankInfo, includeDependenciesFromSubFolders, includeClosedArtifacts, false);
		
		// Sorting happens only when rank data was requested. Without it, rows keep the query's
		// order.
		if (addRankInfo)
			Collections.sort(artifactDetailList, new ItemRankComparator());
		
		return artifactDetailList;
    }
    
    
	/**
	 * Get artifacts in multiple planningFolders 
	 */
	public ArtifactDetailList listArtifactsInPlanningFolderList(
			ProjectPath				projectPath,
			List                    planningFolderPaths, 
			Set                     selectedColumns,                    // the specified columns to retrieve
			Filter 					filter,
			int 					limit) 
			throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException
	{ 
		verifyALMUser();
	
		// Null means the default planning folder columns, as in the single-folder listing.
		if (selectedColumns == null) {
			selectedColumns = this.getDefaultColumnsForPlanningFolderViews();
		}

		// The folder paths are resolved within projectPath. The limit is passed through unchanged,
		// with no NO_LIMIT substitution.
		return ArtifactDetailListQuery.executePlanningQueryMultiplePlanningFolders(projectPath, planningFolderPaths, selectedColumns, filter, limit);

	}
	
    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.tracker.TrackerService#listArtifactsInPlanningFolderTreeView(com.jalvinex.sf.server.types.PlanningFolderKey, boolean)
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(PlanningFolderKey planningFolderKey, boolean addRankInfo) 
    	throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException 
    {
    	// getDefaultColumnsForPlanningFolderViews returns a fresh set on each call, so adding
    	// "dependencyChildren" here does not affect any other view.
    	Set<String> selectedColumns = getDefaultColumnsForPlanningFolderViews();
    	selectedColumns.add("dependencyChildren");
    	return listArtifactsInPlanningFolderTreeView(planningFolderKey, selectedColumns, addRankInfo);
    }
    
    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.services.tracker.TrackerService#listArtifactsInPlanningFolderTreeView(com.jalvinex.sf.server.types.PlanningFolderKey, java.util.Set, boolean)
     */
    public ArtifactDetailList listArtifactsInPlanningFolderTreeView(PlanningFolderKey planningFolderKey, Set selectedColumns, boolean addRankInfo) 
    	throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException 
    {
		ArtifactDetailList artifactDetailList = null;
		verifyALMUser();

		try {
    		// The tree view turns on every structural flag and includes sub-folder dependencies
    		// and closed artifacts. The rank info flag comes from the caller.
    		artifactDetailList = ArtifactDetailListQuery.executePlanningQuery(planningFolderKey, selectedColumns, null, 
    																	true, true, true, true, addRankInfo, 
    																	true, true, false);
    	} catch(RuntimeException e) {
   			// The query reports rank overflow only as the cause of a RuntimeException, not as a
   			// checked exception. Only that exact cause triggers the reshuffle and retry. Any other
   			// RuntimeException, including one with a different cause, is rethrown unchanged at the
   			// else branch.
   			if(e.getCause() instanceof OverflowRankException) {
   				if (smLogger.isDebugEnabled()) {
   					smLogger.debug("OverflowRankException encountered while doing listArtifactsInPlanningFolderTreeView");
   				}
    			// rank reshufflings
    			PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();

    			// Fetched without extra details (false) because only the owning project id is read
    			// from it.
    			PlanningFolderDO pfDO = planningFolderService.getPlanningFolderData(planningFolderKey, false);
    			// The reshuffle receives the GUID of the project that owns the planning folder,
    			// not the folder's own key. Ranks of artifacts in other planning folders of the
    			// same project may therefore change as a side effect.
    			getArtifactRankHelper().reshuffleProject(pfDO.getProjectId().getGuid());

    			// retry query
    			artifactDetailList = ArtifactDetailListQuery.executePlanningQuery(planningFolderKey, selectedColumns, null, 
				true, true, true, true, addRankInfo, 
				true, true, false);
   			}
   			else {
   				// Rethrowing keeps the original exception and its cause intact for callers.
   				throw e;
   			}
    	}

		// The rank sort is applied after any retry, so reshuffled ranks are the ones ordered.
		if (addRankInfo)
			Collections.sort(artifactDetailList, new ItemRankComparator());

		return artifactDetailList;

    }

    /**
     * Returns a new mutable HashSet each time, so callers may add columns. The names must match
     * column identifiers the detail list query understands.
     */
    private Set<String> getDefaultColumnsForPlanningFolderViews() {
    	Set<String> selectedColumns = new HashSet<String>();
    	selectedColumns.add("priority");
    	selectedColumns.add("status");
    	selectedColumns.add("statusClass");
    	selectedColumns.add("id");
    	selectedColumns.add("title");
    	selectedColumns.add("estimatedEffort");
    	selectedColumns.add("remainingEffort");
    	selectedColumns.add("monitoringUserId");
    	selectedColumns.add("actualEffort");
    	selectedColumns.add("planningFolderId");
    	selectedColumns.add("planningFolderTitle");
    	selectedColumns.add("folderTitle");
    	selectedColumns.add("assignedToUsername");
    	selectedColumns.add("assignedToFullname");
    	selectedColumns.add("submittedByFullname");
    	selectedColumns.add("submittedByUsername");
    	selectedColumns.add("category");
    	selectedColumns.add("assignedToFullname");
    	selectedColumns.add("autosumming");
    	selectedColumns.add("folderId");
    	
    	return selectedColumns;
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter
            Set selectedColumns,     // the specified columns to retrieve
            boolean retreiveTrackerSpecificInfo) // indicates if we only need to retreive tracker specific info
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	// Runs unlimited, with no nest-loop setting (null) and tracker-specific info controlled by
    	// the caller.
    	verifyALMUser();
    	
        // list the artifacts for the user
        return ArtifactDetailListQuery.execute(trackerKey, filters, true, selectedColumns, NO_LIMIT, null, true, retreiveTrackerSpecificInfo, true);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter
            Set selectedColumns,     // the specified columns to retrieve
            boolean enableNestLoopFlag, // indicates whether or not nestloop is enabled
            boolean retreiveTrackerSpecificInfo) // indicates if we only need to retreive tracker specific info default is true
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // Only a FilterCombiner gets the RBAC scope. The tracker's own path is set on the caller's
        // filter object, so that object carries these parameters afterward. Any other Filter is
        // passed through untouched.
        if (filters instanceof FilterCombiner) {
            CoreService coreService = ServiceUtil.getCoreService();
            // Throws NoSuchObjectException if the tracker key does not resolve to a folder path.
            FolderPath trackerPath = coreService.getFolderPath(trackerKey);
            
            ((FilterCombiner) filters).setRBACParameters(trackerPath, trackerPath.getProjectPath(),
            		ArtifactType.CATEGORY_VIEW.VIEW, ArtifactListFilter.FOLDER_PATH_STRING, ArtifactListFilter.PROJECT_PATH_STRING, false, false);
        }
    	
        // list the artifacts for the user
        return ArtifactDetailListQuery.execute(trackerKey, filters, true, selectedColumns, NO_LIMIT, enableNestLoopFlag, true, retreiveTrackerSpecificInfo, true);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter
            Set selectedColumns,     // the specified columns to retrieve
            int limit,
            boolean retreiveTrackerSpecificInfo) // indicates if we only need to retreive tracker specific info default is true
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	// The caller's limit is used, with no FilterCombiner RBAC setup.
    	verifyALMUser();
    	
        // list the artifacts for the user
        return ArtifactDetailListQuery.execute(trackerKey, filters, true, selectedColumns, limit, retreiveTrackerSpecificInfo);
    }
    
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters)          // standard filter
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // Unlimited, with the default column set chosen by the arranged query.
        return ArtifactDetailListArrangedQuery.execute(trackerKey, filters, true, NO_LIMIT);
    }
    
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter
            Set selectedColumns)     // the specified columns to retrieve
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        return ArtifactDetailListArrangedQuery.execute(trackerKey, filters, true, selectedColumns, NO_LIMIT);
    }
    
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(
            TrackerKey trackerKey,  // the specified tracker
            Filter filters,          // standard filter
             int limit)
             throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException
     {
    	 verifyALMUser();
    	 
         // Same as the unlimited arranged listing but with the caller's row cap.
         return ArtifactDetailListArrangedQuery.execute(trackerKey, filters, true, limit);
     }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            ProjectKey projectKey, // the specified project
            Filter filters,         // standard filter
            boolean recursive,    // indicates if we use hierarchical info (recursive down trackers)
            Set selectedColumns)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
    	
        // Unlimited, with no RBAC setup on the filter.
        return ArtifactDetailListQuery.execute(projectKey, filters, recursive, true, selectedColumns, NO_LIMIT);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            ProjectKey projectKey, // the specified project
            Filter filters,         // standard filter
            boolean recursive,    // indicates if we use hierarchical info (recursive down trackers)
            Set selectedColumns,
            boolean enableNestLoopFlag) // indicates whether or not nestloop is enabled
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // The ALM check runs here and again in the delegate, since both verify. Tracker-specific
        // info is fixed to false.
        return listArtifactsDetailed(projectKey, filters, recursive, selectedColumns, enableNestLoopFlag, false);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            ProjectKey projectKey, // the specified project
            Filter filters,         // standard filter
            boolean recursive,    // indicates if we use hierarchical info (recursive down trackers)
            Set selectedColumns,   // the specified columns to retrieve
            boolean enableNestLoopFlag,
            boolean retreiveTrackerSpecificInfo)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // For project-wide listings, the RBAC scope is the project's tracker application root
        // folder. The sixth flag is true here, while the single-tracker form passes false.
        if (filters instanceof FilterCombiner) {
            CoreService coreService = ServiceUtil.getCoreService();
            // Resolves the project path first, so an unknown project fails with
            // NoSuchObjectException before the query runs.
            FolderPath trackerRootFolderPath = TrackerApplication.getApplicationFolder(coreService.getProjectPath(projectKey));
            
            ((FilterCombiner) filters).setRBACParameters(trackerRootFolderPath, trackerRootFolderPath.getProjectPath(),
            		ArtifactType.CATEGORY_VIEW.VIEW, ArtifactListFilter.FOLDER_PATH_STRING, ArtifactListFilter.PROJECT_PATH_STRING, true, false);
        }
    	
        // list the artifacts for the user
        return ArtifactDetailListQuery.execute(projectKey, filters, recursive, true, selectedColumns, NO_LIMIT, enableNestLoopFlag, 
        		false, retreiveTrackerSpecificInfo);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDetailList listArtifactsDetailed(
            ProjectKey projectKey,  // the specified project
            Filter filters,          // standard filter 
            boolean recursive,     // indicates if we use hierarchical info (recursive down trackers)
            Set selectedColumns,
            int limit,
            boolean retreiveTrackerSpecificInfo) // indicates if we only need to retreive tracker specific info
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException
    {
    	verifyALMUser();
    	
        // list the artifacts for the user
        return ArtifactDetailListQuery.execute(projectKey, filters, recursive, true, selectedColumns, limit, false, retreiveTrackerSpecificInfo);
    }
   
    /**
     * {@inheritDoc}
     */
    public ArtifactList listMyAssignedArtifacts(
            ProjectKey projectKey,  // project, may be root
            Filter filter,           // may be null
            int numRows,              // number of rows to return
            boolean addTrackerInfo) 
    		throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException
    {
        // The artifact helper applies the ALM check. filter may be null and numRows caps the
        // result.
        return getArtifactHelper().listMyAssignedArtifacts(projectKey, filter, numRows,
        		addTrackerInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactList listMyCreatedArtifacts(
            ProjectKey projectKey,  // project, may be root
            Filter filter,           // may be null
            int numRows,              // number of rows to return
            boolean addTrackerInfo) 
    		throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException
    {
        return getArtifactHelper().listMyCreatedArtifacts(projectKey, filter, numRows,
        		addTrackerInfo);
    }
    
    /**
     * {@inheritDoc}
     */
    public ProjectMemberList getProjectMembersAndArtifactAssignees(
            TrackerKey trackerKey)
            throws NoSuchObjectException
    {
        return getArtifactHelper().getProjectMembersAndArtifactAssignees(trackerKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public TrackerDO createTrackerFolder(
            ProjectKey projectKey,      // project 
            String folderName,          // short name 
            String folderTitle,         // display title
            String folderDescription,   // folder description
            String icon,                // icon
            TrackerUnitKey trackerUnitId)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        // Project groups cannot hold trackers. Asking for one is reported as if the project did
        // not exist.
        if (coreService.getProjectPath(projectKey).isProjectGroup())
            throw new NoSuchObjectException(projectKey);
        // The helper is obtained without the ALM check, so folder creation is gated only by the
        // project-group test above.
        return getTrackerHelper(false).createTrackerFolder(projectKey, folderName, folderTitle, folderDescription, 
        		icon, trackerUnitId);
    }
    
    /**
     * {@inheritDoc}
     */
    public TrackerDO getTrackerData(
            TrackerKey trackerId)
            throws NoSuchObjectException
    {
        return getTrackerHelper().getTrackerData(trackerId);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setTrackerData(
            TrackerDO trackerData)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException
    {
        getTrackerHelper().setTrackerData(trackerData);
    }
    
    /**
     * {@inheritDoc}
     */
    public void deleteTracker(
            TrackerKey trackerKey)
            throws NoSuchObjectException
    {
        getTrackerHelper().deleteTracker(trackerKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setTrackerDisplayOrder(
            ProjectKey projectKey,      // project key for the right node
            TrackerKey[] trackerKeys)   // list of trackers return order
    {
        // The order is applied to the children of the project's tracker root folder, which is
        // resolved from the project path.
        try
        {
            // get trackers root folder
            FolderPath trackerRootFolderPath = TrackerApplication.getApplicationFolder(ServiceUtil.getCoreService().getProjectPath(projectKey));
            // set project root folder position 
            getFolderHelper().updateFolderDisplayPosition(
                    ServiceUtil.getCoreService().getFolderKey(trackerRootFolderPath), trackerKeys);
        }
        catch (NoSuchObjectException e)
        {
            // The method declares no checked exceptions. An unknown project therefore surfaces as
            // an unchecked SfSystemException.
            throw new SfSystemException(e);
        }
    }
    
    /**
     * {@inheritDoc}
     */
    public FieldDO addField(
            TrackerKey trackerKey,              // the tracker key
            String fieldName,                   // name of the field 
            FieldDisplayType fieldDisplayType,  // display type
            int displaySize,                    // optional size (0 for default) 
            int displayLines,                   // optional number of lines (applies only to some display types) (0 for default)
            boolean isRequired,                 // indicates if the field is required or not
            boolean isDisabled,                 // indicates this field will be disabled at creation time
            boolean isHiddenOnCreate,           // true means the field must be hidden when creating an issue
            String[] fieldValues,               // optional field values
            String[] defaultFieldValues,        // list of default values this may be null or empty
            String helpText,                    // optional help text (this may be null or empty)
            FieldValueHierarchyHelper fvhh,
            String pattern)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, CannotDisableFieldException, InvalidFieldPatternException, InvalidFlagFieldHierarchyException
    {
        // Passes every argument to the tracker helper with the ALM check applied. Validation of
        // values, defaults and the pattern happens there.
        return getTrackerHelper().addField(trackerKey, fieldName, fieldDisplayType, displaySize, displayLines, isRequired, isDisabled, isHiddenOnCreate, 
        		fieldValues, defaultFieldValues, helpText, fvhh, pattern);
    }
    
    public FieldDO addDateField(
            TrackerKey trackerKey,              // the tracker key
            String fieldName,                   // name of the field 
            boolean isRequired,                 // indicates if the field is required or not
            boolean isDisabled,                 // indicates this field will be disabled at creation time
            boolean isHiddenOnCreate,           // true means the field must be hidden when creating an issue
            String helpText)                    // optional help text (this may be null or empty)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException
    {
        // Date fields take no values, defaults or pattern. Only the flags and help text are
        // forwarded.
        return getTrackerHelper().addDateField(trackerKey, fieldName, isRequired, isDisabled, isHiddenOnCreate, helpText);
    }
    
    /**
     * {@inheritDoc}
     */
    public FieldDO addUserField(
            TrackerKey trackerKey,          // owning tracker
            String fieldName,               // field name
            int displaySize,                // display size of the field
            boolean isRequired,             // indicates whether this is a required field or not
            boolean isDisabled,             // indicates this field will be disabled at creation time
            boolean isHiddenOnCreate,       // true means the field must be hidden when creating an issue
            UserKey[] defaultUsers,         // the default list of users (if this field is multi-user, otherwise only the first entry is set)
            String userFilter,              // non-null indicates an initial user filter 
            String helpText)               // optional help text (null or empty) 
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException, InvalidFieldUserFilterException
    {
        return getTrackerHelper().addUserField(trackerKey, fieldName, displaySize, 
                isRequired, isDisabled, isHiddenOnCreate, defaultUsers, userFilter, helpText);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isFieldValueInUse(
            TrackerKey trackerKey,      // tracker of the field
            String fieldId,             // the name of field
            String fieldValueName)      // value to check
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
        return getTrackerHelper().isFieldValueInUse(trackerKey, fieldId, fieldValueName);
    }
    
    /**
     * {@inheritDoc}
     */
    public LockInfo getTrackerLockInfo(
            TrackerKey trackerKey)
            throws NoSuchObjectException
    {
        return getTrackerHelper().getTrackerLockInfo(trackerKey);
    }

    /**
     * {@inheritDoc}
     */
    public void resetDeletedArtifactsField(
            TrackerKey trackerKey,      // the tracker
            String fieldName,           // the field name
            String oldFieldValue)       // the old (deleted) field value
            throws FieldException, NoSuchObjectException
    {
        getTrackerHelper().resetDeletedArtifactsField(trackerKey, fieldName, oldFieldValue);
    }
  
    /**
     * {@inheritDoc}
     */
    public void setFieldData(
            FieldDO fieldDO)
            throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
            ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException
    {    
        // A null hierarchy helper means the field's value hierarchy is not changed by this call.
        setFieldData(fieldDO, null);
    }
    
    /**
     * {@inheritDoc}
     */
    public void setFieldData(FieldDO fieldDO, FieldValueHierarchyHelper fvhh)
    throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException,
    ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
    InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
    CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
    DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException,
    InvalidFlagFieldHierarchyException
    {  
    	// Uses the helper without the ALM check, unlike most other field operations.
    	getTrackerHelper(false).setFieldData(fieldDO, fvhh);
    }
    
    /**
     * Get a list of field values that would be deleted if a specific flag field value was 
     * deleted from a flag field (e.g. deleting "Thread 1" deletes "subthread 1" and "subthread 2").
     */
    public List<String> getFieldDescendants(FieldDO fieldDO){
        // Also skips the ALM check, and only reads descendants without deleting anything.
        return getTrackerHelper(false).getFieldDescendants(fieldDO);
    }
    
    /**
     * {@inheritDoc}
     */
    public void deleteField(
            FieldKey fieldKey)
            throws NoSuchObjectException, CannotDeleteFieldException
    {
        getTrackerHelper().deleteField(fieldKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public Map getFlexFieldMap(TrackerKey key) 
    	throws NoSuchObjectException
    {
    	return getTrackerHelper().getFlexFieldMap(key);
    }

    public Map getCustomFieldMap(TrackerKey key) 
    	throws NoSuchObjectException
    {
    	return getTrackerHelper().getCustomFieldMap(key);
    }

    
    /**
     * {@inheritDoc}
     */
    public AutoAssignDO getAutoAssignments(TrackerKey trackerKey)
    {
        return getAutoAssignHelper().getAutoAssignments(trackerKey);
    }
   
    /**
     * {@inheritDoc}
     */
    public void deleteArtifact(
            ArtifactKey artifactKey)
            throws NoSuchObjectException
    {
    	// Deletion goes through the core service's generic item delete, not a tracker helper, so
    	// the ALM check has to be made explicitly here.
    	verifyALMUser();
    	
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.deleteItem(artifactKey);
    }
    
    /**
     * {@inheritDoc}
     */
    public void unassignArtifactsFor(
            String username)
            throws InvalidUsernameException
    {
        // remove assignments and auto assignments for the specified user
        getArtifactHelper(false).unassignArtifactsFor(username);
        // Runs after artifact unassignment. If unassignment throws, auto-assignments for the user
        // stay in place.
        getAutoAssignHelper(false).removeAutoAssignsForUser(username);
    } 
    
    /**
     * {@inheritDoc}
     */
    public void unassignArtifactsFor(
            String username, ProjectKey projectKey)
            throws InvalidUsernameException, NoSuchObjectException
    {
        // remove assignments and auto assignments for the specified user in the specified project only
        getArtifactHelper(false).unassignArtifactsFor(username, projectKey);
        // Same order as above, but limited to the given project.
        getAutoAssignHelper(false).removeAutoAssignsForUser(username, projectKey);
    } 
    
    /**
     * {@inheritDoc}
     */    
    public ArtifactKey[] getArtifactsFor(String username)
    	throws InvalidUsernameException
	{	
    	return getArtifactHelper().getArtifactsFor(username);
	}
    
    /**
     * {@inheritDoc}
     */    
    public ArtifactDO moveArtifact(
            ArtifactKey artifactKey,
            TrackerKey destinationTrackerKey,
            String newAssignedToUsername)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException, PlanningFolderRuleViolationException
    {
        // The tracker helper performs the move and requires an ALM user. newAssignedToUsername
        // becomes the owner in the destination tracker.
        return getTrackerHelper().moveArtifact(artifactKey, destinationTrackerKey, newAssignedToUsername);
    }

    public void createOrEditDependency(
            ArtifactKey parentId,
            ArtifactKey childId,
            String description)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException 
    {
       // The public two-party form always checks permissions.
       createOrEditDependency(parentId, childId, description, true);
    }

    /**
     * {@inheritDoc}
     */
    public void createOrEditDependency(
            ArtifactKey parentId,
            ArtifactKey childId,
            String description,
            boolean checkPermission)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException 
    {
    	// Requires an authenticated current user. The username is read from the authentication
    	// service, not passed in by the caller.
    	String username = ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
      	// date is truncated to whole seconds
    	Date currentDate = new Date((System.currentTimeMillis()/1000)*1000);
       	// The current user is recorded as both creator and last modifier, and the same truncated
       	// instant as both dates. The trailing flags are false and the caller's checkPermission
       	// value. The internal variant below passes true for both instead.
       	getArtifactDependencyHelper().createOrEditDependency(parentId, childId, description, username, username, currentDate, currentDate, false, checkPermission);      
    }
    
    /**
     * {@inheritDoc}
     */
    public void validateCreateOrEditDependency(
            ArtifactKey parentId,
            ArtifactKey childId)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException 
    {
    	// The validation always runs with true for its last argument, whatever the caller wants.
    	getArtifactDependencyHelper().validateCreateOrEditDependency(parentId, childId, true);   
    }

    public void createOrReplaceDependencyInternal(
            ArtifactKey parentId,
            ArtifactKey childId,
            String description,
            String createdByUsername,
            String lastModifiedByUsername,
            Date dateCreated,
            Date dateLastModified)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException 
    {
    	// Takes creator, modifier and both dates from the caller, so existing dependency metadata
    	// can be carried over as is. Both trailing flags are true here, unlike in the public
    	// method above.
    	getArtifactDependencyHelper().createOrEditDependency(parentId, childId, description, createdByUsername, lastModifiedByUsername, dateCreated, dateLastModified, true, true); 
    }
    
    /**
     * {@inheritDoc}
     */
    public void removeDependency(
            ArtifactKey parentId,
            ArtifactKey childId)
            throws NoSuchRelationshipException, NoSuchObjectException
    {
    	getArtifactDependencyHelper().removeDependency(parentId, childId);      
    }
    
    public ArtifactKey[] getArtifactChildKeys(ArtifactKey artifactId) 
    throws NoSuchObjectException
    {
    	return getArtifactDependencyHelper().getArtifactChildKeys(artifactId);
    }
    
    public ArtifactKey getArtifactParentKey(ArtifactKey artifactId)
	throws NoSuchObjectException
    {
    	return getArtifactDependencyHelper().getArtifactParentKey(artifactId);
    }
    
    
	public ArtifactDO getArtifactParent(ArtifactKey artifactId) throws NoSuchObjectException 
	{
	    return getArtifactDependencyHelper().getArtifactParent(artifactId);
	}
   
    
    public ArtifactDependencyList getParentDependencyList(ArtifactKey artifactId, boolean addTrackerIcon)
    	 throws NoSuchObjectException, NoSuchRelationshipException
    {
    	// The artifact is looked up in the TARGET role to find its parents. Children use ORIGIN.
    	return getArtifactDependencyHelper().listDependencies(artifactId, RelationshipRole.TARGET, false, addTrackerIcon, false);
    }

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#getChildDependencyList(com.jalvinex.sf.server.types.ArtifactKey, boolean, boolean)
	 */
	public ArtifactDependencyList getChildDependencyList(ArtifactKey artifactId, boolean addTrackerIcon, boolean addEffort)
		 throws NoSuchObjectException, NoSuchRelationshipException 
	{
		// ORIGIN role, so this lists dependencies where the artifact is the parent. Effort is
		// included only on request.
		return getArtifactDependencyHelper().listDependencies(artifactId, RelationshipRole.ORIGIN, false, addTrackerIcon, addEffort);
	}  
    
	public ArtifactDependencyList listSimpleParentDependencyList(List artifactIds) throws NoSuchObjectException, NoSuchRelationshipException
	{
		return getArtifactDependencyHelper().listSimpleParentDependencies(artifactIds);
	}
	
	
	public Map listSimpleChildDependencyMap(List artifactIds, boolean includeDependenciesFromSubPlanningFolders, boolean includeClosedDependencies) 
	throws NoSuchObjectException, NoSuchRelationshipException
	{
		return getArtifactDependencyHelper().listSimpleChildDependencies
		(artifactIds, includeDependenciesFromSubPlanningFolders, includeClosedDependencies);
	}
	
    public Map listSimpleChildDependencyMap(String projectId, FolderPath planningFolderPath, boolean includeDependenciesFromSubFolders, boolean includeClosedArtifacts)
    	throws NoSuchObjectException, NoSuchRelationshipException
    {
    	return getArtifactDependencyHelper().listSimpleChildDependencies(projectId, planningFolderPath, includeDependenciesFromSubFolders, includeClosedArtifacts);
    }
    
    public int getDependencyCount(ArtifactKey artifactId) throws NoSuchObjectException, NoSuchRelationshipException {
    	// ALL counts dependencies in both directions, parent and child links together.
    	return getArtifactDependencyHelper().getDependencyCount(artifactId, RelationshipRole.ALL);
    }
    
    public Map getArtifactUserIdToFullnameMap(ArtifactKey artifactKey) throws NoSuchObjectException {
    	return getArtifactHelper().getUserIdToFullnameMap(artifactKey);
    }
    
    public Map getUserIdToFullnameMap(ValueMap flexFields) throws NoSuchObjectException {
    	return getArtifactHelper().getUserIdToFullnameMap(flexFields);
    }
    
    public TrackerUnitDO createNewUnit(String name, TrackerUnitKey trackerUnitKey, int multiplier) 
    	throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException {
    	// Multiplier limits and name validity are enforced by the units helper, which throws the
    	// declared exceptions.
    	return getTrackerUnitsHelper().createNewUnit(name, trackerUnitKey, multiplier);
    }
    
    public void setUnitData(TrackerUnitDO unit) 
    	throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException {
			getTrackerUnitsHelper().setUnitData(unit);
    }
    
    public List getUnitSystem(ProjectKey projectKey) 
    	throws NoSuchObjectException {
    	return getTrackerUnitsHelper().getUnitSystem(projectKey);
    }
    
    public void setUnitOrder(List units) 
    	throws NoSuchObjectException {
    	getTrackerUnitsHelper().setUnitOrder(units);
    }
    
    public void deleteUnit(TrackerUnitKey trackerUnitKey) throws CannotDeleteUnitException {
    		getTrackerUnitsHelper().deleteUnit(trackerUnitKey);
    }
    
    public void copyUnits(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException {
    	getTrackerUnitsHelper().copyUnits(sourceProjectKey, targetProjectKey);
    	
    }

   
    private TrackerHelperLocal getTrackerHelper()
    {
        return getTrackerHelper(true);
    }
    
    /**
     * The ALM check comes before the cached-helper return, so passing false is the only way to
     * skip it. initialize, createTrackerFolder, setFieldData and getFieldDescendants use false.
     */
    private TrackerHelperLocal getTrackerHelper(boolean checkForALM)
    {
    	if (checkForALM) {
    		verifyALMUser();
    	}
        // The helper bean is created lazily on first use and then reused by this service instance.
        if (mTrackerHelperLocal != null)
        {
            return mTrackerHelperLocal;
        }
        try
        {
            mTrackerHelperLocal = TrackerHelperUtil.localHome().create();
            return mTrackerHelperLocal;    
        }
        catch (CreateException e)
        {
            // CreateException is checked. Wrapping it lets every service method use the helper
            // without declaring it.
            throw new SfSystemException(e);
        }
    }

    /**
     * Always runs the ALM check before returning the cached or newly created helper. It is used
     * only for tracker display ordering.
     */
    private FolderHelperLocal getFolderHelper()
    {
    	verifyALMUser();
    	
        if (mFolderHelperLocal != null)
        {
            return mFolderHelperLocal;
        }
        try
        {
            mFolderHelperLocal = FolderHelperUtil.localHome().create();
            return mFolderHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    

    /**
     * Every folder preference operation passes through here, so all of them require an ALM user.
     */
    private FolderPreferenceHelperLocal getFolderPreferenceHelper()
    {
    	verifyALMUser();
    	
        if (mFolderPreferenceHelperLocal != null)
        {
            return mFolderPreferenceHelperLocal;
        }
        try
        {
        	mFolderPreferenceHelperLocal = FolderPreferenceHelperUtil.localHome().create();
            return mFolderPreferenceHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }


    private AutoAssignHelperLocal getAutoAssignHelper()
    {
        return getAutoAssignHelper(true);
    }
    
    /**
     * Both unassignArtifactsFor variants pass false. getAutoAssignments uses the checking form.
     */
    private AutoAssignHelperLocal getAutoAssignHelper(boolean checkForALM)
    {
    	if (checkForALM) {
    		verifyALMUser();
    	}
    	
        if (mAutoAssignHelperLocal != null)
        {
            return mAutoAssignHelperLocal;
        }
        try
        {
            mAutoAssignHelperLocal = AutoAssignHelperUtil.localHome().create();
            return mAutoAssignHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }

    
    /**
     * @return instance of ArtifactHelperLocal bean
     */
    private ArtifactHelperLocal getArtifactHelper()
    {
    	return getArtifactHelper(true);
    }
    
    /**
     * false is used by the three-argument setArtifactData, setArtifactDataNoALMCheck,
     * unassignArtifactsFor, listArtifactsWithAutosummingOn, and calculateEffortFields when asked.
     * Every other artifact operation goes through the check.
     */
    private ArtifactHelperLocal getArtifactHelper(boolean checkForALM)
    {
    	if (checkForALM) {
			verifyALMUser();
		}
    	
        if (mArtifactHelperLocal != null)
        {
            return mArtifactHelperLocal;
        }
        try
        {
            mArtifactHelperLocal = ArtifactHelperUtil.localHome().create();
            // Cached only after a successful create. A failed create leaves the field null, so the
            // next call retries.
            return mArtifactHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Always runs the ALM check. The overflow handlers call this a second time during recovery, so
     * the check runs again there.
     */
    private ArtifactRankHelperLocal getArtifactRankHelper()
    {
    	verifyALMUser();
    	
    	if (mArtifactRankHelperLocal != null)
    	{
    		return mArtifactRankHelperLocal;
    	}
    	try
    	{
    		mArtifactRankHelperLocal = ArtifactRankHelperUtil.localHome().create();
    		return mArtifactRankHelperLocal;    
    	}
    	catch (CreateException e)
    	{
    		throw new SfSystemException(e);
    	}
    }
    
    
	/**
	 * @return instance of ArtifactDependencyHelperLocal bean
	 */
	private ArtifactDependencyHelperLocal getArtifactDependencyHelper()
    {
        // This getter performs no ALM check. Dependency operations are gated only by what the
        // helper itself checks.
        if (mArtifactDependencyHelperLocal != null)
        {
            return mArtifactDependencyHelperLocal;
        }
        try
        {
            mArtifactDependencyHelperLocal = ArtifactDependencyHelperUtil.localHome().create();
            return mArtifactDependencyHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    private TrackerUnitsHelperLocal getTrackerUnitsHelper() {
    	// Like the dependency helper, no ALM check is done here, so unit operations reach the
    	// helper for any user mode.
    	if (mTrackerUnitsHelperLocal != null) {
    		return mTrackerUnitsHelperLocal;
    	}
    	try
        {
            mTrackerUnitsHelperLocal = TrackerUnitsHelperUtil.localHome().create();
            return mTrackerUnitsHelperLocal;    
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    
	/**
	 * Runs on every call that needs it, even when the helper is already cached. The result depends
	 * on the current user, so caching it per instance would carry one user's mode over to the next
	 * caller.
	 */
	private void verifyALMUser() {
		AccessControlService acs = ServiceUtil.getAccessControlService();
		// A user in SCM mode is refused with an unchecked SfSystemException. Methods that do not
		// declare it still surface it to callers.
		if (acs.isUserInScmMode()) {
			// The message is fixed. Callers cannot tell which operation was refused from the
			// exception alone.
			throw new SfSystemException("User must be an ALM user");
		}
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#createFolderPreference(java.lang.String, com.jalvinex.sf.server.types.FolderKey, java.lang.String, java.util.List, boolean, java.util.List, java.util.List)
	 */
	public FolderPreferenceDO createFolderPreference(String preferenceName,
			FolderKey trackerFolderKey, 
			String username,
			List fieldIds,
			boolean defaultPreference,
			List sortOrderFields,
			List sortOrderDirections) throws CreateException, InvalidUsernameException,
			NoSuchObjectException, ObjectAlreadyExistsException {
		return getFolderPreferenceHelper().createFolderPreference(preferenceName, 
																  trackerFolderKey,
																  username,
																  fieldIds, 
																  defaultPreference, 
																  sortOrderFields, 
																  sortOrderDirections);
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#getFolderPreferenceData(com.jalvinex.sf.server.types.FolderPreferenceKey)
	 */
	public FolderPreferenceDO getFolderPreferenceData(
			FolderPreferenceKey folderPreferenceKey) throws NoSuchObjectException {
		return getFolderPreferenceHelper().getFolderPreferenceData(folderPreferenceKey);
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#setFolderPreferenceData(com.jalvinex.sf.server.services.tracker.FolderPreferenceDO, java.util.List)
	 */
	public void setFolderPreferenceData(FolderPreferenceDO folderPreferenceData, List fieldIds)
	throws NoSuchObjectException, InvalidUsernameException {
		getFolderPreferenceHelper().setFolderPreferenceData(folderPreferenceData, fieldIds);
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#deleteFolderPreference(com.jalvinex.sf.server.types.FolderPreferenceKey)
	 */
	public void deleteFolderPreference(FolderPreferenceKey folderPreferenceKey) {
		 getFolderPreferenceHelper().deleteFolderPreference(folderPreferenceKey);
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#listColumnPreferences(com.jalvinex.sf.server.types.FolderKey, java.lang.String, boolean)
	 */
	public FolderPreferenceList listColumnPreferences(FolderKey containerKey, String username, boolean includeShared) {
		// includeShared controls whether preferences shared by others are listed alongside the
		// user's own.
		return getFolderPreferenceHelper().listColumnPreferences(containerKey, username, includeShared);
	}

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#cloneTracker(com.jalvinex.sf.server.types.ProjectKey, com.jalvinex.sf.server.types.TrackerKey, java.lang.String, java.lang.String, java.lang.String)
	 */
	public TrackerDO cloneTracker(ProjectKey project, TrackerKey trackerToClone, String trackerName, 
			String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException{
		
		// Cloning within a project goes through the checking tracker helper. The across-project
		// variant below does the same.
		return getTrackerHelper().cloneTracker(project, trackerToClone, trackerName, trackerTitle, trackerDescription);
	}
	
    public TrackerDO cloneTrackerAcrossProject(ProjectKey project, TrackerKey trackerToClone, String trackerName, 
    			String trackerTitle, String trackerDescription) throws ObjectAlreadyExistsException, NoSuchObjectException{
    		
    	return getTrackerHelper().cloneTrackerAcrossProject(project, trackerToClone, trackerName, trackerTitle, trackerDescription);
    }
    
    /**
     * {@inheritDoc}
     */
    public ArtifactDO createNewArtifactWithRelation(
    		TrackerKey              folder,                 // tracker folder key
            PlanningFolderKey       planningFolderKey,      // Planning Folder Key
        	String               title,                  // title of this artifact 
            String               description,            // description of this artifact 
            String               group,                  // user group of the assigned to person
            String               category,               // category to assign to the artifact
            String               status,                 // status to assign to the artifact
            String               customer,               // customer to assign to the artifact
            int                     priority,               // priority to assign to the artifact
            int                     estimatedEffort,        // estimated effort to assign to the artifact
            int                     remainingEffort,        // remaining effort to assign to the artifact            
            boolean                   autosumming,            // indicates if autosumming should be enabled             
            String                  assignedUsername,       // the artifact owner (assigned to), mandatory
            ReleaseKey              releaseKey,             // release
            ValueMap                flexFields,             // the flex fields as a map of strings (fieldIds) to Object (FieldDO subclass)
            StoredFileDO[]          attachmentFiles,         // array of stored files to add as additional relevant information
            ArtifactKey				dependentArtifactKey,	//if artifact is being created with Relation
            String					dependencyType,			//if artifact is being created with Relation: NEW_DEPENDENCY_CHILD or NEW_DEPENDENCY_PARENT
            String 					dependenyDesc 			//if artifact is being created with Relation dependency description
            ) 
    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException  {
    	
    	//call the default call with points set to 0 
    	return createNewArtifactWithRelation(folder,planningFolderKey,title,description,group,category,status,customer,priority,estimatedEffort,remainingEffort,autosumming,0,assignedUsername,releaseKey,flexFields,attachmentFiles,dependentArtifactKey,dependencyType,dependenyDesc);
    }

    /**
     * {@inheritDoc}
     */
    public ArtifactDO createNewArtifactWithRelation(TrackerKey folder, PlanningFolderKey planningFolderKey, String title, String description, String group,
    		String category, String status, String customer, int priority, int estimatedEffort, int remainingEffort,
    		boolean autosumming, int points, String assignedUsername, ReleaseKey releaseKey, ValueMap flexFields,
    		StoredFileDO[] attachmentFiles, ArtifactKey dependentArtifactKey, String dependencyType, String dependenyDesc) 
    throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException  {
    	// objects retrieval 
    	TrackerDO trackerDO = getTrackerData(folder);
    	AccessControlService accessService = ServiceUtil.getAccessControlService();
    	// The create-artifact permission is checked against the tracker's project path before
    	// anything is written. A denial therefore creates no artifact.
    	accessService.checkPermission(trackerDO.getPath().getProjectPath(), TrackerType.CATEGORY_CREATE.CREATE_ARTIFACT, trackerDO.key());    
    	// Actual effort is fixed at 0 and the resolved-in release at null. Only the given release
    	// is passed, as the reported-in release.
    	ArtifactDO newArtifact =  getArtifactHelper().createArtifact(folder, planningFolderKey, title, description, group, 
				category, status, customer, priority, estimatedEffort, 0, remainingEffort, autosumming,
				points, assignedUsername, releaseKey, null, flexFields, attachmentFiles);
    	
    	// NEW_DEPENDENCY_CHILD makes the existing artifact the parent and the new artifact its
    	// child. NEW_DEPENDENCY_PARENT, below, reverses the roles. Any other value, including
    	// null, creates no dependency, and dependentArtifactKey is then ignored.
    	if("NEW_DEPENDENCY_CHILD".equals(dependencyType)) {
    		// The dependency is created only after the artifact exists, via the three-argument
    		// overload, so it is permission-checked and stamped with the current user and time.
    		createOrEditDependency(dependentArtifactKey, newArtifact.key(), dependenyDesc);
    	} else if("NEW_DEPENDENCY_PARENT".equals(dependencyType)) {
    		createOrEditDependency( newArtifact.key(),dependentArtifactKey, dependenyDesc);
    	}
    	// Returned as it was right after creation. Any dependency added above is not reflected in
    	// this object.
    	return newArtifact;
    }
    
	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#getArtifactSearchFilters(com.jalvinex.sf.server.types.SearchOrFilterKey)
	 */
	public Filter getArtifactSearchFilters(SearchOrFilterKey searchIdOnly) throws NoSuchObjectException, SearchException {
		// Both saved searches and saved filters are loaded by the same key. Only the type string
		// tells them apart.
		SearchOrFilterDO searchDO = getSearchOrFilterHelper().getSearchOrFilterData(searchIdOnly);
		// Only searches are turned into a Filter. An object whose type is exactly "filter" is
		// rejected with a SearchException before the artifact helper is consulted.
		if("filter".equals(searchDO.getSearchOrFilterType())){
			throw new SearchException("Saved Filter not allowed");  
		}
		return getArtifactHelper().getArtifactSearchFilters(searchDO);
		
    }

	/* (non-Javadoc)
	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#calculateEffortFields(boolean, com.jalvinex.sf.server.types.ProjectKey, com.jalvinex.sf.server.types.ArtifactKey)
	 */
	public int[] calculateEffortFields(boolean checkForALM, ProjectKey projectKey, ArtifactKey artifactKey) {
		// When checkForALM is false the ALM check is skipped. Event-driven recalculation can use
		// that form.
		return getArtifactHelper(checkForALM).calculateEffortFields(projectKey, artifactKey);
	}

	public int[] calculateEffortFields(ProjectKey projectKey, ArtifactKey artifactKey) {
		// The public two-argument form always performs the ALM check.
		return calculateEffortFields(true, projectKey, artifactKey);
	}

	
	/**
	 * Skips the ALM check so it can be called regardless of the user's mode.
	 */
	public List listArtifactsWithAutosummingOn(FolderKey folderKey) {
		//return list of artifacts which have autosumming on
		// no ALM check
		return getArtifactHelper(false).listArtifactsWithAutosummingOn(folderKey);
	}
	
	public void setArtifactRank(ArtifactKey artfToRank, ArtifactKey artfBefore, ArtifactKey artfAfter, PlanningFolderKey planningFolderKey)
			throws NoSuchObjectException, InvalidRankException {
		try {
			// Rank is computed between artfBefore and artfAfter within the given planning folder.
			// Either neighbour being null is handled, or rejected, inside the rank helper.
			getArtifactRankHelper().setArtifactRank(planningFolderKey, artfToRank, artfBefore, artfAfter);
    	} catch (OverflowRankException e) {
    		// There is exactly one recovery attempt. The project's ranks are reshuffled and the
    		// same call is repeated. If it overflows again, the second OverflowRankException is
    		// wrapped in an unchecked SfSystemException instead of looping.
    		try {
    			if (smLogger.isDebugEnabled()) {
    				smLogger.debug("OverflowRankException encountered while doing setArtifactRank");
    			}
    			// rank reshufflings
    			PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();

    			// A NoSuchObjectException here, for example when the planning folder is gone,
    			// leaves the method as the declared checked exception, and no reshuffle takes
    			// place.
    			PlanningFolderDO pfDO = planningFolderService.getPlanningFolderData(planningFolderKey, false);
    			// As in the tree view, the reshuffle covers the whole owning project, so other
    			// folders' ranks may move.
    			getArtifactRankHelper().reshuffleProject(pfDO.getProjectId().getGuid());
    			// retry query
    			getArtifactRankHelper().setArtifactRank(planningFolderKey, artfToRank, artfBefore, artfAfter);
    		} catch (OverflowRankException f) {
    			// Callers see a system failure, not InvalidRankException, when ranks still
    			// overflow after a reshuffle.
    			throw new SfSystemException(f);
    		}
    	}
	}

	public ItemRankDO getItemRankData(ArtifactKey artifactKey,
			String planningFolderId, String projectId)
			throws NoSuchObjectException {
		return getArtifactRankHelper().getItemRankData(artifactKey, planningFolderId, projectId);
	}
	
    private SearchOrFilterHelperLocal getSearchOrFilterHelper()
    {
        try
        {
        	// Creation happens inside the try, so a failed create leaves the field null and the
        	// next call tries again.
        	if (mSearchOrFilterHelper == null) {
        		mSearchOrFilterHelper = SearchOrFilterHelperUtil.localHome().create();
        	}
            return mSearchOrFilterHelper;
        }
        catch (CreateException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    public void triggerMassUpdateArtifactsEvent(TrackerDO tracker,
			ArtifactDO[] updatedArtifacts, Map updatedFields, String comment)
    {
		// Goes through the checking tracker helper getter, so mass-update events need an ALM user.
		getTrackerHelper().triggerMassUpdateArtifactsEvent(tracker, updatedArtifacts, updatedFields, comment);
    }
    
    public void triggerMassUpdateArtifactsEvent(
    		PlanningFolderDO sourcePlanningFolder, 
    		PlanningFolderDO destPlanningFolder, 
			ArtifactDO[] updatedArtifacts, Map updatedFields, String comment)
	{
    		// Used when artifacts move between planning folders, so both source and destination
    		// are reported.
    		getTrackerHelper().triggerMassUpdateArtifactsEvent(sourcePlanningFolder, destPlanningFolder, updatedArtifacts, updatedFields, comment);	
	}
    /* (non-Javadoc)
 	 * @see com.jalvinex.sf.server.services.tracker.TrackerService#listChildrenArtifacts(com.jalvinex.sf.server.types.ProjectKey, com.jalvinex.sf.server.types.ArtifactKey, java.util.Set, boolean, com.jalvinex.sf.server.types.FolderKey, boolean, boolean)
 	 */
 	public ArtifactDetailList listChildrenArtifacts(ProjectKey projectKey,
 			ArtifactKey artifactKey, 
 			Set selectedColumns, 
 			boolean addRankInfo, 
 			FolderKey planningFolderKey,
 			boolean includeArtifactsFromSubPlanningFolders,
 			boolean includeClosedDependencies) 
 	throws RBACPermissionDeniedException, SearchQuerySyntaxException,
 	NoSuchObjectException
 	{
 		// Rows come from the artifact helper in its order and are re-sorted by rank only when rank
 		// data was requested.
 		ArtifactDetailList artifactDetailList = getArtifactHelper().listChildrenArtifacts(projectKey, artifactKey, selectedColumns, addRankInfo, planningFolderKey,includeArtifactsFromSubPlanningFolders, includeClosedDependencies);
 		if (addRankInfo)
 			Collections.sort(artifactDetailList, new ItemRankComparator());
 		return artifactDetailList;
 	}

/**
 * Orders detail rows by ascending rank, with a rank of -1 always sorted after every rank of zero
 * or more. For example, ranks 30, -1, 10 sort to 10, 30, -1. Two rows that both have -1 compare
 * equal, so Collections.sort, being stable, leaves them in the order the query returned them.
 */
public static class ItemRankComparator implements Comparator {

    /**
     * Both arguments must be ArtifactDetailRow instances. Any other element type fails with a
     * ClassCastException partway through the sort.
     */
    public int compare(Object o1, Object o2) {
        long rank1 = ((ArtifactDetailRow) o1).getRank();
        long rank2 = ((ArtifactDetailRow) o2).getRank();
        // A rank of -1 only counts as "last" when the other rank is zero or more. When both ranks
        // are -1, or a rank is below -1, the plain numeric comparison below applies.
        if ( (rank1 == -1) && (rank2 > -1) ) {
            return 1;
        } else if ( (rank1 > -1) && (rank2 == -1) ) {
            return -1;
        } else {
            // This compares the values instead of subtracting them. Subtracting two long ranks and
            // narrowing the result to int could change its sign, so the order stays correct even
            // for very large ranks.
            return Long.valueOf(rank1).compareTo(rank2);
        }
    }
}

    
	public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitId)
			throws NoSuchObjectException, VersionMismatchException,
			InvalidUsernameException, PlanningToolFieldMissingException,
			FinderException {
		// Goes through the checking tracker helper getter, so an ALM user is required.
		getTrackerHelper().setTrackerUnitToBaseUnitBasedOnCurrentUnit(trackerUnitId);
		
	}   

    public void moveAndRankArtifact(ArtifactKey artfToMoveAndRank, ArtifactKey artfBefore,
			ArtifactKey artfAfter, PlanningFolderKey planningFolderKey)
			throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException {

		// The planning folder is changed before ranking so that the rank is computed among the
		// artifacts of the destination folder. If the move throws, ranking is never attempted. If
		// ranking throws, the move has already been made by this point.
		changePlanningFolder(artfToMoveAndRank ,planningFolderKey);
		
		// An overflow here gets the same single reshuffle-and-retry as a direct setArtifactRank
		// call.
		setArtifactRank(artfToMoveAndRank, artfBefore, artfAfter, planningFolderKey);
	
	}

 

}
