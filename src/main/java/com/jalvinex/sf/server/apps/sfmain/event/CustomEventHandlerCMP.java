/*
 * Entity bean for one registered event handler, whose id, name and description are
 * container-managed fields. They are declared as abstract accessors below, and the container
 * supplies their bodies and persists them. The lifecycle callbacks are all empty because the class
 * keeps no transient state to rebuild after a load or to clear before a store. Creation and
 * removal also need no extra work here. Only the entity context calls do anything, and they pass
 * straight through to CustomEventHandlerBean.
 */
package com.jalvinex.sf.server.apps.sfmain.event;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP Implementation of the CustomEventHandlerBean.
 *
 */
public abstract class CustomEventHandlerCMP extends CustomEventHandlerBean implements EntityBean {

    /**
     * Callback method for loading the data from the persistent storage
     * into the CMP fields of the entity bean. <p>
     * <p/>
     * This method is called by the container after the container-managed
     * data is loaded into the fields of the entity bean. The method is
     * used to initialize any transient variables that are initialized
     * using the loaded data.
     */
    public void ejbLoad() {
    }

    //------------------------------------------------------------------------
    // EJB callback methods
    //------------------------------------------------------------------------

    /**
     * Callback method for storing the CMP fields of the entity bean
     * into the persistent storage. <p>
     * <p/>
     * This method is called by the container before the container-managed
     * data is stored to the database. The method is used to clear any
     * transient variables that should not be stored in the database.
     */
    public void ejbStore() {
    }

    /**
     * Callback method for reactivating the bean. <p>
     * <p/>
     * This method is called by the container when the bean is added
     * to the method ready pool, i.e., the bean may be assigned to
     * an intercepted business method call.
     */
    public void ejbActivate() {
    }

    /**
     * Callback method for passivating the bean.
     * <p/>
     * This method is called by the container before the bean is
     * removed from the method ready pool and disassociated from
     * an intercepted business method call.
     */
    public void ejbPassivate() {
    }

    /**
     * Associates the bean with a new entity context.
     *
     * @param context A new entity context.
     */
    public void setEntityContext(EntityContext context) {
        // Delegation keeps the superclass in step with the container; without this call
        // CustomEventHandlerBean would never receive the context the container hands in.
        super.setEntityContext(context);
    }

    /**
     * The container calls this when it is done with the instance; it mirrors setEntityContext and,
     * like it, only hands the call to CustomEventHandlerBean.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removes the database implementation of the bean.
     *
     * @throws RemoveException A removal exception.
     */
    public void ejbRemove() throws RemoveException {
    }

    //------------------------------------------------------------------------
    // Abstract methods
    //------------------------------------------------------------------------

    /**
     * Gets the identity of the event handler.
     * <p/>
     *
     * @return Event handler identity.
     */
    abstract public String getId();

    /**
     * Sets the identity of the event handler.
     *
     * @param id CustomEventHandler identity.
     */
    abstract public void setId(String id);

    /**
     * Gets the name of the event handler.  It is unique for each event handler registered.
     *
     * @return name of the event handler.
     */
    abstract public String getName();

    /**
     * Sets the name of the event handler. It is unique for each event handler registered.
     *
     * @param jarFileName name of the Jar File.
     */
    abstract public void setName(String jarFileName);

    /**
     * Gets description of the event handler.
     *
     * @return description of the event handler.
     */
    abstract public String getDescription();

    /**
     * Sets description of the event handler.
     *
     * @param description description of the event handler.
     */
    abstract public void setDescription(String description);

}
