/*
 * Builds and fires audit events for changes to an external system. Each public static notify
 * method fixes an operation name (create, delete, update or move) and an audit status. The private
 * helper then builds an event from those values and calls notifyEvent on it. The event category is
 * object.externalIntegration followed by a dot and the object type name of the original DO.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.services.auditing.AuditableEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;

/**
 * An audited event representing changes to an external system
 *
 */
public class ExternalIntegrationEvent extends ObjectEvent implements AuditableEvent {
    private static final long serialVersionUID = 2109616972452922093L;

    public static final String ITEM_CATEGORY = "object.externalIntegration";

    /**
     * The constructor is private, so events are only made through the notify methods. originalDO
     * must not be null, because its type name forms the category: a type name T gives
     * object.externalIntegration.T.
     */
    private ExternalIntegrationEvent(String eventOperation, ExternalSystemDO originalDO, ExternalSystemDO updateDO,
                               String comment, AuditChangeStatus status) {
        super(ITEM_CATEGORY + "." + originalDO.getType().getObjectTypeName(), eventOperation, originalDO, updateDO,
                comment, null, status);
    }

    private static void notifyExternalIntegrationEvent(String eventOperation, ExternalSystemDO originalDO, ExternalSystemDO updateDO, String comment,
                                            AuditChangeStatus status) {
        ExternalIntegrationEvent event =
                new ExternalIntegrationEvent(eventOperation, originalDO, updateDO, comment, status);
        event.notifyEvent();
    }

    /**
     * Create and delete pass the same DO as both the original and the updated value, with no
     * comment.
     */
    public static void notifyCreate(ExternalSystemDO externalSystemDO) {
        notifyExternalIntegrationEvent("create", externalSystemDO, externalSystemDO, null, AuditChangeStatus.SET);
    }

    public static void notifyDelete(ExternalSystemDO externalSystemDO) {
        notifyExternalIntegrationEvent("delete", externalSystemDO, externalSystemDO, null, AuditChangeStatus.SET);
    }

    /**
     * The update overloads default the comment to null and the status to SET, and all of them end
     * in the four-argument form.
     */
    public static void notifyUpdate(ExternalSystemDO originalDO, ExternalSystemDO updateDO) {
        notifyUpdate(originalDO, updateDO, null, AuditChangeStatus.SET);
    }

    public static void notifyUpdate(ExternalSystemDO originalDO, ExternalSystemDO updateDO, String comment) {
        notifyUpdate(originalDO, updateDO, comment, AuditChangeStatus.SET);
    }

    public static void notifyUpdate(ExternalSystemDO originalDO, ExternalSystemDO updateDO, String comment,
                                    AuditChangeStatus status) {
        notifyExternalIntegrationEvent("update", originalDO, updateDO, comment, status);
    }

    /**
     * Move passes distinct before and after DOs, as update does, but with no comment and a fixed
     * SET status.
     */
    public static void notifyMove(ExternalSystemDO originalDO, ExternalSystemDO updatedDO) {
        notifyExternalIntegrationEvent("move", originalDO, updatedDO, null, AuditChangeStatus.SET);
    }
}
