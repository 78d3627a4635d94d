package com.jalvinex.sf.server.services.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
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
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskGroupKey;
import com.jalvinex.sf.server.types.TaskKey;

import java.util.Date;
import java.util.Map;

public interface TaskService {

    /**
     * Name of service
     */
    public final static String SERVICE_NAME = "TaskService";

    /**
     * Creates a new task in the given folder.
     *
     * @param folderPath   Path of the folder in which the task should be created
     * @param name         Name of the new task
     * @param description  Description of the new task
     * @param percentComplete Percentage complete
     * @param status       The status of the task
     * @param owner        The owner of the new task
     * @return The task created.
     * @throws InvalidStartEndDateException 
     * @throws InvalidWeekendDateException 
     * @throws InvalidStatusException
     */
	public TaskDO createTask(FolderPath folderPath, String name, String description, int priority, int estimatedHours, int percentComplete,
			Date startDate, Date endDate, Date dueDate, String status, String owner, boolean includeWeekends) throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException;
    
    /**
     * Creates a new task group in the given folder.
     *
     * @param folderPath  Path of the folder in which the task group should be created
     * @param name        Name of the new task group
     * @param description Description of the new task group
     * @param owner       The owner of the new task group
     * @throws ObjectAlreadyExistsException If a task group with the given name already exists in the
     *                                     given folder.
     * @throws InvalidNameException If the task group name is invalid
     */
    public TaskGroupDO createTaskGroup(FolderPath folderPath, String name, String description, String owner)
            throws ObjectAlreadyExistsException, InvalidNameException;

    /**
     * Sets the properties of a task.
     *
     * @param task     Properties of the task to set on the back end.
     * @param callerId ID of the user initiating this request (used for access control)
     * @throws VersionMismatchException        If the property is not the current value of
     *                                         the given task on the back end (as determined by the
     *                                         last-modified date of the task's back-end representation).
     * @throws PendingChangesConflictException If the user cannot take the action indicated
     *                                         by this call on a task that has some pending changes
     * @throws UnknownPropertyException        If the property has never been set
     *                                         before and is not on the list of properties that do not go through change approval
     * @throws InvalidWeekendDateException 
     * @throws InvalidStartEndDateException 
     * @throws InvalidStatusException 
     */
    public void setTaskData(TaskDO task, String callerId) throws
    		VersionMismatchException,
            PendingChangesConflictException,
            UnknownPropertyException,
            ChangeApprovalException,
            NoSuchObjectException,
            InvalidWeekendDateException,
            InvalidStartEndDateException, FieldValueLengthException, InvalidStatusException;

    /**
     * Sets the properties of a task group.
     * 
     * @param taskGroup TaskGroup properties to set on the back end
     * @throws VersionMismatchException if the version on the back end is different than what the client is trying to save
     * @throws NoSuchObjectException if the task group is not found
     */
    public void setTaskGroupData(TaskGroupDO taskGroup) throws VersionMismatchException, NoSuchObjectException;

    /**
     * Sets the display order of the task groups specified in the folder
     * @param folderPath Path of the folder
     * @param taskGroupKeys keys for all task groups of the folder, sorted in the correct order
     * @throws IllegalArgumentException if some task group is missing or is specified multiple times
     */
    public void setTaskGroupDisplayOrder( FolderPath folderPath, TaskGroupKey[] taskGroupKeys );

    /**
     * Returns true if a field on the task has pending changes
     *
     * @param currentTask Task to be checked for pending changes
     * @return true if a field on the task has pending changes
     * @throws ChangeApprovalException if the task does not have pending changes
     */
    public boolean isTaskPendingApproval(TaskDO currentTask) throws ChangeApprovalException;

    /**
     * Approves a pending set of changes.
     *
     * @param key        The key that identifies this set of pending changes.
     * @param annotation Annotation text.
     * @throws ChangeApprovalException           If change approval is off
     * @throws VersionMismatchException If the key doesn't match
     */
    public void approvePendingChanges(ChangeTransactionKey key, String annotation)
            throws ChangeApprovalException, VersionMismatchException;

