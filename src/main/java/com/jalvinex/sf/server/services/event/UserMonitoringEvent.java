/*
 * Publishes that a user's monitoring of an object was removed. The monitored object fills both DO
 * slots, and the user is kept apart in mUserData. getAuditingChanges turns that user into a single
 * audit entry.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Event of the monitoring of an object by a user being removed ("removeUsersMonitoring"). The
 * monitored object is both the original and the updated object.
 */
public class UserMonitoringEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String USER_MONITORING_CATEGORY = "UserMonitoring";

    public static final String REMOVE_USERS_MONITORING = "removeUsersMonitoring";

    private UserDO mUserData;

    private UserMonitoringEvent(String eventOperation, ObjectDO objectDO, UserDO userData) {
        super(USER_MONITORING_CATEGORY, eventOperation, objectDO, objectDO);
        mUserData = userData;
    }

    public static void notifyRemoveUsersMonitoring(ObjectDO objectDO, UserDO userData) {
        // Sends at once; only the removal operation exists in this class.
        new UserMonitoringEvent(REMOVE_USERS_MONITORING, objectDO, userData).notifyEvent();
    }

    /**
     * @return the user whose monitoring was removed
     */
    public UserDO getUserData() {
        return mUserData;
    }

    /**
     * Records the user whose monitoring was removed.
     */
    public Collection getAuditingChanges() {
        Collection changes = new ArrayList();
        // The username is the old value and null the new one, so the entry reads as a removal.
        // getUsername is called on mUserData, so the user passed to notifyRemoveUsersMonitoring
        // must not be null.
        changes.add(new AuditChange("monitoringRemoved", AuditingPropertyType.USERNAME, mUserData.getUsername(), null));
        return changes;
    }
}
