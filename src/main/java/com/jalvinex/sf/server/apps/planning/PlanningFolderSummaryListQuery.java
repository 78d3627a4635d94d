/*
 * Computes per-status, per-priority, effort and story-point figures for one planning folder from
 * artifact rows, and builds a summary row for a planning folder and its sub folders from the
 * precomputed planning folder stats. Each public method builds its own Query: it registers members
 * and aggregate operators, selects some of them, adds equality and join clauses, and then reads
 * the result rows. The four map-returning methods seed their map with zeroes first, so keys with
 * no matching artifacts still come back as zero. The key-based execute resolves the folder path
 * and project and delegates to the path-based execute. That method sums the stats rows, then
 * copies the folder's own details from the planning folder service onto the first result row. No
 * state is shared between calls.
 */
package com.jalvinex.sf.server.apps.planning;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.planning.PlanningFolderFields;
import com.jalvinex.sf.server.fields.planning.PlanningFolderStatsFields;
import com.jalvinex.sf.server.fields.sfmain.FieldFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.fields.tracker.TrackerFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.planning.PlanningFolderDO;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryList;
import com.jalvinex.sf.server.services.planning.PlanningFolderSummaryRow;
import com.jalvinex.sf.server.services.tracker.TrackerConstants;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods; the private constructor below keeps it from being instantiated.
 */
public class PlanningFolderSummaryListQuery {

  /**
   * Boxed zero used to seed every result map so untouched keys report 0 rather than being absent.
   */
  private static final Integer ZERO = 0;

  private PlanningFolderSummaryListQuery() {

  }

  /**
   * Get total status counts and point totals for a specific planningFolder
   *
   * @param planningFolderKey planning folder key
   * @return Map of status class -> status count, plus "openPoints" and "closedPoints" totals
   */
  public static Map<String, Integer> getStatusCounts(PlanningFolderKey planningFolderKey) {
    // Tracker fields are joined to the artifact by the folderId = trackerId clause below, so each
    // row carries the pointsDisabled flag of the artifact's own tracker.
    ArtifactFields artifact = new ArtifactFields();
    TrackerFields tracker = new TrackerFields();
    Query query = new Query();

    // The status class is selected first, so it arrives as data[0] and becomes the map key.
    FieldElement statusField = query.addMember(artifact.status().valueClass(), "status");
    FieldElement planningFolderIdField = query.addMember(artifact.extensionItem().planningFolder()
        .id(), "planningFolderId");
    FieldElement statusCount = query.addOperator(Aggregators.COUNT, statusField, "statusCount");
    FieldElement isDeletedItem = query.addMember(artifact.extensionItem().deleted(), "deletedItem");
    FieldElement isDeletedPlanningFolder = query.addMember(artifact.extensionItem().planningFolder()
        .deleted(), "deletedPlanningFolder");
    // Points are summed per result row, but they are counted only when that row's tracker has
    // points enabled (see the loop below).
    FieldElement pointsField = query.addMember(artifact.points(), "points");
    FieldElement pointsTotal = query.addOperator(Aggregators.SUM, pointsField, "pointsTotal");
    FieldElement pointsDisabled = query.addMember(tracker.pointsDisabled(), "pointsDisabled");
    FieldElement folderId = query.addMember(artifact.extensionItem().folder().id(), "folderId");
    FieldElement trackerId = query.addMember(tracker.id(), "trackerId");

    // The select order fixes the row layout: data[0] status class, data[1] count, data[2] points
    // sum, data[3] pointsDisabled.
    query.addSelect(statusField);
    query.addSelect(statusCount);
    query.addSelect(pointsTotal);
    query.addSelect(pointsDisabled);

    query.addWhere(new EqualityClause(planningFolderIdField, QueryConstants.EQUAL, planningFolderKey.getGuid()));
    query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(isDeletedPlanningFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    // Compares two field elements rather than a literal, tying the artifact's folder to the
    // tracker row.
    query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, trackerId));

