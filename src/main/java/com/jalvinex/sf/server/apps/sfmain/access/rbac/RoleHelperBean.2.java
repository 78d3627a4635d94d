package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.NullClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.List;
import javax.ejb.SessionBean;

/**
 * Session bean that builds the role-list queries. Every query starts from the same base columns,
 * so the aliases "id", "title", "status", "deleted" and "type" are looked up by name later and
 * must not be renamed.
 */
public abstract class RoleHelperBean implements SessionBean {
    @SuppressWarnings("unchecked")
    private Query getQueryForGlobalRolesinheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        RoleFields roleFields = new RoleFields();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);
        // A role can reach the same descendant along more than one path, so duplicate rows are
        // collapsed.
        query.setDistinct(true);
        FieldElement quickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId");
        FieldElement roleUserId = query.addMember(roleFields.roleUsers().user().id(), "roleUserId");
        FieldElement roleUserProjectId = query.addMember(roleFields.roleUsers().project().id(), "roleGroupProjectId");

        WhereElement roleUserMembershipClause = new EqualityClause(roleUserId, 0, userGuid);
        query.addWhere(roleUserMembershipClause);

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        // Only roles with no quick-role user attached are kept.
        query.addWhere(new NullClause(quickRoleUserId, 0));
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
        query.addWhere(new EqualityClause(query.getFieldElement("type"), 0, "Global"));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");

        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");
        FieldElement roleCreatedInProjectPath = query.addMember(roleFields.createdInProject().path(), "roleCreatedInProjectPath");

        query.addSelect(ancestorProjectId);

        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);
        query.addMember(ancestorProjectFields.project().description(), "projectDescription");

        // The membership's project must be the ancestor side of the ancestor row, so each row
        // pairs a parent-project grant with one descendant project.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleUserProjectId, ancestorParentProjectId);
        // Only Global roles created in the root project are considered here.
        WhereElement linkedToRootProjectClause = new EqualityClause(roleCreatedInProjectPath, 0, ProjectPath.ROOT_PROJECT_PATH.getPathString());
        query.addWhere(inheritedProjectParentProjectClause);
        query.addWhere(linkedToRootProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        // Filters on the ancestor project's path, not on the inheriting project's path.
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        // Must run after the ancestor access-level member is added, because it filters on that
        // column.
        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        // Rows are grouped by role, then by project title, then by role title.
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    @SuppressWarnings("unchecked")
    private Query getQueryForGroupRolesInheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        GroupFields groupFields = groupMembershipFields.group();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);

        FieldElement gfIdEl = query.addMember(groupFields.id(), "groupId");
        FieldElement rggfIdEl = query.addMember(roleGroupFields.group().id(), "rgGroupId");
        query.addMember(roleGroupFields.project().id(), "roleGroupProjectId");
        FieldElement gUseridField = query.addMember(groupMembershipFields.member().id(), "username2");
        FieldElement gQuickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId2");

        // User has to be a member of a group for which the role was granted
        WhereElement groupMemberShipClause = new EqualityClause(gUseridField, 0, userGuid);
        // The id of the user named "system" is matched as a group member, so roles given to the
        // all-users group apply to everyone. A missing "system" user is raised as
        // SfSystemException, not as InvalidUsernameException.
        UserService userService = ServiceUtil.getUserService();
        String systemGroupId;
        try {
            systemGroupId = userService.getUserData("system").getId().toString();
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        // In addition to the standard group check, we also check if the user is part of the special system group 'all users'
        WhereElement allUsersSystemGroupClause = new EqualityClause(gUseridField, 0, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);
        query.addWhere(groupUserCombiner);
        // Joins the user's group membership to the group the role was granted to.
        query.addWhere(new EqualityClause(gfIdEl, 0, rggfIdEl));

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
        query.addWhere(new NullClause(gQuickRoleUserId, 0));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");
        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement roleCreatedInProjectId = query.addMember(roleFields.createdInProject().id(), "roleCreatedInProjectId");
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");

        query.addSelect(ancestorProjectId);
        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);
        query.addMember(ancestorProjectFields.project().description(), "projectDescription");

        // Unlike the Global variants, inheritance here starts at the role's own creating project,
        // not at the project of the group grant.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleCreatedInProjectId, ancestorParentProjectId);

        query.addWhere(inheritedProjectParentProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    @SuppressWarnings("unchecked")
    private Query getQueryForGroupGlobalRolesInheritedFromProject(List projectPaths, String userGuid, boolean isRoleBlockedRecurse) {
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        GroupFields groupFields = groupMembershipFields.group();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);

        FieldElement gfIdEl = query.addMember(groupFields.id(), "groupId");
        FieldElement rggfIdEl = query.addMember(roleGroupFields.group().id(), "rgGroupId");
        FieldElement roleGroupProjectId = query.addMember(roleGroupFields.project().id(), "roleGroupProjectId");
        FieldElement gUseridField = query.addMember(groupMembershipFields.member().id(), "username2");
        FieldElement gQuickRoleUserId = query.addMember(roleFields.quickRoleUser().id(), "quickRoleUserId2");

        // User has to be a member of a group for which the role was granted
        WhereElement groupMemberShipClause = new EqualityClause(gUseridField, 0, userGuid);
        UserService userService = ServiceUtil.getUserService();
        String systemGroupId;
        try {
            systemGroupId = userService.getUserData("system").getId().toString();
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        // In addition to the standard group check, we also check if the user is part of the special system group 'all users'
        WhereElement allUsersSystemGroupClause = new EqualityClause(gUseridField, 0, systemGroupId);
        OrCombiner groupUserCombiner = new OrCombiner();
        groupUserCombiner.add(groupMemberShipClause);
        groupUserCombiner.add(allUsersSystemGroupClause);

        query.addWhere(groupUserCombiner);
        query.addWhere(new EqualityClause(gfIdEl, 0, rggfIdEl));

        WhereElement deletedClause = new EqualityClause(query.getFieldElement("deleted"), 0, QueryConstants.BOOLEAN_FALSE);
        query.addWhere(deletedClause);
        query.addWhere(new EqualityClause(query.getFieldElement("status"), 0, "A"));
        query.addWhere(new NullClause(gQuickRoleUserId, 0));
        // The type filter and the root-path check below are what set this apart from the plain
        // group query.
        query.addWhere(new EqualityClause(query.getFieldElement("type"), 0, "Global"));

        ProjectFields projectFields = new ProjectFields();
        // This is the actual project associated with the role membership. It is compared with the parent project id
        FieldElement projectIdField = query.addMember(projectFields.id(), "role_project_id");
        FieldElement projectPathField = query.addMember(projectFields.path(), "role_project_path");
        AncestorProjectFields ancestorProjectFields = new AncestorProjectFields();
        FieldElement roleCreatedInProjectPath = query.addMember(roleFields.createdInProject().path(), "roleCreatedInProjectId");
        FieldElement ancestorProjectId = query.addMember(ancestorProjectFields.project().id(), "projectId");
        FieldElement ancestorProjectAccessLevel = query.addMember(ancestorProjectFields.project().accessLevel(), "ancestorAccessLevel");
        FieldElement ancestorParentProjectId = query.addMember(ancestorProjectFields.ancestorProject().id(), "ancestor_parent_project_id");

        query.addSelect(ancestorProjectId);
        FieldElement projectTitleField = query.addMember(ancestorProjectFields.project().title(), "projectTitle");
        query.addSelect(projectTitleField);
        FieldElement projectPathStringField = query.addMember(ancestorProjectFields.project().path(), "projectPathString");
        query.addSelect(projectPathStringField);

        query.addMember(ancestorProjectFields.project().description(), "projectDescription");
        // The group grant's project, not the role's creating project, acts as the ancestor here.
        WhereElement inheritedProjectParentProjectClause = new JoinClause(roleGroupProjectId, ancestorParentProjectId);
        WhereElement linkedToRootProjectClause = new EqualityClause(roleCreatedInProjectPath, 0, ProjectPath.ROOT_PROJECT_PATH.getPathString());
        query.addWhere(inheritedProjectParentProjectClause);
        query.addWhere(linkedToRootProjectClause);
        WhereElement inheritedProjectClause = new JoinClause(ancestorParentProjectId, projectIdField);
        query.addWhere(inheritedProjectClause);
        InClause projectPathsClause = new InClause(projectPathField, projectPaths.toArray());
        query.addWhere(projectPathsClause);

        addBlockRecurseConditions(query, roleFields, ancestorProjectAccessLevel, isRoleBlockedRecurse);
        query.addOrderByColumn(query.getFieldElement("id"));
        query.addOrderByColumn(query.getFieldElement("projectTitle"));
        query.addOrderByColumn(query.getFieldElement("title"));
        return query;
    }

    /**
     * Splits inherited roles by their block-recurse flag. Blocked roles are kept only for
     * descendant projects whose access level is one of the three default user classes. Unblocked
     * roles are kept for any access level.
     */
    private void addBlockRecurseConditions(Query query, RoleFields roleFields, FieldElement projectAccessLevelField, boolean isRoleBlockedRecurse) {
        // Adds a second member on the same blockRecurse column that the base query already
        // selects. This one is only used in the where clause.
        FieldElement roleBlockRecurseEl = query.addMember(roleFields.blockRecurse(), "role_block_recurse");
        if (isRoleBlockedRecurse) {
            // Sized for the three allowed user classes.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            query.addWhere(new InClause(projectAccessLevelField, allowedUserClasses));
            query.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        } else {
            query.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));
        }
    }

    /**
     * The base query plus the role description as a selected column.
     */
    private Query getRoleListBaseQueryWithoutProjectDetails(RoleFields roleFields) {
        Query query = getRoleListBaseQueryWithoutDescriptionAndProjectDetails(roleFields);
        FieldElement descriptionField = query.addMember(roleFields.description(), "description");
        query.addSelect(descriptionField);
        return query;
    }

    /**
     * Selects id, title, status, blockRecurse, type and requestable. "deleted" is added as a
     * member but not selected, so callers can filter on it without returning it.
     */
    private Query getRoleListBaseQueryWithoutDescriptionAndProjectDetails(RoleFields roleFields) {
        Query query = new Query();
        FieldElement idField = query.addMember(roleFields.id(), "id");
        query.addSelect(idField);
        FieldElement titleField = query.addMember(roleFields.title(), "title");
        query.addSelect(titleField);
        FieldElement statusField = query.addMember(roleFields.status(), "status");
        query.addSelect(statusField);
        query.addMember(roleFields.deleted(), "deleted");
        FieldElement blockRecurseField = query.addMember(roleFields.blockRecurse(), "blockRecurse");
        query.addSelect(blockRecurseField);
        FieldElement typeField = query.addMember(roleFields.type(), "type");
        query.addSelect(typeField);
        FieldElement requestableField = query.addMember(roleFields.requestable(), "requestable");
        query.addSelect(requestableField);
        return query;
    }

    /**
     * Convenience overload with no filter. It passes false as the final flag, the same as the
     * four-argument overload.
     */
    public RoleList listRolesByUser(String username, ProjectPath projectPath, boolean includeGroupRoles) {
        // If a SearchQuerySyntaxException is thrown anyway, it is swallowed and this method
        // returns null.
        RoleList roleList = null;
        try {
            // Don't use criteria checking
            roleList = listRolesByUser(username, projectPath, includeGroupRoles, null, false);
        } catch (SearchQuerySyntaxException e) {
            // Criteria not specified. Do nothing
        }
        return roleList;
    }

    /**
     * Site-wide roles for the user without a filter. Returns null if a SearchQuerySyntaxException
     * is swallowed.
     */
    public RoleList listSitewideRolesByUser(String username) {
        RoleList roleList = null;
        try {
            // Don't use criteria checking
            roleList = listSitewideRolesByUser(username, null);
        } catch (SearchQuerySyntaxException e) {
            // Criteria not specified. Do nothing
        }
        return roleList;
    }

    /**
     * Always queries the root project with group roles excluded. The final flag is true, where the
     * other public overloads pass false.
     */
    public RoleList listSitewideRolesByUser(String username, Filter filter) throws SearchQuerySyntaxException {
        RoleList roleList = null;
        roleList = listRolesByUser(username, ProjectPath.ROOT_PROJECT_PATH, false, filter, true);

        return roleList;
    }

    /**
     * Same as the five-argument form with the final flag set to false. A filter that cannot be
     * parsed surfaces as SearchQuerySyntaxException.
     */
    public RoleList listRolesByUser(String username, ProjectPath projectPath, boolean includeGroupRoles, Filter filter) throws SearchQuerySyntaxException {
        return listRolesByUser(username, projectPath, includeGroupRoles, filter, false);
    }

}
