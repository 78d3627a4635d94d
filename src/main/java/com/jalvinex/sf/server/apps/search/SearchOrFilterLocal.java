package com.jalvinex.sf.server.apps.search;

import com.jalvinex.sf.server.types.SearchOrFilterKey;

import javax.ejb.EJBLocalObject;

/**
 * EJBLocal wrapper interface for {@link SearchOrFilterBean}.
 * A saved search or filter of any type.
 *
 */
public interface SearchOrFilterLocal extends EJBLocalObject {
    
    /**
     * Get bean id.
     */
    String getId();

    /**
     * Pseudo primary key for a search/filter.
     * 
     * @return search/filter key
     */
    SearchOrFilterKey key();

    /**
     * Get user id.
     */
    String getUserId();

    /**
     * Set user id.
     */
    void setUserId(java.lang.String aUserId);

    /**
     * Get folder id.
     */
    String getFolderId();

    /**
     * Set folder id.
     */
    void setFolderId(java.lang.String foldId);

    /**
     * Get name.
     */
    String getName();

    /**
     * Set name.
     */
    void setName(java.lang.String name);

    /**
     * Get type.
     */
    String getType();

    /**
     * Set type.
     */
    void setType(java.lang.String type);

}
