/*
 * Decides on the property map alone: a create passes, and any other event passes when its updated
 * object is not equal to its original object.
 */
package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.server.services.event.Event;

import java.util.Map;

/**
 * The standard filter of the object handlers: passes the creates, and the updates whose updated
 * object differs from the original one.
 */
public class IfChangedFilter implements Event2Filter {

    public boolean match(Map<String, Object> properties) {
        if (properties == null) {
            return false;
        }
        if ("create".equals(properties.get("operation"))) {
            return true;
        }
        Object original = properties.get("original.object");
        Object updated = properties.get("updated.object");
        // With no original, the event passes only if an updated object exists. For example,
        // original null with updated set passes, while both null fails.
        if (original == null) {
            return updated != null;
        }
        return !original.equals(updated);
    }

    /**
     * The decision is taken on the properties alone.
     */
    public boolean filterPass(Event oldEvent) {
        return false;
    }
}
