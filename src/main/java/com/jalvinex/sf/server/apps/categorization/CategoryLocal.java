package com.jalvinex.sf.server.apps.categorization;

import com.jalvinex.sf.server.types.CategoryKey;

import javax.ejb.EJBLocalObject;

/**
 * Local interface for CategoryBean
 */
public interface CategoryLocal extends EJBLocalObject {

    /**
     * Returns the id of a Category.
     *
     * @return the id
     */
    public String getId();

    /**
     * Sets id of a Category.
     *
     * @param id id of a Category
     */
    public void setId(String id);

    /**
     * Returns this (entity bean) folder as a CategoryKey.
     *
     * @return key
     */
    public CategoryKey key();
}
