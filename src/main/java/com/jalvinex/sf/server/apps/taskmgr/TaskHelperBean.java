package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectQuery;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.relationship.RelationshipRole;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;
import com.jalvinex.sf.server.relationships.TaskDependencyRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalConstants;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalService;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.NoSuchRelationshipException;
import com.jalvinex.sf.server.services.relationship.Relatable;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.InvalidRollupPreferenceException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStartEndDateException;
import com.jalvinex.sf.server.services.taskmgr.InvalidStatusException;
import com.jalvinex.sf.server.services.taskmgr.InvalidWeekendDateException;
import com.jalvinex.sf.server.services.taskmgr.TaskAlertPreferenceDO;
import com.jalvinex.sf.server.services.taskmgr.TaskAppFolderDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDO;
import com.jalvinex.sf.server.services.taskmgr.TaskDateShiftList;
import com.jalvinex.sf.server.services.taskmgr.TaskDateShiftRow;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.services.taskmgr.TaskListFilter;
import com.jalvinex.sf.server.services.taskmgr.TaskRow;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.taskmgr.TaskStatus;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskKey;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/** Helper session bean used in cooperation with the Task app
 * 
 */
public abstract class TaskHelperBean implements SessionBean
{
    private static final Logger smLogger = Logger.getLogger(TaskHelperBean.class);
    
    /**
     * Column order must match the order in which getUserSummary adds values to each row.
     */
    private static final String[] USER_SUMMARY_COLUMN_NAMES = {"path", "title",
            "pendingChangeCount"};
    
    /** @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required"
     */ 
    public TaskDO createTask(FolderPath taskFolderPath, String taskTitle,
            String taskDescription, int taskPriority, int taskEstimated,
            int taskRequired, Date taskEstimateStart, Date startDate, Date endDate,
            String assignedUser, String taskStatus, boolean includeWeekends
            ) throws InvalidStartEndDateException, InvalidWeekendDateException,
            InvalidStatusException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        Folder folder = coreService.getFolderHandle(taskFolderPath);
        
        // A null status defaults to "NotStarted". Any other value must be in
        // TaskStatus.STATUS_SET.
        if (taskStatus == null)
        {
            taskStatus = "NotStarted";
        }
        
        // Validate status
        if (!TaskStatus.STATUS_SET.contains(taskStatus))
        {
            throw new InvalidStatusException("Task status of \"" + taskStatus +
                "\" is invalid");
        }
        
        // All validation happens before the bean is created, so invalid input creates nothing.
        verifyDates(startDate, endDate, includeWeekends);
        
        if ((taskPriority  < 1) || (taskPriority > 5)) {
            throw new IllegalArgumentException("Task priority value invalid. Must be between (1-5).");
        }
        
        TaskLocal task;
        try {
            TaskLocalHome localHome = TaskUtil.localHome();
            task = localHome.create(folder, taskTitle, taskDescription, taskStatus,
                    taskEstimated, taskRequired, taskEstimateStart, startDate,
                    endDate, taskPriority, null, null, null, includeWeekends);
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }

        try {
            // Assignment needs the key of the created task. A null or empty user name assigns the
            // task to "nobody".
            updateAssignedUsers(task.key(), assignedUser);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // The event is sent after the assignment so its data includes the assignee.
        TaskDO taskData = getTaskData(task);
        
        ItemEvent.notifyCreate(taskData);
        
        return taskData;        
    }
    
    /** Verifies that the start date is before the end date and that neither the start date nor
     * the end date falls on a weekend (if includeWeekends if false)
     * @param startDate
     * @param endDate
     * @param includeWeekends
     * @throws InvalidWeekendDateException if includeWeekends is false and startDate and/or endDate fall on a weekend
     * @throws InvalidStartEndDateException if endDate is before startDate
     */
    private void verifyDates(Date startDate, Date endDate, boolean includeWeekends) throws InvalidWeekendDateException, InvalidStartEndDateException {
        // Either date may be null. Ordering is checked only when both are given. Equal dates are
        // allowed.
        if ((startDate != null) && (endDate != null)) {
            if (endDate.getTime() < startDate.getTime()) {
                throw new InvalidStartEndDateException();
            }
        }
        // Weekend days are judged in the default time zone of Calendar.getInstance(). Both flags
        // are computed so the exception reports every offending date at once.
        if (!includeWeekends) {
            boolean invalidStartDate = false;
            if (startDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                if ( dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY ) {
                    invalidStartDate = true;
                }
            }
            boolean invalidEndDate = false;
            if (endDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(endDate);
                int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                if ( dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY ) {
                    invalidEndDate = true;
                }
            }
            if ((invalidStartDate) || (invalidEndDate)) {
                throw new InvalidWeekendDateException(invalidStartDate, invalidEndDate);
            }
        }
    }
    
