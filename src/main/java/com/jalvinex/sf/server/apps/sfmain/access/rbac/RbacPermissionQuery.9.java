package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Static helpers that build RBAC queries over users, groups, roles and ancestor projects. Each
 * builder returns a fresh Query, so callers may add further clauses without affecting other
 * callers.
 */
public class RbacPermissionQuery {
    /**
     * Build a query on the user table to get all the users who inherit the
     * given operation on the given project path through group roles
     *
     * @param projectPath
     * @param operation operation that the group was assigned on
     * @param includeBlockRecurseRoles true if you want to include roles that have block recurse turned on, otherwise they are not returned
     * @return Query
     */
    private static Query getInheritedGroupUsersQuery(ProjectPath projectPath, final Operation operation, final boolean includeBlockRecurseRoles) {

        // Reuses the operation-only query and narrows it to one project path. The role's project
        // is already joined to the ancestor's parent project, so this keeps only roles granted on
        // ancestors of this path.
        Query inheritedRoleQuery = getInheritedGroupUsersQueryForOperation(operation, includeBlockRecurseRoles);

        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // This alias differs from the "ancestor_parent_project_id" member added by the inner
        // query, which points at the ancestor side of the same row.
        final FieldElement ancestorProjectPathEl = inheritedRoleQuery.addMember(ancestorFields.project().path(), "ancestor_project_path2");
        inheritedRoleQuery.addWhere(new EqualityClause(ancestorProjectPathEl, 0, projectPath.getProjectPathString()));

        return inheritedRoleQuery;
    }

