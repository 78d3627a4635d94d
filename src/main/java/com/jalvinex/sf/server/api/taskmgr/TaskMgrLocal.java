/*
 * Declares the local EJB view of a task manager. It covers creating, reading, updating, moving and
 * deleting tasks and task groups; listing, counting and summarizing them by folder, project, user
 * or Filter; pending change approval; per-project rollup, alert and weekend preferences; and
 * predecessor/successor dependencies between Relatable items. Callers get an instance from
 * TaskMgrLocalHome.create(). Every method takes a UserSessionKey first and declares
 * InvalidSessionKeyException, so a session key is needed before any call. Tasks are addressed by
 * TaskKey or ItemPath, task groups and folders by FolderPath, and whole projects by ProjectPath.
 */
package com.jalvinex.sf.server.api.taskmgr;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.common.NoSuchObjectException;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipDO;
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
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Map;

public interface TaskMgrLocal extends javax.ejb.EJBLocalObject
{
  /**
   * Returns the new TaskDO, and status, priority and percentComplete are plain ints with no range
   * carried by the signature. Unlike createTaskGroup, it declares neither
   * ObjectAlreadyExistsException nor InvalidNameException, so a name clash cannot reach the caller
   * as one of those checked exceptions.
   */
  public TaskDO createTask(UserSessionKey sessionKey, FolderPath parentPath, String name, String summary, int status, int priority, int percentComplete, Date actualStart, Date actualEnd, Date finishNoLaterThanDate, String assignedResource, String taskDescription, boolean weekendsOk) throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException, InvalidSessionKeyException;

  /**
   * Callers must handle ObjectAlreadyExistsException and InvalidNameException for the name under
   * parentPath. It takes a displayName beside name and declares none of the date or status
   * exceptions that createTask declares.
   */
  public TaskGroupDO createTaskGroup(UserSessionKey sessionKey, FolderPath parentPath, String name, String summary, String displayName) throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException;

  /**
   * Takes the whole TaskDO plus a free-text description. It declares ten checked exceptions, more
   * than any other method here, spanning version mismatch, conflicting pending changes, change
   * approval, unknown properties, field length, and the same date and status exceptions as
   * createTask.
   */
  public void setTaskData(UserSessionKey sessionKey, TaskDO taskDO, String description) throws VersionMismatchException, PendingChangesConflictException, UnknownPropertyException, ChangeApprovalException, com.jalvinex.sf.common.NoSuchObjectException, InvalidWeekendDateException, InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException, InvalidSessionKeyException;

  /**
   * Declares VersionMismatchException and NoSuchObjectException but none of the change-approval
   * exceptions that setTaskData declares, and it takes no description.
   */
  public void setTaskGroupData(UserSessionKey sessionKey, TaskGroupDO taskGroupDO) throws VersionMismatchException, com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  /**
   * displayOrder is an array of TaskGroupKey under the given project or task group path. No
   * checked failure is declared beyond the session check.
   */
  public void setTaskGroupDisplayOrder(UserSessionKey sessionKey, FolderPath projectOrTaskGroupPath, TaskGroupKey[] displayOrder) throws InvalidSessionKeyException;

  /**
   * Takes the TaskDO itself rather than a key or path, and the check can fail with
   * ChangeApprovalException.
   */
  public boolean isTaskPendingApproval(UserSessionKey sessionKey, TaskDO task) throws ChangeApprovalException, InvalidSessionKeyException;

  /**
   * Both this and rejectPendingChanges name a pending change set by ChangeTransactionKey and take
   * a description. Only approval can also throw VersionMismatchException.
   */
  public void approvePendingChanges(UserSessionKey sessionKey, ChangeTransactionKey key, String description) throws ChangeApprovalException, VersionMismatchException, InvalidSessionKeyException;

  public void rejectPendingChanges(UserSessionKey sessionKey, ChangeTransactionKey key, String description) throws ChangeApprovalException, InvalidSessionKeyException;

