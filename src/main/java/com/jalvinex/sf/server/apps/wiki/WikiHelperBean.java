/*
 * Runs the wiki application of a project: creating, reading, updating, copying and deleting pages,
 * and keeping the outgoing links of each page. A write goes through createPage or updatePage
 * (item, page entity, and a version entity pointing at a stored file), then through announceCreate
 * or announceUpdate, which reread the page and fire the item event; on create, the references are
 * rebuilt here from the stored text through parseLinks. The page names of each project are cached
 * in WikiCache, and every path that adds or removes a page calls forgetPageNames so the next
 * getCachedWikiPageNames reloads them. Checked exceptions from the container and storage that a
 * caller cannot act on are rethrown as SfSystemException.
 */
package com.jalvinex.sf.server.apps.wiki;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filestorage.RawFileStorage;
import com.jalvinex.sf.common.util.GuidGenerator;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ItemUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageReferenceFields;
import com.jalvinex.sf.server.fields.wiki.WikiPageVersionFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.attachment.AttachmentList;
import com.jalvinex.sf.server.services.attachment.AttachmentRow;
import com.jalvinex.sf.server.services.attachment.AttachmentService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.ItemEvent;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.FileStorageService;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiPageList;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.VersionedObject;
import com.jalvinex.sf.server.types.WikiAppFolderKey;
import com.jalvinex.sf.server.types.WikiAppFolderType;
import com.jalvinex.sf.server.types.WikiApplication;
import com.jalvinex.sf.server.types.WikiPageKey;
import com.jalvinex.sf.server.types.WikiPageVersionKey;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Session bean for wiki pages. A page is an item of the wiki application folder of a project, named by its page
 * name; its text is kept in versions, each holding the stored file with the wiki text of that version. The links of
 * the latest version to other pages are kept as references, so back links and orphaned pages can be found.
 */
@Stateless
@Local(WikiHelperLocal.class)
public class WikiHelperBean implements WikiHelperLocal {

    /**
     * Name of the page every wiki starts with.
     */
    static final String HOME_PAGE_NAME = "HomePage";

    /**
     * Links of the wiki text: [PageName] or [link text|PageName].
     */
    private static final Pattern LINK_PATTERN = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /**
     * The MIME type given to each stored file that holds the text of a version.
     */
    private static final String CONTENT_MIME_TYPE = "text/plain";

    /**
     * Used both for writing text and for reading it back in processWikiPageReferences, so the byte
     * sizes recorded and the links parsed refer to the same encoding.
     */
    private static final String CONTENT_ENCODING = "utf-8";

    //---------------------------------------------------------------------
    // Creating pages
    //---------------------------------------------------------------------

