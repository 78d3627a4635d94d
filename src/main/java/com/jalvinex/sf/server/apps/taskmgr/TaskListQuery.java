package com.jalvinex.sf.server.apps.taskmgr;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.relationships.Relationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.taskmgr.TaskGraphList;
import com.jalvinex.sf.server.services.taskmgr.TaskList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskType;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds and runs the task list, summary and per-user count queries. Columns are found again by
 * the alias given to addMember, so the aliases in getQuery are relied on by every method below.
 */
public class TaskListQuery
{

    /**
     * Each of these is used both as a member alias and as a bind variable name. The parameter map
     * in executeTaskCountsByUserQuery must use the same strings as keys.
     */
    private final static String PROJECT_PATH = "projectPath";
    private final static String START_DATE = "startDate";
    private final static String END_DATE = "endDate";

    /**
     * @return Returns the main query for finding TaskList for lists.
     */
    private static Query getQuery(ProjectPath projectPath, boolean addPermissionCheck)
            throws RBACPermissionDeniedException
    {
        // Wraps the single path, which may be null, in a one-element array. allPaths is always
        // true on this route.
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = projectPath;
        return getQuery(projectPaths, true, addPermissionCheck);
    }

    /**
     * Base list query: one row per non-deleted task in a non-deleted folder, with project, folder,
     * creator, assignee and schedule columns. When addPermissionCheck is set, the access control
     * check for TaskType.CATEGORY_VIEW.VIEW is added for the current user against projectPaths.
     */
    private static Query getQuery(ProjectPath[] projectPaths, boolean allPaths,
            boolean addPermissionCheck) throws RBACPermissionDeniedException
    {
        Query query = new Query();
        TaskFields task = new TaskFields();

        // Callers look up "id", "projectId", "folderId", "folderPath", "priority", "endDate" and
        // "assignedToUsername" by alias. Renaming any of them breaks those callers.
        FieldElement taskId = query.addMember(task.id(), "id");
        FieldElement projectPathField = query.addMember(task.extensionItem().folder().project().path(),
                PROJECT_PATH);
        FieldElement projectTitle = query.addMember(task.extensionItem().folder().project().title(),
                "projectTitle");
        FieldElement projectId = query.addMember(task.extensionItem().folder().project().id(), "projectId");
        FieldElement folderId = query.addMember(task.extensionItem().folder().id(), "folderId");
        FieldElement folderPath = query.addMember(task.extensionItem().folder().path(), "folderPath");
        FieldElement folderTitle = query.addMember(task.extensionItem().folder().title(),
                "folderTitle");
        // Registered but never selected. It exists only for the where clause that drops tasks in
        // deleted folders.
        FieldElement folderDeleted = query.addMember(task.extensionItem().folder().deleted(),
                "folderDeleted");
        FieldElement parentFolderId = query.addMember(task.extensionItem().folder().parentFolder().id(),
                "parentFolderId");
        FieldElement createdByUsername = query.addMember(task.extensionItem().createdBy().username(),
                "createdByUsername");
        FieldElement createdByFullName = query.addMember(task.extensionItem().createdBy().fullName(),
                "createdByFullName");
        FieldElement name = query.addMember(task.extensionItem().name(), "name");
        FieldElement title = query.addMember(task.extensionItem().title(), "title");
        FieldElement description = query.addMember(task.description(), "description");
        FieldElement status = query.addMember(task.status(), "status");
        FieldElement priority = query.addMember(task.priority(), "priority");
        FieldElement requiredHours = query.addMember(task.requiredHours(), "requiredHours");
        FieldElement estimatedHours = query.addMember(task.estimatedHours(), "estimatedHours");
        FieldElement startDate = query.addMember(task.startDate(), "startDate");
        FieldElement endDate = query.addMember(task.endDate(), "endDate");

        Relationship assignmentRelationship = TaskAssignmentRelationship.getRelationship();
        FieldElement assignedToUsername = query.addMember(task.relationshipUser(assignmentRelationship.getName()).username(), "assignedToUsername");
        FieldElement assignedToFullName = query.addMember(task.relationshipUser(assignmentRelationship.getName()).fullName(), "assignedToFullName");

        FieldElement accomplished = query.addMember(task.accomplished(), "accomplished");
        FieldElement planned = query.addMember(task.planned(), "planned");
        FieldElement issues = query.addMember(task.issues(), "issues");
        FieldElement version = query.addMember(task.extensionItem().version(), "version");
        FieldElement includeWeekends = query.addMember(task.includeWeekends(), "includeWeekends");
        // Like folderDeleted, this is used only in the where clause and is not selected.
        FieldElement isDeleted = query.addMember(task.extensionItem().deleted(), "deleted");
        QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "taskmgr_task.id");
        // Deleted tasks, and tasks whose folder is deleted, never appear in any list built on this
        // query.
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(taskId);
        query.addSelect(projectPathField);
        query.addSelect(projectTitle);
        query.addSelect(projectId);
        query.addSelect(folderId);
        query.addSelect(folderPath);
        query.addSelect(folderTitle);
        query.addSelect(parentFolderId);
        query.addSelect(createdByUsername);
        query.addSelect(createdByFullName);
        query.addSelect(name);
        query.addSelect(title);
        query.addSelect(description);
        query.addSelect(status);
        query.addSelect(priority);
        query.addSelect(estimatedHours);
        query.addSelect(requiredHours);
        query.addSelect(startDate);
        query.addSelect(endDate);
        query.addSelect(assignedToUsername);
        query.addSelect(assignedToFullName);
        query.addSelect(accomplished);
        query.addSelect(planned);
        query.addSelect(issues);
        query.addSelect(version);
        query.addSelect(includeWeekends);

