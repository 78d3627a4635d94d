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

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * API for RBAC-related functions
 */
public interface Rbac {
    /**
     * Returns the Role object of the specified ID
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey        RoleKey object
     * @return Role object
     * @throws RoleNotFoundException
     */
    public RoleDO getRole(UserSessionKey userSessionKey, RoleKey roleKey)
            throws RoleNotFoundException;


    /**
     * Returns a list of all requestable roles in a project
     *
     * @param userSessionKey  UserSessionKey object
     * @param projectResource Resource object representing the project
     * @return RoleList object including all requestable roles in the project
     */
    public RoleList listRequestableRolesByProject(UserSessionKey userSessionKey,
                                                  ProjectPath projectResource);

    /**
     * Returns a list of all roles explicitly granted to the user in a project
     *
     * @param userSessionKey  UserSessionKey object
     * @param projectResource Resource object representing the project
     * @param includeInherited Include roles granted through inheritance.
     * @return RoleList object including all roles explicitly associated with this project
     */
    public RoleList listRolesByProject(UserSessionKey userSessionKey,
                                       ProjectPath projectResource, boolean includeInherited);

    /**
     * Returns a list of all roles with inherited status in a project
     *
     * @param userSessionKey UserSessionKey object
     * @param projectResource  Resource object representing the project
     * @return RoleList object including all roles in the project that are set to inherit from higher level roles
     */
    public RoleList listInheritedRolesByProject(UserSessionKey userSessionKey,
                                                ProjectPath projectResource);


    /**
     * Returns a list of all explicitly assigned roles inherited from various projects
     *
     * @param userSessionKey  UserSessionKey
     * @param projectPaths    Resource list representing the projects
     * @param clusterName     Search for roles that have this cluster of permission
     * @return RoleList object including all roles explicitly associated with these projects
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey userSessionKey,
                                                  java.util.List projectPaths, String clusterName);

    /**
     * Returns a list of all explicitly assigned roles inherited from various projects
     *
     * @param userSessionKey  UserSessionKey
     * @param projectPaths    Resource list representing the projects
     * @param clusterName     Search for roles that have this cluster of permission
     * @param filter          filter object
     * @return RoleList object including all roles explicitly associated with these projects
     */
    public RoleList listRolesInheritedFromProject(UserSessionKey userSessionKey,
                                                  java.util.List projectPaths, String clusterName,
                                                  Filter filter) throws SearchQuerySyntaxException;

    /**
     * Returns a list of roles assigned to a specific user in a project
     *
     * @param userSessionKey   UserSessionKey object
     * @param username         username
     * @param projectResource  Resource object representing the project
     * @return RoleList object including all roles associated with this project
     */
    public RoleList listRolesByUser(UserSessionKey userSessionKey, String username,
                                    ProjectPath projectResource);


    /**
     * Returns a list of roles assigned to a specific user in a project
     *
     * @param userSessionKey   UserSessionKey object
     * @param username         username
     * @param projectResource  Resource object representing the project
     * @param includeInherited Include roles granted through inheritance.   
     * @return RoleList object including all roles associated with this project
     */
    public RoleList listRolesByUser(UserSessionKey userSessionKey, String username,
                                    ProjectPath projectResource,
                                    boolean includeInherited);

