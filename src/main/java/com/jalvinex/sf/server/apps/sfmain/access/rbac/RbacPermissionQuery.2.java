package com.jalvinex.sf.server.apps.sfmain.access.rbac;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Builds the SQL queries used for role based permission checks. These cover default user classes,
 * project membership, group roles inherited from ancestor projects, and site wide role clusters of
 * the root project.
 */
public class RbacPermissionQuery {

    /**
     * Builds the queries for the permissions the passed in user gets through the
     * default user classes (all, authenticated, unrestricted and project member).
     *
     * @param username The identity of the passed in user
     * @param operation The operation to check
     * @return a query combiner containing all the appropriate permissions
     */
    private static QueryCombiner getDefaultAccessPermQueryCombiner(String username,
                                  ProjectPath[] projectPaths,
                                  Operation operation,
                                  boolean fullProjectSearch,
                                  boolean selectObjectTypeInstead,
                                  Map<String, Object> extraBindParams) {
        UserDO userData = null;
        QueryCombiner queryCombiner = new QueryCombiner();

        // create the query for the default access (i.e. default user class permissions)
        Query defaultAccessResourceListQuery = getResourceListQueryUserClass(
                fullProjectSearch, projectPaths.length, selectObjectTypeInstead, false);

        // restrict for default user classes
        OrCombiner defaultUserClassCombiner = new OrCombiner();
        // The default user classes are ORed on one rbac_user_class column, each with its own bind
        // variable: userClass, userClass2, userClass3.
        FieldElement userClassField = defaultAccessResourceListQuery.getFieldElement("rbac_user_class");
        WhereElement userClassCheck = new EqualityClause(userClassField, 0, new BindVariable("userClass"));
        defaultUserClassCombiner.add(userClassCheck);

        // Extra bind params are added after the standard ones, so they replace any standard entry
        // with the same name. userClass is put last so that it always holds the all class.
        Map<String, Object> resourceListParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
        resourceListParamMap.putAll(extraBindParams);
        resourceListParamMap.put("userClass", RBACConstants.DEFAULT_USER_CLASS_ALL);
        // For the usernames nobody and guest, only the all class is checked and no user lookup is
        // done. userData then stays null, which also skips the member query below.
        if (!username.equals("nobody") && !username.equals("guest")) {
            WhereElement userClassCheck2 = new EqualityClause(userClassField, 0, new BindVariable("userClass2"));
            defaultUserClassCombiner.add(userClassCheck2);
            resourceListParamMap.put("userClass2", RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);

            // An unknown username here is wrapped in an SfSystemException rather than passed back
            // to the caller.
            try {
                UserService userService = ServiceUtil.getUserService();
                userData = userService.getUserData(username);
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }

            // Restricted users keep the all and authenticated classes but never get the
            // unrestricted class.
            if (!userData.getIsRestrictedUser()) {
                WhereElement userClassCheck3 = new EqualityClause(userClassField, 0, new BindVariable("userClass3"));
                defaultUserClassCombiner.add(userClassCheck3);
                resourceListParamMap.put("userClass3", RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            }
        }

        defaultAccessResourceListQuery.addWhere(defaultUserClassCombiner);
        defaultAccessResourceListQuery.setBindVariableValues(resourceListParamMap);
        queryCombiner.addQuery(defaultAccessResourceListQuery);

        // create the query for user class member permissions
        // if the userclass of the user is MEMBER
        if (userData != null) {
            String userid = userData.key().getGuid();

            RoleFields roleFields = new RoleFields();
            Query memberQuery = getResourceListQueryUserClass(
                    fullProjectSearch, projectPaths.length, selectObjectTypeInstead, true);
            FieldElement projectIdField = memberQuery.addMember(
                    roleFields.roleDefaultUserClasses().project().id(), "rbac_project_id");
            ProjectMembershipFields pmFields = new ProjectMembershipFields();
            FieldElement pmProjectIdField = memberQuery.addMember(
                    pmFields.project().id(), "pm_project_id");
            FieldElement memberUseridField = memberQuery.addMember(
                    pmFields.member().id(), "rbac_project_member");
            memberQuery.addWhere(
                    new JoinClause(projectIdField, pmProjectIdField));
            memberQuery.addWhere(
                    new EqualityClause(memberUseridField, 0, userid));

            // The member query gets its own parameter map, with userClass set to the member class
            // instead of the all class.
            Map<String, Object> memberQueryParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
            memberQueryParamMap.putAll(extraBindParams);
            memberQueryParamMap.put("userClass", RBACConstants.DEFAULT_USER_CLASS_MEMBER);
            memberQuery.setBindVariableValues(memberQueryParamMap);
            queryCombiner.addQuery(memberQuery);
        }
        return queryCombiner;
    }

    /**
     * Checks whether the user holds the passed in operation (name, category and
     * object type) through an active site wide role cluster of the root project.
     *
     * @param username The identity of the passed in user
     * @return true if the user has the operation in a site wide cluster
     * @throws InvalidUsernameException
     */
    public static boolean hasPermissionInSiteWideCluster(String username, Operation operation)
                                        throws InvalidUsernameException {
        // if the operation is restricted by license or lock, nobody (not even a super user)
        // has the permission
        if (restrictedByLicenseOrLock(operation, false, null)) {
            return false;
        }

        // check if its super user
        UserService userService = ServiceUtil.getUserService();
        UserDO user = userService.getUserData(username);
        // Super users get true without running the query.
        if (user.getIsSuperUser()) {
            return true;
        }

        // else execute the query for Non-Super Users

        RoleUserFields roleUserFields = new RoleUserFields();
        RoleOperationFields roleOperationFields = roleUserFields.role().roleOperations();
        Query siteWideRoleClusterQuery = new Query();
        // join select fields
        FieldElement usernameField = siteWideRoleClusterQuery.addMember(
                roleUserFields.user().username(),
                "username");
        FieldElement projectPathField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().createdInProject().path(),
                "projectPathString");
        FieldElement clusterNameField = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCluster().clusterName(),
                "operation_cluster_name");
        FieldElement roleUserRoleIdField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().id(),
                "roleUserRoleId");
        FieldElement operationClusterRoleIdField = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCluster().role().id(),
                "operationClusterRoleId");
        FieldElement operationName = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationName(),
                "role_operation_name");
        FieldElement operationCategory = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCategory(),
                "role_operation_category");
        FieldElement operationObjectTypeId = siteWideRoleClusterQuery.addMember(
                roleOperationFields.objectTypeId(),
                "role_operation_object_type_id");

        // get role deleted field
        FieldElement roleDeletedField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().deleted(),
                "deleted");
        FieldElement roleStatusField =
                siteWideRoleClusterQuery.addMember(roleUserFields.role().status(), "status");

        // set Select fields
        siteWideRoleClusterQuery.addSelect(clusterNameField);

        // add where clause for username
        WhereElement usernameJoinClause = new EqualityClause(
                usernameField,
                0,
                username);
        siteWideRoleClusterQuery.addWhere(usernameJoinClause);
        // add where clauses for the passed in operation
        WhereElement operationNameJoinClause = new EqualityClause(operationName,
                0, operation.getName());
        siteWideRoleClusterQuery.addWhere(operationNameJoinClause);
        WhereElement operationCategoryJoinClause = new EqualityClause(operationCategory,
                0, operation.getCategoryName());
        siteWideRoleClusterQuery.addWhere(operationCategoryJoinClause);
        WhereElement operationObjectTypeIdJoinClause = new EqualityClause(operationObjectTypeId,
                0, operation.getObjectType().getTypeString());
        siteWideRoleClusterQuery.addWhere(operationObjectTypeIdJoinClause);

        // add where clause for roles on site wide cluster
        WhereElement siteWideClusterNameJoinClause = new EqualityClause(
                clusterNameField,
                6,
                "sitewide_%");
        siteWideRoleClusterQuery.addWhere(siteWideClusterNameJoinClause);

        // is "createdInProject" path equal to that of the root project
        WhereElement projectPathJoinClause = new EqualityClause(
                projectPathField,
                0,
                ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        // Only roles created in the root project count, not roles of any child project.
        siteWideRoleClusterQuery.addWhere(projectPathJoinClause);

        // add where clause for joining role user to role operation cluster
        siteWideRoleClusterQuery.addWhere(
                new EqualityClause(
                        roleUserRoleIdField,
                        0,
                        operationClusterRoleIdField));

        WhereElement roleDeletedClause =
                new EqualityClause(
                        roleDeletedField,
                        0,
                        QueryConstants.BOOLEAN_FALSE);
        // Only active roles (status A) that are not deleted grant the permission.
        siteWideRoleClusterQuery.addWhere(new EqualityClause(roleStatusField,
                0, "A"));
        siteWideRoleClusterQuery.addWhere(roleDeletedClause);

        // executing query
        DataList clusterNameList = siteWideRoleClusterQuery.execute();

        // Any matching row means the user has the permission; the number of rows does not matter.
        return (clusterNameList.size() > 0);
    }

    /**
     * Gets which of the passed in operations (name, category and object type) the user
     * holds through active site wide roles of the root project, ignoring the license.
     * Each operation found is added to the set as objectType.category.name.
     *
     * @param username The identity of the passed in user
     * @param operations all operations the caller is interested in
     * @return Set of passed in operations (as strings) that the user has
     * @throws InvalidUsernameException
     */
    public static Set<String> hasPermissionsInSiteWideClusterIgnoringLicense(String username,
                                                                   Operation[] operations)
                                                                   throws InvalidUsernameException {

        Set<String>permissionsSet = new HashSet<String>();

        // return empty set if operation passed in was null
        if (operations == null || operations.length == 0) {
            return (permissionsSet);
        }

        // check if its super user
        UserDO user = ServiceUtil.getUserService().getUserData(username);
        // Super users get every operation passed in, without a query and without any license
        // check. The strings use the same objectType.category.name format as the rows read below,
        // so callers can compare either result.
        if (user.getIsSuperUser()) {
            for (int i = 0; i < operations.length; i++) {
                String operationString = operations[i].getObjectType().getTypeString() + "." +
                       operations[i].getCategoryName() + "." + operations[i].getName();
               permissionsSet.add(operationString);
            }
            return permissionsSet;
        }

        // else execute the query for Non-Super Users
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleOperationFields roleOperationFields = roleUserFields.role().roleOperations();
        Query siteWideRoleClusterQuery = new Query();
        // join select fields
        FieldElement usernameField = siteWideRoleClusterQuery.addMember(
                roleUserFields.user().username(),
                "username");
        FieldElement projectPathField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().createdInProject().path(),
                "projectPathString");
        FieldElement operationName = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationName(),
                "role_operation_name");
        FieldElement operationCategory = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCategory(),
                "role_operation_category");
        FieldElement operationObjectTypeId = siteWideRoleClusterQuery.addMember(
                roleOperationFields.objectTypeId(),
                "role_operation_object_type_id");

        // get role deleted field
        FieldElement roleDeletedField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().deleted(),
                "deleted");
        FieldElement roleStatusField =
                siteWideRoleClusterQuery.addMember(roleUserFields.role().status(), "status");

        // set Select fields
        siteWideRoleClusterQuery.addSelect(operationObjectTypeId);
        siteWideRoleClusterQuery.addSelect(operationCategory);
        siteWideRoleClusterQuery.addSelect(operationName);

        // add where clause for username
        WhereElement usernameJoinClause = new EqualityClause(
                usernameField,
                0,
                username);
        // Unlike hasPermissionInSiteWideCluster, there is no cluster name or cluster join
        // condition here. Any active, undeleted root project role of the user that grants the
        // operation counts.
        siteWideRoleClusterQuery.addWhere(usernameJoinClause);

        // add where clauses for the passed in operations
        OrCombiner operationsOrCombiner = new OrCombiner();

        // Each operation becomes one AND group of type, category and name. The groups are ORed
        // together, and the OR is added as a single where element, so it is ANDed with the user,
        // path and role conditions.
        AndCombiner operationAndCombiner = new AndCombiner();
        for (int i = 0; i < operations.length; i++) {

            operationAndCombiner = new AndCombiner();
            operationAndCombiner.add(new EqualityClause(operationObjectTypeId,
                                                          0,
                                                          operations[i].getObjectType().getTypeString()));
            operationAndCombiner.add(new EqualityClause(operationCategory,
                                                           0,
                                                           operations[i].getCategoryName()));
            operationAndCombiner.add(new EqualityClause(operationName,
                                                           0,
                                                           operations[i].getName()));
            operationsOrCombiner.add(operationAndCombiner);

        }
        siteWideRoleClusterQuery.addWhere(operationsOrCombiner);

        // is "createdInProject" path equal to that of the root project
        WhereElement projectPathJoinClause = new EqualityClause(
                projectPathField,
                0,
                ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        siteWideRoleClusterQuery.addWhere(projectPathJoinClause);
        
        WhereElement roleDeletedClause =
                new EqualityClause(
                        roleDeletedField,
                        0,
                        QueryConstants.BOOLEAN_FALSE);
        siteWideRoleClusterQuery.addWhere(new EqualityClause(roleStatusField,
                0, "A"));
        siteWideRoleClusterQuery.addWhere(roleDeletedClause);

        // executing query
        DataList clusterNameList = siteWideRoleClusterQuery.execute();

        DataListIterator iter = clusterNameList.getListIterator();
        while (iter.next()) {
            String objectTypeString = iter.getString(0);
            String categoryString = iter.getString(1);
            String operationNameString = iter.getString(2);
            // insert into permissionsSet the operation toString() value = objectTypeString.categoryString.operationNameString
            String operationStringFromDB = objectTypeString + "." + categoryString + "." + operationNameString;
            permissionsSet.add(operationStringFromDB);
        }

        return (permissionsSet);

    }

    /**
     * Builds the resource list query for permissions that a user gets through group
     * roles defined in the project or in one of its ancestor projects.
     *
     * @return the query
     */
    private static Query getGroupChildResourceListQueryUser(boolean fullProjectSearch,
                                          int projectPathsSelected,
                                          boolean includeBlockRecurseRoles,
                                          boolean checkIfProjectPrivate,
                                          String plugId) {

        // create all the field query fields we need
        ProjectFields projectFields = new ProjectFields();
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = roleFields.roleOperations();

        // create the query
        Query rbacResourceQuery = new Query();

        // add all the selection fields
        FieldElement projectIdField = rbacResourceQuery.addMember(projectFields.id(), "rbac_project_id");
        FieldElement projectPathField = rbacResourceQuery.addMember(projectFields.path(), "rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(projectFields.deleted(), "rbac_project_deleted");

        FieldElement gmGroupId = rbacResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership_group_id");
        FieldElement gmMemberId = rbacResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership_member_id");

        FieldElement roleGroupProjectId = rbacResourceQuery.addMember(roleGroupFields.project().id(), "role_group_project_id");
        FieldElement rgGroupId = rbacResourceQuery.addMember(roleGroupFields.group().id(), "role_group_group_id");

        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        FieldElement roleBlockRecurse = rbacResourceQuery.addMember(roleFields.blockRecurse(), "rbac_role_block_recurse");

        FieldElement objectTypeField = rbacResourceQuery.addMember(gRoleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(gRoleOperationFields.operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(gRoleOperationFields.operationName(), "rbac_operation");
        FieldElement roleOperationResourceName = rbacResourceQuery.addMember(
                gRoleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement roleOperationResourceValue = rbacResourceQuery.addMember(
                gRoleOperationFields.resourceValue(), "rbac_resource_value");

        // additional fields for project inheritance
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        FieldElement ancestorProjectId = rbacResourceQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        FieldElement ancestorParentProjectId = rbacResourceQuery.addMember(
                ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // if we have a plugableComponent id then we do not check for resource name/values
        if (plugId != null) {
            // add the selection elements for joined tables
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");

            rbacResourceQuery.addWhere(new JoinClause(roleOperationResourceValue, prplIdEl));
            rbacResourceQuery.addWhere(
                    new EqualityClause(plugIdEl, 0, plugId));
        } else {
            rbacResourceQuery.addWhere(
                    new EqualityClause(roleOperationResourceName, 0, "*"));
            rbacResourceQuery.addWhere(
                    new EqualityClause(roleOperationResourceValue, 0, "*"));
        }

        // add object type, category and operation restrictions
        rbacResourceQuery.addWhere(
                new EqualityClause(objectTypeField, 0, new BindVariable("objectType")));
        rbacResourceQuery.addWhere(
                new EqualityClause(categoryField, 0, new BindVariable("operationCategory")));
        rbacResourceQuery.addWhere(
                new EqualityClause(operationField, 0, new BindVariable("operationName")));

        // exclude deleted roles
        rbacResourceQuery.addWhere(
                new EqualityClause(roleIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        // make project list selection and exclude deleted projects
        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch, projectPathsSelected);
        rbacResourceQuery.addWhere(
                new EqualityClause(projectIsDeleted, 0, QueryConstants.BOOLEAN_FALSE));

        // place the group membership restrictions: the user or the system user
        rbacResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        UserService userService = ServiceUtil.getUserService();
        try {
            // This is the guid of the user named system, looked up on every call. If that user
            // does not exist, the InvalidUsernameException is wrapped in an SfSystemException.
            String systemGroupId = userService.getUserData("system").getId().getGuid();
            WhereElement systemUser = new EqualityClause(
                    gmMemberId, 0, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(
                    gmMemberId, 0, new BindVariable("userId"));
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            rbacResourceQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }

        // place the child access query specific stuff
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new JoinClause(ancestorProjectId, projectIdField));
        projectRoleInheritanceClause.add(new JoinClause(roleGroupProjectId, ancestorParentProjectId));
        rbacResourceQuery.addWhere(projectRoleInheritanceClause);
        // Three cases. If both flags are true, only block-recurse roles count, and only on
        // projects whose access level is all, authenticated or unrestricted. If
        // includeBlockRecurseRoles is true but checkIfProjectPrivate is false, block-recurse roles
        // are not filtered at all. If includeBlockRecurseRoles is false, checkIfProjectPrivate is
        // ignored and only non-block-recurse roles count.
        if (includeBlockRecurseRoles && checkIfProjectPrivate) {
            // The project's access level is compared against the same default user class constants
            // used for role user classes.
            FieldElement projectAccessType = rbacResourceQuery.addMember(projectFields.accessLevel(), "Project_access");
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            rbacResourceQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            rbacResourceQuery.addWhere(new EqualityClause(
                    roleBlockRecurse, 0, QueryConstants.BOOLEAN_TRUE));
        } else if (!includeBlockRecurseRoles) {
            rbacResourceQuery.addWhere(new EqualityClause(
                    roleBlockRecurse, 0, QueryConstants.BOOLEAN_FALSE));
        }

        // set the selection elements
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(roleOperationResourceName);
        rbacResourceQuery.addSelect(roleOperationResourceValue);

        return rbacResourceQuery;
    }

}
