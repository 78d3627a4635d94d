/*
 * Local view that clients use to read and change one role operation: its id and GuidKey, the
 * owning role, the resource value and name, the operation name and category, the object type and
 * the operation cluster.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectType;

public interface RoleOperationLocal extends SfEntityLocal {
    public String getId();

    public void setId(String id);

    public GuidKey key();

    /**
     * The role and the cluster come back as local entity objects, not as ids.
     */
    public RoleLocal getRole();

    public void setRole(RoleLocal role);

    public String getResourceValue();

    public void setResourceValue(String resourceValue);

    public String getResourceName();

    public void setResourceName(String resourceName);

    public String getOperationName();

    public void setOperationName(String operationName);

    public String getOperationCategory();

    public void setOperationCategory(String operationCategory);

    public ObjectType getObjectType();

    public void setObjectType(ObjectType objectType);

    public OperationClusterLocal getOperationCluster();

    public void setOperationCluster(OperationClusterLocal operationCluster);
}
