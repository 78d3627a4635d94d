/*
 * Abstract container-managed entity bean for a key/value property attached to a metric through its
 * metricId. It keeps no version, audit or deleted fields.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.DatamartMetricPropertyKey;

import javax.ejb.CreateException;

/**
 * The entity bean abstract class for the DatamartMetricProperty EJB.
 *
 */
public abstract class DatamartMetricPropertyBean extends SfEntityBean {

    /**
     * A new GUID becomes the id. Key and value are stored exactly as passed, and the null return
     * leaves key selection to the container's id field.
     */
    public String ejbCreate(String metricId, String key, String value)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {

        // internal attributes
        setId(new DatamartMetricPropertyKey().getGuid());

        // standard attributes
        setMetricId(metricId);
        setKey(key);
        setValue(value);

        return null;
    }

    /**
     * No post-create work is needed for properties.
     */
    public void ejbPostCreate(String metricId, String key, String value)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getMetricId();

    public abstract void setMetricId(String metricId);

    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract String getValue();

    public abstract void setValue(String value);

    /**
     * This key() returns the entity's typed primary key built from the id. It is separate from
     * getKey, which returns the stored property key string.
     */
    public DatamartMetricPropertyKey key() {
        return new DatamartMetricPropertyKey(getId());
    }
}
