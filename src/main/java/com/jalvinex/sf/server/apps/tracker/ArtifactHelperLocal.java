package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldDO;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.field.TransitionViolationException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.search.SearchOrFilterDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDO;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailList;
import com.jalvinex.sf.server.services.tracker.ArtifactFieldRequiredException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FieldValueKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ValueMap;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Local business interface of the artifact helper, obtained through
 * ArtifactHelperLocalHome.create().
 */
public interface ArtifactHelperLocal extends EJBLocalObject {

    /**
     * Creation overload that lets the caller switch required-field validation off. Callers must
     * handle every checked exception listed, from unknown users to planning folder rule
     * violations.
     */
    ArtifactDO createArtifact(TrackerKey foldr, PlanningFolderKey planningFolder, String title,
                              String description,
                              String group,
                              String category,
                              String customer,
                              String status,
                              int submittedRel,
                              int closedRel,
                              int estEffort,
                              int actualyEffort,
                              boolean notifyUsers,
                              int tt,
                              String assignedTo,
                              ReleaseKey submittedRelRef,
                              ReleaseKey closedRelRef,
                              ValueMap fields,
                              StoredFileDO[] attachms,
                              boolean validateRequiredFields)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Same as the overload above, with applyDefaultFieldValues added as a separate switch. The
     * other two createArtifact overloads take fewer of these flags.
     */
    ArtifactDO createArtifact(TrackerKey foldr, PlanningFolderKey planningFolder, String title,
                              String description,
                              String group,
                              String category,
                              String customer,
                              String status,
                              int submittedRel,
                              int closedRel,
                              int estEffort,
                              int actualyEffort,
                              boolean notifyUsers,
                              int tt,
                              String assignedTo,
                              ReleaseKey submittedRelRef,
                              ReleaseKey closedRelRef,
                              ValueMap fields,
                              StoredFileDO[] attachms,
                              boolean validateRequiredFields,
                              boolean applyDefaultFieldValues)
            throws FieldException,
            InvalidUsernameException, ArtifactFieldRequiredException,
            NoSuchObjectException, FieldValueLengthException,
            InvalidFieldValueException, TransitionViolationException, PlanningFolderRuleViolationException;

    /**
     * Checks the text value lobValue against the field named lobFieldName.
     */
    boolean isValidText(String lobValue, String lobFieldName);

    /**
     * Text, date, user and plain field values each have their own setter taking the artifact
     * entity bean, not a key.
     */
    void setTextFieldValue(ArtifactLocal artifact, String clobField, String clobValue);

    void setDateFieldValue(ArtifactLocal artifact, String dateField, Date dateValue);

    /**
     * Only the user-valued setter declares InvalidFieldValueException. The other field setters
     * declare no checked exceptions.
     */
    void setUserFieldValue(ArtifactLocal artifact, FieldDO field, UserKey[] values)
            throws InvalidFieldValueException;

    void setFieldValue(ArtifactLocal artifact, FieldDO field, FieldValueKey[] values);

    /**
     * ignoreInvalidUsername is a caller-chosen flag for how an invalid username is handled.
     * InvalidFieldValueException is still declared.
     */
    void setAssignedUser(ArtifactKey artifactKey, String username, Operation operation, boolean ignoreInvalidUsername)
            throws InvalidFieldValueException;

    /**
     * Variant of setAssignedUser that takes a user id instead of a username and declares no
     * checked exceptions.
     */
    void setAssignedUserUsingUserId(ArtifactKey artifactKey, String userId);

    String getAssignedUser(ArtifactKey artifactKey);

    /**
     * Retrieve the specified artifact via its Key.
     *
     * @param artifactKey the artifactKey primary key
     * @return the data object associated with this artifact.
     * @throws NoSuchObjectException invalid Key specified
     */
    ArtifactDO getArtifactData(ArtifactKey artifactKey)
            throws NoSuchObjectException;

    /**
     * Retrieve the specified artifact via its Key.
     * Caller lets us know if they want all the details for the artifact or not.
     *
     * @param artifactKey the artifact key
     * @param getAll      get all the details for the artifact or not
     * @return the data object associated with this artifact.
     * @throws NoSuchObjectException If it doesn't exist
     */
    ArtifactDO getArtifactData(ArtifactKey artifactKey, boolean getAll)
            throws NoSuchObjectException;

