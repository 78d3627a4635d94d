/*
 * Holds one event operation's auto-monitoring settings. The constructor copies the incoming map
 * and set, and the getters hand out read-only views of those copies. A caller therefore cannot
 * change the descriptor through the arguments it passed or through what the getters return.
 */
package com.jalvinex.sf.server.services.monitoring;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The auto-monitoring settings of an object type for one event operation, as the application
 * descriptor gives them: the subscriber properties (properties naming the users that get
 * subscribed to the object, each flagged when the user is also told of the event) and the
 * trigger properties (properties whose change sets the subscriptions off; none means every
 * change does).
 */
public class AutoMonitoringDescriptor implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mEventOperation;
    private Map<String, Boolean> mSubscriberPropertyEventTaggedMap;
    private Set<String> mTriggerSet;

    /**
     * @param eventOperation                   the event operation, e.g. "create"
     * @param subscriberPropertyEventTaggedMap the subscriber property names, each mapped to
     *                                         whether the subscribed user is told of the event
     * @param triggerSet                       the trigger property names
     */
    public AutoMonitoringDescriptor(String eventOperation, Map<String, Boolean> subscriberPropertyEventTaggedMap,
                                    Set<String> triggerSet) {
        mEventOperation = eventOperation;
        // A null map becomes an empty one, so the getter never returns null. Copying means a
        // caller that later changes its own map leaves the descriptor as it was.
        mSubscriberPropertyEventTaggedMap = subscriberPropertyEventTaggedMap == null
                ? new HashMap<String, Boolean>() : new HashMap<String, Boolean>(subscriberPropertyEventTaggedMap);
        // A null set is read in the same way, as no triggers, and yields an empty set.
        mTriggerSet = triggerSet == null ? new HashSet<String>() : new HashSet<String>(triggerSet);
    }

    public String getEventOperation() {
        return mEventOperation;
    }

    public Map<String, Boolean> getSubscriberPropertyEventTaggedMap() {
        // The view is backed by the private copy, so calling put or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(mSubscriberPropertyEventTaggedMap);
    }

    public Set<String> getTriggerSet() {
        return Collections.unmodifiableSet(mTriggerSet);
    }
}
