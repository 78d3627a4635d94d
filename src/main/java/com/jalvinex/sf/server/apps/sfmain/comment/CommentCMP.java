package com.jalvinex.sf.server.apps.sfmain.comment;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP subclass of CommentBean . The location of this ejb (cmp/bmp) has no effect on the client view of the ejb.
 */
public abstract class CommentCMP extends CommentBean implements EntityBean {
    /**
     * Container-managed persistence: the lifecycle callbacks below are empty because the container
     * loads, stores and removes the row.
     */
    public CommentCMP() {
        super();
    }


    /**
     * Subclass and override ejbLoad for cmp purposes.
     */
    public void ejbLoad() {
    }

    /**
     * Subclass and override ejbStore for cmp purposes.
     */
    public void ejbStore() {
    }

    /**
     * Override to do nothing.
     */
    public void ejbActivate() {
    }

    /**
     * Override to do nothing.
     */
    public void ejbPassivate() {
    }

    /** 
    * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#setEntityContext
    */ 
    @Override
    public void setEntityContext(EntityContext ctx) {
        // Must keep calling super, since this class adds nothing to the parent's handling of the
        // context.
        super.setEntityContext(ctx);
    }

    /**
    * @see com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean#unsetEntityContext
    */ 
    @Override
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Do nothing.
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * The persistent fields stay abstract so the container can generate their storage; a concrete
     * body here would bypass it.
     */
    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String value);

    @Override
    public abstract String getObjectId();

    @Override
    public abstract void setObjectId(String value);

    @Override
    public abstract String getDescription();

    @Override
    public abstract void setDescription(String value);

    @Override
    public abstract String getTransactionId();

    @Override
    public abstract void setTransactionId(String value);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract void setCreatedBy(String value);

    @Override
    public abstract Date getDateCreated();

    @Override
    public abstract void setDateCreated(Date value);

}