    /**
     * Retrieve the artifact's description
     */
    String getArtifactDescription(ArtifactKey artifactKey)
            throws NoSuchObjectException;

    /**
     * Retrieve the data object for the specified artifact entity bean.
     * Caller lets us know if they want all the details for the artifact or not.
     *
     * @param artifactLocal the artifact entity bean
     * @param getAll        get all the details for the artifact or not
     * @return the artifact data object.
     */
    ArtifactDO getArtifactData(ArtifactLocal artifactLocal, boolean getAll);

    /**
     * Retrieve the artifact DO for the corresponding Entity bean
     */
    ArtifactDO getArtifactData(ArtifactLocal artifactLocal);

    /**
     * Move the artifact to the new planning folder
     *
     * @param artifactKey     the artifact to move
     * @param planningFolder  the planning folder to move the artifact to
     * @throws com.jalvinex.sf.server.services.core.VersionMismatchException
     *                              artifact has changed
     * @throws NoSuchObjectException doesn't exist
     * @throws PlanningFolderRuleViolationException
     *                              the move violates the planning folder rules
     * @throws FieldValueLengthException
     *                              a field value is too long
     */
    void changePlanningFolder(ArtifactKey artifactKey, PlanningFolderKey planningFolder)
            throws VersionMismatchException, NoSuchObjectException, PlanningFolderRuleViolationException, FieldValueLengthException;

    /**
     * Set the new data for the data object
     *
     * @param artifactDO        the data object
     * @param comment           the comment to associate with this change
     * @param attachms          the attachments to associate with this change
     * @param notifyUsers       notify the users involved or not
     * @param checkTimeStamp    check for a versions mismatch or not
     * @param validateRequiredFields validate required fields or not
     * @throws VersionMismatchException  versions don't match
     * @throws NoSuchObjectException     the artifact doesn't exist
     * @throws ArtifactFieldRequiredException
     *                                   required fields missing
     * @throws DependencyViolationException
     *                                   a dependency is violated
     * @throws PlanningFolderRuleViolationException
     *                                   planning folder rules are violated
     * @throws InvalidUsernameException  assigned to invalid user
     * @throws InvalidFieldValueException
     *                                   invalid field values
     * @throws TransitionViolationException
     *                                   transition not allowed violation
     */
    void setArtifactData(ArtifactDO artifactDO, String comment,
                         StoredFileDO[] attachms, boolean notifyUsers, boolean checkTimeStamp, boolean validateRequiredFields)
            throws VersionMismatchException, NoSuchObjectException,
            ArtifactFieldRequiredException, InvalidUsernameException,
            FieldValueLengthException, TransitionViolationException,
            InvalidFieldValueException,
            DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Adds applyDefaultFieldValues to the six-flag update. The exceptions declared are the same as
     * the shorter overload.
     */
    void setArtifactData(ArtifactDO artifactDO, String comment,
                         StoredFileDO[] attachms, boolean notifyUsers, boolean checkTimeStamp, boolean validateRequiredFields,
                         boolean applyDefaultFieldValues) throws VersionMismatchException, NoSuchObjectException,
            ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException,
            TransitionViolationException,
            InvalidFieldValueException,
            DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Widest update overload. bypassTransitionValidation is passed by the caller, yet
     * TransitionViolationException stays declared.
     */
    void setArtifactData(ArtifactDO artifactDO, String comment,
                         StoredFileDO[] attachms, boolean notifyUsers, boolean checkTimeStamp, boolean validateRequiredFields,
                         boolean applyDefaultFieldValues, boolean bypassTransitionValidation)
            throws VersionMismatchException, NoSuchObjectException,
            ArtifactFieldRequiredException,
            InvalidUsernameException, FieldValueLengthException,
            TransitionViolationException,
            InvalidFieldValueException,
            DependencyViolationException, PlanningFolderRuleViolationException;

    /**
     * Bulk update keyed by a status value. It can fail with VersionMismatchException like a
     * single-artifact update.
     */
    void setCloseDateToArtifactsByStatus(FieldValueKey toStatus, Date closeDate)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException;

    /**
     * Adds a comment and attachments by key. The only declared failure is a missing artifact.
     */
    void setArtifactCommentAndAttachments(ArtifactKey artifactKey, String comment, StoredFileDO[] attachms)
            throws NoSuchObjectException;

    /**
     * Takes a username, and declares InvalidUsernameException when that name does not resolve.
     */
    void unassignArtifactsFor(String usrname)
            throws InvalidUsernameException;

