package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * External access for updating the recent access
 */
public interface RecentAccessHelperLocal extends EJBLocalObject {
    /**
     * Updates the recent access table for the given objectKey
     * @param userKey - creator of the event
     * @param objectKey - when an object is accessed ... e.g. doc review, page, report, etc
     */
    void updateRecentAccess(UserKey userKey, ObjectKey objectKey);

    /**
     * Updates the recent access table for the given objectKey for an integrated app object
     *
     * @param userKey - creator of the event
     * @param objectKey - when an object is accessed ... e.g. doc review, page, report, etc
     * @param objectTitle - the title of the intApp object
     */
    void updateIntAppObjectRecentAccess(UserKey userKey, ObjectKey objectKey, String objectTitle);

    /**
     * Cleanup service for recent access.  Trims the user's entries of the given type to the
     * trigger count of that type.
     */
    void pruneRecentAccessForUser(String userKey, String type);

    /**
     * Cleanup service for recent access.  Trims the user's entries of the given type to trimCount.
     */
    void pruneRecentAccessForUser(String userKey, String type, int trimCount);

    /**
     * Cleanup service for recent access.  This service will be called through a job
     * this service will remove any access over the absolute of each trigger for each user.
     */
    void pruneRecentAccessByMaxEntries();

    /**
     * bean alias to prune by Max age and prune by max entries
     *
     * @param pruneAllEntriesOlderThan - date past which all anything accessed will be pruned from the recent access
     */
    void pruneRecentAccessByMaxAgeAndMaxEntries(Date pruneAllEntriesOlderThan);

    /**
     * Cleanup service for max age.  Removes all recent access entries created before the given date.
     *
     * @param pruneAllEntriesOlderThan - date past which all anything accessed will be pruned from the recent access
     */
    void pruneRecentAccessByMaxAge(Date pruneAllEntriesOlderThan);
}
