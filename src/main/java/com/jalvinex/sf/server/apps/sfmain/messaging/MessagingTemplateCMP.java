/*
 * Container-managed persistence form of the template bean. The EJB container implements the
 * abstract accessors and moves their values to and from storage, so the load, store, activate,
 * passivate and remove callbacks do no work. The entity context calls only pass through to the
 * superclass. The redeclared accessors mark the persisted fields: id, name, locale, description,
 * title and body templates, creator, modifier, version, creation and modification dates, and the
 * deleted flag.
 */
package com.jalvinex.sf.server.apps.sfmain.messaging;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed entity bean for a message template.
 */
public abstract class MessagingTemplateCMP extends MessagingTemplateBean implements EntityBean
{
    //***************** EJB Methods ******************/

    public void ejbLoad()
    {
    }

    /**
     * Left empty because no field is derived or cached outside the container-managed accessors.
     */
    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    @Override
    public void setEntityContext(EntityContext ctx)
    {
        // Passing the context up keeps it available to the superclass's own logic.
        super.setEntityContext(ctx);
    }

    @Override
    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }

    /**
     * Removal releases nothing here; the container deletes the stored row.
     */
    public void ejbRemove() throws RemoveException
    {
    }

    //*************** abstract methods *****************/

    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String id);

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);

    @Override
    public abstract String getLocale();

    @Override
    public abstract void setLocale(String locale);

    @Override
    public abstract String getDescription();

    @Override
    public abstract void setDescription(String description);

    @Override
    public abstract String getTitleTemplate();

    @Override
    public abstract void setTitleTemplate(String titleTemplate);

    @Override
    public abstract String getBodyTemplate();

    @Override
    public abstract void setBodyTemplate(String bodyTemplate);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract void setCreatedBy(String createdBy);

    @Override
    public abstract String getLastModifiedBy();

    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    @Override
    public abstract int getVersion();

    @Override
    public abstract void setVersion(int version);

    @Override
    public abstract Date getDateCreated();

    @Override
    public abstract void setDateCreated(Date dateCreated);

    @Override
    public abstract Date getDateLastModified();

    @Override
    public abstract void setDateLastModified(Date dateLastModified);

    @Override
    public abstract boolean getDeleted();

    @Override
    public abstract void setDeleted(boolean deleted);
}
