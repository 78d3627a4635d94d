/*
 * Builds paths for monitoring subscriptions and covers the properties of both the group and guest
 * variants. It has an email property and also group() and user() relations, each of which wraps
 * the appended name in a new builder. The other accessors return one appended property as a
 * string.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.MonitoringSubscription"; nested builders extend this prefix.
 */
public class MonitoringSubscriptionFields extends AbstractFields {
    public MonitoringSubscriptionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public MonitoringSubscriptionFields() {
        super("SfMain.MonitoringSubscription");
    }

    public String deleted() {
        return append("deleted");
    }

    public String email() {
        return append("email");
    }

    public String eventOperation() {
        return append("eventOperation");
    }

    public String eventTargetType() {
        return append("eventTargetType");
    }

    public GroupFields group() {
        return new GroupFields(append("group"));
    }

    public String id() {
        return append("id");
    }

    /**
     * The monitored object has no builder; objectKey is the only path to it from here.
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

    public UserFields user() {
        return new UserFields(append("user"));
    }
}
