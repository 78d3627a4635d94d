package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DatamartReportKey;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;

/**
 * Local client view of a report. Id, version and deleted flag have no setters here, so callers
 * cannot set them directly.
 */
public interface DatamartReportLocal extends EJBLocalObject {

    public String getId();

    /**
     * ID of the user who originally created this object.
     */
    public String getCreatedBy() throws EJBException;

    /**
     * ID of the user who last modified this object.
     */
    public String getLastModifiedBy() throws EJBException;

    /**
     * Type of objects to apply this report to.
     */
    public String getObjectType();

    /**
     * Sets the type of objects to apply this report to.
     */
    public void setObjectType(String objectType);

    /**
     * The time units to use (such as monthly or weekly).
     */
    public String getTimeScale();

    /**
     * Sets the time units to use (such as monthly or weekly).
     */
    public void setTimeScale(String timeScale);

    /**
     * User-friendly label for this report.
     */
    public String getLabel();

    /**
     * Sets user-friendly label for this report.
     */
    public void setLabel(String label);

    /**
     * User-specified description of this report.
     */
    public String getDescription();

    /**
     * Sets user-specified description of this report.
     */
    public void setDescription(String description);

    /**
     * URL used to prepare the chart.
     */
    public String getChartUrl();

    /**
     * Sets the URL used to prepare the chart.
     */
    public void setChartUrl(String chartUrl);

    /**
     * The key wraps the report's GUID id.
     */
    public DatamartReportKey key();

    public int getVersion();

    public Date getDateCreated();

    public void setDateCreated(Date dateCreated);

    public Date getDateLastModified();

    public void setDateLastModified(Date dateLastModified);

    public boolean getDeleted();

    /**
     * The acting user is passed as a UserDO.
     */
    public void delete(UserDO user);

    /**
     * This form takes a version and declares VersionMismatchException. The single-argument form
     * declares no such exception.
     */
    public void touch(UserDO user, int version)
        throws VersionMismatchException;

    public void touch(UserDO user);

}
