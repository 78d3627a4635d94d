package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.access.LicenseControl;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TrackerApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds user lists for a permission on an object by combining several queries into one result,
 * and answers whether a user holds an operation anywhere in a project.
 */
public class RbacPermissionQuery {

  /**
   * Read only in restrictedByLicenseOrLock, and only when checkLicenseType is true; an operation
   * whose object type is in this set is refused while the user is in SCM mode.
   */
  private static final Set smAlmObjectType = new HashSet<>();

  /**
   * The result is the union of the enabled queries, paged by startWith and endAt. Assigned group
   * members take precedence over all group members, and member superusers over all superusers.
   * When both flags of a pair are set, only the first is used.
   */
  public static UserList listUsersWithPermissionOnObject(ObjectKey key,
      Operation operation,
      Filter filter,
      boolean includeMemberSuperusers,
      boolean includeAllSuperusers,
      boolean includeInheritedUsers,
      boolean includeAssignedGroupmembers,
      boolean includeAllGroupmembers,
      boolean includeDefaultUserClassMember,
      int startWith,
      int endAt)
      throws NoSuchObjectException, SearchQuerySyntaxException
  {
    CoreService core = ServiceUtil.getCoreService();

    //make sure the system user is never returned by any queries
    Filter filterCombiner = addSystemUserFilter(filter);

    // Checked before any query is built, so a misuse fails even when every other flag is off.
    if(includeAssignedGroupmembers &&
       !operation.getObjectType().getApplicationName().equals(TrackerApplication.getName()) &&
       !operation.getObjectType().getApplicationName().equals(TaskMgrApplication.getName()))
    {
      throw new SfSystemException("includeAssignedGroupmembers is only for Tracker and TaskMgr");
    }

    QueryCombiner combiner = new QueryCombiner();

    //user query
    combiner.addQuery(getUsersQueryDirectForKey(key, operation, filterCombiner));

    //default user class query
    if(includeDefaultUserClassMember)
    {
      combiner.addQuery(getDefaultAccessUsersQueryForKey(key, operation, filterCombiner));
    }

    //inherited users query
    if(includeInheritedUsers)
    {
      // Both variants of includeBlockRecurseRoles are added, so inherited users are found
      // whichever way their role is flagged.
      combiner.addQuery(getInheritedUsersQueryForKey(key, operation, filterCombiner, true));
      combiner.addQuery(getInheritedUsersQueryForKey(key, operation, filterCombiner, false));
    }

    //assigned group member query
    if(includeAssignedGroupmembers)
    {
      // Both stay null for keys that are neither items nor folders. The assigned group query is
      // then skipped without an error, while the direct queries still run.
      FolderPath folderPath = null;
      String folderId = null;
      if(key instanceof ItemKey){
        ItemDO item = core.getItemData((ItemKey) key);
        folderPath = core.getItemPath((ItemKey) key).getFolderPath();
        folderId = item.getFolderId().getGuid();
      }else if(key instanceof FolderKey){
        FolderDO folder = core.getFolderData((FolderKey) key);
        folderPath = folder.getPath();
        folderId = folder.getId().getGuid();
      }

      if(folderPath != null){
        // The wildcard resource is added so that a role granted on every resource also counts for
        // this folder.
        ArrayList resourceNames = getFolderResourceNames(operation, false);
        resourceNames.add(Resource.WILDCARD.getResourceName());
        Query assignedGMQuery = getAssignedGroupUsersQuery(folderId, operation, filterCombiner, resourceNames, folderPath);
        // Set only when the assigned group query is actually added.
        combiner.setEnableNestLoopFlag(true);
        combiner.addQuery(assignedGMQuery);
      }
    }
    //all group members query
    else if(includeAllGroupmembers)
    {
      //group query
      combiner.addQuery(getGroupUsersQuery(key, operation, filterCombiner));

      //inherited group members query
      if(includeInheritedUsers)
      {
        combiner.addQuery(getInheritedGroupUsersQueryForKey(key, operation, filterCombiner, true));
        combiner.addQuery(getInheritedGroupUsersQueryForKey(key, operation, filterCombiner, false));
      }
    }

    //superuser query
    if(includeMemberSuperusers)
    {
      //add superusers that are members of the project of the specified object
      String projectId = null;
      if(key instanceof ItemKey){
        ItemDO item = core.getItemData((ItemKey) key);
        projectId = item.getProjectId().getGuid();
      }else if(key instanceof FolderKey){
        FolderDO folder = core.getFolderData((FolderKey) key);
        projectId = folder.getProjectId().getGuid();
      }
      else if(key instanceof ProjectKey){
        projectId = key.getGuid();
      }

      Query memberSuperuserQuery = getUserBaseQuery();

      //add filter
      memberSuperuserQuery.addFilter(filterCombiner);

      //add query
      combiner.addQuery(memberSuperuserQuery);

      //add query constraints
      ProjectMembershipFields pmFields = new ProjectMembershipFields();
      // Ties the superuser to a membership row of the object's project. Superusers who are not
      // members of that project are left out.
      FieldElement projectIdEl = memberSuperuserQuery.addMember(pmFields.project().id(), "project_id");
      FieldElement memberIdEl = memberSuperuserQuery.addMember(pmFields.member().id(), "member_id");

      memberSuperuserQuery.addWhere(new EqualityClause(projectIdEl, 0, projectId));
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("id"), 0, memberIdEl));
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("isSuperUser"), 0, QueryConstants.BOOLEAN_TRUE));
      // Compares username with "system" using operator 1, not the 0 used for the equality checks
      // above.
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("username"), 1, "system"));
    }
    //all superusers query
    else if(includeAllSuperusers)
    {
      // add superusers
      Query superuserQuery = getUserBaseQuery();
      superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("isSuperUser"), 0, QueryConstants.BOOLEAN_TRUE));
      superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("username"), 1, "system"));
      superuserQuery.addFilter(filterCombiner);
      combiner.addQuery(superuserQuery);
    }

    //execute
    UserList returnUserList = null;
    // System user handling applies only without assigned group members. In the assigned branch,
    // the combiner is not told to handle the system user and handleSystemUserCase is not called.
    if(!includeAssignedGroupmembers)
    {
      combiner.setHandleSystemUser(true);
      UserList userList = (UserList)combiner.execute(new UserList(), startWith, endAt);
      // Receives the caller's original filter, not the combined one that carries the system user
      // filter.
      returnUserList = handleSystemUserCase(filter, userList);
    }
    else
    {
      returnUserList = (UserList)combiner.execute(new UserList(), startWith, endAt);
    }

    return returnUserList;
  }


  /**
   * Helper method to get query to get user list
   * who directly have the permission defined by the operation on the particular object
   */

  private static Query getUsersQueryDirectForKey(ObjectKey key, Operation operation, Filter filter) throws SearchQuerySyntaxException
  {
    //Constraints for list of users who have permissions for that object
    Query userQuery = getBaseRoleOperationResourceQuery(operation);
    // Distinct, because one user can hold several roles that grant the same operation.
    userQuery.setDistinct(true);
    RoleFields role = new RoleFields();

    // Add query constraints
    FieldElement userId = userQuery.getFieldElement("id");
    FieldElement memberId = userQuery.addMember(role.roleUsers().user().id(), "member_id");
    userQuery.addWhere(new EqualityClause(userId, 0, memberId));

    // The objectId is either a Project ID or an object field
    // joined with the project.
    ObjectType objectType = operation.getObjectType();
    FieldElement idField;
    // For a project key, the role's project is compared with the key directly. Any other key is
    // first joined to its project through getIdFieldWithProjectJoin, and the key is matched on the
    // joined field.
    if (key instanceof ProjectKey)
    {
      idField = userQuery.addMember(role.roleUsers().project().id(),"objectId");
    }
    else
    {
      // Some object has been passed in, which needs to be joined with
      // the correct project field
      FieldElement projectIdField = userQuery.addMember(role.roleUsers().project().id(), "projectId");
      idField = getIdFieldWithProjectJoin(key, objectType, userQuery, projectIdField);
    }
    userQuery.addWhere(new EqualityClause(idField, 0, key.getGuid()));

    // Join the role user with the user id
    FieldElement userIdField = userQuery.getFieldElement("id");
    FieldElement roleUserField = userQuery.addMember(role.roleUsers().user().id(), "role_user");
    userQuery.addWhere(new JoinClause(roleUserField, userIdField));

    //add filter
    userQuery.addFilter(filter);

    return userQuery;
  }

  /**
   * Finds project members who get the operation through a role's default user class rather than by
   * being assigned the role.
   */
  private static Query getDefaultAccessUsersQueryForKey(ObjectKey key, Operation operation, Filter filter) throws SearchQuerySyntaxException
  {
    Query defaultUsersWithPerms = getBaseRoleOperationResourceQuery(operation);
    defaultUsersWithPerms.setDistinct(true);
    RoleFields role = new RoleFields();

    ObjectType objectType = operation.getObjectType();

    //join with project membership
    ProjectMembershipFields pmFields = new ProjectMembershipFields();
    FieldElement userId = defaultUsersWithPerms.getFieldElement("id");
    FieldElement memberId = defaultUsersWithPerms.addMember(pmFields.member().id(), "member_id");
    defaultUsersWithPerms.addWhere(new JoinClause(userId, memberId));

    //role default user classes
    defaultUsersWithPerms.addMember(role.id(), "role_id");
    defaultUsersWithPerms.addMember(role.roleDefaultUserClasses().role().id(),"role_default_class_user_role_id");
    FieldElement userClassField = defaultUsersWithPerms.addMember(role.roleDefaultUserClasses().defaultUserClassId(),"default_user_class_id");
    FieldElement defaultUserClassProjIdField = defaultUsersWithPerms.addMember(role.roleDefaultUserClasses().project().id(),"role_default_user_class_project_id");

    FieldElement projectId = defaultUsersWithPerms.addMember(pmFields.project().id(), "projectmembership_project_id");

    // Only the DEFAULT_USER_CLASS_MEMBER class is matched. The user must also be a member of the
    // project the default class is recorded for.
    defaultUsersWithPerms.addWhere(new EqualityClause(userClassField, 0,
        RBACConstants.DEFAULT_USER_CLASS_MEMBER.toString()));
    defaultUsersWithPerms.addWhere(new EqualityClause(defaultUserClassProjIdField, 0, projectId));

    FieldElement defaultUserClassIdField = null;
    //end is with the project the role was created in

    if (key instanceof ProjectKey)
    {
      // The key is matched against the project the role was created in, not a role-user project as
      // in the direct query.
      defaultUserClassIdField = defaultUsersWithPerms.addMember(role.createdInProject().id(),"objectId");
    }
    else
    {
      FieldElement defaultUserClassProjectIdField = defaultUsersWithPerms.addMember(role.createdInProject().id(),"project_id");
      defaultUserClassIdField = getIdFieldWithProjectJoin(key, objectType, defaultUsersWithPerms, defaultUserClassProjectIdField);
    }
    defaultUsersWithPerms.addWhere(new EqualityClause(defaultUserClassIdField, 0, key.getGuid()));
    defaultUsersWithPerms.addFilter(filter);

    return defaultUsersWithPerms;
  }


  /**
   * The key is matched through the ancestor project field. This lets roles from ancestor projects
   * reach objects in descendant projects, subject to includeBlockRecurseRoles.
   */
  private static Query getInheritedUsersQueryForKey(ObjectKey key, Operation operation, Filter filter, boolean includeBlockRecurseRoles) 
    throws SearchQuerySyntaxException
  {
    Query inheritedUsersQuery = getInheritedUsersQueryForOperation(operation, includeBlockRecurseRoles);

    AncestorProjectFields ancestorFields = new AncestorProjectFields();
    ObjectType objectType = operation.getObjectType();
    FieldElement idFieldEl = null;
    if (key instanceof ProjectKey)
    {
      idFieldEl = inheritedUsersQuery.addMember(ancestorFields.project().id(),"objectId");
    }
    else
    {
      FieldElement projectIdFieldEl = inheritedUsersQuery.addMember(ancestorFields.project().id(),"projectId");
      idFieldEl = getIdFieldWithProjectJoin(key, objectType, inheritedUsersQuery, projectIdFieldEl);
    }
    inheritedUsersQuery.addWhere(new EqualityClause(idFieldEl, 0, key.getGuid()));

    // Add filter
    inheritedUsersQuery.addFilter(filter);

    return inheritedUsersQuery;
  }


  /**
   * Same shape as getInheritedUsersQueryForKey, but it starts from the group-based query for the
   * operation.
   */
  private static Query getInheritedGroupUsersQueryForKey(ObjectKey key, Operation operation, Filter filter, boolean includeBlockRecurseRoles) throws SearchQuerySyntaxException
  {
    Query inheritedGroupUsersQuery = getInheritedGroupUsersQueryForOperation(operation, includeBlockRecurseRoles);

    AncestorProjectFields ancestorFields = new AncestorProjectFields();
    ObjectType objectType = operation.getObjectType();
    FieldElement idFieldInheritedGroupBlockRecurse;
    if (key instanceof ProjectKey)
    {
      idFieldInheritedGroupBlockRecurse = inheritedGroupUsersQuery.addMember(ancestorFields.project().id(),"objectId");
    }
    else
    {
      FieldElement projectIdFieldInheritedGroupBlockRecurse = inheritedGroupUsersQuery.addMember(ancestorFields.project().id(), "projectId");
      idFieldInheritedGroupBlockRecurse = getIdFieldWithProjectJoin(key, objectType, inheritedGroupUsersQuery, projectIdFieldInheritedGroupBlockRecurse);
    }
    inheritedGroupUsersQuery.addWhere(new EqualityClause(idFieldInheritedGroupBlockRecurse, 0,key.getGuid()));

    inheritedGroupUsersQuery.addFilter(filter);

    return inheritedGroupUsersQuery;
  }


  /**
   * Returns true if the current user has the given permission on any object
   * inside the project specified by projectPath.  This will be true if the
   * user has this permission in any role belonging to a user group assigned to the project.
   *
   * @param projectPath The project in which the permission will be evaluated
   * @param operationObject The operation contained in the permission.
   * @return true if the permission exists.
   */
  public static boolean hasGeneralPermission(ProjectPath projectPath, Operation operationObject)
  {
    // The current user is expected to exist, so InvalidUsernameException is rethrown unchecked as
    // SfSystemException.
    try
    {
      // Get authentication service.
      AuthenticationService auth = ServiceUtil.getAuthenticationService();

      // Get user object for current user.
      UserDO userData = auth.getCurrentUserData();

      // Return if logged in user has specified permission.
      return(hasGeneralPermission(userData.getUsername(),projectPath,operationObject));
    }

    catch (InvalidUsernameException e)
    {
      throw new SfSystemException(e);
    }
  }

  /**
   * Returns true if the current user has the given permission on any object
   * inside the project specified by projectPath.  This will be true if the
   * user has this permission in any role belonging to a user group assigned to the project.
   * This method doesn't take license into consideration to determine if user is allowed to perform
   * the operations on the objects.
   *
   * @param projectPath The project in which the permission will be evaluated
   * @param operationObject The operation contained in the permission.
   * @return true if the permission exists.
   */
  public static boolean determineGeneralPermission(ProjectPath projectPath, Operation operationObject)
  {
    // Same as hasGeneralPermission for the current user, except that license and lock restrictions
    // are ignored and no folder is required.
    try
    {
      // Get authentication service.
      AuthenticationService auth = ServiceUtil.getAuthenticationService();

      // Get user object for current user.
      UserDO userData = auth.getCurrentUserData();

      // Return if logged in user has specified permission.
      return(hasGeneralPermission(userData.getUsername(),projectPath,operationObject, null, true));
    }

    catch (InvalidUsernameException e)
    {
      throw new SfSystemException(e);
    }
  }

  /**
   * Returns true if the specified user has the given permission on any object
   * inside the project specified by projectPath.  This will be true if the
   * user has this permission in any role belonging to a user group assigned to the project.
   *
   * @param username the user who needs the permission
   * @param projectPath The project in which the permission will be evaluated
   * @param operationObject The operation contained in the permission.
   * @return true if the permission exists.
   */
  public static boolean hasGeneralPermission(String username,
                                             ProjectPath projectPath,
                                             Operation operationObject)
    throws InvalidUsernameException
  {
    // The license and lock check applies, and no folder must witness the permission.
    return hasGeneralPermission(username, projectPath, operationObject, null, false);
  }

  /**
   * Method to check if the current user has a certain operation on any object in the
   * given project.  Current user obtained via the authentication service.
   *
   * @param project
   * @param operationObject
   * @param folderResource - If non-null, then the folder with the appropriate path must witness the permission.
   * @return true, if the user has the operation privilege in the project.
   */
  public static boolean hasGeneralPermission(ProjectPath project, Operation operationObject, FolderPath folderResource)
  {
    try
    {
      AuthenticationService auth = ServiceUtil.getAuthenticationService();
      // Get user object for current user.
      UserDO userData = auth.getCurrentUserData();
      // Return if logged in user has specified permission.
      return(hasGeneralPermission(userData.getUsername(),project,operationObject, folderResource, false));
    }
    catch (InvalidUsernameException e)
    {
      throw new SfSystemException(e);
    }
  }

  /**
   * Method to check if the passed in user has a certain operation on any object in the
   * given project.
   *
   * @param username - Fully qualified username.
   * @param project - The project to check for permission in.
   * @param operationObject - The operation the user should be able to perform.
   * @param ignoreLicenseCheck - if true, will not check whether user has license to perform the operation on the object
   * @param folderResource - If non-null, then the folder with the appropriate path must witness the permission.
   * @return true, if the user is a superuser or has the operation privilege in the project.
   */
  public static boolean hasGeneralPermission(String username, ProjectPath project, Operation operationObject,
                                             FolderPath folderResource, boolean ignoreLicenseCheck)
   throws InvalidUsernameException
  {
    // Order matters here. The license and lock check runs before the superuser check, so a
    // restricted operation is refused even to superusers. Passing ignoreLicenseCheck skips that
    // refusal.
    UserService userService = ServiceUtil.getUserService();
    UserDO user = userService.getUserData(username);

    // Check license or not locked as appropriate.
    if(!ignoreLicenseCheck && restrictedByLicenseOrLock(operationObject, false, project))
    {
      return false;
    }

    // Check if user is superuser
    if(user.getIsSuperUser())
    {
      return true;
    }

    // Get DataList of permissions for the user in the project.
    DataList operationList = getUserResourceList(username, project, operationObject, false, true);

    // The folder is checked only for non-pluggable operations. Pluggable operations, or a null
    // folder, fall back to "any matching row". An empty list returns false either way.
    if(folderResource != null && operationObject.getPlugId() == null)
    {
      DataListIterator i = operationList.getListIterator();
      while(i.next())
      {
        // Column 1 holds the resource name and column 2 its value.
        String resourceName = i.getString(1);
        String resourceValue = i.getString(2);
        // A wildcard row grants the permission for any folder. A folder resource must match the
        // folder path string exactly.
        if(resourceName.equals(Resource.WILDCARD.getResourceName()) ||
            (Resource.FOLDER_RESOURCE_NAMES.contains(resourceName) && resourceValue.equals(folderResource.getFolderPathString())))
        {
          return true;
        }
      }
      return false;
    }
    else
    {
      return(operationList.getRowCount() > 0);
    }
  }
  
  /**
   * Helper method.  Checks whether an operation is restricted due to the applied license,
   * a locked project or the user being in SCM mode.
   *
   * @param operationObject operation object
   * @param checkLicenseType - if false, don't consider whether use want execute an ALM operation from SCM
   * @return true - Operation restricted by license.
   */
  public static boolean restrictedByLicenseOrLock(Operation operationObject, boolean checkLicenseType, ProjectPath projectPath)
  {

    // A null projectPath is treated as an unlocked project.
    boolean isProjectLocked = false;
    if(projectPath != null){
      isProjectLocked = ServiceUtil.getCoreService().isProjectLocked(projectPath);
    }

    // The SCM mode refusal is checked before the license, so it applies even while the license is
    // valid.
    if(checkLicenseType && smAlmObjectType.contains(operationObject.getObjectType()))
    {
      AccessControlService accessControlServiceService = ServiceUtil.getAccessControlService();
      if(accessControlServiceService.isUserInScmMode())
      {
        return true;
      }
    }

    // The common case: with a valid license and an unlocked project, nothing is restricted. The
    // checks below run only when the license has expired or the project is locked.
    if (LicenseControl.getInstance().licenseNotExpired() &&
        (!isProjectLocked))
    {
      return false;
    }

    // For pluggable operations, only the permission the plugin maps to "View" stays allowed. If
    // the plugin cannot be found, the operation is restricted.
    if(operationObject.getObjectType() instanceof PluggableLinkType)
    {
      try
      {
        PluggableService pluggableService = ServiceUtil.getPluggableService();
        String viewPerm = pluggableService.getPermissionByDefaultMappedTo(operationObject.getPlugId(), "View");
        if(viewPerm != null && viewPerm.equals(operationObject.getName()))
        {
          return false;
        }
        return true;
      }
      catch (NoSuchObjectException e)
      {
        return true;
      }
    }

    // Does the current operation object fall into a VIEW or INFO category?
    if(operationObject.getCategoryName().equals("view") || operationObject.getCategoryName().equals("info"))
      return false;
    // admin operations are still allowed unless the project is locked
    if(!isProjectLocked && operationObject.getCategoryName().equals("admin"))
    {
      return false;
    }
    
    // An operation reaching this point is refused. Operations in the view and info categories are
    // always allowed. Admin operations are allowed only when the license has expired but the
    // project is unlocked.
    return true;
  }

  /**
   * Returns the basic user query for users having the given operation in the project.
   *
   * @param operation The operation to get the query for.
   * @param projectPath The project in which the operation is evaluated.
   * @return The basic user query for the operation.
   */
  private static Query getBasicGeneralPermissionQuery(Operation operation, ProjectPath projectPath)
  {
    // Distinct, because several roles in the project can grant the same operation to one user.
    RoleFields roleFields = new RoleFields();
    Query query = new Query();
    query.setDistinct(true);

    // The aliases given here, such as "id", "username", "isSuperUser" and "fullName", are the
    // names later looked up with getFieldElement.
    FieldElement roleUserId = query.addMember(roleFields.roleUsers().user().id(),"role_user.user_id");
    FieldElement roleProjectPath = query.addMember(roleFields.roleUsers().project().path(), "role_project");
    FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
    FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
    FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");

    // Add select fields.
    UserFields user = new UserFields();
    FieldElement fullname = query.addMember(user.fullName(), "fullName");
    FieldElement email = query.addMember(user.email(), "email");
    FieldElement userId = query.addMember(user.id(), "id");
    FieldElement superUser = query.addMember(user.isSuperUser(), "isSuperUser");
    FieldElement status = query.addMember(user.status(), "status");
    FieldElement username = query.addMember(user.username(), "username");
    FieldElement version = query.addMember(user.version(), "version");
    FieldElement licenseType = query.addMember(user.licenseType(), "licenseType");

    //Add members
    query.addSelect(fullname);
    query.addSelect(email);
    query.addSelect(userId);
    query.addSelect(superUser);
    query.addSelect(status);
    query.addSelect(username);
    query.addSelect(version);
    query.addSelect(licenseType);

    // Add Constraint on Project, user, role and operation
    query.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));
    query.addWhere(new JoinClause(roleUserId, userId));
    // An operation is identified by name, category and object type together. Matching on fewer of
    // them could admit an operation of the same name on another object type.
    query.addWhere(new EqualityClause(operationNameEl, 0, operation.getName()));
    query.addWhere(new EqualityClause(operationCatEl, 0, operation.getCategoryName()));
    query.addWhere(new EqualityClause(objectTypeEl, 0, operation.getObjectType().getTypeString()));

    // Order the query.
    query.addOrderByColumn(query.getFieldElement("fullName"));
    query.addOrderByColumn(query.getFieldElement("username"));

    return(query);
  }
}
