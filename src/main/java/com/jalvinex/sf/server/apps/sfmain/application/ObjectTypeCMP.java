package com.jalvinex.sf.server.apps.sfmain.application;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This is the bean class for the ObjectTypeCMP enterprise bean.
 */
abstract public class ObjectTypeCMP extends ObjectTypeBean implements EntityBean {

    ///////////////////////////////////////////////////////////////////////////
    // EJB Callback Methods
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Complete the entity bean creation process
     *
     * @param name The object type name
     * @param application the application the object type belongs to
     * @param prefix the id prefix of the object type
     */
    public void ejbPostCreate(String name, String application, String prefix) {
    }


    /**
     * Load locally cached values from persistent store
     */
    public void ejbLoad() {
    }


    /**
     * Synchronize CMP fields with the DB
     */
    public void ejbStore() {
    }


    /**
     * @see javax.ejb.EntityBean#ejbActivate()
     */
    public void ejbActivate() {
    }


    /**
     * @see javax.ejb.EntityBean#ejbPassivate()
     */
    public void ejbPassivate() {
    }


    /**
     * Sets the associated entity context
     *
     * @param ctx The new entity context
     */
    @Override
    public void setEntityContext(EntityContext ctx) {

        // The context is passed up so SfEntityBean keeps it. The other callbacks stay empty
        // because the container loads and stores the abstract CMP fields, and ejbPostCreate takes
        // ejbCreate's parameters as the EJB contract requires.
        super.setEntityContext(ctx);
    }


    /**
     * Unsets the entity context
     */
    @Override
    public void unsetEntityContext() {

        // Delegates to SfEntityBean, matching setEntityContext above.
        super.unsetEntityContext();
    }


    /**
     * Removes nested components
     *
     * @exception RemoveException The remove failed
     */
    public void ejbRemove() throws RemoveException {
    }


    ///////////////////////////////////////////////////////////////////////////
    // Persistent CMP Fields
    ///////////////////////////////////////////////////////////////////////////
    // See corresponding comments in super-class!!!
    /**
     * Get the system-wide unique identifier of this object type.
     *
     * @return the identifier
     */
    @Override
    abstract public String getId();


    /**
     * Set the system-wide unique identifier of this object type.
     *
     * @param id the identifier
     */
    @Override
    abstract public void setId(String id);


    /**
     * Get the unique name of this object type.
     *
     * @return the name
     */
    @Override
    abstract public String getName();


    /**
     * Set the unique name of this object type.
     *
     * @param name the name
     */
    @Override
    abstract public void setName(String name);


    /**
     * Get the id prefix of this object type.
     *
     * @return the prefix
     */
    @Override
    abstract public String getPrefix();


    /**
     * Set the id prefix of this object type.
     *
     * @param prefix for id generation
     */
    @Override
    abstract public void setPrefix(String prefix);


    /**
     * Get the application to which this object type belongs.
     *
     * @return the application name
     */
    @Override
    abstract public String getApplication();


    /**
     * Set the application to which this object type belongs.
     *
     * @param application the application name
     */
    @Override
    abstract public void setApplication(String application);

}
