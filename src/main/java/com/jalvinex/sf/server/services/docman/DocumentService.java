package com.jalvinex.sf.server.services.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.VersionedObject;

import java.util.Date;
import java.util.Locale;

/**
 * Manages documents and folders.
 */
public interface DocumentService{
    /**
     * Service name as a compile-time constant. Code compiled against it copies the string in, so
     * changing it means rebuilding those callers too. In this interface, removeDocumentReviewer is
     * called by DocumentUserEventListener only when a user's status changes to REMOVED.
     * listDocumentFoldersNoRbacCheck applies no RBAC checks, unlike listDocumentFoldersBasic.
     * submitReviewResponse takes a review key, not a document version key. The create and set
     * document methods declare InvalidDocumentContentException, whose message says a document
     * holds either a file or a url but not both. moveDocument and closeReview declare
     * InvalidDocumentStatusException, whose only defined reason is active reviews. createReview
     * declares ReviewerRequiredException, whose message says at least one reviewer is required.
     */
    public static final String SERVICE_NAME = "DocumentService";
    
    /**
     *Deletes a document folder.
     */
    public void deleteDocumentFolder(FolderPath folderPath) throws RBACPermissionDeniedException;

    /**
     *Moves a document folder.
     */
    public void moveDocumentFolder(FolderPath folderPath, FolderPath destinationFolderPath) throws RBACPermissionDeniedException;

    /**
     *Adds a document.
     */
    public DocumentDO createDocument(
        FolderPath folderPath,
        String title,
        String description,
        String keywords,
        Locale locale,
        String fileName,
        String fileContentType,
        GuidKey tokenId,
        long tokenSize,
        String url,
        String comment,
        boolean createReview
    )
        throws InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException;

    /**
     *Adds a document and associates it with an artifact.
     */
    public DocumentDO createDocumentWithAssociation(
        FolderPath folderPath,
        String title,
        String description,
        String keywords,
        Locale locale,
        String fileName,
        String fileContentType,
        GuidKey tokenId,
        long tokenSize,
        String url,
        String comment,
        boolean createReview,
        ObjectKey artifactId,
        String associationId
    )
        throws InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException;

    /**
     *Returns the given document version.
     */
    public DocumentDO getDocumentData(ItemPath itemPath, int version) throws NoSuchVersionedObjectException;

    /**
     *Returns the given document version.
     */
    public DocumentDO getDocumentData(DocumentVersionKey versionKey, boolean loadFile) throws NoSuchObjectException;
    
    /**
     *Returns a document item.
     */
    public DocumentDO getDocumentData(ItemPath itemPath);

    /**
     *Returns the given document version.
     */
    public DocumentDO getDocumentData(DocumentVersionKey versionKey) throws NoSuchObjectException;

    /**
     *Edits a document local object.
     */
     public void setDocumentData(DocumentDO document)
     throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException,
         InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException;

    /**
     *Edits a document local object and associates it with an artifact.
     */
    public void setDocumentDataWithAssociation(DocumentDO document,
        ObjectKey artifactId,
        String associationId
    )
        throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException, FieldValueLengthException,
         InvalidDocumentContentException, InvalidDocumentAssociationException, InvalidDocumentAssociationStatusException;
    
    /**
     *Returns a document folder.
     */
    public DocumentFolderDO getDocumentFolderData(FolderPath folderPath);

    /**
     *Edits a document folder local object.
     */
     public void setDocumentFolderData(DocumentFolderDO folderData) throws VersionMismatchException, NoSuchObjectException;
      
