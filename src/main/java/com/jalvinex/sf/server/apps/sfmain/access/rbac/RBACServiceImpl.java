/*
 * Implements the role-based access control service by handing nearly every call to a role helper
 * bean, and every role-request call to a role request helper bean. One role helper is created on
 * first use and kept in a field; a new role request helper is created on each call. The lifecycle
 * hooks set up the default cluster, register two event listeners, create two default roles, and
 * unregister the stored listener on stop. Two pieces of logic live here. requestRole checks the
 * site configuration before delegating. copyRoleContents copies clusters and then operations from
 * one role to another, and rewrites folder and pluggable resource values so they point into the
 * target role's project.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotRequestRoleException;
import com.jalvinex.sf.server.services.access.rbac.DuplicateRoleRequestException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.RoleRequestDO;
import com.jalvinex.sf.server.services.core.RoleRequestList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.group.GroupMemberList;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * Lifecycle entry points come from Service and the role API from RBACService. Beyond requestRole
 * and the copy helpers, public methods return or forward exactly what the helpers produce, so
 * their behaviour on null or unknown keys is the helpers' behaviour.
 */
public class RBACServiceImpl extends Service implements RBACService {
    /**
     * Set by start and read by stop. It is the only listener this class keeps a reference to, so
     * it is the one stop can unregister.
     */
    private RBACEventListener mEventListener = null;
    /**
     * Cached role helper, filled lazily by getRoleHelper and reused by every later call on this
     * instance; never read this field directly, go through getRoleHelper.
     */
    private RoleHelperLocal mRoleHelper = null;

