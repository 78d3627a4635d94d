package com.jalvinex.sf.server.services.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.FolderList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.DisabledAndRequiredException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueAlreadyExistsException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.FieldValueRequiredException;
import com.jalvinex.sf.server.services.field.InvalidDefaultFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFieldPatternException;
import com.jalvinex.sf.server.services.field.InvalidFieldUserFilterException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.InvalidFlagFieldHierarchyException;
import com.jalvinex.sf.server.services.field.InvalidParentFieldException;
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
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;

import java.util.Date;
import java.util.List;

import javax.ejb.FinderException;

/**
 * Defines the service layer for Planning and StatsSnapshots
 *
 */
public interface PlanningFolderService {
    /** Service name */
    public static final String SERVICE_NAME = "PlanningFolderService";

    /**
     * Copies from fromProjectKey into toProjectKey. Both parameters have the same type, so swapped
     * arguments still compile and run against the wrong project. Nearly every declared exception
     * is a field validation failure: required values, defaults, patterns, length, parent fields,
     * flag hierarchy and disabling a field. Callers must therefore be ready for the copy to be
     * refused by those field rules, not only by a missing project.
     */
    public void copyPlanningFolderStatus(ProjectKey fromProjectKey, ProjectKey toProjectKey)
            throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException,
            CannotDisableFieldException, FieldValueAlreadyExistsException, FieldValueRequiredException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Writes a whole planning folder data object back. Callers must handle NoSuchObjectException
     * when the folder is gone and VersionMismatchException, as well as field value errors, so a
     * data object read earlier can be refused.
     */
    public void setPlanningFolderData(PlanningFolderDO planningFolderData) throws VersionMismatchException,
            NoSuchObjectException, FieldException, InvalidFieldValueException;

    /**
     * Updates a field definition rather than a planning folder. It declares the widest set of
     * exceptions in this interface, including ObjectAlreadyExistsException,
     * FieldValueInUseException and DependencyViolationException, none of which
     * copyPlanningFolderStatus declares. Code that wraps both calls must handle the union of the
     * two lists.
     */
    public void setFieldData(FieldDO field) throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException,
            FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException,
            InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Create a new Planning Folder
     * @param folderPath the parent folder path of this new Planning Folder
     * @param name the name of this Planning Folder
     * @param title the display title of this Planning Folder
     * @param description the description of this Planning Folder
     * @param startDate start date for this Planning Folder
     * @param endDate end date for this Planning Folder
     * @param status Status for this planning Folder
     * @param capacity Capacity for this Planning folder
     * @param releaseKey Associated Release
     * @param trackerKey the tracker unit of this Planning Folder
     * @return The new Planning Folder
     * @throws ObjectAlreadyExistsException if an object with the given name already exits within the parent
     * @throws InvalidNameException if the given name is not valid
     */
    public PlanningFolderDO createPlanningFolder(FolderPath folderPath, String name, String title, String description,
            Date startDate, Date endDate, String status, int capacity, ReleaseKey releaseKey, TrackerUnitKey trackerKey)
            throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * Create a new Planning Folder
     * @param folderPath the parent folder path of this new Planning Folder
     * @param name the name of this Planning Folder
     * @param title the display title of this Planning Folder
     * @param description the description of this Planning Folder
     * @param startDate start date for this Planning Folder
     * @param endDate end date for this Planning Folder
     * @param trackerKey the tracker unit of this Planning Folder
     * @return The new Planning Folder
     * @throws ObjectAlreadyExistsException if an object with the given name already exits within the parent
     * @throws InvalidNameException if the given name is not valid
     */
    public PlanningFolderDO createPlanningFolder(FolderPath folderPath, String name, String title, String description,
            Date startDate, Date endDate, TrackerUnitKey trackerKey)
            throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * Get list of all StatsSnapshots for a particular planning folder
     * @param planningFolderKey The planning folder key for which StatsSnapshots to be retrieved
     * @return The list of StatsSnapshots
     * @throws NoSuchObjectException
     */
    public PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(PlanningFolderKey planningFolderKey)
            throws NoSuchObjectException;

