/*
 * Local view of one role assignment. Callers get the user and the project as resolved objects,
 * never the stored id strings, so each of these getters performs a lookup.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GuidKey;

public interface RoleUserLocal extends SfEntityLocal {
    public String getId();

    public void setId(String id);

    /**
     * RoleUserBean builds a new GuidKey from the id on each call.
     */
    public GuidKey key();

    public RoleLocal getRole();

    public void setRole(RoleLocal role);

    public UserDO getUserData();

    public void setUserData(UserDO user);

    public ProjectLocal getProjectLocal();

    public void setProjectLocal(ProjectLocal project);
}
