package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.BooleanFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.CategorizationAppFolderKey;
import com.jalvinex.sf.server.types.DiscussionAppFolderKey;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentAppFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FrsAppFolderKey;
import com.jalvinex.sf.server.types.LinkedApplicationAppFolderKey;
import com.jalvinex.sf.server.types.NewsAppFolderKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PageAppFolderKey;
import com.jalvinex.sf.server.types.PlanningAppFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ReportingAppFolderKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.ScmAppFolderKey;
import com.jalvinex.sf.server.types.TaskAppFolderKey;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;
import com.jalvinex.sf.server.types.WikiAppFolderKey;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean with role permission helpers: clearing a role's grants, removing folder-scoped
 * clusters and role paths, and listing users who can reach an object or folder.
 */
public abstract class RoleHelperBean implements SessionBean {
  /**
   * Cached by getRoleRequestHelper. It stays null until that method first succeeds.
   */
  private RoleRequestHelperLocal mRoleRequestHelperLocal = null;

  /**
   * Removes all operation clusters and operations granted to the given role.
   */
  public void clearPermissionsFromRole(RoleKey roleId)
      throws RoleNotFoundException {
    try {
      // Both listings are taken before any removal. Each cluster and each operation is then
      // removed once for every resource it is granted on.
      Map clusters = listClusters(roleId, false, false);

      for (Iterator i = clusters.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        String cluster = (String) entry.getKey();
        Set resources = (Set) entry.getValue();

        for (Iterator j = resources.iterator(); j.hasNext();) {
          Resource resource = (Resource) j.next();
          removeCluster(roleId, cluster, resource);
        }
      }

      Map operations = listOperations(roleId, false);

      for (Iterator i = operations.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        Operation operation = (Operation) entry.getKey();
        Set resources = (Set) entry.getValue();

        for (Iterator j = resources.iterator(); j.hasNext();) {
          Resource resource = (Resource) j.next();
          removeOperation(roleId, operation, resource);
        }
      }
    } catch (NoSuchOperationClusterException e) {
      throw new SfSystemException(e);
    }
    catch (NoSuchObjectException e) {
      throw new SfSystemException(e);
    }

  }

  /**
   * Removes any operation clusters in the folder's project whose resource
   * type is "folder", "folderExact", "package", "forum" or "taskGroup"
   * and whose value matches the given folder.
   */
  public void removeClustersWithFolderResource(FolderPath folderPath) {
    // Only clusters whose value is exactly this path string match. Clusters on subfolders carry a
    // different value and are kept.
    String resourceValue = folderPath.getFolderPathString();

    Query query = new Query();
    OperationClusterFields clusters = new OperationClusterFields();
    FieldElement roleField = query.addMember(clusters.role().id(), "roleId");
    FieldElement projectField = query.addMember(clusters.role().createdInProject().path(), "projectPath");
    FieldElement clusterNameField = query.addMember(clusters.clusterName(), "clusterName");
    FieldElement resourceNameField = query.addMember(clusters.resourceName(), "resourceName");
    FieldElement resourceValueField = query.addMember(clusters.resourceValue(), "resourceValue");

    OrCombiner resourceOr = new OrCombiner(new WhereElement[]{
      new EqualityClause(resourceNameField, 0,
          "folder"),
      new EqualityClause(resourceNameField, 0,
          "folderExact"),
      new EqualityClause(resourceNameField, 0,
          "package"),
      new EqualityClause(resourceNameField, 0,
          "forum"),
      new EqualityClause(resourceNameField, 0,
          "taskGroup")
    });
    query.addWhere(resourceOr);

    query.addWhere(new EqualityClause(resourceValueField, 0,
        resourceValue));

    // Roles are limited to those created in the folder's own project.
    query.addWhere(new EqualityClause(projectField, 0,
        folderPath.getProjectPathString()));

    query.addSelect(roleField);
    query.addSelect(clusterNameField);
    query.addSelect(resourceNameField);

    List list = query.selectMultiple(null);
    for (Iterator i = list.iterator(); i.hasNext();) {
      Object[] objects = (Object[]) (Object[]) i.next();

      RoleKey roleId = (RoleKey) objects[0];
      String clusterName = (String) objects[1];
      String resourceName = (String) objects[2];

      // The resource is rebuilt from the selected name and the input value, because the query
      // guarantees the stored value equals it.
      Resource resource = new Resource(resourceName, resourceValue);

      // A failure stops the loop. Removals already made by earlier iterations are not undone by
      // this method.
      try {
        removeCluster(roleId, clusterName, resource);
      }
      catch (RoleNotFoundException e) {
        throw new SfSystemException(e);
      }
      catch (NoSuchOperationClusterException e) {
        throw new SfSystemException(e);
      }
      catch (NoSuchObjectException e) {
        throw new SfSystemException(e);
      }
    }
  }

