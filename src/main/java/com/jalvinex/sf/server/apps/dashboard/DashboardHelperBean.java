/*
 * Builds the project rows of a dashboard summary for the current user. getProjectSummaryData takes
 * the core service's most-active-project list, keeps the projects the user is a member of, and
 * gives each a rank and an activity percentage relative to the busiest non-deleted project.
 * populateProjectSummaryData then takes one page of that list and runs three queries over the
 * page's project ids: task group status changes from the audit trail, task dates and hours, and
 * tracker artifact efforts and counts by priority. Each query's rows are folded into per-project
 * information objects keyed by project path, and these are copied onto the matching summary rows.
 */
package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AuditChangeFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectActivityFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskAppFolderFields;
import com.jalvinex.sf.server.fields.taskmgr.TaskFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.MostActiveProjectList;
import com.jalvinex.sf.server.services.core.MostActiveProjectRow;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryList;
import com.jalvinex.sf.server.services.dashboard.DashboardSummaryRow;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskType;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionBean;

/**
 * The helper class is used by the DashboardService.
 */
public abstract class DashboardHelperBean implements SessionBean {

    private static final String ROLLUP_PROPERTY = "statusRollup";

    private static final Logger smLogger = Logger.getLogger(DashboardHelperBean.class);

    public DashboardHelperBean() {
    }

    // ------------------------- Public Methods ---------------------------------------

    public DashboardSummaryList getProjectSummaryData() throws RBACPermissionDeniedException {
        // Produces the ranked list whose rows populateProjectSummaryData later fills in, so that
        // method expects each element to be a DashboardSummaryRow with its project id and path
        // already set.
        CoreService coreService = ServiceUtil.getCoreService();
        MostActiveProjectList projectList = coreService.listMostActiveProjects();
        // The maximum is taken over every non-deleted project, not only the user's own projects,
        // so a user's busiest project can score below 100.
        long maxActivity = getMaxProjectActivity();
        DashboardSummaryList<DashboardSummaryRow> summaryList = new DashboardSummaryList<DashboardSummaryRow>();
        // Only id, path, title, percentage and ranking are set below; the other named columns stay
        // empty until populateProjectSummaryData fills the requested page.
        summaryList.setColumnNames(new String[]{"projectPath", "projectTitle", "activityPercentage",
                                                "activityRanking", "taskStartDate", "taskEndDate", "currentStatus",
                                                "alertTime", "warningTime", "OkTime", "totalEstimatedHours",
                                                "totalRequiredHours", "artifactCountPriorityHighest",
                                                "artifactCountPriorityHigh", "artifactCountPriorityMedium",
                                                "artifactCountPriorityLow", "artifactCountPriorityLowest",
                                                "artifactCountPriorityNone"});

        UserDO currentUser = ServiceUtil.getAuthenticationService().getCurrentUserData();
        // Rank follows the order of the most-active list and counts only kept projects, so skipped
        // projects leave no gaps: if the first listed project is skipped, the second one gets rank
        // 1.
        int i = 1;
        for (Object object : projectList) {
            MostActiveProjectRow activeProjectRow = (MostActiveProjectRow) object;
            try {
                ProjectKey projectId = activeProjectRow.getId();
                // Projects the current user is not a member of are dropped from the list and get
                // no rank.
                if (!coreService.isProjectMember(projectId, currentUser.getUsername())) {
                    continue;
                }
            }
            catch (InvalidUsernameException e) {
                // An unknown username drops the project instead of failing the whole list.
                continue;
            }
            catch (NoSuchObjectException e) {
                // A project that no longer exists is dropped the same way.
                continue;
            }

            long projectActivity = activeProjectRow.getActivityCount();

            double activityPercentage = 0;
            // When no project has any activity the maximum is 0, so the division is skipped and
            // the percentage stays 0. Otherwise, with a maximum of 200 and a count of 37, 37 / 200
            // * 100 = 18.5 rounds to 19.
            if (maxActivity > 0) {
                activityPercentage = Math.round(((double) projectActivity) / maxActivity * 100);
            }

            DashboardSummaryRow summaryRow = new DashboardSummaryRow();
            summaryRow.setProjectId(activeProjectRow.getId());
            summaryRow.setProjectPath(activeProjectRow.getPath());
            summaryRow.setProjectTitle(activeProjectRow.getTitle());
            summaryRow.setActivityPercentage(activityPercentage);
            summaryRow.setActivityRanking(i++);
            summaryList.add(summaryRow);
        }
        return summaryList;
    }

