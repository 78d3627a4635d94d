package com.jalvinex.sf.server.services.application;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.attachment.AttachmentDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.event.ObjectEvent;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SearchOrFilterKey;
import com.jalvinex.sf.server.types.VersionedObject;

/**
 * Base class for each application's manager. Versioning, validation and path defaults work for
 * applications without versions, while the delete hooks must be supplied by every subclass. Hooks
 * that throw MethodNotImplementedException must be overridden before they are used.
 */
@SuppressWarnings({"PMD.AvoidUsingImplementationTypes", "PMD.MethodNamingConventions", "PMD.LinguisticNaming"})
public abstract class ApplicationManager {
    /**
     * Constants to indicate if monitoring events should be processed or skipped.
     */
    public static final int MONITORING_SKIP_PROCESSING         = 0;
    // This is the value the base doMonitoringActions returns, so an application that does not
    // override it always has its events processed.
    public static final int MONITORING_DO_PROCESSING           = 1;
    public static final int MONITORING_CONTINUE_PROCESSING     = 2;

    /**
     * The ApplicationData corresponding to this ApplicationManager.
     */
    private ApplicationMetaData mApplicationData = null;

    /**
     * Indicates if application level folder should be copied via the importing/exporting objects map.
     */
    protected boolean mCopyApplicationLevelFolderToObjectsMap = false;

    /**
     * Initialize this application manager.
     *
     * @param applicationData The ApplicationData corresponding to this application.
     *
     * @throws SfApplicationException if there is an underlying exception.
     */
    public void initialize(ApplicationMetaData applicationData) throws SfApplicationException {
        // Store the metadata.
        mApplicationData = applicationData;
    }

    /**
     * Copy all of an application's folders and settings.
     *
     * @param sourceProjectKey The key of the project to copy from.
     * @param targetProjectKey The key of the project to copy to.
     */
    public final void copyApplicationStructure(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        // Folders are copied before settings. When a subclass overrides both, its settings copy
        // can rely on the target folders already existing. The method is final, so subclasses
        // cannot change this order. Both steps default to no-ops.
        copyApplicationFolders(sourceProjectKey, targetProjectKey);
        copyApplicationSettings(sourceProjectKey, targetProjectKey);
    }

    /**
     * Copy all of an application's folders from source to target project.
     *
     * @param sourceProjectKey The key of the project to copy from.
     * @param targetProjectKey The key of the project to copy to.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException {
    }

    /**
     * Copy all of an application's settings from a source project to a target project.
     *
     * @param sourceProjectKey The key of the project to copy from.
     * @param targetProjectKey The key of the project to copy to.
     */
    public void copyApplicationSettings(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
    }

    /**
     * Copy all of an application's items from a source project to a target project.
     *
     * @param sourceProjectKey The key of the project to copy from.
     * @param targetProjectKey The key of the project to copy to.
     */
    public void copyApplicationItems(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
    }

    /**
     * Update links and names within the new project.
     *
     * @param sourceProjectKey The key of the project to copy from.
     * @param targetProjectKey The key of the project to copy to.
     */
    public void reconcileApplicationData(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
        throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
    }

    /**
     * Enable an application in the given project.
     * @param projectId The key of the project having the application enabled.
     * @param rootFolderId The root folder id being enabled.
     * @param isContentAndStructureTemplate
     */
    public void enableApplication(ProjectKey projectId, FolderKey rootFolderId, boolean isContentAndStructureTemplate) {
    }

    /**
     * Disable an application in the given project.
     * @param projectId The key of the project having the application disabled.
     */
    public void disableApplication(ProjectKey projectId) {
        // The base always throws, so only applications that override this can be disabled. The
        // exception escapes without a throws clause, so it is unchecked.
        throw new MethodNotImplementedException();
    }

    /**
     * A hook to delete an application-level item.
     *
     * @param itemId   the item being deleted.
     * @param isHardDelete True if it is a hard delete, False if only set D_deleted
     */
    public abstract void deleteApplicationItem(Item itemId, boolean isHardDelete);

    /**
     * A hook to delete an application-level folder.
     *
     * @param folderId The folder being deleted.
     * @param isHardDelete True if it is a hard delete, False if only set D_deleted
     */
    public abstract void deleteApplicationFolder(Folder folderId, boolean isHardDelete);

    /**
     * A hook to delete an applications attachment.
     *
     * @param attachmentDO the attachment being deleted.
     */
    public void deleteApplicationObjectAttachment(@SuppressWarnings("unused") AttachmentDO attachmentDO) {
        // This always throws unless overridden. An application that owns attachments must supply
        // its own delete.
        throw new MethodNotImplementedException();
    }

    /**
     * A hook to move an application-level item to another folder.
     *
     * @param itemKey The key of the item being moved.
     * @param folderKey the id of the target folder.
     */
    @SuppressWarnings("unused")
    public void moveApplicationItem(ItemKey itemKey, FolderKey folderKey) throws SfApplicationException {
        // This always throws unless overridden. Callers must not move items of an application that
        // lacks an override.
        throw new MethodNotImplementedException();
    }