  /**
   * Of the three getTaskData overloads, none declares NoSuchObjectException, so an absent task is
   * not reported through a checked exception.
   */
  public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey objectPath) throws InvalidSessionKeyException;

  /**
   * Same as the two-argument TaskKey overload, except that the caller passes
   * mergeWithUnapprovedChanges explicitly.
   */
  public TaskDO getTaskData(UserSessionKey sessionKey, TaskKey objectPath, boolean mergeWithUnapprovedChanges) throws InvalidSessionKeyException;

  public TaskDO getTaskData(UserSessionKey sessionKey, ItemPath objectPath) throws InvalidSessionKeyException;

  /**
   * Offered only by ItemPath, with no TaskKey overload.
   */
  public TaskDO getPendingTaskData(UserSessionKey sessionKey, ItemPath objectPath) throws InvalidSessionKeyException;

  /**
   * The rollup comes back as a String. calculateStatusRollups near the end also returns a String,
   * but it accepts any FolderPath.
   */
  public String getStatusRollup(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

  public TaskGroupDO getTaskGroupData(UserSessionKey sessionKey, FolderPath objectPath) throws InvalidSessionKeyException;

  /**
   * The parameter is named taskKey but typed ItemPath. Unlike moveTask, it takes no description
   * and declares nothing beyond the session check.
   */
  public void deleteTask(UserSessionKey sessionKey, ItemPath taskKey) throws InvalidSessionKeyException;

  /**
   * A move can be refused with ObjectAlreadyExistsException at destinationFolderPath or with
   * ChangeApprovalException, and a description travels with it.
   */
  public void moveTask(UserSessionKey sessionKey, ItemPath taskKey, FolderPath destinationFolderPath, String description) throws ObjectAlreadyExistsException, ChangeApprovalException, com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  /**
   * The parameter named taskGroupKey is a FolderPath, as in moveTaskGroup.
   */
  public void deleteTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupKey) throws InvalidSessionKeyException;

  /**
   * Only InvalidDestinationPathException is declared for the destination. Unlike moveTask, it
   * takes no description and declares no approval or name-clash exception.
   */
  public void moveTaskGroup(UserSessionKey sessionKey, FolderPath taskGroupKey, FolderPath destinationPath) throws InvalidDestinationPathException, InvalidSessionKeyException;

  /**
   * Declares NoSuchObjectException and InvalidRelationshipException for assigning the String
   * resourceId to the given TaskDO.
   */
  public void assignTask(UserSessionKey sessionKey, TaskDO task, String resourceId) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException;

  /**
   * Returns bare TaskKey values, not TaskDO objects. It also declares InvalidUsernameException,
   * which assignTask does not, for the same kind of resourceId.
   */
  public TaskKey[] getTasksFor(UserSessionKey sessionKey, String resourceId) throws InvalidUsernameException, InvalidSessionKeyException;

  /**
   * listAllTaskGroups takes a ProjectPath, while listTaskGroups below takes a single FolderPath,
   * and both may throw RBACPermissionDeniedException.
   */
  public TaskGroupList listAllTaskGroups(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskGroupList listTaskGroups(UserSessionKey sessionKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskDisplaySummaryList getTaskSummaryList(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskCountSummaryList getTaskCountSummaryList(UserSessionKey sessionKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskList getTaskList(UserSessionKey sessionKey, FolderPath folderPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * The Filter form can fail with SearchQuerySyntaxException, and taskSortFields lists the field
   * names to sort on.
   */
  public TaskList getTaskList(UserSessionKey sessionKey, Filter filter, String[] taskSortFields) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * Takes the same kind of Filter as the overload above but returns a TaskGraphList instead of a
   * TaskList.
   */
  public TaskGraphList getTaskListSummary(UserSessionKey sessionKey, Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * The FolderPath overload has no includeTaskGroups flag, while the ProjectPath overload below
   * lets the caller choose it.
   */
  public TaskList listTasks(UserSessionKey sessionKey, FolderPath folderPath, Filter filter) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskList listTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, boolean includeTaskGroups) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * maxNumberOfTasks is an int cap passed by the caller, as in listMyCreatedTasks.
   */
  public TaskList listMyAssignedTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, int maxNumberOfTasks) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  public TaskList listMyCreatedTasks(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, int maxNumberOfTasks) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * Takes a username String with a Filter. Unlike getTasksFor, neither this nor
   * getUserTaskDetailList declares InvalidUsernameException.
   */
  public TaskList getUserTaskStatusList(UserSessionKey sessionKey, String username, Filter filter) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskList getUserTaskDetailList(UserSessionKey sessionKey, String username, Filter filter) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * Needs only the session key and returns a generic DataList.
   */
  public com.jalvinex.sf.server.services.core.DataList getUserSummary(UserSessionKey sessionKey) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * The return type is written fully qualified but is the same TaskList type imported at the top.
   */
  public com.jalvinex.sf.server.services.taskmgr.TaskList getProjectTaskDetailList(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * daysBackToSearch is an int, and unlike its neighbours this method declares no
   * RBACPermissionDeniedException.
   */
  public com.jalvinex.sf.server.services.core.DataList getTaskCountByUser(UserSessionKey sessionKey, ProjectPath projectPath, int daysBackToSearch) throws InvalidSessionKeyException;

  /**
   * Both this and getLastEndDate return a single Date for a task group's FolderPath.
   */
  public Date getEarliestStartDate(UserSessionKey sessionKey, FolderPath taskGroupPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public Date getLastEndDate(UserSessionKey sessionKey, FolderPath taskGroupPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  public UserDisplaySummariesList listUserSummaries(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * Accepts either a project or a task group path, as setTaskGroupDisplayOrder and
   * getChangeApprovalItemList do.
   */
  public ProjectMemberList getProjectMembersAndTaskAssignees(UserSessionKey sessionKey, FolderPath projectOrTaskGroupPath) throws InvalidSessionKeyException;

  public com.jalvinex.sf.server.types.NamedValues getStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

  /**
   * The setter declares InvalidRollupPreferenceException for rollupPreferences, while the getter
   * declares only the session check.
   */
  public void setStatusRollupPreferences(UserSessionKey sessionKey, ProjectPath projectPath, com.jalvinex.sf.server.types.NamedValues rollupPreferences) throws InvalidRollupPreferenceException, InvalidSessionKeyException;

  public TaskAlertPreferenceDO getAlertPreferences(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

  /**
   * Unlike getAlertPreferences, it takes no ProjectPath, only the TaskAlertPreferenceDO.
   */
  public void setAlertPreferences(UserSessionKey sessionKey, TaskAlertPreferenceDO taskAlertPreferenceDO) throws InvalidSessionKeyException;

  public boolean getIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

  /**
   * Stores a per-project boolean that getIncludeWeekendsByDefault reads back.
   */
  public void setIncludeWeekendsByDefault(UserSessionKey sessionKey, ProjectPath projectPath, boolean includeWeekends) throws InvalidSessionKeyException;

  public void refreshStatusRollupValues(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

  /**
   * Returns a count as an int for a project and Filter, and the Filter may throw
   * SearchQuerySyntaxException.
   */
  public int getChangeApprovalItemCount(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * This overload takes a FolderPath. The one below takes a ProjectPath plus maxItemsPerProject as
   * an int limit.
   */
  public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, FolderPath projectOrTaskGroupPath, Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * Returns a boolean for a project or task group path. Its declared exceptions show that it too
   * can raise a search syntax failure.
   */
  public boolean hasTasksWithPendingChanges(UserSessionKey sessionKey, FolderPath projectOrTaskGroupPath) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

  public ChangeApprovalItemList getChangeApprovalItemList(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter, int maxItemsPerProject) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, InvalidSessionKeyException;

  /**
   * Returns the RelationshipDO created between predecessorItem and successorItem, and it may throw
   * InvalidRelationshipException.
   */
  public RelationshipDO createTaskDependency(UserSessionKey sessionKey, Relatable predecessorItem, Relatable successorItem) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidRelationshipException, InvalidSessionKeyException;

  /**
   * Takes the same predecessor and successor pair as createTaskDependency, and additionally
   * declares NoSuchRelationshipException.
   */
  public void deleteTaskDependency(UserSessionKey sessionKey, Relatable predecessorItem, Relatable successorItem) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException, InvalidSessionKeyException;

  public TaskList listPredecessorTasks(UserSessionKey sessionKey, Relatable successorItem) throws com.jalvinex.sf.common.NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

  public TaskList listSuccessorTasks(UserSessionKey sessionKey, Relatable predecessorItem) throws com.jalvinex.sf.common.NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

  /**
   * checkDirectDependency and checkTransitiveDependency take the same predecessor and successor
   * pair, each returns a boolean, and neither declares RBACPermissionDeniedException.
   */
  public boolean checkDirectDependency(UserSessionKey sessionKey, Relatable predecessorItem, Relatable successorItem) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  public boolean checkTransitiveDependency(UserSessionKey sessionKey, Relatable predecessorItem, Relatable successorItem) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  /**
   * previewShiftDatesForSuccesors and executeShiftDatesForSuccesors share one signature: a TaskKey
   * and an int nbrDaysToShift in, a raw Map out.
   */
  public Map previewShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int nbrDaysToShift) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  public Map executeShiftDatesForSuccesors(UserSessionKey sessionKey, TaskKey taskKey, int nbrDaysToShift) throws com.jalvinex.sf.common.NoSuchObjectException, InvalidSessionKeyException;

  /**
   * One overload takes usingExistingStatusRollupFeature as a boolean; the other below omits it.
   */
  public String calculateStatusRollups(UserSessionKey sessionKey, boolean usingExistingStatusRollupFeature, FolderPath path) throws InvalidSessionKeyException;

  public String calculateStatusRollups(UserSessionKey sessionKey, FolderPath path) throws InvalidSessionKeyException;
}
