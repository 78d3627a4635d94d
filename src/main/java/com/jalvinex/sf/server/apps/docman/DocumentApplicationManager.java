package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationManager;
import com.jalvinex.sf.server.services.application.ApplicationMetaData;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.types.DocumentAppFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.VersionedObject;

/**
 * Implementation of the application manager for the Document management
 * application
 */

public class DocumentApplicationManager extends ApplicationManager {
    /**
     * cached version of the document helper bean
     */
    private DocumentHelperLocal mDocumentHelperLocal = null;

    public static final String APPLICATION_NAME = "docman";

    private static Logger smLogger = Logger.getLogger(DocumentApplicationManager.class);

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#initialize
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Nothing document-specific is set up here; initialization is entirely the inherited
        // behaviour.
        super.initialize(applicationData);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#enableApplication
     */
    public void enableApplication(ProjectKey projectId,
                                  FolderKey rootFolderId,
                                  boolean isContentAndStructureTemplate) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("DocumentManager: enableApplication()");
        }
        // The document service is initialized for the project against the application root folder
        // before the flag below asks the superclass to copy that folder.
        DocumentService documentService = ServiceUtil.getDocumentService();
        documentService.initialize(projectId, rootFolderId);

        // let the superclass copy the application-level root Folder into the objects map
        mCopyApplicationLevelFolderToObjectsMap = true;
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#copyApplicationFolders
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        // Folder copying goes through the folder helper, while item copying below goes through the
        // document helper.
        getDocumentFolderHelperLocal().copyApplicationFolders(sourceProjectKey, targetProjectKey);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#copyApplicationItems
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        getDocumentHelperLocal().copyApplicationItems(sourceProjectKey, targetProjectKey);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#getVersionedObjectKey()
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        return documentService.getVersionedObjectKey(versionedObject);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#getVersionedObject()
     */
    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        return documentService.getVersionedObject(objectKey);
    }

    /**
     * @see com.jalvinex.sf.server.services.application.ApplicationManager#validateObject()
     */
    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException {
        DocumentService documentService = ServiceUtil.getDocumentService();
        // A version key is checked twice: the version record itself, then that it resolves to a
        // versioned document. Either step throws if the key is stale.
        if (objectKey instanceof DocumentVersionKey) {
            // will throw an exception if the document version with objectKey is
            // invalid
            documentService.validateDocumentVersion((DocumentVersionKey) objectKey);
            // need to verify that a document with the documentVersionId exists
            getVersionedObject(objectKey);
        } else if (objectKey instanceof DocumentReviewKey) {
            // will throw an exception if the document review with objectKey is
            // invalid
            documentService.validateDocumentReview((DocumentReviewKey) objectKey);
        } else {
            // Every other key type falls back to the generic check in the superclass.
            super.validateObject(objectKey);
        }
    }


    /** delete a Folder that is part of the Document application
     * @param folder the Folder to delete (should be an instance of a DocumentFolder)
     * @param projectDeleteContext true if the deletion is occurring as a result of a project delete
     */
    public void deleteApplicationFolder(Folder folder, boolean projectDeleteContext) {
        // I need to figure out what kind of Folder this is to delete it
        CoreService coreService = ServiceUtil.getCoreService();
        // Only the concrete type of the folder key tells a document folder from the application
        // root folder. Any other key type raises SfSystemException rather than being skipped.
        FolderKey key = coreService.getFolderKey(folder);
        if (key instanceof DocumentFolderKey) {
            // This is a DocumentFolder, so nuke it
            getDocumentFolderHelperLocal().prepareForDeleteDocumentFolder(folder, projectDeleteContext);
        } else if(key instanceof DocumentAppFolderKey) {
            // Nothing needs to be done for the application root Folder
        } else {
            // I have no idea what class this is
            throw new SfSystemException();
        }
    }

    /** delete an Item that is part of the Document application
     * @param item the Item to delete (should be an instance of an Document)
     * @param projectDeleteContext true if the deletion is occurring as a result of a project delete
     */
    public void deleteApplicationItem(Item item, boolean projectDeleteContext) {
        // There is no type check here; every item is handed to the document helper as a document.
        getDocumentHelperLocal().prepareForDeleteDocument(item, projectDeleteContext);
    }

    /** move an Item that is part of the Document application
     * @param itemId Item to move
     * @param destinationFolderId new Folder for the Item
     */
    public void moveApplicationItem(ItemKey itemId, FolderKey destinationFolderId)
        throws SfApplicationException {
        // The document service moves by path, so both keys are first resolved to an item path and
        // a folder path.
        CoreService coreService = ServiceUtil.getCoreService();
        DocumentService documentService = ServiceUtil.getDocumentService();
        documentService.moveDocument(coreService.getItemPath(itemId),coreService.getFolderPath(destinationFolderId));
    }

    /**
     * Gets the documentHelperLocal attribute of the DocumentApplicationManager
     * object
     *
     * @return The documentHelperLocal value
     */
    private DocumentHelperLocal getDocumentHelperLocal() {
        // The document helper is looked up once and then cached on this instance for later calls.
        if (mDocumentHelperLocal == null) {
            mDocumentHelperLocal = ServiceLocator.INSTANCE.getDocumentHelperLocal();
        }
        return mDocumentHelperLocal;
    }

    /**
     * Gets the document folder helper local object implementation.
     *
     * @return The documentFolderHelperLocal value
     */
    private DocumentFolderHelperLocal getDocumentFolderHelperLocal() {
        // Unlike the document helper, this is not cached; every call goes through the service
        // locator.
        return ServiceLocator.INSTANCE.getDocumentFolderHelperLocal();
    }
}
