package com.jalvinex.sf.server.services.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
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

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * This is the API for the RBACService.  This class will be loaded by callers that need access
 * to the controls that the RBACService provides.  The RBACService deals with Roles
 * which are mapped onto users. Roles contain the permitted operations associated
 * with them.  Resources are provided when an operation is requested.
 */

public interface RBACService {
    /**
     * This is how the ApplicationContext will access this service.
     */
    public static final String SERVICE_NAME = "RBACService";

    /**
     * Called once by the framework when this service is initialized.
     *
     * @param metaData meta-data about the service.
     * @throws SfApplicationException to indicate a failure.
     */
    public void initialize(ServiceMetaData metaData) throws SfApplicationException;

    /**
     * Returns RoleDO by using the guid of the role which is passed to the method.
     *
     * @param roleKey
     * @return RoleDO
     * @throws RoleNotFoundException
     */
    public RoleDO getRole(RoleKey roleKey) throws RoleNotFoundException;

    /**
     * Gets the RoleDO by searching the role name which matches the string parameter passed into it.
     * Sets the RoleDO member variables to the values received by searching the roles by title.
     *
     * @param roleTitle
     * @param projectPath
     * @return The RoleDO that was found
     * @throws InvalidUsernameException
     */
    public RoleDO getQuickRole(String roleTitle, ProjectPath projectPath) throws InvalidUsernameException,
            RoleNotFoundException;

    /**
     * Use this to return the list of Requestable Roles in a Project.
     * Returns a list of Requestable and active (NOT system and non-user class) Roles associated with a Project.
     *
     * @param projectPath
     * @return A List of RoleDOs for the Project
     */
    public RoleList listRequestableRolesByProject(ProjectPath projectPath);

    /**
     * Returns a list of all roles associated with a Project.  Includes roles only marked 'active'
     * and removes the user class roles and system roles.
     *
     * @param projectPath
     * @param includeChildProjects
     * @return A List of RoleDOs for the Project
     */
    public RoleList listRolesByProject(ProjectPath projectPath, boolean includeChildProjects);

    /**
     * Returns a list of inherited roles on a project.  Only all inherited, unique-based roles
     * which have not been turned off for a specific project.
     * @param projectPath
     */
    public RoleList listInheritedRolesByProject(ProjectPath projectPath);

    /**
     * Returns a list of all project roles in the given project hierarchy matching the roleTitlePattern wildcard.
     *
     * @param projectPathList
     * @param roleTitlePattern
     * @return A List of RoleDOs
     */
    public RoleList listRolesInheritedFromProject(List projectPathList, String roleTitlePattern);

    /**
     * Returns a list of all project roles in the given project hierarchy matching the roleTitlePattern wildcard.
     *
     * @param projectPathList
     * @param roleTitlePattern
     * @return Filtered A List of RoleDOs
     */
    public RoleList listRolesInheritedFromProject(List projectPathList,
                                                  String roleTitlePattern,
                                                  Filter filter) throws SearchQuerySyntaxException;
    /**
     * Returns a list of all roles associated with a user.  Includes roles only marked 'active' and
     * removes the user class roles and system roles.
     *
     * @param userName
     * @param projectPath
     * @return A List of RoleDOs for the User
     */
    public RoleList listRolesByUser(String userName, ProjectPath projectPath);

    /**
     * Returns a list of all roles associated with a user.  Includes roles only marked 'active' and
     * removes the user class roles and system roles.
     * Pass in a boolean to indicate whether you want to include roles with parent paths below this path.
     *
     * @param userName
     * @param rolePath
     * @param includeDescendantProjects
     * @return A List of RoleDOs for the User
     */
    public RoleList listRolesByUser(String userName, ProjectPath rolePath, boolean includeDescendantProjects);

    /**
     * Returns a list of global and site-wide roles associated with a user.
     *
     * @param userName
     * @return List of global and site-wide roles
     */
    public RoleList listSitewideRolesByUser(String userName);

    /**
     * Returns filtered list of global and site-wide roles associated with a user.
     *
     * @param userName
     * @return filtered list of global and site-wide roles
     */
    public RoleList listSitewideRolesByUser(String userName, Filter filter) throws SearchQuerySyntaxException;

