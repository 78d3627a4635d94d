package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStatusException;
import com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskKey;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBLocalObject;

/**
 * Interface of the EJB associated with {@link TaskDO} methods
 */
public interface TaskHelperLocal extends EJBLocalObject
{
    /**
     * Creates a Task.
     *
     * @param folderPath      the folder under which the Task will be located.
     * @param name            the name of the Task.
     * @param description     the description of the Task.
     * @param estimatedHours  the estimated hours of the Task.
     * @param requiredHours   the required hours of the Task.
     * @param percentComplete completion of this item.
     * @param startDate       the start date of the Task
     * @param endDate         the end date of the Task
     * @param weekendDate     the weekend date of the Task
     * @param status          status of the Task
     * @param priority        priority of the Task
     * @param isOverdueTask   whether the Task is overdue
     * @return a value object, represented by {@link TaskDO} of the entry that was created.
     * @throws InvalidStartEndDateException if start or end date is invalid
     * @throws InvalidWeekendDateException  if weekend date is invalid
     * @throws InvalidStatusException       if status is invalid
     */
    TaskDO createTask(FolderPath folderPath, String name, String description, int estimatedHours,
            int requiredHours, int percentComplete,
            Date startDate, Date endDate, Date weekendDate, String status,
            String priority, boolean isOverdueTask)
            throws InvalidStartEndDateException, InvalidWeekendDateException, InvalidStatusException;


    /**
     * Returns the entity value object represented by {@link TaskDO}.
     *
     * @param entryPath the path of the {@link TaskDO}
     * @return a value object of the given {@link TaskDO}.
     */
    TaskDO getTaskData(ItemPath entryPath);

    /**
     * Returns the entity value object represented by {@link TaskDO}.<br>
     * If there are pending changes, will return them.
     *
     * @param entryPath the path of the {@link TaskDO}
     * @return the pending value object.
     */
    public TaskDO getPendingTaskData(ItemPath entryPath);

    /**
     * Returns the entity value object represented by {@link TaskDO}.
     *
     * @param entryId the key of the {@link TaskDO}
     * @return a value object of the given {@link TaskDO}.
     */
    TaskDO getTaskData(TaskKey entryId);


    /**
     * Removes the task based on the path
     *
     * @param taskPath address of the Task
     */
    void deleteTask(ItemPath taskPath);

    /**
     * Rename/move a task from one place to another.
     *
     * @param oldFolderPath address of the task
     * @param newProjectPath    destination folder of the Task
     * @param newName       new task name
     */
    void moveTask(ItemPath oldFolderPath, FolderPath newProjectPath, String newName) throws ObjectAlreadyExistsException, ChangeApprovalException, NoSuchObjectException;


    /**
     * Removes the dependency relationship between two tasks.
     *
     * @param predecessor the predecessor task
     * @param successor   the successor task
     * @throws com.jalvinex.sf.common.NoSuchObjectException            if either predecessor or successor does not exists
     * @throws com.jalvinex.sf.server.services.relationship.InvalidRelationshipException if the relationship is invalid
     * @throws NoSuchRelationshipException if the dependency does not exist
     */
    void deleteTaskDependency(Relatable predecessor, Relatable successor) throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException;


    /**
     * Returns the list of Tasks represented by {@link com.jalvinex.sf.server.services.taskmgr.TaskDO}
     * that act as predecessor to the given task.
     *
     * @param successor the successor task
     * @return list of Tasks represented by {@link com.jalvinex.sf.server.services.taskmgr.TaskDO}
     *         that act as predecessor to the given task.
     * @throws com.jalvinex.sf.common.NoSuchObjectException if successor does not exists
     */
    TaskList listPredecessorTasks(Relatable successor) throws NoSuchObjectException, RBACPermissionDeniedException;


    /**
     * Returns the list of Tasks represented by {@link com.jalvinex.sf.server.services.taskmgr.TaskDO}
     * that act as successor to the given task.
     *
     * @param predecessor the predecessor task
     * @return list of Tasks represented by {@link com.jalvinex.sf.server.services.taskmgr.TaskDO}
     *         that act as successor to the given task.
     * @throws com.jalvinex.sf.common.NoSuchObjectException if predecessor does not exists
     */
    TaskList listSuccessorTasks(Relatable predecessor) throws NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Updates a Task in a new Transaction.
     *
     * @param taskData the content of the task to be set as defined by the client.
     * @param message  a user-friendly message describing the nature of the change.
     * @return true if an approved change was applied, false if it was only saved.
     * @throws com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException
     *          if the change fails approval.
     * @throws UnknownPropertyException if some properties are unknown.
     * @throws InvalidStartEndDateException
     *                                  when start or end date is invalid
     * @throws InvalidWeekendDateException
     *                                  when weekend date is invalid
     */
    public boolean setTaskDataInNewTransaction(TaskDO taskData, String message) throws VersionMismatchException,
            UnknownPropertyException, ChangeApprovalException, PendingChangesConflictException, NoSuchObjectException,
            InvalidStartEndDateException, InvalidWeekendDateException, FieldValueLengthException, InvalidStatusException;


