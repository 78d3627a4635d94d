package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.server.types.CategoryLinkKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CategoryLinkBean
 */
public interface CategoryLinkLocal extends EJBLocalObject {

    /**
     * Returns the id of a category link.
     *
     * @return the id
     */
    public String getId();

    /**
     * Sets id of a category link.
     *
     * @param id id of a category link
     */
    public void setId(String id);

    /**
     * Returns this (entity bean) link as a CategoryLinkKey.
     *
     * @return key
     */
    public CategoryLinkKey key();


    /**
     * getProject
     *
     * @return the id
     */
    public String getProject();


    /**
     * setProject
     *
     * @param project the project id
     */
    public void setProject(String project);
}
