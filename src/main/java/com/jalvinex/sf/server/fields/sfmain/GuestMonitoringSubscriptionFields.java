/*
 * Builds paths for guest subscriptions, which carry an email property. Unlike
 * MonitoringSubscriptionFields, this class has no user() or group() relation: every accessor
 * returns one appended property as a string, so chains stop here.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.GuestMonitoringSubscription"; nested builders extend this prefix.
 */
public class GuestMonitoringSubscriptionFields extends AbstractFields {
    public GuestMonitoringSubscriptionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public GuestMonitoringSubscriptionFields() {
        super("SfMain.GuestMonitoringSubscription");
    }

    public String id() {
        return append("id");
    }

    public String email() {
        return append("email");
    }

    /**
     * eventOperation appears here and in MonitoringSubscriptionFields, but not in
     * GroupMonitoringSubscriptionFields.
     */
    public String eventOperation() {
        return append("eventOperation");
    }

    public String eventTargetType() {
        return append("eventTargetType");
    }

    public String objectKey() {
        return append("objectKey");
    }

    public String status() {
        return append("status");
    }

    public String subscriptionType() {
        return append("subscriptionType");
    }
}
