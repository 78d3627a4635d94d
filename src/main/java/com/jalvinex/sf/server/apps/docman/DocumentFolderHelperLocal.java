package com.jalvinex.sf.server.apps.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import javax.ejb.Local;

/**
 * EJB local interface. The folder event handler obtains the DocumentFolderHelperBean local object
 * and casts it to this type.
 */
@Local
public interface DocumentFolderHelperLocal
{
    /**
     * Creates a root DocumentFolder under the given project path
     *
     * @param parentDocumentFolderPath
     * @return a DocumentFolderDO object associated with the DocumentFolder object that was created.
     * @throws ObjectAlreadyExistsException
     */
    public DocumentFolderDO createRootDocumentFolder(ProjectPath parentDocumentFolderPath)
        throws ObjectAlreadyExistsException;

    /**
     * Creates a document folder under the given parent folder
     *
     * @param parentFolderPath
     * @param name
     * @param title
     * @param description
     * @return the created document folder
     * @throws ObjectAlreadyExistsException
     * @throws InvalidNameException
     * @throws NoSuchObjectException
     */
    public DocumentFolderDO createDocumentFolder(FolderPath parentFolderPath, String name, String title,
                                                 String description)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException;

    /**
     * Method to set the document folder data
     *
     * @param documentFolder
     *            The document folder data to set.
     */
    public void setDocumentFolderData(DocumentFolderDO documentFolder)
            throws NoSuchObjectException, VersionMismatchException;

    /**
     * Method to set the document folder data
     *
     * @param documentFolder
     *            The document folder data to set.
     * @param dataChanged
     *            did the actual document folder data change
     */
    public void setDocumentFolderData(DocumentFolderDO documentFolder, boolean dataChanged)
            throws NoSuchObjectException, VersionMismatchException;

    /**
     * Returns the Document Folder DO given a Folder Path
     *
     * @param folderPath
     * @return the document folder data
     */
    public DocumentFolderDO getDocumentFolderData(FolderPath folderPath);

    /**
     * Copies application folders from one project to another.
     *
     * @param sourceProjectKey
     * @param targetProjectKey
     * @throws NoSuchObjectException
     * @throws RBACPermissionDeniedException
     */
    public void copyApplicationFolders(ProjectKey sourceProjectKey,
                                       ProjectKey targetProjectKey) throws RBACPermissionDeniedException, NoSuchObjectException;

    /**
     * Returns a list of documents under the given folder, and under its child Folders
     * if recursive is true.
     */
    public DocumentList searchDocuments(FolderPath docFolderPath, boolean recursive, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Note the parameter order: filter comes before recursive here, unlike in searchDocuments.
     */
    public DocumentFolderList listDocumentFolders(FolderPath docFolderPath, Filter filter, boolean recursive)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException;


    /**
     * This overload keeps the folder path and filter but takes basic and rbacEnabled flags in
     * place of recursive.
     */
    public DocumentFolderList listDocumentFolders(FolderPath folderPath,
                                                  Filter filter,
                                                  boolean basic,
                                                  boolean rbacEnabled)
        throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * This method and the two below take a project path rather than a folder path.
     */
    public DocumentFolderList listDocumentFoldersBasic(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    public DocumentFolderList listDocumentFoldersNoRbacCheck(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    public DocumentFolderList listDocumentFoldersBasicToCopy(ProjectPath path, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Prepare a DocumentFolder to be deleted
     *
     * @param folderToDelete
     * @param projectDeleteContext true if the deletion is occurring as a result of a project delete
     */
    public void prepareForDeleteDocumentFolder(Folder folderToDelete, boolean projectDeleteContext);

    /**
     * Move a DocumentFolder
     *
     * @param sourceFolderPath
     * @param destinationFolderPath
     */
    public void moveDocumentFolder(FolderPath sourceFolderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException;
}
