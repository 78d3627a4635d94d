/*
 * Publishes the adding and removing of an operation cluster to a role, optionally on one resource.
 * The role fills both DO slots, and the getters derive its key and project from it. The project
 * key is looked up through the core service on every call. getAuditingChanges folds the cluster id
 * and the resource name into one string.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RoleKey;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Event of an operation cluster being added to ("add") or removed from ("remove") a role. The
 * role is both the original and the updated object.
 */
public class RoleOperationClusterEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_OPERATION_CLUSTER_CATEGORY = "RoleOperationCluster";

    public static final String ADD = "add";

    public static final String REMOVE = "remove";

    private String mClusterId;
    /**
     * May be null, in which case getAuditingChanges records the cluster id alone.
     */
    private Resource mResource;

    private RoleOperationClusterEvent(String eventOperation, RoleDO role, String clusterId, Resource resource) {
        super(ROLE_OPERATION_CLUSTER_CATEGORY, eventOperation, role, role);
        mClusterId = clusterId;
        mResource = resource;
    }

    public static void notifyAddCluster(RoleDO role, String clusterId, Resource resource) {
        new RoleOperationClusterEvent(ADD, role, clusterId, resource).notifyEvent();
    }

    public static void notifyRemoveCluster(RoleDO role, String clusterId, Resource resource) {
        new RoleOperationClusterEvent(REMOVE, role, clusterId, resource).notifyEvent();
    }

    public RoleKey getRoleId() {
        return ((RoleDO) getOriginalDO()).key();
    }

    /**
     * @return the project the role was created in
     */
    public ProjectPath getRoleProjectPath() {
        return ((RoleDO) getOriginalDO()).getCreatedInProject();
    }

    /**
     * @return the key of the project the role was created in
     */
    public ProjectKey getRoleProjectKey() {
        // A service lookup on every call, not a stored value, so the result reflects the core
        // service at the time of the call.
        return ServiceUtil.getCoreService().getProjectKey(getRoleProjectPath());
    }

    /**
     * Records the cluster added or removed, with the resource it applies to.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // For example, cluster "c1" with a resource named "r" gives "c1 r"; with no resource the
        // string is just "c1".
        String cluster = mResource == null ? mClusterId : mClusterId + " " + mResource.getResourceName();
        if (ADD.equals(getEventOperation())) {
            changes.add(new AuditChange("clusterAdded", AuditingPropertyType.STRING, null, cluster));
        } else if (REMOVE.equals(getEventOperation())) {
            // A removal records the string as old value and null as new value. Other operations
            // give an empty list.
            changes.add(new AuditChange("clusterRemoved", AuditingPropertyType.STRING, cluster, null));
        }
        return changes;
    }
}
