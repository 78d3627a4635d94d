/*
 * Builds and runs queries that summarise trackers. They give per-status artifact counts and point
 * sums for one tracker, open artifact counts per priority for one tracker, and a
 * TrackerSummaryList of trackers with their stored counts for a project or a single tracker. The
 * two public execute overloads resolve a project key and a path through CoreService, then meet in
 * a private execute. That method checks view permission either up front for a folder path or
 * inside the query otherwise, and it refreshes the artifact counts before reading them. All
 * methods are static and keep no state between calls.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.tracker.ArtifactCountsFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.tracker.TrackerConstants;
import com.jalvinex.sf.server.services.tracker.TrackerSummaryList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PathHelper;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TrackerSummaryListQuery {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TrackerSummaryListQuery() {
    }

    /**
     * Shared starting value for the seeded entries in the returned maps, so statuses and
     * priorities with no matching artifacts still report 0.
     */
    private static final Integer ZERO = new Integer(0);

    /**
     * Counts live artifacts in one tracker by status and sums their points. Each result row is
     * read as status, count, point sum. For example, rows (Open, 3, 8) and (Close, 2, 5) give
     * Open=3, Close=2, openPoints=8, closedPoints=5.
     */
    public static Map getStatusCounts(TrackerKey trackerKey) {
        ArtifactFields artifact = new ArtifactFields();
        Query query = new Query();
        FieldElement statusField = query.addMember(artifact.status().valueClass(), "status");
        FieldElement folderIdField = query.addMember(artifact.extensionItem().folder().id(), "folderId");
        // COUNT is taken over the status member, and SUM over points below, both selected beside
        // the plain status column.
        FieldElement statusCount = query.addOperator(Aggregators.COUNT, statusField, "statusCount");
        FieldElement isDeletedItem = query.addMember(artifact.extensionItem().deleted(), "deletedItem");
        FieldElement isDeletedFolder = query.addMember(artifact.extensionItem().folder().deleted(), "deletedFolder");

        FieldElement points = query.addMember(artifact.points(), "points");
        FieldElement pointCount = query.addOperator(Aggregators.SUM, points, "pointsCount");

        query.addSelect(statusField);
        query.addSelect(statusCount);
        query.addSelect(pointCount);
        // Only artifacts in this tracker are counted, and only where neither the artifact nor its
        // folder is marked deleted.
        query.addWhere(new EqualityClause(folderIdField, QueryConstants.EQUAL, trackerKey.getGuid()));
        query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(isDeletedFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // A raw map that mixes status names with the two point keys. The four preset entries make
        // these keys present even when the query returns no rows.
        Map statusCounts = new HashMap();
        statusCounts.put("Open", ZERO);
        statusCounts.put("Close", ZERO);
        statusCounts.put("openPoints", ZERO);
        statusCounts.put("closedPoints", ZERO);
        List results = query.selectMultiple(null);
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            Object[] data = (Object[]) iterator.next();
            // Any status value becomes a key, so a status other than Open or Close is added with
            // its count, but its points are not recorded.
            statusCounts.put(data[0], data[1]);
            if ("Open".equals(data[0])) {
                statusCounts.put("openPoints", data[2]);
            } else if ("Close".equals(data[0])) {
                statusCounts.put("closedPoints", data[2]);
            }
        }
        return statusCounts;
    }

    /**
     * Counts live, open artifacts in one tracker per priority value and returns a map from
     * priority to count.
     */
    public static Map getOpenPriorityCounts(TrackerKey trackerKey) {
        ArtifactFields artifact = new ArtifactFields();
        Query query = new Query();
        FieldElement statusField = query.addMember(artifact.status().valueClass(), "status");
        FieldElement priorityField = query.addMember(artifact.priority(), "priority");
        FieldElement folderIdField = query.addMember(artifact.extensionItem().folder().id(), "folderId");
        FieldElement priorityCount = query.addOperator(Aggregators.COUNT, priorityField, "priorityCount");
        FieldElement isDeletedItem = query.addMember(artifact.extensionItem().deleted(), "deletedItem");
        FieldElement isDeletedFolder = query.addMember(artifact.extensionItem().folder().deleted(), "deletedFolder");

        query.addSelect(priorityField);
        query.addSelect(priorityCount);
        query.addWhere(new EqualityClause(folderIdField, QueryConstants.EQUAL, trackerKey.getGuid()));
        query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(isDeletedFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Restricts the count to artifacts whose status value class is Open, the same value that
        // getStatusCounts reads.
        EqualityClause statusClause = new EqualityClause(statusField, QueryConstants.EQUAL, "Open");
        query.addWhere(statusClause);

        Map priorityCounts = new HashMap();
        // Seeds every priority in PRIORITY_ARRAY with 0 under an Integer key. A result row
        // replaces that entry only when its priority column equals that Integer; otherwise it is
        // added as a separate key.
        for (int i = 0; i < TrackerConstants.PRIORITY_ARRAY.length; i++) {
            int priority = TrackerConstants.PRIORITY_ARRAY[i];
            priorityCounts.put(new Integer(priority), ZERO);
        }
        List result = query.selectMultiple(null);
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            Object[] data = (Object[]) iterator.next();
            priorityCounts.put(data[0], data[1]);
        }
        return priorityCounts;
    }

    /**
     * Gives the summary for the trackers of a whole project, filtered to those the caller may
     * view.
     */
    public static TrackerSummaryList execute(ProjectKey projectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        return execute(projectKey, projectPath);
    }

    /**
     * Gives the summary for a single tracker. Its project key is looked up so the query can still
     * filter by project.
     */
    public static TrackerSummaryList execute(TrackerKey trackerKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath trackerPath = coreService.getFolderPath(trackerKey);
        ProjectKey projectKey = coreService.getFolderProjectKey(trackerKey);
        return execute(projectKey, trackerPath);
    }

    private static TrackerSummaryList execute(ProjectKey projectKey, Path path)
            throws RBACPermissionDeniedException {
        // Starts true and is cleared only when the path yields a folder path. In that case
        // permission is checked once here instead of inside the query.
        boolean addPermissionCheckToQuery = true;

        FolderPath folderPath = PathHelper.getFolderPath(path);
        if (folderPath != null) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            if (!access.hasPermission(folderPath.getProjectPath(), TrackerType.CATEGORY_VIEW.VIEW, folderPath)) {
                // Fails the whole call, rather than returning an empty list, when the caller
                // cannot view the folder.
                throw new RBACPermissionDeniedException(TrackerType.CATEGORY_VIEW.VIEW);
            }
            addPermissionCheckToQuery = false;
        }

        // Only the query-level permission check below uses this path.
        ProjectPath projectPath = PathHelper.getProjectPath(path);

        // Make sure the artifact count fields are up to date before they are queried.
        ArtifactCountsHelper.verifyArtifactCounts(projectKey);

        // Reads totals from the ArtifactCountsFields table joined on tracker id, instead of
        // aggregating artifacts here.
        Query query = new Query();
        TrackerFields tracker = new TrackerFields();
        ArtifactCountsFields counts = new ArtifactCountsFields();

        // selected fields
        FieldElement trackerIdField = query.addMember(tracker.id(), "id");
        FieldElement projectIdField = query.addMember(tracker.extensionFolder().project().id(), "project_id");
        FieldElement projectPathField = query.addMember(tracker.extensionFolder().project().path(), "projectPath");
        FieldElement folderPathField = query.addMember(tracker.extensionFolder().path(), "folderPath");
        FieldElement folderTitleField = query.addMember(tracker.extensionFolder().title(), "title");
        FieldElement folderDescriptionField = query.addMember(tracker.extensionFolder().description(), "description");
        FieldElement isDeleted = query.addMember(tracker.extensionFolder().deleted(), "deleted");
        FieldElement trackerIconField = query.addMember(tracker.icon(), "icon");
        FieldElement displayPositionField = query.addMember(tracker.extensionFolder().displayPosition(), "displayPosition");
        // Used only in the join below and never selected; projectIdField and isDeleted are
        // likewise used only as filters.
        FieldElement countTrackerIdField = query.addMember(counts.trackerId(), "counts_tracker_id");
        FieldElement openCountField = query.addMember(counts.open(), "totalOpen");
        FieldElement closedCountField = query.addMember(counts.closed(), "totalClosed");
        FieldElement priority0Field = query.addMember(counts.openPriority0(), "openPriority0");
        FieldElement priority1Field = query.addMember(counts.openPriority1(), "openPriority1");
        FieldElement priority2Field = query.addMember(counts.openPriority2(), "openPriority2");
        FieldElement priority3Field = query.addMember(counts.openPriority3(), "openPriority3");
        FieldElement priority4Field = query.addMember(counts.openPriority4(), "openPriority4");
        FieldElement priority5Field = query.addMember(counts.openPriority5(), "openPriority5");
        FieldElement openPointsField = query.addMember(counts.openPoints(), "openPoints");
        FieldElement closedPointsField = query.addMember(counts.closedPoints(), "closedPoints");

        // Seventeen columns are selected: tracker id, project path, folder path, title,
        // description, icon and display position, then open and closed totals, open counts for
        // priorities 0 to 5, and open and closed points.
        query.addSelect(trackerIdField);
        query.addSelect(projectPathField);
        query.addSelect(folderPathField);
        query.addSelect(folderTitleField);
        query.addSelect(folderDescriptionField);
        query.addSelect(trackerIconField);
        query.addSelect(displayPositionField);
        query.addSelect(openCountField);
        query.addSelect(closedCountField);
        query.addSelect(priority0Field);
        query.addSelect(priority1Field);
        query.addSelect(priority2Field);
        query.addSelect(priority3Field);
        query.addSelect(priority4Field);
        query.addSelect(priority5Field);
        query.addSelect(openPointsField);
        query.addSelect(closedPointsField);

        // query to get all trackers
        query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        EqualityClause projectClause = new EqualityClause(projectIdField, QueryConstants.EQUAL, projectKey.getGuid());
        query.addWhere(projectClause);
        // For a single tracker, the folder path narrows the result to that tracker alone; for a
        // project, no folder filter is added.
        if (folderPath != null) {
            EqualityClause folderClause = new EqualityClause(folderPathField, QueryConstants.EQUAL, folderPath.getFolderPathString());
            query.addWhere(folderClause);
        }

        // Join to ArtifactCounts
        query.addWhere(new JoinClause(countTrackerIdField, trackerIdField));

        // For project-level calls, the access service adds the view restriction to the query
        // itself, so rows the caller may not view are filtered there.
        if (addPermissionCheckToQuery) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, tracker, projectPathField, projectPath, TrackerType.CATEGORY_VIEW.VIEW);
        }
        // The result is cast back to TrackerSummaryList, the type of the object passed to execute.
        return (TrackerSummaryList) query.execute(new TrackerSummaryList());
    }
}
