package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * Local interface for the ReportParameter entity bean.
 */
public interface ReportParameterLocal extends EJBLocalObject {

    /**
     * The id and the report guid are read-only here, since both are fixed when the parameter is
     * created.
     */
    public String getId();

    public String getReport();

    /**
     * Getter for property parameter name.
     *
     * @return Value of property parameter name.
     * @ejb.interface-method
     */
    public String getParameterName();

    /**
     * Setter for property parameter name.
     *
     * @param parameterName New value of property parameter name.
     * @ejb.interface-method
     */
    public void setParameterName(String parameterName);

    /**
     * The value is kept in serialized form. Each get returns a new copy, and set needs a
     * serializable object or it throws EJBException.
     */
    public Object getParameterValue() throws EJBException;

    public void setParameterValue(Object parameterValue) throws EJBException;
}
