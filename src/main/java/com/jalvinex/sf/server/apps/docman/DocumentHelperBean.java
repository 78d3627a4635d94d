/*
 * Creates, reads, updates, moves and copies documents. Each document joins a core item (name,
 * title, folder), kept by the core service, with a Document row and one DocumentVersion row per
 * version, kept through the entity manager. A document is created in a fixed order: the item, then
 * the first version, then the Document pointing at that version as both current and latest. Every
 * read builds a DocumentDO through the private getDocumentData from the item, the Document and one
 * chosen version. An update compares the incoming DO with a fresh read to decide between adding a
 * version and editing the current one. Create, update and delete events carry these assembled DOs,
 * and the project-level methods set up the application folders and copy documents between
 * projects.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.apps.document.domain.Document;
import com.jalvinex.sf.server.apps.document.domain.DocumentVersion;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ServiceLocator;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ItemUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentRow;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentAppFolderKey;
import com.jalvinex.sf.server.types.DocumentAppFolderType;
import com.jalvinex.sf.server.types.DocumentKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.DocumentVersionType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.VersionedObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.FinderException;
import javax.ejb.Local;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Session bean for documents. A document is an item of a document folder; its description, locale, lock and the
 * ids of its current and latest versions are kept in the Document entity, and each version (its number, comment,
 * status and the stored file or URL holding its content) in a DocumentVersion entity.
 */
@Stateless
@Local(DocumentHelperLocal.class)
public class DocumentHelperBean implements DocumentHelperLocal {

    /**
     * Container-injected persistence context. Entities found or persisted through it are managed,
     * so setter calls on them (as in setDocumentData and moveDocument's callers) reach the
     * database at flush or commit without an explicit merge.
     */
    @PersistenceContext
    private EntityManager mEntityManager;

    //---------------------------------------------------------------------
    // Creating
    //---------------------------------------------------------------------

