package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.planning.PlanningFolderStatsHelper;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLock;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockException;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.field.FieldDefaultUserHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.field.FieldUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryException;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.LeftJoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.fields.sfmain.FieldValueFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactMultiselectFields;
import com.jalvinex.sf.server.relationships.ArtifactReleaseRelationship;
import com.jalvinex.sf.server.relationships.ArtifactResolvedReleaseRelationship;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldDisplayType;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldService;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueDO;
import com.jalvinex.sf.server.services.field.FieldValueHierarchyHelper;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueList;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueRow;
import com.jalvinex.sf.server.services.field.FolderLayoutDO;
import com.jalvinex.sf.server.services.field.FolderLayoutService;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
import com.jalvinex.sf.server.services.field.NoMoreFlexFieldsAvailableException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedRow;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailRow;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.services.tracker.AutoAssignDO;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerRow;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValue;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;
import com.jalvinex.sf.server.types.TrackerAppFolderType;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * TrackerHelperBean provides helper services for the Tracker application.
 * Currently handles adding and deleting flex fields and tracker folders.
 *
 */
public abstract class TrackerHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(TrackerHelperBean.class);

    /**
     * -1 asks executeToCopy for all artifacts of a tracker.
     */
    private static final int NO_LIMIT = -1;
    /**
     * This is kept as a string as well as compiled, so the rejection message in validateIconFormat
     * can show it.
     */
    private static final String smIconPatternString = "^icon_[\\d]{2}\\.png$";

    /**
     * Regular expression pattern to test an icon name against. Pre-compiled once.
     */
    private static final Pattern smIconPattern =
            Pattern.compile(smIconPatternString, Pattern.CASE_INSENSITIVE);

    /**
     * Tracker Autoassign Field
     */
    private static final AutoAssignField smDefaultAutoAssignField = AutoAssignField.NONE;

    /**
     * This creates the tracker application folder under the root folder only if it is missing.
     * Calling it again does nothing.
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            // Create tracker application folder
            String folderName = TrackerApplication.getApplicationFolderName();
            if (! coreService.doesFolderExist(rootFolderId, folderName)) {
                coreService.createFolderExtension(new TrackerAppFolderKey(), rootFolderId,
                        folderName, "Trackers", "Tracker application folder.",
                        (TrackerAppFolderType) TrackerAppFolderType.getType());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     *  Create a tracker folder with the specified parameters.  Default fields are also added to the
     * tracker folder.
     *
     * @param   folderName      Name of tracker folder.
     * @param   folderTitle     Title of tracker folder.
     * @param   folderDescription Description of tracker folder.
     * @return  Data of the tracker that was created.
     * @throws  ObjectAlreadyExistsException If there is already a tracker with that name.
     */
    public TrackerDO createTrackerFolder(ProjectKey projectKey, String folderName,
                                         String folderTitle, String folderDescription, String icon, TrackerUnitKey trackerUnitId)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException {
        // Tracker creation and every default field must succeed together. Any field failure below
        // is rethrown as SfSystemException.
        FieldService fieldService = ServiceUtil.getFieldService();
        // Create tracker folder
        TrackerDO tracker = createTrackerFolderWithoutFields(projectKey, folderName, folderTitle,
                folderDescription, icon, trackerUnitId);

        TrackerKey trackerKey = tracker.key();

        // Create default fields
        try {
            FolderLayoutService layoutService = ServiceUtil.getFolderLayoutService();

            // Create group dropdown field
            String[] groupValues = new String[0];
            // group, category and customer start without values; projects fill them in later.
            fieldService.createDropdownField(trackerKey, "group", null,
                                 "String", false, false, false,
                                 groupValues, null, null);

            // Create status dropdown field
            String[] statusValues = { "Open", "Closed", "Pending" };
            // The classes line up by index with statusValues, so "Pending" counts as Open. "Close"
            // is the class string that setFieldData and initializeArtifactCounts expect.
            String[] statusValueClasses = { "Open", "Close", "Open" };
            fieldService.createDropdownWithClassField(trackerKey,
                                        "status", null,
                                        "String", true, false, false,
                                        statusValues, statusValueClasses, "Open", "Open", null);

            // Create category dropdown field
            String[] categoryValues = { };
            fieldService.createDropdownField(trackerKey, "category",
                                         null, "String", false, false,
                                         false, categoryValues, null, null);
            // Create customer dropdown field
			String[] customerValues = { };
            fieldService.createDropdownField(trackerKey,
                                         "customer",
                                         null, "String", false, false,
                                         false, customerValues, null, null);

            // Add priority layout
            FolderLayoutDO layoutDO = layoutService.createFolderLayout(trackerKey, null,
                    "priority", null, "systemdefined");

            // Add assigned to layout
            int nextIndex = layoutDO.getDisplayOrder() + 1;
            // The layout entries need consecutive display orders. For example, priority at order 4
            // puts assignedTo at 5.
            layoutDO = layoutService.createFolderLayout(trackerKey, null,
                    "assignedTo", null, nextIndex, "systemdefined");

            // Create planning folder field
            fieldService.createFolderField(trackerKey, "planningFolder",
                    "FolderPath", false, false, false, null);

            // Create reported in release field
            fieldService.createDropdownField(trackerKey, "reportedInRelease",
                    null, "FolderPath", false, false, false, null, null,
                    null);            

            // Create resolved in release field
            fieldService.createDropdownField(trackerKey, "resolvedInRelease",
                    null, "FolderPath", false, false, true, null, null,
                    null);

            // Create autosumming field
            String[] values = { "true", "false" };
            // autosumming is a Boolean dropdown with values "true" and "false", defaulting to
            // "false".
            fieldService.createDropdownField(trackerKey, "autosumming",
                    null, "Boolean", false, false, false, values,
                    "false", null);

            // Create Estimated field
            fieldService.createTextField(trackerKey, "estimatedEffort",
                    null, 5, 1,
                    "Integer", false, false, false,
                    null, null, null);

            // Create Remaining Field
            fieldService.createTextField(trackerKey, "remainingEffort",
                    null, 5, 1,
                    "Integer", false, false, false,
                    null, null, null);

            // Create Actual Field
            fieldService.createTextField(trackerKey, "actualEffort",
                    null, 5, 1,
                    "Integer", false, false, true,
                    null, null, null);

            // Create Points Field
            fieldService.createTextField(trackerKey, "points", null,
                    5, 1,
                    "Integer", false, false, false,
                    null, null, null);

            // Add column separator
            layoutDO = layoutService.createFolderLayout(trackerKey, null,
                    "columnSeparator",
                    null, "separator");
            // comment and attachment follow the separator. For example, separator order 10 gives
            // comment 11 and attachment 12.
            nextIndex = layoutDO.getDisplayOrder() + 1;

            // Add built-in Comment Field
            layoutService.createFolderLayout(trackerKey, null,
                    "comment",
                    null, nextIndex++, "systemdefined");

            // Add built-in Attachment Field
            layoutService.createFolderLayout(trackerKey, null,
                    "attachment",
                    null, nextIndex, "systemdefined");

            // The data is re-read so the returned DO includes the default fields. The create
            // event was already sent when the tracker folder was created.
            TrackerDO trackerData = getTrackerData(trackerKey);
            return trackerData;
        }
        catch (FieldValueAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidDefaultFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (DisabledAndRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        } catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Creates a new tracker fodler
     * @param projectKey the project in which the tracker will be created in
     * @param folderName the tracker name
     * @param folderTitle the tracker title
     * @param folderDescription the tracker description
     * @param icon the name of the tracker's icon
     * @param trackerUnitId the tracker unit id
     * @return a tracker DO
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    private TrackerDO createTrackerFolderWithoutFields(ProjectKey projectKey, String folderName, String folderTitle,
                                            String folderDescription, String icon, TrackerUnitKey trackerUnitId)
            throws ObjectAlreadyExistsException, NoSuchObjectException {
        // This creates only the tracker folder and its artifact counts row. createTrackerFolder
        // and the clone and copy paths add fields separately.
        CoreService coreService = ServiceUtil.getCoreService();
        // Ensure the tracker application folder
        FolderPath trackerRootFolderPath = TrackerApplication.getApplicationFolder(
                coreService.getProjectPath(projectKey));

        // Make sure the folder name is unique or create will throw an ObjectAlreadyExistsException
        if (folderName != null) {
            FolderKey trackerAppFolderId = coreService.getFolderKey(trackerRootFolderPath);
            // A non-null name may be changed to avoid a collision, so the created tracker's name
            // can differ from the argument.
            folderName = coreService.makeUniqueFolderName(trackerAppFolderId, folderName);
        }

        // The icon is checked before anything is created, so a bad icon leaves no tracker behind.
        validateIconFormat(icon);
        // Create tracker in database
        try {
            TrackerLocalHome trackerHome = TrackerUtil.localHome();
            // New trackers start with the NONE auto-assign field and the planning tool off.
            TrackerLocal trackerFolderLocal = trackerHome.create(trackerRootFolderPath,
                    folderName, folderTitle, folderDescription, smDefaultAutoAssignField,
                    false, null, icon, trackerUnitId);

            ArtifactCountsLocalHome artCountsHome = ArtifactCountsUtil.localHome();
            // Each tracker gets its artifact counts row at creation. initializeArtifactCounts
            // recreates the row if it is missing.
            artCountsHome.create(trackerFolderLocal.key());
            TrackerDO trackerData = getTrackerData(trackerFolderLocal.key());
            FolderEvent.notifyCreate(trackerData);
            return trackerData;
        }
        catch (CreateException e) {
            smLogger.error("Error creating Tracker folder.");
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     *  Delete tracker folder.
     * @param trackerKey ID of tracker folder to delete.
     * @throws  NoSuchObjectException   If the tracker does not exist.
     */
    public void deleteTracker(TrackerKey trackerKey) throws NoSuchObjectException {
        // The project key is read while the folder still exists, because it is needed for the
        // cache cleanup after deletion.
        CoreService coreService = ServiceUtil.getCoreService();
        //Get the tracker's Project ID in order to update the cached data object for later use.
        ProjectKey projectKey = coreService.getFolderData(trackerKey).getProjectId();
        // Delete tracker folder
        coreService.deleteFolder(trackerKey);

        //Delete the row from the FactSummaryTracker table and remove the project from the
        //data cache for FactSummaryTracker.
        ArtifactCountsHelper.deleteRowAndRemoveProjectFromDataCache(trackerKey, projectKey);
    }

    /**
     * Removes the tracker's artifact counts and broadcasts a tracker delete event.
     *
     * @param trackerKey the key to the deleted tracker
     */
    public void prepareForDeleteTracker(TrackerKey trackerKey, boolean projectDeleteContext) {
        // The tracker data is read before the counts row goes, so the delete event still carries
        // it.
        TrackerDO trackerDO;
        try {
            trackerDO = getTrackerData(trackerKey);

            //Get the Project ID of the tracker for later use.
            ProjectKey projectKey = ServiceUtil.getCoreService().getFolderData(
                    trackerKey).getProjectId();

            //Delete the row from the FactSummaryTracker table and remove the project from the
            //data cache for FactSummaryTracker.
            ArtifactCountsHelper.deleteRowAndRemoveProjectFromDataCache(trackerKey, projectKey);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // The event is sent only after the counts cleanup succeeded.
        FolderEvent.notifyDelete(trackerDO, projectDeleteContext);
    }

    /**
     *  Move artifact to a new tracker
     * @param originArtifactKey id for artifact to move
     * @param destinationTrackerKey id of target tracker
     * @param newAssignedToUsername username of new assigned user
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     * @throws InvalidUsernameException
     * @throws PlanningFolderRuleViolationException
     */
    public ArtifactDO moveArtifact(ArtifactKey originArtifactKey, TrackerKey destinationTrackerKey,
                                   String newAssignedToUsername) throws ObjectAlreadyExistsException,
            NoSuchObjectException, InvalidUsernameException, PlanningFolderRuleViolationException {
        // Retrieve data to move
        ArtifactDO originArtifactData = getArtifactHelper().getArtifactData(originArtifactKey);
        CoreService core = ServiceUtil.getCoreService();
        ProjectDO origProjectData = core.getProjectData(
                getTrackerData((TrackerKey) originArtifactData.getFolderId()).getProjectId());
        ProjectDO destProjectData = core.getProjectData(
                getTrackerData(destinationTrackerKey).getProjectId());
        PlanningFolderService planningService = ServiceUtil.getPlanningFolderService();
        // The planning folder rule is asserted before anything changes, so a
        // PlanningFolderRuleViolationException leaves the artifact where it was. The returned key
        // is the planning folder the artifact ends up in.
        PlanningFolderKey resultingPlanningFolderKey = planningService
                .assertPlanningFolderRuleForArtifactMove(originArtifactData, destinationTrackerKey);

        // Move the artifact
        ArtifactDO movedArtifactData = moveArtifactInternal(originArtifactData,
            destinationTrackerKey, resultingPlanningFolderKey);

        // Change assigned user name if necessary
        String oldAssignedToUsername = originArtifactData.getAssignedTo();
        // Reassignment happens only when a new name is given and it differs from the current
        // assignee. A null name keeps the assignee.
        if (newAssignedToUsername != null && ! newAssignedToUsername.equals(oldAssignedToUsername)) {

            // Re-assign the artifact to the new user
            try {
                // The artifact key does not change on a move, so the origin key addresses the
                // moved artifact.
                getArtifactHelper().setAssignedUser(originArtifactData.key(),
                        newAssignedToUsername, null, false);
            }
            catch (InvalidFieldValueException e) {
                throw new SfSystemException(e);
            }
            ArtifactDO reassignedArtifactData;
            try {
                // This copy gets the new assignee, while movedArtifactData stays untouched as the
                // "before" side of the update event sent below.
                reassignedArtifactData = (ArtifactDO) movedArtifactData.clone();
                reassignedArtifactData.setAssignedTo(newAssignedToUsername);
            }
            catch (CloneNotSupportedException e) {
                throw new SfSystemException(e);
            }
            // Projects are compared by guid. Release values are cleared only when the artifact
            // leaves its project. Within one project the releases stay valid.
            if (! origProjectData.getId().getGuid().equals(destProjectData.getId().getGuid())) {
                moveReleaseValues(originArtifactData, reassignedArtifactData);
            }

            // Send notification of change
            String comment = "Change made while moving an artifact.";
            ItemEvent.notifyUpdate(movedArtifactData, reassignedArtifactData, comment);

            return reassignedArtifactData;
        }
        else {
            // Clear release fields if moving between projects
            if (! origProjectData.getId().getGuid().equals(destProjectData.getId().getGuid())) {
                // Without reassignment, an update event is sent only if moveReleaseValues actually
                // cleared a release. The cleared copy is returned either way.
                boolean isUpdated = false;
                try {
                    ArtifactDO releaseUpdatedData = (ArtifactDO) movedArtifactData.clone();
                    isUpdated = moveReleaseValues(originArtifactData, releaseUpdatedData);
                    if (isUpdated) {
                        ItemEvent.notifyUpdate(movedArtifactData, releaseUpdatedData, "Change made while moving artifact");
                    }
                    return releaseUpdatedData;
                } catch (CloneNotSupportedException e) {
                    throw new SfSystemException(e);
                }
            }            
            return movedArtifactData;
        }
    }

    /**
     * Moves the artifact to the destinationTracker.  The field values of the artifact are
     * adjusted to the fields of the destinationTracker:
     *
     *    Fields with the same name and type keep their values where possible
     *    Required fields with no value get default values
     *    Fields new to the artifact get default values, except dropdowns
     *
     * @param  artifactDO Artifact to move to a new tracker
     * @param  destinationTrackerKey Tracker to move artifact to
     * @param  resultingPlanningFolderKey Planning folder of the moved artifact
     * @throws  ObjectAlreadyExistsException
     * @throws  NoSuchObjectException If the tracker or artifact do not exist.
     * @throws PlanningFolderRuleViolationException
     * @return ArtifactDO for the new moved artifact
     */
    private ArtifactDO moveArtifactInternal(ArtifactDO artifactDO,
                                            TrackerKey destinationTrackerKey, PlanningFolderKey resultingPlanningFolderKey)
            throws ObjectAlreadyExistsException, NoSuchObjectException,
            PlanningFolderRuleViolationException {
        ArtifactHelperLocal artifactHelper = getArtifactHelper();
        CoreService coreService = ServiceUtil.getCoreService();

        ItemKey artifactId = artifactDO.key();
        ArtifactLocal artifactLocal;
        try {
            artifactLocal = ArtifactUtil.localHome().findByPrimaryKey(artifactDO.getId().getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        FieldService fieldService = ServiceUtil.getFieldService();

        // Get map of origin tracker fields
        FieldDO[] originFields = fieldService.getAllFields(artifactDO.getFolderId());
        // This maps origin fields by name. Disabled custom fields (those with a member name) are
        // left out, so their values are not carried over and a same-named target field is treated
        // as new. Disabled built-in fields (no member name) stay in the map.
        Map originFieldsMap = new HashMap();
        for (int i = 0; i < originFields.length; i++) {
            FieldDO originField = originFields[i];
            if (!originField.getIsDisabled() || originField.getMemberName() == null) {
                originFieldsMap.put(originField.getName(), originField);
            }
        }

        // Reset all existing field values.
        artifactLocal.clearFlexFields();
        // The flex columns were just cleared on the entity. Here the artifact's multiselect and
        // user rows go too, so nothing from the origin tracker survives unless the loop below
        // writes it back. The origin values are still available in artifactDO, which was read
        // before this clearing.
        ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
        try {
            Collection artifactMultiselect = localHome.findByArtifactId(artifactId.getGuid());
            for (Iterator i = artifactMultiselect.iterator(); i.hasNext();) {
                ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) i.next();
                local.remove();
            }
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
        catch (RemoveException e) {
            throw new SfSystemException(e);
        }

        // Set the values of the destination tracker fields
        FieldDO[] targetFields = fieldService.getAllFields(destinationTrackerKey, true);
        // A target field takes over the origin value only when both name and display type match.
        // For example, a text field "severity" in the origin and a dropdown "severity" in the
        // target count as a new field, and the dropdown is left without a value.
        for (int i = 0; i < targetFields.length; i++) {
            FieldDO targetField = targetFields[i];

            /*
            * If the target field is in the origin hashmap and they are the same type
            */
            if (originFieldsMap.containsKey(targetField.getName())
                    && ((FieldDO)originFieldsMap.get(targetField.getName())).getFieldDisplayType().equals(targetField.getFieldDisplayType())) {

                FieldDO originField = (FieldDO)originFieldsMap.get(targetField.getName());
                String fieldName = originField.getName();

                /*
                * If the origin field is single / multi select
                */
                if (originField.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)
                        || originField.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {

                    try {

                        /*
                         * If origin is a built in field (status, group, category)
                         */
                        if (originField.getMemberName() == null) {

                            // Built-in dropdowns (no member name) are stored in dedicated artifact
                            // columns, so they are mapped by field name in moveBuiltInFields
                            // rather than through setFieldValue.
                            moveBuiltInFields(artifactDO, originField, targetField, artifactLocal);

                        } else  {

                            // Custom dropdown and multiselect values are carried over by their
                            // value strings, because the target field has its own field value
                            // keys. getFieldValueKeyForTarget resolves the strings against the
                            // target field or falls back to its defaults.
                            String[] values = (String[])artifactDO.getFlexFields().get(targetField.getName());
                            FieldValueKey[] fieldValueKeys = getFieldValueKeyForTarget(originField, targetField, values);
                            artifactHelper.setFieldValue(artifactLocal, targetField, fieldValueKeys);
                        }

                    } catch (InvalidFieldValueException e) {
                        throw new SfSystemException(e);
                    }

                    /*
                    * If the origin field is user field
                    */
                } else if (originField.getFieldDisplayType().equals(FieldDisplayType.USER)) {

                    // Get user values and set them on target.
                    UserKey[] values = (UserKey[])artifactDO.getFlexFields().get(targetField.getName());

                    // If values existed previously, use, otherwise use defaults, if they exist.
                    UserKey[] userValueKeys;
                    // An existing user selection is kept as is. An empty one becomes the target's
                    // default users only when the target field is required; otherwise it stays
                    // empty.
                    if (values != null && values.length > 0) {
                        userValueKeys = values;
                    } else if (targetField.getIsRequired()) {
                        userValueKeys = targetField.getDefaultUserKeys();
                    } else {
                        userValueKeys = new UserKey[0];
                    }

                    try {
                        artifactHelper.setUserFieldValue(artifactLocal, targetField, userValueKeys);
                    } catch (InvalidFieldValueException e) {
                        throw new SfSystemException("User fields can ONLY be populated with valid User Keys", e);
                    }

                    /*
                    * If the origin field is any other built-in field
                    */
                } else if (originField.getMemberName() == null) {

                    // Handle built-in fields
                    if (fieldName.equals("estimatedEffort")) {
                        // These built-in effort and points values are plain columns with no value
                        // keys, so they are copied straight from the origin data.
                        artifactLocal.setEstimatedEffort(artifactDO.getEstimatedEffort());

                    } else if (fieldName.equals("actualEffort")) {
                        artifactLocal.setActualEffort(artifactDO.getActualEffort());

                    } else if (fieldName.equals("remainingEffort")) {
                        artifactLocal.setRemainingEffort(artifactDO.getRemainingEffort());

                    } else if (fieldName.equals("points")) {
                        artifactLocal.setPoints(artifactDO.getPoints());

                    } else if (!fieldName.equals("planningFolder")) {
                        // Any other matched built-in field name without a branch here stops the
                        // whole move. planningFolder is skipped because coreService.moveItem below
                        // sets it from resultingPlanningFolderKey. Adding a new built-in
                        // non-dropdown field therefore needs a branch here.
                        throw new SfSystemException();
                    }

                } else if (targetField.getFieldDisplayType().equals(FieldDisplayType.TEXT)) {
                    // A text field holds one value, so only the first element is used. A missing
                    // or empty array gives null.
                    String[] values = (String[])artifactDO.getFlexFields().get(fieldName);
                    String oldValue = null;

                    if (values != null && values.length > 0) {
                        oldValue = values[0];
                    }

                    //oldValue might be null
                    String newValue = oldValue;

                    // An empty value in a field that is required on the target is replaced by the
                    // target's default text. A non-empty old value is kept even if the target
                    // would reject it.
                    if (targetField.getIsRequired() && StringUtil.isEmpty(oldValue)) {
                        newValue = targetField.getDefaultTextValue();
                    }

                    artifactHelper.setTextFieldValue(artifactLocal, targetField.getMemberName(), newValue);

                }  else if (targetField.getFieldDisplayType().equals(FieldDisplayType.DATE)) {
                    Date[] values = (Date[]) artifactDO.getFlexFields().get(fieldName);
                    Date newValue;

                    // For a date field, a required target with no old date gets the current time,
                    // an optional one gets null, and otherwise only the first stored date is kept.
                    if (targetField.getIsRequired() && (values == null || values.length == 0)) {
                        newValue = new Date();
                    } else if (values == null || values.length == 0) {
                        newValue = null;
                    } else {
                        newValue = values[0];
                    }

                    artifactHelper.setDateFieldValue(artifactLocal, targetField.getMemberName(), newValue);
                }
                else {
                    // A matched field of any other display type does not keep its old value; it
                    // gets the target field's default value keys.
                    artifactHelper.setFieldValue(artifactLocal, targetField,
                            getDefaultFieldValueKeys(targetField.getFieldValues()));
                }

            } else {

                if (targetField.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)
                        || targetField.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {
                    // New dropdowns are left alone; new multiselects get their default values.
                    if (!targetField.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)) {
                        // Only multiselects reach this call; they get every value flagged as
                        // default on the target field, which may be none.
                        FieldValueKey[] fieldValueKeys = getDefaultFieldValueKeys(targetField.getFieldValues());
                        artifactHelper.setFieldValue(artifactLocal, targetField, fieldValueKeys);
                    }

                } else if (targetField.getFieldDisplayType().equals(FieldDisplayType.DATE) && targetField.getIsRequired()) {
                    // A new required date field is stamped with the time of the move, so the
                    // artifact satisfies the requirement.
                    artifactHelper.setDateFieldValue(artifactLocal, targetField.getMemberName(), new Date());

                /*
                * Otherwise, if a target field is a date and is a new field (set a null value)
                */
                } else if (targetField.getFieldDisplayType().equals(FieldDisplayType.DATE)) {
                    artifactHelper.setDateFieldValue(artifactLocal, targetField.getMemberName(), null);

                    /*
                    * Otherwise, if it is of type USER and new
                    */
                } else if (targetField.getFieldDisplayType().equals(FieldDisplayType.USER)) {
                    try {
                        // A new user field gets the target's default users whether or not it is
                        // required. This differs from matched user fields, which get defaults only
                        // when required.
                        artifactHelper.setUserFieldValue(artifactLocal, targetField, targetField.getDefaultUserKeys());
                    } catch (InvalidFieldValueException e) {
                        throw new SfSystemException(e);
                    }

                    /*
                    * Else, it is a text field move
                    */
                } else {
                    // Every remaining new field type is written as text with the target's default
                    // text value, which may be null.
                    artifactHelper.setTextFieldValue(artifactLocal, targetField.getMemberName(), targetField.getDefaultTextValue());
                }
            }
        }

        try {
            // Field values are written before the move. moveItem then changes the folder and
            // planning folder under the same artifact key, so the re-read below returns the fully
            // moved state. The move event pairs the pre-move DO with that state.
            coreService.moveItem(artifactId, destinationTrackerKey, resultingPlanningFolderKey);
            // Retrieve changed artifact data
            ArtifactDO updatedDO = artifactHelper.getArtifactData(artifactDO.key());

            // Send update notification
            ItemEvent.notifyMove(artifactDO, updatedDO);

            return updatedDO;
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

    /**
     * Moves built in fields from one tracker to another
     * @param artifactDO the artifact DO being moved
     * @param originField the originField to be moved from
     * @param targetField the target to be moved to
     * @param artifactLocal the artifact local of the artifactDO
     * @throws InvalidFieldValueException
     */
    private void moveBuiltInFields(ArtifactDO artifactDO, FieldDO originField, FieldDO targetField, ArtifactLocal artifactLocal) throws InvalidFieldValueException {
        // Each single-valued built-in dropdown is passed as a one-element array, and the first
        // returned key becomes the stored guid. This holds whether the key is the matching value,
        // a target default or the empty value.
        if (targetField.getName().equals("status")) {
            String value = artifactDO.getStatus();
            FieldValueKey[] fieldValueKeys = getFieldValueKeyForTarget(originField, targetField, new String[] {value});
            artifactLocal.setStatus(fieldValueKeys[0].getGuid());

        } else if (targetField.getName().equals("group")) {
            String value = artifactDO.getGroup();
            FieldValueKey[] fieldValueKeys = getFieldValueKeyForTarget(originField, targetField, new String[] {value});
            artifactLocal.setGroup(fieldValueKeys[0].getGuid());

        } else if (targetField.getName().equals("category")) {
            String value = artifactDO.getCategory();
            FieldValueKey[] fieldValueKeys = getFieldValueKeyForTarget(originField, targetField, new String[] {value});
            artifactLocal.setCategory(fieldValueKeys[0].getGuid());
        } else if (targetField.getName().equals("customer")) {
            String value = artifactDO.getCustomer();
            FieldValueKey[] fieldValueKeys = getFieldValueKeyForTarget(originField, targetField, new String[] {value});
            artifactLocal.setCustomer(fieldValueKeys[0].getGuid());
        } else if (targetField.getName().equals("reportedInRelease") ||
                   targetField.getName().equals("resolvedInRelease")) {
            // Release fields are left unchanged here.
        } else if (targetField.getName().equals("autosumming")) {
            // autosumming is a boolean column, so the flag is copied unchanged.
            artifactLocal.setAutosumming(artifactDO.getAutosumming());
        } else {
            // A built-in dropdown name with no branch here fails the move. A new built-in dropdown
            // needs its own case.
            throw new SfSystemException();
        }
    }

    /**
     *  Clears the release values of destArtifactData if origArtifactData had any, and removes
     * the release relationships of the artifact.
     *
     * @return true if DO was modified, false otherwise.
     */
    private boolean moveReleaseValues(ArtifactDO origAritfactData, ArtifactDO destArtifactData) {
        // This returns true if either release was set on the origin. Only then are the DO fields
        // cleared and the relationships deleted.
        boolean isUpdated = false;
        // Wipe out release fields
        if (origAritfactData.getReleaseId() != null) {
            destArtifactData.setReleaseId(null);
            destArtifactData.setReleasePath(null);
            isUpdated = true;
        }
        if (origAritfactData.getResolvedReleaseId() != null) {
            destArtifactData.setResolvedReleaseId(null);
            destArtifactData.setResolvedReleasePath(null);
            isUpdated = true;
        }

        if (isUpdated) {
            // Remove any release relationships
            try {
                RelationshipService relationshipService = ServiceUtil.getRelationshipService();
                Relationship type = ArtifactReleaseRelationship.getRelationship();
                Relationship resolvedType = ArtifactResolvedReleaseRelationship.getRelationship();
                // The origin data is checked again because destArtifactData has just been cleared.
                // Only relationship types that were actually set are deleted, with the artifact as
                // TARGET.
                if (origAritfactData.getReleaseId() != null) {
                    relationshipService.deleteAllRelationships(origAritfactData.key(),
                            RelationshipRole.TARGET, type);
                }
                if (origAritfactData.getResolvedReleaseId() != null) {
                    relationshipService.deleteAllRelationships(origAritfactData.key(),
                            RelationshipRole.TARGET, resolvedType);
                }
            }
            catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            catch (InvalidRelationshipException e) {
                throw new SfSystemException(e);
            }
        }
        return isUpdated;
    }

    /**
     * Returns the target's field value keys based on the matching values or the target's
     * default values.  Disabled fields get the empty field value keys.
     *
     * @param originField
     * @param targetField
     * @param values
     * @return
     */
    private FieldValueKey[] getFieldValueKeyForTarget(FieldDO originField, FieldDO targetField,
                                                      String[] values)
            throws InvalidFieldValueException {
        FieldService fieldService = ServiceUtil.getFieldService();
        // If both fields have the same field values, return the same guid values.
        if (fieldValueMatch(values, targetField.getFieldValues())) {

            // If either of the fields are disabled, return the empty value for the target field
            if (originField.getIsDisabled() || targetField.getIsDisabled()) {
                // A value that exists on the target still becomes the empty value when either
                // field is disabled. Disabled fields never carry values across a move.
                return getEmptyFieldValueKeys(targetField);

            } else {

                // The fields have the same values, but the target field is required, where the
                // the original field was not
                if (!originField.getIsRequired() && targetField.getIsRequired()
                        && StringUtil.isFieldsEmpty(values)) {
                    // Return the default values of the target field, since it was required and
                    // had nothing set
                    return getDefaultFieldValueKeys(targetField.getFieldValues());
                } else {
                    try {
                        // Values are resolved against the target field's own keys by string. For
                        // example, origin values {"High"} and a target with values {"Low","High"}
                        // give the key of the target's "High".
                        return fieldService.getFieldValueKeys(targetField.getFolderId(),
                                targetField.getName(), values);
                    } catch (NoSuchObjectException e) {
                        throw new SfSystemException(e);
                    }
                }
            }
        } else {
           // The values are not all present on the target field; reset the field
           // to the new tracker's default values
           FieldValueKey[] keys = null;
           // For a dropdown, only defaults with a non-empty value count, so an empty-valued
           // default does not stand in for a real default. For a multiselect, every flagged
           // default is taken.
           if (targetField.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)) {
                keys = getDefaultFieldValueKeysForSingleSelection(targetField.getFieldValues());
           } else {
                // Handle multi-select fields.
                keys = getDefaultFieldValueKeys(targetField.getFieldValues());
           }

           // With no usable default, the result is the empty value: the key of "---" for a
           // dropdown, or an empty array for other fields.
           if (keys == null || keys.length == 0) {
                // No default values on the targetField, so use the empty value
                keys = getEmptyFieldValueKeys(targetField);
           }
           return keys;
        }
    }


	/**
	 * Returns true if all the given values are field values of the target field.
	 * Returns false if the given values are empty.
	 */
    private boolean fieldValueMatch(String[] values,
			FieldValueDO[] array) {
		// Null or all-empty values never match. Callers then fall back to defaults instead of
		// looking up empty strings.
		if (StringUtil.isFieldsEmpty(values)) {
			return false;
		} else {
	    	// The match is a superset check on value strings. For example, values {"a","b"}
	    	// against target values {"a","b","c"} match, and {"a","d"} does not. Duplicates in
	    	// values do not matter.
	    	List<String> targetFieldValueStrings = new ArrayList<String>();
	    	for (int i = 0; i < array.length; i++) {
	    		targetFieldValueStrings.add(array[i].getValue());
	    	}

        // check if targetFieldValueStrings is a superset of values

			return targetFieldValueStrings.containsAll(Arrays.asList(values));
		}
	}

    /**
     * Adds a date flex field to a tracker.  The field name cannot collide with other flex
     * field names in this tracker.  The member name in the database is automatically generated.
     *
     * @param   trackerKey      Folder to put flex fields under.
     * @param   fieldName       Name of field.
     * @param helpText
     * @return                  The created field
     * @throws  FieldValueAlreadyExistsException If two fields have the same name.
     * @throws  FieldValueRequiredException If the data is invalid
     * @throws InvalidDefaultFieldValueException
     * @throws ObjectAlreadyExistsException
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException
     * @throws InvalidFieldValueException
     * @throws NoSuchObjectException
     */
    public FieldDO addDateField(TrackerKey trackerKey, String fieldName, boolean isRequired, boolean isDisabled,
                                boolean isHiddenOnCreate, String helpText)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException {

        // Create the field
        FieldService fieldService = ServiceUtil.getFieldService();

        // Retrieve the tracker data before the field is added
        TrackerDO trackerData = getTrackerData(trackerKey);

        // Lock the tracker folder for the field change.
        CoreService coreService = ServiceUtil.getCoreService();
        // The exclusive "add_field" lock on the tracker path applies only when a transaction key
        // exists. The username is null without a current user.
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO user = authService.getCurrentUser();
            String username = user != null ? user.getUsername() : null;
            folderLockMgr.createExclusiveLock(transactionKey, trackerData.getPath(),
                    username, "add_field");
        }

        // The date column name comes from prefix "d" and is reserved before the field is created.
        String memberName = fieldService.getNextAvailableMemberName(trackerKey, "d", 30);
        FieldDO fieldDO = fieldService.createDateField(trackerKey, fieldName,
                memberName, isRequired, isDisabled, isHiddenOnCreate, helpText);

        // Date fields have no default values to report, so null is passed.
        addFieldCommon(trackerData, fieldName, null);

        return fieldDO;
    }

    /**
     * Adds a user flex field to a tracker.  The field name cannot collide with other flex
     * field names in this tracker.
     *
     * @param   trackerKey      Folder to put flex fields under.
     * @param   fieldName       Name of field.
     * @param   displaySize     Number of lines to display UI.
     * @param   isRequired      Whether or not someone must fill out in UI.
     * @param   isDisabled      Whether or not this field can be used anymore.
     * @param   isHiddenOnCreate Whether or not this field can be displayed on create.
     * @param   defaultUsers      UserKeys which are pre-selected default values for this field.
     * @param   userFilter Role name or "" for allowing all users e.g. "Project Manager".
     *
     * @return                  The created field
     * @throws  FieldValueAlreadyExistsException If two fields have the same name.
     * @throws  FieldValueRequiredException If the data is invalid
     * @throws  InvalidFieldUserFilterException If the user filter string specified is invalid.
     * @throws InvalidDefaultFieldValueException
     * @throws ObjectAlreadyExistsException
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException
     * @throws InvalidFieldValueException
     * @throws NoSuchObjectException
     */
    public FieldDO addUserField(TrackerKey trackerKey, String fieldName, int displaySize,
                                boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                                UserKey[] defaultUsers, String userFilter, String helpText)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, FieldValueLengthException,
            NoSuchObjectException, InvalidFieldUserFilterException {

        // Create the field
        FieldService fieldService = ServiceUtil.getFieldService();

        // Retrieve the tracker data before the field is added
        TrackerDO trackerData = getTrackerData(trackerKey);

        // Lock the tracker folder for the field change.
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO user = authService.getCurrentUser();
            String username = user != null ? user.getUsername() : null;
            folderLockMgr.createExclusiveLock(transactionKey, trackerData.getPath(),
                    username, "add_field");
        }

        // The user field is created without a reserved member column; the field service handles
        // its storage.
        FieldDO resultingDO = fieldService.createUserField(trackerKey, fieldName,
                displaySize, isRequired, isDisabled, isHiddenOnCreate, userFilter,
                defaultUsers, helpText);

        addFieldCommon(trackerData, fieldName, null);

        return resultingDO;
    }

    /**
     * Adds a flex field to a tracker.  The field name cannot collide with other flex
     * field names in this tracker.  The member name in the database is automatically generated.
     * @param   trackerKey          Folder to put flex fields under.
     * @param   fieldName           Name of field.
     * @param   fieldDisplayType    The field type
     * @param   displaySize         Display size of text field
     * @param   displayLines        Number of lines to display UI.
     * @param   isRequired          Whether or not someone must fill out in UI.
     * @param   isDisabled          Whether or not this field can be used anymore.
     * @param   isHiddenOnCreate    Whether or not this field can be displayed on create.
     * @param   fieldValues         The allowable field values for dropdown or multiselect
     * @param   defaultValues       The default value of the new custom field
     * @param helpText
     * @param pattern
     * @return                  FieldDO
     * @throws  FieldValueAlreadyExistsException If two fields have the same name.
     * @throws  FieldValueRequiredException If the data is invalid
     * @throws InvalidDefaultFieldValueException
     * @throws ObjectAlreadyExistsException
     * @throws DisabledAndRequiredException
     * @throws FieldValueLengthException
     * @throws InvalidFieldValueException
     * @throws NoSuchObjectException
     * @throws CannotDisableFieldException
     * @throws InvalidFieldPatternException
     * @throws InvalidFlagFieldHierarchyException
     */
    public FieldDO addField(TrackerKey trackerKey, String fieldName,
                            FieldDisplayType fieldDisplayType, int displaySize, int displayLines,
                            boolean isRequired, boolean isDisabled, boolean isHiddenOnCreate,
                            String[] fieldValues, String[] defaultValues, String helpText,
                            FieldValueHierarchyHelper fvhh, String pattern)
    throws NoMoreFlexFieldsAvailableException,
                FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException,
                InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
                FieldValueLengthException, NoSuchObjectException, CannotDisableFieldException,
                InvalidFieldPatternException, InvalidFlagFieldHierarchyException {
        // The tracker data is read before the change so the notification and touchTracker compare
        // pre-change data.
        TrackerDO trackerData = getTrackerData(trackerKey);
        // Lock the tracker folder for the field change.
        CoreService coreService = ServiceUtil.getCoreService();
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO user = authService.getCurrentUser();
            String username = user != null ? user.getUsername() : null;
            folderLockMgr.createExclusiveLock(transactionKey, trackerData.getPath(),
                    username, "add_field");
        }

        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO resultingDO;
        if (fieldDisplayType.equals(FieldDisplayType.DROPDOWN)) {
            // The default value is the first given default value, or null if there is none.
            String defaultValue;
            if (defaultValues == null || defaultValues.length == 0) {
                defaultValue = null;
            } else {
                defaultValue = defaultValues[0];
            }
            // The member name is the next free column name for prefix "fv". The data is stored in
            // that artifact column.
            String memberName = fieldService.getNextAvailableMemberName(trackerKey, "fv", 30);
            resultingDO = fieldService.createHierarchicalField(trackerKey, fieldName,
                    memberName, "String", isRequired,
                    isDisabled, isHiddenOnCreate, fieldValues, defaultValue, helpText, fvhh);
        }
        else if (fieldDisplayType.equals(FieldDisplayType.TEXT)) {
            String defaultValue;
            if (defaultValues == null || defaultValues.length == 0) {
                defaultValue = null;
            } else {
                defaultValue = defaultValues[0];
            }
            // Text fields get their member name from prefix "text".
            String memberName = fieldService.getNextAvailableMemberName(trackerKey, "text", 30);
            resultingDO = fieldService.createTextField(trackerKey, fieldName, memberName, displaySize,
                    displayLines, "String", isRequired,
                    isDisabled, isHiddenOnCreate, defaultValue, helpText, pattern);
        }
        else if (fieldDisplayType.equals(FieldDisplayType.MULTISELECT)) {
            // Multiselect values live in ArtifactMultiselect rows, so no member column is reserved
            // here.
            resultingDO = fieldService.createMultiselectField(trackerKey, fieldName, displayLines,
                    "String", isRequired, isDisabled,
                    isHiddenOnCreate, fieldValues, defaultValues, helpText);
        }
        else if (fieldDisplayType.equals(FieldDisplayType.DATE)) {
            // Dates return straight from addDateField. That method sends its own notification and
            // takes the lock itself, so addFieldCommon below must not run a second time.
            return addDateField(trackerKey, fieldName, isRequired, isDisabled, isHiddenOnCreate,
                    helpText);
        }
        else {
            // Only dropdown, text, multiselect and date are supported here. User fields go through
            // addUserField.
            throw new SfSystemException("AddField called on unsupported FieldDisplayType: "
                    + fieldDisplayType);
        }

        if (fieldDisplayType.equals(FieldDisplayType.DROPDOWN)) {
            try {
                ArtifactLocalHome artifactLocalHome = ArtifactUtil.localHome();
                Collection allArtifacts =
                        artifactLocalHome.findTrackerArtifacts(trackerKey.getGuid());

                // Every artifact in the tracker is given the new field's "" value. If the field
                // has no such value, getFieldValueKey fails with InvalidFieldValueException, which
                // goes to the caller.
                FieldValueKey fieldValueKey = fieldService.getFieldValueKey(trackerKey,
                                                        resultingDO.getName(), "");

                // BeanUtils sets the artifact bean property named by the member name, falling back
                // to the field name. That property must exist on ArtifactLocal.
                String columnName = resultingDO.getMemberName() != null ?
                        resultingDO.getMemberName() : resultingDO.getName();

                for (Iterator iterator = allArtifacts.iterator(); iterator.hasNext();) {
                    // Every artifact found in the tracker is set, one entity at a time.
                    ArtifactLocal artifactLocal = (ArtifactLocal) iterator.next();
                    // Set the empty value directly on each artifact.
                    BeanUtils.setProperty(artifactLocal, columnName, fieldValueKey.getGuid());

                }

            }
            catch (FinderException e) {
                throw new SfSystemException(e);
            } catch (SecurityException e) {
                throw new SfSystemException(e);
            } catch (IllegalAccessException e) {
                throw new SfSystemException(e);
            } catch (IllegalArgumentException e) {
                throw new SfSystemException(e);
            } catch (InvocationTargetException e) {
                throw new SfSystemException(e);
            }
        }
        // Only addField passes default values, so only its notification shows them.
        addFieldCommon(trackerData, fieldName, defaultValues);
        return resultingDO;
    }

    /**
     * This notifies everyone monitoring the tracker for "update" about the new field, then touches
     * the tracker.
     */
    private void addFieldCommon(TrackerDO trackerData, String fieldName, String[] defaultValues) {
        try {
            // Notify monitoring users
            AuthenticationService authenticationService =
                    ServiceUtil.getAuthenticationService();
            // This assumes a logged-in user. The user's name is needed to filter the recipients.
            UserDO modifiedBy = authenticationService.getCurrentUserData();
            String username = modifiedBy.getUsername();

            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            MessagingService messagingService = ServiceUtil.getMessagingService();

            UserList userList = monitoringService.
                                getMonitoringSubscriptionsByObject(trackerData, "update");
            Iterator iterator = userList.iterator();
            // The editor is always removed from the recipients here. deleteField instead honours
            // shouldCcSelf.
            while(iterator.hasNext()) {
                UserRow userRow = (UserRow) iterator.next();
                if(userRow.getUsername().equals(username)) {
                    iterator.remove();
                }
            }

            // Get context from the message string and send an email
            Map context = new HashMap();
            // These context keys are what the "tracker_field_added_notification" template reads.
            // Renaming one changes the mail.
            context.put("originalFolder", trackerData);

            CoreService core = ServiceUtil.getCoreService();
            ProjectDO projectData = core.getProjectData(
                    trackerData.getProjectId());
            context.put("project", projectData);

            context.put("time", trackerData.getLastModifiedDate());
            context.put("lastModifiedBy", modifiedBy.getFullName());
            context.put("fieldName", fieldName);
            // Defaults are joined with commas; for example {"a","b"} becomes "a,b".
            context.put("defaultValue", StringUtil.join(defaultValues, ","));
            ConfigurationService configService =
                    ServiceUtil.getConfigurationService();
            // The link is the configured root URL plus "/go/" and the tracker guid.
            String url = configService.getConfiguration().getRootUrl()
                            + "/go/" + trackerData.getId().getGuid();
            context.put("url", url);

            try {
                // A disabled template only skips the mail. The tracker is still touched.
                messagingService.sendTemplatedSystemEmail(userList,
                            "tracker_field_added_notification", context, null);
            }
            catch (TemplateDisabledException e) {
                //ignore
            }

            touchTracker(trackerData);
        }
        catch (VersionMismatchException e) {
            throw new SfSystemException(e);

        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     *  Delete the flex field from the database.  This operation is slow, because the field to be deleted
     * needs its values nulled out in all artifacts in the tracker.
     * @param   fieldKey        Key of the field to remove.
     * @throws  NoSuchObjectException   Field does not exist.
     * @throws  CannotDeleteFieldException   Field is a built-in field.
     */
    public void deleteField(FieldKey fieldKey) throws NoSuchObjectException,
            CannotDeleteFieldException {
        final FieldService fieldService = ServiceUtil.getFieldService();
        CoreService coreService = ServiceUtil.getCoreService();
        // The field definition is read first, because it is deleted below but its folder, name,
        // member name and type are still needed.
        FieldDO fieldDO = fieldService.getFieldData(fieldKey);

        FolderLayoutService flservice = ServiceUtil.getFolderLayoutService();

        // Lock the tracker folder for the field change.
        if (coreService.hasTransactionKey()) {
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO user = authService.getCurrentUser();
            String username = user != null ? user.getUsername() : null;
            // The lock is named "add_field" for deletes as well. It is taken before the built-in
            // check, so a rejected delete still holds it for the transaction.
            folderLockMgr.createExclusiveLock(transactionKey, fieldDO.getFolderPath(),
                    username, "add_field");
        }

        //Check if the field is a built-in field. Throw an exception if true
        if (fieldDO.getMemberName() == null) {
            // Built-in fields (no member name) can never be deleted.
            throw new CannotDeleteFieldException(fieldDO.getFolderPath(), fieldDO.getName());
        }

        //Save the tracker data prior to deletion for notifications
        TrackerDO trackerData = getTrackerData((TrackerKey) fieldDO.getFolderId());


        // Delete the field layout
        flservice.deleteFolderLayout(fieldDO.getId().getGuid());

        // Delete the field
        fieldService.deleteField(fieldKey);

        // Clear out all the value in all the artifacts for this field

        FieldDisplayType fieldDisplayType = fieldDO.getFieldDisplayType();
        // Artifact values are cleared only after the layout and definition are removed. Every
        // failure from here on is rethrown as SfSystemException.
        try {


            //If the field is multiselect, delete the entries in ArtifactMultiselect
            if (fieldDisplayType.equals(FieldDisplayType.MULTISELECT)) {
                ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
                // Multiselect rows are found by field id; user field rows by user field id. Both
                // live in ArtifactMultiselect.
                Collection artifactMultiselect = localHome.findByFieldId(fieldDO.getId().getGuid());
                for (Iterator i = artifactMultiselect.iterator(); i.hasNext();) {
                    ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) i.next();
                    local.remove();
                }

                //If field is user field, delete entries in ArtifactMultiselect
            } else if (fieldDisplayType.equals(FieldDisplayType.USER)) {

                ArtifactMultiselectLocalHome localHome = ArtifactMultiselectUtil.localHome();
                Collection artifactMultiselect =
                        localHome.findByUserFieldId(fieldDO.getId().getGuid());
                for (Iterator i = artifactMultiselect.iterator(); i.hasNext();) {
                    ArtifactMultiselectLocal local = (ArtifactMultiselectLocal) i.next();
                    local.remove();
                }
            } else {

                /*
                * Otherwise do the field types date or text
                */
                if (fieldDisplayType.equals(FieldDisplayType.DATE)) {
                    FolderPath trackerPath = fieldDO.getFolderPath();
                    Collection allArtifacts = ArtifactUtil.localHome().findArtifactsInFolder(
                                    trackerPath.getProjectPathString(),
                                    trackerPath.getFolderPathString());

                    // Remove the corresponding Artifact Field from all the Artifacts in the folder
                    for (Iterator iterator = allArtifacts.iterator(); iterator.hasNext();) {
                        ArtifactLocal artifactLocal = (ArtifactLocal) iterator.next();
                        // PropertyUtils sets null without type conversion, which suits Date
                        // columns.
                        PropertyUtils.setProperty(artifactLocal, fieldDO.getMemberName(), null);
                    }
                } else {

                    // Clear out all the value in all the artifacts for this field
                    FolderPath trackerPath = fieldDO.getFolderPath();
                    Collection allArtifacts = ArtifactUtil.localHome().findArtifactsInFolder(
                                    trackerPath.getProjectPathString(),
                                    trackerPath.getFolderPathString());

                    // Remove the corresponding Artifact Field from all the Artifacts in the folder
                    for (Iterator iterator = allArtifacts.iterator(); iterator.hasNext();) {
                        ArtifactLocal artifactLocal = (ArtifactLocal) iterator.next();
                        // BeanUtils converts the value to the property's type before setting it.
                        BeanUtils.setProperty(artifactLocal, fieldDO.getMemberName(), null);
                    }
                }
            }
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }

        catch (RemoveException e) {
            throw new SfSystemException(e);
        }
        catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        } catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        }

        try {
            // Re-index artifact search index to clean out terms of the deleted field
            SearchService searchService = ServiceUtil.getSearchService();
            // The tracker is reindexed so the search index drops terms of the deleted field.
            searchService.indexFolderContents(trackerData.key());

            // Notify monitoring users
            AuthenticationService authenticationService =
                    ServiceUtil.getAuthenticationService();
            UserDO modifiedBy = authenticationService.getCurrentUserData();

            MonitoringService monitoringService = ServiceUtil.getMonitoringService();
            MessagingService messagingService = ServiceUtil.getMessagingService();

            UserList userList = monitoringService.
                                getMonitoringSubscriptionsByObject(trackerData, "update");

            // Whether the editor gets a copy depends on their own shouldCcSelf setting.
            boolean sendToSelf = monitoringService.shouldCcSelf(modifiedBy.getId().getGuid());
            if(!sendToSelf) {
                Iterator iterator = userList.iterator();
                while(iterator.hasNext()) {
                    UserRow userRow = (UserRow) iterator.next();
                    if(userRow.getUsername().equals(modifiedBy.getUsername())) {
                        iterator.remove();
                    }
                }
            }

            // Get context from the message string and send an email
            Map context = new HashMap();
            context.put("originalFolder", trackerData);

            CoreService core = ServiceUtil.getCoreService();
            ProjectDO projectData = core.getProjectData(trackerData.getProjectId());
            context.put("project", projectData);

            context.put("time", trackerData.getLastModifiedDate());
            context.put("lastModifiedBy", modifiedBy.getFullName());
            context.put("fieldName", fieldDO.getName());
            ConfigurationService configService =
                    ServiceUtil.getConfigurationService();
            String url =
                            configService.getConfiguration().getRootUrl() + "/go/" +
                            trackerData.getId().getGuid();
            context.put("url", url);

            try {
                // A disabled template only skips the mail; touchTracker still runs.
                messagingService.sendTemplatedSystemEmail(userList,
                            "tracker_field_deleted_notification", context, null);
            }
            catch (TemplateDisabledException e) {
                //ignore
            }

            touchTracker(trackerData);
        }
        catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }


    }


    /**
     * Returns the tracker data for the given tracker key.
     * @param   trackerKey      Key for the desired tracker.
     * @throws  NoSuchObjectException   Tracker does not exist.
     */
    public TrackerDO getTrackerData(TrackerKey trackerKey)
            throws NoSuchObjectException {
        try {
            TrackerLocalHome trackerLocalHome = TrackerUtil.localHome();
            TrackerLocal trackerLocal = trackerLocalHome.findByPrimaryKey(trackerKey.getGuid());
            return getTrackerData(trackerLocal);
        }
        catch (FinderException e) {
            // A missing tracker is reported as NoSuchObjectException with the key. The finder's
            // cause is not passed on.
            throw new NoSuchObjectException(trackerKey);
        }
    }

    /**
     * Returns a map of field name (String) to FieldDO for every field without a member name
     * (built-in field) in this tracker.
     *
     */
    public Map getCustomFieldMap( TrackerKey trackerKey ) throws NoSuchObjectException {
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO[] fields = fieldService.getAllFields( trackerKey );

        // This is a HashMap, so the field order is not kept, unlike getFlexFieldMap.
        Map fieldMap = new HashMap();
        for( int i=0; i<fields.length; i++ ) {
            FieldDO fieldDO = fields[i];

            if(fieldDO.getMemberName() == null){
                fieldMap.put( fieldDO.getName(), fieldDO );
            }
        }

        return fieldMap;
    }

    /**
     * Returns a map of field name (String) to FieldDO for every flex
     * field in this tracker.
     * @param   trackerKey      Key for the desired tracker.
     * @throws  NoSuchObjectException   Tracker does not exist.
     */
    public Map getFlexFieldMap( TrackerKey trackerKey ) throws NoSuchObjectException {
        FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO[] fields = fieldService.getAllFields(trackerKey);

        return populateFlexFieldMap(fields);
    }

    /**
     * Populates flex field map from field list.
     * @param fields
     * @return
     */
    private Map populateFlexFieldMap(FieldDO[] fields) {
        // The LinkedHashMap keeps the order in which getAllFields returned the fields.
        Map fieldMap = new LinkedHashMap();
        for( int i=0; i<fields.length; i++ ) {
            FieldDO fieldDO = fields[i];

            if(fieldDO.getMemberName() != null){
                fieldMap.put( fieldDO.getName(), fieldDO );
            }
        }
        return fieldMap;
    }


    /**
     * Returns the tracker DO for the given TrackerLocal.
     */
    private TrackerDO getTrackerData(TrackerLocal tracker) throws NoSuchObjectException {
        TrackerDO trackerData = new TrackerDO();
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The common folder data is copied first. A missing folder handle becomes
            // SfSystemException because the tracker entity was already found.
            coreService.copyFolderData(trackerData, coreService.getFolderHandle(tracker.key()));
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        AutoAssignHelperLocal autoAssignHelper = getAutoAssignHelper();
        AutoAssignDO autoAssignDO = autoAssignHelper.getAutoAssignments(tracker);
        trackerData.setAutoAssignments(autoAssignDO);

        trackerData.setIsPlanningToolEnabled(tracker.getPlanningToolEnabled());
        // A tracker without a planning tool field gets null. Otherwise the stored guid is resolved
        // to full field data.
        if (tracker.getPlanningToolField()== null) {
            trackerData.setPlanningToolField(null);
        }
        else {
            FieldService fieldService = ServiceUtil.getFieldService();
            FieldDO field = fieldService.getFieldData(
                    new FieldKey(tracker.getPlanningToolField()));
            trackerData.setPlanningToolField(field);
        }

        String icon = tracker.getIcon();
        trackerData.setIcon(icon);

        // Set effort data disabled flags
        trackerData.setRemainingEffortDisabled(tracker.getRemainingEffortDisabled());
        trackerData.setActualEffortDisabled(tracker.getActualEffortDisabled());
        trackerData.setEstimatedEffortDisabled(tracker.getEstimatedEffortDisabled());
        trackerData.setPointsDisabled(tracker.getPointsDisabled());

        // Set the tracker unit type
        if (tracker.getTrackerUnitId() == null) {
            // Reading tracker data has a side effect here. A tracker with no unit gets the base
            // unit of the first unit system listed for its project, and that unit is written back
            // onto the tracker entity, so it is stored from then on. This step needs the project
            // to have at least one unit system, because it takes get(0) of the list.
            TrackerUnitsHelperLocal trackerUnitLocal;
            try {
                trackerUnitLocal = TrackerUnitsHelperUtil.localHome().create();
            }
            catch (CreateException e) {
                throw new SfSystemException(e);
            }

            TrackerUnitDO trackerUnitDO = (TrackerUnitDO) trackerUnitLocal.getUnitSystem(trackerData.getProjectId()).get(0);
            tracker.setTrackerUnitId(trackerUnitDO.getBaseUnitId().getGuid());
        }
        trackerData.setTrackerUnitId(tracker.getTrackerUnitKey());

        return trackerData;
    }

    /**
     * Set the tracker data.
     * @param   trackerData   Tracker data.
     * @throws  NoSuchObjectException   If the Tracker does not exist.
     */
    public void setTrackerData( TrackerDO trackerData ) throws VersionMismatchException,
            NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException {
        //Defaults SupressEventNotification to false
        setTrackerData(trackerData, false);
    }

	/**
	 * Set the tracker data and optionally suppresses event notification.
	 * 
	 * @param trackerData
	 *            the tracker's data
	 * @param supressEventNotification
	 *            if true, notifications will be suppressed.
	 * @throws VersionMismatchException
	 * @throws NoSuchObjectException
	 *             if the Tracker does not exist
	 * @throws InvalidUsernameException
	 * @throws PlanningToolFieldMissingException
	 */
    public void setTrackerData(TrackerDO trackerData, boolean supressEventNotification)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException {
        try {
            TrackerLocalHome trackerHome = TrackerUtil.localHome();
            TrackerLocal tracker = trackerHome.findByPrimaryKey(trackerData.getId().getGuid());
            // The current state is read before any change, for the before/after pair in the update
            // event.
            TrackerDO originalDO = getTrackerData(tracker);
            CoreService coreService = ServiceUtil.getCoreService();
            coreService.setFolderMetaData(trackerData);

            // Set the planning tool on/off flag and id
            String planningToolFieldID = null;
            if (trackerData.getPlanningToolField() == null) {
                // The planning tool can be enabled only with a planning tool field. A disabled
                // planning tool stores whatever field is given, or null.
                if (trackerData.getIsPlanningToolEnabled()) {
                    throw new PlanningToolFieldMissingException();
                }
            } else {
                planningToolFieldID = trackerData.getPlanningToolField().key().getGuid();
            }
            tracker.setPlanningToolField(planningToolFieldID);
            tracker.setPlanningToolEnabled(trackerData.getIsPlanningToolEnabled());
            String icon = trackerData.getIcon();
            // The icon is checked on every save. Null or empty is allowed, and anything else must
            // match the icon pattern.
            validateIconFormat(icon);
            tracker.setIcon(icon);
            if (trackerData.getTrackerUnitId() != null) {
                tracker.setTrackerUnitId(trackerData.getTrackerUnitId().getGuid());
            } else {
                // A null unit is stored as is. The getTrackerData call below finds the null and
                // assigns the project's base unit again, so after this method a tracker never
                // stays without a unit.
                tracker.setTrackerUnitId(null);
            }

            getAutoAssignHelper().setAutoAssignments(trackerData.key(),
                    trackerData.getAutoAssignments());
            // The data is re-read after all changes so the event reflects what was stored,
            // including any unit assigned there.
            TrackerDO updatedDO = getTrackerData(tracker);
            if (!supressEventNotification) {
                // With supressEventNotification the data is still stored, but no update event is
                // sent.
                FolderEvent.notifyUpdate(originalDO, updatedDO);
            }
        } catch (FinderException e) {
            throw new NoSuchObjectException(trackerData.key(), e);
        }
    }

    /**
     * Helper function to validate the format of an Icon name.
     * 
     * @param icon
     * @throws NoSuchObjectException
     */
    private static void validateIconFormat(String icon) throws NoSuchObjectException {
        // Null or empty icons pass. Others must look like "icon_" plus two digits plus ".png", in
        // any case. For example, "ICON_07.PNG" passes and "icon_7.png" does not.
        if (!StringUtil.isEmpty(icon) && !smIconPattern.matcher(icon).matches()) {
            throw new NoSuchObjectException("Tracker Icon " + icon + " does not match accepted pattern "
                    + smIconPatternString);
        }
    }

    /**
     * Sets the disabled effort tracker data attributes: estimated, remaining, actual.
     * @param trackerKey ID of tracker to update.
     * @param isDisableAction if true then the effort field is being disabled.
     * False means it is being re-enabled.
     */
    public void setEffortFieldsDisableData(TrackerKey trackerKey, boolean isDisableAction,
                                           boolean estimatedEffortDisabled, boolean actualEffortDisabled,
                                           boolean remainingEffortDisabled) {
        try {
            TrackerLocalHome trackerHome = TrackerUtil.localHome();
            TrackerLocal tracker = trackerHome.findByPrimaryKey(trackerKey.getGuid());
            // Only the first flag that is true is applied. For example, estimated and actual both
            // true changes only the estimated flag.
            if (estimatedEffortDisabled) {
                // Set the estimated effort data disabled flags
                tracker.setEstimatedEffortDisabled(isDisableAction);
            }
            else if (actualEffortDisabled) {
                // Set the actual effort data disabled flags
                tracker.setActualEffortDisabled(isDisableAction);
            }
            else if (remainingEffortDisabled) {
                // Set the remaining effort data disabled flags
                tracker.setRemainingEffortDisabled(isDisableAction);
            }
        }
        catch (FinderException e) {
            // A missing tracker becomes SfSystemException without the finder's cause.
            throw new SfSystemException();
        }
    }

    /**
     * Sets the disabled points tracker data attribute.
     * @param trackerKey ID of tracker to update
     * @param isDisableAction if true then the points field is being disabled.
     * False means it is being re-enabled.
     */
    public void setPointsFieldDisableData(TrackerKey trackerKey, boolean isDisableAction) {
        try {
            TrackerLocalHome trackerHome = TrackerUtil.localHome();
            TrackerLocal tracker = trackerHome.findByPrimaryKey(trackerKey.getGuid());

            tracker.setPointsDisabled(isDisableAction);
        }
        catch (FinderException e) {
            throw new SfSystemException();
        }

    }


    /**
     * Verifies whether the specified field value is in use.  A field is in use if there
     * are any non-deleted artifacts in the tracker with that value.
     * @param trackerKey ID of tracker folder.
     * @param fieldName Name of the field.
     * @param fieldValue Field value to check.
     * @throws  NoSuchObjectException   If the Tracker does not exist.
     */
    public boolean isFieldValueInUse(TrackerKey trackerKey, String fieldName, String fieldValue)
            throws NoSuchObjectException {
        FieldDO fieldDO = ServiceUtil.getFieldService().getFieldData(trackerKey, fieldName);
        // Only non-deleted artifacts count as using a value.
        List artifactList =
                getArtifactsWithFieldValue(fieldDO, fieldValue, QueryConstants.BOOLEAN_FALSE);
        return artifactList.size() != 0;
    }

    /**
     * Resets the given field of the deleted artifacts that have the given field value.  The
     * field is set to its default values if any exist, otherwise to the empty value.
     * @param trackerKey ID of tracker folder.
     * @param fieldName Name of the field.
     * @param fieldValue Field value to reset.
     * @throws  NoSuchObjectException   If the Tracker does not exist.
     */
    public void resetDeletedArtifactsField(TrackerKey trackerKey, String fieldName, String fieldValue)
            throws FieldException, NoSuchObjectException {
        FieldDO fieldDO = ServiceUtil.getFieldService().getFieldData(trackerKey, fieldName);

        // Deleted artifacts are reset to the field's defaults, or to the empty value when the
        // field has none.
        FieldValueKey[] keys = getDefaultFieldValueKeys(fieldDO.getFieldValues());
        if (keys == null || keys.length == 0) {
           keys = getEmptyFieldValueKeys(fieldDO);
        }

        // Go through each deleted artifact and reset the field values to default or empty.
        List artifactList =
                getArtifactsWithFieldValue(fieldDO, fieldValue, QueryConstants.BOOLEAN_TRUE);

        // Each artifact is loaded and written one by one.
        for (Iterator i = artifactList.iterator(); i.hasNext();) {
            ArtifactKey id = (ArtifactKey) i.next();

            ArtifactLocal artifactLocal;
            try {
                artifactLocal = ArtifactUtil.localHome().findByPrimaryKey(id.getGuid());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
            getArtifactHelper().setFieldValue(artifactLocal, fieldDO, keys);
        }
    }

    /**
     * Set the auto assignment field for a tracker.
     * @param trackerKey  Tracker ID
     * @param autoAssignField Field to set.
     * @throws NoSuchObjectException
     */
    public void setAutoAssignField(TrackerKey trackerKey, AutoAssignField autoAssignField)
            throws NoSuchObjectException {
        TrackerLocal trackerLocal = getTracker(trackerKey);
        trackerLocal.setAutoAssignField(autoAssignField);
    }

    /**
     * Returns the auto assignment field value for a tracker
     * @param trackerKey Tracker ID
     * @return AutoAssignField field.
     * @throws NoSuchObjectException
     */
    public AutoAssignField getAutoAssignField(TrackerKey trackerKey)
            throws NoSuchObjectException {
        TrackerLocal trackerLocal = getTracker(trackerKey);
        return trackerLocal.getAutoAssignField();
    }

    /**
     * Sets the field data for both custom and built-in fields.
     */
    public void setFieldData(FieldDO fieldDO) throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException,
            ObjectAlreadyExistsException, InvalidFieldUserFilterException, DependencyViolationException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        setFieldData(fieldDO, null);
    }

    /**
     * Sets the field data for both custom and built-in fields.  Only customizable fields may be
     * renamed.
     */
    public void setFieldData(FieldDO fieldDO, FieldValueHierarchyHelper fvhh) throws VersionMismatchException,
            FieldException, FieldValueAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException,
            InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException,
            ObjectAlreadyExistsException, InvalidFieldUserFilterException, DependencyViolationException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException {

        FieldService fieldService = ServiceUtil.getFieldService();
        CoreService coreService = ServiceUtil.getCoreService();

        //Save the tracker data prior to modification for notifications

        TrackerDO trackerData = getTrackerData((TrackerKey) fieldDO.getFolderId());

        // Lock the tracker folder for the field change.
        if (coreService.hasTransactionKey()) {
            // The exclusive "edit_field" lock on the tracker path is taken only inside a
            // transaction, and before any validation. The username is null when no user is logged
            // in.
            TransactionKey transactionKey = coreService.getTransactionKey();
            FolderLockManager folderLockMgr = FolderLockManager.getInstance();
            AuthenticationService authService = ServiceUtil.getAuthenticationService();
            UserDO user = authService.getCurrentUser();
            String username = user != null ? user.getUsername() : null;
            folderLockMgr.createExclusiveLock(transactionKey, trackerData.getPath(),
                    username, "edit_field");
        }

        // originalFieldDO is the stored state and fieldDO carries the requested change. Every
        // check below compares the two before anything is written.
        FieldDO originalFieldDO = fieldService.getFieldData(fieldDO.key());
        // Make sure changing the name does not collide with other existing field names.
        if (!originalFieldDO.getName().equals(fieldDO.getName())) {

            // Only allow field rename on customizable fields
            if (StringUtil.isEmpty(originalFieldDO.getMemberName())) {
                // Built-in fields (empty member name) cannot be renamed. The request fails with
                // FieldException before anything changes.
                throw new FieldException(fieldDO.getFolderPath(),
                        originalFieldDO.getName());
            }

            // Check against another custom or deleted field
            try {
                FolderLocal folder = (FolderLocal) coreService.getFolderHandle(fieldDO.getFolderId());
                // Here success of the finder is the error case, because it means the new name is
                // taken by another field in the folder. FinderException is the expected path.
                FieldUtil.localHome().findByFolderAndName(folder, fieldDO.getName());
                // Field exists
                throw new ObjectAlreadyExistsException(originalFieldDO.getId().getGuid());
            } catch (FinderException e) {
                // Ok - new field name doesn't collide
            } catch (NoSuchObjectException e) {
                // Shouldn't happen
                throw new SfSystemException(e);
            }
        }


        // check to make sure that when we change the status values,
        // we modify all artifact locks correctly and validate the dependencies
        if (fieldDO.getName().equals("status")) {

            // mapping from field value String -> original FieldValueDO
            Map valueToOriginalFieldValueDOMap = new HashMap();
            // Original status values are indexed by value string. A value whose text changed is
            // treated as new, and its class change is not checked for dependencies.
            FieldValueDO[] originalFieldValues = originalFieldDO.getFieldValues();

            for (int j = 0; j < originalFieldValues.length; j++) {
                FieldValueDO originalFieldValue = originalFieldValues[j];
                valueToOriginalFieldValueDOMap.put(originalFieldValue.getValue(), originalFieldValue);
            }

            FieldValueDO[] fieldValues = fieldDO.getFieldValues();
            // The status field must stay required. Any save that makes it optional is rejected.
            if (!fieldDO.getIsRequired()) {
                throw new FieldException(fieldDO.getFolderPath(),
                        fieldDO.getName());
            }

            List openToCloseValueIds = new ArrayList();
            List closeToOpenValueIds = new ArrayList();
            for (int i = 0; i < fieldValues.length; i++) {
                FieldValueDO fieldValue = fieldValues[i];

                // Every status value must have class "Open" or "Close". These are the same strings
                // initializeArtifactCounts expects, and "Closed" is not accepted.
                if (!"Open".equals(fieldValue.getValueClass()) &&
                        !"Close".equals(fieldValue.getValueClass()))
                {
                    throw new FieldException(fieldDO.getFolderPath(),
                            fieldDO.getName(), fieldValue.getValue(),
                            fieldValue.getValueClass());
                }

                FieldValueDO origValueDO = (FieldValueDO)valueToOriginalFieldValueDOMap.get(fieldValue.getValue());
                // Only existing values whose class changed are collected. For example, "Pending"
                // moving from Open to Close puts its original guid in openToCloseValueIds.
                if (origValueDO != null &&
                    !origValueDO.getValueClass().equals(fieldValue.getValueClass()))
                {
                    String origId = origValueDO.getId().getGuid();
                    if ("Open".equals(origValueDO.getValueClass()))
                    {
                        openToCloseValueIds.add(origId);
                    }
                    else {
                        closeToOpenValueIds.add(origId);
                    }

                }
            }
            Set affectedArtifactIds = getArtifactDependencyHelper().getAffectedArtifactIdList(
                                        openToCloseValueIds, closeToOpenValueIds);
            try {
                // The affected artifacts are locked under "edit_status" before the dependency
                // check. If any of them is already locked, the save fails with that lock's info
                // instead of a violation count.
                ItemLockManager.getInstance().createLocks(affectedArtifactIds, "edit_status");
            } catch (ItemLockException e) {
                throw new DependencyViolationException(e.getLockInfo());
            }
            // A positive count means some dependencies would break after the class change. Any
            // count above zero rejects the save.
            int violations = getArtifactDependencyHelper().validMetaStatusChange(
                                openToCloseValueIds, closeToOpenValueIds);
            if (violations > 0) {
                throw new DependencyViolationException(violations);
            }
        }

        // Do not allow Status, Category or Planning Folder fields to be disabled.
        if (fieldDO.getIsDisabled()) {
            // status, category and planningFolder must always stay enabled. Other fields may be
            // disabled freely.
            if (fieldDO.getName().equals("status") ||
                fieldDO.getName().equals("category") ||
                fieldDO.getName().equals("planningFolder"))
            {
                throw new CannotDisableFieldException(fieldDO.getFolderPath(), fieldDO.getName());
            }
        }

        // Compare the field values between the old and new versions
        // A text or date field has no value list (null): it has no values to compare.
        FieldValueDO[] originalFieldValues = originalFieldDO.getFieldValues() == null ? new FieldValueDO[0]
                : originalFieldDO.getFieldValues();
        FieldValueDO[] newFieldValues = fieldDO.getFieldValues() == null ? new FieldValueDO[0] : fieldDO.getFieldValues();

        Set newValueKeys = new HashSet();
        for (int i = 0; i < newFieldValues.length; i++) {
            FieldValueDO newFieldValue = newFieldValues[i];
            // A value counts as removed when its FieldValueKey id is missing from the request.
            // Matching is by id, not by value text.
            newValueKeys.add(newFieldValue.getId());
        }
        for (int i = 0; i < originalFieldValues.length; i++) {
            FieldValueDO originalFieldValue = originalFieldValues[i];
            // The original field name is used because the stored field still has it until the
            // write below. isFieldValueInUse looks the field up by that name.
            String fieldName = originalFieldDO.getName();

            // This is an original field value being removed
            if (!newValueKeys.contains(originalFieldValue.getId())
                && isFieldValueInUse((TrackerKey)fieldDO.getFolderId(), fieldName,
                                     originalFieldValue.getValue()))
            {
                // If value is in use and was removed, throw exception
                throw new FieldValueInUseException(
                        fieldDO.getFolderPath(), fieldDO.getName(),
                        originalFieldValue.getValue());
            }
        }

        // Perform the low-level field data modification
        if (fieldDO.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN) && fieldDO.getParentField() != null
                && fvhh != null) {
            // The hierarchy-aware write is used only for a dropdown with a parent field when a
            // hierarchy helper is given. All other cases use the plain write.
            fieldService.setFieldDataWithHierarchy(fieldDO, fvhh);
        } else {
            fieldService.setFieldData(fieldDO);
        }

        //If the field was changed from disabled to a non-required single select field other than
        //the release fields, update the existing artifacts that don't have values set
        //with the empty value.
        if (originalFieldDO.getIsDisabled() && !fieldDO.getIsDisabled() && !fieldDO.getIsRequired() &&
                fieldDO.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)  &&
                !fieldDO.getName().equals("reportedInRelease") &&
                !fieldDO.getName().equals("resolvedInRelease")) {
            // A non-required dropdown that is re-enabled gets the "" value on artifacts with no
            // value, so existing rows have a valid entry. The release fields are excluded from
            // this backfill.
            String newValue = "";
            updateUnassignedArtifactsWithNewFieldValue(fieldDO, new String[]{newValue});
        }
        // Count and planning statistics caches are dropped on every save of the status field, not
        // only when value classes change.
        if (fieldDO.getName().equals("status")) {
            //Update ArtifactCounts table for the tracker (since status fields have changed),
            //if the status field for the tracker is changed we need to delete all rows
            //where the tracker was being referenced, so the calculations are updated in the
            //dashboard to reflect the status change

            //Remove the data from the cache
            ArtifactCountsHelper.deleteRowAndRemoveProjectFromDataCache((TrackerKey) fieldDO.getFolderId(),
                    trackerData.getProjectId());

            //Remove the data from the planning folder stats cache
            PlanningFolderStatsHelper.deleteProjectRowsAndRemoveProjectFromDataCache(trackerData.getProjectId());
        }else if (originalFieldDO.getIsDisabled() != fieldDO.getIsDisabled()
                && (fieldDO.getName().equals("estimatedEffort") ||
                        fieldDO.getName().equals("actualEffort") ||
                        fieldDO.getName().equals("remainingEffort"))) {
            //Remove the planning folder stats if disabling or enabling an effort field
            PlanningFolderStatsHelper.deleteProjectRowsAndRemoveProjectFromDataCache(trackerData.getProjectId());
        }

        // trackerData was read before the edit, so the tracker update event compares pre- and
        // post-change states.
        touchTracker(trackerData);
    }
    
    /**
     * Get the list of all flattened field descendants for the passed in field.
     */
    public List<String> getFieldDescendants(FieldDO fieldDO) {
        FieldService fieldService = ServiceUtil.getFieldService();
        return fieldService.getFieldDescendants(fieldDO);
    }    

    /**
     * Retrieve the LockInfo for the tracker, if any.
     *
     * @param trackerId
     *            the tracker
     */
    public LockInfo getTrackerLockInfo(TrackerKey trackerId) throws NoSuchObjectException {

        CoreService coreService = ServiceUtil.getCoreService();
        // The path is resolved first, so an unknown tracker throws even when there is no
        // transaction.
        FolderPath folderPath = coreService.getFolderPath(trackerId);

        // Outside a transaction no lock can be looked up, and null is returned.
        if (!coreService.hasTransactionKey()) {
            return null;
        }

        TransactionKey transactionKey = coreService.getTransactionKey();
        FolderLockManager folderLockMgr = FolderLockManager.getInstance();
        // A null lock means the tracker is not locked, and null is returned.
        FolderLock lock = folderLockMgr.folderLock(transactionKey, folderPath, true);
        if (lock == null) {
            return null;
        }

        return lock.getLockInfo();
    }

    /**
     * Sets the given default value on all artifacts with an empty or null text/date value
     * for the field.
     *
     * @param fieldDO
     * @throws NoSuchObjectException
     * @throws VersionMismatchException
     */
    private void updateUnassignedArtifactsTextDateValue(FieldDO fieldDO, Object defaultValue) throws
            NoSuchObjectException, VersionMismatchException, InvalidFieldValueException {
        ArtifactDetailList emptyTextArtifactList = getArtifactsWithEmptyTextOrDate(fieldDO);
        for (Iterator iterator = emptyTextArtifactList.iterator(); iterator.hasNext();) {
            ArtifactDetailRow artifactRow = (ArtifactDetailRow) iterator.next();
            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactRow.getId());

            // Set the default value
            ValueMap flexFields = artifactDO.getFlexFields();
            // Only text and date fields get the value. Other display types leave the flex fields
            // as read.
            if(fieldDO.getFieldDisplayType().equals(FieldDisplayType.TEXT)) {
                flexFields.putValue(fieldDO.getName(), (String) defaultValue);
            } else if(fieldDO.getFieldDisplayType().equals(FieldDisplayType.DATE)) {
                flexFields.putDate(fieldDO.getName(), (Date) defaultValue);
            }

            // Update the artifact
            String comment = "Field '" + fieldDO.getName() +
                    "' was made required - artifacts without " +
                    "values automatically updated with default value.";
            try {
                // The artifact is saved with a comment naming the field. Checked failures are
                // rethrown as SfSystemException.
                getArtifactHelper().setArtifactData(artifactDO, comment, null, false, false, false);
            }
            catch (ArtifactFieldRequiredException e) {
                // This can't happen
                throw new SfSystemException();
            }
            catch (InvalidUsernameException e) {
                // This can't happen because we are using the artifact data
                throw new SfSystemException(e);
            }
            catch (FieldValueLengthException e) {
                // This can't happen because we are using the original value
                throw new SfSystemException(e);
            }
            catch (TransitionViolationException e) {
                // This can't happen because we are using the original value
                throw new SfSystemException(e);
            }
            catch (DependencyViolationException e) {
                throw new SfSystemException(e);
            } catch (PlanningFolderRuleViolationException e) {
                // This should never happen
                throw new SfSystemException(e);
            }
        }
    }


    /**
     * Returns the names of the default values
     * @param fieldValues
     * @return
     */
    private String[] getDefaultFieldValues(FieldValueDO[] fieldValues) {
        List result = new ArrayList();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValue = fieldValues[i];
            if (fieldValue.getIsDefault()) {
                result.add(FieldValue.getUserValueFromDatabaseValue(fieldValue.getValue()));

            }
        }
        // The values are converted from database form to user form, in field value order.
        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Returns the guids of the default values.
     * @param fieldValues
     * @return
     */
    private FieldValueKey[] getDefaultFieldValueKeys(FieldValueDO[] fieldValues) {
        // Keys are returned in field value order. The array is empty when no value is flagged
        // default.
        List result = new ArrayList();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldValueDO fieldValue = fieldValues[i];
            if (fieldValue.getIsDefault()) {
                result.add(fieldValue.getId());
            }
        }
        return (FieldValueKey[]) result.toArray(new FieldValueKey[result.size()]);
    }

    /**
     * Returns the keys of the default values that are not empty.
     */
    private FieldValueKey[] getDefaultFieldValueKeysForSingleSelection(FieldValueDO[] fieldValues) {
         List<FieldValueKey> result = new ArrayList<FieldValueKey>();
     
         for (FieldValueDO fieldValue : fieldValues) {
                String value = fieldValue.getValue();

                // Defaults with an empty value are skipped, so a dropdown whose only default is
                // empty counts as having none.
                if (fieldValue.getIsDefault() && !StringUtil.isEmpty(value)) {

                     result.add(fieldValue.key());
                }
         }

         return result.toArray(new FieldValueKey[result.size()]);
    }

    /**
     * This method takes a fieldDO and returns the empty field value keys for that field.
     * For single-select it is the key of '---', for other fields it is an empty array.
     * @param fieldData
     * @return
     */
    private FieldValueKey[] getEmptyFieldValueKeys(FieldDO fieldData) {
        FieldService fieldService = ServiceUtil.getFieldService();
        if (fieldData.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)) {
            try {
                // The empty value of a single-select is its "---" entry. If that value does not
                // exist, the empty array below is returned.
                return new FieldValueKey[] { fieldService.getFieldValueKey(fieldData.getFolderId(),
                                            fieldData.getName(), "---") };
            } catch (InvalidFieldValueException e) {
                // Fall through to the empty array
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return new FieldValueKey[0];
    }

    /**
     * Set the field value of artifacts with null or empty (default value) to new field value.
     * @param fieldDO
     * @param newFieldValues
     * @throws FieldValueLengthException
     */
    private void updateUnassignedArtifactsWithNewFieldValue(FieldDO fieldDO, Object[] newFieldValues) throws
            NoSuchObjectException, VersionMismatchException, FieldValueLengthException {

        ArtifactList emptyFieldValueArtifactList;

        // The artifact query is picked by display type. Built-in fields and custom dropdowns share
        // the "---"-or-null query.
        if (fieldDO.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {
            // Get list of artifacts with null and empty multiselect values for this field def
            emptyFieldValueArtifactList = getArtifactsWithNullAndEmptyMultiselectValues(fieldDO);
        }
        else if(fieldDO.getFieldDisplayType().equals(FieldDisplayType.USER)) {
            // Get the list of artifacts with null and no user values for this particular user field
            emptyFieldValueArtifactList = getArtifactsWithNullAndEmptyUserValues(fieldDO);
        }
        else {
            // Get list of artifacts with null and empty string values for the dropdown or built-in def
            emptyFieldValueArtifactList = getArtifactsWithNullAndEmptyDropdownOrCustomValues(fieldDO);
        }

        // Iterate through and set the field value to new one
        for (Iterator iterator = emptyFieldValueArtifactList.iterator(); iterator.hasNext();) {
            ArtifactRow artifactRow = (ArtifactRow) iterator.next();
            ArtifactDO artifactDO = getArtifactHelper().getArtifactData(artifactRow.getId());


            // If built-in field, then just set the field with the new value
            if (fieldDO.getMemberName() == null) {
                // Built-in fields take only the first new value. Status, category, group and
                // customer are the only built-ins handled, and any other name fails.
                String newFieldValue = (String)newFieldValues[0];
                if (fieldDO.getName().equals("status")){
                    artifactDO.setStatus(newFieldValue);
                } else if (fieldDO.getName().equals("category")) {
                    artifactDO.setCategory(newFieldValue);
                } else if (fieldDO.getName().equals("group")) {
                    artifactDO.setGroup(newFieldValue);
                } else if (fieldDO.getName().equals("customer")) {
                    artifactDO.setCustomer(newFieldValue);
                } else {
                    throw new SfSystemException();
                }
            }
            else {
                // set the field value for custom fields
                ValueMap flexFields = artifactDO.getFlexFields();
                // Custom fields receive the whole array under the field name.
                flexFields.put(fieldDO.getName(), newFieldValues);
            }

            // Update the artifact
            try {
                // Each artifact is saved with no comment. Every checked failure becomes
                // SfSystemException.
                getArtifactHelper().setArtifactData(artifactDO, null, null, false, false, false);
            }
            catch (ArtifactFieldRequiredException e) {
                // This can't happen
                throw new SfSystemException();
            }
            catch (InvalidUsernameException e) {
                // This can't happen because we are using the artifact data
                throw new SfSystemException(e);
            }
            catch (InvalidFieldValueException e) {
                // This can't happen because we are using the single string data
                throw new SfSystemException(e);
            }
            catch (TransitionViolationException e) {
                // This can't happen because we are using the original value
                throw new SfSystemException(e);
            }
            catch (DependencyViolationException e) {
                throw new SfSystemException(e);
            } catch (PlanningFolderRuleViolationException e) {
                // This can't happen
                throw new SfSystemException(e);
            }
        }
    }

    /**
     * Recreates the trackers of the given source project as tracker folders in the
     * target project, and records the mapping of the old tracker guids to the new ones.
     *
     * @param sourceProjectKey ID of source project to retrieve data from.
     * @param targetProjectKey ID of project to copy data into.
     * @throws RBACPermissionDeniedException If the current user doesn't have view permission.
     * @throws NoSuchObjectException If project guid doesn't exist.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        TrackerList trackerList;
        try {
            trackerList = TrackerListQuery.execute(sourceProject, null, false, false);
        }
        catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        Map trackersMap = new HashMap();
        CacheService cacheService = ServiceUtil.getCacheService();
        // The template guid map is cached under the source project guid followed by the target
        // project guid. A null map means no tracker units are mapped and every copy gets a null
        // unit.
        Map guidMap = (Map) cacheService.getCachedObject("TemplatedObjectsCache",
                                            sourceProjectKey.getGuid() + targetProjectKey.getGuid());

        // We recreate existing Tracker folders in the new project.
        for (Iterator iterator = trackerList.iterator(); iterator.hasNext();) {
            TrackerRow trackerRow = (TrackerRow) iterator.next();

            try {
                TrackerUnitKey trackerUnitKey = null;
                // The unit is mapped only when the source has one and a guid map exists.
                if (trackerRow.getTrackerUnitId() != null && guidMap != null) {
                    trackerUnitKey = new TrackerUnitKey((String)
                            guidMap.get(trackerRow.getTrackerUnitId().getGuid()));
                }
                // The folder name may be made unique in the target, so the new tracker's name can
                // differ from the source name.
                TrackerDO targetTracker = createTrackerFolderWithoutFields(targetProjectKey,
                        trackerRow.getPath().getFolderName(), trackerRow.getTitle(),
                        trackerRow.getDescription(), trackerRow.getIcon(), trackerUnitKey);
                // This records the old tracker guid against the new one. copyApplicationItems and
                // reconcileApplicationData read that mapping back from the templated-objects cache
                // to find each target tracker.
                trackersMap.put(trackerRow.getId().getGuid(), targetTracker.getId().getGuid());

            }
            catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            }
        }
        // The tracker guid mapping is registered for later copy steps of this project pair.
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, trackersMap);

    }

    /**
     * Populate the ArtifactDetailArrangedList using the ArtifactDO objects
     * @param artifactDetailArrangedList the list to be populated
     * @return a list with the field values populated
     */
    public ArtifactDetailArrangedList populateDetailFields(
                                        ArtifactDetailArrangedList artifactDetailArrangedList) {

        FrsService frsService = ServiceUtil.getFrsService();

        // The given rows are updated in place and copied into a new list. A row whose artifact or
        // release cannot be found is dropped.
        ArtifactDetailArrangedList newList = new ArtifactDetailArrangedList();
        for(Iterator iterator = artifactDetailArrangedList.iterator(); iterator.hasNext();){
            ArtifactDetailArrangedRow artifactDetailArrangedRow = (ArtifactDetailArrangedRow) iterator.next();
            try{
                ArtifactDO artifactData = getArtifactHelper().getArtifactData(artifactDetailArrangedRow.getId());

                // The flex fields come from a full artifact read, one per row.
                artifactDetailArrangedRow.setFlexFields(artifactData.getFlexFields());

                if(artifactData.getReleasePath()!=null){
                    String reportedInReleaseTitle = frsService.getReleaseData(
                                                        artifactData.getReleasePath()).getTitle();
                    artifactDetailArrangedRow.setReportedInReleaseTitle(reportedInReleaseTitle);
                }

                if(artifactData.getResolvedReleasePath()!=null){
                    String resolvedInReleaseTitle = frsService.getReleaseData(
                                        artifactData.getResolvedReleasePath()).getTitle();
                    artifactDetailArrangedRow.setResolvedInReleaseTitle(resolvedInReleaseTitle);
                }

                // A row is added only after both release titles resolved.
                newList.add(artifactDetailArrangedRow);
            }catch(NoSuchObjectException e){
                // Rows that can't be resolved are left out
            }
        }

        return newList;

    }

    /**
     * Copy the application level settings from given source project's trackers to target project's
     * same corresponding trackers.  The following tracker settings are copied -
     *   - fields, field values, and their settings
     *   - tracker layout
     *   - default folder preference
     *
     * @param sourceProjectKey ID of source project to retrieve data from.
     * @param targetProjectKey ID of project to copy data into.
     * @throws NoSuchObjectException If a given tracker doesn't exist.
     * @throws RBACPermissionDeniedException If the current user doesn't have view permission.
     * @throws FieldValueAlreadyExistsException
     * @throws InvalidFieldValueException
     * @throws FieldValueRequiredException
     * @throws DisabledAndRequiredException
     * @throws InvalidDefaultFieldValueException
     * @throws ObjectAlreadyExistsException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     * @throws InvalidFieldPatternException
     */
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            FieldValueAlreadyExistsException, InvalidFieldValueException, FieldValueRequiredException,
            DisabledAndRequiredException, InvalidDefaultFieldValueException, ObjectAlreadyExistsException,
            FieldValueLengthException, CannotDisableFieldException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);
        TrackerList trackerList;
        try {
            trackerList = TrackerListQuery.execute(sourceProject, null, false, false);
        }
        catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        for (Iterator iterator = trackerList.iterator(); iterator.hasNext();) {
            TrackerRow trackerRow = (TrackerRow) iterator.next();
            // The target tracker is found by the source's folder path string in the target
            // project, so copyApplicationFolders must already have created it.
            FolderPath targetFolderPath = new FolderPath(targetProject,
                    trackerRow.getPath().getFolderPathString());
            // The target tracker must have existed prior to copy.
            TrackerKey targetTrackerKey =
                    (TrackerKey)coreService.getFolderKey(targetFolderPath);

            // The source key comes from the source tracker's path, and the target key from the
            // same path in the target project.
            TrackerKey sourceTrackerKey =
                    (TrackerKey)coreService.getFolderKey(trackerRow.getPath());

            // Clones over fields, layout and folder preference, without workflow transitions
            cloneTrackerDetails(sourceTrackerKey, targetTrackerKey, false);
        }
    }

    /**
     * Copies the workflow transitions of the source project's trackers to the corresponding
     * trackers of the target project.
     *
     * @param sourceProjectKey ID of source project to retrieve data from.
     * @param targetProjectKey ID of project to copy data into.
     * @throws NoSuchObjectException If a given tracker doesn't exist.
     * @throws RBACPermissionDeniedException If the current user doesn't have view permission.
     */
    public void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        CacheService cacheService = ServiceUtil.getCacheService();
        // This is the same cache entry that copyApplicationFolders filled. Each source tracker
        // guid must map to its copy, or the TrackerKey built below has no guid.
        Map objectsMap = (Map) cacheService.getCachedObject("TemplatedObjectsCache",
                                            sourceProjectKey.getGuid() + targetProjectKey.getGuid());
        TrackerList trackerList;
        try {
            trackerList = TrackerListQuery.execute(sourceProject, null, false, false);
        }
        catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        for (Iterator iterator = trackerList.iterator(); iterator.hasNext();) {
            TrackerRow trackerRow = (TrackerRow) iterator.next();
            TrackerKey sourceTrackerKey = (TrackerKey) trackerRow.getId();
            // Workflow transitions are copied after fields exist in the target tracker, using the
            // cached guid map to find that tracker.
            cloneWorkFlowTransitions(sourceTrackerKey,
                    new TrackerKey((String) objectsMap.get(sourceTrackerKey.getGuid())));
        }
    }

    /**
     * Returns the artifact counts of the tracker, creating and filling them from the
     * tracker's artifacts if they don't exist yet.
     *
     * @param trackerId the tracker
     * @return the artifact counts
     */
    public ArtifactCountsLocal initializeArtifactCounts(TrackerKey trackerId) {
        ArtifactCountsLocal artifactCounts;
        try {
            ArtifactCountsLocalHome localHome = ArtifactCountsUtil.localHome();
            // The normal path returns the stored row untouched, so counts are filled only once,
            // when the row is first created.
            artifactCounts = localHome.findArtifactCountsByTracker(trackerId.getGuid());
            return artifactCounts;
        }
        catch (FinderException e) {
            try {
                // A missing row is created on demand. If another caller created it in the
                // meantime, the existing row is found again and returned unfilled, because only
                // the creator fills in counts.
                artifactCounts = ArtifactCountsUtil.localHome().create(trackerId);
            }
            catch (CreateException e1) {
                throw new SfSystemException(e1);
            }
            catch (ObjectAlreadyExistsException e1) {
                // The row exists already, so look it up again
                try {
                    ArtifactCountsLocalHome localHome = ArtifactCountsUtil.localHome();
                    artifactCounts = localHome.findArtifactCountsByTracker(trackerId.getGuid());
                    return artifactCounts;
                }
                catch (FinderException fe) {
                    throw new SfSystemException(fe);
                }
            }

            // Fill in the status counts
            Map statusCounts = TrackerSummaryListQuery.getStatusCounts(trackerId);
            // Status counts are keyed by class string: "Open", "Close", "openPoints" and
            // "closedPoints". Any other key stops the initialization with SfSystemException.
            for (Iterator iterator = statusCounts.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry statusEntry = (Map.Entry) iterator.next();
                String statusClass = (String) statusEntry.getKey();
                int count = (Integer) statusEntry.getValue();
                if ("Open".equals(statusClass)) {
                    artifactCounts.setOpen(count);
                } else if ("Close".equals(statusClass)) {
                    artifactCounts.setClosed(count);
                } else if ("openPoints".equals(statusClass)) {
                    artifactCounts.setOpenPoints(count);
                } else if ("closedPoints".equals(statusClass)) {
                    artifactCounts.setClosedPoints(count);
                } else {
                    throw new SfSystemException("Found unknown status class: " + statusClass);
                }
            }

            // Fill in the open priority counts
            Map priorityCounts = TrackerSummaryListQuery.getOpenPriorityCounts(trackerId);
            for (Iterator iterator = priorityCounts.entrySet().iterator(); iterator.hasNext();) {
                Map.Entry prioEntry = (Map.Entry) iterator.next();
                int priority = (Integer) prioEntry.getKey();
                int count = (Integer) prioEntry.getValue();
                // Open priority counts exist only for priorities 0 through 5. A priority outside
                // that range fails rather than being dropped.
                switch (priority) {
                    case 0:
                        artifactCounts.setOpenPriority0(count);
                        break;
                    case 1:
                        artifactCounts.setOpenPriority1(count);
                        break;
                    case 2:
                        artifactCounts.setOpenPriority2(count);
                        break;
                    case 3:
                        artifactCounts.setOpenPriority3(count);
                        break;
                    case 4:
                        artifactCounts.setOpenPriority4(count);
                        break;
                    case 5:
                        artifactCounts.setOpenPriority5(count);
                        break;
                    default:
                        throw new SfSystemException("Unknown priority: " + priority);
                }
            }
            return artifactCounts;
        }
    }

    /**
     * Returns the keys of the artifacts in the field's tracker that have the given field value.
     *
     * @param fieldDO the field
     * @param fieldValue the field value to look for
     * @param deletedState whether deleted or non-deleted artifacts are listed
     * @return list of artifact keys
     */
    private List getArtifactsWithFieldValue(FieldDO fieldDO, String fieldValue, String deletedState) {
        FolderPath trackerPath = fieldDO.getFolderPath();
        String fieldname = fieldDO.getName();
        String memberName = fieldDO.getMemberName();
        try {
            ArtifactFields artifact = new ArtifactFields();
            Query query = new Query();
            FieldElement projectPath = query.addMember(artifact.extensionItem().folder().project().path(),
                    "projectPathString");
            FieldElement artifactId = query.addMember(artifact.id(), "artifactId");
            FieldElement folderPath = query.addMember(artifact.extensionItem().folder().path(),
                    "folderPathString");
            FieldElement deleted = query.addMember(artifact.extensionItem().deleted(), "deleted");

            if (fieldDO.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {
                FieldValueFields fieldValueFields = new FieldValueFields();
                FieldElement fieldValueId = query.addMember(fieldValueFields.id(), "fieldValueId");
                FieldElement fieldValueValue = query.addMember(fieldValueFields.value(), "fieldValueValue");
                FieldElement fieldValueFieldId = query.addMember(fieldValueFields.field().id(),
                        "fieldValueFieldId");

                ArtifactMultiselectFields artifactMultiselect = new ArtifactMultiselectFields();
                FieldElement multiselectArtifactId = query.addMember(artifactMultiselect.artifactId(),
                        "multiselectArtifactId");
                FieldElement multiselectFieldValueId = query.addMember(artifactMultiselect.valueId(),
                        "multiselectFieldValueId");
                FieldElement multiselectValueType = query.addMember(artifactMultiselect.valueType(),
                        "multiselectValueType");

                // ArtifactMultiselect also holds user field rows (see deleteField), so only rows
                // of value type "field_value" are joined.
                query.addWhere(new EqualityClause(multiselectValueType, QueryConstants.EQUAL, "field_value"));
                query.addWhere(new EqualityClause(multiselectArtifactId, QueryConstants.EQUAL, artifactId));
                query.addWhere(new EqualityClause(multiselectFieldValueId, QueryConstants.EQUAL, fieldValueId));
                query.addWhere(new EqualityClause(fieldValueValue, QueryConstants.EQUAL, fieldValue));
                query.addWhere(new EqualityClause(fieldValueFieldId, QueryConstants.EQUAL, fieldDO.key().getGuid()));
            } else {
                // Single-valued fields store database values, so the user value is converted
                // before comparing. Multiselect rows are compared to the raw value text.
                String fieldDbValue = FieldValue.getDatabaseValueFromUserValue(fieldValue);
                if (fieldname.equals("group")) {
                    FieldElement group = query.addMember(artifact.group().value(), "artifactGroup");
                    query.addWhere(new EqualityClause(group, QueryConstants.EQUAL, fieldDbValue));
                } else if (fieldname.equals("status")) {
                    FieldElement status = query.addMember(artifact.status().value(), "status");
                    query.addWhere(new EqualityClause(status, QueryConstants.EQUAL, fieldDbValue));
                } else if (fieldname.equals("category")) {
                    FieldElement category = query.addMember(artifact.category().value(), "category");
                    query.addWhere(new EqualityClause(category, QueryConstants.EQUAL, fieldDbValue));
                } else if (fieldname.equals("customer")) {
                    FieldElement customer = query.addMember(artifact.customer().value(), "customer");
                    query.addWhere(new EqualityClause(customer, QueryConstants.EQUAL, fieldDbValue));
                } else {
                    // Custom dropdown columns are reached through the ArtifactFields method named
                    // by the member name.
                    FieldValueFields fieldValueFields = getFlexFieldFields(artifact, memberName);
                    FieldElement fieldValueElement = query.addMember(fieldValueFields.value(), "fieldValue");
                    query.addWhere(new EqualityClause(fieldValueElement, QueryConstants.EQUAL, fieldDbValue));
                }
            }

            // deletedState chooses deleted or non-deleted artifacts. The project and folder paths
            // limit the search to this tracker.
            query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, deletedState));
            query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, trackerPath.getProjectPathString()));
            query.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL, trackerPath.getFolderPathString()));
            query.addSelect(artifactId);
            // Only the artifact id is selected, so the list holds artifact keys.
            return query.selectSingle(null);
        }
        catch (QueryException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the non-deleted artifacts whose dropdown or built-in field value is empty or null.
     *
     * @param fieldDO the field
     * @return list of artifacts
     */
    private ArtifactDetailList getArtifactsWithNullAndEmptyDropdownOrCustomValues(FieldDO fieldDO) {
        String fieldname = fieldDO.getName();
        // autosumming has no empty value, so it never yields artifacts to backfill.
        if (fieldname.equals("autosumming")) {
            return new ArtifactDetailList();
        }

        // An empty dropdown is one holding the database form of "---" or null.
        String fieldValue = "---";
        ArtifactFields artifact = new ArtifactFields();
        Query query = ArtifactDetailList.getBaseQuery(artifact);
        OrCombiner orCombiner = new OrCombiner();
        if (fieldname.equals("group")) {
            orCombiner.add(new EqualityClause(query.getFieldElement("artifactGroup"), QueryConstants.EQUAL,
                    FieldValue.getDatabaseValueFromUserValue(fieldValue)));
            orCombiner.add(new NullClause(query.getFieldElement("artifactGroup"), 0));
        } else if (fieldname.equals("status")) {
            orCombiner.add(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL,
                    FieldValue.getDatabaseValueFromUserValue(fieldValue)));
            orCombiner.add(new NullClause(query.getFieldElement("status"), 0));
        } else if (fieldname.equals("category")) {
            orCombiner.add(new EqualityClause(query.getFieldElement("category"), QueryConstants.EQUAL,
                    FieldValue.getDatabaseValueFromUserValue(fieldValue)));
            orCombiner.add(new NullClause(query.getFieldElement("category"), 0));
        } else if (fieldname.equals("customer")) {
            orCombiner.add(new EqualityClause(query.getFieldElement("customer"), QueryConstants.EQUAL,
                    FieldValue.getDatabaseValueFromUserValue(fieldValue)));
            orCombiner.add(new NullClause(query.getFieldElement("customer"), 0));
        } else {
            // Apart from the four built-ins, only custom dropdowns are accepted.
            if (!fieldDO.getFieldDisplayType().equals(FieldDisplayType.DROPDOWN)) {
                throw new SfSystemException("The field should be of type dropdown or custom field");
            }
            String memberName = fieldDO.getMemberName();
            FieldValueFields fieldValueFields = getFlexFieldFields(artifact, memberName);
            FieldElement fieldValueElement = query.addMember(fieldValueFields.value(), "fieldValue");
            orCombiner.add(new EqualityClause(fieldValueElement, QueryConstants.EQUAL,
                    FieldValue.getDatabaseValueFromUserValue(fieldValue)));
            orCombiner.add(new NullClause(fieldValueElement, 0));
        }
        query.addWhere(orCombiner);

        FolderPath trackerPath = fieldDO.getFolderPath();
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                trackerPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                trackerPath.getFolderPathString()));
        // Only non-deleted artifacts in this tracker are returned.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        return (ArtifactDetailList) query.execute(new ArtifactDetailList());
    }

    /**
     * Returns the non-deleted artifacts that have none of the values of the multiselect field.
     *
     * @param fieldDO the multiselect field
     * @return list of artifacts
     */
    private ArtifactList getArtifactsWithNullAndEmptyMultiselectValues(FieldDO fieldDO) {
        if (!fieldDO.getFieldDisplayType().equals(FieldDisplayType.MULTISELECT)) {
            throw new SfSystemException("The field type should be of type multiselect");
        }

        // The field's value ids restrict the join to rows of this field, so values of other
        // multiselects do not count.
        FieldValueDO[] fieldValueDOs = fieldDO.getFieldValues();
        String[] fieldValues = new String[fieldValueDOs.length];
        for (int i = 0; i < fieldValueDOs.length; i++) {
            fieldValues[i] = fieldValueDOs[i].getId().getGuid();
        }

        Query query = new Query();
        ItemFields itemFields = new ItemFields();
        ArtifactMultiselectFields multiselectFields = new ArtifactMultiselectFields();
        new FieldFields();
        FieldElement itemId = query.addMember(itemFields.id(), "itemId");
        FieldElement folderId = query.addMember(itemFields.folder().id(), "folderId");
        FieldElement itemDeleted = query.addMember(itemFields.deleted(), "itemDeleted");
        FieldElement multiselectValueId = query.addMember(multiselectFields.valueId(), "multiselectValueId");
        FieldElement multiselectArtifactId = query.addMember(multiselectFields.artifactId(),
                "multiselectArtifactId");

        // The value condition is part of the left join, not the outer where. Artifacts without a
        // matching row therefore survive with a null value id.
        LeftJoinClause leftJoinClause = new LeftJoinClause(itemId, multiselectArtifactId);
        leftJoinClause.addWhere(new InClause(multiselectValueId, fieldValues));
        query.addWhere(leftJoinClause);
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, fieldDO.getFolderId().getGuid()));
        query.addWhere(new EqualityClause(itemDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // This gives one row per artifact. The value id is null only when the artifact has no row
        // for this field.
        query.addGroupByColumn(itemId);
        query.addSelect(itemId);
        query.addSelect(multiselectValueId);

        List results = query.selectMultiple(null);
        ArtifactList artifactList = new ArtifactList();
        for (Iterator iterator = results.iterator(); iterator.hasNext();) {
            Object[] resultRow = (Object[]) iterator.next();
            ItemKey itemKey = (ItemKey) resultRow[0];
            // No joined value means the artifact has no value for this field
            if (resultRow[1] == null) {
                ArtifactRow artifactRow = new ArtifactRow();
                artifactRow.setId(new ArtifactKey(itemKey));
                artifactList.add(artifactRow);
            }
        }
        return artifactList;
    }

    /**
     * Returns the non-deleted artifacts that have no user value for the user field.
     *
     * @param fieldDO the user field
     * @return list of artifacts
     */
    private ArtifactList getArtifactsWithNullAndEmptyUserValues(FieldDO fieldDO) {
        if (!fieldDO.getFieldDisplayType().equals(FieldDisplayType.USER)) {
            throw new SfSystemException("The field type should be of type User");
        }

        Query query = new Query();
        ItemFields itemFields = new ItemFields();
        ArtifactMultiselectFields multiselectFields = new ArtifactMultiselectFields();
        FieldElement itemId = query.addMember(itemFields.id(), "itemId");
        FieldElement artifactDeleted = query.addMember(itemFields.deleted(), "artifactDeleted");
        FieldElement folderId = query.addMember(itemFields.folder().id(), "folderId");
        FieldElement fieldId = query.addMember(multiselectFields.userFieldId(), "fieldId");
        FieldElement multiselectUserId = query.addMember(multiselectFields.valueId(), "multiselectUserId");
        FieldElement multiselectArtifactId = query.addMember(multiselectFields.artifactId(),
                "multiselectArtifactId");

        LeftJoinClause leftJoinClause = new LeftJoinClause(itemId, multiselectArtifactId);
        // The user field id sits in the join condition, so artifacts with users only in other
        // fields still count as empty here.
        leftJoinClause.addWhere(new EqualityClause(fieldId, QueryConstants.EQUAL, fieldDO.getId().getGuid()));
        query.addWhere(leftJoinClause);
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, fieldDO.getFolderId().getGuid()));
        query.addWhere(new EqualityClause(artifactDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addGroupByColumn(itemId);
        query.addSelect(itemId);
        query.addSelect(multiselectUserId);

        List results = query.selectMultiple(null);
        ArtifactList artifactList = new ArtifactList();
        for (Iterator iterator = results.iterator(); iterator.hasNext();) {
            Object[] resultRow = (Object[]) iterator.next();
            ItemKey itemKey = (ItemKey) resultRow[0];
            // No joined user means the artifact has no value for this field
            if (resultRow[1] == null) {
                ArtifactRow artifactRow = new ArtifactRow();
                artifactRow.setId(new ArtifactKey(itemKey));
                artifactList.add(artifactRow);
            }
        }
        return artifactList;
    }

    /**
     * Returns the non-deleted artifacts whose text value is empty or null, or whose date value
     * is null.
     *
     * @param fieldDO the text or date field
     * @return list of artifacts
     */
    private ArtifactDetailList getArtifactsWithEmptyTextOrDate(FieldDO fieldDO) {
        FolderPath trackerPath = fieldDO.getFolderPath();
        String memberName = fieldDO.getMemberName();
        try {
            ItemFields item = new ItemFields();
            ArtifactFields artifact = new ArtifactFields();
            Query query = new Query();
            FieldElement projectPath = query.addMember(item.folder().project().path(), "projectPathString");
            FieldElement itemId = query.addMember(item.id(), "itemId");
            FieldElement folderPath = query.addMember(item.folder().path(), "folderPathString");
            FieldElement artifactId = query.addMember(artifact.id(), "id");
            FieldElement isDeleted = query.addMember(item.deleted(), "isDeleted");

            OrCombiner orCombiner = new OrCombiner();
            String memberField = getMemberValue(artifact, memberName);
            FieldElement memberValue = query.addMember(memberField, "memberValue");
            // Text counts as empty when it is "" or null. A date counts only when it is null.
            if (fieldDO.getFieldDisplayType().equals(FieldDisplayType.TEXT)) {
                orCombiner.add(new EqualityClause(memberValue, QueryConstants.EQUAL, ""));
            }
            orCombiner.add(new NullClause(memberValue, 0));
            query.addWhere(orCombiner);

            query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, trackerPath.getProjectPathString()));
            query.addWhere(new EqualityClause(folderPath, QueryConstants.EQUAL, trackerPath.getFolderPathString()));
            // The item and the artifact are joined so the artifact id can be selected.
            query.addWhere(new JoinClause(itemId, artifactId));
            query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            query.addSelect(artifactId);
            return (ArtifactDetailList) query.execute(new ArtifactDetailList());
        }
        catch (QueryException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the field value fields of the artifact's flex field with the given member name.
     */
    private FieldValueFields getFlexFieldFields(ArtifactFields artifact, String memberName) {
        try {
            // The member name must name a public no-argument method of ArtifactFields. Any
            // reflection failure becomes SfSystemException.
            Method setter = artifact.getClass().getMethod(memberName, (Class[]) null);
            return (FieldValueFields) setter.invoke(artifact, (Object[]) null);
        }
        catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the column of the artifact's member with the given name.
     */
    private String getMemberValue(ArtifactFields artifact, String memberName) {
        try {
            Method getter = artifact.getClass().getMethod(memberName, (Class[]) null);
            // The method named by the member name returns the column as a String, which is used as
            // a query member.
            return (String) getter.invoke(artifact, (Object[]) null);
        }
        catch (NoSuchMethodException e) {
            throw new SfSystemException(e);
        } catch (SecurityException e) {
            throw new SfSystemException(e);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
    }

    private TrackerLocal getTracker(TrackerKey trackerKey) throws NoSuchObjectException {
        try {
            TrackerLocalHome trackerLocalHome = TrackerUtil.localHome();
            return trackerLocalHome.findByPrimaryKey(trackerKey.getGuid());
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(trackerKey, e);
        }
    }

    /**
     * Each call creates a new local helper. Nothing is cached, unlike getRoleHelper.
     */
    private ArtifactHelperLocal getArtifactHelper() {
        try {
            return ArtifactHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private AutoAssignHelperLocal getAutoAssignHelper() {
        try {
            return AutoAssignHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private FieldDefaultUserHelperLocal getFieldDefaultUserHelper() {
        try {
            return FieldDefaultUserHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    private ArtifactDependencyHelperLocal getArtifactDependencyHelper() {
        try {
            return ArtifactDependencyHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Updates the tracker's folder meta data and sends an update notification.
     *
     * @param originalData the tracker data before the change
     * @return the updated tracker data
     */
    private TrackerDO touchTracker(TrackerDO originalData) throws VersionMismatchException,
            NoSuchObjectException {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            // The folder meta data is written from the pre-change DO. Stale data may be rejected
            // with VersionMismatchException, which the callers wrap.
            coreService.setFolderMetaData(originalData);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // The tracker is re-read so the update event carries the stored state.
        TrackerDO updatedData = getTrackerData(originalData.key());
        FolderEvent.notifyUpdate(originalData, updatedData);
        return updatedData;
    }

    /**
     * Clones the tracker within a project, including its fields, layout, folder preference,
     * workflow transitions, RBAC data and auto assignments.
     *
     * @param project the project of the new tracker
     * @param trackerToClone the tracker to clone
     * @param trackerName the name of the new tracker
     * @param trackerTitle the title of the new tracker
     * @param trackerDescription the description of the new tracker
     * @return the new tracker
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    public TrackerDO cloneTracker(ProjectKey project, TrackerKey trackerToClone, String trackerName,
                                  String trackerTitle, String trackerDescription)
            throws ObjectAlreadyExistsException, NoSuchObjectException {
        TrackerDO newTracker = null;
        TrackerDO trackerDOToClone = getTrackerData(trackerToClone);
        try {
            TrackerDO trackerToCloneDO = getTrackerData(trackerToClone);
            // The tracker unit is carried over only within the same project. Units belong to a
            // project's unit system, and a clone into another project gets null, which
            // getTrackerData later replaces with that project's base unit.
            newTracker = createTrackerFolderWithoutFields(project, trackerName, trackerTitle,
                    trackerDescription, trackerToCloneDO.getIcon(),
                    trackerDOToClone.getProjectId().equals(project) ?
                            trackerToCloneDO.getTrackerUnitId() : null);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        try {
            // Fields, layout, folder preference and workflow transitions are copied first. RBAC
            // entries for the new tracker's path follow, and auto assignment comes last.
            cloneTrackerDetails(trackerToClone, newTracker.key());
            cloneRBACTrackerData(project, trackerToClone, newTracker);
            // Auto assignments are copied unless the source tracker assigns by RELEASE. In that
            // case the new tracker keeps its initial setting.
            if (!trackerDOToClone.getAutoAssignments().getAutoAssignField().equals(AutoAssignField.RELEASE)) {
                cloneAutoAssignmentTrackerData(trackerToClone, newTracker);
            }
            return newTracker;
        }
        catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (DisabledAndRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidDefaultFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
        catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        catch (PlanningToolFieldMissingException e) {
            throw new SfSystemException(e);
        }
        catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        } catch (InvalidParentFieldException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies the auto assignment settings of the tracker to clone to the new tracker.
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws VersionMismatchException
     * @throws InvalidUsernameException
     * @throws PlanningToolFieldMissingException
     */
    private void cloneAutoAssignmentTrackerData(TrackerKey trackerToClone, TrackerDO newTracker)
            throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException,
            PlanningToolFieldMissingException {
        final TrackerDO trackerToCloneDO = getTrackerData(trackerToClone);
        // The assignment field is copied first. The assignment map is then either remapped
        // (category) or shared as is (all other fields).
        newTracker.getAutoAssignments().setAutoAssignField(
                trackerToCloneDO.getAutoAssignments().getAutoAssignField());

        // Category assignments refer to field values, which differ between the trackers.
        if (newTracker.getAutoAssignments().getAutoAssignField().equals(AutoAssignField.CATEGORY)) {
            newTracker = cloneAutoAssignFieldCategory(newTracker, trackerToCloneDO);
        } else {
            newTracker.getAutoAssignments().setAssignments(
                trackerToCloneDO.getAutoAssignments().getAssignments());
        }
        // The public setTrackerData persists the assignments and also sends a folder update event
        // for the new tracker.
        setTrackerData(newTracker);
    }

    /**
     * Returns the new Tracker with the category auto assignments of the cloned tracker,
     * matched by category value.
     *
     * @param newTracker
     * @param trackerToClone
     * @return
     */
    private TrackerDO cloneAutoAssignFieldCategory(TrackerDO newTracker, TrackerDO trackerToClone)
            throws NoSuchObjectException {
        FieldService fieldService = ServiceUtil.getFieldService();

        FieldDO newCategoryField = fieldService.getFieldData(newTracker.key(), "category");
        FieldDO categoryFieldToClone = fieldService.getFieldData(trackerToClone.key(), "category");

        FieldValueList newFieldValues = fieldService.listFieldValues(newCategoryField.key());
        FieldValueList fieldValuesToClone = fieldService.listFieldValues(categoryFieldToClone.key());


        // Category assignments are matched by value text, because the new tracker's category
        // values have different guids. For example, source value "UI" assigned to some user gives
        // the new tracker's "UI" value the same user.
        for (Iterator iterator = fieldValuesToClone.iterator(); iterator.hasNext();) {
            FieldValueRow fieldValueToClone = (FieldValueRow) iterator.next();
            for (Iterator iterator1 = newFieldValues.iterator(); iterator1.hasNext();) {
                FieldValueRow newFieldValue = (FieldValueRow) iterator1.next();
                if (fieldValueToClone.getValue().equals(newFieldValue.getValue())) {
                    String user = trackerToClone.getAutoAssignments().getAssignments().get(fieldValueToClone.getId().getGuid());
                    if (user != null) {
                        newTracker.getAutoAssignments().getAssignments().put(newFieldValue.getId().getGuid(), user);
                        // The inner loop stops only after an assignment is made. An unassigned
                        // source value checks every new value without effect.
                        break;
                    }
                }
            }
        }
        return newTracker;
    }

    /**
     * This copies the source tracker's default folder preference for the system user, if one
     * exists.
     */
    private void cloneFolderPreference(TrackerKey originalTrackerKey, TrackerKey targetTrackerKey) {
        FolderPreferenceLocalHome folderPreferenceHome = FolderPreferenceUtil.localHome();
        try {
            UserService userService = ServiceUtil.getUserService();
            // Only the system user's default preference of the source tracker is copied. If there
            // is none, the new tracker gets no preference.
            UserDO handle = userService.getSystemUserData();
            UserKey key = handle.key();
            FolderPreferenceLocal defaultPreferenceBean =
                    folderPreferenceHome.findDefaultFolderPreference(originalTrackerKey.getGuid(), key.getGuid());
            folderPreferenceHome.create(defaultPreferenceBean.getName(), targetTrackerKey, defaultPreferenceBean.getUserId(),
                            defaultPreferenceBean.getVisibleColumns(), true,
                            defaultPreferenceBean.getSortColumns(), defaultPreferenceBean.getSortOrders());

        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (FinderException e) {
            // No default preference to copy
        }
    }

    /**
     * Adds the new tracker to the RBAC data of the project's roles.
     *
     * @param project
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     */
    private void cloneRBACTrackerData(ProjectKey project, TrackerKey trackerToClone, TrackerDO newTracker)
            throws NoSuchObjectException, RoleNotFoundException {
        // We need to add the new tracker into the RBAC data
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProjectPath = coreService.getProjectPath(project);
        RBACService rbacService = ServiceUtil.getRBACService();
        // Every role of the project is visited. Role entries that point at the source tracker
        // folder are duplicated for the new tracker on the same role.
        RoleList roleList = rbacService.listRolesByProject(sourceProjectPath, false);

        for (Iterator i = roleList.iterator(); i.hasNext();) {
            RoleRow roleRow = (RoleRow) i.next();
            // Role entries for the source tracker are duplicated onto the same role.
            copyRoleContents(roleRow.getId(), trackerToClone, newTracker.key());
        }

        // The default user classes are not listed as project roles above, but still need to be copied over.
        List userClasses = rbacService.getAllDefaultUserClasses();
        for(Iterator i = userClasses.iterator();i.hasNext();) {
                Integer defaultUserClass = (Integer)i.next();
                // Default user class roles are separate from the project role list, so each one is
                // fetched and handled the same way.
                RoleDO sourceAllRole = rbacService.getUserClassRole(sourceProjectPath, defaultUserClass);
                try {
                    copyRoleContents(sourceAllRole.key(), trackerToClone, newTracker.key());
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                }
        }
    }

    /**
     * Copy any clusters/operations that are on the given role that point to sourceTracker, and
     * point them to targetTracker
     *
     * @param sourceRoleId
     * @param sourceTracker
     * @param targetTracker
     */
    private void copyRoleContents(RoleKey sourceRoleId, TrackerKey sourceTracker,
                                        TrackerKey targetTracker) throws RoleNotFoundException
    {
        try {
            RBACService rbacService = ServiceUtil.getRBACService();
            CoreService coreService = ServiceUtil.getCoreService();

            FolderPath sourceTrackerPath = coreService.getFolderPath(sourceTracker);
            FolderPath targetTrackerPath = coreService.getFolderPath(targetTracker);
            // clusters map cluster names to sets of resources.
            Iterator iterator = rbacService.listClusters(sourceRoleId).entrySet().iterator();
            // Copy over relevant clusters.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String cluster = (String) entry.getKey();
                Set resources = (Set) entry.getValue();
                Iterator iterator1 = resources.iterator();

                while (iterator1.hasNext()) {
                    Resource resource = (Resource) iterator1.next();
                    try {
                        // Only "folder" resources whose value equals the source tracker's folder
                        // path string are duplicated. Entries for other folders or resource types
                        // are left alone.
                        if (resource.getResourceName().equals("folder") &&
                            resource.getResourceValue().equals(sourceTrackerPath.getFolderPathString())) {
                            Resource newResource = new Resource("folder",
                                    targetTrackerPath.getFolderPathString());
                            // The cluster is added to the same role, now also pointing at the
                            // target tracker. An entry that already exists is ignored.
                            rbacService.addCluster(sourceRoleId, cluster, newResource);
                        }
                    }
                    catch (ObjectAlreadyExistsException e) {
                        // Already present, nothing to add
                    } catch (InvalidResourceException e) {
                        // Skip invalid resources
                    }
                }
            }

            // operations map to sets of resources in the same way as clusters.
            iterator = rbacService.listOperations(sourceRoleId, false).entrySet().iterator();
            // Copy over relevant operations.
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Operation operation = (Operation) entry.getKey();
                Set resources = (Set) entry.getValue();
                Iterator iterator1 = resources.iterator();

                while (iterator1.hasNext()) {
                    Resource resource = (Resource) iterator1.next();
                    try {
                        if (resource.getResourceName().equals("folder") &&
                            resource.getResourceValue().equals(sourceTrackerPath.getFolderPathString())) {
                            Resource newResource = new Resource("folder",
                                    targetTrackerPath.getFolderPathString());
                            // Operations follow the same rule as clusters: same role, new folder
                            // resource, and duplicates or invalid resources are skipped.
                            rbacService.addOperation(sourceRoleId, operation, newResource);
                        }
                    }
                    catch (ObjectAlreadyExistsException e) {
                        // Already present, nothing to add
                    } catch (InvalidResourceException e) {
                        // Skip invalid resources
                    }
                }
            }
        } catch (NoSuchOperationClusterException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Clones the tracker layout.
     */
    private void cloneTrackerLayout(TrackerKey trackerToClone, TrackerKey newTracker) {
        // The field service copies the layout, so clone fields before the layout.
        FolderLayoutService folderLayoutService = ServiceUtil.getFolderLayoutService();
        folderLayoutService.copyLayout(trackerToClone, newTracker);
    }

    private void cloneWorkFlowTransitions(TrackerKey trackerToClone, TrackerKey newTracker)
                                        throws NoSuchObjectException {
        FieldService fieldService = ServiceUtil.getFieldService();
        // Workflow transitions are copied between trackers that already have their fields.
        fieldService.copyWorkflowTransitions(trackerToClone, newTracker);
    }



    /**
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDefaultFieldValueException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     */
    private void cloneTrackerDetails(TrackerKey trackerToClone, TrackerKey newTracker)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidFieldValueException,
            FieldValueAlreadyExistsException, DisabledAndRequiredException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, FieldValueLengthException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException {
        // The default overload includes workflow transitions. copyApplicationSettings uses the
        // three-argument form with false, because transitions are copied later by
        // reconcileApplicationData.
        cloneTrackerDetails(trackerToClone, newTracker, true);
    }

    /**
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDefaultFieldValueException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     */
    private void cloneTrackerDetails(TrackerKey trackerToClone, TrackerKey newTracker,
                                     boolean cloneWorkflowTransitions) throws NoSuchObjectException,
            ObjectAlreadyExistsException, InvalidFieldValueException, FieldValueAlreadyExistsException,
            DisabledAndRequiredException, FieldValueRequiredException, InvalidDefaultFieldValueException,
            FieldValueLengthException, CannotDisableFieldException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException {
        // Fields are cloned before the layout and folder preference. Transitions are copied only
        // when requested.
        cloneAllTrackerFields(trackerToClone, newTracker);
        cloneTrackerLayout(trackerToClone, newTracker);
        cloneFolderPreference(trackerToClone, newTracker);
        if (cloneWorkflowTransitions) {
            cloneWorkFlowTransitions(trackerToClone, newTracker);
        }
    }

    /**
     * Clones the tracker folder across two different projects ('Save as')
     * @param project
     * @param trackerToClone
     * @param trackerName
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    public TrackerDO cloneTrackerAcrossProject(ProjectKey project, TrackerKey trackerToClone,
                               String trackerName, String trackerTitle, String trackerDescription)
            throws ObjectAlreadyExistsException, NoSuchObjectException {
    	TrackerDO trackerToCloneDO = getTrackerData(trackerToClone);
        // A clone across projects copies only the filtered fields and the layout. It does not copy
        // the folder preference, workflow transitions, RBAC entries or auto assignments.
        TrackerDO result = createTrackerFolderWithoutFields(project, trackerName,
                trackerTitle, trackerDescription, trackerToCloneDO.getIcon(),
                trackerToCloneDO.getProjectId().equals(project) ? 
                        trackerToCloneDO.getTrackerUnitId() : null);

        try {
            // Only fields that pass filterTrackerFieldsAcrossProjects are copied. Disabled custom
            // fields are dropped, and disabled system fields lose their values.
            cloneTrackerFieldsAcrossProjects(trackerToClone, result.key());
            cloneTrackerLayout(trackerToClone, result.key());
            return result;
        } catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueAlreadyExistsException e) {
            throw new SfSystemException(e);
        }
        catch (DisabledAndRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidDefaultFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        }
        catch (CannotDisableFieldException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidFieldPatternException e) {
            throw new SfSystemException(e);
        } catch (InvalidFlagFieldHierarchyException e) {
            throw new SfSystemException(e);
        } catch (InvalidParentFieldException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Clones all tracker fields from one tracker across projects into the new tracker.
     *
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDefaultFieldValueException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     */
    private void cloneTrackerFieldsAcrossProjects(TrackerKey trackerToClone, TrackerKey newTracker)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidFieldValueException,
            FieldValueAlreadyExistsException, DisabledAndRequiredException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, FieldValueLengthException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException {
        List allTrackerFields = getAllTrackerFields(trackerToClone);
        List acrossProjectsTrackerFields = filterTrackerFieldsAcrossProjects(allTrackerFields);
        cloneFieldsToTracker(trackerToClone, acrossProjectsTrackerFields, newTracker);
    }

    /**
     * Copies fields over from one tracker into the new tracker, parents before children.
     *
     * @param sourceTracker
     * @param fields
     * @param toTracker
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDefaultFieldValueException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     */
    private void cloneFieldsToTracker(TrackerKey sourceTracker, List fields, TrackerKey toTracker)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidFieldValueException,
            FieldValueAlreadyExistsException, DisabledAndRequiredException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, FieldValueLengthException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException {
        final FieldService fieldService = ServiceUtil.getFieldService();

        Map<String, String> fieldsMap = new HashMap<String, String>();

        Set orderedFields = new HashSet();
        List fieldList = new ArrayList();
        // Fields are reordered so that every parent precedes its children. A parent is pulled in
        // even when it is not in the given list, because addFieldInOrder follows getParentField.
        for (Iterator iter = fields.iterator(); iter.hasNext();) {
            addFieldInOrder((FieldDO) iter.next(), fieldList, orderedFields);
        }

        for (Iterator fieldListIterator = fieldList.iterator(); fieldListIterator.hasNext();) {
            FieldDO fieldDO = (FieldDO) fieldListIterator.next();
            FieldDO parentField = fieldDO.getParentField();
            String targetParentId = null;
            if (parentField != null) {
                // The parent was copied earlier in this loop, so fieldsMap already holds its guid
                // in the new tracker. For example, with parent P copied to P', child C is copied
                // with targetParentId set to P'.
                targetParentId = fieldsMap.get(parentField.getId().getGuid());
            }
            fieldService.copyField(fieldDO, toTracker, targetParentId);
            // The copy is looked up by name to record old guid to new guid. This relies on field
            // names being unique within a tracker.
            FieldDO newField = fieldService.getFieldData(toTracker, fieldDO.getName());
            fieldsMap.put(fieldDO.getId().getGuid(), newField.getId().getGuid());
        }

        CacheService cacheService = ServiceUtil.getCacheService();
        // This removes the templated-objects cache entry keyed by the source tracker guid followed
        // by the target tracker guid.
        cacheService.removeCachedObject("TemplatedObjectsCache",
                                        sourceTracker.getGuid() + toTracker.getGuid());

    }

    /**
     * Copies all fields over from one tracker into the new tracker.
     *
     * @param trackerToClone
     * @param newTracker
     * @throws NoSuchObjectException
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDefaultFieldValueException
     * @throws FieldValueLengthException
     * @throws CannotDisableFieldException
     */
    private void cloneAllTrackerFields(TrackerKey trackerToClone, TrackerKey newTracker)
            throws NoSuchObjectException, ObjectAlreadyExistsException, InvalidFieldValueException,
            FieldValueAlreadyExistsException, DisabledAndRequiredException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, FieldValueLengthException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException {
        cloneFieldsToTracker(trackerToClone, getAllTrackerFields(trackerToClone), newTracker);
    }

    /**
     * Returns all fields in the given tracker
     *
     * @param trackerKey
     * @return
     * @throws NoSuchObjectException
     */
    private List getAllTrackerFields(TrackerKey trackerKey) throws NoSuchObjectException {
    	FieldService fieldService = ServiceUtil.getFieldService();
        FieldDO[] fields = fieldService.getAllFields(trackerKey);
        // The list is fixed-size and backed by the field array. filterTrackerFieldsAcrossProjects
        // changes its FieldDOs in place.
        return Arrays.asList(fields);
    }

    /**
     * @param field
     * @return true if the field is system defined or customizable
     */
    private boolean isSystemDefinedOrConfigurableField(FieldDO field) {
        FieldService fieldService = ServiceUtil.getFieldService();
        // The field type is looked up by field name alone, so any field with a system-defined name
        // counts.
        return "systemdefined".equals(fieldService.getFieldType(field.getName())) ||
        "customizable".equals(fieldService.getFieldType(field.getName()));
    }

    private List filterTrackerFieldsAcrossProjects(List allTrackerFields){
    	List result = new ArrayList();
    	for (Iterator iter = allTrackerFields.iterator(); iter.hasNext();) {
            FieldDO fieldDO = (FieldDO) iter.next();
            // A disabled field is copied across projects only if it is system-defined or
            // customizable, and then with its value list emptied. The FieldDO is changed in place.
            if (fieldDO.getIsDisabled()) {

                // Disabled fields are only kept if they are system defined or customizable,
                // and then without their field values.
                if (isSystemDefinedOrConfigurableField(fieldDO)) {
                    fieldDO.setFieldValues(new FieldValueDO[0]);
                    result.add(fieldDO);
                }
            } else {
                result.add(fieldDO);
            }
        }
    	return result;
    }


	/**
     * Copy all trackers items to target project from given source. Also creates a map of
     * old object guid to new guid generated for use by other subsequent method calls
     * for referential integrity mapping.
     *
     * @param sourceProjectKey ID of source project to retrieve data from.
     * @param targetProjectKey ID of project to copy data into.
     * @throws NoSuchObjectException If a given tracker doesn't exist.
     * @throws RBACPermissionDeniedException If the current user doesn't have required permission.
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {

        CoreService coreService = ServiceUtil.getCoreService();
        // The project's creation date is read once and later stamped on every copied artifact as
        // its creation date.
        Date projectCreateDate = coreService.getProjectData(targetProjectKey).getCreatedDate();
        TrackerService trackerService = ServiceUtil.getTrackerService();
        AttachmentService attachmentService = ServiceUtil.getAttachmentService();
        ConfigurationService configurationService = ServiceUtil.getConfigurationService();

        TrackerList sourceTrackerList = null;
        try {
            sourceTrackerList = TrackerListQuery.execute(coreService.getProjectData(sourceProjectKey).getPath(),
                    null, false, false);
        } catch (SearchQuerySyntaxException e) {
            // No filter is given
        }

        CacheService cacheService = ServiceUtil.getCacheService();
        // guidMap must already hold trackers, planning folders, releases and units copied earlier
        // for this source and target pair. Lookups that miss leave those references null on the
        // copied artifact.
        Map guidMap = (Map) cacheService.getCachedObject("TemplatedObjectsCache",
                                            sourceProjectKey.getGuid() + targetProjectKey.getGuid());


        //Find the source path, to copy files from
        ConfigurationDO configurationDO = configurationService.getConfiguration();
        File fileStorageRoot = new File(configurationDO.getFileStorageLocation());
        RawFileStorage rawFileStorage = new RawFileStorage(fileStorageRoot);
        ArtifactHelperLocal artifactHelper;
        try {
            artifactHelper = ArtifactHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        Map<ArtifactKey, ArtifactKey> artifactKeyMap = new HashMap<ArtifactKey, ArtifactKey>();
        Map<ArtifactKey, Map<ArtifactKey, String>> todoMap =
                new HashMap<ArtifactKey,Map<ArtifactKey,String>>();

        try {
            for (Iterator sourceTrackerIterator = sourceTrackerList.iterator();
                    sourceTrackerIterator.hasNext();) {
                TrackerRow sourceTrackerRow = (TrackerRow) sourceTrackerIterator.next();
                TrackerKey sourceTrackerKey = (TrackerKey) sourceTrackerRow.getId();
                // The tracker's copy comes from the cached map that copyApplicationFolders filled.
                TrackerKey targetTrackerKey = new TrackerKey((String) guidMap.get(sourceTrackerKey.getGuid()));

                // We copy over all artifacts in the tracker.
                ArtifactList artifactList = ArtifactListQuery.executeToCopy(sourceTrackerKey, null, NO_LIMIT);
                // Used later to copy relationships over.
                Map artifactsMap = new HashMap();
                // Every artifact listed for copying is recreated in the target tracker with mapped
                // references.
                for (Iterator artifactIterator = artifactList.iterator(); artifactIterator.hasNext();) {
                    ArtifactRow artifactRow = (ArtifactRow) artifactIterator.next();

                    ArtifactKey artifactKey = artifactRow.getId();
                    ArtifactDO artifactDO = artifactHelper.getArtifactData(artifactKey);

                    AttachmentList attachmentList = attachmentService.listAttachments(artifactKey, false);
                    StoredFileDO[] storedFileDOs = new StoredFileDO[attachmentList.size()];
                    for (int i = 0; i < attachmentList.size(); i++) {
                        AttachmentRow attachmentRow = (AttachmentRow) attachmentList.get(i);

                        // Each attachment's raw file is physically copied, so the new artifact
                        // gets its own stored file.
                        GuidKey guidKey = rawFileStorage.copyStoredFile(attachmentRow.getRawFileId());

                        StoredFileDO newFile = new StoredFileDO();
                        newFile.setRawFileId(guidKey);
                        newFile.setFileName(attachmentRow.getFileName());
                        newFile.setMimeType(attachmentRow.getMimeType());
                        newFile.setFileSize(attachmentRow.getFileSize());
                        storedFileDOs[i] = newFile;
                    }

                    //Get the flex fields from the ArtifactDO to pass to createArtifact
                    ValueMap flexFields = artifactDO.getFlexFields();

                    // Remove the user values
                    for (Iterator iterator = flexFields.keySet().iterator(); iterator.hasNext();) {
                        String fieldName = (String) iterator.next();
                        Object[] values = flexFields.get(fieldName);
                        // User values are nulled in place inside the flex field arrays, so users
                        // from the source project are not carried into the copy. The arrays keep
                        // their length.
                        if (values instanceof UserKey[]) {
                            Object[] emptyUserKeys = values;
                            for (int i = 0; i < emptyUserKeys.length; i++) {
                                emptyUserKeys[i] = null;
                            }
                        }
                    }

                    PlanningFolderKey pfKey = null;
                    // The planning folder is kept only if it was copied into the target project.
                    // Otherwise the artifact is created without one.
                    if (artifactDO.getPlanningFolderId() != null &&
                            guidMap.get(artifactDO.getPlanningFolderId().getGuid()) != null) {
                        pfKey = new PlanningFolderKey((String) guidMap.get(artifactDO.getPlanningFolderId().getGuid()));
                    }

                    int remEffort;
                    int actEffort;
                    int estEffort;
                    // Autosummed artifacts start with zero estimated, actual and remaining effort.
                    // Non-autosummed ones keep their own values.
                    if (artifactDO.getAutosumming()) {
                         // Autosummed artifacts start with zero efforts
                         estEffort = 0;
                         actEffort = 0;
                         remEffort = 0;
                     } else {
                         // Copy over the efforts as is
                         estEffort = artifactDO.getEstimatedEffort();
                         actEffort = artifactDO.getActualEffort();
                         remEffort = artifactDO.getRemainingEffort();
                     }

                    ReleaseKey reportedInKey = null;
                    ReleaseKey resolvedInKey = null;
                    // A release is linked only when it has a copy in the target. For example, a
                    // reported release guid missing from guidMap leaves reportedInKey null.
                    if (artifactDO.getReleaseId() != null) {
                        String templatedReleaseId = (String) guidMap.get(artifactDO.getReleaseId().getGuid());
                        if (templatedReleaseId != null) {
                            reportedInKey = new ReleaseKey(templatedReleaseId);
                        }
                    }
                    if (artifactDO.getResolvedReleaseId() != null) {
                        String templatedReleaseId = (String) guidMap.get(artifactDO.getResolvedReleaseId().getGuid());
                        if (templatedReleaseId != null) {
                            resolvedInKey = new ReleaseKey(templatedReleaseId);
                        }
                    }

                    // The copy keeps title, description, group, category, status, customer,
                    // priority and points. Efforts, releases and planning folder follow the rules
                    // above.
                    ArtifactDO targetArtifactDO = artifactHelper.createArtifact(targetTrackerKey,
					pfKey, artifactDO.getTitle(),
					artifactDO.getDescription(), artifactDO.getGroup(),
					artifactDO.getCategory(), artifactDO.getStatus(),
					artifactDO.getCustomer(), artifactDO.getPriority(),
					estEffort, actEffort, remEffort,
					artifactDO.getAutosumming(),
					artifactDO.getPoints(), null, reportedInKey, resolvedInKey,
					flexFields, storedFileDOs, true, true);

                    // We now set the creation date of the artifact equal to the creation
                    // date of the project
                    targetArtifactDO.setCreatedDate(projectCreateDate);
                    // The creation date can only be set after creation, so the copy is saved a
                    // second time through the tracker service.
                    trackerService.setArtifactData(targetArtifactDO);

                    ArtifactKey artifactPrimeKey = (ArtifactKey) targetArtifactDO.getId();

                    // This old-to-new key map spans all trackers, so dependencies across trackers
                    // can be resolved later.
                    artifactKeyMap.put(artifactKey, artifactPrimeKey);
                    
                    ArtifactDependencyHelperLocal artifactDependencyHelperLocal ;
					try {
						artifactDependencyHelperLocal = ArtifactDependencyHelperUtil.localHome().create();
					} catch (CreateException e) {
						throw new SfSystemException(e);
					}
					// Remember the dependencies to recreate once all artifacts are copied
					ArtifactDependencyList<ArtifactDependencyRow> childList = artifactDependencyHelperLocal.listDependenciesToCopy(artifactKey, RelationshipRole.ORIGIN);
					Map<ArtifactKey, String> todoInnerMap = new HashMap<ArtifactKey, String>();
					todoMap.put(artifactKey, todoInnerMap);
					// Dependencies where this artifact is the ORIGIN are remembered with their
					// back description. They are created only after all trackers are copied,
					// because their targets may not exist yet.
					for (ArtifactDependencyRow artifactDependencyRow :childList) {					
						todoInnerMap.put((ArtifactKey)artifactDependencyRow.getTargetId(), artifactDependencyRow.getBackDescription());
					}

                    // The per-tracker old-to-new artifact map is registered after each tracker, so
                    // later copy steps can resolve artifact guids.
                    artifactsMap.put(artifactKey.getGuid(), targetArtifactDO.getId().getGuid());
                }
                // This maps the tracker artifacts we are copying over.
                CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, artifactsMap);
            }
            // This runs after every tracker is copied, so dependencies across trackers can be
            // resolved.
            populateChildDependencies(artifactKeyMap, todoMap);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
        catch (FieldException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        catch (ArtifactFieldRequiredException e) {
            throw new SfSystemException(e);
        }
        catch (FieldValueLengthException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidFieldValueException e) {
            throw new SfSystemException(e);
        }
        catch (TransitionViolationException e) {
            throw new SfSystemException(e);
        }
        catch (IOException e) {
            throw new SfSystemException(e);
        }
        catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }

        catch (DependencyViolationException e) {
            throw new SfSystemException(e);
        }
		catch (NoSuchRelationshipException e) {
            throw new SfSystemException(e);
        } 
        catch (PlanningFolderRuleViolationException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the tracker list for a given project
     *
     * @param projectKey the project to search
     * @param filters the filters to apply
     * @param recursive should the query be performed recursively
     * @return a list of TrackerRows
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    public TrackerList listTrackers(ProjectKey projectKey, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            NoSuchObjectException {
        return TrackerListQuery.execute(
                getProjectPath(projectKey), filters, recursive, true);
    }

    public TrackerList listTrackers(ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        try {
            return listTrackers(projectKey, null, false);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    private ProjectPath getProjectPath(ProjectKey projectKey) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        return coreService.getProjectPath(projectKey);
    }

    private void populateChildDependencies(Map<ArtifactKey, ArtifactKey> artifactKeyMap,
    		Map<ArtifactKey, Map<ArtifactKey, String>> todoMap) throws InvalidRelationshipException,
			RBACPermissionDeniedException, NoSuchObjectException,
			NoSuchRelationshipException, DependencyViolationException, 
			PlanningFolderRuleViolationException {
    	TrackerService trackerService = ServiceUtil.getTrackerService();
    	for (Map.Entry<ArtifactKey, Map<ArtifactKey, String>> entry : todoMap.entrySet()) {
    		for (Map.Entry<ArtifactKey, String> innerEntry : entry.getValue().entrySet()) {                				
    			// A dependency is recreated only if its target artifact was copied too. Links to
    			// artifacts outside the copied set are dropped.
    			if (artifactKeyMap.containsKey(innerEntry.getKey())) {
    				trackerService.createOrEditDependency(artifactKeyMap.get(entry.getKey()),
    						artifactKeyMap.get(innerEntry.getKey()), innerEntry.getValue(), false);
    			}
			}
		}
		
	}

	/**
	 * The event fires only for at least one artifact and either a changed field or a non-empty
	 * comment.
	 */
	public void triggerMassUpdateArtifactsEvent(TrackerDO tracker, ArtifactDO[] updatedArtifacts,
                                                Map updatedFields, String comment) {
        // only trigger if there is actually something to update
        if (updatedArtifacts.length > 0 && (updatedFields.keySet().size() > 0
                                            || !StringUtil.isEmpty(comment))) {
            MassUpdateArtifactsEvent.notifyMassUpdateArtifactsEvent(
                updatedArtifacts, updatedFields, tracker, comment);
        }
    }

    /**
     * The event fires only for a non-null, non-empty artifact array with at least one changed
     * field. A comment alone is not enough here.
     */
    public void triggerMassUpdateArtifactsEvent(PlanningFolderDO sourcePlanningFolder,
            PlanningFolderDO destPlanningFolder, ArtifactDO[] updatedArtifacts,
            Map updatedFields, String comment) {
        if (updatedArtifacts != null && updatedArtifacts.length > 0
                && updatedFields.keySet().size() > 0) {
            MassUpdateArtifactsEvent.notifyMassUpdateArtifactsEvent(
                updatedArtifacts, updatedFields, sourcePlanningFolder, destPlanningFolder, comment);
        }
    }

    /**
     * This returns the ids of trackers in the project where the named field exists and is
     * disabled.
     */
    public List listTrackersWithFieldDisable(ProjectKey projectKey, String fieldName) {
        FieldFields fieldFields = new FieldFields();
        Query query = new Query();

        FieldElement disableElement = query.addMember(fieldFields.isDisabled(), "isDisabled");
        FieldElement nameElement = query.addMember(fieldFields.name(), "name");
        FieldElement projectElement = query.addMember(
                    fieldFields.folder().project().id(), "projectId");
        FieldElement trackerIdElement = query.addMember(
                    fieldFields.folder().id(), "trackerId");

        query.addWhere(new EqualityClause(nameElement, QueryConstants.EQUAL, fieldName));
        query.addWhere(new EqualityClause(projectElement, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(disableElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));

        query.addSelect(trackerIdElement);

        List trackerIds = query.selectSingle(null);

    	return trackerIds;
    }

    /**
     * This adds the field after its parent chain. Fields already in orderedFields are skipped.
     */
    private void addFieldInOrder(FieldDO field, List fieldList, Set orderedFields) {
        // if this field has already been added (its parent added too) then no more adding
        // necessary on this task.
        if (orderedFields.contains(field.getId())) {
            return;
        }

        if (field.getParentField() == null) {
            fieldList.add(field);
            orderedFields.add(field.getId());
        } else {
            // The recursion adds the whole parent chain, top-most first. The id set keeps a field
            // shared by several children from being added twice.
            addFieldInOrder(field.getParentField(), fieldList, orderedFields);
            fieldList.add(field);
            orderedFields.add(field.getId());
        }
    }

    private RoleHelperLocal mRoleHelper = null;

    /**
     * The role helper is created once per bean instance and reused.
     */
    protected RoleHelperLocal getRoleHelper() {
        try {
            if (mRoleHelper == null) {
                mRoleHelper = RoleHelperUtil.localHome().create();
            }
            return mRoleHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Sets all trackers using the given tracker unit to the base unit of that unit.
     */
	public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey) throws FinderException,
            NoSuchObjectException, VersionMismatchException, InvalidUsernameException,
            PlanningToolFieldMissingException {
        TrackerUnitLocal trackerUnit = TrackerUnitUtil.localHome().findByPrimaryKey(trackerUnitKey
                .getGuid());

		// Trackers using the given unit are switched to that unit's base unit.
		TrackerUnitKey baseUnitKey = new TrackerUnitKey(trackerUnit.getBaseUnit());

		Collection listOfTrackers = TrackerUtil.localHome().findTrackersByUnitId(
		        trackerUnitKey.getGuid());

		for (Object o : listOfTrackers) {
			TrackerLocal t = (TrackerLocal) o;
			
			TrackerDO trackerDO = getTrackerData(t.key());
			trackerDO.setTrackerUnitId(baseUnitKey);
			// Each tracker goes through the public setTrackerData, so every change is stored with
			// its own update event.
			setTrackerData(trackerDO);
		}
	}

}
