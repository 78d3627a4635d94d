/*
 * Local home for metric parameters, used to create them and to find them by their own id or by the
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
 * The local home interface for the DatamartMetricParameter EJB.
 *
 */
public interface DatamartMetricParameterLocalHome extends SfEntityLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DatamartMetricParameterLocal";
    /**
     * DatamartMetricParameterUtil looks up this name.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartMetricParameter!com.jalvinex.sf.server.apps.datamart.DatamartMetricParameterLocalHome";

    public DatamartMetricParameterLocal create(String metricId, String name)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    /**
     * Returns every parameter whose metricId matches the argument; the collection is empty if none
     * match.
     */
    public Collection findByMetricId(String metricId)
            throws FinderException;

    public DatamartMetricParameterLocal findByPrimaryKey(String id)
            throws FinderException;
}
