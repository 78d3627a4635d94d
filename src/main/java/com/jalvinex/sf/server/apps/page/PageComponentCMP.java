/*
 * CMP entity class for page components: the container supplies and persists the abstract id,
 * component type, display order and visibility accessors, so the lifecycle callbacks do nothing.
 */
package com.jalvinex.sf.server.apps.page;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: PageComponent
 */
public abstract class PageComponentCMP extends PageComponentBean implements EntityBean {

    /**
     * No bean-side work on load or store; persisting the fields is left to the container.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Passes the context up to SfEntityBean; unsetEntityContext below does the same when the
     * context is released.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal runs no bean-side cleanup; this class does no unlinking from the core folder
     * structure.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#getId
     */
    public abstract String getId();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#setId
     */
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#getComponentType
     */
    public abstract String getComponentType();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#setComponentType
     */
    public abstract void setComponentType(String componentType);

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#getDisplayOrder
     */
    public abstract int getDisplayOrder();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#setDisplayOrder
     */
    public abstract void setDisplayOrder(int displayOrder);

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#getVisibility
     */
    public abstract int getVisibility();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageComponentBean#setVisibility
     */
    public abstract void setVisibility(int visibility);


}
