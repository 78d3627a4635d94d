/*
 * Builds project queries with the querygenerator API and runs them into list objects. Nearly every
 * listing starts at createBaseQuery, which keeps non-deleted rows, and most go through
 * createViewableProjectsQuery, which adds the current user's view permission, the caller's filter
 * and a title order. Each public method then adds joins, conditions and post processors before
 * running the query. addIsProjectCondition with true or false separates projects from project
 * groups. Conditions the query does not express, such as uncategorized projects or non-members of
 * a group, are handled by a second query for an id set, with rows dropped in Java.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.categorization.CategoryLinkFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The queries that list projects and project groups: all projects the current user may view, the
 * projects of a member, the subprojects and possible parents of a project, the members of a
 * project group, the projects of a category, and the administrators of projects.
 * <p>
 * Projects live under the "projects" branch of the project paths and project groups under
 * "pgroups". A project's membership in a project group is an ancestor link of type "pgroup".
 * Project administrators are the users (and groups) holding, in the project, a role with the
 * "project_admin" operation cluster.
 */
public class ProjectListQuery {

    /**
     * The parent type of the ancestor link from a project to a project group it is a member of.
     */
    private static final String PROJECT_GROUP_PARENT_TYPE = "pgroup";

    /**
     * The operation cluster that makes a role a project administrator role.
     */
    private static final String PROJECT_ADMIN_CLUSTER = "project_admin";

    /**
     * Every method is static, and the private constructor prevents instances.
     */
    private ProjectListQuery() {
    }

    // ------------------------------------------------------------------ membership queries

    /**
     * @return a query of the non-deleted projects (not project groups) the user is a direct member of
     */
    public static Query getProjectListForMemberQuery(String username) {
        // True keeps projects; the group variants pass false to keep project groups instead.
        Query query = createMemberQuery(username);
        query.addIsProjectCondition("projectPathString", true);
        return query;
    }

    /**
     * @return a query of the non-deleted projects (not project groups) in which a group the user
     *         belongs to holds a role
     */
    public static Query getProjectListForGroupMemberQuery(String username) {
        Query query = createGroupMemberQuery(username);
        query.addIsProjectCondition("projectPathString", true);
        return query;
    }

    /**
     * @return a query of the non-deleted project groups the user is a direct member of
     */
    public static Query getProjectGroupsListForMemberQuery(String username) {
        Query query = createMemberQuery(username);
        query.addIsProjectCondition("projectPathString", false);
        return query;
    }

    /**
     * @return a query of the non-deleted project groups in which a group the user belongs to holds a
     *         role
     */
    public static Query getProjectGroupsListForGroupMemberQuery(String username) {
        Query query = createGroupMemberQuery(username);
        query.addIsProjectCondition("projectPathString", false);
        return query;
    }