    /**
     * Creates a document with its first version. The arguments are, in order, the folder, the title, the
     * description, the comment of the version, the locale, the MIME type and name of the file, the raw file holding
     * the content and its size, the URL of the content (when the document is a link rather than a file, may be null),
     * the status of the version and whether the document is locked by its creator.
     */
    public DocumentDO createDocument(FolderPath folderPath, String title, String description, String versionComment,
                                     Locale locale, String mimeType, String fileName, GuidKey fileId, long fileSize,
                                     String url, String status, boolean locked)
            throws InvalidDocumentContentException {
        // Rejected only when both a file and a non-empty URL are missing. For example, fileId null
        // with url "" throws before any item exists, so no partial document is left behind. A
        // non-null fileId together with a URL is accepted and stores both.
        if (fileId == null && (url == null || url.length() == 0)) {
            // a document holds either a file or a URL
            throw new InvalidDocumentContentException();
        }
        // The folder handle must be obtained first because createItemExtension places the new item
        // in it.
        CoreService coreService = ServiceUtil.getCoreService();
        Folder folder = coreService.getFolderHandle(folderPath);
        // The fresh key's guid becomes the id of the item, the Document row and the documentId of
        // every version, which is how all three are joined throughout this class.
        DocumentKey documentKey = new DocumentKey();
        coreService.createItemExtension(documentKey, folder, title);
        try {
            // The item just created is reloaded through its local home to set its title. A
            // FinderException here would mean that item cannot be found, so it is wrapped as a
            // system error rather than declared.
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(documentKey.getGuid());
            item.setTitle(title);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }

        Document document = new Document();
        document.setId(documentKey.getGuid());
        document.setDescription(description);
        document.setLocaleString(locale == null ? null : locale.toString());
        // The lock stores the creator's user id, not the username; getDocumentData maps it back to
        // a username when building the DO.
        document.setLockedById(locked ? getCurrentUser().getId().getGuid() : null);
        // A new document always starts at version number 1; later numbers are computed in
        // setDocumentData from the latest version plus one.
        DocumentVersion version = createVersion(documentKey, 1, versionComment, status, fileId, fileName, mimeType,
                fileSize, url);
        // Current and latest start out as the same version, and setDocumentData moves both to each
        // new version it creates.
        document.setCurrentVersionId(version.getId());
        document.setLatestVersionId(version.getId());
        // The Document is persisted after its version so that both pointer ids already name a
        // persisted row.
        mEntityManager.persist(document);

        DocumentDO documentData;
        try {
            // The DO is built from the entities already in hand rather than reread. A
            // NoSuchObjectException from getItemHandle would mean the new item is missing, so it
            // is treated as a system error.
            documentData = getDocumentData(coreService.getItemHandle(documentKey), document, version);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // The create event receives the full DO, including the version and file fields filled by
        // getDocumentData.
        ItemEvent.notifyCreate(documentData);
        return documentData;
    }

    /**
     * Builds and persists one version row with a fresh guid carrying the version type's prefix,
     * stamped with the current time and the current user. It does not touch the Document, so
     * callers must move the current and latest pointers themselves.
     */
    private DocumentVersion createVersion(DocumentKey documentKey, int versionNumber, String versionComment,
                                          String status, GuidKey fileId, String fileName, String mimeType,
                                          long fileSize, String url) {
        DocumentVersion version = new DocumentVersion();
        version.setId(GuidGenerator.newGuid(DocumentVersionType.getType().getPrefix()));
        version.setDocumentId(documentKey.getGuid());
        version.setVersionNumber(versionNumber);
        version.setVersionComment(versionComment);
        version.setStatus(status);
        version.setDateVersionCreated(new Date());
        version.setVersionCreatedById(getCurrentUser().getId().getGuid());
        // The URL is stored exactly as given, null included; setDocumentData passes null, so a
        // version added for a new file never carries a link.
        version.setStoredFileUrl(url);
        if (fileId != null) {
            // Only the guid of the stored-file key is kept on the version. getDocumentData later
            // uses it to fetch the file name, MIME type and size.
            version.setStoredFileId(storeFile(fileId, fileName, mimeType, fileSize).getGuid());
        }
        mEntityManager.persist(version);
        return version;
    }

    /**
     * The stored file of a raw file: made for it, or the one it already has.
     */
    private StoredFileKey storeFile(GuidKey fileId, String fileName, String mimeType, long fileSize) {
        FileStorageService fileStorage = ServiceUtil.getFileStorageService();
        try {
            // Tries to create a stored file for the raw file. If one already exists, the existing
            // stored file's key is returned instead, so passing the same raw file twice yields the
            // same stored file rather than an error. Only when that lookup also fails does the
            // call end in a system error.
            return fileStorage.createStoredFile(fileId, fileName, mimeType, fileSize).key();
        } catch (ObjectAlreadyExistsException e) {
            try {
                return fileStorage.getStoredFileKey(fileId);
            } catch (NoSuchObjectException e1) {
                throw new SfSystemException(e1);
            }
        }
    }

    //---------------------------------------------------------------------
    // Reading
    //---------------------------------------------------------------------

    public DocumentDO getDocumentData(ItemPath itemPath) {
        // Resolves the path to an item, reads the Document by the item's guid and presents it as
        // of its current version.
        CoreService coreService = ServiceUtil.getCoreService();
        Item item = coreService.getItemHandle(itemPath);
        Document document = getDocument(coreService.getItemKey(item).getGuid());
        return getDocumentData(item, document, getVersion(document.getCurrentVersionId()));
    }

    /**
     * Picks a version by its number among this document's versions. For example, asking for
     * version 5 of a document whose versions are 1 to 3 throws NoSuchVersionedObjectException
     * carrying the item key and 5.
     */
    public DocumentDO getDocumentData(ItemPath itemPath, int versionNumber) throws NoSuchVersionedObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        Item item = coreService.getItemHandle(itemPath);
        ItemKey itemKey = coreService.getItemKey(item);
        DocumentVersion version = findVersion(itemKey.getGuid(), versionNumber);
        if (version == null) {
            throw new NoSuchVersionedObjectException(new VersionedObject(itemKey, versionNumber));
        }
        return getDocumentData(item, getDocument(itemKey.getGuid()), version);
    }

