/*
 * Provides the task-manager operations: creating, editing, moving and deleting tasks and task
 * groups, approving or rejecting pending changes, listing and summarising tasks, storing rollup
 * and weekend preferences, and managing task dependencies. Most calls are handed to local helper
 * beans, which are created on first use and cached in fields, or to the static query classes
 * TaskGroupListQuery and TaskListQuery. Many entry points first call verifyALMUser, either
 * directly or through a helper accessor with checkForALM true, so a user in SCM mode is rejected
 * with SfSystemException before any work is done. Operations that add, remove or move tasks then
 * recompute group status rollups, either for the affected folders or for the whole project. start
 * registers an event listener, seeds default preferences, schedules a nightly overdue-task job and
 * links a monitoring template; stop removes the listener that start registered.
 */
package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.FolderHelperUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.relationships.TaskDependencyRelationship;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalConstants;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.comment.CommentService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MessagingTemplateDO;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.InvalidRollupPreferenceException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStatusException;
import com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryRow;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryRow;
import com.jalvinex.sf.server.services.taskmgr.TaskGraphList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupRow;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.TaskListFilter;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.taskmgr.TaskSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskSummaryRow;
import com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesList;
import com.jalvinex.sf.server.services.taskmgr.UserDisplaySummariesRow;
import com.jalvinex.sf.server.services.taskmgr.UserSummariesList;
import com.jalvinex.sf.server.services.taskmgr.UserSummariesRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.MessagingTemplateKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskAppFolderType;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TaskType;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.ejb.CreateException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * The helper fields below begin as null and are filled on first use, then reused by every later
 * call on this instance. A CreateException from a helper home is wrapped in the unchecked
 * SfSystemException.
 */
public class TaskServiceImpl extends Service implements TaskService {
	/**
	 * instance of the event listener that this service use to listen for tasks
	 * controlled events.
	 */
	private TaskEventListener mTaskEventListener;

	/**
	 * Overdue trigger and job variables:
	 */
	private static final String OVERDUE_TASK_TRIGGER_NAME = "overdueTaskTrigger";

	/**
	 * Together with TASK_JOB_GROUP, this names the overdue job built in start. The CronTrigger
	 * built there refers to the job by this name and group, so the two must match.
	 */
	private static final String OVERDUE_TASK_JOB_NAME = "overdueTaskJob";

	/**
	 * start looks up the trigger by OVERDUE_TASK_TRIGGER_NAME in this group to decide whether the
	 * overdue job still needs to be scheduled.
	 */
	private static final String TASK_TRIGGER_GROUP = "taskTriggerGroup";

	/**
	 * Used both in the SfJobDetail and in the CronTrigger, so the trigger fires the job created
	 * alongside it.
	 */
	private static final String TASK_JOB_GROUP = "taskJobGroup";

	/**
	 * Singleton instance of TaskAlertPreferenceHelper.
	 */
	private TaskAlertPreferenceHelperLocal mTaskAlertPreferenceHelperLocal = null;

	/**
	 * singleton instance of TaskGroupHelper.
	 */
	private TaskGroupHelperLocal mTaskGroupHelperLocal = null;

	/**
	 * singleton instance of TaskHelper.
	 */
	private TaskHelperLocal mTaskHelperLocal = null;

	/**
	 * singleton instance of FolderHelper.
	 */
	private FolderHelperLocal mFolderHelperLocal = null;

	/**
	 * @see TaskService#createTask
	 */
	public TaskDO createTask(FolderPath taskFolderPath, String taskTitle,
			String taskDescription, final int taskPriority, final int taskEstimated,
			final int taskRequired, Date taskEstimatedStart, Date startDate,
			Date endDate, String assignedUser, final String taskStatus, final boolean includeWeekends
			) throws InvalidStartEndDateException,
			InvalidWeekendDateException, InvalidStatusException {
		// Passing false means task creation skips the ALM-mode check that most other operations
		// perform. The helper builds and stores the task from the given field values.
		TaskDO taskData = getTaskHelper(false).createTask(taskFolderPath, taskTitle, taskDescription,
				taskPriority, taskEstimated, taskRequired, taskEstimatedStart, startDate, endDate,
				assignedUser, taskStatus, includeWeekends);
		// The rollup of the task's folder is recomputed only after the create, so the new task is
		// included in the group's status.
		getTaskGroupHelper(false).setStatusRollups(taskFolderPath, true, false);
		return taskData;
	}

	/**
	 * @see TaskService#createTaskGroup
	 */
	public TaskGroupDO createTaskGroup(FolderPath parentFolderPath,
			String groupName, String groupTitle, String groupDesc)
			throws ObjectAlreadyExistsException, InvalidNameException {
		// Task groups cannot be created under a project group. The request fails with an unchecked
		// SfSystemException instead of one of the declared checked exceptions.
		if (parentFolderPath.getProjectPath().isProjectGroup()) {
			throw new  SfSystemException("Create Task Group not supported for project group.");
		}

		return getTaskGroupHelper().createTaskGroup(parentFolderPath, groupName, groupTitle, groupDesc);
	}

	/**
	 * @see TaskService#setTaskData
	 */
	public void setTaskData(TaskDO taskData, String comment)
			throws VersionMismatchException, PendingChangesConflictException,
			UnknownPropertyException, ChangeApprovalException, NoSuchObjectException,
			InvalidWeekendDateException, InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException {

		// Rejects SCM-mode users before anything is read or written. getTaskHelper() below repeats
		// the same check.
		verifyALMUser();

		// The helper saves the task in a new transaction and returns whether a rollup is needed.
		// The folder rollup runs only when it returns true, so edits that don't need it skip the
		// recalculation.
		boolean doRollup = getTaskHelper().setTaskDataInNewTransaction(taskData, comment);
		if (doRollup) {
			getTaskGroupHelper().setStatusRollups(taskData.getPath()
					.getFolderPath(), true, false);
		}
	}

	/**
	 * @see TaskService#setTaskGroupData
	 */
	public void setTaskGroupData(TaskGroupDO taskGroupData)
			throws VersionMismatchException, NoSuchObjectException {
		verifyALMUser();
		getTaskGroupHelper().setTaskGroupData(taskGroupData);
	}

