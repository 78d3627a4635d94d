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
                query.addWhere(new OrCombiner((WhereElement[])(WhereElement[])whereList.toArray(new WhereElement[0])));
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
            EqualityClause projectPathMatch = new EqualityClause(projectPathField, 0, pathString);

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
                        EqualityClause subFolderMatch = new EqualityClause(resourceCheckField, 6, folderPath + "." + "%");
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
     * given set of projects.  Results for a single project path are cached.
     *  
     * @param projectPaths
     * @param operation
     * @return DataList of the user's resources.
     */
    public static DataList getUserResourceList(String username, ProjectPath[] projectPaths, Operation operation, boolean fullProjectSearch, boolean includeGroupPrivileges) {
        DataList result = null;
        // Only single-path lookups use the cache. Multi-path lookups always query the database and
        // are never stored.
        if (projectPaths != null && projectPaths.length == 1) {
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
        if (projectPaths != null && projectPaths.length == 1) {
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
    
}