    /**
     * Creates a page from the wiki text in the raw file fileKey (of fileSize bytes), with the given attachments. The
     * references of the page are recorded.
     */
    public WikiPageDO createWikiPage(ProjectKey projectId, String name, String title, String versionComment,
                                     GuidKey fileKey, long fileSize, StoredFileDO[] attachmentArray)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        // createPage checks the name and writes the item, page and first version before anything
        // else, so a duplicate name throws before any attachment is stored.
        WikiPageKey pageKey = createPage(projectId, name, title, versionComment, fileKey, fileSize);
        // Attachments hang on the page key, so they are added after the page exists and before the
        // create event fires.
        if (attachmentArray != null && attachmentArray.length > 0) {
            getAttachmentService().createAttachments(pageKey, attachmentArray);
        }
        return announceCreate(pageKey, true);
    }

    /**
     * Delegates with processReferences set to true, so this form always records the page's links.
     */
    public WikiPageDO createWikiPage(ProjectKey projectId, String name, String title, String versionComment,
                                     GuidKey fileKey, long fileSize, StoredFileKey[] attachmentArray)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        return createWikiPage(projectId, name, title, versionComment, fileKey, fileSize, attachmentArray, true);
    }

    public WikiPageDO createWikiPage(ProjectKey projectId, String name, String title, String versionComment,
                                     GuidKey fileKey, long fileSize, StoredFileKey[] attachmentsArray,
                                     boolean processReferences)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        WikiPageKey pageKey = createPage(projectId, name, title, versionComment, fileKey, fileSize);
        if (attachmentsArray != null && attachmentsArray.length > 0) {
            getAttachmentService().createAttachments(pageKey, attachmentsArray);
        }
        // With processReferences false, no reference rows are written for the new page, and back
        // links to it from this page stay empty.
        return announceCreate(pageKey, processReferences);
    }

    /**
     * Creates the page item, the page entity and its first version.
     */
    private WikiPageKey createPage(ProjectKey projectId, String name, String title, String versionComment,
                                   GuidKey fileKey, long fileSize)
            throws NoSuchObjectException, ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        // The wiki folder is found from the project path, so the project must already have its
        // wiki application folder (initialize creates it).
        ProjectPath projectPath = coreService.getProjectPath(projectId);
        FolderPath wikiFolderPath = WikiApplication.getApplicationFolder(projectPath);
        FolderKey wikiFolderKey = coreService.getFolderKey(wikiFolderPath);
        // findPageKey counts only pages that are not deleted, so the name of a deleted page can be
        // used again; a live page of the same name makes this throw before anything is created.
        if (findPageKey(wikiFolderKey, name) != null) {
            throw new ObjectAlreadyExistsException(name);
        }
        Folder folder = coreService.getFolderHandle(wikiFolderPath);
        WikiPageKey pageKey = new WikiPageKey();
        try {
            // The page entity is created in the wiki folder first; its item then exists under the
            // same guid, which the next lookup relies on.
            WikiPageLocal page = WikiPageUtil.localHome().create(pageKey, folder, title);
            // the item is named by the page name, which the links of other pages refer to
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(pageKey.getGuid());
            item.setTitle(title);
            item.rename(name, getCurrentUser());
            // The first version is always number 1; updatePage numbers each later version as the
            // latest plus one.
            WikiPageVersionLocal version = createVersion(pageKey, 1, versionComment, fileKey, fileSize, name);
            // The page points to its latest version; getWikiPageData(WikiPageKey) reads the text
            // through this id.
            page.setLatestVersionId(version.getId());
        } catch (CreateException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            throw new SfSystemException(e);
        }
        // The cached name set of the project no longer matches the wiki, so it is dropped and the
        // next read rebuilds it by query.
        forgetPageNames(projectId);
        return pageKey;
    }

    private WikiPageDO announceCreate(WikiPageKey pageKey, boolean processReferences) throws NoSuchObjectException {
        // The full data is read back from storage so that the references and the event both see
        // the stored page, including its file key.
        WikiPageDO pageData = getWikiPageData(pageKey);
        if (processReferences) {
            try {
                // The links are read from the text of the stored file of the latest version, which
                // the DO's file key names.
                processWikiPageReferences(pageData);
            } catch (WikiException e) {
                throw new SfSystemException(e);
            }
        }
        // The create event fires only after the references are recorded, so a failure to read the
        // text stops the event.
        ItemEvent.notifyCreate(pageData);
        return pageData;
    }

    /**
     * Records a version whose text is the raw file fileKey.
     */
    private WikiPageVersionLocal createVersion(WikiPageKey pageKey, int versionNumber, String versionComment,
                                               GuidKey fileKey, long fileSize, String pageName)
            throws CreateException {
        // Stays null when no file key is given, which creates a version without text;
        // getWikiPageData then leaves the DO's file key unset.
        String storedFileId = null;
        if (fileKey != null) {
            try {
                // The stored file is named after the page; for example, page "HomePage" gets
                // "HomePage.txt".
                StoredFileDO storedFile = getFileStorageService().createStoredFile(fileKey, pageName + ".txt",
                        CONTENT_MIME_TYPE, fileSize);
                storedFileId = storedFile.getId().getGuid();
            } catch (ObjectAlreadyExistsException e) {
                // the raw file is already stored: the version shares that stored file
                try {
                    storedFileId = getFileStorageService().getStoredFileKey(fileKey).getGuid();
                } catch (NoSuchObjectException e1) {
                    throw new SfSystemException(e1);
                }
            }
        }
        // Each version gets a new version key, records the current user as author and takes the
        // current time.
        return WikiPageVersionUtil.localHome().create(new WikiPageVersionKey(), pageKey.getGuid(), versionNumber,
                versionComment, storedFileId, getCurrentUser().getId().getGuid(), new Date());
    }

    //---------------------------------------------------------------------
    // Reading pages
    //---------------------------------------------------------------------

    public WikiPageDO getWikiPageData(WikiPageKey wikiPageId) throws NoSuchObjectException {
        // Reads the page and then the version that its latest version id names.
        WikiPageLocal page = getPage(wikiPageId);
        return getWikiPageData(page, getVersion(new WikiPageVersionKey(page.getLatestVersionId())));
    }

    public WikiPageDO getWikiPageData(WikiPageKey wikiPageId, int version)
            throws NoSuchObjectException, NoSuchVersionedObjectException {
        WikiPageLocal page = getPage(wikiPageId);
        // The page is looked up first, so an unknown page raises NoSuchObjectException before an
        // unknown version number is reported.
        String versionId = findVersionId(wikiPageId, version);
        if (versionId == null) {
            throw new NoSuchVersionedObjectException(new VersionedObject(wikiPageId, version));
        }
        return getWikiPageData(page, getVersion(new WikiPageVersionKey(versionId)));
    }

    public WikiPageDO getWikiPageData(WikiPageVersionKey wikiPageVersionId) throws NoSuchObjectException {
        WikiPageVersionLocal version = getVersion(wikiPageVersionId);
        // Starts from the version and finds its page through the version's page id, so any version
        // can be shown with the item data of its page.
        return getWikiPageData(getPage(new WikiPageKey(version.getWikiPageId())), version);
    }

    /**
     * Builds the DO of a page as of the given version: the item data, then the data of the version.
     */
    private WikiPageDO getWikiPageData(WikiPageLocal page, WikiPageVersionLocal version) throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        WikiPageDO pageData = new WikiPageDO();
        // copyItemData fills the common item fields (name, title, project and so on) before the
        // fields of the version are set.
        coreService.copyItemData(pageData, page.key());
        pageData.setVersionId(new WikiPageVersionKey(version.getId()));
        pageData.setVersionNumber(version.getVersionNumber());
        pageData.setVersionComment(version.getVersionComment());
        if (version.getStoredFileId() != null) {
            StoredFileDO storedFile = getFileStorageService().getStoredFileData(new StoredFileKey(version.getStoredFileId()));
            // The DO carries the raw file id and not the stored file id; updatePage compares an
            // incoming file key against this raw id to decide whether the text changed.
            pageData.setFileKey(storedFile.getRawFileId());
        }
        return pageData;
    }

    /**
     * Maps a page key and a version number to the key of that version; any other kind of object
     * key, or an unknown version number, throws NoSuchVersionedObjectException.
     */
    public ObjectKey getVersionedObjectKey(VersionedObject versionedObject) throws NoSuchVersionedObjectException {
        if (!(versionedObject.getObjectKey() instanceof WikiPageKey)) {
            throw new NoSuchVersionedObjectException(versionedObject);
        }
        String versionId = findVersionId((WikiPageKey) versionedObject.getObjectKey(),
                versionedObject.getVersionNumber());
        if (versionId == null) {
            throw new NoSuchVersionedObjectException(versionedObject);
        }
        return new WikiPageVersionKey(versionId);
    }

    public VersionedObject getVersionedObject(ObjectKey objectId) throws NoSuchObjectException {
        // The reverse of getVersionedObjectKey: the guid of the given key is read as a version id.
        WikiPageVersionLocal version = getVersion(new WikiPageVersionKey(objectId.getGuid()));
        return new VersionedObject(new WikiPageKey(version.getWikiPageId()), version.getVersionNumber());
    }

    public void validateWikiPageVersion(WikiPageVersionKey wikiPageVersionId) throws NoSuchObjectException {
        // Returns normally when the version exists; getVersion throws NoSuchObjectException
        // otherwise.
        getVersion(wikiPageVersionId);
    }

    //---------------------------------------------------------------------
    // Updating pages
    //---------------------------------------------------------------------

    public void setWikiPageData(WikiPageDO theDO, StoredFileDO[] attachmentArray)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException {
        // updatePage returns the state before the change, which announceUpdate uses as the old
        // side of the update event; the attachments added in between are part of the new side.
        WikiPageDO originalData = updatePage(theDO);
        if (attachmentArray != null && attachmentArray.length > 0) {
            getAttachmentService().createAttachments(theDO.key(), attachmentArray);
        }
        announceUpdate(originalData);
    }

    public void setWikiPageData(WikiPageDO theDO, StoredFileKey[] attachmentArray)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException {
        // Same steps as the StoredFileDO form; only the type of the attachment array differs.
        WikiPageDO originalData = updatePage(theDO);
        if (attachmentArray != null && attachmentArray.length > 0) {
            getAttachmentService().createAttachments(theDO.key(), attachmentArray);
        }
        announceUpdate(originalData);
    }

    /**
     * Stores the title of the page and, when its text (the raw file in the file key, or the text in the content)
     * differs from the latest version, a new version. Returns the data before the change.
     */
    private WikiPageDO updatePage(WikiPageDO theDO) throws VersionMismatchException, NoSuchObjectException {
        WikiPageKey pageKey = theDO.key();
        // The latest stored data serves both as the check against a stale DO and as the "before"
        // state returned to the caller.
        WikiPageDO originalData = getWikiPageData(pageKey);
        // This throws before anything is written, so a stale DO changes nothing.
        originalData.checkVersionMismatch(theDO);
        WikiPageLocal page = getPage(pageKey);

        GuidKey fileKey = theDO.getFileKey();
        // Stays 0 when the DO has neither content nor a file key; no version is made in that case.
        long fileSize = 0;
        try {
            // Content takes precedence over any file key in the DO: the text is stored as a new
            // raw file and its key replaces the DO's.
            if (theDO.getContent() != null) {
                // new text given as such: store it as a raw file first
                byte[] bytes = theDO.getContent().getBytes(CONTENT_ENCODING);
                // The size is counted in UTF-8 bytes of the same text; for example, "héllo" is 5
                // characters but 6 bytes.
                fileKey = getRawFileStorage().storeTextFile(theDO.getContent(), CONTENT_ENCODING);
                fileSize = bytes.length;
            } else if (fileKey != null) {
                // A file key supplied by the caller has its size read back from raw storage.
                fileSize = getRawFileStorage().getFileSize(fileKey);
            }
        } catch (IOException e) {
            throw new SfSystemException(e);
        }
        try {
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(pageKey.getGuid());
            // A null title keeps the current title, and an unchanged title is not written again.
            if (theDO.getTitle() != null && !theDO.getTitle().equals(item.getTitle())) {
                item.setTitle(theDO.getTitle());
            }
            // A new version is made only for a non-null key that differs from the latest raw file
            // id. For example, with latest version 3 on key K1, an incoming K2 creates version 4,
            // while K1 again creates none and only the title and modifier change.
            boolean textChanged = fileKey != null && !fileKey.equals(originalData.getFileKey());
            if (textChanged) {
                WikiPageVersionLocal version = createVersion(pageKey, originalData.getVersionNumber() + 1,
                        theDO.getVersionComment(), fileKey, fileSize, item.getName());
                // The latest version pointer moves only when a version was made, so reads keep
                // returning the old text otherwise.
                page.setLatestVersionId(version.getId());
            }
            // marks the item modified by the current user
            item.rename(item.getName(), getCurrentUser());
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
        return originalData;
    }

    private void announceUpdate(WikiPageDO originalData) throws NoSuchObjectException {
        // Reads the page again after the change, so the event compares the stored before and after
        // states.
        WikiPageDO updatedData = getWikiPageData(originalData.key());
        // references are recorded by WikiPageAssociationListener on this event
        ItemEvent.notifyUpdate(originalData, updatedData);
    }

    public void addAttachment(WikiPageKey wikiPageId, StoredFileDO wikiPageAttachment) throws NoSuchObjectException {
        // Checks that the page exists, so an unknown key raises NoSuchObjectException before any
        // attachment is stored.
        getPage(wikiPageId);
        getAttachmentService().createAttachment(wikiPageId, wikiPageAttachment);
    }

    public void addAttachment(WikiPageKey wikiPageId, StoredFileDO[] wikiPageAttachmentArray)
            throws NoSuchObjectException {
        // Same check as the single-attachment form, applied before the whole array is attached.
        getPage(wikiPageId);
        getAttachmentService().createAttachments(wikiPageId, wikiPageAttachmentArray);
    }

    //---------------------------------------------------------------------
    // Deleting
    //---------------------------------------------------------------------

    /**
     * Forgets the cached page names of the project of the wiki application being deleted.
     */
    public void prepareForDeleteWikiApp(FolderKey appId, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The app folder's path leads to its project path and then to the project key, which
            // keys the name cache.
            ProjectPath projectPath = coreService.getFolderPath(appId).getProjectPath();
            forgetPageNames(coreService.getProjectKey(projectPath));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Removes the references of the page and announces its delete while it still exists.
     */
    public void prepareForDeleteWikiPage(Item wikiPage, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        // The item's guid is also the page key, since page and item share one id, as createPage
        // shows when it looks the item up by the page's guid.
        WikiPageKey pageKey = new WikiPageKey(coreService.getItemKey(wikiPage).getGuid());
        WikiPageDO pageData;
        try {
            // The data must be read now, because the delete event needs the DO of a page that
            // still exists.
            pageData = getWikiPageData(pageKey);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // A null target name removes every reference of the page, so a deleted page leaves no
        // outgoing links behind.
        removeReferences(pageKey, null);
        // The project of the page comes from its DO, so the cache of its own project is the one
        // dropped.
        forgetPageNames(pageData.getProjectId());
        ItemEvent.notifyDelete(pageData, projectDeleteContext);
    }

    //---------------------------------------------------------------------
    // Application
    //---------------------------------------------------------------------

    /**
     * Makes the wiki application folder of a project under its root folder, and its home page when asked to.
     */
    public void initialize(ProjectKey wikiAppProjectId, FolderKey rootFolderId, boolean possibleToolbar) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // The folder is created only if it is missing, so calling initialize again leaves an
            // existing wiki folder as it is.
            if (!coreService.doesFolderExist(rootFolderId, WikiApplication.getApplicationFolderName())) {
                coreService.createFolderExtension(new WikiAppFolderKey(), rootFolderId,
                        WikiApplication.getApplicationFolderName(), WikiApplication.getTitle(),
                        WikiApplication.getDescription(), (FolderType) WikiAppFolderType.getType());
            }
            // The home page is made only when possibleToolbar is set and the cached names lack
            // HOME_PAGE_NAME, so repeated calls do not create duplicates.
            if (possibleToolbar && !hasWikiHomePage(wikiAppProjectId)) {
                ProjectPath projectPath = coreService.getProjectPath(wikiAppProjectId);
                // The welcome text names the project by its path string.
                String text = "Welcome to the wiki of " + projectPath.getProjectPathString() + ".";
                GuidKey fileKey = getRawFileStorage().storeTextFile(text, CONTENT_ENCODING);
                // The page name and the title are both HOME_PAGE_NAME; there is no version comment
                // and no attachments, and its references are processed.
                createWikiPage(wikiAppProjectId, HOME_PAGE_NAME, HOME_PAGE_NAME, null, fileKey,
                        text.getBytes(CONTENT_ENCODING).length, (StoredFileKey[]) null, true);
            }
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        } catch (IOException e) {
            throw new SfSystemException(e);
        }
    }

    public boolean hasWikiHomePage(ProjectKey wikiAppFolder) throws NoSuchObjectException {
        return getCachedWikiPageNames(wikiAppFolder).contains(HOME_PAGE_NAME);
    }

    /**
     * Copies the current version of every page of the source wiki, with its attachments, to the target wiki. A page
     * that the target wiki already has (such as its home page) gets the copied text as a new version.
     */
    public void copyApplicationItems(ProjectKey sourceProjectId, ProjectKey targetProjectId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException, IOException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey sourceFolder = coreService.getFolderKey(
                WikiApplication.getApplicationFolder(coreService.getProjectPath(sourceProjectId)));
        FolderKey targetFolder = coreService.getFolderKey(
                WikiApplication.getApplicationFolder(coreService.getProjectPath(targetProjectId)));
        RawFileStorage rawFileStorage = getRawFileStorage();
        // Maps each source page guid to the guid of its target page; the map is handed to
        // CoreUtil.addInObjectsMap once every page is done.
        java.util.Map copiedPages = new java.util.HashMap();

        // Only pages that are not deleted are copied, each from its latest version.
        for (Iterator i = listPageKeys(sourceFolder).iterator(); i.hasNext();) {
            WikiPageDO source = getWikiPageData((WikiPageKey) i.next());
            GuidKey fileKey = null;
            long fileSize = 0;
            if (source.getFileKey() != null) {
                // The target version is built from the key that copyStoredFile returns, and its
                // size is read back from storage for that key.
                fileKey = rawFileStorage.copyStoredFile(source.getFileKey());
                fileSize = rawFileStorage.getFileSize(fileKey);
            }
            // Target pages are matched by name, so a page that both wikis already have is updated
            // instead of duplicated.
            WikiPageKey targetKey = findPageKey(targetFolder, source.getName());
            if (targetKey == null) {
                // A new target page takes the source's name, title and version comment, and its
                // references are processed at creation.
                targetKey = createWikiPage(targetProjectId, source.getName(), source.getTitle(),
                        source.getVersionComment(), fileKey, fileSize, (StoredFileKey[]) null, true).key();
            } else {
                // An existing target page, such as a home page made by initialize, keeps its own
                // title and gets the copied text through setWikiPageData; if the source has no
                // text, fileKey is null and updatePage makes no new version.
                WikiPageDO target = getWikiPageData(targetKey);
                target.setFileKey(fileKey);
                target.setVersionComment(source.getVersionComment());
                try {
                    setWikiPageData(target, (StoredFileKey[]) null);
                } catch (VersionMismatchException e) {
                    throw new SfSystemException(e);
                } catch (InvalidUsernameException e) {
                    throw new SfSystemException(e);
                } catch (FieldValueLengthException e) {
                    throw new SfSystemException(e);
                }
            }
            // Attachments are copied for new pages and for existing pages alike, so an existing
            // target page keeps its own attachments and gains the source's.
            copyAttachments(source.key(), targetKey);
            copiedPages.put(source.key().getGuid(), targetKey.getGuid());
        }
        CoreUtil.addInObjectsMap(sourceProjectId, targetProjectId, copiedPages);
    }

    private void copyAttachments(WikiPageKey sourceKey, WikiPageKey targetKey) throws IOException {
        AttachmentList attachments = getAttachmentService().listAttachments(sourceKey, true);
        List copies = new ArrayList();
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            AttachmentRow row = (AttachmentRow) i.next();
            // Each attachment's raw file goes through copyStoredFile, and the name, MIME type and
            // size are carried over onto a new StoredFileDO.
            GuidKey rawFileId = getRawFileStorage().copyStoredFile(row.getRawFileId());
            StoredFileDO copy = new StoredFileDO();
            copy.setRawFileId(rawFileId);
            copy.setFileName(row.getFileName());
            copy.setMimeType(row.getMimeType());
            // A missing file size is stored as 0.
            copy.setFileSize(row.getFileSize() == null ? 0 : row.getFileSize().longValue());
            copies.add(copy);
        }
        // A source page with no attachments makes no call to the attachment service.
        if (!copies.isEmpty()) {
            getAttachmentService().createAttachments(targetKey, (StoredFileDO[]) copies.toArray(new StoredFileDO[0]));
        }
    }

    /**
     * The only setting of a wiki is its application folder (title and description); it is copied to the target.
     */
    public void copyApplicationSettings(ProjectKey sourceProjectId, ProjectKey targetProjectId)
            throws NoSuchObjectException, RBACPermissionDeniedException, ApplicationTemplatingException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderDO source = coreService.getFolderData(coreService.getFolderKey(
                WikiApplication.getApplicationFolder(coreService.getProjectPath(sourceProjectId))));
        FolderDO target = coreService.getFolderData(coreService.getFolderKey(
                WikiApplication.getApplicationFolder(coreService.getProjectPath(targetProjectId))));
        // Only the title and the description are copied; the target folder keeps everything else.
        target.setTitle(source.getTitle());
        target.setDescription(source.getDescription());
        try {
            coreService.setFolderData(target);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
    }

    //---------------------------------------------------------------------
    // References
    //---------------------------------------------------------------------

    public void createWikiReference(WikiPageKey wikiPageId, String wikiReferenceName) {
        // Each page and name pair is recorded once; an existing reference makes this call return
        // without writing.
        if (getReferencedPageNames(wikiPageId).contains(wikiReferenceName)) {
            return;
        }
        try {
            // A new guid keys each reference row, which holds the page id and the target name.
            WikiPageReferenceUtil.localHome().create(GuidGenerator.newGuid(), wikiPageId.getGuid(),
                    wikiReferenceName);
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    public void deleteWikiReference(WikiPageKey wikiPageId, String wikiReferenceName) {
        // Removes every reference row of the page with that name, not just one.
        removeReferences(wikiPageId, wikiReferenceName);
    }

    /**
     * Removes the references of a page to the given name, or all of its references when the name is null.
     */
    private void removeReferences(WikiPageKey wikiPageId, String targetPageName) {
        WikiPageReferenceFields ref = new WikiPageReferenceFields();
        Query query = new Query("WikiHelper::references");
        FieldElement id = query.addMember(ref.id(), "id");
        FieldElement pageId = query.addMember(ref.wikiPageId(), "wikiPageId");
        FieldElement target = query.addMember(ref.targetPageName(), "targetPageName");
        query.addWhere(new EqualityClause(pageId, QueryConstants.EQUAL, wikiPageId.getGuid()));
        if (targetPageName != null) {
            query.addWhere(new EqualityClause(target, QueryConstants.EQUAL, targetPageName));
        }
        // Only the id is selected, so each row of the result is a single value.
        query.addSelect(id);
        try {
            // Each selected id is loaded as an entity and removed one at a time; any lookup or
            // remove failure stops the loop unchecked.
            for (Iterator i = query.selectSingle(null).iterator(); i.hasNext();) {
                // String.valueOf turns whatever type the id column comes back as into the primary
                // key string.
                WikiPageReferenceUtil.localHome().findByPrimaryKey(String.valueOf(i.next())).remove();
            }
        } catch (FinderException e) {
            throw new SfSystemException(e);
        } catch (RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    public Collection getReferencedPageNames(WikiPageKey wikiPageId) {
        WikiPageReferenceFields ref = new WikiPageReferenceFields();
        Query query = new Query("WikiHelper::referencedNames");
        FieldElement pageId = query.addMember(ref.wikiPageId(), "wikiPageId");
        FieldElement target = query.addMember(ref.targetPageName(), "targetPageName");
        query.addWhere(new EqualityClause(pageId, QueryConstants.EQUAL, wikiPageId.getGuid()));
        query.addSelect(target);
        query.addOrderByColumn(target);
        // A LinkedHashSet keeps the order of the query, so the names come sorted by target name
        // and without repeats.
        return query.selectSingle(new LinkedHashSet(), null);
    }

    /**
     * The referenced names for which the wiki of the page has a page.
     */
    public Collection getReferencedExistingPageNames(WikiPageKey wikiPageId) {
        // A name counts only if a page of that name, not deleted, exists in the same project's
        // wiki. For example, references {A, B} with pages {A, C} give [A].
        Set pageNames = getCachedWikiPageNames(getProjectKey(wikiPageId));
        List result = new ArrayList();
        for (Iterator i = getReferencedPageNames(wikiPageId).iterator(); i.hasNext();) {
            String name = (String) i.next();
            if (pageNames.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * The referenced names of the form "PageName/fileName" that name an attachment of a page of the same wiki.
     */
    public Collection getReferencedPageAttachments(WikiPageKey wikiPageId) {
        ProjectKey projectKey = getProjectKey(wikiPageId);
        List result = new ArrayList();
        for (Iterator i = getReferencedPageNames(wikiPageId).iterator(); i.hasNext();) {
            String name = (String) i.next();
            // Only the first slash splits the name, and a name with no slash or a leading slash is
            // skipped. For example, "Spec/diagram.png" looks among the attachments of page "Spec"
            // for exactly that string.
            int slash = name.indexOf('/');
            if (slash > 0 && getAllPageAttachments(projectKey, name.substring(0, slash)).contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    /**
     * The attachments of the named page, each as "PageName/fileName".
     */
    public Collection getAllPageAttachments(ProjectKey projectId, String wikiPageName) {
        List result = new ArrayList();
        WikiPageKey pageKey = findPageKey(getWikiFolderKey(projectId), wikiPageName);
        // An unknown page name gives an empty list instead of an error.
        if (pageKey == null) {
            return result;
        }
        AttachmentList attachments = getAttachmentService().listAttachments(pageKey, true);
        for (Iterator i = attachments.iterator(); i.hasNext();) {
            // Entries are built in the same "PageName/fileName" form that
            // getReferencedPageAttachments looks for.
            result.add(wikiPageName + "/" + ((AttachmentRow) i.next()).getFileName());
        }
        return result;
    }

    /**
     * The pages of the same wiki that link to the given page.
     */
    public WikiPageList getPageBackLinks(WikiPageKey wikiPageId) {
        CoreService coreService = ServiceUtil.getCoreService();
        Item item;
        try {
            item = coreService.getItemHandle(wikiPageId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // Back links are found by this page's item name, since references store target names and
        // not ids.
        String pageName = coreService.getItemPath(item).getItemName();
        // Only pages in the same folder as this page count, so links from another project's wiki
        // to the same name are not returned.
        FolderKey folderKey = coreService.getFolderKey(coreService.getFolderHandle(item));

        WikiPageFields wikiPage = new WikiPageFields();
        WikiPageReferenceFields ref = new WikiPageReferenceFields();
        Query query = new Query("WikiHelper::backLinks");
        FieldElement id = query.addMember(wikiPage.extensionItem().id(), "id");
        FieldElement name = query.addMember(wikiPage.extensionItem().name(), "name");
        FieldElement title = query.addMember(wikiPage.extensionItem().title(), "title");
        FieldElement lastModifiedBy = query.addMember(wikiPage.extensionItem().lastModifiedBy().username(),
                "lastModifiedBy");
        FieldElement lastModifiedByFullName = query.addMember(
                wikiPage.extensionItem().lastModifiedBy().fullName(), "lastModifiedByFullName");
        FieldElement dateLastModified = query.addMember(wikiPage.extensionItem().dateLastModified(),
                "dateLastModified");
        FieldElement deleted = query.addMember(wikiPage.extensionItem().deleted(), "deleted");
        FieldElement folderId = query.addMember(wikiPage.extensionItem().folder().id(), "folderId");
        FieldElement referringPageId = query.addMember(ref.wikiPageId(), "wikiPageId");
        FieldElement targetPageName = query.addMember(ref.targetPageName(), "targetPageName");
        // Comparing the reference's page id with the page's own id member joins each referring
        // page to its reference rows.
        query.addWhere(new EqualityClause(referringPageId, QueryConstants.EQUAL, id));
        query.addWhere(new EqualityClause(targetPageName, QueryConstants.EQUAL, pageName));
        // A deleted page that still has reference rows is not reported as a back link.
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, folderKey.getGuid()));
        // a link of the page to itself is no back link
        query.addWhere(new EqualityClause(id, QueryConstants.NOT_EQUAL, wikiPageId.getGuid()));
        // The selected columns, in this order, are what the WikiPageList rows receive.
        query.addSelect(id);
        query.addSelect(name);
        query.addSelect(title);
        query.addSelect(lastModifiedBy);
        query.addSelect(lastModifiedByFullName);
        query.addSelect(dateLastModified);
        // Back links are sorted by the name of the referring page.
        query.addOrderByColumn(name);
        return (WikiPageList) query.execute(new WikiPageList());
    }

    /**
     * Records the links of the text of the page as its references, replacing the references it had.
     */
    public void processWikiPageReferences(WikiPageDO wikiPageDO) throws WikiException {
        // When the page has no text, links stays empty and every existing reference of the page is
        // removed.
        Set links = new TreeSet();
        if (wikiPageDO.getFileKey() != null) {
            String text;
            try {
                // Any failure to read the text becomes a WikiException naming the page, and no
                // references are changed.
                text = getRawFileStorage().getFileText(wikiPageDO.getFileKey(), CONTENT_ENCODING);
            } catch (Exception e) {
                throw new WikiException("The text of wiki page " + wikiPageDO.getName() + " cannot be read", e);
            }
            links = parseLinks(text);
        }
        WikiPageKey pageKey = wikiPageDO.key();
        // The existing names are read once before any change, so the two loops compare against the
        // same snapshot.
        Collection existing = getReferencedPageNames(pageKey);
        for (Iterator i = existing.iterator(); i.hasNext();) {
            String name = (String) i.next();
            // For example, existing {A, B} and links {B, C}: A is deleted here, C is created
            // below, and B is left untouched.
            if (!links.contains(name)) {
                deleteWikiReference(pageKey, name);
            }
        }
        for (Iterator i = links.iterator(); i.hasNext();) {
            String name = (String) i.next();
            if (!existing.contains(name)) {
                createWikiReference(pageKey, name);
            }
        }
    }

    /**
     * The page names linked from a wiki text: the target of each [link] (the part after "|" in [text|target]),
     * leaving out escaped links ([[...]), external links, anchors and footnote references ([1]).
     */
    static Set parseLinks(String text) {
        // A TreeSet keeps the links sorted and drops repeats, so a page linked twice yields one
        // reference.
        Set links = new TreeSet();
        if (text == null) {
            return links;
        }
        // The pattern cannot match across nested brackets, so each match is one innermost bracket
        // pair.
        Matcher matcher = LINK_PATTERN.matcher(text);
        while (matcher.find()) {
            // A match directly after '[' is the inside of an escaped "[[...]" and is skipped. For
            // example, in "[[Foo]" the match "[Foo]" starts at index 1, which is preceded by '['.
            if (matcher.start() > 0 && text.charAt(matcher.start() - 1) == '[') {
                continue;
            }
            String link = matcher.group(1);
            // The last bar wins, so "a|b|Target" links to "Target".
            int bar = link.lastIndexOf('|');
            // Surrounding spaces are trimmed, so "[ Home ]" links to "Home".
            String target = (bar >= 0 ? link.substring(bar + 1) : link).trim();
            if (target.length() == 0 || target.indexOf("://") >= 0 || target.startsWith("mailto:")
                    || target.startsWith("#") || target.matches("[0-9]+")) {
                continue;
            }
            links.add(target);
        }
        return links;
    }

    //---------------------------------------------------------------------
    // Page names
    //---------------------------------------------------------------------

    /**
     * The names of the (not deleted) pages of the wiki of a project, kept in WikiCache until a page is made or
     * deleted.
     */
    public Set getCachedWikiPageNames(ProjectKey projectId) {
        // The cache is keyed by the project guid, the same key forgetPageNames removes.
        Set names = (Set) WikiCache.smWikiPageNameCache.get(projectId.getGuid());
        if (names == null) {
            names = new HashSet();
            WikiPageFields wikiPage = new WikiPageFields();
            Query query = new Query("WikiHelper::pageNames");
            FieldElement name = query.addMember(wikiPage.extensionItem().name(), "name");
            FieldElement deleted = query.addMember(wikiPage.extensionItem().deleted(), "deleted");
            FieldElement folderId = query.addMember(wikiPage.extensionItem().folder().id(), "folderId");
            query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
            query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, getWikiFolderKey(projectId).getGuid()));
            query.addSelect(name);
            // selectSingle fills the new set with the name column of every page that is not
            // deleted.
            query.selectSingle(names, null);
            // The set stored in the cache is the same one returned, so every caller reads that one
            // shared instance until it is dropped.
            WikiCache.smWikiPageNameCache.put(projectId.getGuid(), names);
        }
        return names;
    }

    private void forgetPageNames(ProjectKey projectId) {
        // The next call to getCachedWikiPageNames for the project queries again and stores a fresh
        // set.
        WikiCache.smWikiPageNameCache.remove(projectId.getGuid());
    }

    //---------------------------------------------------------------------
    // Helpers
    //---------------------------------------------------------------------

    /**
     * The key of the not deleted page of the given name in a wiki folder, or null.
     */
    private WikiPageKey findPageKey(FolderKey wikiFolderKey, String pageName) {
        WikiPageFields wikiPage = new WikiPageFields();
        Query query = new Query("WikiHelper::pageByName");
        FieldElement id = query.addMember(wikiPage.extensionItem().id(), "id");
        FieldElement name = query.addMember(wikiPage.extensionItem().name(), "name");
        FieldElement deleted = query.addMember(wikiPage.extensionItem().deleted(), "deleted");
        FieldElement folderId = query.addMember(wikiPage.extensionItem().folder().id(), "folderId");
        query.addWhere(new EqualityClause(name, QueryConstants.EQUAL, pageName));
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, wikiFolderKey.getGuid()));
        query.addSelect(id);
        List ids = query.selectSingle(null);
        // If more than one match comes back, the first id is taken; guidOf accepts it whether it
        // is a key object or a plain value.
        return ids.isEmpty() ? null : new WikiPageKey(guidOf(ids.get(0)));
    }

    /**
     * The keys of the not deleted pages of a wiki folder.
     */
    private List listPageKeys(FolderKey wikiFolderKey) {
        WikiPageFields wikiPage = new WikiPageFields();
        Query query = new Query("WikiHelper::pages");
        FieldElement id = query.addMember(wikiPage.extensionItem().id(), "id");
        FieldElement deleted = query.addMember(wikiPage.extensionItem().deleted(), "deleted");
        FieldElement folderId = query.addMember(wikiPage.extensionItem().folder().id(), "folderId");
        query.addWhere(new EqualityClause(deleted, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(folderId, QueryConstants.EQUAL, wikiFolderKey.getGuid()));
        query.addSelect(id);
        List keys = new ArrayList();
        for (Iterator i = query.selectSingle(null).iterator(); i.hasNext();) {
            // Each id is turned into a WikiPageKey through guidOf, so the caller gets keys rather
            // than raw column values.
            keys.add(new WikiPageKey(guidOf(i.next())));
        }
        return keys;
    }

    /**
     * The id of the given version of a page, or null.
     */
    private String findVersionId(WikiPageKey pageKey, int versionNumber) {
        WikiPageVersionFields version = new WikiPageVersionFields();
        Query query = new Query("WikiHelper::version");
        FieldElement id = query.addMember(version.id(), "versionId");
        FieldElement pageId = query.addMember(version.wikiPage().id(), "wikiPageId");
        FieldElement number = query.addMember(version.versionNumber(), "versionNumber");
        query.addWhere(new EqualityClause(pageId, QueryConstants.EQUAL, pageKey.getGuid()));
        // The version number is boxed to match the integer column; a version number that does not
        // exist yields an empty result and null.
        query.addWhere(new EqualityClause(number, QueryConstants.EQUAL, new Integer(versionNumber)));
        query.addSelect(id);
        List ids = query.selectSingle(null);
        return ids.isEmpty() ? null : guidOf(ids.get(0));
    }

    private FolderKey getWikiFolderKey(ProjectKey projectId) {
        CoreService coreService = ServiceUtil.getCoreService();
        try {
            // A project without a wiki folder is treated as a system error, not as
            // NoSuchObjectException.
            return coreService.getFolderKey(WikiApplication.getApplicationFolder(coreService.getProjectPath(projectId)));
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    private ProjectKey getProjectKey(WikiPageKey wikiPageId) {
        try {
            // The project is read from the full page data, so every call also loads the item and
            // version data.
            return getWikiPageData(wikiPageId).getProjectId();
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    private WikiPageLocal getPage(WikiPageKey key) throws NoSuchObjectException {
        try {
            return WikiPageUtil.localHome().findByPrimaryKey(key.getGuid());
        } catch (FinderException e) {
            // Any lookup failure becomes NoSuchObjectException carrying the page key.
            throw new NoSuchObjectException(key);
        }
    }

    private WikiPageVersionLocal getVersion(WikiPageVersionKey key) throws NoSuchObjectException {
        try {
            return WikiPageVersionUtil.localHome().findByPrimaryKey(key.getGuid());
        } catch (FinderException e) {
            // Any lookup failure becomes NoSuchObjectException carrying the version key.
            throw new NoSuchObjectException(key);
        }
    }

    private static String guidOf(Object key) {
        // Reduces either an ObjectKey or any other value to a guid string.
        return key instanceof ObjectKey ? ((ObjectKey) key).getGuid() : String.valueOf(key);
    }

    private UserDO getCurrentUser() {
        // The user recorded as the author of new versions and as the one who renamed or modified
        // an item.
        return ServiceUtil.getAuthenticationService().getCurrentUser();
    }

    private AttachmentService getAttachmentService() {
        return ServiceUtil.getAttachmentService();
    }

    private FileStorageService getFileStorageService() {
        return ServiceUtil.getFileStorageService();
    }

    private RawFileStorage getRawFileStorage() {
        // Raw files (wiki text and attachment content) are reached through the file storage
        // service.
        return getFileStorageService().getRawFileStorage();
    }
}
