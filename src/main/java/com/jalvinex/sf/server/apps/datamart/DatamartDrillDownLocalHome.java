package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * The DatamartDrillDownLocal object's Local Interface.
 *
 */
public interface DatamartDrillDownLocalHome extends SfEntityLocalHome {

    /**
     * Name relative to the component environment; it resolves only inside a bean that declares a
     * matching ejb reference.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/DatamartDrillDownLocal";
    /**
     * Portable global name in the java:app/module/bean!interface form. DatamartDrillDownUtil looks
     * this name up directly, and under WebSphere it adds a local:ejb/ prefix.
     */
    public static final String JNDI_NAME = "java:app/saturn/DatamartDrillDown!com.jalvinex.sf.server.apps.datamart.DatamartDrillDownLocalHome";

    /**
     * Create a DatamartDrillDownLocal object.
     * 
     * @param metricId the from metricId
     * @param reportId the to reportId
     * @return DatamartDrillDownLocal. The object being created.
     * @throws InvalidNameException invalid name
     * @throws CreateException create exception
     * @throws ObjectAlreadyExistsException object already exists
     *
     * @ejb.interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Required"
     */
    public DatamartDrillDownLocal create(String metricId, String reportId)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException;


    /**
     * Finds DatamartDrillDownLocal objects of a metricId.
     * @param metricId the metricId
     * @return Collection of of DatamartDrillDownLocal objects
     * @throws FinderException finder exception
     *
     * @ejb:interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Supports"
     */
    public Collection findByMetricId(String metricId)
        throws FinderException;

    /**
     * Finds DatamartDrillDownLocal objects of a reportId.
     * @param reportId the reportId
     * @return Collection of of DatamartDrillDownLocal objects
     * @throws FinderException finder exception
     *
     * @ejb:interface-method 
     *   view-type = "local"
     * @ejb:transaction
     *   type="Supports"
     */
    public Collection findByReportId(String reportId)
        throws FinderException;    

    /**
     * Returns the datamart drill down with the specified id.
     * 
     * @param id the datamart drill down id
     * @return DatamartDrillDownLocal the datamart drill down
     * @throws FinderException finder exception
     *
     * @ejb:interface-method 
     *   view-type = "local"
     * @ejb:transaction type="Supports"
     */
    public DatamartDrillDownLocal findByPrimaryKey(String id)
        throws FinderException;
}
