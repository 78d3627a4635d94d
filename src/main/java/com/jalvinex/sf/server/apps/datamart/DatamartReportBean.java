package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DatamartReportKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Entity for one datamart report. Its identity is a GUID string, and the creator and last modifier
 * are kept as user IDs, not user names.
 */
public abstract class DatamartReportBean extends SfObjectBean {
    public abstract String getId();

    public abstract void setId(String val);

    /**
     * ID of the user who originally created this object.
     */
    public abstract String getCreatedBy() throws EJBException;

    /**
     * ID of the user who last modified this object.
     */
    public abstract String getLastModifiedBy() throws EJBException;

    /**
     * Type of objects to apply this report to.
     */
    public abstract String getObjectType();

    /**
     * Sets the type of objects to apply this report to.
     */
    public abstract void setObjectType(String objectType);

    /**
     * The time units to use (such as monthly or weekly).
     */
    public abstract String getTimeScale();

    /**
     * Sets the time units to use (such as monthly or weekly).
     */
    public abstract void setTimeScale(String timeScale);

    /**
     * User-friendly label for this report.
     */
    public abstract String getLabel();

    /**
     * Sets user-friendly label for this report.
     */
    public abstract void setLabel(String label);

    /**
     * User-specified description of this report.
     */
    public abstract String getDescription();

    /**
     * Sets user-specified description of this report.
     */
    public abstract void setDescription(String description);

    /**
     * URL used to prepare the chart.
     */
    public abstract String getChartUrl();

    /**
     * Sets the URL used to prepare the chart.
     */
    public abstract void setChartUrl(String chartUrl);

    /**
     * Builds the key from the stored GUID without any lookup.
     */
    public DatamartReportKey key() {
        return new DatamartReportKey(getId());
    }

    /**
     * Under container-managed persistence ejbCreate returns null and the container takes the
     * primary key from the id field. The user name arguments are unused here; ejbPostCreate turns
     * them into user IDs.
     */
    public String ejbCreate(String objectType, String timeScale, String label, String description, String chartUrl,
            String createdByUsername, String modifiedByUsername, Date dateCreated, Date dateLastModified)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        // Every call gets a fresh GUID, so two creates with the same arguments give two separate
        // reports.
        setId(new DatamartReportKey().getGuid());
        // New reports start at version 100.
        setVersion(100);
        setObjectType(objectType);
        setTimeScale(timeScale);
        setLabel(label);
        setDescription(description);
        setChartUrl(chartUrl);
        setDateCreated(dateCreated);
        setDateLastModified(dateLastModified);
        setDeleted(false);
        return null;
    }

    /**
     * Parameters must match ejbCreate's in type and order. timeUnit carries the time scale and is
     * not used here.
     */
    public void ejbPostCreate(String objectType, String timeUnit, String label, String description, String chartUrl,
            String createdByUsername, String modifiedByUsername, Date dateCreated, Date dateLastModified)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        UserService userService = ServiceUtil.getUserService();
        String createdByUserId;
        String lastModifiedByUserId;
        try {
            // A failure on the second name also discards the ID already found for the first.
            createdByUserId = userService.getUserKey(createdByUsername).getGuid();
            lastModifiedByUserId = userService.getUserKey(modifiedByUsername).getGuid();
        }
        catch (InvalidUsernameException e) {
            // Unknown usernames leave both user fields unset
            createdByUserId = null;
            lastModifiedByUserId = null;
        }
        setCreatedBy(createdByUserId);
        setLastModifiedBy(lastModifiedByUserId);
    }

}
