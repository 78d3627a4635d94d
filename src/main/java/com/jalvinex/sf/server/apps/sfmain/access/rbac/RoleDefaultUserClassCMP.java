/*
 * Supplies the entity class the container completes for the role-to-default-user-class link. Its
 * lifecycle callbacks are empty, and entity context handling is forwarded to the superclass. The
 * id, class id and project accessors are redeclared abstract for the container to implement, while
 * the role relationship accessors are inherited from the bean without redeclaration.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Roledefaultuserclass Entity Bean implementation with Container-managed Persistence
 */
 public abstract class RoleDefaultUserClassCMP 
                    extends RoleDefaultUserClassBean 
                    implements EntityBean {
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
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleDefaultUserClassBean#getId()
     */
    @Override
    public abstract String getId();
    /**
     * Holds the guid primary key assigned in ejbCreate.
     */
    @Override
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleDefaultUserClassBean#getDefaultUserClassId()
     */
    @Override
    public abstract Integer getDefaultUserClassId();
    @Override
    public abstract void setDefaultUserClassId(Integer id);
    
    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleDefaultUserClassBean#getProject()
     */
    @Override
    public abstract String getProject();
    @Override
    public abstract void setProject(String id);

}
