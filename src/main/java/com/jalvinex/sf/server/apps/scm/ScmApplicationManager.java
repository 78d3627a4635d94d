package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.ScmAppFolderKey;

import javax.ejb.CreateException;

/**
 * Application manager for source control: deletes repository folders and initializes the scm
 * service when a project enables the application.
 */
public class ScmApplicationManager extends ApplicationManager {
    /** Class level logger. **/
    private static Logger smLogger = Logger.getLogger(ScmApplicationManager.class);

    /**
     * Initialize the SCM application.
     *
     * @param applicationData The application meta data.
     * @throws com.jalvinex.sf.common.SfApplicationException if the base class initialization fails.
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Only delegates to the base class.
        super.initialize(applicationData);
    }

    /**
     * Nothing needs to be removed for source control items.
     *
     * @param item - the item that is going to be deleted.
     */
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
    }

    /**
     * If the folder is a repository, deletes the Blackduck repositories of it and prepares it for deletion.
     *
     * @param folder - the folder that is going to be deleted.
     */
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        // The folder key type decides the action: the application folder is skipped, a repository
        // is cleaned up, and anything else is an error.
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey key = coreService.getFolderKey(folder);

        // Nothing to do for the scm application folder
        if (key instanceof ScmAppFolderKey) return;

        // Any key other than a repository or the application folder raises SfSystemException with
        // no message.
        if (key instanceof RepositoryKey) {
            RepositoryKey repositoryKey = (RepositoryKey) key;

            // Remove any Blackduck repositories related to this repository.
            BlackduckService blackduckService = ServiceUtil.getBlackduckService();
            try {
                // Blackduck repositories are removed before the repository is prepared for
                // deletion. Both checked exceptions are wrapped, so this method declares none.
                blackduckService.deleteBlackduckRepositoriesByScmRepository(repositoryKey);
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            } catch (ExternalSystemInvalidException e) {
                throw new SfSystemException(e);
            }

            ScmHelperLocal helperLocal = getScmHelperLocal();
            helperLocal.prepareForDeleteRepository(folder, projectDeleteContext);
        } else {
            throw new SfSystemException();
        }
    }

    /**
     * Get the scm helper ejb.
     *
     * @return the ScmHelperLocal
     */
    private ScmHelperLocal getScmHelperLocal() {
        try {
            // A new helper local is created on each call. CreateException is wrapped as
            // SfSystemException.
            return ScmHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#enableApplication(ProjectKey, FolderKey, boolean)
     */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("ScmApplicationManager: enableApplication()");
        }

        ScmService scmService = ServiceUtil.getScmService();
        // The scm service is initialized before the application-level folder flag below is set.
        scmService.initialize(projectId, rootFolderId);

        // Explicitly enable the 'mCopyApplicationLevelFolderToObjectsMap' flag.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }
}
