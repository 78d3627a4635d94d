/*
 * Declares the local EJB view of the document-management operations: it extends EJBLocalObject and
 * is the type that DocManLocalHome.create() returns to callers inside the container. Each method
 * matches a DocMan method in name and parameter types, and each also declares
 * InvalidSessionKeyException, so every caller has to handle a rejected session key in addition to
 * the operation's own failures. Objects are addressed by path types or typed keys, and the
 * UserSessionKey always comes first. Some parameter names differ from DocMan's, but Java binds
 * arguments by position, so only the order of the arguments matters.
 */
package com.jalvinex.sf.server.api.docman;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.util.NoSuchVersionedObjectException;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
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

import javax.ejb.EJBLocalObject;

/**
 * As an EJB local interface it passes arguments and results by reference, so a DocumentDO or array
 * handed in or returned is shared with the bean rather than serialized. Callers also inherit
 * EJBLocalObject methods such as remove() and isIdentical().
 */
public interface DocManLocal extends EJBLocalObject {

    /**
     * The folder is named by path; apart from the session key, RBACPermissionDeniedException is
     * the only declared failure.
     */
    void deleteDocumentFolder(UserSessionKey userSessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * folderPath names the folder to move and destinationFolderPath names where it goes; both are
     * paths rather than keys.
     */
    void moveDocumentFolder(UserSessionKey userSessionKey, FolderPath folderPath, FolderPath destinationFolderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Content is referenced, not streamed: connectorId, the resourceId GUID, resourceSizeInBytes
     * and mimeType describe it, with changeComment and useAsLatestVersion passed alongside. The
     * association exceptions are declared even though no association is passed.
     */
    DocumentDO createDocument(UserSessionKey userSessionKey, FolderPath folderPath, String name, String title,
                              String description, Locale locale, String keywords, String connectorId,
                              GuidKey resourceId, long resourceSizeInBytes, String mimeType, String changeComment,
                              boolean useAsLatestVersion)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException;


    /**
     * Extends createDocument's parameter list with associatedItemKey and associationStatus at the
     * end, so all other arguments keep their positions.
     */
    DocumentDO createDocumentWithAssociation(UserSessionKey userSessionKey, FolderPath folderPath, String name,
                                             String title, String description, Locale locale, String keywords,
                                             String connectorId, GuidKey resourceId, long resourceSizeInBytes,
                                             String mimeType, String changeComment, boolean useAsLatestVersion,
                                             ObjectKey associatedItemKey, String associationStatus)
            throws InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException;

    /**
     * Path-only lookup; the next overload adds an explicit version number.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, ItemPath itemPath)
            throws InvalidSessionKeyException;

    /**
     * version selects one numbered version, and NoSuchVersionedObjectException is the declared
     * failure besides the session key.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, ItemPath itemPath, int version)
            throws NoSuchVersionedObjectException, InvalidSessionKeyException;

    /**
     * Looks a version up by DocumentVersionKey, with checkPermissions deciding whether permission
     * checks apply; the key lookups declare NoSuchObjectException, and the path lookups do not.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, DocumentVersionKey documentVersionKey,
                               boolean checkPermissions)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Key lookup without the permission flag.
     */
    DocumentDO getDocumentData(UserSessionKey userSessionKey, DocumentVersionKey documentVersionKey)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Writes back a whole DocumentDO. Because local calls share objects, the caller's instance is
     * the one the bean receives; declared failures include version mismatch, a missing object,
     * field length, username, content and association errors.
     */
    void setDocumentData(UserSessionKey userSessionKey, DocumentDO documentData)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException;

    /**
     * setDocumentData plus an associationKey and associationStatus to apply with the same update.
     */
    void setDocumentDataWithAssociation(UserSessionKey userSessionKey, DocumentDO documentData,
                                        ObjectKey associationKey, String associationStatus)
            throws VersionMismatchException, NoSuchObjectException, InvalidUsernameException,
            FieldValueLengthException, InvalidDocumentContentException, InvalidDocumentAssociationException,
            InvalidDocumentAssociationStatusException, InvalidSessionKeyException;

    /**
     * Folder counterpart of setDocumentData, with only VersionMismatchException and
     * NoSuchObjectException beside the session key.
     */
    void setDocumentFolderData(UserSessionKey userSessionKey, DocumentFolderDO documentFolderData)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException;

    /**
     * Lists one folder's documents through a Filter; the filter can trigger
     * SearchQuerySyntaxException.
     */
    DocumentList listDocuments(UserSessionKey userSessionKey, FolderPath folderPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Lists the versions of one document in the same DocumentList type used for folder listings.
     */
    DocumentList listDocumentVersions(UserSessionKey userSessionKey, ItemPath itemPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * includeSubFolders is the only difference from listDocuments.
     */
    DocumentList searchDocuments(UserSessionKey userSessionKey, FolderPath folderPath, boolean includeSubFolders,
                                 Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException;

    /**
     * Apart from the session key, no failure is declared.
     */
    void deleteDocument(UserSessionKey userSessionKey, ItemPath itemPath)
            throws InvalidSessionKeyException;

    /**
     * Besides permission, declares InvalidDocumentStatusException.
     */
    void moveDocument(UserSessionKey userSessionKey, ItemPath itemPath, FolderPath destinationFolderPath)
            throws InvalidDocumentStatusException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Returns the new child folder of parentFolderPath; the declared failures cover an existing
     * object, a missing object and an invalid name, as those exception names suggest.
     */
    DocumentFolderDO createDocumentFolder(UserSessionKey userSessionKey, FolderPath parentFolderPath,
                                          String name, String title, String description)
            throws ObjectAlreadyExistsException, NoSuchObjectException, InvalidNameException,
            InvalidSessionKeyException;

    /**
     * recursive chooses whether folders below folderPath are included.
     */
    DocumentFolderList listDocumentFolders(UserSessionKey userSessionKey, FolderPath folderPath,
                                           Filter filter, boolean recursive)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Adds filterRbac to choose whether RBAC filtering applies to the result.
     */
    DocumentFolderList listDocumentFolders(UserSessionKey userSessionKey, FolderPath folderPath,
                                           Filter filter, boolean recursive, boolean filterRbac)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Scoped by ProjectPath rather than FolderPath, with no recursive flag.
     */
    DocumentFolderList listDocumentFoldersBasic(UserSessionKey userSessionKey, ProjectPath projectPath,
                                                Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Same parameters as listDocumentFoldersBasic, and it still declares
     * RBACPermissionDeniedException.
     */
    DocumentFolderList listDocumentFoldersNoRbacCheck(UserSessionKey userSessionKey, ProjectPath projectPath,
                                                      Filter filter)
            throws SearchQuerySyntaxException, RBACPermissionDeniedException, InvalidSessionKeyException;

    /**
     * Path lookup of one folder's data object.
     */
    DocumentFolderDO getDocumentFolderData(UserSessionKey userSessionKey, FolderPath folderPath)
            throws InvalidSessionKeyException;

    /**
     * The third String is named name here and subject in DocMan; both sit in the same position, so
     * they carry the same value. Reviewers come as two username arrays, and reviewType is an int
     * code.
     */
    DocumentReviewDO createReview(UserSessionKey userSessionKey, ItemPath itemPath,
                                  int reviewType, String name, String description, Date dueDate,
                                  String[] requiredReviewers, String[] optionalReviewers,
                                  boolean sendNotificationEMail)
            throws ReviewerRequiredException, InvalidUsernameException,
            ObjectAlreadyExistsException, InvalidOptionalReviewerException,
            InvalidDueDateException, InvalidSessionKeyException;

    /**
     * Reads a review by key; the next overload adds checkPermissions.
     */
    DocumentReviewDO getDocumentReviewData(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws NoSuchObjectException, InvalidPathException, InvalidSessionKeyException;

    /**
     * checkPermissions lets the caller choose whether permission checks apply.
     */
    DocumentReviewDO getDocumentReviewData(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                                           boolean checkPermissions)
            throws NoSuchObjectException, InvalidPathException, InvalidSessionKeyException;


    /**
     * Each of the four reviewer queries takes a review key and returns a UserList.
     */
    UserList getRequiredReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws InvalidSessionKeyException;

    UserList getOptionalReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws InvalidSessionKeyException;


    /**
     * Outstanding counterparts of the required and optional lists.
     */
    UserList getOutstandingRequiredReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws InvalidSessionKeyException;

    UserList getOutstandingOptionalReviewers(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws InvalidSessionKeyException;


    /**
     * Gives a yes or no for one document path, while listReviews returns the full list.
     */
    boolean hasActiveReviews(UserSessionKey userSessionKey, ItemPath itemPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;

    DocumentReviewList listReviews(UserSessionKey userSessionKey, ItemPath itemPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException;


    /**
     * Takes both the document path and the review key, a message and a sendCopy flag.
     */
    void sendReviewReminderEmail(UserSessionKey userSessionKey, ItemPath itemPath,
                                 DocumentReviewKey documentReviewKey, String message, boolean sendCopy)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * endReviewReason is the closing reason text; InvalidDocumentStatusException is declared as
     * for moveDocument.
     */
    void closeReview(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String endReviewReason)
            throws NoSuchObjectException, InvalidDocumentStatusException, InvalidSessionKeyException;

    /**
     * requiredOnly restricts the check to required reviewers.
     */
    boolean isReviewer(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                       String username, boolean requiredOnly)
            throws NoSuchObjectException, InvalidSessionKeyException;

    boolean isReviewer(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String username)
            throws NoSuchObjectException, InvalidSessionKeyException;

    /**
     * This overload takes a single StoredFileDO and the next takes an array; DocMan names the same
     * parameter reviewResponseFileDO(s).
     */
    void submitReviewResponse(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                              String reviewResponseAction, StoredFileDO reviewResponseData)
            throws NoSuchObjectException, InvalidSessionKeyException;

    void submitReviewResponse(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey,
                              String reviewResponseAction, StoredFileDO[] reviewResponseData)
            throws NoSuchObjectException, InvalidSessionKeyException;


    /**
     * Lists the responses already submitted for one review.
     */
    ReviewResponseList listReviewResponses(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey)
            throws InvalidSessionKeyException;

    /**
     * The String after the review key is named name here but description in DocMan; position, not
     * name, decides what it carries.
     */
    void editReview(UserSessionKey userSessionKey, DocumentReviewKey documentReviewKey, String name,
                    String[] requiredReviewers, String[] optionalReviewers, Date dueDate)
            throws NoSuchObjectException, InvalidOptionalReviewerException, InvalidUsernameException,
            InvalidDueDateException, VersionMismatchException, InvalidSessionKeyException;

    /**
     * The final int is named level here and recursive in DocMan; searchFolderPath is a plain
     * String, not a FolderPath.
     */
    CreatedReviewList listCreatedReviews(UserSessionKey userSessionKey, ProjectPath projectPath,
                                         String searchFolderPath, Filter filter, int level)
            throws SearchQuerySyntaxException, InvalidSessionKeyException;


    /**
     * Same parameters as listCreatedReviews, with InvalidUsernameException also declared.
     */
    OutstandingReviewList listOutstandingReviews(UserSessionKey userSessionKey, ProjectPath projectPath,
                                                 String searchFolderPath, Filter filter, int level)
            throws SearchQuerySyntaxException, InvalidUsernameException, InvalidSessionKeyException;

    /**
     * Sets the display order of document folders.
     *
     * @param userSessionKey     user session key
     * @param folderPath         path of document folder whose child folders are to be reordered.
     * @param documentFolderKeys document folder keys in the desired display order
     * @throws InvalidSessionKeyException if user session key is invalid
     */
    void setDocumentFolderDisplayOrder(
            UserSessionKey userSessionKey,
            FolderPath folderPath,
            DocumentFolderKey[] documentFolderKeys)
            throws InvalidSessionKeyException;
}