    /**
     * Rejects a pending set of changes.
     *
     * @param key        The key that identifies this set of pending changes.
     * @param annotation Annotation text.
     * @throws ChangeApprovalException If change approval is off
     */
    public void rejectPendingChanges(ChangeTransactionKey key, String annotation)
            throws ChangeApprovalException;

    /**
     * Gets the task
     *
     * @param taskKey Key of the task
     * @return Task
     */
    public TaskDO getTaskData(TaskKey taskKey);

    /**
     * Gets the task
     *
     * @param taskKey         Key of the task
     * @param getPendingState should this method return the task with pending changes or the
     *                        approved state only.
     * @return Task
     */
    public TaskDO getTaskData(TaskKey taskKey, boolean getPendingState);

    /**
     * Gets the task
     *
     * @param taskPath The path of the task
     * @return TaskDO
     */
    public TaskDO getTaskData(ItemPath taskPath);

    /**
     * Gets the task, with any pending changes applied
     *
     * @param taskPath The path of the task
     * @return Task
     */
    public TaskDO getPendingTaskData(ItemPath taskPath);

    /**
     * Gets a description of the rollup of the status of the tasks in the project
     * @param projectPath the path of the project
     * @return the status rollup summary
     */
    public String getStatusRollup(ProjectPath projectPath);

    /**
     * Gets the task group
     *
     * @param taskGroupFolderPath The path of the folder on which the task group lives
     * @return Task
     */
    public TaskGroupDO getTaskGroupData(FolderPath taskGroupFolderPath);

    /**
     * Deletes a task.
     *
     * @param taskPath The path of the task to delete
     */
    public void deleteTask(ItemPath taskPath);

    /**
     * Moves a task. Also updates any audit history
     *
     * @param taskPath        The path of the task to move
     * @param destinationPath The path of the folder to move the task
     * @param reason          The reason that the move is being done
     * @throws ChangeApprovalException if there are pending changes for some tasks
     */
    public void moveTask(ItemPath taskPath, FolderPath destinationPath, String reason)
            throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException;

    /**
     * Moves a task. The user of this method has to update any audit history associated with the task.
     *
     * @param taskPath        The path of the task to move
     * @param destinationPath The path of the folder to move the task
     */
    public void moveTaskInternal(ItemPath taskPath, FolderPath destinationPath);

    /**
     * Deletes a task group.
     *
     * @param taskGroupFolderPath The path of the folder on which the task group lives
     */
    public void deleteTaskGroup(FolderPath taskGroupFolderPath);

    /**
     * Moves a task group to a destination folder.
     *
     * @param sourceFolderPath      Source folder
     * @param destinationFolderPath Destination folder
     * @throws InvalidDestinationPathException
     */
    public void moveTaskGroup(FolderPath sourceFolderPath, FolderPath destinationFolderPath)
            throws InvalidDestinationPathException;

    /**
     * Assigns a task to someone.
     *
     * @param task     Task to be assigned
     * @param assignee The person that task is to be assigned to
     * @throws NoSuchObjectException               if either the assignee or the task does not exist
     * @throws InvalidRelationshipException       if the object type of the assignee is not a User
     */
    public void assignTask(TaskDO task, String assignee)
            throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * This method gets the TaskKeys of the tasks that are assigned to a specific user.
     *
     * @param username The name of the user to get the tasks assigned to.
     * @return The list of TaskKeys that are assigned to the User.
     */
    public TaskKey[] getTasksFor(String username) throws InvalidUsernameException;

    /**
     * Enables the application in the given folder.
     *
     * @param projectKey The key of the project in which the folder lives
     * @param folderKey  The key of the folder in which the application will be enabled
     */
    public void enableApplication(ProjectKey projectKey, FolderKey folderKey);