  /**
   * Remove the role paths corresponding to a SCM repository.
   */

  public void removeRolePaths(RepositoryKey
    repositoryKey) {

    try {
      // Finding no role paths is treated as nothing to remove. A failed removal is rethrown
      // unchecked.
      RolePathLocalHome rolePathHome = RolePathUtil.localHome();
      Collection<RolePathLocal> rolePathLocals = rolePathHome.findByRepositoryId(
        repositoryKey.getGuid());
      for (RolePathLocal rolePathLocal : rolePathLocals) {
        rolePathLocal.remove();
      }
    }
    catch (FinderException e) {

      // do nothing
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Remove the role paths corresponding to a specific role.
   */

  public void removeRolePaths(RoleKey roleKey) {

    try {
      RolePathLocalHome rolePathHome = RolePathUtil.localHome();
      Collection<RolePathLocal> rolePathLocals = rolePathHome.findByRole(
        roleKey.getGuid());
      for (RolePathLocal rolePathLocal : rolePathLocals) {
        rolePathLocal.remove();
      }
    }
    catch (FinderException e) {

      // do nothing
    }
    catch (RemoveException e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder, with no superuser
   * restriction flag, no filter and no range.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectId   Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @return UserList
   */
  public UserList listUsersWithAccess(ProjectKey projectId,
     ObjectKey objectId, FolderPath folderPath, Operation operation)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectId, folderPath, operation, 0, null);
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @return UserList
   */

  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectKey, folderPath, operation,
        restrictSuperUser, nameFilter, false);
  }

  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @param activeUsersOnly if true, return only active user list
   * @return UserList
   * @throws NoSuchObjectException object is missing
   */
  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter, boolean activeUsersOnly)
      throws NoSuchObjectException {
    return listUsersWithAccess(projectId, objectKey, folderPath, operation,
        restrictSuperUser, nameFilter, activeUsersOnly, -1, -1);
  }
  /**
   * List all users who could have <strong>or do have</strong> the
   * given permission on the given object or folder, depending on the
   * default visibility level of the folder for the operation.
   *
   * @param projectId  Project within which to search for users who
   *                   have access.
   * @param objectKey  Object key for the object to which we're
   *                   checking access.
   * @param folderPath Folder path of the object or folder in question.
   * @param operation  Operation to check; if non-null, users in Removed
   *                   status are excluded.
   * @param restrictSuperUser 0 includes all group members, 1 also
   *                   includes all superusers, 2 also includes superusers
   *                   that are members, 3 includes only assigned group
   *                   members.
   * @param nameFilter Filter for all users returned by this method.
   * @param activeUsersOnly if true, return only active user list
   * @param startWith 0 origin inclusive to start at or -1
   * @param endAt 0 origin exclusive to end at or -1
   * @return UserList
   * @throws NoSuchObjectException object is missing
   */