    /**
     * Helper function that gets project level summary data for a user.
     *
     * @param summaryList the list of summary data.
     * @throws RBACPermissionDeniedException
     */
    public void populateProjectSummaryData(DashboardSummaryList summaryList, int pageNumber, int pageSize)
            throws RBACPermissionDeniedException {
        // An empty list returns before any query is built or any service is looked up.
        if (summaryList.size() == 0) {
            return;
        }

        // Calculate start and end position of the requested page within the list
        if (pageNumber < 1) {
            // A page number below 1 is treated as the first page.
            pageNumber = 1;
        }
        // Both bounds are clamped to the list size. For 25 rows and a page size of 10, page 3
        // gives start 20 and end 25 (five rows), while page 4 gives start = end = 25, so no rows
        // are touched.
        int start = Math.min((pageNumber - 1) * pageSize, summaryList.size());
        int end = Math.min(start + pageSize, summaryList.size());

        List<String> projectIds = new ArrayList<String>();
        // projectIds and projectPaths are filled in the same order, one entry for each row of the
        // page; the ids restrict the queries and the paths go to the permission checks.
        ProjectPath[] projectPaths = new ProjectPath[end - start];

        // Get Project Ids and Paths
        for (int i = start; i < end; i++) {
            DashboardSummaryRow summaryRowData = (DashboardSummaryRow) summaryList.get(i);
            projectIds.add(summaryRowData.getProjectId().getGuid());
            projectPaths[i - start] = summaryRowData.getProjectPath();
        }

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO userData = authService.getCurrentUserData();

        // Create queries for project task, task group and tracker data and retrieve results
        Map<ProjectPath, ProjectStatusInformation> projectStatusData = getProjectTaskStatusData(userData, projectIds);
        // Only the task and tracker lookups are guarded: if either is denied it becomes an empty
        // map, and that section of each row falls back to zero totals or unset values instead of
        // failing the whole page.
        Map<ProjectPath, ProjectTaskInformation> projectTaskData;
        try {
            projectTaskData = getProjectTaskData(userData, projectIds, projectPaths);
        }
        catch (RBACPermissionDeniedException e) {
            projectTaskData = new HashMap<ProjectPath, ProjectTaskInformation>();
        }
        Map<ProjectPath, ProjectTrackerInformation> projectTrackerData;
        try {
            projectTrackerData = getProjectTrackerData(userData, projectIds, projectPaths);
        }
        catch (RBACPermissionDeniedException e) {
            projectTrackerData = new HashMap<ProjectPath, ProjectTrackerInformation>();
        }

        if (smLogger.isDebugEnabled()) {
            // The count logged is the number of projects with task data, which can differ from the
            // page size.
            smLogger.debug("Found dashboard project data for " + projectTaskData.size() + " projects");
        }

        // The second pass walks the same page range and matches rows to query results by project
        // path, because every result map is keyed by path.
        for (int i = start; i < end; i++) {
            DashboardSummaryRow summaryRowData = (DashboardSummaryRow) summaryList.get(i);
            ProjectPath projectPath = summaryRowData.getProjectPath();

            // TaskGroup Information section - Current Status and Time for various status values
            ProjectStatusInformation statusInfo = projectStatusData.get(projectPath);
            // A project has no status entry when no audited task group rows came back for it or
            // when the view check on its path failed, and its status fields are then left unset.
            if (statusInfo != null) {
                summaryRowData.setCurrentStatus(statusInfo.getProjectStatus());
                // The labels passed here must match the status values stored in the audit records
                // for the rollup times to be found.
                summaryRowData.setAlertTime(statusInfo.getStatusTime("Alert"));
                summaryRowData.setWarningTime(statusInfo.getStatusTime("Warning"));
                summaryRowData.setOkTime(statusInfo.getStatusTime("OK"));
            }

            // Task Information Section - Date Range and Estimated Hours
            int totalEstimatedHours = 0;
            // Hours start at zero for every row, so a project without task data still gets
            // explicit zero totals rather than stale values.
            int totalRequiredHours = 0;
            ProjectTaskInformation taskData = projectTaskData.get(projectPath);
            if (taskData != null) {
                summaryRowData.setTaskStartDate(taskData.getStartDate());
                summaryRowData.setTaskEndDate(taskData.getEndDate());

                totalEstimatedHours += taskData.getTotalEstimatedHoursForOverrun();
                totalRequiredHours += taskData.getTotalRequiredHoursForOverrun();
            }
            summaryRowData.setTotalEstimatedHours(totalEstimatedHours);
            summaryRowData.setTotalRequiredHours(totalRequiredHours);

            // Tracker Information Section - Efforts and Artifact Count for various priorities
            int totalEstimatedEffort = 0;
            // Efforts are likewise reset for each row and written even when no tracker data
            // exists.
            int totalActualEffort = 0;
            int totalRemainingEffort = 0;
            ProjectTrackerInformation trackerInfo = projectTrackerData.get(projectPath);
            if (trackerInfo != null) {
                totalEstimatedEffort += trackerInfo.getTotalEstimatedEffort();
                totalActualEffort += trackerInfo.getTotalActualEffort();
                totalRemainingEffort += trackerInfo.getTotalRemainingEffort();

                // Set Artifact count
                summaryRowData.setArtifactCountPriorityHighest(trackerInfo.getPriorityCount("Open", 1));
                // Open artifacts are counted by priority: 1 through 5 map to Highest through
                // Lowest, and 0 maps to None.
                summaryRowData.setArtifactCountPriorityHigh(trackerInfo.getPriorityCount("Open", 2));
                summaryRowData.setArtifactCountPriorityMedium(trackerInfo.getPriorityCount("Open", 3));
                summaryRowData.setArtifactCountPriorityLow(trackerInfo.getPriorityCount("Open", 4));
                summaryRowData.setArtifactCountPriorityLowest(trackerInfo.getPriorityCount("Open", 5));
                summaryRowData.setArtifactCountPriorityNone(trackerInfo.getPriorityCount("Open", 0));
            }
            // These effort totals are stored on the row even though they are not among the column
            // names set in getProjectSummaryData.
            summaryRowData.setTotalEstimatedEffort(totalEstimatedEffort);
            summaryRowData.setTotalActualEffort(totalActualEffort);
            summaryRowData.setTotalRemainingEffort(totalRemainingEffort);
        }
    }

