package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.RecentAccessKey;

import java.util.Date;

/**
 * User objects and the objects which have been recently accessed.  It is used to
 * pull that list for the user based on the most recent access date.
 */
public interface RecentAccessLocal extends SfEntityLocal {

    /**
     * Gets the id of the recent access entry
     *
     * @return id
     */
    String getId();

    /**
     * gets the key.
     *
     * @return recentAccessKey
     */
    RecentAccessKey key();

    /**
     * Returns the user id.
     *
     * @return userId
     */
    String getUserId();

    /**
     * Returns the object id that was accessed using the service.
     *
     * @return objectId
     */
    String getObjectId();

    /**
     * Returns the id type that was accessed using the service.
     *
     * @return accessType
     */
    String getAccessType();

    /**
     * Return the date of access
     *
     * @return dateCreated
     */
    Date getDateCreated();

    /**
     * Set date of access
     *
     * @param dateCreated
     */
    void setDateCreated(Date dateCreated);
}