    // Seeded with both status classes and both point totals, so a folder with no artifacts returns
    // four zeroes.
    Map<String, Integer> statusCounts = new HashMap<String, Integer>();
    statusCounts.put("Open", ZERO);
    statusCounts.put("Close", ZERO);
    statusCounts.put("openPoints", ZERO);
    statusCounts.put("closedPoints", ZERO);

    List results = query.selectMultiple(null);
    for (Object result : results) {
      Object[] data = (Object[]) result;
      String resStatusClass = (String) data[0];
      // Null aggregates are read as 0, and a null pointsDisabled is read as points enabled.
      int resStatusCount = data[1] == null ? 0 : (Integer) data[1];
      int resPointsCount = data[2] == null ? 0 : (Integer) data[2];
      boolean updatePoints = data[3] == null ? true : !(Boolean) data[3];

      // The status class must be one of the seeded keys, because the looked-up value is unboxed
      // into an int. Rows with the same class are added together, e.g. Open rows with counts 3 and
      // 2 give Open = 5.
      int curStatusCount = statusCounts.get(resStatusClass);
      statusCounts.put(resStatusClass, resStatusCount + curStatusCount);

      // Points follow the status class only when points are enabled, e.g. an Open row with 4
      // artifacts and 10 points adds 4 to Open and 10 to openPoints. With pointsDisabled true it
      // adds only the 4.
      if ("Open".equals(resStatusClass) && updatePoints) {
        int curPointsCount = statusCounts.get("openPoints");
        statusCounts.put("openPoints", curPointsCount + resPointsCount);
      } else if ("Close".equals(resStatusClass) && updatePoints) {
        int curPointsCount = statusCounts.get("closedPoints");
        statusCounts.put("closedPoints", curPointsCount + resPointsCount);
      }
    }

