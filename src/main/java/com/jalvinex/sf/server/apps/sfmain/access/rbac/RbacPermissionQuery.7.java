package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryUtils;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.InClause;
import com.jalvinex.sf.server.common.querygenerator.clause.JoinClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.pluggable.LinkPluggableComponentFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.GroupMembershipFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.RelationshipFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.fields.sfmain.RoleGroupFields;
import com.jalvinex.sf.server.fields.sfmain.RoleOperationFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupListFilter;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PluggableLinkType;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds permission queries over roles, role operations, groups and resources, and holds one user
 * resource cache shared by every caller in the JVM.
 */
public class RbacPermissionQuery {
    /**
     * Static and shared, so every cache setting or clear below affects all users of this class at
     * once.
     */
    private static final UserResourceCache USER_RESOURCE_CACHE = new UserResourceCache();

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
        userQuery.addWhere(new EqualityClause(objectTypeField, 0, objectType.getTypeString()));
        userQuery.addWhere(new EqualityClause(operationNameField, 0, operation.getName()));
        userQuery.addWhere(new EqualityClause(operationCategoryField, 0, operation.getCategoryName()));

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
                    0, resourceId);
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
                        new EqualityClause(folderIdEl, 0, prplIdEl),
                        new EqualityClause(plugIdEl, 0, operation.getPlugId())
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
                WhereElement exactValueMatch = new EqualityClause(exactValue, 0, resourceValueField);
                WhereElement likeValueMatch = QueryUtils.getPrefixLikeClause(userQuery, likeValue, exactValue);
                resourceValueMatch = new OrCombiner(new WhereElement[] {exactValueMatch, likeValueMatch});
            } else {
                // Other resource types need an exact value match.
                FieldElement objectValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                resourceValueMatch = new EqualityClause(objectValue,
                        0, resourceValueField);
            }
            AndCombiner resourceMatch = new AndCombiner(new WhereElement[] {
                    resourceIdMatch, resourceValueMatch
            });
            orList.add(resourceMatch);
        }

        // add the default resource type as wildcard
        if (addWildcardResource) {
            WhereElement wildcard = new EqualityClause(resourceIdField, 0, Resource.WILDCARD.getResourceName());
            orList.add(wildcard);
        }

        WhereElement[] orArray = (WhereElement[]) (WhereElement[]) orList.toArray(new WhereElement[0]);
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
        userQuery.addWhere(new EqualityClause(objectTypeField, 0, objectType.getTypeString()));
        userQuery.addWhere(new EqualityClause(operationNameField, 0, operation.getName()));
        userQuery.addWhere(new EqualityClause(operationCategoryField, 0, operation.getCategoryName()));
        // Links each role operation to the role groups holding the same role.
        userQuery.addWhere(new EqualityClause(roleOperationRoleIdField, 0, roleGroupRoleIdField));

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
                    0, resourceId);
            WhereElement resourceValueMatch;
            // In this group variant, a pluggable link is matched by folder id equal to the stored
            // value, and no plug id is checked.
            if (PluggableLinkType.getObjectType().equals(objectType)) {
                FolderFields idFields = (FolderFields) PluggableLinkType.getObjectType().getFields();
                FieldElement exactValue = userQuery.addMember(idFields.id(),
                        objectType.getTypeString() + "_" + resourceId);

                resourceValueMatch = new EqualityClause(exactValue, 0, resourceValueField);
            } else if ("sfmain.Folder".equals(resourceTypes.get(resourceId))) {
                FieldElement exactValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                FieldElement likeValue = userQuery.addOperator("CONCAT", new Object[] {resourceValueField, "."},
                        objectType.getTypeString() + "_" + resourceId + "_wildcard");
                WhereElement exactValueMatch = new EqualityClause(exactValue, 0, resourceValueField);
                WhereElement likeValueMatch = QueryUtils.getPrefixLikeClause(userQuery, likeValue, exactValue);
                resourceValueMatch = new OrCombiner(new WhereElement[] {exactValueMatch, likeValueMatch});
            } else {
                FieldElement objectValue = userQuery.addMember(objectType.getTypeString() + "." + resourcePath,
                        objectType.getTypeString() + "_" + resourceId);
                resourceValueMatch = new EqualityClause(objectValue,
                        0, resourceValueField);
            }
            AndCombiner resourceMatch = new AndCombiner(new WhereElement[] { 
                    resourceIdMatch, 
                    resourceValueMatch
            });
            orList.add(resourceMatch);
        }

        // add the default resource type as wildcard
        WhereElement wildcard = new EqualityClause(resourceIdField, 0, Resource.WILDCARD.getResourceName());
        orList.add(wildcard);

        WhereElement[] orArray = (WhereElement[]) (WhereElement[]) orList.toArray(new WhereElement[0]);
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
                0, key.getGuid()));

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
        relationshipQuery.addWhere(new EqualityClause(itemFolderId, 0, folderId));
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
    
            query.addWhere(new EqualityClause(resourceValueEl, 0, prplIdEl));
            query.addWhere(new EqualityClause(plugIdEl, 0, operation.getPlugId()));
        } else {
            // add a hierarchy clause and a top level wildcard clause
            OrCombiner pathCombiner = new OrCombiner();
            pathCombiner.add(QueryUtils.getFolderHierarchyClause(query, resourceValueEl, folderPath));
            pathCombiner.add(new EqualityClause(resourceValueEl, 0, Resource.WILDCARD.getResourceValue()));
            query.addWhere(pathCombiner);
        }
    
        // add the resource names to the list
        query.addWhere(new InClause(resourceNameEl, resourceNames.toArray()));
    }
}
