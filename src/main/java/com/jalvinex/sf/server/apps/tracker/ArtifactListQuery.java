/*
 * Builds and runs artifact list queries for one tracker, for a project (optionally with its
 * subprojects), or for an explicit list of artifact ids. The tracker entry points resolve the
 * tracker's folder path, optionally test the tracker view permission up front, and then call
 * filteredListQuery. That method starts from getBaseQuery and narrows the rows to the tracker's
 * project, folder id and folder path before applying the caller's filter. The project entry point
 * instead puts the view permission check inside the query and adds monitoring through QueryUtils.
 * Each public method ends by executing the query into a new list object, which it returns.
 */
package com.jalvinex.sf.server.apps.tracker;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactDetailArrangedList;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.services.tracker.ArtifactRow;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerKey;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.List;

/**
 *  Queries for artifact lists.
 *  Applies "deleted"=false and "folderDeleted"=false restrictions to the base query.
 */
public class ArtifactListQuery {

    /**
     * @param datasources project paths selected for the query
     * @param addRbacCheck whether to add the view permission check to the query
     */
    private static Query getBaseQuery(ProjectPath[] datasources, boolean addRbacCheck) throws RBACPermissionDeniedException {
        ArtifactFields artifact = new ArtifactFields();
        Query query = ArtifactList.getBaseQuery(artifact);

        // Rows where deleted or folderDeleted is true are dropped here, so every query built from
        // this base excludes deleted artifacts and artifacts whose folder is deleted.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("folderDeleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // With addRbacCheck false, no permission condition is added here. filteredListQuery is the
        // only caller that passes false, and it tests the tracker view permission itself, but only
        // when its own flag is set.
        if (addRbacCheck) {
            // add RBAC check
            AccessControlService access = ServiceUtil.getAccessControlService();
            access.addPermissionCheckToQuery(query, artifact, query.getFieldElement("projectPathString"),
                    datasources, ArtifactType.CATEGORY_VIEW.VIEW);
        }

        return query;
    }

