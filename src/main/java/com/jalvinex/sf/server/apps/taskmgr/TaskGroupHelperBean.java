package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.listing.DataListSortOrder;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskGroupFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.auditing.AuditingService;
import com.jalvinex.sf.server.services.core.ColumnComparator;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataListComparator;
import com.jalvinex.sf.server.services.core.DataListSorter;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.InvalidDestinationPathException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupDO;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupRow;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskMgrApplication;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.SessionBean;

/**
 * This class contains task group methods for the TaskMgr bean.
 *
 */
public abstract class TaskGroupHelperBean implements SessionBean {

    /**
     * Create a task group folder.
     *
     * @param parentFolderPath path to parent folder
     * @param groupName folder name
     * @param groupTitle folder title
     * @param groupDesc folder description
     * @return task group data object
     * @throws ObjectAlreadyExistsException if task group already exists
     * @throws InvalidNameException if folder name contains illegal chars
     */
    public TaskGroupDO createTaskGroup(FolderPath parentFolderPath, String groupName, String groupTitle,
            String groupDesc) throws ObjectAlreadyExistsException, InvalidNameException {

        // Set the local bean field values
        String status = null;
        boolean overdueTasks = false;

        // Check to see if the folder to be created already exists
        CoreService core = ServiceUtil.getCoreService();
        // A null groupName skips the existence check; otherwise the name is checked under
        // parentFolderPath before any entity is created.
        if (groupName != null && core.doesFolderExist(new FolderPath(parentFolderPath, groupName))) {
            throw new ObjectAlreadyExistsException(groupName);
        }

        // Create the task group
        try {
            TaskGroupLocalHome localHome = TaskGroupUtil.localHome();
            // The new group starts with a null status and no overdue tasks; only title and
            // description come from the caller.
            TaskGroupLocal taskGroup = localHome.create(parentFolderPath, groupName, status, overdueTasks, groupTitle,
                    groupDesc);

            // Fire the create event
            TaskGroupDO taskGroupData = getTaskGroupData(taskGroup);
            // Listeners get their own data object; the caller gets a second object read from the
            // entity, so changes to one do not reach the other.
            FolderEvent.notifyCreate(taskGroupData);

            return getTaskGroupData(taskGroup);
        } catch (CreateException e) {
            // CreateException is rethrown as unchecked SfSystemException, so callers only see the
            // two declared exceptions.
            throw new SfSystemException(e);
        }
    }

