/*
 * Produces column paths for tracker rows on top of the inherited folder extension paths, each by
 * handing the column name to the inherited append. The four Disabled getters and trackerUnitId
 * return plain column paths. Because trackerUnitId is not a nested TrackerUnitFields builder, the
 * unit's columns cannot be reached by chaining from it.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.FolderExtensionFields;

/**
 * Paths rooted at "Tracker.Tracker"; nested builders extend this prefix.
 */
public class TrackerFields extends FolderExtensionFields {
    public TrackerFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TrackerFields() {
        super("Tracker.Tracker");
    }

    public String actualEffortDisabled() {
        return append("actualEffortDisabled");
    }

    public String estimatedEffortDisabled() {
        return append("estimatedEffortDisabled");
    }

    public String icon() {
        return append("icon");
    }

    public String id() {
        return append("id");
    }

    public String pointsDisabled() {
        return append("pointsDisabled");
    }

    public String remainingEffortDisabled() {
        return append("remainingEffortDisabled");
    }

    public String trackerUnitId() {
        return append("trackerUnitId");
    }
}
