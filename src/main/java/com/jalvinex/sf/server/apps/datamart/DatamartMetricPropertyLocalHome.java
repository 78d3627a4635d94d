/*
 * Local home for metric properties, used to create them and to find them by their own id or by the
 * owning metric.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The local home interface for the DatamartMetricProperty EJB.
 *
 */
public interface DatamartMetricPropertyLocalHome extends SfEntityLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DatamartMetricPropertyLocal";
    /**
     * DatamartMetricPropertyUtil looks up this name.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartMetricProperty!com.jalvinex.sf.server.apps.datamart.DatamartMetricPropertyLocalHome";

    public DatamartMetricPropertyLocal create(String metricId, String key, String value)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    /**
     * Returns every property whose metricId matches the argument, as an untyped collection.
     */
    public Collection findByMetricId(String metricId)
            throws FinderException;

    public DatamartMetricPropertyLocal findByPrimaryKey(String id)
            throws FinderException;
}