	/**
	 * @see TaskService#setTaskGroupDisplayOrder
	 */
	public void setTaskGroupDisplayOrder(FolderPath parentFolderPath,
			TaskGroupKey[] taskGroupKeys) {
		verifyALMUser();

		try {
			// The parent path is first resolved to its folder key. The group keys are passed on in
			// the caller's array order. A parent that cannot be found surfaces as
			// SfSystemException, because the interface method declares no checked exception.
			getFolderHelper().updateFolderDisplayPosition(
				ServiceUtil.getCoreService().getFolderKey(parentFolderPath), taskGroupKeys);
		} catch (NoSuchObjectException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see TaskService#isTaskPendingApproval
	 */
	public boolean isTaskPendingApproval(TaskDO taskData)
			throws ChangeApprovalException {
		verifyALMUser();
		ChangeApprovalService approvalService = ServiceUtil.getChangeApprovalService();
		// Only the task's id is used to ask the change-approval service; no other field of
		// taskData is read.
		return approvalService.isPendingApproval(taskData.getId());
	}

	/**
	 * @see TaskService#approvePendingChanges
	 */
	public void approvePendingChanges(ChangeTransactionKey trxId, String comment)
			throws ChangeApprovalException,	VersionMismatchException {
		verifyALMUser();
		ChangeApprovalService approvalService = ServiceUtil.getChangeApprovalService();
		// The transaction id is resolved to its target and cast to TaskKey. This assumes the
		// transaction belongs to a task; any other key type raises ClassCastException here.
		TaskKey taskKey = (TaskKey) approvalService.getTargetId(trxId);
		try {
			// The order is: load the current task with the ALM check, hand it and the transaction
			// to the approval service, then save that same object through setTaskDataNoApproval
			// with audit status APPROVED.
			TaskDO taskData = getTaskData(taskKey);
			approvalService.approvePendingChanges(trxId, taskData);
			getTaskHelper().setTaskDataNoApproval(taskData, comment, AuditChangeStatus.APPROVED);
		}
		catch (NoSuchObjectException e) {
			// None of these three checked exceptions, which come from the load or the save, is in
			// this method's declared contract. Each is rethrown wrapped in SfSystemException.
			throw new SfSystemException(e);
		} catch (FieldValueLengthException e) {
			throw new  SfSystemException(e);
		} catch (InvalidStatusException e) {
			throw new  SfSystemException(e);
		}
	}

	/**
	 * @see TaskService#rejectPendingChanges
	 */
	public void rejectPendingChanges(ChangeTransactionKey trxId, String comment)
			throws ChangeApprovalException {
		verifyALMUser();
		ChangeApprovalService approvalService = ServiceUtil.getChangeApprovalService();
		TaskKey taskKey = (TaskKey) approvalService.getTargetId(trxId);
		TaskDO taskData = getTaskData(taskKey);
		// The rejection comment is attached to the task before the transaction is rejected. If
		// createComment throws, rejectPendingChanges is not reached.
		CommentService commentService = ServiceUtil.getCommentService();
		commentService.createComment(taskData.getId(), comment);
		approvalService.rejectPendingChanges(trxId, taskData);
	}

	/**
	 * @see TaskService#getTaskData
	 */
	public TaskDO getTaskData(TaskKey taskKey) {
		// Defaults to performing the ALM-mode check. Callers that must skip it use the
		// two-argument overload.
		return getTaskData(taskKey, true);
	}

	/**
	 * @see TaskService#getTaskData
	 */
	public TaskDO getTaskData(TaskKey taskKey, boolean checkForALM) {
		// checkForALM is forwarded to getTaskHelper, which runs verifyALMUser only when the flag
		// is true.
		return getTaskHelper(checkForALM).getTaskData(taskKey);
	}

	public TaskDO getTaskData(ItemPath taskPath) {
		// The path-based lookup always performs the ALM-mode check, through getTaskHelper().
		return getTaskHelper().getTaskData(taskPath);
	}

	/**
	 * @see TaskService#getPendingTaskData
	 */
	public TaskDO getPendingTaskData(ItemPath taskPath) {
		// Returns the helper's view of the task's pending data. The ALM check runs first, through
		// the accessor.
		return getTaskHelper().getPendingTaskData(taskPath);
	}

	/**
	 * @see TaskService#getStatusRollup
	 */
	public String getStatusRollup(ProjectPath projectPath) {
		return getTaskGroupHelper().getStatusRollup(projectPath);
	}

	/**
	 * @see TaskService#getTaskGroupData
	 */
	public TaskGroupDO getTaskGroupData(FolderPath taskGroupPath) {
		return getTaskGroupHelper().getTaskGroupData(taskGroupPath);
	}

	/**
	 * @see TaskService#deleteTask
	 */
	public void deleteTask(ItemPath taskPath) {
		// The task is deleted first. Then its folder's rollup is recomputed using the folder part
		// of the same path, so the deleted task no longer counts.
		getTaskHelper().deleteTask(taskPath);
		getTaskGroupHelper().setStatusRollups(taskPath.getFolderPath(), true, false);
	}

	/**
	 * @see TaskService#moveTask
	 */
	public void moveTask(ItemPath taskPath, FolderPath destinationTaskGroupPath,
			String newAssignedUsername) throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException {
		// After the move, rollups are recomputed for two folders. The source comes from taskPath,
		// which still names the original location, and the destination group has just gained the
		// task.
		getTaskHelper().moveTask(taskPath, destinationTaskGroupPath, newAssignedUsername);
		getTaskGroupHelper().setStatusRollups(taskPath.getFolderPath(), true, false);
		getTaskGroupHelper().setStatusRollups(destinationTaskGroupPath, true, false);
	}

	/**
	 * @see TaskService#moveTaskInternal
	 */
	public void moveTaskInternal(ItemPath taskPath, FolderPath destinationTaskGroupPath) {
		// Unlike moveTask, this variant performs no rollup recalculation for either folder.
		getTaskHelper().moveTaskInternal(taskPath, destinationTaskGroupPath);
	}

	/**
	 * @see TaskService#deleteTaskGroup
	 */
	public void deleteTaskGroup(FolderPath taskGroupPath) {
		// Removing a group can change rollups at any level above it. For that reason the whole
		// project's rollup values are refreshed, not just one folder.
		getTaskGroupHelper().ntxDeleteTaskGroup(taskGroupPath);
		refreshStatusRollupValues(taskGroupPath.getProjectPath());
	}

	/**
	 * @see TaskService#moveTaskGroup
	 */
	public void moveTaskGroup(FolderPath taskGroupPath,
			FolderPath destinationTaskGroupPath) throws InvalidDestinationPathException {
		// Only the helper is called here; this method starts no rollup refresh of its own.
		getTaskGroupHelper().moveTaskGroup(taskGroupPath, destinationTaskGroupPath);
	}

	/**
	 * @see TaskService#assignTask
	 */
	public void assignTask(TaskDO taskData, String username) throws NoSuchObjectException,
		InvalidRelationshipException {
		getTaskHelper().assignTask(taskData, username);
	}

	/**
	 * @see TaskService#getTasksFor
	 */
	public TaskKey[] getTasksFor(String username) throws InvalidUsernameException {
		return getTaskHelper().getTasksFor(username);
	}

	/**
	 * @see TaskService#enableApplication(ProjectKey, FolderKey)
	 */
	public void enableApplication(ProjectKey projectId, FolderKey rootFolderId) {
		// Called with false, so enabling the application for a project skips the ALM-mode check.
		getTaskHelper(false).enableApplication(projectId, rootFolderId);
	}

	/**
	 * @see TaskService#listAllTaskGroups
	 */

	@Override
	public TaskGroupList listAllTaskGroups(ProjectPath projectPath)
			throws RBACPermissionDeniedException {
		verifyALMUser();
		try {
			// A null filter selects every task group in the project. SearchQuerySyntaxException is
			// not declared by this overload, so it is wrapped in SfSystemException.
			return TaskGroupListQuery.executeAllTaskGroupsQuery(projectPath,null);
		} catch (SearchQuerySyntaxException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see TaskService#listTaskGroups
	 */
	@Override
	public TaskGroupList listTaskGroups(FolderPath folderPath) throws RBACPermissionDeniedException {
		verifyALMUser();
		return TaskGroupListQuery.executeTaskGroupQuery(folderPath);
	}


	/**
	 * @see TaskService#listAllTaskGroups
	 */

	@Override
	public TaskGroupList listAllTaskGroups(ProjectPath projectPath,Filter filters, boolean recursive)
	throws RBACPermissionDeniedException,SearchQuerySyntaxException{

		verifyALMUser();

		// recursive chooses between the all-groups query and the child-groups query. Both receive
		// the same filters.
		if (!recursive) {
			return TaskGroupListQuery.executeAllTaskGroupsQuery(projectPath,filters);
		}

		return TaskGroupListQuery.executeAllChildTaskGroupsQuery(projectPath,filters);

	}

	/**
	 * @see TaskService#getTaskSummaryList
	 */

	@Override
	public TaskDisplaySummaryList getTaskSummaryList(ProjectPath projectPath)
	throws RBACPermissionDeniedException{
		verifyALMUser();
		// Each raw row carries a status, a folder path and a count, and may name a nested
		// sub-group. populateMap credits every such row to the top-level group directly under the
		// application root folder.
		TaskSummaryList list = TaskGroupListQuery.executeTaskSummaryListQuery(projectPath);
		FolderPath rootFolder = TaskMgrApplication.getApplicationFolder(projectPath);

		Map alertMap = new HashMap();
		Map completeMap = new HashMap();
		Map okMap = new HashMap();
		Map notStartedMap = new HashMap();
		Map warningMap = new HashMap();

		// This is the outer map from status name to a per-status map of folder path to count. The
		// five keys seeded here are exactly the ones read back when building the display rows.
		Map bigMap = new TreeMap();

		bigMap.put("Alert", alertMap);
		bigMap.put("Warning", warningMap);
		bigMap.put("OK", okMap);
		bigMap.put("NotStarted", notStartedMap);
		bigMap.put("Complete", completeMap);

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			TaskSummaryRow row = (TaskSummaryRow) iterator.next();
			FolderPath folderPath = row.getFolderPath();
			Integer count = row.getCount();
			String status = row.getStatus();
			// Each row adds its count to bigMap under its status and its top-level ancestor group.
			// Rows for the root folder itself are dropped inside populateMap.
			populateMap(status,bigMap,folderPath,count,rootFolder);
		}

		TaskDisplaySummaryList taskDisplayList = new TaskDisplaySummaryList();
		String columnNames[] = new String[] { "title", "folderPath","displayPosition","alert", "warning",
				"ok", "notStarted", "completed", "total" };
		taskDisplayList.setColumnNames(columnNames);

		// Display rows are produced only for groups listed directly under the application folder,
		// in the order listTaskGroups returns them. This call runs verifyALMUser a second time.
		TaskGroupList taskGroupList = listTaskGroups(TaskMgrApplication.getApplicationFolder(projectPath));
		Iterator iterator1 = taskGroupList.iterator();
		while (iterator1.hasNext()) {
			TaskGroupRow taskGroupRow = (TaskGroupRow)iterator1.next();
			FolderPath folderPath = taskGroupRow.getPath();
			TaskDisplaySummaryRow row = new TaskDisplaySummaryRow();
			row.setTitle(taskGroupRow.getTitle());
			row.setStatusRollup(taskGroupRow.getStatusRollup());
			row.setFolderPath(folderPath);
			row.setDisplayPosition(taskGroupRow.getDisplayPosition());
			// total is the sum of the five status counts. A status with no entry for this group
			// shows 0 and adds nothing. For example, Alert 2 and OK 3 with no other rows give 2,
			// 0, 3, 0, 0 and a total of 5.
			int total = 0;
			Integer alert = (Integer)((Map)bigMap.get("Alert")).get(folderPath);
			if (alert != null) {
				row.setAlert(alert);
				total += alert.intValue();
			} else {
				row.setAlert(new Integer(0));
			}

			Integer warning = (Integer)((Map)bigMap.get("Warning")).get(folderPath);
			if (warning != null) {
				row.setWarning(warning);
				total += warning.intValue();
			} else {
				row.setWarning(new Integer(0));
			}

			Integer ok = (Integer)((Map)bigMap.get("OK")).get(folderPath);
			if (ok != null) {
				row.setOk(ok);
				total += ok.intValue();
			} else {
				row.setOk(new Integer(0));
			}

			Integer notStarted = (Integer)((Map)bigMap.get("NotStarted")).get(folderPath);
			if (notStarted != null) {
				row.setNotStarted(notStarted);
				total += notStarted.intValue();
			} else {
				row.setNotStarted(new Integer(0));
			}

			Integer completed = (Integer)((Map)bigMap.get("Complete")).get(folderPath);
			if (completed != null) {
				row.setCompleted(completed);
				total += completed.intValue();
			} else {
				row.setCompleted(new Integer(0));
			}

			row.setTotal(new Integer(total));
			taskDisplayList.add(row);
		}
		return taskDisplayList;
	}

	/**
	 * Helper method to populate maps with task group status counts
	 * that are ultimately used to construct the task display list
	 * in getTaskSummaryList.
	 * @param status task status on which this is currently operating
	 * @param map the current status map
	 * @param path the path to the task group in the current row
	 * @param count the summary count from the current row
	 * @param rootFolder the root project folder path
	 */
	private void populateMap(String status, Map map, FolderPath path, Integer count, FolderPath rootFolder) {
		// A row for the application root folder itself belongs to no top-level group, so its count
		// is not recorded anywhere.
		if (path.equals(rootFolder)) {
			return;
		}
		// A folder whose parent is the root is a top-level group, and counts are kept only at that
		// level. For example, Alert 2 for a sub-group of group A plus Alert 3 for A itself both
		// land under A, giving A an Alert count of 5.
		if (path.getParentFolderPath().equals(rootFolder)) {
			if (map.containsKey(status)) {
				Map statusMap = (Map)map.get(status);
				// Several rows can map to the same top-level group: the group itself and any of
				// its sub-groups. The existing count is therefore added to, not replaced.
				if (statusMap.containsKey(path)) {
					Integer oldCount = (Integer)statusMap.get(path);
					Integer newCount = new Integer(count.intValue() + oldCount.intValue());
					statusMap.put(path, newCount);
				} else {
					statusMap.put(path, count);
				}
			} else {
				// A status outside the five seeded in getTaskSummaryList gets a new map here.
				// getTaskSummaryList only reads the five seeded keys.
				HashMap statusMap = new HashMap();
				statusMap.put(path,count);
				map.put(status,statusMap);
			}
		} else {
			// For a deeper folder, the method recurses on the parent path with the same status and
			// count. The recursion depth equals how far the row's folder lies below its top-level
			// group.
			populateMap(status,map,path.getParentFolderPath(),count,rootFolder);
		}
	}

	/**
	 * @see TaskService#getTaskCountSummaryList
	 */

	@Override
	public TaskCountSummaryList getTaskCountSummaryList(FolderPath folderPath)
	throws RBACPermissionDeniedException{

		verifyALMUser();
		TaskCountSummaryList list = TaskGroupListQuery.executeTaskCountSummaryListQuery(folderPath);
		// There is one slot per status, in fixed display order: Alert, Warning, OK, NotStarted,
		// Complete. The result therefore always has five rows in that order, whatever order the
		// query returns.
		TaskCountSummaryRow orderedRows[] = new TaskCountSummaryRow[5];
		for (Iterator it = list.iterator(); it.hasNext(); ) {
			TaskCountSummaryRow row = (TaskCountSummaryRow)it.next();
			String status = row.getStatus();
			// A later row with the same status overwrites the earlier one in its slot. Any status
			// outside the five aborts the whole call with SfSystemException.
			if (status.equals("Alert")) {
				orderedRows[0] = row;
			}
			else if (status.equals("Warning")){
				orderedRows[1] = row;
			}
			else if (status.equals("OK")){
				orderedRows[2] = row;
			}
			else if (status.equals("NotStarted")){
				orderedRows[3] = row;
			}
			else if (status.equals("Complete")){
				orderedRows[4] = row;
			}
			else {
				throw new SfSystemException("Task status is \"" + status + "\", which is not a " +
						"legal value.");
			}
		}
		TaskCountSummaryList newList = new TaskCountSummaryList();
		String columnNames[] = new String[] { "status", "count" };
		newList.setColumnNames(columnNames);
		for (int i = 0; i < orderedRows.length; i++) {
			TaskCountSummaryRow orderedRow = orderedRows[i];
			// A status with no row from the query gets a zero-count row. For example, a folder
			// holding only 4 OK tasks returns Alert 0, Warning 0, OK 4, NotStarted 0 and Complete
			// 0.
			if (orderedRow == null) {
				switch (i) {
				case 0:
					orderedRow = new TaskCountSummaryRow();
					orderedRow.setStatus("Alert");
					orderedRow.setCount(new Integer(0));
					break;
				case 1:
					orderedRow = new TaskCountSummaryRow();
					orderedRow.setStatus("Warning");
					orderedRow.setCount(new Integer(0));
					break;
				case 2:
					orderedRow = new TaskCountSummaryRow();
					orderedRow.setStatus("OK");
					orderedRow.setCount(new Integer(0));
					break;
				case 3:
					orderedRow = new TaskCountSummaryRow();
					orderedRow.setStatus("NotStarted");
					orderedRow.setCount(new Integer(0));
					break;
				case 4:
					orderedRow = new TaskCountSummaryRow();
					orderedRow.setStatus("Complete");
					orderedRow.setCount(new Integer(0));
					break;
				// i runs only from 0 to 4, so this branch is not reached.
				default:
					throw new SfSystemException();
				}
			}
			newList.add(orderedRow);
		}
		return newList;
	}

	/**
	 * @see TaskService#getTaskList
	 */

	@Override
	public TaskList getTaskList(FolderPath folderPath)
			throws RBACPermissionDeniedException {
		verifyALMUser();
		// Returns the basic listing of one folder's tasks, after the ALM check.
		return TaskListQuery.executeBasicListQuery(folderPath);
	}

	/**
	 * @see TaskService#getTaskList
	 */

	@Override
	public TaskList getTaskList(Filter filter,String[] sortColumns)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		verifyALMUser();
		return TaskListQuery.executeFilterListQuery(filter,sortColumns);
	}

	/**
	 * @see TaskService#getTaskListSummary
	 */

	@Override
	public TaskGraphList getTaskListSummary(Filter filter)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		verifyALMUser();
		return TaskListQuery.executeFilterListQueryForSummary(filter);
	}

	/**
	 * @see TaskService#listTasks
	 */
	@Override
	public TaskList listTasks(FolderPath folderPath, Filter filters)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		verifyALMUser();

		return TaskListQuery.executeFilterListQuery(folderPath, filters);
	}

