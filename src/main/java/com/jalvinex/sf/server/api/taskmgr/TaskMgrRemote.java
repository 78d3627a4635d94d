package com.jalvinex.sf.server.api.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.InvalidRollupPreferenceException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStatusException;
import com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskGraphList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Map;

/**
 * Remote EJB component interface for the task manager. The EJB spec requires every method of an
 * EJBObject interface to declare java.rmi.RemoteException. Every method here also takes the
 * caller's UserSessionKey first and declares InvalidSessionKeyException. Clients get instances
 * from TaskMgrRemoteHome.create().
 */
public interface TaskMgrRemote extends javax.ejb.EJBObject {

    /**
     * Status, priority and percentComplete are passed as plain ints. Status problems come back as
     * InvalidStatusException. Date problems come back as InvalidStartEndDateException or
     * InvalidWeekendDateException, so callers must handle all three alongside the session check.
     */
    public TaskDO createTask(UserSessionKey userSessionKey,
            FolderPath folderPath, String name, String description,
            int status, int priority, int percentComplete,
            Date startDate, Date endDate, Date targetDate, String assignee,
            String category, boolean includeWeekends) throws InvalidStartEndDateException,
            InvalidWeekendDateException, InvalidStatusException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * A duplicate is reported as ObjectAlreadyExistsException and a rejected name as
     * InvalidNameException. displayName is passed separately from name.
     */
    public TaskGroupDO createTaskGroup(UserSessionKey userSessionKey,
            FolderPath folderPath, String name, String description,
            String displayName) throws ObjectAlreadyExistsException, InvalidNameException,
            InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * This update can fail on optimistic versioning (VersionMismatchException) and also on change
     * approval (PendingChangesConflictException, UnknownPropertyException,
     * ChangeApprovalException), besides field, date and status checks. changeComment is sent along
     * with the change.
     */
    public void setTaskData(UserSessionKey userSessionKey, TaskDO taskData, String changeComment) throws VersionMismatchException,
            PendingChangesConflictException, UnknownPropertyException,
            ChangeApprovalException, NoSuchObjectException, InvalidWeekendDateException,
            InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Has the same version check as setTaskData, but no change-approval exceptions, so a task
     * group update cannot be held as pending.
     */
    public void setTaskGroupData(UserSessionKey userSessionKey, TaskGroupDO taskGroupData) throws VersionMismatchException,
            NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * The order of taskGroupKeys is the order being stored for the folder. Only the session check
     * is declared.
     */
    public void setTaskGroupDisplayOrder(UserSessionKey userSessionKey,
            FolderPath folderPath, TaskGroupKey[] taskGroupKeys) throws InvalidSessionKeyException, java.rmi.RemoteException ;

