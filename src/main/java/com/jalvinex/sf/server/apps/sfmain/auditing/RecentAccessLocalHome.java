package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface RecentAccessLocalHome extends SfEntityLocalHome {
    /**
     * JNDI_NAME is the name RecentAccessUtil looks up; under WebSphere it gets the local:ejb/
     * prefix.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/" + "RecentAccessLocal";
    public static final String JNDI_NAME = "java:app/" + "saturn" + '/' +
            "RecentAccess!com.jalvinex.sf.server.apps.sfmain.auditing.RecentAccessLocalHome";

    /**
     * @param userKey - user accessing the object
     * @param objectKey - object which was accessed
     * @param accessType - type of object which was accessed
     * @return RecentAccess entity
     * @throws javax.ejb.CreateException
     */
    RecentAccessLocal create(UserKey userKey, ObjectKey objectKey, String accessType) throws CreateException;

    /**
     * Find a collection of objects a user has accessed on in the past.
     *
     * @return a collection of access events per user and the type of the events
     */
    Collection findByUserAndType(String userKey, String accessTypeKey) throws FinderException;

    /**
     * Finds all recent access entries created before the given date.
     */
    Collection findAllAgedRecentAccessEntries(Date pruneAllEntriesOlderThan) throws FinderException;

    /**
     * Finds the recent access by its primary key.
     *
     * @param key primary key
     * @return the found recent access
     */
    RecentAccessLocal findByPrimaryKey(String key) throws FinderException;
}
