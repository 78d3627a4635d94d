/*
 * Event listener that keeps the per-project toolbar button cache in step with membership, role,
 * group and user changes. Each entry in the ProjectToolbarCache region is keyed by project key and
 * maps user keys to sets of visible button types. notifyEvent either flushes a whole project
 * through the access control service or removes single users from a project. In that second case,
 * removeCachedEntry also clears the child project paths the core service returns and invalidates
 * their RBAC resource cache. The filter from getEventFilter admits only the category and operation
 * pairs in a static map.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.core.ProjectRow;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventFilter;
import com.jalvinex.sf.server.services.event.EventFilterException;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleOperationClusterEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens for role membership, project membership and group membership
 * add/remove events, role group add/remove events, role operation cluster
 * add/remove events and user update/delete events.
 * This Listener's responsibility is to clear cache entry holding Visible Toolbar
 * buttons to be rendered on project pages. It does an event filter by default.
 *
 */
public class ProjectToolbarCacheEventListener implements EventListener {

  private static final Logger smLogger = Logger.getLogger(ProjectToolbarCacheEventListener.class);

  /**
   * Maps each event category to the operations that pass the filter; it is filled once in the
   * static block and only read afterwards.
   */
  private static final Map<String, Set<String>> smFilterMap = new HashMap<String, Set<String>>();

  static {
    Set<String> roleClusterSet = new HashSet<String>();
    roleClusterSet.add("add");
    roleClusterSet.add("remove");
    smFilterMap.put("RoleOperationCluster", roleClusterSet);
    Set<String> projectMemberShipSet = new HashSet<String>();
    projectMemberShipSet.add("addMember");
    projectMemberShipSet.add("removeMember");
    smFilterMap.put("ProjectMembership", projectMemberShipSet);
    Set<String> roleMemberShipSet = new HashSet<String>();
    roleMemberShipSet.add("addMember");
    roleMemberShipSet.add("removeMember");
    smFilterMap.put("RoleMembership", roleMemberShipSet);
    Set<String> groupGrouppSet = new HashSet<String>();
    groupGrouppSet.add("add");
    groupGrouppSet.add("remove");
    smFilterMap.put("RoleGroup", groupGrouppSet);
    Set<String> groupMemberShipSet = new HashSet<String>();
    groupMemberShipSet.add("addMember");
    groupMemberShipSet.add("removeMember");
    smFilterMap.put("GroupMembership", groupMemberShipSet);
    // User events pass only for update and delete; the matching branch in notifyEvent tests the
    // category string rather than the event class.
    Set<String> userSet = new HashSet<String>();
    userSet.add("update");
    userSet.add("delete");
    smFilterMap.put("object.user", userSet);
  }

  /**
   * Branches are tested in order by event class, with user events recognised last by category; an
   * event that matches none of them changes nothing.
   */
  public void notifyEvent(Event event) throws SfApplicationException {
    CoreService coreService = ServiceUtil.getCoreService();
    UserService userService = ServiceUtil.getUserService();
    AccessControlService accessService = ServiceUtil.getAccessControlService();

    // A cluster change alters which buttons the role grants, so the project's entry is flushed for
    // all users at once.
    if (event instanceof RoleOperationClusterEvent) {
      // remove all cache entry for the ProjectKey
      RoleOperationClusterEvent roleOpClusterEvent = (RoleOperationClusterEvent) event;
      // flush cache entry for this ProjectKey for all users
      accessService.flushVisibleProjectButtonsCache(roleOpClusterEvent.getRoleProjectKey());
    } else if (event instanceof ProjectMembershipEvent) {
      // remove cache entry per user per projectkey
      ProjectMembershipEvent projectMembershipEvent = (ProjectMembershipEvent) event;
      String username = projectMembershipEvent.getUsername();
      smLogger.debug("project member : " + username);
      // Clears only this user's entry, for the project and its child projects.
      removeCachedEntry(projectMembershipEvent.getProjectKey(), userService
          .getUserKey(username));
    } else if (event instanceof RoleMembershipEvent) {
      RoleMembershipEvent projectMembershipEvent = (RoleMembershipEvent) event;
      // The role's project is resolved to a key once and reused for each listed member; a null
      // member list clears nothing.
      ProjectKey projectKey = coreService.getProjectKey(projectMembershipEvent.getRoleProject());
      smLogger.debug("role members : " + projectMembershipEvent.getRoleMembers());
      if (projectMembershipEvent.getRoleMembers() != null) {
        for (String username : projectMembershipEvent.getRoleMembers()) {
          removeCachedEntry(projectKey, userService.getUserKey(username));
        }
      }
    } else if (event instanceof GroupMembershipEvent) {
      GroupMembershipEvent groupMembershipEvent = (GroupMembershipEvent) event;
      // Each group member is cleared from every project returned for that user's name, so one
      // event can touch many projects and their children.
      List<UserDO> groupMemberDOList = groupMembershipEvent.getUserData();
      for (UserDO userDO : groupMemberDOList) {
        ProjectList projectList = coreService.getProjectsForUser(userDO.getUsername());
        for (Object obj : projectList) {
          ProjectRow projectRow = (ProjectRow) obj;
          removeCachedEntry(projectRow.getId(), userDO.key());
        }
      }
    } else if (event instanceof RoleGroupEvent) {
      RoleGroupEvent roleGroupEvent = (RoleGroupEvent) event;
      // A role group change can affect every user of the role's project, so the whole project
      // entry is flushed rather than single users.
      ProjectKey projectKey = coreService.getProjectKey(roleGroupEvent.getRoleProject());
      accessService.flushVisibleProjectButtonsCache(projectKey);
    } else if (event.getEventCategory().equals("object.user")) {
      // The cast relies on every object.user event being a UserEvent; both the original and the
      // updated user data are read from it.
      UserEvent userEvent = (UserEvent) event;
      UserDO originalData = (UserDO) userEvent.getOriginalDO();
      UserDO changedData = (UserDO) userEvent.getUpdateDO();

      if (event.getEventOperation().equals("update")) {
        // Only a change in the restricted flag or the status leads to clearing; other updates
        // leave the cache alone. When clearing, the user is removed from each project in the list
        // the core service returns.
        if ((originalData.getIsRestrictedUser() != changedData.getIsRestrictedUser())
            || !originalData.getStatus().equals(changedData.getStatus())) {
          ProjectList projectList = coreService.getProjectList(null);
          for (Object obj : projectList) {
            ProjectRow projectRow = (ProjectRow) obj;
            removeCachedEntry(projectRow.getId(), changedData.key());
          }
        }
      } else if (event.getEventOperation().equals("delete")) {
        ProjectList projectList = coreService.getProjectList(null);
        for (Object obj : projectList) {
          ProjectRow projectRow = (ProjectRow) obj;
          removeCachedEntry(projectRow.getId(), changedData.key());
        }
      }
    }
  }

