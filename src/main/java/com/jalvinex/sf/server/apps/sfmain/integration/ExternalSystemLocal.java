package com.jalvinex.sf.server.apps.sfmain.integration;

import com.jalvinex.sf.server.types.ExternalSystemKey;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Interface for the external system local proxy objects.
 *
 */
public interface ExternalSystemLocal extends EJBLocalObject {

    String getId();

    /**
     * Wraps the same identifier as getId. findByPrimaryKey takes the guid string from the key.
     */
    ExternalSystemKey key();

    /**
     * Get the external system title.
     *
     * @return the external system title.
     */
    String getTitle();

    /**
     * Set the title for this external system.
     * @param title Title value to be set.
     */
    void setTitle(String title);

    /**
     * Get external system description.
     * @return external system description.
     */
    String getDescription();

    /**
     * Set external system description.
     * @param description external system description
     */
    void setDescription(String description);

    /**
     * Get external system adapter name (e.g. "Atlas").
     * @return external system adapter name.
     */
    String getAdapterName();

    /**
     * Set external system adapter name (e.g. "Atlas").
     * @param adapterName Adapter Name to be set.
     */
    void setAdapterName(String adapterName);

    /**
     * Get external system adapter category (e.g. "scm").
     * @return external system adapter category.
     */
    String getAdapterCategory();

    /**
     * Set external system adapter category (e.g. "scm").
     * @param adapterCategory adapter category to be set.
     */
    void setAdapterCategory(String adapterCategory);

    /**
     * Get external system parameters for this external system.
     * @return external system parameters for this external system.
     */
    Collection getExternalSystemParameter();

    /**
     * Set external system parameters for this external system.
     * @param externalSystemParameter external system parameters for this external system.
     */
    void setExternalSystemParameter(Collection externalSystemParameter);

}