  public UserList listUsersWithAccess(ProjectKey projectId,
      ObjectKey objectKey, FolderPath folderPath, Operation operation,
      int restrictSuperUser, Filter nameFilter, boolean activeUsersOnly,
      int startWith, int endAt)
      throws NoSuchObjectException {
    CoreService coreService = ServiceUtil.getCoreService();
    AccessControlService controlService = ServiceUtil.getAccessControlService();
    UserService userService = ServiceUtil.getUserService();

    Filter stringFilter;

    // The folder's default visibility level picks the branch below. Any level other than the five
    // handled constants fails with SfSystemException.
    Integer level = getObjectVisibility(projectId, folderPath, operation);
    UserList usersList;
    try {
      // The ACTIVE-only filter already leaves out Removed users, so the separate not-Removed
      // filter is added only when activeUsersOnly is false and an operation is given.
      if (activeUsersOnly) {
        stringFilter = StringFilter.newEqualsFilter(UserListFilter.STATUS,
            UserStatus.ACTIVE.toString());
        nameFilter = new FilterAndCombiner(new Filter[]{nameFilter, stringFilter});
      }
      else {
        if (operation != null) {
          // filter out users who are in Removed status
          stringFilter = StringFilter.newNotEqualsFilter(UserListFilter.STATUS,
              UserStatus.REMOVED.toString());
          nameFilter = new FilterAndCombiner(new Filter[]{nameFilter,
                                                          stringFilter});
        }
      }

      if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {

        // we process this by explicit memberships/permissions on this folder/object
        if (isAppFolderKey(objectKey)) {
          usersList = controlService.listUsersWithGeneralPermissionNoDefaultAccess
              (operation, folderPath, nameFilter, false, true, startWith, endAt);
          // Only restrictSuperUser 1 adds superusers on this path. Values 0, 2 and 3 all give the
          // same list here.
          if (restrictSuperUser == 1) {
            final UserList additionalSuperusers =
                listSiteAdmins(operation != null, nameFilter, endAt + 1);

            // add all superusers from the additionalSuperusers set that aren't
            // in the usersList set
            usersList = mergeUserList(usersList, additionalSuperusers);
          }
        }
        else {
          boolean includeAssignedSuperUsers = false;
          boolean includeAllSuperUsers = false;
          boolean includeAssignedGroupMembers = false;
          boolean includeAllGroupMembers = false;

          // Values outside 0 to 3 leave all four include flags false.
          switch (restrictSuperUser) {
            case 0:
              includeAllGroupMembers = true;
              break;
            case 1:
              includeAllSuperUsers = true;
              includeAllGroupMembers = true;
              break;
            case 2:
              includeAssignedSuperUsers = true;
              includeAllGroupMembers = true;
              break;
            case 3:
              includeAssignedGroupMembers = true;
              break;
            default:
          }

          usersList = controlService.listUsersWithPermissionOnObject
              (objectKey, operation, nameFilter,
                  includeAssignedSuperUsers, includeAllSuperUsers,
                  true, includeAssignedGroupMembers, includeAllGroupMembers,
                  false, startWith, endAt);
        }
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER)) {
        usersList = coreService.getActiveProjectMembers(
            projectId, nameFilter, startWith, endAt);
        // Superusers are merged after the project members, so a superuser who is also a member
        // keeps the position of their member row.
        if (restrictSuperUser == 1) {
            final UserList additionalSuperusers =
                listSiteAdmins(operation != null, nameFilter, endAt + 1);
          // add all superusers from the additionalSuperusers set that aren't
          // in the usersList set
          usersList = mergeUserList(usersList, additionalSuperusers);
        }
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED)) {

        // Restricted users are left out of the site-wide list here. Restricted users who are
        // active project members come back in through the merge below.
        Filter unrestrictedFilter =
            BooleanFilter.newEqualsFilter(UserListFilter.IS_RESTRICTED_USER, Boolean.FALSE);
        FilterCombiner filter = new FilterAndCombiner
            (new Filter[] { unrestrictedFilter, nameFilter });

        usersList = userService.listUsers(filter, endAt + 1);
        if (restrictSuperUser == 1) {
          final UserList additionalSuperusers =
              listSiteAdmins(operation != null, nameFilter, endAt + 1);
          // add all superusers from the additionalSuperusers set that aren't
          // in the usersList set
          usersList = mergeUserList(usersList, additionalSuperusers);
        }
        // This merge runs after the superuser merge, so it only adds project members not already
        // listed. Unlike the site-wide list above, this call receives startWith.
        UserList projectMembers = coreService.getActiveProjectMembers(
            projectId, nameFilter, startWith, endAt);
        usersList = mergeUserList(usersList, projectMembers);
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED)) {
        // all users are listed here, so superusers are already included
        usersList = userService.listUsers(
            nameFilter, endAt + 1);
      }
      else if (level.equals(RBACConstants.DEFAULT_USER_CLASS_ALL)) {
        usersList = userService.listUsers(
            nameFilter, endAt + 1);
      }
      else {
        throw new SfSystemException("Unexpected default user class: " + level);
      }
    }
    catch (SearchQuerySyntaxException sqe) {
      throw new SfSystemException(sqe);
    }

    return usersList;
  }

  /**
   * Private helper method to return the superusers matching the filter.
   *
   * @param excludeRemovedUsers flag to indicate if users in Removed status
   *                            are excluded.
   * @param filter              The filter to be applied
   * @param limit               The limit of objects
   * @return a list of superusers
   * @throws SearchQuerySyntaxException invalid filter
   */
  private UserList listSiteAdmins(
      final boolean excludeRemovedUsers,
      Filter filter,
      final int limit) throws SearchQuerySyntaxException {
    UserService userService = ServiceUtil.getUserService();

    // The caller's filter is ANDed onto the superuser flag, so the name filter applies to
    // superusers as well.
    Filter superuserFilter = BooleanFilter.newEqualsFilter(
     UserListFilter.IS_SUPER_USER, Boolean.TRUE);

    // Callers pass operation != null here, mirroring the not-Removed filter the main listing
    // applies when an operation is given.
    if (excludeRemovedUsers) {
      // filter out users who are in Removed status
      Filter stringFilter =
          StringFilter.newNotEqualsFilter(UserListFilter.STATUS,
              UserStatus.REMOVED.toString());
      superuserFilter = new FilterAndCombiner(new Filter[]{superuserFilter,
                                                           stringFilter, filter});
    }
    else {
        superuserFilter = new FilterAndCombiner(new Filter[]{superuserFilter,
                                                           filter});
    }

    return userService.listUsers(superuserFilter, limit);
  }

  /**
   * Return the default visibility level of the folder for the operation,
   * taking the folder resources and the wildcard resource into account.
   *
   * @param projectId folder project
   * @param folderPath folder path within the project
   * @param operation operation to check
   * @return the level of visibility AUTHENTICATED or MEMBER etc.
   */
  public Integer getObjectVisibility(final ProjectKey projectId, FolderPath folderPath, Operation operation) {
    // NONE is the starting value. If no folder resource or wildcard sets a level, NONE is
    // returned.
    Integer level = RBACConstants.DEFAULT_USER_CLASS_NONE;

    if (folderPath != null) {
      // The level is read on the two-level prefix of the path, so every folder beneath that prefix
      // gets the same level.
      folderPath = folderPath.getFolderPrefixPath(2);

      ApplicationRegistryService app = ServiceUtil.getApplicationRegistryService();

      // Look at all the resource types through which the folder
      // can be matched
      HashMap resourceMap = app.getAvailableResourceTypes(operation);

      // Each resource of type "sfmain.Folder" overwrites level, so the result is whatever the last
      // such entry returns. HashMap iteration gives no defined order among several such entries.
      for (Iterator i = resourceMap.entrySet().iterator(); i.hasNext();) {
        Map.Entry entry = (Map.Entry) i.next();
        String resourceName = (String) entry.getKey();
        String resourceType = (String) entry.getValue();

        if ("sfmain.Folder".equals(resourceType)) {
          Resource resource = new Resource(resourceName, folderPath.getFolderPathString());
          level = getDefaultAccessLevel(projectId, operation, resource);
        }
      }
      // For the docman root folder, also consider the folderExact resource
      if (operation.getObjectType().equals(DocumentType.getType()) ||
          operation.getObjectType().equals(DocumentFolderType.getType())) {
        FolderPath appFolder = DocManApplication.getApplicationFolder
            (folderPath.getProjectPath());
        FolderPath rootPath = new FolderPath(appFolder, "root");
        if (rootPath.equals(folderPath)) {
          Resource resource = new Resource("folderExact", 
              folderPath.getFolderPathString());
          Integer exactlevel = getDefaultAccessLevel(projectId, operation, resource);
          // NONE means unset. Otherwise the lower number wins. With hypothetical values, folder 3
          // and exact 2 give 2, and folder 3 and exact NONE keep 3.
          if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
            // If folder level is NONE, we take whatever the exact folder has
            level = exactlevel;
          }
          else if (!exactlevel.equals(RBACConstants.DEFAULT_USER_CLASS_NONE) &&
                   exactlevel.intValue() < level.intValue()) {
            // If exact folder level is set, take the lesser one
            level = exactlevel;
          }
        }
      }
    }

    // If the access level was NONE for the folder, it's still possible to
    // to have wildcard permission so we need to check that too.
    Resource resource = Resource.WILDCARD;
    // The wildcard is consulted even when folderPath is null. In that case the wildcard level
    // alone decides the result.
    Integer wildcardLevel = getDefaultAccessLevel(projectId, operation, resource);
    // The merge rule is the same as for folderExact. Suppose the folder level is 4 and the
    // wildcard is 2: the result is 2. A wildcard of NONE leaves 4 unchanged.
    if (level.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)) {
      // If folder level is NONE, we take whatever the wildcard has
      level = wildcardLevel;
    }
    else if (!wildcardLevel.equals(RBACConstants.DEFAULT_USER_CLASS_NONE) &&
      wildcardLevel.intValue() < level.intValue()) {
      // If wildcard level is set, take the lesser one
      level = wildcardLevel;
    }
    return level;
  }

  /**
   * Merge two UserLists while preserving their order and making
   * sure no user of the first list is added twice.
   */
  private UserList mergeUserList(UserList target, UserList add) {
    UserList newUserList = new UserList();
    // Duplicates are detected by username, not by row identity. A user present in both lists keeps
    // the row and position from target.
    Set usernames = new HashSet(target.size());

    for (Iterator i = target.iterator(); i.hasNext();) {
      UserRow userRow = (UserRow) i.next();
      usernames.add(userRow.getUsername());
      newUserList.add(userRow);
    }

    // Only rows whose username is already in target are skipped. Repeats inside add itself are all
    // kept.
    for (Iterator i = add.iterator(); i.hasNext();) {
      UserRow userRow = (UserRow) i.next();

      if (!usernames.contains(userRow.getUsername())) {
        newUserList.add(userRow);
      }

    }

    return newUserList;
  }

  /**
   * Returns whether another undeleted role in the same project already
   * has the title of the given role.
   *
   * @param role role whose title is checked
   * @return true if a matching role exists
   */
  private boolean titleNameAvailable(RoleDO role) {

    // The id clause uses comparison mode 1 rather than 0. Together with the title, not-deleted and
    // project clauses, it selects roles other than the given one.
    Query q = new Query();

    RoleFields roleFields = new RoleFields();
    FieldElement title = q.addMember(roleFields.title(), "title");
    FieldElement id = q.addMember(roleFields.id(), "roleId");
    FieldElement projectId = q.addMember(roleFields.createdInProject().id(), "projectId");
    FieldElement isDeleted = q.addMember(roleFields.deleted(), "isdeleted");

    q.addWhere(new EqualityClause(title, 0, role.getTitle()));
    q.addWhere(new EqualityClause(isDeleted, 0, QueryConstants.BOOLEAN_FALSE));
    q.addWhere(new EqualityClause(id, 1, role.getId().getGuid()));
    q.addWhere(new EqualityClause(projectId, 0, role.getCreatedInProjectId().getGuid()));

    q.addSelect(title);
    List roles = q.selectSingle(null);

    // The result is true when at least one such role already has this title.
    return roles.size() > 0;
  }

  /**
   * The local bean is created on first use and cached for the life of this instance. A
   * CreateException becomes an unchecked SfSystemException.
   */
  private RoleRequestHelperLocal getRoleRequestHelper() {
    if (mRoleRequestHelperLocal != null) {
      return mRoleRequestHelperLocal;
    }

    try {
      mRoleRequestHelperLocal = RoleRequestHelperUtil.localHome().create();
      return mRoleRequestHelperLocal;
    }
    catch (CreateException e) {
      throw new SfSystemException(e);
    }
  }

  private boolean isAppFolderKey(ObjectKey objectKey) {
    boolean isAppFolderKey = false;
    // instanceof is false for null, so a null key returns false. Any key type not listed here also
    // takes the per-object permission path.
    if (objectKey instanceof DiscussionAppFolderKey || objectKey instanceof TrackerAppFolderKey ||
        objectKey instanceof TaskAppFolderKey || objectKey instanceof DocumentAppFolderKey ||
        objectKey instanceof ScmAppFolderKey || objectKey instanceof FrsAppFolderKey ||
        objectKey instanceof PlanningAppFolderKey ||
        objectKey instanceof NewsAppFolderKey || objectKey instanceof PageAppFolderKey ||
        objectKey instanceof WikiAppFolderKey ||
        objectKey instanceof LinkedApplicationAppFolderKey || objectKey instanceof ReportingAppFolderKey ||
        objectKey instanceof CategorizationAppFolderKey) {
    isAppFolderKey = true;
     }
     return isAppFolderKey;
  }
}
