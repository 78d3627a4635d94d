/*
 * Declares the local EJB view of role-based access control: reading roles by project, user, group
 * or type, creating, saving, copying and deleting roles, binding users and groups to roles,
 * attaching operation clusters, repository paths and default user-class access, and handling role
 * requests through request, approve and reject. Every method takes a UserSessionKey as its first
 * argument and declares InvalidSessionKeyException, so each call is made on behalf of a session.
 * Instances come from RbacLocalHome.create(), and under EJB local-call semantics arguments and
 * results are passed by reference within the same JVM. Exactly the methods that take a Filter also
 * declare SearchQuerySyntaxException.
 */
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Extending EJBLocalObject means the container supplies the implementing proxy, and callers also
 * get the inherited EJBLocalObject methods such as remove() and isIdentical().
 */
public interface RbacLocal
        extends EJBLocalObject {

    /**
     * An unknown key is reported through the checked RoleNotFoundException, which callers must
     * handle alongside session failure.
     */
    RoleDO getRole(UserSessionKey sessionKey, RoleKey roleKey) throws
            RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Has no includeParents flag and no Filter overload, so a caller wanting a narrower result
     * must filter the returned RoleList itself.
     */
    RoleList listRequestableRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath) throws InvalidSessionKeyException;

    /**
     * The includeParents flag is the only option here; this method has no filtered overload.
     */
    RoleList listRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath, boolean includeParents)
            throws InvalidSessionKeyException;

    /**
     * Takes only the project path with no flag, unlike listRolesByProject, which lets the caller
     * choose about parents.
     */
    RoleList listInheritedRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath) throws
            InvalidSessionKeyException;

    /**
     * projectKeyList is a raw List, so the compiler does not check its element type, and statusId
     * is a plain String; this overload takes no Filter and so declares no
     * SearchQuerySyntaxException.
     */
    RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectKeyList, String statusId) throws
            InvalidSessionKeyException;

    /**
     * Adds a Filter to the overload above; a malformed filter surfaces as
     * SearchQuerySyntaxException.
     */
    RoleList listRolesInheritedFromProject(UserSessionKey sessionKey, List projectKeyList, String statusId,
                                           Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Shortest of the four listRolesByUser overloads; it exposes neither includePending nor a
     * Filter.
     */
    RoleList listRolesByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath)
            throws InvalidSessionKeyException;

    /**
     * Adds the includePending flag to the three-argument form above.
     */
    RoleList listRolesByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                             boolean includePending) throws InvalidSessionKeyException;

    /**
     * Sitewide form takes only a username and no ProjectPath.
     */
    RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String username) throws InvalidSessionKeyException;

    /**
     * Filter overload of listSitewideRolesByUser.
     */
    RoleList listSitewideRolesByUser(UserSessionKey sessionKey, String username, Filter filter) throws
            SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Widest listRolesByUser overload, combining projectPath, includePending and a Filter.
     */
    RoleList listRolesByUser(UserSessionKey sessionKey, String username, ProjectPath projectPath,
                             boolean includePending, Filter filter) throws SearchQuerySyntaxException,
            InvalidSessionKeyException;
    
    /**
     * Omits ProjectPath but keeps includePending; it is separate from listSitewideRolesByUser,
     * which has no flag.
     */
    RoleList listRolesByUser(UserSessionKey sessionKey, String username, boolean includePending)
    	throws InvalidSessionKeyException;    
    
    /**
     * iteration is a raw List whose element type this signature does not state, so a mismatch
     * shows up only at run time.
     */
    RoleList getUserRoles(UserSessionKey sessionKey, String username, List iteration) throws
            InvalidSessionKeyException;

    /**
     * Names the user by UserKey, whereas the other methods that take a single user use a String
     * username; the answer is a primitive boolean.
     */
    boolean isUserInRole(UserSessionKey sessionKey, UserKey userKey, RoleKey roleKey) throws
            InvalidSessionKeyException;

    /**
     * Groups are addressed by GroupKey together with a ProjectPath.
     */
    RoleList listRolesByGroup(UserSessionKey sessionKey, GroupKey groupKey, ProjectPath projectPath) throws
            InvalidSessionKeyException;

    /**
     * typeId is a plain String rather than a typed key; listSystemRolesByType below takes the same
     * arguments through a separate entry point.
     */
    RoleList listRolesByType(UserSessionKey sessionKey, String typeId) throws InvalidSessionKeyException;

    RoleList listSystemRolesByType(UserSessionKey sessionKey, String typeId) throws InvalidSessionKeyException;

    /**
     * Returns a RoleGroupList rather than the RoleList used by the other project queries.
     */
    RoleGroupList listGroupRolesByProject(UserSessionKey sessionKey, ProjectPath projectPath) throws
            InvalidSessionKeyException;

    /**
     * Returns a raw List; clusterType, clusterName and the raw accessLevelList are not
     * type-checked at compile time.
     */
    List listProjectsByCluster(UserSessionKey sessionKey, String clusterType, String clusterName,
                               List accessLevelList) throws InvalidSessionKeyException;

    /**
     * Callers must handle a stale version (VersionMismatchException), a missing role, a name clash
     * (NameAlreadyExistsException) and RoleNotRequestableException when saving a RoleDO.
     */
    void saveRole(UserSessionKey sessionKey, RoleDO roleObject)
            throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException,
            RoleNotRequestableException, InvalidSessionKeyException;

    /**
     * Project-scoped creation; a clash with an existing role is declared as
     * ObjectAlreadyExistsException.
     */
    RoleDO createRole(UserSessionKey sessionKey, String roleName, ProjectPath projectPath, String roleDescription)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException;
    
    /**
     * Adds the requestable flag to the four-argument createRole.
     */
    RoleDO createRole(UserSessionKey sessionKey, String roleName, ProjectPath projectPath, String roleDescription,
    		boolean requestable)
    		throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Takes no ProjectPath and, unlike createGlobalRole, has no requestable overload.
     */
    RoleDO createSiteWideRole(UserSessionKey sessionKey, String roleName, String roleDescription)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Global creation without a project path; the overload below adds the requestable flag.
     */
    RoleDO createGlobalRole(UserSessionKey sessionKey, String roleName, String roleDescription)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    RoleDO createGlobalRole(UserSessionKey sessionKey, String roleName, String roleDescription,
    		boolean requestable)
    		throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Addressed by cluster name alone, with no RoleKey or project; an unknown name is declared as
     * RoleNotFoundException.
     */
    void setBlockRecurse(UserSessionKey sessionKey, String clusterName, boolean blockoryes)
            throws RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Takes the role as a String and the project as a ProjectKey, unlike the RoleKey and
     * ProjectPath used elsewhere, and declares RoleNotRequestableException.
     */
    void makeRoleAutoGranted(UserSessionKey sessionKey, String role, ProjectKey project, boolean autoGranted)
            throws RoleNotFoundException, RoleNotRequestableException, InvalidSessionKeyException;

    /**
     * Read side of makeRoleAutoGranted, taking the same String role and ProjectKey arguments.
     */
    boolean isRoleAutoGranted(UserSessionKey sessionKey, String role, ProjectKey project)
            throws RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Declares nine exceptions, the widest set in this interface; there is no username parameter,
     * so the requester comes only from sessionKey.
     */
    void requestRole(UserSessionKey sessionKey, RoleKey role, ProjectPath project)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException,
            NoSuchObjectException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * projectKeyValue is a raw String key value rather than a ProjectKey or ProjectPath, and the
     * result is a raw List.
     */
    List listRequestedRolesByUserAndProject(UserSessionKey sessionKey, String username, String projectKeyValue)
            throws InvalidSessionKeyException;

    /**
     * An existing binding is declared as ObjectAlreadyExistsException and an unknown username as
     * InvalidUsernameException.
     */
    void addUser(UserSessionKey sessionKey, String username, RoleKey roleKey, ProjectPath projectPath)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            InvalidSessionKeyException;

    /**
     * Bulk form of addUser; userRoles is a raw Map whose key and value types are not declared
     * here.
     */
    void addUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException,
            InvalidSessionKeyException;

    /**
     * Mirror of addUser: removing a binding that does not exist is declared as
     * NoSuchObjectException.
     */
    void removeUser(UserSessionKey sessionKey, String username, RoleKey roleKey, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Bulk form of removeUser, with the same raw Map as addUserRoles.
     */
    void removeUserRoles(UserSessionKey sessionKey, Map userRoles, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Group counterpart of addUser; a duplicate binding is declared as
     * ObjectAlreadyExistsException.
     */
    void addGroup(UserSessionKey sessionKey, GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
            throws ObjectAlreadyExistsException, RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Group counterpart of removeUser; a missing binding is declared as NoSuchObjectException.
     */
    void removeGroup(UserSessionKey sessionKey, GroupKey groupKey, RoleKey roleKey, ProjectPath projectPath)
            throws RoleNotFoundException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * tool and resource together name the cluster being attached, and bad inputs are declared as
     * InvalidResourceException or NoSuchOperationClusterException.
     */
    void addCluster(UserSessionKey sessionKey, RoleKey roleKey, String tool, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException,
            NoSuchOperationClusterException, InvalidSessionKeyException;

    /**
     * Inverse of addCluster; a binding that is absent is declared as NoSuchObjectException.
     */
    void removeCluster(UserSessionKey sessionKey, RoleKey roleKey, String tool, Resource resource)
            throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException,
            InvalidSessionKeyException;

    /**
     * The returned Map is raw, so its key and value types are left to the caller.
     */
    Map listClusters(UserSessionKey sessionKey, RoleKey roleKey) throws InvalidSessionKeyException;
    
    /**
     * Adds includeInherited to the two-argument listClusters.
     */
    Map listClusters(UserSessionKey sessionKey, RoleKey roleKey, boolean includeInherited)
        throws InvalidSessionKeyException;

    /**
     * Takes includeParents rather than includeInherited, unlike the listClusters overloads.
     */
    Map listInheritedRoleClusters(UserSessionKey sessionKey, RoleKey roleKey, boolean includeParents)
            throws InvalidSessionKeyException;

    /**
     * Returns a raw Map, like the cluster listings.
     */
    Map listOperations(UserSessionKey sessionKey, RoleKey roleKey, boolean includeInherited)
            throws InvalidSessionKeyException;

    /**
     * includeParents and includeChildren are independent flags, so four combinations are possible;
     * NoSuchObjectException is declared.
     */
    RolePathList listRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey,
                               boolean includeParents, boolean includeChildren)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Takes only a RoleKey, with no repository or flags.
     */
    RolePathList listRootRolePaths(UserSessionKey sessionKey, RoleKey roleKey) throws InvalidSessionKeyException;

    /**
     * Declares no RoleNotFoundException, so only session failure is checked.
     */
    void setRolePaths(UserSessionKey sessionKey, RoleKey roleKey, RepositoryKey repositoryKey,
                      RolePathList rolePathList) throws InvalidSessionKeyException;

    /**
     * fieldIds must be an ArrayList, not any List, because the parameter type is concrete.
     */
    RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleKey, ProjectPath applyingProject,
                            Filter filter, ArrayList fieldIds) throws SearchQuerySyntaxException,
            InvalidSessionKeyException;

    /**
     * Short form with no applying project, Filter or field list.
     */
    RoleGroupList getGroups(UserSessionKey sessionKey, RoleKey roleKey) throws InvalidSessionKeyException;

    /**
     * Same parameter shape as the full getGroups, returning a RoleUserList.
     */
    RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleKey, ProjectPath applyingProject,
                          Filter filter, ArrayList fieldIds) throws SearchQuerySyntaxException,
            InvalidSessionKeyException;

    /**
     * Short form of getUsers.
     */
    RoleUserList getUsers(UserSessionKey sessionKey, RoleKey roleKey) throws InvalidSessionKeyException;

    /**
     * Returns a GroupMemberList; unlike getGroups and getUsers, it has no fieldIds parameter.
     */
    GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleKey, ProjectPath applyingProject,
                                      Filter filter) throws SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Short form of getRoleGroupUsers.
     */
    GroupMemberList getRoleGroupUsers(UserSessionKey sessionKey, RoleKey roleKey) throws
            InvalidSessionKeyException;

    /**
     * An unknown key is declared as RoleNotFoundException.
     */
    void deleteRole(UserSessionKey sessionKey, RoleKey roleKey) throws RoleNotFoundException,
            InvalidSessionKeyException;

    /**
     * userClassId is a boxed Integer, so null compiles; declares no not-found exception, unlike
     * getRole.
     */
    RoleDO getUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer userClassId)
            throws InvalidSessionKeyException;

    /**
     * Creation counterpart of getUserClassRole; an existing role is declared as
     * ObjectAlreadyExistsException.
     */
    RoleDO createUserClassRole(UserSessionKey sessionKey, ProjectPath projectPath, Integer userClassId)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException;

    /**
     * Takes a ProjectKey rather than a ProjectPath, and NoSuchObjectException is declared.
     */
    void giveOperationToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, Operation operation,
                                         Resource resource, Integer userClassId) throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Cluster form of giveOperationToDefaultUserClass, which also declares
     * NoSuchOperationClusterException.
     */
    void giveClusterToDefaultUserClass(UserSessionKey sessionKey, ProjectKey projectKey, String tool,
                                       Resource resource, Integer userClassId)
            throws NoSuchObjectException, NoSuchOperationClusterException, InvalidSessionKeyException;

    /**
     * The result is a boxed Integer; the overload below names a tool String instead of an
     * Operation.
     */
    Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey, Operation operation,
                                  Resource resource) throws InvalidSessionKeyException;

    Integer getDefaultAccessLevel(UserSessionKey sessionKey, ProjectKey projectKey, String tool,
                                  Resource resource) throws InvalidSessionKeyException;

    /**
     * Returns a raw List with no declared element type.
     */
    List getAllDefaultUserClasses(UserSessionKey sessionKey) throws InvalidSessionKeyException;

    /**
     * Copies the contents from the source role to the target role.
     *
     * @param sessionKey    the user session key.
     * @param sourceRoleKey the key of the source role.
     * @param targetRoleKey the key of the target role.
     * @throws RoleNotFoundException     occurs if the passed role key is not valid.
     * @throws InvalidSessionKeyException occurs if the session is invalid.
     */
    void copyRoleContents(UserSessionKey sessionKey, RoleKey sourceRoleKey, RoleKey targetRoleKey)
            throws RoleNotFoundException, InvalidSessionKeyException;

    /**
     * List all RoleRequest records for users we are Role approver for
     *
     * @param approverSessionKey
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    java.util.Hashtable listRoleRequestsAwaitingApprovalByUser(UserSessionKey approverSessionKey) throws
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Returns the number of role requests pending for the given user
     *
     * @param sessionKey the user session key.
     * @param username   the username.
     * @param projectEid the project path.
     * @throws RBACPermissionDeniedException
     * @throws InvalidSessionKeyException
     */
    int countRoleRequestsAwaitingApprovalByUser(UserSessionKey sessionKey, String username, ProjectPath projectEid) throws
            RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * List all RoleRequest records for a user
     *
     * @param approverSessionKey
     * @param username
     * @throws RBACPermissionDeniedException
     * @throws InvalidUsernameException
     * @throws InvalidSessionKeyException
     */
    RoleRequestList listRoleRequestsAwaitingApprovalByUser(UserSessionKey approverSessionKey, String username) throws
            RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, 
            RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Get supervisor pending role count
     *
     * @param sessionKey     - the current logged in user session key
     * @param supervisorName - the username of the supervisor to check pending role requests for
     * @return int - the count of pending role requests for the supervisor
     * @throws InvalidSessionKeyException - when sessionKey is invalid
     */
    public int getPendingRoleRequestCount(UserSessionKey sessionKey, String supervisorName)
            throws InvalidSessionKeyException;

    /**
     * Reject a Role Requests
     *
     * @param approverSessionKey
     * @param roleRequestKey
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws InvalidSessionKeyException
     * @throws InvalidUsernameException
     * @throws RoleNotFoundException
     */
    void rejectRoleRequest(UserSessionKey approverSessionKey, RequestKey roleRequestKey) throws
            NoSuchObjectException, InvalidRequestStateException,
            InvalidUsernameException, RoleNotFoundException, InvalidSessionKeyException;

    /**
     * Approve a Role Requests
     *
     * @param approverSessionKey
     * @param roleRequestKey
     * @throws NoSuchObjectException
     * @throws InvalidRequestStateException
     * @throws InvalidSessionKeyException
     * @throws InvalidUsernameException
     * @throws ObjectAlreadyExistsException
     * @throws RoleNotFoundException
     * @throws RoleNotRequestableException
     */
    void approveRoleRequest(UserSessionKey approverSessionKey, RequestKey roleRequestKey) throws
            NoSuchObjectException, InvalidRequestStateException,
            InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException,
            RoleNotRequestableException, InvalidSessionKeyException;

    /**
     * Fetch the RoleRequestDO data for requestKeyValue
     *
     * @param approverSessionKey
     * @param requestKeyValue
     * @throws NoSuchObjectException
     * @throws InvalidSessionKeyException
     * @throws InvalidUsernameException
     * @throws RoleNotFoundException
     */
    RoleRequestDO getRoleRequestData(UserSessionKey approverSessionKey, String requestKeyValue) throws
            NoSuchObjectException, InvalidUsernameException,
            RoleNotFoundException, InvalidSessionKeyException;

}
