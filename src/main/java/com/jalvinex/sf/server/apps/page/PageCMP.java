/*
 * Concrete CMP entity class for pages: the container implements the abstract id, visible and
 * free-form accessors redeclared here and handles loading and storing, so every lifecycle callback
 * is empty.
 */
package com.jalvinex.sf.server.apps.page;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean implementation class for Enterprise Bean: Page
 */
public abstract class PageCMP extends PageBean implements EntityBean {

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwarded to SfEntityBean so the base class holds the entity context; unsetEntityContext
     * below forwards the release the same way.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * No bean-side cleanup runs when a page entity is removed.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#getId
     */
    public abstract String getId();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#setId
     */
    public abstract void setId(String id);

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#getVisible
     */
    public abstract boolean getVisible();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#setVisible
     */
    public abstract void setVisible(boolean visible);

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#getFreeForm
     */
    public abstract boolean getFreeForm();

    /**
     * @see com.jalvinex.sf.server.apps.page.PageBean#setFreeForm
     */
    public abstract void setFreeForm(boolean freeForm);

}
