package com.jalvinex.sf.server.apps.sfmain.event;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.CustomEventHandlerKey;

import javax.ejb.CreateException;

/**
 * CustomEventHandler is representative of a stored custom event handler.
 */
public abstract class CustomEventHandlerBean extends SfEntityBean {

    /**
     * Each create generates a new guid as the primary key. Returning null follows the
     * container-managed persistence convention, where the container takes the key from the
     * persistent id field.
     */
    public java.lang.String ejbCreate(java.lang.String name,
                                      java.lang.String description)
        throws CreateException {

        // Generate the primary key
        setId(new CustomEventHandlerKey().getGuid());

        setName(name);
        setDescription(description);
        return null;
    }

    public void ejbPostCreate(java.lang.String name,
                              java.lang.String description)
        throws CreateException {
    }

    /**
     * Unique identifier for this handler.
     *
     * @ejb:pk-field
     * @ejb:persistent-field
     * @ejb:interface-method
     */
    public abstract void setId(java.lang.String id);
    public abstract java.lang.String getId();

    /**
     * Return a CustomEventHandlerKey for this handler.
     *
     * @ejb:transaction type="Supports"
     * @ejb:interface-method
     */
    public CustomEventHandlerKey key() {
        // Builds a new key object from the stored id on each call.
        return new CustomEventHandlerKey(getId());
    }

    /**
     * The handler name.
     *
     * @ejb:persistent-field
     * @ejb:interface-method
     * @ejb:transaction type="Supports"
     */
    public abstract void setName(java.lang.String name);
    public abstract java.lang.String getName();

    /**
     * The handler description.
     *
     * @ejb:persistent-field
     * @ejb:interface-method
     */
    public abstract void setDescription(java.lang.String description);
    public abstract java.lang.String getDescription();
}
