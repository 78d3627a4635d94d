/*
 * Publishes role creates, updates and deletes under the fixed category RoleEvent, not an object
 * category built from a type name. Create and delete pass the role in both slots, while an update
 * passes both states.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Event of the creation, update or deletion of a role.
 */
public class RoleEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String ROLE_CATEGORY = "RoleEvent";

    private RoleEvent(String eventOperation, RoleDO originalDO, RoleDO updateDO) {
        super(ROLE_CATEGORY, eventOperation, originalDO, updateDO);
    }

    public static void notifyCreate(RoleDO roleDO) {
        new RoleEvent(CREATE, roleDO, roleDO).notifyEvent();
    }

    public static void notifyUpdate(RoleDO originalDO, RoleDO updateDO) {
        new RoleEvent(UPDATE, originalDO, updateDO).notifyEvent();
    }

    public static void notifyDelete(RoleDO roleDO) {
        new RoleEvent(DELETE, roleDO, roleDO).notifyEvent();
    }

    /**
     * @return the project the role was created in
     */
    public ProjectPath getRoleProject() {
        // Read from the original role, so on an update this is the project from before the change.
        return ((RoleDO) getOriginalDO()).getCreatedInProject();
    }
}
