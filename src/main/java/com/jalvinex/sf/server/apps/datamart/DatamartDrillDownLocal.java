package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.types.DatamartDrillDownKey;

import javax.ejb.EJBLocalObject;

/**
 * The EJB Local Interface for the DatamartDrillDownBean.
 *
 */
public interface DatamartDrillDownLocal extends EJBLocalObject {

    /**
    * Returns the id for the datamart drill down.
    *
    * @return The id as a String
    * @ejb:interface-method 
    * @ejb:transaction type="Supports" 
    */
    public String getId();

    /**
     * Returns the toReportId for this datamart drill down
     * @return String the toReportId
     * @ejb:interface-method 
     * @ejb:transaction type="Supports" 
     */
    public String getToReportId();

    /**
     * Sets the toReportId for this datamart drill down.
     * @ejb:interface-method 
     * @ejb:transaction type="Required" 
     */
    public void setToReportId(String toReportId);

    /**
     * Returns The fromMetricId for this datamart drill down.
     * @return String - The fromMetricId
     * @ejb:interface-method 
     * @ejb:transaction type="Supports" 
     */
    public String getFromMetricId();

    /**
     * Sets the fromMetricId for this datamart drill down.
     * @ejb:interface-method 
     * @ejb:transaction type="Required" 
     */
    public void setFromMetricId(String fromMetricId);
    
    /**
     * Returns the DatamartDrillDownKey for this datamart drill down.
     * 
     * @return DatamartDrillDownKey - The Datamart Drill Down Key.
     */
    public DatamartDrillDownKey key();
}