    /**
     * Updates an existing Task without change approval.
     *
     * @param taskData the content of the task to be set as defined by the client.
     * @param message  a user-friendly message describing the nature of the change.
     * @param auditStatus the audit change status
     * @return true if an approved change was applied, false if it was only saved.
     * @throws NoSuchObjectException           thrown when the object does not exist
     * @throws VersionMismatchException        thrown when the object at EDIT time was different than when the bean
     *                                         was retrieved.
     * @throws FieldValueLengthException       if any of the field value is greater than specified limit in db
     * @throws InvalidStatusException   if status is invalid.
     */
    public boolean setTaskDataNoApproval(TaskDO taskData, String message, AuditChangeStatus auditStatus)
            throws FieldValueLengthException, NoSuchObjectException, VersionMismatchException,
            InvalidStatusException;


    /**
     * Moves the Task to the specified folder.
     *
     * @param oldFolderPath the task
     * @param newProjectPath    the folder that this Task will be moved to
     */
    public void moveTaskInternal(ItemPath oldFolderPath, FolderPath newProjectPath);


    /**
     * Assigns the Task to the user with the specified username.
     *
     * @param taskData the task
     * @param username  username of the user
     * @throws NoSuchObjectException          thrown when the object does not exist
     * @throws InvalidRelationshipException   thrown when invalid RelationShip exists
     */
    public void assignTask(TaskDO taskData, String username) throws NoSuchObjectException, InvalidRelationshipException;


    /**
     * Lists the users that the specified task is assigned to.
     *
     * @param taskId the task key
     * @return the user information
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *          thrown when the object does not exist
     */
    public List getAssignedTo(TaskKey taskId) throws NoSuchObjectException;


    /**
     * Finds all tasks that are assigned to the specified user.
     *
     * @param username user name
     * @return the Task keys
     * @throws InvalidUsernameException if user name is invalid
     */
    public TaskKey[] getTasksFor(String username) throws InvalidUsernameException;


    /**
     * Prepares the Task for deletion.
     *
     * @param itemLocal {@link Item} of the Task that will be deleted
     * @param isDeleted flag indicating if the item is deleted
     */
    public void prepareForDeleteTask(Item itemLocal, boolean isDeleted);


    /**
     * Retrieves summary information on the users assigned to Tasks.
     *
     * @return the list of the user information
     * @throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException
     *          thrown if user does not have permission to view the task
     */
    public DataList getUserSummary() throws RBACPermissionDeniedException;


    /**
     * Unassigns all Tasks that are assigned to the specified user.
     *
     * @param username user name
     * @throws com.jalvinex.sf.server.services.user.InvalidUsernameException
     *          if user name is invalid
     */
    public void unassignTasksFor(String username) throws InvalidUsernameException;


    /**
     * Unassigns the specified user from {@link TaskDO Tasks} in the given project
     *
     * @param userSfPath the user
     * @param groupPath  {@link com.jalvinex.sf.server.services.core.Project} whose tasks the user is being unassigned from
     * @throws InvalidUsernameException if user name is invalid
     */
    void unassignTasksFor(String userSfPath, ProjectPath groupPath) throws InvalidUsernameException;


    /**
     * Gets Project members & TaskDO assignees under specified folder path
     *
     * @param folderPath folder whose project members & task assignees are being fetched
     * @return List Of Project Members And TaskAssignees
     */
    ProjectMemberList getProjectMembersAndTaskAssignees(FolderPath folderPath);


    /**
     * Shifts the dates of the successors of the given Task.
     *
     * @param forwardgroupWeek whether to shift forward or backward
     * @param taskId           the key of the task
     * @param moveInDays       days the tasks need to be moved
     * @param notAllowedTask   the tasks that are not allowed to be moved
     * @return a map of the shifted tasks
     * @throws NoSuchObjectException when the given task is missing
     */
    public Map shiftDatesForSuccessors(boolean forwardgroupWeek, TaskKey taskId, int moveInDays, Set notAllowedTask) throws
            NoSuchObjectException;


    /**
     * Takes both a project key and a folder key. Unlike the copy and reconcile methods below, it
     * declares no checked exceptions, so callers need no handler for it.
     */
    public void enableApplication(ProjectKey projectKey, FolderKey folderKey);


    /**
     * Copy application settings based on the input projects.
     *
     * @param sourceProjectKey the source project key
     * @param destProjectKey   the destination project key
     * @throws RBACPermissionDeniedException if permission to perform the action is denied
     * @throws NoSuchObjectException         if object could not be found
     */
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey destProjectKey) throws
            RBACPermissionDeniedException, NoSuchObjectException;


    /**
     * Copy application items from one project to another.
     *
     * @param sourceProjectKey the source project key
     * @param destProjectKey   the destination project key
     * @throws RBACPermissionDeniedException if permission to perform the action is denied
     * @throws NoSuchObjectException         if object could not be found
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey destProjectKey) throws
            RBACPermissionDeniedException, NoSuchObjectException;


    /**
     * Reconciles the application data of the source project into the destination project.
     *
     * @param sourceProjectKey the source project key
     * @param destProjectKey   the destination project key
     * @throws NoSuchObjectException          if object could not be found
     * @throws RBACPermissionDeniedException if permission to perform the action is denied
     */
    void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey destProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException;

}
