/*
 * Connects the datamart application to the application-manager lifecycle. When a project enables
 * the application, it passes the project and its root folder to the datamart service for setup.
 * The copy, delete and move hooks for folders and items have empty bodies and change no datamart
 * data. A private helper gets a datamart helper session bean and wraps any creation failure in an
 * unchecked system exception.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.datamart.DatamartService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * The Datamart ApplicationManager Class that will be called by the the ApplicationManagers
 *
 */
public class DatamartApplicationManager extends ApplicationManager {

    /*
     * Const.
     */
    public static final String APPLICATION_NAME = "datamart";

    /**
     * One static logger is shared by all instances of this manager.
     */
    private static Logger smLogger = Logger.getLogger(DatamartApplicationManager.class);

    /**
     * Only delegates to the base class, so this application adds no metadata handling of its own.
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        super.initialize(applicationData);
    }

    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId,
                                  boolean isContentAndStructureTemplate) {
        // The level is checked first, so the debug line is written only when debug logging is on.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("DatamartManager: enableApplication()");
        }
        // The service is fetched on every call rather than kept in a field. The template flag is
        // not passed on, so template and non-template projects are set up the same way.
        DatamartService datamartService = ServiceUtil.getDatamartService();
        datamartService.initialize(projectId, rootFolderId);
    }

    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
    }

    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
    }

    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
    }

    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
    }

    public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId) throws SfApplicationException {
    }

    /**
     * Returns an instance of the DatamartHelperLocal session bean.
     * @return An instance of the DatamartHelperLocal session bean
     */
    private DatamartHelperLocal getDatamartHelperLocal() {
        try {
            // localHome() caches the home after its first lookup, but create() still returns a new
            // helper reference on each call.
            return DatamartHelperUtil.localHome().create();
        } catch (CreateException e) {
            // CreateException is checked, so it is rethrown as SfSystemException and callers need
            // not declare it.
            throw new SfSystemException(e);
        }
    }
}
