/*
 * Publishes relationship changes as events: each static notify method builds one RelationshipEvent
 * and sends it at once through notifyEvent, which it inherits from ObjectEvent. Creates and
 * deletes pass the same relationship as both the original and the updated object, so only a modify
 * carries two different states.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.relationship.RelationshipDO;

/**
 * Event of the creation, change or deletion of a relationship. Its category is "object." followed by the type name, i.e. "object.Relationship".
 */
public class RelationshipEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String OBJECT_CATEGORY = "object";

    private RelationshipEvent(String eventOperation, RelationshipDO originalDO, RelationshipDO updateDO) {
        // The category is built from the original object's type, so originalDO must not be null. A
        // null here fails before anything is sent.
        super(OBJECT_CATEGORY + CATEGORY_SEPARATOR + originalDO.getType().getObjectTypeName(), eventOperation, originalDO, updateDO);
    }

    private static void notifyRelationshipEvent(String eventOperation, RelationshipDO originalDO, RelationshipDO updateDO) {
        new RelationshipEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(RelationshipDO createdDO) {
        notifyRelationshipEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyModify(RelationshipDO originalDO, RelationshipDO updateDO) {
        notifyRelationshipEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(RelationshipDO deletedDO) {
        notifyRelationshipEvent(DELETE, deletedDO, deletedDO);
    }

    /**
     * Sends the deletion of a relationship, flagged when it happens while its project is deleted.
     */
    public static void notifyDelete(RelationshipDO deletedDO, boolean projectDeleteContext) {
        // Built by hand instead of through notifyRelationshipEvent because the flag has to be set
        // between construction and notifyEvent, which sends the event.
        RelationshipEvent event = new RelationshipEvent(DELETE, deletedDO, deletedDO);
        event.setProjectDeleteContext(projectDeleteContext);
        event.notifyEvent();
    }
}
