/*
 * Produces the single id column path of tracker unit rows, either under the fixed root or under a
 * prefix that a parent builder passes in.
 */
package com.jalvinex.sf.server.fields.tracker;

import com.jalvinex.sf.server.fields.AbstractFields;

/**
 * Paths rooted at "Tracker.TrackerUnit"; nested builders extend this prefix.
 */
public class TrackerUnitFields extends AbstractFields {
    public TrackerUnitFields(String pathPrefix) {
        super(pathPrefix);
    }

    public TrackerUnitFields() {
        super("Tracker.TrackerUnit");
    }

    public String id() {
        return append("id");
    }
}
