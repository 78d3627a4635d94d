/*
 * Abstract entity bean for an operation cluster record: a generated GUID id, a cluster name, a
 * resource name and value, a link to a role, and a collection of role operations. The persistent
 * accessors are left abstract for the container-managed subclass. Creation happens in two steps:
 * ejbCreate fills the plain fields, and ejbPostCreate sets the role relation afterwards.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import java.util.Collection;

import javax.ejb.CreateException;

/**
 * Abstract implementation of Operation Cluster.
 */

public abstract class  OperationClusterBean extends SfEntityBean {


    public OperationClusterBean() {
    }

    /**
     * Returns null, as container-managed creation expects, with the key coming from the id set
     * here. The role argument is not used until ejbPostCreate.
     */
    public String ejbCreate(String clusterName, RoleLocal role, String resourceName,
                            String resourceValue) throws CreateException {
        setId(GuidKey.newKey().getGuid());
        setClusterName(clusterName);
        setResourceName(resourceName);
        setResourceValue(resourceValue);
        return null;
    }

    public void ejbPostCreate(String clusterName, RoleLocal role, String resourceName,
                              String resourceValue) {
        setRole(role);
    }



    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Wraps the stored id in a new GuidKey on every call.
     */
    public GuidKey key() {
        return new GuidKey(this.getId());
    }




    public abstract RoleLocal getRole();

    public abstract void setRole(RoleLocal role);

    public abstract Collection getRoleOperation();

    public abstract void setRoleOperation(Collection rop);

    public abstract String getResourceValue();

    public abstract void setResourceValue(String resourceVal);

    public abstract String getResourceName();

    public abstract void setResourceName(String resourceName);
    
    public abstract String getClusterName();
    
    public abstract void setClusterName(String clusterName);



}
