package com.jalvinex.sf.server.api.rbac;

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
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.RoleRequestDO;
import com.jalvinex.sf.server.services.core.RoleRequestList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Rbac is the main interface into the SourceForge Role-Based Access Control (RBAC) subsystem.  Most high-level RBAC
 * functions will be in this interface.
 */
public interface RbacRemote
        extends EJBObject
{

    /**
     * Retrieve a Role by key.
     *
     * @param sessionKey
     * @param roleKey
     * @return roleDO
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public RoleDO getRole(UserSessionKey sessionKey, RoleKey roleKey)
            throws RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param projectPath
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRequestableRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param projectPath
     * @param allRoles
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath, boolean allRoles)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * @param sessionKey
     * @param projectPath
     * @return roleDO List
     * @throws InvalidSessionKeyException
     */
    public RoleList listInheritedRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Retrieves the roles defined for the direct and inherited ancestor projects of the specified List of
     * projectPaths, whose names match the specified roleName and will return roles that are shared with the specified
     * list of projects but are not currently defined on any of the projects, due to inheritable security not being
     * enabled.  If roleName is null, all roles are matched.
     * <p/>
     * <br/>projectPaths - cannot be null.
     * <br/>roleName - may be null.
     *
     * @param sessionKey
     * @param projectPaths
     * @param roleName
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectPaths, String roleName)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Retrieves the roles defined for the direct and inherited ancestor projects of the specified List of
     * projectPaths, whose names match the specified QueryToken and will return roles that are shared with the
     * specified list of projects but are not currently defined on any of the projects, due to inheritable security not
     * being enabled.  If queryToken is null, all roles are matched.
     * <p/>
     * The RoleList returned does not contain any DependentDOObjects
     * <p/>
     * <br/>projectPaths - cannot be null.
     * <br/>queryToken - may be null.
     *
     * @param sessionKey
     * @param projectPaths
     * @param queryToken
     * @param sortOrder
     * @return roleDO list
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey sessionKey,
                                                  List projectPaths,
                                                  String queryToken,
                                                  Filter sortOrder)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * List the roles granted directly to the specified user.
     *
     * @param sessionKey
     * @param username
     * @param projectPath - if null, then all roles are returned
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * List the roles granted directly to the specified user.
     *
     * @param sessionKey
     * @param username
     * @param projectPath - if null, then all roles are returned
     * @param includeResourceInheritedRoles
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey,
                                    String username,
                                    ProjectPath projectPath,
                                    boolean includeResourceInheritedRoles)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Lists all the "site-wide" roles which are granted directly to the user
     *
     * @param sessionKey
     * @param username
     * @return roleDO list
     * @throws InvalidSessionKeyException
     * @see #listSitewideRolesByUser(UserSessionKey, String, Filter)
     */
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String username)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Performs searching only on fields of the RoleDO.
     *
     * @param sessionKey
     * @see #listSitewideRolesByUser(UserSessionKey, String)
     * @see #listRolesByUser(UserSessionKey, String, ProjectPath, boolean, Filter)
     */
    public RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String username, Filter sortOrder)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Performs searching only on fields of the RoleDO.
     *
     * @param sessionKey
     * @param username
     * @param projectPath
     * @param groupsOnly
     * @param sortOrder   - Only searches in the RoleDO class fields.
     * @return roleDO list
     * @see #listRolesByUser(UserSessionKey, String, ProjectPath, boolean)
     * @see #listSitewideRolesByUser(UserSessionKey, String, Filter)
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey,
                                    String username,
                                    ProjectPath projectPath,
                                    boolean groupsOnly,
                                    Filter sortOrder)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * List the roles granted to a user either directly or through one of its groups.
     *
     * @param sessionKey
     * @param username                      - the username of the user we want the roles for
     * @param includeResourceInheritedRoles - whether the returned roles should include security inherited from an ancestor resource
     * @return a list of RoleDO's which the user has been granted directly or through one of his groups
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByUser(UserSessionKey sessionKey, String username, boolean includeResourceInheritedRoles)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get all roles for a user relative to the list of projectPaths.  If the roles need to be sorted, select roles
     * using listRolesByUser(), then iterate through results and call this method to determine if role is relevant for
     * each project to be sorted.. then sort.
     *
     * @param sessionKey
     * @param username
     * @param projectPaths
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList getUserRoles(UserSessionKey sessionKey, String username, List projectPaths)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Check whether a user has been granted a role
     *
     * @param sessionKey
     * @param userKey
     * @param roleKey
     * @return indicator
     * @throws InvalidSessionKeyException
     */
    public boolean isUserInRole(UserSessionKey sessionKey, UserKey userKey, RoleKey roleKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * list the roles granted to the specified group at the specified project
     * <p/>
     * Group here is the mapping from the concept of a repository in authentication subsystems.
     *
     * @param sessionKey
     * @param groupKey
     * @param projectPath
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByGroup(UserSessionKey sessionKey, GroupKey groupKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * List all roles of the specified type.  Results obtained may include System Roles as well as user defined roles.
     *
     * @param sessionKey
     * @param typeToken
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listRolesByType(UserSessionKey sessionKey, String typeToken)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * List all system roles of the specified type.  Results obtained only include System Roles such as
     * "TaskBoardAdministrator."  This type of search is typically used internally by product-level managers.
     *
     * @param sessionKey
     * @param typeToken
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleList listSystemRolesByType(UserSessionKey sessionKey, String typeToken)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Find all RoleGroups that are granted a role at certain project, or one of its ancestors.  Typically we should
     * use a security forest graph to walk around the project hierarchy
     *
     * @param sessionKey
     * @param projectPath
     * @return roleDO list
     * @throws InvalidSessionKeyException
     */
    public RoleGroupList listGroupRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns all projects where an occurrence of the specified cluster and resourceType has been made on at least one
     * role.
     *
     * @param sessionKey
     * @param clusterName
     * @param resourceType
     * @param projectPaths
     * @return List of all projects where the specified cluster occurs.
     * @throws InvalidSessionKeyException
     */
    public List listProjectsByCluster(UserSessionKey sessionKey,
                                      String clusterName,
                                      String resourceType,
                                      List projectPaths)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Update an existing Role
     *
     * @param sessionKey
     * @param roleDO
     * @throws VersionMismatchException
     * @throws RoleNotFoundException
     * @throws NameAlreadyExistsException if we attempt to rename the role to an already existing name in the same
     *                                    resource
     * @throws InvalidSessionKeyException
     */
    public void saveRole(UserSessionKey sessionKey, RoleDO roleDO)
            throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException,
            RoleNotRequestableException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a Role with and name and projectPath so that the role will be created correctly.  Workflows, routes,
     * clusters will be associated and have default workflows and routes associated.
     *
     * @param sessionKey
     * @param name
     * @param projectPath
     * @param description
     * @return roleDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createRole(UserSessionKey sessionKey, String name, ProjectPath projectPath, String description)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a Role with and name and projectPath so that the role will be created correctly.  Workflows, routes,
     * clusters will be associated and have default workflows and routes associated.
     *
     * @param sessionKey
     * @param name
     * @param projectPath
     * @param description
     * @param isRequestable
     * @return roleDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createRole(
            UserSessionKey sessionKey, String name, ProjectPath projectPath, String description, boolean isRequestable)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a "sitewide" role (role at the root resource) with the specified name and description.
     *
     * @param sessionKey
     * @param name
     * @param description
     * @return roleDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createSiteWideRole(UserSessionKey sessionKey, String name, String description)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a global role (a role at the root resource visible in all resources) with the specified name and description.
     *
     * @param sessionKey
     * @param name
     * @param description
     * @return roleDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String name, String description)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Creates a global role with the specified name, description and requestable indicator
     *
     * @param sessionKey
     * @param name
     * @param description
     * @param isRequestable
     * @return roleDO
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createGlobalRole(UserSessionKey sessionKey, String name, String description, boolean isRequestable)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Sets and save the blockRecurse property on an existing role.
     *
     * @param sessionKey
     * @param roleKey
     * @param blockRecurse
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void setBlockRecurse(UserSessionKey sessionKey, String roleKey, boolean blockRecurse)
            throws RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Sets and saves the autoGranted property on an existing role that is requestable.
     *
     * @param sessionKey
     * @param roleKey
     * @param projectKey
     * @param autoGranted
     * @throws RoleNotFoundException
     * @throws RoleNotRequestableException if you attempt to mark non-requestable roles as auto granted
     * @throws InvalidSessionKeyException
     */
    public void makeRoleAutoGranted(UserSessionKey sessionKey,
                                    String roleKey,
                                    ProjectKey projectKey,
                                    boolean autoGranted)
            throws RoleNotFoundException, RoleNotRequestableException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns true if role is autoGranted.
     *
     * @param sessionKey
     * @param roleKey
     * @param projectKey
     * @return
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public boolean isRoleAutoGranted(UserSessionKey sessionKey, String roleKey, ProjectKey projectKey)
            throws RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds the current user to grant request list of the role belonging to resource at projectPath
     *
     * @param sessionKey
     * @param roleKey
     * @param projectPath
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws RoleNotRequestableException
     * @throws CannotRequestRoleException
     * @throws DuplicateRoleRequestException
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    public void requestRole(UserSessionKey sessionKey, RoleKey roleKey, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException,
            NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists the request(s) by username for projectPath.
     *
     * @param sessionKey
     * @param username
     * @param projectPath
     * @return
     * @throws InvalidSessionKeyException
     */
    public List listRequestedRolesByUserAndProject(UserSessionKey sessionKey, String username, String projectPath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Associate an existing user to an existing role belonging to a project at specified ProjectPath
     *
     * @param sessionKey
     * @param userKey
     * @param roleKey
     * @param projectPath
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void addUser(UserSessionKey sessionKey, String userKey, RoleKey roleKey, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Associate existing users with existing roles belonging to a project at specified ProjectPath
     *
     * @param sessionKey
     * @param userRoles
     * @param projectPath
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void addUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Disassociate an existing user to an existing role belonging to a project at specified ProjectPath
     *
     * @param sessionKey
     * @param username
     * @param roleKey
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public void removeUser(UserSessionKey sessionKey, String username, RoleKey roleKey, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Disassociate existing users from existing roles belonging to a project at specified ProjectPath
     *
     * @param sessionKey
     * @param userRoles
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public void removeUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Adds a group to a role which already belongs to a project at projectPath
     *
     * @param sessionKey
     * @param groupKey
     * @param roleKey
     * @param projectPath
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void addGroup(UserSessionKey sessionKey, GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
            throws ObjectAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Removes a group to a role which already belongs to a project at projectPath
     *
     * @param sessionKey
     * @param groupKey
     * @param roleKey
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public void removeGroup(UserSessionKey sessionKey, GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Allow a role to have access to (or deny access) to do something to an object/objects in SourceForge.  It only
     * deals with adding and removing a cluster.
     *
     * @param sessionKey
     * @param roleKey
     * @param clusterName
     * @param resource
     * @throws InvalidResourceException
     * @throws RoleNotFoundException
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchOperationClusterException
     * @throws InvalidSessionKeyException
     */
    public void addCluster(UserSessionKey sessionKey, RoleKey roleKey, String clusterName, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException,
            NoSuchOperationClusterException, InvalidSessionKeyException, RemoteException;

    /**
     * Remove occurence of a cluster
     *
     * @param sessionKey
     * @param roleKey
     * @param clusterName
     * @param resource
     * @throws RoleNotFoundException
     * @throws NoSuchOperationClusterException
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public void removeCluster(UserSessionKey sessionKey, RoleKey roleKey, String clusterName, Resource resource)
            throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Return all clusters for a given role that the role is also not inherited from a parent
     *
     * @param sessionKey
     * @param roleKey
     * @return A map of the clusters
     * @throws InvalidSessionKeyException
     */
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return all clusters for a given role
     *
     * @param sessionKey
     * @param roleKey
     * @param includeParentClusters - whether or not to include inherited clusters
     * @return A map of the clusters (Operations are the keys in the map, Set of Resources are the corresponding values)
     * @throws InvalidSessionKeyException
     */
    public Map listClusters(UserSessionKey sessionKey, RoleKey roleKey, boolean includeParentClusters)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return all operations managed at rbacManagedResource level that are inherited to roleKey and who are still
     * undefined on roleKey.
     *
     * @param sessionKey
     * @param roleKey
     * @param rbacManagedResource
     * @return A map of the all clusters (Operations are the keys in the map, Set of Resources are the corresponding
     *         values)
     * @throws InvalidSessionKeyException
     */
    public Map listInheritedRoleClusters(UserSessionKey sessionKey, RoleKey roleKey, boolean rbacManagedResource)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get an array of all RBAC-managed operations that can be performed on the specified role.
     *
     * @param sessionKey
     * @param roleKey
     * @param rbacManagedResource - if rbacManagedResource is true, return RBAC-managed operations inherited from
     *                            ancestors and descendants of the current resource
     * @return
     * @throws InvalidSessionKeyException
     */
    public Map listOperations(UserSessionKey sessionKey, RoleKey roleKey, boolean rbacManagedResource)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return the RolePaths associated directly with the given role, if it is not inherited from a parent
     *
     * @param sessionKey
     * @param roleKey
     * @param repositoryKey
     * @param includeInheritedPaths - whether or not we should add paths inherited from parent roles rather than just
     *                              those explicitly defined on that specific role
     * @param normalizePath         - whether to normalize the paths (remove any redundant paths that are defined on
     *                              the role)
     * @return A list of role paths
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public RolePathList listRolePaths(UserSessionKey sessionKey,
                                      RoleKey roleKey,
                                      RepositoryKey repositoryKey,
                                      boolean includeInheritedPaths,
                                      boolean normalizePath)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Retrieve RolePaths for a role just defined at their root paths.  Used on tree enumeration to determine if a role
     * one of the paths displayed.
     *
     * @param sessionKey
     * @param roleKey
     * @return
     * @throws InvalidSessionKeyException
     */
    public RolePathList listRootRolePaths(UserSessionKey sessionKey, RoleKey roleKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Associate a list of paths with a role belonging to a project at specified resource key.  Normalize paths when
     * saving them.
     *
     * @param sessionKey
     * @param roleKey
     * @param repositoryKey
     * @param roleNamePaths
     * @throws InvalidSessionKeyException
     */
    public void setRolePaths(UserSessionKey sessionKey,
                             RoleKey roleKey,
                             RepositoryKey repositoryKey,
                             RolePathList roleNamePaths)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Return groups belonging to RoleKey and RoleNamespaceKey referenced grantable only at project or those directly
     * associated by paths with ProjectPath or its children.  If multiple ProjectPath divide and conquer using
     * getGroups(...,projectPath2,...)
     *
     * @param sessionKey
     * @param roleKey
     * @param projectPath
     * @param queryToken  - if null, do not do any searching.  If not null, search on the RoleGroupDO field 'groupName'
     *                    only.
     * @param sortOrder   - Only searches in the RoleDO class fields.
     * @return Collection of roleGroups
     * @throws InvalidSessionKeyException
     * @see #getGroups(UserSessionKey,RoleKey)
     */
    public RoleGroupList getGroups(
            UserSessionKey sessionKey, RoleKey roleKey, ProjectPath projectPath, Filter sortOrder, java.util.ArrayList queryToken)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Return all groups support by a given Role.  See arg constructor version for more options.
     *
     * @param sessionKey
     * @param roleKey
     * @return Collection of roleGroups
     * @throws InvalidSessionKeyException
     * @see #getGroups(UserSessionKey,RoleKey,ProjectPath,com.jalvinex.sf.common.filter.Filter,java.util.ArrayList)
     */
    public RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Lists RoleUsers directly associated with roleKey or indirectly through a group.  Note: Groups in this case are a
     * mapping from a repository concept - multiple namespaces can live in a group, so to obtain group names, a call to
     * getGroups(...,roleGroup.rolePath.roleNamespaceKey,...) is needed.  We only return the list exploded by
     * username.  Maybe the WebGui can join the table again to associate the group with a user.
     * <p/>
     * Resturns the exploded list.
     *
     * @param sessionKey
     * @param roleKey
     * @param projectPath
     * @param queryToken  - if null, do not do any searching
     * @param sortOrder   - Only searches in the TaskBoardUserDO class fields.  Ignored if queryToken is set to null.
     * @return Collection of roleUsers directly and indirect associated with a roleKey (through groups).
     * @throws InvalidSessionKeyException
     * @see #getUsers(UserSessionKey,RoleKey)
     */
    public RoleUserList getUsers(
            UserSessionKey sessionKey, RoleKey roleKey, ProjectPath projectPath, Filter sortOrder, java.util.ArrayList queryToken)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Lists RoleUsers directly associated with roleKey or indirectly through a group.  Note: Groups in this case are a
     * mapping from a repository concept - multiple namespaces can live in a group, so to obtain group names, a call to
     * getGroups(...,roleGroup.rolePath.roleNamespaceKey,...) is needed.  We only return the list exploded by
     * username.  Maybe the WebGui can join the table again to associate the group with a user.
     * <p/>
     * This calls the getUsers() method that takes a project path.
     *
     * @param sessionKey
     * @param roleKey
     * @return List of users.
     * @throws InvalidSessionKeyException
     * @see #getUsers(UserSessionKey,RoleKey,ProjectPath,Filter,java.util.ArrayList)
     */
    public RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Returns all users that are members of groups through rolePath.  This is used for auto-adding users to groups of
     * roles that we are currently adding to the namespace.  You can't call listUser directly because in some cases, the
     * role may not yet exist in the namespace (add role).  You only have the list of paths (RequestTBRole) available.
     *
     * @param sessionKey
     * @param rolePath
     * @param projectPath
     * @param filter     - if null, do not do any searching
     * @return
     * @throws SearchQuerySyntaxException
     * @throws InvalidSessionKeyException
     */
    public GroupMemberList getRoleGroupUsers(
            UserSessionKey sessionKey, RoleKey rolePath, ProjectPath projectPath, Filter filter)
            throws SearchQuerySyntaxException, InvalidSessionKeyException, RemoteException;

    /**
     * Returns all users that are members of groups through rolePath.  This is used for auto-adding users to groups of
     * roles that we are currently adding to the namespace.  You can't call listUser directly because in some cases, the
     * role may not yet exist in the namespace (add role).  You only have the list of paths (RequestTBRole) available.
     *
     * @param sessionKey
     * @param rolePath
     * @return
     * @throws InvalidSessionKeyException
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey rolePath)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Deletes an existing Role
     * <p/>
     *
     * @param sessionKey
     * @param roleKey
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void deleteRole(UserSessionKey sessionKey, RoleKey roleKey)
            throws RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Retrieve the user class role for a given projectKey and user class name.
     *
     * @param sessionKey
     * @param projectPath
     * @param userClass
     * @return
     * @throws InvalidSessionKeyException
     */
    public RoleDO getUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer userClass)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Creates a user class role for the given projectKey and userClass name.
     *
     * @param sessionKey
     * @param projectPath
     * @param userClass
     * @return
     * @throws ObjectAlreadyExistsException
     * @throws InvalidSessionKeyException
     */
    public RoleDO createUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer userClass)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException, RemoteException;

    /**
     * Grant a system-wide permission to a user with class userClass to do {@link Operation} operation to {@link
     * Resource} resource with accessLevel.
     *
     * @param sessionKey
     * @param operation
     * @param accessLevel Put in 1 if you want the permission granted, 0 if you don't want the permission granted.
     * @param resource
     * @param projectResourceKey
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     */
    public void giveOperationToDefaultUserClass(UserSessionKey sessionKey,
                                                ProjectKey projectResourceKey,
                                                Operation operation,
                                                Resource resource,
                                                Integer accessLevel)
            throws NoSuchObjectException, InvalidSessionKeyException, RemoteException;

    /**
     * Grant a system-wide permission to a user with class userClass to do a set of {@link Operation}s given a cluster
     * name that maps to a cluster of operations according to the cluster mappings.
     *
     * @param sessionKey
     * @param resource
     * @param accessLevel Put in 1 if you want the permission granted, 0 if you don't want the permission granted.
     * @param clusterName
     * @param projectResourceKey
     * @throws NoSuchObjectException
     * @throws NoSuchOperationClusterException
     * @throws InvalidSessionKeyException
     */
    public void giveClusterToDefaultUserClass(UserSessionKey sessionKey,
                                              ProjectKey projectResourceKey,
                                              String clusterName,
                                              Resource resource,
                                              Integer accessLevel)
            throws NoSuchObjectException, NoSuchOperationClusterException, InvalidSessionKeyException, RemoteException;

    /**
     * Check whether a user with class userClass has permission to do resourceAction on {@link Resource} object.
     *
     * @param sessionKey
     * @param operation
     * @param resource
     * @param projectResourceKey
     * @return has permission?
     * @throws InvalidSessionKeyException
     */
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey,
                                         ProjectKey projectResourceKey,
                                         Operation operation,
                                         Resource resource)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Check whether a user with class userClass has permission to do a set of {@link Operation} operations given a
     * cluster name that maps to a cluster of operations according to the cluster mappings.
     *
     * @param sessionKey
     * @param clusterName
     * @param projectResourceKey
     * @return has permission?
     * @throws InvalidSessionKeyException
     */
    public Integer getDefaultAccessLevel(UserSessionKey sessionKey,
                                         ProjectKey projectResourceKey,
                                         String clusterName,
                                         Resource resource)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Get a list of all user classes defined.
     *
     * @param sessionKey
     * @return
     * @throws InvalidSessionKeyException
     */
    public List getAllDefaultUserClasses(UserSessionKey sessionKey)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Copy the groups, users, routes, paths, and clusters (not children roles) associated with sourceRoleKey to all
     * roles defined on targetRoleKey.
     *
     * @param sessionKey
     * @param sourceRoleKey
     * @param targetRoleKey
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void copyRoleContents(UserSessionKey sessionKey, RoleKey sourceRoleKey, RoleKey targetRoleKey)
            throws RoleNotFoundException, InvalidSessionKeyException, RemoteException;

    /**
     * Find all pending request(s) and their corresponding projects for user.
     * <p/>
     * Signature: [[User,ProjectKey],RequestHelper,...]
     *
     * @param sessionKey
     * @return
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    public Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Find all pending request(s) and their corresponding projects for user and path
     * <p/>
     *
     * @param sessionKey
     * @param username
     * @param path
     * @return number of pending requests
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    public int countRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String username, ProjectPath path)
            throws RBACPermissionDeniedException, InvalidSessionKeyException, RemoteException;

    /**
     * Find all pending requests that this token's user is looking at
     *
     * @param sessionKey
     * @param view
     * @return role request list
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String view)
            throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException,
            RoleNotFoundException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Get the pending request count for this user.  The user is derived from the userToken. Pending requests are
     * requests that are submitted for approval. They are not yet approved or rejected.
     *
     * @param sessionKey
     * @param view
     * @return count of pending role requests
     * @throws InvalidSessionKeyException
     */
    public int getPendingRoleRequestCount(UserSessionKey sessionKey, String view)
            throws InvalidSessionKeyException, RemoteException;

    /**
     * Rejects a role request for which the current user is the approver
     *
     * @param sessionKey
     * @param requestKey
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws InvalidUsernameException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public void rejectRoleRequest(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException,
            InvalidSessionKeyException, RemoteException;

    /**
     * Approves a role request for which the current user is the approver
     *
     * @param sessionKey
     * @param requestKey
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws RoleNotRequestableException
     * @throws InvalidSessionKeyException
     */
    public void approveRoleRequest(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException,
            ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException, InvalidSessionKeyException, RemoteException;

    /**
     * Gets requests from user and role.
     *
     * @param sessionKey
     * @param requestUsername
     * @return role request data object
     * @throws NoSuchObjectException
     * @throws InvalidUsernameException
     * @throws RoleNotFoundException
     * @throws InvalidSessionKeyException
     */
    public RoleRequestDO getRoleRequestData(UserSessionKey sessionKey, String requestUsername)
            throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException,
            InvalidSessionKeyException, RemoteException;


}