  @SuppressWarnings("unchecked")
  private void removeCachedEntry(ProjectKey projectKey, UserKey userKey) {
    // The given project is cleared first, before its data is loaded, so its entry is removed even
    // if the child lookup later fails.
    removeCachePerProject(projectKey, userKey);
    // children node based on project location in tree
    CoreService coreService = ServiceUtil.getCoreService();
    ProjectDO data = null;
    List<String> list = null;

    try {
      data = coreService.getProjectData(projectKey);
      // The key is replaced by the one from the loaded project data, and that key is used for the
      // child path lookup.
      projectKey = data.key();
      // For the root project the children come from the projects branch instead, and a null result
      // leaves the list empty; other projects take the list from getAllChildProjectPaths directly.
      if (data.getPath().isRootProject()) {
        list = new ArrayList<String>();
        List<String> projects = coreService.getAllChildProjectPaths(ProjectPath.PROJECTS_BRANCH);
        if (projects != null)
          list.addAll(projects);
      } else {
        list = coreService.getAllChildProjectPaths(projectKey);
      }
    } catch (Exception e) {
      // Any failure while loading the project or its children is rethrown as an unchecked
      // SfSystemException with the cause's message appended.
      throw new SfSystemException("Unable to retrieve project data " + e.getMessage(), e);
    }
    // Each child path has its RBAC resource cache invalidated and its toolbar entry cleared for
    // the same user; the path string is turned back into a key for the cache lookup.
    for (Iterator iter = list.iterator(); iter.hasNext();) {
      String path = (String) iter.next();
      // invalidate rbac resource cache
      RbacPermissionQuery.invalidateResourceCache(path);
      // Invalidate cache
      ProjectPath p = new ProjectPath(path);
      projectKey = coreService.getProjectKey(p);
      removeCachePerProject(projectKey, userKey);
    }
  }

  /**
   * Reads the project's user-to-buttons map, drops this user, and writes the map back under the
   * same project key. When no map is cached, the put still runs with null for that key.
   */
  private void removeCachePerProject(ProjectKey projectKey, UserKey userKey) {
    // the cache entry to invalidate and remove
    // get buttons to render on project page (role toolbar cache)
    CacheService cacheService = ServiceUtil.getCacheService();
    @SuppressWarnings("unchecked")
    Map<UserKey, Set<String>> userKeyToVisibleButtonTypeSetMap =
        (Map<UserKey, Set<String>>) cacheService.getCachedObject("ProjectToolbarCache",
            projectKey);
    if (userKeyToVisibleButtonTypeSetMap != null) {
      smLogger.debug("Invalidating cache for user " + userKey);
      userKeyToVisibleButtonTypeSetMap.remove(userKey);
    }
    cacheService
        .putCachedObject("ProjectToolbarCache", projectKey, userKeyToVisibleButtonTypeSetMap);
  }

  public EventFilter getEventFilter() {
    return new ProjectToolbarCacheEventFilter();
  }

  class ProjectToolbarCacheEventFilter implements EventFilter {

    /**
     * Passes an event only when its category is a key in smFilterMap and its operation is in that
     * category's set; for example RoleGroup with add passes, while RoleGroup with addMember does
     * not.
     */
    public boolean filterPass(Event event) throws EventFilterException {
      String category = event.getEventCategory();
      if (smFilterMap.containsKey(category)) {
        Set<String> operationSet = smFilterMap.get(category);
        if (operationSet.contains(event.getEventOperation()))
          return true;
      }
      return false;
    }

  }
}
