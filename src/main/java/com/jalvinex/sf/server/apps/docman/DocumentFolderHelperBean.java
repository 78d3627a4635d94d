/*
 * Every method that makes a change follows the same order: it changes the folder through the core
 * service, reads the folder back through getDocumentFolderData, and then fires a FolderEvent with
 * the data it read. getDocumentFolderData is the one reader, and each call builds a fresh
 * DocumentFolderDO from the core folder handle. Checked exceptions that a method does not declare
 * are wrapped in SfSystemException. That exception must be unchecked, since the methods throw it
 * without declaring it. Listing is handed to the query classes, and only one variant filters the
 * results afterwards, by permission.
 */
package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.apps.sfmain.core.CoreUtil;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentFolderRow;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;
import javax.ejb.Stateless;

/**
 * Session bean for document folders: creating, reading, updating, listing, copying, moving and preparing the delete
 * of the folders of the document application. The folders themselves are core folders of the document folder type,
 * kept by the core service; each change is announced through a folder event.
 */
@Stateless
@Local(DocumentFolderHelperLocal.class)
public class DocumentFolderHelperBean implements DocumentFolderHelperLocal {

    /**
     * Name of the root document folder, directly under the document application folder of a project.
     */
    static final String ROOT_FOLDER_NAME = "root";

    /**
     * The root is created under the application folder of the project with the fixed name. If a
     * root already exists, ObjectAlreadyExistsException reaches the caller unchanged. The other
     * two checked exceptions are not declared, so they are wrapped.
     */
    public DocumentFolderDO createRootDocumentFolder(ProjectPath projectPath) throws ObjectAlreadyExistsException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderPath applicationFolderPath = DocManApplication.getApplicationFolder(projectPath);
        try {
            FolderKey applicationFolderKey = coreService.getFolderKey(applicationFolderPath);
            coreService.createFolderExtension(new DocumentFolderKey(), applicationFolderKey, ROOT_FOLDER_NAME,
                    "Root Folder", "Root folder of the documents of this project",
                    (FolderType) DocumentFolderType.getType());
        } catch (InvalidNameException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // The data is read back by path after creation, so the event and the return value carry
        // what was stored, not what was passed in.
        DocumentFolderDO rootFolder = getDocumentFolderData(new FolderPath(applicationFolderPath, ROOT_FOLDER_NAME));
        FolderEvent.notifyCreate(rootFolder);
        return rootFolder;
    }

