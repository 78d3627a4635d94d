/*
 * Declares the local EJB view of the tracker helper bean: creating, cloning, deleting and listing
 * tracker folders, moving artifacts into them, adding and editing their fields, and copying
 * tracker folders, settings and items between projects. Callers obtain an instance through
 * TrackerHelperUtil.localHome().create(), as TrackerEventHandler does before calling
 * setTrackerData(trackerDO, true). Most methods address their target by TrackerKey or ProjectKey,
 * and many declare NoSuchObjectException. Each throws clause lists the checked failures a caller
 * must handle.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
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
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.AutoAssignField;
import com.jalvinex.sf.server.services.tracker.CannotDeleteFieldException;
import com.jalvinex.sf.server.services.tracker.CannotDisableFieldException;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.FieldValueInUseException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * TrackerHelperEJB implements and handles all logic related to Tracker Folders.
 */
public interface TrackerHelperLocal extends EJBLocalObject {

    /**
     * Takes a project key and a folder key as a pair, and declares no checked exceptions.
     */
    void initialize(ProjectKey sfObjectKey, FolderKey sfFolderKey);

    /**
     * Takes a project, name, description, id, icon and TrackerUnitKey and returns the new
     * TrackerDO. Callers must handle ObjectAlreadyExistsException, InvalidNameException and
     * NoSuchObjectException.
     */
    TrackerDO createTrackerFolder(
        ProjectKey projectKey,
        String name,
        String description,
        String id,
        String icon,
        TrackerUnitKey trackerUnitKey)
        throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException;

