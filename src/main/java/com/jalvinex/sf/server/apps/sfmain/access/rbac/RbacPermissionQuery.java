package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ArtifactType;
import com.jalvinex.sf.server.types.DocumentAppFolderType;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.NewsPostType;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.TaskAppFolderType;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.TrackerAppFolderType;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import com.jalvinex.sf.server.common.querygenerator.BindVariable;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.AncestorProjectFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.fields.sfmain.RoleUserFields;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.apps.sfmain.access.LicenseControl;
import com.jalvinex.sf.server.fields.sfmain.UserFields;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.apps.sfmain.group.GroupListQuery;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupListFilter;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.GroupKey;
import com.jalvinex.sf.server.fields.sfmain.GroupFields;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.types.TrackerAppFolderKey;

/**
 * Adds RBAC permission checks to queries and looks up the resources
 * a user may access for an operation.
 */
public class RbacPermissionQuery {
    
    private static Logger smLogger = Logger.getLogger(RbacPermissionQuery.class);
    
    private static final String OBJECT_TYPE = "objectType";
    
    private static final String PROJECT_PATH = "projectPath";
    
    private static final String RESOURCE_VALUE = "resourceValue";
    
    private static final String RBAC_RESOURCE_NAME = "rbac_resource_name";
    
    private static final String RBAC_RESOURCE_VALUE = "rbac_resource_value";
    
    private static final String OPERATION_CATEGORY = "operationCategory";
    
    private static final String OPERATION_NAME = "operationName";
    
    private static final String USERNAME = "username";
    
    private static final String USERID = "userId";
    
    private static final String USER_CLASS = "userClass";
    
    private static final Set smAlmObjectType;
    
    private static final UserResourceCache USER_RESOURCE_CACHE = new UserResourceCache();
    
    static {
        smAlmObjectType = new HashSet();
        smAlmObjectType.add(TrackerType.getType());
        smAlmObjectType.add(ArtifactType.getType());
        smAlmObjectType.add(DocumentType.getType());
        smAlmObjectType.add(DocumentFolderType.getType());
        smAlmObjectType.add(TaskType.getType());
        smAlmObjectType.add(TaskGroupType.getType());
        smAlmObjectType.add(TaskAppFolderType.getType());
        smAlmObjectType.add(TrackerAppFolderType.getType());
        smAlmObjectType.add(DocumentAppFolderType.getType());
    }

