/*
 * Local home for entity beans that link a role to a group within a project: create builds one such
 * link from the three objects, and the finders locate links by id, by group, role and project ids,
 * or all links of one project.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Create and locate local RoleGroup beans
 */
public interface RoleGroupLocalHome extends SfEntityLocalHome {

    /**
     * JNDI name used to access this bean
     */
    String JNDI_NAME = "java:app/saturn/RoleGroup!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleGroupLocalHome";
    /**
     * Name in the component's own java:comp/env namespace, unlike the application-wide JNDI_NAME
     * that RoleGroupUtil looks up and caches.
     */
    String COMP_NAME = "java:comp/env/ejb/RoleGroupLocal";

    RoleGroupLocal create(RoleLocal role, GroupLocal group, ProjectLocal projectLocal) throws CreateException;

    RoleGroupLocal findByGroupId(String groupId, String roleId, String projectId) throws FinderException;

    Collection findRoleGroups(String projectId) throws FinderException;

    RoleGroupLocal findByPrimaryKey(String roleGroupId) throws FinderException;
}
