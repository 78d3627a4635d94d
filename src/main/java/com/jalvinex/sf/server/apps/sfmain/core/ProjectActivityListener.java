/*
 * Keeps per-project activity counters in step with asynchronous object events. Each ObjectEvent is
 * sorted by category. Item and folder events give the project of the changed object, and on a move
 * they also give the source project. A project create adds an activity entry, and a project update
 * counts the project itself. The new and old projects collected this way are each incremented
 * through the shared helper, skipping null paths and special branches. Events that are not
 * ObjectEvents are ignored.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.AsynchronousEventListener;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.event.ProjectEvent;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

/**
 * Listener who maintains the project activity counts.
 */
public class ProjectActivityListener implements AsynchronousEventListener {
    private static final Logger smLogger = Logger.getLogger(ProjectActivityListener.class);

    /**
     * The helper is fetched once in the constructor and shared by every event this instance
     * handles.
     */
    private ProjectActivityHelperLocal mProjectActivityHelperLocal = null;

    public ProjectActivityListener() {
        mProjectActivityHelperLocal = CoreUtil.getProjectActivityHelperLocal();
    }

    public void notifyAsynchronousEvent(GuidKey id, Event event) {
        if (event instanceof ObjectEvent) {
            ObjectEvent objectEvent = (ObjectEvent) event;
            ProjectKey projectKey = null;
            ProjectPath projectPath = null;
            ProjectKey oldProjectKey = null;
            ProjectPath oldProjectPath = null;
            // The category decides the cast, so an item-category event that is not an ItemEvent
            // would fail with a ClassCastException.
            if (objectEvent.eventInCategory("object.item")) {
                ItemEvent itemEvent = (ItemEvent) objectEvent;
                ItemDO itemDO = (ItemDO)itemEvent.getUpdateDO();
                projectKey = itemDO.getProjectId();
                projectPath = itemDO.getPath().getProjectPath();
                // On a move the updated DO holds the destination, so the original DO supplies the
                // source project, and both get counted below.
                if (itemEvent.getEventOperation().equals("move")) {
                    // Get the original project info as well
                    itemDO = (ItemDO)itemEvent.getOriginalDO();
                    oldProjectKey = itemDO.getProjectId();
                    oldProjectPath = itemDO.getPath().getProjectPath();
                }
            } else if (objectEvent.eventInCategory("object.folder")) {
                FolderEvent folderEvent = (FolderEvent) objectEvent;
                FolderDO folderDO = (FolderDO)folderEvent.getUpdateDO();
                projectKey = folderDO.getProjectId();
                projectPath = folderDO.getPath().getProjectPath();
                if (folderEvent.getEventOperation().equals("move")) {
                    // Get the original project info as well
                    folderDO = (FolderDO)folderEvent.getOriginalDO();
                    oldProjectKey = folderDO.getProjectId();
                    oldProjectPath = folderDO.getPath().getProjectPath();
                }
            } else if (objectEvent.eventInCategory("object.project")) {
                ProjectEvent projectEvent = (ProjectEvent) objectEvent;
                ProjectDO projectDO = (ProjectDO)projectEvent.getUpdateDO();
                // If it is a project create then we have to create a ProjectActivity entity
                if (projectEvent.getEventOperation().equals("create")) {
                    // A create only records the entry. projectPath stays null, so no count is
                    // bumped for the new project here.
                    mProjectActivityHelperLocal.createProjectActivityEntry(projectDO.getPath());
                } else if (projectEvent.getEventOperation().equals("update")) {
                    // Only an update counts against the project. Any other project operation
                    // leaves both paths null and counts nothing.
                    projectKey = projectDO.key();
                    projectPath = projectDO.getPath();
                }
            }
            // A null path means there is nothing to count, and special branches are excluded. A
            // move inside one project sets both paths, so that project is incremented twice.
            if ((projectPath != null) && (!ProjectPath.isSpecialBranch(projectPath))) {
                try {
                    mProjectActivityHelperLocal.incrementProjectActivityCount(projectKey);
                } catch (NoSuchObjectException e) {
                    // A missing project is logged rather than rethrown, so one failed lookup does
                    // not stop the old-project increment below.
                    smLogger.info("Failed to increment project activity for unknown or deleted project: "
                            + projectKey);
                }
            }
            if ((oldProjectPath != null) && (!ProjectPath.isSpecialBranch(oldProjectPath))) {
                try {
                    mProjectActivityHelperLocal.incrementProjectActivityCount(oldProjectKey);
                } catch (NoSuchObjectException e) {
                    smLogger.info("Failed to increment project activity for unknown or deleted project: "
                            + oldProjectKey);
                }
            }
        }
    }
}