    /**
     * Unlike the root variant, the checked exceptions of the core calls reach the caller as they
     * are. Nothing is announced if either core call throws.
     */
    public DocumentFolderDO createDocumentFolder(FolderPath parentFolderPath, String name, String title,
                                                 String description)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        FolderKey parentFolderKey = coreService.getFolderKey(parentFolderPath);
        coreService.createFolderExtension(new DocumentFolderKey(), parentFolderKey, name, title, description,
                (FolderType) DocumentFolderType.getType());
        // The path of the new folder is the parent path plus the given name, the same name that
        // was passed to createFolderExtension.
        DocumentFolderDO documentFolder = getDocumentFolderData(new FolderPath(parentFolderPath, name));
        FolderEvent.notifyCreate(documentFolder);
        return documentFolder;
    }

    public void setDocumentFolderData(DocumentFolderDO documentFolder)
            throws NoSuchObjectException, VersionMismatchException {
        // Callers of this overload always count the data as changed, so only the title and
        // description comparison below can skip the store.
        setDocumentFolderData(documentFolder, true);
    }

    /**
     * Stores the folder data and announces the change. When dataChanged is false nothing was changed, so nothing is
     * stored or announced; neither is data that is already stored (as the document folder event handler passes it).
     * The core folder is stored without its own update event, which would carry a FolderDO: the change is announced
     * with the document folder data.
     */
    public void setDocumentFolderData(DocumentFolderDO documentFolder, boolean dataChanged)
            throws NoSuchObjectException, VersionMismatchException {
        // Returns before any core lookup, so a caller that changed nothing pays for no read.
        if (!dataChanged) {
            return;
        }
        CoreService coreService = ServiceUtil.getCoreService();
        // The path comes from the key of the passed data, so the stored version that is read next
        // belongs to the same folder.
        FolderPath folderPath = coreService.getFolderPath(documentFolder.key());
        DocumentFolderDO originalData = getDocumentFolderData(folderPath);
        // Only the title and description are compared. For example, stored title "Specs" with a
        // null description against passed "Specs" and null returns here with no store and no
        // event. A change in any other field is therefore never stored by this method.
        if (equal(originalData.getTitle(), documentFolder.getTitle())
                && equal(originalData.getDescription(), documentFolder.getDescription())) {
            return;
        }
        // The whole DO is passed to the core service, but the check above let it through only
        // because its title or description differs.
        coreService.setFolderMetaData(documentFolder);
        // The folder is read back after the store so that the update event carries both the old
        // and the new values as stored.
        DocumentFolderDO updatedData = getDocumentFolderData(coreService.getFolderPath(documentFolder.key()));
        FolderEvent.notifyUpdate(originalData, updatedData);
    }

    /**
     * Null-safe string equality: equal(null, null) is true and equal(null, "x") is false, so a
     * null description never throws.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Each call returns a new DO, so the before and after values of an update are distinct
     * objects. The core service resolves the path.
     */
    public DocumentFolderDO getDocumentFolderData(FolderPath folderPath) {
        CoreService coreService = ServiceUtil.getCoreService();
        Folder folder = coreService.getFolderHandle(folderPath);
        DocumentFolderDO documentFolder = new DocumentFolderDO();
        coreService.copyFolderData(documentFolder, folder);
        return documentFolder;
    }

    /**
     * Copies the document folders of the source project to the target project, parents before children and in their
     * display order. The root folder of the target project is used as it is (it is made if it is missing). The keys
     * of the copies are recorded in the copied objects map.
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey, ProjectKey targetProjectKey)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        // Both project keys are resolved to paths first, because the query and the target folder
        // paths are built from paths.
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectPath sourceProject = coreService.getProjectPath(sourceProjectKey);
        ProjectPath targetProject = coreService.getProjectPath(targetProjectKey);

        DocumentFolderList sourceFolders;
        try {
            // A null filter asks the copy query for its full result for the source project.
            sourceFolders = DocumentFolderListQuery.executeBasicQueryToCopy(sourceProject, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
        // The rows are moved into a raw list so they can be sorted. The loop relies on that order,
        // because createDocumentFolder needs the parent of each folder to exist in the target
        // already.
        List rows = new ArrayList();
        for (Iterator i = sourceFolders.iterator(); i.hasNext();) {
            rows.add(i.next());
        }
        Collections.sort(rows, new DisplayOrderComparator());

        FolderPath targetRootPath = new FolderPath(DocManApplication.getApplicationFolder(targetProject),
                ROOT_FOLDER_NAME);
        // Maps the source folder GUID to the GUID of its copy. It holds only folders that were
        // copied or reused.
        Map copiedFolders = new HashMap();
        for (Iterator i = rows.iterator(); i.hasNext();) {
            DocumentFolderRow row = (DocumentFolderRow) i.next();
            FolderPath sourcePath = row.getPath();
            // Places the same folder path string under the target project, so each copy keeps its
            // position relative to the root.
            FolderPath targetPath = new FolderPath(targetProject, sourcePath.getFolderPathString());
            DocumentFolderDO copy;
            try {
                // The root needs its own case: creating it again with createDocumentFolder would
                // fail if the target already has one, and here an existing root is simply reused.
                if (targetPath.equals(targetRootPath)) {
                    copy = coreService.doesFolderExist(targetRootPath)
                            ? getDocumentFolderData(targetRootPath)
                            : createRootDocumentFolder(targetProject);
                } else {
                    // The parent path comes from the target side and the name from the source
                    // folder. The title and description are taken from the row.
                    copy = createDocumentFolder(targetPath.getParentFolderPath(), sourcePath.getFolderName(),
                            row.getTitle(), row.getDescription());
                }
            } catch (ObjectAlreadyExistsException e) {
                throw new SfSystemException(e);
            } catch (InvalidNameException e) {
                throw new SfSystemException(e);
            }
            copiedFolders.put(row.getId().getGuid(), copy.getId().getGuid());
        }
        // The map is recorded only after the loop has finished, so a copy that fails midway
        // records no pairs.
        CoreUtil.addInObjectsMap(sourceProjectKey, targetProjectKey, copiedFolders);
    }

    /**
     * Lists the current versions of the documents in a folder, and in its sub folders when recursive is set.
     */
    public DocumentList searchDocuments(FolderPath docFolderPath, boolean recursive, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // The call passes true as the third argument. The result is passed through unchanged.
        return DocumentListQuery.executeQuery(docFolderPath, recursive, true, filter);
    }

    public DocumentFolderList listDocumentFolders(FolderPath docFolderPath, Filter filter, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return DocumentFolderListQuery.executeQuery(docFolderPath, filter, recursive);
    }

    /**
     * Lists the sub folders of a folder (all of them below it when the third argument is set). When the fourth
     * argument is false, only the folders in which the current user may create documents are kept.
     */
    public DocumentFolderList listDocumentFolders(FolderPath folderPath, Filter filter, boolean basic,
                                                  boolean rbacEnabled)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        // The basic argument is passed in the position of the other overload's recursive flag.
        // When rbacEnabled is true the query result is returned unfiltered.
        DocumentFolderList folders = DocumentFolderListQuery.executeQuery(folderPath, filter, basic);
        if (rbacEnabled) {
            return folders;
        }
        AccessControlService access = ServiceUtil.getAccessControlService();
        // The loop walks backwards so that remove(i) shifts only rows that were already checked.
        // For example, with three rows, index 2 is removed before indexes 1 and 0 are tested, and
        // their positions do not move.
        for (int i = folders.size() - 1; i >= 0; i--) {
            DocumentFolderRow row = (DocumentFolderRow) folders.get(i);
            FolderPath rowPath = row.getPath();
            // Permission is checked on the row's own folder, within that folder's own project, for
            // the right to create a document in it.
            if (!access.hasPermission(rowPath.getProjectPath(),
                    DocumentFolderType.CATEGORY_CREATE.CREATE_DOCUMENT, rowPath)) {
                folders.remove(i);
            }
        }
        return folders;
    }

    public DocumentFolderList listDocumentFoldersBasic(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return DocumentFolderListQuery.executeBasicQuery(path, filter);
    }

    public DocumentFolderList listDocumentFoldersNoRbacCheck(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return DocumentFolderListQuery.executeBasicQueryAllFolders(path, filter);
    }

    public DocumentFolderList listDocumentFoldersBasicToCopy(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException {
        return DocumentFolderListQuery.executeBasicQueryToCopy(path, filter);
    }

    /**
     * Announces the delete of the folder while it still exists, so listeners can read its data.
     */
    public void prepareForDeleteDocumentFolder(Folder folderToDelete, boolean projectDeleteContext) {
        CoreService coreService = ServiceUtil.getCoreService();
        DocumentFolderDO documentFolder = new DocumentFolderDO();
        // The DO is filled from the handle that was passed in rather than looked up by path, and
        // this happens before the folder is gone.
        coreService.copyFolderData(documentFolder, folderToDelete);
        // The project-delete flag is forwarded unchanged, so listeners can tell a single folder
        // delete from a delete of the whole project.
        FolderEvent.notifyDelete(documentFolder, projectDeleteContext);
    }

    /**
     * Moves a folder, with its contents, under another folder. The user needs the delete permission on the folder and
     * the permission to create folders in the destination.
     */
    public void moveDocumentFolder(FolderPath sourceFolderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException {
        AccessControlService access = ServiceUtil.getAccessControlService();
        // Both permission checks run before anything is read or moved, so a denied user changes
        // nothing. The first missing permission is the one reported.
        if (!access.hasPermission(sourceFolderPath.getProjectPath(), DocumentFolderType.CATEGORY_DELETE.DELETE,
                sourceFolderPath)) {
            throw new RBACPermissionDeniedException(DocumentFolderType.CATEGORY_DELETE.DELETE);
        }
        if (!access.hasPermission(destinationFolderPath.getProjectPath(),
                DocumentFolderType.CATEGORY_CREATE.CREATE_DOCUMENT_FOLDER, destinationFolderPath)) {
            throw new RBACPermissionDeniedException(DocumentFolderType.CATEGORY_CREATE.CREATE_DOCUMENT_FOLDER);
        }
        CoreService coreService = ServiceUtil.getCoreService();
        // The data is read before the move, because the source path no longer leads to the folder
        // afterwards.
        DocumentFolderDO originalData = getDocumentFolderData(sourceFolderPath);
        try {
            // An existing folder of the same name at the destination, or a missing folder on
            // either side, is wrapped as SfSystemException because this method does not declare
            // these exceptions.
            coreService.moveFolder(coreService.getFolderKey(sourceFolderPath),
                    coreService.getFolderKey(destinationFolderPath));
        } catch (ObjectAlreadyExistsException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        // The folder keeps its name, so its new path is the destination path plus the old name.
        DocumentFolderDO movedData = getDocumentFolderData(
                new FolderPath(destinationFolderPath, sourceFolderPath.getFolderName()));
        // A move is announced as an update, with the data from before and after the move, so
        // listeners see the change of path.
        FolderEvent.notifyUpdate(originalData, movedData);
    }
}
