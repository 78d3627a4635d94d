/*
 * Abstract container-managed entity bean for one datamart metric row; the container supplies the
 * persistent accessors declared abstract here, and this class fills them when a row is created.
 * Creation runs in two container-driven steps: ejbCreate sets the version, timestamps, deleted
 * flag, a newly generated id and the descriptive fields, then ejbPostCreate turns the creator and
 * modifier usernames into user ids through the user service. key() wraps the stored id in a typed
 * key.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.DatamartMetricKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * The entity bean abstract class for the DatamartMetric EJB.
 *
 * @see javax.ejb.EntityBean
 */
public abstract class DatamartMetricBean extends SfObjectBean {

    /**
     * The arguments follow the same order as DatamartMetricLocalHome.create, which the container
     * routes here. The two username arguments are not used in this step; ejbPostCreate resolves
     * them.
     */
    public String ejbCreate(String reportId, String datamartVersion, String label,
            String family, String query, String permission, String description, boolean isEnabled,
            String createdByUsername, String modifiedByUsername, Date dateCreated,
            Date dateLastModified)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {

        // required attributes
        setVersion(100);
        // Both timestamps come from the caller as given and are not computed here, so a null
        // argument is stored as null.
        setDateCreated(dateCreated);
        setDateLastModified(dateLastModified);
        setDeleted(false);

        // internal attributes
        setId(new DatamartMetricKey().getGuid());

        // standard attributes
        setReportId(reportId);
        setDatamartVersion(datamartVersion);
        setLabel(label);
        setFamily(family);
        setQuery(query);
        setPermission(permission);
        setDescription(description);
        setEnabled(isEnabled);

        // For container-managed persistence the returned key is ignored, and the container takes
        // the primary key from the id field set above.
        return null;
    }

    /**
     * Runs after ejbCreate with the same arguments, once the new row has its id.
     */
    public void ejbPostCreate(String reportId, String datamartVersion, String label,
            String family, String query, String permission, String description, boolean isEnabled,
            String createdByUsername, String modifiedByUsername, Date dateCreated,
            Date dateLastModified)
            throws InvalidNameException, CreateException, ObjectAlreadyExistsException {

        UserService userService = ServiceUtil.getUserService();
        String createdByUserId, lastModifiedByUserId;
        try {
            // If either lookup fails, the catch sets both ids to null. For example, a valid
            // creator with an unknown modifier still ends with createdBy null, because the value
            // assigned here is overwritten.
            createdByUserId = userService.getUserKey(createdByUsername).getGuid();
            lastModifiedByUserId = userService.getUserKey(modifiedByUsername).getGuid();
        } catch (InvalidUsernameException e) {
            createdByUserId = null;
            lastModifiedByUserId = null;
        }
        setCreatedBy(createdByUserId);
        setLastModifiedBy(lastModifiedByUserId);
    }

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getReportId();

    public abstract void setReportId(String reportId);

    public abstract String getDatamartVersion();

    public abstract void setDatamartVersion(String datamartVersion);

    public abstract String getLabel();

    public abstract void setLabel(String label);

    public abstract String getFamily();

    public abstract void setFamily(String family);

    public abstract String getQuery();

    public abstract void setQuery(String query);

    public abstract String getPermission();

    public abstract void setPermission(String permission);

    public abstract String getDescription();

    public abstract void setDescription(String description);

    @Override
    public abstract String getCreatedBy()
            throws EJBException;

    @Override
    public abstract String getLastModifiedBy()
            throws EJBException;

    /**
     * Builds a new key object from the stored id on every call.
     */
    public DatamartMetricKey key() {
        return new DatamartMetricKey(getId());
    }

    public abstract boolean getEnabled();

    public abstract void setEnabled(boolean isEnabled);
}