    /**
     * Returns a filtered list of all roles associated with a user.  Includes roles only marked 'active' and
     * removes the user class roles and system roles.
     * Pass in a boolean to indicate whether child project roles should be included in the call.
     *
     * @param userName
     * @param projectPath
     * @return A List of RoleDOs containing all the roles associated with the User based on the above parameters
     */
    public RoleList listRolesByUser(String userName, ProjectPath projectPath,
                                    boolean includeChildProjects, Filter filter)
            throws SearchQuerySyntaxException;

    /**
     * Returns a list of all roles associated with a user.
     * Pass in a boolean to indicate if unique-based roles should be included in the call.
     *
     * @param userName
     * @param includeUnique
     * @return A List of RoleDOs
     */
    public RoleList listRolesByUser(String userName, boolean includeUnique);

    /**
     * Takes a userName and a List of RoleKeys and reduces the List of RoleKeys
     * to the intersection of the RoleKeys that the user has.
     * Returns a List of RoleDO's.
     *
     * @param userName
     * @param roleKeys
     * @return List of roles that contains the intersection of RoleKeys passed in that the user has.
     */
    public RoleList getUserRoles(String userName, List roleKeys);

    /**
     * returns whether or not the given user is in the role.
     *
     * @param userKey
     * @param roleKey
     * @return true if the user is directly associated with the role
     */
    public boolean isUserInRole(UserKey userKey, RoleKey roleKey);

    /**
     * Returns a list of all roles associated with a group and includes whether or not they inherit roles and operations.
     *
     * @param groupKey
     * @param projectPath
     * @return A List of RoleDOs for the Group with inheritiance info per role.
     */
    public RoleList listRolesByGroup(GroupKey groupKey, ProjectPath projectPath);

    /**
     * Returns a list of all roles that match the given role type.  Includes roles only marked 'active'.
     *
     * @param roleType
     * @return A List of RoleDOs
     */
    public RoleList listRolesByType(String roleType);

    /**
     * Returns a list of all roles that match the given role type.  Includes system, active, and user-class roles.
     *
     * @param roleType
     * @return A List of RoleDOs
     */
    public RoleList listSystemRolesByType(String roleType);

    /**
     * Returns a list of group roles containing link closures with all the groups associated to a project.
     *
     * @param projectPath
     * @return List of RoleGroupDO links for a specific project
     */
    public RoleGroupList listGroupRolesByProject(ProjectPath projectPath);



    /**
     * In some instances projects are assigned to clusters that can have one or more operations related to them.
     * By providing both the cluster name and the operation this method will determine the roles which have the cluster
     * and then find all the projects related to each role.
     * @param clusterName
     * @param operationName
     * @param resourceList
     * @return
     */
    public List listProjectsByCluster(String clusterName, String operationName, List resourceList);

    /**
     * This method saves the role.  It can only be used to save fully loaded roles.  The
     * roleDO should come from a getRole() call or else the results may not be as expected.
     *
     * @param roleDO
     * @throws VersionMismatchException
     * @throws RoleNotFoundException
     * @throw NameAlreadyExistsException
     */
    public void saveRole(RoleDO roleDO) throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException, RoleNotRequestableException;

    /**
     * Removes a RBACService User from all of his roles everywhere (ALL ROLES!!!)
     *
     * @param userName
     * @throws InvalidUsernameException
     */
    public void removeUserFromAllRoles(String userName) throws InvalidUsernameException;

    /**
     * removes this user from all their roles on this project (and sub-projects)
     *
     * @param userName
     * @param projectPath
     */
    public void removeUserFromAllRoles(String userName, ProjectPath projectPath);

    /**
     * Creates a new role, if making a role with a duplicate title, will cause exception
     *
     * @param title
     * @param description
     * @return the RoleDO
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createRole(String title, ProjectPath projectPath, String description) throws
            ObjectAlreadyExistsException;

    /**
     * Creates a new role, if making a role with a duplicate title, will cause exception
     *
     * @param title
     * @param description
     * @param isRequestable
     * @return the RoleDO
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createRole(String title, ProjectPath projectPath, String description, boolean isRequestable) throws
            ObjectAlreadyExistsException;

    /**
     * Creates a new site-wide role.  If in a multiproject environment, users from all projects can be added to these
     * roles.
     *
     * @param title
     * @param description
     * @return the RoleDO
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createSiteWideRole(String title, String description) throws ObjectAlreadyExistsException;

    /**
     * Alias of createSiteWideRole() 
     * @param title
     * @param description
     * @return the RoleDO
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createGlobalRole(String title, String description) throws ObjectAlreadyExistsException;

    /**
     * Alias of createSiteWideRole()
     * @param title
     * @param description
     * @param isRequestable
     * @return the RoleDO
     * @throws ObjectAlreadyExistsException
     */
    public RoleDO createGlobalRole(String title, String description, boolean isRequestable) throws ObjectAlreadyExistsException;

