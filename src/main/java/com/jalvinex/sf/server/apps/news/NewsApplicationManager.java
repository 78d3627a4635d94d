package com.jalvinex.sf.server.apps.news;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.news.NewsService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.NewsAppFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * Application manager for the "news" application. It passes project enable and delete events to
 * the news helper session bean.
 */
public class NewsApplicationManager extends ApplicationManager {
    //~ Static fields/initializers ____________________________________________________________________________________

    public static final String APPLICATION_NAME = "news";

    private static Logger smLogger = Logger.getLogger(NewsApplicationManager.class);

    //~ Methods _______________________________________________________________________________________________________

    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Forward
        super.initialize(applicationData);
    }

    /**
     * Perform any custom processing here when this application is enabled on a project
     *
     * @param projectId
     * @param rootFolderId
     * @param isContentAndStructureTemplate
     */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("NEWS: enableApplication()");
        }
        // Creates the project's news folder under rootFolderId only if it does not exist yet, so
        // enabling the application again adds no second folder.
        NewsService newsService = ServiceUtil.getNewsService();
        newsService.initialize(projectId, rootFolderId);

        // By default for all apps, copy the application-level folders to vector of folder info for application item.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * Perform any custom processing here when an item of this application is deleted in a project
     *
     * @param item
     * @param projectDeleteContext
     */
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        // Each call gets a new helper bean from the local home.
        this.getNewsHelperLocal().prepareForDeleteNewsPost(item, projectDeleteContext);
    }

    /**
     * Perform any custom processing here when this application folder is deleted in a project
     *
     * @param folder
     * @param projectDeleteContext
     */
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey key = coreService.getFolderKey(folder);
        // Only news application folders are handled. Any other folder key type fails with
        // SfSystemException.
        if (key instanceof NewsAppFolderKey) {
            this.getNewsHelperLocal().prepareForDeleteNewsApp(key, projectDeleteContext);
        }
        else {
            // Unsupported folder type
            throw new SfSystemException();
        }
    }

    /**
     * A CreateException is rethrown unchecked as SfSystemException, so callers see no checked
     * exception.
     */
    private NewsHelperLocal getNewsHelperLocal() {
        try {
            return NewsHelperUtil.localHome().create();
        }
        catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

} //@h2xml code=none