	/**
	 * @see TaskService#listTasks
	 */
	@Override
	public TaskList listTasks(ProjectPath projectPath,Filter filters,boolean recursive)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		verifyALMUser();

		// Re-initialize the RBAC parameters
		if (filters instanceof  FilterCombiner)
		{
			// When a combiner is given, its RBAC parameters are reset to a one-element array
			// holding just this project before the query. A filter that is not a FilterCombiner is
			// passed on unchanged.
			ProjectPath[] projectPaths = new ProjectPath[1];
			projectPaths[0] = projectPath;

			((FilterCombiner)filters).setRBACParameters(projectPaths);
		}

		return TaskListQuery.executeFilterListQuery(projectPath, filters, recursive);
	}

	/**
	 * @see TaskService#listMyAssignedTasks
	 */
	@Override
	public TaskList listMyAssignedTasks(ProjectPath projectPath,Filter filters, int numRows)
		throws RBACPermissionDeniedException,SearchQuerySyntaxException{

		verifyALMUser();

		// Filter by username
		String username = ServiceUtil.getAuthenticationService()
				.getCurrentUserData().getUsername();

		// The username comes from the authentication service's current user, so the result always
		// concerns the caller's own assigned tasks.
		Filter assignedToCurrentUserFilter = StringFilter.newEqualsFilter(
				TaskListFilter.ASSIGNED_TO_USERNAME, username);

		// Filter by task status not equals completed
		Filter nonCompletedFilter = StringFilter.newNotEqualsFilter(TaskListFilter.STATUS, "Complete");

		// Build up the filters
		Filter currentFilters = filters;

		// The caller's filters are ANDed with the two added ones. If filters is already a
		// FilterAndCombiner, that same object is extended in place and still holds the two extra
		// filters after the call. Any other filter is wrapped in a new combiner, and null yields a
		// combiner holding only the two.
		if (currentFilters != null) {

			if (!(filters instanceof FilterAndCombiner)) {

				currentFilters = new FilterAndCombiner();
				((FilterAndCombiner) currentFilters).add(filters);
			}
		} else {

			currentFilters = new FilterAndCombiner();
		}

		// Add filters to the filtercombiner
		((FilterAndCombiner) currentFilters).add(assignedToCurrentUserFilter);
		((FilterAndCombiner) currentFilters).add(nonCompletedFilter);

		// Call query engine
		return TaskListQuery.executeSummaryQuery(projectPath, currentFilters,
				numRows);
	}

	/**
	 * @see TaskService#listMyCreatedTasks
	 */
	@Override
	public TaskList listMyCreatedTasks(ProjectPath projectPath,Filter filters, int numRows)
		throws RBACPermissionDeniedException,SearchQuerySyntaxException {

		verifyALMUser();

		// Filter by username
		String username = ServiceUtil.getAuthenticationService()
				.getCurrentUserData().getUsername();

		// The current user's name is matched against the creator field rather than the assignee.
		// Apart from that, this mirrors listMyAssignedTasks.
		Filter createdByCurrentUserFilter = StringFilter.newEqualsFilter(
				TaskListFilter.CREATED_BY_USERNAME, username);

		// Filter by task status not equals completed
		Filter nonCompletedFilter = StringFilter.newNotEqualsFilter(TaskListFilter.STATUS, "Complete");

		// Build up the filters
		Filter currentFilters = filters;

		// Uses the same combining rule as listMyAssignedTasks, including in-place extension of a
		// caller-supplied FilterAndCombiner. Tasks with status Complete are excluded.
		if (currentFilters != null) {

			if (!(filters instanceof FilterAndCombiner)) {

				currentFilters = new FilterAndCombiner();
				((FilterAndCombiner) currentFilters).add(filters);
			}
		} else {

			currentFilters = new FilterAndCombiner();
		}

		// Add filters to the filtercombiner
		((FilterAndCombiner) currentFilters).add(createdByCurrentUserFilter);
		((FilterAndCombiner) currentFilters).add(nonCompletedFilter);

		// Call query engine
		return TaskListQuery.executeSummaryQuery(projectPath, currentFilters,
				numRows);
	}

	/**
	 * @see TaskService#getUserTaskStatusList
	 */
	@Override
	public TaskList getUserTaskStatusList(String username, Filter filters)
			throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		verifyALMUser();

		return TaskListQuery.executeUserTaskStatusListQuery(username, filters);
	}

	/**
	 * @see TaskService#getUserTaskDetailList
	 */
	@Override
	public TaskList getUserTaskDetailList(String username,
			Filter filters) throws SearchQuerySyntaxException,
			RBACPermissionDeniedException {

		verifyALMUser();

		return TaskListQuery.executeUserTaskDetailListQuery(username, filters);
	}

	/**
	 * @see TaskService#getUserSummary
	 */
	public DataList getUserSummary() throws RBACPermissionDeniedException {
		// The ALM check happens inside getTaskHelper(), so no separate verifyALMUser call is
		// needed here.
		return getTaskHelper().getUserSummary();
	}

	/**
	 * @see TaskService#getProjectTaskDetailList
	 */
	@Override
	public TaskList getProjectTaskDetailList(ProjectPath projectPath)
			throws RBACPermissionDeniedException {
		// This listing calls neither verifyALMUser nor a helper accessor, so it runs without the
		// ALM-mode check.
		return TaskListQuery.executeProjectTaskDetailListQuery(projectPath);
	}

	/**
	 * @see TaskService#getTaskCountByUser
	 */
	@Override
	public DataList getTaskCountByUser(ProjectPath projectPath, int dateRange) {

		verifyALMUser();

		CoreService coreService = ServiceUtil.getCoreService();
		coreService.getProjectKey(projectPath);

		// projectPath and dateRange are passed to the query unchanged.
		return TaskListQuery.executeTaskCountsByUserQuery(projectPath,
				dateRange);
	}

	/**
	 * @see TaskService#unassignTasksFor
	 */
	public void unassignTasksFor(String username) throws InvalidUsernameException {
		// Called with false, so unassigning a user's tasks skips the ALM-mode check.
		getTaskHelper(false).unassignTasksFor(username);
	}

	/**
	 * @see TaskService#unassignTasksFor
	 */
	public void unassignTasksFor(String username, ProjectPath projectPath)
			throws InvalidUsernameException {
		// Works like the one-argument form, but the helper is given a project to scope the
		// unassignment. The ALM-mode check is also skipped.
		getTaskHelper(false).unassignTasksFor(username, projectPath);
	}

	/**
	 * @see TaskService#getEarliestStartDate
	 */
	public Date getEarliestStartDate(FolderPath taskGroup) throws RBACPermissionDeniedException {
		verifyALMUser();

		// Builds an aggregate query. The project path, folder path and deleted columns are used
		// only in WHERE clauses, startDate feeds a MIN operator, and only that minimum is
		// selected.
		Query query = new Query();
		TaskFields taskFields = new TaskFields();

		FieldElement projectPath = query.addMember(
				taskFields.extensionItem().folder().project().path(), "projectPath");

		FieldElement folderPath = query.addMember(
				taskFields.extensionItem().folder().path(), "folderPath");

		FieldElement startDate = query.addMember(taskFields.startDate(), "startDate");

		FieldElement minStartDate = query.addOperator(Aggregators.MIN, startDate, "minStartDate" );

		FieldElement deleted = query.addMember(taskFields.extensionItem().deleted(), "deleted");

		// Limits rows to tasks whose project path matches the group's project.
		query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, taskGroup.getProjectPath().getProjectPathString()));

		// The group itself or any of its sub-groups
		OrCombiner orCombiner = new OrCombiner(new WhereElement[] {
			new EqualityClause(folderPath, QueryConstants.EQUAL, taskGroup.getFolderPathString()),
			new EqualityClause(folderPath, QueryConstants.LIKE, taskGroup.getFolderPathString() + "." + "%")});

		// The OR keeps tasks whose folder path string equals the group's own, or starts with it
		// followed by a dot, which covers sub-groups at any depth. The appended dot keeps a
		// sibling whose name merely begins with the same text from matching.
		query.addWhere(orCombiner);

		// Deleted tasks are excluded, so a removed task cannot set the earliest date.
		query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		query.addSelect(minStartDate);

		AccessControlService access = ServiceUtil.getAccessControlService();
		// The view-permission condition is added before execution, so tasks the user cannot view
		// do not affect the minimum.
		access.addPermissionCheckToQuery(query, taskFields, projectPath, taskGroup.getProjectPath(), TaskType.CATEGORY_VIEW.VIEW);
		DataList list = query.execute();
		DataListIterator iter = list.getListIterator();
		// The iterator is advanced once to the single aggregate row, and the value is read by its
		// alias.
		iter.next();
		return iter.getDate("minStartDate");
	}

	/**
	 * @see TaskService#getLastEndDate
	 */
	public Date getLastEndDate(FolderPath taskGroup) throws RBACPermissionDeniedException {
		verifyALMUser();

		// Mirrors getEarliestStartDate, but applies MAX to endDate, with the same project,
		// folder-prefix, not-deleted and permission conditions.
		Query query = new Query();
		TaskFields taskFields = new TaskFields();

		FieldElement projectPath = query.addMember(
				taskFields.extensionItem().folder().project().path(), "projectPath");

		FieldElement folderPath = query.addMember(
				taskFields.extensionItem().folder().path(), "folderPath");

		FieldElement endDate = query.addMember(taskFields.endDate(), "endDate");

		FieldElement maxEndDate = query.addOperator(Aggregators.MAX, endDate, "maxEndDate" );

		FieldElement deleted = query.addMember(taskFields.extensionItem().deleted(), "deleted");

		query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, taskGroup.getProjectPath().getProjectPathString()));


		// The group itself or any of its sub-groups
		OrCombiner orCombiner = new OrCombiner(new WhereElement[] {
			new EqualityClause(folderPath, QueryConstants.EQUAL, taskGroup.getFolderPathString()),
			new EqualityClause(folderPath, QueryConstants.LIKE, taskGroup.getFolderPathString() + "." + "%")});

		// Matches the group itself or any path that begins with the group's path plus a dot,
		// exactly as in getEarliestStartDate.
		query.addWhere(orCombiner);

		query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

		query.addSelect(maxEndDate);

		AccessControlService access = ServiceUtil.getAccessControlService();
		// The view-permission check is applied before execution, so only viewable tasks contribute
		// to the maximum.
		access.addPermissionCheckToQuery(query, taskFields, projectPath, taskGroup.getProjectPath(), TaskType.CATEGORY_VIEW.VIEW);
		DataList list = query.execute();
		DataListIterator iter = list.getListIterator();
		// The one aggregate row is read by its alias, maxEndDate.
		iter.next();
		return iter.getDate("maxEndDate");
	}


	/**
	 * @see TaskService#listUserSummaries
	 */

	@Override
	public UserDisplaySummariesList listUserSummaries(ProjectPath projectPath)
	throws RBACPermissionDeniedException {
		verifyALMUser();

		// Rows carry username, full name, status, count and estimated and required hours. A user
		// may appear in several rows.
		UserSummariesList userSummariesList =
			TaskGroupListQuery.executeUserSummariesListQuery(projectPath);

		Map userSummariesMap = new HashMap();
		// Merges the rows into one display row per user, keyed by username.
		populateUserSummariesMap(userSummariesList, userSummariesMap);

		UserDisplaySummariesList list = new UserDisplaySummariesList();
		String columnNames[] = new String[] { "username", "fullName",
				"alert", "warning", "ok",
				"notStarted", "completed",
				"estimatedHours", "requiredHours",
				"totalIncomplete", "total" };
		list.setColumnNames(columnNames);

		// Rows are added in HashMap key order, so the output is not sorted by username.
		Set ketSet = userSummariesMap.keySet();
		Iterator iterator = ketSet.iterator();
		while (iterator.hasNext()) {
			String username = (String)iterator.next();
			list.add(userSummariesMap.get(username));
		}
		return list;

	}

	/**
	 * @see TaskService#getProjectMembersAndTaskAssignees
	 */
	public ProjectMemberList getProjectMembersAndTaskAssignees(FolderPath taskGroupPath)
	{
		return getTaskHelper().getProjectMembersAndTaskAssignees(taskGroupPath);
	}

	/**
	 * Helper method to populate a map with per-user task status counts
	 * that are ultimately used to construct the user display list
	 * in listUserSummaries.
	 * @param list the user summary status counts
	 * @param userSummariesMap map into which this method will store
	 * the various user summary counts gleaned from the specified list
	 */
	private void populateUserSummariesMap(UserSummariesList list, Map userSummariesMap) {
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			UserSummariesRow row = (UserSummariesRow)iterator.next();
			String username = row.getUsername();
			Integer count = row.getCount();
			String status = row.getStatus();

			UserDisplaySummariesRow userRow;
			// The first row seen for a user creates a display row with every count at 0. Statuses
			// the user has no rows for stay at 0, and the later sums start from 0.
			if (userSummariesMap.containsKey(username)) {
				userRow = (UserDisplaySummariesRow)userSummariesMap.get(username);
			} else {
				userRow = new UserDisplaySummariesRow();
				userRow.setUsername(username);
				userRow.setFullName(row.getFullName());
				userRow.setAlert(new Integer(0));
				userRow.setWarning(new Integer(0));
				userRow.setOk(new Integer(0));
				userRow.setNotStarted(new Integer(0));
				userRow.setCompleted(new Integer(0));
				userRow.setTotal(new Integer(0));
				userRow.setTotalIncomplete(new Integer(0));
				userRow.setEstimatedHours(new Integer(0));
				userRow.setRequiredHours(new Integer(0));
				userSummariesMap.put(username, userRow);
			}

			// The count for the matching status is set, not added. The four incomplete statuses
			// also add into totalIncomplete. For example, Alert 2, OK 1 and Complete 3 give
			// totalIncomplete 3.
			if (status.equals("Alert")) {
				userRow.setAlert(count);
				userRow.setTotalIncomplete(new Integer
						(userRow.getTotalIncomplete().intValue() + count.intValue()));
			} else if (status.equals("Warning")) {
				userRow.setWarning(count);
				userRow.setTotalIncomplete(new Integer
						(userRow.getTotalIncomplete().intValue() + count.intValue()));
			} else if (status.equals("OK")) {
				userRow.setOk(count);
				userRow.setTotalIncomplete(new Integer
						(userRow.getTotalIncomplete().intValue() + count.intValue()));
			} else if (status.equals("NotStarted")) {
				userRow.setNotStarted(count);
				userRow.setTotalIncomplete(new Integer
						(userRow.getTotalIncomplete().intValue() + count.intValue()));
			} else if (status.equals("Complete")) {
				// Complete is recorded, but it is not added to totalIncomplete.
				userRow.setCompleted(count);

			}
			// total and both hour sums accumulate over every row for the user, whatever its
			// status. Continuing the example, total becomes 2 + 1 + 3 = 6.
			userRow.setTotal(new Integer(userRow.getTotal().intValue() + count.intValue()));
			userRow.setEstimatedHours(new Integer(userRow.getEstimatedHours().intValue()
					+ row.getEstimatedHours().intValue()));
			userRow.setRequiredHours(new Integer(userRow.getRequiredHours().intValue()
					+ row.getRequiredHours().intValue()));
		}
	}

	/**
	 * @see TaskService#getStatusRollupPreferences
	 */
	public NamedValues getStatusRollupPreferences(ProjectPath projectPath) {
		CoreService coreService = ServiceUtil.getCoreService();
		FolderKey taskAppFolderId = coreService.getFolderKey
			(TaskMgrApplication.getApplicationFolder(projectPath));
		try {
			// Reads the "task_status_rollup" value for the project's task application folder under
			// TaskGroupType and casts it to NamedValues. setStatusRollupPreferences and start
			// write this same preference name.
			return (NamedValues)coreService.getPreferenceValue
				(TaskGroupType.getType(), null, taskAppFolderId, "task_status_rollup");
		} catch (InvalidUsernameException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see TaskService#setStatusRollupPreferences
	 */
	public void setStatusRollupPreferences(ProjectPath projectPath,
										   NamedValues statusPreferences)
										   throws InvalidRollupPreferenceException {
		CoreService coreService = ServiceUtil.getCoreService();


		// The supplied keys must be exactly these five. Set equality means a missing or extra key
		// rejects the whole input with InvalidRollupPreferenceException before anything is stored.
		Set preferenceSet = new HashSet ();

		preferenceSet.add("task_rollup_alert");
		preferenceSet.add("task_rollup_warning");
		preferenceSet.add("task_rollup_ok");
		preferenceSet.add("task_rollup_complete");
		preferenceSet.add("task_rollup_not_started");

		if (!preferenceSet.equals(statusPreferences.keySet())) {
			throw new InvalidRollupPreferenceException();
		}

		try {
			// Saved on the project's task application folder, under the same type and name that
			// getStatusRollupPreferences reads.
			coreService.setPreference(TaskGroupType.getType(),
				null, coreService.getFolderKey(TaskMgrApplication.getApplicationFolder
						(projectPath)), "task_status_rollup", statusPreferences);
		} catch (InvalidUsernameException e) {
			throw new SfSystemException(e);
		}
		// Existing group rollups were computed with the earlier preferences, so every rollup in
		// the project is recalculated after the save.
		refreshStatusRollupValues(projectPath);
	}

	/**
	 * @see TaskService#getAlertPreferences
	 */
	public TaskAlertPreferenceDO getAlertPreferences(ProjectPath projectPath)
	{
		// Delegates to the alert-preference helper; this method performs no ALM-mode check.
		return getTaskAlertPreferenceHelper().getPreferenceValue(projectPath);

	}

	/**
	 * @see TaskService#setAlertPreferences
	 */
	public void setAlertPreferences(TaskAlertPreferenceDO taskAlertPreferences)
	{

		// As with the getter, no ALM-mode check is made before the helper stores the preference.
		getTaskAlertPreferenceHelper().setPreferenceValue(taskAlertPreferences);

	}

	/**
	 * @see TaskService#getIncludeWeekendsByDefault
	 */
	public boolean getIncludeWeekendsByDefault(ProjectPath projectPath) {
		verifyALMUser();

		CoreService coreService = ServiceUtil.getCoreService();
		FolderKey taskAppFolderId = coreService.getFolderKey
			(TaskMgrApplication.getApplicationFolder(projectPath));
		try {
			// The value is cast to Boolean and unboxed. Both start and setIncludeWeekendsByDefault
			// store Boolean objects under this name.
			Boolean includeWeekendsByDefault = (Boolean)coreService.getPreferenceValue
					(TaskAppFolderType.getType(), null, taskAppFolderId,
							"includeWeekendsDefaultValue");
			return includeWeekendsByDefault.booleanValue();
		} catch (InvalidUsernameException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see TaskService#setIncludeWeekendsByDefault
	 */
	public void setIncludeWeekendsByDefault(ProjectPath projectPath, boolean includeWeekendsByDefault) {
		verifyALMUser();

		CoreService coreService = ServiceUtil.getCoreService();

		FolderKey taskAppFolderId = coreService.getFolderKey(TaskMgrApplication.
				getApplicationFolder(projectPath));

		try {

			// The primitive is stored as a Boolean constant, which is the type the getter casts
			// to.
			coreService.setPreference(TaskAppFolderType.getType(),
				null, taskAppFolderId, "includeWeekendsDefaultValue",
				includeWeekendsByDefault? Boolean.TRUE : Boolean.FALSE);

		} catch (InvalidUsernameException e) {
			throw new SfSystemException(e);
		}

	}

	/**
	 * @see TaskService#refreshStatusRollupValues
	 */
	public void refreshStatusRollupValues(ProjectPath projectPath) {
		// This overload skips the ALM check and passes false as the helper's second argument.
		// refreshStatusRollupValuesNoAuditing checks ALM and passes true.
		getTaskGroupHelper(false).refreshStatusRollupValues(projectPath,false);
	}

	/**
	 * @see TaskService#refreshStatusRollupValuesNoAuditing
	 */
	public void refreshStatusRollupValuesNoAuditing(ProjectPath projectPath) {
		// Uses the checking accessor and passes true, unlike refreshStatusRollupValues.
		getTaskGroupHelper().refreshStatusRollupValues(projectPath,true);

	}


	/**
	 * Convenience method to obtain the singleton instance of the TaskHelper.
	 * This method assumes that the caller wants to perform ALM-mode checks.
	 * @return the singleton instance
	 */
	private TaskHelperLocal getTaskHelper() {
		return getTaskHelper(true);
	}

	/**
	 * Convenience method to obtain the singleton instance of the TaskHelper.
	 * @param checkForALM whether to check if the user is in ALM mode
	 * @return the singleton instance
	 */
	private TaskHelperLocal getTaskHelper(boolean checkForALM) {
		// The ALM check runs on every call that asks for it, even when the helper is already
		// cached, because it depends on the current user and not on the helper.
		if (checkForALM) {
			verifyALMUser();
		}
		if (mTaskHelperLocal != null) {
			return mTaskHelperLocal;
		}

		try {
			// On first use the local bean is created through its home and stored in the field.
			// Later calls return that same instance.
			mTaskHelperLocal = TaskHelperUtil.localHome().create();
			return mTaskHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Convenience method to obtain the singleton instance of the TaskGroupHelper.
	 * This method assumes that the caller wants to perform ALM-mode checks.
	 * @return the singleton instance
	 */
	private TaskGroupHelperLocal getTaskGroupHelper() {
		return getTaskGroupHelper(true);
	}

	/**
	 * Convenience method to obtain the singleton instance of the TaskGroupHelper.
	 * @param checkForALM whether to check if the user is in ALM mode
	 * @return the singleton instance
	 */
	private TaskGroupHelperLocal getTaskGroupHelper(boolean checkForALM) {
		if (checkForALM) {
			verifyALMUser();
		}
		if (mTaskGroupHelperLocal != null) {
			return mTaskGroupHelperLocal;
		}

		try {
			// Created lazily in the same way as the task helper. Once set, the field is returned
			// on every later call.
			mTaskGroupHelperLocal = TaskGroupHelperUtil.localHome().create();
			return mTaskGroupHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * Convenience method to obtain the singleton instance of the TaskAlertPreferenceHelper.
	 * @return the singleton instance
	 */
	private TaskAlertPreferenceHelperLocal getTaskAlertPreferenceHelper() {
		// This accessor never runs the ALM check, so callers of the alert-preference methods are
		// not checked.
		if (mTaskAlertPreferenceHelperLocal != null) {
			return mTaskAlertPreferenceHelperLocal;
		}

		try {
			mTaskAlertPreferenceHelperLocal = TaskAlertPreferenceHelperUtil.localHome().create();
			return mTaskAlertPreferenceHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 * @see Service#start
	 */
	public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
		// Instantiate the event listener and register it for all the specified events.
		mTaskEventListener = new TaskEventListener();
		// The listener is registered with its own event filter. The same instance is kept in
		// mTaskEventListener so stop can remove it.
		EventService eventService = ServiceUtil.getEventService();
		eventService.registerEventListener(mTaskEventListener, mTaskEventListener.getEventFilter());
		CoreService coreService = ServiceUtil.getCoreService();
		// These defaults use the same five keys that setStatusRollupPreferences requires. They are
		// stored under TaskGroupType with a null folder key.
		NamedValues rollupPreferences = new NamedValues();

		rollupPreferences.put("task_rollup_alert", "10");
		rollupPreferences.put("task_rollup_warning", "10");
		rollupPreferences.put("task_rollup_ok", "10");
		rollupPreferences.put("task_rollup_complete", "80");
		rollupPreferences.put("task_rollup_not_started", "80");

		coreService.setPreference(TaskGroupType.getType(), null,
				null, "task_status_rollup", rollupPreferences);

		// The type-level default for including weekends is FALSE, stored as a Boolean to match the
		// getter's cast.
		coreService.setPreference(TaskAppFolderType.getType(), null,
				null, "includeWeekendsDefaultValue", Boolean.FALSE);

		/*
		 * Start the overdue task scheduler
		 */
		SchedulerService schedulerService = ServiceUtil.getSchedulerService();
		Trigger trigger;
		try {
			// The trigger is looked up first, so restarting the service does not schedule the job
			// a second time. Only when the trigger is absent are the job and trigger created.
			if (schedulerService.getTrigger(OVERDUE_TASK_TRIGGER_NAME,
					TASK_TRIGGER_GROUP) == null) {

				SfJobDetail jobDetail = new SfJobDetail(
						TaskMgrApplication.getName(), OVERDUE_TASK_JOB_NAME,
						TASK_JOB_GROUP, TaskOverdueJob.class);
				// In Quartz field order the expression reads: second 0, minute 0, hour 0, any day
				// of the month, any month, no specific day of the week. The job therefore fires
				// once a day at 00:00. The expression is fixed, so a ParseException is wrapped in
				// SfSystemException.
				try {
					// Runs daily at midnight
					trigger = new CronTrigger(OVERDUE_TASK_TRIGGER_NAME,
							TASK_TRIGGER_GROUP, OVERDUE_TASK_JOB_NAME,
							TASK_JOB_GROUP, "0 0 0 * * ?");
				} catch (ParseException e) {
					throw new SfSystemException(e);
				}
				// The trigger is scheduled together with the job detail whose class is
				// TaskOverdueJob.
				schedulerService.scheduleJob(jobDetail, trigger);
			}
		} catch (SchedulerException e) {
			throw new SfSystemException(e);
		}

		MessagingService messagingService = ServiceUtil.getMessagingService();
		MonitoringService monitoringService = ServiceUtil.getMonitoringService();
		// If the template is disabled, TemplateDisabledException is swallowed. start then finishes
		// without creating either monitoring link.
		try {
			// The task monitoring template is linked to the "move" and "update" events. The target
			// string is "object.item." followed by the task type's object type name.
			MessagingTemplateDO template = messagingService
					.getMessagingTemplateData("task_monitoring_template");
			monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) template.getId(),
					"move", "object.item." + TaskType.getType().getObjectTypeName());
			monitoringService.createMonitoringTemplateLink((MessagingTemplateKey) template.getId(),
					"update", "object.item." + TaskType.getType().getObjectTypeName());
		} catch (TemplateDisabledException e) {
			// ignore
		}
	}

	/**
	 * @see Service#status
	 */
	public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
		return "Service running.";
	}

	/**
	 * @see Service#stop
	 */
	public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
		// Unregister any event listeners that were previously registered.
		EventService eventService = ServiceUtil.getEventService();
		// Removes the listener instance stored by start, so stop depends on start having run
		// first.
		eventService.removeEventListener(mTaskEventListener);
	}

	/**
	 * @see TaskService#getChangeApprovalItemCount
	 */
	public int getChangeApprovalItemCount(ProjectPath projectPath, Filter filter)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		verifyALMUser();

		ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
 		// Transactions are counted under the application folder name as a prefix. The count uses
 		// administer-change permission and member-project scope.
 		String folderPrefix = TaskMgrApplication.getApplicationFolderName();

		return changeService.getChangeTransactionCount(projectPath, TaskType.CATEGORY_EDIT.ADMINISTER_CHANGE,
				folderPrefix, "P",ChangeApprovalConstants.SCOPE_MEMBER_PROJECTS);
	}

	/**
	 * @see TaskService#getChangeApprovalItemList
	 */
	public ChangeApprovalItemList getChangeApprovalItemList(FolderPath folderPath, Filter filter)
	throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		verifyALMUser();

		ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
		return changeService.getChangeTransactionList(folderPath, TaskType.CATEGORY_EDIT.ADMINISTER_CHANGE, filter);
	}

	/**
	 * @see TaskService#hasTasksWithPendingChanges
	 */
	public boolean hasTasksWithPendingChanges(FolderPath folderPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException {
		verifyALMUser();
		ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
		// Returns true when at least one transaction is counted for this folder's path string.
		// Unlike getChangeApprovalItemCount, it uses view permission and all-projects scope.
		return changeService.getChangeTransactionCount(folderPath.getProjectPath(), TaskType.CATEGORY_VIEW.VIEW,
				folderPath.getFolderPathString(), "P", ChangeApprovalConstants.SCOPE_ALL_PROJECTS) > 0;
	}

	/**
	 * @see TaskService#getChangeApprovalItemList
	 */
	public ChangeApprovalItemList getChangeApprovalItemList(
			ProjectPath projectPath, Filter filter, int numRows)
			throws RBACPermissionDeniedException, SearchQuerySyntaxException {
		verifyALMUser();

		ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
		// The project-level listing uses administer-change permission and member-project scope,
		// and passes numRows through.
		return changeService.getChangeTransactionList(projectPath, TaskType.CATEGORY_EDIT.ADMINISTER_CHANGE, filter,ChangeApprovalConstants.SCOPE_MEMBER_PROJECTS,numRows);
	}

	/**
	 * @see TaskService#createTaskDependency
	 */
	public RelationshipDO createTaskDependency(Relatable originTask, Relatable targetTask)
		throws NoSuchObjectException, InvalidRelationshipException {

		RelationshipService relationshipService = ServiceUtil.getRelationshipService();

		// Three checks run in order, and the first one that fails throws
		// InvalidRelationshipException. First, a task cannot depend on itself.
		if (originTask.equals(targetTask))
			throw new InvalidRelationshipException("Cannot relate an object to itself", TaskDependencyRelationship.getRelationship());

		// Second, checkTransitiveDependency is called with targetTask then originTask. If it
		// reports a link, the new link would close a loop.
		if (checkTransitiveDependency(targetTask, originTask))
			throw new InvalidRelationshipException("Relationship would introduce loop", TaskDependencyRelationship.getRelationship());

		// Third, an existing direct link from origin to target is rejected as a duplicate.
		if (checkDirectDependency(originTask, targetTask))
			throw new InvalidRelationshipException("Relationship already exists", TaskDependencyRelationship.getRelationship());

		// Only after all three checks pass is the dependency relationship created, with the label
		// "Task dependency".
		return relationshipService.createRelationship(originTask, targetTask,
				TaskDependencyRelationship.getRelationship(), "Task dependency");
	}

	/**
	 * @see TaskService#deleteTaskDependency
	 */
	public void deleteTaskDependency(Relatable originTask, Relatable targetTask)
			throws NoSuchObjectException, InvalidRelationshipException,
			NoSuchRelationshipException {
		getTaskHelper().deleteTaskDependency(originTask, targetTask);
	}

	/**
	 * @see TaskService#listPredecessorTasks
	 */
	public TaskList listPredecessorTasks(Relatable task) throws NoSuchObjectException,
		RBACPermissionDeniedException {

		return getTaskHelper().listPredecessorTasks(task);
	}

	/**
	 * @see TaskService#listSuccessorTasks
	 */
	public TaskList listSuccessorTasks(Relatable task) throws NoSuchObjectException,
		RBACPermissionDeniedException {

		return getTaskHelper().listSuccessorTasks(task);
	}

	/**
	 * @see TaskService#checkDirectDependency
	 */
	public boolean checkDirectDependency(Relatable task1, Relatable task2)
		throws NoSuchObjectException {

		RelationshipService relationshipService = ServiceUtil.getRelationshipService();
		// Only a direct link of the task-dependency relationship type is checked; chains through
		// other tasks are not.
		return relationshipService.checkDirectLink(task1, task2,
				TaskDependencyRelationship.getRelationship());
	}

	/**
	 * @see TaskService#checkTransitiveDependency
	 */
	public boolean checkTransitiveDependency(Relatable task1, Relatable task2)
		throws NoSuchObjectException {

		RelationshipService relationshipService = ServiceUtil.getRelationshipService();
		// Covers indirect chains of the task-dependency relationship between the two tasks, in the
		// argument order given.
		return relationshipService.checkTransitiveLink(task1, task2,
				TaskDependencyRelationship.getRelationship());
	}

	/**
	 * @see TaskService#previewShiftDatesForSuccesors
	 */
	public Map previewShiftDatesForSuccesors(TaskKey taskKey, int dayChange)
			throws NoSuchObjectException {
		// true selects the helper's preview mode. A new empty set is passed, so no state carries
		// over between calls.
		return getTaskHelper().shiftDatesForSuccessors(true, taskKey, dayChange, new HashSet());
	}

	/**
	 * @see TaskService#executeShiftDatesForSuccesors
	 */
	public Map executeShiftDatesForSuccesors(TaskKey taskKey, int dayChange)
			throws NoSuchObjectException{
		// Same call as the preview but with false. It also starts from a new empty set.
		return getTaskHelper().shiftDatesForSuccessors(false, taskKey, dayChange, new HashSet());
	}

	/**
	 * @see TaskService#calculateStatusRollups
	 */
	public String calculateStatusRollups(boolean checkForALM, FolderPath folderPath) {
		// checkForALM is forwarded to the accessor. The one-argument overload always passes true.
		return getTaskGroupHelper(checkForALM).calculateStatusRollups(folderPath);
	}

	/**
	 * @see TaskService#calculateStatusRollups
	 */
	public String calculateStatusRollups(FolderPath folderPath) {
		return calculateStatusRollups(true, folderPath);
	}

	private FolderHelperLocal getFolderHelper() {
		// Unlike the other accessors, this one always runs the ALM check before returning or
		// creating the cached folder helper.
		verifyALMUser();
		try {
			if (mFolderHelperLocal == null) {
				mFolderHelperLocal = FolderHelperUtil.localHome().create();
			}
			return mFolderHelperLocal;
		} catch (CreateException e) {
			throw new SfSystemException(e);
		}
	}

	/**
	 *  Verifies the user is in ALM mode.  If the user is not, then an SfSystemException is
	 *  thrown.
	 */
	private void verifyALMUser()
	{
		AccessControlService acs = ServiceUtil.getAccessControlService();

        // The mode is checked against the current user on every call. The SfSystemException thrown
        // here is unchecked, so it is not covered by any method's declared exceptions.
        if (acs.isUserInScmMode())
		{
        	throw new SfSystemException("User must be an ALM user");
		}
	}
}