    /**
     * Joins each membership row to its project by id and keeps the rows of the given user. No view
     * permission condition is added here, only the non-deleted condition from the base query.
     */
    private static Query createMemberQuery(String username) {
        ProjectFields project = new ProjectFields();
        Query query = createBaseQuery(project);
        ProjectMembershipFields membership = new ProjectMembershipFields();
        FieldElement membershipProject = query.addMember(membership.project().id(), "membershipProjectId");
        FieldElement member = query.addMember(membership.member().username(), "memberUsername");
        query.addWhere(new JoinClause(query.getFieldElement("id"), membershipProject));
        query.addWhere(new EqualityClause(member, QueryConstants.EQUAL, username));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * The join chain runs from the project id to the role group's project, from the role group's
     * group to the group membership's group, and from that membership's member to the username.
     */
    private static Query createGroupMemberQuery(String username) {
        ProjectFields project = new ProjectFields();
        Query query = createBaseQuery(project);
        RoleGroupFields roleGroup = new RoleGroupFields();
        GroupMembershipFields groupMembership = new GroupMembershipFields();
        FieldElement roleGroupProject = query.addMember(roleGroup.project().id(), "roleGroupProjectId");
        FieldElement roleGroupGroup = query.addMember(roleGroup.group().id(), "roleGroupGroupId");
        FieldElement roleDeleted = query.addMember(roleGroup.role().deleted(), "roleDeleted");
        FieldElement membershipGroup = query.addMember(groupMembership.group().id(), "membershipGroupId");
        FieldElement member = query.addMember(groupMembership.member().username(), "memberUsername");
        query.addWhere(new JoinClause(query.getFieldElement("id"), roleGroupProject));
        query.addWhere(new JoinClause(roleGroupGroup, membershipGroup));
        // Roles that are deleted are excluded, so a group holding only a deleted role in a project
        // does not bring that project in.
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(member, QueryConstants.EQUAL, username));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * Fills the parent project and hierarchy path of the rows that a post processor left without
     * them.
     */
    public static void setPrimaryParentDetails(ProjectList list) {
        // Each row needs up to two lookups: its primary parent from the core service and its
        // hierarchy path from ProjectHierarchyCache, each made only when that value is missing. A
        // project without a primary parent keeps a null parent id.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            ProjectRow row = (ProjectRow) iterator.next();
            String projectId = row.getId().getGuid();
            if (row.getParentProjectId() == null) {
                String parentId = ServiceUtil.getCoreService().getPrimaryParent(projectId);
                if (parentId != null) {
                    row.setParentProjectId(new ProjectKey(parentId));
                }
            }
            if (row.getHierarchyPath() == null) {
                row.setHierarchyPath(ProjectHierarchyCache.getProjectHierarchyPathString(projectId));
            }
        }
    }

    // ------------------------------------------------------------------ project lists