    /**
     *Returns the documents in a folder.
     */
    public DocumentList listDocuments(FolderPath folderPath,  Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    /**
     *Lists documents in a project.
     */
    public DocumentList listDocuments(ProjectPath projectPath,  Filter filter, boolean includeSubfolders, boolean includeHidden) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    /**
     *Lists the document versions of a document.
     */
    public DocumentList listDocumentVersions(ItemPath itemPath, Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
    
    /**
     *Searches the documents in a folder.
     */
    public DocumentList searchDocuments(FolderPath folderPath, boolean recursive, Filter filter) throws RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    /**
     *Deletes a document.
     */
    public void deleteDocument(ItemPath itemPath);

    /**
     *Moves a document to another folder.
     */
    public void moveDocument(ItemPath itemPath, FolderPath destinationFolderPath) throws InvalidDocumentStatusException, RBACPermissionDeniedException;

    /**
     *Creates a document folder.
     */
    public DocumentFolderDO createDocumentFolder(
        FolderPath parentFolderPath,
        String name,
        String title,
        String description
    )
 throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException;

    /**
     *Lists the subfolders of a document folder.
     */
    public DocumentFolderList listDocumentFolders(FolderPath folderPath,
         Filter filter, boolean getObjCounts) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     *Returns the document folders under a folder.
     */
    public DocumentFolderList listDocumentFolders(FolderPath folderPath, Filter filter,
        boolean includeRoot, boolean returnHierarchically) throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException;
    
    /**
     *Returns the document folders in a project. Only needs a ProjectPath.
     */
    public DocumentFolderList listDocumentFoldersBasic(ProjectPath projectPath,  Filter filter)
        throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     *Returns the document folders in a project. Only needs a ProjectPath.
     *Does not apply any RBAC checks.
     */
    public DocumentFolderList listDocumentFoldersNoRbacCheck(
        ProjectPath projectPath,  Filter filter)
        throws com.jalvinex.sf.server.services.search.SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Returns the object key of the given versioned object.
     */
    public ObjectKey getVersionedObjectKey(VersionedObject vo) throws NoSuchVersionedObjectException;

    /**
     * Returns the versioned object identified by the given key.
     */
    public VersionedObject getVersionedObject(ObjectKey objectKey) throws NoSuchObjectException;
  

    /**
    *Creates a new document review object.
    */
    public DocumentReviewDO createReview(
        ItemPath itemPath,
        int documentVersion,
        String title,
        String description,
        Date dueDate,
        String[] requiredReviewers,
        String[] optionalReviewers,
        boolean sendEmail) throws 
        ReviewerRequiredException, InvalidUsernameException, ObjectAlreadyExistsException, 
        InvalidOptionalReviewerException, InvalidDueDateException;

    /**
    *Gets a document review object.
    */
    DocumentReviewDO getDocumentReviewData(DocumentReviewKey reviewKey) throws 
        com.jalvinex.sf.common.NoSuchObjectException, InvalidPathException;

    /**
    *Gets a document review object, optionally with detailed data.
    */
    DocumentReviewDO getDocumentReviewData(DocumentReviewKey reviewKey, boolean loadDetailedData) 
        throws com.jalvinex.sf.common.NoSuchObjectException, InvalidPathException;

    /**
    *Returns the required reviewers for a given review.
    */
    public UserList getRequiredReviewers(DocumentReviewKey reviewKey);

    /**
    *Returns the optional reviewers for a given review.
    */
    public UserList getOptionalReviewers(DocumentReviewKey reviewKey);

    /**
    *Returns the required reviewers who have not yet responded to the document.
    */
    public UserList getOutstandingRequiredReviewers(DocumentReviewKey reviewKey);

    /**
    *Returns the optional reviewers who have not yet responded to the document.
    */
    public UserList getOutstandingOptionalReviewers(DocumentReviewKey reviewKey);

    /**
    *Returns true if the given document item has active reviews.
    */
    public boolean hasActiveReviews(ItemPath itemPath) throws RBACPermissionDeniedException;
    
    /**
    *Returns the reviews for a document item.
    */
    public DocumentReviewList listReviews(ItemPath itemPath) throws RBACPermissionDeniedException;
    
    /**
     *Sends reminder email to outstanding reviewers.
    */
    public void sendReviewReminderEmail(ItemPath itemPath, DocumentReviewKey key, String message, boolean requiredOnly) throws NoSuchObjectException;

    /**
    *Validates a particular version of a document.
    */
    public void validateDocumentVersion(DocumentVersionKey key) throws NoSuchObjectException;

    /**
    *Validates an existing review.
    */
    public void validateDocumentReview(DocumentReviewKey key) throws NoSuchObjectException;

    /**
    *Closes a review on a document.
    */
    public void closeReview(DocumentReviewKey key, String status) throws NoSuchObjectException, InvalidDocumentStatusException;

    /**
     * Returns true if the given username is a reviewer for the given document review.
     * @throws NoSuchObjectException if the review cannot be found
     */
    public boolean isReviewer(DocumentReviewKey key, String username, boolean requiredOnly) throws NoSuchObjectException;

    /**
     * Returns true if the username is a reviewer of the document review.
     * @throws NoSuchObjectException if the review cannot be found
     */
    public boolean isReviewer(DocumentReviewKey key, String username) throws NoSuchObjectException;

    /**
    *Submits a document review file. The key is for the review, not a version of the document.
     */
    void submitReviewResponse(DocumentReviewKey reviewKey, String username, StoredFileDO reviewerFile) throws NoSuchObjectException;

    /**
    *Submits one or more document review files. The key is for the review, not a version of the document.
     */
    void submitReviewResponse(DocumentReviewKey reviewKey, String username, StoredFileDO[] reviewerFiles) throws NoSuchObjectException;
    
    /**
     * Returns the list of files submitted by the reviewers
     */
    ReviewResponseList listReviewResponses(DocumentReviewKey reviewKey);

    /**
    *Edits a review.
     */
    public void editReview(DocumentReviewKey reviewKey, String sessionId, String[] requiredReviewers, String[] optionalReviewers, Date dueDate) 
            throws NoSuchObjectException, InvalidOptionalReviewerException, InvalidUsernameException, InvalidDueDateException, VersionMismatchException;

    /**
    *Returns the reviews requested by the given user.
     */
    public CreatedReviewList listCreatedReviews(ProjectPath projectPath, String username, Filter filter, int limit) throws SearchQuerySyntaxException;

    /**
    *Returns all outstanding reviews requested of the given user in a project.
     */
    public OutstandingReviewList listOutstandingReviews(ProjectPath projectPath, String username, Filter filter, int limit) throws SearchQuerySyntaxException, InvalidUsernameException;

    /**
    *Removes a reviewer from existing reviews. Used by DocumentUserEventListener.
     */
    public void removeDocumentReviewer(UserDO user);
   

    /**
 * Sets the display order of the given folders.
 */
    public void setDocumentFolderDisplayOrder(FolderPath parentFolderPath, DocumentFolderKey[] docFolderKeys);
    
    /**
     * Initialize ownership.
     */
    public void initialize(ProjectKey projectKey, FolderKey folderKey);

    /**
     * Initializes the service.
     */
    void initialize(ServiceMetaData serviceMetaData) throws com.jalvinex.sf.common.SfApplicationException;
    
    /**
     * Deinitializes the service.
     */
    void deinitialize(ServiceMetaData serviceMetaData) throws com.jalvinex.sf.common.SfApplicationException;
}