        if (addPermissionCheck)
        {
            AccessControlService access = ServiceUtil.getAccessControlService();
            String userName = ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
            // The check is tied to the project path column, fetched by its alias, and to the
            // authenticated current user.
            access.addPermissionCheckToQuery(query, task, query.getFieldElement(PROJECT_PATH),
                    projectPaths, userName, TaskType.CATEGORY_VIEW.VIEW, allPaths);
        }

        return query;
    }

    /**
     * @return query for finding number of tasks per assigned user in a project within a creation date range
     */
    private static Query getTaskCountsByUserQuery()
    {
        // One row per assignee holding their task count. The project path and the two
        // creation-date bounds are bind variables that executeTaskCountsByUserQuery supplies.
        TaskFields task = new TaskFields();
        Query query = new Query();
        FieldElement taskId = query.addMember(task.id(), "id");
        FieldElement taskCount =  query.addOperator(Aggregators.COUNT, taskId, "task_count");
        Relationship assignmentRelationship = TaskAssignmentRelationship.getRelationship();
        FieldElement username = query.addMember(task.relationshipUser(assignmentRelationship.getName()).username(), "username");
        FieldElement projectPath = query.addMember(task.extensionItem().folder().project().path(), "project_path");
        // Both bounds read the creation date column, under separate aliases so each can carry its
        // own comparison.
        FieldElement startDate = query.addMember(task.extensionItem().dateCreated(), "created_after");
        FieldElement endDate = query.addMember(task.extensionItem().dateCreated(), "created_before");
        query.addWhere(new EqualityClause(projectPath, QueryConstants.LIKE, new BindVariable(PROJECT_PATH)));
        query.addWhere(new EqualityClause(startDate, QueryConstants.GREATER_OR_EQUAL, new BindVariable(START_DATE)));
        query.addWhere(new EqualityClause(endDate, QueryConstants.LESS_OR_EQUAL, new BindVariable(END_DATE)));
        query.addSelect(taskCount);
        query.addSelect(username);
        // Grouping by username makes the COUNT per assignee rather than one total.
        query.addGroupByColumn(username);
        return query;
    }

    /**
     * Queries database for TaskList data for lists.
     *
     * @param filter The filter to apply to the tasks in the list.
     * @param sortColumns Lists sort criteria.
     * @return {@link TaskList}
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeFilterListQuery(Filter filter, String[] sortColumns)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        return executeFilterListQuery(filter, sortColumns, true);
    }

    /**
     * Queries database for TaskList data without a permission check.
     *
     * @param filter The filter to apply to the tasks in the list.
     * @param sortColumns Lists sort criteria.
     * @return {@link TaskList}
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeFilterListQueryToCopy(Filter filter, String[] sortColumns)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // Same list as executeFilterListQuery, but no permission check is added to the query.
        return executeFilterListQuery(filter, sortColumns, false);
    }

    /**
     * Queries database for TaskGraphList data grouped by assignee, priority and status.
     *
     * @param filter The filter to apply to the tasks in the list.
     * @return {@link TaskGraphList}
     */
    @SuppressWarnings("unchecked")
    public static TaskGraphList executeFilterListQueryForSummary(Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // The rows hold counts, not tasks, so they are collected into a TaskGraphList.
        Query querySummary = getFilterListQueryForSummary(filter);
        return (TaskGraphList) querySummary.execute(new TaskGraphList());
    }

    /**
     * Queries database for TaskList data for lists.
     *
     * @param filter The filter to apply to the tasks in the list.
     * @param sortColumns Lists sort criteria.
     * @param addPermissionCheck Indicates if permission check has to be added for the list
     * @return {@link TaskList}
     */
    @SuppressWarnings("unchecked")
    private static TaskList executeFilterListQuery(Filter filter, String[] sortColumns,
            boolean addPermissionCheck)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // No project restriction is added here; only the filter and the permission check narrow
        // the rows. sortColumns must not be null, and each entry must be an alias added in
        // getQuery, such as "priority" or "endDate".
        Query query = getQuery(null, addPermissionCheck);
        query.addFilter(filter);

        for (int i = 0; i < sortColumns.length; i++)
        {
            String sortColumn = sortColumns[i];
            FieldElement sortField = query.getFieldElement(sortColumn);
            // Sort order follows array order, so the first entry is the primary sort column.
            query.addOrderByColumn(sortField);
        }

        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Queries database for list of tasks.
     * @param folderPath The folder for which the list has to be queried
     * @param filters Filters for filter hits
     *
     * @return List of tasks
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeFilterListQuery(FolderPath folderPath, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        ObjectKey folderKey;
        try
        {
            // An unknown folder path yields an empty list rather than an error.
            CoreService coreService = ServiceUtil.getCoreService();
            folderKey = coreService.getObjectKey(folderPath);
        }
        catch (InvalidPathException e)
        {
            return new TaskList();
        }
        Query query = getQuery(folderPath.getProjectPath(), true);
        // Project path, folder path and folder id together restrict the rows to exactly this
        // folder.
        query.addWhere(new EqualityClause(query.getFieldElement(PROJECT_PATH),
                QueryConstants.EQUAL, folderPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPath"),
                QueryConstants.EQUAL, folderPath.getFolderPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderId"), QueryConstants.EQUAL, folderKey.getGuid()));
        FieldElement idField = query.getFieldElement("id");
        // Ordered by task id so repeated calls return rows in the same order.
        query.addOrderByColumn(idField, 0);
        query.addFilter(filters);
        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Queries database for list of tasks.
     * @param projectPath The project for which the list has to be queried
     * @param filters Filters for filter hits
     *
     * @return List of tasks
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeFilterListQuery(ProjectPath projectPath, Filter filters, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException

    {
        // Paths for the permission check are taken from the filter together with projectPath. A
        // null projectPath skips the project condition.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, projectPath);
        Query query = getQuery(projectPaths, true, true);
        if (projectPath != null)
        {
            query.addProjectOrSubprojectCondition(PROJECT_PATH,
                    projectPath.getProjectPathString(), recursive, true);
        }
        FieldElement projectIdField = query.getFieldElement("projectId");
        FieldElement idField = query.getFieldElement("id");
        // Sorted by project, then by task id within each project.
        query.addOrderByColumn(projectIdField, 0);
        query.addOrderByColumn(idField, 0);
        query.addFilter(filters);
        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Builds the query for TaskGraphList data.
     *
     * @param filter The filter to apply to the tasks in the list.
     * @return the summary {@link Query}
     */
    @SuppressWarnings("unchecked")
    private static Query getFilterListQueryForSummary(Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // One row per combination of assignee, priority and status, holding the number of matching
        // tasks. Members that are added but not selected stay addressable by alias.
        Query query = new Query();

        TaskFields task = new TaskFields();
        FieldElement taskId = query.addMember(task.id(), "id");
        query.addMember(task.extensionItem().folder().project().path(), PROJECT_PATH);
        query.addMember(task.extensionItem().folder().id(), "folderId");

        FieldElement folderDeleted = query.addMember(task.extensionItem().folder().deleted(), "folderDeleted");
        query.addMember(task.extensionItem().folder().parentFolder().id(), "parentFolderId");

        FieldElement status = query.addMember(task.status(), "status");
        FieldElement priority = query.addMember(task.priority(), "priority");

        Relationship assignmentRelationship = TaskAssignmentRelationship.getRelationship();
        FieldElement assignedToUsername = query.addMember(task.relationshipUser(assignmentRelationship.getName()).username(), "assignedToUsername");
        FieldElement assignedToFullName = query.addMember(task.relationshipUser(assignmentRelationship.getName()).fullName(), "assignedToFullName");
        FieldElement isDeleted = query.addMember(task.extensionItem().deleted(), "deleted");
        // Counts task ids. Every selected non-aggregate column is also listed in the group-by
        // below.
        FieldElement taskCount = query.addOperator(Aggregators.COUNT, taskId, "count");
        query.addMember(task.startDate(), START_DATE);
        query.addMember(task.endDate(), END_DATE);

        query.addMember(task.extensionItem().createdBy().username(), "createdByUsername");

        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        query.addSelect(taskCount);
        query.addSelect(status);
        query.addSelect(priority);
        query.addSelect(assignedToUsername);
        query.addSelect(assignedToFullName);

        query.addFilter(filter);
        // Full name is grouped together with username so it can be selected next to the count.
        query.addGroupByColumn(assignedToUsername);
        query.addGroupByColumn(assignedToFullName);
        query.addGroupByColumn(priority);
        query.addGroupByColumn(status);

        AccessControlService access = ServiceUtil.getAccessControlService();
        String userName = ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
        // No single project is given, so the one-element array holds null and allPaths is true.
        ProjectPath[] projectPaths = new ProjectPath[1];
        access.addPermissionCheckToQuery(query, task, query.getFieldElement(PROJECT_PATH),
                projectPaths, userName, TaskType.CATEGORY_VIEW.VIEW, true);

        return query;
    }

    /**
     * Queries database for TaskList data for summary pane.
     * The search is limited to the given project and its sub-projects.
     *
     * @param filters The filters to be applied to the list.
     * @return {@link TaskList}
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeSummaryQuery(ProjectPath projectPath, Filter filters,
            int numberOfTasks)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // A request for zero tasks returns early, so the row range below never ends at -1.
        if (numberOfTasks == 0)
        {
            return new TaskList();
        }

        // A null projectPath skips the project condition and leaves scoping to the filters.
        // Otherwise the project and its sub-projects are searched.
        Query query = getQuery(projectPath, true);

        if (projectPath != null)
        {
            query.addProjectOrSubprojectCondition(PROJECT_PATH, projectPath.getProjectPathString(),
                    true, true);
        }

        // Rows are sorted by end date first, then by priority.
        query.addOrderByColumn(query.getFieldElement("endDate"), 1);
        query.addOrderByColumn(query.getFieldElement("priority"), 0);
        query.addFilter(filters);

        // Only the first rows are fetched; for example, numberOfTasks 5 passes the range 0 to 4.
        return (TaskList) query.execute(new TaskList(),
                0, numberOfTasks - 1);
    }

    /**
     * Queries database for list task basic data.
     *
     * @return {@link TaskList}
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeBasicListQuery(FolderPath folderPath)
            throws RBACPermissionDeniedException
    {
        ObjectKey folderKey;

        try
        {
            CoreService coreService = ServiceUtil.getCoreService();
            folderKey = coreService.getObjectKey(folderPath);
        }
        catch (InvalidPathException e)
        {
            //If the folderPath is not valid, it will return an empty list.
            return new TaskList();
        }
        // Same folder restriction as the filtered folder query, but no filter is applied.
        Query query = getQuery(folderPath.getProjectPath(), true);
        query.addWhere(new EqualityClause(query.getFieldElement(PROJECT_PATH),
                QueryConstants.EQUAL, folderPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("folderPath"),
                QueryConstants.EQUAL, folderPath.getFolderPathString()));
        FieldElement idField = query.getFieldElement("id");
        query.addOrderByColumn(idField, 0);

        query.addWhere(new EqualityClause(query.getFieldElement("folderId"),
                QueryConstants.EQUAL, folderKey.getGuid()));

        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Queries database for list task detailed data of a project and its sub-projects.
     *
     * @param projectPath The project that contains the Tasks
     * @return {@link TaskList}
     * @throws RBACPermissionDeniedException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeProjectTaskDetailListQuery(ProjectPath projectPath)
            throws RBACPermissionDeniedException
    {
        return executeProjectTaskDetailListQuery(projectPath, true);
    }

    /**
     * Queries database for list task detailed data of a project and its sub-projects,
     * without a permission check.
     *
     * @param projectPath The project that contains the Tasks
     * @return {@link TaskList}
     * @throws RBACPermissionDeniedException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeProjectTaskDetailListQueryToCopy(ProjectPath projectPath)
            throws RBACPermissionDeniedException
    {
        return executeProjectTaskDetailListQuery(projectPath, false);
    }

    /**
     * addPermissionCheck governs both the permission check and the last argument of the
     * project-or-subproject condition. projectPath must not be null, because its string is read
     * directly.
     */
    @SuppressWarnings("unchecked")
    private static TaskList executeProjectTaskDetailListQuery(ProjectPath projectPath,
            boolean addPermissionCheck)
            throws RBACPermissionDeniedException
    {
        Query query = getQuery(projectPath, addPermissionCheck);
        query.addProjectOrSubprojectCondition(PROJECT_PATH, projectPath.getProjectPathString(),
                true, addPermissionCheck);
        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Queries database for list of tasks assigned to the given user.
     *
     * @param username The user for which the list of tasks needs to be queried
     * @param filters Filters for filter hits
     *
     * @return List of tasks
     * @throws SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeUserTaskStatusListQuery(String username, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // No project path is given, so rows span every project the permission check admits.
        Query query = getQuery(null, true);
        query.addWhere(new EqualityClause(query.getFieldElement("assignedToUsername"),
                QueryConstants.EQUAL, username));
        query.addIsProjectCondition(PROJECT_PATH, true);

        query.addFilter(filters);
        return (TaskList) query.execute(new TaskList());
    }

    /**
     * Queries database for list user task detailed data.
     *
     * @param username The user for which the list of tasks needs to be queried
     * @param filters Filters for filter hits
     * @return {@link TaskList}
     * @throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException
     */
    @SuppressWarnings("unchecked")
    public static TaskList executeUserTaskDetailListQuery(String username, Filter filters)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException
    {
        // Returns exactly the same query result as executeUserTaskStatusListQuery.
        return TaskListQuery.executeUserTaskStatusListQuery(username, filters);
    }

    /**
     * Generates queries and fetches task counts per user within a given range of days from current date
     * @param projectPath Path of project for which stats should be returned.
     * @param dateRange Range of dates for which stats should be returned.
     * @return DataList -- creator for DataTable
     */
    public static DataList executeTaskCountsByUserQuery(ProjectPath projectPath, int dateRange)
    {
        // dateRange chooses the start of the creation window, and the end is always the current
        // time. Any value outside 0 to 4 throws SfSystemException.
        Query query = getTaskCountsByUserQuery();
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        Date endDate = new Date();
        Date startDate;
        // 0: all time, 1: last year, 2: last month, 3: last week, 4: yesterday
        switch(dateRange)
        {
            case 0:
                // Start of the epoch, so tasks created at any time count.
                startDate = new Date(0);
                break;
            case 1:
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) - 1);
                startDate = calendar.getTime();
                break;
            // Calendar is lenient, so month 0 minus one rolls back a year; for example, 15 January
            // becomes 15 December of the previous year.
            case 2:
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1);
                startDate = calendar.getTime();
                break;
            // Days before the 1st roll into the previous month; for example, 3 March minus 7 gives
            // 24 February in a non-leap year.
            case 3:
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 7);
                startDate = calendar.getTime();
                break;
            case 4:
                calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1);
                startDate = calendar.getTime();
                break;
            default:
                throw new SfSystemException();
        }

        Map paramMap = new HashMap();
        // Keys must match the bind variable names in getTaskCountsByUserQuery. The project path is
        // passed as a string.
        paramMap.put(PROJECT_PATH, projectPath.toStringProjectPath());
        paramMap.put(START_DATE, startDate);
        paramMap.put(END_DATE, endDate);

        return query.execute(paramMap);
    }
}