    /**
     * Changes whether or not this Role should be inherited.
     *
     * @param title
     * @param blockRecurse
     * @throws RoleNotFoundException
     */
    public void setBlockRecurse(String title, boolean blockRecurse) throws RoleNotFoundException;

    /**
     * sets whetherthe given role is automatically granted to new users of the given project
     * @param title
     * @param projectKey
     * @param isAutoGranted
     * @throws RoleNotFoundException
     * @throws RoleNotRequestableException - thrown when you attempt to set autogranted = true on a role that is not requestable
     */
    public void makeRoleAutoGranted(String title, ProjectKey projectKey, boolean isAutoGranted) throws RoleNotFoundException, RoleNotRequestableException;
	
    /**
     * returns a boolean indicated whetherthe given role is automatically granted to new users of the given project
     * @param title
     * @param projectKey
     * @return boolean
     * @throws RoleNotFoundException
     */
    public boolean isRoleAutoGranted(String title, ProjectKey projectKey) throws RoleNotFoundException;

    /**
     * Request permission to assume another Role.
     *
     * @param roleKey
     * @param projectPath - the project to which the role is being added
     * @throws InvalidUsernameException
     * @throw ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws DuplicateRoleRequestException
     * @throws RBACPermissionDeniedException
     */
    public void requestRole(RoleKey roleKey, ProjectPath projectPath) throws InvalidUsernameException,
            ObjectAlreadyExistsException, RoleNotFoundException,RoleNotRequestableException,
            CannotRequestRoleException, DuplicateRoleRequestException, NoSuchObjectException, RBACPermissionDeniedException;

    /**
     * This method returns the requests for new roles that the given user has made
     * in the given Project.
     * @param userName
     * @param projectPath
     * @return List
     */
    public List listRequestedRolesByUserAndProject(String userName, String projectPath);

    /**
     * Adds a User to a Role.
     *
     * @param userName
     * @param roleKey
     * @param projectPath
     * @throws InvalidUsernameException
     * @throw ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     */
    public void addUser(String userName, RoleKey roleKey, ProjectPath projectPath)
        throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException;

    /**
     * Adds a list of User to Role mappings.
     *
     * @param roleUserList
     * @param projectPath
     * @throws RoleNotFoundException
     * @throw InvalidUsernameException
     * @throw ObjectAlreadyExistsException
     */
    public void addUserRoles(Map roleUserList, ProjectPath projectPath)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException;