    /**
     * Delete a task group folder.
     *
     * @param taskGroupPath path to task group
     */
    public void ntxDeleteTaskGroup(FolderPath taskGroupPath) {
        CoreService coreService = ServiceUtil.getCoreService();
        // The key is resolved from the path first; a folder that disappears before deleteFolder
        // surfaces as SfSystemException.
        FolderKey taskGroupId = coreService.getFolderKey(taskGroupPath);
        try {
            coreService.deleteFolder(taskGroupId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get a TaskGroup object.
     *
     * @param taskGroupPath path to task group
     * @return TaskGroup object
     */
    public TaskGroupLocal getTaskGroup(FolderPath taskGroupPath) {

        try {
            // Construct the folder key from the path
            CoreService coreService = ServiceUtil.getCoreService();
            FolderDO folderData = coreService.getFolderData(coreService.getFolderKey(taskGroupPath));

            // Get the source task folder EJB
            TaskGroupLocalHome taskGroupHome = TaskGroupUtil.localHome();
            // The task group entity shares its primary key with the folder's GUID, so the folder
            // record must be found first.
            return taskGroupHome.findByPrimaryKey(folderData.getId().getGuid());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Get populated TaskGroupDO object for the specified task group folder.
     *
     * @param taskGroupPath folder path string
     * @return TaskGroupDO object
     */
    public TaskGroupDO getTaskGroupData(FolderPath taskGroupPath) {
        // Get the source TaskGroup object and the data to copy
        return getTaskGroupData(getTaskGroup(taskGroupPath));
    }

    /**
     * Move a task group folder.  The destination task group must be within the same project and base folder
     * (e.g. /tasks/) as the originating task group.
     *
     * @param taskGroupPath path to task group being moved
     * @param destinationTaskGroupPath path to destination task group
     * @throws InvalidDestinationPathException if destination path is invalid
     */
    public void moveTaskGroup(FolderPath taskGroupPath, FolderPath destinationTaskGroupPath)
            throws InvalidDestinationPathException {
        // Get the folder keys
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey taskGroupId = coreService.getFolderKey(taskGroupPath);
        FolderKey destinationTaskGroupId = coreService.getFolderKey(destinationTaskGroupPath);

        // Valid: /tasks/TaskGroup -> /tasks/NewTaskGroup
        // Invalid: /tasks/TaskGroup -> /files/NewTaskGroup
        if (!taskGroupPath.getProjectPath().equals(destinationTaskGroupPath.getProjectPath())) {
            throw new InvalidDestinationPathException(destinationTaskGroupPath);
        }

        // Valid: /tasks/TaskGroup -> /tasks/NewTaskGroup
        // Invalid: /files/TaskGroup -> /files/NewTaskGroup
        String taskApplicationFolderPathString = TaskMgrApplication.getApplicationFolderPathAsString();
        // The trailing "." requires the source to lie strictly below the application folder, so
        // the application folder itself can never be moved.
        if (!taskGroupPath.getFolderPathString().startsWith(taskApplicationFolderPathString
                + ".")) {
            throw new InvalidPathException(taskGroupPath);
        }
        // Without the "." the destination may be the application folder itself, for example to
        // move a group up to the top level.
        if (!destinationTaskGroupPath.getFolderPathString().startsWith(taskApplicationFolderPathString)) {
            throw new InvalidDestinationPathException(destinationTaskGroupPath);
        }

        // Make sure we don't move the base task folder, or its subfolders
        if (taskGroupPath.isSubFolderOrSame(destinationTaskGroupPath)) {
            throw new InvalidDestinationPathException(destinationTaskGroupPath);
        }

        // Valid: /tasks/TaskGroup -> /tasks/NewTaskGroup
        // Invalid: /tasks/TaskGroup -> /tasks/1/2/3/4/NewTaskGroup
        FolderPath oldTaskGroupBasePath = getBaseFolderPath(taskGroupPath);
        // Both paths must share the same top-level group under the application folder, so a move
        // never crosses from one top-level group to another. The application folder itself has no
        // such group: a move there takes the group up to the top level.
        if (!destinationTaskGroupPath.getFolderPathString().equals(taskApplicationFolderPathString)
                && !oldTaskGroupBasePath.equals(getBaseFolderPath(destinationTaskGroupPath))) {
            throw new InvalidDestinationPathException(destinationTaskGroupPath);
        }

        // Move the task group under the specified parent folder
        try {
            coreService.moveFolderWithSubstitution(taskGroupId, destinationTaskGroupId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        // Set the status rollups for the old task group's parent
        setStatusRollups(taskGroupPath.getParentFolderPath(), true /* recurse */, false /* skip auditing */);
        // Set the status rollups for the new task group's parent
        setStatusRollups(destinationTaskGroupPath, true /* recurse */, false /* skip auditing */);
    }

    /**
     * Get the base folder path for a task group, i.e. the ancestor folder that lies directly under the task
     * application folder, by walking up the parent folders.
     *
     * @param taskGroupPath folder path string
     * @return FolderPath object
     */
    private FolderPath getBaseFolderPath(FolderPath taskGroupPath) {
        String taskApplicationFolderPathString = TaskMgrApplication.getApplicationFolderPathAsString();
        // Precondition: the path lies below the application folder. For any other path the loop
        // steps past the application folder and never meets the exit condition. moveTaskGroup
        // checks this first.
        while (!taskGroupPath.getParentFolderPath().getFolderPathString().equals(taskApplicationFolderPathString)) {
            taskGroupPath = taskGroupPath.getParentFolderPath();
        }
        return taskGroupPath;
    }

    /**
     * Get status rollup value for project.
     *
     * @param projectPath project path string
     * @return status rollup value as local bean
     */
    public String getStatusRollup(ProjectPath projectPath) {
        // Get the folder path for /tasks
        FolderPath appFolderPath = TaskMgrApplication.getApplicationFolder(projectPath);
        // Get the folder key for /tasks
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey folderKey = coreService.getFolderKey(coreService.getFolderHandle(appFolderPath));
        // Get the task app folder local bean for /tasks
        TaskAppFolderLocalHome taskAppFolderHome = TaskAppFolderUtil.localHome();
        try {
            TaskAppFolderLocal taskAppFolder = taskAppFolderHome.findByPrimaryKey(folderKey.getGuid());
            return taskAppFolder.getStatusRollup();
        } catch (FinderException e) {
            throw new SfSystemException();
        }
    }

    /**
     * Only status and overdue flag are copied onto the entity; statusRollup in the data object is
     * ignored and stays owned by setStatusRollups.
     */
    public void setTaskGroupData(TaskGroupDO taskGroupData) throws VersionMismatchException,
            NoSuchObjectException {
        // Get the source TaskGroup object and the data to copy
        try {
            TaskGroupLocalHome taskGroupHome = TaskGroupUtil.localHome();
            TaskGroupLocal taskGroup = taskGroupHome.findByPrimaryKey(taskGroupData.getId().getGuid());
            // The original state is read before any change so the update event can carry both
            // before and after.
            TaskGroupDO originalDO = getTaskGroupData(taskGroup);
            // Set the fields for the base class
            CoreService coreService = ServiceUtil.getCoreService();
            coreService.setFolderMetaData(taskGroupData);

            // Set the local bean fields
            taskGroup.setStatus(taskGroupData.getStatus());
            taskGroup.setOverdueTasks(taskGroupData.getOverdueTasks());
            TaskGroupDO updatedDO = getTaskGroupData(taskGroup);
            FolderEvent.notifyUpdate(originalDO, updatedDO);
        } catch (FinderException e) {
            // The data object's id names the missing group in the exception.
            throw new NoSuchObjectException(taskGroupData.getId(), e);
        }
    }

    /**
     * Set the status rollup values for the task group folder specified by folderPath and its parent folders,
     * and optionally create an audit log entry.
     *
     * @param folderPath path identifying the task folder that contains a set of tasks
     * @param recurse <b>true</b> if parent task folders should also be refreshed
     * @param skipAuditing <b>true</b> if we should not create an audit log entry
     */
    public void setStatusRollups(FolderPath folderPath, boolean recurse, boolean skipAuditing) {

        // Flush any unflushe task changes so we have the latest task status values for our status rollup calculations
        try {
            // The rollup query reads stored task status, so pending task changes are flushed
            // first. Failure to flush is ignored, and the rollup is then computed from whatever is
            // stored.
            TaskUtil.localHome().findToFlushTaskChanges();
        } catch (FinderException e) {
            // Ignore
        }

        // Calculate the status rollup
        String rollupStatus = calculateStatusRollups(folderPath);
        // Get the folder key
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey folderId = coreService.getFolderKey(folderPath);
        String oldRollup;
        // If this is the top level folder, set the status in the project level
        if (folderPath.equals(TaskMgrApplication.getApplicationFolder(folderPath.getProjectPath()))) {
            try {
                // Get the subclass
                TaskAppFolderLocalHome taskAppFolderLocalHome = TaskAppFolderUtil.localHome();
                TaskAppFolderLocal taskAppFolder = taskAppFolderLocalHome.findByPrimaryKey(folderId.getGuid());
                oldRollup = taskAppFolder.getStatusRollup();
                taskAppFolder.setStatusRollup(rollupStatus);
                // Nothing above the application folder carries a rollup, so recursion ends here
                // even if the caller asked for it.
                recurse = false;
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } // else get the task group subclass and set the field
        else {
            try {
                // Get the subclass
                TaskGroupLocalHome taskGroupLocalHome = TaskGroupUtil.localHome();
                TaskGroupLocal taskGroup = taskGroupLocalHome.findByPrimaryKey(folderId.getGuid());
                oldRollup = taskGroup.getStatusRollup();
                taskGroup.setStatusRollup(rollupStatus);
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        if (!skipAuditing) {
            // Create an audit entry for this status rollup
            if (oldRollup == null || (!oldRollup.equals(rollupStatus))) {
                // Only audit status rollups that have changed
                AuditingService auditService = ServiceUtil.getAuditingService();
                AuditChange change = new AuditChange("statusRollup", AuditingPropertyType.STRING, oldRollup,
                        rollupStatus);
                Collection changeList = new ArrayList();
                changeList.add(change);
                auditService.createAuditEntry(folderId, "update", changeList, "Status Rollup Update",
                    AuditChangeStatus.SET);
            }
        }

        // Recurse through the parent folders and collet status rollups for each one
        if (recurse) {
            // Each call moves up one parent and stops when it reaches the application folder.
            setStatusRollups(folderPath.getParentFolderPath(), recurse, skipAuditing);
        }
    }

    /**
     * Calculate the status rollup value for the given folder.
     *
     * @param folderPath folder path string
     * @return status rollup value as local bean
     */
    public String calculateStatusRollups(FolderPath folderPath) {
        TaskService taskService = ServiceUtil.getTaskService();
        NamedValues statusRollupPreferences = taskService.getStatusRollupPreferences(folderPath.getProjectPath());
        TaskFields fields = new TaskFields();
        Query query = new Query();
        // first add the entities
        FieldElement taskIdElement = query.addMember(fields.id(), "id");
        // Rows come back as (count, status) in the order of the two addSelect calls below, which
        // the result loop relies on.
        FieldElement taskCountElement = query.addOperator(Aggregators.COUNT, taskIdElement, "taskCount");
        FieldElement taskStatusElement = query.addMember(fields.status(), "status");
        FieldElement folderPathElement = query.addMember(fields.extensionItem().folder().path(), "folder_path");
        FieldElement projectPathElement = query
                .addMember(fields.extensionItem().folder().project().path(), "projectPath");
        FieldElement deletedElement = query.addMember(fields.extensionItem().deleted(), "deleted");
        // select the count of tasks and status
        query.addSelect(taskCountElement);
        query.addSelect(taskStatusElement);
        // specify a path match for the folder and project
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, folderPath
                .getProjectPathString()));
        // Tasks marked deleted do not count toward the rollup.
        query.addWhere(new EqualityClause(deletedElement, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        // build the hierarchy using parent folder path
        QueryUtils.makeFolderChildHierarchy(query, folderPathElement);
        // issue the query
        Map paramMap = new HashMap();
        // These parameter names must match the placeholders that makeFolderChildHierarchy adds.
        // The match covers the folder itself and all its descendants, not only direct children.
        paramMap.put("folderPartialMatch", QueryUtils.getChildFolderPartialMatch(folderPath.getFolderPathString()));
        paramMap.put("folderPath", folderPath.getFolderPathString());
        List resultList = query.selectMultiple(paramMap);
        // calculate total weighted values by status category
        int alertCount = 0;
        int warningCount = 0;
        int okCount = 0;
        int notStartedCount = 0;
        int completedCount = 0;
        for (int i = 0; i < resultList.size(); i++) {
            Object[] resultRow = (Object[]) resultList.get(i);
            int count = (Integer) resultRow[0];
            String status = (String) resultRow[1];
            if (status.equals("Alert")) {
                alertCount = count;
            } else if (status.equals("Complete")) {
                completedCount = count;
            } else if (status.equals("OK")) {
                okCount = count;
            } else if (status.equals("NotStarted")) {
                notStartedCount = count;
            } else if (status.equals("Warning")) {
                warningCount = count;
            } else {
                // Any status outside the five known values aborts the calculation rather than
                // being counted.
                throw new SfSystemException();
            }
        }
        // Prevent divide by 0
        int totalCount = Math.max(alertCount + warningCount + okCount + notStartedCount + completedCount, 1);
        String rollupStatus;
        // Rules are checked in priority order: Alert, Warning, Complete, OK, then NotStarted.
        // Percentages use integer division, so 1 alert of 3 tasks gives 33, which misses a
        // threshold of 34. A missing or non-numeric preference throws NumberFormatException.
        if ((100 * alertCount / totalCount) >= Integer.parseInt(statusRollupPreferences
                .get("task_rollup_alert"))) {
            rollupStatus = "Alert";
        } else if ((100 * warningCount / totalCount) >= Integer.parseInt(statusRollupPreferences
                .get("task_rollup_warning"))) {
            rollupStatus = "Warning";
        } else if ((100 * completedCount / totalCount) >= Integer.parseInt(statusRollupPreferences
                .get("task_rollup_complete"))) {
            rollupStatus = "Complete";
        } else if ((100 * okCount / totalCount) >= Integer.parseInt(statusRollupPreferences
                .get("task_rollup_ok"))) {
            rollupStatus = "OK";
        } else {
            rollupStatus = "NotStarted";
        }

        return rollupStatus;
    }

    /**
     * Refresh, or reaggregate, status rollup values for each folder in the project identified by projectPath.
     *
     * @param projectPath path of the project for which to refresh values
     * @param skipAuditing <b>true</b> if we should not create an audit log entry
     */
    public void refreshStatusRollupValues(ProjectPath projectPath, boolean skipAuditing) {
        // Get all folders where path == projectPath + '/tasks/'
        FolderFields fields = new FolderFields();
        Query query = new Query();
        // first add the entities
        FieldElement folderPathElement = query.addMember(fields.path(), "folderPath");
        FieldElement projectPathElement = query.addMember(fields.project().path(), "projectPath");
        FieldElement folderDeletedElement = query.addMember(fields.deleted(), "folderDeleted");
        FieldElement projectDeletedElement = query.addMember(fields.project().deleted(), "projectDeleted");
        // select the folder Path
        query.addSelect(folderPathElement);
        // specify a path match for the folder and project
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath
                .getProjectPathString()));
        query.addWhere(new EqualityClause(folderDeletedElement, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectDeletedElement, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));
        // Sub folders are matched with a LIKE pattern (operator 6), the application folder itself by equality
        EqualityClause taskSubFolderCheck = new EqualityClause(folderPathElement, QueryConstants.LIKE,
                (TaskMgrApplication.getApplicationFolderName() + "." + "%"));
        EqualityClause taskFolderCheck = new EqualityClause(folderPathElement, QueryConstants.EQUAL,
                TaskMgrApplication.getApplicationFolderName());
        OrCombiner orCombiner = new OrCombiner(new WhereElement[] { taskSubFolderCheck,
                taskFolderCheck });
        query.addWhere(orCombiner);
        // run the query and set the status rollups for each path returned
        List resultList = query.selectSingle(null);
        // Each folder's rollup is computed directly from its own task subtree, so recursion is off
        // and row order does not matter.
        for (int i = 0; i < resultList.size(); i++) {
            String folderPathString = (String) resultList.get(i);
            setStatusRollups(new FolderPath(projectPath, folderPathString), false, skipAuditing);
        }
    }

    /**
     * Copy all of the objects belonging to one project application into another project.
     *
     * @param sourceProjectKey source project key
     * @param targetProjectKey target project key
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException if the source project doesn't exist
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {

        // For each task group in our query, create a new task group
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);
        TaskGroupList taskGroupList;
        try {
            taskGroupList = TaskGroupListQuery.executeAllTaskGroupsQueryToCopy(sourceProject, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }

        // Sort the task groups for our inserts
        DataListSorter dataListSorter = new DataListSorter();
        // Ascending parent path strings put a parent's path before its children's, since a prefix
        // sorts first. Parents are therefore created before the groups that live under them, and
        // siblings in their display order.
        DataListComparator comparator = new ColumnComparator("parentFolderPathString",
                DataListSortOrder.ASCENDING);
        dataListSorter.addComparator(comparator);
        comparator = new ColumnComparator("displayPosition", DataListSortOrder.ASCENDING);
        dataListSorter.addComparator(comparator);
        dataListSorter.sort(taskGroupList);

        // Do the copy
        Map taskGroupMap = new HashMap();
        TaskGroupDO taskGroupDO;
        for (Iterator iterator = taskGroupList.iterator(); iterator.hasNext();) {
            TaskGroupRow taskGroupRow = (TaskGroupRow) iterator.next();
            try {
                // The parent keeps the same folder path string but is resolved in the target
                // project.
                FolderPath targetParentPath = new FolderPath(targetProject, taskGroupRow.getParentFolderPath()
                        .getFolderPathString());
                taskGroupDO = createTaskGroup(targetParentPath, taskGroupRow.getPath().getFolderName(), taskGroupRow
                        .getTitle(), taskGroupRow.getDescription());
                // Maps each source group GUID to its new GUID for CoreUtil.addInObjectsMap.
                taskGroupMap.put(taskGroupRow.getId().getGuid(), taskGroupDO.getId().getGuid());
            } catch (ObjectAlreadyExistsException e) {
                // A group that already exists in the target aborts the whole copy as a system
                // error.
                throw new SfSystemException(e);
            } catch (InvalidNameException e) {
                throw new SfSystemException(e);
            }
        }
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, taskGroupMap);
    }

    /**
     * Perform all non-transactional actions required prior to deleting a task group.
     *
     * @param taskGroup task group being deleted
     * @param projectDeleteContext <b>true</b> if the containing project is being deleted
     */
    public void prepareForDeleteTaskGroup(Folder taskGroup, boolean projectDeleteContext) {
        // Get the TaskGroupData objects
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath taskGroupPath = coreService.getFolderPath(taskGroup);
        TaskGroupDO taskGroupDO = getTaskGroupData(taskGroupPath);
        // Fire the delete event (it needs to be done non-transactionally to avoid an error on post-commit)
        FolderEvent.notifyDelete(taskGroupDO, projectDeleteContext);
    }

    /**
     * Internal method to create a TaskGroupDO object from a TaskGroupLocal object, copying the local bean fields and
     * calling CoreService.copyFolderData to populate the base class fields.
     *
     * @param taskGroupLocal TaskGroupLocal object
     * @return Populated TaskGroupDO
     */
    private TaskGroupDO getTaskGroupData(TaskGroupLocal taskGroupLocal) {
        // Prepare the TaskGroupDO object from the source task folder
        TaskGroupDO taskGroupData = new TaskGroupDO();
        // Copy the base folder fields
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // Base folder fields come from CoreService; the three task-group-specific fields are
            // copied after.
            coreService.copyFolderData(taskGroupData, coreService.getFolderHandle(taskGroupLocal.key()));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // Copy the local bean fields
        taskGroupData.setStatus(taskGroupLocal.getStatus());
        taskGroupData.setOverdueTasks(taskGroupLocal.getOverdueTasks());
        taskGroupData.setStatusRollup(taskGroupLocal.getStatusRollup());
        return taskGroupData;
    }

    /**
     * Returns 0 when the parent has no children, otherwise the larger of max position + 1 and the
     * child count. For example, positions 0, 1, 5 give max(6, 3) = 6, and positions 0, 0, 0 give
     * max(1, 3) = 3.
     */
    private int getNextDisplayPosition(FolderPath parentFolderPath) {
        TaskGroupFields groupFields = new TaskGroupFields();
        Query query = new Query();
        // Select the maximum display position and the child folder count
        FieldElement displayPosEl = query.addMember(groupFields.extensionFolder().displayPosition(), "displayPos");
        FieldElement maxDisplayPosEl = query.addOperator(Aggregators.MAX, displayPosEl, "maxDisplayPos");

        FieldElement projectPathEl = query.addMember(groupFields.extensionFolder().parentFolder().project().path(),
                "projectPath");
        FieldElement folderPathEl = query.addMember(groupFields.extensionFolder().parentFolder().path(), "folderPath");
        FieldElement childCountEl = query.addOperator(Aggregators.COUNT, folderPathEl, "childFolderCount");

        query.addWhere(new EqualityClause(projectPathEl, QueryConstants.EQUAL, parentFolderPath
                .getProjectPathString()));
        query.addWhere(new EqualityClause(folderPathEl, QueryConstants.EQUAL, parentFolderPath
                .getFolderPathString()));

        query.addSelect(maxDisplayPosEl);
        query.addSelect(childCountEl);
        List result = query.selectMultiple(null);

        if (result == null || result.size() == 0 || result.get(0) == null) {
            return 0; // no rows
        }

        Object[] row = (Object[]) result.get(0);
        // A null MAX or COUNT means no matching child rows.
        if (row[0] == null || row[1] == null) { // no children
            return 0;
        }

        // Use the larger of the max position plus one and the child folder count
        int maxPos = ((Integer) row[0]).intValue() + 1;
        int childCount = (Integer) row[1];
        return Math.max(maxPos, childCount);
    }
}
