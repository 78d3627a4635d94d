/*
 * Local view of a metric property: it gives read-only access to the id and read and write access
 * to the owning metric id, the property key and the value.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.types.DatamartMetricPropertyKey;

import javax.ejb.EJBLocalObject;

/**
 * The local interface for the DatamartMetricProperty EJB.
 *
 */
public interface DatamartMetricPropertyLocal extends EJBLocalObject {

    public String getId();

    public String getMetricId();

    public void setMetricId(String metricId);

    public String getKey();

    public void setKey(String key);

    public String getValue();

    public void setValue(String value);

    /**
     * Returns the entity's typed id key, not the property key string.
     */
    public DatamartMetricPropertyKey key();
}
