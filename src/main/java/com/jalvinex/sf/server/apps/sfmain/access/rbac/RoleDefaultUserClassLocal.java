/*
 * Gives a local view of the role-to-default-user-class link, exposing its id, key, role and class
 * id but not the project id that the bean also stores.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * RoleDefaultUserClass Local Interface
 */
public interface RoleDefaultUserClassLocal extends SfEntityLocal {

    public abstract String getId();
    public abstract void setId(String id);

    public GuidKey key();

    public abstract RoleLocal getRole();
    public abstract void setRole(RoleLocal role);

    public abstract Integer getDefaultUserClassId();
    public abstract void setDefaultUserClassId(Integer id);

}
