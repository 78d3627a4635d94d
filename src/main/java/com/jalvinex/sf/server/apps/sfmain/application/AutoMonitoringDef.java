/*
 * Parses the auto-monitoring part of an object-type element into one AutoMonitoringDescriptor per
 * event operation and serves them by operation name. readFromDescriptor walks each event element,
 * gathers its subscriber properties with their event-tagged flags and its trigger property names,
 * and stores the resulting descriptor in a map that keeps descriptor order.
 * getAutoMonitoringDescriptor is a plain lookup into that map, so it returns null for every
 * operation until readFromDescriptor has run.
 */
package com.jalvinex.sf.server.apps.sfmain.application;

import com.jalvinex.sf.common.util.XmlHelper;
import com.jalvinex.sf.server.services.monitoring.AutoMonitoringDescriptor;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * AutoMonitoringDef is a meta-information class for the auto-monitoring settings of an object
 * type: for each event operation, the properties naming the users that get subscribed to the
 * object, and the properties whose change sets the subscriptions off. The XML application
 * descriptor gives them under the object-type element:
 * <pre>
 * &lt;auto-monitoring&gt;
 *   &lt;event&gt;
 *     &lt;event-operation&gt;create&lt;/event-operation&gt;
 *     &lt;subscriber&gt;
 *       &lt;property-name&gt;assignedTo&lt;/property-name&gt;
 *       &lt;event-tagged&gt;true&lt;/event-tagged&gt;  (whether the subscribed user is told of the event)
 *     &lt;/subscriber&gt;
 *     &lt;trigger&gt;assignedTo&lt;/trigger&gt;  (none: every change triggers)
 *   &lt;/event&gt;
 * &lt;/auto-monitoring&gt;
 * </pre>
 */
public class AutoMonitoringDef implements Serializable {

    /**
     * Back-reference to the owning object type; null until readFromDescriptor is called.
     */
    private ObjectTypeDef mObjectTypeDef;

    /**
     * Descriptors by event operation.
     */
    private Map mDescriptors = new LinkedHashMap();

    /**
     * Reads from descriptor. An object type without an auto-monitoring element has no
     * descriptors.
     *
     * @param objectTypeDef the object type
     * @param elObjectType  the object-type element
     */
    public void readFromDescriptor(ObjectTypeDef objectTypeDef, Element elObjectType) {
        // Stored before the early return, so object types without auto-monitoring still get their
        // back-reference.
        mObjectTypeDef = objectTypeDef;
        Element elAutoMonitoring = XmlHelper.getFirstChildOfType(elObjectType, Tag.AUTO_MONITORING);
        if (elAutoMonitoring == null) {
            return;
        }
        // Entries are only added to mDescriptors, never cleared, so a second call on the same
        // instance adds to the first call's results. Two event elements with the same
        // event-operation leave only the later descriptor, at the earlier one's position in the
        // map.
        for (Element elEvent = XmlHelper.getFirstChildOfType(elAutoMonitoring, Tag.EVENT); elEvent != null;
                elEvent = XmlHelper.getNextChildOfType(elEvent, Tag.EVENT)) {
            String eventOperation = XmlHelper.getChildElementText(elEvent, Tag.EVENT_OPERATION);
            Map<String, Boolean> subscribers = new HashMap<String, Boolean>();
            for (Element elSubscriber = XmlHelper.getFirstChildOfType(elEvent, Tag.SUBSCRIBER); elSubscriber != null;
                    elSubscriber = XmlHelper.getNextChildOfType(elSubscriber, Tag.SUBSCRIBER)) {
                String propertyName = XmlHelper.getChildElementText(elSubscriber, Tag.PROPERTY_NAME);
                String eventTagged = XmlHelper.getChildElementText(elSubscriber, Tag.EVENT_TAGGED);
                // Boolean.valueOf yields true only for the text "true" in any letter case, so a
                // missing or other value gives false. A property named in two subscriber elements
                // keeps the flag of the last one.
                subscribers.put(propertyName, Boolean.valueOf(eventTagged));
            }
            Set<String> triggers = new HashSet<String>();
            for (Element elTrigger = XmlHelper.getFirstChildOfType(elEvent, Tag.TRIGGER); elTrigger != null;
                    elTrigger = XmlHelper.getNextChildOfType(elTrigger, Tag.TRIGGER)) {
                // Trigger names are trimmed and kept in a set, so a repeated trigger counts once;
                // an event with no trigger elements gets an empty set.
                triggers.add(XmlHelper.getElementText(elTrigger).trim());
            }
            mDescriptors.put(eventOperation, new AutoMonitoringDescriptor(eventOperation, subscribers, triggers));
        }
    }

    /**
     * @return the object type the settings belong to
     */
    public ObjectTypeDef getObjectTypeDef() {
        return mObjectTypeDef;
    }

    /**
     * @param eventOperation an event operation, e.g. "create"
     * @return the settings for the event operation, or null if the object type has none
     */
    public AutoMonitoringDescriptor getAutoMonitoringDescriptor(String eventOperation) {
        // Raw map, hence the cast. Lookup is by the exact, case-sensitive operation text as read
        // from the event-operation element.
        return (AutoMonitoringDescriptor) mDescriptors.get(eventOperation);
    }

    /**
     * Tags for application XML descriptor.
     */
    public class Tag {

        /** XML element under OBJECT_TYPE for auto-monitoring. */
        public static final String AUTO_MONITORING = "auto-monitoring";

        /** XML element under AUTO_MONITORING for one event operation. */
        public static final String EVENT = "event";

        /** XML element under EVENT for event-operation. */
        public static final String EVENT_OPERATION = "event-operation";

        /** XML element under EVENT for a subscriber property. */
        public static final String SUBSCRIBER = "subscriber";

        /** XML element under SUBSCRIBER for property-name. */
        public static final String PROPERTY_NAME = "property-name";

        /** XML element under SUBSCRIBER for event-tagged. */
        public static final String EVENT_TAGGED = "event-tagged";

        /** XML element under EVENT for a trigger property. */
        public static final String TRIGGER = "trigger";
    }
}
