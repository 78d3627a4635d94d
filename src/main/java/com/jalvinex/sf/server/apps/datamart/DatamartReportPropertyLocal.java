package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.types.DatamartReportPropertyKey;

import javax.ejb.EJBLocalObject;

/**
 * Local view of a property. The id has no setter. The report id, key and value can all be changed
 * after creation.
 */
public interface DatamartReportPropertyLocal extends EJBLocalObject {

    public String getId();

    /**
     * ID of parent report.
     */
    public String getReportId();

    /**
     * Sets ID of parent report.
     */
    public void setReportId(String reportId);

    /**
     * Identifies this property.
     */
    public String getKey();

    /**
     * Sets key that identifies this property.
     */
    public void setKey(String key);

    /**
     * Value associated with this property.
     */
    public String getValue();

    /**
     * Sets value for this property.
     */
    public void setValue(String value);

    public DatamartReportPropertyKey key();

}
