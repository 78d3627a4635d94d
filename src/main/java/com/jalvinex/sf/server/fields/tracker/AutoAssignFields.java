/*
 * Produces column paths for auto-assign rows. The tracker getter instead returns a TrackerFields
 * builder whose prefix is the appended "tracker" path, so the tracker's own columns, including its
 * inherited folder extension paths, can be reached below it.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Tracker.AutoAssign"; nested builders extend this prefix.
 */
public class AutoAssignFields extends AbstractFields {
    public AutoAssignFields(String pathPrefix) {
        super(pathPrefix);
    }

    public AutoAssignFields() {
        super("Tracker.AutoAssign");
    }

    public String autoAssignFieldValue() {
        return append("autoAssignFieldValue");
    }

    public String autoAssignUserId() {
        return append("autoAssignUserId");
    }

    public TrackerFields tracker() {
        return new TrackerFields(append("tracker"));
    }

    public String valueId() {
        return append("valueId");
    }
}
