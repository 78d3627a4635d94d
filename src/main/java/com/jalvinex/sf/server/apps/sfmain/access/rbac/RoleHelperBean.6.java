package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleDefaultUserClassFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupRow;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean providing helper services for the Role application.
 */

public abstract class RoleHelperBean implements SessionBean {

    protected static final Logger smLogger = Logger.getLogger(RoleHelperBean.class);


    /**
     * Grants an operation on a resource through the default cluster named "no_cluster". If that
     * cluster is missing, the result is a system error rather than a checked exception.
     */
    public void addOperation(RoleKey roleId, Operation operation, Resource resource)
            throws
            RoleNotFoundException,
            ObjectAlreadyExistsException,
            InvalidResourceException {
        try {
            OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterLocalHome.findDefaultByName("no_cluster");

            addOperation(roleId, operation, resource, operationCluster);

            return;
        }
        catch (FinderException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Records an operation on a role within a given cluster. Validation is skipped for the
     * wildcard resource and for pluggable-link operations. Otherwise the resource name must be one
     * the application registry offers for this operation, or InvalidResourceException is thrown.
     */
    private void addOperation(RoleKey roleId,
                              Operation operation,
                              Resource resource,
                              OperationClusterLocal operationCluster)
            throws
            RoleNotFoundException,
            ObjectAlreadyExistsException,
            InvalidResourceException {

        // validate resource value for the role unless it is a wildcard
        // permission
        if (!Resource.WILDCARD.equals(resource)
                && !operation.getObjectType().equals(PluggableLinkType.getObjectType())) {
            ApplicationRegistryService appRegistryService = ServiceUtil.getApplicationRegistryService();
            Map resourceMap = appRegistryService.getAvailableResourcePaths(operation);

            if (!resourceMap.containsKey(resource.getResourceName())) {
                throw new InvalidResourceException(resource);
            }

            // make sure that folder actually exists
            ProjectPath projectPath = getRole(roleId).getCreatedInProject();
            // A folder resource with a concrete value must name a folder that exists under the
            // project the role was created in. A wildcard value skips the check.
            if (        !Resource.WILDCARD.getResourceValue().equals(resource.getResourceValue())
                    &&  Resource.FOLDER_RESOURCE_NAMES.contains(resource.getResourceName())
                    &&  !ServiceUtil.getCoreService().doesFolderExist(
                            new FolderPath(projectPath, resource.getResourceValue()))) {
                throw new InvalidResourceException(resource);
            }

        }

        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());

            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleData = convertRoleToDO(role);

            RoleOperationLocalHome roleOperationHome = RoleOperationUtil.localHome();
            // Finding a match means this exact grant already exists, so the call fails. The match
            // covers name, category, object type, resource name and value, role and cluster, so
            // the same operation may exist once per cluster.
            try {
                roleOperationHome.findByName(operation.getName(),
                        operation.getCategoryName(),
                        operation.getObjectType().getTypeString(),
                        resource.getResourceName(),
                        resource.getResourceValue(),
                        role.getId(),
                        operationCluster);
                // This throw is not a FinderException, so the inner catch below does not swallow
                // it.
                throw new ObjectAlreadyExistsException(operation.toString());
            }
            catch (FinderException e) {
                // the operation does not exist yet, so it can be created below
            }

            roleOperationHome.create(role,
                    operation.getName(),
                    operation.getCategoryName(),
                    operation.getObjectType(),
                    resource.getResourceName(),
                    resource.getResourceValue(),
                    operationCluster);

            // The event is sent only after the row was created.
            RoleOperationEvent.notifyAddOperation(roleData,
                    operation,
                    resource.getResourceName(),
                    resource.getResourceValue());
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes a named cluster of a role for one resource, together with every role operation it
     * holds. The default "no_cluster" cluster cannot be removed this way and is reported as a
     * missing cluster.
     */
    public void removeCluster(RoleKey roleId, String clusterName, Resource resource)
            throws RoleNotFoundException,
            NoSuchOperationClusterException, NoSuchObjectException {

        if (clusterName.equals("no_cluster")) {
            throw new NoSuchOperationClusterException();
        }

        // The role is looked up on its own so that a missing role gives RoleNotFoundException. A
        // missing cluster later gives NoSuchObjectException instead.
        RoleLocal role = null;
        try {
            RoleLocalHome roleLocalHome = RoleUtil.localHome();
            role = roleLocalHome.findByPrimaryKey(roleId.getGuid());
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }

        // The role data is built before anything is removed, so every event below carries it.
        RoleDO roleDO = getRole(roleId);

        try {

            OperationClusterLocalHome operationClusterLocalHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterLocalHome.findByCluster(role,
                    clusterName,
                    resource.getResourceName(),
                    resource.getResourceValue());
            // need to copy collection to array so we don't get a ConcurrentModificationException
            Collection roleOperations = operationCluster.getRoleOperation();
            // Removing each operation changes the cluster's relationship collection, so it is
            // walked from this snapshot.
            RoleOperationLocal[] roleOperationsArray = new RoleOperationLocal[roleOperations.size()];
            int i = 0;
            for (Iterator it = roleOperations.iterator(); it.hasNext(); i++) {
                roleOperationsArray[i] = (RoleOperationLocal) it.next();
            }

            for (i = 0; i < roleOperationsArray.length; i++) {
                RoleOperationLocal operationLocal = roleOperationsArray[i];
                // The Operation is built from the entity before remove(), because the entity's
                // fields cannot be read once it is removed.
                Operation operation = new Operation(operationLocal.getObjectType(),
                        operationLocal.getOperationCategory(),
                        operationLocal.getOperationName(),
                        null, null);
                // A failed removal is logged and skipped, so one bad row does not stop the rest.
                // An event is sent only for operations that were actually removed.
                try {
                    operationLocal.remove();
                    RoleOperationEvent.notifyRemoveOperation(roleDO,
                            operation,
                            resource.getResourceName(),
                            resource.getResourceValue());
                }
                catch (RemoveException e) {
                    if (smLogger.isInfoEnabled()) {
                        smLogger.info("remove of operation " + operation.getName() + " failed", e);
                    }
                }
            }

            // The cluster removal is attempted even if some of its operations failed to be
            // removed. The cluster event below is sent whether or not this remove succeeded.
            try {
                operationCluster.remove();
            }
            catch (RemoveException e) {
                if (smLogger.isInfoEnabled()) {
                    smLogger.info("remove of operationCluster " + clusterName + " failed", e);
                }
            }
            RoleOperationClusterEvent.notifyRemoveCluster(roleDO,
                    clusterName,
                    resource);

        }
        catch (FinderException e) {
            throw new NoSuchObjectException("cluster: " + clusterName + " resource: " + resource.getResourceName(), e);
        }

    }

    /**
     * Only looks in the default "no_cluster" cluster. An operation that exists only in a named
     * cluster is reported as NoSuchObjectException.
     */
    public void removeOperation(RoleKey roleId, Operation operation, Resource resource)
            throws
            RoleNotFoundException,
            NoSuchObjectException {
        try {
            RoleDO role = getRole(roleId);

            RoleOperationLocalHome roleOperationHome = RoleOperationUtil.localHome();

            OperationClusterLocalHome operationClusterHome = OperationClusterUtil.localHome();
            OperationClusterLocal operationCluster = operationClusterHome.findDefaultByName("no_cluster");

            RoleOperationLocal roleOperation = roleOperationHome.findByName(operation.getName(),
                    operation.getCategoryName(),
                    operation.getObjectType().getTypeString(),
                    resource.getResourceName(),
                    resource.getResourceValue(),
                    roleId.getGuid(),
                    operationCluster);
            roleOperation.remove();
            RoleOperationEvent.notifyRemoveOperation(role,
                    operation,
                    resource.getResourceName(),
                    resource.getResourceValue());
        }
        catch (RemoveException e) {
            throw new SfSystemException(e);
        }
        catch (FinderException e) {
            throw new NoSuchObjectException(operation.getName(), e);
        }
    }

    /**
     * Grants an operation directly to a user in a project through the user's quick role. The quick
     * role is created on first use, e.g. username "jdoe" gives the title "quickrole-jdoe".
     * Granting the same operation twice throws ObjectAlreadyExistsException.
     */
    public void grantAccess(Operation operation,
                            Resource resource,
                            String username,
                            ProjectPath projectPath)
            throws ObjectAlreadyExistsException, InvalidUsernameException, InvalidResourceException {
        RoleDO roleDO;

        try {
            roleDO = getQuickRole(username, projectPath);
        }
        catch (RoleNotFoundException e) {
            roleDO = createQuickRole("quickrole-" + username,
                    projectPath,
                    "Quickrole for " + username,
                    username);
        }

        // The role was just found or created, so a missing role here is treated as a system error.
        try {
            addOperation((RoleKey) roleDO.getId(), operation, resource);
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies an entity into a RoleDO and resolves the creator and last modifier ids to usernames.
     * A user id with no user record is a system error. A null user leaves that field unset.
     */
    private RoleDO convertRoleToDO(RoleLocal role) {
        RoleDO roleDO = new RoleDO();

        roleDO.setTitle(role.getTitle());
        roleDO.setDescription(role.getDescription());
        roleDO.setStatus(role.getStatus());
        roleDO.setCreatedInProjectId(role.getCreatedInProjectLocal().key());
        roleDO.setCreatedInProject(role.getCreatedInProjectLocal().getProjectPath());
        roleDO.setBlockRecurse(role.getBlockRecurse());
        roleDO.setRoleType(role.getType());
        roleDO.setRequestable(role.getRequestable());
        CoreUtil.copyMetaDataFromSfObject(roleDO, role);
        roleDO.setId(role.key());

        // Only quick roles have a user, so this stays unset for ordinary roles.
        UserDO quickRoleUser = role.getQuickRoleUserLocal();
        if (quickRoleUser != null) {
            roleDO.setQuickRoleUser(quickRoleUser.getUsername());
        }

        UserService userService = ServiceUtil.getUserService();

        String createdByUserId = role.getCreatedBy();
        try {
            UserDO createdByUser = userService.getUserData(new UserKey(createdByUserId));
            if (createdByUser != null) {
                roleDO.setCreatedBy(createdByUser.getUsername());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        String lastModifiedByUserId = role.getLastModifiedBy();
        try {
            UserDO lastModifiedByUser = userService.getUserData(new UserKey(lastModifiedByUserId));
            if (lastModifiedByUser != null) {
                roleDO.setLastModifiedBy(lastModifiedByUser.getUsername());
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        return roleDO;

    }


    // ROLE GROUP METHODS ////////////////////////////////////////////////////////////////////////////


    public RoleGroupList getGroups(RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {
        RoleGroupFields roleGroup = new RoleGroupFields();
        Query query = RoleGroupList.getBaseQuery(roleGroup);
        query.addWhere(new EqualityClause(query.getFieldElement("role"),
                0,
                roleId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                0,
                QueryConstants.BOOLEAN_FALSE));

        // restrict to the given parent projects, or else to the scope's project hierarchy
         if (scopePath != null) {
            if ( parentProjects != null && !parentProjects.isEmpty() ){
                WhereElement[] whereArray2 = new WhereElement[parentProjects.size()];
                int j = 0;
                for (Iterator i = parentProjects.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray2[j] = new EqualityClause(query.getFieldElement("scope"),
                               0,
                               parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray2));

            } else{

                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray[j] = new EqualityClause(query.getFieldElement("scope"),
                            0,
                            parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray));
            }
        }
        // The one-argument overload passes a null filter here.
        query.addFilter(filter);
        return (RoleGroupList) query.execute(new RoleGroupList());
    }


    /**
     * With no filter there is no user query syntax, so a syntax error is treated as a system
     * error.
     */
    public RoleGroupList getGroups(RoleKey roleId) {

        try{
            return getGroups(roleId, null, null, null);

        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }

    }


    /**
     * Same scope rules as getGroups, applied to direct user assignments of the role.
     */
    public RoleUserList getUsers(RoleKey roleId, ProjectPath scopePath, Filter filter, ArrayList parentProjects)
            throws SearchQuerySyntaxException {
        RoleUserFields roleUser = new RoleUserFields();
        Query query = RoleUserList.getBaseQuery(roleUser);
        query.addWhere(new EqualityClause(query.getFieldElement("role"),
                0,
                roleId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"),
                0,
                QueryConstants.BOOLEAN_FALSE));

        // restrict to the given parent projects, or else to the scope's project hierarchy
        if (scopePath != null) {
            if ( parentProjects != null && !parentProjects.isEmpty()){
                WhereElement []whereArray2 = new WhereElement[parentProjects.size()];
                int j = 0;
                for (Iterator i = parentProjects.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray2[j] = new EqualityClause(query.getFieldElement("scope"),
                               0,
                               parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray2));
            } else{
                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();
                    whereArray[j] = new EqualityClause(query.getFieldElement("scope"),
                            0,
                            parentProject.getProjectPathString());
                }
                query.addWhere(new OrCombiner(whereArray));
            }
        }
        query.addFilter(filter);
        return (RoleUserList) query.execute(new RoleUserList());
    }

    /**
     * Lists users who hold the role through group membership. Group memberships are joined to the
     * role's group assignments on group id. Unlike getUsers, there is no parentProjects option.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleId, ProjectPath scopePath, Filter filter)
            throws SearchQuerySyntaxException{



        GroupMembershipFields groupMember = new GroupMembershipFields();
        Query groupMemberQuery = UserList.getBaseQuery(groupMember.member());

        final FieldElement gmGroupId =
                groupMemberQuery.addMember(groupMember.group().id(), "groupmembership.group_id");

        RoleGroupFields roleGroup = new RoleGroupFields();
        final FieldElement rgRoleId= groupMemberQuery.addMember(roleGroup.role().id(),
                                                                "role_group.role_id");
        final FieldElement rgGroupId= groupMemberQuery.addMember(roleGroup.group().id(),
                                                                 "role_group.group_id");
        groupMemberQuery.addWhere(new JoinClause(rgGroupId, gmGroupId) );

        groupMemberQuery.addWhere(new EqualityClause(rgRoleId,
                                  0,
                                  roleId.getGuid()));

        groupMemberQuery.addWhere(new EqualityClause(groupMemberQuery.getFieldElement("deleted"),
                                  0,
                                  QueryConstants.BOOLEAN_FALSE));

          // restrict to the scope's project hierarchy
         if (scopePath != null) {

                List scopeList = scopePath.returnProjectHierarchyList();

                WhereElement[] whereArray = new WhereElement[scopeList.size()];
                int j = 0;
                for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
                    ProjectPath parentProject = (ProjectPath) i.next();

                    // The scope is read from the role's group assignment, not from the group
                    // membership.
                    FieldElement projectScope= groupMemberQuery.addMember(roleGroup.project().path(),
                            "scope");
                    whereArray[j] = new EqualityClause(projectScope,
                            0,
                            parentProject.getProjectPathString());
                }
                groupMemberQuery.addWhere(new OrCombiner(whereArray));

        }


        groupMemberQuery.addFilter(filter);
        return (GroupMemberList) groupMemberQuery.execute(new GroupMemberList());

    }


    /**
     * With no filter, a syntax error is treated as a system error.
     */
    public RoleUserList getUsers(RoleKey roleId) {
        try{
            return getUsers(roleId, null, null, null);
        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }
    }

    public GroupMemberList getRoleGroupUsers(RoleKey roleId) {
        try{
            return getRoleGroupUsers(roleId, null, null);
        }catch (SearchQuerySyntaxException e){

            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the default user class id and scope rows of a role across scopePath's project
     * hierarchy. scopePath must not be null, because it is dereferenced unconditionally. No
     * deleted flag is checked here.
     */
    public DataList getDefaultUserClasses(RoleKey roleId, ProjectPath scopePath){

        RoleDefaultUserClassFields userClass = new RoleDefaultUserClassFields();
        Query query = new Query();

        FieldElement defaultUserClassField = query.addMember(userClass.defaultUserClassId(), "defaultUserClassId");
        FieldElement scopeField = query.addMember(userClass.project().path(), "scope");
        FieldElement roleField = query.addMember(userClass.role().id(), "role");

        query.addWhere(new EqualityClause(roleField, 0,
                roleId.getGuid()));

        List scopeList = scopePath.returnProjectHierarchyList();

        WhereElement[] whereArray = new WhereElement[scopeList.size()];
        int j = 0;
        for (Iterator i = scopeList.iterator(); i.hasNext(); j++) {
            ProjectPath parentProject = (ProjectPath) i.next();

            whereArray[j] = new EqualityClause(scopeField, 0, parentProject.getProjectPathString());
        }
        query.addWhere(new OrCombiner(whereArray));


        query.addSelect(defaultUserClassField);
        query.addSelect(scopeField);
        return query.execute();


    }


    // DELETION ////////////////////////////////////////////////////////////////////////

    public void deleteRole(RoleKey roleId) throws RoleNotFoundException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        try {
            RoleLocalHome roleHome = RoleUtil.localHome();
            RoleLocal role = roleHome.findByPrimaryKey(roleId.getGuid());

            if (role.getDeleted()) {
                throw new RoleNotFoundException(role.key());
            }

            RoleDO roleDO = getRole(roleId);

            // The delete event is sent before the delete, while the role data is still readable.
            RoleEvent.notifyDelete(roleDO);

            // A role with status "U" is deleted without a user. Any other status records the
            // current user as the deleter.
            if (role.getStatus().equals("U")) {
                role.delete(null);
            }
            else {
                UserDO user = authService.getCurrentUser();
                role.delete(user);
            }
        }
        catch (FinderException e) {
            throw new RoleNotFoundException(roleId, e);
        }
    }

    /**
     * Applies the scoped removal to every project the user belongs to.
     */
    public void removeUserFromAllRoles(String username) throws InvalidUsernameException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectList projectList = coreService.getUserProjects(username);
        for (Iterator iterator = projectList.iterator(); iterator.hasNext();) {
            ProjectRow projectRow = (ProjectRow) iterator.next();
            removeUserFromAllRoles(username, projectRow.getPath());
        }
    }

    /**
     * Removes the user from each role listed for them in the scope. All checked failures are
     * turned into system errors.
     */
    public void removeUserFromAllRoles(String username, ProjectPath scopeProject) {
        try {
            RoleList userRoles = listRolesByUser(username, scopeProject, false);
            for (Iterator i = userRoles.iterator(); i.hasNext();) {
                RoleRow role = (RoleRow) i.next();
                removeUser(role.getId(), username, scopeProject);
            }

            // In a project group scope, also remove the user's project group admin right
            if (scopeProject.getProjectPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getProjectPathString()
                    + ".")) {
                CoreService coreService = ServiceUtil.getCoreService();
                    ProjectKey projectGroupKey = coreService.getProjectKey(scopeProject);
                    AccessControlService accessControlService = ServiceUtil.getAccessControlService();
                    // The admin right is removed only when the user holds it.
                    if (accessControlService.isUserProjectGroupAdmin(username, projectGroupKey)) {
                        accessControlService.removeProjectGroupAdmin(username, scopeProject);
                    }
            }
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes a group from every role it is assigned to. Each removal uses the scope stored on its
     * own assignment row, not one common scope.
     */
    public void removeGroupFromAllRoles(GroupKey groupId) {
        try {
            RoleGroupList roleGroups = listGroupRolesByGroup(groupId);
            for (Iterator i = roleGroups.iterator(); i.hasNext();) {
                RoleGroupRow roleGroup = (RoleGroupRow) i.next();
                removeGroup(roleGroup.getRole(), groupId, new ProjectPath(roleGroup.getScope()));
            }
        }
        catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

    }

}
