/*
 * Supplies the entity class the container completes for a role-group link. It keeps empty
 * lifecycle callbacks, forwards context handling to the superclass, and redeclares the four
 * id-string accessors as abstract. The *Local conversion methods stay in RoleGroupBean, built on
 * these stored strings.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * RoleGroup Entity Bean implementation with Container-managed Persistence
 */
public abstract class RoleGroupCMP extends RoleGroupBean implements EntityBean {
    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbLoad()
     */
    public void ejbLoad() {}

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbStore()
     */
    public void ejbStore() {}

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {}

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {}

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#setEntityContext(javax.ejb.EntityContext)
     */
    @Override
    public void setEntityContext(EntityContext ctx) {
        // Forwards the context to the superclass with no extra work here.
        super.setEntityContext(ctx);
    }

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    @Override
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException { }


    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleGroupBean#getId()
     */
    @Override
    public abstract String getId();
    /**
     * Holds the guid primary key assigned in ejbCreate.
     */
    @Override
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleGroupBean#getRole()
     */
    @Override
    public abstract String getRole();
    /**
     * Holds the role's id string, which getRoleLocal resolves through the role home.
     */
    @Override
    public abstract void setRole(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleGroupBean#getGroup()
     */
    @Override
    public abstract String getGroup();
    /**
     * Holds the group's id string, which getGroupLocal resolves through the group home.
     */
    @Override
    public abstract void setGroup(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleGroupBean#getProject()
     */
    @Override
    public abstract String getProject();
    /**
     * Holds the project's id string, which getProjectLocal resolves and RoleBean uses for its
     * hierarchy filter.
     */
    @Override
    public abstract void setProject(String id);
}
