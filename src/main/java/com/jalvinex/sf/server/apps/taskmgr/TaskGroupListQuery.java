package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskGroupFields;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.TaskCountSummaryList;
import com.jalvinex.sf.server.services.taskmgr.TaskGroupList;
import com.jalvinex.sf.server.services.taskmgr.TaskSummaryList;
import com.jalvinex.sf.server.services.taskmgr.UserSummariesList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskType;

/**
 * This is where the queries executed against task groups and tasks are located.
 */
public class TaskGroupListQuery
{

    /**
     * Returns the TaskGroupList of all task groups in the project identified by parentFolderPath, with permission check
     *
     * @param parentFolderPath path of the project holding the task groups
     * @param filters          List of filters to consider.
     * @return TaskGroupList
     */
    public static TaskGroupList executeAllTaskGroupsQuery(ProjectPath parentFolderPath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // Query for user display.
        return executeAllTaskGroupsQuery(parentFolderPath, filters, true);
    }

    /**
     * Returns the TaskGroupList of all task groups in the project identified by parentFolderPath, without permission check
     *
     * @param parentFolderPath path of the project holding the task groups
     * @param filters          List of filters to consider.
     * @return TaskGroupList
     */
    public static TaskGroupList executeAllTaskGroupsQueryToCopy(ProjectPath parentFolderPath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // Query to copy.
        return executeAllTaskGroupsQuery(parentFolderPath, filters, false);
    }

    /**
     * Returns the TaskGroupList of all task groups in the project identified by parentFolderPath
     *
     * @param parentFolderPath path of the project holding the task groups
     * @param filters          List of filters to consider.
     * @param addCheck         indicates whether to add the permission check or not.
     * @return TaskGroupList
     */
    private static TaskGroupList executeAllTaskGroupsQuery(ProjectPath parentFolderPath, Filter filters, boolean addCheck) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        // These paths are used only for the permission check. They are still computed when
        // addCheck is false.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, parentFolderPath);
        // Special Fields that will define our subfolder
        TaskGroupFields fields = new TaskGroupFields();

        // Selects all task groups in the project;
        // use the basic query that will include all folder fields available.
        Query query = TaskGroupList.getBaseQuery(fields);

        // These names must match members that TaskGroupList.getBaseQuery defines on the query.
        FieldElement deleted = query.getFieldElement("deleted");
        FieldElement path = query.getFieldElement("projectPathString");
        FieldElement displayPosition = query.getFieldElement("displayPosition");
        FieldElement dateCreated = query.getFieldElement("dateCreated");

        // Groups are limited to non-deleted ones in the given project.
        EqualityClause deletedClause = new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        EqualityClause pathClause = new EqualityClause(path, QueryConstants.EQUAL, parentFolderPath.getProjectPathString());

        query.addWhere(deletedClause);
        query.addWhere(pathClause);

        // Groups are ordered by display position. The creation date breaks ties, so groups with
        // equal positions still come back in a stable order.
        query.addOrderByColumn(displayPosition);
        query.addOrderByColumn(dateCreated);

        if (addCheck)
        {
            // Add the permission check.
            AccessControlService aclService = ServiceUtil.getAccessControlService();
            // The check is tied to the project path element and to every project chosen through
            // the filters, not only to parentFolderPath.
            aclService.addPermissionCheckToQuery(query, fields, path, projectPaths, TaskGroupType.CATEGORY_VIEW.VIEW);
        }

        // Add the Filters.  It may be null.
        if (filters != null)
            query.addFilter(filters);

        // The cast relies on execute returning the container that was passed in.
        TaskGroupList list = (TaskGroupList)query.execute(new TaskGroupList());

