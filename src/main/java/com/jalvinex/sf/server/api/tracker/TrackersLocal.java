/*
 * Declares the in-process (EJB local) business interface for tracker work: creating, reading,
 * updating, ranking and moving artifacts; listing artifacts by tracker, project or planning
 * folder; and managing trackers, their fields, artifact dependencies, effort units and per-user
 * folder preferences. Every method takes the caller's UserSessionKey as its first argument and
 * declares InvalidSessionKeyException. Most operations come as overload families where each wider
 * form adds parameters to a narrower one, so overload choice is decided by argument count and by
 * the static types at each position. The domain objects (ArtifactDO, TrackerDO, FieldDO and
 * others) serve as both inputs and results, so a read followed by a set round-trips the same
 * object type. Several parameters and results are raw Set, List or Map types, so the compiler does
 * not check their element types.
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

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;

/**
 * Local EJB interface to the tracker functionality.
 */
public interface TrackersLocal extends EJBLocalObject
{

    /**
     * Narrowest createArtifact form: the status, category, group and origin are plain strings and
     * the efforts are ints; it returns the new ArtifactDO. Four String parameters and two int
     * parameters sit side by side, so a swapped argument still compiles and is only caught, if at
     * all, by the declared field-validation exceptions.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, boolean sendEmail, String comment, ReleaseKey releaseKey, ValueMap customFields, StoredFileDO[] attachments)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Same as the narrowest form, with an int rank inserted between actualEffort and sendEmail;
     * the exception list is identical.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, boolean sendEmail, String comment, ReleaseKey releaseKey, ValueMap customFields, StoredFileDO[] fileAttachments)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Adds a PlanningFolderKey right after the tracker key but has no rank, so it and the rank
     * form differ in both arity and parameter order.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, boolean sendEmail, String comment, ReleaseKey releaseKey, ValueMap customFields, StoredFileDO[] fileAttachments)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Planning-folder form with rank plus an int mode placed after sendEmail, leaving
     * estimatedEffort, actualEffort, rank and mode as four ints in one list whose positions the
     * compiler cannot tell apart.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, boolean sendEmail, int mode, String comment, ReleaseKey releaseKey, ValueMap customFields, StoredFileDO[] fileAttachments)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Inserts an int level after rank, giving five int parameters: estimatedEffort, actualEffort,
     * rank, level and mode.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, int level, boolean sendEmail, int mode, String comment, ReleaseKey releaseKey, ValueMap customFields, StoredFileDO[] fileAttachments)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;
    
    /**
     * Widest createArtifact form; it replaces the single ReleaseKey of the other forms with
     * targetReleaseKey and subprojectReleaseKey, both of the same type, so their order matters.
     * The exception list matches the other createArtifact overloads.
     */
    ArtifactDO createArtifact(UserSessionKey sessionKey, TrackerKey trackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, int level, boolean sendEmail, int mode, String comment, ReleaseKey targetReleaseKey, ReleaseKey subprojectReleaseKey, ValueMap customFields, StoredFileDO[] fileAttachments)
    	throws FieldException, InvalidUsernameException,
    	ArtifactFieldRequiredException, NoSuchObjectException,
    	FieldValueLengthException, InvalidFieldValueException,
    	TransitionViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;    

