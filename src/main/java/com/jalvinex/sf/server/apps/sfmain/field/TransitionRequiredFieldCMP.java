package com.jalvinex.sf.server.apps.sfmain.field;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Persistence is left to the container, so the lifecycle callbacks are empty. The context calls
 * are passed up to SfEntityBean.
 */
public abstract class TransitionRequiredFieldCMP extends TransitionRequiredFieldBean
    implements EntityBean {

    /**
     * @see EntityBean#ejbLoad()
     */
    public void ejbLoad() {
    }

    /**
     * @see EntityBean#ejbStore()
     */
    public void ejbStore() {
    }

    /**
     * @see EntityBean#ejbActivate()
     */
    public void ejbActivate() {
    }
    /**
     * @see EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }

    /**
     * @see EntityBean#setEntityContext(EntityContext ctx)
     */
    public void setEntityContext(EntityContext ctx) {
        // Passing the context up keeps it available to the superclass.
        super.setEntityContext(ctx);
    }

    /**
     * @see EntityBean#unsetEntityContext()
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * @see EntityBean#ejbRemove()
     */
    public void ejbRemove() throws RemoveException {
    }

    /**
     * Gets the guid of the TransitionRequiredField
     */
    public abstract String getId();

    /**
     * Sets the guid of the TransitionRequiredField
     */
    public abstract void setId(String id);

    /**
     * These accessors repeat the bean's abstract ones; the container supplies their bodies.
     */
    public abstract String getTransitionId();

    public abstract void setTransitionId(String transitionId);

    public abstract String getRequiredField();

    public abstract void setRequiredField(String requiredField);



}//end of class
