/*
 * Local home for datamart metric entities, used to create rows and to find them by id, by report,
 * or by report and family together.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The local home interface for the DatamartMetric EJB.
 *
 */
public interface DatamartMetricLocalHome extends SfObjectLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DatamartMetricLocal";
    /**
     * DatamartMetricUtil looks up this name, adding a "local:ejb/" prefix when it detects
     * WebSphere.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartMetric!com.jalvinex.sf.server.apps.datamart.DatamartMetricLocalHome";

    /**
     * Arguments map position for position onto DatamartMetricBean.ejbCreate and ejbPostCreate.
     */
    public DatamartMetricLocal create(String reportId, String datamartVersion,
            String label, String family, String query, String permission, String description,
            boolean isEnabled, String createdByUsername, String modifiedByUsername,
            Date dateCreated, Date dateLastModified)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    public DatamartMetricLocal findByReportAndFamily(String reportId, String family)
            throws FinderException;

    /**
     * Returns the metric locals whose reportId equals the argument; the collection is untyped.
     */
    public Collection findByReport(String reportId)
            throws FinderException;

    public DatamartMetricLocal findByPrimaryKey(String id)
            throws FinderException;
}
