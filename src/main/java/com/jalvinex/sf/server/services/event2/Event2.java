/*
 * Wraps one event of the second mechanism. The constructor fixes the topic and the old-style event
 * and always leaves a non-null property map. updateDO rewrites the updated object in both the map
 * and the old-style event, so filters that read either one see the same object. matches tries the
 * filter's property test first and falls back to the old-style event.
 */
package com.jalvinex.sf.server.services.event2;

import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.ObjectEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * An event of the second event mechanism: a topic ("category.operation"), a map of properties and
 * the old-style event it was made from, if any. It is stored while asynchronous listeners handle
 * it, so it is serializable.
 */
public class Event2 implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mTopic;
    /**
     * Never null after construction. A map passed to the constructor is kept, not copied, so the
     * caller and the event share later changes to it.
     */
    private Map<String, Object> mProperties;
    private Event mOldEvent;

    /**
     * @param topic      the topic, e.g. "object.item.Artifact.update"
     * @param properties the properties, may be null
     * @param oldEvent   the old-style event, may be null
     */
    public Event2(String topic, Map<String, Object> properties, Event oldEvent) {
        mTopic = topic;
        mProperties = properties != null ? properties : new HashMap<String, Object>();
        mOldEvent = oldEvent;
    }

    public String getTopic() {
        return mTopic;
    }

    public Event getOldEvent() {
        return mOldEvent;
    }

    /**
     * @return the property of the given name, or null
     */
    public Object getProperty(String name) {
        return mProperties.get(name);
    }

    /**
     * Replaces the updated object of the event (property "updated.object", and the updated DO of
     * the old-style event), e.g. with the object as a custom event handler changed it.
     *
     * @param updatedDO the new updated object
     * @return the updated object it replaces
     */
    public ObjectDO updateDO(ObjectDO updatedDO) {
        // Map.put returns the previous value, which is null when the key was absent. The cast
        // fails with ClassCastException if "updated.object" held something other than an ObjectDO.
        ObjectDO previousDO = (ObjectDO) mProperties.put("updated.object", updatedDO);
        if (mOldEvent instanceof ObjectEvent) {
            ((ObjectEvent) mOldEvent).setUpdatedDO(updatedDO);
        }
        return previousDO;
    }

    /**
     * Tells if this event passes the given filter: a missing filter passes every event; otherwise
     * the properties must match, or the old-style event must pass.
     */
    public boolean matches(Event2Filter filter) {
        if (filter == null) {
            return true;
        }
        if (filter.match(mProperties)) {
            return true;
        }
        // Reached only when the properties do not match. An event without an old-style event then
        // fails the filter.
        return mOldEvent != null && filter.filterPass(mOldEvent);
    }

    public String toString() {
        return "[Event2 topic = " + mTopic + ", oldEvent = " + mOldEvent + "]";
    }
}
