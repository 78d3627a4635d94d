/*
 * Supplies monitoring notification data for folder events. The affected objects are the folder
 * before and after the change. The template context gets both versions and the owning project, and
 * for move operations also the titles of the old and new parent folders. The project comes from
 * the event itself when it is a mass-update event; otherwise the event is cast to a folder event,
 * so any other event type fails with a ClassCastException.
 */
package com.jalvinex.sf.server.apps.sfmain.monitoring;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.MassUpdateArtifactsEvent;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.monitoring.MonitoringHandler;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;

import java.util.Map;

public class DefaultFolderHandler implements MonitoringHandler {

    /**
     * Two entries, the original object first and the updated one second.
     */
    public ObjectDO[] getAffectedDOArray(ObjectEvent event) {
        return new ObjectDO[] {
                event.getOriginalDO(),
                event.getUpdateDO()
        };
    }

    public Map getTemplateContext(ObjectEvent event, Map defaultContext) {
        defaultContext.put("originalFolder", event.getOriginalDO());
        defaultContext.put("updatedFolder", event.getUpdateDO());
        // The updated data object must be a FolderDO; it supplies the new parent path used for a
        // move.
        FolderDO folderData = (FolderDO)event.getUpdateDO();
        ProjectDO projectData;
        if (event instanceof MassUpdateArtifactsEvent) {
            projectData = ( (MassUpdateArtifactsEvent)event).getProjectData();
        }
        else {
            projectData = ((FolderEvent)event).getProjectData();
        }
        defaultContext.put("project", projectData);

        try {
            // Only a move needs parent lookups, and the event operation must be non-null here. The
            // old parent is found from the original folder's path and the new one from the updated
            // folder's path; each is found by turning the parent path into a key and loading that
            // folder.
            if (event.getEventOperation().equals("move")) {
                CoreService core = ServiceUtil.getCoreService();
                FolderDO oldFolderData = (FolderDO)event.getOriginalDO();
                FolderPath parentPath = oldFolderData.getPath().getParentFolderPath();
                FolderKey parentFolderId = core.getFolderKey(parentPath);
                FolderDO parentDO = core.getFolderData(parentFolderId);
                defaultContext.put("oldParentTitle", parentDO.getTitle());

                parentPath = folderData.getPath().getParentFolderPath();
                parentFolderId = core.getFolderKey(parentPath);
                parentDO = core.getFolderData(parentFolderId);
                defaultContext.put("newParentTitle", parentDO.getTitle());

                // When the two folder versions report different project ids, the original
                // project's data is added as originalProject, so templates can show both projects.
                if (((FolderDO)event.getOriginalDO()).getProjectId() != ((FolderDO) event.getUpdateDO()).getProjectId()) {
                    defaultContext.put("originalProject", core.getProjectData(((FolderDO)event.getOriginalDO()).getProjectId()));
                }
            }
        }
        catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        }
        // The caller's own map is filled and returned, so either reference sees the added entries.
        return defaultContext;

    }
}
