/*
 * Builds and runs generated queries that list a project's users and groups, each made from a base
 * list query plus joined members, accumulated where clauses and an optional filter. Member lists
 * start from createMembersQuery. The folder-based lists run that member query for the folder's
 * project, then append users found through items, folders or assignments, each user once. Ancestor
 * projects are found by cutting the last dotted segment off the project path. Lists that can
 * repeat a user or group are de-duplicated in memory by id after execution, keeping the first row,
 * so the database order survives. Paging is done by the database only when no de-duplication is
 * needed.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.discussion.PostFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.relationships.ArtifactAssignmentRelationship;
import com.jalvinex.sf.server.relationships.TaskAssignmentRelationship;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.ProjectMemberList;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The queries that list the users and groups of a project: its members (directly, or also through
 * the projects above it), its groups, its administrators, and the members together with the users
 * who created, edited or were assigned the items of a folder, or who posted in its forums.
 * <p>
 * Project membership is kept in the ProjectMembership table. A group takes part in a project
 * through a role given to it there (RoleGroup). Project administrators hold a role with the
 * "project_admin" operation cluster in the project.
 */
public class ProjectQuery {

    /**
     * Compared with the operation cluster's name column; a role counts as an admin role when it
     * has a cluster of exactly this name.
     */
    private static final String PROJECT_ADMIN_CLUSTER = "project_admin";

    /**
     * Only static query builders, so no instances.
     */
    private ProjectQuery() {
    }

    // ------------------------------------------------------------------ members

    /**
     * Generates the query of the active, non-deleted members of a project, with the columns of
     * ProjectMemberList. The project is given by the bind variable "projectPath".
     */
    public static Query generateActiveProjectMembersQuery() {
        Query query = createMembersQuery();
        // The path is a bind variable, so the caller must supply a "projectPath" value when
        // executing the returned query.
        query.addWhere(new EqualityClause(query.getFieldElement("projectPath"), QueryConstants.EQUAL, new BindVariable("projectPath")));
        // Narrows further than createMembersQuery, which only excludes deleted users; here the
        // user status must also be active.
        query.addWhere(new EqualityClause(query.getFieldElement("status"), QueryConstants.EQUAL, UserStatus.ACTIVE.getValue()));
        return query;
    }

