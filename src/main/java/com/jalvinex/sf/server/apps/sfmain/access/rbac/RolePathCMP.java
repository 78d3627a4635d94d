/*
 * Container-managed persistence layer for role paths. The container implements the re-declared id,
 * role id, repository id, type and value accessors as persistent fields, the lifecycle callbacks
 * are left empty, and the entity context calls are passed up to RolePathBean.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class RolePathCMP extends RolePathBean
        implements EntityBean {

    public RolePathCMP() {
    }

    /**
     * Empty because the container copies the fields to and from storage itself.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    abstract public String getId();

    abstract public void setId(String id);

    abstract public String getRoleId();

    abstract public void setRoleId(String roleId);

    public abstract String getRepositoryId();

    abstract public void setRepositoryId(String repositoryId);

    public abstract String getType();

    abstract public void setType(String type);

    public abstract String getValue();

    abstract public void setValue(String value);
}
