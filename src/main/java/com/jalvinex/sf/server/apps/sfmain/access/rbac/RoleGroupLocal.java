/*
 * Gives a local view of a role-group link that exposes the role, group and project as local
 * objects; the bean keeps them as id strings and looks each up on every get.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * RoleGroup Local Interface
 */ 
public interface RoleGroupLocal extends SfEntityLocal {

    public abstract String getId();
    public abstract void setId(String id);
    public GuidKey key();

    public abstract RoleLocal getRoleLocal();
    public abstract void setRoleLocal(RoleLocal role);
    
    public abstract GroupLocal getGroupLocal();
    public void setGroupLocal(GroupLocal group);
    
    public abstract ProjectLocal getProjectLocal();
    public abstract void setProjectLocal(ProjectLocal project);

}
