package com.jalvinex.sf.server.api.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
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
 * Manage tasks assigned to users.
 *
 */
public interface TaskMgr {

	/**
	 * Every operation takes the caller's session key first. Status, priority and percentComplete
	 * are plain ints, so this signature sets no range on them. Only the three listed exceptions
	 * are checked failures callers must handle.
	 */
	public TaskDO createTask(UserSessionKey sessionKey, FolderPath folderPath, String name, String description,
							 int status, int priority, int percentComplete, Date startDate, Date endDate,
							 Date weekendDate, String relatedContent, String notes, boolean includeWeekends)
			throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException;

	public TaskGroupDO createTaskGroup(UserSessionKey sessionKey, FolderPath folderPath, String name,
									   String description, String icon) throws ObjectAlreadyExistsException,
			InvalidNameException;

	/**
	 * This takes the whole TaskDO rather than single fields. It is the only task write here that
	 * declares the change-approval and field-length exceptions, so its callers handle far more
	 * checked failures than createTask's.
	 */
	public void setTaskData(UserSessionKey sessionKey, TaskDO task, String attachedFile)
			throws VersionMismatchException, PendingChangesConflictException, UnknownPropertyException,
			ChangeApprovalException, NoSuchObjectException, InvalidWeekendDateException,
			InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException;

	/**
	 * Unlike setTaskData, a group write declares only version and not-found failures.
	 */
	public void setTaskGroupData(UserSessionKey sessionKey, TaskGroupDO taskGroup) throws VersionMismatchException,
			NoSuchObjectException;

	/**
	 * displayOrder holds group keys. The parameter is named projectPath but typed FolderPath.
	 */
	public void setTaskGroupDisplayOrder(UserSessionKey sessionKey, FolderPath projectPath,
										 TaskGroupKey[] displayOrder);

	public boolean isTaskPendingApproval(UserSessionKey sessionKey, TaskDO taskDO) throws ChangeApprovalException;

	/**
	 * Approve declares VersionMismatchException but reject does not, so of the checked failures
	 * only approving can fail on a version check.
	 */
	public void approvePendingChanges(UserSessionKey sessionKey, ChangeTransactionKey changeTransactionKey,
									  String comment) throws ChangeApprovalException, VersionMismatchException;

	public void rejectPendingChanges(UserSessionKey sessionKey, ChangeTransactionKey changeTransactionKey,
									 String comment) throws ChangeApprovalException;