    // ------------------------- Private Methods ---------------------------------------

    private long getMaxProjectActivity() {
        // Returns the highest activity count over all non-deleted projects, or 0 when the query
        // returns nothing or no activity (MAX of no rows is NULL).
        ProjectActivityFields fields = new ProjectActivityFields();
        Query query = new Query();
        FieldElement projectActivity = query.addMember(fields.activityCount(), "projectActivity");
        FieldElement maxActivity = query.addOperator(Aggregators.MAX, projectActivity, "maxActivity");
        FieldElement projectDeleted = query.addMember(fields.project().deleted(), "projDel");
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        maxActivity.setSqlType(Types.BIGINT);
        query.addSelect(maxActivity);

        List activityList = query.selectSingle(null);

        if ((activityList == null) || (activityList.size() == 0) || (activityList.get(0) == null)) {
            return 0;
        }
        else {
            return ((Number) activityList.get(0)).longValue();
        }
    }

    private Map<ProjectPath, ProjectTaskInformation> getProjectTaskData(UserDO userData, List<String> projectIds,
                                                                        ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException {
        // The query's selected columns come back in addSelect order: path, title, minimum start,
        // maximum end, estimated hours, required hours and task status.
        Query query = generateProjectTaskDataQuery(userData, projectIds, projectPaths);

        Map<ProjectPath, ProjectTaskInformation> taskInfoMap = new HashMap<ProjectPath, ProjectTaskInformation>();
        List results = query.selectMultiple(null);
        for (Object result : results) {
            Object[] resultRow = (Object[]) result;
            // Several result rows can share a path; they are merged into one
            // ProjectTaskInformation, whose title comes from the first of them.
            ProjectPath path = new ProjectPath((String) resultRow[0]);
            ProjectTaskInformation taskInfo = taskInfoMap.get(path);
            if (taskInfo == null) {
                taskInfo = new ProjectTaskInformation(path, (String) resultRow[1]);
                taskInfoMap.put(path, taskInfo);
            }

            Date taskStartDate = (Date) resultRow[2];
            Date taskEndDate = (Date) resultRow[3];

            if (taskStartDate != null) {
                // Keeps the earliest start date across the merged rows. With rows starting on the
                // 5th and the 2nd, the 2nd wins whichever comes first, and null dates never
                // replace a stored one.
                if ((taskInfo.getStartDate() == null) || (taskInfo.getStartDate().getTime() > taskStartDate.getTime())) {
                    taskInfo.setStartDate(taskStartDate);
                }
            }
            if (taskEndDate != null) {
                // Keeps the latest end date the same way, so the range covers every merged row.
                if ((taskInfo.getEndDate() == null) || (taskInfo.getEndDate().getTime() < taskEndDate.getTime())) {
                    taskInfo.setEndDate(taskEndDate);
                }
            }

            // Hours are added per task status; the Long casts match the BIGINT types set on these
            // sums in generateProjectTaskDataQuery.
            taskInfo.addTotalEstimatedHours((String) resultRow[6], (Long) resultRow[4]);
            taskInfo.addTotalRequiredHours((String) resultRow[6], (Long) resultRow[5]);
            taskInfo.setStatus((String) resultRow[6]);
        }
        return taskInfoMap;
    }

    private Map<ProjectPath, ProjectStatusInformation> getProjectTaskStatusData(UserDO userData,
                                                                                List<String> projectIds) {
        // The rows are sorted by project path and then by change time, and the loop below relies
        // on that order to measure how long each status lasted.
        Query query = generateProjectTaskStatusDataQuery(userData, projectIds);

        // execute returns GenericDataRow objects, read by index: 0 path, 1 title, 2 group creation
        // date, 3 change time, 4 old status, 5 new status, 6 activity, 7 rollup status, 8 audit
        // operation.
        List infoResults = query.execute();
        AccessControlService access = ServiceUtil.getAccessControlService();

        // Per path, these maps hold the time and new status of the previous change, which the next
        // row or the final pass measures from.
        Map<ProjectPath, Date> lastChangeTimes = new HashMap<ProjectPath, Date>();
        Map lastStatuses = new HashMap();
        Map<ProjectPath, ProjectStatusInformation> infoMap = new HashMap<ProjectPath, ProjectStatusInformation>();

        for (Object infoResult : infoResults) {
            GenericDataRow resultRow = (GenericDataRow) infoResult;
            ProjectPath path = new ProjectPath((String) resultRow.get(0));
            // The view permission is checked for every row, so a denied project contributes
            // nothing and never gets an entry in the result.
            if (!access.hasGeneralPermission(path, TaskType.CATEGORY_VIEW.VIEW)) {
                continue;
            }

            Date changeDate = (Date) resultRow.get(3);
            ProjectStatusInformation info = infoMap.get(path);
            // The first row of a path creates its entry. Because state is keyed by path, changes
            // from all task groups of a project fall into a single timeline.
            if (info == null) {
                info = new ProjectStatusInformation(path, (String) resultRow.get(1));
                infoMap.put(path, info);

                if (!"create".equals(resultRow.get(8))) {
                    // If the first thing in the query is not a create, we don't know when the
                    // task group was actually created, so use the create date of the
                    // folder object instead.
                    Date createdOn = (Date) resultRow.get(2);
                    // A first row that is an update adds its old status time from the folder
                    // creation date, e.g. created at 1000 ms and changed at 5000 ms adds 4000 ms
                    // to the old status.
                    info.addStateTime((String) resultRow.get(4), changeDate.getTime() - createdOn.getTime());
                }
            }
            else if ("update".equals(resultRow.get(8))) {
                // A later update adds the time spent in its old status since the previous change;
                // a later create adds no time but still resets the previous change time and
                // status.
                Date lastChangeDate = lastChangeTimes.get(path);
                // For example, a previous change at 5000 ms and this one at 8000 ms add 3000 ms to
                // the old status.
                info.addStateTime((String) resultRow.get(4), changeDate.getTime() - lastChangeDate.getTime());
            }

            // Activity and rollup status are overwritten on every row, so the values from the
            // path's latest row remain.
            info.setProjectActivity((Long) resultRow.get(6));
            info.setProjectStatus((String) resultRow.get(7));

            // These must be stored after the time is added, since the subtraction above needs the
            // previous change, not this one.
            lastChangeTimes.put(path, changeDate);
            lastStatuses.put(path, resultRow.get(5));
        }

        // Taking the clock once gives every project the same end point for its current status.
        long currentTime = System.currentTimeMillis();

        Set projectPathSet = infoMap.keySet();
        for (Object aProjectPathSet : projectPathSet) {
            ProjectPath path = (ProjectPath) aProjectPathSet;
            ProjectStatusInformation info = infoMap.get(path);
            Date lastChangeTime = lastChangeTimes.get(path);
            // The last recorded new status is counted up to now, e.g. a last change at 5000 ms and
            // a clock of 9000 ms add 4000 ms to that status.
            info.addStateTime((String) lastStatuses.get(path), currentTime - lastChangeTime.getTime());
        }

        smLogger.debug("in DHB::getProjectTaskStatusData() complete returning map");
        return infoMap;
    }

    private Map<ProjectPath, ProjectTrackerInformation> getProjectTrackerData(UserDO userData, List<String> projectIds,
                                                                              ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException {
        // Columns arrive in addSelect order: path, title, the three effort sums, priority,
        // artifact count and status class.
        Query query = generateProjectTrackerDataQuery(userData, projectIds, projectPaths);
        List artifactResults = query.selectMultiple(null);

        Map<ProjectPath, ProjectTrackerInformation> trackerData = new HashMap<ProjectPath, ProjectTrackerInformation>();
        for (Object artifactResult : artifactResults) {
            Object[] resultRow = (Object[]) artifactResult;
            // Rows are merged per path into one ProjectTrackerInformation, whose title is taken
            // from the first row.
            ProjectPath path = new ProjectPath((String) resultRow[0]);
            ProjectTrackerInformation trackerInfo = trackerData.get(path);
            if (trackerInfo == null) {
                trackerInfo = new ProjectTrackerInformation(path, (String) resultRow[1]);
                trackerData.put(path, trackerInfo);
            }

            // The status class is read first because the priority count is stored under both it
            // and the priority, which lets the summary ask only for open artifacts.
            String statusClass = (String) resultRow[7];

            // Efforts from every merged row add into the project totals, whatever their status or
            // priority.
            trackerInfo.addEstimatedEffort((Long) resultRow[2]);
            trackerInfo.addActualEffort((Long) resultRow[3]);
            trackerInfo.addRemainingEffort((Long) resultRow[4]);
            trackerInfo.addPriorityCount(statusClass, (Integer) resultRow[5], ((Long) resultRow[6]));
        }

        return trackerData;
    }

    /**
     * Generates the query used to get the tracker data associated with a project.
     *
     * @param userData the UserDO for the logged in user.
     * @return the <code>Query</code> object.
     */
    private static Query generateProjectTrackerDataQuery(UserDO userData, List<String> projectIds,
                                                         ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException {
        // Builds an aggregate query over tracker artifacts: effort sums and artifact counts,
        // selected with path, title, priority and status class.
        ArtifactFields fields = new ArtifactFields();
        Query query = new Query();

        // Select required fields
        FieldElement projectId = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        // Restricts the artifacts to the projects of the requested page.
        query.addWhere(new InClause(projectId, projectIds));

        FieldElement artifactDeleted = query.addMember(fields.extensionItem().deleted(), "artDel");
        FieldElement projectDeleted = query.addMember(fields.extensionItem().folder().project().deleted(), "projDel");

        FieldElement estimatedEffort = query.addMember(fields.estimatedEffort(), "estimatedEffort");
        FieldElement actualEffort = query.addMember(fields.actualEffort(), "actualEffort");
        FieldElement remainingEffort = query.addMember(fields.remainingEffort(), "remainingEffort");

        FieldElement artifactId = query.addMember(fields.id(), "artifactId");
        FieldElement projectPath = query.addMember(fields.extensionItem().folder().project().path(), "projectPath");
        FieldElement projectTitle = query.addMember(fields.extensionItem().folder().project()
                .title(), "projectTitle");

        FieldElement metaStatus = query.addMember(fields.status().valueClass(), "metaStatus");
        FieldElement priority = query.addMember(fields.priority(), "priority");

        FieldElement totalEstimatedEffort =
                query.addOperator(Aggregators.SUM, estimatedEffort, "totalEstimatedEffort");
        FieldElement totalActualEffort = query.addOperator(Aggregators.SUM, actualEffort, "totalActualEffort");
        FieldElement totalRemainingEffort =
                query.addOperator(Aggregators.SUM, remainingEffort, "totalRemainingEffort");

        FieldElement artifactCount = query.addOperator(Aggregators.COUNT, artifactId, "artifactCount");

        // Excludes deleted artifacts and artifacts in deleted projects from every sum and count.
        query.addWhere(new EqualityClause(artifactDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // The sums and the count are typed BIGINT, which the Long casts in getProjectTrackerData
        // depend on.
        totalActualEffort.setSqlType(Types.BIGINT);
        totalEstimatedEffort.setSqlType(Types.BIGINT);
        totalRemainingEffort.setSqlType(Types.BIGINT);
        artifactCount.setSqlType(Types.BIGINT);

        // The order of these selects fixes the row indices read in getProjectTrackerData, so the
        // two must change together.
        query.addSelect(projectPath);
        query.addSelect(projectTitle);

        query.addSelect(totalEstimatedEffort);
        query.addSelect(totalActualEffort);
        query.addSelect(totalRemainingEffort);
        query.addSelect(priority);
        query.addSelect(artifactCount);
        query.addSelect(metaStatus);

        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        // Hands the query, the page's paths, the username and the view permission for the artifact
        // category to the access control service, which may throw RBACPermissionDeniedException;
        // the caller turns that into an empty map.
        accessControlService.addPermissionCheckToQuery(query, fields, projectPath, projectPaths,
                                                       userData.getUsername(), ArtifactType.CATEGORY_VIEW.VIEW, true);

        return query;
    }

    /**
     * Generates the query used to get information about the state of the task groups of the given projects.
     *
     * @param userData the UserDO for the logged in user.
     * @return the <code>Query</code> object.
     */
    private static Query generateProjectTaskStatusDataQuery(UserDO userData, List<String> projectIds) {
        // Audit change records, task app folders and project activity are combined so that each
        // returned row is one audited change to a task group of a page project.
        AuditChangeFields fields = new AuditChangeFields();
        TaskAppFolderFields groupFields = new TaskAppFolderFields();
        ProjectActivityFields activityFields = new ProjectActivityFields();

        Query query = new Query();

        // Select required fields
        FieldElement objectId = query.addMember(fields.auditEntry().objectId(), "auditedObjectId");
        FieldElement auditOperation = query.addMember(fields.auditEntry().operation(), "auditOperation");
        FieldElement taskGroupId = query.addMember(groupFields.id(), "taskGroupId");
        FieldElement projectId = query.addMember(groupFields.extensionFolder().project().id(), "projectId");
        FieldElement changedProperty = query.addMember(fields.propertyName(), "changedProperty");
        FieldElement activityProjectId = query.addMember(activityFields.project().id(), "activityProjectId");

        // Limits the task groups to the projects of the requested page.
        query.addWhere(new InClause(projectId, projectIds));

        FieldElement groupDeleted = query.addMember(groupFields.extensionFolder().deleted(), "taskGroupDel");
        FieldElement projectDeleted = query.addMember(groupFields.extensionFolder().project().deleted(), "projectDel");

        FieldElement projectPath = query.addMember(groupFields.extensionFolder().project().path(), "projectPath");
        FieldElement projectTitle = query.addMember(groupFields.extensionFolder().project()
                .title(), "projectTitle");

        FieldElement oldProjectStatus = query.addMember(fields.oldValue(), "oldProjectStatus");
        FieldElement newProjectStatus = query.addMember(fields.newValue(), "newProjectStatus");

        FieldElement groupCreatedOn =
                query.addMember(groupFields.extensionFolder().dateCreated(), "groupCreatedOn");
        FieldElement changeTime = query.addMember(fields.auditEntry().dateCreated(), "changeTime");

        FieldElement projectActivity = query.addMember(activityFields.activityCount(), "projectActivity");
        FieldElement projectStatus = query.addMember(groupFields.statusRollup(), "projectStatus");

        // Ties each audit entry to the task group it was recorded against.
        query.addWhere(new JoinClause(objectId, taskGroupId));
        query.addWhere(new EqualityClause(groupDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // Keeps only updates of the statusRollup property and create operations, so the loop in
        // getProjectTaskStatusData sees creations and rollup status changes but no other edits.
        query.addWhere(new OrCombiner(
                new WhereElement[]{new AndCombiner(new WhereElement[]{
                                   new EqualityClause(changedProperty, QueryConstants.EQUAL, "statusRollup"),
                                   new EqualityClause(auditOperation, QueryConstants.EQUAL, "update")}),
                                   new EqualityClause(auditOperation, QueryConstants.EQUAL, "create")}));
        // Joins the project activity rows by project id to supply the activity count on every row.
        query.addWhere(new JoinClause(projectId, activityProjectId));

        projectActivity.setSqlType(Types.BIGINT);

        // The order of these selects fixes the GenericDataRow indices used by
        // getProjectTaskStatusData.
        query.addSelect(projectPath);
        query.addSelect(projectTitle);
        query.addSelect(groupCreatedOn);
        query.addSelect(changeTime);
        query.addSelect(oldProjectStatus);
        query.addSelect(newProjectStatus);
        query.addSelect(projectActivity);
        query.addSelect(projectStatus);
        query.addSelect(auditOperation);

        // Sorting by path and then by change time is what lets the reader measure status durations
        // by subtracting consecutive change times.
        query.addOrderByColumn(projectPath);
        query.addOrderByColumn(changeTime);
        return query;
    }

    /**
     * Generates the query used to get the task data associated with a project.
     *
     * @param userData the UserDO for the logged in user.
     * @return the <code>Query</code> object.
     */
    private static Query generateProjectTaskDataQuery(UserDO userData, List<String> projectIds,
                                                      ProjectPath[] projectPaths) throws RBACPermissionDeniedException {
        // Builds an aggregate query over tasks of the page's projects: earliest start, latest end
        // and summed estimated and required hours, selected with path, title and task status.
        TaskFields fields = new TaskFields();
        Query query = new Query();

        // Select required Fields
        FieldElement startDate = query.addMember(fields.startDate(), "startDate");
        FieldElement endDate = query.addMember(fields.endDate(), "endDate");
        FieldElement estimatedHours = query.addMember(fields.estimatedHours(), "estimatedHours");
        FieldElement requiredHours = query.addMember(fields.requiredHours(), "requiredHours");

        FieldElement projectId = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        query.addWhere(new InClause(projectId, projectIds));

        FieldElement taskDeleted = query.addMember(fields.extensionItem().deleted(), "taskDeleted");
        FieldElement projectDeleted = query.addMember(fields.extensionItem().folder().project().deleted(), "projDel");

        FieldElement projectPath = query.addMember(fields.extensionItem().folder().project().path(), "projectPath");
        FieldElement projectTitle = query.addMember(fields.extensionItem().folder().project()
                .title(), "projectTitle");

        FieldElement taskStatus = query.addMember(fields.status(), "taskStatus");

        // Each result row carries these aggregates; getProjectTaskData then merges rows of the
        // same path, keeping the overall minimum and maximum dates.
        FieldElement minStartDate = query.addOperator(Aggregators.MIN, startDate, "minStartDate");
        FieldElement maxEndDate = query.addOperator(Aggregators.MAX, endDate, "maxEndDate");
        FieldElement totalEstimatedHours =
                query.addOperator(Aggregators.SUM, estimatedHours, "totalEstimatedHours");
        FieldElement totalRequiredHours =
                query.addOperator(Aggregators.SUM, requiredHours, "totalRequiredHours");

        query.addWhere(new EqualityClause(projectDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(taskDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        totalRequiredHours.setSqlType(Types.BIGINT);
        totalEstimatedHours.setSqlType(Types.BIGINT);

        // The select order fixes the row indices read by getProjectTaskData.
        query.addSelect(projectPath);
        query.addSelect(projectTitle);
        query.addSelect(minStartDate);
        query.addSelect(maxEndDate);
        query.addSelect(totalEstimatedHours);
        query.addSelect(totalRequiredHours);
        query.addSelect(taskStatus);

        AccessControlService accessService = ServiceUtil.getAccessControlService();
        // Adds the access check for the task view permission on the page's paths; a denial
        // surfaces as RBACPermissionDeniedException, which the caller replaces with an empty map.
        accessService.addPermissionCheckToQuery(query, fields, projectPath, projectPaths,
                                                userData.getUsername(), TaskType.CATEGORY_VIEW.VIEW, true);

        return query;
    }
}
