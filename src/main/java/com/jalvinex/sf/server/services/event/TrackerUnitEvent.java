/*
 * Publishes tracker unit creates, changes and deletes, with one event per call sent at once
 * through notifyEvent. The category is built from the original unit's type, so originalDO must not
 * be null. Creates and deletes pass the same unit in both slots.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.tracker.TrackerUnitDO;

/**
 * Event of the creation, change or deletion of a tracker unit. Its category is "object." followed by the type name.
 */
public class TrackerUnitEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String OBJECT_CATEGORY = "object";

    private TrackerUnitEvent(String eventOperation, TrackerUnitDO originalDO, TrackerUnitDO updateDO) {
        super(OBJECT_CATEGORY + CATEGORY_SEPARATOR + originalDO.getType().getObjectTypeName(), eventOperation, originalDO, updateDO);
    }

    private static void notifyTrackerUnitEvent(String eventOperation, TrackerUnitDO originalDO, TrackerUnitDO updateDO) {
        new TrackerUnitEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(TrackerUnitDO createdDO) {
        notifyTrackerUnitEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyModify(TrackerUnitDO originalDO, TrackerUnitDO updateDO) {
        // The original and updated units are passed on as given; nothing here checks that they
        // differ.
        notifyTrackerUnitEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(TrackerUnitDO deletedDO) {
        notifyTrackerUnitEvent(DELETE, deletedDO, deletedDO);
    }

    /**
     * Sends the deletion of a unit, flagged when it happens while its project is deleted.
     */
    public static void notifyDelete(TrackerUnitDO deletedDO, boolean projectDeleteContext) {
        // Built by hand instead of through notifyTrackerUnitEvent because the project-delete flag
        // has to be set between construction and notifyEvent.
        TrackerUnitEvent event = new TrackerUnitEvent(DELETE, deletedDO, deletedDO);
        event.setProjectDeleteContext(projectDeleteContext);
        event.notifyEvent();
    }
}