    /**
     * Deletes by key and declares only NoSuchObjectException.
     */
    void deleteTracker(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Kept apart from deleteTracker and takes a trackerFolderRemoved flag; unlike deleteTracker it
     * declares no checked exceptions.
     */
    void prepareForDeleteTracker(TrackerKey trackerKey, boolean trackerFolderRemoved);

    /**
     * Moves one artifact into the given tracker for the given user string and returns an
     * ArtifactDO. PlanningFolderRuleViolationException is among its declared failures.
     */
    ArtifactDO moveArtifact(ArtifactKey artifactKey, TrackerKey trackerKey,String user)
        throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidUsernameException,
        PlanningFolderRuleViolationException;

    /**
     * Unlike addField, this takes no display type, length, values or pattern, only the flags and a
     * description.
     */
    FieldDO addDateField(
        TrackerKey trackerKey,
        String systemName,
        boolean required,
        boolean disabled,
        boolean hidden,
        String description)
        throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException,
        ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException,
        DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException;

    /**
     * Here displayType is a plain int, while addField takes a FieldDisplayType. Of the three
     * adders, only this one takes userKeys and a userFilter and declares
     * InvalidFieldUserFilterException.
     */
    FieldDO addUserField(
        TrackerKey trackerKey,
        String systemName,
        int displayType,
        boolean required,
        boolean disabled,
        boolean hidden,
        UserKey[] userKeys,
        String description,
        String userFilter)
        throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException,
        ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException,
        DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidFieldUserFilterException;

    /**
     * The general adder takes length and scale, value and description arrays, a parent value, a
     * hierarchy helper and a pattern. Of the three adders, only it declares
     * CannotDisableFieldException, InvalidFieldPatternException and
     * InvalidFlagFieldHierarchyException.
     */
    FieldDO addField(
        TrackerKey trackerKey,
        String systemName,
        FieldDisplayType displayType,
        int length,
        int scale,
        boolean required,
        boolean disabled,
        boolean hidden,
        String[] values,
        String[] description,
        String parentFieldValue,
        FieldValueHierarchyHelper valueHierarchyHelper,
        String pattern)
        throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException,
        ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException,
        DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, CannotDisableFieldException,
        InvalidFieldPatternException, InvalidFlagFieldHierarchyException;

    /**
     * Addresses the field directly by FieldKey rather than through its tracker, and may throw
     * CannotDeleteFieldException.
     */
    void deleteField(FieldKey fieldKey) throws NoSuchObjectException, CannotDeleteFieldException;

    /**
     * Read counterpart of the setTrackerData overloads.
     */
    TrackerDO getTrackerData(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Returns an untyped Map, so callers must know the key and value types the implementation
     * uses.
     */
    Map getCustomFieldMap(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Same signature as getCustomFieldMap and also returns an untyped Map.
     */
    Map getFlexFieldMap(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * One-argument overload; TrackerEventHandler uses the two-argument form with
     * restrictPlanningFolder set to true.
     */
    void setTrackerData(TrackerDO trackerDO)
        throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException;

    /**
     * Declares the same four exceptions as the one-argument form, including
     * VersionMismatchException and PlanningToolFieldMissingException.
     */
    void setTrackerData(TrackerDO trackerDO, boolean restrictPlanningFolder)
        throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException;

    /**
     * Sets the remaining, actual and estimated effort flags and the points flag in one call, with
     * no checked exceptions.
     */
    void setEffortFieldsDisableData(TrackerKey trackerKey,
        boolean remainingEffortDisabled,
        boolean actualEffortDisabled,
        boolean estimatedEffortDisabled,
        boolean pointsDisabled);

    /**
     * Covers only the points flag, which setEffortFieldsDisableData also sets.
     */
    void setPointsFieldDisableData(TrackerKey trackerKey, boolean pointsDisabled);

    /**
     * Checks one value of a field, named by its system name within a tracker, and returns a
     * boolean.
     */
    boolean isFieldValueInUse(TrackerKey trackerKey, String fieldSystemName, String fieldValue)
        throws NoSuchObjectException;

    /**
     * Takes the same tracker, system name and value triple as isFieldValueInUse, and adds
     * FieldException to its throws clause.
     */
    void resetDeletedArtifactsField(TrackerKey trackerKey, String fieldSystemName, String fieldValue)
        throws FieldException, NoSuchObjectException;

    /**
     * Pairs with getAutoAssignField; both address the tracker by key.
     */
    void setAutoAssignField(TrackerKey trackerKey, AutoAssignField autoAssignField) throws NoSuchObjectException;

    AutoAssignField getAutoAssignField(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * One-argument form of setFieldData; its throws clause matches the overload that also takes a
     * FieldValueHierarchyHelper.
     */
    void setFieldData(FieldDO fieldDO)
        throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException,
            FieldValueInUseException, FieldValueLengthException, ObjectAlreadyExistsException,
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Same exceptions as the one-argument form, with a hierarchy helper passed alongside the
     * field.
     */
    void setFieldData(FieldDO fieldDO, FieldValueHierarchyHelper valueHierarchyHelper)
        throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException,
            FieldValueInUseException, FieldValueLengthException, ObjectAlreadyExistsException,
            InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Returns an untyped List and declares no checked exceptions.
     */
    List getFieldDescendants(FieldDO fieldDO);

    /**
     * Returns the LockInfo for a tracker, or NoSuchObjectException if the key is not found.
     */
    LockInfo getTrackerLockInfo(TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * copyApplicationFolders, copyApplicationSettings, reconcileApplicationData and
     * copyApplicationItems each take a source ProjectKey first and a destination ProjectKey
     * second, and each declares RBACPermissionDeniedException.
     */
    void copyApplicationFolders(ProjectKey sourceObjectKey, ProjectKey targetObjectKey)
        throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Takes and returns an ArtifactDetailArrangedList; whether the same instance comes back is up
     * to the implementation.
     */
    ArtifactDetailArrangedList populateDetailFields(ArtifactDetailArrangedList detailFields);

    /**
     * Unlike the other project-to-project copies, this one also declares the field validation
     * exceptions.
     */
    void copyApplicationSettings(ProjectKey sourceObjectKey, ProjectKey destObjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, FieldValueAlreadyExistsException,
        InvalidFieldValueException, FieldValueRequiredException, DisabledAndRequiredException,
        InvalidDefaultFieldValueException, ObjectAlreadyExistsException, FieldValueLengthException,
        CannotDisableFieldException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    void reconcileApplicationData(ProjectKey sourceObjectKey, ProjectKey destObjectKey) throws NoSuchObjectException,
        RBACPermissionDeniedException;

    /**
     * Returns an ArtifactCountsLocal for the given tracker.
     */
    ArtifactCountsLocal initializeArtifactCounts(TrackerKey trackerKey);

    /**
     * Clones a source tracker into projectKey under a new name, description and id, returning the
     * new TrackerDO.
     */
    TrackerDO cloneTracker(
        ProjectKey projectKey,
        TrackerKey sourceTrackerKey,
        String clonedTrackerName,
        String clonedTrackerDescription,
        String clonedTrackerId)
        throws ObjectAlreadyExistsException, NoSuchObjectException;

    /**
     * Same parameters and exceptions as cloneTracker.
     */
    TrackerDO cloneTrackerAcrossProject(
        ProjectKey projectKey,
        TrackerKey sourceTrackerKey,
        String clonedTrackerName,
        String clonedTrackerDescription,
        String clonedTrackerId)
        throws ObjectAlreadyExistsException, NoSuchObjectException;

    void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey childProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * The filter and includeSubProjects narrow the listing; only this overload declares
     * SearchQuerySyntaxException.
     */
    TrackerList listTrackers(ProjectKey projectKey, Filter filter, boolean includeSubProjects)
        throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Shorter overload with no filter or subproject flag.
     */
    TrackerList listTrackers(ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Tracker form of the mass update event: takes the tracker, the artifacts, an untyped change
     * map and a comment.
     */
    void triggerMassUpdateArtifactsEvent(
        TrackerDO tracker,
        ArtifactDO[] artifacts,
        Map artifactChangeValueMap,
        String comment);

    /**
     * Planning-folder form: takes source and target folders where the other form takes a tracker.
     */
    void triggerMassUpdateArtifactsEvent(PlanningFolderDO sourceFolder, PlanningFolderDO targetFolder, ArtifactDO[] artifacts,
        Map artifactChangeValueMap, String comment);

    /**
     * Returns an untyped List for a project and a field system name.
     */
    List listTrackersWithFieldDisable(ProjectKey projectKey, String fieldSystemName);

    /**
     * Declares FinderException as well as the same four exceptions as setTrackerData.
     */
    void setTrackerUnitToBaseUnitBasedOnCurrentUnit(TrackerUnitKey trackerUnitKey) throws FinderException, NoSuchObjectException,
        VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException;
    }