    /**
     * Create the StatsSnapshots for all the planning folders in a project
     * @param projectKey The project Key for which to create the StatsSnapshots
     * @param date The date associated with these Snapshots(time will be stripped off)
     * @return A list of planning folders for which a snapshots were created
     * @throws ObjectAlreadyExistsException When a snapshots for the specified date is already found.
     */
    public List createPlanningFolderStatsSnapshots(ProjectKey projectKey, Date date) throws ObjectAlreadyExistsException;

    /**
     * Flushes cached PlanningFolderStats changes
     */
    public void flushPlanningFolderStatsPendingChanges();

    /**
     * Flushes cached PlanningFolderStatsSnapshots changes
     */
    public void flushPlanningFolderStatsSnapshotsPendingChanges();

    /**
     * Get list of all the planning folders for the passed in folder path.
     * @param folderPath The folder path to list planning folders for
     * @param filter The filter to apply
     * @param applyPermissionFilter if true, apply permission filter
     * @return A list of planning folders
     * @throws SearchQuerySyntaxException If there is an error parsing the passed search filter
     * @throws RBACPermissionDeniedException If the current user does not have rights in the given location
     */
    public FolderList listPlanningFolders(FolderPath folderPath, Filter filter, boolean applyPermissionFilter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Get list of all the planning folders for the specified path.
     * @param folderPath The folder path to list planning folders for
     * @param filter The filter to apply
     * @param applyPermissionFilter if true, apply permission filter
     * @return A list of planning folders
     * @throws SearchQuerySyntaxException If there is an error parsing the passed search filter
     * @throws RBACPermissionDeniedException If the current user does not have rights in the given location
     */
    public PlanningFolderList getPlanningFolderList(FolderPath folderPath, Filter filter, boolean applyPermissionFilter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Get list of all the planning folders for the specified path.
     * @param folderPath The folder path to list planning folders for
     * @param filter The filter to apply
     * @param applyPermissionFilter if true, apply permission filter
     * @param returnTrackerId if true, the tracker ID will be returned for each planning folder when requested.
     * @param returnBasicData if true, only basic data is returned (specifically id, name, title, path, and tracker ID).
     * @return A list of planning folders
     * @throws SearchQuerySyntaxException If there is an error parsing the passed search filter
     * @throws RBACPermissionDeniedException If the current user does not have rights in the given location
     */
    public PlanningFolderList getPlanningFolderList(FolderPath folderPath, Filter filter, boolean applyPermissionFilter,
            boolean returnTrackerId, boolean returnBasicData)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * List planning folders if folder-level security is on and the current user
     * has permissions to list at the given path.
     * @param projectPath the project path
     * @param filter the filter by attributes of the planning folders
     */
    public FolderList listPlanningFoldersBasicFolderLevel(ProjectPath projectPath, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Get the planning folder at the passed in path
     * @param folderPath The path of the planning folder whose data is to be returned
     */
    public PlanningFolderDO getPlanningFolderData(FolderPath folderPath);

    /**
     * Get the specified planning folder
     * @param planningFolderKey The key of the planning folder whose data is to be returned
     * @throws NoSuchObjectException If the given folder does not exist
     */
    public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey) throws NoSuchObjectException;

    /**
     * Get the planning folder at the passed in path. Optionally don't lock the node.
     * @param folderPath The path of the planning folder whose data is to be returned
     * @param shouldLock Whether to lock the node to ensure updates are mutually exclusive. May be false for read-only
     * use-case.
     */
    public PlanningFolderDO getPlanningFolderData(FolderPath folderPath, boolean shouldLock);

    /**
     * Get the specified planning folder. Optionally don't lock the node.
     * @param planningFolderKey The key of the planning folder whose data is to be returned
     * @param shouldLock Whether to lock the node to ensure updates are mutually exclusive. May be false for read-only
     * use-case.
     * @throws NoSuchObjectException If the given folder does not exist
     */
    public PlanningFolderDO getPlanningFolderData(PlanningFolderKey planningFolderKey, boolean shouldLock)
            throws NoSuchObjectException;

    /**
     * Set planning folder order within parent.
     * @param path the FolderPath of the planning folder to move
     * @param relativeOrder the array of planning folder keys that indicate the desired child ID order for the given
     * project, assuming all planning folders can be traversed in determinate order
     */
    public void setPlanningFolderDisplayOrder(FolderPath path, PlanningFolderKey[] relativeOrder);

    /**
     * Initialize planning folders in this project
     * @param sourceProjectKey The projectKey with folders to be paged through
     * @param destinationProjectKey The folder key folders will be added to
     */
    public void initialize(ProjectKey sourceProjectKey, FolderKey destinationProjectKey);

    /**
     * Moves planning folders from one project into another; project keys must match
     * @param sourcePlanningFolderPath The path of planning folder to move
     * @param targetParentPath The path of the new folder parent
     */
    void movePlanningFolder(FolderPath sourcePlanningFolderPath, FolderPath targetParentPath)
            throws PlanningFolderRuleViolationException, RBACPermissionDeniedException;

    /**
     * Gets the planning folder summary info for the target planning folder
     * @param targetPlanningFolderKey The planning folder.
     * @return The list of planning folder summary data
     * @throws RBACPermissionDeniedException If the current user does not have rights in the given location
     * @throws NoSuchObjectException If the given folder does not exist
     */
    public PlanningFolderSummaryList listPlanningFolderSummary(PlanningFolderKey targetPlanningFolderKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Delete planning folders at the given path. The folder must have no artifacts and no child folders in order to
     * be deleted.
     * @param targetPlanningFolderPath the path of the planning folder to delete.
     * @throws RBACPermissionDeniedException If the current user does not have rights to delete the given folder
     * @throws PlanningFolderRuleViolationException If an artifact is still associated with the planning folder
     * @throws NoSuchObjectException If the given planning folder does not exist
     */
    public void deletePlanningFolder(FolderPath targetPlanningFolderPath) throws VersionMismatchException,
            RBACPermissionDeniedException, NoSuchObjectException, PlanningFolderRuleViolationException;

    /**
     * Given the source and new state of an artifact, ensure that planning folder business rules are not being violated.
     * o - Estimate(Remaining) cannot be changed outside of a Planning Folder with the following exceptions -
     * o - Splits can change estimate, but only if the estimate + remaining never change
     * o - Copy can change the percolated copy of estimate, but only if the value matches the original
     * @param oldArtifact The ArtifactData before the update.
     * @param newArtifact The ArtifactData after the update.
     * @throws PlanningFolderRuleViolationException If a planning folder rule is being violated
     * @return Returns a list of planning folder keys that should be updated after edit
     */
    public List enforcePlanningFolderRuleForArtifactEdit(ArtifactDO oldArtifact, ArtifactDO newArtifact)
        throws PlanningFolderRuleViolationException;

    /**
     * Returns the planning folder ID locked by the artifact move. If this artifact is not associated with a planning
     * folder or the tracker being moved to is in the same task group, then null is returned.
     * Otherwise, an exception is thrown.
     * @param artifactData The artifact data.
     * @param targetTrackerKey The tracker to which an artifact is being moved
     * @throws PlanningFolderRuleViolationException If a planning folder rule is being violated
     */
    public PlanningFolderKey assertPlanningFolderRuleForArtifactMove(ArtifactDO artifactData, TrackerKey targetTrackerKey)
            throws PlanningFolderRuleViolationException;

    /**
     * Confirms that a planning folder rule will not be violated if the artifact is modifying the given dependency. If
     * the planning folder rule is violated, an appropriate exception will be thrown.
     * @param oldsourceArtifactData The source artifact data before modify.
     * @param newsourceArtifactData The source artifact data after modify.
     * @throws PlanningFolderRuleViolationException If a planning folder rule is being violated
     */
    public void assertPlanningFolderRuleForModifyDependency(ArtifactDO oldsourceArtifactData,
        ArtifactDO newsourceArtifactData)
            throws PlanningFolderRuleViolationException;

    /**
     * Confirms that a planning folder rule will not be violated if the given planning folder is being moved. If the
     * planning folder rule is violated, an appropriate exception will be thrown.
     * @param sourceFolderPath The path of the source folder.
     * @param targetParentPath The path of the new folder parent.
     * @throws PlanningFolderRuleViolationException If a planning folder rule is being violated
     */
    public void assertPlanningFolderRuleForPlanningFolderMove(FolderPath sourceFolderPath, FolderPath targetParentPath)
            throws PlanningFolderRuleViolationException;

    /**
     * Raises update events for the artifacts involved in an update
     * @param oldArtifactDatas The list of pre-update artifacts
     */
    public void raiseArtifactUpdateEvents(List oldArtifactDatas);

    /**
     * Retrieve children of the root summary node. Return the rootNode with
     * children and their children.
     * @param projectKey
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    public List getPlanningFolderSummaryTreeRootNodes(ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * Initialize and repair the PlanningFolderStats for the folder with the provided folder's projectkey and id.
     * @param planningFolderKey planning folderkey
     */
    void initializePlanningFolderStats(PlanningFolderKey planningFolderKey);

    /**
     * Initialize and repair the PlanningFolderStats for the folder with the provided folder's projectkey and id.
     * @param ignoreCapacity flag indicating if capacity is ignored and recalculated
     * @param planningFolderKey planning folderkey
     */
    void initializePlanningFolderStats(boolean ignoreCapacity, PlanningFolderKey planningFolderKey);

    /**
     * Retrieve children of the passed in folder for this node. Return the parent node
     * with children and their children.
     * @param projectKey
     * @param folderKey
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    public List getPlanningFolderSummaryTreeChildNodes(ProjectKey projectKey, FolderKey folderKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * Resets the ranks of the artifacts in the specified project.
     * @param planningFolderKey the project key
     *
     * @exception RBACPermissionDeniedException If the current user does not have rights in the given location
     */
    public void resetRanks(ProjectKey planningFolderKey)
        throws RBACPermissionDeniedException;

    /**
     * Calculates the ranks of the artifacts in the specified project.
     * @param planningFolderKey the project key
     * @param topLevelPath the top level folder path
     *
     * @exception RBACPermissionDeniedException If the current user does not have rights in the given location
     */
    public void calculateRanks(ProjectKey planningFolderKey, FolderPath topLevelPath)
        throws RBACPermissionDeniedException;

    /**
     * The given tracker unit key is a sub unit of an existing project.  This
     * function determines what the base phase is based on the current phase and sets the base unit to be exactly that.
     * How the base unit is determined:
     * 1. If the current unit does not exist in the new unit, pick the lowest id unit
     * 2. If the current unit exists in the new unit, pick that one
     * @param trackerUnitKey The key of the tracker unit.
     * @throws NoSuchObjectException if the planning folder has no corresponding unit
     * @throws PlanningToolFieldMissingException meaning that either the unit or base unit field is missing
     * @throws FinderException If an internal error occurs
     */
    public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey)
            throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException,
            PlanningToolFieldMissingException, FieldException, InvalidFieldValueException, FinderException;

    /**
     * Initialize this service with the serviceMetaData
     * @param serviceMetaData the service meta data
     * @throws SfApplicationException
     */
    public void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

    /**
     * Deinitialize and therefore shutdown this service with the serviceMetaData
     * @param serviceMetaData
     * @throws SfApplicationException
     */
    public void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
}
