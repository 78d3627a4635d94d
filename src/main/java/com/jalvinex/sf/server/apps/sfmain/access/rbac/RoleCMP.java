/*
 * Supplies the entity class the container completes for a role with container-managed persistence.
 * It implements the EntityBean lifecycle callbacks as empty methods and forwards entity context
 * handling unchanged to the superclass. It also redeclares as abstract the role's persistent field
 * accessors, including the version, date and deleted fields from the entity base. The relationship
 * accessors from RoleBean, such as getRoleUsers and getOperationClusters, are inherited without
 * redeclaration.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Role Entity Bean implementation with Container-managed Persistence
 */
public abstract class RoleCMP extends RoleBean implements EntityBean {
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
        // Forwards the context to the superclass unchanged; no context handling happens at this
        // level.
        super.setEntityContext(ctx);
    }

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#unsetEntityContext()
     */
    @Override
    public void unsetEntityContext() {
        // Likewise forwards to the superclass with no extra work here.
        super.unsetEntityContext();
    }

    /**
     * (non-Javadoc)
     * @see javax.ejb.EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException { }


    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getId()
     */
    @Override
    public abstract String getId();

    /**
     * Holds the primary key. In the shown code, only RoleBean.createRole writes it, with the
     * freshly generated guid.
     */
    @Override
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getTitle()
     */
    @Override
    public abstract String getTitle() throws EJBException;

    @Override
    public abstract void setTitle(String title) throws EJBException;

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getCreatedBy()
     */
    @Override
    public abstract String getCreatedBy() throws EJBException;

    /**
     * RoleBean.postCreateRole writes the creator's guid, or null for no creator, through this
     * setter.
     */
    @Override
    public abstract void setCreatedBy(String createdBy);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getLastModifiedBy()
     */
    @Override
    public abstract String getLastModifiedBy() throws EJBException;

    /**
     * Receives the same value as createdBy when the role is created.
     */
    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getDescription()
     */
    @Override
    public abstract String getDescription();

    @Override
    public abstract void setDescription(String description);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getStatus()
     */
    @Override
    public abstract String getStatus();

    @Override
    public abstract void setStatus(String status);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getCreatedInProject()
     */
    @Override
    public abstract String getCreatedInProject();

    /**
     * Holds the creating project's id string. setCreatedInProjectLocal writes it, and delete reads
     * it to find the alert preference.
     */
    @Override
    public abstract void setCreatedInProject(String createdInProject);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getQuickRoleUser()
     */
    @Override
    public abstract String getQuickRoleUser();

    /**
     * Holds the quick-role user's guid; in the shown code it is set only via setQuickRoleUserLocal
     * during ejbPostCreateQuickRole.
     */
    @Override
    public abstract void setQuickRoleUser(String quickRoleUser);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getBlockRecurse()
     */
    @Override
    public abstract boolean getBlockRecurse() throws EJBException;

    /**
     * createRole always passes true here when a role is created.
     */
    @Override
    public abstract void setBlockRecurse(boolean b) throws EJBException;

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getType()
     */
    @Override
    public abstract String getType();

    @Override
    public abstract void setType(String type);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleBean#getRequestable()
     */
    @Override
    public abstract boolean getRequestable();

    @Override
    public abstract void setRequestable(boolean requested);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#getVersion()
     */
    @Override
    public abstract int getVersion();

    /**
     * createRole initialises this to 100.
     */
    @Override
    public abstract void setVersion(int version);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#getDateCreated()
     */
    @Override
    public abstract Date getDateCreated();

    /**
     * createRole writes the same timestamp here and to the last-modified date.
     */
    @Override
    public abstract void setDateCreated(Date date);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#getDateLastModified()
     */
    @Override
    public abstract Date getDateLastModified();

    @Override
    public abstract void setDateLastModified(Date date);

    /**
     * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#getDeleted()
     */
    @Override
    public abstract boolean getDeleted();

    /**
     * createRole starts every role with this false.
     */
    @Override
    public abstract void setDeleted(boolean isDeleted);
}