    /** Truncates a Date object so that it represents 12:00:00.000am of the date
     * represented before truncation.  In other words, rounds down the date to midnight.
     * <p>
     * This method does not handle daylight savings time, so the time could be
     * incorrect if daylight savings occurs on the date to be rounded down.
     * @param date current date and time
     * @return date rounded down to the beginning of the day
     */
    private Date floorDate(Date date) {
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            date = cal.getTime();
        }
        return date;
    }

    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskDO getTaskData(ItemPath taskPath)
    {
        CoreService coreService = ServiceUtil.getCoreService();
        Item item = coreService.getItemHandle(taskPath);
        try
        {
            TaskDO taskData = new TaskDO();
            coreService.copyItemData(taskData, item);
            TaskLocalHome taskLocalHome = TaskUtil.localHome();
            TaskLocal taskLocal = taskLocalHome.findByPrimaryKey(taskData.getId().getGuid());
            copyTaskData(taskData, taskLocal);
            return taskData;
        }
        catch (FinderException e)
        {
            throw new SfSystemException(e);
        }
    }

    
    /**
     * Gets the *pending* task data object for the given path
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskDO getPendingTaskData(ItemPath taskPath)
    {
        TaskDO taskData = getTaskData(taskPath);
        ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
        
        // Maps each pending ChangeTransactionDO to a map from property name to proposed value.
        Map trxMap = changeService.getPendingChanges(taskData.getId());
        
        if ((trxMap == null) || (trxMap.size() == 0))
        {
            // Changes to no properties are pending approval
            return taskData;
        }
        
        // Apply the values of all properties found in the pending transactions
        // on top of the current task data
        Iterator trxIter = trxMap.keySet().iterator();
        // When several transactions change the same property, the value from the transaction
        // visited last wins. The order is that of the map's key set. Only this returned TaskDO is
        // changed, never the stored task.
        while (trxIter.hasNext())
        {
            ChangeTransactionDO trxData = (ChangeTransactionDO)trxIter.next();
            Map changeMap = (Map)trxMap.get(trxData);
            if ((changeMap == null) || (changeMap.size() == 0))
            {
                continue;
            }
            Iterator changeIter = changeMap.keySet().iterator();
            while (changeIter.hasNext())
            {
                String propertyName = (String)changeIter.next();
                Object propertyValue = changeMap.get(propertyName);
                // Values are cast to the type each setter needs: String, Date, Integer or Boolean.
                // A value of another type throws ClassCastException. Property names not listed
                // here are ignored.
                if ("accomplishments".equals(propertyName))
                {
                    taskData.setAccomplishments((String)propertyValue);
                }
                else if ("assignedUsers".equals(propertyName))
                {
                    taskData.setAssignedTo((String)propertyValue);
                }
                else if ("description".equals(propertyName))
                {
                    taskData.setDescription((String)propertyValue);
                }
                else if ("endDate".equals(propertyName))
                {
                    taskData.setEndDate((Date)propertyValue);
                }
                else if ("estimatedHours".equals(propertyName))
                {
                    taskData.setEstimatedHours(((Integer)propertyValue).intValue());
                }
                else if ("estimationStart".equals(propertyName))
                {
                    taskData.setEstimationStart((Date)propertyValue);
                }
                else if ("issues".equals(propertyName))
                {
                    taskData.setIssues((String)propertyValue);
                }
                else if ("planned".equals(propertyName))
                {
                    taskData.setPlanned((String)propertyValue);
                }
                else if ("priority".equals(propertyName))
                {
                    taskData.setPriority(((Integer)propertyValue).intValue());
                }
                else if ("requiredHours".equals(propertyName))
                {
                    taskData.setRequiredHours(((Integer)propertyValue).intValue());
                }
                else if ("startDate".equals(propertyName))
                {
                    taskData.setStartDate((Date)propertyValue);
                }
                else if ("status".equals(propertyName))
                {
                    taskData.setStatus((String)propertyValue);
                }
                else if ("title".equals(propertyName))
                {
                    taskData.setTitle((String)propertyValue);
                }
                else if ("includeWeekends".equals(propertyName))
                {
                    taskData.setIncludeWeekends(((Boolean)propertyValue).booleanValue());
                }
            }
        }
        return taskData;
    }
    

    /**
     * Helper method to build the task data object from a TaskLocal bean.
     * */
    private TaskDO getTaskData(TaskLocal task) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            TaskDO taskData = new TaskDO();
            Item item = coreService.getItemHandle(task.key());
            coreService.copyItemData(taskData, item);
            copyTaskData(taskData, task);  
            return taskData;
        } catch (NoSuchObjectException noe) {
            throw new SfSystemException(noe);
        }
    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskDO getTaskData(TaskKey taskKey)
    {
        try {
            TaskLocalHome taskLocalHome = TaskUtil.localHome();
            TaskLocal task = taskLocalHome.findByPrimaryKey(taskKey.getGuid());
            return getTaskData(task);
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        }        
    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required"
     * */
     public void deleteTask(ItemPath taskPath)
    {
        // Delete the task
        CoreService coreService = ServiceUtil.getCoreService();
        ItemKey taskId = coreService.getItemKey(taskPath);
        try {
            coreService.deleteItem(taskId);
        } catch (NoSuchObjectException noe) {
            throw new SfSystemException(noe);
        }
    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="RequiresNew"
     * 
     * Move a task to a new path and, if a different user name is given, reassign it.
     * Moving to another project is refused while the task has pending changes.
     */
    public void moveTask(ItemPath taskPath,
            FolderPath newFolderPath, String newAssignedToUsername)
            throws ObjectAlreadyExistsException, ChangeApprovalException,
            NoSuchObjectException
    {
        TaskDO taskData = getTaskData(taskPath);
        ChangeApprovalService changeApprovalService = ServiceUtil.getChangeApprovalService();
        // Pending changes are tied to the task's current project, so a cross-project move is
        // refused while any exist. Moves within the same project ignore them.
        if (!taskPath.getProjectPath().equals(newFolderPath.getProjectPath())) {
            Map pendingChanges = changeApprovalService.getPendingChanges(taskData.getId());
            if (pendingChanges.size() > 0) {
                throw new ChangeApprovalException("This operation cannot be completed due to pending changes");
            }
        }
        
        // The move runs before any reassignment. It increments nothing here, but the reassignment
        // re-reads the task because the move may change its version.
        moveTaskInternal(taskPath, newFolderPath);
        
        String oldAssignedToUsername = taskData.getAssignedTo();
        
        // A null new user name leaves the assignment unchanged. The same name also causes no
        // write.
        if ((newAssignedToUsername != null) && (!newAssignedToUsername.equals(oldAssignedToUsername)))
        {
            // re-read the task data after the move so its version is current
            taskData = getTaskData(taskData.key());
            taskData.setAssignedTo(newAssignedToUsername);
            String comment = "Change made while moving a task.";
            try {
                // This goes through the approval path. A user without change-administration
                // permission therefore turns the reassignment into a pending change.
                setTaskDataInternal(taskData, comment);
            } catch (UnknownPropertyException e) {
                throw new SfSystemException(e);
            } catch (PendingChangesConflictException e) {
                throw new SfSystemException(e);
            } catch (VersionMismatchException e) {
                throw new SfSystemException(e);
            } catch (InvalidWeekendDateException e) {
                throw new SfSystemException(e);
            } catch (InvalidStartEndDateException e) {
                throw new SfSystemException(e);
            } catch (FieldValueLengthException e) {
                throw new SfSystemException(e);
            } catch (InvalidStatusException e) {
                throw new SfSystemException(e);
            }
        }
        
    }

    /**
     * Deletes a task dependency.
     * 
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void deleteTaskDependency(Relatable originTask, Relatable targetTask)
            throws NoSuchObjectException, InvalidRelationshipException, NoSuchRelationshipException
    {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        
        relationshipService.deleteRelationship(originTask, targetTask,
                TaskDependencyRelationship.getRelationship());
    }
    
    /**
     * List all tasks on which a given task depends (predecessor tasks).
     * The returned TaskList is NOT listed in the order in which these tasks need to be completed.
     *
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskList listPredecessorTasks(Relatable task)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        // As the target of a dependency the given task is the successor, so the objects found are
        // its predecessors.
        TaskKey[] taskIds = (TaskKey[])relationshipService.getRelatedObjects(task,
            RelationshipRole.TARGET, TaskDependencyRelationship.getRelationship(), new TaskKey[0]);
        String[] stringIds = new String[taskIds.length];
        for (int i = 0; i < taskIds.length; i++)
        {
            stringIds[i] = taskIds[i].getGuid();
        }        
        Filter filter = StringFilter.newInFilter(TaskListFilter.ID, stringIds);
        try
        {
            return TaskListQuery.executeFilterListQuery(filter,
                new String[] {"id"});
        }
        catch (SearchQuerySyntaxException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskList listSuccessorTasks(Relatable task)
     throws NoSuchObjectException, RBACPermissionDeniedException {
        return listSuccessorTasks(task, true);
    }
    
     private TaskList listSuccessorTasksToCopy(Relatable task)
     throws NoSuchObjectException, RBACPermissionDeniedException {
        return listSuccessorTasks(task, false);
    }
    
     /**
      * addPermissionCheck false is used only for copying a project, where dependencies must be
      * found regardless of the user's view permission.
      */
     private TaskList listSuccessorTasks(Relatable task, boolean addPermissionCheck)
      throws NoSuchObjectException, RBACPermissionDeniedException
    {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        // As the origin of a dependency the given task is the predecessor, so the objects found
        // are its successors.
        TaskKey[] taskIds = (TaskKey[])relationshipService.getRelatedObjects(task,
            RelationshipRole.ORIGIN, TaskDependencyRelationship.getRelationship(), new TaskKey[0]);
        String[] stringIds = new String[taskIds.length];
        for (int i = 0; i < taskIds.length; i++)
        {
            stringIds[i] = taskIds[i].getGuid();
        }        
        Filter filter = StringFilter.newInFilter(TaskListFilter.ID, stringIds);
        try
        {
            if(addPermissionCheck)
                return TaskListQuery.executeFilterListQuery(filter,
                    new String[] {"id"});
            else
                return TaskListQuery.executeFilterListQueryToCopy(filter,
                        new String[] {"id"});
        }
        catch (SearchQuerySyntaxException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    private void copyTaskData(TaskDO taskData, TaskLocal task)
    {        
        try
        {
            // Retrieve values from local session bean calls
            taskData.setAccomplishments(task.getAccomplished());
            taskData.setDescription(task.getDescription());
            taskData.setEndDate(task.getEndDate());
            taskData.setEstimatedHours(task.getEstimatedHours());
            taskData.setEstimationStart(task.getEstimationStart());
            taskData.setIssues(task.getIssues());
            taskData.setPlanned(task.getPlanned());
            taskData.setPriority(task.getPriority());
            taskData.setRequiredHours(task.getRequiredHours());
            taskData.setStartDate(task.getStartDate());
            taskData.setStatus(task.getStatus());
            taskData.setIncludeWeekends(task.getIncludeWeekends());
            if(smLogger.isDebugEnabled())
                smLogger.debug("Assignment retrieval in getTaskData");
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            List userList;
            try {
                // Only one user should be assigned to a task; if there are more or none,
                // assignedTo is set to null and a warning is logged.
                userList = relationshipService.getRelatedUsers(taskData.key(),
                        RelationshipRole.TARGET, TaskAssignmentRelationship.getRelationship());
            } catch (InvalidRelationshipException e) {
                throw new SfSystemException(e);
            }
            // assignedTo is set only when there is exactly one assignment. With none or several it
            // is null, and each extra assignee is logged as a warning.
            if (userList.size() == 1) {
                taskData.setAssignedTo((String)userList.get(0));
            } else {
                smLogger.warn("Found " + userList.size() + " assigned to users for task [" + taskData.getId().getGuid() + "].  Setting assigned to value to null");
                Iterator iterator = userList.iterator();
                while (iterator.hasNext()) {
                    String userId = (String)iterator.next();
                    smLogger.warn("Assigned to: " + userId);
                }
                taskData.setAssignedTo(null);
            }
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Returns true if the task status changed
     *
     * Delegates to setTaskDataInternal.
     * 
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="RequiresNew" */
     public boolean setTaskDataInNewTransaction(TaskDO taskData, String comment)
            throws VersionMismatchException, UnknownPropertyException,
            ChangeApprovalException, PendingChangesConflictException,
            NoSuchObjectException, InvalidStartEndDateException, 
            InvalidWeekendDateException, FieldValueLengthException, InvalidStatusException
    {
        return setTaskDataInternal(taskData, comment);
    }
    
    /**
     * Returns true if the task status changed
     *
     * If the user cannot approve its own changes, the changes are recorded as pending;
     * otherwise they are checked for conflicts with existing pending changes.  The task
     * data is then stored with setTaskDataNoApproval.
     * 
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public boolean setTaskDataInternal(TaskDO taskData, String comment)
            throws VersionMismatchException, UnknownPropertyException,
            ChangeApprovalException, PendingChangesConflictException,
            NoSuchObjectException, InvalidWeekendDateException, InvalidStartEndDateException,
            FieldValueLengthException, InvalidStatusException
    {
        // Get the original task data
        TaskDO originalData = getTaskData(taskData.key());
        
        // Verify versions numbers match
        if (taskData.getVersion() != originalData.getVersion())
        {
            throw new VersionMismatchException(taskData.key());
        }
        
        taskData.setStartDate(taskData.getStartDate());
        taskData.setEndDate(taskData.getEndDate());
        
        // Verify dates
        verifyDates(taskData.getStartDate(), taskData.getEndDate(), taskData.getIncludeWeekends());
        
        // Retrieve change administer permissions
        AccessControlService accessControl = ServiceUtil.getAccessControlService();
        // ADMINISTER_CHANGE on this task decides which path is taken. Without it the change is
        // recorded as pending. With it, existing pending changes are only checked for conflicts.
        boolean canSelfApprove = accessControl.hasPermission( taskData.getPath().getProjectPath(),
            TaskType.CATEGORY_EDIT.ADMINISTER_CHANGE, taskData.getId());
        
        ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
        
        if (!canSelfApprove)
        {
            // If the user can't self approve, then we are left to make a pending change request.
            ProjectPath projectPath = taskData.getPath().getProjectPath();

            // An empty assignment is recorded as "nobody"
            if (StringUtil.isEmpty(taskData.getAssignedTo()))
            {
                taskData.setAssignedTo("nobody");
            }

            changeService.setPendingChanges(projectPath.getPathString(), originalData, taskData);
        }
        else if (changeService.isPendingApproval(taskData.getId()))
        {
            // We have permission to approve our own changes and there is a change pending that
            // needs approval.  This action should be allowed, so long as there is no conflict
            // with pending changes that exist from other users.
            changeService.assertNoChangeConflict( taskData.getPath().getProjectPathString(),
                originalData, taskData);
        }
        // Every branch ends here, so the task bean and the item data are always written. The value
        // returned is whether the status differs from the stored one.
        return setTaskDataNoApproval(taskData, comment, AuditChangeStatus.SET);
    }
    
    /**
     * Returns true if the task status changed...
     * 
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public boolean setTaskDataNoApproval(TaskDO taskData, String comment, AuditChangeStatus changeStatus)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidStatusException
    {
        // Validate status
        String taskStatus = taskData.getStatus();
        // Status is validated before anything is written, so an invalid status leaves the task
        // unchanged.
        if (!TaskStatus.STATUS_SET.contains(taskStatus))
        {
            throw new InvalidStatusException("Task status of \"" + taskStatus +
                "\" is invalid");
        }

        // Update task attributes
        try
        {
            CoreService coreService = ServiceUtil.getCoreService();
            ItemKey id = (ItemKey)taskData.getId();

            // Retrieve TaskLocal session bean
            TaskLocalHome taskHome = TaskUtil.localHome();
            TaskLocal task = taskHome.findByPrimaryKey(id.getGuid());
            // The pre-update data is captured before setItemData so the update event can carry
            // both old and new values.
            TaskDO originalDO = getTaskData(task);
            
            coreService.setItemData(taskData);
            
            // Priority must be 1..5, the same range createTask enforces. This check runs after
            // setItemData in the same transaction.
            if ((taskData.getPriority()  < 1) || (taskData.getPriority() > 5)) {
                throw new IllegalArgumentException("Task priority value invalid. Must be between (1-5).");
            }
            task.setAccomplished(taskData.getAccomplishments());
            task.setDescription(taskData.getDescription());
            task.setEndDate(taskData.getEndDate());
            task.setEstimatedHours(taskData.getEstimatedHours());
            task.setEstimationStart(taskData.getEstimationStart());
            task.setIssues(taskData.getIssues());
            task.setPlanned(taskData.getPlanned());
            task.setPriority(taskData.getPriority());
            task.setRequiredHours(taskData.getRequiredHours());
            task.setStartDate(taskData.getStartDate());
            task.setStatus(taskData.getStatus());    
            task.setIncludeWeekends(taskData.getIncludeWeekends());
            
            // Handle assigned to calculation
            updateAssignedUsers(taskData.key(), taskData.getAssignedTo());
            
            // The data is re-read after the assignment update so the event reflects what is
            // stored.
            TaskDO updatedDO = getTaskData(task);

            // When the re-read assignee does not match the requested one, the event carries the
            // requested name, or "nobody" when it was empty.
            if (updatedDO.getAssignedTo() != taskData.getAssignedTo()) {
                smLogger.warn("setTaskDataNoApproval: fixing dirty read by forcing updatedDO.setAssignedTo");
                if (StringUtil.isEmpty(taskData.getAssignedTo())) {
                    updatedDO.setAssignedTo("nobody");
                } else {
                    updatedDO.setAssignedTo(taskData.getAssignedTo());
                }
            }

            ItemEvent.notifyUpdate(originalDO, updatedDO, comment, changeStatus);
            
            // The stored status is assumed to be non-null, since this calls equals on it. It was
            // validated when the task was created or last set.
            if (originalDO.getStatus().equals(taskData.getStatus())) {
                return false;
            } else {
                return true;
            }
        }
        catch (FinderException fe)
        {
            throw new SfSystemException(fe);
        }
    }

    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="RequiresNew" */
     public void moveTaskInternal(ItemPath taskPath, FolderPath destinationTaskGroupPath)
    {
        try
        {
            CoreService coreService = ServiceUtil.getCoreService();
            ItemKey taskId = coreService.getItemKey(taskPath);
            
            // Retrieve Task session bean:
            TaskLocalHome taskHome = TaskUtil.localHome();
            TaskLocal task = taskHome.findByPrimaryKey(taskId.getGuid());
            TaskDO originalDO = getTaskData(task);

            // Moving to the folder the task is already in does nothing and sends no event.
            if (!destinationTaskGroupPath.equals(originalDO.getPath().getFolderPath()))
            {
                try
                {
                    FolderKey destinationTaskGroupId = coreService.getFolderKey(
                        destinationTaskGroupPath);
                    coreService.moveItem(taskId, destinationTaskGroupId);
                    // The data is re-read after the move so the move event carries the old and the
                    // new path.
                    TaskDO movedDO = getTaskData(task);
                    ItemEvent.notifyMove(originalDO, movedDO);
                }
                catch (ObjectAlreadyExistsException oaee)
                {
                    throw new SfSystemException(oaee);
                }
                catch (NoSuchObjectException foe)
                {
                    throw new SfSystemException(foe);
                }
            }
        }
        catch (FinderException fe)
        {
            throw new SfSystemException(fe);
        }
    }
    
    /**
     * The assigned user can be nulled out by passing null for assignedUser or a zero legth
     * String "" for the assignedUser; the task is then assigned to nobody.
     * @throws NoSuchObjectException 
     */
    private void updateAssignedUsers(TaskKey taskKey, String assignedUser) throws NoSuchObjectException
    {
        RelationshipRole role = RelationshipRole.TARGET;
        Relationship type = TaskAssignmentRelationship.getRelationship();
        // Create assignedUser relationships
        int assignedUserCount;
        // Both null and "" mean "assign to nobody". The task always ends with exactly one
        // assignment relationship, to either the named user or the "nobody" user.
        if ((assignedUser == null) || ("".equals(assignedUser)))
        {
            assignedUserCount = 0;
        }
        else
        {
            assignedUserCount = 1;
        }
        
        try
        {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            UserService userService = ServiceUtil.getUserService();

            String nobodyUserName = null;
            
            List userList = relationshipService.getRelatedUsers(taskKey,
                RelationshipRole.TARGET, TaskAssignmentRelationship.getRelationship());
                
            // The early returns only happen when there is exactly one current assignee. With none
            // or several, all relationships are rebuilt.
            if (userList.size() == 1)
            {
                // Leave the assignment untouched if it already matches the requested one.
                
                // Get the *current* user name
                String currentlyAssignedUserName = (String)userList.get(0);

                if (assignedUserCount == 0)
                {
                    // The name is kept so the rebuild below does not look up the "nobody" user a
                    // second time.
                    nobodyUserName =  userService.getNobodyUserData().getUsername();
                    
                    // If we are going to "nobody", and we are currently assigned to "nobody",
                    // we don't need to change anything.
                    if (currentlyAssignedUserName.equals(nobodyUserName))
                    {
                        return;
                    }
                }
                else if (currentlyAssignedUserName.equals(assignedUser))
                {
                    // we are already assigned to the proper person.  We don't
                    // need to change anything
                    return;
                }
            }
            // we need to change the assignment info
            relationshipService.deleteAllRelationships(taskKey, role, type);
            // assignedUserCount is 0 or 1, so this loop creates at most one relationship.
            for (int i = 0; i < assignedUserCount; i++)
            {
                try
                {
                    UserDO user = userService.getUserData(assignedUser);
                    relationshipService.createRelationship(user.key(), taskKey, type, null);
                }
                catch (InvalidUsernameException fue)
                {
                    throw new IllegalArgumentException("Invalid user name: " + assignedUser);
                }
                
            }

            // Assign the task to nobody.
            if (assignedUserCount == 0)
            {
                if (nobodyUserName == null)
                {
                    nobodyUserName = userService.getNobodyUserData().getUsername();
                }
                
                relationshipService.createRelationship(new UserName(nobodyUserName), taskKey, type, null);
            }
        }
        catch (InvalidRelationshipException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Assigns the task to the given user.
     * @throws InvalidRelationshipException 
     * @throws NoSuchObjectException 
     *
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void assignTask(TaskDO taskData, String username)
            throws NoSuchObjectException, InvalidRelationshipException
    {
        // Same null and "" rule as updateAssignedUsers: either assigns the task to "nobody".
        updateAssignedUsers((TaskKey)taskData.getId(), username);
    }
    
    /**
     * Returns the names of the users the task is assigned to.
     *
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public List getAssignedTo(TaskKey taskKey) throws NoSuchObjectException
    {
        try
        {
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            return relationshipService.getRelatedUsers(taskKey,
                RelationshipRole.TARGET, TaskAssignmentRelationship.getRelationship());
        }
        catch (InvalidRelationshipException e)
        {
            throw new SfSystemException(e);
        }
    }
    
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public TaskKey[] getTasksFor(String username) throws InvalidUsernameException
    {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();
        Relationship type = TaskAssignmentRelationship.getRelationship();
        
        try
        {
            return (TaskKey[])relationshipService.getRelatedObjects(
                new UserName(username), RelationshipRole.ORIGIN, type, new TaskKey[0]);
        }
        catch (NoSuchObjectException e)
        {
            // An unknown user is reported as an invalid user name, not as a missing object.
            throw new InvalidUsernameException(username);
        }        
    }

    /**
     * Prepare a task for deletion by publishing a delete event allowing listeners to perform
     * steps that require a maintained association.
     * 
     * @param task the task to be deleted
     * @param projectDeleteContext true if the task is deleted as part of a project deletion
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void prepareForDeleteTask(Item task, boolean projectDeleteContext)
    {
        CoreService coreService = ServiceUtil.getCoreService();
        ItemPath taskPath = coreService.getItemPath(task);
        // The delete event carries the full task data, so it is read while the task still exists.
        TaskDO taskDO = getTaskData(taskPath);        
        ItemEvent.notifyDelete(taskDO, projectDeleteContext);
    }
    
    /** Lists the task assignment relationships of a user within the given context.
     * @param username Name of the user
     * @param context Path to a project
     * @return task assignment relationships of the user
     * @throws InvalidUsernameException if the user does not exist
     */
    private DataList getTasksFor(String username, Path context) throws InvalidUsernameException
    {
        RelationshipService relationshipService = ServiceUtil.getRelationshipService();        
        RelationshipRole role = RelationshipRole.ORIGIN;
        Relationship type = TaskAssignmentRelationship.getRelationship();
        
        try
        {
            DataList tasks = relationshipService.listRelationships(new UserName(username), 
                role, type, context);
            return tasks;
        }
        catch (NoSuchObjectException e)
        {
            throw new InvalidUsernameException(username);
        }        
    }
    
    /**
     * Retrieve user summary data for the users current projects.  This data
     * record describes the task status of the user.
     *
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" 
     */
     public DataList getUserSummary() throws RBACPermissionDeniedException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
        
        UserDO userData = authService.getCurrentUserData();
        ProjectList userProjects;
        try {
            userProjects = coreService.getUserProjects(userData.getUsername());
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        String folderPrefix = TaskMgrApplication.getApplicationFolderName();
        
        DataList result = new GenericDataList();
        // Each row adds path, title and count in this order to match USER_SUMMARY_COLUMN_NAMES.
        result.setColumnNames(USER_SUMMARY_COLUMN_NAMES);
        for (Iterator iterator = userProjects.iterator(); iterator.hasNext();) {
            ProjectRow userProjectRow = (ProjectRow) iterator.next();

            GenericDataRow dataRow = new GenericDataRow();
            dataRow.add(userProjectRow.getProjectPathString());
            dataRow.add(userProjectRow.getTitle());
            
            // Go and get the pending change count for this project
            ProjectPath projectPath = userProjectRow.getPath();
            try
            {
                // Projects where the user may not view tasks are left out of the result entirely,
                // rather than given a count.
                int pendingChangesCount = changeService.getChangeTransactionCount(projectPath,
                    TaskType.CATEGORY_VIEW.VIEW, folderPrefix,  "P",
                    ChangeApprovalConstants.SCOPE_MEMBER_PROJECTS);
                dataRow.add(Integer.toString(pendingChangesCount));
                
                result.add(dataRow);
            }
            catch (RBACPermissionDeniedException e)
            {
                // Cannot view this folder
                continue;
            }
        }
        
        return result;
    }
    
    /**
     * When a user is deleted, we need to unassign all task assignments associated with this user.
     * Every task assigned to the user is assigned to "nobody".
     * 
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void unassignTasksFor(String username) throws InvalidUsernameException
    {
        TaskKey[] taskKeys = getTasksFor(username);
        for (int i = 0; i < taskKeys.length; i++) {
            TaskKey taskKey = taskKeys[i];
            List userList;
            try {
                userList = getAssignedTo(taskKey);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            userList.remove( username );
            try {
                // The task is reassigned to "nobody" whatever its other assignees are. Any further
                // assignment relationships are removed.
                updateAssignedUsers(taskKey, null);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }
    
    /**
     * Remove a user from task assignments associated within the given project.  As
     * in the non-project specific method above, we must still be sure to not leave tasks
     * uasigned.  Therefore, when a user is deleted from a project any tasks assigned
     * to the deleted user are assigned to nobody.
     *
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void unassignTasksFor(String username, ProjectPath projectPath)
            throws InvalidUsernameException
    {
        DataList taskRelationList = getTasksFor(username, projectPath);
        DataListIterator taskRelationIterator = taskRelationList.getListIterator();
        while(taskRelationIterator.next()) {
            // The user is the origin of the assignment relationship, so the task is its target.
            TaskKey taskKey = (TaskKey)taskRelationIterator.getKey("targetId");
            List userList;
            try {
                userList = getAssignedTo(taskKey);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            userList.remove(username);
            try {
                // Only tasks within the given project are reassigned to "nobody". Assignments in
                // other projects stay as they are.
                updateAssignedUsers(taskKey, null);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
    }
    
    /**
     * Get all the project members and task assignees related to the given task group.
     * This query will only return active members.
     *
     * @ejb.interface-method
     * @ejb.transaction type="Required" 
     * @ejb.permission unchecked="true" 
     */
     public ProjectMemberList getProjectMembersAndTaskAssignees(FolderPath taskGroupPath)
    {
        return executeProjectMembersAndArtifactAssigneesQuery(taskGroupPath, false);
    }

    /** 
     * Get all the project members and task assignees related to the given folder.
     * This query will only return active members.
     */
    public static ProjectMemberList executeProjectMembersAndArtifactAssigneesQuery(
            FolderPath parentPath, boolean recursive)
    {
        // The two queries are combined with distinct set. A user who is both a member and an
        // assignee appears once.
        Query queryProjectMembers = ProjectQuery.generateActiveProjectMembersQuery();
        Query queryArtifactAssignees = generateTaskAssigneesQuery(parentPath, recursive);
        
        // get the projectPath and tack it onto the query
        Map projectMembersParamMap = new HashMap();
        // The member query is bound to the folder's project. The assignee query carries its own
        // values.
        projectMembersParamMap.put("projectPath", parentPath.getProjectPathString());
        queryProjectMembers.setBindVariableValues(projectMembersParamMap);

        QueryCombiner queryCombiner = new QueryCombiner();
        queryCombiner.addQuery(queryProjectMembers);
        queryCombiner.addQuery(queryArtifactAssignees);
        queryCombiner.setDistinct(true);

        return (ProjectMemberList)queryCombiner.execute(new ProjectMemberList());
    }
    
    /** Generates a query to retrieve users that are assigned to tasks contained by the specified
     * folder.
     * @param folderPath path of the specified folder
     * @param recursive if true, tasks in all subfolders will also be returned
     * @return query
     */
    private static Query generateTaskAssigneesQuery(FolderPath folderPath, boolean recursive)
    {
        TaskFields taskFields = new TaskFields();
        ItemFields itemFields = taskFields.extensionItem();
        Relationship type = TaskAssignmentRelationship.getRelationship();
        UserFields userFields = taskFields.relationshipUser(type.getName());
        Query query = ProjectMemberList.getBaseQuery(userFields);
        FieldElement projectPathField = query.addMember(itemFields.folder().project().path(),
                "projectPath");
        FieldElement folderPathField = query.addMember(itemFields.folder().path(), "folderPath");
        FieldElement itemDeletedField = query.addMember(itemFields.deleted(), "itemDeleted");
        // comparison operators: 0 is equal to, 1 is not equal to, 6 is like
        query.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, 
                folderPath.getProjectPathString()));
        if (recursive)
        {
            // Recursive mode matches the folder itself or any path that starts with its path plus
            // ".". For folder "a.b" it matches "a.b" and "a.b.c" but not "a.bc".
            OrCombiner orCombiner = new OrCombiner();
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.LIKE,
                    folderPath.getFolderPathString() + "." + "%"));
            orCombiner.add(new EqualityClause(folderPathField, QueryConstants.EQUAL, 
                    folderPath.getFolderPathString()));
            query.addWhere(orCombiner);
        }
        else
        {
            query.addWhere(new EqualityClause(folderPathField, QueryConstants.EQUAL, 
                folderPath.getFolderPathString()));        
        }
        // only select tasks and users that are not deleted
        query.addWhere(new EqualityClause(itemDeletedField, QueryConstants.EQUAL, 
                QueryConstants.BOOLEAN_FALSE));
        // "deleted" and "username" are columns supplied by ProjectMemberList's base query on the
        // assigned user. The first of these excludes deleted users, the second excludes the
        // "nobody" placeholder.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), 
                QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // not interested in the assignee "nobody"
        query.addWhere(new EqualityClause(query.getFieldElement("username"), 
                QueryConstants.NOT_EQUAL, "nobody"));        
        return query;
    }

    
    /**
     * Result lists are created on first use per category. Each row holds the shifted dates and the
     * dates before the shift.
     */
    private void addShiftDateResult(Map resultMap,
            String resultCategory, TaskDO taskData, Date oldStartDate, Date oldEndDate)
    {
        TaskDateShiftList shiftList = (TaskDateShiftList)resultMap.get(resultCategory);
        if (shiftList == null)
        {
            shiftList = new TaskDateShiftList();
            shiftList.setColumnNames(new String[] {"id", "projectPath",
                "folderPath", "name", "title", "createdByUsername", "description",
                "status", "priority", "estimatedHours", "requiredHours", "newStartDate",
                "newEndDate", "originalStartDate", "originalEndDate",
                "assignedToUsername", "accomplished", "planned", "issues"});
            resultMap.put(resultCategory, shiftList);
        }
        
        TaskDateShiftRow row = new TaskDateShiftRow();
        row.setAccomplished(taskData.getAccomplishments());
        row.setAssignedToUsername(taskData.getAssignedTo());
        row.setCreatedByUsername(taskData.getCreatedBy());
        row.setDescription(taskData.getDescription());
        row.setEstimatedHours(new Integer(taskData.getEstimatedHours()));
        row.setFolderPath(taskData.getPath().getFolderPathString());
        row.setId(taskData.key());
        row.setIssues(taskData.getIssues());
        row.setName(taskData.getName());
        row.setNewEndDate(taskData.getEndDate());
        row.setNewStartDate(taskData.getStartDate());
        row.setOriginalEndDate(oldEndDate);
        row.setOriginalStartDate(oldStartDate);
        row.setPlanned(taskData.getPlanned());
        row.setPriority(new Integer(taskData.getPriority()));
        row.setProjectPath(taskData.getPath().getProjectPathString());
        row.setRequiredHours(new Integer(taskData.getRequiredHours()));
        row.setStatus(taskData.getStatus());
        row.setTitle(taskData.getTitle());
        row.setVersion(new Integer(taskData.getVersion()));
        row.setIncludeWeekends((taskData.getIncludeWeekends()) ? Boolean.TRUE : Boolean.FALSE);
        
        shiftList.add(row);
    }
    
    /**
     * A category missing from the target receives the source list itself, not a copy. Later
     * additions to either map's list show up in both.
     */
    private void mergeShiftDatesResults(Map sourceMap, Map targetMap)
    {
        Iterator iterator = sourceMap.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry sourceEntry = (Map.Entry)iterator.next();
            List sourceResultList = (List)sourceEntry.getValue();
            List targetResultList = (List)targetMap.get(sourceEntry.getKey());
            if (targetResultList == null)
            {
                targetMap.put(sourceEntry.getKey(), sourceResultList);
            }
            else
            {
                targetResultList.addAll(sourceResultList);
            }
        }
    }
    
    /**
     * @param preview if true, calculates changes but does not make them
     * @param taskKey date change is in response to this modified task
     * @param dayChange number of days to shift dates by; zero for no change in date
     * @param processedTaskKeys tasks whose dates have already been shifted; a task reached
     *        through several dependency paths is shifted only once.
     */
    public Map shiftDatesForSuccessors(boolean preview, TaskKey taskKey, int dayChange,
            Set processedTaskKeys) throws NoSuchObjectException
    {
        // Result lists are keyed by category: "success", "success.pendingChange", "error.rbac",
        // "error.versionMismatch", "error.changeApproval" and "error.noStartDate". Each successor
        // lands in exactly one category per call.
        Map resultMap = new HashMap();
        TaskList successorTaskList;
        try
        {
            // This goes through the permission-checked lookup. If the successors cannot be listed
            // at all, the whole branch is reported as an empty result rather than an error.
            successorTaskList = listSuccessorTasks(taskKey);
        }
        catch (RBACPermissionDeniedException e)
        {
            // if cannot view dependent task, skip over it.
            return resultMap;
        }
        
        ChangeApprovalService changeService = ServiceUtil.getChangeApprovalService();
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        
        // One calendar is reused for every date. That only works because each use starts with
        // setTime.
        Calendar cal = Calendar.getInstance();
        
        Iterator iterator = successorTaskList.iterator();
        while (iterator.hasNext())
        {
            TaskRow taskRow = (TaskRow)iterator.next();
            
            TaskKey successorKey = taskRow.getId();
            
            // processedTaskKeys is shared with the recursive calls and changed in place. A task
            // reached through several dependency paths is shifted only once, and a dependency
            // cycle cannot recurse forever. The key is recorded before any outcome is known, so a
            // task that fails here is not retried through another path.
            if (processedTaskKeys.contains(successorKey))
            {
                // do not process a successor more than once
                continue;
            }
            else
            {
                processedTaskKeys.add(successorKey);
            }
            
            
            // Only successorData (a fresh copy) is changed here. Nothing is stored unless
            // setTaskDataInternal runs below.
            TaskDO successorData = getTaskData(successorKey);
            Date startDate = successorData.getStartDate();
            Date endDate = successorData.getEndDate();
            
            // Shift the start date
            if (startDate != null)
            {
                cal.setTime(startDate);
                Date newStartDate = adjustDate( cal, dayChange, successorData.getIncludeWeekends());
                successorData.setStartDate(newStartDate);
            }
            
            // Only a task that had an end date passes the shift on to its own successors. One with
            // just a start date is updated but ends the cascade.
            boolean setEndDate = false;
            
            if (endDate != null)
            {
                cal.setTime(endDate);
                Date newEndDate = adjustDate( cal, dayChange, successorData.getIncludeWeekends());
                successorData.setEndDate(newEndDate);
                setEndDate = true;
            }
            
            // verify that the tasks startDate is set
            if (startDate != null)
            {
                // verify permission for this user to edit task
                if (!accessService.hasPermission( successorData.getPath().getProjectPath(), 
                        TaskType.CATEGORY_EDIT.EDIT, successorKey))
                {
                    // permission denied to edit the task, add noPermission result and process
                    // the next task
                    addShiftDateResult(resultMap, "error.rbac", successorData, startDate, endDate);
                    // Tasks the user cannot edit are still reported, with the shifted dates and
                    // the original ones. Their successors are not visited through this task.
                    continue;
                }
                
                try
                {
                    if (!preview)
                    {
                        // In preview nothing is written, so version and approval errors cannot
                        // occur and only the checks below decide the category. Outside preview
                        // this takes the normal approval path. A user without
                        // change-administration permission therefore produces a pending change
                        // instead of a direct edit.
                        setTaskDataInternal(successorData, "Cascading date change");
                    }
                }
                catch (VersionMismatchException vme)
                {
                    addShiftDateResult(resultMap, "error.versionMismatch",
                        successorData, startDate, endDate);
                    continue;
                }
                catch (UnknownPropertyException e)
                {
                    addShiftDateResult(resultMap, "error.changeApproval", successorData, startDate,
                        endDate);
                    continue;
                }
                catch (ChangeApprovalException e)
                {
                    addShiftDateResult(resultMap, "error.changeApproval", successorData, startDate,
                        endDate);
                    continue;
                }
                catch (PendingChangesConflictException e)
                {
                    addShiftDateResult(resultMap, "error.changeApproval",
                        successorData, startDate, endDate);
                    continue;
                }
                catch (InvalidStartEndDateException e)
                {
                    // Date and status problems at this point are treated as system failures, not
                    // per-task results. They abort the whole cascade.
                    throw new SfSystemException(e);
                }
                catch (InvalidWeekendDateException e)
                {
                    throw new SfSystemException(e);
                }
                catch (FieldValueLengthException e)
                {
                    throw new SfSystemException(e);
                }
                catch (InvalidStatusException e)
                {
                    throw new SfSystemException(e);
                }
                // Outside preview the write has already happened, so an end date pending approval
                // afterwards means the shift was stored as a pending change.
                boolean isPending =
                    changeService.isPendingApproval(successorKey, "endDate");
                if (preview)
                {
                    // startDate is always non-null inside this branch, so in preview both fields
                    // are checked.
                    if (startDate != null)
                    {
                        isPending = isPending ||
                            changeService.isPendingApproval(successorKey, "startDate");
                    }
                    // In preview, an approval already pending on either date means the shift would
                    // conflict, so it is reported as an error.
                    if (isPending)
                    {
                        addShiftDateResult(resultMap, "error.changeApproval", successorData,
                            startDate, endDate);
                        continue;
                    }
                    else
                    {
                        // Without change administration permission, an end date that
                        // requires approval becomes a pending change
                        ProjectPath path = successorData.getPath().getProjectPath();
                        if (!accessService.hasPermission(path,
                                TaskType.CATEGORY_EDIT.ADMINISTER_CHANGE, successorKey))
                        {
                            // "endDate" is one of the approval fields that enableApplication sets
                            // for a new project. If it is still configured, a user without
                            // change-administration permission would only create a pending change,
                            // and preview reports it that way.
                            String[] fields = changeService.getApprovalFields(TaskType.getType(),
                                path.getPathString());
                            for (int i = 0; i < fields.length; i++)
                            {
                                if ("endDate".equals(fields[i]))
                                {
                                    isPending = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                
                // A pending change stops the cascade: successors are shifted only from a date
                // change that took effect.
                if (isPending)
                {
                    addShiftDateResult(resultMap, "success.pendingChange", successorData,
                        startDate, endDate);
                    continue;
                }
                else
                {
                    // The date change was successful!
                    addShiftDateResult(resultMap, "success", successorData, startDate, endDate);
                    
                    if (setEndDate)
                    {
                        // Shift the successors of this task as well and merge their results
                        Map removeMap =
                            shiftDatesForSuccessors(preview, successorKey, dayChange,
                                processedTaskKeys);
                        mergeShiftDatesResults(removeMap, resultMap);
                    }
                }
            }
            else
            {
                // the date change has failed because there is no start date
                addShiftDateResult(resultMap, "error.noStartDate", successorData, startDate, endDate);
            }
        }
        
        return resultMap;
    }
    
    /** Adjusts date by specified number of days
     * <p>
     * Note: if includeWeekends is false, this method assumes the date lies on a Weekday (i.e. not a weekend).
     * @param cal calendar containing date to adjust
     * @param dayChange number of days to adjust the date by
     * @param includeWeekends true if weekend days should be included in date adjustment, false if only weekdays should be included in date adjustment
     * @return new date with date adjustment applied
     */
    private Date adjustDate(Calendar cal, int dayChange, boolean includeWeekends) {
        // With weekends included the shift is plain calendar days. The calendar passed in is
        // modified, and the returned Date is read from it.
        if (includeWeekends) {
            cal.add(Calendar.DAY_OF_MONTH, dayChange);
        } else {
            // Splits dayChange into whole five-day work weeks plus leftover work days. Java's %
            // keeps the sign of the left operand, so -7 % 5 is -2 and the leftover points the same
            // way as the shift. For -7 that gives -2 extra days and (-7 - -2) / 5 = -1 week.
            int extraDays = dayChange % 5;  // note that the modulus operator preserves the sign
            // whole 5-day work weeks contained in dayChange
            int numberOfWeeks = (dayChange - extraDays) / 5;
            // Moving by whole calendar weeks keeps the day of the week, so the weekend check below
            // applies to the original date as well as to this one.
            cal.add(Calendar.WEEK_OF_YEAR, numberOfWeeks);
            // get the day of the week (SUNDAY=1...SATURDAY=7)
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            if ( dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY ) {
                // we shouldn't ever be starting on a weekend
                throw new SfSystemException("adjustDate: attempting to adjust date " + cal.toString() + " with five-day workweek when it already lies on a weekend");
            }
            // Calendar.MONDAY is 2 and Calendar.FRIDAY is 6, so a sum outside 2..6 means the
            // leftover days cross a weekend and two more days are added in that direction.
            // Forward: Thursday (5) + 3 gives 8 > 6, so 5 days are added and the result is Tuesday
            // (Fri, Mon, Tue). Backward: Tuesday (3) - 3 gives 0 < 2, so 5 days are subtracted and
            // the result is the previous Thursday (Mon, Fri, Thu). Whole weeks: Wednesday + 7 is 1
            // week plus 2 days, 2 + 4 = 6 is not past Friday, so the result is the next Friday.
            if ((extraDays + dayOfWeek) > Calendar.FRIDAY) {  // passes a weekend going forward
                extraDays = extraDays + 2;
            } else if ((extraDays + dayOfWeek) < Calendar.MONDAY) {  // passes a weekend going backward
                extraDays = extraDays - 2;
            }
            cal.add(Calendar.DAY_OF_MONTH, extraDays);
        }
        return cal.getTime();
    }
    
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId) {
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            String folderName = TaskMgrApplication.getApplicationFolderName();

            // Create task app folder if it does not exist
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                TaskAppFolderLocalHome taskAppFolderHome = TaskAppFolderUtil.localHome();
                TaskAppFolderLocal appFolderLocal = taskAppFolderHome.create(rootFolderId);
                TaskAppFolderDO appFolderData = new TaskAppFolderDO();
                coreService.copyFolderData(appFolderData, coreService.getFolderHandle(appFolderLocal.key()));
                appFolderData.setStatusRollup(appFolderLocal.getStatusRollup());
                FolderEvent.notifyCreate(appFolderData);
            }
            
            // Enable this apps change approval fields
            ChangeApprovalService changeApproval = ServiceUtil.getChangeApprovalService();
            ProjectPath projectPath = coreService.getProjectPath(projectId);
            // Changes to status and end date need approval. Changes to accomplishments, planned
            // and issues are ignored by change approval.
            changeApproval.setApprovalFields(TaskType.getType(), projectPath.getPathString(),
                    new String[] { "status", "endDate"});

            changeApproval.setIgnoreFields(TaskType.getType(), projectPath.getPathString(),
                    new String[] { "accomplishments", "planned", "issues"});
        } catch (NoSuchObjectException ex) {
            throw new SfSystemException(ex);
        } catch (CreateException ex) {
            throw new SfSystemException(ex);
        } catch (ChangeApprovalException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
     public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException
    {
        // Copy change approval settings
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);
        ChangeApprovalService changeApproval = ServiceUtil.getChangeApprovalService();
        try
        {
            // The approval fields of the source project replace those of the target.
            String[] approvalFields =
                changeApproval.getApprovalFields(TaskType.getType(), sourceProject.getPathString());
            changeApproval.setApprovalFields(TaskType.getType(), targetProject.getPathString(),
                approvalFields);
        }
        catch (ChangeApprovalException e)
        {
            throw new SfSystemException(e);
        }
        
        // copy status rollup
        TaskService taskService = ServiceUtil.getTaskService();
        NamedValues rollupPreferences = taskService.getStatusRollupPreferences(sourceProject);
        try
        {
            taskService.setStatusRollupPreferences(targetProject, rollupPreferences);
        }
        catch (InvalidRollupPreferenceException e)
        {
            throw new SfSystemException(e);
        }
        
        // copy include weekends default value
        FolderKey sourceTaskAppFolderId =
            coreService.getFolderKey(TaskMgrApplication.getApplicationFolder(sourceProject));
        FolderKey targetTaskAppFolderId =
            coreService.getFolderKey(TaskMgrApplication.getApplicationFolder(targetProject));
        
        try {            
            // The include-weekends default is a preference on the task application folder. It is
            // copied as an opaque value with no user.
            Object includeWeekendsPreferenceValue = coreService.getPreferenceValue(TaskGroupType.getType(),
                    null, sourceTaskAppFolderId, "includeWeekendsDefaultValue");

            // now set it into new project
            coreService.setPreference(TaskGroupType.getType(), null, targetTaskAppFolderId,
                    "includeWeekendsDefaultValue", includeWeekendsPreferenceValue);
            
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }

    }
    
    /**
     * @ejb.interface-method
     * @ejb.permission unchecked="true"
     * @ejb.transaction type="Required" */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {

        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProjectPath = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProjectPath = coreService.getProjectPath(targetProjectKey);

        try {
            
            TaskService taskService = ServiceUtil.getTaskService();
            TaskList taskList;
            
            taskList = TaskListQuery.executeProjectTaskDetailListQueryToCopy(sourceProjectPath);
            
            Map taskIdMap = new HashMap(taskList.size());
            
            Map todoMap = new HashMap(taskList.size());
            
            ProjectDO sourceProject = coreService.getProjectData(sourceProjectKey);            
            
            
            int dayOffset = (int)((new Date().getTime() -
                sourceProject.getCreatedDate().getTime()) / (24 * 60 * 60 * 1000));

            Map taskMap = new HashMap();
            
            for (Iterator curIt = taskList.iterator(); curIt.hasNext();) {
                TaskRow taskRow = (TaskRow)curIt.next();
                // The source folder path is reused below the target project, so the folder
                // structure must already exist there.
                FolderPath folderPath = new FolderPath(targetProjectPath, taskRow.getFolderPath());                
                
                // First check to see if we're including weekends
                boolean includeWeekends = taskRow.getIncludeWeekends();

                // Create the new task
                TaskDO taskPrime = taskService.createTask(folderPath, taskRow.getTitle(),
                        taskRow.getDescription(), taskRow.getPriority(), taskRow.getEstimatedHours(),
                        taskRow.getRequiredHours(),
                        new Date(),
                        taskRow.getStartDate(),
                        taskRow.getEndDate(),
                        "nobody", taskRow.getStatus(), includeWeekends);

                TaskLocalHome taskHome = TaskUtil.localHome();
                TaskLocal task = taskHome.findByPrimaryKey(taskPrime.getId().getGuid());
                // createTask takes no accomplished, issues or planned values, so they are written
                // straight to the bean. No update event is sent for them. The data is then re-read
                // so taskPrime reflects them.
                task.setAccomplished(taskRow.getAccomplished());
                task.setIssues(taskRow.getIssues());
                task.setPlanned(taskRow.getPlanned());
                taskPrime = getTaskData(task);
                populateSuccessorDependencies(taskRow.getId(), taskPrime.getId(), taskIdMap,
                        todoMap);
                
                // Keys here are GUID strings, not key objects, unlike taskIdMap.
                taskMap.put(taskRow.getId().getGuid(), taskPrime.getId().getGuid());
            }
            
            // Record the mapping of source task ids to copied task ids
            CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, taskMap);
        } catch (InvalidWeekendDateException e) {
            throw new SfSystemException(e);
        } catch (InvalidStartEndDateException e) {
            throw new SfSystemException(e);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        } catch (InvalidStatusException e) {
            throw new SfSystemException(e);
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        }
    }
    
   /**
    * Copies the task alert preferences of the source project to the target project,
    * mapping the alert role to a role with the same title in the target project.
    *
    * @param sourceProjectKey the source project key
    * @param targetProjectKey the target project key
    * @throws NoSuchObjectException
    * @throws RBACPermissionDeniedException
    * @ejb.interface-method
    * @ejb.transaction type="Required"
    * @ejb.permission unchecked="true"
    */
     public void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException
    {
        CoreService coreService = ServiceUtil.getCoreService();
        TaskService taskService = ServiceUtil.getTaskService();

        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);

        TaskAlertPreferenceDO alertPreferences = taskService.getAlertPreferences(sourceProject);
        if (alertPreferences != null)
        {
            // The id is cleared so the preferences are stored as a new record for the target
            // project. Explicit users are dropped because they are not carried over between
            // projects.
            alertPreferences.setId(null);
            alertPreferences.setProjectPath(targetProject);
            alertPreferences.setSendToUsers(false);
            alertPreferences.setUserIds(new UserKey[0]);
            try
            {
                // the role cannot be copied; use a target project role with the same title
                // or leave the role unspecified
                if (alertPreferences.getRoleId() != null)
                {
                    RBACService rbacService = ServiceUtil.getRBACService();
                    RoleKey sourceRoleKey = alertPreferences.getRoleId();
                    RoleDO sourceRoleData = rbacService.getRole(sourceRoleKey);
                    boolean foundRole = false;
                    // get all the roles and check to see if one with the same name
                    // already exists
                    RoleList targetProjectRoles = rbacService.listRolesByProject(targetProject, false);
                    // The first target role whose title equals the source role's title is used.
                    // Titles are compared exactly.
                    for (Iterator iterator = targetProjectRoles.iterator(); iterator.hasNext();)
                    {
                        RoleRow roleRow = (RoleRow)iterator.next();
                        if (roleRow.getTitle().equals(sourceRoleData.getTitle()))
                        {
                            // we found a matching role in target project... use it!
                            foundRole = true;
                            alertPreferences.setRoleId(roleRow.getId());
                            break;
                        }
                    }
                    // Without a matching role, alerts to a role are switched off instead of
                    // pointing at a role of another project.
                    if (!foundRole)
                    {
                        alertPreferences.setRoleId(null);
                        alertPreferences.setSendToRole(false);
                    }
                }
            }
            catch (RoleNotFoundException e)
            {
                throw new SfSystemException(e);
            }

            taskService.setAlertPreferences(alertPreferences);
        }
    }

    private void populateSuccessorDependencies(ObjectKey taskId, ObjectKey taskPrimeId,
                                               Map taskIdMap, Map todoMap)
            throws InvalidRelationshipException, RBACPermissionDeniedException,
            NoSuchObjectException {

        TaskService taskService = ServiceUtil.getTaskService();

        // This is recorded before the successors are scanned. A task that depends on itself
        // therefore finds its own copy and gets its dependency at once.
        taskIdMap.put(taskId, taskPrimeId);

        // Find all successors of this task without checking permissions.
        TaskList successors;
        // This lookup skips permission checks, so a copy does not lose dependencies the current
        // user cannot view.
        successors = listSuccessorTasksToCopy(taskId);

        // Loop through and copy all of the dependencies that can be copied, recording
        // the ones that need to be recreated later
        for (Iterator taskIt = successors.iterator(); taskIt.hasNext();) {
            TaskRow sRow = (TaskRow)taskIt.next();

            if (taskIdMap.containsKey(sRow.getId())) {
                // The successor was copied earlier, so the copied predecessor can be linked to the
                // successor's copy now.
                taskService.createTaskDependency(taskPrimeId,
                        (ObjectKey)taskIdMap.get(sRow.getId()));
            } else {
                List todoList;

                if (todoMap.containsKey(sRow.getId())) {
                    todoList = (List)todoMap.get(sRow.getId());
                } else {
                    todoList = new ArrayList();
                }

                // The successor is copied later. Its source key collects every copied predecessor
                // that must point to it once it exists.
                todoList.add(taskPrimeId);
                todoMap.put(sRow.getId(), todoList);
            }
        }

        // See if any of the ones that need to be recreated are now able to be
        // recreated, and copy them as appropriate.
        if (todoMap.containsKey(taskId)) {
            // Other tasks, copied earlier, listed this one as a successor. Each of their copies
            // now becomes a predecessor of this copy. Entries are never removed, because every
            // task is copied only once.
            for (Iterator todoIt = ((List)todoMap.get(taskId)).iterator();
                    todoIt.hasNext();) {
                taskService.createTaskDependency((ObjectKey)todoIt.next(), taskPrimeId);
            }
        }
    }
}
