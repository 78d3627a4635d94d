package com.jalvinex.sf.server.apps.sfmain.monitoring.automonitoring;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.AutoMonitoringDescriptor;
import com.jalvinex.sf.server.types.ObjectType;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The auto-monitoring table is used to configure automatic monitoring of objects as they are created and as
 * users are assigned these objects.
 * <p>
 * This class contains the convenience methods that directly use the AutoMonitoringDescriptor held by the application registry service.
 *
 */
public class AutoMonitoringUtil {

    /**
     * Checks if there exists an Automonitoring descriptor for this event.
     * <p>
     * This is based upon the following results
     * <ol>
     *   <li>If the event operation is not create, update or move, return false</li>
     *   <li>If no AutoMonitoringDescriptor with subscriber properties is configured for this event, return false</li>
     *   <li>If the event has a comment or the descriptor has no triggers, return true</li>
     *   <li>Otherwise return true only if an auditing change matches a trigger</li>
     * </ol>
     *
     * @param event the event being tested for a default auto-monitoring relationship defined in the auto_monitoring_descriptor
     * @return <code>true</code> if object is autoMonitored <code>false</code> otherwise
     */
    public static boolean isAutoMonitored(ObjectEvent event) {
        String eventOperation = event.getEventOperation();
        // Only create, update and move can be auto-monitored; every other operation returns false
        // here.
        if (!("create".equals(eventOperation) || "update".equals(eventOperation) || "move".equals(eventOperation))) {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Passed on unknown event operation: " + eventOperation);
            }
            return false;
        }
        ApplicationRegistryService regService = ServiceUtil.getApplicationRegistryService();
        AutoMonitoringDescriptor descriptor = regService.getAutoMonitoringDescriptor(event.getObjectType(), event.getEventOperation());
        if (descriptor == null) {
            return false;
        }

        Map map = descriptor.getSubscriberPropertyEventTaggedMap();
        // With no subscriber properties nobody could be subscribed, so the event is not
        // auto-monitored.
        if (map == null || map.size() == 0) {
            return false;
        }

        // A non-empty comment is enough on its own, whatever triggers are configured.
        if (event.getComment() != null && !"".equals(event.getComment())){
            return true;
        }
        
        Set triggerSet = descriptor.getTriggerSet();
        // With no triggers, every event of this type and operation qualifies.
        if (triggerSet == null || triggerSet.size() == 0) {
            return true;
        }

        // Auto-monitored only if some change touches a trigger property
        AuditChange auditChange;
        Collection changes = event.getAuditingChanges();

        // One matching change suffices. For example, triggers {status} with changes to title and
        // status returns true.
        for (Iterator iterator = changes.iterator(); iterator.hasNext(); ) {
            auditChange = (AuditChange) iterator.next();
            if (triggerSet.contains(auditChange.getPropertyName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the property map using the application registry service.
     *
     * @param objectType the object type of the object being updated.
     * @param eventOperation the event operation for the event.
     * @return the subscriber property map.
     */
    public static Map<String, Boolean> getSubscriberPropertyEventTaggedMap(ObjectType objectType, String eventOperation) {
        ApplicationRegistryService regService = ServiceUtil.getApplicationRegistryService();
        AutoMonitoringDescriptor descriptor = regService.getAutoMonitoringDescriptor(objectType, eventOperation);
        if (descriptor == null) {
            // Returns null, not an empty map, when no descriptor is configured.
            return null;
        }
        return descriptor.getSubscriberPropertyEventTaggedMap();
    }

    // Logger
    private static final Logger smLogger = Logger.getLogger(AutoMonitoringUtil.class);
}
