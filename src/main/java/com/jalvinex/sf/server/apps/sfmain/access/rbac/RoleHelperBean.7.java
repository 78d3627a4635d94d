package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.OperationClusterFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupList;
import com.jalvinex.sf.server.services.access.rbac.RoleGroupRow;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleNotRequestableException;
import com.jalvinex.sf.server.services.access.rbac.RolePathList;
import com.jalvinex.sf.server.services.access.rbac.RolePathRow;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.RolePathEvent;
import com.jalvinex.sf.server.services.user.NameAlreadyExistsException;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderType;
import com.jalvinex.sf.server.types.ProjectGroupType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TaskType;
import com.jalvinex.sf.server.types.TrackerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;

/**
 * Session bean helpers for a role's groups, operation clusters, operations, repository paths and
 * default user class roles. Every checked lookup or removal failure is rethrown as the unchecked
 * SfSystemException.
 */
public abstract class RoleHelperBean implements SessionBean {
    protected static final Logger smLogger = Logger.getLogger(RoleHelperBean.class);

    /**
     * Removes the role's groups one by one through removeGroup, limited to those listed for
     * scopeProject. The other overload removes the role's group entities without a scope.
     */
    public void removeAllGroups(RoleKey roleId, ProjectPath scopeProject) {
        try {
            RoleGroupList roleGroups = listGroupRolesByRole(roleId, scopeProject);
            Iterator i = roleGroups.iterator();
            while (i.hasNext()) {
                RoleGroupRow roleGroup = (RoleGroupRow) i.next();
                removeGroup(roleId, roleGroup.getId(), scopeProject);
            }
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes every role group entity found for the role, with no project scope filter. An empty
     * finder result leaves nothing to do.
     */
    public void removeAllGroups(RoleKey roleId) {
        try {
            RoleGroupLocalHome roleGroupHome = RoleGroupUtil.localHome();
            Collection roleGroupList = roleGroupHome.findRoleGroups(roleId.getGuid());
            Iterator i = roleGroupList.iterator();
            while (i.hasNext()) {
                RoleGroupLocal roleGroup = (RoleGroupLocal) i.next();
                roleGroup.remove();
            }
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(roleId.getGuid(), e);
        }
    }

    /**
     * Returns cluster name to a sorted set of Resources. The TreeMap keeps cluster names in order,
     * and the TreeSet drops repeated resources for a cluster.
     */
    public Map listClusters(RoleKey roleId, boolean ignoreFolders, boolean excludeALMClusters) {
        Query query = new Query();
        OperationClusterFields fields = new OperationClusterFields();
        FieldElement roleIdField = query.addMember(fields.role().id(), "role_id");
        FieldElement clusterField = query.addMember(fields.clusterName(), "cluster_name");
        FieldElement resourceIdField = query.addMember(fields.resourceName(), "resource_id");
        FieldElement resourceValueField = query.addMember(fields.resourceValue(), "resource_value");
        query.addWhere(new EqualityClause(roleIdField, 0, roleId.getGuid()));
        query.addWhere(new EqualityClause(clusterField, 1, "no_cluster"));
        // When set, this adds a condition on the "*" resource id.
        if (ignoreFolders) {
            query.addWhere(new EqualityClause(resourceIdField, 0, "*"));
        }
        if (excludeALMClusters) {
            //exclude Tracker permissions
            query.addWhere(new EqualityClause(clusterField, 7, TrackerType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Document permissions
            query.addWhere(new EqualityClause(clusterField, 7, DocumentType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Task permissions
            query.addWhere(new EqualityClause(clusterField, 7, TaskType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));

            //exclude Planning Folder permissions
            query.addWhere(new EqualityClause(clusterField, 7, PlanningFolderType.getType()
                    .getApplicationName().toLowerCase()
                    + "%"));
        }
        query.addSelect(clusterField);
        query.addSelect(resourceIdField);
        query.addSelect(resourceValueField);
        // Pluggable clusters come from a second query so that the folder and ALM conditions on the
        // first query do not apply to them. Both result sets are merged below.
        Query pluggablePermissionsQuery = new Query();
        FieldElement pluggableRoleIdField = pluggablePermissionsQuery.addMember(fields.role().id(), "role_id");
        FieldElement pluggableClusterField = pluggablePermissionsQuery.addMember(fields.clusterName(), "cluster_name");
        FieldElement pluggableResourceIdField = pluggablePermissionsQuery.addMember(fields.resourceName(), "resource_id");
        FieldElement pluggableResourceValueField = pluggablePermissionsQuery.addMember(fields.resourceValue(), "resource_value");
        pluggablePermissionsQuery.addWhere(new EqualityClause(pluggableRoleIdField, 0, roleId.getGuid()));
        pluggablePermissionsQuery.addWhere(new EqualityClause(pluggableClusterField, 6, "pluggable_%"));
        pluggablePermissionsQuery.addSelect(pluggableClusterField);
        pluggablePermissionsQuery.addSelect(pluggableResourceIdField);
        pluggablePermissionsQuery.addSelect(pluggableResourceValueField);
        QueryCombiner combiner = new QueryCombiner();
        combiner.addQuery(query);
        combiner.addQuery(pluggablePermissionsQuery);
        TreeMap map = new TreeMap();
        DataList list = combiner.execute();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            // Column indexes follow the addSelect order of both queries: cluster, resource id,
            // resource value.
            GenericDataRow row = (GenericDataRow) i.next();
            String cluster = (String) row.get(0);
            String resourceId = (String) row.get(1);
            String resourceValue = (String) row.get(2);
            Resource resource = new Resource(resourceId, resourceValue);
            // A cluster named in several rows gets one set holding all its resources.
            if (map.containsKey(cluster)) {
                TreeSet resourceList = (TreeSet) map.get(cluster);
                resourceList.add(resource);
            } else {
                TreeSet resourceList = new TreeSet();
                resourceList.add(resource);
                map.put(cluster, resourceList);
            }
        }
        return map;
    }

    /**
     * Returns Operation to a set of Resources for the role. The cluster name is only used as a
     * filter and is never selected, so rows from different clusters with the same operation merge
     * into one entry.
     */
    public Map listOperations(RoleKey roleId, boolean includeCluster) {
        Query query = new Query();
        RoleFields fields = new RoleFields();
        FieldElement roleIdField = query.addMember(fields.id(), "role_id");
        FieldElement clusterField = query.addMember(fields.roleOperations().operationCluster().clusterName(), "cluster_name");
        FieldElement operationNameField = query.addMember(fields.roleOperations().operationName(), "operation_name");
        FieldElement operationCategoryField = query.addMember(fields.roleOperations().operationCategory(), "operation_category");
        FieldElement objectTypeField = query.addMember(fields.roleOperations().objectTypeId(), "object_type");
        FieldElement resourceIdField = query.addMember(fields.roleOperations().resourceName(), "resource_id");
        FieldElement resourceValueField = query.addMember(fields.roleOperations().resourceValue(), "resource_value");
        query.addWhere(new EqualityClause(roleIdField, 0, roleId.getGuid()));
        if (!includeCluster) {
            query.addWhere(new EqualityClause(clusterField, 0, "no_cluster"));
        }
        query.addSelect(operationNameField);
        query.addSelect(operationCategoryField);
        query.addSelect(objectTypeField);
        query.addSelect(resourceIdField);
        query.addSelect(resourceValueField);
        HashMap map = new HashMap();
        DataList list = query.execute();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            // Indexes 0 to 4 follow the addSelect order above: name, category, object type,
            // resource id, resource value.
            GenericDataRow row = (GenericDataRow) i.next();
            String operationName = (String) row.get(0);
            String operationCategory = (String) row.get(1);
            String objectTypeString = (String) row.get(2);
            String resourceId = (String) row.get(3);
            String resourceValue = (String) row.get(4);
            ObjectType objectType = ObjectType.findObjectType(objectTypeString);
            Operation operation = new Operation(objectType, operationCategory, operationName, null, null);
            Resource resource = new Resource(resourceId, resourceValue);
            if (map.containsKey(operation)) {
                HashSet resourceList = (HashSet) map.get(operation);
                resourceList.add(resource);
            } else {
                HashSet resourceList = new HashSet();
                resourceList.add(resource);
                map.put(operation, resourceList);
            }
        }
        return map;
    }

    public RolePathList listRolePaths(RoleKey roleKey, RepositoryKey repositoryKey, boolean activeOnly,
                                      boolean excludeRootPaths) throws NoSuchObjectException {
        return RolePathListQuery.executeForRepo(roleKey, repositoryKey.getGuid(), activeOnly, excludeRootPaths);
    }

    public RolePathList listRootRolePaths(RoleKey roleKey) {
        return RolePathListQuery.executeRootOnly(roleKey);
    }

    /**
     * Makes the role's paths in this repository match newRolePaths. Matching paths keep their
     * entity and only get their type updated, missing ones are removed, and new ones are created.
     * A null or empty list removes all existing paths.
     */
    public void setRolePaths(RoleKey roleKey, RepositoryKey repsotiroyKey, RolePathList newRolePaths) {
        try {
            RolePathLocalHome rolePathHome = RolePathUtil.localHome();
            Map<String, RolePathRow> newRolePathMap = new HashMap<String, RolePathRow>();
            if (newRolePaths != null) {
                for (Object obj : newRolePaths) {
                    RolePathRow settingRow = (RolePathRow) obj;
                    String path = settingRow.getValue();
                    // Empty paths are dropped, and the rest get a leading "/" so they compare
                    // equal to the stored values. With "a" and "/a" both given, one key remains
                    // and the later row's type wins.
                    if (!StringUtil.isEmpty(path)) {
                        if (!path.startsWith("/")) {
                            path = "/" + path;
                        }
                        newRolePathMap.put(path, settingRow);
                    }
                }
            }
            boolean isModified = false;
            Collection existingRolePaths = rolePathHome.findByRoleAndRepository(roleKey.getGuid(), repsotiroyKey.getGuid());
            for (Object obj : existingRolePaths) {
                RolePathLocal rolePathLocal = (RolePathLocal) obj;
                String pathValue = rolePathLocal.getValue();
                // Removing the matched path from the map leaves only the paths still to be created
                // once this loop ends.
                if (newRolePathMap.containsKey(pathValue)) {
                    RolePathRow row = newRolePathMap.remove(pathValue);
                    if (!rolePathLocal.getType().equals(row.getType())) {
                        rolePathLocal.setType(row.getType());
                        isModified = true;
                    }
                } else {
                    rolePathLocal.remove();
                    isModified = true;
                }
            }
            for (Map.Entry<String, RolePathRow> entry : newRolePathMap.entrySet()) {
                RolePathRow pathRow = entry.getValue();
                String path = entry.getKey();
                // Rows with a type outside ROLE_PATH_SUPPORTED_TYPES are skipped without notice. A
                // failed create is only logged, so the remaining paths are still processed.
                if (RBACConstants.ROLE_PATH_SUPPORTED_TYPES.contains(pathRow.getType())) {
                    try {
                        rolePathHome.create(roleKey.getGuid(), repsotiroyKey, pathRow.getType(), path);
                        isModified = true;
                    } catch (CreateException e) {
                        smLogger.warn("Failed to create role path entry", e);
                    }
                }
            }
            // The update event fires only if something was changed, removed or created.
            if (isModified) {
                RolePathEvent.notifyUpdateOperation(roleKey, repsotiroyKey);
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }
    
    /**
     * Looks up the project's role for one default user class. A missing role raises
     * SfSystemException and never yields null. Callers such as giveClusterToDefaultUserClass need
     * such a role to exist for every class.
     */
    public RoleDO getUserClassRole(ProjectPath projectPath, Integer defaultUserClass) {
        CoreService coreService = ServiceUtil.getCoreService();
        RoleLocalHome roleHome = RoleUtil.localHome();
        try {
            ProjectKey projectId = coreService.getProjectKey(projectPath);
            ProjectLocal project = (ProjectLocal) coreService.getProjectHandle(projectId);
            RoleLocal role = roleHome.findByDefaultUserClass(project.getId(), defaultUserClass);
            return convertRoleToDO(role);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * The role name includes the class id, so each class gets its own role per project. Returns
     * null when the name already exists or the role is not requestable, because those two
     * exceptions are swallowed.
     */
    public RoleDO createUserClassRole(ProjectPath projectPath, Integer defaultUserClass)
            throws ObjectAlreadyExistsException {
        try {
            RoleDO roleData = createRole(
                    "Default User Class Role For " + defaultUserClass,
                    projectPath,
                    "Default User Class Role",
                    true,
                    false);
            // This is the same status value that getDefaultAccessLevel filters on, so the role
            // counts in those queries.
            roleData.setStatus("U");
            saveRole(roleData);
            addDefaultUserClass(roleData.key(), defaultUserClass, projectPath);
            // Re-read after adding the class so the returned DO matches the stored role rather
            // than the pre-save copy.
            roleData = getRole(roleData.key());
            return roleData;
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        } catch (NameAlreadyExistsException e) {
        } catch (RoleNotRequestableException e) {
        }
        return null;
    }

    /**
     * Returns the lowest default user class id among the project's undeleted roles with status "U"
     * that hold this operation on this resource.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectId, Operation operation, Resource resource) {
        Query query = new Query();
        RoleFields role = new RoleFields();
        FieldElement defaultUserClassId =
                query.addMember(role.roleDefaultUserClasses().defaultUserClassId(), "default_user_class_id");
        FieldElement minDefaultUserClassId = query.addOperator(Aggregators.MIN, defaultUserClassId, "min_class_id");
        FieldElement projectIdField = query.addMember(role.createdInProject().id(), "project_id");
        FieldElement status = query.addMember(role.status(), "status");
        FieldElement deleted = query.addMember(role.deleted(), "deleted");
        FieldElement objectType = query.addMember(role.roleOperations().objectTypeId(), "object_type");
        FieldElement operationCategory = query.addMember(role.roleOperations().operationCategory(), "category");
        FieldElement operationName = query.addMember(role.roleOperations().operationName(), "operation_name");
        FieldElement resourceName = query.addMember(role.roleOperations().resourceName(), "resource_name");
        FieldElement resourceValue = query.addMember(role.roleOperations().resourceValue(), "resource_value");
        query.addSelect(minDefaultUserClassId);
        query.addWhere(new EqualityClause(projectIdField, 0, projectId.getGuid()));
        query.addWhere(new EqualityClause(deleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, 0, "U"));
        query.addWhere(new EqualityClause(objectType, 0, operation.getObjectType().getTypeString()));
        query.addWhere(new EqualityClause(operationCategory, 0, operation.getCategoryName()));
        query.addWhere(new EqualityClause(operationName, 0, operation.getName()));
        query.addWhere(new EqualityClause(resourceName, 0, resource.getResourceName()));
        query.addWhere(new EqualityClause(resourceValue, 0, resource.getResourceValue()));
        // The MIN aggregate gives a single row. Its value is null when no role matches, which is
        // mapped to DEFAULT_USER_CLASS_NONE below.
        List result = query.selectSingle(null);
        if (result.size() > 1) {
            throw new SfSystemException();
        }
        Integer minLevel = (Integer) result.get(0);
        if (minLevel == null) {
            minLevel = RBACConstants.DEFAULT_USER_CLASS_NONE;
        }
        return minLevel;
    }

    /**
     * Same as the operation overload, but it matches the role's operation clusters by cluster name
     * and resource.
     */
    public Integer getDefaultAccessLevel(ProjectKey projectId, String cluster, Resource resource) {
        Query query = new Query();
        RoleFields role = new RoleFields();
        FieldElement defaultUserClassId =
                query.addMember(role.roleDefaultUserClasses().defaultUserClassId(), "default_user_class_id");
        FieldElement minDefaultUserClassId = query.addOperator(Aggregators.MIN, defaultUserClassId, "min_class_id");
        FieldElement projectIdField = query.addMember(role.createdInProject().id(), "project_id");
        FieldElement status = query.addMember(role.status(), "status");
        FieldElement deleted = query.addMember(role.deleted(), "deleted");
        FieldElement resourceName = query.addMember(role.operationClusters().resourceName(), "resource_name");
        FieldElement resourceValue = query.addMember(role.operationClusters().resourceValue(), "resource_value");
        FieldElement clusterName = query.addMember(role.operationClusters().clusterName(), "cluster_name");
        query.addSelect(minDefaultUserClassId);
        query.addWhere(new EqualityClause(projectIdField, 0, projectId.getGuid()));
        query.addWhere(new EqualityClause(deleted, 0, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(status, 0, "U"));
        query.addWhere(new EqualityClause(resourceName, 0, resource.getResourceName()));
        query.addWhere(new EqualityClause(resourceValue, 0, resource.getResourceValue()));
        query.addWhere(new EqualityClause(clusterName, 0, cluster));
        List result = query.selectSingle(null);
        if (result.size() > 1) {
            throw new SfSystemException();
        }
        Integer minLevel = (Integer) result.get(0);
        if (minLevel == null) {
            minLevel = RBACConstants.DEFAULT_USER_CLASS_NONE;
        }
        return minLevel;
    }

    /**
     *
     * @return all possible defaultUserClass
     */
    public List getAllDefaultUserClasses() {
        List list = new ArrayList();
        list.add(RBACConstants.DEFAULT_USER_CLASS_ALL);
        list.add(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
        list.add(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        list.add(RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        return list;
    }

    /**
     * Grant or revoke cluster access based on selected defaultUserClass.
     */
    public void giveClusterToDefaultUserClass(ProjectKey projectKey, String cluster, Resource resource,
                                              Integer defaultUserClassId)
            throws NoSuchObjectException, NoSuchOperationClusterException {
        // Sets the cluster on each default user class role. If NONE is chosen, every class loses
        // it. Otherwise a class keeps or gains it only when its id is at least the chosen id. With
        // a chosen id of 3, classes with ids 1 and 2 lose it and ids of 3 and above get it. Each
        // class is decided on its own, so the list order does not matter.
        CoreService core = ServiceUtil.getCoreService();
        ProjectPath projectPath = core.getProjectPath(projectKey);
        List userClassList = getAllDefaultUserClasses();
        for (Iterator i = userClassList.iterator(); i.hasNext();) {
            Integer currentDefaultUserClassId = (Integer) i.next();
            RoleDO role = getUserClassRole(projectPath, currentDefaultUserClassId);
            if (defaultUserClassId.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)
                    || currentDefaultUserClassId.intValue() < defaultUserClassId.intValue()) {
                try {
                    // A missing cluster on revoke is ignored, so revoking twice is harmless.
                    removeCluster(role.key(), cluster, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                    //ignore
                }
            } else {
                try {
                    // An existing cluster on grant is ignored, so granting twice is harmless.
                    addCluster(role.key(), cluster, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    //ignore
                } catch (InvalidResourceException e) {
                    throw new SfSystemException(e);
                }
            }
        }
    }

    /**
     * Grant or revoke operation access based on selected defaultUserClass.
     */
    public void giveOperationToDefaultUserClass(ProjectKey projectKey, Operation operation, Resource resource,
                                                Integer defaultUserClassId) throws NoSuchObjectException {
        // Same grant and revoke rule as giveClusterToDefaultUserClass, applied to a single
        // operation.
        CoreService core = ServiceUtil.getCoreService();
        ProjectPath projectPath = core.getProjectPath(projectKey);
        // project groups only take the view operation
        if (projectPath.getPathString().startsWith(ProjectPath.PROJECT_GROUPS_BRANCH.getProjectPathString())) {
            // Any operation passed in for a project group path is replaced here, so only the VIEW
            // operation is granted or revoked there.
            operation = ProjectGroupType.CATEGORY_VIEW.VIEW;
        }

        List userClassList = getAllDefaultUserClasses();
        for (Iterator i = userClassList.iterator(); i.hasNext();) {
            Integer currentDefaultUserClassId = (Integer) i.next();
            RoleDO role = getUserClassRole(projectPath, currentDefaultUserClassId);
            if (defaultUserClassId.equals(RBACConstants.DEFAULT_USER_CLASS_NONE)
                    || currentDefaultUserClassId.intValue() < defaultUserClassId.intValue()) {
                try {
                    removeOperation(role.key(), operation, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (NoSuchObjectException e) {
                    //ignore
                }
            } else {
                try {
                    addOperation(role.key(), operation, resource);
                } catch (RoleNotFoundException e) {
                    throw new SfSystemException(e);
                } catch (ObjectAlreadyExistsException e) {
                    //ignore
                } catch (InvalidResourceException e) {
                    throw new SfSystemException(e);
                }
            }
        }
        // The caches are cleared once after all classes are updated, so the new role operations
        // become visible.
        RbacPermissionQuery.invalidateResourceCache(projectPath);
        ServiceUtil.getAccessControlService().flushVisibleProjectButtonsCache(projectKey);
    }

}
