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

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;

import javax.ejb.EJBObject;
import javax.ejb.FinderException;

/**
 * Provides a remote interface to the Planning application.
 */
public interface PlanningAppRemote extends EJBObject
{
    /**
     * Copies the custom status workflow from the source planning folder to the target.
     *
     * @param sessionKey        session key for the current user session.
     * @param sourceProjectKey  the ID of the source project root planning folder.
     * @param targetProjectKey  the ID of the target project root planning folder.
     * @throws VersionMismatchException if the current version of the planning status field in the target
     *                                  planning folder is not the latest.
     * @throws NoSuchObjectException    if the source or target planning folder cannot be found.
     * @throws FieldException           if checking for multiple tracker field hierarchies fails.
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void copyPlanningFolderStatus(UserSessionKey sessionKey,
                                  ProjectKey sourceProjectKey,
                                  ProjectKey targetProjectKey) throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException, CannotDisableFieldException, FieldValueAlreadyExistsException, FieldValueRequiredException, InvalidDefaultFieldValueException, DisabledAndRequiredException, FieldValueLengthException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException, RemoteException;

    /**
     * Sets the NAME, DISPLAY_USER, and DESCRIPTION on the PlanningFolderDO and updates the changes to the database.
     * This helper method does not apply RBAC permissions.  The caller is responsible for checking them.
     * <p/>
     *
     * @param sessionKey           session key
     * @param planningFolderData   DO containing the attributes to be changed
     * @throws VersionMismatchException if the passed-in version value differs from
     *                                  the latest version
     * @throws NoSuchObjectException    if the key data is invalid
     * @throws FieldException      if a caller attempts to modify the status field value on a planning folder that contains artifacts from
     *                             different trackers with different status hierarchies
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void setPlanningFolderData(UserSessionKey sessionKey,
                               PlanningFolderDO planningFolderData) throws VersionMismatchException, NoSuchObjectException, FieldException, InvalidFieldValueException, InvalidSessionKeyException, RemoteException;

    /**
     * Updates the given field.
     */
    void setFieldData(UserSessionKey sessionKey, FieldDO fieldData) throws VersionMismatchException, FieldException, FieldValueAlreadyExistsException, ObjectAlreadyExistsException, FieldValueRequiredException, NoSuchObjectException, InvalidFieldValueException, InvalidDefaultFieldValueException, DisabledAndRequiredException, CannotDisableFieldException, FieldValueInUseException, FieldValueLengthException, InvalidFieldUserFilterException, DependencyViolationException, InvalidFieldPatternException, InvalidParentFieldException, InvalidFlagFieldHierarchyException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates the planning folder in the database and returns the new DO.
     *
     * @param sessionKey        session key
     * @param parentFolderPath  parent folder path of the new planning folder.
     * @param name              name of the new planning folder.
     * @param description       description of the planning folder
     * @param summary           summary of the planning folder
     * @param startDate         start date of the planning folder
     * @param endDate           end date of the planning folder
     * @param owner             user responsible for the planning folder
     * @return the new planning folder
     * @throws ObjectAlreadyExistsException if a planning folder with the same name already exists
     * @throws InvalidNameException         if the planning folder name is not legal
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey sessionKey,
                                          FolderPath parentFolderPath,
                                          String name,
                                          String description,
                                          String summary,
                                          Date startDate,
                                          Date endDate,
                                          String owner,
                                          int rank,
                                          ReleaseKey releaseKey,
                                          TrackerUnitKey trackerUnitKey) throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Shorter overload of createPlanningFolder with the same leading parameters but no owner, rank
     * or releaseKey; how those three are filled in is left to the implementation and is not fixed
     * by this signature. name, description and summary are all Strings, and startDate and endDate
     * are both Dates, so passing them in the wrong order still compiles and silently stores values
     * in the wrong attributes; keep the order name, description, summary, start, end exactly as in
     * the longer form. It declares the same checked exceptions as the longer form:
     * ObjectAlreadyExistsException when a planning folder with that name already exists,
     * InvalidNameException when the name is not legal, and InvalidSessionKeyException for a bad
     * session key. As with every method of this remote interface, arguments and the returned
     * PlanningFolderDO travel by value, so later edits to the returned object are not seen by the
     * server until they are sent back through setPlanningFolderData.
     */
    PlanningFolderDO createPlanningFolder(UserSessionKey sessionKey, FolderPath parentFolderPath,
                                          String name, String description, String summary, Date startDate,
                                          Date endDate, TrackerUnitKey trackerUnitKey) throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the planning folder stats from the planning folder stats history.
     *
     * @param sessionKey           session key
     * @param planningFolderKey    key of the planning folder
     * @return list of planning folder stats snapshots
     * @throws NoSuchObjectException if planning folder does not exists
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderStatsSnapshotsList getPlanningFolderStatsSnapshots(UserSessionKey sessionKey,
                                                                     PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a snapshot of planning folder stats
     *
     * @param sessionKey    session key
     * @param snapshotDate  date of the snapshot
     * @throws ObjectAlreadyExistsException if the snapshot already exists
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    List createPlanningFolderStatsSnapshots(UserSessionKey sessionKey, ProjectKey projectKey, Date snapshotDate) throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;
 
    /**
     * Returns a list of planning folders within the given folder.
     * If filter is not null, only those planning folders that meet that filter that are
     * returned. If folder path is null, searches globally.
     *
     * @param sessionKey         session key
     * @param folderPath         full path of the folder to search, or null if searching all folders
     * @param filter             optional Saturn filter to apply to the search
     * @param includeSubfolders  if true, recursively searches all the subfolders under folderPath
     * @return a list of planning folders
     * @throws SearchQuerySyntaxException     if there was an error in the supplied predicate query
     * @throws RBACPermissionDeniedException  if the user doesn't have access to the destination or source folders
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    FolderList listPlanningFolders(UserSessionKey sessionKey,
                                   FolderPath folderPath,
                                   Filter filter,
                                   boolean includeSubfolders) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a list of planning folders within the given folder returned as a PlanningFolderListDO containing base planning folder data.
     * Only those planning folders that meet the filter are returned.  If the filter is <code>null</code>,
     * then all planning folders are returned.  If the folder path is <code>null</code>, searches all projects.
     *
     * @param sessionKey         session key
     * @param folderPath         full path of the folder to search, or <code>null</code> if searching all folders
     * @param filter             optional Saturn filter to apply to the search
     * @param includeSubfolders  if true, recursively searches all the subfolders under folderPath
     * @return a list of planning folders
     * @throws SearchQuerySyntaxException     if there was an error in the supplied predicate query
     * @throws RBACPermissionDeniedException  if the user doesn't have access to the destination or source folders
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderList getPlanningFolderList(UserSessionKey sessionKey,
                                             FolderPath folderPath,
                                             Filter filter,
                                             boolean includeSubfolders) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Six-argument form of getPlanningFolderList, taking the same folder path, filter and
     * includeSubfolders arguments as the four-argument form plus includeSummaryCounts and
     * includeStats. That leaves three booleans in a row, and a call with them out of order
     * compiles without complaint, so keep the order includeSubfolders, includeSummaryCounts,
     * includeStats at every call site. The null handling documented above (a null filter returns
     * all planning folders, a null folder path searches all projects) is stated only for the
     * four-argument form; this signature does not restate it. It declares the same checked
     * exceptions: SearchQuerySyntaxException for a bad predicate in the filter,
     * RBACPermissionDeniedException when the user lacks access to the folders searched, and
     * InvalidSessionKeyException. Adding or reordering a parameter here changes the remote
     * signature, so every client of this interface must be rebuilt against it.
     */
    PlanningFolderList getPlanningFolderList(UserSessionKey sessionKey, FolderPath folderPath, 
            Filter filter, boolean includeSubfolders, boolean includeSummaryCounts, boolean includeStats) throws SearchQuerySyntaxException, 
            RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns a list of planning folders that a user has access to within a project. Will only return a list of PlanningFolderDOs
     * that have only basic folder-level information filled in.
     *
     * @param sessionKey  session key
     * @param projectPath full path of the project to search
     * @param filter      optional Saturn filter to apply to the search
     * @return a list of PlanningFolderDOs in the form of FolderDOs
     * @throws SearchQuerySyntaxException if there was an error in the supplied predicate query
     * @throws RBACPermissionDeniedException if the user doesn't have permissions to a planning folder
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    FolderList listPlanningFoldersBasicFolderLevel(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns the desired planning folder.
     *
     * @param sessionKey      session key
     * @param folderPath      full folder path of the planning folder to retrieve
     * @return all information about the planning folder desired, or null if not found
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey,
                                           FolderPath folderPath) throws InvalidSessionKeyException, RemoteException;

    /**
     * Path-based lookup with an includeStats flag. Like the two-argument path form it declares no
     * NoSuchObjectException, so a folder that is not found cannot arrive as that exception; the
     * two-argument form documents a null result in that case, and callers of this form should
     * check for null the same way rather than wait for an exception. This is the opposite of the
     * key-based forms below, which declare NoSuchObjectException, so code switching from a key
     * lookup to a path lookup needs a null check it did not need before. The returned
     * PlanningFolderDO is a copy: editing it changes nothing on the server until it is passed to
     * setPlanningFolderData, which throws VersionMismatchException if the stored folder has
     * changed since it was read.
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, FolderPath folderPath, boolean includeStats) throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Returns the desired planning folder.
     *
     * @param sessionKey        session key
     * @param planningFolderKey key to the planning folder in question
     * @return all information about the desired planning folder
     * @throws NoSuchObjectException if the desired planning folder cannot be retrieved
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey,
                                           PlanningFolderKey planningFolderKey) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Key-based lookup with an includeStats flag. Unlike the path-based forms, it declares
     * NoSuchObjectException, which the two-argument key form documents for a folder that cannot be
     * retrieved, so a missing folder here arrives as an exception rather than as a null result.
     * Code moving between the path and key overloads has to change how it handles a missing
     * folder, not just the argument type.
     */
    PlanningFolderDO getPlanningFolderData(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey, boolean includeStats) throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;
    
    /**
     * Sets the order the planning folders display in the planning folder list.
     *
     * @param sessionKey         session key
     * @param folderPath         full path of the project to modify
     * @param planningFolderKeys list of planning folders in the order desired
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void setPlanningFolderDisplayOrder(UserSessionKey sessionKey, FolderPath folderPath, PlanningFolderKey[] planningFolderKeys) throws InvalidSessionKeyException, RemoteException;

    /**
     * Moves a planning folder to another imported project.
     *
     * @param sessionKey        session key
     * @param sourceFolderPath  source planning folder
     * @param targetFolderPath  target project
     * @throws PlanningFolderRuleViolationException if the move cannot be completed without violating the planning
     *                                              folder rule
     * @throws RBACPermissionDeniedException        if the user doesn't have the right permission to move the
     *                                              planning folder
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void movePlanningFolder(UserSessionKey sessionKey,
                            FolderPath sourceFolderPath,
                            FolderPath targetFolderPath) throws PlanningFolderRuleViolationException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns a list of summary information (e.g. count)
     * for the specified planning folders and their children.
     *
     * @param sessionKey               session key
     * @param planningFolderKey        planning folder key
     * @return a list of PlanningFolderSummariesDO (one for the parent and one for each child)
     * @throws RBACPermissionDeniedException if the user doesn't have permission to see at least one of the planning
     *                                      folders passed in or its children
     * @throws NoSuchObjectException        if the folders cannot be found
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    PlanningFolderSummaryList listPlanningFolderSummary(UserSessionKey sessionKey,
                                                        PlanningFolderKey planningFolderKey) throws RBACPermissionDeniedException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Deletes a planning folder and unassigns all relationships before deleting.
     *
     * @param sessionKey    session key
     * @param folderPath    path of the planning folder
     * @throws VersionMismatchException        if the current version of the planning folder is not the latest.
     * @throws RBACPermissionDeniedException   if the user doesn't have the right permission to delete the planning folder.
     * @throws NoSuchObjectException           if the planning folder does not exist.
     * @throws PlanningFolderRuleViolationException if deleting the planning folder will violate the planning folder
     *                                         rule.
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void deletePlanningFolder(UserSessionKey sessionKey, FolderPath folderPath) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException, PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Enforces the planning folder rule for an artifact edit.
     * The planning folder ID of newArtifact is compared to that of oldArtifact.
     * If the planning folder IDs are not the same, the planning folder IDs for all its artifacts both before its move
     * and after its move are collected.  Neither the old nor the new planning folder can change the relationship of its
     * artifacts AND the old planning folder can't change the relationship of its artifacts to other artifacts which have
     * planning folder IDs different from each other and newly assigned.
     * <p/>
     * NOTE: This method may populate some fields of the artifacts, namely assignment, executor, status, and relationship for children
     *
     * @param sessionKey    session key
     * @param oldArtifact   old instance of the artifact
     * @param newArtifact   new instance of the artifact
     * @throws PlanningFolderRuleViolationException if there is a planning folder rule violation due to a planning folder move
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    List enforcePlanningFolderRuleForArtifactEdit(UserSessionKey sessionKey,
                                                ArtifactDO oldArtifact,
                                                ArtifactDO newArtifact) throws PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Enforces the planning folder rule for an artifact move.  An artifact move is specified by changing the tracker id
     * attribute of the artifact.  If a planning folder rule violation occurs for the artifact specified, it will throw a
     * PlanningFolderRuleViolationException.
     * <p/>
     * The rule is enforced as follows:  a list of all related artifacts and the artifacts specified in the parameter
     * will be compiled.  For each artifact in the list, its planning folder-ID will be checked to see if it is different
     * from the artifacts around it.  Then, for each artifact, a list of its planning folder-ID will be built, as well
     * as a list containing all its related artifacts' planning folder-ID.  If the first list is unequal to the second
     * the rule is violated.
     *
     * @param sessionKey        session key
     * @param artifact          a DO representing the artifact data
     * @param targetTrackerKey  the target tracker, null means same as original
     * @throws PlanningFolderRuleViolationException if there is a planning folder rule violation
     * @throws InvalidSessionKeyException if the session key is not valid
     */
     PlanningFolderKey assertPlanningFolderRuleForArtifactMove(UserSessionKey sessionKey, ArtifactDO artifact, TrackerKey targetTrackerKey) throws PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Enforces the Planning Folder rule when modifying the dependency by testing the
     * source and target artifacts.  If a Planning Folder rule violation occurs for
     * either of the artifacts specified, it will throw a PlanningFolderRuleViolationException.
     *
     * The rule is enforced as follows: compile a list of all related artifacts and the artifacts specified in the
     * parameter.  For each artifact in the list, check its planning folder-ID to see if it is different from the artifacts
     * around it.  For every related artifact, check its relationship and its target artifact's relationship to whether
     * they have different planning folders and not related to its target.  It may throw a PlanningFolderRuleViolationException.
     *
     * @param sessionKey        session key
     * @param sourceArtifact        first artifact to test
     * @param targetArtifact        second artifact to test
     * @throws PlanningFolderRuleViolationException if there is a planning folder rule violation
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void assertPlanningFolderRuleForModifyDependency(UserSessionKey sessionKey,
                                                     ArtifactDO sourceArtifact,
                                                     ArtifactDO targetArtifact) throws PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Checks to see if a planning folder is allowed to be moved to the target project, or the target project is allowed
     * to import the source planning folder.  It may throw a PlanningFolderRuleViolationException if there is a planning
     * folder rule violation.
     *
     * The rule is enforced as such: For all planning folders involved, check all its related artifacts and find out if
     * they are related to artifacts from another planning folders.  Build a list of the planning folder keys of related
     * artifacts.  Determine whether any of those artifacts are already related to the planning folders involved.
     *
     * @param sessionKey           session key
     * @param sourceFolderPath           planning folder to move
     * @param targetFolderPath           target project
     * @throws PlanningFolderRuleViolationException if there is a planning folder rule violation
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void assertPlanningFolderRuleForPlanningFolderMove(UserSessionKey sessionKey,
                                                       FolderPath sourceFolderPath,
                                                       FolderPath targetFolderPath) throws PlanningFolderRuleViolationException, InvalidSessionKeyException, RemoteException;

    /**
     * Raises artifact update events for the given artifacts.
     *
     * @param sessionKey session key
     * @param artifacts    list of affected artifacts with new values
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void raiseArtifactUpdateEvents(UserSessionKey sessionKey,
                                   List artifacts) throws InvalidSessionKeyException, RemoteException;

    /**
     * Gets the list of the project's planning folder root nodes.
     *
     * @param sessionKey       session key
     * @param projectKey       project key of import projects
     * @return a list of PlanningFolderSummaryRollupTreeDOs
     * @throws NoSuchObjectException if a violation occurs when building the planning folder tree
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    List getPlanningFolderSummaryTreeRootNodes(UserSessionKey sessionKey,
                                             ProjectKey projectKey) throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Initializes the stats of the planning folders based on all of its artifacts.  Recusively go through all the artifacts
     * in the planning folders and subplanning folders and manually set their stats.
     * <p/>
     * This method assumes that the artifacts in the planning folders don't have stats upon initialization.
     *
     * @param sessionKey           session key
     * @throws InvalidSessionKeyException if the session key is not valid
     */
     void initializePlanningFolderStats(UserSessionKey sessionKey, PlanningFolderKey planningFolderKey) throws InvalidSessionKeyException, RemoteException;

    /**
     * Initializes the stats of the planning folders based on all of its artifacts.  Recusively go through all the artifacts
     * in the planning folders and subplanning folders and manually set their stats.
     * <p/>
     * This method assumes that the artifacts in the planning folders don't have stats upon initialization.
     *
     * @param sessionKey           session key
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void initializePlanningFolderStats(UserSessionKey sessionKey, boolean ignoreResults, PlanningFolderKey planningFolderKey) throws InvalidSessionKeyException, RemoteException;
    
    /**
     * Gets the list of the root planning folder's children planning folder nodes.
     *
     * @param sessionKey       session key
     * @param projectKey       project key of import projects
     * @param parentFolderKey  folder key of the parent of the children to get
     * @return a list of PlanningFolderSummaryRollupTreeDOs
     * @throws NoSuchObjectException if a violation occurs when building the planning folder tree
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    List getPlanningFolderSummaryTreeChildNodes(UserSessionKey sessionKey, ProjectKey projectKey, FolderKey parentFolderKey) throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Resets all the ranks of the planning folders in all the projects that the user has access
     *
     * @param sessionKey           session key
     * @param projectKey           project key
     * @throws RBACPermissionDeniedException if the user doesn't have permission to see at least one of the planning folders
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void resetRanks(UserSessionKey sessionKey, ProjectKey projectKey) throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Calculates the ranks of the planning folders in all the specified project planning folder
     *
     * @param sessionKey           session key
     * @param projectKey           project key
     * @param folderPath           folder path
     * @throws RBACPermissionDeniedException if the user doesn't have permission to see at least one of the planning folders
     * @throws InvalidSessionKeyException if the session key is not valid
     */
    void calculateRanks(UserSessionKey sessionKey, ProjectKey projectKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Sets the unit of planning folders to the base unit, based on their current unit.
     */
    public void setPlanningFolderUnitToBaseUnitBasedOnCurrentUnit(UserSessionKey userSessionKey, TrackerUnitKey trackerUnitKey) throws NoSuchObjectException, VersionMismatchException, InvalidUsernameException, PlanningToolFieldMissingException, FieldException, InvalidFieldValueException, FinderException, InvalidSessionKeyException, RemoteException;
}
