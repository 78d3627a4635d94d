/*
 * Plugs the linked application package into the generic application lifecycle. Initialization is
 * passed to the parent unchanged, and enabling a project delegates to the linked application
 * service and then sets an inherited flag. Deleting an application folder does nothing, while
 * deleting an item hands the item to a helper session bean that is created fresh on each call. A
 * CreateException from that helper's home surfaces as an unchecked SfSystemException.
 */
package com.jalvinex.sf.server.apps.linkedapplication;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * Implementation of <code>ApplicationManager</code> responsible for managing the
 * Linked Application application.
 */
public class LinkedApplicationApplicationManager extends ApplicationManager {

    // Logging mechanism
    private static Logger smLogger = Logger.getLogger(LinkedApplicationApplicationManager.class);

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#initialize(com.jalvinex.sf.server.services.application.ApplicationMetaData)
     */
    @Override
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // No linked-application setup is added; all initialization comes from the parent.
        super.initialize(applicationData);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#enableApplication(ProjectKey, FolderKey,
     *      boolean)
     */
    @Override
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId,
            boolean isContentAndStructureTemplate) {
        // The debug call is made only when debug logging is enabled.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("LinkedApplicationApplicationManager: enableApplication()");
        }
        // The service is looked up on each call rather than held in a field.
        LinkedApplicationService linkedApplicationService = ServiceUtil.getLinkedApplicationService();
        // Only the project and root folder are passed on, so isContentAndStructureTemplate has no
        // effect here.
        linkedApplicationService.enableApplication(projectId, rootFolderId);
        // Set after the service call, so if enableApplication throws, the inherited flag keeps its
        // previous value.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#deleteApplicationFolder(Folder, boolean)
     */
    @Override
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        // Nothing to do for application folders.
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#deleteApplicationItem(Item, boolean)
     */
    @Override
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        // Delegate to the helper for handling the delete of a linked application.
        getLinkedApplicationHelperLocal().prepareForDeleteLinkedApplication(item, projectDeleteContext);
    }

    // Private methods
    /**
     * Return a new <code>LinkedApplicationHelperLocal</code> EJB.
     * 
     * @return a <code>LinkedApplicationHelperLocal</code> EJB.
     */
    private LinkedApplicationHelperLocal getLinkedApplicationHelperLocal() {
        try {
            // A new helper instance is created on every call and is not reused.
            return LinkedApplicationHelperUtil.localHome().create();
        } catch (CreateException e) {
            // The checked CreateException is wrapped because deleteApplicationItem declares no
            // checked exceptions.
            throw new SfSystemException(e);
        }
    }
}
