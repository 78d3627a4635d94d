package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for the Report entity bean.
 */
public interface ReportLocal extends EJBLocalObject {

    /**
     * The primary key is read-only here. Only the description and report type can be changed
     * through this interface.
     */
    public String getId();

    /**
     * Getter for property description.
     *
     * @return Value of property description.
     * @ejb.interface-method
     */
    public String getDescription();

    /**
     * Setter for property description.
     *
     * @param description New value of property description.
     * @ejb.interface-method
     */
    public void setDescription(String description);

    /**
     * Getter for property report type.
     *
     * @return Value of property report type.
     * @ejb.interface-method
     */
    public String getReportType();

    /**
     * Setter for property report type.
     *
     * @param reportType New value of property report type.
     * @ejb.interface-method
     */
    public void setReportType(String reportType);
}