    /**
     * Returns a list of roles assigned to a specific user in a project
     *
     * @param userSessionKey   UserSessionKey object
     * @param username         username
     * @param projectResource  Resource object representing the project
     * @param includeInherited Include roles granted through inheritance.
     * @param filter  filter object
     * @return RoleList object including all roles associated with this project
     * @throws SearchQuerySyntaxException
     */
    public RoleList listRolesByUser(UserSessionKey userSessionKey, String username,
                                    ProjectPath projectResource,
                                    boolean includeInherited, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns a list of sitewide roles assigned to a specific user
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @return RoleList object including all system-based roles associated with this user
     */
    public RoleList listSitewideRolesByUser(UserSessionKey userSessionKey,
                                            String username);

    /**
     * Returns a list of sitewide roles assigned to a specific user
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @param filter         filter object
     * @return RoleList object including all system-based roles associated with this user
     */
    public RoleList listSitewideRolesByUser(UserSessionKey userSessionKey,
                                            String username, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns a list of roles assigned to a specific user across all projects
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @param includeInherited Include roles granted through inheritance.
     * @return RoleList object including all roles associated with this user
     */
    public RoleList listRolesByUser(UserSessionKey userSessionKey, String username, boolean includeInherited);

    /**
     * Returns a list of roles that a user belongs to from the specified role keys.
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @param roleKeys       list of RoleKey objects
     * @return RoleList object including all roles associated with this user
     */
    public RoleList getUserRoles(UserSessionKey userSessionKey,
                                 String username, List roleKeys);

    /**
     * Returns if a user is in a role
     *
     * @param userSessionKey UserSessionKey object
     * @param userKey       UserKey object
     * @param roleKey       RoleKey object
     * @return true if the user is in the role
     */
    public boolean isUserInRole(UserSessionKey userSessionKey,
                                UserKey userKey, RoleKey roleKey);

    /**
     * Returns a list of roles assigned to a user group in a project
     *
     * @param userSessionKey UserSessionKey object
     * @param groupKey   GroupKey object representing the user group
     * @param project  Resource object representing the project in which to filter the roles, if desired
     * @return RoleList object including all roles associated with the specified user group
     */
    public RoleList listRolesByGroup(UserSessionKey userSessionKey, GroupKey groupKey,
                                     ProjectPath project);


    /**
     * Lists roles by role type
     *
     * @param userSessionKey UserSessionKey object
     * @param roleType     type of role
     * @return List containing role entities of the appropriate type
     */
    public RoleList listRolesByType(UserSessionKey userSessionKey,
                                    String roleType);

    /**
     * Lists system roles by role type
     *
     * @param userSessionKey UserSessionKey object
     * @param roleType     type of role
     * @return List containing role entities of the appropriate type
     */
    public RoleList listSystemRolesByType(UserSessionKey userSessionKey,
                                          String roleType);

    /**
     * Returns a list of the group roles explicitly assigned in a project
     *
     * @param userSessionKey UserSessionKey object
     * @param projectResource  Resource object representing the project
     * @return RoleGroupList object including all roles explicitly associated with this project
     */
    public RoleGroupList listGroupRolesByProject(UserSessionKey userSessionKey,
                                                 ProjectPath projectResource);

    /**
     * Returns a list of the projects in which the user can perform a
     * specific operation
     *
     * @param userSessionKey UserSessionKey object
     * @param clusterName  the user must have permission to use this operation cluster
     * @param operationName     the user must have permission to perform this operation
     * @param projectPaths    list of Resource objects representing the projects to search
     * @return List of Resource objects representing the projects in which the user
     *         can perform the specified operation
     */
    public List listProjectsByCluster(UserSessionKey userSessionKey,
                                      String clusterName,
                                      String operationName,
                                      List projectPaths);

    /**
     * Save information in the Role object back to the database
     *
     * @param userSessionKey UserSessionKey object
     * @param roleVO
     * @throws VersionMismatchException
     * @throws RoleNotFoundException
     * @throws NameAlreadyExistsException
     */
    public void saveRole(UserSessionKey userSessionKey,
                         RoleDO roleVO) throws VersionMismatchException,
            RoleNotFoundException, NameAlreadyExistsException, RoleNotRequestableException;

    /**
     * Creates a Role object
     *
     * @param userSessionKey        UserSessionKey object
     * @param name                name of the role
     * @param project           Resource object representing the project
     * @param roleType              type of role to create
     * @return Role object
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createRole(UserSessionKey userSessionKey,
                             String name, ProjectPath project,
                             String roleType)
            throws ObjectAlreadyExistsException;

    /**
     * Create role within a project
     * @param userSessionKey
     * @param name
     * @param project
     * @param roleType
     * @param requestable
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createRole(UserSessionKey userSessionKey, String name,
                             ProjectPath project, String roleType,
                             boolean requestable)
            throws ObjectAlreadyExistsException;

    /**
     * Create sitewide role
     * @param userSessionKey
     * @param name
     * @param roleType
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createSiteWideRole(UserSessionKey userSessionKey,
                                     String name, String roleType)
            throws ObjectAlreadyExistsException;

    /**
     * Create global role
     * @param userSessionKey
     * @param name
     * @param roleType
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createGlobalRole(UserSessionKey userSessionKey,
                                   String name, String roleType)
            throws ObjectAlreadyExistsException;

    /**
     * Create global role
     * @param userSessionKey
     * @param name
     * @param roleType
     * @param requestable
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createGlobalRole(UserSessionKey userSessionKey,
                                   String name, String roleType,
                                   boolean requestable)
            throws ObjectAlreadyExistsException;

    /**
     * Sets BlockRecurse flag on the specified role
     *
     * @param userSessionKey  UserSessionKey object
     * @param roleName            name of the role
     * @param blockRecurse      flag indicating whether recursion should be
     *                          blocked (true) or not (false)
     */
    public void setBlockRecurse(UserSessionKey userSessionKey,
                                String roleName, boolean blockRecurse)
            throws RoleNotFoundException;

    /**
     * Sets whether a role in a project is automatically granted
     */
    public void makeRoleAutoGranted(UserSessionKey userSessionKey,
                              String roleName, ProjectKey projectKey, boolean autoGranted)
            throws RoleNotFoundException, RoleNotRequestableException;

    /**
     * Returns whether a role in a project is automatically granted
     * @param userSessionKey
     * @param roleName
     * @param projectKey
     * @throws RoleNotFoundException
     */
    public boolean isRoleAutoGranted(UserSessionKey userSessionKey,                               
                              String roleName, ProjectKey projectKey)
            throws RoleNotFoundException;
    /**
     * Requests the specified role for the supplied username
     *
     * @param userSessionKey        UserSessionKey object
     * @param roleKey               RoleKey object
     * @param projectPath    Resource representing the project for which this role is to be granted
     * @throws CannotRequestRoleException
     * @throws RBACPermissionDeniedException
     * @throws NoSuchObjectException
     * @throws DuplicateRoleRequestException
     */
    public void requestRole(UserSessionKey userSessionKey,
                            RoleKey roleKey, ProjectPath projectPath)
            throws InvalidUsernameException,
            ObjectAlreadyExistsException,
            RoleNotFoundException,
            RoleNotRequestableException,
            CannotRequestRoleException,
            DuplicateRoleRequestException,
            NoSuchObjectException,
            RBACPermissionDeniedException;


    /**
     * Returns the roles the specified user has requested in the supplied project
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @param projectPath    path of the project in which
     *                       the roles are being requested
     * @return List of requested roles
     */
    public List listRequestedRolesByUserAndProject(UserSessionKey userSessionKey,
                                                   String username,
                                                   String projectPath);

    /**
     * Adds a user to a specific role
     *
     * @param userSessionKey        UserSessionKey object
     * @param username              username
     * @param roleKey               RoleKey object
     * @param project         Resource representing the project for which this role is to be assigned
     * @throws ObjectAlreadyExistsException
     */
    public void addUser(UserSessionKey userSessionKey,
                        String username, RoleKey roleKey,
                        ProjectPath project)
            throws InvalidUsernameException,
            ObjectAlreadyExistsException,
            RoleNotFoundException;

    /**
     * Adds users to roles.
     *
     * @param userSessionKey        UserSessionKey object
     * @param userRoles a map containing roleName key and List of usernames value pairs
     * @param projectResource the project resource in which to add the users to the roles
     *
     * @throws ObjectAlreadyExistsException
     * @throws InvalidUsernameException
     * @throws RoleNotFoundException
     */
    public void addUserRoles(UserSessionKey userSessionKey,
                             Map userRoles, ProjectPath projectResource)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * Removes a user from a specific role
     *
     * @param userSessionKey        UserSessionKey object
     * @param username              username
     * @param roleKey               RoleKey object
     * @param project         Resource representing the project for which this role is to be assigned
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     */
    public void removeUser(UserSessionKey userSessionKey,
                           String username, RoleKey roleKey,
                           ProjectPath project)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Removes users from roles.
     *
     * @param userSessionKey        UserSessionKey object
     * @param userRoles a map containing roleName key and List of usernames value pairs
     * @param projectResource the project resource in which to drop the users from the roles
     *
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     */
    public void removeUserRoles(UserSessionKey userSessionKey,
                             Map userRoles, ProjectPath projectResource)
            throws RoleNotFoundException, NoSuchObjectException;    

    /**
     * Adds a group to a specific role
     *
     * @param userSessionKey        UserSessionKey object
     * @param groupKey              GroupKey object
     * @param roleKey               RoleKey object
     * @param projectResource         Resource representing the project for which this role is to be assigned
     * @throws ObjectAlreadyExistsException
     */
    public void addGroup(UserSessionKey userSessionKey,
                         GroupKey groupKey,
                         RoleKey roleKey, ProjectPath projectResource)
            throws ObjectAlreadyExistsException, RoleNotFoundException;

    /**
     * Removes a group from a specific role
     *
     * @param userSessionKey        UserSessionKey object
     * @param groupKey              GroupKey object
     * @param roleKey               RoleKey object
     * @param projectResource         Resource representing the project for which this role is to be assigned
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     */
    public void removeGroup(UserSessionKey userSessionKey,
                            GroupKey groupKey,
                            RoleKey roleKey, ProjectPath projectResource)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Adds an operation cluster to the specified role
     *
     * @param userSessionKey        UserSessionKey object
     * @param roleKey               RoleKey object
     * @param clusterKey            name of operation cluster to add
     * @param resourceKey              resource associated with operation cluster
     * @throws InvalidResourceException
     * @throws RoleNotFoundException
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchOperationClusterException
     */
    public void addCluster(UserSessionKey userSessionKey,
                                    RoleKey roleKey,
                                    String clusterKey,
                                    Resource resourceKey)
            throws InvalidResourceException,
            RoleNotFoundException,
            ObjectAlreadyExistsException,
            NoSuchOperationClusterException;

    /**
     * Removes an operation cluster from the specified role
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey            RoleKey object
     * @param clusterKey         name of operation cluster to remove
     * @param resourceKey        resource associated with operation cluster
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     * @throws NoSuchOperationClusterException
     */
    public void removeCluster(UserSessionKey userSessionKey,
                                       RoleKey roleKey,
                                       String clusterKey, Resource resourceKey)
            throws RoleNotFoundException,
            NoSuchOperationClusterException,
            NoSuchObjectException;

    /**
     * Returns all operation clusters associated with the specified role
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @return Map containing all operation clusters associated with the specified role
     */
    public Map listClusters(UserSessionKey userSessionKey,
                            RoleKey roleKey);

    /**
     * Returns all operation clusters associated with this role, either directly or via inheritance.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @param includeInherited include clusters inherited from other roles
     * @return Map containing all operation clusters associated with the specified role
     */
    public Map listClusters(UserSessionKey userSessionKey,
                            RoleKey roleKey, boolean includeInherited);

    /**
     * Returns all operation clusters that have been inherited by this role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @param rowsOnly include clusters with row resources
     * @return Map containing all operation clusters associated with the specified role
     */
    public Map listInheritedRoleClusters(UserSessionKey userSessionKey,
                                         RoleKey roleKey, boolean rowsOnly);

    /**
     * Returns all operations this role has permission to perform,
     * either directly or via inheritance.
     *
     * @param userSessionKey   UserSessionKey object
     * @param clusterKey             RoleKey object
     * @param includeInherited include operations from inherited roles
     * @return Map containing all operations associated with the specified role
     */
    public Map listOperations(UserSessionKey userSessionKey,
                              RoleKey clusterKey, boolean includeInherited);
    /**
     * Returns a list representing all paths associated with the specified
     * repository and role
     *
     * @param userSessionKey         UserSessionKey object
     * @param roleKey                role key
     * @param repositoryKey                repository key
     * @param rootPathsOnly         return only root-level role paths
     * @param skipOperationClusters skip the retrieval and adding of operation
     *                              clusters to each role path
     */
    public RolePathList listRolePaths(UserSessionKey userSessionKey,
                                      RoleKey roleKey,
                                      RepositoryKey repositoryKey,
                                      boolean rootPathsOnly,
                                      boolean skipOperationClusters)
            throws NoSuchObjectException;

    /**
     * Returns a list representing all root level paths (nodes) that
     * a role has been granted permission to view
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     */
    public RolePathList listRootRolePaths(UserSessionKey userSessionKey,
                                          RoleKey roleKey);

    /**
     * Sets the paths associated with the specified role and repository.
     * The paths must be associated with the specified repository.  Note
     * that all paths associated with this role/repository are 'reset' to
     * the list specified by this method.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @param repositoryKey          RepositoryKey object
     * @param roleRolePathList     list of paths to be associated with the role
     */
    public void setRolePaths(UserSessionKey userSessionKey,
                             RoleKey roleKey,
                             RepositoryKey repositoryKey,
                             RolePathList roleRolePathList);

    /**
     * Returns all user groups assigned to a specific role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @param projectResource  include only groups assigned to this project
     * @param filter           filters the groups returned in the RoleGroupList object
     * @param sortFields       list of ordering which the data will be returned in the RoleGroupList object
     * @return RoleGroupList consisting of all groups associated with the specified role
     */
    public RoleGroupList getGroups(UserSessionKey userSessionKey,
                                   RoleKey roleKey, ProjectPath projectResource,
                                   Filter filter, ArrayList sortFields)
            throws SearchQuerySyntaxException;

    /**
     * Returns all user groups assigned to a specific role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey        RoleKey object
     * @return RoleGroupList consisting of all groups associated with the specified role
     */
    public RoleGroupList getGroups(UserSessionKey userSessionKey,
                                   RoleKey roleKey);


    /**
     * Returns all user assigned to a specific role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @param projectResource  include only users assigned to this project
     * @param filter           filters the users returned in the RoleUserList object
     * @param sortFields       list of ordering which the data will be returned in the RoleUserList object
     * @return RoleUserList consisting of all users associated with the specified role
     */
    public RoleUserList getUsers(UserSessionKey userSessionKey,
                                 RoleKey roleKey, ProjectPath projectResource,
                                 Filter filter, ArrayList sortFields)
            throws SearchQuerySyntaxException;

    /**
     * Returns all user assigned to a specific role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey        RoleKey object
     * @return RoleUserList consisting of all users associated with the specified role
     */
    public RoleUserList getUsers(UserSessionKey userSessionKey,
                                 RoleKey roleKey);

    /**
     * Returns all users in a group assigned to a role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey RoleKey object
     * @param project Resource representing the containing project
     * @param filter filters the users returned in the GroupMemberList
     * @return GroupMemberList consisting of all members of all user groups associated with the specified role
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey userSessionKey,
                                             RoleKey roleKey, ProjectPath project, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns all users in a group assigned to a role.
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @return GroupMemberList consisting of all members of all user groups associated with the specified role
     */
    public GroupMemberList getRoleGroupUsers(UserSessionKey userSessionKey,
                                             RoleKey roleKey);


    /**
     * Deletes role with the specified RoleKey
     *
     * @param userSessionKey UserSessionKey object
     * @param roleKey          RoleKey object
     * @throws RoleNotFoundException
     */
    public void deleteRole(UserSessionKey userSessionKey, RoleKey roleKey)
            throws RoleNotFoundException;

    /**
     * Gets the user class role for this access level in this project
     * @param userSessionKey UserSessionKey object
     * @param projectPath        Project Resource object
     * @param accessLevel Access Level
     */
    public RoleDO getUserClassRole(UserSessionKey userSessionKey,
                                   ProjectPath projectPath,
                                   Integer accessLevel);

    /**
     * Create a user class role with the specified access level
     * @param userSessionKey UserSessionKey object
     * @param projectPath    ProjectType Resource
     * @param accessLevel    Access Level
     * @return RoleDO for the user class
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createUserClassRole(UserSessionKey userSessionKey,
                                      ProjectPath projectPath, Integer accessLevel)
    throws ObjectAlreadyExistsException;

    /**
     * Give an operation to the specified user class
     * @param userSessionKey UserSessionKey
     * @param projectKey        ProjectType Resource
     * @param operation          Defined Operation
     * @param resource          Resource of the operation
     * @param accessLevel UserClass
     */
    public void giveOperationToDefaultUserClass(UserSessionKey
            userSessionKey, ProjectKey projectKey,
                                                Operation operation,
                                                Resource resource,
                                                Integer accessLevel)
            throws NoSuchObjectException;

    /**
     * Specifies a default operation cluster for a user class
     * @param userSessionKey UserSessionKey
     * @param projectKey
     * @param clusterName
     * @param resource
     * @param accessLevel
     */
    public void giveClusterToDefaultUserClass(UserSessionKey
            userSessionKey, ProjectKey projectKey,
                                              String clusterName,
                                              Resource resource,
                                              Integer accessLevel)
    throws NoSuchObjectException, NoSuchOperationClusterException;

    /**
     * Returns the lowest default access level that is granted
     * @param userSessionKey UserSessionKey
     * @param operation
     * @param resource
     * @return null if no defaults
     */
    public Integer getDefaultAccessLevel(UserSessionKey userSessionKey,
                                         ProjectKey projectKey,
                                         Operation operation,
                                         Resource resource);

    /**
     * Returns the lowest default access level that is granted
     * @param userSessionKey UserSessionKey
     * @param clusterName
     * @param resource
     * @return null if no defaults
     */
    public Integer getDefaultAccessLevel(UserSessionKey userSessionKey,
                                         ProjectKey projectKey,
                                         String clusterName,
                                         Resource resource);

    /**
     * Returns all the user class roles
     * @param userSessionKey
     */
    public List getAllDefaultUserClasses(UserSessionKey userSessionKey);

    /**
     * Copies the contents of one role to another.
     *
     * @param userSessionKey UserSessionKey
     * @param sourceRoleKey Source Role
     * @param targetRoleKey Target Role
     * @throws RoleNotFoundException
     */
    public void copyRoleContents(UserSessionKey userSessionKey,
                                 RoleKey sourceRoleKey,
                                 RoleKey targetRoleKey)
    throws RoleNotFoundException;


    /**
     * Returns a Hashtable of role requests awaiting approval for the specified project/user/role objects
     *
     * @param userSessionKey UserSessionKey object
     * @return Hashtable containing role requests awaiting approval by user
     *         Key is project Resource, value is RoleRequest object list.
     *
     * @throws RBACPermissionDeniedException
     */
    public Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey userSessionKey)
            throws RBACPermissionDeniedException;

    /**
     * Returns the number of role requests awaiting approval for the specified project/user/role objects
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @param projectResource  the Resource representing the project
     * @return integer value indicating approval count
     * @throws RBACPermissionDeniedException
     */
    public int countRoleRequestsAwaitingApprovalByUser(UserSessionKey userSessionKey,
                                                       String username,
                                                       ProjectPath projectResource)
            throws RBACPermissionDeniedException;

    /**
     * Returns a list of role requests awaiting approval for the specified project/user/role objects
     *
     * @param userSessionKey UserSessionKey object
     * @param username       username
     * @return List containing role requests awaiting approval by user
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     * @throws NoSuchObjectException
     * @throws RoleNotFoundException
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey userSessionKey,
                                                                  String username)
            throws RBACPermissionDeniedException,
            InvalidUsernameException,
            NoSuchObjectException,
            RoleNotFoundException;



    /**
     * Returns the number of role requests awaiting approval for the specified project/user/role objects
     *
     * @param userSessionKey  UserSessionKey object
     * @param userName        username
     * @return an integer representing the number of role requests that still need to be approved.
     */
    public int getPendingRoleRequestCount(UserSessionKey userSessionKey,
                                          String userName);

    /**
     * Rejects the supplied role request
     *
     * @param userSessionKey UserSessionKey object
     * @param roleRequest      key of the role request to be rejected
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws RoleNotFoundException
     * @throws InvalidUsernameException
     */
    public void rejectRoleRequest(UserSessionKey userSessionKey,
                                  RequestKey roleRequest)
            throws NoSuchObjectException,
            InvalidRequestStateException,
            InvalidUsernameException,
            RoleNotFoundException;

    /**
     * Approves the supplied role request
     *
     * @param userSessionKey UserSessionKey object
     * @param roleRequest      key of the role request to be approved
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     */
    public void approveRoleRequest(UserSessionKey userSessionKey,
                                   RequestKey roleRequest)
            throws NoSuchObjectException,
            InvalidRequestStateException,
            InvalidUsernameException,
            ObjectAlreadyExistsException,
            RoleNotFoundException,
            RoleNotRequestableException;

    /**
     * Returns the data of the pending role request with the given key
     */
    RoleRequestDO getRoleRequestData(UserSessionKey userSessionKey, String pendingRequestKey)
            throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException;
}
