/*
 * Announces field changes as ObjectEvents under the category "object.field" through static notify
 * methods; the private constructor keeps every instance on that path.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.field.FieldDO;

/**
 * Event of the creation, update or deletion of a field.
 */
public class FieldEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String FIELD_CATEGORY = "object.field";

    private FieldEvent(String eventOperation, FieldDO originalDO, FieldDO updateDO) {
        super(FIELD_CATEGORY, eventOperation, originalDO, updateDO);
    }

    private static void notifyFieldEvent(String eventOperation, FieldDO originalDO, FieldDO updateDO) {
        new FieldEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(FieldDO createdDO) {
        // The created object is passed as both the original and the updated state, and
        // notifyDelete does the same with the deleted one.
        notifyFieldEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyUpdate(FieldDO originalDO, FieldDO updateDO) {
        notifyFieldEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(FieldDO deletedDO) {
        notifyFieldEvent(DELETE, deletedDO, deletedDO);
    }
}
