/*
 * Links a role to a default user class id within a project. The key, the class id and the project
 * id are persistent fields, and the role is a container relationship. ejbCreate assigns a fresh
 * guid and the class id. ejbPostCreate, which the container runs afterwards, sets the role
 * relationship, writes the class id again and stores the project id, because relationship fields
 * can only be set once the primary key exists.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectLocal;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;

/**
 * RoleDefaultUserClass
 */
public abstract class RoleDefaultUserClassBean extends SfEntityBean {
    //--------------------------------------
    // Static
    //--------------------------------------
    private static final Logger smLogger = Logger.getLogger(RoleDefaultUserClassBean.class);

    //--------------------------------------
    // CMPs
    //--------------------------------------

    public abstract String getId();
    public abstract void setId(String id);

    /**
     * Wraps the stored id in a new GuidKey on every call.
     */
    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract Integer getDefaultUserClassId();

    public abstract void setDefaultUserClassId(Integer id);
    
    public abstract String getProject();
    public abstract void setProject(String id);

    //--------------------------------------
    // CMRs
    //--------------------------------------

    public abstract RoleLocal getRole();
    public abstract void setRole(RoleLocal id);

    /**
     * @param role
     * @param defaultUserClassId
     * @param project
     */
    public String ejbCreate(RoleLocal role,
                            Integer defaultUserClassId,
                            ProjectLocal project) throws CreateException {
        
        // A freshly generated guid becomes the primary key; the null return lets the container
        // take the key from this field.
        setId(GuidKey.newKey().getGuid());
        setDefaultUserClassId(defaultUserClassId);

        if (smLogger.isDebugEnabled()) {
            smLogger.debug ("created RoleDefaultUserClass for user " + defaultUserClassId.toString()
                    + " in project " + project.getPath() + " for role " + role.getId());
        }

        // default for container managed fields.
        return null;
    }

    /**
     * @param role
     * @param defaultUserClassId
     * @param project
     */
    public void ejbPostCreate(RoleLocal role,
                              Integer defaultUserClassId,
                              ProjectLocal project) {
        // The role relationship is set here, after the key exists. project must be non-null
        // because its id is read unconditionally two lines below.
        setRole(role);
        setDefaultUserClassId(defaultUserClassId);
        setProject(project.getId());
        if (smLogger.isDebugEnabled()) {
            smLogger.debug ("added CMR on RoleDefaultUserClass for user " + defaultUserClassId.toString()
                    + " in project " + project.getPath() + " for role " + role.getId());
        }
    }
}
