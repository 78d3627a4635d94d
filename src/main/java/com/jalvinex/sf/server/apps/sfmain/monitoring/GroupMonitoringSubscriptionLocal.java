/*
 * Local client view of a group monitoring subscription. It gives read access to the key, group,
 * event filter, status, creator and timestamps, setters for the fields callers may change, and
 * delete and touch operations. The two touch variants differ: one takes an expected version and
 * may throw VersionMismatchException, the other takes no version.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.apps.sfmain.group.GroupLocal;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.GroupMonitoringSubscriptionKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

public interface GroupMonitoringSubscriptionLocal extends EJBLocalObject, SfObject {

    String getId();

    GroupMonitoringSubscriptionKey key();

    void setGroup(String group);

    GroupLocal getGroupLocal();

    void setGroupLocal(GroupLocal group);

    String getEventOperation();

    void setEventOperation(String eventOperation);

    String getObjectKey();

    void setObjectKey(String objectKey);

    String getEventTargetType();

    void setEventTargetType(String eventTargetType);

    int getSubscriptionType();

    void setSubscriptionType(int subscriptionType);

    String getStatus();

    void setStatus(String status);

    String getCreatedBy();

    String getLastModifiedBy();


    int getVersion();

    Date getDateCreated();

    void setDateCreated(Date dateCreated);

    Date getDateLastModified();

    void setDateLastModified(Date dateLastModified);

    boolean getDeleted();

    void delete(UserDO modifiedBy);

    /**
     * Callers pass the version they last read; a mismatch is reported through
     * VersionMismatchException.
     */
    void touch(UserDO modifiedBy, int version)
            throws VersionMismatchException;

    void touch(UserDO modifiedBy);

}
