/*
 * Static helpers build queries with the query generator, run them, and return typed lists for
 * packages, releases, files and the artifacts and planning folders linked to releases. Most list
 * methods follow one pattern. A private base query adds the deleted conditions and the ordering,
 * and the public method adds the project or folder condition. It then adds the view-permission
 * check, then the caller's filter, and execute fills a new list object. The relationship queries
 * instead start from a bare Query, join tables through equality clauses between ids, and convert
 * raw rows with the key helpers at the end.
 */
package com.jalvinex.sf.server.apps.frs;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.frs.FrsFileFields;
import com.jalvinex.sf.server.fields.frs.PackageFields;
import com.jalvinex.sf.server.fields.frs.ReleaseFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.tracker.ArtifactFields;
import com.jalvinex.sf.server.relationships.ArtifactReleaseRelationship;
import com.jalvinex.sf.server.relationships.ArtifactResolvedReleaseRelationship;
import com.jalvinex.sf.server.relationships.PlanningFolderReleaseRelationship;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FrsFileType;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.ReleaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Builds and runs the list queries of the file release system: packages, releases, files, the planning folders
 * mapped to releases and the artifacts reported or resolved in releases. Deleted objects, and objects in deleted
 * folders, are never listed.
 */
public class FrsListQuery {

    /**
     * Monitoring subscriptions of packages are kept against this column.
     */
    private static final String PACKAGE_MONITORING_TARGET = "frs_package.id";

    /**
     * Only static methods exist, and the private constructor keeps the class from being
     * instantiated.
     */
    private FrsListQuery() {
    }

    //-----------------------------------------------------------------------
    // Packages
    //-----------------------------------------------------------------------

