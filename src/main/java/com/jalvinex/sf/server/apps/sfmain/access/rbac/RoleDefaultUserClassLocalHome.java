/*
 * Serves as the local home for the role-to-default-user-class link. create runs the bean's
 * ejbCreate and ejbPostCreate pair with the same arguments, and the finders locate a link either
 * by class id, role id and project id or by its guid.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * RoleDefaultUserClass Local Interface Home
 */
public interface RoleDefaultUserClassLocalHome extends SfEntityLocalHome {
    /**
     * Environment-relative name; RoleDefaultUserClassUtil looks up JNDI_NAME instead.
     */
    static final String COMP_NAME = "java:comp/env/ejb/RoleDefaultUserClassLocal";
    static final String JNDI_NAME = "java:app/saturn/RoleDefaultUserClass!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleDefaultUserClassLocalHome";

    public RoleDefaultUserClassLocal create(RoleLocal role, 
                                            Integer defaultUserClassId, 
                                            ProjectLocal project) throws CreateException;
    
    public RoleDefaultUserClassLocal findByName(int defaultUserClassId,
                                                String roleId,
                                                String projectId)
                                                throws FinderException;

    public RoleDefaultUserClassLocal findByPrimaryKey(String guid)
                                     throws FinderException;
}
