/*
 * Wraps project create, update and delete changes as "object.project" ObjectEvents, created only
 * through the static notify methods.
 */
package com.jalvinex.sf.server.services.event;

import com.jalvinex.sf.server.services.core.ProjectDO;

/**
 * Event of the creation, update or deletion of a project.
 */
public class ProjectEvent extends ObjectEvent {

    private static final long serialVersionUID = 1L;

    public static final String PROJECT_CATEGORY = "object.project";

    private ProjectEvent(String eventOperation, ProjectDO originalDO, ProjectDO updateDO) {
        super(PROJECT_CATEGORY, eventOperation, originalDO, updateDO);
    }

    private static void notifyProjectEvent(String eventOperation, ProjectDO originalDO, ProjectDO updateDO) {
        new ProjectEvent(eventOperation, originalDO, updateDO).notifyEvent();
    }

    public static void notifyCreate(ProjectDO createdDO) {
        // Create and delete hand the single project in as both the original and the updated state;
        // update passes the two states given by the caller.
        notifyProjectEvent(CREATE, createdDO, createdDO);
    }

    public static void notifyUpdate(ProjectDO originalDO, ProjectDO updateDO) {
        notifyProjectEvent(UPDATE, originalDO, updateDO);
    }

    public static void notifyDelete(ProjectDO deletedDO) {
        notifyProjectEvent(DELETE, deletedDO, deletedDO);
    }
}