    /**
     * Project-scoped form of unassignArtifactsFor. It can also fail with NoSuchObjectException for
     * the project.
     */
    void unassignArtifactsFor(String oldUser, ProjectKey projectRef)
            throws InvalidUsernameException, NoSuchObjectException;

    /**
     * Returns keys only. The overload taking a userId and Path returns a DataList instead.
     */
    ArtifactKey[] getArtifactsFor(String usrname) throws InvalidUsernameException;

    /**
     * maxResults caps the list, and getAll selects full or reduced detail per artifact. Search
     * syntax and permission failures are declared.
     */
    ArtifactList listMyAssignedArtifacts(ProjectKey projectRef, Filter filter,
                                         int maxResults, boolean getAll)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException;

    ArtifactList listMyCreatedArtifacts(ProjectKey projectRef, Filter filter,
                                        int maxResults, boolean getAll)
            throws SearchQuerySyntaxException, NoSuchObjectException,
            RBACPermissionDeniedException;

    /**
     * This overload is told apart from getArtifactsFor(String) by its Path argument and its
     * DataList result.
     */
    DataList getArtifactsFor(String userId, Path reqParameters) throws InvalidUsernameException;

    ProjectMemberList getProjectMembersAndArtifactAssignees(
            FolderKey trackerRef) throws NoSuchObjectException;

    /**
     * One overload loads by artifact key. The other works from an already loaded artifact row.
     */
    Map getUserIdToFullnameMap(ArtifactKey artifactKey);

    Map getUserIdToFullnameMap(ValueMap artifactRow);

    /**
     * Prepare the artifact for deletion.
     *
     * @param artifactLocalItem
     *          the artifact item to be deleted.
     */
    void prepareForDeleteArtifact(Item artifactLocalItem, boolean deleteNoCommitOnEndTrackerViolations);

    /**
     * Prepare the artifact attachment for deletion.
     */
    void prepareForDeleteArtifactAttachment(AttachmentDO deletedAttachm);

    /**
     * Shortest creation overload, with neither validateRequiredFields nor applyDefaultFieldValues.
     */
    ArtifactDO createArtifact(TrackerKey foldr, PlanningFolderKey planningFolder, String title,
                              String description,
                              String group,
                              String category,
                              String customer,
                              String status,
                              int submittedRel,
                              int closedRel,
                              int estEffort,
                              int actualyEffort,
                              boolean notifyUsers,
                              int tt,
                              String assignedTo,
                              ReleaseKey submittedRelRef,
                              ReleaseKey closedRelRef,
                              ValueMap fields,
                              StoredFileDO[] attachms)
            throws FieldException, InvalidUsernameException,
            ArtifactFieldRequiredException, NoSuchObjectException,
            FieldValueLengthException, InvalidFieldValueException,
            TransitionViolationException, PlanningFolderRuleViolationException;

    Filter getArtifactSearchFilters(SearchOrFilterDO searchQuery) throws NoSuchObjectException;

    /**
     * relations, resultsOnly, includeDates and includeBuiltins are all caller-supplied switches.
     * Permission, search syntax and missing-object failures are declared.
     */
    ArtifactDetailList listChildrenArtifacts(ProjectKey projectRef, ArtifactKey artifactRef, Set relations, boolean resultsOnly, FolderKey userPreferencesRef, boolean includeDates, boolean includeBuiltins) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException;

    void setEffortFields(ArtifactDO artifact, boolean driveFutureMonitoring);

    int[] calculateEffortFields(ProjectKey parentProjectKey, ArtifactKey artifactKey);

    /**
     * Overload exposing transaction, null-on-empty and upward-propagation flags that the
     * two-argument form does not take.
     */
    int[] calculateEffortFields(ProjectKey parentProjectKey, ArtifactKey artifactKey, boolean keepTransactionAlive, boolean setToNullIfEmpty, boolean bubbleUP);

    List listArtifactsWithAutosummingOn(FolderKey parent);

    /**
     * Callers must handle the checked OverflowRankException. commitAfterSRN is passed by the
     * caller.
     */
    void setItemRankSemiUniversalNumber(ArtifactKey artifactKey, PlanningFolderDO planningFolderDO, boolean commitAfterSRN) throws OverflowRankException;

    Map getArtifactFieldDetails(ArtifactDO referenced);
}
