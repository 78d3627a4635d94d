/*
 * Local view of a metric parameter: it gives read access to the id and read and write access to
 * the owning metric id and the name.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.types.DatamartMetricParameterKey;

import javax.ejb.EJBLocalObject;

/**
 * The local interface for the DatamartMetricParameter EJB.
 *
 */
public interface DatamartMetricParameterLocal extends EJBLocalObject {

    public String getId();

    public String getMetricId();

    public void setMetricId(String metricId);

    public String getName();

    public void setName(String name);

    public DatamartMetricParameterKey key();
}