    /**
     * Base query for packages: not deleted, ordered by title.
     */
    private static Query getPackageQuery(PackageFields fields, boolean withMonitoring) {
        // The base query comes from PackageList, so the field names looked up below (deleted,
        // title, projectPathString, isPublished) must be names that base defines.
        Query query = PackageList.getBaseQuery(fields);
        // BOOLEAN_FALSE is the query generator's constant for a false column value, and every list
        // base in this class starts with such a deleted check.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        if (withMonitoring) {
            // Adds the "monitoringUserId" column: the current user, if he monitors the package.
            QueryUtils.addMonitoringToQuery(query, "monitoringUserId", PACKAGE_MONITORING_TARGET);
        }
        // Ordering is part of the base, so every package list comes back sorted by title whatever
        // conditions callers add later.
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * Lists the published packages of all the projects that the current user can view.
     *
     * @return the packages
     * @throws RBACPermissionDeniedException if the permission check cannot be built
     */
    public static PackageList executePublishedPackageListQuery() throws RBACPermissionDeniedException {
        PackageFields fields = new PackageFields();
        // Monitoring is off here, so published lists never carry the monitoringUserId column.
        Query query = getPackageQuery(fields, false);
        // No project condition is added, so the rows span all projects and only the published flag
        // and the permission check narrow them.
        query.addWhere(new EqualityClause(query.getFieldElement("isPublished"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The cast to ProjectPath[] picks the overload that takes an array of projects, while
        // executeBasicPackageListQuery uses the single-project overload.
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"),
                (ProjectPath[]) null, PackageType.CATEGORY_VIEW.VIEW);
        return (PackageList) query.execute(new PackageList());
    }

    /**
     * Lists the packages of one project, checking that the current user can view them.
     *
     * @param projectPath    the project
     * @param withMonitoring whether to fill the monitoring column of the rows
     * @return the packages
     * @throws RBACPermissionDeniedException if the user may not view the packages of the project
     */
    public static PackageList executeBasicPackageListQuery(ProjectPath projectPath, boolean withMonitoring)
            throws RBACPermissionDeniedException {
        return executeBasicPackageListQuery(projectPath, withMonitoring, true);
    }

    /**
     * Lists the packages of one project for copying them to another project: no permission check is made.
     *
     * @param projectPath    the project
     * @param withMonitoring whether to fill the monitoring column of the rows
     * @return the packages
     */
    public static PackageList executeBasicPackageListQueryToCopy(ProjectPath projectPath, boolean withMonitoring) {
        try {
            return executeBasicPackageListQuery(projectPath, withMonitoring, false);
        } catch (RBACPermissionDeniedException e) {
            // no permission check is added, so this cannot happen
            throw new IllegalStateException(e.getMessage());
        }
    }

    private static PackageList executeBasicPackageListQuery(ProjectPath projectPath, boolean withMonitoring,
                                                            boolean addPermissionCheck)
            throws RBACPermissionDeniedException {
        PackageFields fields = new PackageFields();
        Query query = getPackageQuery(fields, withMonitoring);
        // Plain equality on the project path string means subprojects are not included, unlike
        // executePackageListQuery with recursive true.
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                projectPath.getProjectPathString()));
        // Only the copy variant passes false, so every other caller gets the check restricted to
        // this one project.
        if (addPermissionCheck) {
            AccessControlService access = ServiceUtil.getAccessControlService();
            // The single-project overload is used, since the rows are already confined to
            // projectPath.
            access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"), projectPath,
                    PackageType.CATEGORY_VIEW.VIEW);
        }
        return (PackageList) query.execute(new PackageList());
    }

    /**
     * Lists the packages of a project, or of a project and its subprojects, that match a filter.
     *
     * @param projectPath    the project
     * @param filters        the filter (may be null)
     * @param recursive      whether to include the subprojects
     * @param withMonitoring whether to fill the monitoring column of the rows
     * @return the packages
     * @throws RBACPermissionDeniedException if the user may not view the packages
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static PackageList executePackageListQuery(ProjectPath projectPath, Filter filters, boolean recursive,
                                                      boolean withMonitoring)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        PackageFields fields = new PackageFields();
        Query query = getPackageQuery(fields, withMonitoring);
        // The paths selected by the filter feed only the permission check, and the row condition
        // below is built from projectPath and recursive alone.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, projectPath);
        // With recursive false only the project itself matches, and with true its subprojects
        // match as well.
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive,
                true);
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The permission condition is in place before the filter is added, as in every list method
        // of this class.
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"), projectPaths,
                PackageType.CATEGORY_VIEW.VIEW);
        query.addFilter(filters);
        return (PackageList) query.execute(new PackageList());
    }

    //-----------------------------------------------------------------------
    // Releases
    //-----------------------------------------------------------------------

    /**
     * Base query for releases: neither the release nor its package deleted, newest first.
     */
    private static Query getReleaseQuery(ReleaseFields fields) {
        // ReleaseList's base query supplies the deleted, dateCreated, projectPathString and
        // parentFolderPathString members read by name in this class.
        Query query = ReleaseList.getBaseQuery(fields);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Adding the parent folder's deleted flag as a member brings the release's package into
        // the query. Releases of a deleted package therefore drop out even when the release itself
        // is not deleted.
        FieldElement packageDeleted = query.addMember(fields.extensionFolder().parentFolder().deleted(),
                "packageDeleted");
        query.addWhere(new EqualityClause(packageDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("dateCreated"), 1);
        return query;
    }

    /**
     * Adds the condition that the releases are in the given package.
     */
    private static void addPackageCondition(Query query, FolderPath packagePath) {
        // Both halves of the FolderPath must match, so the folder path string is compared within
        // the package's project, and same-named packages of different projects stay apart.
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                packagePath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("parentFolderPathString"), QueryConstants.EQUAL,
                packagePath.getFolderPathString()));
    }

    /**
     * Lists the releases of a package.
     *
     * @param packagePath                  the package
     * @param filters                      the filter (may be null)
     * @param includeMappedPlanningFolders whether to fill the planning folders mapped to each release
     * @return the releases
     * @throws RBACPermissionDeniedException if the user may not view the releases of the project
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static ReleaseList executeReleaseListQuery(FolderPath packagePath, Filter filters,
                                                      boolean includeMappedPlanningFolders)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        ReleaseFields fields = new ReleaseFields();
        Query query = getReleaseQuery(fields);
        addPackageCondition(query, packagePath);
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The permission is checked for the package's project only, since the package condition
        // already keeps the rows in that project.
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"),
                packagePath.getProjectPath(), ReleaseType.CATEGORY_VIEW.VIEW);
        query.addFilter(filters);
        // The post-processor is built with the project path string and attached only when
        // includeMappedPlanningFolders is true, and otherwise the rows carry no planning folders
        // from here.
        if (includeMappedPlanningFolders) {
            query.addPostProcessor(new MappedPlanningFoldersPostProcessor(packagePath.getProjectPathString()));
        }
        return (ReleaseList) query.execute(new ReleaseList());
    }

    /**
     * Lists the releases of a package for copying them to another project: no permission check is made.
     *
     * @param packagePath the package
     * @param filters     the filter (may be null)
     * @return the releases
     * @throws SearchQuerySyntaxException if the filter holds an invalid search query
     */
    public static ReleaseList executeReleaseListQueryToCopy(FolderPath packagePath, Filter filters)
            throws SearchQuerySyntaxException {
        // The base query and package condition match executeReleaseListQuery, but there is no
        // permission check and no planning folder post-processor, so RBACPermissionDeniedException
        // is not declared.
        ReleaseFields fields = new ReleaseFields();
        Query query = getReleaseQuery(fields);
        addPackageCondition(query, packagePath);
        // The filter still applies, so a copy can be limited the same way as a normal listing.
        query.addFilter(filters);
        return (ReleaseList) query.execute(new ReleaseList());
    }

    /**
     * Lists the releases of all the packages of a project, or of a project and its subprojects.
     *
     * @param projectPath the project
     * @param filters     the filter (may be null)
     * @param recursive   whether to include the subprojects
     * @return the releases
     * @throws RBACPermissionDeniedException if the user may not view the releases
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static ReleaseList executeProjectReleaseListQuery(ProjectPath projectPath, Filter filters,
                                                             boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        ReleaseFields fields = new ReleaseFields();
        Query query = getReleaseQuery(fields);
        // As in executePackageListQuery, the filter's selected paths drive only the permission
        // check, while the row condition uses projectPath and recursive.
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, projectPath);
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive,
                true);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"), projectPaths,
                ReleaseType.CATEGORY_VIEW.VIEW);
        query.addFilter(filters);
        return (ReleaseList) query.execute(new ReleaseList());
    }

    //-----------------------------------------------------------------------
    // Files
    //-----------------------------------------------------------------------

    /**
     * Base query for files: neither the file nor its release deleted, ordered by title.
     */
    private static Query getFrsFileQuery(FrsFileFields fields) {
        // FrsFileList's base supplies the deleted, title, projectPathString and folderPathString
        // members used by name.
        Query query = FrsFileList.getBaseQuery(fields);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The file's release is its folder, and adding that folder's deleted flag drops files of
        // deleted releases. Only the file and release flags are tested here, not the package's.
        FieldElement releaseDeleted = query.addMember(fields.extensionItem().folder().deleted(), "releaseDeleted");
        query.addWhere(new EqualityClause(releaseDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * Lists the files of a release.
     *
     * @param releasePath the release
     * @return the files
     * @throws RBACPermissionDeniedException if the user may not view the files of the project
     */
    public static FrsFileList executeBasicFrsFileListQuery(FolderPath releasePath)
            throws RBACPermissionDeniedException {
        try {
            return executeFrsFileListQuery(releasePath, null);
        } catch (SearchQuerySyntaxException e) {
            // there is no filter, so there is no search query
            throw new IllegalStateException(e.getMessage());
        }
    }

    /**
     * Lists the files of a release that match a filter.
     *
     * @param releasePath the release
     * @param filters     the filter (may be null)
     * @return the files
     * @throws RBACPermissionDeniedException if the user may not view the files of the project
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static FrsFileList executeFrsFileListQuery(FolderPath releasePath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        FrsFileFields fields = new FrsFileFields();
        Query query = getFrsFileQuery(fields);
        query.addWhere(new EqualityClause(query.getFieldElement("projectPathString"), QueryConstants.EQUAL,
                releasePath.getProjectPathString()));
        // folderPathString here is the release itself, whereas addPackageCondition compares
        // parentFolderPathString, so files are matched to exactly one release.
        query.addWhere(new EqualityClause(query.getFieldElement("folderPathString"), QueryConstants.EQUAL,
                releasePath.getFolderPathString()));
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The check is restricted to the release's project, which the path conditions above
        // already fix.
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"),
                releasePath.getProjectPath(), FrsFileType.CATEGORY_VIEW.VIEW);
        query.addFilter(filters);
        return (FrsFileList) query.execute(new FrsFileList());
    }

    /**
     * Lists the files of all the releases of a project, or of a project and its subprojects.
     *
     * @param projectPath the project
     * @param filters     the filter (may be null)
     * @param recursive   whether to include the subprojects
     * @return the files
     * @throws RBACPermissionDeniedException if the user may not view the files
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static FrsFileList executeProjectFrsFileListQuery(ProjectPath projectPath, Filter filters,
                                                             boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        FrsFileFields fields = new FrsFileFields();
        Query query = getFrsFileQuery(fields);
        ProjectPath[] projectPaths = QueryUtils.getProjectPathsSelected(filters, projectPath);
        // A recursive listing covers the releases of subprojects too, and the permission check
        // then runs over the paths the filter selects.
        query.addProjectOrSubprojectCondition("projectPathString", projectPath.getProjectPathString(), recursive,
                true);
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, fields, query.getFieldElement("projectPathString"), projectPaths,
                FrsFileType.CATEGORY_VIEW.VIEW);
        query.addFilter(filters);
        return (FrsFileList) query.execute(new FrsFileList());
    }

    /**
     * Tells whether a release already holds a (not deleted) file of the given name.
     *
     * @param releaseKey the release
     * @param fileName   the file name
     * @return true if such a file exists
     */
    public static boolean executeFrsFilenameExistsQuery(ReleaseKey releaseKey, String fileName) {
        FrsFileFields fields = new FrsFileFields();
        // The query is built from a bare Query rather than FrsFileList's base query, so only the
        // four members below take part. The release's deleted flag is not tested, so a live file
        // in a deleted release still counts.
        Query query = new Query();
        FieldElement id = query.addMember(fields.id(), "id");
        // releaseId is the file's folder id, compared below with the release key's guid.
        FieldElement releaseId = query.addMember(fields.extensionItem().folder().id(), "releaseId");
        FieldElement deleted = query.addMember(fields.extensionItem().deleted(), "deleted");
        FieldElement name = query.addMember(fields.contentId().fileName(), "fileName");
        query.addWhere(new EqualityClause(releaseId, QueryConstants.EQUAL, releaseKey.getGuid()));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(name, QueryConstants.EQUAL, fileName));
        query.addSelect(id);
        // Only the id is selected and at most one row is fetched, since the answer is only whether
        // any row exists. For example, if the release holds a.zip deleted and b.zip live, asking
        // for a.zip gives false and asking for b.zip gives true.
        query.setLimit(1);
        List result = query.selectMultiple(null);
        // A null result from selectMultiple is treated like an empty one.
        return result != null && !result.isEmpty();
    }

    /**
     * Finds, for each project, when a file of its releases was last modified.
     *
     * @return a map from the project id (guid) to the latest modification date of its files
     */
    public static Map executeProjectFrsFileLastestModDateQuery() {
        FrsFileFields fields = new FrsFileFields();
        Query query = new Query();
        // The project id is reached through the file's release folder, so each file counts toward
        // the project that owns its release.
        FieldElement projectId = query.addMember(fields.extensionItem().folder().project().id(), "projectId");
        FieldElement modified = query.addMember(fields.extensionItem().dateLastModified(), "dateLastModified");
        // MAX over dateLastModified, grouped by project id below, gives one row per project with
        // files, so projects with no live file are absent from the map rather than mapped to null.
        FieldElement latest = query.addOperator(Aggregators.MAX, modified, "latestModified");
        FieldElement deleted = query.addMember(fields.extensionItem().deleted(), "deleted");
        // Only the file's own deleted flag is tested, so files in deleted releases still count
        // toward the latest date.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addSelect(projectId);
        query.addSelect(latest);
        query.addGroupByColumn(projectId);
        Map result = new HashMap();
        // Raw types are used, so the map holds Object keys and values: guid strings mapped to
        // whatever date type the query returns.
        for (Iterator i = query.selectMultiple(null).iterator(); i.hasNext();) {
            Object[] row = (Object[]) i.next();
            // row[0] is the project id and row[1] the latest date, in the order of the addSelect
            // calls. guidOf turns the id into a string key whether it arrives as an ObjectKey or
            // in another form.
            result.put(guidOf(row[0]), row[1]);
        }
        return result;
    }

    //-----------------------------------------------------------------------
    // Planning folders mapped to releases
    //-----------------------------------------------------------------------

    /**
     * Lists the planning folders mapped to releases, either to one release or to all the releases of a project.
     * Each element is an Object[] of the path of the planning folder (relative to its project), the ReleaseKey of the
     * release and the FolderKey of the planning folder.
     *
     * @param releaseKey  the release, or null for all the releases of the project
     * @param projectPath the project path string, used when releaseKey is null
     * @return the mappings
     */
    public static List getRelatedPlanningFolders(ReleaseKey releaseKey, String projectPath) {
        RelationshipFields relationshipFields = new RelationshipFields();
        FolderFields folderFields = new FolderFields();
        Query query = new Query();
        // The relationship and folder tables are both added as members and then tied together by
        // the where clauses.
        FieldElement originId = query.addMember(relationshipFields.originId(), "originId");
        FieldElement targetId = query.addMember(relationshipFields.targetId(), "targetId");
        FieldElement relationshipName = query.addMember(relationshipFields.relationshipTypeName(),
                "relationshipTypeName");
        FieldElement relationshipDeleted = query.addMember(relationshipFields.deleted(), "relationshipDeleted");
        // planningFolderId and the other folder members come from FolderFields, a table joined
        // only through the equality with targetId below.
        FieldElement planningFolderId = query.addMember(folderFields.id(), "planningFolderId");
        FieldElement planningFolderPath = query.addMember(folderFields.path(), "planningFolderPath");
        FieldElement planningFolderDeleted = query.addMember(folderFields.deleted(), "planningFolderDeleted");
        FieldElement planningFolderProjectPath = query.addMember(folderFields.project().path(),
                "planningFolderProjectPath");

        // Only live relationships of the planning-folder-to-release type are considered.
        query.addWhere(new EqualityClause(relationshipName, QueryConstants.EQUAL,
                PlanningFolderReleaseRelationship.getRelationship().getName()));
        query.addWhere(new EqualityClause(relationshipDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // the release is the origin and the planning folder the target of the relationship
        query.addWhere(new EqualityClause(planningFolderId, QueryConstants.EQUAL, targetId));
        query.addWhere(new EqualityClause(planningFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // With a release key the rows are limited to that release. Without one they are limited by
        // the planning folder's project path, not the release's, and projectPath is then expected
        // to be a path string.
        if (releaseKey != null) {
            query.addWhere(new EqualityClause(originId, QueryConstants.EQUAL, releaseKey.getGuid()));
        } else {
            query.addWhere(new EqualityClause(planningFolderProjectPath, QueryConstants.EQUAL, projectPath));
        }
        // The select order fixes the row layout read below: row[0] is the folder path, row[1] the
        // origin (release) id and row[2] the folder id.
        query.addSelect(planningFolderPath);
        query.addSelect(originId);
        query.addSelect(planningFolderId);
        query.addOrderByColumn(planningFolderPath);

        List result = new ArrayList();
        for (Iterator i = query.selectMultiple(null).iterator(); i.hasNext();) {
            Object[] row = (Object[]) i.next();
            // toReleaseKey and toFolderKey accept either key objects or raw ids, so the list gets
            // proper keys whichever form the query returns.
            result.add(new Object[]{row[0], toReleaseKey(row[1]), toFolderKey(row[2])});
        }
        return result;
    }

    /**
     * Lists the paths of the planning folders mapped to a release.
     *
     * @param releaseKey the release
     * @return a list of FolderPath
     */
    public static List listAssociatedPlanningFolders(ReleaseKey releaseKey) {
        RelationshipFields relationshipFields = new RelationshipFields();
        FolderFields folderFields = new FolderFields();
        Query query = new Query();
        FieldElement originId = query.addMember(relationshipFields.originId(), "originId");
        FieldElement targetId = query.addMember(relationshipFields.targetId(), "targetId");
        FieldElement relationshipName = query.addMember(relationshipFields.relationshipTypeName(),
                "relationshipTypeName");
        FieldElement relationshipDeleted = query.addMember(relationshipFields.deleted(), "relationshipDeleted");
        FieldElement planningFolderId = query.addMember(folderFields.id(), "planningFolderId");
        FieldElement planningFolderPath = query.addMember(folderFields.path(), "planningFolderPath");
        FieldElement projectPath = query.addMember(folderFields.project().path(), "projectPath");
        FieldElement planningFolderDeleted = query.addMember(folderFields.deleted(), "planningFolderDeleted");

        query.addWhere(new EqualityClause(relationshipName, QueryConstants.EQUAL,
                PlanningFolderReleaseRelationship.getRelationship().getName()));
        query.addWhere(new EqualityClause(relationshipDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The release key is required here, because unlike getRelatedPlanningFolders there is no
        // project fallback, and a null key fails on getGuid.
        query.addWhere(new EqualityClause(originId, QueryConstants.EQUAL, releaseKey.getGuid()));
        query.addWhere(new EqualityClause(planningFolderId, QueryConstants.EQUAL, targetId));
        query.addWhere(new EqualityClause(planningFolderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The project path is selected first and the folder path second, matching the FolderPath
        // constructor arguments used below.
        query.addSelect(projectPath);
        query.addSelect(planningFolderPath);
        query.addOrderByColumn(planningFolderPath);

        List result = new ArrayList();
        for (Iterator i = query.selectMultiple(null).iterator(); i.hasNext();) {
            Object[] row = (Object[]) i.next();
            // Both values are cast to String, so the query must return the paths as strings.
            result.add(new FolderPath((String) row[0], (String) row[1]));
        }
        return result;
    }

    //-----------------------------------------------------------------------
    // Artifacts reported or resolved in releases
    //-----------------------------------------------------------------------

    /**
     * Lists the artifacts reported in ("found in") a release.
     *
     * @param projectPath the project of the release
     * @param releaseKey  the release
     * @return the artifacts that the current user can view
     * @throws RBACPermissionDeniedException if the permission check cannot be built
     */
    public static ArtifactList listArtifactsFound(ProjectPath projectPath, ReleaseKey releaseKey)
            throws RBACPermissionDeniedException {
        // The found and resolved lists differ only in the relationship type name passed down.
        return listArtifactsInRelease(projectPath, releaseKey, ArtifactReleaseRelationship.getRelationship().getName());
    }

    /**
     * Lists the artifacts resolved ("fixed") in a release.
     *
     * @param projectPath the project of the release
     * @param releaseKey  the release
     * @return the artifacts that the current user can view
     * @throws RBACPermissionDeniedException if the permission check cannot be built
     */
    public static ArtifactList listArtifactsResolved(ProjectPath projectPath, ReleaseKey releaseKey)
            throws RBACPermissionDeniedException {
        return listArtifactsInRelease(projectPath, releaseKey,
                ArtifactResolvedReleaseRelationship.getRelationship().getName());
    }

    /**
     * Shared by the found and resolved listings, this finds the release's artifacts through
     * relationship rows of the given type.
     */
    private static ArtifactList listArtifactsInRelease(ProjectPath projectPath, ReleaseKey releaseKey,
                                                       String relationshipTypeName)
            throws RBACPermissionDeniedException {
        ArtifactFields artifact = new ArtifactFields();
        RelationshipFields relationshipFields = new RelationshipFields();
        // Starting from ArtifactList's base query supplies the deleted, folderDeleted, id and
        // projectPathString members used by name below.
        Query query = ArtifactList.getBaseQuery(artifact);
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // folderDeleted drops artifacts whose folder is deleted, even when the artifact itself is
        // not.
        query.addWhere(new EqualityClause(query.getFieldElement("folderDeleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // the release is the origin and the artifact the target of the relationship
        FieldElement originId = query.addMember(relationshipFields.originId(), "relationshipOriginId");
        FieldElement targetId = query.addMember(relationshipFields.targetId(), "relationshipTargetId");
        FieldElement relationshipName = query.addMember(relationshipFields.relationshipTypeName(),
                "relationshipTypeName");
        FieldElement relationshipDeleted = query.addMember(relationshipFields.deleted(), "relationshipDeleted");
        // Relationship rows are joined to artifacts by target id and to the release by the origin
        // id bound to its guid, and the type name decides found versus resolved.
        query.addWhere(new EqualityClause(targetId, QueryConstants.EQUAL, query.getFieldElement("id")));
        query.addWhere(new EqualityClause(originId, QueryConstants.EQUAL, releaseKey.getGuid()));
        query.addWhere(new EqualityClause(relationshipName, QueryConstants.EQUAL, relationshipTypeName));
        query.addWhere(new EqualityClause(relationshipDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // artifacts of other projects may be reported in a release, so every project is subject to the check
        AccessControlService access = ServiceUtil.getAccessControlService();
        access.addPermissionCheckToQuery(query, artifact, query.getFieldElement("projectPathString"),
                (ProjectPath[]) null, ArtifactType.CATEGORY_VIEW.VIEW);
        // The release's own deleted flag is not tested here; only the artifact, its folder and the
        // relationship must be live.
        return (ArtifactList) query.execute(new ArtifactList());
    }

    /**
     * Lists the artifacts reported or resolved in any release of a package, one row per artifact and release and
     * kind of relationship.
     *
     * @param packagePath the package
     * @param filter      the filter (may be null)
     * @return the artifacts that the current user can view, with their releases
     * @throws RBACPermissionDeniedException if the permission check cannot be built
     * @throws SearchQuerySyntaxException    if the filter holds an invalid search query
     */
    public static RelatedReleaseArtifactList listFoundOrResolvedArtifacts(FolderPath packagePath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        ArtifactFields artifact = new ArtifactFields();
        RelationshipFields relationshipFields = new RelationshipFields();
        FolderFields releaseFields = new FolderFields();
        Query query = new Query();

        // Members are added by hand. The artifact's own folder fields come through
        // extensionItem().folder(), while the release fields come from a separate FolderFields
        // under an alias.
        FieldElement id = query.addMember(artifact.id(), "id");
        FieldElement title = query.addMember(artifact.extensionItem().title(), "title");
        FieldElement status = query.addMember(artifact.status().value(), "status");
        FieldElement priority = query.addMember(artifact.priority(), "priority");
        FieldElement projectPathString = query.addMember(artifact.extensionItem().folder().project().path(),
                "projectPathString");
        FieldElement folderPathString = query.addMember(artifact.extensionItem().folder().path(), "folderPathString");
        FieldElement folderTitle = query.addMember(artifact.extensionItem().folder().title(), "folderTitle");
        FieldElement deleted = query.addMember(artifact.extensionItem().deleted(), "deleted");
        FieldElement folderDeleted = query.addMember(artifact.extensionItem().folder().deleted(), "folderDeleted");

        // Relationship members tie each artifact, as target, to a release, as origin.
        FieldElement originId = query.addMember(relationshipFields.originId(), "relationshipOriginId");
        FieldElement targetId = query.addMember(relationshipFields.targetId(), "relationshipTargetId");
        FieldElement relationshipName = query.addMember(relationshipFields.relationshipTypeName(),
                "relationshipTypeName");
        FieldElement relationshipDeleted = query.addMember(relationshipFields.deleted(), "relationshipDeleted");

        // The release folder is a second copy of the folder table, kept apart from the folder of the artifact by its
        // own table alias.
        FieldElement releaseId = query.addMember(releaseFields.id(), "releaseId", "releaseFolder");
        FieldElement releaseTitle = query.addMember(releaseFields.title(), "releaseTitle", "releaseFolder");
        FieldElement releaseDeleted = query.addMember(releaseFields.deleted(), "releaseDeleted", "releaseFolder");
        FieldElement packagePathString = query.addMember(releaseFields.parentFolder().path(), "packagePathString",
                "releaseFolder");
        FieldElement packageProjectPath = query.addMember(releaseFields.project().path(), "packageProjectPath",
                "releaseFolder");

        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(targetId, QueryConstants.EQUAL, id));
        // The release must be the relationship's origin, and together with the package conditions
        // below this keeps only releases whose parent folder is the given package.
        query.addWhere(new EqualityClause(originId, QueryConstants.EQUAL, releaseId));
        query.addWhere(new EqualityClause(relationshipDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Either relationship kind qualifies, so an artifact both reported in and fixed in the
        // same release gives two rows, told apart by the selected relationshipTypeName.
        OrCombiner kinds = new OrCombiner();
        kinds.add(new EqualityClause(relationshipName, QueryConstants.EQUAL, ArtifactReleaseRelationship.getRelationship().getName()));
        kinds.add(new EqualityClause(relationshipName, QueryConstants.EQUAL,
                ArtifactResolvedReleaseRelationship.getRelationship().getName()));
        query.addWhere(kinds);
        // A deleted release hides all its rows even while its relationships are live.
        query.addWhere(new EqualityClause(releaseDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The package is matched by its project path and folder path, both read through the
        // release folder alias.
        query.addWhere(new EqualityClause(packageProjectPath, QueryConstants.EQUAL, packagePath.getProjectPathString()));
        query.addWhere(new EqualityClause(packagePathString, QueryConstants.EQUAL, packagePath.getFolderPathString()));

        AccessControlService access = ServiceUtil.getAccessControlService();
        // The permission check is keyed on the artifact's project path element, not the package's,
        // so artifacts from other projects appear only where the user may view them.
        access.addPermissionCheckToQuery(query, artifact, projectPathString, (ProjectPath[]) null,
                ArtifactType.CATEGORY_VIEW.VIEW);
        // The caller's filter, which may be null, is applied after the permission check and before
        // the select list is built.
        query.addFilter(filter);

        // The select order fixes the columns of each row: id, title, status, priority, project
        // path, folder path, folder title, release id, release title and relationship name.
        query.addSelect(id);
        query.addSelect(title);
        query.addSelect(status);
        query.addSelect(priority);
        query.addSelect(projectPathString);
        query.addSelect(folderPathString);
        query.addSelect(folderTitle);
        query.addSelect(releaseId);
        query.addSelect(releaseTitle);
        query.addSelect(relationshipName);
        // Rows are grouped by release title, then by artifact id within a release.
        query.addOrderByColumn(releaseTitle);
        query.addOrderByColumn(id);
        return (RelatedReleaseArtifactList) query.execute(new RelatedReleaseArtifactList());
    }

    //-----------------------------------------------------------------------
    // Helpers
    //-----------------------------------------------------------------------

    private static String guidOf(Object key) {
        // Null stays null, an ObjectKey gives its guid, and any other value gives its toString, so
        // a plain String id comes back unchanged.
        if (key == null) {
            return null;
        }
        if (key instanceof com.jalvinex.sf.server.types.ObjectKey) {
            return ((com.jalvinex.sf.server.types.ObjectKey) key).getGuid();
        }
        return key.toString();
    }

    private static ReleaseKey toReleaseKey(Object key) {
        // A value that is already a ReleaseKey, or null, is returned as is, and anything else is
        // turned into a guid and wrapped. For example, a release's string id becomes a new
        // ReleaseKey holding that same string.
        if (key == null || key instanceof ReleaseKey) {
            return (ReleaseKey) key;
        }
        return new ReleaseKey(guidOf(key));
    }

    private static com.jalvinex.sf.server.types.FolderKey toFolderKey(Object key) {
        // The rule matches toReleaseKey, except that new keys come from FolderKey.createFolderKey
        // rather than a constructor.
        if (key == null || key instanceof com.jalvinex.sf.server.types.FolderKey) {
            return (com.jalvinex.sf.server.types.FolderKey) key;
        }
        return com.jalvinex.sf.server.types.FolderKey.createFolderKey(guidOf(key));
    }
}
