/*
 * Declares the document-management operations as a plain Java interface: folders are created,
 * moved, deleted, listed, updated and reordered; documents are created, read by path, version
 * number or version key, updated, listed, searched, moved and deleted; and reviews are created,
 * edited, queried, reminded, answered and closed. Every method takes a UserSessionKey as its first
 * argument, so the caller's session travels with each call. Objects are addressed either by path
 * types (FolderPath, ItemPath, ProjectPath) or by typed keys (DocumentVersionKey,
 * DocumentReviewKey, DocumentFolderKey). Each method has a DocManLocal counterpart with the same
 * name and parameter types.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.docman.CreatedReviewList;
import com.jalvinex.sf.server.services.docman.DocumentDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderDO;
import com.jalvinex.sf.server.services.docman.DocumentFolderList;
import com.jalvinex.sf.server.services.docman.DocumentList;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentReviewList;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentAssociationStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentContentException;
import com.jalvinex.sf.server.services.docman.InvalidDocumentStatusException;
import com.jalvinex.sf.server.services.docman.InvalidDueDateException;
import com.jalvinex.sf.server.services.docman.InvalidOptionalReviewerException;
import com.jalvinex.sf.server.services.docman.OutstandingReviewList;
import com.jalvinex.sf.server.services.docman.ReviewResponseList;
import com.jalvinex.sf.server.services.docman.ReviewerRequiredException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.types.DocumentFolderKey;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentVersionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Locale;

/**
 * Extends no EJB type, so it can be implemented or mocked without an EJB container, and unlike
 * DocManLocal none of its methods declares InvalidSessionKeyException.
 */
public interface DocMan {

