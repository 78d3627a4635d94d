/*
 * Builds and sends "object.group" ObjectEvents for group creation, update and deletion; callers
 * reach it only through the static notify methods.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.group.GroupDO;

/**
 * Event of the creation, update or deletion of a group.
 */
public class GroupEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String GROUP_CATEGORY = "object.group";

    private GroupEvent(String eventOperation, GroupDO originalDO, GroupDO updateDO) {
        super(GROUP_CATEGORY, eventOperation, originalDO, updateDO);
    }

    private static void notifyGroupEvent(String eventOperation, GroupDO originalDO, GroupDO updateDO) {
        new GroupEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(GroupDO createdDO) {
        // With no earlier state to compare, create reuses the new group as the original; delete
        // likewise reuses the removed group for both.
        notifyGroupEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyUpdate(GroupDO originalDO, GroupDO updateDO) {
        notifyGroupEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(GroupDO deletedDO) {
        notifyGroupEvent(DELETE, deletedDO, deletedDO);
    }
}
