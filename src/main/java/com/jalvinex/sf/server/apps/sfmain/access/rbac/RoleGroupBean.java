/*
 * Records that a group holds a role in a project, stored as three id strings beside the link's own
 * guid key. The *Local accessors convert between those ids and local objects. They look the entity
 * up through its home on every read, return null for an empty id and wrap a missing entity in
 * SfSystemException. ejbCreate only assigns the key, and ejbPostCreate fills in the role, group
 * and project, so those fields stay unset until the container calls it. RoleBean.getGroups reads
 * these links through getProjectLocal and getGroupLocal.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.apps.sfmain.group.GroupUtil;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * RoleGroup
 * Ejb for representing a role and a group in a project.
 */
public abstract class RoleGroupBean extends SfEntityBean {

    //--------------------------------------
    // Static
    //--------------------------------------
    private static final Logger smLogger = Logger.getLogger(RoleGroupBean.class);

    //--------------------------------------
    // CMPs
    //--------------------------------------

    public abstract String getId();
    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }
    
    public abstract String getRole();
    public abstract void setRole (String roleId);

    /**
     * Reloads the role through the role home on every call; nothing is cached.
     */
    public RoleLocal getRoleLocal() {
        if (!StringUtil.isEmpty(getRole())) {
            try {
                return RoleUtil.localHome().findByPrimaryKey(getRole());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }
    
    /**
     * Stores only the role's id; passing null clears it.
     */
    public void setRoleLocal(RoleLocal role) {
        if (role != null) {
            setRole(role.getId());
        } else {
            setRole(null);
        }
    }    
    
    public abstract String getGroup();
    public abstract void setGroup(String groupId);

    /**
     * Reloads the group through the group home on each call, returning null when no group id is
     * stored.
     */
    public GroupLocal getGroupLocal() {
        if (!StringUtil.isEmpty(getGroup())) {
            try {
                return GroupUtil.localHome().findByPrimaryKey(getGroup());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }
    
    public void setGroupLocal(GroupLocal group) {
        if (group != null) {
            setGroup(group.getId());
        } else {
            setGroup(null);
        }
    }
       
    
   public abstract String getProject();
    public abstract void setProject(String projectId);

    /**
     * Same lookup pattern as the role and group accessors, using the project home.
     */
    public ProjectLocal getProjectLocal() {
        if (!StringUtil.isEmpty(getProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        } else {
            return null;
        }
    }

    public void setProjectLocal(ProjectLocal project) {
        if (project != null) {
            setProject(project.getId());
        } else {
            setProject(null);
        }
    }

    /**
     * @param role
     * @param group
     * @param project
     */
    public String ejbCreate(RoleLocal role,
                            GroupLocal group,
                            ProjectLocal project) throws CreateException {

        // Only the key is set here; role, group and project are written in ejbPostCreate.
        setId(GuidKey.newKey().getGuid());

        if (smLogger.isDebugEnabled()) {
            smLogger.debug ("created RoleGroup for group " + group.getFullName()
                    + " in project " + project.getPath() + " for role " + role.getId());
        }

        // default for container managed fields.
        return null;
    }

    /**
     * @param role
     * @param group
     * @param project
     */
    public void ejbPostCreate(RoleLocal role,
                              GroupLocal group,
                              ProjectLocal project) {
        // The role id is read directly, so role must be non-null, while setGroupLocal and
        // setProjectLocal store null for a null argument.
        setRole(role.getId());
        setGroupLocal(group);
        setProjectLocal(project);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug ("created a RoleGroup for group " + group.getFullName()
                    + " in project " + project.getPath() + " for role " + role.getId());
        }
    }
}
