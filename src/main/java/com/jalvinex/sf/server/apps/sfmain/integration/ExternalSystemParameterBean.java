package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ExternalSystemParameterKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public abstract class ExternalSystemParameterBean extends SfEntityBean {

    /**
     * Names must be unique per external system. An existing name raises
     * ObjectAlreadyExistsException, and only a FinderException from the lookup lets creation
     * proceed.
     */
    public String ejbCreate(ExternalSystemLocal namespace, String name, String value)
            throws CreateException, ObjectAlreadyExistsException {
        // Ensure this item doesn't already exist
        try {
            ExternalSystemParameterUtil.localHome().findByName(namespace, name);
            // already exists
            throw new ObjectAlreadyExistsException(namespace.getId() + ": " + name);
        } catch (FinderException e) {
            // Each parameter gets a new guid as its id, independent of its name.
            setId(new ExternalSystemParameterKey().getGuid());
            setName(name);
            setValue(value);
            // Returns null, as container-managed persistence expects. The container supplies the
            // primary key.
            return null;
        }
    }

    public void ejbPostCreate(ExternalSystemLocal externalSystem, String name, String value)
            throws CreateException, ObjectAlreadyExistsException {
        // The relationship is set here, not in ejbCreate, because relationship fields may only be
        // assigned once the entity exists.
        setExternalSystem(externalSystem);
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Get the primary key of the external system parameter represented by this bean.
     * @return the primary key of the external system parameter represented by this bean.
     */
    public ExternalSystemParameterKey key() {
        return new ExternalSystemParameterKey(getId());
    }

    /**
     * Get the namespace this item belongs to.
     * @return the namespace this item belongs to
     */
    public abstract ExternalSystemLocal getExternalSystem();

    /**
     * Set the namespace this item belongs to.
     *
     * @param externalSystem the namespace this item belongs to.
     */
    public abstract void setExternalSystem(ExternalSystemLocal externalSystem);

    /**
     * Get the unique name for this item.
     * @return the unique name for this item
     */
    public abstract String getName();

    /**
     * Set the unique name for this item.
     * The name must be unique within the namespace.
     *
     * @param name the unique name for this item
     */
    public abstract void setName(String name);

    /**
     * Get the string value of this item.
     * @return the string value of this item
     */
    public abstract String getValue();

    /**
     * Set the string value of this item.
     *
     * @param value the string value of this item
     */
    public abstract void setValue(String value);

}
