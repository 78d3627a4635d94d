/*
 * Declares the planning-folder service as a plain Java interface: creating, reading, listing,
 * ordering, moving and deleting folders, taking stats snapshots, checking artifact edits, moves
 * and dependency changes against planning-folder rules, and ranking within a project. Every method
 * takes the caller's UserSessionKey first. Folders are addressed by FolderPath or
 * PlanningFolderKey, and projects by ProjectKey or ProjectPath. No shared state or call order is
 * declared, so a caller learns of failure only through the checked exceptions each method lists.
 */
package com.jalvinex.sf.server.api.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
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
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderList;
import com.jalvinex.sf.server.services.planning.PlanningFolderStatsSnapshotsList;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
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
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.List;

import javax.ejb.FinderException;

/**
 * PlanningAppLocal repeats this method list, but neither interface extends the other, so the
 * compiler does not keep them in step; a signature change here must be repeated there, where each
 * method also adds InvalidSessionKeyException.
 */
public interface PlanningApp {

    /**
     * Takes a source and a target ProjectKey; every exception declared here is also declared by
     * setFieldData, so a caller must handle field-validation failures as well as a missing object
     * or a version clash.
     */
    void copyPlanningFolderStatus(UserSessionKey userSessionKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws VersionMismatchException, NoSuchObjectException, FieldException,
            InvalidFieldValueException, CannotDisableFieldException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            FieldValueLengthException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException;

    /**
     * Takes a whole PlanningFolderDO rather than separate values; besides the field-value errors
     * it declares VersionMismatchException, so a version clash is an expected, checked outcome.
     */
    void setPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderDO planningFolder)
        throws VersionMismatchException, NoSuchObjectException,
            FieldException, InvalidFieldValueException;

