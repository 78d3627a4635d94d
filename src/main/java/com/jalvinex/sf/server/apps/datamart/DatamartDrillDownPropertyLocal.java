package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.types.DatamartDrillDownPropertyKey;

import javax.ejb.EJBLocalObject;

/**
 * The EJB Local Interface for the DatamartDrillDownPropertyBean.
 *
 */
public interface DatamartDrillDownPropertyLocal extends EJBLocalObject {

    /**
    * Returns the id for the datamart drill down property.
    *
    * @return The id as a String
    * @ejb:interface-method 
    * @ejb:transaction type="Supports" 
    */
    public String getId();

    /**
     * Returns the drillDownId for this datamart drill down property
     * @return String the drillDownId
     * @ejb:interface-method 
     * @ejb:transaction type="Supports" 
     */
    public String getDrillDownId();

    /**
     * Sets the drillDownId for this datamart drill down property.
     * @ejb:interface-method 
     * @ejb:transaction type="Required" 
     */
    public void setDrillDownId(String drillDownId);

    /**
     * Returns the key for this datamart drill down property.
     * @return String - The key
     * @ejb:interface-method 
     * @ejb:transaction type="Supports" 
     */
    public String getKey();

    /**
     * Sets the key for this datamart drill down property.
     * @ejb:interface-method 
     * @ejb:transaction type="Required" 
     */
    public void setKey(String key);

    /**
     * Returns the value for this datamart drill down property
     * @return String the value
     * @ejb:interface-method 
     * @ejb:transaction type="Supports" 
     */
    public String getValue();

    /**
     * Sets the value for this datamart drill down property.
     * @ejb:interface-method 
     * @ejb:transaction type="Required" 
     */
    public void setValue(String value);
    
    /**
     * Returns the DatamartDrillDownPropertyKey for this datamart drill down property.
     * 
     * @return DatamartDrillDownPropertyKey - The Datamart Drill Down Property Key.
     */
    public DatamartDrillDownPropertyKey key();
}
