package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ExternalSystemKey;

import java.util.Collection;

import javax.ejb.CreateException;

/**
 * The external system entity bean - contains information about the adapter name
 */
public abstract class ExternalSystemBean extends SfEntityBean
{
    // ==========================================================================
    // EJB lifecycle methods
    // ==========================================================================

    public String ejbCreate(
            String title,
            String description,
            String adapterName,
            String adapterCategory)
            throws javax.ejb.CreateException
    {
        // Each external system gets a fresh GUID as its primary key.
        setId(new ExternalSystemKey().getGuid());
        setTitle(title);
        setDescription(description);
        setAdapterName(adapterName);
        setAdapterCategory(adapterCategory);

        // With container-managed persistence, ejbCreate returns null and the container builds the
        // key from the id field set above.
        return null;
    }

    /**
     * Nothing to do after creation; the fields are all set in ejbCreate.
     */
    public void ejbPostCreate(
            String title,
            String description,
            String adapterName,
            String adapterCategory)
            throws CreateException
    {
    }

    // ==========================================================================
    // CMP fields
    // ==========================================================================

    /** ExternalSystem.id */
    public abstract String getId();
    public abstract void setId(String id);


    /**
     * The relationship between ExternalSystem and
     * ExternalSystemParameter: the collection of name/value parameters which
     * were set on the adapter when it was added to the ExternalSystem
     *
     * @return a Collection of external system parameters
     */
    public abstract Collection getExternalSystemParameter();
    public abstract void setExternalSystemParameter(Collection parameters);

    // ==========================================================================
    // Getter and Setters for CMP fields
    // ==========================================================================

    public ExternalSystemKey key()
    {
        return new ExternalSystemKey(getId());
    }

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public abstract String getAdapterName();
    public abstract void setAdapterName(String adapterName);

    public abstract String getAdapterCategory();
    public abstract void setAdapterCategory(String adapterCategory);
}