    /**
     * Has the widest throws clause in this interface, a superset of copyPlanningFolderStatus's
     * that adds ObjectAlreadyExistsException, FieldValueInUseException,
     * InvalidFieldUserFilterException and DependencyViolationException.
     */
    void setFieldData(UserSessionKey userSessionKey, FieldDO field)
        throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException,
            FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Fullest create overload, adding notes, an int sortOrder and a ReleaseKey to the shorter one;
     * both return the new folder as a PlanningFolderDO and report a clash through
     * ObjectAlreadyExistsException and a rejected name through InvalidNameException.
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey,
            FolderPath folderPath, String name, String description, String summary,
            Date startDate, Date endDate, String notes, int sortOrder,
            ReleaseKey releaseKey, TrackerUnitKey trackingUnitKey)
        throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * Omits notes, sortOrder and releaseKey; the contract fixes no defaults for them, so what the
     * folder gets is left to the implementation.
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey, FolderPath folderPath,
            String name, String description, String summary, Date startDate, Date endDate,
            TrackerUnitKey trackingUnitKey)
        throws ObjectAlreadyExistsException, InvalidNameException;

    PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(UserSessionKey userSessionKey,
            PlanningFolderKey key) throws NoSuchObjectException;

    /**
     * The Date is passed in rather than read inside, so the caller decides which day is used; the
     * raw List carries no element type, so readers must cast its elements.
     */
    List createPlanningFolderStatsSnapshots(UserSessionKey userSessionKey,
            ProjectKey projectKey, Date today) throws ObjectAlreadyExistsException;

    /**
     * Same parameters as the four-argument getPlanningFolderList but returns the general
     * FolderList type; both declare SearchQuerySyntaxException and RBACPermissionDeniedException.
     */
    FolderList listPlanningFolders(UserSessionKey userSessionKey, FolderPath path, Filter filter,
            boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath path,
            Filter filter, boolean recursive)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Adds forTrackers and forReleases flags to the overload above; the throws clause is
     * unchanged.
     */
    PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath path,
            Filter filter, boolean recursive, boolean forTrackers, boolean forReleases)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Takes a ProjectPath instead of a FolderPath and has no recursive flag.
     */
    FolderList listPlanningFoldersBasicFolderLevel(UserSessionKey userSessionKey, ProjectPath path,
            Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * The two path-based reads declare no checked exception, while the key-based reads below
     * declare NoSuchObjectException, so the contract does not say how a missing path is reported.
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath folderPath);

    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath folderPath, boolean includeStats);

    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey key)
        throws NoSuchObjectException;

    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey key,
            boolean forOverview)
        throws NoSuchObjectException;

    /**
     * The keys come as an array, whose order is the only ordering information the signature
     * carries; no checked exception is declared.
     */
    void setPlanningFolderDisplayOrder(UserSessionKey userSessionKey, FolderPath parentPath,
            PlanningFolderKey[] folderKeyArray);

    /**
     * Takes the same oldPath and newPath pair as assertPlanningFolderRuleForPlanningFolderMove,
     * and both declare PlanningFolderRuleViolationException.
     */
    void movePlanningFolder(UserSessionKey userSessionKey, FolderPath oldPath, FolderPath newPath)
        throws PlanningFolderRuleViolationException, RBACPermissionDeniedException;

    PlanningFolderSummaryList listPlanningFolderSummary(UserSessionKey userSessionKey,
            PlanningFolderKey planningFolderKey)
        throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * The only method here that declares both VersionMismatchException and
     * PlanningFolderRuleViolationException.
     */
    void deletePlanningFolder(UserSessionKey userSessionKey, FolderPath planningFolderPath)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
                PlanningFolderRuleViolationException;

    /**
     * Takes the old and new ArtifactDO and, unlike the assert methods, returns a raw List while
     * still throwing PlanningFolderRuleViolationException on a breach.
     */
    List enforcePlanningFolderRuleForArtifactEdit(UserSessionKey userSessionKey,
            ArtifactDO oldArtifactData, ArtifactDO newArtifactData)
        throws PlanningFolderRuleViolationException;

    /**
     * Among the assert methods only this one returns a value, a PlanningFolderKey.
     */
    PlanningFolderKey assertPlanningFolderRuleForArtifactMove(UserSessionKey userSessionKey,
            ArtifactDO sourceArtifactData, TrackerKey targetTrackerKey)
        throws PlanningFolderRuleViolationException;

    /**
     * Returns nothing, so a breach can only be reported by throwing
     * PlanningFolderRuleViolationException; the same holds for the folder-move check below.
     */
    void assertPlanningFolderRuleForModifyDependency(UserSessionKey userSessionKey,
            ArtifactDO sourceArtifactData, ArtifactDO targetArtifactData)
        throws PlanningFolderRuleViolationException;

    void assertPlanningFolderRuleForPlanningFolderMove(UserSessionKey userSessionKey,
            FolderPath oldPath, FolderPath newPath)
        throws PlanningFolderRuleViolationException;

    /**
     * The raw List parameter fixes no element type, so the contract cannot enforce what callers
     * put in it; no checked exception is declared.
     */
    void raiseArtifactUpdateEvents(UserSessionKey userSessionKey, List artifactDOList);

    /**
     * Root nodes need only a ProjectKey; the child-node call below also takes the parent, typed as
     * FolderKey rather than PlanningFolderKey.
     */
    List getPlanningFolderSummaryTreeRootNodes(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException;

    /**
     * In both overloads the parameter named projectOrFolderKey is typed PlanningFolderKey; this
     * one adds the isForProject flag.
     */
    void initializePlanningFolderStats(UserSessionKey userSessionKey,
            boolean isForProject, PlanningFolderKey projectOrFolderKey);

    void initializePlanningFolderStats(UserSessionKey userSessionKey,
            PlanningFolderKey projectOrFolderKey);

    List getPlanningFolderSummaryTreeChildNodes(UserSessionKey userSessionKey,
            ProjectKey projectKey, FolderKey parentKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException;

    void resetRanks(UserSessionKey userSessionKey, ProjectKey projectKey)
        throws RBACPermissionDeniedException;

    /**
     * Unlike resetRanks, which takes only a ProjectKey, this also takes a planning-folder path.
     */
    void calculateRanks(UserSessionKey userSessionKey, ProjectKey projectKey, FolderPath planningFolderPath)
        throws RBACPermissionDeniedException;

    /**
     * The only method here to declare javax.ejb.FinderException, InvalidUsernameException or
     * PlanningToolFieldMissingException.
     */
    void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey,
            TrackerUnitKey baseCollectionKey)
        throws NoSuchObjectException, VersionMismatchException,
                InvalidUsernameException, PlanningToolFieldMissingException, FieldException,
                InvalidFieldValueException, FinderException;
}
