/*
 * Declares the remote EJB interface through which callers create, read, update, list, rank, move
 * and delete artifacts, and manage trackers, their fields, units, dependencies and column
 * preferences. Every method takes a UserSessionKey first and declares InvalidSessionKeyException.
 * Because the interface extends EJBObject, each call goes through RMI and each method must declare
 * RemoteException. Updates follow a read-modify-write pattern: getters such as getArtifactData,
 * getTrackerData and getFolderPreferenceData return data objects, and the matching setters take
 * them back. Several setters declare VersionMismatchException for that round trip. Many overloads
 * differ only by extra trailing or inserted primitives, so argument position matters.
 */
package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.LockInfo;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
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
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDependencyList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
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
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningToolFieldMissingException;
import com.jalvinex.sf.server.services.tracker.TrackerDO;
import com.jalvinex.sf.server.services.tracker.TrackerList;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;
import com.jalvinex.sf.server.services.tracker.UnitMultiplierExceededException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderPreferenceKey;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerUnitKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * The remote interface for the Trackers EJB.
 */
public interface TrackersRemote extends EJBObject {

    /**
     * Shortest createArtifact overload: no planning folder key and no duration, effort or story
     * point values. The returned ArtifactDO stands for the new artifact. The declared exceptions
     * cover bad usernames, missing required fields, over-long or invalid values, workflow
     * transition violations and planning folder rule violations.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, boolean doneWhenResolved, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as the overload above, plus an int recordDuration placed between handlingCondition and
     * doneWhenResolved. The three ints sit side by side, so swapping them still compiles and
     * passes the wrong numbers without any error.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int recordDuration, boolean doneWhenResolved, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a PlanningFolderKey right after trackerKey. It has no recordDuration, so its int
     * parameters are only handlingLevel and handlingCondition.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, boolean doneWhenResolved, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Combines the planning folder key with recordDuration and also adds an int plannedEffort
     * after doneWhenResolved. The ints are therefore split around the boolean: three before it and
     * one after.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int recordDuration, boolean doneWhenResolved, int plannedEffort, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Inserts an int storyPoints before recordDuration. That gives four consecutive ints
     * (handlingLevel, handlingCondition, storyPoints, recordDuration), followed by plannedEffort
     * after the boolean.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int storyPoints, int recordDuration, boolean doneWhenResolved, int plannedEffort, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Widest createArtifact overload. It adds resolvedReleaseKey directly after
     * associatedReleaseKey, and the two parameters share the type ReleaseKey, so their order is
     * not checked by the compiler.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int storyPoints, int recordDuration, boolean doneWhenResolved, int plannedEffort, String submittedComment, ReleaseKey associatedReleaseKey, ReleaseKey resolvedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Variant of getArtifactData that takes an extra boolean update. The two-argument overload
     * below leaves it out. Only a missing object or a bad session is declared, with no RBAC
     * exception.
     */
    ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey artifactKey, boolean update) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Two-argument read of an artifact. The result is the ArtifactDO that setArtifactData expects
     * back.
     */
    ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a plain String for one artifact instead of the whole ArtifactDO.
     */
    String getArtifactDescription(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the assigned user as a String, not as a UserKey, so callers compare by the string
     * value.
     */
    String getAssignedUser(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Writes back an ArtifactDO, normally one obtained from getArtifactData.
     * VersionMismatchException is declared for stale data. Unlike create, it also declares
     * DependencyViolationException.
     */
    void setArtifactData(UserSessionKey userSessionKey, ArtifactDO artifactData) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Selects by a FieldValueKey and a Date rather than by an ArtifactKey. It declares fewer
     * exceptions than setArtifactData, with no field-required, transition, dependency or planning
     * folder rule exceptions.
     */
    void setCloseDateToArtifactsByStatus(UserSessionKey userSessionKey, FieldValueKey fieldValueKey, Date date) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException, InvalidSessionKeyException, RemoteException;

    /**
     * setArtifactData plus a comment string and an array of new StoredFileDO attachments. The
     * declared exceptions are the same as in the two-argument form.
     */
    void setArtifactData(UserSessionKey userSessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] newAttachments) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds three adjacent booleans: createRevision, sendEmail and sendReminder. Their order must
     * match at the call site, because any permutation still compiles.
     */
    void setArtifactData(UserSessionKey userSessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] newAttachments, boolean createRevision, boolean sendEmail, boolean sendReminder) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes an ArtifactKey, not an ArtifactDO, and carries only a comment and attachments. For
     * that reason no VersionMismatchException or field validation exceptions are declared.
     */
    void setArtifactCommentAndAttachments(UserSessionKey userSessionKey, ArtifactKey artifactKey, String comment, StoredFileDO[] newAttachments) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Has the same parameter list and the same declared exceptions as the seven-argument
     * setArtifactData. The two are told apart only by the method name.
     */
    void setArtifactDataNoALMCheck(UserSessionKey userSessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] newAttachments, boolean createRevision, boolean sendEmail, boolean sendReminder) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Moves one artifact to a planning folder by key. It can fail on a stale version, an over-long
     * field value or a planning folder rule.
     */
    void changePlanningFolder(UserSessionKey userSessionKey, ArtifactKey artifactKey, PlanningFolderKey planningFolderKey) throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Project-scoped tracker listing. RBACPermissionDeniedException is declared alongside the
     * missing-object and session errors.
     */
    TrackerList listTrackers(UserSessionKey userSessionKey, ProjectKey project) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Summary listing for a whole project. The overload below narrows it to a single tracker.
     */
    TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, ProjectKey project) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same return type as the project form, keyed by a TrackerKey instead, so overload resolution
     * picks the scope from the static key type.
     */
    TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, TrackerKey trackerKey) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists artifacts of one tracker through a Filter. SearchQuerySyntaxException is declared for
     * a filter that cannot be parsed into a query.
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as above with an int max limit on the number of results.
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, int max) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns only a boolean for the given input and a field type passed as a String. No object
     * lookup exceptions are declared.
     */
    boolean isValidText(UserSessionKey userSessionKey, String input, String fieldType) throws InvalidSessionKeyException, RemoteException;

    /**
     * Project-wide listing with two booleans, searchChildProjects then searchReleases. Keep this
     * order at every call.
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, boolean searchReleases) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Differs from the overload above only in its last parameter, an int max instead of the
     * boolean searchReleases, so this form cannot also search releases.
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, int max) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * fieldList is a raw Set, so the element type is not checked at compile time.
     * includeChildFolders widens the search below the given planning folder.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set fieldList, Filter filter, boolean includeChildFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds includeArtifactRank, includePlanningFolderField and checkRBAC, which gives four
     * consecutive booleans whose order the compiler cannot check.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set fieldList, Filter filter, boolean includeChildFolders, boolean includeArtifactRank, boolean includePlanningFolderField, boolean checkRBAC) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Leaves out the Filter. Three booleans follow fieldList: includeChildFolders,
     * includeArtifactRank and checkRBAC.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set fieldList, boolean includeChildFolders, boolean includeArtifactRank, boolean checkRBAC) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Addresses folders by a ProjectPath plus a raw List of planning folder names rather than by
     * keys, with an int max limit.
     */
    ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey userSessionKey, ProjectPath projectPath, List listOfPlanningFolderNames, Set fieldList, Filter filter, int max) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Tree-view listing for a planning folder without a field list. The overload below takes one.
     */
    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, boolean includeChildFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Tree-view listing with an explicit raw Set of fields.
     */
    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set fieldList, boolean includeChildFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Tracker-scoped detailed listing: Filter, then a raw Set of fields, then searchChildFolders.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, Set fieldList, boolean searchChildFolders) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds searchReleases after searchChildFolders.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, Set fieldList, boolean searchChildFolders, boolean searchReleases) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Here the int max comes before searchChildFolders. The project overloads instead put maxRows
     * after fieldList, so the positions differ between the two families.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, Set fieldList, int max, boolean searchChildFolders) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Arranged detailed listing with only a Filter. The next two overloads add a field set or a
     * row limit.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Arranged listing restricted to a raw Set of fields.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, Set fieldList) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Arranged listing capped by maxRows.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, TrackerKey tracker, Filter filter, int maxRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Project-scoped detailed listing. Here searchChildProjects comes before fieldList, the
     * reverse of the tracker overloads, where the field set comes first.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, Set fieldList) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds searchReleases as a trailing boolean.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, Set fieldList, boolean searchReleases) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Inserts checkFolderPermissions before searchReleases. Overload resolution relies on the
     * parameter count (seven versus six), because both end in booleans.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, Set fieldList, boolean checkFolderPermissions, boolean searchReleases) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Replaces searchReleases with int maxRows, followed by checkFolderPermissions.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey project, Filter filter, boolean searchChildProjects, Set fieldList, int maxRows, boolean checkFolderPermissions) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The Filter parameter is named excludeStatus. The result is bounded by maxRows, and
     * rollupSubprojects widens the scope beyond the given project.
     */
    ArtifactList listMyAssignedArtifacts(UserSessionKey userSessionKey, ProjectKey project, Filter excludeStatus, int maxRows, boolean rollupSubprojects) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Same shape and declared exceptions as listMyAssignedArtifacts, differing only by name.
     */
    ArtifactList listMyCreatedArtifacts(UserSessionKey userSessionKey, ProjectKey project, Filter excludeStatus, int maxRows, boolean rollupSubprojects) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Keyed by a tracker, not a project, although the result is a ProjectMemberList.
     */
    ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Four String parameters in a row (name, description, summaryName, summaryDescription), so
     * their order is not checked by type. Duplicate or invalid names are declared as
     * ObjectAlreadyExistsException and InvalidNameException.
     */
    TrackerDO createTrackerFolder(UserSessionKey userSessionKey, ProjectKey projectKey, String name, String description, String summaryName, String summaryDescription, TrackerUnitKey trackerUnitKey) throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Reads one tracker. The returned TrackerDO is what setTrackerData takes back.
     */
    TrackerDO getTrackerData(UserSessionKey userSessionKey, TrackerKey key) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Writes a TrackerDO. VersionMismatchException is declared for stale data and
     * PlanningToolFieldMissingException for a missing planning tool field.
     */
    void setTrackerData(UserSessionKey userSessionKey, TrackerDO data) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletes by key. Only a missing tracker or a bad session is declared.
     */
    void deleteTracker(UserSessionKey userSessionKey, TrackerKey key) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The order of the TrackerKey array carries the display order for the project. Unlike most
     * methods, it declares no NoSuchObjectException.
     */
    void setTrackerDisplayOrder(UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey[] trackers) throws InvalidSessionKeyException, RemoteException;

    /**
     * Uses C-style array declarations for fieldLabels and fieldValues. It declares the widest set
     * of field creation errors, including NoMoreFlexFieldsAvailableException when no flex field
     * slot is left. The field type is passed as a String, flexFieldType.
     */
    FieldDO addField(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldName, FieldDisplayType fieldDisplayType, int numberOfRows, int numberOfColumns, boolean optionsBox, boolean multiselect, boolean required, String fieldLabels[], String fieldValues[], String filterString, FieldValueHierarchyHelper hierarchyHelper, String flexFieldType) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, CannotDisableFieldException, InvalidFieldPatternException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException, RemoteException;

    /**
     * Date field creation with three adjacent booleans: enabled, dateTime and required. It
     * declares DisabledAndRequiredException for a conflicting combination of flags.
     */
    FieldDO addDateField(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldName, boolean enabled, boolean dateTime, boolean required, String flexFieldType) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * User field creation with allowed values given as a UserKey array and the default as a
     * String. InvalidFieldUserFilterException is declared for filterString.
     */
    FieldDO addUserField(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldName, int numberOfRows, boolean optionsBox, boolean multiselect, boolean required, UserKey[] values, String defaultValue, String filterString) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidFieldUserFilterException, InvalidSessionKeyException, RemoteException;

    /**
     * Identifies the field by its flex name String, not by a FieldKey, and returns only a boolean.
     */
    boolean isFieldValueInUse(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldFlexName, String value) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns LockInfo for a tracker.
     */
    LockInfo getTrackerLockInfo(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a field name and label as two adjacent Strings, so their order matters. FieldException
     * is declared.
     */
    void resetDeletedArtifactsField(UserSessionKey userSessionKey, TrackerKey trackerKey, String name, String label) throws FieldException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Writes a FieldDO. It declares VersionMismatchException and FieldValueInUseException among
     * many validation errors.
     */
    void setFieldData(UserSessionKey userSessionKey, FieldDO field) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as above, plus a FieldValueHierarchyHelper, with an identical exception list.
     */
    void setFieldData(UserSessionKey userSessionKey, FieldDO field, FieldValueHierarchyHelper hierarchyHelper) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List and declares only session and remote errors.
     */
    List getFieldDescendants(UserSessionKey userSessionKey, FieldDO field) throws InvalidSessionKeyException, RemoteException;

    /**
     * Deletes a field by key. CannotDeleteFieldException is declared for fields that may not be
     * removed.
     */
    void deleteField(UserSessionKey userSessionKey, FieldKey key) throws NoSuchObjectException, CannotDeleteFieldException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw Map for one tracker, so key and value types are not checked at compile time.
     */
    Map getFlexFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same shape as getFlexFieldMap but a separate map, chosen by method name.
     */
    Map getCustomFieldMap(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletes an artifact by key, declaring only a missing object or a bad session.
     */
    void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey key) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Looks up by a username String and returns an array of keys. InvalidUsernameException is
     * declared for an unknown name.
     */
    ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Moves an artifact to another tracker with a comment and returns an ArtifactDO.
     * ObjectAlreadyExistsException and planning folder rule violations are declared.
     */
    ArtifactDO moveArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey, TrackerKey trackerKey, String submittedComment) throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * The parent key comes first and the child second, both of type ArtifactKey, so swapping them
     * compiles. The method creates or edits a dependency with notes.
     */
    void createOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parentKey, ArtifactKey childKey, String notes) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Same key order and same declared exceptions as createOrEditDependency, but without notes.
     */
    void validateCreateOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parentKey, ArtifactKey childKey) throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares NoSuchRelationshipException when no dependency exists between the given parent and
     * child.
     */
    void removeDependency(UserSessionKey userSessionKey, ArtifactKey parentKey, ArtifactKey childKey) throws NoSuchRelationshipException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns an array of child keys for one artifact.
     */
    ArtifactKey[] getArtifactChildKeys(UserSessionKey userSessionKey, ArtifactKey artifact) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a single ArtifactKey as the parent, not an array.
     */
    ArtifactKey getArtifactParentKey(UserSessionKey userSessionKey, ArtifactKey artifact) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Like getArtifactParentKey but returns the parent's full ArtifactDO.
     */
    ArtifactDO getArtifactParent(UserSessionKey userSessionKey, ArtifactKey artifact) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Parent dependency list for a child artifact. checkRBAC is passed in by the caller.
     */
    ArtifactDependencyList getParentDependencyList(UserSessionKey userSessionKey, ArtifactKey child, boolean checkRBAC) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Child dependency list. includeClosedChildren comes before checkRBAC, and both are booleans,
     * so their order matters.
     */
    ArtifactDependencyList getChildDependencyList(UserSessionKey userSessionKey, ArtifactKey parent, boolean includeClosedChildren, boolean checkRBAC) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a raw List of artifacts and returns one combined parent dependency list.
     */
    ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey userSessionKey, List artifacts) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a raw List of artifacts, returns a raw Map, and has two trailing booleans:
     * searchReleases then trackerOnly.
     */
    Map listSimpleChildDependencyMap(UserSessionKey userSessionKey, List artifacts, boolean searchReleases, boolean trackerOnly) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Overload scoped by a flex field name and a FolderPath instead of an artifact list, with
     * searchChildProjects then searchReleases.
     */
    Map listSimpleChildDependencyMap(UserSessionKey userSessionKey, String fieldFlexName, FolderPath folderPath, boolean searchChildProjects, boolean searchReleases) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns an int count for one artifact. NoSuchRelationshipException is declared.
     */
    int getDependencyCount(UserSessionKey userSessionKey, ArtifactKey artifact) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw Map keyed as its name describes, for the users tied to one artifact.
     */
    Map getArtifactUserIdToFullnameMap(UserSessionKey userSessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Builds the same kind of map from a ValueMap of user ids supplied by the caller.
     */
    Map getUserIdToFullnameMap(UserSessionKey userSessionKey, ValueMap userIdList) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a unit from a name, a base unit key and an int multiplier.
     * UnitMultiplierExceededException and InvalidUnitNameException are declared.
     */
    TrackerUnitDO createNewUnit(UserSessionKey userSessionKey, String name, TrackerUnitKey baseUnit, int multiplier) throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Writes a TrackerUnitDO. It declares InvalidBaseUnitModificationException along with
     * VersionMismatchException and the multiplier and name errors.
     */
    void setUnitData(UserSessionKey userSessionKey, TrackerUnitDO data) throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List for a project.
     */
    List getUnitSystem(UserSessionKey userSessionKey, ProjectKey project) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * The order of the raw units List is what gets stored.
     */
    void setUnitOrder(UserSessionKey userSessionKey, List units) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletes a unit. It declares CannotDeleteUnitException but no NoSuchObjectException.
     */
    void deleteUnit(UserSessionKey userSessionKey, TrackerUnitKey key) throws CannotDeleteUnitException, InvalidSessionKeyException, RemoteException;

    /**
     * Source project first, destination second. Both are ProjectKey, so reversing them compiles.
     * RBACPermissionDeniedException is declared.
     */
    void copyUnits(UserSessionKey userSessionKey, ProjectKey fromProject, ProjectKey toProject) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Three raw List parameters follow the preference name: fieldFlexNames, then
     * sortFieldFlexNames and sortAscinding around the readOnly flag. It also declares
     * javax.ejb.CreateException.
     */
    FolderPreferenceDO createFolderPreference(UserSessionKey userSessionKey, String username, FolderKey folderKey, String preferenceName, List fieldFlexNames, boolean readOnly, List sortFieldFlexNames, List sortAscinding) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Reads one folder preference by key.
     */
    FolderPreferenceDO getFolderPreferenceData(UserSessionKey userSessionKey, FolderPreferenceKey folderPreferenceKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes the FolderPreferenceDO plus a separate raw List of field flex names, and declares no
     * VersionMismatchException.
     */
    void setFolderPreferenceData(UserSessionKey userSessionKey, FolderPreferenceDO folderPreferenceDO, List fieldFlexNames)throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletes by key, declaring only session and remote errors.
     */
    void deleteFolderPreference(UserSessionKey userSessionKey, FolderPreferenceKey folderPreferenceKey) throws InvalidSessionKeyException, RemoteException;

    /**
     * Lists preferences for a folder and a username. The boolean isSystem comes last.
     */
    FolderPreferenceList listColumnPreferences(UserSessionKey userSessionKey, FolderKey folderKey, String username, boolean isSystem) throws InvalidSessionKeyException, RemoteException;

    /**
     * Clones within one project. The last three parameters are adjacent Strings:
     * planningFolderName, planningFolderDescription and trackerName.
     */
    TrackerDO cloneTracker(UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey trackerKey, String planningFolderName, String planningFolderDescription, String trackerName) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Same parameters as cloneTracker, but the ProjectKey is the destination project.
     */
    TrackerDO cloneTrackerAcrossProject(UserSessionKey userSessionKey, ProjectKey destProjectKey, TrackerKey trackerKey, String planningFolderName, String planningFolderDescription, String trackerName) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates an artifact and relates it to previousArtifactKey. The roles are two trailing
     * Strings, newArtifactRole then previousArtifactRole. It additionally declares RBAC and
     * dependency violations.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey previousArtifactPlanningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int recordDuration, boolean doneWhenResolved, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments, ArtifactKey previousArtifactKey, String newArtifactRole, String previousArtifactRole) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Same as above plus an int plannedEffort after doneWhenResolved.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey trackerKey, PlanningFolderKey previousArtifactPlanningFolderKey, String summary, String detail, String responsible, String submittedUsername, String namedLists1, String namedLists2, int handlingLevel, int handlingCondition, int recordDuration, boolean doneWhenResolved, int plannedEffort, String submittedComment, ReleaseKey associatedReleaseKey, ValueMap flexFieldValueMap, StoredFileDO[] newAttachments, ArtifactKey previousArtifactKey, String newArtifactRole, String previousArtifactRole) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the Filter stored under a SearchOrFilterKey. SearchException is declared.
     */
    Filter getArtifactSearchFilters(UserSessionKey userSessionKey, SearchOrFilterKey searchFilterKey) throws NoSuchObjectException, SearchException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns an int array. The boolean inner sits before projectKey.
     */
    int[] calculateEffortFields(UserSessionKey userSessionKey, boolean inner, ProjectKey projectKey, ArtifactKey parentArtifact) throws InvalidSessionKeyException, RemoteException;

    /**
     * Overload without the inner flag.
     */
    int[] calculateEffortFields(UserSessionKey userSessionKey, ProjectKey projectKey, ArtifactKey parentArtifact) throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns a raw List for a folder key.
     */
    List listArtifactsWithAutosummingOn(UserSessionKey userSessionKey, FolderKey folderKey) throws InvalidSessionKeyException, RemoteException;

    /**
     * The public modifier is implicit on interface methods. Rank is set relative to precedingItem
     * then followingItem within targetKey, and InvalidRankException is declared.
     */
    public void setArtifactRank(UserSessionKey userSessionKey, ArtifactKey movingArtifact, ArtifactKey precedingItem, ArtifactKey followingItem, PlanningFolderKey targetKey) throws NoSuchObjectException, InvalidRankException, InvalidSessionKeyException, RemoteException;

    /**
     * Takes a TrackerDO, the original artifacts and a raw Map of flex fields, plus a comment.
     */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, TrackerDO trackerData, ArtifactDO[] originalArtifacts, Map flexFields, String comment) throws InvalidSessionKeyException, RemoteException;

    /**
     * Folder variant: the new folder comes before the old one, and both are PlanningFolderDO, so
     * swapping them compiles.
     */
    public void triggerMassUpdateArtifactsEvent(UserSessionKey userSessionKey, PlanningFolderDO newFolder, PlanningFolderDO oldFolder, ArtifactDO[] originalArtifacts, Map flexFields, String comment) throws InvalidSessionKeyException, RemoteException;

    /**
     * Three booleans are spread across the list: searchRecursivelyInReleases before folderKey,
     * then searchRecursively and closedChildren at the end. Positions must match exactly.
     */
    public ArtifactDetailList listChildrenArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, ArtifactKey artifactKey, Set headers, boolean searchRecursivelyInReleases, FolderKey folderKey, boolean searchRecursively, boolean closedChildren) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Declares javax.ejb.FinderException in addition to the tracker update errors seen on
     * setTrackerData.
     */
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey currentUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException, InvalidSessionKeyException, RemoteException;

    /**
     * The neighbour order here is nextArtifact then previousArtifact, the reverse of
     * setArtifactRank's preceding then following. Callers must swap accordingly.
     * VersionMismatchException and planning folder rule violations are declared.
     */
    public void moveAndRankArtifact(UserSessionKey userSessionKey, ArtifactKey movingArtifact, ArtifactKey nextArtifact, ArtifactKey previousArtifact, PlanningFolderKey newPlanningFolder) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;
}
