package com.jalvinex.sf.server.apps.integrationdata;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.IntegrationDataValueKey;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;

/**
 * Entity holding one name/value pair stored against a namespace and an object. The container
 * supplies the persisted fields through the abstract accessors.
 */
public abstract class IntegrationDataValueBean extends SfEntityBean {

    /**
     * EJB create method.
     *
     * @return The primary key.
     */
    public String ejbCreate(
            String namespace,
            ObjectKey objectId,
            String name,
            String value) throws CreateException {
        // Set the values passed in
        setIntegrationDataNamespace(namespace);
        // Each row gets a fresh GUID as its id. Lookups go through namespace, object and name
        // instead.
        setId(new IntegrationDataValueKey().getGuid());
        // Only the object's GUID is stored, not the type of its key.
        setObjectId(objectId.getGuid());
        setName(name);
        setValue(value);

        // For CMP, return null, the container will figure out the primary key
        return null;
    }

    public void ejbPostCreate(
            String namespace,
            ObjectKey objectId,
            String name,
            String value) throws CreateException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    /**
     * Builds a new key around the stored id string on every call.
     */
    public IntegrationDataValueKey key() {
        return new IntegrationDataValueKey(getId());
    }

    public abstract String getIntegrationDataNamespace();

    public abstract void setIntegrationDataNamespace(String namespace);

    /**
     * The object id is stored as a plain string.
     */
    public abstract String getObjectId();

    public abstract void setObjectId(String objectId);

    public abstract String getName();

    public abstract void setName(String name);

    public abstract String getValue();

    public abstract void setValue(String value);
}
