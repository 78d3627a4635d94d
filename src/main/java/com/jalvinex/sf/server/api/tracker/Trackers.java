package com.jalvinex.sf.server.api.tracker;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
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
import javax.ejb.FinderException;

/**
 * Contract for trackers and their artifacts, fields, units, dependencies and folder preferences.
 * Every method takes the caller's UserSessionKey as its first argument. Most operations come in
 * overload families that differ only in trailing or inserted parameters, so a new parameter means
 * choosing which overloads gain it and keeping the others in step. The checked exceptions in each
 * throws clause are part of the contract: adding one breaks every caller that neither catches nor
 * declares it. Many parameters are raw List, Set or Map, so the signatures do not fix their
 * element types.
 */
public interface Trackers {



    /**
     * Create a new Artifact
     *
     * @param userSessionKey user who created the artifact
     * @param tracker        tracker for the artifact
     * @param title         artifact summary
     * @param description    artifact description
     * @param resolution     the resolution of the artifact
     * @param category       category of the artifact
     * @param group          group the artifact belongs to
     * @param customer       customer the artifact is related to
     * @param priority       priority of the artifact
     * @param severity       severity of the artifact
     * @param reportedRelease release the artifact was reported in
     * @param estimatedTime  estimated time to fix the artifact
     * @param customFields   list of CustomFieldDO objects if it exist; otherwise null
     * @param attachmentIds  array of attachment ids for the artifact
     * @return the ArtifactDO of the newly created artifact
     * @throws FieldException               if unable to create any of the custom fields
     * @throws InvalidUsernameException      if field refers to a invalid username
     * @throws ArtifactFieldRequiredException if a required field hasn't been set
     * @throws NoSuchObjectException        if user or tracker does not exist
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, String title,
                              String description, String resolution, String category,
                              String group, String customer, int priority, int severity,
            boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
        throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Same as the first createArtifact, with int probability added after severity. priority,
     * severity and probability are adjacent ints, so a call with them in the wrong order still
     * compiles. The position after severity is the only thing that tells them apart. title through
     * customer are likewise six adjacent Strings, and their order matters in the same way.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, String title,
                              String description, String resolution, String category,
                              String group, String customer, int priority, int severity, int probability,
                              boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
            throws FieldException, InvalidUsernameException,
                ArtifactFieldRequiredException, NoSuchObjectException,
                FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Adds a PlanningFolderKey right after the tracker and omits probability. It declares
     * PlanningFolderRuleViolationException like the others, so the folder given here is subject to
     * the same rule check as any later folder change.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
            String description, String resolution, String category,
            String group, String customer, int priority, int severity,
            boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
        throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Planning folder plus probability, and an int estimatedTimeDefault right after the boolean
     * estimatedTime. Compared with the overload above, the extra ints (probability,
     * estimatedTimeDefault) shift every later argument. Forwarding calls must line up by position,
     * not by name.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
            String description, String resolution, String category,
            String group, String customer, int priority, int severity, int probability,
            boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
        throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Adds int remainingEffort between probability and estimatedTime. This makes four ints in a
     * row (priority, severity, probability, remainingEffort) that the compiler cannot tell apart.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
            String description, String resolution, String category,
            String group, String customer, int priority, int severity, int probability, int remainingEffort,
            boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
        throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Widest createArtifact form, adding plannedReleaseKey directly after reportedReleaseKey.
     * These are two adjacent ReleaseKey arguments, so swapping them still compiles. The int run
     * here is priority, severity, probability, remainingEffort, and estimatedTimeDefault follows
     * the boolean estimatedTime. Keep that order when forwarding from the narrower overloads. Like
     * every createArtifact form, it passes custom values as a ValueMap and attachments as
     * StoredFileDO[], not as ids.
     */
    ArtifactDO createArtifact(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
                              String description, String resolution, String category,
                              String group, String customer, int priority, int severity, int probability, int remainingEffort,
                              boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, ReleaseKey plannedReleaseKey, ValueMap customFields, StoredFileDO[] attachmentIds)
            throws FieldException, InvalidUsernameException,
                ArtifactFieldRequiredException, NoSuchObjectException,
                FieldValueLengthException, InvalidFieldValueException,
                TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Takes the createArtifact arguments (with planning folder and probability, without
     * estimatedTimeDefault), followed by the artifact to relate to and two description strings.
     * Unlike every createArtifact overload, it also declares RBACPermissionDeniedException and
     * DependencyViolationException, so callers switching from createArtifact must handle both.
     * relationshipDescription and relatedArtifactDescription are adjacent Strings and compile when
     * swapped.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
                              String description, String resolution, String category,
                              String group, String customer, int priority, int severity, int probability,
                              boolean estimatedTime, String reportedRelease, ReleaseKey reportedReleaseKey,
                              ValueMap customFields, StoredFileDO[] attachmentIds, ArtifactKey relatedArtifactKey, String relationshipDescription, String relatedArtifactDescription)
        throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Same as the overload above, plus int estimatedTimeDefault placed right after the boolean
     * estimatedTime. It declares the same throws list, so the two forms must fail in the same
     * ways.
     */
    ArtifactDO createNewArtifactWithRelation(UserSessionKey userSessionKey, TrackerKey tracker, PlanningFolderKey planningFolderKey, String title,
                              String description, String resolution, String category,
                              String group, String customer, int priority, int severity, int probability,
                              boolean estimatedTime, int estimatedTimeDefault, String reportedRelease, ReleaseKey reportedReleaseKey, 
                              ValueMap customFields, StoredFileDO[] attachmentIds, ArtifactKey relatedArtifactKey, String relationshipDescription, String relatedArtifactDescription)
        throws FieldException, InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, RBACPermissionDeniedException, DependencyViolationException, PlanningFolderRuleViolationException;
    
    /**
     * Get information regarding an existing Artifact
     *
     * @param userSessionKey the Key of the user requesting to see artifact
     * @param key            the Key of the artifact to get data from
     * @param includeCustomFields flag describing whether custom field data should also be retrieved
     * @return the ArtifactDO of the specified artifact
     * @throws RBACPermissionDeniedException if the user does not have permission to view the artifact
     * @throws NoSuchObjectException if the artifact does not exist
     * @see com.jalvinex.sf.common.filter.Filter
     * @see ArtifactDO
     * @see ArtifactKey
     */
    ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey key, boolean includeCustomFields)                            
            throws NoSuchObjectException ;
    
     /**
     * Get information regarding an existing Artifact. Default calls method above with third param set to true. We default to true
     *  for backwards compatibility.
     *
     * @param userSessionKey the Key of the user requesting to see artifact
     * @param key            the Key of the artifact to get data from
     * @return the ArtifactDO of the specified artifact
     * @throws RBACPermissionDeniedException if the user does not have permission to view the artifact
     * @throws NoSuchObjectException if the artifact does not exist
     * @see com.jalvinex.sf.common.filter.Filter
     * @see ArtifactDO
     * @see ArtifactKey
     */
    ArtifactDO getArtifactData(UserSessionKey userSessionKey, ArtifactKey key) throws NoSuchObjectException;

    /**
     * Get description of an artifact
     * @param userSessionKey the Key of the user requesting to see artifact
     * @param key the artifact to get description from
     * @return a string containing the description of the specified artifact
     * @throws NoSuchObjectException if artifact does not exist
     */
    String getArtifactDescription(UserSessionKey userSessionKey, ArtifactKey key)
        throws NoSuchObjectException;

    /**
     * Get assigned user id of an artifact
     * @param userSessionKey the Key of the user requesting to see artifact
     * @param key the Key of the artifact to get description from
     * @return a string containing the assigned field of the specified artifact or null if the assigned field is not set
     * @throws NoSuchObjectException if artifact does not exist
     */
    String getAssignedUser(UserSessionKey userSessionKey, ArtifactKey key)
        throws NoSuchObjectException;

    /**
     * Update an existing Artifact. Equivalent to calling setArtifactData(userSessionKey, artifactDO, null, null);
     *
     * @param userSession User who invoked the operation.
     * @param artifactDO   a constructed ArtifactDO
     * @throws VersionMismatchException         if someone has modified object since last get/set
     * @throws NoSuchObjectException            if there is no user with the specified key
     * @throws ArtifactFieldRequiredException if a required field has been set to empty
     * @throws InvalidUsernameException         if any field refers to an invalid username
     * @throws FieldValueLengthException        if any string field value is too long
     * @throws InvalidFieldValueException       if any field value is not allowed
     * @throws TransitionViolationException  if violate transition constraint
     * @throws DependencyViolationException  if violate dependency constraint
     * @see ArtifactDO
     */
    void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO)
        throws VersionMismatchException, NoSuchObjectException, ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException;

    /** Web service method only...
     *  For closing EffortLogs in bulk
     *  closeDate property is set to close date of all
     * artifacts with the given statusKey
     *
     * @param userSession user initiating the bulk update
     * @param statusValueKey field value key for the
     * @throws VersionMismatchException if object version is out-of-date
     * @throws NoSuchObjectException if the given key is not valid
     * @throws InvalidUsernameException if the session user is invalid
     * @throws FieldValueLengthException
     */
    void setCloseDateToArtifactsByStatus(UserSessionKey userSession, FieldValueKey statusValueKey, Date closeDate)
            throws VersionMismatchException, NoSuchObjectException,
                    InvalidUsernameException, FieldValueLengthException;

    /**
     * Update an existing Artifact.
     * @param userSession User who invoked the operation.
     * @param artifactDO   A constructed ArtifactDO.
     * @param submitComment A comment associated with a set of attachments and to be added to the artifact's history.
     *  If null, no comment object is added to the history function of the artifact.
     * @param submitAttachments A list of StoredFileDO's which are to be assigned as attachments to the artifact. If
     * null, no action is done.
     * @throws VersionMismatchException         if someone has modified object since last get/set
     * @throws NoSuchObjectException            if there is no user with the specified key
     * @throws ArtifactFieldRequiredException if a required field has been set to empty
     * @throws InvalidUsernameException         if any field refers to an invalid username
     * @throws FieldValueLengthException        if any string field value is too long
     * @throws InvalidFieldValueException       if any field value is not allowed
     * @throws TransitionViolationException  if violate transition constraint
     * @throws DependencyViolationException  if violate dependency constraint
     * @see ArtifactDO
     */
    void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO,
                         String submitComment, StoredFileDO[] submitAttachments)
            throws VersionMismatchException, NoSuchObjectException,
                    ArtifactFieldRequiredException, InvalidUsernameException,
                    FieldValueLengthException, InvalidFieldValueException, 
                    TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Update an existing Artifact.
     * @param userSession User who invoked the operation.
     * @param artifactDO   A constructed ArtifactDO.
     * @param submitComment A comment associated with a set of attachments and to be added to the artifact's history.
     *  If null, no comment object is added to the history function of the artifact.
     * @param submitAttachments A list of StoredFileDO's which are to be assigned as attachments to the artifact. If
     * null, no action is done.
     * @param checkALMPermission internal integration parameter
     * @param checkConstraints internal integration parameter
     * @param refreshRankDisplay internal integration parameter
     * @throws VersionMismatchException         if someone has modified object since last get/set
     * @throws NoSuchObjectException            if there is no user with the specified key
     * @throws ArtifactFieldRequiredException if a required field has been set to empty
     * @throws InvalidUsernameException         if any field refers to an invalid username
     * @throws FieldValueLengthException        if any string field value is too long
     * @throws InvalidFieldValueException       if any field value is not allowed
     * @throws TransitionViolationException  if violate transition constraint
     * @throws DependencyViolationException  if violate dependency constraint
     * @see ArtifactDO
     */
    void setArtifactData(UserSessionKey userSession, ArtifactDO artifactDO,
                         String submitComment, StoredFileDO[] submitAttachments,
                         boolean checkALMPermission, boolean checkConstraints, boolean refreshRankDisplay)
            throws VersionMismatchException, NoSuchObjectException,
                    ArtifactFieldRequiredException, InvalidUsernameException,
                    FieldValueLengthException, InvalidFieldValueException,
                    TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Changes only the comment and attachments for the given artifact.
     * @param userSessionKey
     * @param artifactKey
     * @param submitComment
     * @param submitAttachments
     * @throws NoSuchObjectException
     */
     void setArtifactCommentAndAttachments(UserSessionKey userSessionKey,
                                          ArtifactKey artifactKey,
                                          String submitComment,
                                          StoredFileDO[] submitAttachments)
             throws NoSuchObjectException;

    /**
     * Don't use this!  The createArtifact() makes calls to setArtifactDataNoALMCheck() internally.
     * Set Artifact Data without checking for ALM permissions
     * @param userSession User who invoked the operation.
     * @param artifactDO   A constructed ArtifactDO.
     * @param submitComment A comment associated with a set of attachments and to be added to the artifact's history.
     *  If null, no comment object is added to the history function of the artifact.
     * @param submitAttachments A list of StoredFileDO's which are to be assigned as attachments to the artifact. If
     * null, no action is done.
     * @param checkALMPermission internal integration parameter
     * @param checkConstraints internal integration parameter
     * @param refreshRankDisplay internal integration parameter
     * @throws VersionMismatchException         if someone has modified object since last get/set
     * @throws NoSuchObjectException            if there is no user with the specified key
     * @throws ArtifactFieldRequiredException if a required field has been set to empty
     * @throws InvalidUsernameException         if any field refers to an invalid username
     * @throws FieldValueLengthException        if any string field value is too long
     * @throws InvalidFieldValueException       if any field value is not allowed
     * @throws TransitionViolationException  if violate transition constraint
     * @throws DependencyViolationException  if violate dependency constraint
     * @see ArtifactDO
     */
    void setArtifactDataNoALMCheck(UserSessionKey userSession, ArtifactDO artifactDO,
                         String submitComment, StoredFileDO[] submitAttachments,
                         boolean checkALMPermission, boolean checkConstraints, boolean refreshRankDisplay)
            throws VersionMismatchException, NoSuchObjectException,
                    ArtifactFieldRequiredException, InvalidUsernameException,
                    FieldValueLengthException, InvalidFieldValueException,
                    TransitionViolationException, DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Update an existing Artifact.
     * @param userSessionKey
     * @param artifactKey
     * @param planningFolderKey
     * @throws VersionMismatchException         if someone has modified object since last get/set
     * @throws NoSuchObjectException            if there is no user with the specified key
     * @throws FieldValueLengthException        if any string field value is too long
     */
    void changePlanningFolder(UserSessionKey userSessionKey, ArtifactKey artifactKey,
                              PlanningFolderKey planningFolderKey)
            throws VersionMismatchException, NoSuchObjectException, FieldValueLengthException,
              PlanningFolderRuleViolationException;


    /**
     * List all Trackers belonging to the specified project.
     *
     * @param userSessionKey user listing the Trackers
     * @param projectKey     List Trackers for this project
     * @return list of trackers from the specified project
     */
    TrackerList listTrackers(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * List Trackers belonging to the specified project, but with fewer attributes
     * @param userSessionKey
     * @param projectKey the project with trackers that should be returned
     * @return a TrackerSummaryList with size equal or greater than 0
     * @throws RBACPermissionDeniedException
     */

    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Same summary listing as above, selected by a single tracker instead of a project. The throws
     * list is the same, so callers handle permission and missing-object failures in the same way
     * for both.
     */
    public TrackerSummaryList listTrackerSummary(UserSessionKey userSessionKey, TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * List the Artifacts contained in the specified tracker that match the specified criteria
     *
     *
     * @param userSessionKey user listing Artifacts from the tracker
     * @param trackerKey               key of the tracker to list artifacts from
     * @param filter                a filter which can be used to specify filters
     * @return list of artifacts
     * @throws RBACPermissionDeniedException the user does not have permissions for this tracker
     * @throws SearchQuerySyntaxException   the search query was built incorrectly
     * @throws NoSuchObjectException the tracker was not found
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey,
                               Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     *  Same as {@link #listArtifacts(UserSessionKey, TrackerKey, com.jalvinex.sf.common.filter.Filter)} except that this method allows for
     *  the control of the maximum number of rows that should be searched for filtering
     * @param userSessionKey key of the user object
     * @param trackerKey
     * @param filter
     * @param maxRows
     * @return considers rows <= maxRows only
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, TrackerKey trackerKey,
                               Filter filter, int maxRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    /**
     * Checks if the field value matches the pattern defined in the field
     * @param userSessionKey user listing Artifacts from the tracker
     * @param value the value to validate
     * @param fieldName the field name. Format "UserDate1".
     * @return true if the value matches the pattern
     */
    boolean isValidText(UserSessionKey userSessionKey, String value, String fieldName);

    /**
     * List all Artifacts contained in the specified project that match the specified criteria
     *
     * @param userSessionKey user listing Artifacts from the project
     * @param projectKey               key of the project to list artifacts from
     * @param filter                a filter which can be used to specify filters
     *
     * @return list of artifacts
     * @throws SearchQuerySyntaxException     if there is a problem with the filters or sort fields
     * @throws RBACPermissionDeniedException  if the user does not have permission to view a tracker from the specified project.
     * @throws NoSuchObjectException if the tracker or project was not found
     */
    ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey,
                               Filter filter, boolean getSubprojects, boolean onlySearchComments)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     *  Same as {@link #listArtifacts(UserSessionKey, ProjectKey, com.jalvinex.sf.common.filter.Filter, boolean, boolean)}, except that this method allows for
     *  control of the maximum number of rows so searched for filtering.
     * @param userSessionKey
     * @param projectKey
     * @param filter
     * @param includeSubprojects
     * @param maxRows the maximum number of rows that should be considered by the method for filtering
     * @return only considers <= maxRows rows..
     * @throws SearchQuerySyntaxException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     */
    public ArtifactList listArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey,
                               Filter filter, boolean includeSubprojects, int maxRows)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;
    /**
     * Get all Artifacts for a tracker with all relational fields
     *
     * @param userSessionKey The user getting the list
     * @param planningFolderKey     The tracker containing the artifacts
     * @param valueFilter           filter out the list of artifacts in all planning folders
     * @return detailed list of artifacts
     * @throws NoSuchObjectException       if no such tracker
     * @throws RBACPermissionDeniedException if no permission
     * @throws SearchQuerySyntaxException  invalid search
     */
    
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey,
                                                     Set addtlFields,  Filter valueFilter, boolean includeReleasesAndMilestones)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException;

    /**
     * Adds three booleans after includeReleasesAndMilestones, giving four adjacent booleans. A
     * misplaced flag still compiles, so forward them strictly in this order:
     * includeReleasesAndMilestones, assignedUserFields, assignedReleaseFields, dateFields.
     * addtlFields is a raw Set whose element type the signature does not fix. The overload below
     * this one has no Filter argument and ends without dateFields.
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey,
                                                     Set addtlFields, Filter valueFilter, boolean includeReleasesAndMilestones, 
                                                    boolean assignedUserFields, boolean assignedReleaseFields, boolean dateFields)
            throws NoSuchObjectException, RBACPermissionDeniedException,
            SearchQuerySyntaxException;
    /**
     * Get all Artifacts in a particular planning folder but minimal.
     * @param userSessionKey
     * @param planningFolderKey
     * @param addtlFields
     * @return ArtifacDetailList
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    ArtifactDetailList listArtifactsInPlanningFolder(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey,
                                                     Set addtlFields, boolean includeReleasesAndMilestones,
                                                     boolean assignedUserFields, boolean assignedReleaseFields)
            throws NoSuchObjectException, RBACPermissionDeniedException,
                SearchQuerySyntaxException;

    /**
     * List the Artifacts contained in the specified planning folders, including all relational fields, that match the 
     * specified criteria
     *
     * @param userSessionKey user listing Artifacts from the planning folder
     * @param projectPath path of the project
     * @param planningFolderKeys     keys of the planning folders to list artifacts from
     * @param addtlFields
     * @param filter
     * @param maxRows
     *
     * @return detailed list of artfiacts
     * @throws RBACPermissionDeniedException the user does not have permissions for this planning folder
     * @throws SearchQuerySyntaxException   the search query was built incorrectly
     * @throws NoSuchObjectException the planning folder was not found
     */
    ArtifactDetailList listArtifactsInPlanningFolderList(UserSessionKey userSessionKey, ProjectPath projectPath,
                                               List planningFolderKeys, Set addtlFields,
                                               Filter filter, int maxRows)
            throws NoSuchObjectException, RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get all Artifacts for a tracker with all relational fields
     *
     * @param userSessionKey The user getting the list
     * @param planningFolderKey     The tracker containing the artifacts
     * @return detailed list of artifacts
     * @throws NoSuchObjectException       if no such tracker
     * @throws RBACPermissionDeniedException if no permission
     * @throws SearchQuerySyntaxException  invalid search
     */

    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, boolean includeReleasesAndMilestones)
            throws NoSuchObjectException, RBACPermissionDeniedException,
                SearchQuerySyntaxException;

    /**
     * Tree-view listing with a raw Set of filters inserted before includeReleasesAndMilestones.
     * The three-argument form above takes no filters at all, so filtering is available only
     * through this overload.
     */
    ArtifactDetailList listArtifactsInPlanningFolderTreeView(UserSessionKey userSessionKey, PlanningFolderKey planningFolderKey, Set filters, boolean includeReleasesAndMilestones)
            throws NoSuchObjectException, RBACPermissionDeniedException,
                SearchQuerySyntaxException;


    /**
     * Get all Artifacts for a tracker with all relational fields
     *
     * @param userSessionKey The user getting the list
     * @param trackerKey     The tracker containing the artifacts
     * @param filters        The filters set to filter on values (can be null)
     * @param sortFieldNames Fields to sort the list returned
     * @return detailed list of artifacts
     * @throws NoSuchObjectException       if no such tracker
     * @throws RBACPermissionDeniedException if no permission
     * @throws SearchQuerySyntaxException  invalid search
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey,
                                             TrackerKey trackerKey,
                                             Filter filters, Set sortFieldNames, boolean includeReleasesAndMilestones)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                    NoSuchObjectException;

    /**
     * Adds a trailing includeDates to the tracker listing. includeReleasesAndMilestones and
     * includeDates are adjacent booleans, and swapping them compiles. sortFieldNames is a raw Set,
     * and the signature does not fix its element type.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey,
                                             TrackerKey trackerKey, Filter filters,
                                             Set sortFieldNames, boolean includeReleasesAndMilestones, boolean includeDates)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                    NoSuchObjectException;
    
    /**
     * Tracker listing with a row cap. Here maxRows sits before includeReleasesAndMilestones,
     * whereas the listArtifacts overloads put maxRows last. Copying a call shape from one family
     * to the other puts the int in the wrong slot, and the compiler does not catch it.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey,
                                             TrackerKey trackerKey, Filter filters, 
                                             Set sortFieldNames, int maxRows, boolean includeReleasesAndMilestones)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                    NoSuchObjectException;
    /**
     * Get all Artifacts for a tracker in arranged order with all relational fields.
     * 
     * @param userSessionKey user listing Artifacts from the planning folder
     * @param trackerKey     The tracker containing the artifacts
     * @param filters        The filters set to filter on values (can be null)
     * @return detailed list of artifacts
     * @throws NoSuchObjectException       if no such tracker
     * @throws RBACPermissionDeniedException if no permission
     * @throws SearchQuerySyntaxException  invalid search
     */
    
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey,
                                                             TrackerKey trackerKey,
                                                             Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                    NoSuchObjectException;
    
    /**
     * Arranged listing that also takes a raw Set of relational fields. The three-argument form
     * above takes no such set, so which relational fields it includes is up to the implementation.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey,
                                                             TrackerKey trackerKey,
                                                             Filter filters,
                                                             Set relationalFields)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                    NoSuchObjectException;
    
    /**
     * Arranged listing with a trailing row cap. The filter argument is named valueFilter here, but
     * it has the same Filter type as in the neighbouring overloads.
     */
    ArtifactDetailArrangedList listArtifactsDetailedArranged(UserSessionKey userSessionKey, 
                                                             TrackerKey trackerKey,
                                                             Filter valueFilter,
                                                             int maxRows)
                            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
                                    NoSuchObjectException;
    

    /**
     * List the Artifacts contained in the specified project that match the specified criteria
     *
     * @param userSessionKey user listing Artifacts from the planning folder
     * @param projectKey     key of the project to list artifacts from
     * @param filters        The filters set to filter on values (can be null)
     * @param sortFieldNames Fields to sort the list returned
     * @return detailed list of artifacts
     * @throws RBACPermissionDeniedException the user does not have permissions for this planning folder
     * @throws SearchQuerySyntaxException the search query was built incorrectly
     * @throws NoSuchObjectException the planning folder was not found
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey,
                                             Filter filters,
                                             boolean includeSubprojects, Set sortFieldNames)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Project listing with an explicit includeReleasesAndMilestones. The shorter four-filter form
     * above it has no such argument, so what it does about releases and milestones is left to the
     * implementation.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey,
                                             Filter filters,
                                             boolean includeSubprojects, Set sortFieldNames, boolean includeReleasesAndMilestones)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Adds a trailing includeDates to the project listing. includeSubprojects,
     * includeReleasesAndMilestones and includeDates are all booleans, so positional mistakes
     * compile. Note that sortFieldNames separates the first of them from the other two.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey,
                                             Filter filters,
                                             boolean includeSubprojects, Set sortFieldNames, boolean includeReleasesAndMilestones,
                                                boolean includeDates)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Project listing with a row cap, placed between sortFieldNames and
     * includeReleasesAndMilestones, matching the tracker form's placement. In the project forms
     * includeSubprojects comes before sortFieldNames, while in the tracker forms the booleans
     * follow sortFieldNames.
     */
    ArtifactDetailList listArtifactsDetailed(UserSessionKey userSessionKey, ProjectKey projectKey,
                                             Filter filters, boolean includeSubprojects,
                                             Set sortFieldNames, int maxRows, boolean includeReleasesAndMilestones)
                                throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * list artifact list for the current user for assignedto field
     * @param userSessionKey
     * @param filter
     * @param limit
     * @return
     */
    ArtifactList listMyAssignedArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, int limit, boolean onlyCount)
                  throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * list artifact list for the current user for "created by" field
     * @param userSessionKey
     * @param filter
     * @param limit
     * @return
     */
    ArtifactList listMyCreatedArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, Filter filter, int limit, boolean onlyCount)
                  throws SearchQuerySyntaxException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * get the list of project members who belongs to the project that the tracker
     * was created under. Plus any user who has been previous assigned to any artifact
     * in that tracker
     * @param userSessionKey
     * @param trackerKey
     * @return
     */
    ProjectMemberList getProjectMembersAndArtifactAssignees
                    (UserSessionKey userSessionKey, TrackerKey trackerKey)
        throws NoSuchObjectException;

    /**
     * Create a new tracker folder
     *
     * @param user User who invoked the operation.
     * @param projectKey           Key of project user belongs to
     * @param name                 name of the tracker
     * @param description          description of the tracker
     * @param logoURL              logoURL of the tracker
     * @param editable             specifies if the artifact is editable or not
     *
     * @return the TrackerDO of the newly created tracker
     * @throws ObjectAlreadyExistsException if object already exists
     * @throws InvalidNameException         if the name is already used by another tracker
     * @throws NoSuchObjectException        if user or project does not exist
     */
    TrackerDO createTrackerFolder(UserSessionKey user, ProjectKey projectKey,
                                  String name, String description, String logoURL, String editable,
                                  TrackerUnitKey defaultUnitTypeKey)
            throws ObjectAlreadyExistsException, InvalidNameException,
                NoSuchObjectException;

    /**
     * Get information regarding an existing tracker
     *
     * @param user User who invoked the operation.
     * @param trackerKey the key of the tracker to get data from
     * @return the TrackerDO of the specified tracker
     * @throws NoSuchObjectException if object does not exist
     */
    TrackerDO getTrackerData(UserSessionKey user, TrackerKey trackerKey)
            throws NoSuchObjectException;

    /**
     * Set information regarding an existing tracker
     *
     * @param user User who invoked the operation.
     * @param trackerDO TrackerDO from which to set other information.
     * @throws VersionMismatchException if object version is out-of-date
     * @throws InvalidUsernameException    if any username fields are set to invalid values
     * @see TrackerDO
     */
    void setTrackerData(UserSessionKey user, TrackerDO trackerDO)
        throws VersionMismatchException, NoSuchObjectException,
                InvalidUsernameException, PlanningToolFieldMissingException;

    /**
     * Delete an existing tracker
     *
     * @param user User who invoked the operation.
     * @param key key of the tracker to be deleted
     * @throws NoSuchObjectException  if object does not exist
     */
    void deleteTracker(UserSessionKey user, TrackerKey key)
            throws NoSuchObjectException;

    /**
     * Set the tracker display order of the given project to the order specified
     * by the given array
     *
     * @param user User who invoked the operation.
     * @param projectKey key of the given project
     * @param trackerOrder array of TrackerKey in desired display order
     */
    public void setTrackerDisplayOrder(UserSessionKey user,
                                       ProjectKey projectKey, TrackerKey[]  trackerOrder);

    /**
     * Add a new field to the given tracker
     *
     * @param user User who invoked the operation.
     * @param trackerKey            tracker to add field to
     * @param label                label of field
     * @param displayType          display type (FieldDisplayType.LISTBOX, FieldDisplayType.RADIO, etc...)
     * @param size                 height/size of field
     * @param maxLength            max length
     * @param multipleSelect       if field accepts multiple value choices
     * @param allowBlank           if field allows blank value
     * @param allowLiterals        if field allows any text value
     * @param validEntries         ordered list of valid selectable values; if null nothing added; returned FieldDO gives you the keys for these
     * @param parentFieldValueKeys list of field value keys to make user only able to select valid entries based on previously selected parent field value key
     * @param unsetHTML            HTML to show when no value is set (for authorized users)
     * @param hierarchyHelper use for managing hierachy once the field is created
     * @param defaultValues default value for the field or null for none
     * @return the FieldDO of the newly added field
     * @throws NoMoreFlexFieldsAvailableException if no more flex fields of that type are available
     * @throws ObjectAlreadyExistsException if object already exists
     * @throws FieldValueAlreadyExistsException     if duplicate values are found in validEntries
     * @throws FieldValueRequiredException          if required value doesn't exist
     * @throws InvalidFieldValueException           if user attempts to set a reserved field value
     * @throws InvalidDefaultFieldValueException
     * @throws DisabledAndRequiredException,
     * @throws FieldValueLengthException,
      * @throws NoSuchObjectException,
     * @throws CannotDisableFieldException
     * @throws InvalidFieldPatternException
     * @throws InvalidFlagFieldHierarchyException
     * @see FieldDisplayType
     */
    FieldDO addField(UserSessionKey user, TrackerKey trackerKey, String label,
                     FieldDisplayType displayType, int size,
                     int maxLength, boolean multipleSelect, boolean allowBlank,
                     boolean allowLiterals, String[] validEntries,
                     String[] parentFieldValueKeys, String unsetHTML, FieldValueHierarchyHelper hierarchyHelper, String defaultValues)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException,
            CannotDisableFieldException,  InvalidFieldPatternException, InvalidFlagFieldHierarchyException;

    /**
     * Add a new date field to the given tracker
     *
     * @param user User who invoked the operation.
     * @param trackerKey key of the Tracker to add field to.
     * @param label label for the new field.
     * @param required true - if this field is required (i.e. must be set by the user); false - otw.
     * @param enabled boolean indicating whether field should be enabled.
     * @param visible boolean indicating whether field should be visible.
     * @param help Description of field (shown on create page)
     * @return returns the DO representing the new field.
     * @throws NoMoreFlexFieldsAvailableException if no more available date fields.
     * @throws ObjectAlreadyExistsException if object already exist.
     * @throws FieldValueAlreadyExistsException if artifact already has value for this field.
     * @throws FieldValueRequiredException if required value does not exist
     */
    FieldDO addDateField(UserSessionKey user, TrackerKey trackerKey, String label,
                         boolean required, boolean enabled, boolean visible, String help)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException;

    /**
     * Add a new user field to the given tracker
     *
     * @param user User who invoked the operation.
     * @param trackerKey key of the Tracker to add field to.
     * @param label label of the new filed.
     * @param displayType type of field to display @see FieldDisplayType
     * @param required true - if this field is required (i.e. must be set by the user); false - otw.
     * @param enabled boolean indicating whether field should be enabled.
     * @param visible boolean indicating whether field should be visible.
     * @param fieldUserFilterKeys Array of FieldUserFilterKeys; this should return an array of DOs of type FieldUserFilter.  null if default behavior.
     * @return returns the DO representing the new field.
     * @throws NoMoreFlexFieldsAvailableException if no more available user fields.
     * @throws ObjectAlreadyExistsException if object already exist.
     * @throws FieldValueAlreadyExistsException if artifact already has value for this field.
     * @throws FieldValueRequiredException if required value does not exist
     */
    FieldDO addUserField(UserSessionKey user, TrackerKey trackerKey, String label,
                         int displayType,
                         boolean required, boolean enabled,
                         boolean visible, UserKey[] fieldUserFilterKeys, String defaultValues, String help)
            throws NoMoreFlexFieldsAvailableException, FieldValueAlreadyExistsException,
            FieldValueRequiredException, ObjectAlreadyExistsException,
            InvalidFieldValueException, InvalidDefaultFieldValueException,
            DisabledAndRequiredException, FieldValueLengthException, NoSuchObjectException,
            InvalidFieldUserFilterException;

    /**
     * Get boolean indicating whether the specified tracker has any artifacts with
     * the given value
     *
     * @param user User who invoked the operation.
     * @param trackerKey key of tracker to be inspected.
     * @param fieldName system field name of field to be inspected.
     * @param fieldValue value to be searched for.
     *
     * @return true if the tracker has any artifacts with the specified field+value
     *   combination; false otw.
     */
     public boolean isFieldValueInUse(UserSessionKey user,
                                      TrackerKey trackerKey, String fieldName, String fieldValue)
             throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Get lock information regarding an existing tracker
     * @param userSessionKey session user
     * @param trackerKey tracker key
     * @return info about the lock on that tracker
     * @throws NoSuchObjectException no tracked foudn with the given tracker key
     */
     public LockInfo getTrackerLockInfo(UserSessionKey userSessionKey, TrackerKey trackerKey) throws NoSuchObjectException;

    /**
     * Delete field with given field name and replace with null.
     * All artifacts with the field and value specified will be updated to have null value for that field.
     * @param userSessionKey session user
     * @param trackerKey tracker key to reset
     * @param fieldName field to clear values for
     * @param fieldValueKeyToDelete value to clear for this field
     * @throws NoSuchObjectException no tracked foudn with the given tracker key
     * @throws FieldException
     */
     public void resetDeletedArtifactsField(UserSessionKey userSessionKey, TrackerKey trackerKey, String fieldName,
                                       String fieldValueKeyToDelete)
        throws FieldException, NoSuchObjectException;

    /**
     * Update field with given field value
     *
     * @param user User who invoked the operation.
     * @param fieldDO field to update
     * @throws VersionMismatchException if object version is out-of-date
     * @throws FieldException if update fails
     * @throws FieldValueAlreadyExistsException if two field values have the same name.
     * @throws ObjectAlreadyExistsException if object already exist
     * @throws FieldValueRequiredException if a required value is unspecified
     * @throws InvalidFieldValueException if any field values are not allowed
     * @throws InvalidDefaultFieldValueException if any default field values are not allowed
     * @throws DisabledAndRequiredException if a field is enabled and required
     * @throws FieldValueLengthException if the field value name is too long
     * @throws NoSuchObjectException if FieldDO doesn't exist
     * @throws CannotDisableFieldException if attempting to disable a system required field (e.g. Name)
     * @throws FieldValueInUseException if attempting to delete a field value that is currently in use (and deleteArtifactsWithFieldValue is false)
     * @throws InvalidFieldUserFilterException if any field values are not allowed in a user field filter
     * @throws InvalidFlagFieldHierarchyException if there are parent/child relationships
     *
     * @see FieldDO
     * @see FieldDisplayType
     */
    void setFieldData(UserSessionKey user, FieldDO fieldDO)
            throws VersionMismatchException, FieldException,
            FieldValueAlreadyExistsException, ObjectAlreadyExistsException,
            FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException,
            InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, 
		FieldValueInUseException, FieldValueLengthException,
                InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, 
		InvalidParentFieldException, InvalidFlagFieldHierarchyException;

     /**
     * Update field with given field value
     *
     * @param user User who invoked the operation.
     * @param fieldDO field to update
     * @throws VersionMismatchException if object version is out-of-date
     * @throws FieldException if update fails
     * @throws FieldValueAlreadyExistsException if two field values have the same name.
     * @throws ObjectAlreadyExistsException if object already exist
     * @throws FieldValueRequiredException if a required value is unspecified
     * @throws InvalidFieldValueException if any field values are not allowed
     * @throws InvalidDefaultFieldValueException if any default field values are not allowed
     * @throws DisabledAndRequiredException if a field is enabled and required
     * @throws FieldValueLengthException if the field value name is too long
     * @throws NoSuchObjectException if FieldDO doesn't exist
     * @throws CannotDisableFieldException if attempting to disable a system required field (e.g. Name)
     * @throws FieldValueInUseException if attempting to delete a field value that is currently in use (and deleteArtifactsWithFieldValue is false)
     * @throws InvalidFieldUserFilterException if any field values are not allowed in a user field filter
     * @throws InvalidFlagFieldHierarchyException if there are parent/child relationships 
     * 
	 * set the hierarchyHelper to add hierachy to the fields.
     * @see FieldDO
     * @see FieldDisplayType
     */
    void setFieldData(UserSessionKey user, FieldDO fieldDO, FieldValueHierarchyHelper hierarchyHelper)
			throws VersionMismatchException, FieldException,
			FieldValueAlreadyExistsException, ObjectAlreadyExistsException,
			FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException,
			InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException,
			FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException,
                        InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException;

    /**
     * Get a list of all descendants of this field.  If there are no descendants, then an empty list is returned.
     *
     * @param user   User who invoked the operation.
     * @param fieldDO the parent field
     *
     * @return list of all descendants
     */
    List getFieldDescendants(UserSessionKey user, FieldDO fieldDO);

    /**
     * Delete field with given field name
     *
     * @param user User who invoked the operation.
     * @param fieldKey FieldKey to delete field
     * @throws NoSuchObjectException if FieldDO doesn't exist
     * @throws CannotDeleteFieldException if the field is a system required field
     */
    void deleteField(UserSessionKey user, FieldKey fieldKey)
        throws NoSuchObjectException, CannotDeleteFieldException;

    /**
     * Get a map of "flex" field labels for a tracker, this consists of the fields
     * that can be renamed/reconfigured from "General" "Status" and "Resolution"
     * to something else such as "Category", "Operating System", "Version", etc.
     *
     * @param key user + session info used for RBAC checks
     * @param trackerKey  tracker for which to retrieve all flex field labels
     * @return a Map keyed by FlexFieldType giving field labels for the tracker
     * @throws NoSuchObjectException if the tracker doesn't exist in the system
     */
    public Map getFlexFieldMap(UserSessionKey key, TrackerKey trackerKey)
            throws NoSuchObjectException;

    /**
     * Get a map of all CustomFieldKeys As Strings along with a map of the value if known in the system
     * given the key and the value or null
     * @param key the user session
     * @param trackerKey TrackerKey the key of the tracker
     * @return map
     * @throws NoSuchObjectException if the tracker does not exist in the system
     */
    public Map getCustomFieldMap(UserSessionKey key, TrackerKey trackerKey)
          throws NoSuchObjectException;



    /**
     * Delete an existing Artifact
     *
     * @param userSessionKey User who invoked the operation.
     * @param artifactKey the artifactKey of the Artifact to delete
     * @throws NoSuchObjectException if the user with the specified key does not exist
     */
    void deleteArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey)
            throws NoSuchObjectException;

    /**
     * Get all inbox items across all trackers for which the user is a member of.
     *
     * @param userSessionKey User who invoked the operation.
     * @param username       get artifacts for the user with the given username
     * @return keys of the artifacts that are assigned to the user
     */
    ArtifactKey[] getArtifactsFor(UserSessionKey userSessionKey, String username)
            throws InvalidUsernameException;

    /**
     * Moves an artifact to a different tracker.  The same artifact is retained on the system, and its key is preserved
     * so relationships are unaffected.
     *
     * @param userSessionKey User who invoked the operation.
     * @param artifactKey       Key of the artifact to move
     * @param newTrackerKey     Key of the tracker to move to (the tracker must exist)
     * @param comment           A comment to add to the artifact about the move operation
     * @return resulting new ArtifactDO object
     * @throws ObjectAlreadyExistsException if an artifact with the same name already exists in the new tracker.
     *  Note: names are case sensitive but whitespace is stripped for purposes of the comparison.
     * @throws InvalidUsernameException     if an invalid username is set
     * @throws NoSuchObjectException        if any object is not found
     * @throws PlanningFolderRuleViolationException if null planning folder after move
     */
    ArtifactDO moveArtifact(UserSessionKey userSessionKey,
                            ArtifactKey artifactKey,
                            TrackerKey newTrackerKey,
                            String comment)
            throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException,
            PlanningFolderRuleViolationException;

    /**
     * Create or edit a dependency between two artifacts. This method will first check that the parent and child
     * specified are not the same artifact,and then that adding this dependency will not precipitate any other type
     * of dependency violation such as:dependencies will follow a tree structure;they cannot contain cycles;
     * an artifact cannot depend on an artifact on an artifact if the two have a field constraint. By "edit"
     *  here, we mean that if this parent dependency already exists, we just update the description of the relationship
     * between the parent and child artifact.
     *
     *
     * @param userSessionKey user invoking this create or edit dependency operation
     * @param parent parent artifact of dependency
     * @param child child artifact of dependency
     * @param relationDescription the new description associated with this relationship edge
     * @throws NoSuchObjectException if session user or either dependent artifact objects do not return
     * @throws DependencyViolationException if these two dependend artifacts are not valid from the backend
     * @throws RBACPermissionDeniedException if the user does not have the right permission on this project
     * @throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException  if the planning folder rule is violated
     *
     * * Exception ImproperUserException
     *      If a user/artifact pair is about to be part of a dependency, on the client end, we should check that this
     *      user has read permission on this artifact using the method artifactExists.  If this doesn't pass, then
     *      the client should pop up a dialog indicating whether the user would want to:
     *          a) not make this dependency altogether
     *          b) make this dependency, but give the user read access on this artifact for this user
     *          c) make this dependency, and not tell user x anything
     *      
     */
    void createOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parent, ArtifactKey child, String relationDescription)
        throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException;

    /**
     * Validate the necessary criteria for making depedencie et al. The method will not make any changes
     * to the data store. This method will check for dependency and planning folder rule violations.
     * The intent here is to allow the validation of dependencies and date constraint without incurring permanent changes.
     * @param userSessionKey user invoking this create or edit dependency operation
     * @param parent parent artifact of dependency
     * @param child child artifact of dependency
     * @throws NoSuchObjectException if session user or either dependent artifact objects do not return
     * @throws DependencyViolationException if these two dependend artifacts are not valid from the backend
     * @throws RBACPermissionDeniedException if the user does not have the right permission on this project
     * @throws com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException if planning folders are inconsistent
     */
    void validateCreateOrEditDependency(UserSessionKey userSessionKey, ArtifactKey parent, ArtifactKey child)
        throws NoSuchObjectException, DependencyViolationException, RBACPermissionDeniedException, PlanningFolderRuleViolationException;

    /**
     * Delete the dependency the two artifacts specified if the dependency existed. Otherwise
     * no error thrown.
     * @param userSession user who is deleting the dependency
	 * @param parentArtifactKey parent artifact of dependency
	 * @param childArtifactKey child artifact of dependency
     * @throws NoSuchRelationshipException If there exists no relationship between these two artifacts.
     * @throws NoSuchObjectException if the user or any related objects does not exist
     */
	void removeDependency(UserSessionKey userSession, ArtifactKey parentArtifactKey, ArtifactKey childArtifactKey)
        throws NoSuchRelationshipException, NoSuchObjectException;

    /**
     * For given artifact, returns keys to all direct children artifacts for that artifact.
     *
     * @param userSession the user invoking the dependency operation.
     * @param artifactKey the key of the artifact
     * @return array of keys of all child artifacts
     * @throws NoSuchObjectException if artifact does not exist
     *
     * @see com.jalvinex.sf.server.services.relationship.RelationshipDO
     */
    ArtifactKey[] getArtifactChildKeys(UserSessionKey userSession, ArtifactKey artifactKey)
            throws NoSuchObjectException;

    /**
     * For given artifact, returns key to the parent for that artifact.
     * If no parent, return null.
     *
     * @param userSession the user invoking the dependency operation.
     * @param artifactKey the key of the artifact for which to find the parent.
     * @return returns the key of the parent artifact.
     * @throws NoSuchObjectException if artifact does not exist
     */
    ArtifactKey getArtifactParentKey(UserSessionKey userSession, ArtifactKey artifactKey)
            throws NoSuchObjectException;

     /**
     * For given artifact, returns artifact DO to the parent for that artifact.
     * If no parent, return null.
     *
     * @param userSession the user invoking the dependency operation.
     * @param artifactKey the key of the artifact for which to find the parent.
     * @return returns the parent artifact.
     * @throws NoSuchObjectException if artifact does not exist
     */
     ArtifactDO getArtifactParent(UserSessionKey userSession, ArtifactKey artifactKey)
            throws NoSuchObjectException;

    /**
     * Get a ArtifactDependencyList depicting the parent dependency tree of some Artifact.
     *
     * @param userSession the user invoking the dependency operation
     * @param artifactKey the key to the artifact for which to get the parent dependency tree
     * @param onlyDirectlyRelated boolean whether to get the descendant depedencies
     *   of descendant artifacts
     * @return ArtifactDependencyList which has a hierarchical structure depicting the parent dependency tree
     *  of the selected artifact.
     * @throws NoSuchObjectException if artifact does not exist
     */
    ArtifactDependencyList getParentDependencyList(UserSessionKey userSession, ArtifactKey artifactKey, boolean onlyDirectlyRelated)
            throws NoSuchObjectException, NoSuchRelationshipException;


    /**
     * Get a hierarchy of ArtifactDependencyList, each containing information for a given artifact and all
     * descendants.
     *
     * @param userSession the user invoking the dependency operation
     * @param artifactKey key of the artifact for which the dependency tree is desired
	* @param onlyDirectlyRelated whether to get descendants of descendants when building dependency tree
	* @param removeDupsFirstLevel whether _directly_ related passed to getChildDependencyList
     * @return ArtifactDependencyList a tree structured list using a recursive list definition;
     *   i.e. each ArtifactDependencyList contains a list of ArtifactDependencyList
     * @throws NoSuchObjectException if artifact or user does not exist
     */
	ArtifactDependencyList getChildDependencyList(UserSessionKey userSession, ArtifactKey artifactKey, boolean onlyDirectlyRelated, boolean removeDupsFirstLevel)
        throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Get an ArtifactDependencyList, for all artifactKeys in args. It doesn't contain recursively
     * the descendants of the artifactKeys. In particular, for each child artifact, it fetches only and all the ArtifactDO pertaining
     * to that child (i.e., no relations fetched).
     * @param userSession the user invoking the dependency operation
     * @param artifactKeys list of ArtifactKeys for which we want to the dependency tree for.
     * @return ArtifactDependencyList containing elements each being the simple ArtifactDO for a it's corresponding ArtifactKeys
     * in list args.
     * @throws NoSuchObjectException if artifact or user does not exist
     */
    ArtifactDependencyList listSimpleParentDependencyList(UserSessionKey userSession, List artifactKeys)
        throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Key-list form of the child dependency listing. It takes the same onlyDirectlyRelated and
     * removeDupsFirstLevel flags as getChildDependencyList, in the same order. These are adjacent
     * booleans, so swapping them compiles. The returned Map is raw, and the signature does not fix
     * its key or value types. The overload below selects artifacts by tracker name and folder path
     * instead of keys.
     */
    Map listSimpleChildDependencyMap(UserSessionKey userSession, List artifactKeys, boolean onlyDirectlyRelated, boolean removeDupsFirstLevel)
        throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * @param userSession
     * @param trackerName Tracker Name
     * @param folderPath Path of folders (Name >&ST; Name >&ST; ...)
     * @param onlyDirectlyRelated
     * @param removeDupsFirstLevel
     * @return
     * @throws NoSuchObjectException
     * @throws NoSuchRelationshipException
     */
    Map listSimpleChildDependencyMap(UserSessionKey userSession, String trackerName, FolderPath folderPath,
                                     boolean onlyDirectlyRelated, boolean removeDupsFirstLevel)
        throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Get the aggregate total dependency count for each
     * post order traversal of entire parent or child
     * dependency tree of the artifact indicated by artifact key
     * @param userSession
     * @param artifactKey - the root artifact key
     * @return int count of the total aggregate dependency count
     * @throws NoSuchObjectException
     * @throws NoSuchRelationshipException
     */
    int getDependencyCount(UserSessionKey userSession, ArtifactKey artifactKey)
        throws NoSuchObjectException, NoSuchRelationshipException;

    /**
     * Get a map of all flex user fields for an artifact
     * @param key the user sessionKey
     * @param artifactKey ArtifactKey the key of the artifact
     * @return Map keyed by username Fullname value for all FlexUserFields set to a valid user. Fields
     * set to blank or an invalid user do not show up in this map.
     * @throws NoSuchObjectException if the artifact does not exist in the system
     */
    Map getArtifactUserIdToFullnameMap (UserSessionKey key, ArtifactKey artifactKey)
        throws NoSuchObjectException;

    /**
     * Get a an id to fullname map given the username and a ValueMap. Only values that
     * are userobjects with a valid username will show up. System user or no user will not
     * be returned.
     * @param userSessionKey the session
     * @param valueMap map from which to get the userIds
     * @return Map containing id -> FullName value. Usernames not in the system
     * will not show up in this list
     * @throws NoSuchObjectException usernames will not show up in this list
     */
    Map getUserIdToFullnameMap(UserSessionKey userSessionKey, ValueMap valueMap)
        throws NoSuchObjectException;

     /**
     * Create a new Unit of measure for the given project.
     * @param unitName The name of the new unit
     * @param baseUnitKey the base unit for this new unit
     * @param multiplierValue the base unit multiplier value used for conversion
     * @throws RBACPermissionDeniedException user doesnt have permission to create units for the project
     * @throws NoSuchObjectException can't find the base unit
     * @throws UnitMultiplierExceededException if the new unit exceeds the allowed multiplier
     * @throws InvalidUnitNameException if the unit already exists in the current tools throws this
     */
    TrackerUnitDO createNewUnit(UserSessionKey userSessionKey, String unitName, TrackerUnitKey baseUnitKey, int multiplierValue)
        throws NoSuchObjectException, UnitMultiplierExceededException, InvalidUnitNameException;



    /**
     * Get information regarding an existing TrackerUnitDO
     *
     * @param user User who invoked the operation.
     * @param trackerUnitDO the trackerUnitDO to set
     * @see TrackerUnitDO
     * @throws VersionMismatchException if the object being modified is out of date.
     * @throws UnitMultiplierExceededException if conversion exceeds the allowed multiplier
     * @throws NoSuchObjectException if the base unit type cant be found
     * @throws InvalidBaseUnitModificationException if modified to become a base type; or should be base type but not
     * @throws InvalidUnitNameException if the unit already exists in the current tools throws this
     *
     */
    public void setUnitData(UserSessionKey user, TrackerUnitDO trackerUnitDO)
        throws NoSuchObjectException, InvalidBaseUnitModificationException,
            UnitMultiplierExceededException, VersionMismatchException, 
		InvalidUnitNameException;

    /**
     * Gets unit types for the given project in order
     * @param user
     * @param projectKey
     * @return
     * @throws NoSuchObjectException
     */
     List getUnitSystem(UserSessionKey user, ProjectKey projectKey)
        throws NoSuchObjectException;

    /**
     * Sets the order of the labels on the system
     * @param trackerUnitKeys
     * @throws NoSuchObjectException unit key doesnt exist when doing update
     */
     void setUnitOrder(UserSessionKey user, List trackerUnitKeys)
            throws NoSuchObjectException;

     /**
     * Deletes a unit from the system.
     * @param user user doing the deletion
     * @param trackerUnitKey the key to the unit doing the deletion
     * @throws CannotDeleteUnitException tracker tools wont let you use this specific unit
     */
     void deleteUnit(UserSessionKey user, TrackerUnitKey trackerUnitKey)
             throws CannotDeleteUnitException;

    /**
     * copies the units from one project to another in the correct order
     * @param user
     * @param sourceProjectKey
     * @param destProjectKey
     * @throws NoSuchObjectException
     */
     void copyUnits(UserSessionKey user, ProjectKey sourceProjectKey, ProjectKey destProjectKey)
         throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Creates a folder processingTrackerPreference
     * @param user
     * @param saveFolderName
     * @return
     */
     FolderPreferenceDO createFolderPreference(UserSessionKey user,
                                                String saveFolderName,
                                                FolderKey showInFolderKey, String folderType,
                                                List columnLabels,
                                                boolean useRanking,
                                                List subprojects,
                                                List<String> searchFiterCounts)
            throws CreateException, InvalidUsernameException, NoSuchObjectException, ObjectAlreadyExistsException;

    /**
     * Declares only NoSuchObjectException. Unlike createFolderPreference, it does not declare
     * InvalidUsernameException or CreateException, so a failure other than a missing key cannot
     * reach callers as a checked exception.
     */
    FolderPreferenceDO getFolderPreferenceData(UserSessionKey userSessionKey, FolderPreferenceKey key)
           throws NoSuchObjectException;

    /**
    * Set location info for searchOrFilters from the passed in FolderPreferenceDO
    * @param user
    * @param folderPreferenceDO
    * @throws NoSuchObjectException
    */
     void setFolderPreferenceData(UserSessionKey user, FolderPreferenceDO folderPreferenceDO, List subProjects)
             throws NoSuchObjectException, InvalidUsernameException;

    /**
     * Delete the given folder preference as long as it is a folder type
     * @param user
     * @param folderPreferenceKey
     */
    void deleteFolderPreference(UserSessionKey user, FolderPreferenceKey folderPreferenceKey);

    /**
     * List all the preferences at a given location
     * @param userSessionKey
     * @param folderKey
     * @return
     */
    FolderPreferenceList listColumnPreferences(UserSessionKey userSessionKey,
                                                     FolderKey folderKey, String folderType, boolean ascOrDesc );

    /**
     * Clone tracker and all contents in the tracker
     * @param userSessionKey
     * @param projectKey
     * @param trackerToClone tobe cloned
     * @param name new tracker name
     * @param description new tracker description
     * @param editable enable
     * @return cloned tracker
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    TrackerDO cloneTracker( UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey trackerToClone, String name, String description, String editable)
        throws ObjectAlreadyExistsException, NoSuchObjectException;
    /**
     * Clone tracker and all contents in the tracker
     * @param userSessionKey
     * @param projectKey
     * @param trackerToClone tobe cloned
     * @param name new tracker name
     * @param description new tracker description
     * @param editable enable
     * @return cloned tracker
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchObjectException
     */
    TrackerDO cloneTrackerAcrossProject( UserSessionKey userSessionKey, ProjectKey projectKey, TrackerKey trackerToClone, String name, String description, String editable)
        throws ObjectAlreadyExistsException, NoSuchObjectException;


    /**
     * Gets the searchOrFilters for a given search filter key.  The value of the match field is then placed in the
     * query string for the passed in SearchDO.
     * @param userSessionKey
     * @param searchOrFilterKey search filter key
     * @return query string
     * @throws com.jalvinex.sf.server.services.search.SearchException if there is a problem getting the json filters
     * @throws NoSuchObjectException if the filter is not found
     */
    Filter getArtifactSearchFilters(UserSessionKey userSessionKey, SearchOrFilterKey searchOrFilterKey)
            throws NoSuchObjectException, SearchException;

    /**
     * Calculates all effort log time over all time for the given artifact
     * @param userSessionKey
     * @param useLocalDateTime whether or not to user the local date time or not
     * @param artifactKey
     * @param projectKey      projectkey for which logs are calculated
     * @return calculated the total effort ,parent effort in minutes
     */
    int[] calculateEffortFields( UserSessionKey userSessionKey, boolean useLocalDateTime, ProjectKey projectKey,
                                ArtifactKey artifactKey);


    /**
     * Same as the overload above without useLocalDateTime. It returns the same int[] and, like
     * that overload, declares no checked exceptions. Callers read the results by array position,
     * as described there (total effort and parent effort, in minutes). Both forms must therefore
     * fill the same positions.
     */
    int[] calculateEffortFields(UserSessionKey userSessionKey, ProjectKey projectKey,
                                ArtifactKey artifactKey);

    /**
     * Gets a list of artifacts that have autosummming turned on on its children
     * @param userSessionKey
     * @param backlogKey
     * @return
     */
    List listArtifactsWithAutosummingOn( UserSessionKey userSessionKey, FolderKey backlogKey );

    /**
     * setArtifactRank   Sets artifact rank value
     * @param userSessionKey
     * @param artifactKey
     * @param prevArtifactKey
     * @param nextArtifactKey
     * @param planningFolderKey
     * @throws NoSuchObjectException
     */
    void setArtifactRank(UserSessionKey userSessionKey, ArtifactKey artifactKey, ArtifactKey prevArtifactKey, ArtifactKey nextArtifactKey, PlanningFolderKey planningFolderKey) 
            throws NoSuchObjectException, InvalidRankException;
    
    /**
     * Takes the tracker's previous TrackerDO, the updated artifacts, a raw Map of changed fields
     * and a comment. It returns void and declares no checked exceptions, so callers get no checked
     * signal of failure.
     */
    void triggerMassUpdateArtifactsEvent(UserSessionKey user, TrackerDO oldTrackerDO, ArtifactDO[] updatedArtifactDOs, Map fieldsChanged, String comment);
    /**
     * Planning-folder form: takes both the old and the new PlanningFolderDO, then the same updated
     * artifacts and changed-field map as the tracker form, with a movementComment. The two
     * PlanningFolderDO arguments are adjacent and compile when swapped. Keep old first and new
     * second. It returns void and declares no checked exceptions.
     */
    void triggerMassUpdateArtifactsEvent(UserSessionKey user, PlanningFolderDO oldPlanningFolderDO, PlanningFolderDO newPlanningFolderDO, ArtifactDO[] updatedArtifactDOs, Map fieldsChanged, String movementComment);

    /**
     * List the children of an artifact
     * @param userSessionKey
     * @param projectKey 
     * @param artifactKey parent key
     * @param filters filters
     * @return list of children
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     * @throws NoSuchObjectException
     */

    ArtifactDetailList listChildrenArtifacts(UserSessionKey userSessionKey, ProjectKey projectKey, ArtifactKey artifactKey, Set filters, boolean includeDates, FolderKey folderKey,
                                             boolean srlConversionNeeded, boolean citationsInfoRequired)  throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

