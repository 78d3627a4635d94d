package com.jalvinex.sf.server.apps.categorization;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean implementation class of a category link. The logic is implemented in CategoryLinkBean.
 */
public abstract class CategoryLinkCMP extends CategoryLinkBean
    implements EntityBean {
    /**
     * Empty lifecycle callbacks: the container persists the id and project fields, and this class
     * keeps no other state.
     */
    public void ejbLoad() {}

    public void ejbStore() {}

    public void ejbActivate() {}

    public void ejbPassivate() {}

    // ---------------------------------------------------------------------
    // EJB delegation methods
    // ---------------------------------------------------------------------
    /** @see javax.ejb.EntityBean#setEntityContext */
    public void setEntityContext(EntityContext ctx) {
        // Delegates to SfEntityBean so the base class holds the context.
        super.setEntityContext(ctx);
    }

    /** @see javax.ejb.EntityBean#unsetEntityContext */
    public void unsetEntityContext() {
        // Lets the base class release the context it holds.
        super.unsetEntityContext();
    }

    /** @see javax.ejb.EntityBean#ejbRemove */
    public void ejbRemove()
        throws RemoveException {
    }

    // ---------------------------------------------------------------------
    // Exposed CMP fields
    // ---------------------------------------------------------------------
    /**
     * Gets the id of this entity bean.
     *
     * @return id of the entity bean.
     */
    public abstract String getId();

    /**
     * Sets the id of this entity bean.
     *
     * @param id id of the entity bean.
     */
    public abstract void setId(String id);

    /**
     * Getter for the project field
     *
     * @return the id
     */
    public abstract String getProject();


    /**
     * Setter for the project field
     *
     * @param p1 the project field
     */
    public abstract void setProject(String p1);
}