    /**
     * Lists the projects the current user may view that pass the filter; with a category path,
     * only the projects linked to that category (or, with includeSubcategories, to it or a
     * category below it).
     */
    public static ProjectList getProjectList(Filter filter, FolderPath categoryPath, boolean includeSubcategories)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // False adds no hierarchy post processor, so rows carry only the columns of the base
        // query.
        return getProjectList(filter, categoryPath, includeSubcategories, false);
    }

    /**
     * Same as the three-argument form; with fetchHierarchyPath each row also gets its hierarchy path
     * and parent project.
     */
    public static ProjectList getProjectList(Filter filter, FolderPath categoryPath, boolean includeSubcategories,
                                             boolean fetchHierarchyPath)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        // With a null category path no category join is made, and the result is every viewable
        // project that passes the filter.
        if (categoryPath != null) {
            addCategoryCondition(query, categoryPath, includeSubcategories);
        }
        if (fetchHierarchyPath) {
            query.addPostProcessor(new ProjectListPostProcessor(true, true));
        }
        return (ProjectList) query.execute(new ProjectList());
    }

    /**
     * Lists the viewable projects that are linked to no category.
     */
    public static ProjectList getUncategorizedProjectList(Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // Runs two queries: all viewable projects, and the ids of every project linked to a
        // non-deleted category. The difference is taken in Java; for example, viewable {A, B, C}
        // with categorized {B} gives {A, C}, still in title order.
        ProjectList all = getProjectList(filter, null, false);
        Set categorized = getCategorizedProjectIds();
        ProjectList result = new ProjectList();
        // Copying the column names keeps the result shaped like the source list, although only
        // some rows are added.
        result.setColumnNames(all.getColumnNames());
        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            ProjectRow row = (ProjectRow) iterator.next();
            if (!categorized.contains(row.getId())) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Lists the viewable projects with the base columns only.
     */
    public static ProjectList getNoDetailProjectList(Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        return (ProjectList) query.execute(new ProjectList());
    }

    /**
     * Lists the viewable projects with their member counts and, if asked, their administrators,
     * into the given list.
     */
    public static DetailedProjectList getDetailedProjectList(Filter filter, boolean retrieveProjectAdmins,
                                                             DetailedProjectList list)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        // Unlike getProjectList, this keeps projects only and excludes project groups.
        query.addIsProjectCondition("projectPathString", true);
        query.addPostProcessor(new DetailedProjectListPostProcessor(false, retrieveProjectAdmins));
        return (DetailedProjectList) query.execute(list);
    }

    /**
     * Lists the viewable direct subprojects of a project into the given list.
     */
    public static DetailedProjectList getSubprojectList(String parentProjectId, Filter filter, DetailedProjectList list)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        FieldElement parentId = query.addMember(project.parentProject().id(), "parentProjectIdentifier");
        // Only direct children match, because the condition is on the parent project id; a
        // grandchild has a different parent.
        query.addWhere(new EqualityClause(parentId, QueryConstants.EQUAL, parentProjectId));
        // The second argument is the flag that getDetailedProjectList passes as
        // retrieveProjectAdmins, so subproject rows are built with it set. The first argument is
        // true only in the project group listings.
        query.addPostProcessor(new DetailedProjectListPostProcessor(false, true));
        return (DetailedProjectList) query.execute(list);
    }

    /**
     * Lists the viewable projects that can become the parent of a project: every project but the
     * project itself and the projects below it.
     */
    public static DetailedProjectList getPotentialParentProjects(String projectId, Filter filter,
                                                                 DetailedProjectList list)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, NoSuchObjectException {
        // The path is read first because both exclusion conditions below are built from it.
        ProjectPath projectPath = ServiceUtil.getCoreService().getProjectPath(new ProjectKey(projectId));
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        query.addIsProjectCondition("projectPathString", true);
        FieldElement path = query.getFieldElement("projectPathString");
        // Excludes the project itself by exact path and its descendants by the path plus a dot as
        // a prefix. For path a.b, both a.b and a.b.c are excluded, but a.bc stays, since the dot
        // is required.
        query.addWhere(new EqualityClause(path, QueryConstants.NOT_EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(path, QueryConstants.NOT_LIKE, projectPath.getProjectPathString() + ".%"));
        query.addPostProcessor(new DetailedProjectListPostProcessor(false, false));
        return (DetailedProjectList) query.execute(list);
    }

    // ------------------------------------------------------------------ project groups

    /**
     * Lists the viewable project groups into the given list.
     */
    public static DetailedProjectList listProjectGroups(Filter filter, DetailedProjectList list)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        // False keeps project groups, the opposite of the project listings.
        query.addIsProjectCondition("projectPathString", false);
        query.addPostProcessor(new DetailedProjectListPostProcessor(true, true));
        return (DetailedProjectList) query.execute(list);
    }

    /**
     * Lists the viewable non-deleted projects that are members of a project group.
     */
    public static ProjectList getMemberProjects(String projectGroupId, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        AncestorProjectFields ancestor = new AncestorProjectFields();
        // In the ancestor link, the link's project is the member and its ancestor is the group.
        // Only links whose parent type is pgroup count, and links of any other type are ignored.
        FieldElement memberId = query.addMember(ancestor.project().id(), "ancestorProjectProjectId");
        FieldElement groupId = query.addMember(ancestor.ancestorProject().id(), "ancestorProjectAncestorId");
        FieldElement parentType = query.addMember(ancestor.parentTypeDescription(), "parentType");
        query.addWhere(new JoinClause(query.getFieldElement("id"), memberId));
        query.addWhere(new EqualityClause(groupId, QueryConstants.EQUAL, projectGroupId));
        query.addWhere(new EqualityClause(parentType, QueryConstants.EQUAL, PROJECT_GROUP_PARENT_TYPE));
        return (ProjectList) query.execute(new ProjectList());
    }

    /**
     * Lists the viewable projects that could be added to a project group: the projects that are not
     * already its members.
     */
    public static ProjectList getPotentialProjectsByProjectGroup(ProjectKey projectGroupKey, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        Set members = new HashSet();
        // Members are read with a null filter, so a member is excluded even when the caller's
        // filter would not list it. Both queries apply the same view permission for the current
        // user, so a member that user cannot view is also missing from the second list.
        ProjectList memberProjects = getMemberProjects(projectGroupKey.getGuid(), null);
        for (Iterator iterator = memberProjects.iterator(); iterator.hasNext();) {
            members.add(((ProjectRow) iterator.next()).getId());
        }
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        query.addIsProjectCondition("projectPathString", true);
        ProjectList all = (ProjectList) query.execute(new ProjectList());
        ProjectList result = new ProjectList();
        result.setColumnNames(all.getColumnNames());
        for (Iterator iterator = all.iterator(); iterator.hasNext();) {
            ProjectRow row = (ProjectRow) iterator.next();
            // Taking the set difference in Java keeps the title order of the second query.
            if (!members.contains(row.getId())) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Lists the non-deleted project groups a project is a member of.
     */
    public static DetailedProjectList getProjectGroupsForProject(String projectId) {
        // Uses createBaseQuery, not the viewable query, so every non-deleted group the project
        // belongs to is listed, with no permission check.
        ProjectFields project = new ProjectFields();
        Query query = createBaseQuery(project);
        AncestorProjectFields ancestor = new AncestorProjectFields();
        FieldElement memberId = query.addMember(ancestor.project().id(), "ancestorProjectProjectId");
        FieldElement groupId = query.addMember(ancestor.ancestorProject().id(), "ancestorProjectAncestorId");
        FieldElement parentType = query.addMember(ancestor.parentTypeDescription(), "parentType");
        // Joined the opposite way from getMemberProjects: the listed row is the link's ancestor,
        // and the given id is matched against the link's project.
        query.addWhere(new JoinClause(query.getFieldElement("id"), groupId));
        query.addWhere(new EqualityClause(memberId, QueryConstants.EQUAL, projectId));
        query.addWhere(new EqualityClause(parentType, QueryConstants.EQUAL, PROJECT_GROUP_PARENT_TYPE));
        query.addOrderByColumn(query.getFieldElement("title"));
        query.addPostProcessor(new DetailedProjectListPostProcessor(true, false));
        return (DetailedProjectList) query.execute(new DetailedProjectList());
    }

    // ------------------------------------------------------------------ categories

    /**
     * Lists the viewable projects that pass the project filter and, if a category filter is given,
     * are linked to a category passing it; each row carries its categories and activity.
     */
    public static ExtraDetailedProjectList searchProjectsAndCategories(Filter projectFilters, Filter categoryFilters,
                                                                       ExtraDetailedProjectList list)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, projectFilters);
        query.addIsProjectCondition("projectPathString", true);
        // The extra-detailed post processor runs wrapped inside the detailed one, and here it is
        // given no category path and no category filters.
        query.addPostProcessor(new DetailedProjectListPostProcessor(
                new ExtraDetailedProjectListPostProcessor(null, null)));
        ExtraDetailedProjectList projects = (ExtraDetailedProjectList) query.execute(list);
        // Without a category filter, no second query runs and the list is returned as the query
        // built it.
        if (categoryFilters == null) {
            return projects;
        }
        // The category filter is applied in a separate query over category links. Rows whose id is
        // not in that set are removed through the iterator; for example, a filter matching only a
        // category linked to B leaves just B.
        Set matching = getCategorizedProjectIds(categoryFilters);
        for (Iterator iterator = projects.iterator(); iterator.hasNext();) {
            if (!matching.contains(((ProjectRow) iterator.next()).getId())) {
                iterator.remove();
            }
        }
        return projects;
    }

    /**
     * Lists the viewable projects with their categories and activity, those of the given category
     * marked as in the current category, narrowed by the filter and the post processor filter.
     */
    public static ExtraDetailedProjectList getExtraDetailedProjectList(FolderPath categoryPath,
                                                                       FolderPath[] categoryFilters, Filter filter,
                                                                       PostProcessorFilter postProcessorFilter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        ProjectFields project = new ProjectFields();
        Query query = createViewableProjectsQuery(project, filter);
        query.addIsProjectCondition("projectPathString", true);
        query.addPostProcessor(new DetailedProjectListPostProcessor(
                new ExtraDetailedProjectListPostProcessor(categoryPath, categoryFilters)));
        if (postProcessorFilter != null) {
            query.addOrAppendPostProcessor(new ExtraDetailedProjectListFilterPostProcessor(postProcessorFilter));
        }
        return (ExtraDetailedProjectList) query.execute(new ExtraDetailedProjectList());
    }

    /**
     * Joins the project to its category links and keeps links that are not deleted, whose category
     * lies in the category path's project, and whose folder path matches. With
     * includeSubcategories the path matches exactly or by the path plus a dot as a prefix: for
     * category c, both c and c.d match, but c2 does not.
     */
    private static void addCategoryCondition(Query query, FolderPath categoryPath, boolean includeSubcategories) {
        CategoryLinkFields link = new CategoryLinkFields();
        FieldElement linkProject = query.addMember(link.project().id(), "categoryLinkProjectId");
        FieldElement linkDeleted = query.addMember(link.extensionItem().deleted(), "categoryLinkDeleted");
        FieldElement categoryPathElement = query.addMember(link.extensionItem().folder().path(), "categoryPathString");
        FieldElement categoryProjectPath = query.addMember(link.extensionItem().folder().project().path(),
                "categoryProjectPathString");
        query.addWhere(new JoinClause(query.getFieldElement("id"), linkProject));
        query.addWhere(new EqualityClause(linkDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The category's project is matched apart from its folder path, so the same folder path in
        // another project does not match.
        query.addWhere(new EqualityClause(categoryProjectPath, QueryConstants.EQUAL, categoryPath.getProjectPathString()));
        if (includeSubcategories) {
            query.addWhere(new OrCombiner(new WhereElement[]{
                    new EqualityClause(categoryPathElement, QueryConstants.EQUAL, categoryPath.getFolderPathString()),
                    new EqualityClause(categoryPathElement, QueryConstants.LIKE, categoryPath.getFolderPathString() + ".%")}));
        } else {
            query.addWhere(new EqualityClause(categoryPathElement, QueryConstants.EQUAL, categoryPath.getFolderPathString()));
        }
    }

    /**
     * Converts the checked SearchQuerySyntaxException into the unchecked SfSystemException for
     * callers that pass no filter.
     */
    private static Set getCategorizedProjectIds() {
        try {
            return getCategorizedProjectIds(null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @return the keys of the projects linked to a non-deleted category that passes the filter (on
     *         the category columns id, title, description and pathString)
     */
    private static Set getCategorizedProjectIds(Filter categoryFilter) throws SearchQuerySyntaxException {
        CategoryLinkFields link = new CategoryLinkFields();
        // Starts from a bare Query over category links rather than the project base query, so
        // project deletion and view permission are not checked here. Callers use the set only to
        // keep or drop rows from lists already narrowed that way.
        Query query = new Query();
        FieldElement projectId = query.addMember(link.project().id(), "projectId");
        FieldElement linkDeleted = query.addMember(link.extensionItem().deleted(), "linkDeleted");
        FieldElement categoryDeleted = query.addMember(link.extensionItem().folder().deleted(), "deleted");
        // These members are added but never selected, so the filter has them available to refer
        // to.
        query.addMember(link.extensionItem().folder().id(), "id");
        query.addMember(link.extensionItem().folder().title(), "title");
        query.addMember(link.extensionItem().folder().description(), "description");
        query.addMember(link.extensionItem().folder().path(), "pathString");
        query.addSelect(projectId);
        query.addWhere(new EqualityClause(linkDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(categoryDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        if (categoryFilter != null) {
            query.addFilter(categoryFilter);
        }
        // selectSingle returns the one selected column. Wrapping it in a HashSet drops repeats
        // from projects linked to several categories and gives fast contains checks.
        return new HashSet(query.selectSingle(null));
    }

    // ------------------------------------------------------------------ administrators

    /**
     * Returns the administrators of the given projects (of every project with a null list): for
     * each project key, the user names and, in the same order, the full names of the users holding
     * a role with the project_admin cluster in that project.
     *
     * @param projectIdList project keys or id strings, or null for all projects
     */
    public static ProjectAdminsInfo getProjectAdmins(List projectIdList) {
        // Joins each user's role in a project to that role's operation clusters and keeps rows
        // with the project_admin cluster, a role that is not deleted and a user that is not
        // deleted. The selected row is always project id, username and full name, in that order.
        RoleUserFields roleUser = new RoleUserFields();
        OperationClusterFields cluster = new OperationClusterFields();
        Query query = new Query();
        FieldElement projectId = query.addMember(roleUser.project().id(), "projectId");
        FieldElement username = query.addMember(roleUser.user().username(), "username");
        FieldElement fullName = query.addMember(roleUser.user().fullName(), "fullName");
        FieldElement userDeleted = query.addMember(roleUser.user().deleted(), "userDeleted");
        FieldElement roleId = query.addMember(roleUser.role().id(), "roleId");
        FieldElement roleDeleted = query.addMember(roleUser.role().deleted(), "roleDeleted");
        FieldElement clusterRoleId = query.addMember(cluster.role().id(), "clusterRoleId");
        FieldElement clusterName = query.addMember(cluster.clusterName(), "clusterName");
        query.addSelect(projectId);
        query.addSelect(username);
        query.addSelect(fullName);
        query.addWhere(new JoinClause(roleId, clusterRoleId));
        query.addWhere(new EqualityClause(clusterName, QueryConstants.EQUAL, PROJECT_ADMIN_CLUSTER));
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(userDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        addProjectIdCondition(query, projectId, projectIdList);
        // Sorting by username makes each project's username list sorted, and the full name list,
        // built in step with it, follows the same order.
        query.addOrderByColumn(username);

        Map usernames = new HashMap();
        Map fullNames = new HashMap();
        for (Iterator iterator = query.selectMultiple(null).iterator(); iterator.hasNext();) {
            Object[] row = (Object[]) iterator.next();
            // Usernames and full names are appended only together, so index i refers to the same
            // user in both lists. For example, rows (p1,u1,F1), (p1,u1,F1), (p1,u2,F2) give [u1,
            // u2] and [F1, F2].
            List projectUsernames = getList(usernames, row[0]);
            // a user holding two admin roles in one project is listed once
            if (!projectUsernames.contains(row[1])) {
                projectUsernames.add(row[1]);
                getList(fullNames, row[0]).add(row[2]);
            }
        }
        // A project with no administrators has no key in either map. The group map of the result
        // stays empty because getProjectAdminGroups returns group names separately.
        return new ProjectAdminsInfo(usernames, fullNames);
    }

    /**
     * Returns, for each of the given projects (every project with a null list), the full names of
     * the groups holding a role with the project_admin cluster in that project.
     */
    public static Map getProjectAdminGroups(List projectIdList) {
        // Same join as getProjectAdmins but through groups: it keeps groups that are not deleted
        // and selects the project id with the group's full name.
        RoleGroupFields roleGroup = new RoleGroupFields();
        OperationClusterFields cluster = new OperationClusterFields();
        Query query = new Query();
        FieldElement projectId = query.addMember(roleGroup.project().id(), "projectId");
        FieldElement groupName = query.addMember(roleGroup.group().fullName(), "groupName");
        FieldElement groupDeleted = query.addMember(roleGroup.group().deleted(), "groupDeleted");
        FieldElement roleId = query.addMember(roleGroup.role().id(), "roleId");
        FieldElement roleDeleted = query.addMember(roleGroup.role().deleted(), "roleDeleted");
        FieldElement clusterRoleId = query.addMember(cluster.role().id(), "clusterRoleId");
        FieldElement clusterName = query.addMember(cluster.clusterName(), "clusterName");
        query.addSelect(projectId);
        query.addSelect(groupName);
        query.addWhere(new JoinClause(roleId, clusterRoleId));
        query.addWhere(new EqualityClause(clusterName, QueryConstants.EQUAL, PROJECT_ADMIN_CLUSTER));
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(groupDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        addProjectIdCondition(query, projectId, projectIdList);
        query.addOrderByColumn(groupName);

        Map groupNames = new HashMap();
        for (Iterator iterator = query.selectMultiple(null).iterator(); iterator.hasNext();) {
            Object[] row = (Object[]) iterator.next();
            List projectGroups = getList(groupNames, row[0]);
            // A group holding two admin roles in one project is listed once, and the names stay
            // sorted by the order clause.
            if (!projectGroups.contains(row[1])) {
                projectGroups.add(row[1]);
            }
        }
        // A project with no administrator group has no key in the returned map.
        return groupNames;
    }

    /**
     * Null adds no condition, which means all projects. Each entry becomes one equality joined by
     * OR; a ProjectKey gives its guid and anything else String.valueOf, so [ProjectKey x, "y"]
     * gives projectId = x OR projectId = y.
     */
    private static void addProjectIdCondition(Query query, FieldElement projectId, List projectIdList) {
        if (projectIdList == null) {
            return;
        }
        OrCombiner or = new OrCombiner();
        for (Iterator iterator = projectIdList.iterator(); iterator.hasNext();) {
            Object id = iterator.next();
            String guid = id instanceof ProjectKey ? ((ProjectKey) id).getGuid() : String.valueOf(id);
            or.add(new EqualityClause(projectId, QueryConstants.EQUAL, guid));
        }
        if (projectIdList.isEmpty()) {
            // no project: nothing may match
            or.add(new EqualityClause(projectId, QueryConstants.EQUAL, null));
        }
        query.addWhere(or);
    }

    /**
     * The new list is stored in the map, so adds made through the returned reference are visible
     * there.
     */
    private static List getList(Map map, Object key) {
        List list = (List) map.get(key);
        if (list == null) {
            list = new ArrayList();
            map.put(key, list);
        }
        return list;
    }

    // ------------------------------------------------------------------ migrations

    /**
     * @return the keys of the non-deleted projects whose root folder holds no page application
     *         folder yet
     */
    public static List listProjectsWithoutPages() {
        // No permission check, because createBaseQuery is used. Each project also costs one page
        // service call.
        ProjectFields project = new ProjectFields();
        Query query = createBaseQuery(project);
        query.addIsProjectCondition("projectPathString", true);
        List keys = new ArrayList();
        DataList projects = query.execute(new ProjectList());
        for (Iterator iterator = projects.iterator(); iterator.hasNext();) {
            ProjectRow row = (ProjectRow) iterator.next();
            try {
                if (ServiceUtil.getPageService().getProjectHomeKey(row.getId()) == null) {
                    keys.add(row.getId());
                }
            } catch (NoSuchObjectException e) {
                // the project went away meanwhile; it needs no migration
            }
        }
        return keys;
    }

    /**
     * @return the non-deleted projects, whose remote publishing repository the migration creates if
     *         it is missing
     */
    public static ProjectList getProjectsWithoutRemotePublishing() throws SearchQuerySyntaxException {
        ProjectFields project = new ProjectFields();
        Query query = createBaseQuery(project);
        // The query has no remote publishing condition; it lists every non-deleted project.
        query.addIsProjectCondition("projectPathString", true);
        return (ProjectList) query.execute(new ProjectList());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * @return the base ProjectList query over the non-deleted projects and project groups
     */
    private static Query createBaseQuery(ProjectFields project) {
        Query query = ProjectList.getBaseQuery(project);
        // Every listing built here, with or without a permission check, excludes deleted rows
        // through this condition.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return query;
    }

    /**
     * @return the base query narrowed to the projects the current user may view and to the filter,
     *         ordered by title
     */
    private static Query createViewableProjectsQuery(ProjectFields project, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        Query query = createBaseQuery(project);
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The current user's username drives the permission condition, which is applied to
        // projectPathString for ProjectType.CATEGORY_VIEW.VIEW.
        UserDO user = ServiceUtil.getAuthenticationService().getCurrentUserData();
        try {
            access.addPermissionCheckToQuery(query, project, query.getFieldElement("projectPathString"),
                    user.getUsername(), ProjectType.CATEGORY_VIEW.VIEW);
        } catch (InvalidUsernameException e) {
            // The checked InvalidUsernameException becomes an unchecked SfSystemException, so the
            // public methods need not declare it.
            throw new SfSystemException(e);
        }
        // A null filter adds nothing, leaving only the permission and non-deleted conditions.
        if (filter != null) {
            query.addFilter(filter);
        }
        // Title is the first sort column of every viewable listing. A method that adds more order
        // columns afterwards would only break ties between equal titles.
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }
}
