/*
 * Local client view of an operation cluster entity, exposing its id, key, cluster name and
 * resource name and value. The role and the role-operation collection can only be read through it,
 * since no setters for those two are declared.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.Collection;

/**
 * Local interface to Operation Cluster.
 */
public interface OperationClusterLocal extends SfEntityLocal {
    
    String getId();
    
    void setId(String id);
    
    GuidKey key();
        
    RoleLocal getRole();

    Collection getRoleOperation();

    String getResourceValue();

    void setResourceValue(String resourceVal);

    String getResourceName();

    void setResourceName(String resourceName);
    
    String getClusterName();

    void setClusterName(String clusterName);
        
}