    /**
     * Add permission check information to the specified query.
     * 
     * @param query The query to which the permission check is being added.
     * @param projectPathField The table field containing the project path to be compared
     * to the project path of each permission.
     * @param username The username of the user for which to check permissions.
     * @param operation The operation for which to check permissions.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, String username, Operation operation) 
        throws RBACPermissionDeniedException, InvalidUsernameException {
        
        // Convenience overload that includes group privileges and checks the whole projects
        // branch.
        addPermissionCheckToQuery(query, baseFields, projectPathField, username, operation, true);        

    }
    
    /**
     * Add permission check information to the specified query.
     * 
     * @param query The query to which the permission check is being added.
     * @param projectPathField The table field containing the project path to be compared
     * to the project path of each permission.
     * @param projectPath The project path for which to check permission.
     * @param username The username of the user for which to check permissions.
     * @param operation The operation for which to check permissions.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath projectPath, String username, Operation operation, boolean includeGroupPrivileges) 
        throws RBACPermissionDeniedException, InvalidUsernameException {
        
        // Wraps the single path in a one-element array. A null path is later replaced by the
        // branch root.
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = projectPath;
        addPermissionCheckToQuery(query, baseFields, projectPathField, projectPaths, username, operation,includeGroupPrivileges);
        
    }
    
    /**
     * Add permission check information to the specified query.
     * 
     * @param query The query to which the permission check is being added.
     * @param baseFields The base field set associated with the query.  This is
     * needed to determine which resource tables to search for permissions based
     * on the requested operation's resources.
     * @param projectPathField The table field containing the project path to be 
     * compared to the project path of each permission.
     * @param operation The operation for which to check permissions.
     * @param projectPaths The project paths for which to check permission.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath[] projectPaths, String username, Operation operation) 
        throws RBACPermissionDeniedException, InvalidUsernameException {
        
        // Same as the full overload, with group privileges included.
        addPermissionCheckToQuery(query, baseFields, projectPathField, projectPaths, username, operation, true);
    }

    /**
     * Add permission check information to the specified query, checking the
     * projects branch.
     * 
     * @param query The query to which the permission check is being added.
     * @param projectPathField The table field containing the project path to be compared
     * to the project path of each permission.
     * @param username The username of the user for which to check permissions.
     * @param operation The operation for which to check permissions.
     * @param includeGroupPrivileges Set to <code>true</code> to include
     * privileges that are inherited from user group memberships.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, String username, Operation operation, boolean includeGroupPrivileges) 
        throws RBACPermissionDeniedException, InvalidUsernameException {
        
        // Always checks the projects branch, even when the operation targets project groups.
        addPermissionCheckToQuery(query, baseFields, projectPathField, ProjectPath.PROJECTS_BRANCH, username, operation, includeGroupPrivileges);
    }

    /**
     * Add permission check information to the specified query.
     * 
     * @param query The query to which the permission check is being added.
     * @param projectPathField The table field containing the project path to be compared
     * to the project path of each permission.
     * @param projectPath The project path for which to check permission.
     * @param username The username of the user for which to check permissions.
     * @param operation The operation for which to check permissions.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath projectPath, String username, Operation operation) 
        throws RBACPermissionDeniedException, InvalidUsernameException {
        
        addPermissionCheckToQuery(query, baseFields, projectPathField, projectPath, username, operation, true);
    }

    /**
     * Add permission check information to the specified query.
     * 
     * @param query The query to which the permission check is being added.
     * @param baseFields The base field set associated with the query.
     * @param projectPathField Defines the table field containing
     * the project path to be checked.
     * @param projectPaths The project paths for which to check permission;
     * if this is null, the whole projects (or project groups) branch is checked. 
     * @param username The username of the user for which to check permissions.
     * @param operation The operation for which to check permissions.
     * @param includeGroupPrivileges Set to <code>true</code> to include
     * privileges that are inherited from user group memberships; set to
     * <code>false</code> to not consider group privileges.
     * @throws RBACPermissionDeniedException Thrown if the user does 
     * not have the requested operation's permission for any project.
     * @throws InvalidUsernameException Thrown if the specified username is invalid.
     */
    public static void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath[] projectPaths, String username, Operation operation, boolean includeGroupPrivileges) 
        throws RBACPermissionDeniedException, InvalidUsernameException {

        // The caller's table lock setting is saved here and restored before the method returns
        // normally, including the super user path.
        boolean tableLock = query.getTableLock();
        query.setTableLock(true);

        // Determine if super user
        UserService userService = ServiceUtil.getUserService();
        UserDO user = userService.getUserData(username);
        // Super users get the query back with no restriction added at all.
        if (user.getIsSuperUser()) {
            // If super user, don't modify the query
            query.setTableLock(tableLock);
            return;
        }
        
        // Project group or project?
        ProjectPath rootPath = ProjectPath.PROJECTS_BRANCH;
        boolean isProjectGroup = false;
        // Operations on project groups are checked against the project groups branch instead of
        // the projects branch. This is decided by comparing object type names.
        if (operation.getObjectType().getObjectTypeName().equals(ProjectGroupType.getType().getObjectTypeName())) {
            rootPath = ProjectPath.PROJECT_GROUPS_BRANCH;
            isProjectGroup = true;
        }
        
        boolean fullProjectSearch = false;
        // A null path array means the whole branch. Only this case, or a single path equal to the
        // branch root, counts as a full project search.
        if (projectPaths == null) {
            projectPaths = new ProjectPath[1];
            projectPaths[0] = rootPath;
            fullProjectSearch = true;
        } else if (projectPaths.length == 1) {
            // A single null entry is replaced inside the caller's array with the branch root, so
            // the array passed in is changed.
            if (projectPaths[0] == null) {
                projectPaths[0] = isProjectGroup ? ProjectPath.PROJECT_GROUPS_BRANCH : ProjectPath.PROJECTS_BRANCH;
            }

            // With two or more paths, fullProjectSearch stays false, and null entries in the array
            // are left as they are.
            fullProjectSearch = projectPaths[0].equals(rootPath);
        }
        DataList resourceList = getUserResourceList(username, projectPaths, operation, fullProjectSearch, includeGroupPrivileges);
        if (resourceList.size() > 0) {
            Set wildcardProjects = null;
            
            // rbac resources allowed to the user against the project are returned as 
            // a DataList and that is transformed into a map with following structure.
            // projectPath1 -> [rbac_resourcename1 -> Set[rbac_resourceValue1, rbac_resourceValue2, .., ],
            //                     .. ,rbac_resourcenameN -> Set[rbac_resourceValue1, rbac_resourceValue2, .., ]] .. 
            // projectPathN -> [rbac_resourcename1 -> Set[rbac_resourceValue1, rbac_resourceValue2, .., ],
            //                     .. ,rbac_resourcenameN -> Set[rbac_resourceValue1, rbac_resourceValue2, .., ]] .. 
            // A project with the wildcard resource maps to null.
            HashMap resourceMap = new HashMap();            
            DataListIterator iter = resourceList.getListIterator();
            while (iter.next()) {
                
                String pathString = iter.getString("rbac_project_path_string");
                String resourceName = iter.getString(RbacPermissionQuery.RBAC_RESOURCE_NAME);
                
                // Wildcard rows override everything else for their project. The entry is reset to
                // null even if specific resources were already collected for that path, and later
                // rows for that path are skipped. The result therefore does not depend on the
                // order of the rows.
                if (Resource.WILDCARD.getResourceName().equals(resourceName)) {
                    if (wildcardProjects == null) {
                        wildcardProjects = new HashSet();
                    }

                    wildcardProjects.add(pathString);
                    resourceMap.put(pathString, null);
                    continue;
                } else if ((wildcardProjects != null) && wildcardProjects.contains(pathString)) {
                    continue;
                }

                HashMap projectResources = (HashMap) (resourceMap.get(pathString));

                if (projectResources == null) {
                    projectResources = new HashMap();
                    resourceMap.put(pathString, projectResources);
                }

                Set resourceValues = (Set) projectResources.get(resourceName);

                if (resourceValues == null) {
                    resourceValues = new HashSet();
                    projectResources.put(resourceName, resourceValues);
                }
                
                // Values are kept in sets, so duplicate rows from the combined queries (which are
                // not made distinct) collapse here.
                resourceValues.add(iter.getString(RbacPermissionQuery.RBAC_RESOURCE_VALUE));
                
            }
            
            // Add the permission check information to the query
            if (!operation.getObjectType().equals(NewsPostType.getType()) ||
                    !operation.getCategoryName().equals(NewsPostType.CATEGORY_VIEW.getName())) {
                List whereList = addResourceRestrictionsToQuery(baseFields, operation, resourceMap, projectPathField, query);
                // Each entry in whereList allows one project, so the query accepts a row matching
                // any project. The list is never empty here because resourceList had at least one
                // row.
                query.addWhere(new OrCombiner((WhereElement[])whereList.toArray(new WhereElement[0])));
            }
        } else {
            // If we're dealing with the news post view operation, we won't throw an exception
            // here, allowing the query to execute as is.
            if (!operation.getObjectType().equals(NewsPostType.getType()) || 
                    !operation.getCategoryName().equals(NewsPostType.CATEGORY_VIEW.getName())) {
                // Having no resources for this operation in any of the requested projects is
                // treated as a denial, not as an empty result.
                throw new RBACPermissionDeniedException(operation);
            }
        }

        query.setTableLock(tableLock);
    }

    private static List addResourceRestrictionsToQuery(AbstractFields baseFields, Operation operation, Map projectResourceMap, FieldElement projectPathField, Query query) {
        // Find the names of the resource fields associated with the fields in the query
        ApplicationRegistryService appRegistryService = ServiceUtil.getApplicationRegistryService();
        
        Map resourceMap = appRegistryService.getAvailableResourcePaths(operation);
        Map resourceTypeMap = appRegistryService.getAvailableResourceTypes(operation);
        
        // ProjectFields serves both projects and project groups. Any other field set must be
        // exactly the field class of the operation's object type, or an SfSystemException is
        // thrown.
        if (baseFields.getClass().equals(ProjectFields.class)) {
            // Since ProjectFields can be used for both projects and/or project groups,
            // only the operation itself needs to be of one of these types
            if (!operation.getObjectType().equals(ProjectType.getType()) &&
                !operation.getObjectType().equals(ProjectGroupType.getType())) {
                throw new SfSystemException("Fields [" + baseFields.getClass().getName() + "] vs " + 
                        "operation [" + operation.getObjectType().getFields().getClass().getName() + 
                        "] mismatch in RBAC resource check."); 
            }
        } else if (!baseFields.getClass().equals(operation.getObjectType().getFields().getClass())) {
            throw new SfSystemException("Fields [" + baseFields.getClass().getName() + "] vs " + 
                "operation [" + operation.getObjectType().getFields().getClass().getName() + 
                "] mismatch in RBAC resource check."); 
        }
        
        // Create the where clause for the query
        int i = 0;
        List whereList = new ArrayList();
        Iterator iterator = projectResourceMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry projectEntry = (Map.Entry) iterator.next();
            String pathString = (String) projectEntry.getKey();
            EqualityClause projectPathMatch = new EqualityClause(projectPathField, QueryConstants.EQUAL, pathString);

            // Null for wildcard
            if (projectEntry.getValue() == null) {
                // A wildcard project is restricted by its path only, with no resource condition.
                whereList.add(projectPathMatch);
                continue;
            }

            AndCombiner projectResourceClause = new AndCombiner();
            OrCombiner resourceClauses = new OrCombiner();

            Map projectResources = (Map) projectEntry.getValue();
            Iterator resourceIter = projectResources.entrySet().iterator();
            while (resourceIter.hasNext()) {
                Map.Entry resourceEntry = (Map.Entry) resourceIter.next();
                String rbacResourceName = (String) resourceEntry.getKey();
                Set rbacResourceValues = (Set) resourceEntry.getValue();
                
                // Every resource name granted to the user must be one the application registry
                // lists for this operation. Otherwise the check fails with an unchecked
                // SfSystemException rather than dropping the resource.
                if (!resourceMap.containsKey(rbacResourceName)) {
                    throw new SfSystemException(new InvalidResourceException(new Resource(rbacResourceName, Resource.WILDCARD.getResourceValue())));
                } 
                
                // The counter runs across all projects and resources, so each added member gets
                // its own alias. For example, the third resource seen overall gets
                // rbac_resource_check_2.
                FieldElement resourceCheckField = query.addMember(baseFields.toString() + "." + resourceMap.get(rbacResourceName),
                        "rbac_resource_check_" + i++);
                
                WhereElement exactMatch = new InClause(resourceCheckField, (String[])rbacResourceValues.toArray(new String[0]));
                resourceClauses.add(exactMatch);
                
                // Folder resources also match their sub folders
                if ("sfmain.Folder".equals(resourceTypeMap.get(rbacResourceName))) {
                    Iterator folderPathIter = rbacResourceValues.iterator();
                    while (folderPathIter.hasNext()) {
                        String folderPath = (String) folderPathIter.next();
                        // The pattern is the folder value followed by ".%". For example, "folderA"
                        // gives "folderA.%", which reaches descendants of the folder in addition
                        // to the exact match added above.
                        EqualityClause subFolderMatch = new EqualityClause(resourceCheckField, QueryConstants.LIKE, folderPath + "." + "%");
                        resourceClauses.add(subFolderMatch);
                    }
                }
            }
            // The project clause is path match AND (any one of its resources). Resources within
            // one project combine with OR.
            projectResourceClause.add(projectPathMatch);
            projectResourceClause.add(resourceClauses);
            whereList.add(projectResourceClause);
        }
        return whereList;
    }
    
    /**
     * Returns a list of resources on which the user has the specified permission for the 
     * given project.
     *  
     * @param projectPath
     * @param operation
     * @return DataList of the user's resources.
     */
    public static DataList getUserResourceList(String username, ProjectPath projectPath, Operation operation, boolean fullProjectSearch, boolean includeGroupPrivileges) {
        ProjectPath[] projectPaths = new ProjectPath[1];
        projectPaths[0] = projectPath;
        return getUserResourceList(username, projectPaths, operation, fullProjectSearch, includeGroupPrivileges);
    }
    
    /**
     * Returns a list of resources on which the user has the specified permission for the 
     * given set of projects; a null set searches the whole projects branch.
     *  
     * @param projectPaths
     * @param operation
     * @return DataList of the user's resources.
     */
    public static DataList getUserResourceList(String username, ProjectPath[] projectPaths, Operation operation, boolean includeGroupPrivileges) {
        // This overload always treats the projects branch as the root. A project group operation
        // therefore gets no full-search handling here.
        ProjectPath rootPath = ProjectPath.PROJECTS_BRANCH;
        boolean fullProjectSearch = false;
        if (projectPaths == null) {
            projectPaths = new ProjectPath[1];
            projectPaths[0] = rootPath;
            fullProjectSearch = true;
        } else if (projectPaths.length == 1) {
            if (projectPaths[0] == null) {
                projectPaths[0] = ProjectPath.PROJECTS_BRANCH;
            }

            fullProjectSearch = projectPaths[0].equals(rootPath);
        }
        return getUserResourceList(username, projectPaths, operation, fullProjectSearch, includeGroupPrivileges);
    }
    
    /**
     * Returns a list of resources on which the user has the specified permission for the 
     * given set of projects.  Results for a single project path are cached when group
     * privileges are included.
     *  
     * @param projectPaths
     * @param operation
     * @return DataList of the user's resources.
     */
    public static DataList getUserResourceList(String username, ProjectPath[] projectPaths, Operation operation, boolean fullProjectSearch, boolean includeGroupPrivileges) {
        DataList result = null;
        // Only single-path lookups with group privileges use the cache. Other lookups always query
        // the database and are never stored.
        if (includeGroupPrivileges && projectPaths != null && projectPaths.length == 1) {
            result = USER_RESOURCE_CACHE.getUserResourceList(username, projectPaths[0], operation, fullProjectSearch);
            if (result != null) {
                smLogger.debug("retreiving resources from the cache for user:" + username + 
                        " project:" + projectPaths[0].getProjectPathString() + 
                        " operation:" + operation.getOperationString());
                return result;
            }
        }
        Map<String, Object> extraBindParams = new HashMap<String, Object>();
        // The default access permission queries run for every user, including guests. The
        // user-specific queries below are added on top of them.
        QueryCombiner queryCombiner = getDefaultAccessPermQueryCombiner(username, projectPaths, operation, fullProjectSearch, false, extraBindParams);
        
        // if guest there is no need to look for user specific role permissions.
        if (!username.equals("nobody") && !username.equals("guest")) {
            UserService userService;
            UserDO userData;
            try {
                userService = ServiceUtil.getUserService();
                userData = userService.getUserData(username);
            } catch (InvalidUsernameException e) {
                // An unknown username here becomes an unchecked SfSystemException, since this
                // method declares no checked exceptions.
                throw new SfSystemException(e);
            }
            String userid = userData.key().getGuid();
            
            // First query - List of resource accessible to the user explicitly
            Query explicitPermissionQuery = RbacPermissionQuery.getResourceListQueryUser(fullProjectSearch, projectPaths.length, false, operation.getPlugId());
            Map<String, Object> explicitPermissionParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
            explicitPermissionParamMap.put(USERID, userid);
            explicitPermissionQuery.setBindVariableValues(explicitPermissionParamMap);
            queryCombiner.addQuery(explicitPermissionQuery);
            
            // Second query - List of resource accessible to the user inherited from the parents or ancestor projects.
            
            boolean privateCheckDone = false;
            boolean privateProject = false;
            // Project group operations need a single inherited-role query, and the private-project
            // check does not apply to them.
            if (operation.getObjectType() instanceof ProjectGroupType) {
                Query inheritedRoleQuery = RbacPermissionQuery.getChildResourceListQueryUser(fullProjectSearch, projectPaths.length, false, false, true, operation.getPlugId());
                inheritedRoleQuery.setBindVariableValues(explicitPermissionParamMap);          
                queryCombiner.addQuery(inheritedRoleQuery);
            } else if (projectPaths.length <= 1 && !fullProjectSearch) {
                // Only a single project path is selected; check whether it is private.
                privateProject = isProjectPrivate(projectPaths[0]);
                privateCheckDone = true;
                Query inheritedRoleQuery = RbacPermissionQuery.getChildResourceListQueryUser(fullProjectSearch, projectPaths.length, true, !privateProject, false, operation.getPlugId());
                inheritedRoleQuery.setBindVariableValues(explicitPermissionParamMap);          
                queryCombiner.addQuery(inheritedRoleQuery);
            } else {
                // Run the unblocked and blocked role queries separately
                Query inheritedUnBlockedRoleQuery = RbacPermissionQuery.getChildResourceListQueryUser(fullProjectSearch, projectPaths.length, true, false, true, operation.getPlugId());
                Query inheritedBlockedRoleQuery = RbacPermissionQuery.getChildResourceListQueryUser(fullProjectSearch, projectPaths.length, true, true, true, operation.getPlugId());
                inheritedUnBlockedRoleQuery.setBindVariableValues(explicitPermissionParamMap);
                inheritedBlockedRoleQuery.setBindVariableValues(explicitPermissionParamMap);
                queryCombiner.addQuery(inheritedUnBlockedRoleQuery);
                queryCombiner.addQuery(inheritedBlockedRoleQuery);
            }
            
            // Group-based and group-inherited permissions are added only when group privileges are
            // requested.
            if (includeGroupPrivileges) {
                
                // Third query - List of resources accessible to the user through the group membership
                Query groupRoleQuery = RbacPermissionQuery.getGroupResourceListQueryUser(fullProjectSearch, projectPaths.length, operation.getPlugId());  
                // The group queries get their own bind parameter map, built from the same paths
                // and operation plus the user id.
                Map<String, Object> groupQueryParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
                groupQueryParamMap.put(USERID, userid);
                groupRoleQuery.setBindVariableValues(groupQueryParamMap);          
                queryCombiner.addQuery(groupRoleQuery);

                // Fourth query - List of resources accessible to the user through the group membership 
                // applied for the children of projects to which the group has permission
                if (projectPaths.length <= 1 && !fullProjectSearch) {
                    // Only a single project path is selected; check whether it is private.
                    if (!privateCheckDone) {
                        privateProject = isProjectPrivate(projectPaths[0]);
                    }
                    Query inheritedGroupQuery = RbacPermissionQuery.getGroupChildResourceListQueryUser(fullProjectSearch, projectPaths.length, !privateProject, false, operation.getPlugId());
                    inheritedGroupQuery.setBindVariableValues(groupQueryParamMap);          
                    queryCombiner.addQuery(inheritedGroupQuery);
                } else {
                    // Run the unblocked and blocked group queries separately
                    Query inheritedUnBlockedGroupQuery = RbacPermissionQuery.getGroupChildResourceListQueryUser(fullProjectSearch, projectPaths.length, false, true, operation.getPlugId());
                    Query inheritedBlockedGroupQuery = RbacPermissionQuery.getGroupChildResourceListQueryUser(fullProjectSearch, projectPaths.length, true, true, operation.getPlugId());
                    inheritedUnBlockedGroupQuery.setBindVariableValues(groupQueryParamMap);
                    inheritedBlockedGroupQuery.setBindVariableValues(groupQueryParamMap);
                    queryCombiner.addQuery(inheritedUnBlockedGroupQuery);
                    queryCombiner.addQuery(inheritedBlockedGroupQuery);
                }
            }
        }
        
        if (queryCombiner.getNumberOfQueries() > 0) {
            // Results are not made distinct. The caller absorbs duplicates into per-project sets.
            queryCombiner.setDistinct(false);
            result = queryCombiner.execute();
        } else {
            // No queries means no permissions. An empty list leads addPermissionCheckToQuery to
            // deny access.
            result = new GenericDataList();
        }
        
        // Empty results are cached too, so repeated denials for the same single path skip the
        // database.
        if (includeGroupPrivileges && projectPaths != null && projectPaths.length == 1) {
            USER_RESOURCE_CACHE.addToCache(username, projectPaths[0], operation, fullProjectSearch, result);
        }
        return result;
    }
    
    /**
     * Returns whether the project is member-only or has no access for others. The answer is
     * memoized per path in a map held by the cache service.
     */
    private static boolean isProjectPrivate(ProjectPath projectPath) {
        
        CacheService cacheService = ServiceUtil.getCacheService();
        Map<ProjectPath, Boolean> privateProjectsMap = (Map<ProjectPath, Boolean>) 
        cacheService.getCachedObject("PrivateProjectsCache", "PrivateProjectsCache");
        // The map is created and registered on first use, and later lookups add entries to it.
        if (privateProjectsMap == null) {
            privateProjectsMap = new HashMap<ProjectPath, Boolean>();
            cacheService.putCachedObject("PrivateProjectsCache", "PrivateProjectsCache", privateProjectsMap);
        }
        Boolean isPrivate = privateProjectsMap.get(projectPath);
        if (isPrivate != null) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("(in cache) project " + projectPath + " is " + isPrivate);
            }
            return isPrivate.booleanValue();
        }
    
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectKey projectKey = coreService.getProjectKey(projectPath);
        try {
            ProjectDO projectDO = coreService.getProjectData(projectKey);
            int accessLevel = projectDO.getAccessLevel();
            boolean isPrivateProject = false;
            // Only these two access levels count as private. Every other level is treated as
            // non-private.
            if (RBACConstants.DEFAULT_USER_CLASS_MEMBER.intValue() == accessLevel ||
                    RBACConstants.DEFAULT_USER_CLASS_NONE.intValue() == accessLevel) {
                // Member-only and no-access projects count as private
                isPrivateProject = true;
            }
            
            // Store the answer so later checks for this path skip the project lookup.
            privateProjectsMap.put(projectPath, isPrivateProject);
            return isPrivateProject;
        } catch (NoSuchObjectException e) {
            // A path that names no project is treated as a system error, not as a non-private
            // project.
            throw new SfSystemException(e);
        }
    }

    /**
     * Builds the queries for the permissions the passed in user gets through the
     * default user classes (all, authenticated, unrestricted and project member).
     *
     * @param username The identity of the passed in user
     * @param operation The operation to check
     * @return a query combiner containing all the appropriate permissions
     */
    private static QueryCombiner getDefaultAccessPermQueryCombiner(String username,
                                  ProjectPath[] projectPaths,
                                  Operation operation,
                                  boolean fullProjectSearch,
                                  boolean selectObjectTypeInstead,
                                  Map<String, Object> extraBindParams) {
        UserDO userData = null;
        QueryCombiner queryCombiner = new QueryCombiner();

        // create the query for the default access (i.e. default user class permissions)
        Query defaultAccessResourceListQuery = getResourceListQueryUserClass(
                fullProjectSearch, projectPaths.length, selectObjectTypeInstead, false);

        // restrict for default user classes
        OrCombiner defaultUserClassCombiner = new OrCombiner();
        // The default user classes are ORed on one rbac_user_class column, each with its own bind
        // variable: userClass, userClass2, userClass3.
        FieldElement userClassField = defaultAccessResourceListQuery.getFieldElement("rbac_user_class");
        WhereElement userClassCheck = new EqualityClause(userClassField, QueryConstants.EQUAL, new BindVariable("userClass"));
        defaultUserClassCombiner.add(userClassCheck);

        // Extra bind params are added after the standard ones, so they replace any standard entry
        // with the same name. userClass is put last so that it always holds the all class.
        Map<String, Object> resourceListParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
        resourceListParamMap.putAll(extraBindParams);
        resourceListParamMap.put("userClass", RBACConstants.DEFAULT_USER_CLASS_ALL);
        // For the usernames nobody and guest, only the all class is checked and no user lookup is
        // done. userData then stays null, which also skips the member query below.
        if (!username.equals("nobody") && !username.equals("guest")) {
            WhereElement userClassCheck2 = new EqualityClause(userClassField, QueryConstants.EQUAL, new BindVariable("userClass2"));
            defaultUserClassCombiner.add(userClassCheck2);
            resourceListParamMap.put("userClass2", RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);

            // An unknown username here is wrapped in an SfSystemException rather than passed back
            // to the caller.
            try {
                UserService userService = ServiceUtil.getUserService();
                userData = userService.getUserData(username);
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }

            // Restricted users keep the all and authenticated classes but never get the
            // unrestricted class.
            if (!userData.getIsRestrictedUser()) {
                WhereElement userClassCheck3 = new EqualityClause(userClassField, QueryConstants.EQUAL, new BindVariable("userClass3"));
                defaultUserClassCombiner.add(userClassCheck3);
                resourceListParamMap.put("userClass3", RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            }
        }

        defaultAccessResourceListQuery.addWhere(defaultUserClassCombiner);
        defaultAccessResourceListQuery.setBindVariableValues(resourceListParamMap);
        queryCombiner.addQuery(defaultAccessResourceListQuery);

        // create the query for user class member permissions
        // if the userclass of the user is MEMBER
        if (userData != null) {
            String userid = userData.key().getGuid();

            RoleFields roleFields = new RoleFields();
            Query memberQuery = getResourceListQueryUserClass(
                    fullProjectSearch, projectPaths.length, selectObjectTypeInstead, true);
            FieldElement projectIdField = memberQuery.addMember(
                    roleFields.roleDefaultUserClasses().project().id(), "rbac_project_id");
            ProjectMembershipFields pmFields = new ProjectMembershipFields();
            FieldElement pmProjectIdField = memberQuery.addMember(
                    pmFields.project().id(), "pm_project_id");
            FieldElement memberUseridField = memberQuery.addMember(
                    pmFields.member().id(), "rbac_project_member");
            memberQuery.addWhere(
                    new JoinClause(projectIdField, pmProjectIdField));
            memberQuery.addWhere(
                    new EqualityClause(memberUseridField, QueryConstants.EQUAL, userid));

            // The member query gets its own parameter map, with userClass set to the member class
            // instead of the all class.
            Map<String, Object> memberQueryParamMap = getExecuteParams(projectPaths, operation, fullProjectSearch);
            memberQueryParamMap.putAll(extraBindParams);
            memberQueryParamMap.put("userClass", RBACConstants.DEFAULT_USER_CLASS_MEMBER);
            memberQuery.setBindVariableValues(memberQueryParamMap);
            queryCombiner.addQuery(memberQuery);
        }
        return queryCombiner;
    }

    /**
     * Checks whether the user holds the passed in operation (name, category and
     * object type) through an active site wide role cluster of the root project.
     *
     * @param username The identity of the passed in user
     * @return true if the user has the operation in a site wide cluster
     * @throws InvalidUsernameException
     */
    public static boolean hasPermissionInSiteWideCluster(String username, Operation operation)
                                        throws InvalidUsernameException {
        // if the operation is restricted by license or lock, nobody (not even a super user)
        // has the permission
        if (restrictedByLicenseOrLock(operation, false, null)) {
            return false;
        }

        // check if its super user
        UserService userService = ServiceUtil.getUserService();
        UserDO user = userService.getUserData(username);
        // Super users get true without running the query.
        if (user.getIsSuperUser()) {
            return true;
        }

        // else execute the query for Non-Super Users

        RoleUserFields roleUserFields = new RoleUserFields();
        RoleOperationFields roleOperationFields = roleUserFields.role().roleOperations();
        Query siteWideRoleClusterQuery = new Query();
        // join select fields
        FieldElement usernameField = siteWideRoleClusterQuery.addMember(
                roleUserFields.user().username(),
                "username");
        FieldElement projectPathField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().createdInProject().path(),
                "projectPathString");
        FieldElement clusterNameField = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCluster().clusterName(),
                "operation_cluster_name");
        FieldElement roleUserRoleIdField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().id(),
                "roleUserRoleId");
        FieldElement operationClusterRoleIdField = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCluster().role().id(),
                "operationClusterRoleId");
        FieldElement operationName = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationName(),
                "role_operation_name");
        FieldElement operationCategory = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCategory(),
                "role_operation_category");
        FieldElement operationObjectTypeId = siteWideRoleClusterQuery.addMember(
                roleOperationFields.objectTypeId(),
                "role_operation_object_type_id");

        // get role deleted field
        FieldElement roleDeletedField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().deleted(),
                "deleted");
        FieldElement roleStatusField =
                siteWideRoleClusterQuery.addMember(roleUserFields.role().status(), "status");

        // set Select fields
        siteWideRoleClusterQuery.addSelect(clusterNameField);

        // add where clause for username
        WhereElement usernameJoinClause = new EqualityClause(
                usernameField,
                QueryConstants.EQUAL,
                username);
        siteWideRoleClusterQuery.addWhere(usernameJoinClause);
        // add where clauses for the passed in operation
        WhereElement operationNameJoinClause = new EqualityClause(operationName,
                QueryConstants.EQUAL, operation.getName());
        siteWideRoleClusterQuery.addWhere(operationNameJoinClause);
        WhereElement operationCategoryJoinClause = new EqualityClause(operationCategory,
                QueryConstants.EQUAL, operation.getCategoryName());
        siteWideRoleClusterQuery.addWhere(operationCategoryJoinClause);
        WhereElement operationObjectTypeIdJoinClause = new EqualityClause(operationObjectTypeId,
                QueryConstants.EQUAL, operation.getObjectType().getTypeString());
        siteWideRoleClusterQuery.addWhere(operationObjectTypeIdJoinClause);

        // add where clause for roles on site wide cluster
        WhereElement siteWideClusterNameJoinClause = new EqualityClause(
                clusterNameField,
                QueryConstants.LIKE,
                "sitewide_%");
        siteWideRoleClusterQuery.addWhere(siteWideClusterNameJoinClause);

        // is "createdInProject" path equal to that of the root project
        WhereElement projectPathJoinClause = new EqualityClause(
                projectPathField,
                QueryConstants.EQUAL,
                ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        // Only roles created in the root project count, not roles of any child project.
        siteWideRoleClusterQuery.addWhere(projectPathJoinClause);

        // add where clause for joining role user to role operation cluster
        siteWideRoleClusterQuery.addWhere(
                new EqualityClause(
                        roleUserRoleIdField,
                        QueryConstants.EQUAL,
                        operationClusterRoleIdField));

        WhereElement roleDeletedClause =
                new EqualityClause(
                        roleDeletedField,
                        QueryConstants.EQUAL,
                        QueryConstants.BOOLEAN_FALSE);
        // Only active roles (status A) that are not deleted grant the permission.
        siteWideRoleClusterQuery.addWhere(new EqualityClause(roleStatusField,
                QueryConstants.EQUAL, "A"));
        siteWideRoleClusterQuery.addWhere(roleDeletedClause);

        // executing query
        DataList clusterNameList = siteWideRoleClusterQuery.execute();

        // Any matching row means the user has the permission; the number of rows does not matter.
        return (clusterNameList.size() > 0);
    }

    /**
     * Gets which of the passed in operations (name, category and object type) the user
     * holds through active site wide roles of the root project, ignoring the license.
     * Each operation found is added to the set as objectType.category.name.
     *
     * @param username The identity of the passed in user
     * @param operations all operations the caller is interested in
     * @return Set of passed in operations (as strings) that the user has
     * @throws InvalidUsernameException
     */
    public static Set<String> hasPermissionsInSiteWideClusterIgnoringLicense(String username,
                                                                   Operation[] operations)
                                                                   throws InvalidUsernameException {

        Set<String>permissionsSet = new HashSet<String>();

        // return empty set if operation passed in was null
        if (operations == null || operations.length == 0) {
            return (permissionsSet);
        }

        // check if its super user
        UserDO user = ServiceUtil.getUserService().getUserData(username);
        // Super users get every operation passed in, without a query and without any license
        // check. The strings use the same objectType.category.name format as the rows read below,
        // so callers can compare either result.
        if (user.getIsSuperUser()) {
            for (int i = 0; i < operations.length; i++) {
                String operationString = operations[i].getObjectType().getTypeString() + "." +
                       operations[i].getCategoryName() + "." + operations[i].getName();
               permissionsSet.add(operationString);
            }
            return permissionsSet;
        }

        // else execute the query for Non-Super Users
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleOperationFields roleOperationFields = roleUserFields.role().roleOperations();
        Query siteWideRoleClusterQuery = new Query();
        // join select fields
        FieldElement usernameField = siteWideRoleClusterQuery.addMember(
                roleUserFields.user().username(),
                "username");
        FieldElement projectPathField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().createdInProject().path(),
                "projectPathString");
        FieldElement operationName = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationName(),
                "role_operation_name");
        FieldElement operationCategory = siteWideRoleClusterQuery.addMember(
                roleOperationFields.operationCategory(),
                "role_operation_category");
        FieldElement operationObjectTypeId = siteWideRoleClusterQuery.addMember(
                roleOperationFields.objectTypeId(),
                "role_operation_object_type_id");

        // get role deleted field
        FieldElement roleDeletedField = siteWideRoleClusterQuery.addMember(
                roleUserFields.role().deleted(),
                "deleted");
        FieldElement roleStatusField =
                siteWideRoleClusterQuery.addMember(roleUserFields.role().status(), "status");

        // set Select fields
        siteWideRoleClusterQuery.addSelect(operationObjectTypeId);
        siteWideRoleClusterQuery.addSelect(operationCategory);
        siteWideRoleClusterQuery.addSelect(operationName);

        // add where clause for username
        WhereElement usernameJoinClause = new EqualityClause(
                usernameField,
                QueryConstants.EQUAL,
                username);
        // Unlike hasPermissionInSiteWideCluster, there is no cluster name or cluster join
        // condition here. Any active, undeleted root project role of the user that grants the
        // operation counts.
        siteWideRoleClusterQuery.addWhere(usernameJoinClause);

        // add where clauses for the passed in operations
        OrCombiner operationsOrCombiner = new OrCombiner();

        // Each operation becomes one AND group of type, category and name. The groups are ORed
        // together, and the OR is added as a single where element, so it is ANDed with the user,
        // path and role conditions.
        AndCombiner operationAndCombiner = new AndCombiner();
        for (int i = 0; i < operations.length; i++) {

            operationAndCombiner = new AndCombiner();
            operationAndCombiner.add(new EqualityClause(operationObjectTypeId,
                                                          QueryConstants.EQUAL,
                                                          operations[i].getObjectType().getTypeString()));
            operationAndCombiner.add(new EqualityClause(operationCategory,
                                                           QueryConstants.EQUAL,
                                                           operations[i].getCategoryName()));
            operationAndCombiner.add(new EqualityClause(operationName,
                                                           QueryConstants.EQUAL,
                                                           operations[i].getName()));
            operationsOrCombiner.add(operationAndCombiner);

        }
        siteWideRoleClusterQuery.addWhere(operationsOrCombiner);

        // is "createdInProject" path equal to that of the root project
        WhereElement projectPathJoinClause = new EqualityClause(
                projectPathField,
                QueryConstants.EQUAL,
                ProjectPath.ROOT_PROJECT_PATH.getProjectPathString());
        siteWideRoleClusterQuery.addWhere(projectPathJoinClause);
        
        WhereElement roleDeletedClause =
                new EqualityClause(
                        roleDeletedField,
                        QueryConstants.EQUAL,
                        QueryConstants.BOOLEAN_FALSE);
        siteWideRoleClusterQuery.addWhere(new EqualityClause(roleStatusField,
                QueryConstants.EQUAL, "A"));
        siteWideRoleClusterQuery.addWhere(roleDeletedClause);

        // executing query
        DataList clusterNameList = siteWideRoleClusterQuery.execute();

        DataListIterator iter = clusterNameList.getListIterator();
        while (iter.next()) {
            String objectTypeString = iter.getString(0);
            String categoryString = iter.getString(1);
            String operationNameString = iter.getString(2);
            // insert into permissionsSet the operation toString() value = objectTypeString.categoryString.operationNameString
            String operationStringFromDB = objectTypeString + "." + categoryString + "." + operationNameString;
            permissionsSet.add(operationStringFromDB);
        }

        return (permissionsSet);

    }

    /**
     * Builds the resource list query for permissions that a user gets through group
     * roles defined in the project or in one of its ancestor projects.
     *
     * @return the query
     */
    private static Query getGroupChildResourceListQueryUser(boolean fullProjectSearch,
                                          int projectPathsSelected,
                                          boolean includeBlockRecurseRoles,
                                          boolean checkIfProjectPrivate,
                                          String plugId) {

        // create all the field query fields we need
        ProjectFields projectFields = new ProjectFields();
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = roleFields.roleOperations();

        // create the query
        Query rbacResourceQuery = new Query();

        // add all the selection fields
        FieldElement projectIdField = rbacResourceQuery.addMember(projectFields.id(), "rbac_project_id");
        FieldElement projectPathField = rbacResourceQuery.addMember(projectFields.path(), "rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(projectFields.deleted(), "rbac_project_deleted");

        FieldElement gmGroupId = rbacResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership_group_id");
        FieldElement gmMemberId = rbacResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership_member_id");

        FieldElement roleGroupProjectId = rbacResourceQuery.addMember(roleGroupFields.project().id(), "role_group_project_id");
        FieldElement rgGroupId = rbacResourceQuery.addMember(roleGroupFields.group().id(), "role_group_group_id");

        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        FieldElement roleBlockRecurse = rbacResourceQuery.addMember(roleFields.blockRecurse(), "rbac_role_block_recurse");

        FieldElement objectTypeField = rbacResourceQuery.addMember(gRoleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(gRoleOperationFields.operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(gRoleOperationFields.operationName(), "rbac_operation");
        FieldElement roleOperationResourceName = rbacResourceQuery.addMember(
                gRoleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement roleOperationResourceValue = rbacResourceQuery.addMember(
                gRoleOperationFields.resourceValue(), "rbac_resource_value");

        // additional fields for project inheritance
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        FieldElement ancestorProjectId = rbacResourceQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        FieldElement ancestorParentProjectId = rbacResourceQuery.addMember(
                ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // if we have a plugableComponent id then we do not check for resource name/values
        if (plugId != null) {
            // add the selection elements for joined tables
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");

            rbacResourceQuery.addWhere(new JoinClause(roleOperationResourceValue, prplIdEl));
            rbacResourceQuery.addWhere(
                    new EqualityClause(plugIdEl, QueryConstants.EQUAL, plugId));
        } else {
            rbacResourceQuery.addWhere(
                    new EqualityClause(roleOperationResourceName, QueryConstants.EQUAL, "*"));
            rbacResourceQuery.addWhere(
                    new EqualityClause(roleOperationResourceValue, QueryConstants.EQUAL, "*"));
        }

        // add object type, category and operation restrictions
        rbacResourceQuery.addWhere(
                new EqualityClause(objectTypeField, QueryConstants.EQUAL, new BindVariable("objectType")));
        rbacResourceQuery.addWhere(
                new EqualityClause(categoryField, QueryConstants.EQUAL, new BindVariable("operationCategory")));
        rbacResourceQuery.addWhere(
                new EqualityClause(operationField, QueryConstants.EQUAL, new BindVariable("operationName")));

        // exclude deleted roles
        rbacResourceQuery.addWhere(
                new EqualityClause(roleIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // make project list selection and exclude deleted projects
        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch, projectPathsSelected);
        rbacResourceQuery.addWhere(
                new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // place the group membership restrictions: the user or the system user
        rbacResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        UserService userService = ServiceUtil.getUserService();
        try {
            // This is the guid of the user named system, looked up on every call. If that user
            // does not exist, the InvalidUsernameException is wrapped in an SfSystemException.
            String systemGroupId = userService.getUserData("system").getId().getGuid();
            WhereElement systemUser = new EqualityClause(
                    gmMemberId, QueryConstants.EQUAL, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(
                    gmMemberId, QueryConstants.EQUAL, new BindVariable("userId"));
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            rbacResourceQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }

        // place the child access query specific stuff
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new JoinClause(ancestorProjectId, projectIdField));
        projectRoleInheritanceClause.add(new JoinClause(roleGroupProjectId, ancestorParentProjectId));
        rbacResourceQuery.addWhere(projectRoleInheritanceClause);
        // Three cases. If both flags are true, only block-recurse roles count, and only on
        // projects whose access level is all, authenticated or unrestricted. If
        // includeBlockRecurseRoles is true but checkIfProjectPrivate is false, block-recurse roles
        // are not filtered at all. If includeBlockRecurseRoles is false, checkIfProjectPrivate is
        // ignored and only non-block-recurse roles count.
        if (includeBlockRecurseRoles && checkIfProjectPrivate) {
            // The project's access level is compared against the same default user class constants
            // used for role user classes.
            FieldElement projectAccessType = rbacResourceQuery.addMember(projectFields.accessLevel(), "Project_access");
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            rbacResourceQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            rbacResourceQuery.addWhere(new EqualityClause(
                    roleBlockRecurse, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        } else if (!includeBlockRecurseRoles) {
            rbacResourceQuery.addWhere(new EqualityClause(
                    roleBlockRecurse, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }

        // set the selection elements
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(roleOperationResourceName);
        rbacResourceQuery.addSelect(roleOperationResourceValue);

        return rbacResourceQuery;
    }

    /**
     * Returns project paths plus resource name and value where the user holds the operation
     * through a role on the project or one of its ancestors. The caller must bind userId,
     * objectType, operationCategory and operationName. getExecuteParams supplies every bind except
     * userId.
     */
    private static Query getChildResourceListQueryUser(boolean fullProjectSearch,
                                int projectPathsSelected, boolean checkBlockRecursion, boolean includeBlockRecurseRoles, boolean checkIfProjectPrivate, String plugId)
    {
        ProjectFields projectFields = new ProjectFields();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // get users who have a role contained by the given project path with the
        // given object type/operation and category
        Query rbacResourceQuery = new Query();
        FieldElement projectIdField = rbacResourceQuery.addMember(projectFields.id(), "rbac_project_id");
        FieldElement projectPathField = rbacResourceQuery.addMember(projectFields.path(), "rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(projectFields.deleted(), "rbac_project_deleted");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        FieldElement roleBlockRecurse = rbacResourceQuery.addMember(roleFields.blockRecurse(), "rbac_role_block_recurse");
        FieldElement useridField = rbacResourceQuery.addMember(roleUserFields.user().id(), "rbac_userid");
        FieldElement roleUserProjectIdField = rbacResourceQuery.addMember(roleUserFields.project().id(), "rbac_projectid");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleOperationFields.operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleOperationFields.operationName(), "rbac_operation");

        // These are part of the criteria e.g. the permission is on only one object of that type.
        FieldElement roleOperationResourceName = rbacResourceQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement roleOperationResourceValue = rbacResourceQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // get the AncestorProject and the parent, so the project can be joined with each of its ancestors
        FieldElement ancestorProjectId = rbacResourceQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        FieldElement ancestorParentProjectId = rbacResourceQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");


        // With a plugId, only operations whose resource value is a link-pluggable-component id of
        // that plug match, and the "*" restriction in the else branch is not applied. Without one,
        // only operations covering every object of the type count.
        if (plugId != null) {
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            rbacResourceQuery.addWhere(new JoinClause(roleOperationResourceValue, prplIdEl));
            rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, QueryConstants.EQUAL, plugId));
        } else {
            // Restrict Role operations to those that are all objects of a type
            rbacResourceQuery.addWhere(new EqualityClause(roleOperationResourceName, QueryConstants.EQUAL, "*"));
            rbacResourceQuery.addWhere(new EqualityClause(roleOperationResourceValue, QueryConstants.EQUAL, "*"));
        }
        WhereElement userIdWhere = new EqualityClause(useridField, QueryConstants.EQUAL, new BindVariable("userId"));
        rbacResourceQuery.addWhere(userIdWhere);

        rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, QueryConstants.EQUAL, new BindVariable("objectType")));

        rbacResourceQuery.addWhere(new EqualityClause(categoryField, QueryConstants.EQUAL, new BindVariable("operationCategory")));
        rbacResourceQuery.addWhere(new EqualityClause(operationField, QueryConstants.EQUAL, new BindVariable("operationName")));

        // Deleted roles never grant anything here, whatever their operations.
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    projectPathsSelected);

        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        // When checkBlockRecursion is false, block-recurse roles are neither required nor
        // excluded. When both includeBlockRecurseRoles and checkIfProjectPrivate are true, only
        // block-recurse roles on projects with one of the three listed access levels remain. When
        // includeBlockRecurseRoles is false, block-recurse roles are dropped. When it is true and
        // checkIfProjectPrivate is false, no block-recurse filter is added.
        if (checkBlockRecursion) {
            if (includeBlockRecurseRoles && checkIfProjectPrivate) {
                FieldElement projectAccessType = rbacResourceQuery.addMember(
                        projectFields.accessLevel(), "Project_access");
                ArrayList allowedUserClasses = new ArrayList(3);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
                allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
                rbacResourceQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
                rbacResourceQuery.addWhere(new EqualityClause(roleBlockRecurse, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
            } else if (!includeBlockRecurseRoles) {
                rbacResourceQuery.addWhere(new EqualityClause(roleBlockRecurse, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            }
        }
        // match roles held on the project or one of its ancestors, or site-wide roles held on the root project
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new JoinClause( ancestorProjectId, projectIdField));
        projectRoleInheritanceClause.add(new JoinClause(roleUserProjectIdField, ancestorParentProjectId));

        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // This handles Site roles that apply to all projects.
        // These roles should be directly on the root project and should apply to
        // all projects below the root project, so we need to match against the
        // ancestor project parent id rather than the ancestor project id, but this
        // only applies to projects below the root project -- if the role is directly
        // on a project, then the left side of the inheritance clause above will
        // handle it, and also the inheritance check will prevent roles lower in the
        // hierarchy from giving permissions on higher projects. So this piece only
        // applies to site roles on the root project.

        ProjectFields projectFields2 = roleUserFields.project();
        // This is the path of the project the role is held on, not the searched project. The check
        // against the root path is what keeps the site-wide branch limited to roles on the root
        // project.
        FieldElement projectPathField2 = rbacResourceQuery.addMember(projectFields2.path(), "project_path");
        siteWideRoleInheritanceClause.add(new JoinClause( ancestorProjectId, projectIdField));
        siteWideRoleInheritanceClause.add(new EqualityClause(roleUserProjectIdField, QueryConstants.NOT_EQUAL, ancestorParentProjectId));
        // only when we get to the root project (/) can we lift the 'parent id' restriction for the above. Otherwise
        // you would get whacky cases where users have Site Admin on subprojects and all children...
        siteWideRoleInheritanceClause.add(new EqualityClause(projectPathField2, QueryConstants.EQUAL, ProjectPath.ROOT_PROJECT_PATH.
                getProjectPathString()));

        // A row qualifies through either branch, so one role can appear once per ancestor link
        // that satisfies it. Callers that need unique paths must de-duplicate.
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        rbacResourceQuery.addWhere(inheritanceClauses);
        // Only path, resource name and resource value are selected. The other members exist to be
        // joined or filtered on.
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(roleOperationResourceName);
        rbacResourceQuery.addSelect(roleOperationResourceValue);
        return rbacResourceQuery;
    }

    /**
      * Flushes User Resource cache.
      *
      * @param projectPath -- Project Path to flush cache for.
      */
    public static void invalidateResourceCache(ProjectPath projectPath)
    {
        // Entries for this project path are dropped, so the next lookup rebuilds them from the
        // database.
        USER_RESOURCE_CACHE.deleteFromCache(projectPath, true);
    }

    public static void invalidateResourceCache(String username)
    {
        // Drops only the cached entries of this user. Project-level entries stay.
        USER_RESOURCE_CACHE.deleteFromCache(username);
    }

    /**
     * Builds the bind values that go with the resource-list queries. Two cases are allowed: a full
     * search with exactly one path, or any number of exact paths. A null projectPaths array fails
     * on length.
     */
    private static Map<String, Object> getExecuteParams(ProjectPath[] projectPaths, Operation operation, boolean fullProjectSearch)
    {
        Map<String, Object> executeParams = new HashMap<>();

        // Operation might be null if we are trying to get all resources on which the user
        // has any permission at all
        if (operation != null) {
            executeParams.put("objectType", operation.getObjectType().getTypeString());
            executeParams.put("operationCategory", operation.getCategoryName());
            executeParams.put("operationName", operation.getName());
        }
        // Projectpath can be either:
        // a child list of one parent
        // a list of specific projects
        if (fullProjectSearch && projectPaths.length == 1) {
            executeParams.put("projectPath_" + 0, QueryUtils.getChildProjectPartialMatch(projectPaths[0]));
        }
        else if (fullProjectSearch && projectPaths.length > 1) {
            // A full search over two or more paths is rejected outright rather than searching only
            // the first.
            throw new SfSystemException("should not be in this mode"); // not designed for this yet
        }
        else { // simple IN with the given project paths
            // Exact paths are bound by position. For example, two paths give projectPath_0 and
            // projectPath_1. An empty array binds no path at all.
            for (int i = 0; i < projectPaths.length; i++) {
                executeParams.put("projectPath_" + i, projectPaths[i].toStringProjectPath());
            }
        }
        return executeParams;
    }

    /**
     * The shared core of the user, group and user-class queries. projectPathQueryPath chooses
     * which role-assignment table supplies the project, and with it whose roles are searched.
     * Deleted roles are always excluded.
     */
    private static Query getBaseResourceListQuery(String projectPathQueryPath, boolean selectObjectTypeInstead)
    {
        RoleFields roleFields = new RoleFields();
        Query rbacResourceQuery = new Query();
        FieldElement projectPathField = rbacResourceQuery.addMember(projectPathQueryPath, "rbac_project_path_string");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleFields.roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleFields.roleOperations().operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleFields.roleOperations().operationName(), "rbac_operation");
        FieldElement resourceIdField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceName(), "rbac_resource_name");
        FieldElement resourceValueField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        // In object-type mode only the object type is selected, and the objectType and
        // operationCategory filters are left off. The operationName bind below is still required
        // in both modes.
        if (selectObjectTypeInstead) {
            rbacResourceQuery.addSelect(objectTypeField);
        }
        else {
            rbacResourceQuery.addSelect(projectPathField);
            rbacResourceQuery.addSelect(resourceIdField);
            rbacResourceQuery.addSelect(resourceValueField);
        }
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        if (!selectObjectTypeInstead) { // normal search clauses
            rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, QueryConstants.EQUAL, new BindVariable("objectType")));
            rbacResourceQuery.addWhere(new EqualityClause(categoryField, QueryConstants.EQUAL, new BindVariable("operationCategory")));
        }
        rbacResourceQuery.addWhere(new EqualityClause(operationField, QueryConstants.EQUAL, new BindVariable("operationName")));
        return rbacResourceQuery;
    }


    /**
     * Roles reach the user through membership in a group that is assigned the role on a project.
     */
    private static Query getGroupResourceListQueryUser(boolean fullProjectSearch,
            int projectPathsSelected, String plugId)
    {
        RoleFields roleFields = new RoleFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();

        Query rbacResourceQuery = getBaseResourceListQuery(roleGroupFields.project().path(), false);

        FieldElement rgGroupId = rbacResourceQuery.addMember(roleGroupFields.group().id(), "role_group.group_id");
        FieldElement rgRoleId = rbacResourceQuery.addMember(roleGroupFields.role().id(), "role_group.role_id");
        FieldElement projectPath = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleGroupFields.project().deleted(), "rbac_project_deleted");
        FieldElement rgProjectId = rbacResourceQuery.addMember(roleGroupFields.project().id(), "role_user_project_id");
        FieldElement roleCreatedInProjectId = rbacResourceQuery.addMember(roleFields.createdInProject().id(), "role_project_id");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPath, fullProjectSearch,
                projectPathsSelected);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        FieldElement roleId = rbacResourceQuery.addMember(roleFields.id(), "role.id");
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        FieldElement gmGroupId = rbacResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = rbacResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership.member_id");


        rbacResourceQuery.addWhere(new JoinClause(roleId, rgRoleId));
        rbacResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        //System Users are members of All Users
        UserService userService = ServiceUtil.getUserService();
        try {
            // A group also counts when the "system" user is one of its members, per the note
            // above. The OR below lets membership of either the given user or that account satisfy
            // the join.
            String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberId, QueryConstants.EQUAL, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(gmMemberId, QueryConstants.EQUAL, new BindVariable("userId"));
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            rbacResourceQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            //should never happen
            smLogger.error(e.getMessage(), e);
        }

        FieldElement resourceValue = rbacResourceQuery.getFieldElement("rbac_resource_value");
        // With a plugId, only operations on that plug's components count, and the
        // direct-or-inherited test below is skipped.
        if (plugId != null) {
          LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
          FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
          FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
          rbacResourceQuery.addWhere(new JoinClause(resourceValue, prplIdEl));
          rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, QueryConstants.EQUAL, plugId));
        } else {
          // A role used in the project where it was created grants any of its operations. A role
          // used in another project grants only operations that cover every object of the type
          // ("*" name and value).
          WhereElement directRole = new EqualityClause(rgProjectId, QueryConstants.EQUAL, roleCreatedInProjectId);
          AndCombiner inheritedRole = new AndCombiner();
          FieldElement resourceName = rbacResourceQuery.getFieldElement("rbac_resource_name");
          inheritedRole.add(new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
          inheritedRole.add(new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));
          OrCombiner directOrInheritedRole = new OrCombiner();
          directOrInheritedRole.add(directRole);
          directOrInheritedRole.add(inheritedRole);
          rbacResourceQuery.addWhere(directOrInheritedRole);
        }
        return rbacResourceQuery;
    }


    /**
     * Same shape as the group query, but for roles assigned straight to the user. The caller must
     * bind userId, and operationName in either mode.
     */
    private static Query getResourceListQueryUser(boolean fullProjectSearch,
            int numberProjectsSelected, boolean selectObjectTypeInstead, String plugId)
    {
        RoleFields roleFields = new RoleFields();

        Query rbacResourceQuery = getBaseResourceListQuery(roleFields.roleUsers().project().path(), selectObjectTypeInstead);

        FieldElement useridField = rbacResourceQuery.addMember(roleFields.roleUsers().user().id(), "rbac_userid");
        FieldElement projectPathField = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleFields.roleUsers().project().deleted(), "rbac_project_deleted");
        FieldElement roleUserProjectIdEl = rbacResourceQuery.addMember(roleFields.roleUsers().project().id(), "role_user_project_id");
        FieldElement roleCreatedInProjEl = rbacResourceQuery.addMember(roleFields.createdInProject().id(), "role_project_id");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    numberProjectsSelected);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        WhereElement userIdWhere = new EqualityClause(useridField, QueryConstants.EQUAL, new BindVariable("userId"));
        rbacResourceQuery.addWhere(userIdWhere);


        FieldElement resourceValueEl = rbacResourceQuery.getFieldElement("rbac_resource_value");
        if (plugId != null) {
          LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
          FieldElement prplIdEl = rbacResourceQuery.addMember(prplFields.id(), "prpl_id");
          FieldElement plugIdEl = rbacResourceQuery.addMember(prplFields.pluggableId().id(), "plug_id");
          rbacResourceQuery.addWhere(new EqualityClause(resourceValueEl, QueryConstants.EQUAL, prplIdEl));
          rbacResourceQuery.addWhere(new EqualityClause(plugIdEl, QueryConstants.EQUAL, plugId));
        } else {
          // Same rule as in the group query: in its creating project a role grants all of its
          // operations, elsewhere only the type-wide ones.
          OrCombiner directOrInheritedRole = new OrCombiner();
          WhereElement directRole = new EqualityClause(roleUserProjectIdEl, QueryConstants.EQUAL, roleCreatedInProjEl);
          AndCombiner inheritedRole = new AndCombiner();
          FieldElement resourceNameEl = rbacResourceQuery.getFieldElement("rbac_resource_name");
          inheritedRole.add(new EqualityClause(resourceNameEl, QueryConstants.EQUAL, "*"));
          inheritedRole.add(new EqualityClause(resourceValueEl, QueryConstants.EQUAL, "*"));
          directOrInheritedRole.add(directRole);
          directOrInheritedRole.add(inheritedRole);
          rbacResourceQuery.addWhere(directOrInheritedRole);
        }


        return rbacResourceQuery;
    }

    /**
     * Roles granted to default user classes rather than to users. No user id and no
     * direct-or-inherited test are applied here.
     */
    private static Query getResourceListQueryUserClass(boolean fullProjectSearch,
            int projectPathsSelectionSize, boolean selectObjectTypeInstead, boolean addUserClassClause)
    {
        RoleFields roleFields = new RoleFields();


        Query rbacResourceQuery = getBaseResourceListQuery(roleFields.roleDefaultUserClasses().project().path(), selectObjectTypeInstead);

        FieldElement userClassField = rbacResourceQuery.addMember(roleFields.roleDefaultUserClasses().defaultUserClassId(), "rbac_user_class");

        FieldElement projectPathField = rbacResourceQuery.getFieldElement("rbac_project_path_string");
        FieldElement projectIsDeleted = rbacResourceQuery.addMember(roleFields.roleDefaultUserClasses().project().deleted(), "rbac_project_deleted");

        QueryUtils.makeProjectSelection(rbacResourceQuery, projectPathField, fullProjectSearch,
                    projectPathsSelectionSize);
        rbacResourceQuery.addWhere(new EqualityClause(projectIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // With addUserClassClause false, roles of every default user class match. With it true,
        // the caller must bind userClass.
        if (addUserClassClause) {
            WhereElement userClassCheck = new EqualityClause(userClassField, QueryConstants.EQUAL, new BindVariable("userClass"));
            rbacResourceQuery.addWhere(userClassCheck);
        }
        return rbacResourceQuery;
    }


  /**
   * Get a list of users that are given permission on the given Permission on the entire site.
   *
   * @param operation a operation that a user must have on a the node
   * @return a list of users holding the operation through a site role on the root project
   */
  public static UserList listUsersWithPermissionInSiteWideRole(Operation operation)
  {
    Query userQuery = getBaseRoleOperationResourceQuery(operation);
    // DISTINCT keeps a user who holds the operation through several site roles from appearing more
    // than once.
    userQuery.setDistinct(true);
    RoleFields role = new RoleFields();
    // Site roles count only when held on the root project. A role of type Site held on any other
    // project is not matched.
    String rootProjectId = ServiceUtil.getCoreService().getProjectKey(ProjectPath.ROOT_PROJECT_PATH).getGuid();
    FieldElement projectIdField = userQuery.addMember(role.roleUsers().project().id(), "projectId");
    FieldElement roleTypeField = userQuery.addMember(role.type(), "roleType");
    userQuery.addWhere(new EqualityClause(projectIdField, QueryConstants.EQUAL, rootProjectId));
    userQuery.addWhere(new EqualityClause(roleTypeField, QueryConstants.EQUAL, "Site"));


    FieldElement userIdField = userQuery.getFieldElement("id");
    FieldElement roleUserField = userQuery.addMember(role.roleUsers().user().id(), "role_user");
    // Ties each returned user row to the role assignment, so only users actually holding such a
    // role are listed.
    userQuery.addWhere(new JoinClause(userIdField, roleUserField));
    return (UserList) userQuery.execute(new UserList());
  }


  /**
   * Get a list of users who are given permission on the given Permission on the given object.
   *
   * @param key the key of the object
   * @param operation a operation that a user must have on a the node
   * @param filter the filter to apply to the users returned
   * @param includeMemberSuperusers If the user list should contain users given the Member SuperUser default user class
   * @param includeAllSuperusers If the user list should contain users given the All SuperUser default user class
   * @param includeInheritedUsers If the user list should contain the users in roles inherited from ancestor projects
   * @param includeAssignedGroupmembers If the user list should contain the groups explicitly assigned to the role
   * @param includeAllGroupmembers If the user list should contain the groups who are inherited
   * @param includeDefaultUserClassMember If the user list should contain the users who are matched to the default user class given
   * @return a list of users who are given the given permission on the resource with the given Object key
   * @throws NoSuchObjectException Key data does not refer to a project or object in a project
   * @throws SearchQuerySyntaxException if the given filter is not a valid filter
   */
  public static UserList listUsersWithPermissionOnObject(ObjectKey key, Operation operation,
      Filter filter, boolean includeMemberSuperusers, boolean includeAllSuperusers,
      boolean includeInheritedUsers, boolean includeAssignedGroupmembers, boolean includeAllGroupmembers, boolean includeDefaultUserClassMember)
      throws NoSuchObjectException, SearchQuerySyntaxException
  {
    return listUsersWithPermissionOnObject( key,  operation,
           filter,  includeMemberSuperusers,  includeAllSuperusers,
           includeInheritedUsers,  includeAssignedGroupmembers,  includeAllGroupmembers,
           includeDefaultUserClassMember, -1, -1);
  }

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

      memberSuperuserQuery.addWhere(new EqualityClause(projectIdEl, QueryConstants.EQUAL, projectId));
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("id"), QueryConstants.EQUAL, memberIdEl));
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("isSuperUser"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
      // Compares username with "system" using operator 1, not the 0 used for the equality checks
      // above.
      memberSuperuserQuery.addWhere(new EqualityClause(memberSuperuserQuery.getFieldElement("username"), QueryConstants.NOT_EQUAL, "system"));
    }
    //all superusers query
    else if(includeAllSuperusers)
    {
      // add superusers
      Query superuserQuery = getUserBaseQuery();
      superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("isSuperUser"), QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
      superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("username"), QueryConstants.NOT_EQUAL, "system"));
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
    userQuery.addWhere(new EqualityClause(userId, QueryConstants.EQUAL, memberId));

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
    userQuery.addWhere(new EqualityClause(idField, QueryConstants.EQUAL, key.getGuid()));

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
    defaultUsersWithPerms.addWhere(new EqualityClause(userClassField, QueryConstants.EQUAL,
        RBACConstants.DEFAULT_USER_CLASS_MEMBER.toString()));
    defaultUsersWithPerms.addWhere(new EqualityClause(defaultUserClassProjIdField, QueryConstants.EQUAL, projectId));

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
    defaultUsersWithPerms.addWhere(new EqualityClause(defaultUserClassIdField, QueryConstants.EQUAL, key.getGuid()));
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
    inheritedUsersQuery.addWhere(new EqualityClause(idFieldEl, QueryConstants.EQUAL, key.getGuid()));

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
    inheritedGroupUsersQuery.addWhere(new EqualityClause(idFieldInheritedGroupBlockRecurse, QueryConstants.EQUAL,key.getGuid()));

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
    query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
    query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
    query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

    // Order the query.
    query.addOrderByColumn(query.getFieldElement("fullName"));
    query.addOrderByColumn(query.getFieldElement("username"));

    return(query);
  }


    //This method returns the users inside the groups permitted to perform the operation
    private static Query getPermissionGroupUserQueryWithResources(Operation operation, ArrayList resourceNames, FolderPath folderPath) {
        //Role fields
        RoleFields roleFields = new RoleFields();

        //Role group fields
        RoleGroupFields roleGroupFields = new RoleGroupFields();

        //GroupMemberShip Fields ...
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();

        //Project Path
        ProjectPath projectPath = folderPath.getProjectPath();

        //Start forming Role query ...
        Query roleQuery = new Query();

        // Three nested queries are built. The role query selects group ids, the membership query
        // turns those into member ids, and the user query keeps users whose id is in that set.
        FieldElement roleId = roleQuery.addMember(roleFields.id(), "role_id");
        FieldElement roleProjectPath = roleQuery.addMember(roleGroupFields.project().path(), "role_group_project");
        FieldElement roleGroupRoleId = roleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        FieldElement roleGroupGroupId = roleQuery.addMember(roleGroupFields.group().id(), "role_group_group_id");
        roleQuery.addWhere(new EqualityClause(roleId, QueryConstants.EQUAL, roleGroupRoleId));
        // Roles only count through role groups in the project that owns the folder, not through
        // any other project.
        roleQuery.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));

        //Construct Operation details related where constraints
        FieldElement roleDeleted = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        FieldElement operationNameEl = roleQuery.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = roleQuery.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = roleQuery.addMember(roleFields.roleOperations().objectTypeId(), "object_type");

        // Include resource/resource value as criteria for adding users
        if (operation.getPlugId() != null) {
            // If operation has plugId specified, match resource values against LinkPluggableComponent ids
            // whose PlugId = operation.getPlugId()
            OrCombiner pathCombiner = new OrCombiner();
            roleQuery.addMember(roleFields.roleOperations().resourceName(), "resource_name");
            FieldElement resourceValueEl = roleQuery.addMember(roleFields.roleOperations().resourceValue(), "resource_value");
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = roleQuery.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = roleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            // When the operation has a plug id, a role's resource value must equal the id of a
            // pluggable link component whose plug id matches the operation's. In this branch
            // resourceNames is never consulted.
            pathCombiner.add(new AndCombiner(new WhereElement[] {
                                                 new EqualityClause(resourceValueEl, QueryConstants.EQUAL, prplIdEl),
                                                 new EqualityClause(plugIdEl, QueryConstants.EQUAL, operation.getPlugId())
                                             }));
            roleQuery.addWhere(pathCombiner);
        } else {
            // Without a plug id, the resource constraint comes from resourceNames and the folder
            // path instead.
            addResourcesToQuery(roleQuery, resourceNames, folderPath, operation);
        }

        // Deleted roles never grant the operation, even if their operation rows still match.
        roleQuery.addWhere(new EqualityClause(roleDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        roleQuery.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
        roleQuery.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
        // Object types are compared by their type string, not by the object itself.
        roleQuery.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

        // Select only the group id of the role group
        roleQuery.addSelect(roleGroupGroupId);

        //Start forming group MemberShip which in-turn would return user ...
        Query groupMembershipQuery = new Query();

        FieldElement groupMembershipGroup = groupMembershipQuery.addMember(groupMembershipFields.group().id(), "group_membership_group");
        FieldElement groupMembershipMember = groupMembershipQuery.addMember(groupMembershipFields.member().id(), "group_membership_member");
        groupMembershipQuery.addWhere(new InClause(groupMembershipGroup, roleQuery));

        // Select only the distinct member ids
        groupMembershipQuery.addSelect(groupMembershipMember);
        // Distinct because one member can belong to several matching groups.
        groupMembershipQuery.setDistinct(true);

        // Construct User Base query
        Query userQuery = getUserBaseQuery();

        //Construct the main User details related where constraints
        FieldElement userId = userQuery.getFieldElement("id");
        // This relies on the base query exposing the user id under the member name "id".
        userQuery.addWhere(new InClause(userId, groupMembershipQuery));

        return userQuery;
    }


    /**
     * A user qualifies through a role they hold directly. Only operation name, category and object
     * type are constrained, so a matching role in any project counts.
     */
    private static Query getBasicGeneralPermissionQuery(Operation operation) {
        RoleFields roleFields = new RoleFields();

        // Construct User Base query
        Query query = getUserBaseQuery();
        // Distinct because a user can hold several roles that grant the same operation.
        query.setDistinct(true);


        FieldElement roleUserId = query.addMember(roleFields.roleUsers().user().id(), "role_user.user_id");
        query.addMember(roleFields.roleUsers().project().path(), "role_project");

        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");

        //Join expression with the user query ...
        FieldElement userId = query.getFieldElement("id");
        // Ties each role assignment to the user row from the base query.
        query.addWhere(new JoinClause(roleUserId, userId));

        query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

        return query;
    }


    /**
     * A user qualifies through a group holding a role in the given project. The join chain runs
     * role to role group, role group to membership, and membership member to user.
     */
    private static Query getBasicGeneralPermissionGroupUserQuery(Operation operation, ProjectPath projectPath) {
        Query query = new Query();
        query.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        FieldElement roleProjectPath = query.addMember(roleGroup.project().path(), "role_group.project_path");
        GroupMembershipFields groupMember = new GroupMembershipFields();
        FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");
        UserFields user = new UserFields();
        FieldElement fullname = query.addMember(user.fullName(), "fullName");
        FieldElement email = query.addMember(user.email(), "email");
        FieldElement userId = query.addMember(user.id(), "id");
        FieldElement isSuperUser = query.addMember(user.isSuperUser(), "isSuperUser");
        FieldElement status = query.addMember(user.status(), "status");
        FieldElement username = query.addMember(user.username(), "username");
        FieldElement version = query.addMember(user.version(), "version");
        FieldElement licenseType = query.addMember(user.licenseType(), "licenseType");

        // These user columns are selected so rows from this query can be merged into the same
        // UserList as the direct-role rows.
        query.addSelect(fullname);
        query.addSelect(email);
        query.addSelect(userId);
        query.addSelect(isSuperUser);
        query.addSelect(status);
        query.addSelect(username);
        query.addSelect(version);
        query.addSelect(licenseType);

        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, gmGroupId));
        query.addWhere(new JoinClause(gmMemberId, userId));

        // Limits the role groups to the given project.
        query.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));
        query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

        // Sorted by full name, then username to break ties.
        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(query.getFieldElement("username"));
        return query;
    }

    /**
     * Uses the same joins and columns as the project overload but has no project clause, so group
     * roles from every project count.
     */
    private static Query getBasicGeneralPermissionGroupUserQuery(Operation operation) {
        Query query = new Query();
        query.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        query.addMember(roleGroup.project().path(), "role_group.project_path");
        GroupMembershipFields groupMember = new GroupMembershipFields();
        FieldElement gmGroupId = query.addMember(groupMember.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = query.addMember(groupMember.member().id(), "groupmembership.member_id");
        UserFields user = new UserFields();
        FieldElement fullname = query.addMember(user.fullName(), "fullName");
        FieldElement email = query.addMember(user.email(), "email");
        FieldElement userId = query.addMember(user.id(), "id");
        FieldElement isSuperUser = query.addMember(user.isSuperUser(), "isSuperUser");
        FieldElement status = query.addMember(user.status(), "status");
        FieldElement username = query.addMember(user.username(), "username");
        FieldElement version = query.addMember(user.version(), "version");
        FieldElement licenseType = query.addMember(user.licenseType(), "licenseType");

        query.addSelect(fullname);
        query.addSelect(email);
        query.addSelect(userId);
        query.addSelect(isSuperUser);
        query.addSelect(status);
        query.addSelect(username);
        query.addSelect(version);
        query.addSelect(licenseType);

        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, gmGroupId));
        query.addWhere(new JoinClause(gmMemberId, userId));
        query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

        query.addOrderByColumn(query.getFieldElement("fullName"));
        query.addOrderByColumn(query.getFieldElement("username"));
        return query;
    }


    /**
     * Runs without a filter.
     */
    public static GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, boolean includeInherited) {
        GroupList plz = null;
        try {
            // Returns null if the lookup throws SearchQuerySyntaxException, so callers must handle
            // a null list.
            plz = listGroupsWithGeneralPermission(operation, projectPath, null, includeInherited);
        } catch (SearchQuerySyntaxException e) {
            ;
        }

        return plz;
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, boolean includeInherited) {
        GroupList plz = null;
        try {
            // Returns null if the lookup throws SearchQuerySyntaxException, so callers must handle
            // a null list.
            plz = listGroupsWithGeneralPermission(operation, folderPath, null, includeInherited);
        } catch (SearchQuerySyntaxException e) {
            ;
        }

        return plz;
    }


    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, ProjectPath projectPath, Filter filter)
    throws SearchQuerySyntaxException {
        // Passes -1 for both bounds, as the folder overload does.
        return listUsersWithGeneralPermissionNoDefaultAccess(operation, projectPath, filter, -1, -1);
    }

    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, ProjectPath projectPath, Filter filter, int startWith, int endAt)
    throws SearchQuerySyntaxException {
        // One combined filter is built once and attached to all six subqueries, so every branch is
        // narrowed the same way. It may be null, in which case no subquery gets a filter.
        Filter filterCombiner = addSystemUserFilter(filter);

        QueryCombiner queryCombiner = new QueryCombiner();

        // 1. User in roles that have the operation
        Query query = getBasicGeneralPermissionQuery(operation, projectPath);
        if (filterCombiner != null) {
            query.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(query);

        // 2. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupUserQuery(operation, projectPath);
        if (filterCombiner != null) {
            groupPermissionQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(groupPermissionQuery);

        // 3. User memberships to roles that are blocking recurse to parent folders and have the operation
        Query inheritedBlockRecurseUsersQuery = getInheritedUsersQuery(projectPath, operation, true);
        if (filterCombiner != null) {
            inheritedBlockRecurseUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedBlockRecurseUsersQuery);

        // 4. User memberships to roles that are unblocking recurse to parent folders and have the operation
        Query inheritedUnblockRecurseUsersQuery = getInheritedUsersQuery(projectPath, operation, false);
        if (filterCombiner != null) {
            inheritedUnblockRecurseUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedUnblockRecurseUsersQuery);

        // 5. Group memberships to roles that are blocking recurse to parent folders and have the operation
        Query inheritedBlockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(projectPath, operation, true);
        if (filterCombiner != null) {
            inheritedBlockRecurseGroupUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedBlockRecurseGroupUsersQuery);

        // 6. Group memberships to roles that are unblocking recurse to parent folders and have the operation
        Query inheritedUnblockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(projectPath, operation, false);
        if (filterCombiner != null) {
            inheritedUnblockRecurseGroupUsersQuery.addFilter(filterCombiner);
        }
        queryCombiner.addQuery(inheritedUnblockRecurseGroupUsersQuery);

        queryCombiner.setHandleSystemUser(true);
        UserList userList = (UserList)queryCombiner.execute(new UserList(), startWith, endAt);

        // The caller's original filter goes to the system-user fallback rather than
        // filterCombiner, so the fallback list is narrowed only by what the caller asked for.
        return handleSystemUserCase(filter, userList);
    }

    /**
     * If authorizedUsers only contains the system user, then this method will retrieve all of the
     * non-removed users
     *
     * @param filter          The filter to apply
     * @param authorizedUsers The list of authorized users.
     * @return the authorized users, or all non-removed users if the only authorized user is the system user
     *
     */
    private static UserList handleSystemUserCase(Filter filter, UserList authorizedUsers) throws SearchQuerySyntaxException {
        // The fallback applies only when the result is exactly one row and that row's username is
        // "system". Zero rows, or "system" alongside anyone else, returns the list unchanged.
        boolean hasSystemUser = false;
        if (authorizedUsers.size() == 1) {
            UserRow userRow = (UserRow)authorizedUsers.get(0);
            if ("system".equals(userRow.getUsername())) {
                hasSystemUser = true;
            }
        }

        // If the only user is the system user, then add in all the users that a sys admin
        // can see so that the UI actually has some acls to assign to other users.
        if (hasSystemUser) {
            // This replaces the authorized list entirely, so callers may get users who hold no
            // role granting the operation.
            authorizedUsers = ServiceUtil.getUserService().listNonRemovedUsers(filter);
        }
        return authorizedUsers;

    }

    /**
     * Combines only direct and group role holders, with no project limit and no inherited grants.
     * A lone system user still falls back to all non-removed users, with no filter applied.
     */
    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation)
    throws SearchQuerySyntaxException {
        QueryCombiner queryCombiner = new QueryCombiner();

        // 1. User in roles that have the operation
        Query query = getBasicGeneralPermissionQuery(operation);
        queryCombiner.addQuery(query);

        // 2. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupUserQuery(operation);
        queryCombiner.addQuery(groupPermissionQuery);

        queryCombiner.setHandleSystemUser(true);

        UserList groupLists = (UserList)queryCombiner.execute(new UserList());
        return handleSystemUserCase(null, groupLists);
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation) {
        QueryCombiner queryCombiner = new QueryCombiner();
        // 1. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupQuery(operation, null);
        GroupList groupLists = null;
        try {
            // This runs the single group query directly, with a null project path. Any
            // SearchQuerySyntaxException here or in the description lookup leaves the result null.
            groupLists = (GroupList) groupPermissionQuery.execute(new GroupList());
            groupLists = populateGroupDescription(groupLists);
        } catch (SearchQuerySyntaxException se) {
            ;
        }
        return groupLists;
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, Filter filter, boolean includeInherited)
    throws SearchQuerySyntaxException {
        QueryCombiner queryCombiner = new QueryCombiner();
        // 1. Group in role that have the operation
        Query groupPermissionQuery = getBasicGeneralPermissionGroupQuery(operation, projectPath);

        if (filter != null) {
            groupPermissionQuery.addFilter(filter);
        }
        queryCombiner.addQuery(groupPermissionQuery);

        // Inherited grants are added only on request. The true and false flags select roles that
        // block and roles that do not block recurse to parent folders.
        if (includeInherited) {
            //2. Groups assigned roles that are blocking recurse to parent folders and have the operation
            Query inheritedBlockRecurseGroupQuery = getInheritedGroupQuery(projectPath, operation, true);
            if (filter != null) {
                inheritedBlockRecurseGroupQuery.addFilter(filter);
            }
            queryCombiner.addQuery(inheritedBlockRecurseGroupQuery);

            //3. Groups assigned roles that are unblocking recurse to parent folders and have the operation
            Query inheritedUnblockRecurseGroupQuery = getInheritedGroupQuery(projectPath, operation, false);
            if (filter != null) {
                inheritedUnblockRecurseGroupQuery.addFilter(filter);
            }
            queryCombiner.addQuery(inheritedUnblockRecurseGroupQuery);
        }

        return populateGroupDescription((GroupList) queryCombiner.execute(new GroupList()));
    }

    /**
     * Fills in descriptions on the given list in place and returns that same list.
     */
    private static GroupList populateGroupDescription(GroupList groupList) throws SearchQuerySyntaxException {
        List groupName = groupList.getColumnList("fullName");

        // Groups are looked up by full name but matched back by id. A group whose id is not found
        // keeps its current description.
        Filter nameFilter = StringFilter.newInFilter(GroupListFilter.FULL_NAME,
                (String[])groupName.toArray(new String[groupName.size()]));
        GroupListQuery groupListQuery = new GroupListQuery();
        groupListQuery.addFilter(nameFilter);

        GroupList groupsWithDesc = groupListQuery.executeFindGroupsQuery();

        HashMap<GroupKey, String> groupMap = new HashMap<GroupKey, String>();
        for (Iterator<GroupRow> it = groupsWithDesc.iterator(); it.hasNext(); ) {
            GroupRow row = it.next();
            groupMap.put(row.getId(), row.getDescription());
        }

        for (Iterator<GroupRow> it = groupList.iterator(); it.hasNext(); ) {
            GroupRow row = it.next();
            // containsKey is used rather than a null check, so a matched group with a null
            // description gets null written over its current one.
            if (groupMap.containsKey(row.getId())) {
                row.setDescription(groupMap.get(row.getId()));
            }
        }
        return groupList;
    }



    public static UserList
    listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath, ArrayList<String> resourceNames,
                                                  Filter filter, boolean includeSuperUsers,
                                                  boolean includeInheritedUsers, boolean includeAssignedGroupmembers,
                                                  boolean includeAllGroupmembers)
    throws SearchQuerySyntaxException, NoSuchObjectException {
        // Passes -1 for both bounds, as the project overload does.
        return listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, resourceNames, filter, includeSuperUsers,
                includeInheritedUsers, includeAssignedGroupmembers,
                includeAllGroupmembers, -1, -1);
    }

    ///////////////////////////////////////////////////////////////////////////
    //////////   listUsersWithGeneralPermission "Queries"  ////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath, ArrayList<String> resourceNames,
                                                                         Filter filter, boolean includeSuperUsers,
                                                                         boolean includeInheritedUsers, boolean includeAssignedGroupmembers,
                                                                         boolean includeAllGroupmembers,
                                                                         int startWith, int endAt)
            throws SearchQuerySyntaxException, NoSuchObjectException {
        // Lists users who may perform the operation on the folder. It unions direct role holders
        // with, optionally, group members, users inheriting roles from ancestor projects, and
        // superusers, then returns the page from startWith to endAt of the combined result.
        // resourceNames is changed in place: the wildcard resource is appended on every call, so a
        // list reused by the caller keeps growing.
        CoreService core = ServiceUtil.getCoreService();
        Filter filterCombiner = addSystemUserFilter(filter);

        // includeAssignedGroupmembers applies to tracker and task manager only
        if (includeAssignedGroupmembers && !operation.getObjectType().getApplicationName().equals(TrackerApplication.getName()) &&
                !operation.getObjectType().getApplicationName().equals(TaskMgrApplication.getName())) {
            throw new SfSystemException("includeAssingedGroupmember can be true for tracker and taskmgr only.");
        }
        // Always include the wildcard resource

        resourceNames.add(Resource.WILDCARD.getResourceName());

        QueryCombiner queryCombiner = new QueryCombiner();
        //Add non inherited queries
        Query pmQuery = getBasicGeneralPermissionQuery(operation, folderPath.getProjectPath());
        addResourcesToQuery(pmQuery, resourceNames, folderPath, operation);
        if (filterCombiner != null)
            pmQuery.addFilter(filterCombiner);

        // The direct permission query is always part of the union, whatever the flags are.
        queryCombiner.addQuery(pmQuery);

        // Assigned group members take precedence. When both group flags are true, only the
        // assigned query runs, and the general group member query is skipped. The assigned query
        // also gets no filter, unlike the others.
        if (includeAssignedGroupmembers) {
            Query assignedGMQuery = getAssignedGroupUsersQuery(core.getFolderKey(folderPath).getGuid(),
                    operation, null, resourceNames, folderPath);
            queryCombiner.addQuery(assignedGMQuery);
        } else if (includeAllGroupmembers) {
            Query gmQuery = getPermissionGroupUserQueryWithResources(operation, resourceNames, folderPath);
            if (filterCombiner != null)
                gmQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(gmQuery);
        }

        if (includeInheritedUsers) {

            //Inherited block recurse role users
            Query inheritedBlockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(), operation, true);
            if (filterCombiner != null)
                inheritedBlockRecurseUsersQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(inheritedBlockRecurseUsersQuery);

            //Inherited unblock recurse role users
            Query inheritedUnblockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(), operation, false);
            if (filterCombiner != null)
                inheritedUnblockRecurseUsersQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(inheritedUnblockRecurseUsersQuery);

            // This mirrors the else-if above: inherited group users are added only when all group
            // members were requested and assigned members were not.
            if (includeAllGroupmembers && !includeAssignedGroupmembers) {

                //Inherited block recurse role group users
                Query inheritedBlockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(), operation, true);
                if (filterCombiner != null)
                    inheritedBlockRecurseGroupUsersQuery.addFilter(filterCombiner);
                queryCombiner.addQuery(inheritedBlockRecurseGroupUsersQuery);

                //Inherited unblock recurse role group users
                Query inheritedUnblockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(), operation, false);
                if (filterCombiner != null)
                    inheritedUnblockRecurseGroupUsersQuery.addFilter(filterCombiner);
                queryCombiner.addQuery(inheritedUnblockRecurseGroupUsersQuery);
            }
        }

        // Add superuser query
        if (includeSuperUsers) {
            Query superuserQuery = getUserBaseQuery();
            superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("isSuperUser"),
                    QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
            // superusers or the "system" user
            superuserQuery.addWhere(new EqualityClause(superuserQuery.getFieldElement("username"),
                    QueryConstants.NOT_EQUAL, "system"));
            superuserQuery.addFilter(filterCombiner);
            queryCombiner.addQuery(superuserQuery);
        }

        // This is set before execute, and handleSystemUserCase runs after it on the original
        // filter, not on filterCombiner.
        queryCombiner.setHandleSystemUser(true);
        // Paging is applied to the combined union, not to each query, so startWith and endAt index
        // the merged list.
        UserList userList = (UserList) queryCombiner.execute(new UserList(), startWith, endAt);
        return handleSystemUserCase(filter, userList);
    }

    public static GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, Filter filter,
                                                            boolean includeInherited) throws SearchQuerySyntaxException {
        ArrayList resourceNames = getFolderResourceNames(operation, false);
        // No folder resources: fall back to the project level lookup
        if (resourceNames.size() == 0) {
            // With a null filter the overload without a filter is called, so no null filter is
            // ever passed on.
            if (filter != null)
                return listGroupsWithGeneralPermission(operation, folderPath.getProjectPath(), filter, includeInherited);
            return listGroupsWithGeneralPermission(operation, folderPath.getProjectPath(), includeInherited);
        }
        // The wildcard is added only after the emptiness check. Adding it earlier would make the
        // list non-empty, and the project level fallback above would never run.
        resourceNames.add(Resource.WILDCARD.getResourceName());

        QueryCombiner queryCombiner = new QueryCombiner();
        Query gmQuery = getBasicGeneralPermissionGroupQuery(operation, folderPath.getProjectPath());
        addResourcesToQuery(gmQuery, resourceNames, folderPath, operation);
        if (filter != null)
            gmQuery.addFilter(filter);
        queryCombiner.addQuery(gmQuery);

        if (includeInherited) {
            //Inherited block recurse role groups
            Query inheritedBlockRecurseGroupQuery = getInheritedGroupQuery(folderPath.getProjectPath(), operation, true);
            // Unlike the inherited user queries, inherited group queries are also narrowed to the
            // folder resources plus the wildcard.
            addResourcesToQuery(inheritedBlockRecurseGroupQuery, resourceNames, folderPath, operation);
            if (filter != null)
                inheritedBlockRecurseGroupQuery.addFilter(filter);
            queryCombiner.addQuery(inheritedBlockRecurseGroupQuery);

            //Inherited unblock recurse role groups
            Query inheritedUnblockRecurseGroupQuery = getInheritedGroupQuery(folderPath.getProjectPath(), operation, false);
            addResourcesToQuery(inheritedUnblockRecurseGroupQuery, resourceNames, folderPath, operation);
            if (filter != null)
                inheritedUnblockRecurseGroupQuery.addFilter(filter);
            queryCombiner.addQuery(inheritedUnblockRecurseGroupQuery);
        }
        // Group results are not paged; every matching group is returned.
        return (GroupList) queryCombiner.execute(new GroupList());
    }

    /**
     * Builds a query for distinct groups, as (fullName, id), that hold a role on the project whose
     * operations match the operation's name, category and object type. The result is sorted by
     * fullName. A null projectPath drops the project restriction, so roles in any project match.
     */
    private static Query getBasicGeneralPermissionGroupQuery(Operation operation, ProjectPath projectPath) {
        Query query = new Query();
        // Distinct is needed because a group holding several matching roles would otherwise appear
        // once per role.
        query.setDistinct(true);
        //From section
        RoleFields roleFields = new RoleFields();
        FieldElement roleId = query.addMember(roleFields.id(), "role_id");
        FieldElement operationNameEl = query.addMember(roleFields.roleOperations().operationName(), "operation_name");
        FieldElement operationCatEl = query.addMember(roleFields.roleOperations().operationCategory(), "operation_cat");
        FieldElement objectTypeEl = query.addMember(roleFields.roleOperations().objectTypeId(), "object_type");
        RoleGroupFields roleGroup = new RoleGroupFields();
        FieldElement rgRoleId = query.addMember(roleGroup.role().id(), "role_group.role_id");
        FieldElement rgGroupId = query.addMember(roleGroup.group().id(), "role_group.group_id");
        FieldElement roleProjectPath = query.addMember(roleGroup.project().path(), "role_group.project_path");
        //Select section
        GroupFields group = new GroupFields();
        FieldElement fullname = query.addMember(group.fullName(), "fullName");
        FieldElement groupId = query.addMember(group.id(), "id");
        query.addSelect(fullname);
        query.addSelect(groupId);
        //Where section
        query.addWhere(new JoinClause(roleId, rgRoleId));
        query.addWhere(new JoinClause(rgGroupId, groupId));
        if (projectPath != null)
            query.addWhere(QueryUtils.getProjectClause(roleProjectPath, projectPath));
        query.addWhere(new EqualityClause(operationNameEl, QueryConstants.EQUAL, operation.getName()));
        query.addWhere(new EqualityClause(operationCatEl, QueryConstants.EQUAL, operation.getCategoryName()));
        query.addWhere(new EqualityClause(objectTypeEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));
        //Order By section
        query.addOrderByColumn(query.getFieldElement("fullName"));
        return query;
    }

    /**
     * Builds a query for groups holding the operation through roles granted in ancestor projects
     * of projectPath. Deleted roles are excluded, and no operation category condition is applied.
     * With includeBlockRecurseRoles true, only block-recurse roles match, and only where the
     * project's access level is one of three default user classes. With it false, only other roles
     * match, and access level is not checked.
     */
    private static Query getInheritedGroupQuery(ProjectPath projectPath, Operation operation, boolean includeBlockRecurseRoles) {
        Query inheritedGroupRoleQuery = new Query();
        inheritedGroupRoleQuery.setDistinct(true);
        //Select section
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = new RoleFields();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        FieldElement roleDeletedEl = inheritedGroupRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        FieldElement roleId = inheritedGroupRoleQuery.addMember(roleFields.id(), "role_id");
        FieldElement roleGroupRoleId = inheritedGroupRoleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        FieldElement opNameEl = inheritedGroupRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        FieldElement opObjectTypeIdEl = inheritedGroupRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        FieldElement roleOperationRoleId = inheritedGroupRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");
        //Select
        GroupFields group = new GroupFields();
        FieldElement fullname = inheritedGroupRoleQuery.addMember(group.fullName(), "fullName");
        FieldElement groupId = inheritedGroupRoleQuery.addMember(group.id(), "id");
        inheritedGroupRoleQuery.addSelect(fullname);
        inheritedGroupRoleQuery.addSelect(groupId);
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // The wildcard resource filter applies only to non-pluggable operations
        if (operation.getPlugId() == null) {
            FieldElement resourceName = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
            FieldElement resourceValue = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");
            // Both the resource name and the resource value must be "*", so roles limited to
            // specific resources do not count as inherited here.
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));
        }

        inheritedGroupRoleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL, operation.getName()));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(roleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(groupId, rgGroupIdEl));
        // The role group's project joins to the ancestor side of the ancestor row. Its project
        // side is pinned to projectPath further down, so roles come from projects above the one
        // asked about.
        inheritedGroupRoleQuery.addWhere(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(opObjectTypeIdEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));
        if (includeBlockRecurseRoles) {
            FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            // The capacity of 3 matches the three user classes added below.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        } else
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleGroupRoleId));
        inheritedGroupRoleQuery.addOrderByColumn(inheritedGroupRoleQuery.getFieldElement("fullName"));

        AncestorProjectFields anFields = new AncestorProjectFields();
        FieldElement ancestorProjectPathEl = inheritedGroupRoleQuery.addMember(anFields.project().path(), "ancestor_project_path2");
        // This pins the descendant side of the ancestor relation to the requested project.
        inheritedGroupRoleQuery.addWhere(new EqualityClause(ancestorProjectPathEl, QueryConstants.EQUAL, projectPath.getProjectPathString()));

        return inheritedGroupRoleQuery;
    }

    /**
     * Returns the operation names the current user holds on the pluggable link identified by the
     * folder path string, within its project. Roles held directly and roles held through group
     * membership are both counted, and deleted roles are excluded. No match gives an empty array.
     */
    public static String[] getPluggablePermissionsForProject(FolderPath folderPath) {
        ArrayList permList = new ArrayList();
        RoleFields roleFields = new RoleFields();

        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        UserKey userKey = (UserKey) auth.getCurrentUserData().getId();
        String projectPathString = folderPath.getProjectPathString();
        // The full folder path string is matched as the resource value under the resource name
        // "folder".
        String pluggableId = folderPath.getFolderPathString();
        Query rbacResourceQuery = new Query();
        FieldElement projectPathField = rbacResourceQuery.addMember(roleFields.roleUsers().project().path(), "rbac_project_path_string");
        FieldElement objectTypeField = rbacResourceQuery.addMember(roleFields.roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryField = rbacResourceQuery.addMember(roleFields.roleOperations().operationCategory(), "rbac_category");
        FieldElement operationField = rbacResourceQuery.addMember(roleFields.roleOperations().operationName(), "rbac_operation");
        FieldElement folderField = rbacResourceQuery.addMember(roleFields.roleOperations().resourceName(), "rbac_resource_name");
        FieldElement linkValue = rbacResourceQuery.addMember(roleFields.roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement useridField = rbacResourceQuery.addMember(roleFields.roleUsers().user().id(), "rbac_userid");
        FieldElement roleIsDeleted = rbacResourceQuery.addMember(roleFields.deleted(), "rbac_role_deleted");
        rbacResourceQuery.addSelect(projectPathField);
        rbacResourceQuery.addSelect(objectTypeField);
        rbacResourceQuery.addSelect(categoryField);
        rbacResourceQuery.addSelect(operationField);
        rbacResourceQuery.addWhere(new EqualityClause(roleIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        rbacResourceQuery.addWhere(new EqualityClause(objectTypeField, QueryConstants.EQUAL, "Pluggable.PluggableLink"));
        rbacResourceQuery.addWhere(new EqualityClause(folderField, QueryConstants.EQUAL, "folder"));
        rbacResourceQuery.addWhere(new EqualityClause(linkValue, QueryConstants.EQUAL, new BindVariable("resourceValue")));
        rbacResourceQuery.addWhere(new EqualityClause(useridField, QueryConstants.EQUAL, new BindVariable("userId")));
        rbacResourceQuery.addWhere(new EqualityClause(projectPathField, QueryConstants.EQUAL, new BindVariable("projectPath")));
        // Bind values are attached per query. The group query below needs its own map with the
        // same three keys before the combiner runs.
        Map executeParams = new HashMap();
        executeParams.put("resourceValue", pluggableId);
        executeParams.put("userId", userKey.getGuid());
        executeParams.put("projectPath", projectPathString);

        rbacResourceQuery.setBindVariableValues(executeParams);

        Query rbacGroupResourceQuery = new Query();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        FieldElement rgGroupId = rbacGroupResourceQuery.addMember(roleGroupFields.group().id(), "role_group.group_id");
        FieldElement rgRoleId = rbacGroupResourceQuery.addMember(roleGroupFields.role().id(), "role_group.role_id");
        FieldElement roleElementRoleId = rbacGroupResourceQuery.addMember(roleFields.id(), "role.id");
        GroupMembershipFields groupMemberShipFields = new GroupMembershipFields();
        FieldElement gmGroupId = rbacGroupResourceQuery.addMember(groupMemberShipFields.group().id(), "groupmembership.group_id");
        FieldElement gmMemberId = rbacGroupResourceQuery.addMember(groupMemberShipFields.member().id(), "groupmemebership.member_id");
        FieldElement projectPathGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.project().path(), "rbac_project_path_string");
        FieldElement objectTypeGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().objectTypeId(), "rbac_object_type_id");
        FieldElement categoryGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().operationCategory(), "rbac_category");
        FieldElement operationGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().operationName(), "rbac_operation");
        FieldElement folderGroupField = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().resourceName(), "rbac_resource_name");
        FieldElement linkGroupValue = rbacGroupResourceQuery.addMember(roleGroupFields.role().roleOperations().resourceValue(), "rbac_resource_value");
        FieldElement roleGroupIsDeleted = rbacGroupResourceQuery.addMember(roleGroupFields.role().deleted(), "rbac_role_deleted");
        // The four selected columns match the direct query in count and order, so rows from both
        // queries can be read the same way.
        rbacGroupResourceQuery.addSelect(projectPathGroupField);
        rbacGroupResourceQuery.addSelect(objectTypeGroupField);
        rbacGroupResourceQuery.addSelect(categoryGroupField);
        rbacGroupResourceQuery.addSelect(operationGroupField);
        rbacGroupResourceQuery.addWhere(new EqualityClause(roleGroupIsDeleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        rbacGroupResourceQuery.addWhere(new EqualityClause(objectTypeGroupField, QueryConstants.EQUAL, "Pluggable.PluggableLink"));
        rbacGroupResourceQuery.addWhere(new EqualityClause(folderGroupField, QueryConstants.EQUAL, "folder"));
        rbacGroupResourceQuery.addWhere(new EqualityClause(linkGroupValue, QueryConstants.EQUAL, new BindVariable("resourceValue")));
        rbacGroupResourceQuery.addWhere(new EqualityClause(projectPathGroupField, QueryConstants.EQUAL, new BindVariable("projectPath")));
        rbacGroupResourceQuery.addWhere(new JoinClause(rgGroupId, gmGroupId));
        rbacGroupResourceQuery.addWhere(new EqualityClause(gmMemberId, QueryConstants.EQUAL, new BindVariable("userId")));
        Map executeGroupParams = new HashMap();
        executeGroupParams.put("resourceValue", pluggableId);
        executeGroupParams.put("userId", userKey.getGuid());
        executeGroupParams.put("projectPath", projectPathString);
        rbacGroupResourceQuery.setBindVariableValues(executeGroupParams);

        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(rbacResourceQuery);
        combiner.addQuery(rbacGroupResourceQuery);
        DataList dl = combiner.execute();

        // Collect the operation name column of every row
        String[] permArray = new String[dl.size()];
        int i = 0;
        for (DataListIterator it = dl.getListIterator(); it.next();) {
            // Index 3 reads the same column for rows from either query, because both select
            // identical columns in identical order.
            permArray[i++] = it.getString(3);
        }

        return permArray;
    }

    /**
     * Get the list of users with a given permission to a given resource, if there is no default access for that permission
     * and resource.
     * @param operation the operation required
     * @param folderPath the folder that the operation is performed on
     * @param resourceName the name of the resource required
     * @param resourceValue the value of the resource
     * @return the list of users with the given operation/resource
     */
    public static UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation,
                                                                         FolderPath folderPath,
                                                                         String resourceName,
                                                                         String resourceValue) {
        // The six queries below are combined into one result, so a user who qualifies through more
        // than one path is still listed.
        QueryCombiner queryCombiner = new QueryCombiner();

        // The helpers take a list of resource names, so the single name is wrapped in a
        // one-element list.
        ArrayList resourceNames = new ArrayList();
        resourceNames.add(resourceName);

        // get users assigned directly to role
        Query pmQuery = getBasicGeneralPermissionQuery(operation, folderPath.getProjectPath());
        // Roles are matched on the project path, but resource values are matched against the
        // folder path and its top ancestor.
        addResourcesToQuery(pmQuery, resourceNames, folderPath, operation);
        queryCombiner.addQuery(pmQuery);

        // get users assigned to role through a group
        Query gmQuery = getPermissionGroupUserQueryWithResources(operation, resourceNames,
                folderPath);
        queryCombiner.addQuery(gmQuery);

        // get user inherited from block recurse parents
        Query inheritedBlockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(),
                operation, true);
        queryCombiner.addQuery(inheritedBlockRecurseUsersQuery);

        // get user inherited from unblock recurse parents
        Query inheritedUnblockRecurseUsersQuery = getInheritedUsersQuery(folderPath.getProjectPath(),
                operation, false);
        queryCombiner.addQuery(inheritedUnblockRecurseUsersQuery);

        // get users inherited through group from block recurse parents
        Query inheritedBlockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(),
                operation, true);
        queryCombiner.addQuery(inheritedBlockRecurseGroupUsersQuery);

        // get users inherited through group from unblock recurse parents
        Query inheritedUnblockRecurseGroupUsersQuery = getInheritedGroupUsersQuery(folderPath.getProjectPath(),
                operation, false);
        queryCombiner.addQuery(inheritedUnblockRecurseGroupUsersQuery);

        queryCombiner.setHandleSystemUser(true);

        try {
            return handleSystemUserCase(null,
                    (UserList) queryCombiner.execute(new UserList()));
        } catch (SearchQuerySyntaxException e) {
            // The syntax exception is checked, so it is rethrown unchecked to keep the signature
            // free of it.
            throw new SfSystemException(e);
        }
    }

    /**
     * Get the user resource cache object.
     * @return the user resource cache
     */
    static UserResourceCache getUserResourceCache() {
        // Returns the shared instance, not a copy; changes made through it are seen by every
        // caller.
        return USER_RESOURCE_CACHE;
    }

    /**
     * Get the current size of the user resource cache.
     * @return the current size of the cache
     */
    public static int getResourceCacheSize() {
        return USER_RESOURCE_CACHE.getCacheSize();
    }

    /**
     * Set the max size of the user resource cache.
     * @param maxSize the maximum number of entries to cache at a time
     */
    public static void setResourceCacheMaxSize(int maxSize) {
        USER_RESOURCE_CACHE.setMaxCacheSize(maxSize);
    }

    /**
     * Get the max size of the user resource cache.
     * @return the maximum number of entries to cache at a time
     */
    public static int getResourceCacheMaxSize() {
        return USER_RESOURCE_CACHE.getMaxCacheSize();
    }

    /**
     * Clear the resource cache.
     */
    public static void clearResourceCache() {
        USER_RESOURCE_CACHE.clearCache();
    }

    /**
     * Get the cache stats.
     * @return the stats in a map with the following keys: hits, misses, expirations, and invalidations.
     */
    public static Map getUserResourceCacheStats() {
        // Counters are boxed as Long so callers read all four stats the same way, whatever type
        // the cache getters return.
        HashMap stats = new HashMap();
        stats.put("hits", new Long(USER_RESOURCE_CACHE.getCacheHits()));
        stats.put("misses", new Long(USER_RESOURCE_CACHE.getCacheMisses()));
        stats.put("expirations", new Long(USER_RESOURCE_CACHE.getCacheExpirations()));
        stats.put("invalidations", new Long(USER_RESOURCE_CACHE.getCacheInvalidations()));
        return stats;
    }

    /**
     * Check if resource caching is enabled.
     * @return the current caching status of the user resource cache
     */
    public static boolean isUserResourceCachingEnabled() {
        return USER_RESOURCE_CACHE.isCachingEnabled();
    }

    /**
     * Turn off resource caching.
     */
    public static void disableResourceCaching() {
        USER_RESOURCE_CACHE.disableCaching();
    }

    /**
     * Turn on resource caching.
     */
    public static void enableResourceCaching() {
        USER_RESOURCE_CACHE.enableCaching();
    }


    /***** These functions build queries for a particular purpose *****/

    private static Query getBaseRoleOperationResourceQuery(Operation operation) {
        // Builds a query for users whose roles grant this exact object type, operation name and
        // category on one of the operation's resources or on the wildcard resource.
        Query userQuery = getUserBaseQuery();
        RoleFields role = new RoleFields();
        ApplicationRegistryService reg = ServiceUtil.getApplicationRegistryService();
        ObjectType objectType = operation.getObjectType();

        FieldElement objectTypeField = userQuery.addMember(role.roleOperations().objectTypeId(), "objectType");
        FieldElement operationNameField = userQuery.addMember(role.roleOperations().operationName(), "operationName");
        FieldElement operationCategoryField = userQuery.addMember(role.roleOperations().operationCategory(), "operationCategory");
        userQuery.addWhere(new EqualityClause(objectTypeField, QueryConstants.EQUAL, objectType.getTypeString()));
        userQuery.addWhere(new EqualityClause(operationNameField, QueryConstants.EQUAL, operation.getName()));
        userQuery.addWhere(new EqualityClause(operationCategoryField, QueryConstants.EQUAL, operation.getCategoryName()));

        FieldElement resourceIdField = userQuery.addMember(role.roleOperations().resourceName(), "resourceId");
        FieldElement resourceValueField = userQuery.addMember(role.roleOperations().resourceValue(), "resourceValue");
        // Both maps are keyed by resource id: the first maps it to the property path on the
        // object, the second to the resource type.
        HashMap resources = reg.getAvailableResourcePaths(operation);
        HashMap resourceTypes = reg.getAvailableResourceTypes(operation);
        ArrayList orList = new ArrayList();
        boolean addWildcardResource = true;
        // Adds one OR branch per available resource, and each branch needs both the resource id
        // and the resource value to match.
        for (Iterator i = resources.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            String resourceId = (String) entry.getKey();
            String resourcePath = (String) entry.getValue();
            WhereElement resourceIdMatch = new EqualityClause(resourceIdField,
                    QueryConstants.EQUAL, resourceId);
            WhereElement resourceValueMatch;
            // For pluggable links, the value is matched through the link pluggable component
            // table, and only rows for this operation's plug id count.
            if (PluggableLinkType.getObjectType().equals(objectType)) {
                FolderFields idFields = (FolderFields) PluggableLinkType.getObjectType().getFields();

                // The alias includes the resource id; map keys are unique, so each iteration adds
                // a distinct member.
                FieldElement folderIdEl = userQuery.addMember(idFields.id(),
                        objectType.getTypeString() + "_" + resourceId);
                LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
                FieldElement prplIdEl = userQuery.addMember(prplFields.id(), "prpl_id");
                FieldElement plugIdEl = userQuery.addMember(prplFields.pluggableId().id(), "plug_id");
                resourceValueMatch = new AndCombiner(new WhereElement[] {
                        new EqualityClause(folderIdEl, QueryConstants.EQUAL, prplIdEl),
                        new EqualityClause(plugIdEl, QueryConstants.EQUAL, operation.getPlugId())
                });

                //don't add the wildcard clause
                addWildcardResource = false;
            } else if ("sfmain.Folder".equals(resourceTypes.get(resourceId))) {
                FieldElement exactValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                // Appending "." makes a stored value grant its descendants, not just siblings that
                // share a prefix. For example, "a.b" matches "a.b" exactly and "a.b.c" by prefix
                // "a.b.", but not "a.bx".
                FieldElement likeValue = userQuery.addOperator("CONCAT", new Object[] {resourceValueField, "."},
                        objectType.getTypeString() + "_" + resourceId + "_wildcard");
                WhereElement exactValueMatch = new EqualityClause(exactValue, QueryConstants.EQUAL, resourceValueField);
                WhereElement likeValueMatch = QueryUtils.getPrefixLikeClause(userQuery, likeValue, exactValue);
                resourceValueMatch = new OrCombiner(new WhereElement[] {exactValueMatch, likeValueMatch});
            } else {
                // Other resource types need an exact value match.
                FieldElement objectValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                resourceValueMatch = new EqualityClause(objectValue,
                        QueryConstants.EQUAL, resourceValueField);
            }
            AndCombiner resourceMatch = new AndCombiner(new WhereElement[] {
                    resourceIdMatch, resourceValueMatch
            });
            orList.add(resourceMatch);
        }

        // add the default resource type as wildcard
        if (addWildcardResource) {
            WhereElement wildcard = new EqualityClause(resourceIdField, QueryConstants.EQUAL, Resource.WILDCARD.getResourceName());
            orList.add(wildcard);
        }

        WhereElement[] orArray = (WhereElement[]) orList.toArray(new WhereElement[0]);
        userQuery.addWhere(new OrCombiner(orArray));
        return userQuery;
    }

    /**
     * With withUserFields false, this builds a bare query that callers use as a subquery over role
     * groups, not over users.
     */
    private static Query getBaseGroupRoleOperationResourceQuery(Operation operation, boolean withUserFields) {
        Query userQuery;
        if (withUserFields) {
            userQuery = getUserBaseQuery();
        } else {
            userQuery = new Query();
        }

        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleOperationFields roleOperationFields = new RoleOperationFields();

        ApplicationRegistryService reg = ServiceUtil.getApplicationRegistryService();
        ObjectType objectType = operation.getObjectType();

        FieldElement roleOperationRoleIdField = userQuery.addMember(roleOperationFields.role().id(), "roleOperationRoleId");
        FieldElement roleGroupRoleIdField = userQuery.addMember(roleGroupFields.role().id(), "roleGroupRoleId");

        FieldElement objectTypeField = userQuery.addMember(roleOperationFields.objectTypeId(), "objectType");
        FieldElement operationNameField = userQuery.addMember(roleOperationFields.operationName(), "operationName");
        FieldElement operationCategoryField = userQuery.addMember(roleOperationFields.operationCategory(), "operationCategory");
        userQuery.addWhere(new EqualityClause(objectTypeField, QueryConstants.EQUAL, objectType.getTypeString()));
        userQuery.addWhere(new EqualityClause(operationNameField, QueryConstants.EQUAL, operation.getName()));
        userQuery.addWhere(new EqualityClause(operationCategoryField, QueryConstants.EQUAL, operation.getCategoryName()));
        // Links each role operation to the role groups holding the same role.
        userQuery.addWhere(new EqualityClause(roleOperationRoleIdField, QueryConstants.EQUAL, roleGroupRoleIdField));

        FieldElement resourceIdField = userQuery.addMember(roleOperationFields.resourceName(), "resourceId");
        FieldElement resourceValueField = userQuery.addMember(roleOperationFields.resourceValue(), "resourceValue");
        HashMap resources = reg.getAvailableResourcePaths(operation);
        HashMap resourceTypes = reg.getAvailableResourceTypes(operation);
        ArrayList orList = new ArrayList();
        for (Iterator i = resources.entrySet().iterator(); i.hasNext(); ) {
            Map.Entry entry = (Map.Entry) i.next();
            String resourceId = (String) entry.getKey();
            String resourcePath = (String) entry.getValue();
            WhereElement resourceIdMatch = new EqualityClause(resourceIdField,
                    QueryConstants.EQUAL, resourceId);
            WhereElement resourceValueMatch;
            // In this group variant, a pluggable link is matched by folder id equal to the stored
            // value, and no plug id is checked.
            if (PluggableLinkType.getObjectType().equals(objectType)) {
                FolderFields idFields = (FolderFields) PluggableLinkType.getObjectType().getFields();
                FieldElement exactValue = userQuery.addMember(idFields.id(),
                        objectType.getTypeString() + "_" + resourceId);

                resourceValueMatch = new EqualityClause(exactValue, QueryConstants.EQUAL, resourceValueField);
            } else if ("sfmain.Folder".equals(resourceTypes.get(resourceId))) {
                FieldElement exactValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                FieldElement likeValue = userQuery.addOperator("CONCAT", new Object[] {resourceValueField, "."},
                        objectType.getTypeString() + "_" + resourceId + "_wildcard");
                WhereElement exactValueMatch = new EqualityClause(exactValue, QueryConstants.EQUAL, resourceValueField);
                WhereElement likeValueMatch = QueryUtils.getPrefixLikeClause(userQuery, likeValue, exactValue);
                resourceValueMatch = new OrCombiner(new WhereElement[] {exactValueMatch, likeValueMatch});
            } else {
                FieldElement objectValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                resourceValueMatch = new EqualityClause(objectValue,
                        QueryConstants.EQUAL, resourceValueField);
            }
            AndCombiner resourceMatch = new AndCombiner(new WhereElement[] { 
                    resourceIdMatch, 
                    resourceValueMatch
            });
            orList.add(resourceMatch);
        }

        // add the default resource type as wildcard
        WhereElement wildcard = new EqualityClause(resourceIdField, QueryConstants.EQUAL, Resource.WILDCARD.getResourceName());
        orList.add(wildcard);

        WhereElement[] orArray = (WhereElement[]) orList.toArray(new WhereElement[0]);
        userQuery.addWhere(new OrCombiner(orArray));
        return userQuery;
    }

    /**
     * Nests three levels: role groups granting the operation on the key, then members of those
     * groups, then users among those members.
     */
    private static Query getGroupUsersQuery(ObjectKey key, Operation operation, Filter filter) throws SearchQuerySyntaxException {
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();

        Query roleGroupQuery = getBaseGroupRoleOperationResourceQuery(operation, false);

        ObjectType objectType = operation.getObjectType();
        FieldElement idField;
        // A project key is compared directly with the role group's project; any other key is
        // reached through a join from that project.
        if (key instanceof ProjectKey) {                
            // check the object directly against role-group.project_id
            idField = roleGroupQuery.addMember(roleGroupFields.project().id(), "objectId"); //$NON-NLS-1$
        } else {
            FieldElement projectIdField = roleGroupQuery.addMember(roleGroupFields.project().id(), "projectId"); //$NON-NLS-1$
            idField = getIdFieldWithProjectJoin(key, objectType, roleGroupQuery, projectIdField);
        }
        roleGroupQuery.addWhere(new EqualityClause(idField,
                QueryConstants.EQUAL, key.getGuid()));

        // The role group query selects only group ids, so it can serve as the IN list below.
        FieldElement roleGroupGroupId = roleGroupQuery.addMember(roleGroupFields.group().id(), "role_group_group_id");
        roleGroupQuery.addSelect(roleGroupGroupId);

        Query groupMembershipQuery = new Query();
        FieldElement groupMembershipGroup = groupMembershipQuery.addMember(groupMembershipFields.group().id(), "group_membership_group");
        FieldElement groupMembershipMember = groupMembershipQuery.addMember(groupMembershipFields.member().id(), "group_membership_member");
        groupMembershipQuery.addWhere(new InClause(groupMembershipGroup, roleGroupQuery));
        groupMembershipQuery.addSelect(groupMembershipMember);

        Query query = getUserBaseQuery();
        FieldElement userId = query.getFieldElement("id");
        query.addFilter(filter);
        query.addWhere(new InClause(userId, groupMembershipQuery));

        return query;
    }

    /**
     * Selects users who are relationship origins for items in the folder. They must also hold the
     * permission through a group, unless "All Users" holds it.
     */
    private static Query getAssignedGroupUsersQuery(String folderId, Operation operation, Filter filter, ArrayList resourceNames,
                                                    FolderPath folderPath) throws SearchQuerySyntaxException, NoSuchObjectException {
        // find all the users that are assigned to this operation
        // check all user role/groups to see if any of them are assigned to "All Users".
        StringFilter allUsersGroupfilter = StringFilter.newEqualsFilter(GroupListFilter.FULL_NAME, "All Users");
        GroupList groupList = listGroupsWithGeneralPermission(operation, folderPath, allUsersGroupfilter, false);
        boolean isAllUsersAssigned = false;
        // A null list and an empty list both count as "All Users" not being assigned.
        if (groupList != null && !groupList.isEmpty()) {
            // "All Users" is assigned to this permission
            isAllUsersAssigned = true;
        }

        Query userQuery = null;

        if (!isAllUsersAssigned) {
            userQuery = getPermissionGroupUserQueryWithResources(operation, resourceNames, folderPath);
        }

        // Falls back to the plain user query whenever no permission query was built, so any user
        // may then qualify through relationships alone.
        if (userQuery == null) {
            userQuery = getUserBaseQuery();
        }

        FieldElement userId = userQuery.getFieldElement("id");

        // A null filter is skipped, leaving the user set unfiltered.
        if (filter != null) {
            userQuery.addFilter(filter);
        }

        // relationship origins of items in this folder
        Query relationshipQuery = new Query();
        RelationshipFields relationship = new RelationshipFields();
        FieldElement relnOriginId = relationshipQuery.addMember(relationship.originId(), "relationship_origin_id");
        FieldElement relnTargetId = relationshipQuery.addMember(relationship.targetId(), "relationship_target_id");

        ItemFields item = new ItemFields();
        FieldElement itemId = relationshipQuery.addMember(item.id(), "item_id");
        FieldElement itemFolderId = relationshipQuery.addMember(item.folder().id(), "item.folder_id");
        relationshipQuery.addWhere(new JoinClause(itemId, relnTargetId));
        relationshipQuery.addWhere(new EqualityClause(itemFolderId, QueryConstants.EQUAL, folderId));
        relationshipQuery.addSelect(relnOriginId);
        // Distinct, since one origin can relate to many items in the folder.
        relationshipQuery.setDistinct(true);

        userQuery.addWhere(new InClause(userId, relationshipQuery, false));

        return userQuery;
    }

    /**
     * Add the all relevant resources to the given query for various defaults and parents.
     * @param query the query to add the resources to
     * @param resourceNames list of resource names
     * @param folderPath the folder the operation will be performed on
     * @param operation the operation that will be performed
     */
    private static void addResourcesToQuery(Query query, ArrayList resourceNames,
                                            FolderPath folderPath, Operation operation) {
        // start with the top folder folder path so we get all the resources that could 
        // come into play
        FolderPath topFolderPath = folderPath.getFirstAncestorFolderPath();
        if (topFolderPath != null) {
            folderPath = topFolderPath;
        }
    
        RoleFields roleFields = new RoleFields();
        FieldElement resourceNameEl = query.addMember(roleFields.roleOperations().resourceName(), "resource_name");
        FieldElement resourceValueEl = query.addMember(roleFields.roleOperations().resourceValue(), "resource_value");
    
        // With a plug id, the resource value must equal a link pluggable component id for that
        // plug, and folder hierarchy is ignored.
        if (operation.getPlugId() != null) {
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            FieldElement prplIdEl = query.addMember(prplFields.id(), "prpl_id");
            FieldElement plugIdEl = query.addMember(prplFields.pluggableId().id(), "plug_id");
    
            query.addWhere(new EqualityClause(resourceValueEl, QueryConstants.EQUAL, prplIdEl));
            query.addWhere(new EqualityClause(plugIdEl, QueryConstants.EQUAL, operation.getPlugId()));
        } else {
            // add a hierarchy clause and a top level wildcard clause
            OrCombiner pathCombiner = new OrCombiner();
            pathCombiner.add(QueryUtils.getFolderHierarchyClause(query, resourceValueEl, folderPath));
            pathCombiner.add(new EqualityClause(resourceValueEl, QueryConstants.EQUAL, Resource.WILDCARD.getResourceValue()));
            query.addWhere(pathCombiner);
        }
    
        // add the resource names to the list
        query.addWhere(new InClause(resourceNameEl, resourceNames.toArray()));
    }
    //~ Methods --------------------------------------------------------------------------------------------------------

    /**
     * Returns the object type ids the user userDO has view permission for in the project projectKey
     * @param userDO                  User to find all view permissions for
     * @param projectKey              Project Key to search for permissions information for
     * @return Set of object type ids with view permission
     * @throws com.jalvinex.sf.common.NoSuchObjectException
     *                                if projectKeys does not exist.
     */
    public static Set<String> getViewPermForAllApps(UserDO userDO, ProjectKey projectKey) throws NoSuchObjectException
    {
        // All permissions defined directly for the user
        final Query roleQuery = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        // userId
        FieldElement roleUserUserIdEl = roleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl = roleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // projectId of role object
        FieldElement roleCreatedInProjEl = roleQuery.addMember(roleFields.createdInProject().id(), "role_project_id");
        // deleted
        FieldElement roleDeletedEl = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        // operationName
        FieldElement opNameEl = roleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                roleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");      

        roleQuery.addWhere(new EqualityClause(roleUserUserIdEl, QueryConstants.EQUAL, userDO.key()
                .getGuid()));
        roleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL, "view"));
        roleQuery.addWhere(new EqualityClause(roleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        roleQuery.addWhere(new EqualityClause(roleUserProjectIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        // A role counts directly when it is assigned in the same project it was created in. A role
        // created elsewhere, for example in a parent, counts here only through the wildcard branch
        // below.
        WhereElement directRole = new EqualityClause(roleUserProjectIdEl, QueryConstants.EQUAL, roleCreatedInProjEl);
        AndCombiner inheritedRole = new AndCombiner();
        // resourceName / resourceValue
        FieldElement resourceName = roleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
        FieldElement resourceValue = roleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        // Both resource name and resource value must be "*". The operation then applies to every
        // resource of its object type and is not bound to one resource.
        inheritedRole.add(new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
        inheritedRole.add(new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));
        OrCombiner directOrInheritedRole = new OrCombiner();
        directOrInheritedRole.add(directRole);
        directOrInheritedRole.add(inheritedRole);

        // This OR is one WHERE element, so it is ANDed with the user, operation, deleted and
        // project filters above.
        roleQuery.addWhere(directOrInheritedRole);
        roleQuery.addSelect(opObjectTypeIdEl);
        // Both the non-blockRecurse and the blockRecurse variants are added to the combiner. A
        // role from an ancestor grants view when it passes either set of conditions.
        Query inheritedUnBlockedRoleQuery = getInheritedRoleQuery(userDO, projectKey, false);
        Query inheritedBlockedRoleQuery = getInheritedRoleQuery(userDO, projectKey, true);

        // All permissions defined for groups that the user is a member of
        final Query groupQuery = new Query();
        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields gRoleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = gRoleFields.roleOperations();

        // MemberId of group membership object
        FieldElement gmMemberIdEl = groupQuery.addMember(groupMembershipFields.member().id(), "gm_member_id");
        // GroupId of group membership object
        FieldElement gmGroupIdEl = groupQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        // GroupId of group object
        FieldElement rgGroupIdEl = groupQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        // projectId of group object
        FieldElement rgProjIdEl = groupQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        // projectId of role object
        FieldElement gRoleCreatedInProjEl = groupQuery.addMember(gRoleFields.createdInProject().id(), "g_project_id");
        // roleDeleted
        FieldElement gRoleDeletedEl = groupQuery.addMember(gRoleFields.deleted(), "g_role_deleted");
        // operationName
        FieldElement gOpNameEl = groupQuery.addMember(gRoleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement gOpObjectTypeIdEl = groupQuery.addMember(
                gRoleOperationFields.objectTypeId(),
                "rbac_object_type_id");
        // The memberships matched are those of the given user or of the account named "system".
        // Every group holding the "system" account therefore grants its view roles to all users.
        UserService userService = ServiceUtil.getUserService();
        try
        {
            // If the "system" account cannot be found, the whole lookup fails as a system error
            // instead of returning a partial set.
            String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberIdEl, QueryConstants.EQUAL, systemGroupId);
            WhereElement groupMemberShipClause =
                    new EqualityClause(gmMemberIdEl, QueryConstants.EQUAL, userDO.key().getGuid());
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            groupQuery.addWhere(allUserCombiner);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
        // This links each membership to the role-group row for the same group. Without it, roles
        // of unrelated groups would match.
        groupQuery.addWhere(new EqualityClause(gmGroupIdEl, QueryConstants.EQUAL, rgGroupIdEl));
        groupQuery.addWhere(new EqualityClause(gOpNameEl, QueryConstants.EQUAL, "view"));
        groupQuery.addWhere(new EqualityClause(gRoleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // The role-group must be assigned in the requested project. Group roles from ancestors
        // come only from the inherited group queries.
        groupQuery.addWhere(new EqualityClause(rgProjIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        // This has the same direct-or-wildcard rule as the user roles. The role is either created
        // in this project, or its view operation uses "*" for both resource name and value.
        WhereElement directGroupRole = new EqualityClause(rgProjIdEl, QueryConstants.EQUAL, gRoleCreatedInProjEl);

        AndCombiner inheritedGroupRole = new AndCombiner();
        // resourceName
        FieldElement grResourceName = groupQuery.addMember(gRoleOperationFields.resourceName(), "g_resource_name");
        // resourceValue
        FieldElement grResourceValue = groupQuery.addMember(gRoleOperationFields.resourceValue(), "g_resource_value");

        inheritedGroupRole.add(new EqualityClause(grResourceName, QueryConstants.EQUAL, "*"));
        inheritedGroupRole.add(new EqualityClause(grResourceValue, QueryConstants.EQUAL, "*"));
        OrCombiner directOrInheritedGroupRole = new OrCombiner();
        directOrInheritedGroupRole.add(directGroupRole);
        directOrInheritedGroupRole.add(inheritedGroupRole);
        groupQuery.addWhere(directOrInheritedGroupRole);
        groupQuery.addSelect(gOpObjectTypeIdEl);
        Query inheritedUnBlockedGroupQuery = getInheritedGroupRoleQuery(userDO, projectKey, false);
        Query inheritedBlockedGroupQuery = getInheritedGroupRoleQuery(userDO, projectKey, true);

        // Combine with the default access permission queries for the project
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath projectPath = coreService.getProjectPath(projectKey);
        Map<String, Object> extraBindParams = new HashMap<String, Object>();
        // The "view" bound here matches the operation filtered in every role and group query added
        // below. Keep the two in step.
        extraBindParams.put("operationName", "view");

        // The default access queries come first; the role, group and inherited queries are added
        // to the same combiner after them.
        QueryCombiner combinedQuery = getDefaultAccessPermQueryCombiner(userDO.getUsername(),
                new ProjectPath[]{projectPath}, null, false, true, extraBindParams);
        combinedQuery.addQuery(roleQuery);
        combinedQuery.addQuery(groupQuery);
        combinedQuery.addQuery(inheritedUnBlockedRoleQuery);
        combinedQuery.addQuery(inheritedBlockedRoleQuery);
        combinedQuery.addQuery(inheritedUnBlockedGroupQuery);
        combinedQuery.addQuery(inheritedBlockedGroupQuery);
        Set<String> viewPermSet = new HashSet<String>();
        // The combiner returns only object type ids. Ids reached through several routes (direct,
        // group, inherited, default access) end up once in the set.
        List results = combinedQuery.selectSingle(null);
        for (Object result : results)
        {
            String objectTypeId = (String)result;
            viewPermSet.add(objectTypeId);
        }

        return viewPermSet;
    }

    /**
     * Returns the object type ids the user holds through roles assigned directly on the root
     * project. Group roles and inherited roles are not consulted.
     */
    public static Set<String> getViewPermForAllSiteAdministrationTools(UserKey userKey)
    {   
        // All permissions defined directly for the user
        final Query roleQuery = new Query();
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();
        // userId
        FieldElement roleUserUserIdEl = roleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl = roleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // deleted
        FieldElement roleDeletedEl = roleQuery.addMember(roleFields.deleted(), "role_deleted");
        // operationName
        FieldElement opNameEl = roleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                roleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");      

        // Any role the user has in the root project with the 'list' operation
        roleQuery.addWhere(new EqualityClause(roleUserUserIdEl, QueryConstants.EQUAL, userKey.getGuid()));
        // Site administration tools are checked with the "list" operation, not "view".
        roleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL, "list"));
        roleQuery.addWhere(new EqualityClause(roleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        CoreService core = ServiceUtil.getCoreService();
        // The root project key is looked up on every call. Only role assignments made on the root
        // project count.
        roleQuery.addWhere(new EqualityClause(roleUserProjectIdEl, QueryConstants.EQUAL,
                core.getProjectKey(ProjectPath.ROOT_PROJECT_PATH).getGuid()));
        roleQuery.addSelect(opObjectTypeIdEl);

        Set<String> viewPermSet = new HashSet<String>();
        // An empty set means the user has no such role on the root project.
        List results = roleQuery.selectSingle(null);
        for (Object result : results)
        {
            String objectTypeId = (String)result;
            viewPermSet.add(objectTypeId);
        }

        return viewPermSet;
    }

    /**
     * Returns a query for the view permissions the user userDO inherits from the parent projects of the project
     * projectKey and from the root project. The root project role permissions are applied to all projects.
     * @param userDO                          User to find all view permissions for
     * @param projectKey                      Project Key to search for permissions information for
     * @param includeBlockRecurseRoles        when this is set to true we are building a query to
     *                                        consider that roles applied to a project should not be inherited if the
     *                                        user does not belong to one of the default user classes specified in Permissions in components
     *                                        or do not belong to the default user classes allowed for component access. When this is false,
     *                                        we are building the query to consider roles that should not be inherited because
     *                                        blockRecurse is set on the roles applied to one the project's parent.
     * @return Query selecting the object type ids
     */
    private static Query getInheritedRoleQuery(UserDO userDO, ProjectKey projectKey, boolean includeBlockRecurseRoles)
    {
        // Permissions inherited from ancestor projects and the root project
        Query inheritedRoleQuery = new Query();
        // The role fields are reached from the role assignment, so every condition below applies
        // to roles actually assigned to a user in some project.
        RoleUserFields roleUserFields = new RoleUserFields();
        RoleFields roleFields = roleUserFields.role();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // deleted
        FieldElement roleDeletedEl = inheritedRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        // blockRecurse
        FieldElement roleBlockRecurseEl = inheritedRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        // userId
        FieldElement roleUserUserIdEl =
                inheritedRoleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl =
                inheritedRoleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // operationName
        FieldElement opNameEl =
                inheritedRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                inheritedRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // projectId of ancestor project
        FieldElement ancestorProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");

        // parentProjectId of ancestorProject
        FieldElement ancestorParentProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // resourceName
        FieldElement resourceName = inheritedRoleQuery.addMember(roleOperationFields.resourceName(),
                "rbac_resource_name");

        // resourceValue
        FieldElement resourceValue = inheritedRoleQuery.addMember(roleOperationFields.resourceValue(),
                "rbac_resource_value");

        // For default ResourceName and ResourceValue
        inheritedRoleQuery.addWhere
                (new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
        // Only wildcard operations are inherited. An operation bound to a specific resource in a
        // parent never reaches the child through this query.
        inheritedRoleQuery.addWhere
                (new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));

        // Specific filter conditions for this query.
        // Filter conditions for user role and the operation being checked.
        inheritedRoleQuery.addWhere(new EqualityClause(roleUserUserIdEl, QueryConstants.EQUAL,
                userDO.key().getGuid()));
        inheritedRoleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL,
                "view"));
        inheritedRoleQuery.addWhere(new EqualityClause(roleDeletedEl, QueryConstants.EQUAL,
                QueryConstants.BOOLEAN_FALSE));

        // Callers build this query once with each flag value and combine both results.
        if (includeBlockRecurseRoles)
        {
        	// This is the access level of the project whose ancestors are walked, which is
        	// projectKey. It is not the access level of the parent that holds the role.
        	FieldElement projectAccessType =
                    inheritedRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");

            // When the includeBlockRecurseRoles is true, we must consider that roles applied to
            // the projects parent should not be inherted if the user does not belong to one of classes
            // of users specified in in permissions for the component.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            // A blockRecurse role from an ancestor still applies when the project's access level
            // is one of these three default user classes. Otherwise it is dropped.
            inheritedRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        }
        else
        {
            // When the includeBlockRecurseRoles is false, we must consider that roles applied to
            // the projects parent should not be inherted if the roles have blockRecurse on them.
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));            
        }

        // Either direct ancestor or Root inheritance condtion
        // Direct ancestor (Parent project permission can be inherited by child project)
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        // Ancestor rows are pinned to projectKey. The role assignment's project must be one of
        // that project's ancestors.
        projectRoleInheritanceClause.add
                (new EqualityClause(ancestorProjectIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        projectRoleInheritanceClause.add
                (new JoinClause(roleUserProjectIdEl, ancestorParentProjectIdEl));
        // Site-wide permission (Root project permission can be inherited by any project)
        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // The path is taken from the role assignment's project, so the root check below is about
        // where the role was assigned.
        ProjectFields projectFields2 = roleUserFields.project();
        FieldElement projectPathField2 =
                inheritedRoleQuery.addMember(projectFields2.path(), "project_path");
        // This branch is also pinned to projectKey's ancestor rows.
        siteWideRoleInheritanceClause.add
                (new EqualityClause(ancestorProjectIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        siteWideRoleInheritanceClause.add
                (new EqualityClause(roleUserProjectIdEl, QueryConstants.NOT_EQUAL
                        , ancestorParentProjectIdEl));
        // Roles assigned on the root project are inherited by every project.
        siteWideRoleInheritanceClause.add
                (new EqualityClause(projectPathField2, QueryConstants.EQUAL,
                        ProjectPath.ROOT_PROJECT_PATH.getProjectPathString()));
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        inheritedRoleQuery.addWhere(inheritanceClauses);
        inheritedRoleQuery.addSelect(opObjectTypeIdEl);

        return inheritedRoleQuery;
    }    

    /**
     * Narrows the operation query to ancestor rows of the project at projectPath. Only roles
     * inherited by that project are returned.
     */
    private static Query getInheritedUsersQuery(ProjectPath projectPath, Operation operation,
                                                boolean includeBlockRecurseRoles)
    {
        Query inheritedRoleQuery = getInheritedUsersQueryForOperation(operation, includeBlockRecurseRoles);
        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // project path of ancestor project
        FieldElement ancestorProjectPathEl =
                inheritedRoleQuery.addMember(ancestorFields.project().path(), "ancestor_project_path2");
        inheritedRoleQuery.addWhere
                (new EqualityClause(ancestorProjectPathEl, QueryConstants.EQUAL,
                        projectPath.getProjectPathString()));
        return inheritedRoleQuery;
    }

    /**
     * Builds a query over the users from the base query who hold the operation through a role
     * assigned in an ancestor project or in the root project. The project itself is not fixed
     * here; callers add that filter.
     */
    private static Query getInheritedUsersQueryForOperation(Operation operation, boolean includeBlockRecurseRoles)
    {
        // Users holding the operation through roles inherited from ancestor projects or the root project
        Query inheritedRoleQuery = getUserBaseQuery();
        // A user can match through several roles or several ancestors. Distinct keeps one row per
        // user.
        inheritedRoleQuery.setDistinct(true);

        RoleFields roleFields = new RoleFields();
        RoleUserFields roleUserFields = roleFields.roleUsers();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // deleted
        FieldElement roleDeletedEl = inheritedRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        // blockRecurse
        FieldElement roleBlockRecurseEl = inheritedRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        // roleId
        FieldElement roleId = inheritedRoleQuery.addMember(roleFields.id(), "role_id");
        // userId
        FieldElement roleUserUserIdEl =
                inheritedRoleQuery.addMember(roleUserFields.user().id(), "role_user_user_id");
        // projectId of roleUser object
        FieldElement roleUserProjectIdEl =
                inheritedRoleQuery.addMember(roleUserFields.project().id(), "role_user_project_id");
        // roleId of roleUser object
        FieldElement roleUserRoleId =
                inheritedRoleQuery.addMember(roleUserFields.role().id(), "role_user_role_id");
        // operationName
        FieldElement opNameEl =
                inheritedRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        // objectTypeIds to select
        FieldElement opObjectTypeIdEl =
                inheritedRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");

        // roleId of roleOperation object
        FieldElement roleOperationRoleId =
                inheritedRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");

        // userId
        FieldElement userId = inheritedRoleQuery.getFieldElement("id");

        // The ancestor project id is selected but not filtered here. getInheritedUsersQuery
        // restricts the ancestor rows by path.
        AncestorProjectFields ancestorFields = new AncestorProjectFields();

        // projectId of ancestor project
        inheritedRoleQuery.addMember(ancestorFields.project().id(), "project_id");

        // parentProjectId of ancestorProject
        FieldElement ancestorParentProjectIdEl =
                inheritedRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");
        // resourceValue of operation object
        FieldElement operationResourceValue =
                inheritedRoleQuery.addMember(roleOperationFields.resourceValue(), "operation_resource_value");

        // Operations tied to a plug-in match roles whose operation resource value is a link to a
        // component of that plug-in. All other operations need "*" for both resource name and
        // value.
        if (operation.getPlugId() != null)
        {
            LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            // prplId of pluggableId of operation.
            FieldElement prplIdEl = inheritedRoleQuery.addMember(prplFields.id(), "prpl_id");

            // plugId of link plugin component
            FieldElement plugIdEl =
                    inheritedRoleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            // The resource value of the role operation is treated as a link pluggable component
            // id.
            inheritedRoleQuery.addWhere(new JoinClause(operationResourceValue, prplIdEl));
            inheritedRoleQuery.addWhere
                    (new EqualityClause(plugIdEl, QueryConstants.EQUAL, operation.getPlugId()));
        }
        else
        {
            // resourceName of operation object
            FieldElement operationResourceName =
                    inheritedRoleQuery.addMember(roleOperationFields.resourceName(), "operation_resource_name");
            inheritedRoleQuery.addWhere
                    (new EqualityClause(operationResourceName, QueryConstants.EQUAL,
                            "*"));
            inheritedRoleQuery.addWhere
                    (new EqualityClause(operationResourceValue, QueryConstants.EQUAL,
                            "*"));
        }

        // Specific filter conditions for this query.
        // Filter conditions for user role and the operation being checked.        
        inheritedRoleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL, operation.getName()));
        inheritedRoleQuery.addWhere
                (new EqualityClause(roleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        // Unlike the view queries, the object type is a filter here. Only the operation's own type
        // matches.
        inheritedRoleQuery.addWhere
                (new EqualityClause(opObjectTypeIdEl, QueryConstants.EQUAL,
                        operation.getObjectType().getTypeString()));

        // This has the same blockRecurse rule as getInheritedRoleQuery. With true, the access
        // level of the ancestor row's project must be one of the three default user classes.
        if (includeBlockRecurseRoles)
        {
        	FieldElement projectAccessType =
                    inheritedRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");

            // When the includeBlockRecurseRoles is true, we must consider that roles applied to
            // the projects parent should not be inherted if the user does not belong to one of classes
            // of users specified in in permissions for the component.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
                        
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        }
        else
        {
            // When the includeBlockRecurseRoles is false, we must consider that roles applied to
            // the projects parent should not be inherted if the roles have blockRecurse on them.
            inheritedRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));            
        }

        // Either direct ancestor or Root inheritance condtion
        // Direct ancestor (Parent project permission can be inherited by child project)
        AndCombiner projectRoleInheritanceClause = new AndCombiner();
        // There is no project filter in this branch. Any project that lists the role assignment's
        // project as an ancestor matches until a caller narrows the ancestor rows.
        projectRoleInheritanceClause.add
                (new JoinClause(roleUserProjectIdEl, ancestorParentProjectIdEl));
        // Site-wide permission (Root project permission can be inherited by any project)
        AndCombiner siteWideRoleInheritanceClause = new AndCombiner();
        // The path is taken from the role assignment's project, so the root check is about where
        // the role was assigned.
        ProjectFields projectFields2 = roleUserFields.project();
        FieldElement projectPathField2 =
                inheritedRoleQuery.addMember(projectFields2.path(), "project_path");

        siteWideRoleInheritanceClause.add
                (new EqualityClause(roleUserProjectIdEl, QueryConstants.NOT_EQUAL, ancestorParentProjectIdEl));
        siteWideRoleInheritanceClause.add
                (new EqualityClause(projectPathField2, QueryConstants.EQUAL,
                        ProjectPath.ROOT_PROJECT_PATH.getProjectPathString()));
        OrCombiner inheritanceClauses = new OrCombiner();
        inheritanceClauses.add(projectRoleInheritanceClause);
        inheritanceClauses.add(siteWideRoleInheritanceClause);
        inheritedRoleQuery.addWhere(inheritanceClauses);
        // This ties the role assignment to the row of the base query exposed as "id". Only users
        // from that base query are returned.
        inheritedRoleQuery.addWhere(new JoinClause(roleUserUserIdEl, userId));
        // The role must be the one that owns the matched operation.
        inheritedRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        // The role must also be the one in the matched assignment. Together with the join above,
        // this keeps the operation and the user on the same role.
        inheritedRoleQuery.addWhere(new JoinClause(roleId, roleUserRoleId));

        return inheritedRoleQuery;
    }
    /**
     * Build a query on the user table to get all the users who inherit the
     * given operation on the given project path through group roles
     *
     * @param projectPath
     * @param operation operation that the group was assigned on
     * @param includeBlockRecurseRoles true if you want to include roles that have block recurse turned on, otherwise they are not returned
     * @return Query
     */
    private static Query getInheritedGroupUsersQuery(ProjectPath projectPath, final Operation operation, final boolean includeBlockRecurseRoles) {

        // Reuses the operation-only query and narrows it to one project path. The role's project
        // is already joined to the ancestor's parent project, so this keeps only roles granted on
        // ancestors of this path.
        Query inheritedRoleQuery = getInheritedGroupUsersQueryForOperation(operation, includeBlockRecurseRoles);

        AncestorProjectFields ancestorFields = new AncestorProjectFields();
        // This alias differs from the "ancestor_parent_project_id" member added by the inner
        // query, which points at the ancestor side of the same row.
        final FieldElement ancestorProjectPathEl = inheritedRoleQuery.addMember(ancestorFields.project().path(), "ancestor_project_path2");
        inheritedRoleQuery.addWhere(new EqualityClause(ancestorProjectPathEl, QueryConstants.EQUAL, projectPath.getProjectPathString()));

        return inheritedRoleQuery;
    }

    /**
     * Build a query on the user table to get all the users who inherit the
     * given operation through group roles
     *
     * @param operation operation that the group was assigned to
     * @param includeBlockRecurseRoles true if you want to include roles that have block recurse turned on, otherwise they are not returned
     * @return Query
     */
    private static Query getInheritedGroupUsersQueryForOperation(final Operation operation, final boolean includeBlockRecurseRoles) {
        FieldElement userId;
        //Get all the role ids associated this group
        Query inheritedGroupRoleQuery = getUserBaseQuery();
        // A user can reach the same role through several groups or several ancestor projects.
        // Distinct stops them from appearing once per path.
        inheritedGroupRoleQuery.setDistinct(true);

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields roleFields = new RoleFields();
        RoleOperationFields roleOperationFields = roleFields.roleOperations();

        // where roleDeleted == false
        final FieldElement roleDeletedEl = inheritedGroupRoleQuery.addMember(roleFields.deleted(), "role_deleted");
        final FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(roleFields.blockRecurse(), "role_block_recurse");
        final FieldElement roleId = inheritedGroupRoleQuery.addMember(roleFields.id(), "role_id");
        final FieldElement roleGroupRoleId = inheritedGroupRoleQuery.addMember(roleGroupFields.role().id(), "role_group_role_id");
        final FieldElement gmGroupIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        final FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        final FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        final FieldElement gmGroupUserId = inheritedGroupRoleQuery.addMember(groupMembershipFields.member().id(), "group_membership_user_id");
        final FieldElement opNameEl = inheritedGroupRoleQuery.addMember(roleOperationFields.operationName(), "operation_name");
        final FieldElement opObjectTypeIdEl = inheritedGroupRoleQuery.addMember(roleOperationFields.objectTypeId(), "rbac_object_type_id");
        final FieldElement roleOperationRoleId = inheritedGroupRoleQuery.addMember(roleOperationFields.role().id(), "role_operation_role_id");
        // This depends on getUserBaseQuery registering the user id under the alias "id". Renaming
        // that alias breaks the membership join below.
        userId = inheritedGroupRoleQuery.getFieldElement("id");
        final AncestorProjectFields ancestorFields = new AncestorProjectFields();
        final FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");
        final FieldElement resourceValue = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceValue(), "rbac_resource_value");

        // With a plug id, only operations whose resource value is a link to that pluggable
        // component match. Without one, only grants with wildcard resource name and value match,
        // so resource-specific grants are left out.
        if (operation.getPlugId() != null) {
            final LinkPluggableComponentFields prplFields = new LinkPluggableComponentFields();
            final FieldElement prplIdEl = inheritedGroupRoleQuery.addMember(prplFields.id(), "prpl_id");
            final FieldElement plugIdEl = inheritedGroupRoleQuery.addMember(prplFields.pluggableId().id(), "plug_id");
            inheritedGroupRoleQuery.addWhere(new JoinClause(resourceValue, prplIdEl));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(plugIdEl, QueryConstants.EQUAL, operation.getPlugId()));
        } else {
            final FieldElement resourceName = inheritedGroupRoleQuery.addMember(roleOperationFields.resourceName(), "rbac_resource_name");
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));
        }

        inheritedGroupRoleQuery.addWhere(new EqualityClause(opNameEl, QueryConstants.EQUAL, operation.getName()));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(roleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        inheritedGroupRoleQuery.addWhere(new JoinClause(gmGroupIdEl, rgGroupIdEl));
        inheritedGroupRoleQuery.addWhere(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(opObjectTypeIdEl, QueryConstants.EQUAL, operation.getObjectType().getTypeString()));

        // The flag selects one set or the other, never both. True keeps only block-recurse roles
        // on projects whose access level is one of the three listed user classes. False keeps only
        // roles without block recurse. Callers wanting both must run the query twice.
        if (includeBlockRecurseRoles) {
            final FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            // The capacity matches the three classes added below.
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        } else {
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }

        // These joins tie the selected user to a group member and tie the role to both its
        // operations and its group assignment. Dropping any of them turns the query into a cross
        // product.
        inheritedGroupRoleQuery.addWhere(new JoinClause(gmGroupUserId, userId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleOperationRoleId));
        inheritedGroupRoleQuery.addWhere(new JoinClause(roleId, roleGroupRoleId));

        return inheritedGroupRoleQuery;
    }

    /**
     * Build a query on the roles table to get all the inherited roles associated with the given project,
     * filtered by permissions of the given user.
     *
     * @param userDO
     * @param projectKey
     * @return Query that returns the object type ids of the inherited view operations
     */
    private static Query getInheritedGroupRoleQuery(UserDO userDO, ProjectKey projectKey, final boolean includeBlockRecurseRoles) {
        // Unlike the user query, this starts empty and selects only the object type id, added at
        // the end.
        Query inheritedGroupRoleQuery = new Query();

        GroupMembershipFields groupMembershipFields = new GroupMembershipFields();
        RoleGroupFields roleGroupFields = new RoleGroupFields();
        RoleFields gRoleFields = roleGroupFields.role();
        RoleOperationFields gRoleOperationFields = gRoleFields.roleOperations();

        final FieldElement gmMemberIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.member().id(), "gm_member_id");
        final FieldElement gmGroupIdEl = inheritedGroupRoleQuery.addMember(groupMembershipFields.group().id(), "gm_group_id");
        final FieldElement rgGroupIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.group().id(), "rg_group_id");
        final FieldElement rgProjIdEl = inheritedGroupRoleQuery.addMember(roleGroupFields.project().id(), "rg_project_id");
        final FieldElement gOpObjectTypeIdEl = inheritedGroupRoleQuery.addMember(gRoleOperationFields.objectTypeId(), "rbac_object_type_id");
        final FieldElement gRoleDeletedEl = inheritedGroupRoleQuery.addMember(gRoleFields.deleted(), "g_role_deleted");
        final FieldElement roleBlockRecurseEl = inheritedGroupRoleQuery.addMember(gRoleFields.blockRecurse(), "role_block_recurse");
        final FieldElement gOpNameEl = inheritedGroupRoleQuery.addMember(gRoleOperationFields.operationName(), "operation_name");
        final FieldElement resourceName = inheritedGroupRoleQuery.addMember(gRoleOperationFields.resourceName(), "rbac_resource_name");
        final FieldElement resourceValue = inheritedGroupRoleQuery.addMember(gRoleOperationFields.resourceValue(), "rbac_resource_value");

        inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceName, QueryConstants.EQUAL, "*"));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(resourceValue, QueryConstants.EQUAL, "*"));

        UserService userService = ServiceUtil.getUserService();
        try {
            // Memberships of the "system" user are OR'd with the caller's own, so groups
            // containing system grant to every user. A missing system user surfaces as
            // SfSystemException.
            final String systemGroupId = userService.getUserData("system").getId().toString();
            WhereElement systemUser = new EqualityClause(gmMemberIdEl, QueryConstants.EQUAL, systemGroupId);
            WhereElement groupMemberShipClause = new EqualityClause(gmMemberIdEl, QueryConstants.EQUAL, userDO.key().getGuid());
            OrCombiner allUserCombiner = new OrCombiner();
            allUserCombiner.add(groupMemberShipClause);
            allUserCombiner.add(systemUser);
            inheritedGroupRoleQuery.addWhere(allUserCombiner);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gmGroupIdEl, QueryConstants.EQUAL, rgGroupIdEl));
        // Only "view" grants are considered. The operation name is fixed here, unlike the
        // operation-based builders.
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gOpNameEl, QueryConstants.EQUAL, "view"));
        inheritedGroupRoleQuery.addWhere(new EqualityClause(gRoleDeletedEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));

        final AncestorProjectFields ancestorFields = new AncestorProjectFields();
        final FieldElement ancestorProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.project().id(), "ancestor_project_id");
        final FieldElement ancestorParentProjectIdEl = inheritedGroupRoleQuery.addMember(ancestorFields.ancestorProject().id(), "ancestor_parent_project_id");

        // Same rule as in getInheritedGroupUsersQueryForOperation: true keeps only block-recurse
        // roles on projects with a listed access level, and false excludes them.
        if (includeBlockRecurseRoles) {
            final FieldElement projectAccessType = inheritedGroupRoleQuery.addMember(ancestorFields.project().accessLevel(), "Project_access");
            ArrayList allowedUserClasses = new ArrayList(3);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            allowedUserClasses.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            inheritedGroupRoleQuery.addWhere(new InClause(projectAccessType, allowedUserClasses));
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_TRUE));
        } else {
            inheritedGroupRoleQuery.addWhere(new EqualityClause(roleBlockRecurseEl, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        }

        // Ties the role group's project to an ancestor of the given project, so roles granted
        // higher in the project tree apply here.
        final AndCombiner projectRoleInheritanceClause = new AndCombiner();
        projectRoleInheritanceClause.add(new EqualityClause(ancestorProjectIdEl, QueryConstants.EQUAL, projectKey.getGuid()));
        projectRoleInheritanceClause.add(new JoinClause(rgProjIdEl, ancestorParentProjectIdEl));
        inheritedGroupRoleQuery.addWhere(projectRoleInheritanceClause);

        // The object type id is the only selected column, so the result lists which object types
        // the user may view.
        inheritedGroupRoleQuery.addSelect(gOpObjectTypeIdEl);

        return inheritedGroupRoleQuery;
    }

    /**
     * Builds the base user query that selects the user fields, with clauses on
     * the nobody and guest usernames, ordered by full name and username.
     *
     * @return Query with user fields
     */
    private static Query getUserBaseQuery() {
        Query userQuery = new Query();

        UserFields userFields = new UserFields();

        final FieldElement fullnameField = userQuery.addMember(userFields.fullName(), "fullName");
        final FieldElement emailField = userQuery.addMember(userFields.email(), "email");
        final FieldElement userIdField = userQuery.addMember(userFields.id(), "id");
        final FieldElement isSuperUserField = userQuery.addMember(userFields.isSuperUser(), "isSuperUser");
        final FieldElement statusField = userQuery.addMember(userFields.status(), "status");
        final FieldElement usernameField = userQuery.addMember(userFields.username(), "username");
        final FieldElement versionField = userQuery.addMember(userFields.version(), "version");

        final FieldElement licenseField = userQuery.addMember(userFields.licenseType(), "licenseType");

        userQuery.addSelect(fullnameField);
        userQuery.addSelect(emailField);
        userQuery.addSelect(userIdField);
        userQuery.addSelect(isSuperUserField);
        userQuery.addSelect(statusField);
        userQuery.addSelect(usernameField);
        userQuery.addSelect(versionField);
        userQuery.addSelect(licenseField);

        // Both username clauses apply to every query built on this base, including the inherited
        // group user queries.
        userQuery.addWhere(new EqualityClause(usernameField, QueryConstants.NOT_EQUAL, "nobody"));
        userQuery.addWhere(new EqualityClause(usernameField, QueryConstants.NOT_EQUAL, "guest"));

        // The username breaks ties between users with the same full name, giving a stable order.
        userQuery.addOrderByColumn(fullnameField);
        userQuery.addOrderByColumn(usernameField);

        return userQuery;
    }

    /**
     * A null filter returns null, not a filter for the system user. A non-null filter is widened
     * with OR, so any user whose full name contains "system" also matches.
     */
    private static Filter addSystemUserFilter(Filter filter) {
        FilterOrCombiner filterCombiner = null;

        if (filter != null) {
            filterCombiner = new FilterOrCombiner();
            filterCombiner.add(filter);
            filterCombiner.add(StringFilter.newContainsFilter(UserListFilter.FULL_NAME, "system"));
        }

        return filterCombiner;
    }

    /**
     * This method constructs return field id if it is a folder or extension otherwise it goes the normal way.
     * It also adds join where clause if necessary to join project table.
     *
     * @param key       Can be anything
     * @param objectType
     * @param userQuery Query to be modified if needed
     * @param projectIdField field of project id to use in where
     * @return field element of id that can be used to join it
     * @throws com.jalvinex.sf.common.SfSystemException
     */
    private static FieldElement getIdFieldWithProjectJoin(ObjectKey key, ObjectType objectType, Query userQuery, FieldElement projectIdField) throws SfSystemException {
        FieldElement projectJoinEl;
        FieldElement idField;
        // The key is used only for this type test. Tracker folder keys always join through the
        // folder table, whatever the object type is.
        if (key instanceof TrackerAppFolderKey) {
            final FolderFields folderFields = new FolderFields();
            projectJoinEl = userQuery.addMember(folderFields.project().id(), "projectJoin");
            idField = userQuery.addMember(folderFields.id(), "folderJoin");
        } else if (PluggableLinkType.getObjectType().equals(objectType)) {
            // The pluggable link type's fields are cast to FolderFields. Any other fields class
            // fails here with a ClassCastException.
            FolderFields idFields = (FolderFields) objectType.getFields();
            idField = userQuery.addMember(idFields.id(), "objectId");
            projectJoinEl = userQuery.addMember(idFields.project().id(), "projectJoin");
        } else {
            // item extension or a folder extension
            if (objectType.getFields() instanceof ItemExtensionFields) {
                ItemExtensionFields idFields = (ItemExtensionFields) objectType.getFields();
                idField = userQuery.addMember(idFields.extensionItem().id(), "objectId");
                projectJoinEl = userQuery.addMember(idFields.extensionItem().folder().project().id(), "projectJoin");
            } else if (objectType.getFields() instanceof FolderExtensionFields) {
                FolderExtensionFields idFields = (FolderExtensionFields) objectType.getFields();
                idField = userQuery.addMember(idFields.extensionFolder().id(), "objectId");
                projectJoinEl = userQuery.addMember(idFields.extensionFolder().project().id(), "projectJoin");
            } else {
                throw new SfSystemException("Unknown path element with permission check");
            }
        }
        // Every branch that returns adds this project join, so the caller's project id field
        // always ends up constrained to the object's project.
        userQuery.addWhere(new JoinClause(projectJoinEl, projectIdField));
        return idField;
    }

    /**
     * Returns the registry resource names of type "sfmain.Folder" for the operation, in the map's
     * iteration order. With withPathCheck, any inconsistency yields an empty list, never a partial
     * one.
     */
    public static ArrayList<String> getFolderResourceNames(Operation operation, boolean withPathCheck) {
        ArrayList<String> resourceNames = new ArrayList<String>();
        ApplicationRegistryService appReg = ServiceUtil.getApplicationRegistryService();
        Map resourceTypeMap = appReg.getAvailableResourceTypes(operation);
        Iterator iterator = resourceTypeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry typeEntry = (Map.Entry) iterator.next();
            if ("sfmain.Folder".equals(typeEntry.getValue())) {
                resourceNames.add((String) typeEntry.getKey());
            }
        }

        if (withPathCheck) {
            Map<String, String> resourcePathMap = appReg.getAvailableResourcePaths(operation);

            // This compares the path map with the folder names only, not with all resource types.
            // A registry that also maps non-folder paths therefore fails this check and returns
            // empty.
            if (resourcePathMap.size() != resourceNames.size()) { // to avoid inconsistencies in mappings
                return new ArrayList<String>();
            } else {
                for (String resourceName : resourceNames) {
                    String resourcePath = resourcePathMap.get(resourceName);
                    // Every folder resource must resolve to one of the two accepted path
                    // expressions. One name with a missing or different path empties the whole
                    // result.
                    if (!"{@extension type=item}.folder.path".equals(resourcePath) && !"{@extension type=folder}.path".equals(resourcePath)) {
                        return new ArrayList<String>();
                    }

                }
            }
        }

        return resourceNames;
    }
    
}