    /**
     * Makes sure the default operation cluster exists. If this is the first role-helper use on the
     * instance, the getRoleHelper call also creates and caches the helper.
     */
    public void initialize(ServiceMetaData serviceInfo) throws SfApplicationException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.addDefaultCluster();
    }

    /**
     * Registers listeners before creating the default roles, so the events that role creation
     * produces can already reach them. The two create calls are made on every start, so the helper
     * is expected to cope with roles that already exist.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        mEventListener = new RBACEventListener();
        // The listener supplies its own filter, which decides which events reach it.
        eventService.registerEventListener(mEventListener, mEventListener.getEventFilter());
        // This listener is registered with a separate filter object and no reference to it is
        // kept; stop only removes the one held in mEventListener.
        eventService.registerEventListener(new RbacAccessChangeListener(), new RbacAccessChangeFilter());

        RoleHelperLocal roleHelper = getRoleHelper();
        roleHelper.createDefaultProjectGroupAdminGlobalRole();
        roleHelper.createDefaultSourceCodeViewerSiteRole();
    }

    /**
     * Unregisters the listener stored by start; if start never ran, the field is still null when
     * it is passed here.
     */
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        EventService eventService = ServiceUtil.getEventService();
        eventService.removeEventListener(mEventListener);
    }

    /**
     * RoleNotFoundException comes from the helper when the key matches no role.
     */
    public RoleDO getRole(RoleKey roleId) throws RoleNotFoundException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getRole(roleId);
    }

    /**
     * Looks a role up by user name and project path, and can fail on either an unknown user name
     * or a missing role.
     */
    public RoleDO getQuickRole(String userName, ProjectPath project)
            throws InvalidUsernameException, RoleNotFoundException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getQuickRole(userName, project);
    }

    /**
     * Only roles the helper marks as requestable for this project are returned, which is the set a
     * user may pick from in requestRole.
     */
    public RoleList listRequestableRolesByProject(ProjectPath project) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRequestableRolesByProject(project);
    }

    public RoleList listRolesByProject(ProjectPath project, boolean includeInheritedRoles) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByProject(project, includeInheritedRoles);
    }

    /**
     * Delegates to the helper's listInheritedUserRolesByProject, whose name differs from this
     * method's.
     */
    public RoleList listInheritedRolesByProject(ProjectPath project) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listInheritedUserRolesByProject(project);
    }

    /**
     * Takes a list of project paths plus a user GUID, rather than a single ProjectPath, and
     * returns roles inherited from those projects.
     */
    public RoleList listRolesInheritedFromProject(List projectPaths, String userGuid) {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.listRolesInheritedFromProject(projectPaths, userGuid);
    }

    /**
     * Filtered form of the overload above; SearchQuerySyntaxException surfaces when the filter
     * cannot be parsed into a query.
     */
    public RoleList listRolesInheritedFromProject(List projectPaths, String userGuid, Filter filter) throws SearchQuerySyntaxException {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.listRolesInheritedFromProject(projectPaths, userGuid, filter);
    }

    /**
     * Shortcut for the four-argument form with includeGroupRoles fixed to false.
     */
    public RoleList listRolesByUser(String userName, ProjectPath project) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByUser(userName, project, false);
    }

    /**
     * With includeGroupRoles true the helper also considers roles reached through the user's
     * groups; false limits the result to direct assignments.
     */
    public RoleList listRolesByUser(String userName, ProjectPath project, boolean includeGroupRoles) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByUser(userName, project, includeGroupRoles);
    }

    public RoleList listSitewideRolesByUser(String userName) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listSitewideRolesByUser(userName);
    }

    public RoleList listSitewideRolesByUser(String userName, Filter filter)
            throws SearchQuerySyntaxException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listSitewideRolesByUser(userName, filter);
    }

    public RoleList listRolesByUser(String userName, ProjectPath project, boolean includeGroupRoles, Filter filter)
            throws SearchQuerySyntaxException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByUser(userName, project, includeGroupRoles, filter);
    }

    /**
     * Same lookup without a project scope, leaving the helper to decide how far the search
     * reaches.
     */
    public RoleList listRolesByUser(String userName, boolean includeGroupRoles) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByUser(userName, includeGroupRoles);
    }

    /**
     * The second argument is a List of project path strings, not ProjectPath objects; it is passed
     * through unchanged.
     */
    public RoleList getUserRoles(String userName, List projectPathString) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getUserRoles(userName, projectPathString);
    }

    /**
     * Answers membership by key, with no project scope argument.
     */
    public boolean isUserInRole(UserKey userKey, RoleKey roleKey) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.isUserInRole(userKey, roleKey);
    }

    public RoleList listRolesByGroup(GroupKey groupId, ProjectPath project) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByGroup(groupId, project);
    }

    public RoleList listRolesByType(String roleType) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listRolesByType(roleType);
    }

    /**
     * Distinct helper call from listRolesByType, restricted to system roles of the given type.
     */
    public RoleList listSystemRolesByType(String roleType) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listSystemRolesByType(roleType);
    }

    /**
     * List all roles that contain at least one group in a project.
     *
     * @param project the project path
     *
     * @return the matching roles
     */
    public RoleGroupList listGroupRolesByProject(ProjectPath project) {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.listGroupRolesByProject(project);
    }

    /**
     * Given an operation cluster name, a username and a list of project keys, returns whatever
     * project list the helper produces, untyped.
     */
    public List listProjectsByCluster(String operationClusterName, String username, List projectKeys) {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.listProjectsByCluster(operationClusterName, username, projectKeys);
    }

    /**
     * All four declared exceptions originate in the helper's save; none are caught or translated
     * here.
     */
    public void saveRole(RoleDO role)
            throws VersionMismatchException, RoleNotFoundException, NameAlreadyExistsException, RoleNotRequestableException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.saveRole(role);
    }

    /**
     * Removes the user from every role everywhere; only this overload declares
     * InvalidUsernameException.
     */
    public void removeUserFromAllRoles(String username) throws InvalidUsernameException {
        RoleHelperLocal roleHelper = getRoleHelper();
        roleHelper.removeUserFromAllRoles(username);
    }

    /**
     * Project-limited variant: removes the user only from roles within the given project path.
     */
    public void removeUserFromAllRoles(String username, ProjectPath projectPath) {
        RoleHelperLocal roleHelper = getRoleHelper();
        roleHelper.removeUserFromAllRoles(username, projectPath);
    }

    /**
     * Create a non-requestable role with the given name, project scope and description.
     *
     * @param title the role title
     * @param projectPath project scope
     * @param description blurb to describe the Role to humans
     *
     * @return the created role
     *
     * @exception ObjectAlreadyExistsException if the role already exists
     */
    public RoleDO createRole(String title, ProjectPath projectPath, String description)
            throws ObjectAlreadyExistsException {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.createRole(title, projectPath, description, false);
    }

    /**
     * Same as the three-argument form but lets the caller choose whether users may later request
     * this role.
     */
    public RoleDO createRole(String title, ProjectPath projectPath, String description,
            boolean requestable)
            throws ObjectAlreadyExistsException {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.createRole(title, projectPath, description, requestable);
    }

    /**
     * Site-wide creation takes no requestable flag; global creation below does.
     */
    public RoleDO createSiteWideRole(String title, String description)
            throws ObjectAlreadyExistsException {
        return getRoleHelper().createSiteWideRole(title, description);
    }

    /**
     * Global role with requestable fixed to false.
     */
    public RoleDO createGlobalRole(String title, String description)
            throws ObjectAlreadyExistsException {
        return getRoleHelper().createGlobalRole(title, description, false);
    }

    public RoleDO createGlobalRole(String title, String description, boolean requestable)
            throws ObjectAlreadyExistsException {
        return getRoleHelper().createGlobalRole(title, description, requestable);
    }

    /**
     * Unlike most methods here, the role is identified by a plain String id rather than a RoleKey.
     */
    public void setBlockRecurse(String roleId, boolean blockRecurse) throws RoleNotFoundException {
        getRoleHelper().setBlockRecurse(roleId, blockRecurse);
    }

    /**
     * Turns auto-grant on or off for the role within one project. RoleNotRequestableException from
     * the helper shows requestability is a precondition.
     */
    public void makeRoleAutoGranted(String roleId, ProjectKey projectKey, boolean autoGrant)
            throws RoleNotFoundException, RoleNotRequestableException {
        getRoleHelper().makeRoleAutoGranted(roleId, projectKey, autoGrant);
    }

    public boolean isRoleAutoGranted(String roleId, ProjectKey projectKey)
            throws RoleNotFoundException {
        return getRoleHelper().isRoleAutoGranted(roleId, projectKey);
    }

    /**
     * The only public role operation with its own rule: requests are accepted only when the site
     * is neither hosted nor restricting who joins projects.
     */
    public void requestRole(RoleKey roleId, ProjectPath scopeProject)
            throws InvalidUsernameException, ObjectAlreadyExistsException,
            RoleNotFoundException, RoleNotRequestableException, CannotRequestRoleException, DuplicateRoleRequestException,
            NoSuchObjectException, RBACPermissionDeniedException {
        // Configuration is re-read on every call, so a change takes effect on the next request.
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        // Both flags must be false to delegate. For example, hosted=false with restrict=false
        // reaches the helper; hosted=true, or restrict=true, throws RBACPermissionDeniedException
        // without touching the helper.
        if (!config.getIsHostedMode() && !config.getRestrictJoinProject())
            getRoleHelper().requestRole(roleId, scopeProject);
        else
            throw new RBACPermissionDeniedException();
    }

    /**
     * Served by a role request helper created just for this call.
     */
    public List listRequestedRolesByUserAndProject(String userId, String projectId) {
        return getRoleRequestHelper().listRequestedRolesByUserAndProject(userId, projectId);
    }

    /**
     * The service takes the user before the role, but the helper takes the role first; keep that
     * argument swap when editing.
     */
    public void addUser(String userName, RoleKey roleId, ProjectPath scopeProject)
            throws InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException {
        RoleHelperLocal roleHelper = getRoleHelper();
        roleHelper.addUser(roleId, userName, scopeProject);
    }

    /**
     * The whole map is passed to the helper in one call against a single scope project.
     */
    public void addUserRoles(Map userRoles, ProjectPath scopeProject)
            throws RoleNotFoundException, InvalidUsernameException, ObjectAlreadyExistsException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.addUserRoles(userRoles, scopeProject);
    }

    /**
     * Same role-first argument swap as addUser.
     */
    public void removeUser(String userName, RoleKey roleId, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.removeUser(roleId, userName, scopeProject);
    }

    public void removeUserRoles(Map userRoles, ProjectPath scopeProject) throws RoleNotFoundException, NoSuchObjectException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.removeUserRoles(userRoles, scopeProject);
    }

    /**
     * Group form of addUser, again swapping to role-first order for the helper.
     */
    public void addGroup(GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
            throws ObjectAlreadyExistsException, RoleNotFoundException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.addGroup(roleId, groupId, scopeProject);
    }

    public void removeGroup(GroupKey groupId, RoleKey roleId, ProjectPath scopeProject)
            throws RoleNotFoundException, NoSuchObjectException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.removeGroup(roleId, groupId, scopeProject);
    }

    /**
     * Grants a named operation cluster on a resource; an unknown cluster name surfaces as
     * NoSuchOperationClusterException.
     */
    public void addCluster(RoleKey roleId, String operationCluster, Resource resource)
            throws InvalidResourceException, RoleNotFoundException, ObjectAlreadyExistsException, NoSuchOperationClusterException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.addCluster(roleId, operationCluster, resource);
    }

    public void removeCluster(RoleKey roleId, String operationCluster, Resource resource)
            throws RoleNotFoundException, NoSuchOperationClusterException, NoSuchObjectException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.removeCluster(roleId, operationCluster, resource);
    }

    /**
     * Both helper flags are false: only the role's own clusters, with no ALM exclusion.
     * copyClusters relies on this form.
     */
    public Map listClusters(RoleKey roleId) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listClusters(roleId, false, false);
    }

    /**
     * When checkUserType is true, asks the access control service whether the current user is in
     * SCM mode and, if so, has the helper exclude ALM clusters. For example, checkUserType=true
     * with SCM mode on passes (false, true); checkUserType=false always passes (false, false).
     */
    public Map listClusters(RoleKey roleId, boolean checkUserType) {
        RoleHelperLocal roleHelper = getRoleHelper();
        boolean excludeALMClusters = false;
        if (checkUserType) {
            AccessControlService accessControlServiceService = ServiceUtil.getAccessControlService();
            excludeALMClusters = accessControlServiceService.isUserInScmMode();
        }
        return roleHelper.listClusters(roleId, false, excludeALMClusters);
    }

    /**
     * Same SCM-mode check as listClusters, but the second argument is true, so the helper returns
     * the inherited-role view.
     */
    public Map listInheritedRoleClusters(RoleKey roleId, boolean checkUserType) {
        RoleHelperLocal roleHelper = getRoleHelper();
        boolean excludeALMClusters = false;
        if (checkUserType) {
            AccessControlService accessControlServiceService = ServiceUtil.getAccessControlService();
            excludeALMClusters = accessControlServiceService.isUserInScmMode();
        }
        return roleHelper.listClusters(roleId, true, excludeALMClusters);
    }

    /**
     * Result maps each Operation to a Set of Resource, as copyOperations reads it.
     */
    public Map listOperations(RoleKey roleId, boolean includeCluster) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.listOperations(roleId, includeCluster);
    }

    /**
     * List the Role paths for a Role and Repository combination.
     *
     * @return a {@link RolePathList}.
     * @throws NoSuchObjectException thrown if there is no Role that matches the supplied key.
     */
    public RolePathList listRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, boolean activeOnly, boolean excludeRootPaths) throws NoSuchObjectException {
        return getRoleHelper().listRolePaths(roleKey, repositoryKey, activeOnly, excludeRootPaths);
    }

    /**
     * List the <em>root</em> Role paths for a Role.
     *
     * @return a {@link RolePathList}.
     */
    public RolePathList listRootRolePaths(RoleKey roleKey) {
        return getRoleHelper().listRootRolePaths(roleKey);
    }

    /**
     * Sets the allowed paths of a role in the given Repository.
     *
     * @param roleKey       the key of the role being modified
     * @param repositoryKey the repository key
     * @param newRolePaths  the collection of role paths
     */
    public void setRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, RolePathList newRolePaths) {
        // The new list is handed to the helper as is; how it merges with or replaces existing
        // paths is decided there.
        getRoleHelper().setRolePaths(roleKey, repositoryKey, newRolePaths);
    }

    public void addOperation(RoleKey roleId, Operation operation, Resource resource)
            throws RoleNotFoundException, ObjectAlreadyExistsException, InvalidResourceException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.addOperation(roleId, operation, resource);
    }

    public void removeOperation(RoleKey roleId, Operation operation, Resource resource)
            throws RoleNotFoundException, NoSuchObjectException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.removeOperation(roleId, operation, resource);
    }

    /**
     * Filtered group listing; parentProjects is passed to the helper unchanged, and a bad filter
     * raises SearchQuerySyntaxException.
     */
    public RoleGroupList getGroups(RoleKey roleId, ProjectPath scopePath, Filter filter,
            ArrayList parentProjects) throws SearchQuerySyntaxException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getGroups(roleId, scopePath, filter, parentProjects);
    }

    public RoleGroupList getGroups(RoleKey roleId) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getGroups(roleId);
    }

    /**
     * User counterpart of the filtered getGroups, with the same argument handling.
     */
    public RoleUserList getUsers(RoleKey roleId, ProjectPath scopePath, Filter filter,
            ArrayList parentProjects) throws SearchQuerySyntaxException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getUsers(roleId, scopePath, filter, parentProjects);
    }

    public RoleUserList getUsers(RoleKey roleId) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getUsers(roleId);
    }

    /**
     * Lists users reached through the role's groups, rather than direct members, within the scope
     * path.
     */
    public GroupMemberList getRoleGroupUsers(RoleKey roleId, ProjectPath scopePath, Filter filter)
            throws SearchQuerySyntaxException {

        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getRoleGroupUsers(roleId, scopePath, filter);
    }

    public GroupMemberList getRoleGroupUsers(RoleKey roleId) {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.getRoleGroupUsers(roleId);
    }

    public void deleteRole(RoleKey roleId) throws RoleNotFoundException {
        RoleHelperLocal roleHelper = getRoleHelper();

        roleHelper.deleteRole(roleId);
    }

    /**
     * Returns the helper's answer directly, without creating a role; createUserClassRole is the
     * creating counterpart.
     */
    public RoleDO getUserClassRole(ProjectPath projectPath, Integer defaultUserClass) {
        RoleHelperLocal roleHelper = getRoleHelper();

        RoleDO roleData = roleHelper.getUserClassRole(projectPath, defaultUserClass);
        return roleData;
    }

    public RoleDO createUserClassRole(ProjectPath projectPath, Integer defaultUserClassId)
            throws ObjectAlreadyExistsException {
        RoleHelperLocal roleHelper = getRoleHelper();

        return roleHelper.createUserClassRole(projectPath, defaultUserClassId);
    }

    /**
     * Grants one operation to the default user class role of the project; a missing target
     * surfaces as NoSuchObjectException.
     */
    public void giveOperationToDefaultUserClass(ProjectKey projectKey, Operation operation, Resource resource, Integer defaultUserClassId) throws NoSuchObjectException {
        getRoleHelper().giveOperationToDefaultUserClass(projectKey, operation, resource, defaultUserClassId);
    }

    /**
     * Cluster form of the method above, which can also fail on an unknown cluster name.
     */
    public void giveClusterToDefaultUserClass(ProjectKey projectKey, String cluster, Resource resource, Integer defaultUserClassId) throws NoSuchObjectException, NoSuchOperationClusterException {
        getRoleHelper().giveClusterToDefaultUserClass(projectKey, cluster, resource, defaultUserClassId);
    }

    /**
     * Operation-based overload; the overload below takes a cluster name string instead.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectId, Operation operation, Resource resource) {
        return getRoleHelper().getDefaultAccessLevel(projectId, operation, resource);
    }

    public Integer getDefaultAccessLevel(ProjectKey projectId, String cluster, Resource resource) {
        return getRoleHelper().getDefaultAccessLevel(projectId, cluster, resource);
    }

    public List getAllDefaultUserClasses() {
        return getRoleHelper().getAllDefaultUserClasses();
    }

    /**
     * Additive copy: nothing is removed from the target. Entries already present are skipped, and
     * clusters are copied before operations. If the cluster copy throws, operations are not
     * copied, and clusters already added stay, since there is no rollback here.
     */
    public void copyRoleContents(RoleKey sourceRoleId, RoleKey targetRoleId)
            throws RoleNotFoundException {
        copyClusters(sourceRoleId, targetRoleId);
        copyOperations(sourceRoleId, targetRoleId);
    }

    /**
     * Copies every (operation, resource) pair from the source role. Duplicates and resources the
     * target rejects are skipped, so one bad pair does not stop the rest.
     */
    private void copyOperations(RoleKey sourceRoleId, RoleKey targetRoleId)
            throws RoleNotFoundException {
        // includeCluster is false here; clusters are copied separately by copyClusters, which
        // copyRoleContents runs first.
        Map operations = listOperations(sourceRoleId, false);
        for (Iterator entryIterator = operations.entrySet().iterator(); entryIterator.hasNext();) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Operation operation = (Operation) entry.getKey();
            Set resources = (Set) entry.getValue();
            for (Iterator resourceIterator = resources.iterator(); resourceIterator.hasNext();) {
                Resource resource = (Resource) resourceIterator.next();
                try {
                    addOperation(targetRoleId, operation, resource);
                } catch (ObjectAlreadyExistsException e) {
                    // safe to ignore
                } catch (InvalidResourceException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Copies each (cluster, resource) pair to the target role and rewrites resource values that
     * point into the source project so they point into the target project.
     */
    private void copyClusters(RoleKey sourceRoleId, RoleKey targetRoleId)
            throws RoleNotFoundException {
        // Both roles must exist; the GUIDs of the projects they were created in are needed for the
        // cache key and the pluggable lookup.
        String sourceProjectId = getRoleHelper().getRole(sourceRoleId).getCreatedInProjectId().getGuid();
        String targetProjectId = getRoleHelper().getRole(targetRoleId).getCreatedInProjectId().getGuid();
        CacheService cacheService = ServiceUtil.getCacheService();
        // Uses the one-argument listClusters, so only the source role's own clusters are copied,
        // with no ALM filtering.
        Map clusters = listClusters(sourceRoleId);
        // The cache key is the source GUID followed directly by the target GUID, so the lookup
        // only works if the entry was stored under that same order. The cached object must be a
        // HashMap or the cast fails; a missing entry gives null, which turns off folder remapping
        // below.
        Map pageCache = (HashMap) cacheService.getCachedObject("TemplatedPageCache", sourceProjectId + targetProjectId);
        //mapping from old to new integrated Applications in target Project
        Map oldNewIntegratedIdMap = new HashMap();

        for (Iterator entryIterator = clusters.entrySet().iterator(); entryIterator.hasNext();) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String cluster = (String) entry.getKey();
            Set resources = (Set) entry.getValue();
            for (Iterator resourceIterator = resources.iterator(); resourceIterator.hasNext();) {
                Resource resource = (Resource) resourceIterator.next();
                // For page_view and html_edit clusters on a folder resource, the folder value is
                // replaced with its mapped value from the page cache. A key absent from that map
                // yields a null value.
                if ((cluster.equals("page_view") || cluster.equals("html_edit")) &&
                        resource.getResourceName().equals("folder") && pageCache != null) {
                    resource = new Resource(resource.getResourceName(), (String) pageCache.get(resource.getResourceValue()));
                }
                try {
                    // Pluggable clusters carry a source-project link id. It is resolved to the
                    // plug id, then to that plug's link id in the target project, and the resource
                    // is rebuilt as a folder with the new id. For example, link L1 resolves to
                    // plug P and then to target link L2; a later resource with L1 reuses L2 from
                    // oldNewIntegratedIdMap without calling the service again.
                    if (cluster.startsWith("pluggable_")) {
                        if (oldNewIntegratedIdMap.containsKey(resource.getResourceValue())) {
                            resource = new Resource("folder", (String) oldNewIntegratedIdMap.get(resource.getResourceValue()));
                        } else {
                            PluggableService pluggableService = ServiceUtil.getPluggableService();
                            try {
                                String plugId = pluggableService.getPlugIdByLinkId(resource.getResourceValue());
                                String targetIntAppId = pluggableService.getLinkIdByProjectAndPlugId(targetProjectId, plugId);
                                oldNewIntegratedIdMap.put(resource.getResourceValue(), targetIntAppId);
                                resource = new Resource("folder", targetIntAppId);
                            } catch (NoSuchObjectException e) {
                                //do nothing
                            }
                        }
                    }
                    // An unknown cluster name aborts the whole copy with an unchecked
                    // SfSystemException; clusters added before that point stay on the target.
                    addCluster(targetRoleId, cluster, resource);
                } catch (ObjectAlreadyExistsException e) {
                    // safe to ignore
                } catch (InvalidResourceException e) {
                    // ignored
                } catch (NoSuchOperationClusterException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Creates the local role helper on first call and returns the cached one afterwards. A
     * CreateException is wrapped in the unchecked SfSystemException, so callers need not declare
     * it.
     */
    private RoleHelperLocal getRoleHelper() {
        try {
            if (mRoleHelper == null) {
                mRoleHelper = RoleHelperUtil.localHome().create();
            }

            return mRoleHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Unlike getRoleHelper, this creates a new helper on every call and caches nothing;
     * CreateException is wrapped the same way.
     */
    private RoleRequestHelperLocal getRoleRequestHelper() {
        try {
            RoleRequestHelperLocal roleRequestHelper = RoleRequestHelperUtil.localHome().create();

            return roleRequestHelper;
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Returns the helper's Hashtable of request lists keyed by String; access is checked in the
     * helper and surfaces as RBACPermissionDeniedException.
     */
    public Hashtable<String, List<RoleRequestDO>> listRoleRequestsAwaitingApprovalByUser()
            throws RBACPermissionDeniedException {
        return getRoleRequestHelper().listRoleRequestsAwaitingApprovalByUser();
    }

    public int countRoleRequestsAwaitingApprovalByUser(String username, ProjectPath projectPath) throws RBACPermissionDeniedException {
        return getRoleRequestHelper().countRoleRequestsAwaitingApprovalByUser(username, projectPath);
    }

    public RoleRequestList listRoleRequestsAwaitingApprovalByUser(String projectId)
            throws RBACPermissionDeniedException, InvalidUsernameException, NoSuchObjectException, RoleNotFoundException {
        return getRoleRequestHelper().listRoleRequestsAwaitingApprovalByUser(projectId);
    }

    /**
     * Unlike the other request queries here, this count declares no checked exceptions.
     */
    public int getPendingRoleRequestCount(String projectId) {
        return getRoleRequestHelper().getPendingRoleRequestCount(projectId);
    }

    public void rejectRoleRequest(RequestKey roleRequestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, RoleNotFoundException {
        getRoleRequestHelper().rejectRoleRequest(roleRequestKey);
    }

    /**
     * Approval can fail on request state, the user, or the role, including adding a user who
     * already holds the role.
     */
    public void approveRoleRequest(RequestKey roleRequestKey)
            throws NoSuchObjectException, InvalidRequestStateException, InvalidUsernameException, ObjectAlreadyExistsException, RoleNotFoundException, RoleNotRequestableException {
        getRoleRequestHelper().approveRoleRequest(roleRequestKey);
    }

    public RoleRequestDO getRoleRequestData(String requestId)
            throws NoSuchObjectException, InvalidUsernameException, RoleNotFoundException {
        // Wraps the raw request id string into a RequestKey before the lookup.
        return getRoleRequestHelper().getRoleRequestData(new RequestKey(requestId));
    }
}
