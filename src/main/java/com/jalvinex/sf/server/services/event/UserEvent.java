/*
 * Publishes user creates, updates and deletes under one fixed category, with one event per call
 * sent at once. Creates and deletes pass the same user as both the original and the updated
 * object; only an update carries two states.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.user.UserDO;

/**
 * Event of the creation, update or deletion of a user.
 */
public class UserEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed, unlike the categories that other object events build from a type name.
     */
    public static final String USER_CATEGORY = "object.user";

    private UserEvent(String eventOperation, UserDO originalDO, UserDO updateDO) {
        super(USER_CATEGORY, eventOperation, originalDO, updateDO);
    }

    private static void notifyUserEvent(String eventOperation, UserDO originalDO, UserDO updateDO) {
        new UserEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(UserDO createdDO) {
        notifyUserEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyUpdate(UserDO originalDO, UserDO updateDO) {
        notifyUserEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(UserDO deletedDO) {
        notifyUserEvent(DELETE, deletedDO, deletedDO);
    }
}
