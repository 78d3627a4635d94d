/*
 * Local home for role entities: create makes an ordinary role, createQuickRole also binds the role
 * to one user, and the finders look up roles in a project by title, quick-role user or default
 * user class, list a project's roles, or fetch one by id.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Create and locate local Role beans
 */
public interface RoleLocalHome extends SfObjectLocalHome {

    /**
     * JNDI name used to access this bean
     */
    String JNDI_NAME = "java:app/saturn/Role!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleLocalHome";
    /**
     * Component-environment name, distinct from the application-wide JNDI_NAME.
     */
    String COMP_NAME = "java:comp/env/ejb/RoleLocal";

    RoleLocal create(String title, UserDO createdByLocal, ProjectLocal createdInProjectLocal, String description, String type, String status, boolean requestable)
            throws CreateException;

    /**
     * Same inputs as create, plus the user the quick role belongs to, the value
     * findByQuickRoleUser searches on.
     */
    RoleLocal createQuickRole(String title, UserDO createdByLocal, ProjectLocal createdInProjectLocal, String description, String type, UserDO quickRoleUserLocal, String status, boolean requestable)
            throws CreateException;

    RoleLocal findByQuickRoleUser(String projectId, String userIdOfRoleUser)
            throws FinderException;

    RoleLocal findByTitle(String projectId, String newRoleName)
            throws FinderException;

    RoleLocal findByDefaultUserClass(String projectId, Integer userClass)
            throws FinderException;

    Collection findByProjectId(String projectId)
            throws FinderException;

    RoleLocal findByPrimaryKey(String roleId)
            throws FinderException;

}