    /**
     * Build a query on the user table to get all the users who inherit the
     * given operation through group roles
     *
     * @param operation operation that the group was assigned to
     * @param includeBlockRecurseRoles true if you want to include roles that have block recurse turned on, otherwise they are not returned
     * @return Query
     */
    private static Query getInheritedGroupUsersQueryForOperation(final Operation operation, final boolean includeBlockRecurseRoles) {
        FieldElement userId;
        //Get all the role ids associated this group
        Query inheritedGroupRoleQuery = getUserBaseQuery();
        // A user can reach the same role through several groups or several ancestor projects.
        // Distinct stops them from appearing once per path.
        inheritedGroupRoleQuery.setDistinct(true);

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = new RoleFields();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // where roleDeleted == false
        final FieldElement roleDeletedEl = inheritedGroupRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        final FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        final FieldElement roleId = inheritedGroupRoleQuery.addMember(roleFields.id(), "role_id");
        final FieldElement roleGroupRoleId = inheritedGroupRoleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        final FieldElement gmGroupIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        final FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        final FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        final FieldElement gmGroupUserId = inheritedGroupRoleQuery.addMember(groupMembershipFields.member().id(), "group_membership_user_id");
        final FieldElement opNameEl = inheritedGroupRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        final FieldElement opObjectTypeIdEl = inheritedGroupRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        final FieldElement roleOperationRoleId = inheritedGroupRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");
        // This depends on getUserBaseQuery registering the user id under the alias "id". Renaming
        // that alias breaks the membership join below.
        userId = inheritedGroupRoleQuery.getFieldElement("id");
        final AncestorProjectFields ancestorFields = new AncestorProjectFields();
        final FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");
        final FieldElement resourceValue = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        // With a plug id, only operations whose resource value is a link to that pluggable
        // component match. Without one, only grants with wildcard resource name and value match,
        // so resource-specific grants are left out.
        if (operation.getPlugId() != null) {
            final LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            final FieldElement prplIdEl = inheritedGroupRoleQuery.addMember(prplFields.id(), "prpl_id");
            final FieldElement plugIdEl = inheritedGroupRoleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            inheritedGroupRoleQuery.addWhere(new JoinClause(resourceValue, prplIdEl));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(plugIdEl, 0, operation.getPlugId()));
        } else {
            final FieldElement resourceName = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, 0, "*"));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, 0, "*"));
        }

        inheritedGroupRoleQuery.addWhere(new EqualityClause(opNameEl, 0, operation.getName()));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(roleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(gmGroupIdEl, rgGroupIdEl));
        inheritedGroupRoleQuery.addWhere(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(opObjectTypeIdEl, 0, operation.getObjectType().getTypeString()));

        // The flag selects one set or the other, never both. True keeps only block-recurse roles
        // on projects whose access level is one of the three listed user classes. False keeps only
        // roles without block recurse. Callers wanting both must run the query twice.
        if (includeBlockRecurseRoles) {
            final FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            // The capacity matches the three classes added below.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        } else {
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));
        }

        // These joins tie the selected user to a group member and tie the role to both its
        // operations and its group assignment. Dropping any of them turns the query into a cross
        // product.
        inheritedGroupRoleQuery.addWhere(new JoinClause(gmGroupUserId, userId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleGroupRoleId));

        return inheritedGroupRoleQuery;
    }

    /**
     * Build a query on the roles table to get all the inherited roles associated with the given project,
     * filtered by permissions of the given user.
     *
     * @param userDO
     * @param projectKey
     * @return Query that returns the object type ids of the inherited view operations
     */
    private static Query getInheritedGroupRoleQuery(UserDO userDO, ProjectKey projectKey, final boolean includeBlockRecurseRoles) {
        // Unlike the user query, this starts empty and selects only the object type id, added at
        // the end.
        Query inheritedGroupRoleQuery = new Query();

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields gRoleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = gRoleFields.roleOperations();

        final FieldElement gmMemberIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.member().id(), "gm_member_id");
        final FieldElement gmGroupIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        final FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        final FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        final FieldElement gOpObjectTypeIdEl = inheritedGroupRoleQuery.addMember(gRoleOperationFields.objectTypeId(), "rbac_object_type_id");
        final FieldElement gRoleDeletedEl = inheritedGroupRoleQuery.addMember(gRoleFields.deleted(), "g_role_deleted");
        final FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(gRoleFields.blockRecurse(), "role_block_recurse");
        final FieldElement gOpNameEl = inheritedGroupRoleQuery.addMember(gRoleOperationFields.operationName(), "operation_name");
        final FieldElement resourceName = inheritedGroupRoleQuery.addMember(gRoleOperationFields.resourceName(), "rbac_resource_name");
        final FieldElement resourceValue = inheritedGroupRoleQuery.addMember(gRoleOperationFields.resourceValue(), "rbac_resource_value");

        inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, 0, "*"));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, 0, "*"));

        UserService userService = ServiceUtil.getUserService();
        try {
            // Memberships of the "system" user are OR'd with the caller's own, so groups
            // containing system grant to every user. A missing system user surfaces as
            // SfSystemException.
            final String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberIdEl, 0, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(gmMemberIdEl, 0, userDO.key().getGuid());
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            inheritedGroupRoleQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gmGroupIdEl, 0, rgGroupIdEl));
        // Only "view" grants are considered. The operation name is fixed here, unlike the
        // operation-based builders.
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gOpNameEl, 0, "view"));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gRoleDeletedEl, 0, QueryConstants.BOOLEAN_FALSE));

        final AncestorProjectFields ancestorFields = new AncestorProjectFields();
        final FieldElement ancestorProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        final FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // Same rule as in getInheritedGroupUsersQueryForOperation: true keeps only block-recurse
        // roles on projects with a listed access level, and false excludes them.
        if (includeBlockRecurseRoles) {
            final FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_TRUE));
        } else {
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, 0, QueryConstants.BOOLEAN_FALSE));
        }

        // Ties the role group's project to an ancestor of the given project, so roles granted
        // higher in the project tree apply here.
        final AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new EqualityClause(ancestorProjectIdEl, 0, projectKey.getGuid()));
        projectRoleInheritanceClause.add(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(projectRoleInheritanceClause);

        // The object type id is the only selected column, so the result lists which object types
        // the user may view.
        inheritedGroupRoleQuery.addSelect(gOpObjectTypeIdEl);

        return inheritedGroupRoleQuery;
    }

    /**
     * Builds the base user query that selects the user fields, with clauses on
     * the nobody and guest usernames, ordered by full name and username.
     *
     * @return Query with user fields
     */
    private static Query getUserBaseQuery() {
        Query userQuery = new Query();

        UserFields userFields = new UserFields();

        final FieldElement fullnameField = userQuery.addMember(userFields.fullName(), "fullName");
        final FieldElement emailField = userQuery.addMember(userFields.email(), "email");
        final FieldElement userIdField = userQuery.addMember(userFields.id(), "id");
        final FieldElement isSuperUserField = userQuery.addMember(userFields.isSuperUser(), "isSuperUser");
        final FieldElement statusField = userQuery.addMember(userFields.status(), "status");
        final FieldElement usernameField = userQuery.addMember(userFields.username(), "username");
        final FieldElement versionField = userQuery.addMember(userFields.version(), "version");

        final FieldElement licenseField = userQuery.addMember(userFields.licenseType(), "licenseType");

        userQuery.addSelect(fullnameField);
        userQuery.addSelect(emailField);
        userQuery.addSelect(userIdField);
        userQuery.addSelect(isSuperUserField);
        userQuery.addSelect(statusField);
        userQuery.addSelect(usernameField);
        userQuery.addSelect(versionField);
        userQuery.addSelect(licenseField);

        // Both username clauses apply to every query built on this base, including the inherited
        // group user queries.
        userQuery.addWhere(new EqualityClause(usernameField, 1, "nobody"));
        userQuery.addWhere(new EqualityClause(usernameField, 1, "guest"));

        // The username breaks ties between users with the same full name, giving a stable order.
        userQuery.addOrderByColumn(fullnameField);
        userQuery.addOrderByColumn(usernameField);

        return userQuery;
    }

    /**
     * A null filter returns null, not a filter for the system user. A non-null filter is widened
     * with OR, so any user whose full name contains "system" also matches.
     */
    private static Filter addSystemUserFilter(Filter filter) {
        FilterOrCombiner filterCombiner = null;

        if (filter != null) {
            filterCombiner = new FilterOrCombiner();
            filterCombiner.add(filter);
            filterCombiner.add(StringFilter.newContainsFilter(UserListFilter.FULL_NAME, "system"));
        }

        return filterCombiner;
    }

    /**
     * This method constructs return field id if it is a folder or extension otherwise it goes the normal way.
     * It also adds join where clause if necessary to join project table.
     *
     * @param key       Can be anything
     * @param objectType
     * @param userQuery Query to be modified if needed
     * @param projectIdField field of project id to use in where
     * @return field element of id that can be used to join it
     * @throws com.jalvinex.sf.common.SfSystemException
     */
    private static FieldElement getIdFieldWithProjectJoin(ObjectKey key, ObjectType objectType, Query userQuery, FieldElement projectIdField) throws SfSystemException {
        FieldElement projectJoinEl;
        FieldElement idField;
        // The key is used only for this type test. Tracker folder keys always join through the
        // folder table, whatever the object type is.
        if (key instanceof TrackerAppFolderKey) {
            final FolderFields folderFields = new FolderFields();
            projectJoinEl = userQuery.addMember(folderFields.project().id(), "projectJoin");
            idField = userQuery.addMember(folderFields.id(), "folderJoin");
        } else if (PluggableLinkType.getObjectType().equals(objectType)) {
            // The pluggable link type's fields are cast to FolderFields. Any other fields class
            // fails here with a ClassCastException.
            FolderFields idFields = (FolderFields) objectType.getFields();
            idField = userQuery.addMember(idFields.id(), "objectId");
            projectJoinEl = userQuery.addMember(idFields.project().id(), "projectJoin");
        } else {
            // item extension or a folder extension
            if (objectType.getFields() instanceof ItemExtensionFields) {
                ItemExtensionFields idFields = (ItemExtensionFields) objectType.getFields();
                idField = userQuery.addMember(idFields.extensionItem().id(), "objectId");
                projectJoinEl = userQuery.addMember(idFields.extensionItem().folder().project().id(), "projectJoin");
            } else if (objectType.getFields() instanceof FolderExtensionFields) {
                FolderExtensionFields idFields = (FolderExtensionFields) objectType.getFields();
                idField = userQuery.addMember(idFields.extensionFolder().id(), "objectId");
                projectJoinEl = userQuery.addMember(idFields.extensionFolder().project().id(), "projectJoin");
            } else {
                throw new SfSystemException("Unknown path element with permission check");
            }
        }
        // Every branch that returns adds this project join, so the caller's project id field
        // always ends up constrained to the object's project.
        userQuery.addWhere(new JoinClause(projectJoinEl, projectIdField));
        return idField;
    }

    /**
     * Returns the registry resource names of type "sfmain.Folder" for the operation, in the map's
     * iteration order. With withPathCheck, any inconsistency yields an empty list, never a partial
     * one.
     */
    public static ArrayList<String> getFolderResourceNames(Operation operation, boolean withPathCheck) {
        ArrayList<String> resourceNames = new ArrayList<String>();
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        Map resourceTypeMap = appReg.getAvailableResourceTypes(operation);
        Iterator iterator = resourceTypeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry typeEntry = (Map.Entry) iterator.next();
            if ("sfmain.Folder".equals(typeEntry.getValue())) {
                resourceNames.add((String) typeEntry.getKey());
            }
        }

        if (withPathCheck) {
            Map<String, String> resourcePathMap = appReg.getAvailableResourcePaths(operation);

            // This compares the path map with the folder names only, not with all resource types.
            // A registry that also maps non-folder paths therefore fails this check and returns
            // empty.
            if (resourcePathMap.size() != resourceNames.size()) { // to avoid inconsistencies in mappings
                return new ArrayList<String>();
            } else {
                for (String resourceName : resourceNames) {
                    String resourcePath = resourcePathMap.get(resourceName);
                    // Every folder resource must resolve to one of the two accepted path
                    // expressions. One name with a missing or different path empties the whole
                    // result.
                    if (!"{@extension type=item}.folder.path".equals(resourcePath) && !"{@extension type=folder}.path".equals(resourcePath)) {
                        return new ArrayList<String>();
                    }

                }
            }
        }

        return resourceNames;
    }
}