    /**
     * Takes a full TaskDO rather than a key, and may fail with ChangeApprovalException.
     */
    public boolean isTaskPendingApproval(UserSessionKey userSessionKey, TaskDO itemData) throws ChangeApprovalException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Unlike rejectPendingChanges, this also declares VersionMismatchException. A stale-version
     * failure therefore has to be handled on approval only.
     */
    public void approvePendingChanges(UserSessionKey userSessionKey,
            ChangeTransactionKey pendingChangeTransactionKey, String approverComment) throws ChangeApprovalException, VersionMismatchException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Declares no version check. Only ChangeApprovalException and the session check can fail here.
     */
    public void rejectPendingChanges(UserSessionKey userSessionKey,
            ChangeTransactionKey pendingChangeTransactionKey, String approverComment) throws ChangeApprovalException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Lookup by key with no choice about pending changes.
     */
    public TaskDO getTaskData(UserSessionKey userSessionKey, TaskKey taskKey) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * loadPendingChanges decides whether pending changes are loaded into the returned TaskDO. The
     * two-argument overload offers no such choice.
     */
    public TaskDO getTaskData(UserSessionKey userSessionKey, TaskKey taskKey, boolean loadPendingChanges) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Same lookup as the key overloads, but addressed by path.
     */
    public TaskDO getTaskData(UserSessionKey userSessionKey, ItemPath itemPath) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Path-based lookup of the pending version of a task.
     */
    public TaskDO getPendingTaskData(UserSessionKey userSessionKey, ItemPath itemPath) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * The rollup comes back as a String.
     */
    public String getStatusRollup(UserSessionKey userSessionKey, ProjectPath projectPath) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Gets the details of a task list.
     *
     * @param userSessionKey Contains the identity of the authenticated user making the request.
     * @param taskGroupPath        The path of the TaskList.
     * @return The details of the task list for the path.
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *          if
     *          the userSessionKey is invalid.
     */
    public TaskGroupDO getTaskGroupData(UserSessionKey userSessionKey, FolderPath taskGroupPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Only the session check is declared, so a missing path raises no checked exception.
     */
    public void deleteTask(UserSessionKey userSessionKey, ItemPath taskPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * ObjectAlreadyExistsException covers a clash in directoryPath. ChangeApprovalException shows
     * that moves can also be subject to change approval.
     */
    public void moveTask(UserSessionKey userSessionKey, ItemPath itemPath,
            FolderPath directoryPath, String description)
            throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Only the session check is declared, as with deleteTask.
     */
    public void deleteTaskGroup(UserSessionKey userSessionKey,
            FolderPath taskGroupPath) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * A destination the server will not accept is reported as InvalidDestinationPathException.
     */
    public void moveTaskGroup(UserSessionKey userSessionKey,
            FolderPath srcFolderPath, FolderPath destinationFolderPath)
            throws InvalidDestinationPathException, InvalidSessionKeyException, java.rmi.RemoteException;


    /**
     * Takes the whole TaskDO plus a username. Failures surface as NoSuchObjectException or
     * InvalidRelationshipException.
     */
    public void assignTask(UserSessionKey userSessionKey, TaskDO taskDO, String username)
            throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Returns keys only; each task still needs getTaskData. An unknown username surfaces as
     * InvalidUsernameException.
     */
    public TaskKey[] getTasksFor(UserSessionKey userSessionKey, String username)
            throws InvalidUsernameException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Lists all task groups of a project
     *
     * @param userSessionKey the session context
     * @param projectPath Project path for which the task groups need to
     *                    be retrieved
     * @return List of task groups
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *          if
     *          the userSessionKey is invalid.
     */
    public TaskGroupList listAllTaskGroups(UserSessionKey userSessionKey,
            ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Lists the groups under one folder, while listAllTaskGroups covers a whole project.
     */
    public TaskGroupList listTaskGroups(UserSessionKey userSessionKey,
            FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Project-wide summary, guarded by an RBAC check.
     */
    public TaskDisplaySummaryList getTaskSummaryList(UserSessionKey userSessionKey,
            ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;


    /**
     * Counts are for one task group path.
     */
    public TaskCountSummaryList getTaskCountSummaryList(UserSessionKey userSessionKey, FolderPath taskGroupPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Overload by group path. The Filter overload below adds dependencies and a syntax check.
     */
    public TaskList getTaskList(UserSessionKey userSessionKey,
		    FolderPath taskGroupPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Retrieves the details of all tasks matching a filter
     *
     * @param userSessionKey The session context.
     * @param filter          Criteria for the search
     * @param dependencies    All the sub elements for each task for which we want to request data.
     * @return A vo representing the details of the tasks.
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     */
    public TaskList getTaskList(UserSessionKey userSessionKey,
		    Filter filter, String[] dependencies) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Gets a summary of the tasks matching a filter.
     *
     * @param userSessionKey The session context.
     * @param filter          Criteria for the search
     * @return The summary of the tasks.
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     * @see com.jalvinex.sf.server.services.taskmgr.TaskGraphList
     */
    public TaskGraphList getTaskListSummary(UserSessionKey userSessionKey,
            Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Gets a list of tasks matching a search criteria
     *
     * @param userSessionKey Contains the identity of the authenticated user making the request.
     * @param taskGroupPath        the TaskList for which we are listing the tasks
     * @param filter          Criteria for the search
     * @return A vo containing the list of all tasks matching a search criteria.
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws InvalidSessionKeyException    if the userSessionKey is invalid.
     */
    public TaskList listTasks(UserSessionKey userSessionKey,
		            FolderPath taskGroupPath, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Gets a list of tasks matching a search criteria
     *
     * @param userSessionKey Contains the identity of the authenticated user making the request.
     * @param projectPath          Contains the ProjectPath of the project that task needs to be searched
     * @param filter          Criteria for the search
     * @return A vo containing the list of all tasks matching a search criteria.
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws InvalidSessionKeyException    if the userSessionKey is invalid.
     */
    public TaskList listTasks(UserSessionKey userSessionKey,
            ProjectPath projectPath, Filter filter, boolean includeSubscribed)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * List tasks assigned to the current user
     *
     * @param userSessionKey session context.
     * @param projectPath          Contains the ProjectPath of the project
     * @param filter          Criteria for the search
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     */
    public TaskList listMyAssignedTasks(UserSessionKey userSessionKey,
            ProjectPath projectPath, Filter filter, int maxRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * List tasks created by the current user
     *
     * @param userSessionKey session context.
     * @param projectPath          Contains the ProjectPath of the project
     * @param filter          Criteria for the search
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     */
    public TaskList listMyCreatedTasks(UserSessionKey userSessionKey,
            ProjectPath projectPath, Filter filter, int maxRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * List tasks assigned to the given user
     *
     * @param userSessionKey session context.
     * @param assignee        Username of the assignee.
     * @param filter          Criteria for the search
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     */
    public TaskList getUserTaskStatusList(UserSessionKey userSessionKey,
            String assignee, Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * List tasks assigned to the given user
     *
     * @param userSessionKey session context.
     * @param assignee        Contains the username of the assignee.
     * @param filter          Criteria for the search
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws SearchQuerySyntaxException    if there is a syntax error in the filter.
     * @throws InvalidSessionKeyException          if the userSessionKey is invalid.
     */
    public TaskList getUserTaskDetailList(UserSessionKey userSessionKey,
            String assignee, Filter filter) throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Takes no project or path, only the session.
     */
    public DataList getUserSummary(UserSessionKey userSessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * List the task details of a project
     *
     * @param userSessionKey  session context.
     * @param projectPath Contains the ProjectPath of the project
     * @throws RBACPermissionDeniedException if permisison doesn't exist to run the API
     * @throws InvalidSessionKeyException        if the userSessionKey is invalid.
     */
    public TaskList getProjectTaskDetailList(UserSessionKey userSessionKey,
            ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Takes the project both as a path and as a numeric id.
     */
    public DataList getTaskCountByUser(UserSessionKey userSessionKey, ProjectPath projectPath, int projectId) throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Earliest start date across the folder, guarded by an RBAC check.
     */
    public Date getEarliestStartDate(UserSessionKey userSessionKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Latest end date across the folder. It pairs with getEarliestStartDate to give the folder's
     * date span.
     */
    public Date getLastEndDate(UserSessionKey userSessionKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Per-user summaries for one project.
     */
    public UserDisplaySummariesList listUserSummaries(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Project members and task assignees for one task group path.
     */
    public ProjectMemberList getProjectMembersAndTaskAssignees(UserSessionKey userSessionKey, FolderPath taskGroupPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * The counterpart setter validates its input. This getter only checks the session.
     */
    public NamedValues getStatusRollupPreferences(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Invalid preference values are reported as InvalidRollupPreferenceException.
     */
    public void setStatusRollupPreferences(UserSessionKey userSessionKey, ProjectPath projectPath, NamedValues statusRollupPreferences)
            throws InvalidRollupPreferenceException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Read per project. The setter takes only the DO.
     */
    public TaskAlertPreferenceDO getAlertPreferences(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Takes no project path. The target comes from preferenceDO.
     */
    public void setAlertPreferences(UserSessionKey userSessionKey, TaskAlertPreferenceDO preferenceDO)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Project default for includeWeekends when creating tasks.
     */
    public boolean getIncludeWeekendsByDefault(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Stores the project default read by getIncludeWeekendsByDefault.
     */
    public void setIncludeWeekendsByDefault(UserSessionKey userSessionKey, ProjectPath projectPath, boolean preference)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Recomputes stored rollups for the project. It returns nothing, unlike
     * calculateStatusRollups.
     */
    public void refreshStatusRollupValues(UserSessionKey userSessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Returns a count only. Filter syntax errors surface as SearchQuerySyntaxException.
     */
    public int getChangeApprovalItemCount(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Scoped to one task group path, with no row limit.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey userSessionKey, FolderPath taskGroupPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Declares SearchQuerySyntaxException although it takes no filter.
     */
    public boolean hasTasksWithPendingChanges(UserSessionKey userSessionKey, FolderPath folderPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Project-wide variant capped by maxRows.
     */
    public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter, int maxRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method createTaskDependency.
     *
     * @param userSessionKey
     * @param predecessor
     * @param successor
     * @return RelationshipDO
     */
    public RelationshipDO createTaskDependency(UserSessionKey userSessionKey,
            Relatable predecessor, Relatable successor) throws NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method deleteTaskDependency.
     *
     * @param userSessionKey
     * @param predecessor
     * @param successor
     */
    public void deleteTaskDependency(UserSessionKey userSessionKey,
            Relatable predecessor, Relatable successor) throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method listPredecessorTasks.
     *
     * @param userSessionKey
     * @param predecessor
     * @return TaskList
     */
    public TaskList listPredecessorTasks(UserSessionKey userSessionKey, Relatable predecessor)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method listSuccessorTasks.
     *
     * @param userSessionKey
     * @param predecessor
     * @return TaskList
     */
    public TaskList listSuccessorTasks(UserSessionKey userSessionKey, Relatable predecessor)
            throws NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method checkDirectDependency.
     *
     * @param userSessionKey
     * @param predecessor
     * @param successor
     * @return boolean
     */
    public boolean checkDirectDependency(UserSessionKey userSessionKey,
            Relatable predecessor, Relatable successor)
            throws NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Method checkTransitiveDependency.
     *
     * @param userSessionKey
     * @param predecessor
     * @param successor
     * @return boolean
     */
    public boolean checkTransitiveDependency(
            UserSessionKey userSessionKey, Relatable predecessor, Relatable successor)
            throws NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Preview counterpart of executeShiftDatesForSuccesors. numDaysToShift is a plain int count of
     * days.
     */
    public Map previewShiftDatesForSuccesors(
            UserSessionKey userSessionKey, TaskKey predecessor, int numDaysToShift)
            throws NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Takes the same TaskKey and numDaysToShift as previewShiftDatesForSuccesors and returns a Map
     * too. Pass the same values that were used for the preview the user saw.
     */
    public Map executeShiftDatesForSuccesors(
            UserSessionKey userSessionKey, TaskKey predecessor, int numDaysToShift)
            throws NoSuchObjectException, InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * The FolderPath parameter is named projectPath. overwriteLockedValues exists only on this
     * overload.
     */
    public String calculateStatusRollups(UserSessionKey userSessionKey, boolean overwriteLockedValues, FolderPath projectPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;

    /**
     * Same calculation without the overwriteLockedValues switch.
     */
    public String calculateStatusRollups(UserSessionKey userSessionKey, FolderPath groupPath)
            throws InvalidSessionKeyException, java.rmi.RemoteException;
}