    public DocumentDO getDocumentData(DocumentVersionKey versionKey) throws NoSuchObjectException {
        // The version is found by its own guid, and the item is then reached through the version's
        // document id, so only a version key is needed.
        DocumentVersion version = mEntityManager.find(DocumentVersion.class, versionKey.getGuid());
        if (version == null) {
            throw new NoSuchObjectException(versionKey);
        }
        Item item = ServiceUtil.getCoreService().getItemHandle(new DocumentKey(version.getDocumentId()));
        return getDocumentData(item, getDocument(version.getDocumentId()), version);
    }

    /**
     * Builds the DO of a document as of the given version: the item data, the document data, then the version.
     */
    private DocumentDO getDocumentData(Item item, Document document, DocumentVersion version) {
        // currentVersion is always the number of the document's current version, read separately,
        // while the version id, number, comment and status come from the version passed in. A DO
        // for an old version can therefore show currentVersion 3 with versionNumber 1.
        CoreService coreService = ServiceUtil.getCoreService();
        DocumentDO documentData = new DocumentDO();
        coreService.copyItemData(documentData, item);
        documentData.setDescription(document.getDescription());
        documentData.setLocale(toLocale(document.getLocaleString()));
        // A lock holder whose user record is no longer found gets a null username from
        // getUsername, so the DO then shows no lock.
        documentData.setLockedBy(document.getLockedById() == null ? null : getUsername(document.getLockedById()));
        documentData.setCurrentVersion(getVersion(document.getCurrentVersionId()).getVersionNumber());
        documentData.setVersionId(new DocumentVersionKey(version.getId()));
        documentData.setVersionNumber(version.getVersionNumber());
        documentData.setVersionComment(version.getVersionComment());
        documentData.setStatus(version.getStatus());
        // File fields are filled only for versions with a stored file. A URL-only version leaves
        // the file name, MIME type, size and stored-file key unset.
        if (version.getStoredFileId() != null) {
            try {
                StoredFileDO storedFile = ServiceUtil.getFileStorageService()
                        .getStoredFileData(new StoredFileKey(version.getStoredFileId()));
                documentData.setStoredFileKey(storedFile.key());
                documentData.setFileName(storedFile.getFileName());
                documentData.setMimeType(storedFile.getMimeType());
                documentData.setFileSize(storedFile.getFileSize());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
        }
        return documentData;
    }

    public ObjectKey getVersionedObjectKey(VersionedObject versionedObj) throws NoSuchVersionedObjectException {
        // Only document keys have versions here; any other key type is reported as a missing
        // versioned object instead of a type error.
        if (!(versionedObj.getObjectKey() instanceof DocumentKey)) {
            throw new NoSuchVersionedObjectException(versionedObj);
        }
        DocumentVersion version = findVersion(versionedObj.getObjectKey().getGuid(), versionedObj.getVersionNumber());
        if (version == null) {
            throw new NoSuchVersionedObjectException(versionedObj);
        }
        return new DocumentVersionKey(version.getId());
    }

    public VersionedObject getVersionedObject(ObjectKey versionedObjectKey) throws NoSuchObjectException {
        // The key's guid is used directly as a version id, whatever the key's type.
        DocumentVersion version = mEntityManager.find(DocumentVersion.class, versionedObjectKey.getGuid());
        if (version == null) {
            throw new NoSuchObjectException(versionedObjectKey);
        }
        return new VersionedObject(new DocumentKey(version.getDocumentId()), version.getVersionNumber());
    }

    public void validateDocumentVersion(DocumentVersionKey documentVersionKey) throws NoSuchObjectException {
        // Checks existence only; the version's document and item are not read.
        if (mEntityManager.find(DocumentVersion.class, documentVersionKey.getGuid()) == null) {
            throw new NoSuchObjectException(documentVersionKey);
        }
    }

    //---------------------------------------------------------------------
    // Updating
    //---------------------------------------------------------------------

    public void setDocumentData(DocumentDO document)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException {
        // Delegates with isGuest false, so a regular update always marks the item as modified by
        // the current user.
        setDocumentData(document, false);
    }

    /**
     * Stores the data of a document. A file other than the one of the current version makes a new version, which
     * becomes the current one; otherwise the status and comment of the current version are updated. For a guest
     * (isGuest) the item is not marked as modified by the current user.
     */
    public void setDocumentData(DocumentDO document, boolean isGuest)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The stored state is reread by path, and checkVersionMismatch compares it with the
        // incoming DO, so a stale DO is refused before anything changes. originalData also serves
        // as the before-state of the update event.
        DocumentDO originalData = getDocumentData(document.getPath());
        originalData.checkVersionMismatch(document);
        String documentId = originalData.getId().getGuid();
        Document stored = getDocument(documentId);

        stored.setDescription(document.getDescription());
        stored.setLocaleString(document.getLocale() == null ? null : document.getLocale().toString());
        // A null lockedBy clears the lock. A username is resolved to a user id, and an unknown
        // name raises InvalidUsernameException before any file or version change.
        if (document.getLockedBy() == null) {
            stored.setLockedById(null);
        } else {
            stored.setLockedById(getUserId(document.getLockedBy()));
        }

        StoredFileKey newFile = document.getStoredFileKey();
        // True only when the DO names a stored file that differs from the current version's. For
        // example, if the current version holds file A: A again updates status and comment, B adds
        // a new version, and a null key never adds one.
        boolean fileChanged = newFile != null && !newFile.equals(originalData.getStoredFileKey());
        if (fileChanged) {
            StoredFileDO storedFile = ServiceUtil.getFileStorageService().getStoredFileData(newFile);
            // The new number follows the latest version, not the current one: with latest 4 the
            // new version is 5.
            DocumentVersion latest = getVersion(stored.getLatestVersionId());
            // The stored file's raw file id is passed on, and storeFile falls back to that raw
            // file's existing stored file if creating one is refused.
            DocumentVersion version = createVersion(new DocumentKey(documentId), latest.getVersionNumber() + 1,
                    document.getVersionComment(), document.getStatus(), storedFile.getRawFileId(),
                    storedFile.getFileName(), storedFile.getMimeType(), storedFile.getFileSize(), null);
            stored.setLatestVersionId(version.getId());
            stored.setCurrentVersionId(version.getId());
        } else {
            DocumentVersion current = getVersion(stored.getCurrentVersionId());
            current.setStatus(document.getStatus());
            // A null comment keeps the existing comment, while the status is always overwritten,
            // null included.
            if (document.getVersionComment() != null) {
                current.setVersionComment(document.getVersionComment());
            }
        }
        // Pushes the Document and version changes to the database before the item entity is
        // updated and before the final reread for the event.
        mEntityManager.flush();

        try {
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(documentId);
            // A null title or an unchanged title leaves the item as it is.
            if (document.getTitle() != null && !document.getTitle().equals(item.getTitle())) {
                item.setTitle(document.getTitle());
            }
            if (!isGuest) {
                // marks the item modified by the current user
                item.rename(item.getName(), getCurrentUser());
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // The after-state is a fresh read by path, so the event sees the new current version, lock
        // and title.
        ItemEvent.notifyUpdate(originalData, getDocumentData(originalData.getPath()));
    }

    //---------------------------------------------------------------------
    // Deleting, moving
    //---------------------------------------------------------------------

    /**
     * Announces the delete of the document while it still exists, so listeners can read its data.
     */
    public void prepareForDeleteDocument(Item item, boolean isManualPurge) {
        CoreService coreService = ServiceUtil.getCoreService();
        // getDocument throws SfSystemException when no Document row matches, so this must run
        // while the row still exists.
        Document document = getDocument(coreService.getItemKey(item).getGuid());
        DocumentDO documentData = getDocumentData(item, document, getVersion(document.getCurrentVersionId()));
        ItemEvent.notifyDelete(documentData, isManualPurge);
    }

    /**
     * Moves a document to another folder. A document locked by another user cannot be moved.
     */
    public void moveDocument(ItemPath path, FolderPath newFolderPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException {
        DocumentDO documentData = getDocumentData(path);
        // The lock is compared by username. Unlocked documents and documents locked by the current
        // user may move; for example, one locked by "bob" is refused to "alice".
        if (documentData.getLockedBy() != null
                && !documentData.getLockedBy().equals(getCurrentUser().getUsername())) {
            throw new InvalidDocumentStatusException("The document is locked by " + documentData.getLockedBy());
        }
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // A missing target folder or a name clash there is wrapped as a system error rather
            // than declared.
            coreService.moveItem(documentData.key(), coreService.getFolderKey(newFolderPath));
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    //---------------------------------------------------------------------
    // Application
    //---------------------------------------------------------------------

    /**
     * Makes the document application folder of a project under its root folder, and the root document folder in
     * it.
     */
    public void initialize(ProjectKey projectId, FolderKey projectTemplateKey) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The application folder is created under the template folder only when absent, so
            // repeated calls do not fail on it.
            if (!coreService.doesFolderExist(projectTemplateKey, DocManApplication.getApplicationFolderName())) {
                coreService.createFolderExtension(new DocumentAppFolderKey(), projectTemplateKey,
                        DocManApplication.getApplicationFolderName(), DocManApplication.getTitle(),
                        DocManApplication.getDescription(), (FolderType) DocumentAppFolderType.getType());
            }
            // The root document folder is checked under the project's own application folder. That
            // is a different place from the template folder handled above.
            ProjectPath projectPath = coreService.getProjectPath(projectId);
            FolderPath rootPath = new FolderPath(DocManApplication.getApplicationFolder(projectPath),
                    DocumentFolderHelperBean.ROOT_FOLDER_NAME);
            // Created only when missing, which keeps initialize repeatable for the same project.
            if (!coreService.doesFolderExist(rootPath)) {
                ServiceLocator.INSTANCE.getDocumentFolderHelperLocal().createRootDocumentFolder(projectPath);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Copies the current version of every document of the source project into the folder of the same path in the
     * target project (the folders are copied first by DocumentFolderHelperBean.copyApplicationFolders).
     */
    public void copyApplicationItems(ProjectKey oldProjectId, ProjectKey newProjectId)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(oldProjectId);
        ProjectPath targetProject = coreService.getProjectPath(newProjectId);
        FolderPath sourceRoot = new FolderPath(DocManApplication.getApplicationFolder(sourceProject),
                DocumentFolderHelperBean.ROOT_FOLDER_NAME);
        DocumentList documents;
        try {
            // Any query syntax error is wrapped as a system error, since the query is built here
            // and not from user input.
            documents = DocumentListQuery.executeQueryToCopy(sourceRoot, true, true, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
        // Maps each source document guid to its copy's guid. It is handed to
        // CoreUtil.addInObjectsMap for this pair of projects once all copies exist.
        Map copiedDocuments = new HashMap();
        for (Iterator i = documents.iterator(); i.hasNext();) {
            DocumentRow row = (DocumentRow) i.next();
            ItemPath sourcePath = new ItemPath(sourceProject.getProjectPathString(), row.getFolderPathString(),
                    row.getName());
            // Each row is reread through its full path to get the document as of its current
            // version.
            DocumentDO source = getDocumentData(sourcePath);
            GuidKey fileId = null;
            if (source.getStoredFileKey() != null) {
                try {
                    // The raw file is copied, so the copy gets its own raw file and createDocument
                    // makes a separate stored file for it instead of sharing the source's.
                    fileId = ServiceUtil.getFileStorageService().getRawFileStorage().copyStoredFile(
                            ServiceUtil.getFileStorageService().getStoredFileData(source.getStoredFileKey())
                                    .getRawFileId());
                } catch (java.io.IOException e) {
                    throw new SfSystemException(e);
                }
            }
            // The URL is not part of DocumentDO, so it is read from the current version entity
            // directly.
            String url = getVersion(getDocument(source.getId().getGuid()).getCurrentVersionId()).getStoredFileUrl();
            try {
                // Copies go to the same folder path string in the target project, unlocked, as
                // version 1 with the source's current comment and status. Older versions are not
                // copied.
                DocumentDO copy = createDocument(new FolderPath(targetProject, row.getFolderPathString()),
                        source.getTitle(), source.getDescription(), source.getVersionComment(), source.getLocale(),
                        source.getMimeType(), source.getFileName(), fileId, source.getFileSize(), url,
                        source.getStatus(), false);
                copiedDocuments.put(source.getId().getGuid(), copy.getId().getGuid());
            } catch (InvalidDocumentContentException e) {
                throw new SfSystemException(e);
            }
        }
        CoreUtil.addInObjectsMap(oldProjectId, newProjectId, copiedDocuments);
    }

    //---------------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------------

    private Document getDocument(String documentId) {
        // A missing row is a system error, because callers pass ids taken from existing items or
        // versions.
        Document document = mEntityManager.find(Document.class, documentId);
        if (document == null) {
            throw new SfSystemException("No document " + documentId);
        }
        return document;
    }

    private DocumentVersion getVersion(String versionId) {
        // Used for ids stored on a Document or passed along internally, so absence is treated as
        // corrupt data rather than a user error.
        DocumentVersion version = mEntityManager.find(DocumentVersion.class, versionId);
        if (version == null) {
            throw new SfSystemException("No document version " + versionId);
        }
        return version;
    }

    /**
     * Returns null when no version has that number, and the first result if the query returns
     * several.
     */
    private DocumentVersion findVersion(String documentId, int versionNumber) {
        List versions = mEntityManager.createQuery(
                "SELECT v FROM DocumentVersion v WHERE v.documentId = :document AND v.versionNumber = :number")
                .setParameter("document", documentId)
                .setParameter("number", new Integer(versionNumber))
                .getResultList();
        return versions.isEmpty() ? null : (DocumentVersion) versions.get(0);
    }

    /**
     * Reverses Locale.toString for up to three parts; the split limit of 3 keeps any remaining
     * underscores in the variant. For example, "en_US" gives new Locale("en","US"), "de" gives new
     * Locale("de"), and null or "" gives null.
     */
    private static Locale toLocale(String localeString) {
        if (localeString == null || localeString.length() == 0) {
            return null;
        }
        String[] parts = localeString.split("_", 3);
        return parts.length == 1 ? new Locale(parts[0])
                : parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0], parts[1], parts[2]);
    }

    /**
     * Returns null when no user has this id, so a missing lock holder does not break a read.
     */
    private String getUsername(String userId) {
        try {
            return ServiceUtil.getUserService().getUserData(new com.jalvinex.sf.server.types.UserKey(userId))
                    .getUsername();
        } catch (NoSuchObjectException e) {
            return null;
        }
    }

    /**
     * Unlike getUsername, an unknown name propagates as InvalidUsernameException to the caller of
     * setDocumentData.
     */
    private String getUserId(String username) throws InvalidUsernameException {
        UserDO user = ServiceUtil.getUserService().getUserData(username);
        return user.getId().getGuid();
    }

    /**
     * The authenticated user, used as lock owner at creation, as version creator and for the move
     * lock check.
     */
    private UserDO getCurrentUser() {
        return ServiceUtil.getAuthenticationService().getCurrentUser();
    }
}