    /**
     * Returns all artifacts with ids in artifactIdList and satisfying
     * deleted=0 (and projectId, if a project key is given)
     *
     * @param artifactIdList list of artifact ids of interest
     * @param projectKey project key
     * @return ArtifactList
     */
    public static ArtifactList<ArtifactRow> execute(List artifactIdList, ProjectKey projectKey) {
        // This path does not go through getBaseQuery and adds only the deleted=false restriction.
        // It adds no folderDeleted condition and no permission check, so artifacts in deleted
        // folders can still be returned when their ids are in the list.
        ArtifactFields artifact = new ArtifactFields();
        Query query = ArtifactList.getBaseQuery(artifact);

        // A null projectKey leaves out the project condition, so the ids are matched across all
        // projects.
        if (projectKey != null) {
            query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectKey.getGuid()));
        }
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new InClause(query.getFieldElement("id"), artifactIdList));
        return (ArtifactList<ArtifactRow>) query.execute(new ArtifactList<ArtifactRow>());
    }

    /**
     *  Lists tracker artifacts, checking the tracker view permission
     */
    public static ArtifactList execute(TrackerKey trackerKey, Filter filters, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        // The tracker's folder path is resolved first because filteredListQuery needs it for both
        // the permission test and the folder path filter. Apart from that, this overload behaves
        // like the private execute called with true.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath trackerPath = coreService.getFolderPath(trackerKey);
        Query query = filteredListQuery(trackerPath, trackerKey, filters, true);
        query.setLimit(limit);
        return (ArtifactList) query.execute(new ArtifactList());
    }

    /**
     *  Lists tracker artifacts to be copied
     */
    public static ArtifactList executeToCopy(TrackerKey trackerKey, Filter filters, int limit)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        // same as execute but without the permission check
        return execute(trackerKey, filters, limit, false);
    }

    /**
     * Builds the same tracker-filtered query as execute, but without the permission test and
     * without a row limit. The rows are collected into an ArtifactDetailArrangedList instead of an
     * ArtifactList.
     */
    public static ArtifactDetailArrangedList executeArranged(TrackerKey trackerKey, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath trackerPath = coreService.getFolderPath(trackerKey);
        Query query = filteredListQuery(trackerPath, trackerKey, filters, false);

        return (ArtifactDetailArrangedList) query.execute(new ArtifactDetailArrangedList());
    }

    /**
     * The view permission is tested before anything else, so a denied caller gets
     * RBACPermissionDeniedException before any query is built or any post-processor query is run.
     */
    private static Query filteredListQuery(FolderPath trackerPath, TrackerKey trackerKey, Filter filters,
            boolean addPermissionCheck)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {

        // checking TrackerType.CATEGORY_VIEW.VIEW
        if (addPermissionCheck) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            if (!access.hasPermission(trackerPath.getProjectPath(), TrackerType.CATEGORY_VIEW.VIEW, trackerPath)) {
                throw new RBACPermissionDeniedException(TrackerType.CATEGORY_VIEW.VIEW);
            }
        }

        // list of acceptable datasources
        ProjectPath[] datasources = new ProjectPath[1];
        // The only datasource is the tracker's own project. getBaseQuery receives it but does not
        // use it, because its check flag is false here.
        datasources[0] = trackerPath.getProjectPath();

        Query query = getBaseQuery(datasources, false);

        // add project id filter
        CoreService core = ServiceUtil.getCoreService();
        // Project key, folder id and folder path string together restrict the rows to artifacts
        // whose folder is this tracker.
        ProjectKey projectKey = core.getFolderProjectKey(trackerKey);
        query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectKey.getGuid()));
        // add folder id filter
        query.addWhere(new EqualityClause(query.getFieldElement("folderId"), QueryConstants.EQUAL, trackerKey.getGuid()));
        // add folder path filter
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                trackerPath.getFolderPathString()));

        if (filters != null) {
            query.addFilter(filters);
        }

        // add the post-processor that marks artifacts monitored by the current user
        ArtifactListPostProcessor processor = new ArtifactListPostProcessor(trackerKey);
        // Constructing ArtifactListPostProcessor at once runs its own query, which collects the
        // ids the current user monitors in this tracker. That lookup therefore happens here,
        // before the main query executes. The processor then sets the monitoring user id on each
        // matching row.
        query.addPostProcessor(processor);
        return query;
    }

    /**
     * executeToCopy calls this with addPermissionCheck false. With true, it does the same as the
     * public execute(TrackerKey, Filter, int).
     */
    private static ArtifactList execute(TrackerKey trackerKey, Filter filters, int limit, boolean addPermissionCheck)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath trackerPath = coreService.getFolderPath(trackerKey);
        Query query = filteredListQuery(trackerPath, trackerKey, filters, addPermissionCheck);
        query.setLimit(limit);
        return (ArtifactList) query.execute(new ArtifactList());
    }

    /**
     * Lists artifacts of a project (optionally including subprojects),
     * with monitoring info and optionally the planning folder title.
     */
    public static ArtifactList execute(ProjectKey projectKey, Filter filters, boolean recursive, int limit, boolean addPlanningFolderTitle)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        Query query;
        CoreService coreService = ServiceUtil.getCoreService();
        // A null projectKey yields a null projectPath. That null is passed on to
        // getProjectPathsSelected, and the project condition below is skipped.
        ProjectPath projectPath = (projectKey == null ? null : coreService.getProjectPath(projectKey));

        ProjectPath[] datasources = QueryUtils.getProjectPathsSelected(filters, projectPath);
        // Here the view permission is enforced inside the query over the selected datasources,
        // instead of the up-front hasPermission test used on the tracker path.
        query = getBaseQuery(datasources, true);
        // Monitoring is added to the query itself under monitoringUserId, keyed on artifact.id,
        // rather than through ArtifactListPostProcessor as on the tracker path.
        QueryUtils.addMonitoringToQuery(query, "monitoringUserId", "artifact.id");
        if (projectPath != null) {
            if (recursive) {
                query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), true, true);
            } else {
                // projectKey cannot be null here, because projectPath is non-null only when a
                // projectKey was given.
                query.addWhere(new EqualityClause(query.getFieldElement("projectId"), QueryConstants.EQUAL, projectKey.getGuid()));
            }
        }
        if (filters != null) {
            query.addFilter(filters);
        }
        query.setLimit(limit);
        // The planning folder title comes from a post-processor built for this project key. The
        // matching column is added to the result only after execution, and only in the same case.
        if (addPlanningFolderTitle) {
            query.addOrAppendPostProcessor(new PlanningFolderPostProcessor(projectKey, true));
        }
        ArtifactList result = (ArtifactList) query.execute(new ArtifactList());
        if (addPlanningFolderTitle) result.addColumn("planningFolderTitle");
        return result;
    }
}