    /**
     * Get a list of all task groups in a project
     *
     * @param folderPath  Path of the project whose task groups are returned
     * @param queryFilter Filter
     * @param hideDeletedFolders If true, will not return query results from deleted folders
     * @return TaskGroupList
     * @throws RBACPermissionDeniedException
     *                                           if the user does not have READ_DETAILS permission on the folder
     * @throws SearchQuerySyntaxException if there is some syntactic error in the filter
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupList listAllTaskGroups(com.jalvinex.sf.server.types.ProjectPath folderPath, Filter queryFilter, boolean hideDeletedFolders)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get a list of all task groups in a project, not applying filters.
     *
     * @param projectPath  Path of the project whose task groups are returned
     * @return TaskGroupList
     * @throws RBACPermissionDeniedException
     *                                           if the user does not have READ_DETAILS permission on the folder
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupList listAllTaskGroups(com.jalvinex.sf.server.types.ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * List task groups contained in a folder
     * @param folderPath the path of the folder which contains the desired groups
     * @return list of TaskGroupDOs
     * @throws RBACPermissionDeniedException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskGroupList listTaskGroups(FolderPath folderPath) throws RBACPermissionDeniedException;    

    /**
     * Get summary data for all tasks in a project (for display purposes)
     *
     * @param folderPath Path of the project
     * @return TaskDisplaySummaryList
     * @throws RBACPermissionDeniedException
     *                                           if the user does not have READ_DETAILS permission on the folder
     * @see com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskDisplaySummaryList getTaskSummaryList(com.jalvinex.sf.server.types.ProjectPath folderPath)
            throws RBACPermissionDeniedException;

    /**
     * Get list of tasks for display purposes, not applying any filters
     * @param folderPath Path of the folder
     * @return TaskCountSummaryList
     * @throws RBACPermissionDeniedException if the user does not have READ_DETAILS permission
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList getTaskCountSummaryList(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Get task details in a folder
     * @param folderPath the path of the folder to display
     * @return task list
     * @throws RBACPermissionDeniedException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList getTaskList(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     * Get details of the tasks matching the filter
     * @param filter Filter to match
     * @param fields fields to display
     * @return task list
     * @throws RBACPermissionDeniedException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList getTaskList(Filter filter, String[] fields) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Gets some summary statistics about the tasks matching the passed-in filter
     * @param filter Filter to match
     * @return list of statistics for each task
     */
    public TaskGraphList getTaskListSummary(Filter filter) throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List tasks
     * @param folderPath the path of the folder
     * @param taskFilter Filter
     * @return task list
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList listTasks(FolderPath folderPath, Filter taskFilter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * List tasks
     * @param projectPath the path of the project
     * @param taskFilter Filter
     * @param hideDeletedFolders If true, will not return query results from deleted folders     
     * @return task list
     * @throws RBACPermissionDeniedException thrown if the user does not have proper permissions
     * @throws SearchQuerySyntaxException thrown if the filter is invalid
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList listTasks(ProjectPath projectPath, Filter taskFilter, boolean hideDeletedFolders)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * List all tasks assigned to the current user
     * @param folderPath the path of the project
     * @param taskFilter Filter
     * @param maxEntries maximum number of results to return, or 0
     * @return TaskList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList listMyAssignedTasks(ProjectPath folderPath, Filter taskFilter, int maxEntries)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * List all tasks created by the current user
     * @param folderPath the path of the project
     * @param taskFilter Filter
     * @param maxEntries maximum number of results to return, or 0
     * @return TaskList
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList listMyCreatedTasks(ProjectPath folderPath, Filter taskFilter, int maxEntries)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Get the TaskList for the specified user with the task count summary information.
     * @param username user who is being queried
     * @return TaskList  This task list will NOT have the description or milestone data to be shown
     * 					 unless the caller has RBAC permission RESOURCE_APPLICATION_TASK_MANAGEMENT.READ_DETAILS
     * 					 this is because the user / milestone adapter may throw an exception if
     * 					 the caller does not have that permission.
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList getUserTaskStatusList(String username,
                                                                                     Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Get the TaskList for the specified user.
     * @param username user whose task details are being returned
     * @return TaskList  The returned task list will be sorted by status, earliest due date, and then by title.
     * 					 It will only contain tasks from active folders within some active project.
     * 					 Permission managed data will not be returned. 
     */
    public com.jalvinex.sf.server.services.taskmgr.TaskList getUserTaskDetailList(String username, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Gets a list of users assigned to tasks and the number of tasks with each user
     * @return list of Data : rows have 2 columns, in this order : username, task count)
     * @throws RBACPermissionDeniedException if the user does not have permission to perform this operation
     */
    public DataList getUserSummary()
            throws RBACPermissionDeniedException;

    /**
     * Get task data (randomly ordered) for those tasks with a due date which are assigned to users
     * @param projectPath tasks in which project are being requested
     * @return list of tasks
     * @throws RBACPermissionDeniedException if the user does not have READ_DETAILS permissions on the specified project
     */
    public TaskList getProjectTaskDetailList(ProjectPath projectPath)
            throws RBACPermissionDeniedException;

    /**
     * Get a list of users who are assigned to tasks and the number of tasks with each one
     * @param projectPath tasks in which project are being requested
     * @param maxResults the number of top tasks to list, 0 for no limit
     * @return list of Data, rows have 2 columns in this order : username, task count
     */
    DataList getTaskCountByUser(ProjectPath projectPath, int maxResults);

    /**
     * Unassigns (and adds audit entry stating so) any tasks which are assigned to the specified user
     * @param username whose tasks are being removed
     * @throws InvalidUsernameException if the user does not exist
     */
    public void unassignTasksFor(String username) throws InvalidUsernameException;

    /**
     * Unassigns (and adds audit entry stating so) any tasks which are assigned to the specified user for a specific project
     * @param username whose tasks are being removed
     * @param projectPath tasks in which project are being removed
     * @throws InvalidUsernameException if the user does not exist
     */
    public void unassignTasksFor(String username, ProjectPath projectPath) throws InvalidUsernameException;

    /**
     * Retrieve the earliest start date, for the folder.  We will look at either the actual or planned
     * and pick whichever one is first.
     *
     * @param folderPath the path of the folder
     * @return the date for the folder
     * @throws RBACPermissionDeniedException if we do not have the necessary permissions
     **/
    public Date getEarliestStartDate(FolderPath folderPath)
            throws RBACPermissionDeniedException;

    /**
     * Retrieve the latest end date, for the folder.  We will look at either the actual or planned
     * and pick whichever one is last.
     *
     * @param folderPath the path of the folder
     * @return the date for the folder
     * @throws RBACPermissionDeniedException if we do not have the necessary permissions
     **/
    public Date getLastEndDate(FolderPath folderPath)
            throws RBACPermissionDeniedException;

    /**
     * Retrieve a list of user summaries objects for the certain project
     * @param projectPath project whose user summaries are being requested.
     * @return The UserDisplaySummariesList object includes username, firstname, and lastname information.
     * @throws RBACPermissionDeniedException if the user does not have appropriate permission
     */
    public UserDisplaySummariesList listUserSummaries(ProjectPath projectPath)
            throws RBACPermissionDeniedException;

    /**
     * Returns the project members and task assignees for the specified folder
     * @param folderPath the path of the folder
     * @return the list of users
     */
    public ProjectMemberList getProjectMembersAndTaskAssignees(FolderPath folderPath);

    /**
     * Gets the current preferences (settings) for status rollup
     * @param projectPath path to the project
     * @return a NamedValues object (key=preference's name, value=preference value)
     */
    public NamedValues getStatusRollupPreferences(ProjectPath projectPath);

    /**
     * Sets the preferences for status rollup
     * @param projectPath path of the project
     * @param preferences preferences to set
     * @throws InvalidRollupPreferenceException thrown if the rollup preferences are invalid
     */
    public void setStatusRollupPreferences(ProjectPath projectPath, NamedValues preferences) throws InvalidRollupPreferenceException;

    /**
     * Gets the projects alert delivery preferences
     * @param projectPath path to the project
     * @return alert delivery preferences
     */
    public TaskAlertPreferenceDO getAlertPreferences(ProjectPath projectPath);

   /**
    * Sets the alert delivery preferences for a project
    * @param alertPreferences task alert preferences
    */
    public void setAlertPreferences(TaskAlertPreferenceDO alertPreferences);

    /**
     * Gets the default value for the "include weekends" property when a new task is created.
     * The same setting is used when the project is changed
     * @param projectPath The path of the project
     * @return true if weekends should be included when calculating dates for the task
     */
    public boolean getIncludeWeekendsByDefault(ProjectPath projectPath);

    /**
     * Sets the default value for the "include weekends" property when a new task is created.
     * The same setting is used when the project is changed
     * @param projectPath The path of the project
     * @param isIncluded true if the weekends should be included when calculating dates for new tasks
     */
    public void setIncludeWeekendsByDefault(ProjectPath projectPath, boolean isIncluded);

    /**
     * Recalculates any status roll up values that have changed for the tasks in the entire project.
     * Note that this method will not add any audit trail entries for this work.
     * This method is used to fixup the status rollup values for a project
     * @param projectPath path to the project
     */
    public void refreshStatusRollupValuesNoAuditing(ProjectPath projectPath);

    /**
     * Recalculates any status roll up values that have changed for the tasks in the entire project.
     * This method will add an audit trail entry for the work done and should be used if the user
     * initiated the recalculation.
     * @param projectPath path to the project
     */
    public void refreshStatusRollupValues(ProjectPath projectPath);

    /**
     * Gets the number of tasks which can be acted on.  These are the tasks which are pending approval and
     * can be approved or rejected.
     * @param projectPath The path of the project
     * @param filter The filter used to narrow the number of results
     * @return The number of tasks which can be acted on (approved or rejected)
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public int getChangeApprovalItemCount(ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Gets the tasks which are pending approval
     * @param folderPath The path of the folder used to narrow the results
     * @param filter The filter used to narrow the number of results
     * @return The list of tasks which are pending approval
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public ChangeApprovalItemList getChangeApprovalItemList(FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Method to be called by other services that want to find out if there are any
     * pending changes at or below the folder specified.
     * @param folderPath Folder to begin the search at
     * @return boolean denoting whether or not any tasks at or below the folder have pending changes
     * @throws RBACPermissionDeniedException If the user doesn't have permissions to enter at or below
     * the specified folder.
     */
    public boolean hasTasksWithPendingChanges(FolderPath folderPath) throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Gets the tasks which are pending approval
     * @param projectPath The path of the project used to narrow the results
     * @param filter The filter used to narrow the number of results
     * @param maxItems maximum number of items to return
     * @return The list of tasks which are pending approval
     * @throws RBACPermissionDeniedException
     * @throws SearchQuerySyntaxException
     */
    public ChangeApprovalItemList getChangeApprovalItemList(ProjectPath projectPath, Filter filter, int maxItems)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Creates a dependency between two tasks. Both the predecessor and the successor must be in the same project.
     *
     * @param predecessor Predecessor
     * @param successor   Successor
     * @return RelationshipDO object for the created dependency
     * @throws NoSuchObjectException if either the predecessor or successor does not exist
     * @throws InvalidRelationshipException if the predecessor, successor are not tasks
     */
    public RelationshipDO createTaskDependency(Relatable predecessor, Relatable successor )
        throws NoSuchObjectException, InvalidRelationshipException;

    /**
     * Deletes a dependency between two tasks. Both the predecessor and the successor must exist.
     *
     * @param predecessor Predecessor
     * @param successor   Successor
     * @throws NoSuchObjectException if either the predecessor or successor does not exist
     * @throws InvalidRelationshipException if the dependency does not exist
     * @throws NoSuchRelationshipException if a dependency from the predecessor to the successor does not exist
     */
    public void deleteTaskDependency(Relatable predecessor, Relatable successor) 
        throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException; 
    
    
    /**
     * Get predecessor tasks for the specified task
     *
     * @param task the task for which to retrieve the predecessing tasks
     * @return TaskList containing predecessing tasks
     * @throws NoSuchObjectException if the provided task cannot be found
     * @throws RBACPermissionDeniedException if anything in the task tree is not accessible to the user
     */
    public TaskList listPredecessorTasks( Relatable task ) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Get successor tasks for the specified task
     *
     * @param task the task for which to retrieve the succeeding tasks
     * @return TaskList containing succeeding tasks
     * @throws NoSuchObjectException if the provided task cannot be found
     * @throws RBACPermissionDeniedException if anything in the task tree is not accessible to the user
     */
    public TaskList listSuccessorTasks( Relatable task ) throws NoSuchObjectException, RBACPermissionDeniedException;    
    
    /**
     * Check whether there is a dependency relationship between the supplied tasks
     * Note that this check will only consider dependencies directly between the 
     * two tasks.  If there is not, it will return false, even if there is a
     * transitive relationship in place.
     *
     * @param predecessorTask The "predecessor" task
     * @param successorTask The "successor" task
     * @return true if a dependency relationship exists
     * @throws NoSuchObjectException if either task cannot be found
     */
    public boolean checkDirectDependency( Relatable predecessorTask, Relatable successorTask ) throws NoSuchObjectException;
    
    /**
     * Check whether there is a dependency relationship between the supplied tasks
     * Note that this check will consider dependencies indirectly between the 
     * two tasks.  If there is not, it will return false.
     *
     * @param predecessorTask The "predecessor" task
     * @param successorTask The "successor" task
     * @return true if a dependency relationship exists
     * @throws NoSuchObjectException if either task cannot be found
     */
    public boolean checkTransitiveDependency( Relatable predecessorTask, Relatable successorTask ) throws NoSuchObjectException;

	 /**
     * Given a particular task which has a date change, and a certain
     * number of days to shift that date by, this method
     * will return a report (map) amounting to a tree of changes that
     * would result for the task's direct and indirect successors if this
     * was shifted by the indicated number of days.
     * 
     * @param taskKey the task that received the initial date change
     * @param days the number of days by which that task was shifted.
     * @return a map of task path to the new start and end dates for that task.
     * @throws NoSuchObjectException
     */
    public Map previewShiftDatesForSuccesors (TaskKey taskKey, int days) throws NoSuchObjectException;
    
    /**
     * Given a particular task which has a date change, and a certain
     * number of days to shift that date by, this method
     * shifts the dates of the task's direct and indirect successors
     * by the indicated number of days.
     * 
     * @param taskKey the task that received the initial date change
     * @param days the number of days by which that task was shifted.
     * @throws NoSuchObjectException
     * @return map of the task path to the object of the task that needs to be changed.
     */
    public Map executeShiftDatesForSuccesors (TaskKey taskKey, int days) throws NoSuchObjectException;

    /**
     * Calculates and returns any status rollups necessary to keep all dependent taskgroups' parent folder's status roll-ups correct
     * @param refresh if this value is true, it will recalculate all the status rollups even if the
     *      values that are there are correct.  Otherwise, it will only recalculate the ones that need it.
     * @param folderPath the path to the folder that is being moved or deleted.
     *
     * @return A string describing the taskgroups that were modified, suitable for including in an audit trail
     */
    public String calculateStatusRollups(boolean refresh, FolderPath folderPath);

    /**
     * Calculates and returns any status rollups necessary to keep all dependent taskgroups' parent folder's status roll-ups correct
     *
     * @param folderPath the path to the folder that is being moved or deleted.
     *
     * @return A string describing the taskgroups that were modified, suitable for including in an audit trail
     */
    public String calculateStatusRollups(FolderPath folderPath);
    
	
    /**
     * Lifecycle hook that receives the service's ServiceMetaData; any failure reaches the caller
     * as SfApplicationException.
     */
    void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Counterpart of initialize, taking the same metadata type and reporting failure the same way.
     */
    void deinitialize(ServiceMetaData metaData) throws SfApplicationException;
}
