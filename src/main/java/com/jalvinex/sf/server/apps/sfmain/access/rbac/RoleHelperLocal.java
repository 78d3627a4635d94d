package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the role helper. Calls run in the caller's JVM, so lists and maps are passed by
 * reference, not copied.
 */
public interface RoleHelperLocal extends EJBLocalObject {

    public void createDefaultProjectGroupAdminGlobalRole();

    public void createDefaultSourceCodeViewerSiteRole();

    public RoleDO getProjectGroupAdminGlobalRole();

    public RoleDO getRole(RoleKey roleKey)
            throws RoleNotFoundException;

    /**
     * Declares two ways to fail: a bad user gives InvalidUsernameException, and a missing role
     * gives RoleNotFoundException.
     */
    public RoleDO getQuickRole(String sourceProjectId, ProjectPath projectPath)
            throws InvalidUsernameException, RoleNotFoundException;

    public RoleList listRolesByProject(ProjectPath project);

    /**
     * sortByType chooses whether results are ordered by role type.
     */
    public RoleList listRolesByProject(ProjectPath project, boolean sortByType);

    public RoleList listInheritedUserRolesByProject(ProjectPath projectLocal);

    /**
     * repositoryIds is a raw List, so the compiler does not check its element type.
     */
    public RoleList listRolesInheritedFromProject(List repositoryIds, String username);

    /**
     * A malformed filter query gives SearchQuerySyntaxException. The same applies to every Filter
     * overload below.
     */
    public RoleList listRolesInheritedFromProject(List repositoryIds, String username, Filter filter)
            throws SearchQuerySyntaxException;

    public RoleList listRolesByUser(String sourceProjectId, ProjectPath projectPath, boolean NoType);

    public RoleList listSitewideRolesByUser(String sourceProjectId);

