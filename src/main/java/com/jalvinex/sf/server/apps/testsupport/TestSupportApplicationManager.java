/*
 * Registers an application manager that sets up nothing when enabled and refuses item and folder
 * deletes. Initialization is left entirely to the base class, and enabling only writes a debug
 * line.
 */
package com.jalvinex.sf.server.apps.testsupport;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

public class TestSupportApplicationManager extends ApplicationManager {

    public static final String APPLICATION_NAME = "testsupport";

    private static Logger smLogger = Logger.getLogger(TestSupportApplicationManager.class);

    @Override
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        super.initialize(applicationData);
    }

    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) smLogger.debug("TestSupport: enableApplication() (does nothing)");
    }

    /**
     * Throws SfSystemException on every call, whatever the item or the project-delete flag, so no
     * item is deleted through this manager.
     */
    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        throw new SfSystemException();
    }

    /**
     * Like deleteApplicationItem, every folder delete fails with SfSystemException.
     */
    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        throw new SfSystemException();
    }

}