    /**
     * Removes a User from a Role.
     *
     * @param userName
     * @param roleKey
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     */
    public void removeUser(String userName, RoleKey roleKey, ProjectPath projectPath)
        throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Removes Users from Roles.
     *
     * @param roleUserList
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     */
    public void removeUserRoles(Map roleUserList, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Adds a Group to a Role.
     *
     * @param groupKey
     * @param roleKey
     * @param projectPath
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     */
    public void addGroup(GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
        throws ObjectAlreadyExistsException, RoleNotFoundException;

    /**
     * Removes a Group from a Role.
     *
     * @param groupKey
     * @param roleKey
     * @param projectPath
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     */
    public void removeGroup(GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
        throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Adds a Operation Cluster to a Role.
     *
     * @param roleKey
     * @param clusterName
     * @param resource
     * @throws InvalidResourceException
     * @throws RoleNotFoundException
     * @throws ObjectAlreadyExistsException
     * @throws NoSuchOperationClusterException
     */
    public void addCluster(RoleKey roleKey, String clusterName, Resource resource)
        throws InvalidResourceException,
               RoleNotFoundException,
               ObjectAlreadyExistsException,
               NoSuchOperationClusterException;

    /**
     * Removes a Operation Cluster from a Role.
     *
     * @param roleKey
     * @param clusterName
     * @param resource
     * @throws RoleNotFoundException
     * @throws NoSuchOperationClusterException
     * @throws NoSuchObjectException
     */
    public void removeCluster(RoleKey roleKey, String clusterName, Resource resource)
        throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException;


    /**
     * Returns a list of all Operation Clusters/Resource pairs.  The cluster names are the keys, and
     * Resources are the values.  Takes a RoleKey.  No inheritance.
     *
     * @param roleKey
     * @return Map containing all the Operation Clusters
     */
    public Map listClusters(RoleKey roleKey);

    /**
     * Returns a list of all Operation Clusters/Resource pairs.  The cluster names are the keys, and
     * Resources are the values.  Takes a RoleKey.  includeInherited indicates to return all inherited clusters.
     * @param includeInherited
     * @param roleKey
     * @return Map containing all the Operation Clusters
     */
    public Map listClusters(RoleKey roleKey, boolean includeInherited);

    /**
     * Returns a list of all inherited Operation Clusters/Resource pairs.
     *
     * @param roleKey
     * @param isRootProject
     * @return Map containing all the Operation Clusters
     */
    public Map listInheritedRoleClusters(RoleKey roleKey, boolean isRootProject);


    /**
     * Returns a list of all Operations on Resources that this Role has.
     *
     * @param roleKey         this Role object
     * @param includeInherited whether or not this Role should inherit from it's parents
     * @return Map containing all Operations and Resources that this Role has access to
     */
    public Map listOperations(RoleKey roleKey, boolean includeInherited);

    /**
     * Returns a list of all role paths for this role in the Repository.
     *
     * @param roleKey             this Role object
     *
     * @param repositoryKey       The key of the repository whose role paths are returned
     *
     * @param includeInherited    Whether this Role should include role paths inherited from parents
     *
     * @param includeDescendantPaths
     *        Whether or not this Role should include role paths on descendant paths:
     *            - 'true' to include paths below
     *            - 'false' to include only the paths directly related to this role.
     * @return list of role paths 
     * @throws NoSuchObjectException
     *
     */
    public RolePathList listRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, boolean includeInherited, boolean includeDescendantPaths)
            throws NoSuchObjectException;

    /**
     * Returns the root role paths of the role.
     * @param roleKey
     * @return
     */
    public RolePathList listRootRolePaths(RoleKey roleKey);

    /**
     * Saves all role paths for 'roleKey' found in a list of RolePathDOs.
     * @param roleKey
     * @param repositoryKey
     * @param rolePaths
     */
    public void setRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, RolePathList rolePaths);


    /**
     * Add an Operation/Resource pair to a Role.
     *
     * @param roleKey   this Role
     * @param operation to add
     * @param resource  to go along with the operation
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     */
    public void addOperation(RoleKey roleKey, Operation operation, Resource resource)
            throws RoleNotFoundException, ObjectAlreadyExistsException, InvalidResourceException;

    /**
     * Removes an operation from a Role.
     *
     * @param roleKey
     * @param operation
     * @param resource
     * @throws RoleNotFoundException
     * @throws NoSuchObjectException
     */
    public void removeOperation(RoleKey roleKey, Operation operation, Resource resource)
            throws RoleNotFoundException, NoSuchObjectException;

    /**
     * Returns a list of all only linked Groups that belong to a role using the filter options and a project path. This
     * method is similar to getUsers, only with Groups instead.
     *
     * @param roleKey
     * @param projectPath
     * @return list of RoleGroupDO objects
     * @throws SearchQuerySyntaxException
     */
    public RoleGroupList getGroups(RoleKey roleKey, ProjectPath projectPath, Filter filter, ArrayList sortCriteria)
            throws SearchQuerySyntaxException;

    /**
     * Returns a list of all only linked Groups that belong to a role. This method is similar to getUsers, only with Groups instead.
     *
     * @param roleKey
     * @return RoleGroupList of RoleGroupDO objects
     */
    public RoleGroupList getGroups(RoleKey roleKey);

    /**
     * Returns a list of all only linked Users that belong to a role using the filter options and a project path. This
     * method is similar to getGroups, only with Users instead.
     *
     * @param roleKey
     * @return list of RoleUserDO objects
     */
    public RoleUserList getUsers(RoleKey roleKey, ProjectPath projectPath, Filter filter, ArrayList sortCriteria)
            throws SearchQuerySyntaxException;


    /**
     * Returns a list of all only linked Users that belong to a role. This method is similar to getGroups, only with Users instead.
     *
     * @param roleKey
     * @return RoleUserList containing all the RoleUserDOs that belong to the RoleKey passed in
     */
    public RoleUserList getUsers(RoleKey roleKey);

    /**
     * Gets the members of the groups linked to the given role.
     * @param roleKey
     * @param projectPath
     * @param filter
     * @return
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleKey, ProjectPath projectPath, Filter filter) throws SearchQuerySyntaxException;
    /**
     * Overload with no project path or filter, taking only the role key. Unlike the filtered
     * overload above, it declares no SearchQuerySyntaxException.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleKey);



    /**
     * Removes a role.
     *
     * @param roleKey
     * @throws RoleNotFoundException
     */
    public void deleteRole(RoleKey roleKey) throws RoleNotFoundException;


    /**
     * Returns the role with the given userclass.
     *
     * @param projectPath
     * @param userClass
     * @return
     */
    public RoleDO getUserClassRole(ProjectPath projectPath, Integer userClass);

    /**
     * userClass is an Integer code such as the DEFAULT_USER_CLASS values in RBACConstants.
     * Declares ObjectAlreadyExistsException for a role that already exists, so callers should look
     * one up with getUserClassRole first.
     */
    public RoleDO createUserClassRole(ProjectPath projectPath, Integer userClass) throws ObjectAlreadyExistsException;


    /**
     * Gives the operation on the resource to the given default user class.
     *
     * @param projectKey
     * @param operation
     * @param resource
     * @param userClass
     * @throws NoSuchObjectException
     */
    public void giveOperationToDefaultUserClass(ProjectKey projectKey,
                                                Operation operation,
                                                Resource resource,
                                                Integer userClass)
            throws NoSuchObjectException;

    /**
     * Gives the cluster on the resource to the given default user class.
     *
     * @param projectKey
     * @param clusterName
     * @param resource
     * @param userClass
     * @throws NoSuchObjectException
     * @throws NoSuchOperationClusterException
     */
    public void giveClusterToDefaultUserClass(ProjectKey projectKey,
                                              String clusterName,
                                              Resource resource,
                                              Integer userClass)
            throws NoSuchObjectException,
                   NoSuchOperationClusterException;


    /**
     * looks up the access level for this operation, and projectKey
     *
     * @param projectKey
     * @param operation
     * @param resource
     * @return
     */
    public Integer getDefaultAccessLevel(ProjectKey projectKey,
                                         Operation operation,
                                         Resource resource);


    /**
     * looks up the access level for this cluster, and projectKey
     *
     * @param projectKey
     * @param clusterName
     * @param resource
     * @return
     */
    public Integer getDefaultAccessLevel(ProjectKey projectKey,
                                         String clusterName,
                                         Resource resource);


    /**
     * gets the user classes
     *
     * @return
     */
    public List getAllDefaultUserClasses();

    /**
     * Argument order matters: contents are copied from sourceRoleKey into destRoleKey.
     * RoleNotFoundException is declared for a key that names no role.
     */
    public void copyRoleContents(RoleKey sourceRoleKey, RoleKey destRoleKey) throws RoleNotFoundException;

    /**
     * List role requests that need acceptance or rejection, for the currently logged in user. ( the moderator )
     * @return a list of RoleRequestDO[] arrays ready for the front end to iterate through
     */
    public Hashtable listRoleRequestsAwaitingApprovalByUser() throws RBACPermissionDeniedException;

    /**
     * Counts the role requests awaiting approval by the given user in the project.
     * @param userName
     * @param projectPath
     * @return
     */
    public int countRoleRequestsAwaitingApprovalByUser(String userName, ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * List role requests that need acceptance or rejection by a specific user.
     * @param userName
     * @return RoleRequestList
     */
    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(String userName) throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, RoleNotFoundException;


    /**
     * Returns the number of pending role requests for the given user.
     * @return int of total number of pending role requests.
     */
    public int getPendingRoleRequestCount(String userName);

    /**
     * Rejects a pending request to add a user to a role.
     * @param roleRequestKey The RequestKey representing the RoleRequest that had been rejected.
     */
    public void rejectRoleRequest(RequestKey roleRequestKey) throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException;


    /**
     * Approves a request to add a user to a role.
     * @param roleRequestKey The RequestKey representing the RoleRequest that had been approved.
     */
    public void approveRoleRequest(RequestKey roleRequestKey) throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException;


    /**
     * Gets the info concerning the role requests for a specific user.
     *
     * @param userName
     * @return RoleRequestDO objects if any
     * @throws NoSuchObjectException
     */
    public RoleRequestDO getRoleRequestData(String userName) throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException;

    /**
     * Called once by the framework to stop the service.
     *
     * @param metaData meta-data about the service.
     * @throws SfApplicationException to indicate a failure.
     */
    public void deinitialize(ServiceMetaData metaData) throws SfApplicationException;

}
// End of RBACService
