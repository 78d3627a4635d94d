package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Entity bean associating a role with a project in which it is automatically granted.
 */
public abstract class RoleAutoGrantBean extends SfEntityBean {

    private static final Logger smLogger = Logger.getLogger(RoleAutoGrantBean.class);

    /**
     * Create RoleAutoGrant for the given role and project.
     *
     * @param roleLocal    role to grant to users
     * @param projectLocal project in which to grant users
     * @return null
     * @throws CreateException if the RoleAutoGrant could not be created
     */
    public String ejbCreate(RoleLocal roleLocal, ProjectLocal projectLocal) throws CreateException {
        // Each create gets a fresh GUID id. Role and project are stored as id strings, not as bean
        // references.
        setId(GuidKey.newKey().getGuid());
        setRole(roleLocal.getId());
        setProject(projectLocal.getId());

        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created RoleAutoGrant for role "
                    + roleLocal.getId()
                    + " in project " + projectLocal.getPath());
        }

        // With container-managed persistence, ejbCreate returns null and the container supplies
        // the primary key.
        return null;
    }

    /**
     * Log that RoleAutoGrant was created.
     */
    public void ejbPostCreate(RoleLocal roleLocal, ProjectLocal projectLocal) {
        // This runs after the container has created the entity, with the same arguments that were
        // passed to ejbCreate.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created RoleAutoGrant for role "
                    + roleLocal.getId()
                    + " in project " + projectLocal.getPath());
        }
    }

    /**
     * Get the id.
     *
     * @return The id
     * @ejb.interface-method
     */
    public abstract String getId();

    /**
     * @param id The id to set.
     * @ejb.interface-method
     */
    public abstract void setId(String id);

    /**
     * Get the key.
     *
     * @return GuidKey
     * @ejb.interface-method
     */
    public GuidKey key() {
        // This wraps the stored id in a new GuidKey on each call.
        return new GuidKey(getId());
    }

    /**
     * Get the role.
     *
     * @return The role.
     */
    public abstract String getRole();

    /**
     * @param role The role to set.
     */
    public abstract void setRole(String role);

    /**
     * Get the role object
     *
     * @return role object
     * @ejb.interface-method
     */
    public RoleLocal getRoleLocal() {
        // A null or empty role id yields null with no lookup. A stored id that no longer finds a
        // row raises SfSystemException.
        if (!StringUtil.isEmpty(getRole())) {
            try {
                return RoleUtil.localHome().findByPrimaryKey(getRole());
            }
            catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        else {
            return null;
        }
    }

    /**
     * Sets the role object
     *
     * @param roleLocal role object
     * @ejb.interface-method
     */
    public void setRoleLocal(RoleLocal roleLocal) {
        // Passing null clears the stored role id.
        if (roleLocal != null) {
            setRole(roleLocal.getId());
        }
        else {
            setRole(null);
        }
    }

    /**
     * Get the project.
     *
     * @return The project.
     */
    public abstract String getProject();

    /**
     * @param project The project to set.
     */
    public abstract void setProject(String project);


    /**
     * Get the project object
     *
     * @return project object
     * @ejb.interface-method
     */
    public ProjectLocal getProjectLocal() {
        // Same rule as getRoleLocal: an empty id gives null, and a failed find gives
        // SfSystemException.
        if (!StringUtil.isEmpty(getProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getProject());
            }
            catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        else {
            return null;
        }
    }

    /**
     * Sets the project object
     *
     * @param projectLocal project object
     * @ejb.interface-method
     */
    public void setProjectLocal(ProjectLocal projectLocal) {
        // Passing null clears the stored project id.
        if (projectLocal != null) {
            setProject(projectLocal.getId());
        }
        else {
            setProject(null);
        }
    }

}