    /**
     * Same as the one-argument form, narrowed by the filter.
     */
    public RoleList listSitewideRolesByUser(String sourceProjectId, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Here the boolean is named typeAsc; the other overloads call theirs NoType.
     */
    public RoleList listRolesByUser(String sourceProjectId, ProjectPath projectPath, boolean typeAsc, Filter filter)
            throws SearchQuerySyntaxException;

    public RoleList listRolesByUser(String sourceProjectId, boolean NoType);

    public RoleList listRequestableRolesByProject(ProjectPath projectPath);

    public RoleList getUserRoles(String sourceProjectId, List repositoryIds);

    public boolean isUserInRole(UserKey user, RoleKey role);

    public RoleList listRolesByGroup(GroupKey sourceGroup, ProjectPath project);

    public RoleList listRolesByType(String type);

    public RoleList listSystemRolesByType(String type);

    public RoleUserList listUserRolesByProject(ProjectPath projectPath);

    public RoleGroupList listGroupRolesByProject(ProjectPath projectPath);

    /**
     * Takes a single Resource. listProjectsByCluster below takes a raw List of resources instead.
     */
    public RoleList listRolesByCluster(ProjectPath projectPath, String cluster, Resource resource);

    public List listProjectsByCluster(String username, String cluster, List resource);

    /**
     * The role carries the version it was read at. A stale version gives VersionMismatchException,
     * and a clashing title gives NameAlreadyExistsException.
     */
    public void saveRole(RoleDO role)
            throws RoleNotFoundException, VersionMismatchException, NameAlreadyExistsException, RoleNotRequestableException;

    /**
     * Project-scoped role; a duplicate gives ObjectAlreadyExistsException, as for
     * createSiteWideRole and createGlobalRole.
     */
    public RoleDO createRole(String sourceProjectId, ProjectPath projectPath, String title, boolean requestable)
            throws ObjectAlreadyExistsException;

    public RoleDO createSiteWideRole(String userId, String title)
            throws ObjectAlreadyExistsException;

    public RoleDO createGlobalRole(String sourceProjectId, String title, boolean requestable)
            throws ObjectAlreadyExistsException;

    /**
     * Unlike the other create methods, this one declares no ObjectAlreadyExistsException; only a
     * bad user id is reported.
     */
    public RoleDO createQuickRole(String sourceProjectId, ProjectPath projectPath, String title, String userIdOfRoleUser)
            throws InvalidUsernameException;

    /**
     * Sets the blockRecurse attribute of a role, which determines whether the role paths
     * are recursed from this role.
     *
     * @param roleId       the role to change
     * @param blockRecurse whether to block recursion
     */
    public void setBlockRecurse(String roleId, boolean blockRecurse)
            throws RoleNotFoundException;

    /**
     * Can fail with RoleNotRequestableException, so the role's requestable flag decides whether
     * this succeeds.
     */
    public void makeRoleAutoGranted(String roleId, ProjectKey projectKey, boolean isAutoGranted)
            throws RoleNotFoundException, RoleNotRequestableException;

    public boolean isRoleAutoGranted(String roleId, ProjectKey projectKey)
            throws RoleNotFoundException;

    /**
     * Request a requestable role as the current user.
     *
     * @param requestableRoleId requested role id
     * @param projectPath       project context
     * @throws InvalidUsernameException	          thrown if the username is not correct
     * @throws RoleNotFoundException	          thrown if the requested role is not available
     * @throws RoleNotRequestableException	      thrown if the role is not requestable
     * @throws CannotRequestRoleException	      thrown if the role cannot be requested
     * @throws NoSuchObjectException              no such role to request
     * @throws RBACPermissionDeniedException      can't request role
     * @throws ObjectAlreadyExistsException       already has role
     * @throws DuplicateRoleRequestException      already requested role
     */
    public void requestRole(RoleKey requestableRoleId, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException,
            NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * Granting a role the user already holds gives ObjectAlreadyExistsException.
     */
    public void addUser(RoleKey roleId, String userId, ProjectPath projectLocal)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * userRoles is a raw Map, so its key and value types are not checked at compile time.
     */
    public void addUserRoles(Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * Removing an assignment that does not exist gives NoSuchObjectException.
     */
    public void removeUser(RoleKey role, String username, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Bulk form of removeUser; the Map types are unchecked, as in addUserRoles.
     */
    public void removeUserRoles(Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Assigning a group the role already has gives ObjectAlreadyExistsException.
     */
    public void addGroup(RoleKey roleId, GroupKey groupId, ProjectPath projectLocal)
            throws RoleNotFoundException, ObjectAlreadyExistsException;

    /**
     * Removing a group that is not assigned gives NoSuchObjectException.
     */
    public void removeGroup(RoleKey role, GroupKey groupId, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException;

    public void addDefaultCluster();

    /**
     * Create and Add a new OperationGroup
     *
     * @param role     role to add group to
     * @param name     name of the cluster
     * @param resource resource the cluster applies to
     * @throws InvalidResourceException
     * @throws RoleNotFoundException
     * @throws com.jalvinex.sf.common.access.NoSuchOperationClusterException
     *
     */
    public void addCluster(RoleKey role, String name, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException, NoSuchOperationClusterException;

    /**
     * Create and Add a new Operation
     *
     * @throws InvalidResourceException
     */
    public void addOperation(RoleKey role, Operation operation, Resource resource)
            throws RoleNotFoundException, ObjectAlreadyExistsException, InvalidResourceException;

    /**
     * @throws NoSuchOperationClusterException thrown when role cluster is not found
     */
    public void removeCluster(RoleKey role, String name, Resource resource)
            throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException;

    /**
     * Unlike removeCluster, this declares no NoSuchOperationClusterException.
     */
    public void removeOperation(RoleKey role, Operation operation, Resource resource)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Grants straight to a user rather than to a role. The user and the resource are both checked.
     */
    public void grantAccess(Operation operation, Resource resource, String userId, ProjectPath projectPath)
            throws ObjectAlreadyExistsException, InvalidUsernameException, InvalidResourceException;

    /**
     * Return the list of groups assigned to this role for this project context.
     *
     * @param projectPath An optional project context within which to list the
     *                    groups assigned to the role.
     */
    public RoleGroupList getGroups(RoleKey roleId, ProjectPath projectPath, Filter filter, ArrayList sortList)
            throws SearchQuerySyntaxException;

    /**
     * Return the <b>non-derived</b> groups assigned to this role for all project
     * contexts.
     */
    public RoleGroupList getGroups(RoleKey roleId);

    /**
     * Return the list of users assigned to this role for this project context.
     *
     * @param projectPath An optional project context within which to list the
     *                    users assigned to the role.
     */
    public RoleUserList getUsers(RoleKey roleId, ProjectPath projectPath, Filter filter, ArrayList sortList)
            throws SearchQuerySyntaxException;

    /**
     * Return a list of users that are derived from an assigned group but not directly assigned themselves.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleKey, ProjectPath projectPath, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Return the <b>non-derived</b> users assigned to this role for all project
     * contexts.
     */
    public RoleUserList getUsers(RoleKey roleId);

    /**
     * Return a list of users that are derived from an assigned group but not directly assigned themselves.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleId);

    public DataList getDefaultUserClasses(RoleKey roleKey, ProjectPath projectPath);

    public void deleteRole(RoleKey role)
            throws RoleNotFoundException;

    /**
     * Remove a user from all roles
     */
    public void removeUserFromAllRoles(String userId)
            throws InvalidUsernameException;


    /**
     * Project-scoped form; unlike the one-argument overload, it declares no
     * InvalidUsernameException.
     */
    public void removeUserFromAllRoles(String userId, ProjectPath projectPath);

    /**
     * Removes a group from all roles to which it is assigned.
     */
    public void removeGroupFromAllRoles(GroupKey deleteGroupId);

    /**
     * Limited to one project context; the one-argument overload covers every context.
     */
    public void removeAllGroups(RoleKey role, ProjectPath projectPath);

    /**
     * Remove all groups from the role
     */
    public void removeAllGroups(RoleKey role);

    /**
     * all and derived widen the result. The raw Map carries no key or value types.
     */
    public Map listClusters(RoleKey role, boolean all, boolean derived);

    public Map listOperations(RoleKey role, boolean all);

    /**
     * List the role paths associated with this role.
     */
    public RolePathList listRolePaths(RoleKey role, RepositoryKey repository, boolean blockRecurse, boolean alfsDir)
            throws NoSuchObjectException;

    /**
     * List all the role paths for a role that are root paths.
     */
    public RolePathList listRootRolePaths(RoleKey roleId);

    /**
     * Set the role paths for a role in a repository.
     *
     * @param rolePathList a new list of role paths
     */
    public void setRolePaths(RoleKey role, RepositoryKey repositoryKey, RolePathList rolePathList);

    /**
     * Get the RoleDO that represents the default user class permissions for that user class role for this
     * project.
     *
     * @param userClass the value of one of the default user class constants.
     */
    public RoleDO getUserClassRole(ProjectPath projectPath, Integer userClass);

    /**
     * defaultClass is one of the default user class values; a second role for the same class gives
     * ObjectAlreadyExistsException.
     */
    public RoleDO createUserClassRole(ProjectPath projectPath, Integer defaultClass)
            throws ObjectAlreadyExistsException;

    public Integer getDefaultAccessLevel(ProjectKey projectKey, Operation operation, Resource resource);

    /**
     * Same as the Operation form, but the operation is given by name.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectKey, String operationName, Resource resource);

    public List getAllDefaultUserClasses();

    /**
     * Raises NoSuchOperationClusterException when clusterName does not match a cluster.
     */
    public void giveClusterToDefaultUserClass(ProjectKey projectKey, String clusterName, Resource resource, Integer userClass) throws NoSuchObjectException, NoSuchOperationClusterException;

    public void giveOperationToDefaultUserClass(ProjectKey projectKey, Operation operation, Resource resource, Integer userClass) throws NoSuchObjectException;

    public void clearPermissionsFromRole(RoleKey role) throws RoleNotFoundException;

    public void removeClustersWithFolderResource(FolderPath folderPath);

    public void removeRolePaths(RepositoryKey repositoryKey);

    public void removeRolePaths(RoleKey role);

    /**
     * Shortest of four overloads. The longest adds start and count to return one page of users.
     */
    public UserList listUsersWithAccess(ProjectKey project, ObjectKey folder, FolderPath path, Operation operation)
            throws NoSuchObjectException;

    public UserList listUsersWithAccess(ProjectKey project, ObjectKey folder, FolderPath path, Operation operation, int getType, Filter filter)
            throws NoSuchObjectException;

    /**
     * List all users for a folder who have access, optionally expanding groups.
     */
    public UserList listUsersWithAccess(ProjectKey project, ObjectKey folder, FolderPath path, Operation operation, int includeDefault, Filter filter, boolean expandGroups)
            throws NoSuchObjectException;

    /**
     * start and count select a window of the result; expandGroups lists group members
     * individually.
     */
    public UserList listUsersWithAccess(ProjectKey projectKey, ObjectKey folderType, FolderPath folderPath, Operation operation,
                                        int includeDefaults, Filter filter, boolean expandGroups, int start, int count)
            throws NoSuchObjectException;

    public Integer getObjectVisibility(ProjectKey projectKey, FolderPath folderPath, Operation operation);
}
