/*
 * Plugs the wiki into the generic application framework by overriding ApplicationManager hooks.
 * Most hooks pass straight to WikiService or to WikiHelperLocal, the latter obtained from
 * ServiceLocator on each call. Versioned-object and validation calls go to WikiService; delete,
 * copy and settings calls go to the helper. Moving a page is always refused, and attachment
 * deletion does nothing.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.server.types.WikiAppFolderKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

public class WikiApplicationManager extends ApplicationManager {

    public static final String APPLICATION_NAME = "wiki";

    /**
     * Static logger for this class; enableApplication writes to it only when debug is enabled.
     */
    private static Logger smLogger = Logger.getLogger(WikiApplicationManager.class);

    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        super.initialize(applicationData);
    }

    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Wiki: enableApplication()");
        }
        WikiService wikiService = ServiceUtil.getWikiService();
        boolean isProjectGroup = false;
        // A NoSuchObjectException from the project path lookup is ignored, which leaves
        // isProjectGroup false and treats the project as a plain project.
        try {
            isProjectGroup = ServiceUtil.getCoreService().getProjectPath(projectId).isProjectGroup();
        } catch (NoSuchObjectException e) {
        }
        // The third flag is true only when the call is not for a content-and-structure template
        // and the project is not a project group; either condition turns it off.
        wikiService.initialize(projectId, rootFolderId, (!isContentAndStructureTemplate && !isProjectGroup));
        // Sets a field inherited from ApplicationManager to true after the wiki has been
        // initialised.
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException {
        WikiService wikiService = ServiceUtil.getWikiService();
        return wikiService.getVersionedObjectKey(versionedObject);
    }

    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException {
        WikiService wikiService = ServiceUtil.getWikiService();
        return wikiService.getVersionedObject(objectKey);
    }

    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException {
        WikiService wikiService = ServiceUtil.getWikiService();
        // A wiki page version key is checked by WikiService and then loaded, so a missing
        // versioned object also ends in NoSuchObjectException; every other key type goes to the
        // superclass check.
        if (objectKey instanceof WikiPageVersionKey) {
            wikiService.validateWikiPageVersion((WikiPageVersionKey) objectKey);
            // Also load the versioned object itself
            getVersionedObject(objectKey);

        } else {
            super.validateObject(objectKey);
        }
    }

    /**
     * @see ApplicationManager#deleteApplicationFolder(Folder, boolean)
     */
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey key = coreService.getFolderKey(folder);
        // Only wiki application folder keys are accepted; any other key type throws
        // SfSystemException.
        if (key instanceof WikiAppFolderKey) {
            // The helper is called only when the folder is deleted as part of a whole project; a
            // standalone folder delete does nothing here.
            if (projectDeleteContext) {
                getWikiHelperLocal().prepareForDeleteWikiApp(key, projectDeleteContext);
            }
        } else {
            throw new SfSystemException();
        }

    }

    /**
     * @see ApplicationManager#deleteApplicationObjectAttachment(AttachmentDO)
     */
    public void deleteApplicationObjectAttachment(AttachmentDO attachmentDO) {
        // Nothing to do
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#deleteApplicationItem(com.jalvinex.sf.server.services.core.Item,
     *      boolean)
     */
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        getWikiHelperLocal().prepareForDeleteWikiPage(item, projectDeleteContext);
    }

    public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId) throws SfApplicationException {
        // The wiki does not permit move operations on pages. So throw a SfSystemException.
        throw new SfSystemException();
    }

    private WikiHelperLocal getWikiHelperLocal() {
        return ServiceLocator.INSTANCE.getWikiHelperLocal();
    }

    /*
     * (non-Javadoc)
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#copyApplicationItems(ProjectKey, ProjectKey)
     */

    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        try {
            // The helper also declares ObjectAlreadyExistsException and IOException, which this
            // method does not declare.
            getWikiHelperLocal().copyApplicationItems(sourceProjectKey, targetProjectKey);
        } catch (NoSuchObjectException e) {
            // Rethrown unchanged so the caller still sees the declared type; these catches must
            // stay ahead of the catch of Exception, which would otherwise wrap them.
            throw e;
        } catch (RBACPermissionDeniedException e) {
            throw e;
        } catch (ObjectAlreadyExistsException e) {
            throw new ApplicationTemplatingException(e);
        } catch (Exception e) {
            // Catches every other failure, including IOException from file copying and runtime
            // exceptions, and reports it as ApplicationTemplatingException.
            throw new ApplicationTemplatingException(e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#copyApplicationSettings(ProjectKey,
     *      ProjectKey)
     */

    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        // No translation is needed because the helper declares the same three exceptions as this
        // method.
        getWikiHelperLocal().copyApplicationSettings(sourceProjectKey, targetProjectKey);
    }
}