        return list;
    }


    /**
     * Executes query to get the task groups under the folder
     *
     * @param folderPath folder path
     * @return TaskGroupList
     */
    public static TaskGroupList executeTaskGroupQuery(FolderPath folderPath) throws RBACPermissionDeniedException
    {
        // Special Fields that will define our subfolder
        TaskGroupFields fields = new TaskGroupFields();

        // Selects all TaskGroups in the folder; use the basic query that will include all folder fields available.
        Query query = TaskGroupList.getBaseQuery(fields);

        FieldElement displayPosition = query.getFieldElement("displayPosition");
        FieldElement dateCreated = query.getFieldElement("dateCreated");
        FieldElement deleted = query.getFieldElement("deleted");
        FieldElement path = query.getFieldElement("projectPathString");
        // Matching parentFolderPathString exactly returns only the direct children of this folder,
        // not deeper descendants.
        FieldElement folderName = query.getFieldElement("parentFolderPathString");

        EqualityClause deletedClause = new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        EqualityClause pathClause = new EqualityClause(path, QueryConstants.EQUAL, folderPath.getProjectPathString());
        EqualityClause folderClause = new EqualityClause(folderName, QueryConstants.EQUAL, folderPath.getFolderPathString());

        query.addWhere(deletedClause);
        query.addWhere(pathClause);
        query.addWhere(folderClause);

        query.addOrderByColumn(displayPosition);
        query.addOrderByColumn(dateCreated);

        // Add the permission check.
        AccessControlService aclService = ServiceUtil.getAccessControlService();
        // This check covers only the folder's own project. This query applies no filters.
        aclService.addPermissionCheckToQuery(query, fields, path, folderPath.getProjectPath(), TaskGroupType.CATEGORY_VIEW.VIEW);

        // Execute the query to get the list of the task groups.
        TaskGroupList list = (TaskGroupList)query.execute(new TaskGroupList());

        return list;
    }


    /**
     * Returns the count of non-deleted tasks per status for each task group in the project.
     *
     * @param groupFolderPath project path
     * @return TaskSummaryList
     */
    public static TaskSummaryList executeTaskSummaryListQuery(ProjectPath groupFolderPath) throws RBACPermissionDeniedException
    {

        // Rows are tasks joined to their task group, so a group with no non-deleted tasks produces
        // no row.
        Query query = new Query();
        // Use multiple field definitions since we do joins in this query.
        TaskFields taskFields = new TaskFields();
        TaskGroupFields taskGroupFields = new TaskGroupFields();

        FieldElement path = query.addMember(taskFields.extensionItem().folder().project().path(), "projectPath");
        FieldElement folderName = query.addMember(taskFields.extensionItem().folder().path(), "name");
        // The group id joins against the task's folder id below, so each task's folder is its task
        // group.
        FieldElement taskGroupFolderId = query.addMember(taskGroupFields.id(), "task_group_id");
        FieldElement taskTaskFolderId = query.addMember(taskFields.extensionItem().folder().id(), "task_folder_id");
        FieldElement groupDisplayPosition = query.addMember(taskGroupFields.extensionFolder().displayPosition(), "displayPosition");
        FieldElement groupDateCreated = query.addMember(taskGroupFields.extensionFolder().dateCreated(), "dateCreated");

        FieldElement status = query.addMember(taskFields.status(), "status");
        // The count of status per group gives the number of tasks in each status for each group.
        FieldElement selectedStatus = query.addOperator(Aggregators.COUNT, status, "count");

        // Deletion flags of the task and its folder
        FieldElement taskDeleted = query.addMember(taskFields.extensionItem().deleted(), "deletedItem");
        FieldElement taskFolderDeleted = query.addMember(taskFields.extensionItem().folder().deleted(), "deletedFolder");

        // Where clause to join the task groups with their tasks
        EqualityClause taskGroupTaskClause = new EqualityClause(taskGroupFolderId, QueryConstants.EQUAL, taskTaskFolderId);

        EqualityClause pathClause = new EqualityClause(path, QueryConstants.EQUAL, groupFolderPath.getProjectPathString());
        // Because a task's folder is its group, this also excludes rows for deleted task groups.
        EqualityClause taskFolderDeletedClause = new EqualityClause(taskFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        EqualityClause taskDeletedClause = new EqualityClause(taskDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);

        // Add the where clauses to ensure that this query is meaningful.
        query.addWhere(taskGroupTaskClause);
        query.addWhere(pathClause);
        query.addWhere(taskFolderDeletedClause);
        query.addWhere(taskDeletedClause);

        // Select the folder name of the task group, the status, the count, the project path and the creation date.
        query.addSelect(folderName);
        query.addSelect(status);
        query.addSelect(selectedStatus);
        query.addSelect(path);
        query.addSelect(groupDateCreated);

        // Group by the status and the task group.
        query.addGroupByColumn(status);
        query.addGroupByColumn(folderName);
        // Display position is grouped on only so that it can be used in the ORDER BY below the
        // aggregation. It is not selected.
        query.addGroupByColumn(groupDisplayPosition);
        query.addGroupByColumn(groupDateCreated);
        query.addGroupByColumn(path);

        query.addOrderByColumn(groupDisplayPosition);
        query.addOrderByColumn(groupDateCreated);

        // Add the permission check.
        AccessControlService aclService = ServiceUtil.getAccessControlService();
        // The check uses task fields and the task view permission, so the counts include only
        // tasks the caller may view.
        aclService.addPermissionCheckToQuery(query, taskFields, path, groupFolderPath, TaskType.CATEGORY_VIEW.VIEW);

        // Execute the query to get the list of the tasks.
        TaskSummaryList list = (TaskSummaryList)query.execute(new TaskSummaryList());

        return list;
    }


    /**
     * Returns the count of non-deleted tasks per status in the folder and its subfolders.
     *
     * @param groupFolderPath folder path
     * @return TaskCountSummaryList
     */
    public static TaskCountSummaryList executeTaskCountSummaryListQuery(FolderPath groupFolderPath) throws RBACPermissionDeniedException
    {
        // No group table is joined here. Tasks are matched on their folder path string alone.
        Query query = new Query();
        TaskFields taskFields = new TaskFields();

        FieldElement path = query.addMember(taskFields.extensionItem().folder().project().path(), "projectPath");
        FieldElement folderName = query.addMember(taskFields.extensionItem().folder().path(), "name");

        FieldElement status = query.addMember(taskFields.status(), "status");
        FieldElement selectedStatus = query.addOperator(Aggregators.COUNT, status, "count");

        // Deletion flags of the task and its folder
        FieldElement taskDeleted = query.addMember(taskFields.extensionItem().deleted(), "deletedItem");
        FieldElement taskFolderDeleted = query.addMember(taskFields.extensionItem().folder().deleted(), "deletedFolder");

        EqualityClause pathClause = new EqualityClause(path, QueryConstants.EQUAL, groupFolderPath.getProjectPathString());
        // Where clauses that the folder is the given folder or starts with its path
        EqualityClause orPath1Clause = new EqualityClause(folderName, QueryConstants.EQUAL, groupFolderPath.getFolderPathString());
        // The appended dot keeps this to folders below this one. For folder path tasks.rel the
        // value is tasks.rel.%, and tasks.release does not start with it.
        EqualityClause orPath2Clause = new EqualityClause(folderName, QueryConstants.LIKE, groupFolderPath.getFolderPathString() + "." + "%");

        // The exact match and the prefix match together cover the folder itself and all of its
        // subfolders.
        OrCombiner orPathCombiner = new OrCombiner(new WhereElement[]{orPath1Clause, orPath2Clause});

        EqualityClause taskFolderDeletedClause = new EqualityClause(taskFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        EqualityClause taskDeletedClause = new EqualityClause(taskDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);

        // Add the where clauses to ensure that this query is meaningful.
        query.addWhere(pathClause);
        // The OR is added as a single where element, so the project and deletion conditions apply
        // to both branches.
        query.addWhere(orPathCombiner);

        query.addWhere(taskFolderDeletedClause);
        query.addWhere(taskDeletedClause);

        // The status and the count are the only selected elements.
        query.addSelect(status);
        // Only status is grouped, so each status yields one row whose count is summed across the
        // whole folder subtree.
        query.addSelect(selectedStatus);

        // Group by the status because we only have summation columns
        query.addGroupByColumn(status);

        // Add the permission check.
        AccessControlService aclService = ServiceUtil.getAccessControlService();
        aclService.addPermissionCheckToQuery(query, taskFields, path, groupFolderPath.getProjectPath(), TaskType.CATEGORY_VIEW.VIEW);

        // Execute the query to get the list of the tasks.
        TaskCountSummaryList list = (TaskCountSummaryList)query.execute(new TaskCountSummaryList());

        return list;
    }


    /**
     * Returns task counts and summed hours per status and assigned user in the project.
     *
     * @param groupFolderPath project path
     * @return UserSummariesList
     */
    public static UserSummariesList executeUserSummariesListQuery(ProjectPath groupFolderPath) throws RBACPermissionDeniedException
    {
        // Each row has one status and one assigned user, with the task count and the summed
        // estimated and required hours.
        Query query = new Query();
        TaskFields taskFields = new TaskFields();

        // The project path that we are looking at. Compared to the selected project
        FieldElement path = query.addMember(taskFields.extensionItem().folder().project().path(), "projectPath");

        FieldElement status = query.addMember(taskFields.status(), "status");
        FieldElement selectedStatus = query.addOperator(Aggregators.COUNT, status, "count");

        // The username and real name that the assignment will be for
        Relationship taskAssignment = TaskAssignmentRelationship.getRelationship();
        // Both user columns come through the task assignment relationship's name.
        FieldElement username = query.addMember(taskFields.relationshipUser(taskAssignment.getName()).username(), "username");
        FieldElement realName = query.addMember(taskFields.relationshipUser(taskAssignment.getName()).fullName(), "fullName");

        FieldElement singleEstimated = query.addMember(taskFields.estimatedHours(), "singleEstimated");
        FieldElement singleRequired = query.addMember(taskFields.requiredHours(), "singleRequired");
        // Hours are summed per group. For example, two open tasks of one user with estimates 3 and
        // 5 give estimatedHours 8 on that user's open row.
        FieldElement estimatedHours = query.addOperator(Aggregators.SUM, singleEstimated, "estimatedHours");
        FieldElement requiredHours = query.addOperator(Aggregators.SUM, singleRequired, "requiredHours");

        // Deletion flag of the task
        FieldElement taskDeleted = query.addMember(taskFields.extensionItem().deleted(), "deletedItem");
        FieldElement taskFolderDeleted = query.addMember(taskFields.extensionItem().folder().deleted(), "deletedFolder");

        // Both the task's deleted flag and its folder's deleted flag are tested.
        EqualityClause pathClause = new EqualityClause(path, QueryConstants.EQUAL, groupFolderPath.getProjectPathString());

        EqualityClause taskFolderDeletedClause = new EqualityClause(taskFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        EqualityClause taskDeletedClause = new EqualityClause(taskDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);

        // Add the where clauses to ensure that this query is meaningful.
        query.addWhere(pathClause);
        query.addWhere(taskFolderDeletedClause);
        query.addWhere(taskDeletedClause);

        // Need the status, count, username, name and hour sums
        query.addSelect(status);
        query.addSelect(selectedStatus);
        query.addSelect(username);
        query.addSelect(realName);
        query.addSelect(estimatedHours);
        query.addSelect(requiredHours);

        // Group by the status and the assigned user.
        query.addGroupByColumn(status);
        query.addGroupByColumn(username);
        // Real name is grouped alongside username because it is selected.
        query.addGroupByColumn(realName);

        // Add the permission check.
        AccessControlService aclService = ServiceUtil.getAccessControlService();
        aclService.addPermissionCheckToQuery(query, taskFields, path, groupFolderPath, TaskType.CATEGORY_VIEW.VIEW);

        // Execute the query to get the list of the tasks.
        UserSummariesList list = (UserSummariesList)query.execute(new UserSummariesList());

        return list;
    }


    /**
     * Returns the TaskGroupList of task groups in the project and its subprojects
     *
     * @param parentFolderPath path of the project holding the task groups
     * @param filters          List of filters to consider.
     * @return TaskGroupList
     */
    public static TaskGroupList executeAllChildTaskGroupsQuery(ProjectPath parentFolderPath, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {

        // Special Fields that will define our subfolder
        TaskGroupFields fields = new TaskGroupFields();

        // use the basic query that will include all folder fields available.
        Query query = TaskGroupList.getBaseQuery(fields);

        // These names must match members that TaskGroupList.getBaseQuery defines on the query.
        FieldElement path = query.getFieldElement("projectPathString");
        FieldElement deleted = query.getFieldElement("deleted");
        FieldElement displayPosition = query.getFieldElement("displayPosition");
        FieldElement dateCreated = query.getFieldElement("dateCreated");


        EqualityClause deletedClause = new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);

        // This replaces the exact path match of executeAllTaskGroupsQuery. It takes the project
        // path string that the javadoc describes as the project and its subprojects.
        query.addProjectOrSubprojectCondition("projectPathString", parentFolderPath.getProjectPathString(), true, true);

        query.addOrderByColumn(displayPosition);
        query.addOrderByColumn(dateCreated);

        AccessControlService aclService = ServiceUtil.getAccessControlService();
        // Unlike the private executeAllTaskGroupsQuery, this method always applies the permission
        // check, using every project path the filters select.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, parentFolderPath);
        // Add the permission check.
        aclService.addPermissionCheckToQuery(query, fields, path, projectPaths, TaskGroupType.CATEGORY_VIEW.VIEW);

        // Add the Filters.  It may be null.
        if (filters != null)
            query.addFilter(filters);

        // Filters are added after the permission check, as in the other task group list queries.
        return (TaskGroupList)query.execute(new TaskGroupList());
    }

}