    /**
     * Lists the non-deleted members of a project; with includeInheritedMembers also the members of
     * the projects above it.
     */
    public static ProjectMemberList executeProjectMembersQuery(ProjectPath projectPath, boolean includeInheritedMembers) {
        try {
            // No filter is passed, so the checked syntax exception is rethrown unchecked as
            // SfSystemException.
            return executeProjectMembersQuery(projectPath, null, includeInheritedMembers, -1, -1);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Lists the non-deleted members of a project that pass the filter.
     */
    public static ProjectMemberList executeProjectMembersQuery(ProjectPath projectPath, Filter filter,
                                                               boolean includeInheritedMembers)
            throws SearchQuerySyntaxException {
        return executeProjectMembersQuery(projectPath, filter, includeInheritedMembers, -1, -1);
    }

    /**
     * Lists the non-deleted members of a project that pass the filter, ordered by user name, rows
     * startWith to endAt (0-based, inclusive) when both are not negative.
     */
    public static ProjectMemberList executeProjectMembersQuery(ProjectPath projectPath, Filter filter,
                                                               boolean includeInheritedMembers, int startWith, int endAt)
            throws SearchQuerySyntaxException {
        Query query = createMembersQuery();
        FieldElement path = query.getFieldElement("projectPath");
        if (includeInheritedMembers) {
            // the project itself and every project above it (a prefix of its path)
            OrCombiner or = new OrCombiner();
            // The project's own path always takes part, and each ancestor path adds one more
            // alternative; for "a.b.c" the alternatives are "a.b.c", "a.b" and "a".
            or.add(new EqualityClause(path, QueryConstants.EQUAL, projectPath.getProjectPathString()));
            for (ProjectPath ancestor = getParent(projectPath); ancestor != null; ancestor = getParent(ancestor)) {
                or.add(new EqualityClause(path, QueryConstants.EQUAL, ancestor.getProjectPathString()));
            }
            query.addWhere(or);
        } else {
            query.addWhere(new EqualityClause(path, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        }
        if (filter != null) {
            query.addFilter(filter);
        }
        ProjectMemberList list;
        // Database paging is used only for direct members, because with inheritance a user who
        // belongs to "a" and "a.b" comes back twice, and the duplicates must be removed before
        // rows are counted; otherwise a page could show fewer distinct users than asked for.
        if (startWith >= 0 && endAt >= 0 && !includeInheritedMembers) {
            list = (ProjectMemberList) query.execute(new ProjectMemberList(), startWith, endAt);
        } else {
            list = (ProjectMemberList) query.execute(new ProjectMemberList());
            // Runs even without inheritance when paging is not requested, so a user listed twice
            // for the same project path still appears once.
            removeDuplicateUsers(list);
            if (startWith >= 0 && endAt >= 0) {
                // Applied after de-duplication, so startWith and endAt count distinct users in
                // username order.
                keepRange(list, startWith, endAt);
            }
        }
        return list;
    }

    /**
     * Lists the members of the folder's project together with the users who created non-deleted
     * items in the folder (or, recursively, below it).
     */
    public static ProjectMemberList executeProjectMembersAndItemCreatorsQuery(FolderPath folderPath, boolean recursive) {
        ItemFields item = new ItemFields();
        // The base query selects the columns of the user who created the item, reached through the
        // item's createdBy link.
        Query query = ProjectMemberList.getBaseQuery(item.createdBy());
        addItemFolderCondition(query, item, folderPath, recursive);
        return mergeWithMembers(folderPath, query);
    }

    /**
     * Lists the members of the folder's project together with the users who last edited non-deleted
     * items in the folder (or, recursively, below it).
     */
    public static ProjectMemberList executeProjectMembersAndItemEditorsQuery(FolderPath folderPath, boolean recursive) {
        ItemFields item = new ItemFields();
        Query query = ProjectMemberList.getBaseQuery(item.lastModifiedBy());
        addItemFolderCondition(query, item, folderPath, recursive);
        return mergeWithMembers(folderPath, query);
    }

    /**
     * Lists the members of the folder's project together with the users who created non-deleted
     * folders in the folder (or, recursively, below it).
     */
    public static ProjectMemberList executeProjectMembersAndFolderCreatorsQuery(FolderPath folderPath, boolean recursive) {
        FolderFields folder = new FolderFields();
        Query query = ProjectMemberList.getBaseQuery(folder.createdBy());
        // The member names differ from the base query's "deleted" and "projectPath", which are
        // looked up by name and must still resolve to the user's own columns.
        FieldElement projectPath = query.addMember(folder.project().path(), "folderProjectPath");
        // The condition is on the parent folder's path: without recursive only direct subfolders
        // of folderPath are matched, and with recursive any folder whose parent is folderPath or
        // lies below it.
        FieldElement parentPath = query.addMember(folder.parentFolder().path(), "parentFolderPath");
        FieldElement folderDeleted = query.addMember(folder.deleted(), "folderDeleted");
        query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, folderPath.getProjectPathString()));
        addPathCondition(query, parentPath, folderPath, recursive);
        query.addWhere(new EqualityClause(folderDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        return mergeWithMembers(folderPath, query);
    }

    /**
     * Lists the members of the folder's project together with the users that non-deleted artifacts
     * or tasks of the folder (or, recursively, below it) are assigned to, leaving out the "nobody"
     * placeholder.
     */
    public static UserList executeProjectMembersAndAssignedMembersQuery(FolderPath folderPath, boolean recursive) {
        ProjectMemberList members = mergeWithMembers(folderPath,
                createAssigneesQuery(ArtifactAssignmentRelationship.getRelationship().getName(), folderPath, recursive));
        Query taskAssignees = createAssigneesQuery(TaskAssignmentRelationship.getRelationship().getName(), folderPath,
                recursive);
        // Task assignees are run on their own instead of through mergeWithMembers, which would run
        // the project member query a second time.
        ProjectMemberList others = (ProjectMemberList) taskAssignees.execute(new ProjectMemberList());
        Set ids = new HashSet();
        for (Iterator iterator = members.iterator(); iterator.hasNext();) {
            ids.add(((UserRow) iterator.next()).getId());
        }
        for (Iterator iterator = others.iterator(); iterator.hasNext();) {
            UserRow row = (UserRow) iterator.next();
            // Set.add returns false for an id already present, so a task assignee who is also a
            // member or an artifact assignee is not appended again.
            if (ids.add(row.getId())) {
                members.add(row);
            }
        }
        return members;
    }

    private static Query createAssigneesQuery(String relationshipName, FolderPath folderPath, boolean recursive) {
        ItemFields item = new ItemFields();
        // The selected user is the one linked to the item through the named relationship, so one
        // query shape serves both artifact and task assignment.
        Query query = ProjectMemberList.getBaseQuery(item.relationshipUser(relationshipName));
        addItemFolderCondition(query, item, folderPath, recursive);
        // Filters on the user name column of the base query, dropping rows whose user is named
        // "nobody".
        query.addWhere(new EqualityClause(query.getFieldElement("username"), QueryConstants.NOT_EQUAL, "nobody"));
        return query;
    }

    /**
     * Lists the non-deleted users who posted in the given forums (ids) of a project.
     */
    public static UserList executeProjectPostersQuery(ProjectKey projectKey, String[] forums) {
        PostFields post = new PostFields();
        ItemFields item = post.extensionItem();
        Query query = UserList.getBaseQuery(item.createdBy());
        FieldElement projectId = query.addMember(item.folder().project().id(), "postProjectId");
        // A post is matched to a forum through the parent of the folder that holds it, so the
        // forum ids passed in are compared with that parent folder's id.
        FieldElement forumId = query.addMember(item.folder().parentFolder().id(), "postForumId");
        FieldElement postDeleted = query.addMember(item.deleted(), "postDeleted");
        query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
        query.addWhere(new EqualityClause(postDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Rows are kept only when both the post's item and the posting user are not deleted.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // A null array applies no forum condition, so posters in any folder of the project are
        // listed.
        if (forums != null) {
            OrCombiner or = new OrCombiner();
            for (int i = 0; i < forums.length; i++) {
                or.add(new EqualityClause(forumId, QueryConstants.EQUAL, forums[i]));
            }
            // With an empty array the OR would otherwise have no clauses; this adds a single
            // comparison of the forum id with null instead.
            if (forums.length == 0) {
                or.add(new EqualityClause(forumId, QueryConstants.EQUAL, null));
            }
            query.addWhere(or);
        }
        UserList list = (UserList) query.execute(new UserList());
        // A user who posted several times is returned once per post; only the first row per user
        // id is kept.
        removeDuplicateUsers(list);
        return list;
    }

    /**
     * Lists the non-deleted users holding a role with the project_admin cluster in the project.
     */
    public static UserList executeProjectAdmins(ProjectPath projectPath) {
        RoleUserFields roleUser = new RoleUserFields();
        OperationClusterFields cluster = new OperationClusterFields();
        Query query = UserList.getBaseQuery(roleUser.user());
        FieldElement projectPathElement = query.addMember(roleUser.project().path(), "roleProjectPath");
        FieldElement roleId = query.addMember(roleUser.role().id(), "roleId");
        FieldElement roleDeleted = query.addMember(roleUser.role().deleted(), "roleDeleted");
        FieldElement clusterRoleId = query.addMember(cluster.role().id(), "clusterRoleId");
        FieldElement clusterName = query.addMember(cluster.clusterName(), "clusterName");
        // Joins each of the user's roles to that role's operation clusters by role id, so a role
        // yields one row per cluster before the name condition picks project_admin.
        query.addWhere(new JoinClause(roleId, clusterRoleId));
        query.addWhere(new EqualityClause(clusterName, QueryConstants.EQUAL, PROJECT_ADMIN_CLUSTER));
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, projectPath.getProjectPathString()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addOrderByColumn(query.getFieldElement("username"));
        UserList list = (UserList) query.execute(new UserList());
        // A user holding several admin roles in the project comes back once per role;
        // de-duplication keeps the first row, and the username order stays intact.
        removeDuplicateUsers(list);
        return list;
    }

    // ------------------------------------------------------------------ groups

    /**
     * Generates a GroupList query selecting the columns "id" and "fullName" (with the member
     * "deleted"), but not the description.
     */
    public static Query getGroupsBaseQueryWithoutDescription(GroupFields fields) {
        Query query = new Query();
        FieldElement id = query.addMember(fields.id(), "id");
        query.addSelect(id);
        FieldElement fullName = query.addMember(fields.fullName(), "fullName");
        query.addSelect(fullName);
        // Added as a member but not selected, so conditions can use the group's deleted flag by
        // name while it is left out of the result columns.
        query.addMember(fields.deleted(), "deleted");
        return query;
    }

    /**
     * Lists the non-deleted groups holding a role in the project (with includeInheritedGroups also
     * in the projects above it) that pass the filter, ordered by name.
     */
    public static GroupList executeProjectGroupsQuery(ProjectKey projectKey, boolean includeInheritedGroups, Filter filter)
            throws SearchQuerySyntaxException {
        RoleGroupFields roleGroup = new RoleGroupFields();
        Query query = GroupList.getBaseQuery(roleGroup.group());
        // Two project members are needed: the project itself is matched by id, while ancestors are
        // known only by path.
        FieldElement projectId = query.addMember(roleGroup.project().id(), "roleGroupProjectId");
        FieldElement projectPath = query.addMember(roleGroup.project().path(), "roleGroupProjectPath");
        FieldElement roleDeleted = query.addMember(roleGroup.role().deleted(), "roleDeleted");
        // Both the role giving the group its place in the project and the group itself must not be
        // deleted.
        query.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        if (includeInheritedGroups) {
            ProjectPath path;
            try {
                // The project's path is looked up only when ancestors are needed; an unknown
                // project key is rethrown unchecked as SfSystemException.
                path = com.jalvinex.sf.server.services.ServiceUtil.getCoreService().getProjectPath(projectKey);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            OrCombiner or = new OrCombiner();
            or.add(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
            for (ProjectPath ancestor = getParent(path); ancestor != null; ancestor = getParent(ancestor)) {
                or.add(new EqualityClause(projectPath, QueryConstants.EQUAL, ancestor.getProjectPathString()));
            }
            query.addWhere(or);
        } else {
            query.addWhere(new EqualityClause(projectId, QueryConstants.EQUAL, projectKey.getGuid()));
        }
        if (filter != null) {
            query.addFilter(filter);
        }
        query.addOrderByColumn(query.getFieldElement("fullName"));
        GroupList list = (GroupList) query.execute(new GroupList());
        // A group with roles in several matched projects, or with several roles in one, appears
        // once per role, so rows are reduced to one per group id in fullName order.
        removeDuplicateIds(list);
        return list;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * @return the query of the non-deleted project members (ProjectMemberList columns), with the
     *         member "projectPath" for the project condition, ordered by user name
     */
    private static Query createMembersQuery() {
        ProjectMembershipFields membership = new ProjectMembershipFields();
        UserFields member = membership.member();
        // Joins each membership row to its user, so one row comes back per membership rather than
        // per user.
        Query query = ProjectMemberList.getBaseQuery(member);
        // Left without a condition here; every caller adds its own condition on "projectPath",
        // either an exact path or a set of ancestor paths.
        query.addMember(membership.project().path(), "projectPath");
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Ordering is set here, and the later in-place de-duplication and range cutting keep it.
        query.addOrderByColumn(query.getFieldElement("username"));
        return query;
    }

    private static void addItemFolderCondition(Query query, ItemFields item, FolderPath folderPath, boolean recursive) {
        // Restricts items to folders of the folder's project, so the folder path is matched only
        // within that project.
        FieldElement projectPath = query.addMember(item.folder().project().path(), "itemProjectPath");
        FieldElement itemFolderPath = query.addMember(item.folder().path(), "itemFolderPath");
        FieldElement itemDeleted = query.addMember(item.deleted(), "itemDeleted");
        query.addWhere(new EqualityClause(projectPath, QueryConstants.EQUAL, folderPath.getProjectPathString()));
        addPathCondition(query, itemFolderPath, folderPath, recursive);
        query.addWhere(new EqualityClause(itemDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Here "deleted" is the base query's member for the selected user, so deleted users are
        // left out even when their items are not.
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
    }

    /**
     * The folder itself, or with recursive also any folder below it ("a.b" matches "a.b" and
     * "a.b.c" but not "a.bc").
     */
    private static void addPathCondition(Query query, FieldElement path, FolderPath folderPath, boolean recursive) {
        // Without recursive this is an exact match on folderPath alone.
        if (recursive) {
            OrCombiner or = new OrCombiner();
            or.add(new EqualityClause(path, QueryConstants.EQUAL, folderPath.getFolderPathString()));
            or.add(new EqualityClause(path, QueryConstants.LIKE, folderPath.getFolderPathString() + ".%"));
            query.addWhere(or);
        } else {
            query.addWhere(new EqualityClause(path, QueryConstants.EQUAL, folderPath.getFolderPathString()));
        }
    }

    /**
     * Runs the user query and appends its users to the members of the folder's project; a user is
     * listed once.
     */
    private static ProjectMemberList mergeWithMembers(FolderPath folderPath, Query userQuery) {
        // Only direct members of the folder's project are loaded, never inherited ones, and the
        // list is already free of repeated users.
        ProjectMemberList members = executeProjectMembersQuery(folderPath.getProjectPath(), false);
        ProjectMemberList others = (ProjectMemberList) userQuery.execute(new ProjectMemberList());
        Set ids = new HashSet();
        for (Iterator iterator = members.iterator(); iterator.hasNext();) {
            ids.add(((UserRow) iterator.next()).getId());
        }
        for (Iterator iterator = others.iterator(); iterator.hasNext();) {
            UserRow row = (UserRow) iterator.next();
            if (ids.add(row.getId())) {
                // Users from the second query are appended after all members, in the order that
                // query returned them, rather than merged into name order.
                members.add(row);
            }
        }
        return members;
    }

    /**
     * Removes in place through the iterator, keeping the first row seen for each user id and the
     * relative order of the rest.
     */
    private static void removeDuplicateUsers(DataList list) {
        Set ids = new HashSet();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            if (!ids.add(((UserRow) iterator.next()).getId())) {
                iterator.remove();
            }
        }
    }

    private static void removeDuplicateIds(DataList list) {
        Set ids = new HashSet();
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            // Group rows are not UserRow, so the id is read through the list's "id" column
            // instead.
            Object id = list.getColumnValue((com.jalvinex.sf.server.services.core.DataRow) iterator.next(), "id");
            if (!ids.add(id)) {
                iterator.remove();
            }
        }
    }

    /**
     * Keeps rows startWith through endAt inclusive, clipped to the list size; for a list of 5 and
     * range 3..9 it keeps rows 3 and 4, and a start at or past the size leaves the list empty.
     */
    private static void keepRange(DataList list, int startWith, int endAt) {
        List kept = new ArrayList();
        for (int i = startWith; i <= endAt && i < list.size(); i++) {
            kept.add(list.get(i));
        }
        list.clear();
        list.addAll(kept);
    }

    /**
     * @return the parent project path, or null for a path of one segment
     */
    private static ProjectPath getParent(ProjectPath projectPath) {
        // "a.b.c" gives "a.b", which gives "a", which gives null, ending the ancestor loops in the
        // callers.
        String path = projectPath.getProjectPathString();
        int dot = path.lastIndexOf('.');
        // A dot at index 0 also yields null, so a path beginning with a dot has no parent.
        return dot <= 0 ? null : new ProjectPath(path.substring(0, dot));
    }
}
