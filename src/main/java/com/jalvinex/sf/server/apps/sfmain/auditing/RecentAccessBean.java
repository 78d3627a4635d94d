/*
 * Records that a user accessed an object, with an access type, as a container-managed entity.
 * ejbCreate fills every persisted field through the abstract accessors, which the concrete
 * subclass implements, and key() reads the stored id back as a typed key.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.RecentAccessKey;
import com.jalvinex.sf.server.types.UserKey;

import java.util.Date;

import javax.ejb.CreateException;

public abstract class RecentAccessBean extends SfEntityBean {
    public final static int MAX_NUM_RECENT_ACCESS = 10;

    /**
     * Returns null, as CMP entity creation does. The id is the guid of a newly built
     * RecentAccessKey, and the creation time is the current server time.
     */
    public String ejbCreate(UserKey userKey, ObjectKey objectKey, String type) throws CreateException {
        setId((new RecentAccessKey()).getGuid());
        setUserId(userKey.getGuid());
        setObjectId(objectKey.getGuid());
        setAccessType(type);
        setDateCreated(new Date());
        return null;
    }

    public void ejbPostCreate(UserKey userKey, ObjectKey objectKey, String type) {
    }

    public abstract String getId();

    public abstract void setId(String key);

    /**
     * Builds a new key from the stored string id on each call, so it depends on setId having run
     * first, as ejbCreate does.
     */
    public RecentAccessKey key() {
        return new RecentAccessKey(getId());
    }

    public abstract String getUserId();

    public abstract void setUserId(String userId);

    public abstract String getObjectId();

    public abstract void setObjectId(String objectId);

    public abstract String getAccessType();

    public abstract void setAccessType(String type);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date dateCreated);
}