    /**
     * The folder is named by path, not by key, and RBACPermissionDeniedException is the only
     * declared exception.
     */
    void deleteDocumentFolder(UserSessionKey userSessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException;

    /**
     * Both the folder to move and its destination are FolderPath values.
     */
    void moveDocumentFolder(UserSessionKey userSessionKey, FolderPath folderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException;

    /**
     * Content is passed by reference rather than as bytes: connectorId, the resourceId GUID,
     * resourceSizeInBytes and mimeType describe it, and there is no stream parameter. It declares
     * the same two association exceptions as createDocumentWithAssociation even though it takes no
     * association arguments.
     */
    DocumentDO createDocument(UserSessionKey userSessionKey, FolderPath folderPath, String name, String title,
                              String description, Locale locale, String keywords, String connectorId, GuidKey resourceId,
                              long resourceSizeInBytes,
                              String mimeType, String changeComment, boolean useAsLatestVersion)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException;

    /**
     * Takes every createDocument parameter in the same order, then appends associatedItemKey and
     * associationStatus, so switching a call between the two methods only adds or drops those last
     * two arguments.
     */
    DocumentDO createDocumentWithAssociation(UserSessionKey userSessionKey, FolderPath folderPath, String name,
                                             String title, String description, Locale locale, String keywords,
                                             String connectorId, GuidKey resourceId, long resourceSizeInBytes,
                                             String mimeType, String changeComment, boolean useAsLatestVersion,
                                             ObjectKey associatedItemKey, String associationStatus)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException;

    /**
     * Get the latest version of a document.
     *
     * @param userSessionKey user session key
     * @param itemPath       item path
     * @return document data object
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, ItemPath itemPath);

    /**
     * Picks one version by its int number and is the only path-based overload that declares
     * NoSuchVersionedObjectException.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, ItemPath itemPath, int version)
            throws NoSuchVersionedObjectException;

    /**
     * Addresses one version by DocumentVersionKey instead of by path; the checkPermissions flag
     * lets the caller say whether permission checks apply.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, DocumentVersionKey documentVersionKey,
                               boolean checkPermissions)
            throws NoSuchObjectException;

    /**
     * Same key-based lookup without the checkPermissions flag; the setting it implies is left to
     * the implementation.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, DocumentVersionKey documentVersionKey)
            throws NoSuchObjectException;

    /**
     * Writes a whole DocumentDO back. A caller changing an object read earlier must handle
     * VersionMismatchException as well as the field, username, content and association exceptions.
     */
    void setDocumentData(UserSessionKey userSessionKey, DocumentDO documentData)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException;

    /**
     * Same as setDocumentData, plus associationKey and associationStatus for an association to
     * record with the update.
     */
    void setDocumentDataWithAssociation(UserSessionKey userSessionKey, DocumentDO documentData,
                                        ObjectKey associationKey, String associationStatus)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException;

    /**
     * Folder counterpart of setDocumentData, with only VersionMismatchException and
     * NoSuchObjectException declared.
     */
    void setDocumentFolderData(UserSessionKey userSessionKey, DocumentFolderDO documentFolderData)
            throws VersionMismatchException, NoSuchObjectException;

    /**
     * Lists the documents of one folder through a Filter; SearchQuerySyntaxException is declared
     * alongside the permission exception, so the filter's contents can cause a failure.
     */
    DocumentList listDocuments(UserSessionKey userSessionKey, FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Lists the versions of one document, addressed by ItemPath, using the same DocumentList type
     * as folder listings.
     */
    DocumentList listDocumentVersions(UserSessionKey userSessionKey, ItemPath itemPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Differs from listDocuments only by includeSubFolders, which lets the search reach below
     * folderPath.
     */
    DocumentList searchDocuments(UserSessionKey userSessionKey, FolderPath folderPath, boolean includeSubFolders,
                                 Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException;

    /**
     * Declares no checked exception, unlike the folder delete and the document move.
     */
    void deleteDocument(UserSessionKey userSessionKey, ItemPath itemPath);

    /**
     * Declares InvalidDocumentStatusException as well as the permission exception.
     */
    void moveDocument(UserSessionKey userSessionKey, ItemPath itemPath, FolderPath destinationFolderPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException;

    /**
     * Takes the parent path plus name, title and description, and returns the new folder as a
     * DocumentFolderDO.
     */
    DocumentFolderDO createDocumentFolder(UserSessionKey userSessionKey, FolderPath parentFolderPath,
                                          String name, String title, String description)
            throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException;

    /**
     * The recursive flag chooses whether folders below folderPath are included; the five-argument
     * overload adds filterRbac.
     */
    DocumentFolderList listDocumentFolders(UserSessionKey userSessionKey, FolderPath folderPath,
                                           Filter filter, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * filterRbac lets the caller choose whether RBAC filtering applies to the listed folders.
     */
    DocumentFolderList listDocumentFolders(UserSessionKey userSessionKey, FolderPath folderPath,
                                           Filter filter, boolean recursive, boolean filterRbac)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;


    /**
     * Takes a ProjectPath rather than a FolderPath and has no recursive flag.
     */
    DocumentFolderList listDocumentFoldersBasic(UserSessionKey userSessionKey, ProjectPath projectPath, Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Same parameters as listDocumentFoldersBasic; it still declares
     * RBACPermissionDeniedException.
     */
    DocumentFolderList listDocumentFoldersNoRbacCheck(UserSessionKey userSessionKey, ProjectPath projectPath,
                                                      Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException;

    /**
     * Folder counterpart of the path-based getDocumentData, with no checked exception declared.
     */
    DocumentFolderDO getDocumentFolderData(UserSessionKey userSessionKey, FolderPath folderPath);

    /**
     * reviewType is a plain int code. Reviewers are given as two String arrays, required and
     * optional, and InvalidUsernameException, ReviewerRequiredException and
     * InvalidOptionalReviewerException are among the declared failures; sendNotificationEMail is a
     * flag passed through with the request.
     */
    DocumentReviewDO createReview(UserSessionKey userSessionKey, ItemPath itemPath, int reviewType,
                                  String subject, String description, Date dueDate, String[] requiredReviewers,
                                  String[] optionalReviewers, boolean sendNotificationEMail)
            throws ReviewerRequiredException, InvalidUsernameException, ObjectAlreadyExistsException,
            InvalidOptionalReviewerException, InvalidDueDateException;

    /**
     * Reads a review by key; the three-argument overload below adds checkPermissions.
     */
    DocumentReviewDO getDocumentReviewData(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws NoSuchObjectException, InvalidPathException;

    DocumentReviewDO getDocumentReviewData(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                                           boolean checkPermissions)
            throws NoSuchObjectException, InvalidPathException;

    /**
     * Returns the required reviewers of one review as a UserList; the next three methods share
     * this key-in, UserList-out shape.
     */
    UserList getRequiredReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey);

    UserList getOptionalReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey);

    /**
     * Outstanding counterparts of the two reviewer lists above.
     */
    UserList getOutstandingRequiredReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey);

    UserList getOutstandingOptionalReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey);

    /**
     * Gives a single boolean per document path, where listReviews returns the reviews themselves.
     */
    boolean hasActiveReviews(UserSessionKey userSessionKey, ItemPath itemPath)
            throws RBACPermissionDeniedException;

    DocumentReviewList listReviews(UserSessionKey userSessionKey, ItemPath itemPath)
            throws RBACPermissionDeniedException;

    /**
     * Needs both the document path and the review key, plus the message text and a sendCopy flag.
     */
    void sendReviewReminderEmail(UserSessionKey userSessionKey, ItemPath itemPath,
                                 DocumentReviewKey documentReviewKey, String message, boolean sendCopy)
            throws NoSuchObjectException;

    /**
     * endReviewReason carries the closing reason; InvalidDocumentStatusException is declared here
     * as it is for moveDocument.
     */
    void closeReview(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String endReviewReason)
            throws NoSuchObjectException, InvalidDocumentStatusException;


    /**
     * requiredOnly narrows the check to required reviewers; the three-argument overload omits the
     * flag.
     */
    boolean isReviewer(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                       String username, boolean requiredOnly)
            throws NoSuchObjectException;

    boolean isReviewer(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String username)
            throws NoSuchObjectException;

    /**
     * reviewResponseAction is a free String; this overload attaches a single StoredFileDO, and the
     * next one attaches an array of them.
     */
    void submitReviewResponse(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                              String reviewResponseAction, StoredFileDO reviewResponseFileDO)
            throws NoSuchObjectException;

    void submitReviewResponse(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                              String reviewResponseAction, StoredFileDO[] reviewResponseFileDOs)
            throws NoSuchObjectException;

    ReviewResponseList listReviewResponses(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey);

    /**
     * Replaces the description, both reviewer arrays and the due date in one call, declaring the
     * same reviewer and due-date exceptions as createReview plus VersionMismatchException.
     */
    void editReview(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String description,
                    String[] requiredReviewers, String[] optionalReviewers, Date dueDate)
            throws NoSuchObjectException, InvalidOptionalReviewerException, InvalidUsernameException,
            InvalidDueDateException, VersionMismatchException;

    /**
     * searchFolderPath is a plain String rather than a FolderPath, and recursive is an int here,
     * unlike the boolean recursive of listDocumentFolders.
     */
    CreatedReviewList listCreatedReviews(UserSessionKey userSessionKey, ProjectPath projectPath,
                                         String searchFolderPath, Filter filter, int recursive)
            throws SearchQuerySyntaxException;

    /**
     * Same parameters as listCreatedReviews, but it also declares InvalidUsernameException.
     */
    OutstandingReviewList listOutstandingReviews(UserSessionKey userSessionKey, ProjectPath projectPath,
                                                 String searchFolderPath, Filter filter, int recursive)
            throws SearchQuerySyntaxException, InvalidUsernameException;

    /**
     * The order of documentFolderKeys gives the display order of the child folders of
     * parentFolderPath; no checked exception is declared.
     */
    void setDocumentFolderDisplayOrder(UserSessionKey userSessionKey, FolderPath parentFolderPath,
                                       DocumentFolderKey[] documentFolderKeys);
}
