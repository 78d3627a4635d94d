package com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.apps.sfmain.monitoring.InvalidMonitoringTargetException;
import com.jalvinex.sf.server.common.PropertyMap;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.changeapproval.UnknownPropertyException;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.EventListener;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.WikiPageType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The AutoMonitoringListener adds monitoring to the objects it is notified about.
 *
 */
public class AutoMonitoringListener implements EventListener {

    /**
     * Adds subscriptions for the users newly named in the subscriber properties
     * <p>
     * These users will be notified.
     *
     * @param event an ObjectEvent triggered by some change in an object
     */
    @Override
    public void notifyEvent(Event event) {
        // This cast relies on the filter passing only ObjectEvents; any other event type would
        // throw ClassCastException here.
        ObjectEvent objectEvent = (ObjectEvent) event;

        MonitoringService monitoringService = ServiceUtil.getMonitoringService();
        ObjectDO originalObject = objectEvent.getOriginalDO();
        ObjectDO dataObject = objectEvent.getUpdateDO();

        /*
        * Maps each subscriber property to whether a single-user value is skipped
        * when the event checks special properties for auto-monitoring.
        */
        Map<String, Boolean> subscriberProperties = AutoMonitoringUtil.getSubscriberPropertyEventTaggedMap(objectEvent.getObjectType(),
                objectEvent.getEventOperation());

        // A set merges usernames from all subscriber properties, so a user named by two properties
        // gets only one subscription.
        Set subscribers = new HashSet();
        for (Map.Entry<String, Boolean> entry : subscriberProperties.entrySet()) {
            String userProperty = entry.getKey();
            boolean automonitorUnlessEventTagged = entry.getValue();
            subscribers
                    .addAll(getSubscriberValues(dataObject, userProperty, automonitorUnlessEventTagged, event.isCheckSpecialPropertiesAutoMonitoring()));
        }
        
        // Outside create, only newly named users are subscribed. For example, old values {u1, u2}
        // and new values {u2, u3} leave {u3}.
        if (!"create".equals(event.getEventOperation())) {
            Set oldSubscribers = new HashSet();
            for (Map.Entry<String, Boolean> entry : subscriberProperties.entrySet()) {
                String userProperty = entry.getKey();
                boolean automonitorUnlessEventTagged = entry.getValue();
                oldSubscribers
                        .addAll(getSubscriberValues(originalObject, userProperty, automonitorUnlessEventTagged, event.isCheckSpecialPropertiesAutoMonitoring()));
            }
            subscribers.removeAll(oldSubscribers);
        }

        Path objectPath;
        ObjectKey objectKey;
        // Only items and folders supply the path and key a subscription needs; any other type
        // throws.
        if (dataObject instanceof ItemDO) {
            ItemDO item = (ItemDO) dataObject;
            objectPath = item.getPath();
            objectKey = item.getId();
        } else if (dataObject instanceof FolderDO) {
            FolderDO folder = (FolderDO) dataObject;
            objectPath = folder.getPath();
            objectKey = folder.getId();
        } else {
            smLogger.error("Tried to auto-monitor an object that was neither a folder nor an item.");
            throw new SfSystemException(new InvalidMonitoringTargetException(dataObject.getType()));
        }
        
        // a newly created wiki HomePage is not auto-monitored
        if ("create".equals(event.getEventOperation()) && originalObject.getType() instanceof WikiPageType) {
            // This cast relies on the WikiPageType check. Only a page named exactly "HomePage" is
            // skipped.
            String wikiPageName = ((WikiPageDO)originalObject).getName();
            if ("HomePage".equals(wikiPageName))
                return;
        }

        try {
            for (Iterator iterator = subscribers.iterator(); iterator.hasNext();) {
                String username = (String) iterator.next();
                // The username "nobody" never gets a subscription.
                if ("nobody".equals(username)) {
                    continue;
                }
                // On create the existing-subscription check is skipped. For other operations, a
                // user already monitoring the object is not subscribed again.
                if ("create".equals(event.getEventOperation()) || !monitoringService.isObjectMonitoredByUser(username, objectPath, objectKey)) {
                    monitoringService.createMonitoringSubscription(objectPath, objectKey, username);
                }
            }
        } catch (InvalidUsernameException e) {
            // A bad username aborts the remaining subscriptions for this event.
            throw new SfSystemException(e);
        }

    }

    // Cache any new PropertyMap data read for each object type
    private static HashMap smMethodMap = new HashMap();

    /**
     * Returns the property read method for "propertyName" in "dataObject"
     *
     * @param dataObject   model object for ObjectEvent being processed
     * @param propertyName String
     * @return Method Reflection Read method for propertyName
     */
    private Method getReadMethod(ObjectDO dataObject, String propertyName) {
        // The cache is keyed by type string, but the PropertyMap is built from the runtime class
        // of the first object seen for that type.
        PropertyMap propertyMap = (PropertyMap) smMethodMap.get(dataObject.getType().getTypeString());
        if (propertyMap == null) {
            propertyMap = new PropertyMap(dataObject.getClass());
            smMethodMap.put(dataObject.getType().getTypeString(), propertyMap);
        }
        try {
            return propertyMap.getReadMethod(propertyName);
        } catch (UnknownPropertyException e) {
            // An unknown property is reported with its object type and property name.
            throw new InvalidSubscriberPropertyException(dataObject.getType(), propertyName);
        }
    }

    /**
     * Returns Set of usernames for subscribers
     * <p>
     * Submethod for notifyEvent
     *
     * @param dataObject    currently operated upon
     * @param userProperty  for the ManagedType
     * @param automonitorUnlessEventTagged
     *                      if set, a single-user property value is skipped
     *                      when special properties are checked
     * @param isCheckSpecialPropertiesAutoMonitoring
     *                      whether the event checks special properties for auto-monitoring
     * @return Set containing String usernames
     */
    private Set getSubscriberValues(ObjectDO dataObject, String userProperty, boolean automonitorUnlessEventTagged, boolean isCheckSpecialPropertiesAutoMonitoring) {
        Method readMethod = getReadMethod(dataObject, userProperty);

        Set subscribers = new HashSet();
        ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername();
        Object value;
        try {
            // Read methods take no arguments; any reflection failure is rethrown as
            // SfSystemException.
            value = readMethod.invoke(dataObject, (Object[]) null);
        } catch (IllegalAccessException e) {
            throw new SfSystemException(e);
        } catch (IllegalArgumentException e) {
            throw new SfSystemException(e);
        } catch (InvocationTargetException e) {
            throw new SfSystemException(e);
        }
        // A single String is dropped only when the event checks special properties and the
        // property is tagged. String[] values are always added. A null value yields an empty set.
        if (value instanceof String) {
            if (!isCheckSpecialPropertiesAutoMonitoring || !automonitorUnlessEventTagged) {
                subscribers.add(value);
            }
        } else if (value instanceof String[]) {
            String[] usernameArray = (String[]) value;
            for (int i = 0; i < usernameArray.length; i++) {
                String username = usernameArray[i];
                subscribers.add(username);
            }
        } else if (value != null) {
            // Any other value type is rejected, and the message names the read method rather than
            // the property.
            throw new InvalidSubscriberPropertyException(dataObject.getType(), readMethod.getName());
        }
        return subscribers;
    }

    private static final Logger smLogger = Logger.getLogger(AutoMonitoringListener.class);

}