/**
 * Sets units of the unit systems to base units.
 * It tries to make all the unit systems homogeneous.
 * E.g. hours, days would be converted to days, days after the function is called.
 * days, weeks, months, quarter would be converted to minutes. minutes, days after the function is called.
 *
 * @param userSessionKey
 * @param trackerUnitKey
 * @throws NoSuchObjectException
 * @throws VersionMismatchException
 * @throws InvalidUsernameException
 * @throws PlanningToolFieldMissingException
 * @throws FinderException
 */
    public void setTrackerUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey trackerUnitKey)
            throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException,
            FinderException;


    /**
     * Takes the same arguments as setArtifactRank, but its throws clause is exactly what
     * setArtifactRank and changePlanningFolder declare together. Callers must therefore handle
     * both the rank failure and the planning-folder failures (version mismatch, value length,
     * planning folder rule). artifactKey, prevArtifactKey and nextArtifactKey are three
     * ArtifactKey arguments in a row, so swapping any two still compiles. The order is the
     * artifact itself, then the one before it, then the one after it.
     */
    void moveAndRankArtifact(UserSessionKey userSessionKey, ArtifactKey artifactKey, ArtifactKey prevArtifactKey, ArtifactKey nextArtifactKey, PlanningFolderKey planningFolderKey) 
            throws NoSuchObjectException, InvalidRankException, VersionMismatchException, FieldValueLengthException, PlanningFolderRuleViolationException;
}
