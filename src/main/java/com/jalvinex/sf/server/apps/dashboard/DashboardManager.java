package com.jalvinex.sf.server.apps.dashboard;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * A minimal implementation of the DashboardManager class.
 */
public class DashboardManager extends ApplicationManager {

    public final static String APPLICATION_NAME = "dashboard";

    /**
     * Initialize the Project Dashboard Manager.
     */
    @Override
    public void initialize(ApplicationMetaData applicationData)
        throws SfApplicationException {        
        // Adds nothing beyond the base initialization. The item delete, folder delete and enable
        // overrides below have empty bodies, so those lifecycle events do no dashboard work.
        super.initialize(applicationData);
    }

    /**
     * Delete items associated with the application including the Item data.
     */
    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
    }

    /**
     * Delete folders associated with the application including the folder data.
     */
    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
    }

    /**
     * Enable this application in a new project.
     */
    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
    }    
}
