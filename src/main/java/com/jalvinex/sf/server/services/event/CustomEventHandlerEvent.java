/*
 * Announces the creation, update or deletion of a custom event handler as an ObjectEvent under the
 * category "object.CustomEventEvent", only through the static notify methods, since the
 * constructor is private.
 */
package com.jalvinex.sf.server.services.event;


/**
 * Event of the upload or removal of a custom event handler jar.
 */
public class CustomEventHandlerEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String CUSTOM_EVENT_HANDLER_CATEGORY = "object.CustomEventEvent";

    private CustomEventHandlerEvent(String eventOperation, CustomEventHandlerDO originalDO, CustomEventHandlerDO updateDO) {
        super(CUSTOM_EVENT_HANDLER_CATEGORY, eventOperation, originalDO, updateDO);
    }

    private static void notifyCustomEventHandlerEvent(String eventOperation, CustomEventHandlerDO originalDO, CustomEventHandlerDO updateDO) {
        new CustomEventHandlerEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(CustomEventHandlerDO createdDO) {
        // Create and delete pass the same object as both the original and the updated one; only
        // notifyUpdate carries two distinct states.
        notifyCustomEventHandlerEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyUpdate(CustomEventHandlerDO originalDO, CustomEventHandlerDO updateDO) {
        notifyCustomEventHandlerEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(CustomEventHandlerDO deletedDO) {
        notifyCustomEventHandlerEvent(DELETE, deletedDO, deletedDO);
    }
}
