/*
 * Builds paths for a group's monitoring subscriptions. Apart from group(), which returns a
 * GroupFields under this prefix, every accessor appends a single property name.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.GroupMonitoringSubscription"; nested builders extend this prefix.
 */
public class GroupMonitoringSubscriptionFields extends AbstractFields {
    public GroupMonitoringSubscriptionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public GroupMonitoringSubscriptionFields() {
        super("SfMain.GroupMonitoringSubscription");
    }

    public String id() {
        return append("id");
    }

    public String deleted() {
        return append("deleted");
    }

    public String eventTargetType() {
        return append("eventTargetType");
    }

    public GroupFields group() {
        return new GroupFields(append("group"));
    }

    /**
     * The monitored object is reached only as this key string. No builder exists for it, so its
     * properties can't be chained from here.
     */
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
