/*
 * Builds paths for subscription exceptions. id and objectKey are plain appended strings, while
 * group() and user() start GroupFields and UserFields builders under this prefix.
 */
package com.jalvinex.sf.server.fields.sfmain;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "SfMain.MonitoringSubscriptionException"; nested builders extend this prefix.
 */
public class MonitoringSubscriptionExceptionFields extends AbstractFields {
    public MonitoringSubscriptionExceptionFields(String pathPrefix) {
        super(pathPrefix);
    }

    public MonitoringSubscriptionExceptionFields() {
        super("SfMain.MonitoringSubscriptionException");
    }

    public String id() {
        return append("id");
    }

    public GroupFields group() {
        return new GroupFields(append("group"));
    }

    public String objectKey() {
        return append("objectKey");
    }

    /**
     * A path such as user().id() therefore nests the user's id under this record's "user" step.
     */
    public UserFields user() {
        return new UserFields(append("user"));
    }
}
