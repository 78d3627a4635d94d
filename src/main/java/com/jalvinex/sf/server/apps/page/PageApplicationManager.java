/*
 * Plugs the page application into the generic application lifecycle. When the application is
 * enabled it sets up a project's page root, and it routes deletions of page items and folders to a
 * page helper bean. It also copies page data between projects and refuses item moves. Each
 * operation that needs the helper gets a new PageHelperLocal from its local home, so no helper is
 * kept between calls. Checked creation and copy failures become SfSystemException or
 * ApplicationTemplatingException.
 */
package com.jalvinex.sf.server.apps.page;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.PageAppFolderKey;
import com.jalvinex.sf.server.types.PageComponentKey;
import com.jalvinex.sf.server.types.PageKey;
import com.jalvinex.sf.server.types.ProjectKey;

import javax.ejb.CreateException;

/**
 * Handles page's global services
 */
public class PageApplicationManager extends ApplicationManager {

    public static final String APPLICATION_NAME = "page";

    /**
     * Shared class-wide logger, used only for the debug trace in enableApplication.
     */
    private static Logger smLogger = Logger.getLogger(PageApplicationManager.class);

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#initialize(ApplicationMetaData)
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Call superclass' initialize method to do work common to any application
        super.initialize(applicationData);
    }

    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isFromProjectTemplate) {
        // Initialize the project's page root
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Page: enableApplication()");
        }
        // Asks the page service to set up the project's page root under the given root folder;
        // isFromProjectTemplate is not consulted.
        PageService pageService = ServiceUtil.getPageService();
        pageService.initialize(projectId, rootFolderId);
        // Inherited flag set once the page root is initialized, whether or not the project came
        // from a template.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        ItemKey key = coreService.getItemKey(item);
        // Only page components are items of this application; any other key kind is treated as a
        // system error rather than ignored.
        if (key instanceof PageComponentKey) {
            // The helper prepares the component for removal; projectDeleteContext is passed
            // through unchanged.
            getPageHelperLocal().prepareForDeletePageComponent((PageComponentKey) key, projectDeleteContext);
        } else {
            throw new SfSystemException();
        }
    }

    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey key = coreService.getFolderKey(folder);
        // Pages go to the helper for deletion prep, the application's own folder
        // (PageAppFolderKey) needs no work, and any other folder kind throws.
        if (key instanceof PageKey) {
            getPageHelperLocal().prepareForDeletePage((PageKey) key, projectDeleteContext);
        } else if (key instanceof PageAppFolderKey) {
            // no-op
        } else {
            throw new SfSystemException(); // There are no other kinds of pages
        }
    }

    public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId) throws SfApplicationException {
        // Moving page items is unsupported: every call throws, whatever the arguments.
        throw new SfSystemException();
    }

    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey) throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        // NoSuchObjectException is rethrown unchanged, while ObjectAlreadyExistsException and
        // every other exception become ApplicationTemplatingException; the generic catch must stay
        // last, since Java rejects a subclass catch after its superclass.
        try {
            getPageHelperLocal().copyApplicationItems(sourceProjectKey, targetProjectKey);
        } catch (NoSuchObjectException e) {
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            throw new ApplicationTemplatingException(e);
        } catch (Exception e) {
            throw new ApplicationTemplatingException(e);
        }
    }

    public void deleteApplicationObjectAttachment(AttachmentDO attachmentDO) {
        // do nothing
    }

    /**
     * Creates a new helper instance on every call; a CreateException is wrapped in the unchecked
     * SfSystemException, so callers need not declare it.
     */
    private PageHelperLocal getPageHelperLocal() {
        try {
            return PageHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

}
