/*
 * Declares the local EJB business view of the planning service: the same methods, parameters and
 * return types as PlanningApp, each with InvalidSessionKeyException added to its throws clause. A
 * client gets an instance from PlanningAppLocalHome.create() and calls it in the same JVM, always
 * passing the UserSessionKey first. Because this interface extends EJBLocalObject and not
 * PlanningApp, nothing ties the two method lists together at compile time, so every change must be
 * made in both.
 */
package com.jalvinex.sf.server.api.planning;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * A local EJB interface for <code>PlanningApp</code>.
 *
 */
public interface PlanningAppLocal extends EJBLocalObject {

    /**
     * As in PlanningApp, every exception listed before the session exception is also declared by
     * setFieldData.
     */
    void copyPlanningFolderStatus(UserSessionKey userSessionKey, ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws VersionMismatchException, NoSuchObjectException, FieldException,
            InvalidFieldValueException, CannotDisableFieldException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, InvalidDefaultFieldValueException, DisabledAndRequiredException,
            FieldValueLengthException, InvalidFieldPatternException, InvalidParentFieldException,
            InvalidFlagFieldHierarchyException, InvalidSessionKeyException;

    /**
     * Through this view a caller must catch or declare InvalidSessionKeyException in addition to
     * the version, lookup and field errors.
     */
    void setPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderDO planningFolder)
        throws VersionMismatchException, NoSuchObjectException,
            FieldException, InvalidFieldValueException, InvalidSessionKeyException;

    /**
     * Eighteen declared exceptions, the most of any method here; keep this list equal to
     * PlanningApp.setFieldData's seventeen plus the session exception.
     */
    void setFieldData(UserSessionKey userSessionKey, FieldDO field)
        throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException,
            FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException,
            DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException;

    /**
     * Creation failures are the name clash, the invalid name and the invalid session; no exception
     * type is declared for the dates, sort order or release key.
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey,
            FolderPath folderPath, String name, String description, String summary,
            Date startDate, Date endDate, String notes, int sortOrder,
            ReleaseKey releaseKey, TrackerUnitKey trackingUnitKey)
        throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException;

    /**
     * Short overload without notes, sortOrder and releaseKey, mirrored from PlanningApp.
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey userSessionKey, FolderPath folderPath,
            String name, String description, String summary, Date startDate, Date endDate,
            TrackerUnitKey trackingUnitKey)
        throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException;

    PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(UserSessionKey userSessionKey,
            PlanningFolderKey key) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns a raw List, so generics give callers no help with its contents.
     */
    List createPlanningFolderStatsSnapshots(UserSessionKey userSessionKey,
            ProjectKey projectKey, Date today) throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Returns FolderList where getPlanningFolderList returns PlanningFolderList for the same path,
     * filter and recursive arguments.
     */
    FolderList listPlanningFolders(UserSessionKey userSessionKey, FolderPath path, Filter filter,
            boolean recursive) throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException;

    PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath path,
            Filter filter, boolean recursive)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * forTrackers and forReleases sit right after recursive, so three booleans are adjacent and a
     * swapped argument still compiles; check the order at each call.
     */
    PlanningFolderList getPlanningFolderList(UserSessionKey userSessionKey, FolderPath path,
            Filter filter, boolean recursive, boolean forTrackers, boolean forReleases)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Works from a ProjectPath with no recursive flag, yet declares the same search, permission
     * and session exceptions as the folder listings.
     */
    FolderList listPlanningFoldersBasicFolderLevel(UserSessionKey userSessionKey, ProjectPath path,
            Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException,
            InvalidSessionKeyException;

    /**
     * For the path-based reads the session exception is the only checked one; in PlanningApp they
     * declare none.
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath folderPath)
        throws InvalidSessionKeyException;

    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, FolderPath folderPath, boolean includeStats)
        throws InvalidSessionKeyException;

    /**
     * The key-based reads add NoSuchObjectException before the session exception.
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey key)
        throws NoSuchObjectException, InvalidSessionKeyException;

    PlanningFolderDO getPlanningFolderData(UserSessionKey userSessionKey, PlanningFolderKey key,
            boolean forOverview)
        throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Only the session exception is declared; the contract names no error type for the keys in the
     * array.
     */
    void setPlanningFolderDisplayOrder(UserSessionKey userSessionKey, FolderPath parentPath,
            PlanningFolderKey[] folderKeyArray) throws InvalidSessionKeyException;

    void movePlanningFolder(UserSessionKey userSessionKey, FolderPath oldPath, FolderPath newPath)
        throws PlanningFolderRuleViolationException, RBACPermissionDeniedException,
            InvalidSessionKeyException;

    /**
     * Declares permission, lookup and session failures for a single PlanningFolderKey.
     */
    PlanningFolderSummaryList listPlanningFolderSummary(UserSessionKey userSessionKey,
            PlanningFolderKey planningFolderKey)
        throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Both a version clash and a rule breach are declared, alongside permission, lookup and
     * session failures.
     */
    void deletePlanningFolder(UserSessionKey userSessionKey, FolderPath planningFolderPath)
        throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException,
                PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * The rule checks keep their old/new or source/target ArtifactDO pairs exactly as in
     * PlanningApp.
     */
    List enforcePlanningFolderRuleForArtifactEdit(UserSessionKey userSessionKey,
            ArtifactDO oldArtifactData, ArtifactDO newArtifactData)
        throws PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Returns a PlanningFolderKey; the other three rule methods return either a List or nothing.
     */
    PlanningFolderKey assertPlanningFolderRuleForArtifactMove(UserSessionKey userSessionKey,
            ArtifactDO sourceArtifactData, TrackerKey targetTrackerKey)
        throws PlanningFolderRuleViolationException, InvalidSessionKeyException;

    void assertPlanningFolderRuleForModifyDependency(UserSessionKey userSessionKey,
            ArtifactDO sourceArtifactData, ArtifactDO targetArtifactData)
        throws PlanningFolderRuleViolationException, InvalidSessionKeyException;

    void assertPlanningFolderRuleForPlanningFolderMove(UserSessionKey userSessionKey,
            FolderPath oldPath, FolderPath newPath)
        throws PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Takes a raw List and declares only the session exception.
     */
    void raiseArtifactUpdateEvents(UserSessionKey userSessionKey, List artifactDOList)
            throws InvalidSessionKeyException;

    /**
     * Tree nodes come back in raw Lists; the child-node call needs the ProjectKey and the parent
     * FolderKey.
     */
    List getPlanningFolderSummaryTreeRootNodes(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * These two initializePlanningFolderStats overloads are listed in the opposite order to
     * PlanningApp's; Java picks an overload by parameter types, so declaration order has no
     * effect.
     */
    void initializePlanningFolderStats(UserSessionKey userSessionKey, PlanningFolderKey projectOrFolderKey)
            throws InvalidSessionKeyException;

    void initializePlanningFolderStats(UserSessionKey userSessionKey, boolean isForProject,
            PlanningFolderKey projectOrFolderKey) throws InvalidSessionKeyException;

    List getPlanningFolderSummaryTreeChildNodes(UserSessionKey userSessionKey,
            ProjectKey projectKey, FolderKey parentKey)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException,
            InvalidSessionKeyException;

    /**
     * resetRanks takes a ProjectKey alone; calculateRanks below adds a FolderPath.
     */
    void resetRanks(UserSessionKey userSessionKey, ProjectKey projectKey)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    void calculateRanks(UserSessionKey userSessionKey, ProjectKey projectKey, FolderPath planningFolderPath)
        throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Eight declared exceptions, including javax.ejb.FinderException; keep them matched with
     * PlanningApp's seven plus the session exception.
     */
    void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey baseCollectionKey)
        throws NoSuchObjectException, VersionMismatchException,
        InvalidUsernameException, PlanningToolFieldMissingException,
        FieldException, InvalidFieldValueException, FinderException, InvalidSessionKeyException;
}
