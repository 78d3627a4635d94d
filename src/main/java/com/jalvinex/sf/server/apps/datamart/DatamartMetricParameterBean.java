/*
 * Abstract container-managed entity bean for a named parameter that belongs to a metric through
 * its metricId. Unlike the metric bean, it stores no version, timestamps or user fields.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.DatamartMetricParameterKey;

import javax.ejb.CreateException;

/**
 * The entity bean abstract class for the DatamartMetricParameter EJB.
 *
 */
public abstract class DatamartMetricParameterBean extends SfEntityBean {

    /**
     * The id is a newly generated GUID and is never taken from the arguments. The return value is
     * null, so the container uses the id field as the key.
     */
    public String ejbCreate(String metricId, String name)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {

        // internal attributes
        setId(new DatamartMetricParameterKey().getGuid());

        // standard attributes
        setMetricId(metricId);
        setName(name);

        return null;
    }

    /**
     * Nothing further to set after creation.
     */
    public void ejbPostCreate(String metricId, String name)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getMetricId();

    public abstract void setMetricId(String metricId);

    public abstract String getName();

    public abstract void setName(String name);

    /**
     * Creates a new typed key from the stored id on each call.
     */
    public DatamartMetricParameterKey key() {
        return new DatamartMetricParameterKey(getId());
    }
}