    return statusCounts;
  }

  /**
   * Get open priority counts for a specific planningFolder
   *
   * @param planningFolderKey planning folder key
   * @return Map of priority -> open artifact count
   */
  public static Map<Integer, Integer> getOpenPriorityCounts(PlanningFolderKey planningFolderKey) {
    ArtifactFields artifact = new ArtifactFields();

    // construct the query
    Query query = new Query();

    // Status is registered only so that it can be filtered to Open below; it is not selected.
    FieldElement statusField = query.addMember(artifact.status().valueClass(), "status");
    FieldElement priorityField = query.addMember(artifact.priority(), "priority");
    FieldElement planningFolderIdField = query.addMember(artifact.extensionItem().planningFolder()
        .id(), "planningFolderId");
    FieldElement priorityCount =
        query.addOperator(Aggregators.COUNT, priorityField, "priorityCount");
    FieldElement isDeletedItem = query.addMember(artifact.extensionItem().deleted(), "deletedItem");
    FieldElement isDeletedPlanningFolder = query.addMember(artifact.extensionItem().planningFolder()
        .deleted(), "deletedPlanningFolder");

    // Row layout: data[0] priority, data[1] count of open artifacts at that priority.
    query.addSelect(priorityField);
    query.addSelect(priorityCount);

    query.addWhere(new EqualityClause(planningFolderIdField, QueryConstants.EQUAL, planningFolderKey.getGuid()));
    query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(isDeletedPlanningFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    EqualityClause statusClause = new EqualityClause(statusField, QueryConstants.EQUAL, "Open");
    query.addWhere(statusClause);

    Map<Integer, Integer> priorityCounts = new HashMap<Integer, Integer>();
    // Every known priority starts at zero, so priorities with no open artifacts still appear in
    // the map.
    for (int i = 0; i < TrackerConstants.PRIORITY_ARRAY.length; i++) {
      int priority = TrackerConstants.PRIORITY_ARRAY[i];
      priorityCounts.put(priority, ZERO);
    }

    List result = query.selectMultiple(null);

    for (Object aResult : result) {
      Object[] data = (Object[]) aResult;
      // Replaces rather than adds, so each priority is expected at most once in the result. A
      // priority not in PRIORITY_ARRAY adds a new key.
      priorityCounts.put((Integer) data[0], (Integer) data[1]);
    }

    return priorityCounts;
  }

  /**
   * Retrieve the effort sums per priority.
   *
   * @param planningFolderKey represents the planningFolder
   * @return estimated actual remaining Integer effort values
   */
  public static Map<Integer, Integer[]> getEffortCounts(PlanningFolderKey planningFolderKey) {
    ArtifactFields artifact = new ArtifactFields();
    // Three separate field-definition instances, each given its own table alias below, so the
    // field table is joined three times, once per effort field.
    FieldFields estEffortField = new FieldFields();
    FieldFields actEffortField = new FieldFields();
    FieldFields remEffortField = new FieldFields();

    Query query = new Query();

    FieldElement priorityField = query.addMember(artifact.priority(), "priority");
    // Each effort column is registered as a member and wrapped in SUM in one step; only the SUM
    // elements are selected.
    FieldElement estField =
        query.addOperator(Aggregators.SUM, query.addMember(artifact.estimatedEffort(), "estEffort"), "estEffortCount");
    FieldElement actField =
        query.addOperator(Aggregators.SUM, query.addMember(artifact.actualEffort(), "actEffort"), "actEffortCount");
    FieldElement remField =
        query.addOperator(Aggregators.SUM, query.addMember(artifact.remainingEffort(), "remEffort"), "remEffortCount");

    String estFieldTableAlias = "estField";
    String actFieldTableAlias = "actField";
    String remFieldTableAlias = "remField";

    FieldElement estTrackerIdField =
        query.addMember(estEffortField.folder().id(), "estTrackerId", estFieldTableAlias);
    FieldElement actTrackerIdField =
        query.addMember(actEffortField.folder().id(), "actTrackerId", actFieldTableAlias);
    FieldElement remTrackerIdField =
        query.addMember(remEffortField.folder().id(), "remTrackerId", remFieldTableAlias);

    // Each effort field has its own disabled flag, read from the matching aliased field row.
    FieldElement estDisabledField =
        query.addMember(estEffortField.isDisabled(), "estEffortDisabled", estFieldTableAlias);
    FieldElement actDisabledField =
        query.addMember(actEffortField.isDisabled(), "actEffortDisabled", actFieldTableAlias);
    FieldElement remDisabledField =
        query.addMember(remEffortField.isDisabled(), "remEffortDisabled", remFieldTableAlias);

    FieldElement estNameField = query.addMember(estEffortField.name(), "estFieldName", estFieldTableAlias);
    FieldElement actNameField = query.addMember(actEffortField.name(), "actFieldName", actFieldTableAlias);
    FieldElement remNameField = query.addMember(remEffortField.name(), "remFieldName", remFieldTableAlias);

    FieldElement trackerIdField = query.addMember(artifact.extensionItem().folder().id(), "trackerId");
    FieldElement planningFolderIdField = query.addMember(artifact.extensionItem().planningFolder().id(),
            "planningFolderId");
    FieldElement isDeletedItem = query.addMember(artifact.extensionItem().deleted(), "deletedItem");
    FieldElement isDeletedPlanningFolder =
        query.addMember(artifact.extensionItem().planningFolder().deleted(), "deletedPlanningFolder");

    // Auto-summing flag; only artifacts without auto-summed effort values are counted.
    FieldElement autosumming =
        query.addMember(artifact.autosumming(), "autosummingFlag");

    // Row layout: data[0] priority, data[1..3] estimated, actual and remaining sums, data[4..6]
    // the matching disabled flags.
    query.addSelect(priorityField);
    query.addSelect(estField);
    query.addSelect(actField);
    query.addSelect(remField);
    query.addSelect(estDisabledField);
    query.addSelect(actDisabledField);
    query.addSelect(remDisabledField);

    query.addWhere(new EqualityClause(planningFolderIdField, QueryConstants.EQUAL, planningFolderKey.getGuid()));
    query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(isDeletedPlanningFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(autosumming, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // Each join pairs an aliased field row with the artifact's tracker, and the name filter after
    // it picks the one field row by name. As a result each disabled flag belongs to that tracker's
    // field configuration.
    query.addWhere(new JoinClause(trackerIdField, estTrackerIdField));
    query.addWhere(new EqualityClause(estNameField, QueryConstants.EQUAL, "estimatedEffort"));

    query.addWhere(new JoinClause(trackerIdField, actTrackerIdField));
    query.addWhere(new EqualityClause(actNameField, QueryConstants.EQUAL, "actualEffort"));

    query.addWhere(new JoinClause(trackerIdField, remTrackerIdField));
    query.addWhere(new EqualityClause(remNameField, QueryConstants.EQUAL, "remainingEffort"));

    // Each priority maps to an array of {estimated, actual, remaining}, all starting at zero.
    Map<Integer, Integer[]> priorityCounts = new HashMap<Integer, Integer[]>();
    for (int i = 0; i < TrackerConstants.PRIORITY_ARRAY.length; i++) {
      int priority = TrackerConstants.PRIORITY_ARRAY[i];
      priorityCounts.put(priority, new Integer[]{ZERO, ZERO, ZERO});
    }

    List result = query.selectMultiple(null);

    for (Object aResult : result) {
      Object[] data = (Object[]) aResult;
      // The priority must be a seeded key, because the array is dereferenced without a check.
      Integer[] effortCounts = priorityCounts.get((Integer) data[0]);

      // A sum is added only if its field is enabled in the tracker, e.g. priority 2 with estimated
      // 8 and estEffortDisabled false adds 8 to index 0. If the flag is true, that sum is skipped.
      if (!(Boolean) data[4]) {
        effortCounts[0] = effortCounts[0] + (Integer) data[1];
      }

      if (!(Boolean) data[5]) {
        effortCounts[1] = effortCounts[1] + (Integer) data[2];
      }

      if (!(Boolean) data[6]) {
        effortCounts[2] = effortCounts[2] + (Integer) data[3];
      }
    }

    return priorityCounts;
  }

  /**
   * Sums the points of open, non-deleted artifacts in the planning folder per priority, skipping
   * rows whose tracker has the points field disabled. The map is seeded with zero for every known
   * priority.
   */
  public static Map<Integer, Integer> getStoryPointSumForOpenArtifacts(PlanningFolderKey planningFolderKey) {
    ArtifactFields artifact = new ArtifactFields();
    FieldFields storyPointField = new FieldFields();

    Query query = new Query();

    FieldElement priorityField = query.addMember(artifact.priority(), "priority");
    FieldElement statusField  = query.addMember(artifact.status().valueClass(), "status");

    FieldElement pointsField =
        query.addOperator(Aggregators.SUM,
                query.addMember(artifact.points(), "points"),
                    "pointsCount");

    // Alias for the field-definition row that is joined to the artifact's tracker and filtered to
    // the field named points.
    String storyPointsTableAlias = "storyPointField";

    FieldElement pointsTrackerIdField =
            query.addMember(storyPointField.folder().id(), "storyTrackerId", storyPointsTableAlias);

    FieldElement pointsDisabledField =
            query.addMember(storyPointField.isDisabled(), "pointsDisabled", storyPointsTableAlias);

    FieldElement pointsNameField =
            query.addMember(storyPointField.name(), "pointsFieldName", storyPointsTableAlias);

    FieldElement trackerIdField =
            query.addMember(artifact.extensionItem().folder().id(), "trackerId");

    FieldElement planningFolderIdField =
            query.addMember(artifact.extensionItem().planningFolder().id(),
                    "planningFolderId");

    FieldElement isDeletedItem =
            query.addMember(artifact.extensionItem().deleted(), "deletedItem");

    FieldElement isDeletedPlanningFolder =
        query.addMember(artifact.extensionItem().planningFolder().deleted(), "deletedPlanningFolder");

    // Row layout: [0] priority, [1] points sum, [2] points-field disabled flag.
    query.addSelect(priorityField);
    query.addSelect(pointsField);
    query.addSelect(pointsDisabledField);

    query.addWhere(new EqualityClause(planningFolderIdField, QueryConstants.EQUAL, planningFolderKey.getGuid()));
    query.addWhere(new EqualityClause(isDeletedItem, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    query.addWhere(new EqualityClause(isDeletedPlanningFolder, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    EqualityClause statusClause = new EqualityClause(statusField, QueryConstants.EQUAL, "Open");
    query.addWhere(statusClause);

    // Ties the aliased field row to the artifact's tracker; the name filter selects that tracker's
    // points field.
    query.addWhere(new JoinClause(trackerIdField, pointsTrackerIdField));
    query.addWhere(new EqualityClause(pointsNameField, QueryConstants.EQUAL, "points"));

    Map<Integer, Integer> priorityCounts = new HashMap<Integer, Integer>();
    for (int i = 0; i < TrackerConstants.PRIORITY_ARRAY.length; i++) {
      int priority = TrackerConstants.PRIORITY_ARRAY[i];
      priorityCounts.put(priority, ZERO);
    }

    List<Object[]> result = query.selectMultiple(null);

    for (Object[] aResult : result) {
      // Current total for this priority, which must be a seeded key because it is unboxed in the
      // addition.
      Integer pointsCounts = priorityCounts.get((Integer) aResult[0]);

      // Adds only when points are enabled, e.g. priority 1 at 0 with a row of 5 points becomes 5.
      // With the flag set, the row is ignored.
      if (!(Boolean) aResult[2]) {
        priorityCounts.put((Integer) aResult[0], pointsCounts + (Integer) aResult[1]);
      }
    }

    return priorityCounts;
  }    

  /**
   * Get a PlanningFolderSummaryList with basic fields for a Planning Folder.
   *
   * @param planningFolderKey the key of the planningFolder for which we want stats
   * @return the PlanningFolderSummaryList
   * @throws RBACPermissionDeniedException the user does not have permission to get the list, or view the planningFolder
   * @throws NoSuchObjectException no such planningFolder exists
   */
  public static PlanningFolderSummaryList execute(PlanningFolderKey planningFolderKey)
      throws RBACPermissionDeniedException, NoSuchObjectException {
    // Resolves the folder's path and owning project, then shares all query logic with the
    // path-based overload.
    CoreService coreService = ServiceUtil.getCoreService();
    FolderPath planningFolderPath = coreService.getFolderPath(planningFolderKey);
    ProjectKey projectKey = coreService.getFolderProjectKey(planningFolderKey);
    return execute(projectKey, planningFolderPath);
  }

  /**
   * Builds the summary list for the folder at the given path by summing the precomputed stats of
   * that folder and its sub folders within the project.
   */
  public static PlanningFolderSummaryList execute(ProjectKey projectKey, FolderPath planningFolderPath)
      throws RBACPermissionDeniedException, NoSuchObjectException {
    // Runs the project-level stats check before the stats rows are read below.
    PlanningFolderStatsHelper.verifyPlanningFolderStats(projectKey);

    // construct the query
    Query query = new Query();

    PlanningFolderStatsFields stats = new PlanningFolderStatsFields();
    PlanningFolderFields planningFolder = new PlanningFolderFields();

    // Stats rows are keyed by planning folder id and are joined to the planning folder table
    // further down.
    FieldElement countPlanningFolderIdField = query.addMember(stats.planningFolderId(), "stats_planning_folder_id");

    FieldElement openCountField = query.addMember(stats.open(), "opened");
    FieldElement closedCountField = query.addMember(stats.closed(), "closed");


    // Totals of the open and closed counts across all matched folders; selected first.
    FieldElement totalOpened = query.addOperator(Aggregators.SUM, openCountField, "totalOpen");
    FieldElement totalClosed = query.addOperator(Aggregators.SUM, closedCountField, "totalClosed");

    query.addSelect(totalOpened);
    query.addSelect(totalClosed);

    // Each call registers a stats column, wraps it in SUM and selects it, so the select order
    // follows the call order: six priorities (0 to 5) for each category.
    addAndSelectSumOperator(query, stats.openPriority0(), "prio0", "openPriority0");
    addAndSelectSumOperator(query, stats.openPriority1(), "prio1", "openPriority1");
    addAndSelectSumOperator(query, stats.openPriority2(), "prio2", "openPriority2");
    addAndSelectSumOperator(query, stats.openPriority3(), "prio3", "openPriority3");
    addAndSelectSumOperator(query, stats.openPriority4(), "prio4", "openPriority4");
    addAndSelectSumOperator(query, stats.openPriority5(), "prio5", "openPriority5");

    addAndSelectSumOperator(query, stats.estimatedPriority0(), "estprio0", "estimatedPriority0");
    addAndSelectSumOperator(query, stats.estimatedPriority1(), "estprio1", "estimatedPriority1");
    addAndSelectSumOperator(query, stats.estimatedPriority2(), "estprio2", "estimatedPriority2");
    addAndSelectSumOperator(query, stats.estimatedPriority3(), "estprio3", "estimatedPriority3");
    addAndSelectSumOperator(query, stats.estimatedPriority4(), "estprio4", "estimatedPriority4");
    addAndSelectSumOperator(query, stats.estimatedPriority5(), "estprio5", "estimatedPriority5");

    addAndSelectSumOperator(query, stats.actualPriority0(), "actprio0", "actualPriority0");
    addAndSelectSumOperator(query, stats.actualPriority1(), "actprio1", "actualPriority1");
    addAndSelectSumOperator(query, stats.actualPriority2(), "actprio2", "actualPriority2");
    addAndSelectSumOperator(query, stats.actualPriority3(), "actprio3", "actualPriority3");
    addAndSelectSumOperator(query, stats.actualPriority4(), "actprio4", "actualPriority4");
    addAndSelectSumOperator(query, stats.actualPriority5(), "actprio5", "actualPriority5");

    addAndSelectSumOperator(query, stats.remainingPriority0(), "remprio0", "remainingPriority0");
    addAndSelectSumOperator(query, stats.remainingPriority1(), "remprio1", "remainingPriority1");
    addAndSelectSumOperator(query, stats.remainingPriority2(), "remprio2", "remainingPriority2");
    addAndSelectSumOperator(query, stats.remainingPriority3(), "remprio3", "remainingPriority3");
    addAndSelectSumOperator(query, stats.remainingPriority4(), "remprio4", "remainingPriority4");
    addAndSelectSumOperator(query, stats.remainingPriority5(), "remprio5", "remainingPriority5");

    addAndSelectSumOperator(query, stats.storyPointsPriority0(), "storyprio0", "storyPointsPriority0");
    addAndSelectSumOperator(query, stats.storyPointsPriority1(), "storyprio1", "storyPointsPriority1");
    addAndSelectSumOperator(query, stats.storyPointsPriority2(), "storyprio2", "storyPointsPriority2");
    addAndSelectSumOperator(query, stats.storyPointsPriority3(), "storyprio3", "storyPointsPriority3");
    addAndSelectSumOperator(query, stats.storyPointsPriority4(), "storyprio4", "storyPointsPriority4");
    addAndSelectSumOperator(query, stats.storyPointsPriority5(), "storyprio5", "storyPointsPriority5");


    // Point totals are selected last, after the per-priority sums.
    addAndSelectSumOperator(query, stats.openPoints(), "openpts", "openPoints");
    addAndSelectSumOperator(query, stats.closedPoints(), "closedpts", "closedPoints");

    query.addMember(planningFolder.trackerUnitId(), "trackerUnitId");

    FieldElement planningFolderIdField = query.addMember(planningFolder.id(), "id");
    FieldElement planningFolderPathField = query.addMember(planningFolder.extensionFolder().path(), "path");
    FieldElement planningFolderProjectField = query.addMember(planningFolder.extensionFolder().project().id(), "projectId");
    FieldElement isDeleted = query.addMember(planningFolder.extensionFolder().deleted(), "deleted");

    // Join for the PlanningFolderStats
    query.addWhere(new JoinClause(countPlanningFolderIdField, planningFolderIdField));
    // Leaves deleted planning folders out of the sums.
    query.addWhere(new EqualityClause(isDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

    // Where clause for the planning folder and its sub planning folders if any
    EqualityClause equalsFolderPath =
        new EqualityClause(planningFolderPathField, QueryConstants.EQUAL, planningFolderPath.getFolderPathString());

    // Matches the folder itself or any path that starts with its path followed by a dot. For
    // example, a.b matches a.b and a.b.c but not a.bc, because the dot is part of the LIKE
    // pattern.
    OrCombiner orCombiner = new OrCombiner();
    orCombiner.add(equalsFolderPath);

    // Use an orCombiner for the child folders
    orCombiner.add(new EqualityClause(planningFolderPathField, QueryConstants.LIKE, planningFolderPath.getFolderPathString() + "."
        + "%"));

    query.addWhere(orCombiner);
    // Limits matches to the given project, since only the path is compared above.
    query.addWhere(new EqualityClause(planningFolderProjectField, QueryConstants.EQUAL, projectKey.getGuid()));

    // execute the query
    PlanningFolderSummaryList planningFolderSummaryList =
        (PlanningFolderSummaryList) query.execute(new PlanningFolderSummaryList());
    // Only the first row of the result gets the folder details below, and the summed stats are
    // read from that row.
    PlanningFolderSummaryRow planningFolderSummaryRow = (PlanningFolderSummaryRow) planningFolderSummaryList.get(0);

    /*
    * Now get details on the planningFolder itself.  Use the planning service for that
    * rather than building a second query.
    */
    PlanningFolderService planning = ServiceUtil.getPlanningFolderService();
    // Loads the folder's own details by path and copies them onto the row; the stats query above
    // selects none of these values.
    PlanningFolderDO planningFolderDO = planning.getPlanningFolderData(planningFolderPath);
    planningFolderSummaryRow.setEndDate(planningFolderDO.getEndDate());
    planningFolderSummaryRow.setStartDate(planningFolderDO.getStartDate());
    planningFolderSummaryRow.setDescription(planningFolderDO.getDescription());
    planningFolderSummaryRow.setTitle(planningFolderDO.getTitle());
    // Builds a fresh planning folder key from the guid of the loaded folder's id.
    planningFolderSummaryRow.setId(new PlanningFolderKey(planningFolderDO.getId().getGuid()));
    planningFolderSummaryRow.setProjectPath(planningFolderDO.getPath().getProjectPathString());
    planningFolderSummaryRow.setPlanningFolderPath(planningFolderDO.getPath().getFolderPathString());
    planningFolderSummaryRow.setCapacity(planningFolderDO.getCapacity());
    planningFolderSummaryRow.setTrackerUnitId(planningFolderDO.getTrackerUnitId());
    planningFolderSummaryRow.setStatus(planningFolderDO.getStatus());
    planningFolderSummaryRow.setStatusClass(planningFolderDO.getStatusClass());
    planningFolderSummaryRow.setReleaseId(planningFolderDO.getReleaseId());
    planningFolderSummaryRow.setReleasePath(planningFolderDO.getReleasePath());
    return planningFolderSummaryList;
  }

  /**
   * Registers the named stats column under fieldAlias, adds a SUM of it under operatorFieldAlias,
   * and appends that SUM to the select list, so the select order follows the call order.
   */
  private static void addAndSelectSumOperator(Query query, String memberName, String fieldAlias,
                                              String operatorFieldAlias) {
    FieldElement fieldElement = query.addMember(memberName, fieldAlias);
    FieldElement sumElement = query.addOperator(Aggregators.SUM, fieldElement, operatorFieldAlias);
    query.addSelect(sumElement);
  }

}
