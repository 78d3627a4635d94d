/*
 * Home for role-user entities. create takes the role, user and project objects, while findByName
 * takes their three ids, so a lookup needs no entity objects.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RoleUserLocalHome
        extends SfEntityLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/RoleUserLocal";
    /**
     * RoleUserUtil looks this name up, adding a local:ejb/ prefix when the ws.ext.dirs property is
     * set.
     */
    public static final String JNDI_NAME = "java:app/saturn/RoleUser!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleUserLocalHome";

    RoleUserLocal create(RoleLocal role, UserDO user, ProjectLocal project)
            throws CreateException;

    RoleUserLocal findByName(String roleId, String userId, String projectId)
            throws FinderException;

    RoleUserLocal findByPrimaryKey(String id) throws FinderException;
}
