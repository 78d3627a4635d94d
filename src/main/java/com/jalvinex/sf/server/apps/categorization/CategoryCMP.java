package com.jalvinex.sf.server.apps.categorization;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Empty entity bean class of a category.
 */
public abstract class CategoryCMP extends CategoryBean
    implements EntityBean {

    // ---------------------------------------------------------------------
    // Methods
    // ---------------------------------------------------------------------
    // EJB methods
    // ---------------------------------------------------------------------
    public void ejbLoad() {
    }

    /**
     * The lifecycle callbacks are empty: the container loads and stores the CMP id, and this class
     * keeps no other state.
     */
    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Remember context
     * @param ctx entity context
     */
    public void setEntityContext(EntityContext ctx) {
        // Delegates to SfEntityBean so the base class keeps the context.
        super.setEntityContext(ctx);
    }

    /**
     * Unset context
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Remove object.
     *
     * @throws RemoveException if the removal failed
     */
    public void ejbRemove()
        throws RemoveException {
    }

    // ---------------------------------------------------------------------
    // Exposed CMP fields
    // ---------------------------------------------------------------------
    /**
     * Returns id
     * @return id of the entity bean
     */
    public abstract String getId();


    /**
     * Sets the id of this entity bean.
     * @param id id of the entity bean.
     */
    public abstract void setId(String id);
}