	/**
	 * There are three lookups: by TaskKey, by TaskKey with an extra flag, and by ItemPath. None of
	 * them declares a checked exception.
	 */
	public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey);

	public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey taskKey, boolean getChangeApprovalAlsoAddActionItemLinks);

	public TaskDO getTaskData(UserSessionKey sessionKey, ItemPath itemPath);

	/**
	 * Pending data is reached by ItemPath only; there is no TaskKey overload.
	 */
	public TaskDO getPendingTaskData(UserSessionKey sessionKey, ItemPath itemPath);

	public String getStatusRollup(UserSessionKey sessionKey, ProjectPath taskPath);

	public TaskGroupDO getTaskGroupData(UserSessionKey sessionKey, FolderPath taskGroupPath);

	/**
	 * Neither delete declares a checked exception, so any failure reaches the caller unchecked.
	 */
	public void deleteTask(UserSessionKey sessionKey, ItemPath taskPath);

	/**
	 * updateStrategy is a free String. The type admits any value, so callers must pass one the
	 * implementation accepts.
	 */
	public void moveTask(UserSessionKey sessionKey, ItemPath existingPath, FolderPath destinationPath,
						 String updateStrategy) throws ChangeApprovalException, NoSuchObjectException,
			ObjectAlreadyExistsException;

	public void deleteTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupPath);

	/**
	 * This declares only InvalidDestinationPathException, unlike moveTask, which declares
	 * change-approval, not-found and already-exists failures.
	 */
	public void moveTaskGroup(UserSessionKey sessionKey, FolderPath existingPath, FolderPath destinationPath)
			throws InvalidDestinationPathException;

	public void assignTask(UserSessionKey sessionKey, TaskDO task, String username) throws NoSuchObjectException,
			InvalidRelationshipException;

	/**
	 * The user is identified by username. Only keys come back, so callers fetch each task through
	 * getTaskData.
	 */
	public TaskKey[] getTasksFor(UserSessionKey sessionKey, String username) throws InvalidUsernameException;

	/**
	 * This takes a ProjectPath; listTaskGroups takes a FolderPath instead.
	 */
	public TaskGroupList listAllTaskGroups(UserSessionKey sessionKey, ProjectPath projectPath)
			throws RBACPermissionDeniedException;

	public TaskGroupList listTaskGroups(UserSessionKey sessionKey, FolderPath taskGroupPath)
			throws RBACPermissionDeniedException;

	public TaskDisplaySummaryList getTaskSummaryList(UserSessionKey sessionKey, ProjectPath projectPath)
			throws RBACPermissionDeniedException;

	/**
	 * This takes a FolderPath although the parameter is named projectPath.
	 */
	public TaskCountSummaryList getTaskCountSummaryList(UserSessionKey sessionKey, FolderPath projectPath)
			throws RBACPermissionDeniedException;

	public TaskList getTaskList(UserSessionKey sessionKey, FolderPath folderPath) throws RBACPermissionDeniedException;

	/**
	 * The filter overloads also declare SearchQuerySyntaxException, which the folder overload does
	 * not.
	 */
	public TaskList getTaskList(UserSessionKey sessionKey, Filter filter, String[] resolvePaths)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException;

	public TaskGraphList getTaskListSummary(UserSessionKey sessionKey, Filter filter)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * This takes a FolderPath although the parameter is named projectPath.
     */
    public TaskList listTasks(UserSessionKey sessionKey, FolderPath projectPath, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

	/**
	 * Unlike the FolderPath overload, this one takes a ProjectPath and an includeAll flag.
	 */
	public TaskList listTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeAll)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException;

	/**
	 * period is a plain int; its unit and range are not fixed by the type.
	 */
	public TaskList listMyAssignedTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter,
										int period) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

	public TaskList listMyCreatedTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, int period)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException;

	/**
	 * These two take a user's full name, not a username as getTasksFor and assignTask do.
	 */
	public TaskList getUserTaskStatusList(UserSessionKey sessionKey, String fullName, Filter filter)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException;

	public TaskList getUserTaskDetailList(UserSessionKey sessionKey, String fullName, Filter filter)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException;

	public DataList getUserSummary(UserSessionKey sessionKey) throws RBACPermissionDeniedException;

	public TaskList getProjectTaskDetailList(UserSessionKey sessionKey, ProjectPath projectPath)
			throws RBACPermissionDeniedException;

	/**
	 * limit is a plain int. Unlike the other project queries, this method declares no checked
	 * exception.
	 */
	public DataList getTaskCountByUser(UserSessionKey sessionKey, ProjectPath projectPath, int limit);

	/**
	 * Both date queries take a group path and declare only the permission exception.
	 */
	public Date getEarliestStartDate(UserSessionKey sessionKey, FolderPath taskGroupPath) throws RBACPermissionDeniedException;

	public Date getLastEndDate(UserSessionKey sessionKey, FolderPath taskGroupPath) throws RBACPermissionDeniedException;

	public UserDisplaySummariesList listUserSummaries(UserSessionKey sessionKey, ProjectPath projectPath)
			throws RBACPermissionDeniedException;

	public ProjectMemberList getProjectMembersAndTaskAssignees(UserSessionKey sessionKey, FolderPath path);

	/**
	 * Reading declares no checked exception; writing may fail with
	 * InvalidRollupPreferenceException.
	 */
	public NamedValues getStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath);

	public void setStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath,
										   NamedValues statusRollupPreferences) throws InvalidRollupPreferenceException;

	public TaskAlertPreferenceDO getAlertPreferences(UserSessionKey sessionKey, ProjectPath projectPath);

	public void setAlertPreferences(UserSessionKey sessionKey, TaskAlertPreferenceDO alertPreferenceDO);

	public boolean getIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath);

	public void setIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath, boolean flag);

	/**
	 * This returns nothing, while the calculateStatusRollups overloads return a status string.
	 */
	public void refreshStatusRollupValues(UserSessionKey sessionKey, ProjectPath projectPath);

	/**
	 * Only a count comes back; getChangeApprovalItemList returns the items themselves.
	 */
	public int getChangeApprovalItemCount(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException;

	/**
	 * This is overloaded by path type: the FolderPath form takes a filter, and the ProjectPath
	 * form also takes a period.
	 */
	public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, FolderPath folderPath,
															Filter filter) throws RBACPermissionDeniedException,
			SearchQuerySyntaxException;

	public boolean hasTasksWithPendingChanges(UserSessionKey sessionKey, FolderPath projectOrLooseItemsCategoryPath)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException;

	public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, ProjectPath projectPath,
															Filter filter, int period)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Creates new Task Dependency for given predecessor and successor.
     *
     * @param sessionKey user session key
     * @param predecessor predecessor relatable
     * @param successor successor relatable
     * @return RelationshipDO dependency
     * @throws NoSuchObjectException
     * @throws InvalidRelationshipException
     */
    public RelationshipDO createTaskDependency(UserSessionKey sessionKey, Relatable predecessor, Relatable successor)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Deletes Task Dependency for given predecessor and successor.
     *
     * @param sessionKey user session key
     * @param predecessor predecessor relatable
     * @param successor successor relatable
     * @throws NoSuchObjectException
     * @throws InvalidRelationshipException
     */
    public void deleteTaskDependency(UserSessionKey sessionKey, Relatable predecessor, Relatable successor)
            throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException;

    /**
     * List predecessor tasks for given relatable.
     *
     * @param sessionKey user session key
     * @param relatable the relatable for which predecessor tasks are to be retrieved
     * @return list of predecessor tasks
     * @throws NoSuchObjectException
     */
    public TaskList listPredecessorTasks(UserSessionKey sessionKey, Relatable relatable) throws NoSuchObjectException,
            RBACPermissionDeniedException;

    /**
     * List successor tasks for given relatable.
     *
     * @param sessionKey user session key
     * @param relatable the relatable for which successor tasks are to be retrieved
     * @return list of successor tasks
     * @throws NoSuchObjectException
     */
    public TaskList listSuccessorTasks(UserSessionKey sessionKey, Relatable relatable) throws NoSuchObjectException,
            RBACPermissionDeniedException;

    /**
     * Check for direct Dependency for given relatables.
     *
     * @param sessionKey user session key
     * @param predecessor predecessor relatable
     * @param successor successor relatable
     * @return true if there is direct dependency otherwise false
     * @throws NoSuchObjectException
     */
    public boolean checkDirectDependency(UserSessionKey sessionKey, Relatable predecessor, Relatable successor)
            throws NoSuchObjectException;

    /**
     * Check for transitive Dependency for given relatables.
     *
     * @param sessionKey user session key
     * @param predecessor predecessor relatable
     * @param successor successor relatable
     * @return true if there is transitive dependency otherwise false
     * @throws NoSuchObjectException
     */
    public boolean checkTransitiveDependency(UserSessionKey sessionKey, Relatable predecessor, Relatable successor)
            throws NoSuchObjectException;

    /**
     * Preview the dates of successor tasks by shifting the first then cascading downstream.*
     * @param sessionKey user session key
     * @param taskKey the task to shift
     * @param daysToShift the amount to shift the date (positive or negative value)
     * @return mapping of relatable locators to RelatableDates (containing new start and new end dates)
     * @throws NoSuchObjectException
     */
    public Map previewShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int daysToShift)
            throws NoSuchObjectException;

    /**
     * Shift the dates of successor tasks by the given days.*
     * @param sessionKey user session key
     * @param taskKey the task to shift
     * @param daysToShift the amount to shift the date (positive or negative value)
     * @return mapping of relatable locators to RelatableDates (containing new start and new end dates)
     * @throws NoSuchObjectException
     */
    public Map executeShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int daysToShift)
            throws NoSuchObjectException;

    /**
     * Iterate through the task groups and make sure they have the current status rollup values.*
     * @param sessionKey user session key
     * @param folder the folder containing the taskgroups to process
     * @return status for updating the rollups
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, boolean includeSubFolders, FolderPath folder);

    /**
     * Iterate through the task groups and make sure they have the current status rollup values.*
     * @param sessionKey user session key
     * @param projectPath the project containing the taskgroups to process
     * @return status for updating the rollups
     */
    public String calculateStatusRollups(UserSessionKey sessionKey, FolderPath projectPath);


}