    /**
     * Read with an explicit checkPermission flag; the two-argument overload below has no such
     * parameter, and nothing in this interface states which value it corresponds to.
     */
    ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactKey, boolean checkPermission)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Plain read of one artifact by key; an unknown key is reported through NoSuchObjectException.
     */
    ArtifactDO getArtifactData(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns only the description string rather than the whole ArtifactDO.
     */
    String getArtifactDescription(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns the assigned user as a String rather than a UserKey.
     */
    String getAssignedUser(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Narrowest update: the artifact to change is taken from the ArtifactDO itself, with no
     * comment or attachments. It declares VersionMismatchException and
     * DependencyViolationException, which the createArtifact overloads do not.
     */
    void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactData)
            throws VersionMismatchException, NoSuchObjectException,
            ArtifactFieldRequiredException, InvalidUsernameException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;
    
    /**
     * Bulk operation keyed by a status FieldValueKey rather than an artifact key, with the date
     * passed in by the caller. It declares neither the transition, dependency, required-field nor
     * planning-folder exceptions that setArtifactData declares.
     */
    void setCloseDateToArtifactsByStatus(UserSessionKey sessionKey, FieldValueKey completedStatusKey, Date completedDate)
            throws VersionMismatchException, NoSuchObjectException,
            InvalidUsernameException,
            FieldValueLengthException, InvalidSessionKeyException;

    /**
     * Update that also attaches a comment and an array of stored files in the same call.
     */
    void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] attachments)
            throws VersionMismatchException, NoSuchObjectException,
            ArtifactFieldRequiredException, InvalidUsernameException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Adds sendEmail, checkDependencyViolation and triggerEvents flags to the
     * comment-and-attachments form. DependencyViolationException stays declared whatever
     * checkDependencyViolation is, so callers must still handle it.
     */
    void setArtifactData(UserSessionKey sessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] attachments, boolean sendEmail, boolean checkDependencyViolation, boolean triggerEvents) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;    
    
    /**
     * Adds a comment and files to an artifact by key without an ArtifactDO; only
     * NoSuchObjectException and the session exception are declared, so no field-validation
     * exception can surface here.
     */
    void setArtifactCommentAndAttachments(UserSessionKey sessionKey, ArtifactKey artifactKey, String comment, StoredFileDO[] attachments) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Parameter list and exception list are identical to the seven-argument setArtifactData; the
     * two differ only in method name.
     */
    void setArtifactDataNoALMCheck(UserSessionKey sessionKey, ArtifactDO artifactData, String comment, StoredFileDO[] attachments, boolean sendEmail, boolean checkDependencyViolation, boolean triggerEvents) throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException, InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;    
    
    /**
     * Moves one artifact to the target planning folder; it declares VersionMismatchException and
     * PlanningFolderRuleViolationException alongside the lookup failure.
     */
    void changePlanningFolder(UserSessionKey sessionKey, ArtifactKey artifactKey, PlanningFolderKey target) throws VersionMismatchException, NoSuchObjectException , FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Lists a project's trackers; besides the lookup failure it can raise
     * RBACPermissionDeniedException.
     */
    TrackerList listTrackers(UserSessionKey sessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Overloaded with the TrackerKey form below; a call passing a bare null literal as the key
     * matches both and does not compile, so a null key needs a cast.
     */
    TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;
    
    /**
     * Same result type as the project form but scoped to one tracker.
     */
    TrackerSummaryList listTrackerSummary(UserSessionKey sessionKey, TrackerKey trackerKey) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Tracker-scoped listing; SearchQuerySyntaxException is declared because the Filter can carry
     * a query.
     */
    ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same as the three-argument form with an int cap on the result count added as the last
     * argument.
     */
    ArtifactList listArtifacts(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, int maximumResults) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Matches input against pattern and returns the boolean; only the session exception is
     * declared, so a malformed pattern cannot be reported through a checked exception.
     */
    boolean isValidText (UserSessionKey sessionKey, String input, String pattern) throws InvalidSessionKeyException;

    /**
     * Project-wide listing taking fullSortString and doSearch flags; it shares its first four
     * parameter types with the overload below.
     */
    ArtifactList listArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString,
            boolean doSearch) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Differs from the overload above only in the last argument, an int limit instead of the
     * doSearch boolean, so an int literal selects this form and a boolean selects that one.
     */
    ArtifactList listArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString,
            int limit) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns detailed rows for one planning folder; populates is a raw Set whose element type the
     * signature leaves unchecked.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set populates, Filter filter, boolean includeSubFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Extends the filter form with includeAncestors, includeDescendants and
     * sortTopLevelBySortRank, giving four consecutive booleans whose order the compiler does not
     * check.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set populates, Filter filter, boolean includeSubFolders, boolean includeAncestors, boolean includeDescendants, boolean sortTopLevelBySortRank) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Planning-folder listing without a Filter; its three booleans are includeSubFolders,
     * includeAncestors and includeDescendants in that order.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set populates, boolean includeSubFolders, boolean includeAncestors, boolean includeDescendants) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Takes a ProjectPath and a raw List of planning folder ids instead of a single
     * PlanningFolderKey, plus an int limit.
     */
    ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey sessionKey, ProjectPath projectPath, List planningFolderIds, Set populates, Filter filter, int limit) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Tree-view listing with no populates set; the overload below adds one.
     */
    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, boolean includeSubFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Tree-view listing that also takes a populates set before the includeSubFolders flag.
     */
    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, Set populates, boolean includeSubFolders) throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Tracker-scoped detailed listing; includeComponentsAndReleaseNames is the only flag.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, Set populates, boolean includeComponentsAndReleaseNames) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;
    /**
     * Adds an orderByRank boolean after includeComponentsAndReleaseNames.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, Set populates, boolean includeComponentsAndReleaseNames, boolean orderByRank) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;
   
    /**
     * Places an int maximumResults before the names flag, so it cannot be reached by appending an
     * int to the five-argument form.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, Set populates, int maximumResults, boolean includeComponentNamesAndReleaseNames) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns an arranged list rather than a plain detail list, with no populates set or cap.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The public modifier adds nothing, since every interface method is implicitly public; this
     * form adds a populates set.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, Set populates)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;
   
    /**
     * Arranged listing with an int result cap in place of the populates set.
     */
    public ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey sessionKey, TrackerKey trackerKey, Filter optionalFilter, int maximumresults)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Project-scoped detailed listing: filter, fullSortString and populates with no further
     * options.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString, Set populates) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;
    
    /**
     * Adds includeTrackerNames after populates.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString, Set populates, boolean includeTrackerNames) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Adds doSearch and orderByRank after populates; with the six-argument form, argument count
     * alone selects the overload.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString, Set populates, boolean doSearch, boolean orderByRank) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;
    
    /**
     * Adds an int limit followed by doSearch; a call with an int in the sixth position resolves
     * here rather than to the boolean forms.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, boolean fullSortString, Set populates, int limit, boolean doSearch) throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes limit before fullSortString, the opposite order from the project-level listArtifacts
     * overload, so arguments cannot be copied between the two calls unchanged.
     */
    ArtifactList listMyAssignedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int limit, boolean fullSortString) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Same shape and parameter order as the assigned-artifacts listing.
     */
    ArtifactList listMyCreatedArtifacts(UserSessionKey sessionKey, ProjectKey projectKey, Filter filter, int limit, boolean fullSortString) throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Returns a ProjectMemberList for the project that owns the given tracker.
     */
    ProjectMemberList getProjectMembersAndArtifactAssignees(UserSessionKey sessionKey, TrackerKey trackerID) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Creates a tracker in the given project from a name, plain-text and HTML descriptions, a
     * short name and a unit key; a name clash or invalid name is reported through
     * ObjectAlreadyExistsException or InvalidNameException.
     */
    TrackerDO createTrackerFolder(UserSessionKey sessionKey, ProjectKey projectID, String name, String descriptionText, String descriptionHtml, String shortName, TrackerUnitKey unitDefSystemKey) throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns the TrackerDO that setTrackerData takes back.
     */
    TrackerDO getTrackerData(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes a TrackerDO; besides VersionMismatchException it can raise
     * PlanningToolFieldMissingException and InvalidUsernameException.
     */
    void setTrackerData(UserSessionKey sessionKey, TrackerDO trackerData) throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, PlanningToolFieldMissingException, InvalidSessionKeyException;

    /**
     * Deletes a tracker by key; only the lookup and session failures are declared.
     */
    void deleteTracker(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The order is given as an array of tracker keys; only the session exception is declared, so
     * there is no checked signal for a key that does not belong to the project.
     */
    void setTrackerDisplayOrder(UserSessionKey sessionKey, ProjectKey projectKey, TrackerKey[] order) throws InvalidSessionKeyException;

    /**
     * Adds a field to a tracker. values and orderedValues are separate arrays, the default is a
     * String, and the value hierarchy and user filter are passed alongside;
     * NoMoreFlexFieldsAvailableException is among the many validation failures declared.
     */
    FieldDO addField(UserSessionKey sessionKey, TrackerKey trackerKey,
            String name, FieldDisplayType fieldDisplayType,
            int graphical, int displayPosition, boolean searchBreadCrumb, boolean includeOtherValue,
            boolean initialValueIsDefault, String[] values, String[] orderedValues, String defaultValue,
            FieldValueHierarchyHelper valueHierarchyHelper, String userFilterString) throws NoMoreFlexFieldsAvailableException,
            FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException,
            FieldValueLengthException, NoSuchObjectException,
            CannotDisableFieldException, InvalidFieldPatternException, InvalidFlagFieldHierarchyException,
            InvalidSessionKeyException;

    /**
     * Date-field variant with disabled and initialValueIsDefault flags, a boolean value2 and a
     * String default value; it has no value arrays.
     */
    FieldDO addDateField(UserSessionKey sessionKey, TrackerKey trackerKey, String name, boolean disabled, boolean initialValueIsDefault, boolean value2, String defaultValue) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * User-field variant taking both an array of UserKeys and a userFilterString; it alone of the
     * add methods declares InvalidFieldUserFilterException without the pattern exceptions.
     */
    FieldDO addUserField(UserSessionKey sessionKey, TrackerKey trackerKey, String name, int graphical, boolean disabled, boolean initialValueIsDefault, boolean includeOtherValue, UserKey[] usersInFilter, String defaultValue, String userFilterString) throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException, FieldValueRequiredException, ObjectAlreadyExistsException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException, InvalidFieldUserFilterException, InvalidSessionKeyException;

    /**
     * Field and value are identified by String ids here, not by FieldKey or FieldValueKey.
     */
    boolean isFieldValueInUse(UserSessionKey sessionKey, TrackerKey trackerKey, String fieldId, String valueId) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns the tracker's LockInfo; only lookup and session failures are declared.
     */
    LockInfo getTrackerLockInfo(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Identifies the field by name and the value to replace by a String, both passed as plain
     * strings.
     */
    void resetDeletedArtifactsField(UserSessionKey sessionKey, TrackerKey trackerKey, String fieldName, String fromValue) throws FieldException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes a FieldDO. It declares the widest exception list in the interface, including
     * FieldValueInUseException and DependencyViolationException.
     */
    void setFieldData(UserSessionKey sessionKey, FieldDO fieldData)
            throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException,
            FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException,
            FieldValueInUseException,
            FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException;

    /**
     * Same as the two-argument form plus a FieldValueHierarchyHelper; the exception list is
     * identical.
     */
    void setFieldData(UserSessionKey sessionKey, FieldDO fieldData, FieldValueHierarchyHelper valueHierarchyHelper)
            throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException,
            FieldValueRequiredException,
            NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException,
            CannotDisableFieldException,
            FieldValueInUseException,
            FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException,
            InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException;

    /**
     * Takes a FieldDO rather than a key and returns a raw List; only the session exception is
     * declared.
     */
    List getFieldDescendants(UserSessionKey sessionKey, FieldDO field) throws InvalidSessionKeyException;

    /**
     * Deleting a field can fail with CannotDeleteFieldException as well as a missing key.
     */
    void deleteField(UserSessionKey sessionKey, FieldKey fieldKey) throws NoSuchObjectException, CannotDeleteFieldException, InvalidSessionKeyException;

    /**
     * Returns a raw Map for a tracker; its key and value types are not fixed by the signature.
     */
    Map getFlexFieldMap(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same signature shape as getFlexFieldMap, differing only in name.
     */
    Map getCustomFieldMap(UserSessionKey sessionKey, TrackerKey trackerKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Deletes an artifact by key.
     */
    void deleteArtifact(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Looks artifacts up by a username string and returns an array of keys; an unknown name raises
     * InvalidUsernameException.
     */
    ArtifactKey[] getArtifactsFor(UserSessionKey sessionKey, String username) throws InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Moves an artifact to another tracker with a comment and returns an ArtifactDO; it declares
     * ObjectAlreadyExistsException and PlanningFolderRuleViolationException.
     */
    ArtifactDO moveArtifact(UserSessionKey sessionKey, ArtifactKey childArtifactKey, TrackerKey newTrackerKey, String comment)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Creates or edits the link between a parent and a child artifact under a named condition.
     */
    void createOrEditDependency(UserSessionKey sessionKey, ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey, String conditionName)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Takes the same two keys and declares the same exceptions as createOrEditDependency, but has
     * no conditionName parameter and returns nothing.
     */
    void validateCreateOrEditDependency(UserSessionKey sessionKey, ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey)
            throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Removing a link that does not exist is reported through NoSuchRelationshipException.
     */
    void removeDependency(UserSessionKey sessionKey, ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey) throws NoSuchRelationshipException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Returns an array of child keys.
     */
    ArtifactKey[] getArtifactChildKeys(UserSessionKey sessionKey, ArtifactKey parentArtifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The return type holds a single parent key, in contrast with the array of children.
     */
    ArtifactKey getArtifactParentKey(UserSessionKey sessionKey, ArtifactKey childArtifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Same lookup as getArtifactParentKey but returns the parent's ArtifactDO.
     */
    ArtifactDO getArtifactParent(UserSessionKey sessionKey, ArtifactKey childArtifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * A single populate flag here, against two separate flags on the child-side list.
     */
    ArtifactDependencyList getParentDependencyList(UserSessionKey sessionKey, ArtifactKey childArtifactKey, boolean populate) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;

    /**
     * Child-side list with separate flags for class names and child artifacts.
     */
    ArtifactDependencyList getChildDependencyList(UserSessionKey sessionKey, ArtifactKey parentArtifactKey, boolean classNamePopulate, boolean childArtifactPopulate) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;

    /**
     * Batch form over a raw List of child keys.
     */
    ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey sessionKey, List childArtifactKeyList) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;

    /**
     * Batch form over parent keys returning a raw Map, with flags for class names and for
     * including the parent keys.
     */
    Map listSimpleChildDependencyMap(UserSessionKey sessionKey, List parentKeys, boolean populateClassName, boolean includeParentKeys) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;
    /**
     * Overloads the map form by taking a tracker id String and a FolderPath instead of a list of
     * parent keys.
     */
    public Map listSimpleChildDependencyMap(UserSessionKey sessionKey, String tracker_id, 
    		FolderPath folderPath, boolean populateClassName, boolean includeParentKeys) 
    		throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;
    /**
     * Returns the count for one parent as an int.
     */
    int getDependencyCount(UserSessionKey sessionKey, ArtifactKey parentArtifactKey) throws NoSuchObjectException, NoSuchRelationshipException, InvalidSessionKeyException;

    /**
     * Returns a raw Map whose keys and values are named as user ids and full names, scoped to one
     * artifact.
     */
    Map getArtifactUserIdToFullnameMap(UserSessionKey sessionKey, ArtifactKey artifactKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Builds the same kind of map from a ValueMap of custom field values instead of an artifact
     * key.
     */
    Map getUserIdToFullnameMap(UserSessionKey sessionKey, ValueMap customFieldValueMap) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Creates a unit defined as multiplier times a base unit; UnitMultiplierExceededException and
     * InvalidUnitNameException are declared.
     */
    TrackerUnitDO createNewUnit(UserSessionKey sessionKey, String unitName, TrackerUnitKey baseUnitKey, int multiplier) throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException, InvalidSessionKeyException;

    /**
     * Writes a TrackerUnitDO; InvalidBaseUnitModificationException is declared alongside the
     * multiplier and name failures.
     */
    void setUnitData(UserSessionKey sessionKey, TrackerUnitDO unit) throws NoSuchObjectException, InvalidBaseUnitModificationException, UnitMultiplierExceededException, VersionMismatchException, InvalidUnitNameException, InvalidSessionKeyException;

    /**
     * Returns a project's units as a raw List.
     */
    List getUnitSystem(UserSessionKey sessionKey, ProjectKey projectKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes a raw List for the order and no ProjectKey, so the scope comes from the list contents.
     */
    void setUnitOrder(UserSessionKey sessionKey, List order) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Declares CannotDeleteUnitException but no NoSuchObjectException.
     */
    void deleteUnit(UserSessionKey sessionKey, TrackerUnitKey key) throws CannotDeleteUnitException, InvalidSessionKeyException;

    /**
     * Copies units from the source project to the destination project, in that argument order.
     */
    void copyUnits(UserSessionKey sessionKey, ProjectKey source, ProjectKey destination) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The only create method here that declares javax.ejb.CreateException. The sort order, display
     * fields and search filters are raw Lists.
     */
    FolderPreferenceDO createFolderPreference(UserSessionKey sessionKey, String userId, FolderKey folderKey, String name, List sortOrder, boolean sortAscending, List displayFields, List searchFilters) throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Returns the FolderPreferenceDO that setFolderPreferenceData takes back.
     */
    FolderPreferenceDO getFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceKey folderPreferenceKey) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Search filters are passed as a separate List beside the DO.
     */
    void setFolderPreferenceData(UserSessionKey sessionKey, FolderPreferenceDO folderPreferenceDO, List searchFilters) throws NoSuchObjectException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Only the session exception is declared, so a missing key has no checked signal.
     */
    void deleteFolderPreference(UserSessionKey sessionKey, FolderPreferenceKey folderPreferenceKey) throws InvalidSessionKeyException;

    /**
     * The list is scoped by folder and user id; generateInternal is the only option.
     */
    FolderPreferenceList listColumnPreferences(UserSessionKey sessionKey, FolderKey folderKey, String userId, boolean generateInternal) throws InvalidSessionKeyException;

    /**
     * Copies a tracker into the destination project under a new prefix, name and abbreviation.
     */
    TrackerDO cloneTracker(UserSessionKey sessionKey, ProjectKey destinationProjectKey, TrackerKey sourceTrackerKey, String prefix, String name, String abbreviation) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Identical parameters and exceptions to cloneTracker; the two differ only in name.
     */
    TrackerDO cloneTrackerAcrossProject(UserSessionKey sessionKey, ProjectKey destinationProjectKey, TrackerKey sourceTrackerKey, String prefix, String name, String abbreviation) throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Creates an artifact in the same shape as the planning-folder-with-rank createArtifact, then
     * takes a source artifact key, a dependency type and newArtifactIsParent, which is a String
     * rather than a boolean. It also declares RBACPermissionDeniedException and
     * DependencyViolationException.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey sessionKey, TrackerKey sourceTrackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, boolean sendEmail, String comment, ReleaseKey releaseKey, ValueMap customValueMap, StoredFileDO[] attachments, ArtifactKey sourceArtifactKey, String dependencyType, String newArtifactIsParent) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Adds an int mode after sendEmail, matching how the mode form of createArtifact extends its
     * rank form.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey sessionKey, TrackerKey sourceTrackerKey, PlanningFolderKey planningFolderKey, String summary, String description, String origin, String category, String group, String status, int estimatedEffort, int actualEffort, int rank, boolean sendEmail, int mode, String comment, ReleaseKey releaseKey, ValueMap customValueMap, StoredFileDO[] attachments, ArtifactKey sourceArtifactKey, String dependencyType, String newArtifactIsParent) throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException, NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException, InvalidSessionKeyException;

    /**
     * Returns the Filter stored under a search-or-filter key; SearchException is declared.
     */
    Filter getArtifactSearchFilters(UserSessionKey sessionKey, SearchOrFilterKey searchOrFilterKey) throws NoSuchObjectException, SearchException, InvalidSessionKeyException;

    /**
     * Returns an int array whose length and order the signature does not state; this form takes a
     * sendEmail flag that the overload below lacks.
     */
    int[] calculateEffortFields(UserSessionKey sessionKey, boolean sendEmail, ProjectKey projectKey, ArtifactKey artifactKey) throws InvalidSessionKeyException;
    /**
     * Same as the four-argument form without the sendEmail flag.
     */
    int[] calculateEffortFields(UserSessionKey sessionKey, ProjectKey projectKey, ArtifactKey artifactKey) throws InvalidSessionKeyException;

    /**
     * Returns a raw List for one destination folder; only the session exception is declared.
     */
    List listArtifactsWithAutosummingOn(UserSessionKey sessionKey, FolderKey destinationFolderKey) throws InvalidSessionKeyException;

    /**
     * Positions an artifact between a before key and an after key within a planning folder;
     * InvalidRankException is declared.
     */
    void setArtifactRank(UserSessionKey sessionKey, ArtifactKey sourceArtifactKey, ArtifactKey beforeArtifactKey, ArtifactKey afterArtifactKey, PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidRankException, InvalidSessionKeyException;

    /**
     * Tracker-based form taking a TrackerDO, the affected ArtifactDOs, a raw user-id Map and a
     * comment.
     */
    void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, TrackerDO trackerData, ArtifactDO[] artifactDatas, Map userIdMap, String comment) throws InvalidSessionKeyException;

    /**
     * Planning-folder form taking two PlanningFolderDOs in place of the TrackerDO; otherwise the
     * parameters match.
     */
    void triggerMassUpdateArtifactsEvent(UserSessionKey sessionKey, PlanningFolderDO totalChangesFromRules, PlanningFolderDO changesFromTriggeringOnly, ArtifactDO[] artifactDatas, Map userIdMap, String comment) throws InvalidSessionKeyException;

    /**
     * Takes the project, parent artifact and folder keys with populates, a names flag, orderByRank
     * and doSearch; the last two booleans are adjacent and unchecked by position.
     */
    public ArtifactDetailList listChildrenArtifacts(UserSessionKey sessionKey, ProjectKey projectKey,
            ArtifactKey artifactKey, Set populates, boolean includeComponentNamesAndReleaseNames,
            FolderKey folderKey,
            boolean orderByRank, boolean doSearch)
            throws RBACPermissionDeniedException,
            SearchQuerySyntaxException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * The only method here that declares javax.ejb.FinderException.
     */
    void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey sessionKey, TrackerUnitKey currentUnitOldBaseUnit) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FinderException, InvalidSessionKeyException;

    /**
     * Combines the changePlanningFolder and setArtifactRank parameters, and its exception list is
     * exactly the union of theirs.
     */
    void moveAndRankArtifact(UserSessionKey sessionKey, ArtifactKey artifactKey, ArtifactKey beforeArtifactKey, ArtifactKey afterArtifactKey, PlanningFolderKey newParentKey ) throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException, InvalidSessionKeyException;
}