    /**
     * Given a VersionedObject return the appropriate ObjectKey.  For apps that
     * do not support versions this always returns the default ObjectKey.
     *
     * @param versionedObject The VersionedObject containing information to
     *                        return the correct ObjectKey.
     *
     * @return The ObjectKey for the specified VersionedObject.
     *
     * @throws NoSuchVersionedObjectException thrown if the given object does
     *         not exist
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException {
        // Without version support, only version 0 or below names the current object. For example,
        // version 0 or -1 returns the plain key, while version 3 throws.
        if (versionedObject.getVersionNumber() <= 0) {
            return versionedObject.getObjectKey();
        } else {
            throw new NoSuchVersionedObjectException(versionedObject);
        }
    }

    /**
     * Given a ObjectKey return back a VersionedObject.  For apps that do not
     * support versions, the versioned object will have a version number of 0.
     * Applications that support versions should override this method.
     *
     * @param objectKey The ObjectKey of the versioned object.
     *
     * @return The VersionedObject for the corresponding ObjectKey.
     *
     * @throws NoSuchObjectException thrown if the given object does not exist
     */
    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException {
        // Version 0 passes the check in getVersionedObjectKey, so a key turned into a
        // VersionedObject and back returns the same key.
        return new VersionedObject(objectKey, 0);
    }

    /**
     * Validates that the given ObjectKey refers to a valid instance of an object
     * in the system.
     *
     * @param objectKey The ObjectKey to validate
     *
     * @throws NoSuchObjectException when the given ObjectKey does not correspond
     *         to a valid object
     */
    public void validateObject(ObjectKey objectKey) throws NoSuchObjectException {
        // The key's runtime type decides which lookup is used. A null key fails every instanceof
        // test and reaches the final NoSuchObjectException.
        CoreService coreService = ServiceUtil.getCoreService();
        if (objectKey instanceof ProjectKey) {
            // The returned handle is discarded. Only the outcome of the lookup matters here.
            coreService.getProjectHandle((ProjectKey) objectKey);
        } else if (objectKey instanceof FolderKey) {
            coreService.getFolderHandle((FolderKey) objectKey);
        } else if (objectKey instanceof ItemKey) {
            // Items are checked with an existence test rather than a handle lookup, so the
            // exception is raised here.
            if (!coreService.itemExists((ItemKey) objectKey)) {
                throw new NoSuchObjectException(objectKey);
            }
        } else if (objectKey instanceof SearchOrFilterKey) {
            // Search and filter keys are validated by the search service.
            SearchService searchService = ServiceUtil.getSearchService();
            searchService.validate((SearchOrFilterKey) objectKey);
        } else {
            // Any other key type is rejected, even if it names a real object. A new key type needs
            // its own branch here.
            throw new NoSuchObjectException(objectKey);
        }
    }

    /**
     * Get the ApplicationData for this ApplicationManager.
     *
     * @return The ApplicationData for this ApplicationManager.
     */
    protected ApplicationMetaData getApplicationData() {
        return mApplicationData;
    }

    /**
     * Get the full path to the application, even if the application is not currently
     * enabled in the given project.
     *
     * @param projectPath The path to the project whose application path is needed.
     *
     * @return The FolderPath of the application within the project.
     */
    public FolderPath getApplicationPath(ProjectPath projectPath) {
        // This only combines the project path with the folder name from the metadata, so it works
        // whether or not the application is enabled. It fails if initialize has not yet stored the
        // metadata.
        return new FolderPath(projectPath, mApplicationData.getFolder());
    }

    /**
     * Return the application root folder name.
     *
     * @return The name of the application root folder name.
     */
    public String getApplicationRootFolderName() {
        return mApplicationData.getFolder();
    }

    /**
     * A hook to perform any monitoring actions needed by the application.
     * @param subscribers The list of subscribers monitoring the event.
     * @param objectEvent The event to act on.
     * @return One of the MONITORING_ constants indicating how monitoring should proceed.
     */
    public int doMonitoringActions(UserList subscribers, ObjectEvent objectEvent) {
        // Subclasses may return MONITORING_SKIP_PROCESSING or MONITORING_CONTINUE_PROCESSING to
        // change how the caller proceeds.
        return MONITORING_DO_PROCESSING;
    }

    /**
     * Allows an application a last chance to modify a notification message prior to it being
     * sent to recipients.
     * @param objectEvent The event the notification is for.
     * @param message The message to be delivered.
     */
    public void alterMonitoringMessage(@SuppressWarnings("unused") ObjectEvent objectEvent, @SuppressWarnings("unused") TextMessage message) {
    }

    /**
     * See if application level folder(s) should be copied based on the importing/exporting objects maps.
     * @return True if they need to be mapped.
     */
    public boolean isCopyApplicationLevelFolderToObjectsMap() {
        // This stays false unless a subclass sets the protected field, typically during
        // initialize.
        return mCopyApplicationLevelFolderToObjectsMap;
    }
}
