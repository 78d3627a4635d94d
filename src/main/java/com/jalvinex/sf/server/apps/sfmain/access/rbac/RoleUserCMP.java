/*
 * Container-managed persistence layer for role-user entities. The container implements the id,
 * user and project string fields and the role relationship left abstract in RoleUserBean. The
 * lifecycle callbacks stay empty and the context calls are passed up to RoleUserBean.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

abstract public class RoleUserCMP extends RoleUserBean
        implements EntityBean {

    public RoleUserCMP() {
    }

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

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getUser();

    public abstract void setUser(String user);

    public abstract String getProject();

    abstract public void setProject(String projectId);

}
